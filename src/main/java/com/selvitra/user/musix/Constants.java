package com.selvitra.user.musix;

/**
 * Names shared by the notification's parts; Notification_service implements ACTION.
 */
public interface Constants {

    interface ACTION {
    }
}
