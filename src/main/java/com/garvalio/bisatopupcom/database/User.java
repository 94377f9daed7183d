/*
 * Keeps one account record as a Realm row with id 1, with static helpers to replace, read or clear
 * it. createUser deletes every User row and creates the new one in a single synchronous
 * transaction. It stores name, email and token, splits fullname into first_name and last_name, and
 * turns the PIN lock off with an empty pin. getUser returns the first stored row, or null, and
 * fills those same PIN and name fields when it finds lock_pin_enable null. ClearUser removes every
 * row.
 */
package com.garvalio.bisatopupcom.database;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.UserRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

public class User extends RealmObject implements UserRealmProxyInterface {

    @PrimaryKey
    int id;
    public String username;
    public String fullname;
    public String phone_number;
    public String email;
    public String token;
    public String wallet;
    public int poin;
    public String total_affiliasi;
    public String total_pendapatan;
    public String kode_affiliasi;
    public String profile_url;
    public int product_version;
    public String role;
    public String sponsored_by;
    public String nama_agen;
    public int is_agent;
    public String device_id;
    public int user_id;
    /**
     * A Boolean object rather than a boolean so it can be null; getUser treats null as the cue to
     * fill in PIN and name defaults.
     */
    public Boolean lock_pin_enable;
    public String pin;
    public String last_name;
    public String first_name;
    public String jenis_kelamin;
    public String tgl_lahir;

    public User(){

    }

    /**
     * Deletes all User rows in a synchronous transaction on the calling thread; afterwards getUser
     * returns null.
     */
    public static void ClearUser(){
        Realm realm =RealmManager.createInstance().getRealm();
        final RealmResults<User> user = realm.where(User.class).findAll();

        realm.executeTransaction
                (new Realm.Transaction() {
                     @Override
                     public void execute(Realm realm) {
                         user.deleteAllFromRealm();
                     }
                 }
                );
    }

    /**
     * Replaces any stored user with a new row of id 1 in one synchronous transaction, so the
     * delete and the insert commit together. Fields not set here, such as username or wallet,
     * start as null or 0.
     */
    public static void createUser(final String fullname, final String email, final String token){
        Realm realm = com.garvalio.bisatopupcom.database.RealmManager.createInstance().getRealm();
        final RealmResults<User> user = realm.where(User.class).findAll();

        realm.executeTransaction
                (new Realm.Transaction() {
                     @Override
                     public void execute(Realm realm) {
                         // Clearing first frees key 1 for createObject, which throws if a row with
                         // that primary key already exists.
                         user.deleteAllFromRealm();
                         User realmUser = realm.createObject(User.class,1);
                         realmUser.realmSet$fullname(fullname);
                         realmUser.realmSet$email(email);
                         // split on \w+ yields the non-word runs: "Ana Sari Putri" gives ["", " ",
                         // " "] with length 3, and lastIndexOf(' ') is 8, so last_name is "Putri"
                         // and first_name is "Ana Sari". A single word like "Ana" gives an empty
                         // array, and "" gives [""], so both take the else branch.
                         if(realmUser.realmGet$fullname().split("\\w+").length>1 && realmUser.realmGet$fullname().lastIndexOf(' ')>=0){
                             // A name with no space, such as "Ana-Sari" or "Ana.", goes whole
                             // into first_name. A trailing space leaves last_name as "". A
                             // null fullname throws in split.
                             realmUser.realmSet$last_name(realmUser.realmGet$fullname().substring(realmUser.realmGet$fullname().lastIndexOf(" ")+1));
                             // substring stops before index lastIndexOf(' '), so the separating
                             // space belongs to neither part.
                             realmUser.realmSet$first_name(realmUser.realmGet$fullname().substring(0, realmUser.realmGet$fullname().lastIndexOf(' ')));
                         } else {
                             realmUser.realmSet$first_name(realmUser.realmGet$fullname());
                         }

                         realmUser.realmSet$token(token);
                         realmUser.realmSet$lock_pin_enable(false);
                         // The PIN lock starts off with an empty pin, so lock_pin_enable is
                         // non-null and a later getUser skips its default-filling block.
                         realmUser.realmSet$pin("");

                     }
                 }
                );
    }

    /**
     * Returns the first User row, or null when none is stored. The result is a managed object of
     * the Realm from RealmManager and is bound to that Realm's thread.
     */
    public static User getUser(){
        Realm realm = RealmManager.createInstance().getRealm();
        User user = realm.where(User.class).findFirst();
        // Only a row whose lock_pin_enable is still null is touched; writing false here means
        // later calls return the row unchanged. With no row, the method returns null without
        // opening a transaction.
        if(user!=null && user.realmGet$lock_pin_enable()==null){
            // Runs on the calling thread. If anything between realm.beginTransaction() and realm.commitTransaction() throws,
            // the transaction is cancelled and the exception reaches the caller.
            realm.beginTransaction();
            try {
            user.realmSet$lock_pin_enable(false);
            user.realmSet$pin("");
            // Same name split as createUser, so "Ana Sari" becomes first_name "Ana" and last_name
            // "Sari". A null fullname throws here and the transaction is cancelled.
            if(user.realmGet$fullname().split("\\w+").length>1 && user.realmGet$fullname().lastIndexOf(' ')>=0){
                user.realmSet$last_name(user.realmGet$fullname().substring(user.realmGet$fullname().lastIndexOf(" ")+1));
                user.realmSet$first_name(user.realmGet$fullname().substring(0, user.realmGet$fullname().lastIndexOf(' ')));
            } else {
                user.realmSet$first_name(user.realmGet$fullname());
            }
            // user is already managed, so this keeps the same row and adds none.
            realm.copyToRealmOrUpdate(user);
            realm.commitTransaction();
            } catch (RuntimeException e) {
                realm.cancelTransaction();
                throw e;
            }
        }

        // The returned object is the managed row itself, so any defaults just written are visible
        // to the caller.
        return user;
    }

    @Override
    public String realmGet$device_id() {
        return device_id;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public String realmGet$first_name() {
        return first_name;
    }

    @Override
    public String realmGet$fullname() {
        return fullname;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$is_agent() {
        return is_agent;
    }

    @Override
    public String realmGet$jenis_kelamin() {
        return jenis_kelamin;
    }

    @Override
    public String realmGet$kode_affiliasi() {
        return kode_affiliasi;
    }

    @Override
    public String realmGet$last_name() {
        return last_name;
    }

    @Override
    public Boolean realmGet$lock_pin_enable() {
        return lock_pin_enable;
    }

    @Override
    public String realmGet$nama_agen() {
        return nama_agen;
    }

    @Override
    public String realmGet$phone_number() {
        return phone_number;
    }

    @Override
    public String realmGet$pin() {
        return pin;
    }

    @Override
    public int realmGet$poin() {
        return poin;
    }

    @Override
    public int realmGet$product_version() {
        return product_version;
    }

    @Override
    public String realmGet$profile_url() {
        return profile_url;
    }

    @Override
    public String realmGet$role() {
        return role;
    }

    @Override
    public String realmGet$sponsored_by() {
        return sponsored_by;
    }

    @Override
    public String realmGet$tgl_lahir() {
        return tgl_lahir;
    }

    @Override
    public String realmGet$token() {
        return token;
    }

    @Override
    public String realmGet$total_affiliasi() {
        return total_affiliasi;
    }

    @Override
    public String realmGet$total_pendapatan() {
        return total_pendapatan;
    }

    @Override
    public int realmGet$user_id() {
        return user_id;
    }

    @Override
    public String realmGet$username() {
        return username;
    }

    @Override
    public String realmGet$wallet() {
        return wallet;
    }

    @Override
    public void realmSet$device_id(String device_id) {
        this.device_id = device_id;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public void realmSet$first_name(String first_name) {
        this.first_name = first_name;
    }

    @Override
    public void realmSet$fullname(String fullname) {
        this.fullname = fullname;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$is_agent(int is_agent) {
        this.is_agent = is_agent;
    }

    @Override
    public void realmSet$jenis_kelamin(String jenis_kelamin) {
        this.jenis_kelamin = jenis_kelamin;
    }

    @Override
    public void realmSet$kode_affiliasi(String kode_affiliasi) {
        this.kode_affiliasi = kode_affiliasi;
    }

    @Override
    public void realmSet$last_name(String last_name) {
        this.last_name = last_name;
    }

    @Override
    public void realmSet$lock_pin_enable(Boolean lock_pin_enable) {
        this.lock_pin_enable = lock_pin_enable;
    }

    @Override
    public void realmSet$nama_agen(String nama_agen) {
        this.nama_agen = nama_agen;
    }

    @Override
    public void realmSet$phone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    @Override
    public void realmSet$pin(String pin) {
        this.pin = pin;
    }

    @Override
    public void realmSet$poin(int poin) {
        this.poin = poin;
    }

    @Override
    public void realmSet$product_version(int product_version) {
        this.product_version = product_version;
    }

    @Override
    public void realmSet$profile_url(String profile_url) {
        this.profile_url = profile_url;
    }

    @Override
    public void realmSet$role(String role) {
        this.role = role;
    }

    @Override
    public void realmSet$sponsored_by(String sponsored_by) {
        this.sponsored_by = sponsored_by;
    }

    @Override
    public void realmSet$tgl_lahir(String tgl_lahir) {
        this.tgl_lahir = tgl_lahir;
    }

    @Override
    public void realmSet$token(String token) {
        this.token = token;
    }

    @Override
    public void realmSet$total_affiliasi(String total_affiliasi) {
        this.total_affiliasi = total_affiliasi;
    }

    @Override
    public void realmSet$total_pendapatan(String total_pendapatan) {
        this.total_pendapatan = total_pendapatan;
    }

    @Override
    public void realmSet$user_id(int user_id) {
        this.user_id = user_id;
    }

    @Override
    public void realmSet$username(String username) {
        this.username = username;
    }

    @Override
    public void realmSet$wallet(String wallet) {
        this.wallet = wallet;
    }
}
