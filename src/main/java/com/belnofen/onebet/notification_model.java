/*
 * Plain data holder pairing a notification's title with its message text; the constructor sets
 * both, and the getters and setters read or replace each one with no checks.
 */
package com.belnofen.onebet;

public class notification_model {
    String title;
    String notification_msg;

    public notification_model(String title, String notification_msg) {
        this.title = title;
        this.notification_msg = notification_msg;
    }

    public String getNotification_msg() {
        return notification_msg;
    }

    public String getTitle() {
        return title;
    }

    public void setNotification_msg(String notification_msg) {
        this.notification_msg = notification_msg;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
