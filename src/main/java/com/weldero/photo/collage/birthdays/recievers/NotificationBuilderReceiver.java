/*
 * Holds a constant only; the tag identifies that wake lock in the system's wake-lock reports.
 */
package com.weldero.photo.collage.birthdays.recievers;

/**
 * Holds the tag of the partial wake lock taken while a notification is built.
 */
public class NotificationBuilderReceiver {
    public static final String WAKE_LOCK_TAG = "photocollage:NotificationBuilder";
}
