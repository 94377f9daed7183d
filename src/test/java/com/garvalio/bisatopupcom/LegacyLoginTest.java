/*
 * Exercises the older sign-in screens. Login signs up a new e-mail account, which goes on to phone
 * input, then logs in a phone-less account and a complete one. LoginNew opens the phone sign-in
 * and the manual login. A phone registration passes through the method choice, the code and the
 * manual form with its password check. LoginActivity's silent Google check is read from its log.
 */
package com.garvalio.bisatopupcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.facebook.accountkit.ui.AccountKitActivity;
import com.garvalio.bisatopupcom.database.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The older sign-in screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LegacyLoginTest extends AppTest {
    @Test
    public void welcomeScreenSignsUpThenLogsIn() {
        Login signUp = launch(Login.class);
        // create_account is clicked once before the fields are filled and once after; the second
        // click submits the sign-up.
        click(signUp, R.id.create_account);
        type(signUp, R.id.txt_name, "Budi Santoso");
        type(signUp, R.id.txt_email, "budi@example.com");
        type(signUp, R.id.txt_password, "rahasia1");
        click(signUp, R.id.create_account);
        // A fresh sign-up has no phone number yet, so phone input follows, while the User is
        // already stored locally.
        assertEquals("phone_number_input", started(signUp, MainLayout.class).getAction());
        assertEquals("budi@example.com", User.getUser().realmGet$email());

        server.createAccount("Ana Sari", "ana@example.com", "081234567890", "rahasia1");
        Login login = launch(Login.class);
        click(login, R.id.login);
        type(login, R.id.txt_username, "budi@example.com");
        type(login, R.id.txt_password, "rahasia1");
        click(login, R.id.login_acc);
        // Budi's account from the sign-up has no phone, so it goes to MainLayout with its email as
        // an extra rather than home. The same screen then logs Ana in.
        assertEquals("budi@example.com", started(login, MainLayout.class).getStringExtra("email"));
        type(login, R.id.txt_username, "ana@example.com");
        type(login, R.id.txt_password, "rahasia1");
        click(login, R.id.login_acc);
        started(login, HomeNewActivity.class);
        assertEquals("ana@example.com", User.getUser().realmGet$email());
    }

    @Test
    public void newerScreensOpenThePhoneSignInAndTheManualLogin() {
        server.createAccount("Ana Sari", "ana@example.com", "081234567890", "rahasia1");
        LoginNew start = launch(LoginNew.class);
        click(start, R.id.btn_hp);
        // Only the start of the phone sign-in activity is checked; nothing is done inside it.
        started(start, AccountKitActivity.class);
        click(start, R.id.login_manual);
        LoginManual manual = launch(LoginManual.class, started(start, LoginManual.class));
        // Citra has no phone, so the manual login sends her to MainLayout with the email extra,
        // while Ana's phone number logs in to home.
        server.createAccount("Citra Dewi", "citra@example.com", "", "rahasia1");
        type(manual, R.id.txt_username, "citra@example.com");
        type(manual, R.id.txt_password, "rahasia1");
        click(manual, R.id.btn_login);
        assertEquals("citra@example.com", started(manual, MainLayout.class).getStringExtra("email"));
        type(manual, R.id.txt_username, "081234567890");
        type(manual, R.id.txt_password, "rahasia1");
        click(manual, R.id.btn_login);
        started(manual, HomeNewActivity.class);
        assertEquals("ana@example.com", User.getUser().realmGet$email());
    }

    @Test
    public void registeringWithAVerifiedPhoneLogsIn() {
        PhoneVerification phone = launch(PhoneVerification.class);
        type(phone, R.id.txt_phone_number, "081355577799");
        click(phone, R.id.btn_next);
        VerificationMethodActivity method = launch(VerificationMethodActivity.class, started(phone, VerificationMethodActivity.class));
        click(method, R.id.rel_wa);
        CodeVerification code = launch(CodeVerification.class, started(method, CodeVerification.class));
        waitFor("the code to be sent", () -> server.log().stream().anyMatch(l -> l.contains("code for 081355577799")));
        // No button is pressed: typing the logged code alone must start the Register intent.
        type(code, R.id.txtVerfication, loggedCode("081355577799"));
        Intent verified = started(code, Register.class);

        // The verified intent's extras are kept but redirected to RegisterManual, so the manual
        // form receives what the code step passed on.
        RegisterManual register = launch(RegisterManual.class, new Intent(verified).setClass(code, RegisterManual.class));
        type(register, R.id.txt_name, "Dewi Lestari");
        type(register, R.id.txt_email, "dewi@example.com");
        type(register, R.id.txt_password, "rahasia1");
        // A mismatched confirmation comes first to raise the "Password tidak sama" toast; the
        // matching one then registers.
        type(register, R.id.txt_password_confirmation, "rahasia2");
        click(register, R.id.create_account);
        assertEquals("Password tidak sama", ShadowToast.getTextOfLatestToast());
        type(register, R.id.txt_password_confirmation, "rahasia1");
        click(register, R.id.create_account);
        started(register, HomeNewActivity.class);
        assertEquals("dewi@example.com", User.getUser().realmGet$email());
        assertTrue(server.log().stream().anyMatch(l -> l.contains("created for dewi@example.com")));
    }

    @Test
    public void googleTestScreenChecksForASignedInAccount() {
        launch(LoginActivity.class);
        // Waits for the SignInActivity tag to log a false result, since no Google account is
        // signed in.
        waitFor("the silent sign-in's answer", () -> ShadowLog.getLogsForTag("SignInActivity").stream()
                .anyMatch(l -> l.msg.equals("handleSignInResult:false")));
    }
}
