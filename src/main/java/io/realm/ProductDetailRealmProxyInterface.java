/*
 * Getter and setter pairs through which Realm reads and writes each stored field of a product
 * detail. Both prices are doubles, while is_gangguan, is_active and grup are ints rather than
 * booleans.
 */
package io.realm;


public interface ProductDetailRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public int realmGet$product_id();
    public void realmSet$product_id(int value);
    public String realmGet$product_name();
    public void realmSet$product_name(String value);
    public double realmGet$price();
    public void realmSet$price(double value);
    public double realmGet$base_price();
    public void realmSet$base_price(double value);
    public String realmGet$desc();
    public void realmSet$desc(String value);
    public int realmGet$is_gangguan();
    public void realmSet$is_gangguan(int value);
    public int realmGet$is_active();
    public void realmSet$is_active(int value);
    public int realmGet$grup();
    public void realmSet$grup(int value);
}
