/*
 * Defines a Realm-stored message with a title, short and full text, a date string, a read flag and
 * two URL strings, keyed by an integer id. New keys come from getNextPrimaryKey, which scans the
 * current Message table, and the realmGet$/realmSet$ pairs give the proxy interface direct access
 * to the public fields.
 */
package com.garvalio.bisatopupcom.database;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.MessageRealmProxyInterface;

public class Message extends RealmObject implements MessageRealmProxyInterface {

    @PrimaryKey
    public int id;
    public String title;
    public String content;
    public String full_content;
    /**
     * Stored as text, so a Realm sort on this column orders by characters rather than by time.
     */
    public String date;
    public boolean is_read;
    public String url;
    public String image_url;

    public Message(){

    }

    /**
     * Gives 1 for an empty table and max(id) + 1 otherwise, so ids 1, 2 and 5 lead to 6. The
     * findFirst check guards the max call, which returns null when no rows exist. An id freed by a
     * delete below the maximum is not reused.
     */
    public int getNextPrimaryKey(Realm realm) {

        Message message = realm.where(Message.class).findFirst();
        if (message == null) {
            return 1;
        }else{
            return  realm.where(Message.class).max("id").intValue() +1;
        }

    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public String realmGet$date() {
        return date;
    }

    @Override
    public String realmGet$full_content() {
        return full_content;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$image_url() {
        return image_url;
    }

    @Override
    public boolean realmGet$is_read() {
        return is_read;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$date(String date) {
        this.date = date;
    }

    @Override
    public void realmSet$full_content(String full_content) {
        this.full_content = full_content;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$image_url(String image_url) {
        this.image_url = image_url;
    }

    @Override
    public void realmSet$is_read(boolean is_read) {
        this.is_read = is_read;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }
}
