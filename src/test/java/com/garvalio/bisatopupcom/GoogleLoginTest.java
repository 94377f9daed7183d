/*
 * Signs in through Google using a device account added to Robolectric's shadow AccountManager. A
 * real SignInHubActivity runs, and its result is fed back to the login screen. A complete account
 * is expected to reach home. An account with an empty phone number instead goes through phone
 * input, waits past the resend delay and asks for a second code, and the first code must then be
 * refused before the current one succeeds.
 */
package com.garvalio.bisatopupcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.garvalio.bisatopupcom.database.User;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Log in with Google; an account without a phone number adds and verifies one. */
@RunWith(RobolectricTestRunner.class)
public class GoogleLoginTest extends AppTest {
    /**
     * Registers a com.google account with the given email and clicks the sign-in button. It then
     * builds the hub from the intent the login started for a result and hands the hub's result
     * code and intent back through receiveResult, as the platform would when the hub finishes.
     */
    private void signInWithGoogle(Activity login, String email) {
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account(email, "com.google"));
        click(login, R.id.sign_in_button);
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        ShadowActivity hub = shadowOf(Robolectric.buildActivity(SignInHubActivity.class, request.intent).setup().get());
        shadowOf(login).receiveResult(request.intent, hub.getResultCode(), hub.getResultIntent());
    }

    @Test
    public void verifiedAccountReachesHome() {
        server.createAccount("Ana Sari", "ana@example.com", "081234567890", "rahasia1");
        LoginV3Activity login = launch(LoginV3Activity.class);
        signInWithGoogle(login, "ana@example.com");
        started(login, HomeNewActivity.class);
        // The User stored locally after sign-in must carry the Google account's email.
        assertEquals("ana@example.com", User.getUser().realmGet$email());
    }

    @Test
    public void accountWithoutPhoneAddsAndVerifiesIt() {
        server.createAccount("Citra Dewi", "citra@example.com", "", "rahasia1");
        LoginV3Activity login = launch(LoginV3Activity.class);
        signInWithGoogle(login, "citra@example.com");
        Intent input = started(login, MainLayout.class);
        assertEquals("phone_number_input", input.getAction());

        // The number is typed without its leading 0, yet codes are looked up under 081298765432,
        // so the test expects the number stored with the 0 added.
        MainLayout verifyScreen = enterPhoneNumber(input, "81298765432");
        String first = loggedCode("081298765432");
        // Advancing the main looper by 61 seconds passes the delay after which the resend button
        // must be enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(verifyScreen.findViewById(R.id.btn_reset).isEnabled());
        click(verifyScreen, R.id.btn_reset);
        // Waiting for a second "code for" log line makes sure the resend reached the server before
        // any code is tried.
        waitFor("a new code", () -> server.log().stream().filter(l -> l.contains("code for 081298765432")).count() == 2);
        // If the new code happens to equal the first, 000000 is typed instead, so the value
        // entered always differs from the current code and must be refused.
        type(verifyScreen, R.id.txt_code, first.equals(loggedCode("081298765432")) ? "000000" : first);
        click(verifyScreen, R.id.btn_continue);
        waitFor("the old code refused", () -> "Kode verifikasi salah".equals(ShadowToast.getTextOfLatestToast()));

        type(verifyScreen, R.id.txt_code, loggedCode("081298765432"));
        click(verifyScreen, R.id.btn_continue);
        started(verifyScreen, HomeNewActivity.class);
        assertEquals("citra@example.com", User.getUser().realmGet$email());
        // Reaching home also closes the verification screen.
        assertTrue(verifyScreen.isFinishing());
    }
}
