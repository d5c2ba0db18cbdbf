/*
 * Declares paired read and write accessors for ten values, three ints and seven Strings, so that
 * an implementing class exposes each value through a realmGet$ method and a matching realmSet$
 * method.
 */
package io.realm;

public interface DownloadBeanRealmProxyInterface {
    /**
     * Each getter is paired with a setter taking the same type.
     */
    public int realmGet$chapterId();
    public void realmSet$chapterId(int value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public int realmGet$status();
    public void realmSet$status(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$chapterImage();
    public void realmSet$chapterImage(String value);
    public int realmGet$courseId();
    public void realmSet$courseId(int value);
    public String realmGet$courseImage();
    public void realmSet$courseImage(String value);
}
