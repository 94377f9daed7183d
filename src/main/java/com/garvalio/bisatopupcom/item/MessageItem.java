/*
 * Shows a stored Message as a list row and changes its Realm record. bindView fills in the title,
 * body, formatted date, optional round image and a delete button whose listener chain ends in
 * deleteMessage. markAsRead and deleteMessage each open the default Realm, look the message up by
 * id and change it inside a transaction. Both then pass the Realm to closeRealm, which rolls back
 * any unfinished transaction before closing.
 */
package com.garvalio.bisatopupcom.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvalio.bisatopupcom.GlideApp;
import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.database.Message;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.mikepenz.fastadapter.items.AbstractItem;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mehdi.sakout.fancybuttons.FancyButton;

public class MessageItem extends AbstractItem<MessageItem, MessageItem.ViewHolder> {

    public MessageItem(Message message){
        this.message = message;
    }

    /**
     * The record this row displays; its id is the key for the read and delete updates.
     */
    public Message message;

    @Override
    public int getType() {
        return R.id.fastadapter_messagelayout_id;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.message_item;
    }

    /**
     * Sets is_read on the stored record that has this message's id. When no record matches, the
     * empty transaction is still committed. Any exception is only printed.
     */
    public void markAsRead(){
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            RealmQuery<Message> query = realm.where(Message.class);
            query.equalTo("id", message.realmGet$id());
            Message messagesData = query.findFirst();
            realm.beginTransaction();
            if(messagesData != null){
                messagesData.realmSet$is_read(true);
                realm.copyToRealmOrUpdate(messagesData);
            }
            realm.commitTransaction();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            closeRealm(realm);
        }
    }

    @Override
    public void bindView(MessageItem.ViewHolder holder, List payloads) {
        super.bindView(holder, payloads);
        Context context = holder.itemView.getContext();
        //define our data for the view
        holder.txt_message_title.setText(AppUtils.htmlToSpanned(message.realmGet$title()));
        String content = message.realmGet$content();
        // A non-null full_content adds a "click to read more" line after the short content.
        if(message.realmGet$full_content() !=  null){
            content += " \n Klik untuk baca lebih lanjut...";
        }
        if(!message.realmGet$is_read()){
            holder.txt_message_body.setText(AppUtils.htmlToSpanned(content));
        }else {
            holder.txt_message_body.setText(AppUtils.htmlToSpanned(content));
        }

        // The stored text in 'yyyy-MM-dd HH:mm:ss' form is parsed and shown as 'dd MMM yyyy HH:mm'
        // with English month names, dropping the seconds. A ParseException is only printed and
        // leaves the date row's visibility as it was.
        if(message.realmGet$date() != null){
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            Date d = null;
            try {
                d = formatter.parse(message.realmGet$date());
                Calendar cal = Calendar.getInstance();
                cal.setTime(d);

                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm",Locale.US);
                holder.txt_date.setText(dateFormat.format(cal.getTime()));
                holder.layout_date.setVisibility(View.VISIBLE);
            } catch (ParseException e) {
                e.printStackTrace();
            }


        }else{
            holder.layout_date.setVisibility(View.GONE);
        }

        // The image is hidden and any Glide load on the view is cleared first, so a recycled row
        // does not keep an earlier message's image.
        holder.image.setVisibility(View.GONE);
        GlideApp.with(context).clear(holder.image);
        if(message.realmGet$image_url() != null && !message.realmGet$image_url().isEmpty()) {
            holder.image.setVisibility(View.VISIBLE);
            GlideApp.with(context).load(message.realmGet$image_url()).circleCrop().into(holder.image);
        }

        // A fresh listener on each bind ties the delete button to the message now in this row.
        holder.btn_delete.setOnClickListener(new DeleteClickListener(this,context));

    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    /**
     * Deletes every stored record whose id equals this message's id; findAll means duplicates are
     * removed too. It changes only the Realm store and prints errors instead of throwing them.
     */
    void deleteMessage(Context context){
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            RealmQuery<Message> query = realm.where(Message.class);
            query.equalTo("id", message.realmGet$id());
            RealmResults result = query.findAll();
            realm.beginTransaction();
            result.deleteAllFromRealm();
            realm.commitTransaction();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            closeRealm(realm);
        }
    }

    /**
     * Called from finally blocks, so it handles a null Realm when getDefaultInstance failed. It
     * also cancels any transaction that an exception left open before closing.
     */
    private static void closeRealm(Realm realm){
        if(realm == null){
            return;
        }
        if(realm.isInTransaction()){
            realm.cancelTransaction();
        }
        realm.close();
    }

    /**
     * Row views for one message, bound by ButterKnife from the view passed to getViewHolder.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(com.garvalio.bisatopupcom.R.id.layout_date)
        protected LinearLayout layout_date;

        @BindView(R.id.image)
        protected ImageView image;

        @BindView(com.garvalio.bisatopupcom.R.id.txt_message_title)
        protected TextView txt_message_title;
        @BindView(com.garvalio.bisatopupcom.R.id.txt_message_body)
        protected TextView txt_message_body;
        @BindView(com.garvalio.bisatopupcom.R.id.txt_date)
        protected TextView txt_date;

        @BindView(com.garvalio.bisatopupcom.R.id.btn_delete)
        protected FancyButton btn_delete;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);

        }
    }

}
