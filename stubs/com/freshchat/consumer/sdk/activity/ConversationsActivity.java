// Stand-in for Freshchat's conversation and FAQ screens (com.github.freshdesk:freshchat-android,
// JitPack only, not served): support chat is a remote service that is not available here, so this
// plain screen only says that chat (or the FAQs) cannot be had here; back or "Close" leaves it.
package com.freshchat.consumer.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ConversationsActivity extends Activity {

    public static final String EXTRA_MODE = "com.freshchat.consumer.sdk.MODE";
    public static final String MODE_CHAT = "chat";
    public static final String MODE_FAQ = "faq";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean faq = MODE_FAQ.equals(getIntent().getStringExtra(EXTRA_MODE));
        String title = faq ? "FAQ" : "Chat";
        setTitle(title);

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        titleView.setGravity(Gravity.CENTER);
        layout.addView(titleView);

        TextView messageView = new TextView(this);
        messageView.setText(faq ? "FAQs are not available here." : "Chat is not available here.");
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, padding / 2, 0, padding / 2);
        layout.addView(messageView);

        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        layout.addView(close);

        setContentView(layout);
    }
}
