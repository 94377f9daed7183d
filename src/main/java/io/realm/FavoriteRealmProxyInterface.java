/*
 * Getter and setter pairs through which Realm reads and writes each stored field of a favorite;
 * is_sync is kept as an int, not a boolean.
 */
package io.realm;


public interface FavoriteRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public int realmGet$product_id();
    public void realmSet$product_id(int value);
    public String realmGet$nama();
    public void realmSet$nama(String value);
    public String realmGet$phone_number();
    public void realmSet$phone_number(String value);
    public String realmGet$category();
    public void realmSet$category(String value);
    public int realmGet$is_sync();
    public void realmSet$is_sync(int value);
}
