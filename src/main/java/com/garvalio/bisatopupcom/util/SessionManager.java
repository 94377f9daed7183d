/*
 * Keeps the login session in the private "BisaTopup" preferences file: saveLogin writes the flag
 * and user fields, isLoggedIn and getUserDetails read them back, and clearSession or logout wipe
 * the file. A single editor created in the constructor is reused for every write and committed
 * synchronously, so values are on disk when each call returns. logout and redirectToHome then
 * start the welcome or home screen in a fresh task.
 */
package com.garvalio.bisatopupcom.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.garvalio.bisatopupcom.HomeNewActivity;
import com.garvalio.bisatopupcom.WelcomeActivity;

import java.util.HashMap;

public class SessionManager {
    // Shared Preferences
    SharedPreferences prefs;

    // Editor for Shared preferences
    SharedPreferences.Editor prefsEditor;

    // Context
    Context context;

    int loginAttempts = 0;

    public SessionManager(Context context, Activity activity) {
        this.context = context;

        prefs = context.getSharedPreferences("BisaTopup", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    /**
     * The flag and the three fields go out in one commit, so isLoggedIn turns true only together
     * with them.
     */
    public void saveLogin(String name, String email, String token) {
        prefsEditor.putBoolean("IsLoggedIn", true);

        prefsEditor.putString("name", name);

        prefsEditor.putString("email", email);

        prefsEditor.putString("token", token);

        // commit changes
        prefsEditor.commit();
    }

    /**
     * clear removes every key in the file, including any reg_token, not just the login fields.
     */
    public void clearSession() {
        prefsEditor.clear();
        prefsEditor.commit();
    }


    /**
     * Missing keys are put into the map as null rather than left out.
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();

        user.put("name", prefs.getString("name", null));

        user.put("email", prefs.getString("email", null));

        user.put("token", prefs.getString("token", null));

        user.put("reg_token", prefs.getString("reg_token", null));

        return user;
    }

    public boolean isLoggedIn() {
        return prefs.getBoolean("IsLoggedIn", false);
    }


    public void logout() {

        prefsEditor.clear();
        prefsEditor.commit();

        // NEW_TASK lets a non-Activity context start it, and CLEAR_TASK drops the old back stack,
        // so Back cannot return to signed-in screens.
        Intent i = new Intent(context, WelcomeActivity.class);
// Start the welcome screen in a fresh task
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        context.startActivity(i);

    }

    /**
     * Does nothing when logged out; otherwise it opens the home screen with a "welcome" extra set
     * to true and the previous task cleared.
     */
    public void redirectToHome() {
        if (this.isLoggedIn()) {
            Intent intent = new Intent(context, HomeNewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("welcome", true);

            context.startActivity(intent);
        }

    }

}
