/*
 * Fills a custom dialog's views from one MessageItem when the dialog library calls configureView.
 * It reformats the stored date, sets the title and body from HTML, and shows an image only when a
 * URL is present. It also prefers the full content over the short content. The fragment is kept
 * only to reach the activity's application context for image loading.
 */
package com.garvalio.bisatopupcom.fragment;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.bisatopupcom.R;

import com.garvalio.bisatopupcom.GlideApp;
import com.garvalio.bisatopupcom.item.MessageItem;
import com.yarolegovich.lovelydialog.LovelyCustomDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class MessageDialogBinder implements LovelyCustomDialog.ViewConfigurator {
    public ImageView imageView;
    public TextView dateView;
    public TextView titleView;
    public TextView contentView;
    final MessageFragment fragment;
    final MessageItem messageItem;

    MessageDialogBinder(MessageFragment messageFragment, MessageItem messageItem) {
        this.fragment = messageFragment;
        this.messageItem = messageItem;
    }

    @Override
    public void configureView(View v) {

        // Stays empty when the date is null or fails to parse, so the date view then shows blank
        // text instead of failing.
        String dtString = "";
        if( messageItem.message.realmGet$date() != null ) {
            // Expects year-month-day followed by hour:minute:second. Locale.US keeps parsing and
            // month names independent of the device language.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

            try {
                Date dt = sdf.parse(messageItem.message.realmGet$date());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dt);

                // The output keeps day, short month name, year, hour and minute and drops the
                // seconds.
                SimpleDateFormat sdfd = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US);
                dtString = dtString + sdfd.format(calendar.getTime());

            } catch ( ParseException e ) {
                e.printStackTrace();
            }
        }

        contentView = v.findViewById(R.id.content_message);
        titleView = v.findViewById(R.id.title);
        dateView = v.findViewById(R.id.tanggal);
        imageView = v.findViewById(R.id.image_message);

        titleView.setText(Html.fromHtml(messageItem.message.realmGet$title()));
        dateView.setText(dtString);
        contentView.setText(Html.fromHtml(messageItem.message.realmGet$content()));

        // The image is hidden first and shown only when the URL is neither null nor empty.
        imageView.setVisibility(View.GONE);
        if( messageItem.message.realmGet$image_url() != null && !messageItem.message.realmGet$image_url().isEmpty() ) {
            imageView.setVisibility(View.VISIBLE);
            GlideApp.with( fragment.getActivity().getApplicationContext() ).load( messageItem.message.realmGet$image_url() ).fitCenter().into(imageView);
        }

        // When full_content is present it replaces the short content set a few lines above.
        // Otherwise the short content stays.
        if( messageItem.message.realmGet$full_content() != null && !messageItem.message.realmGet$full_content().isEmpty() ) {
            contentView.setText(Html.fromHtml(messageItem.message.realmGet$full_content()));
        }
    }
}
