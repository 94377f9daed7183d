/*
 * Walks the sign-up path screen by screen: phone entry, a choice of WhatsApp or SMS, code entry,
 * then the account form that leads to the home. The WhatsApp test also checks that a too-short
 * number and a wrong code are refused. It takes the right code from the server's log and keeps it
 * valid across a pause and resume. The SMS test reads the code from log messages under the tag
 * FirebaseAuthStandIn.
 */
package com.garvalio.bisatopupcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garvalio.bisatopupcom.database.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Sign up with a phone number and a WhatsApp or SMS code, then complete the account. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest extends AppTest {
    @Test
    public void phoneCodeThenAccountDetailsLeadHome() {
        PhoneVerification phone = launch(PhoneVerification.class);
        // "12" is refused as a phone number with a toast, and no activity is started.
        type(phone, R.id.txt_phone_number, "12");
        click(phone, R.id.btn_next);
        assertEquals("Invalid Phone number", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(phone).getNextStartedActivity());

        type(phone, R.id.txt_phone_number, "081234567890");
        click(phone, R.id.btn_next);
        VerificationMethodActivity method = launch(VerificationMethodActivity.class, started(phone, VerificationMethodActivity.class));
        click(method, R.id.rel_wa);
        // Built with buildActivity and kept as a controller, so the screen's lifecycle can be
        // stepped through further down.
        ActivityController<CodeVerification> screen = Robolectric.buildActivity(CodeVerification.class, started(method, CodeVerification.class)).setup();
        CodeVerification code = screen.get();
        waitFor("the code to be sent", () -> server.log().stream().anyMatch(l -> l.contains("code for 081234567890")));
        String sent = loggedCode("081234567890");
        // the user reads the code in WhatsApp and comes back: the code received stays valid
        screen.pause().stop().restart().start().resume();

        // The wrong code always differs from the one sent: "000000", or "111111" when "000000" is
        // the code that was sent.
        type(code, R.id.txtVerfication, "000000".equals(sent) ? "111111" : "000000");
        waitFor("the wrong code refused", () -> "Kode verifikasi salah".equals(ShadowToast.getTextOfLatestToast()));
        // Typing the right code is enough to start Register, with no button click, and the phone
        // number travels in the extra "phone_number".
        type(code, R.id.txtVerfication, sent);
        Intent registerIntent = started(code, Register.class);
        assertEquals("081234567890", registerIntent.getStringExtra("phone_number"));

        Register register = launch(Register.class, registerIntent);
        type(register, R.id.txt_name, "Budi Santoso");
        type(register, R.id.txt_email, "budi@example.com");
        type(register, R.id.txt_password, "rahasia1");
        type(register, R.id.txt_password_confirmation, "rahasia1");
        // create_account leads straight to the home; the new user is stored locally and the server
        // logs its creation.
        click(register, R.id.create_account);
        started(register, HomeNewActivity.class);
        assertEquals("budi@example.com", User.getUser().realmGet$email());
        assertTrue(server.log().stream().anyMatch(l -> l.contains("created for budi@example.com")));
    }

    @Test
    public void smsCodeFromTheSignInServiceLeadsToTheAccountForm() {
        PhoneVerification phone = launch(PhoneVerification.class);
        type(phone, R.id.txt_phone_number, "081355577799");
        click(phone, R.id.btn_next);
        VerificationMethodActivity method = launch(VerificationMethodActivity.class, started(phone, VerificationMethodActivity.class));
        click(method, R.id.rel_sms);
        CodeVerification code = launch(CodeVerification.class, started(method, CodeVerification.class));
        waitFor("the SMS", () -> !ShadowLog.getLogsForTag("FirebaseAuthStandIn").isEmpty());
        // The code is the text of the first message under the tag after the last "verification
        // code ". For example, "... verification code 123456" gives "123456".
        type(code, R.id.txtVerfication, ShadowLog.getLogsForTag("FirebaseAuthStandIn").get(0).msg.replaceAll(".*verification code ", ""));
        Intent registerIntent = started(code, Register.class);

        Register register = launch(Register.class, registerIntent);
        type(register, R.id.txt_name, "Dewi Lestari");
        type(register, R.id.txt_email, "dewi@example.com");
        type(register, R.id.txt_password, "rahasia1");
        type(register, R.id.txt_password_confirmation, "rahasia1");
        click(register, R.id.create_account);
        started(register, HomeNewActivity.class);
        assertEquals("dewi@example.com", User.getUser().realmGet$email());
    }
}
