/*
 * Starts the app with no one signed in. It grants the app's runtime permissions, lets the splash
 * run for three seconds of looper time, then checks the welcome screen's two labels and which
 * activity each of its three buttons starts.
 */
package com.garvalio.bisatopupcom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.freshchat.consumer.sdk.activity.ConversationsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Starting the app with no one signed in: the splash, then the welcome screen and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashLeadsToWelcomeWhoseButtonsOpenSignUpLogInAndHelp() {
        // Granted before the splash is built, so its permission checks find them already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // With no stored session the splash goes to the welcome screen.
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        TextView masuk = welcome.findViewById(R.id.masuk);
        TextView daftar = welcome.findViewById(R.id.daftar);
        assertEquals("Masuk", masuk.getText().toString());
        assertEquals("Daftar", daftar.getText().toString());

        // The same welcome activity is clicked three times, and each call takes its own click's
        // intent from the recorded queue.
        assertEquals(LoginV3Activity.class.getName(), clickAndGetStarted(welcome, R.id.masuk));
        assertEquals(PhoneVerification.class.getName(), clickAndGetStarted(welcome, R.id.daftar));
        assertEquals(ConversationsActivity.class.getName(), clickAndGetStarted(welcome, R.id.help));
    }

    private static String clickAndGetStarted(Activity activity, int id) {
        // Idling runs the work posted by the click. getNextStartedActivity takes and removes the
        // next recorded intent; if the click started nothing, it returns null and getComponent
        // throws.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
