/*
 * Covers what keeps or ends a session across app starts: key renewal and profile sync, an expired
 * key, a logout forced by the server, logout from the drawer, the app version check and the
 * location report. restart imitates a cold start by building the splash, letting three seconds of
 * main-looper time pass and launching the home it started. loggedIn asks a new SessionManager, so
 * the checks read the stored session rather than any screen.
 */
package com.garvalio.bisatopupcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.garvalio.bisatopupcom.database.User;
import com.garvalio.bisatopupcom.util.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Log out, session upkeep, update check, location report. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest extends AppTest {
    private static boolean loggedIn() {
        return new SessionManager(RuntimeEnvironment.getApplication(), null).isLoggedIn();
    }

    /** A restart of the app with the session it has stored: the splash opens the home. */
    private static HomeNewActivity restart() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Three seconds of looper time lets the splash's delayed step run, so it has started the
        // home by the time the intent is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return launch(HomeNewActivity.class, started(splash, HomeNewActivity.class));
    }

    @Test
    public void theHomeRenewsTheKeyAndSyncsTheProfile() {
        String loginKey = server.createAccount("Ana Sari", "ana@example.com", "081234567890", "rahasia1");
        logInAs("081234567890", "rahasia1");
        // The affiliate code AF1 comes from the server's profile, so seeing it means the sync has
        // run.
        waitFor("the profile", () -> "AF1".equals(User.getUser().realmGet$kode_affiliasi()));
        // The home swaps the key given at account creation for a new one.
        assertNotEquals(loginKey, User.getUser().realmGet$token());
        assertEquals("081234567890", User.getUser().realmGet$phone_number());
    }

    @Test
    public void anExpiredKeyLogsOut() {
        server.createAccount("Ana Sari", "ana@example.com", "081234567890", "rahasia1");
        // A local user whose key "kunci-lama" was not handed out by the server, plus a stored
        // login, make up a session the server will not accept.
        User.createUser("Ana Sari", "ana@example.com", "kunci-lama");
        new SessionManager(RuntimeEnvironment.getApplication(), null).saveLogin("Ana Sari", "ana@example.com", "");
        HomeNewActivity home = restart();
        // The home sends the user to the welcome screen with the action "logout", and clears both
        // the stored session and the local user.
        assertEquals("logout", started(home, WelcomeActivity.class).getAction());
        assertFalse(loggedIn());
        assertNull(User.getUser());
    }

    @Test
    public void aForcedLogoutLogsOutOnTheNextStart() {
        logIn();
        waitFor("the profile", () -> User.getUser().realmGet$user_id() == 1);
        // forceLogout marks the account on the server, and the next start ends the session there.
        server.forceLogout("ana@example.com");
        HomeNewActivity home = restart();
        started(home, WelcomeActivity.class);
        assertFalse(loggedIn());
    }

    @Test
    public void logOutFromTheDrawerThenARestartShowsWelcome() {
        HomeNewActivity home = logIn();
        waitFor("the profile", () -> User.getUser().realmGet$user_id() == 1);
        // Drawer identifier 100, fired as a tap, asks for confirmation; OK logs out.
        home.drawer.setSelection(100L, true);
        clickDialogButton("OK");
        assertEquals("logout", started(home, WelcomeActivity.class).getAction());
        assertFalse(loggedIn());
        assertNull(User.getUser());
        // No "Server error" in the log means the server accepted the logout call.
        assertTrue(server.log().stream().noneMatch(l -> l.contains("Server error")));

        // After logging out, the next start goes from the splash straight to the welcome screen.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        started(splash, WelcomeActivity.class);
    }

    @Test
    public void aNewerVersionOnTheServerOpensTheUpgradeScreen() {
        HomeNewActivity home = logIn();
        waitFor("the profile", () -> User.getUser().realmGet$user_id() == 1);
        // With no newer version published, the home starts no other activity.
        assertNull(shadowOf(home).getNextStartedActivity());

        // Publishing version 2 makes the next start open UpgradeAppActivity. Its update button
        // opens a VIEW intent whose data ends with "id=" and the package name.
        server.publishAppVersion(2);
        home = restart();
        UpgradeAppActivity upgrade = launch(UpgradeAppActivity.class, started(home, UpgradeAppActivity.class));
        click(upgrade, R.id.btn_update);
        Intent store = shadowOf(upgrade).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=" + upgrade.getPackageName()));
    }

    @Test
    public void theLocationIsReportedWhenKnown() {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-6.9175);
        here.setLongitude(107.6191);
        // The provider is enabled before login, and the last known location is set after login but
        // before the home is launched, so the home finds it when it starts.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        logIn();
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        launch(HomeNewActivity.class);
        waitFor("the location", () -> server.log().contains("location of ana@example.com: -6.9175,107.6191"));
        // No zero report means the location was not sent before it was known.
        assertTrue(server.log().stream().noneMatch(l -> l.contains("location of ana@example.com: 0.0,0.0")));
    }
}
