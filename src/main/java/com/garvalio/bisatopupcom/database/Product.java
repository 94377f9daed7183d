/*
 * Stores product entries in Realm and offers static helpers to upsert one or many, delete one, or
 * wipe the table, each getting its Realm from RealmManager. The upsert and single-delete helpers
 * use executeTransactionAsync, so they return before the write lands and the caller's data is read
 * on a background thread. ClearData runs synchronously on the calling thread. Upserts look up the
 * row by id, create an unmanaged Product when none exists, copy a fixed set of fields and pass the
 * result to copyToRealmOrUpdate.
 */
package com.garvalio.bisatopupcom.database;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;
import io.realm.ProductRealmProxyInterface;

import java.util.List;

public class Product extends RealmObject implements ProductRealmProxyInterface {
    @PrimaryKey
    public int id;
    public int parent_id;
    public String code;
    public String product_name;
    public String product;
    public String description;
    public String img_url;
    public String prefix;
    public int is_active;
    public int is_gangguan;
    public int order_num;

    public Product(){}

    /**
     * Inserts or overwrites the row whose id matches product. Only parent_id, code, description,
     * img_url, prefix, product, product_name and order_num are copied, so is_active and
     * is_gangguan keep their stored values on an existing row and stay 0 on a new one.
     */
    public static void AddOrUpdate(final Product product){
        try {
            Realm realm =RealmManager.createInstance().getRealm();

            // The transaction body runs later on a Realm background thread, so product has to be
            // readable from that thread, for example an unmanaged instance.
            realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // This realm is the transaction's background Realm and shadows the one
                            // obtained above; queries and writes inside must use it.
                            RealmQuery<Product> query = realm.where(Product.class);
                            query.equalTo("id",product.realmGet$id());
                            Product data = query.findFirst();
                            // With no stored row, an unmanaged Product carrying the same id is
                            // started, so copyToRealmOrUpdate inserts it under that key.
                            if (data == null){
                                data = new Product();
                                data.realmSet$id(product.realmGet$id());
                            }
                            data.realmSet$parent_id(product.realmGet$parent_id());
                            data.realmSet$code(product.realmGet$code());
                            data.realmSet$description(product.realmGet$description());
                            data.realmSet$img_url(product.realmGet$img_url());
                            data.realmSet$prefix(product.realmGet$prefix());
                            data.realmSet$product(product.realmGet$product());
                            data.realmSet$product_name(product.realmGet$product_name());
                            data.realmSet$order_num(product.realmGet$order_num());
                            // For a found row the setters above already wrote into the managed
                            // object; a new one is inserted here, or updated by primary key if
                            // that id exists.
                            realm.copyToRealmOrUpdate(data);

                        }
                    },
                    new Realm.Transaction.OnSuccess() {
                        // Nothing runs after a successful commit.
                        @Override
                        public void onSuccess() {

                        }
                    }
            );
        }catch (Exception exception){
            // Catches only what is thrown while obtaining the Realm or scheduling the transaction;
            // the body itself runs after this method has returned.
            exception.printStackTrace();
        }
    }

    /**
     * Upserts every product in one background transaction with the same field set as AddOrUpdate,
     * so if any iteration throws the whole batch is rolled back. When two entries share an id the
     * later one wins: the first pass inserts the row, and the second finds it and overwrites the
     * copied fields.
     */
    public static void AddOrUpdateList(final List<Product> products){
        try {
            Realm realm =RealmManager.createInstance().getRealm();

            realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            for (Product product : products){
                                RealmQuery<Product> query = realm.where(Product.class);
                                query.equalTo("id",product.realmGet$id());
                                Product data = query.findFirst();
                                if (data == null){
                                    data = new Product();
                                    data.realmSet$id(product.realmGet$id());
                                }
                                data.realmSet$parent_id(product.realmGet$parent_id());
                                data.realmSet$code(product.realmGet$code());
                                data.realmSet$description(product.realmGet$description());
                                data.realmSet$img_url(product.realmGet$img_url());
                                data.realmSet$prefix(product.realmGet$prefix());
                                data.realmSet$product(product.realmGet$product());
                                data.realmSet$product_name(product.realmGet$product_name());
                                data.realmSet$order_num(product.realmGet$order_num());
                                realm.copyToRealmOrUpdate(data);
                            }

                        }
                    },
                    new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {

                        }
                    }
            );
        }catch (Exception exception){
            exception.printStackTrace();
        }
    }

    /**
     * Deletes every Product row. The query and executeTransaction both run on the calling thread,
     * which blocks until the commit, and results belongs to the same Realm, so it can be deleted
     * inside the transaction.
     */
    public static void ClearData(){
        Realm realm =RealmManager.createInstance().getRealm();
        final RealmResults<Product> results = realm.where(Product.class).findAll();

        realm.executeTransaction
                (new Realm.Transaction() {
                     @Override
                     public void execute(Realm realm) {
                         results.deleteAllFromRealm();
                     }
                 }
                );
    }

    /**
     * Removes the row whose id matches product in a background transaction; an id with no row
     * deletes nothing.
     */
    public static void Delete(final Product product){
        Realm realm =RealmManager.createInstance().getRealm();
        // The id is read here, on the calling thread, so the background transaction captures a
        // plain int instead of touching product.
        final int id = product.realmGet$id();

        realm.executeTransactionAsync
                (new Realm.Transaction() {
                     @Override
                     public void execute(Realm realm) {
                         RealmQuery<Product> query = realm.where(Product.class);
                         query.equalTo("id",id);
                         query.findAll().deleteAllFromRealm();
                     }
                 }
                );
    }

    @Override
    public String realmGet$code() {
        return code;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$img_url() {
        return img_url;
    }

    @Override
    public int realmGet$is_active() {
        return is_active;
    }

    @Override
    public int realmGet$is_gangguan() {
        return is_gangguan;
    }

    @Override
    public int realmGet$order_num() {
        return order_num;
    }

    @Override
    public int realmGet$parent_id() {
        return parent_id;
    }

    @Override
    public String realmGet$prefix() {
        return prefix;
    }

    @Override
    public String realmGet$product() {
        return product;
    }

    @Override
    public String realmGet$product_name() {
        return product_name;
    }

    @Override
    public void realmSet$code(String code) {
        this.code = code;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$img_url(String img_url) {
        this.img_url = img_url;
    }

    @Override
    public void realmSet$is_active(int is_active) {
        this.is_active = is_active;
    }

    @Override
    public void realmSet$is_gangguan(int is_gangguan) {
        this.is_gangguan = is_gangguan;
    }

    @Override
    public void realmSet$order_num(int order_num) {
        this.order_num = order_num;
    }

    @Override
    public void realmSet$parent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    @Override
    public void realmSet$prefix(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public void realmSet$product(String product) {
        this.product = product;
    }

    @Override
    public void realmSet$product_name(String product_name) {
        this.product_name = product_name;
    }
}
