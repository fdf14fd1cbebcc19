/*
 * Each method builds a view, mail or send intent and passes it to start(), which adds
 * FLAG_ACTIVITY_NEW_TASK before launching. goRate first tries the store app's own scheme and falls
 * back to the web store page when no app handles it. Mail and share go through a chooser.
 */
package com.weldero.photo.collage.mirrorphoto.corephoto.support;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.weldero.photo.collage.R;

/**
 * The home screen's rate, contact and share buttons. They are called with the application
 * context, so every intent starts a new task.
 */
public class HomeUtils {

    private static final String FEEDBACK_MAIL = "feedback@studio.example";
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

    public static void goRate(Context context) {
        try {
            start(context, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException leads here. If nothing handles the web page either,
            // that second failure propagates to the caller.
            start(context, new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getStorePage(context))));
        }
    }

    public static void goFeedback(Context context) {
        // SENDTO with a mailto Uri limits the handlers to mail apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + FEEDBACK_MAIL));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " feedback");
        start(context, Intent.createChooser(intent, context.getString(R.string.photo_send_feedback)));
    }

    public static void goShare(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, getStorePage(context));
        start(context, Intent.createChooser(intent, context.getString(R.string.photo_share_app)));
    }

    /** The app's page in the store, which the share text and the invite link carry. */
    public static String getStorePage(Context context) {
        return STORE_PAGE + context.getPackageName();
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-activity context needs this flag; without it,
        // startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
