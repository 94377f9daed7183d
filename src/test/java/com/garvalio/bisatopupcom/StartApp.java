/*
 * Runs as a JUnit test so that Robolectric can host the app. start does the work, launch turns a
 * recorded intent into a running activity, and collect walks the final screen's views.
 */
package com.garvalio.bisatopupcom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Path;
import java.time.Duration;

import backend.BackendServer;

/**
 * Not a test: the README's start command. It does the host's part only: starts the backend stand-in
 * on the port the URL_API setting names (unless one already listens there), launches the manifest's
 * MAIN/LAUNCHER activity, runs the main looper past the splash delay, launches each activity the
 * app starts, and prints the activity then showing with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer(Path.of("stubs/backend/seed.json"));
        try {
            // The port is read from URL_API in remote config. An IOException from start sets
            // server to null, so the end of the run does not stop a server it never started.
            server.start(URI.create(FirebaseRemoteConfig.getInstance().getString("URL_API")).getPort());
        } catch (IOException alreadyRunning) {
            server = null;
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first activity answering MAIN/LAUNCHER in this package. setClassName makes the
        // intent explicit, so launch can load the class by name.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity activity = launch(launcher);
        // Each round lets four seconds of looper time pass, then follows the next intent the
        // current activity started. It stops after five hops, when nothing was started, or when
        // the intent names no component.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) break;
            activity = launch(next);
        }
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("Showing: " + activity.getClass().getName() + "\n" + texts);
        if (server != null) server.stop();
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The activity class is loaded by name from the intent's component; the cast is unchecked
        // because the type is only known at run time.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void collect(View view, StringBuilder out) {
        // Depth first: any view that is not VISIBLE is skipped together with its children, and
        // each non-empty text is printed on its own line, indented by two spaces.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
