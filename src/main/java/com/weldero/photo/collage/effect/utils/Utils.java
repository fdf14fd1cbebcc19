/*
 * Static helpers shared across screens. Two preference stores are in use. getValue, saveValue and
 * resetReferral go to a private file named PREFS_NAME, while getBooleanSharePref and getSharePref
 * read the default shared preferences, so a key written through one is not seen through the other.
 * The remaining helpers cover logcat output, connectivity checks, interstitial ads, Uri-to-path
 * lookup, sharing an image through a chooser and opening the image editor for a result.
 */
package com.weldero.photo.collage.effect.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import com.adobe.creativesdk.aviary.AdobeImageEditorActivity;
import com.adobe.creativesdk.aviary.internal.filters.ToolsFactory;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.weldero.photo.collage.ChooserActivity;
import com.weldero.photo.collage.mirrorphoto.corephoto.support.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * App-wide helpers: stored values, event tracking, logging, paths, sharing and the image editor.
 */
public class Utils {

    /**
     * Intent extra keys under which screens pass image paths. PIPActivity reads PIP_IMAGE_PATH as
     * a bare file path.
     */
    public static final String PIP_IMAGE_PATH = "PIP_IMAGE_PATH";
    public static final String BLENDER_IMAGE_PATH = "BLENDER_IMAGE_PATH";
    public static final String OVERLAY_IMAGE_PATH = "OVERLAY_IMAGE_PATH";
    /**
     * CollegeApplication.isNew also opens this file directly, so its shown-number counters live in
     * the same store.
     */
    public static final String PREFS_NAME = "photo_collage_prefs";

    private static final String TAG = "PhotoCollage";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getValue(Context context, String key) {
        // A missing key reads as an empty string, never null, unlike getSharePref.
        return prefs(context).getString(key, "");
    }

    public static void saveValue(Context context, String key, String value) {
        // apply writes to disk asynchronously, but later reads see the new value at once.
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getValue(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void saveValue(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanSharePref(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static String getSharePref(Context context, String key) {
        // Returns null when the key is absent, unlike getValue, which returns an empty string.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static void resetReferral(Context context) {
        // Removes only the referral id from the private store and leaves the default preferences
        // untouched.
        prefs(context).edit().remove("referral_id").apply();
    }

    public static void trackEvent(String category, String action) {
        // Events go only to logcat at info level, tagged Track.
        Log.i("Track", category + ": " + action);
    }

    public static void printLog(String tag, String message) {
        Log.d(tag, message);
    }

    public static void printLogException(Exception e) {
        Log.e(TAG, "exception", e);
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /**
     * Starts loading the screen's interstitial; screens without one pass null.
     */
    public static void initAds(Context context, InterstitialAd interstitialAd) {
        if (interstitialAd != null) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public static void displayFullScreenAds(InterstitialAd interstitialAd) {
        // Does nothing while the ad is still loading, so a call made too early skips the ad
        // instead of waiting.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    public static String getPath(Context context, Uri uri) {
        // getPath and getFilePath delegate to the same lookup, so they always return the same
        // result.
        return FileUtils.getPath(context, uri);
    }

    public static String getFilePath(Context context, Uri uri) {
        return FileUtils.getPath(context, uri);
    }

    /**
     * Copies the file into the external cache under a .jpg name, so another app can read it, and
     * returns the copy's file Uri.
     */
    public static String createFileForShare(Context context, File file) {
        try {
            // createTempFile puts random characters between the prefix and suffix, so repeated
            // shares never overwrite one another.
            File copy = File.createTempFile("share", ".jpg", context.getExternalCacheDir());
            org.apache.commons.io.FileUtils.copyFile(file, copy);
            return Uri.fromFile(copy).toString();
        } catch (IOException e) {
            printLogException(e);
            // If the copy fails, the original file's Uri is returned instead, so the caller always
            // gets a Uri string.
            return Uri.fromFile(file).toString();
        }
    }

    public static void shareImage(Context context, Uri uri) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/*");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        Intent chooser = Intent.createChooser(sharingIntent, "Share image using");
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /**
     * Opens the image in the editor with the given tools (all of them when null); the edited
     * image comes back to the activity under ChooserActivity.REQUEST_FOR_AVIARY.
     */
    public static void aviaryWithResultBack(Activity activity, Uri uri, ToolsFactory.Tools[] tools) {
        Intent intent = new Intent(activity, AdobeImageEditorActivity.class);
        intent.setData(uri);
        if (tools != null) {
            // Tool enum constants are passed as their name() strings under the tools-list extra.
            String[] names = new String[tools.length];
            for (int i = 0; i < tools.length; i++) {
                names[i] = tools[i].name();
            }
            intent.putExtra("tools-list", names);
        }
        // The edited image arrives in the activity's onActivityResult with this request code.
        activity.startActivityForResult(intent, ChooserActivity.REQUEST_FOR_AVIARY);
    }
}
