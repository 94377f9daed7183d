/*
 * Shows the settings screen by inflating preferences from the preferences XML resource, and keeps
 * the fragment instance across configuration changes.
 */
package com.garvalio.bisatopupcom;

import android.os.Bundle;
import android.preference.PreferenceFragment;

/**
 * Simple fragment for the settings page.
 */
public class SettingsFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        addPreferencesFromResource(R.xml.preferences);
    }

}
