/*
 * Holds one notification for display, with no Gson annotations, and is filled through its
 * constructor and setters. The ItemType enum tells image entries apart from text-only entries.
 * Every field except the type is a string, and each is reached through a Notification-prefixed
 * getter and setter.
 */
package com.landania.nepalekart.Model;

public class NotificationItems {
    private String Notificationtitle;
    private String Notificationdescription;
    private String Notificationid;
    private String Notificationimage;
    private String Notificatiocreated_at;
    private String name;
    private ItemType Notificationtype;

    /**
     * Arguments run id, title, description, created_at, image, type, which differs from the field
     * order, so new NotificationItems("7", "Hi", ...) puts "7" in the id, not the title.
     */
    public NotificationItems(String id,String title, String description, String created_at,String image, ItemType type) {
        this.Notificationtitle = title;
        this.Notificationdescription = description;
        this.Notificationid = id;
        this.Notificationimage = image;
        this.Notificatiocreated_at = created_at;
        this.Notificationtype = type;
    }

    public String getNotificationTitle() {
        return Notificationtitle;
    }

    public void setNotificationTitle(String title) {
        this.Notificationtitle = title;
    }

    public String getNotificationDescription() {
        return Notificationdescription;
    }

    public void setNotificationDescription(String description) {
        this.Notificationdescription = description;
    }

    public String getNotificationId() {
        return Notificationid;
    }

    public void setNotificationId(String id) {
        this.Notificationid = id;
    }

    public String getNotificationImage() {
        return Notificationimage;
    }

    public void setNotificationImage(String image) {
        this.Notificationimage = image;
    }

    public String getNotificationCreated_at() {
        return Notificatiocreated_at;
    }

    public void setNotificationCreated_at(String created_at) {
        this.Notificatiocreated_at = created_at;
    }

    public ItemType getNotificationType() {
        return Notificationtype;
    }

    public void setNotificationType(ItemType type) {
        this.Notificationtype = type;
    }

    /**
     * Two kinds of entry; the chosen kind is stored per item and returned by getNotificationType.
     */
    public enum ItemType {
        IMAGE_ITEM,
        TEXT_ITEM
    }
}
