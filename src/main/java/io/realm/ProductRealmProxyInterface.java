/*
 * Declares a getter and a setter for each of the eleven fields of a stored product, in pairs named
 * realmGet$ and realmSet$; the buy tests read product_name through one of these pairs after a
 * product is fetched again.
 */
package io.realm;


/**
 * The five int fields (id, parent_id, is_active, is_gangguan, order_num) take primitive values and
 * so cannot be null, unlike the six String fields.
 */
public interface ProductRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public int realmGet$parent_id();
    public void realmSet$parent_id(int value);
    public String realmGet$code();
    public void realmSet$code(String value);
    public String realmGet$product_name();
    public void realmSet$product_name(String value);
    public String realmGet$product();
    public void realmSet$product(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$img_url();
    public void realmSet$img_url(String value);
    public String realmGet$prefix();
    public void realmSet$prefix(String value);
    public int realmGet$is_active();
    public void realmSet$is_active(int value);
    public int realmGet$is_gangguan();
    public void realmSet$is_gangguan(int value);
    public int realmGet$order_num();
    public void realmSet$order_num(int value);
}
