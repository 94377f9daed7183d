/*
 * Covers password login on LoginV3Activity. A wrong password shows a toast, leaves the screen open
 * and stores no User. The right password reaches home, stores the User and marks the session
 * logged in. A phone-less account goes to phone input without a stored User, and home starts only
 * after the code from the server log is entered.
 */
package com.garvalio.bisatopupcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garvalio.bisatopupcom.database.User;
import com.garvalio.bisatopupcom.util.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Log in with phone or e-mail and a password; an account without a phone number adds one. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {
    @Test
    public void knownAccountReachesHomeAndWrongPasswordIsRefused() {
        server.createAccount("Ana Sari", "ana@example.com", "081234567890", "rahasia1");
        LoginV3Activity login = launch(LoginV3Activity.class);

        type(login, R.id.txt_username, "081234567890");
        type(login, R.id.txt_password, "salah123");
        click(login, R.id.login_acc);
        waitFor("the refusal", () -> "Username atau password salah".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login must not store a User.
        assertNull(User.getUser());
        assertTrue(!login.isFinishing());

        type(login, R.id.txt_password, "rahasia1");
        click(login, R.id.login_acc);
        started(login, HomeNewActivity.class);
        assertEquals("ana@example.com", User.getUser().realmGet$email());
        // A new SessionManager reads the saved login state, so isLoggedIn shows the login outlived
        // the activity.
        assertTrue(new SessionManager(RuntimeEnvironment.getApplication(), null).isLoggedIn());
        assertTrue(server.log().stream().noneMatch(l -> l.contains("Server error")));
    }

    @Test
    public void accountWithoutPhoneAddsAndVerifiesIt() {
        server.createAccount("Citra Dewi", "citra@example.com", "", "rahasia1");
        LoginV3Activity login = launch(LoginV3Activity.class);
        type(login, R.id.txt_username, "citra@example.com");
        type(login, R.id.txt_password, "rahasia1");
        click(login, R.id.login_acc);
        Intent input = started(login, MainLayout.class);
        assertEquals("phone_number_input", input.getAction());
        // Until the phone is verified, no User is stored.
        assertNull(User.getUser());

        MainLayout verifyScreen = enterPhoneNumber(input, "81298765432");
        type(verifyScreen, R.id.txt_code, loggedCode("081298765432"));
        click(verifyScreen, R.id.btn_continue);
        // The code logged under the number with its leading 0 completes the login and stores the
        // User.
        started(verifyScreen, HomeNewActivity.class);
        assertEquals("citra@example.com", User.getUser().realmGet$email());
    }
}
