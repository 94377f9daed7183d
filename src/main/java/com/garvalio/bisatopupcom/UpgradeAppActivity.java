/*
 * ButterKnife.bind in onCreate wires the button to update_app, which tries the store app first.
 */
package com.garvalio.bisatopupcom;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Shown when the server has a newer app version; its button opens the app's store page.
 */
public class UpgradeAppActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_app);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_update)
    protected void update_app() {
        try {
            // Opens the store app's details page for this package; if no app handles that link,
            // ActivityNotFoundException sends the user to the store's web page instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }
}
