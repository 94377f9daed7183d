/*
 * Displays one notification whose title, body and optional image arrive as the intent extras
 * "title", "full_message" and "image_url". onCreate sets up the toolbar with an up arrow, fills
 * the title, renders the body as HTML with clickable web links, and loads the image with Glide
 * only when a URL is present. Pressing the up arrow finishes the activity.
 */
package com.garvalio.bisatopupcom;

import android.content.Intent;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvalio.bisatopupcom.util.AppUtils;

public class ShowNotifActivity extends AppCompatActivity{
    @BindView(R.id.image) protected ImageView image;
    @BindView(R.id.title) protected TextView title;
    @BindView(R.id.description) protected TextView description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_notif);
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        Intent intent = getIntent();
        intent.getAction();

        // Guarded because getSupportActionBar() may return null; elevation 0 removes the shadow
        // under the toolbar.
        if(actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(intent.getStringExtra("title"));
            getSupportActionBar().setElevation(0);
        }

        String imageUrl = intent.getStringExtra("image_url");
        String notifBody = intent.getStringExtra("full_message");
        String notifTitle = intent.getStringExtra("title");
        title.setText(notifTitle);
        // Plain text only for now; it is replaced below by the HTML-rendered body.
        description.setText(notifBody);

        // A null or empty URL hides the image with GONE, so it takes no space in the layout.
        if(imageUrl != null && !imageUrl.isEmpty()){
            image.setVisibility(View.VISIBLE);
            GlideApp.with(getApplicationContext()).load(imageUrl).fitCenter().into(image);
        } else {
            image.setVisibility(View.GONE);
        }

        description.setText(AppUtils.htmlToSpanned(notifBody));
        // Must follow the final setText, because Linkify scans the text currently in the view and
        // turns web URLs into links.
        Linkify.addLinks(description, Linkify.WEB_URLS);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handleIntent(intent);
    }

    void handleIntent(Intent intent){
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The toolbar's up arrow reports android.R.id.home, and it closes this screen.
            case android.R.id.home:
                finish();

                break;

        }

        return false;
    }
}
