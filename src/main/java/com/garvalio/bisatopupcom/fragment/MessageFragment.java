/*
 * Lists stored Message records newest first and opens a detail dialog for a tapped entry, also
 * opening the newest one automatically shortly after the screen appears. Creating the view first
 * marks every unread message read, then starts an asynchronous query whose change listener
 * rebuilds the shared items list and the adapter whenever refreshEnabled is true. items feeds the
 * delayed auto-open, the click handler lowers refreshEnabled while it marks an item, and hapus
 * deletes every message and re-queries. Each detail view marks the item read, broadcasts
 * "refresh_menu" and builds the same dialog.
 */
package com.garvalio.bisatopupcom.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.GlideApp;
import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.components.RotateLoading;
import com.garvalio.bisatopupcom.database.Message;
import com.garvalio.bisatopupcom.item.MessageItem;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;
import com.yarolegovich.lovelydialog.LovelyCustomDialog;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MessageFragment extends BaseProgressFragment {
    @BindView(R.id.list)
    protected
    RecyclerView list;

    @BindView(R.id.rotateloading)
    protected
    RotateLoading rotateloading;
    /**
     * Holds the MessageItem rows; messagesListener clears and refills it on each rebuild instead
     * of patching it.
     */
    private com.mikepenz.fastadapter.commons.adapters.FastItemAdapter<MessageItem> adapter;
    @BindView(R.id.android_empty)
    protected
    TextView android_empty;
    /**
     * While false, messagesListener ignores change notifications and leaves the list as it is;
     * hapus, showDetail and the click handler set it back to true.
     */
    boolean refreshEnabled = true;
    /**
     * All messages from an asynchronous query; loadMessages replaces it after a delete.
     */
    RealmResults<Message> messages;
    /**
     * A single listener instance, so loadMessages can detach it from the old results and attach it
     * to the new ones.
     */
    private RealmChangeListener<RealmResults<Message>> messagesListener;

    /**
     * This replaces the messages field. The listener registered in onCreateView moves to the new
     * result object.
     */
    private void loadMessages(){
        // Detaching first keeps the old results from also calling the listener after the swap.
        messages.removeChangeListener(messagesListener);
        // The query is asynchronous, so the listener fires once the result is ready rather than
        // during this call.
        messages = realm.where(Message.class).findAllAsync();
        messages.addChangeListener(messagesListener);
    }

    @OnClick(R.id.hapus)
    public void hapus(){
        // Re-enabled so the rebuild after the deletion is not skipped.
        refreshEnabled = true;
        IconicsDrawable iconicsQuestion = new IconicsDrawable(getActivity(), FontAwesome.Icon.faw_question)
                .sizeDp(32)
                .color(Color.WHITE);
        LovelyStandardDialog dialog = new LovelyStandardDialog(getActivity())
                .setTopColorRes(R.color.alert_error)
                .setButtonsColorRes(R.color.alert_error)
                .setIcon(iconicsQuestion)
                .setTitle("Konfirmasi Hapus")
                .setMessage("Apakah anda yakin akan menghapus semua data notifikasi ini?")
                .setPositiveButton(android.R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // deleteAllFromRealm on this unfiltered result removes every Message row
                        // inside the transaction.
                        final RealmResults<Message> results = realm.where(Message.class).findAll();
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                results.deleteAllFromRealm();
                            }
                        });
                        // The new query yields no rows, so the listener clears the list and shows
                        // android_empty.
                        loadMessages();

                    }
                })
                .setNegativeButton(android.R.string.no, null);
        dialog.show();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        ButterKnife.bind(this, view);

        //create our FastAdapter which will manage everything
        adapter = new com.mikepenz.fastadapter.commons.adapters.FastItemAdapter<>();

        //configure our fastAdapter
        adapter.withSelectable(true);

        // Layout
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

        ((LinearLayoutManager) mLayoutManager).setAutoMeasureEnabled(true);

        list.setLayoutManager(mLayoutManager);

        //set the adapter
        list.setAdapter(adapter);
        list.setNestedScrollingEnabled(false);
        // Hidden until the first listener call decides from the result size.
        android_empty.setVisibility(View.GONE);
        // Shared by the listener, which refills it in the adapter's order, and the delayed
        // auto-open, which reads its first entry.
        final List<MessageItem> items = new ArrayList<>();
        // Every unread message is marked read in this transaction before the list is queried, so
        // opening the screen clears the unread state even for messages that are never tapped.
        realm.beginTransaction();
        RealmQuery<Message> data = realm.where(Message.class);

        data.equalTo("is_read", false);

        RealmResults<Message> unread = data.findAll();

        for (Message message : unread) {
            message.realmSet$is_read(true);
            realm.copyToRealmOrUpdate(message);
        }
        realm.commitTransaction();

        // Queried after the commit, so the results already carry is_read true.
        messages = realm.where(Message.class).findAllAsync();
        messagesListener = new RealmChangeListener<RealmResults<Message>>() {
            @Override
            public void onChange(final RealmResults<Message> messages) {
            if(refreshEnabled) {
                // Both items and adapter are cleared so the list is rebuilt, not appended;
                // messages with ids 4, 9 and 7 come out as 9, 7, 4.
                items.clear();
                adapter.clear();

                // The query itself has no order; sort returns a new result ordered by id.
                RealmResults<Message> results = messages.sort("id", Sort.DESCENDING);

                for(Message m: results){
                    items.add(new MessageItem(m));
                }
                // The empty text shows only when no rows remain.
                android_empty.setVisibility(results.size()>0?View.GONE : View.VISIBLE);
                adapter.add(items);
                adapter.notifyAdapterDataSetChanged();
            }


            }
        };
        messages.addChangeListener(messagesListener);

        // The first entry (highest id) opens automatically after 1500 ms, but only if items
        // holds entries by then.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if(!items.isEmpty()) {
                    showDetail(items.get(0));
                }
            }
        }, 1500);


        adapter.withOnClickListener(new OnClickListener<MessageItem>() {
            @Override
            public boolean onClick(View v, IAdapter<MessageItem> adapter, final MessageItem item, int position) {
                // The tapped row's time text is set to normal style at once, before any reload.
                TextView tv = (TextView) v.findViewById(R.id.time);
                tv.setTypeface(null, Typeface.NORMAL);
                // Rebuilds are suspended while the item is marked and the dialog is built, and
                // re-enabled once the dialog is shown.
                refreshEnabled = false;
                item.markAsRead();

                try {
                    // setAction replaces the action given to the constructor, so receivers see
                    // "refresh_menu".
                    Intent intent = new Intent("com.amanahah.bisatopup.messagenotif");
                    intent.setAction("refresh_menu");
                    getActivity().sendBroadcast(intent);
                    IconicsDrawable iconicsQuestion = new IconicsDrawable(getContext(), FontAwesome.Icon.faw_envelope_square)
                            .sizeDp(32)
                            .color(Color.WHITE);


                    final LovelyCustomDialog dialog = new LovelyCustomDialog(getActivity())
                            .setView(R.layout.dialog_message)
                            .setTopColorRes(R.color.colorAccent)
                            .setIcon(iconicsQuestion)
                            .configureView(new LovelyCustomDialog.ViewConfigurator() {
                                public TextView contentView;
                                public TextView titleView;
                                public TextView dateView;
                                public ImageView imageView;

                                @Override
                                public void configureView(View v) {
                                    // Stays empty when the date is null or fails to parse, leaving
                                    // the date line blank.
                                    String formattedDate = "";
                                    String mdate = item.message.realmGet$date();
                                    if(mdate != null) {
                                        // Input must match "yyyy-MM-dd HH:mm:ss" and is shown as
                                        // "dd MMM yyyy" plus "HH:mm" with an English short month
                                        // name; parsing and formatting both use the default time
                                        // zone, so the clock time is unchanged.
                                        SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                                        try {
                                            Date date = date_format.parse(item.message.realmGet$date());
                                            Calendar cal = Calendar.getInstance(); //creates calendar
                                            cal.setTime(date);
                                            formattedDate = new StringBuilder().append(new SimpleDateFormat("dd MMM yyyy", Locale.US).format(cal.getTime()) + " " + new SimpleDateFormat("HH:mm", Locale.US).format(cal.getTime())).toString();

                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }

                                    }

                                    contentView = (TextView) v.findViewById(R.id.content);
                                    titleView = (TextView) v.findViewById(R.id.title);
                                    dateView = (TextView) v.findViewById(R.id.date);
                                    imageView = (ImageView) v.findViewById(R.id.image_message);


                                    titleView.setText(Html.fromHtml(item.message.realmGet$title()));
                                    dateView.setText(formattedDate);
                                    contentView.setText(Html.fromHtml(item.message.realmGet$content()));

                                    // The image is hidden by default and shown only for a
                                    // non-empty URL, loaded through Glide with the application
                                    // context and fit-centre scaling.
                                    imageView.setVisibility(View.GONE);
                                    if(item.message.realmGet$image_url() != null && !item.message.realmGet$image_url().isEmpty()) {
                                        imageView.setVisibility(View.VISIBLE);
                                        GlideApp.with(getActivity().getApplicationContext())
                                                .load(item.message.realmGet$image_url())
                                                .fitCenter()
                                                .into(imageView);
                                    }

                                    // A non-empty full_content replaces the short content in the
                                    // dialog body.
                                    if(item.message.realmGet$full_content() != null && !item.message.realmGet$full_content().isEmpty()) {
                                        contentView.setText(Html.fromHtml(item.message.realmGet$full_content()));
                                    }

                                }
                            });
                    // The tombol_oke button only dismisses the dialog.
                    dialog.setListener(R.id.tombol_oke, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                    // Rebuilds are enabled again only from here, after the dialog is shown.
                    refreshEnabled = true;
                }catch (Exception ex){
                    ex.printStackTrace();
                }

                // Returning false does not report the click as consumed to FastAdapter.
                return false;
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Used by the automatic open; it builds the same dialog as the click handler but neither
     * lowers refreshEnabled nor changes the row's typeface.
     */
    private void showDetail(final MessageItem item){
        item.markAsRead();
        try {
            // As in the click handler, the broadcast's action ends up as "refresh_menu".
            Intent intent = new Intent("com.amanahah.bisatopup.messagenotif");
            intent.setAction("refresh_menu");
            getActivity().sendBroadcast(intent);
            IconicsDrawable iconicsQuestion = new IconicsDrawable(getContext(), FontAwesome.Icon.faw_envelope_square)
                    .sizeDp(32)
                    .color(Color.WHITE);


            final LovelyCustomDialog dialog = new LovelyCustomDialog(getActivity())
                    .setView(R.layout.dialog_message)
                    .setTopColorRes(R.color.colorAccent)
                    .setIcon(iconicsQuestion)
                    .configureView(new LovelyCustomDialog.ViewConfigurator() {
                        public TextView contentView;
                        public TextView titleView;
                        public TextView dateView;
                        public ImageView imageView;

                        @Override
                        public void configureView(View v) {
                            // The same date handling as the click dialog: blank when missing or
                            // unparseable.
                            String formattedDate = "";
                            String mdate = item.message.realmGet$date();
                            if(mdate != null) {
                                SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                                try {
                                    Date date = date_format.parse(item.message.realmGet$date());
                                    Calendar cal = Calendar.getInstance(); //creates calendar
                                    cal.setTime(date);
                                    formattedDate = new StringBuilder().append(new SimpleDateFormat("dd MMM yyyy", Locale.US).format(cal.getTime()) + " " + new SimpleDateFormat("HH:mm", Locale.US).format(cal.getTime())).toString();

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }

                            contentView = (TextView) v.findViewById(R.id.content);
                            titleView = (TextView) v.findViewById(R.id.title);
                            dateView = (TextView) v.findViewById(R.id.date);
                            imageView = (ImageView) v.findViewById(R.id.image_message);


                            titleView.setText(Html.fromHtml(item.message.realmGet$title()));
                            dateView.setText(formattedDate);
                            contentView.setText(Html.fromHtml(item.message.realmGet$content()));

                            imageView.setVisibility(View.GONE);
                            if(item.message.realmGet$image_url() != null && !item.message.realmGet$image_url().isEmpty()) {
                                imageView.setVisibility(View.VISIBLE);
                                GlideApp.with(getActivity().getApplicationContext())
                                        .load(item.message.realmGet$image_url())
                                        .fitCenter()
                                        .into(imageView);
                            }

                            if(item.message.realmGet$full_content() != null && !item.message.realmGet$full_content().isEmpty()) {
                                contentView.setText(Html.fromHtml(item.message.realmGet$full_content()));
                            }

                        }
                    });
            dialog.setListener(R.id.tombol_oke, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
            // Leaves listener rebuilds enabled once the dialog is open.
            refreshEnabled = true;
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }
}
