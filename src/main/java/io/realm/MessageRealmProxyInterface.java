/*
 * Getter and setter pairs for the stored fields of a Message. MessagingService.store calls all
 * eight setters, saving the date as formatted text and is_read as false for a new row.
 */
package io.realm;


public interface MessageRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$content();
    public void realmSet$content(String value);
    public String realmGet$full_content();
    public void realmSet$full_content(String value);
    public String realmGet$date();
    public void realmSet$date(String value);
    public boolean realmGet$is_read();
    public void realmSet$is_read(boolean value);
    public String realmGet$url();
    public void realmSet$url(String value);
    public String realmGet$image_url();
    public void realmSet$image_url(String value);
}
