package com.garvalio.bisatopupcom;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

/** Runs each test against its own backend stand-in, to which the app is pointed through URL_API. */
public abstract class AppTest {
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        FirebaseAuth.getInstance().signOut();
        server = new BackendServer(Path.of("stubs/backend/seed.json"));
        int port = server.start(0);
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.singletonMap("URL_API", "http://localhost:" + port));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // An account without a photo has an empty profile_url; opening it fails on a device, while
        // Robolectric hands back a stream that throws unless one is registered.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(Uri.parse(""), new ByteArrayInputStream(new byte[0]));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, letting replies from the server arrive. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Waits for the activity to start the given screen and returns the intent that starts it. */
    protected static Intent started(Activity activity, Class<? extends Activity> screen) {
        Intent[] found = new Intent[1];
        waitFor(screen.getSimpleName() + " to start", () -> {
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in from the login screen; returns the home it opens. */
    protected HomeNewActivity logInAs(String username, String password) {
        LoginV3Activity login = launch(LoginV3Activity.class);
        type(login, R.id.txt_username, username);
        type(login, R.id.txt_password, password);
        click(login, R.id.login_acc);
        return launch(HomeNewActivity.class, started(login, HomeNewActivity.class));
    }

    /** Creates Ana's account on the server and logs in to it. */
    protected HomeNewActivity logIn() {
        server.createAccount("Ana Sari", "ana@example.com", "081234567890", "rahasia1");
        return logInAs("ana@example.com", "rahasia1");
    }

    /** Clicks the button with this text on the dialog shown last. */
    protected static void clickDialogButton(String text) {
        View button = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (button == null) fail("no button " + text + " on the dialog");
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the activity's window shows this text, as an alert added to it does. */
    protected static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    protected static boolean shows(View view, String text) {
        return withText(view, text) != null;
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The last verification code the server logged for a phone number (local form 08...). */
    protected String loggedCode(String phone) {
        List<String> log = server.log();
        for (int i = log.size() - 1; i >= 0; i--) {
            Matcher m = Pattern.compile("code for " + phone + ": (\\d{6})").matcher(log.get(i));
            if (m.find()) return m.group(1);
        }
        fail("no code logged for " + phone);
        return null;
    }
}
