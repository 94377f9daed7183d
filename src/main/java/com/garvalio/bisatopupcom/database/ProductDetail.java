/*
 * Keeps product detail rows in Realm, each carrying a product_id, prices and flags, and offers
 * static helpers to upsert one or many, update an existing row, delete one or wipe the table.
 * AddOrUpdate and AddOrUpdateList write in executeTransactionAsync with an error callback that
 * prints the failure, while Update, Delete and ClearData write synchronously on the calling
 * thread. Every write path copies the same eight fields, product_id, product_name, price,
 * base_price, desc, is_gangguan, is_active and grup, onto the row found by id.
 */
package com.garvalio.bisatopupcom.database;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;
import io.realm.ProductDetailRealmProxyInterface;

import java.util.List;

public class ProductDetail extends RealmObject implements ProductDetailRealmProxyInterface {
    @PrimaryKey
    public int id;
    public int product_id;
    public String product_name;
    /**
     * price and base_price are doubles, so amounts are held in binary floating point.
     */
    public double price;
    public double base_price;
    public String desc;
    public int is_gangguan;
    public int is_active;
    public int grup;

    public ProductDetail(){}

    /**
     * Inserts or overwrites the row with productDetail's id in a background transaction, returning
     * before the write commits. productDetail is read on that background thread, so it must be
     * usable there, for example an unmanaged instance.
     */
    public static void AddOrUpdate(final ProductDetail productDetail){
        try {
            Realm realm =RealmManager.createInstance().getRealm();

            realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            RealmQuery<ProductDetail> query = realm.where(ProductDetail.class);
                            query.equalTo("id",productDetail.realmGet$id());
                            ProductDetail data = query.findFirst();
                            // With no stored row, an unmanaged ProductDetail is built with the
                            // same id, and copyToRealmOrUpdate below turns it into a new row.
                            if (data == null){
                                data = new ProductDetail();
                                data.realmSet$id(productDetail.realmGet$id());
                            }
                            data.realmSet$product_id(productDetail.realmGet$product_id());
                            data.realmSet$product_name(productDetail.realmGet$product_name());
                            data.realmSet$price(productDetail.realmGet$price());
                            data.realmSet$base_price(productDetail.realmGet$base_price());
                            data.realmSet$desc(productDetail.realmGet$desc());
                            data.realmSet$is_gangguan(productDetail.realmGet$is_gangguan());
                            data.realmSet$is_active(productDetail.realmGet$is_active());
                            data.realmSet$grup(productDetail.realmGet$grup());
                            // For a found, managed row the setters already changed it in place,
                            // and this call keeps that same row.
                            realm.copyToRealmOrUpdate(data);

                        }
                    },
                    new Realm.Transaction.OnSuccess() {
                        // Nothing happens after a successful commit.
                        @Override
                        public void onSuccess() {

                        }
                    }, new Realm.Transaction.OnError() {
                        // A failure in the background transaction lands here and is logged.
                        @Override
                        public void onError(Throwable error) {
                            error.printStackTrace();
                        }
                    }
            );
        }catch (Exception exception){
            // Reached only if obtaining the Realm or scheduling throws; errors inside execute go
            // to onError instead.
            exception.printStackTrace();
        }
    }

    /**
     * Upserts the whole list in one background transaction, so one failing item rolls back all of
     * them and onError prints the cause. With the same id listed twice, say price 10 and then 12,
     * the first pass inserts the row and the second finds it and leaves price at 12.
     */
    public static void AddOrUpdateList(final List<ProductDetail> productDetails){
        try {
            Realm realm =RealmManager.createInstance().getRealm();

            realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            for (ProductDetail productDetail : productDetails){
                                RealmQuery<ProductDetail> query = realm.where(ProductDetail.class);
                                query.equalTo("id",productDetail.realmGet$id());
                                ProductDetail data = query.findFirst();
                                if (data == null){
                                    data = new ProductDetail();
                                    data.realmSet$id(productDetail.realmGet$id());
                                }
                                data.realmSet$product_id(productDetail.realmGet$product_id());
                                data.realmSet$product_name(productDetail.realmGet$product_name());
                                data.realmSet$price(productDetail.realmGet$price());
                                data.realmSet$base_price(productDetail.realmGet$base_price());
                                data.realmSet$desc(productDetail.realmGet$desc());
                                data.realmSet$is_gangguan(productDetail.realmGet$is_gangguan());
                                data.realmSet$is_active(productDetail.realmGet$is_active());
                                data.realmSet$grup(productDetail.realmGet$grup());
                                realm.copyToRealmOrUpdate(data);
                            }
                        }
                    },
                    new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {

                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            // Prints the failure of the background transaction; nothing is retried
                            // and no rows from the batch are kept.
                            error.printStackTrace();
                        }
                    }
            );
        }catch (Exception exception){
            exception.printStackTrace();
        }
    }

    /**
     * Deletes all ProductDetail rows in a synchronous transaction on the calling thread, after
     * first querying them on that same Realm.
     */
    public static void ClearData(){
        Realm realm =RealmManager.createInstance().getRealm();
        final RealmResults<ProductDetail> results = realm.where(ProductDetail.class).findAll();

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
     * Deletes the row with productDetail's id synchronously on the calling thread, unlike
     * Product.Delete, which uses a background transaction. The query runs before the transaction,
     * and an id with no row deletes nothing.
     */
    public static void Delete(final ProductDetail productDetail){
        Realm realm =RealmManager.createInstance().getRealm();
        RealmQuery<ProductDetail> query = realm.where(ProductDetail.class);
        query.equalTo("id",productDetail.realmGet$id());

        final RealmResults<ProductDetail> results = query.findAll();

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
     * Overwrites the eight copied fields of an existing row in place, synchronously on the calling
     * thread. If no row has productDetail's id, nothing is written and no row is created.
     * Exceptions are printed and not rethrown, so the caller gets no signal of failure.
     */
    public static void Update(ProductDetail productDetail){
        try {
            Realm realm =RealmManager.createInstance().getRealm();
            RealmQuery<ProductDetail> query = realm.where(ProductDetail.class);
            query.equalTo("id",productDetail.realmGet$id());
            ProductDetail data = query.findFirst();
            // data came from this Realm and is managed, so the setters below write straight into
            // the stored row inside the transaction.
            if (data != null){
                // If any line after realm.beginTransaction() throws, realm.commitTransaction() is skipped and the catch below
                // only prints the trace. Keep the two calls paired when editing.
                realm.beginTransaction();
                data.realmSet$product_id(productDetail.realmGet$product_id());
                data.realmSet$product_name(productDetail.realmGet$product_name());
                data.realmSet$price(productDetail.realmGet$price());
                data.realmSet$base_price(productDetail.realmGet$base_price());
                data.realmSet$desc(productDetail.realmGet$desc());
                data.realmSet$is_gangguan(productDetail.realmGet$is_gangguan());
                data.realmSet$is_active(productDetail.realmGet$is_active());
                data.realmSet$grup(productDetail.realmGet$grup());
                // data is already managed by this Realm, so this returns the same row without
                // adding one.
                realm.copyToRealmOrUpdate(data);
                realm.commitTransaction();
            }

        }
        catch (Exception exception){
            exception.printStackTrace();
        }
    }

    @Override
    public double realmGet$base_price() {
        return base_price;
    }

    @Override
    public String realmGet$desc() {
        return desc;
    }

    @Override
    public int realmGet$grup() {
        return grup;
    }

    @Override
    public int realmGet$id() {
        return id;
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
    public double realmGet$price() {
        return price;
    }

    @Override
    public int realmGet$product_id() {
        return product_id;
    }

    @Override
    public String realmGet$product_name() {
        return product_name;
    }

    @Override
    public void realmSet$base_price(double base_price) {
        this.base_price = base_price;
    }

    @Override
    public void realmSet$desc(String desc) {
        this.desc = desc;
    }

    @Override
    public void realmSet$grup(int grup) {
        this.grup = grup;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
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
    public void realmSet$price(double price) {
        this.price = price;
    }

    @Override
    public void realmSet$product_id(int product_id) {
        this.product_id = product_id;
    }

    @Override
    public void realmSet$product_name(String product_name) {
        this.product_name = product_name;
    }
}
