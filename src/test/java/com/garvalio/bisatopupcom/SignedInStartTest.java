/*
 * Starts the app as a returning user. Before each test an account is created on the server, its
 * key is stored in the local User record and a login is saved in SessionManager, so the splash
 * finds a session. The tests then change what the splash finds (an empty or filled product table,
 * or no network) and check where it goes after three seconds of looper time.
 */
package com.garvalio.bisatopupcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.garvalio.bisatopupcom.database.Product;
import com.garvalio.bisatopupcom.database.User;
import com.garvalio.bisatopupcom.util.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import io.realm.Realm;

/** A restart with a stored session. */
@RunWith(RobolectricTestRunner.class)
public class SignedInStartTest extends AppTest {
    @Before
    public void signedIn() {
        String key = server.createAccount("Ana Sari", "ana@example.com", "081234567890", "rahasia1");
        User.createUser("Ana Sari", "ana@example.com", key);
        new SessionManager(RuntimeEnvironment.getApplication(), null).saveLogin("Ana Sari", "ana@example.com", "");
    }

    private SplashScreen startPastSplash() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash;
    }

    @Test
    public void withoutProductsTheCatalogueIsLoadedThenHomeOpens() {
        SplashScreen splash = startPastSplash();
        started(splash, HomeNewActivity.class);
        Realm realm = Realm.getDefaultInstance();
        // With an empty product table the splash loads the catalogue before starting the home.
        // Product 101 named "Telkomsel" shows the server's data was stored.
        assertTrue(realm.where(Product.class).count() > 0);
        assertEquals("Telkomsel", realm.where(Product.class).equalTo("id", 101).findFirst().realmGet$product_name());
    }

    @Test
    public void withProductsHomeOpensAtOnce() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // A single product with id 1 and no other fields is enough for the splash to skip the
        // catalogue load, so the count is still 1 afterwards.
        realm.createObject(Product.class, 1);
        realm.commitTransaction();
        SplashScreen splash = startPastSplash();
        assertEquals(HomeNewActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, realm.where(Product.class).count());
    }

    @Test
    public void withoutNetworkTheRetryDialogShows() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection. The splash then shows a dialog and starts
        // nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashScreen splash = startPastSplash();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
