package com.garvalio.bisatopupcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.garvalio.bisatopupcom.database.User;
import com.garvalio.bisatopupcom.util.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J04: log in with phone or e-mail and a password. */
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
        assertNull(User.getUser());
        assertTrue(!login.isFinishing());

        type(login, R.id.txt_password, "rahasia1");
        click(login, R.id.login_acc);
        started(login, HomeNewActivity.class);
        assertEquals("ana@example.com", User.getUser().realmGet$email());
        assertTrue(new SessionManager(RuntimeEnvironment.getApplication(), null).isLoggedIn());
        assertTrue(server.log().stream().noneMatch(l -> l.contains("Server error")));
    }

    @Test
    public void accountWithoutPhoneGoesToThePhoneNumberScreen() {
        server.createAccount("Citra Dewi", "citra@example.com", "", "rahasia1");
        LoginV3Activity login = launch(LoginV3Activity.class);
        type(login, R.id.txt_username, "citra@example.com");
        type(login, R.id.txt_password, "rahasia1");
        click(login, R.id.login_acc);
        assertEquals("phone_number_input", started(login, MainLayout.class).getAction());
        assertNull(User.getUser());
    }
}
