/*
 * Walks through the password reset. The login link starts MainLayout with action reset_password,
 * and the phone number makes the server log a code. A wrong code and then the right code are
 * entered, followed by a new password. Two final logins check that the old password fails and the
 * new one succeeds.
 */
package com.garvalio.bisatopupcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Reset the password with a code sent to the phone number. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest extends AppTest {
    @Test
    public void codeThenNewPasswordReplacesTheOldOne() {
        server.createAccount("Ana Sari", "ana@example.com", "081234567890", "rahasia1");
        LoginV3Activity login = launch(LoginV3Activity.class);
        click(login, R.id.lupa_pwd);
        Intent reset = started(login, MainLayout.class);
        assertEquals("reset_password", reset.getAction());

        MainLayout screen = launch(MainLayout.class, reset);
        type(screen, R.id.txt_no_hp, "081234567890");
        click(screen, R.id.btn_submit);
        waitFor("the code step", () -> screen.findViewById(R.id.layout_verifikasi).getVisibility() == View.VISIBLE);

        // Chooses a code that is sure to be wrong: 111111 when the logged code happens to be
        // 000000, and 000000 otherwise. The refusal therefore never depends on chance.
        type(screen, R.id.txt_code, "000000".equals(loggedCode("081234567890")) ? "111111" : "000000");
        click(screen, R.id.btn_verifikasi);
        waitFor("the wrong code refused", () -> shows(screen, "Kode verifikasi salah"));
        type(screen, R.id.txt_code, loggedCode("081234567890"));
        click(screen, R.id.btn_verifikasi);
        waitFor("the password step", () -> screen.findViewById(R.id.layout_ubah_password).getVisibility() == View.VISIBLE);

        type(screen, R.id.txt_pwd, "baru1234");
        type(screen, R.id.txt_pwd_conf, "baru1234");
        click(screen, R.id.btn_ubah_password);
        // The screen finishing is the only signal taken that the password change went through.
        waitFor("the screen to close", screen::isFinishing);

        LoginV3Activity again = launch(LoginV3Activity.class);
        type(again, R.id.txt_username, "081234567890");
        type(again, R.id.txt_password, "rahasia1");
        click(again, R.id.login_acc);
        waitFor("the old password refused", () -> "Username atau password salah".equals(ShadowToast.getTextOfLatestToast()));
        type(again, R.id.txt_password, "baru1234");
        click(again, R.id.login_acc);
        started(again, HomeNewActivity.class);
        // No server log line from the whole flow may mention a server error.
        assertTrue(server.log().stream().noneMatch(l -> l.contains("Server error")));
    }
}
