/*
 * Defines a Realm-stored favorite entry that pairs a product id with a name, phone number and
 * category plus an integer sync flag, keyed by an integer id. New keys come from
 * getNextPrimaryKey, and the realmGet$/realmSet$ pairs read and write the public fields for the
 * proxy interface.
 */
package com.garvalio.bisatopupcom.database;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.FavoriteRealmProxyInterface;

public class Favorite extends RealmObject implements FavoriteRealmProxyInterface {
    @PrimaryKey
    public int id;
    public int product_id;
    public String nama;
    public String phone_number;
    public String category;
    public int is_sync;

    public Favorite(){}

    /**
     * Returns 1 when the Favorite table is empty, otherwise the largest stored id plus one, so ids
     * 3 and 7 yield 8. The emptiness check must come first because Realm's max returns null on an
     * empty table, and intValue would then throw. An id freed by deleting a row below the maximum
     * is not handed out again.
     */
    public int getNextPrimaryKey(Realm realm) {

        Favorite favorite = realm.where(Favorite.class).findFirst();
        if (favorite == null) {
            return 1;
        }else{
           return  realm.where(Favorite.class).max("id").intValue() +1;
        }

    }

    @Override
    public String realmGet$category() {
        return category;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$is_sync() {
        return is_sync;
    }

    @Override
    public String realmGet$nama() {
        return nama;
    }

    @Override
    public String realmGet$phone_number() {
        return phone_number;
    }

    @Override
    public int realmGet$product_id() {
        return product_id;
    }

    @Override
    public void realmSet$category(String category) {
        this.category = category;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$is_sync(int is_sync) {
        this.is_sync = is_sync;
    }

    @Override
    public void realmSet$nama(String nama) {
        this.nama = nama;
    }

    @Override
    public void realmSet$phone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    @Override
    public void realmSet$product_id(int product_id) {
        this.product_id = product_id;
    }
}
