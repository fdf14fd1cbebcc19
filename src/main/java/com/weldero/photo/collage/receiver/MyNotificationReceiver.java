/*
 * Turns incoming push payloads into the app's own notifications and into silent preference flags.
 * onNotificationProcessing reads the payload's additionalData object and picks one update kind:
 * the first non-empty key in a fixed order wins. It then checks the matching user preference and
 * the target country, and leaves the tap target in mNotificationIntent. generateNotification reads
 * that field, so it must be set before the call, and it falls back to ChooserActivity when the
 * field is null. The boolean result tells the push library whether the payload was handled here
 * (true), so it shows nothing of its own, or not (false).
 */
package com.weldero.photo.collage.receiver;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.telephony.TelephonyManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OSNotificationReceivedResult;
import com.weldero.photo.collage.ChooserActivity;
import com.weldero.photo.collage.R;
import com.weldero.photo.collage.WorkSpace;
import com.weldero.photo.collage.birthdays.recievers.NotificationBuilderReceiver;
import com.weldero.photo.collage.effect.utils.Utils;
import com.weldero.photo.collage.gif.GifActivity;
import com.weldero.photo.collage.notification.ShowInformationActivity;
import com.weldero.photo.collage.quotes.MessagesActivity;

import org.json.JSONObject;

public class MyNotificationReceiver extends NotificationExtenderService {
    private static final String TAG = "MyNotificationReceiver";
    /**
     * Used both as the PendingIntent request code and as the notification id. Each new
     * notification therefore replaces the previous one from this class, and FLAG_UPDATE_CURRENT
     * rewrites the extras of the earlier tap intent.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * Tap target chosen for the notification being built; null means generateNotification opens
     * ChooserActivity.
     */
    Intent mNotificationIntent = null;

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
        // The push library hands queued payloads to this one instance: no target outlives its payload.
        mNotificationIntent = null;
        try {
            Utils.trackEvent("ONE_SIGNAL_NOTIFICATION", "RECEIVE");
            OSNotificationPayload osPayload = receivedResult.payload;
            // The whole payload is turned into JSON so the custom fields under additionalData can
            // be read; a missing object returns false.
            JSONObject data = osPayload.toJSONObject();
            if (data != null) {
                JSONObject additionalData = data.optJSONObject("additionalData");
                if (additionalData != null) {
                    // optString returns an empty string rather than null for an absent key, so an
                    // empty value is what marks a field as not sent.
                    String title = additionalData.optString("title");
                    String message = additionalData.optString("message");
                    String url = additionalData.optString("url");
                    String activity = additionalData.optString("activity");
                    String category = additionalData.optString("category");
                    String country = additionalData.optString("country");
                    String app_update = additionalData.optString("app_update");
                    String feature_update = additionalData.optString("feature_update");
                    String pop_person = additionalData.optString("pop_person_update");
                    String day_update = additionalData.optString("day_update");
                    String scilent_feature_update = additionalData.optString("scilent_feature_update");
                    // Only the first non-empty key in this chain is acted on. A silent update
                    // posts nothing in this branch but still reaches the category check below, so
                    // a payload that also carries a category gets a notification that opens
                    // ChooserActivity.
                    if (scilent_feature_update != null && !scilent_feature_update.equalsIgnoreCase("")) {
                        ifAnyNewComes(scilent_feature_update);
                    } else if (day_update != null && !day_update.equalsIgnoreCase("")) {
                        // Day, app and popular-person updates notify only when their preference
                        // switch is on (off by default) and countryCheck passes. They return true
                        // either way, so a switched-off or out-of-country payload is dropped
                        // without any notification.
                        if (Utils.getBooleanSharePref(this, getString(R.string.popular_day_notification_key), false)
                                && countryCheck(country)) {
                            mNotificationIntent = new Intent(getApplicationContext(), ShowInformationActivity.class);
                            // The day_update value is the page handed to ShowInformationActivity,
                            // while the payload's url field is used only as the notification
                            // image.
                            mNotificationIntent.putExtra("url", day_update);
                            if (activity != null && !activity.equals("")) {
                                mNotificationIntent.putExtra("activity", activity);
                            }
                            generateNotification(title, message, url, "DAY_UPDATE");
                        }
                        return true;
                    } else if (app_update != null && !app_update.equalsIgnoreCase("")) {

                        if (Utils.getBooleanSharePref(this, getString(R.string.app_update_notification_key), false)
                                && countryCheck(country)) {
                            // Tapping opens the store details page of a fixed package through the
                            // market scheme, whatever the app_update value says.
                            mNotificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.image.effect"));
                            generateNotification(title, message, url, "App_UPDATE");
                        }
                        return true;
                    } else if (pop_person != null && !pop_person.equalsIgnoreCase("")) {

                        if (Utils.getBooleanSharePref(this, getString(R.string.popular_person_bday_notifications_key), false)
                                && countryCheck(country)) {
                            mNotificationIntent = new Intent(getApplicationContext(), ShowInformationActivity.class);
                            mNotificationIntent.putExtra("url", pop_person);
                            generateNotification(title, message, url, "POP_PERSON");
                        }
                        return true;
                    } else if (feature_update != null && !feature_update.equalsIgnoreCase("")) {

                        // Unlike the branches above, a feature update does not notify here. With
                        // the switch on it only picks the tap target and falls through to the
                        // category check; with it off it returns true and the payload is dropped.
                        if (Utils.getBooleanSharePref(this, getString(R.string.new_feature_notification_key), false)
                                && countryCheck(country)) {
                            // Only "gif" and "messages" (any case) pick a screen. Any other
                            // activity leaves mNotificationIntent null, so the notification opens
                            // ChooserActivity.
                            if (activity != null && !activity.equalsIgnoreCase("")) {
                                if (activity.equalsIgnoreCase("gif")) {
                                    mNotificationIntent = new Intent(getApplicationContext(), GifActivity.class);
                                    if (category != null && !category.equalsIgnoreCase(""))
                                        mNotificationIntent.putExtra("category", category);
                                    else
                                        mNotificationIntent.putExtra("category", "");
                                } else if (activity.equalsIgnoreCase("messages")) {
                                    mNotificationIntent = new Intent(getApplicationContext(), MessagesActivity.class);
                                    if (category != null && !category.equalsIgnoreCase(""))
                                        mNotificationIntent.putExtra("category", category);
                                    else
                                        mNotificationIntent.putExtra("category", "");
                                }
                            }
                        } else return true;
                    } else if (app_update != null && !app_update.equalsIgnoreCase("")) {
                        if (Utils.getBooleanSharePref(this, getString(R.string.app_update_notification_key), false))
                            return false;
                        else
                            return true;
                    }
                    // Silent updates, feature updates and payloads with none of the known keys all
                    // end here. A non-empty category is required to notify and also becomes the
                    // analytics label; without one the method returns false.
                    if (category != null && !category.equals("")) {
                        generateNotification(title, message, url, category);

                    } else return false;
                } else return false;
            } else return false;
        } catch (Exception e) {
            // Any exception, including one thrown while building the notification, returns false.
            Utils.printLogException(e);
            return false;
        }
        return true;
    }

    /**
     * Logs the value to analytics, then, for twelve known values matched case-insensitively,
     * stores a persistent true flag named after the value. Example: "CHOOSE_NEW_PIP" stores true
     * under "choose_new_pip", while an unknown value stores nothing and returns false.
     */
    private boolean ifAnyNewComes(String scilent_feature_update) {
        Utils.trackEvent("ONE_SIGNAL_NOTIFICATION", scilent_feature_update);
        if (scilent_feature_update.equalsIgnoreCase("choose_new_selfie")) {
            Utils.saveValue(this, "choose_new_selfie", true);
            return true;
        } else if (scilent_feature_update.equalsIgnoreCase("choose_new_pip")) {
            Utils.saveValue(this, "choose_new_pip", true);
            return true;
        } else if (scilent_feature_update.equalsIgnoreCase("choose_new_beauty")) {
            Utils.saveValue(this, "choose_new_beauty", true);
            return true;
        } else if (scilent_feature_update.equalsIgnoreCase("choose_new_collage")) {
            Utils.saveValue(this, "choose_new_collage", true);
            return true;
        } else if (scilent_feature_update.equalsIgnoreCase("choose_new_mirror")) {
            Utils.saveValue(this, "choose_new_mirror", true);
            return true;
        } else if (scilent_feature_update.equalsIgnoreCase("choose_new_blender")) {
            Utils.saveValue(this, "choose_new_blender", true);
            return true;
        } else if (scilent_feature_update.equalsIgnoreCase("choose_new_shape")) {
            Utils.saveValue(this, "choose_new_shape", true);
            return true;
        } else if (scilent_feature_update.equalsIgnoreCase("choose_new_birthday")) {
            Utils.saveValue(this, "choose_new_birthday", true);
            return true;
        } else if (scilent_feature_update.equalsIgnoreCase("choose_new_blender_bg")) {
            Utils.saveValue(this, "choose_new_blender_bg", true);
            return true;
        } else if (scilent_feature_update.equalsIgnoreCase("choose_new_overlay")) {
            Utils.saveValue(this, "choose_new_overlay", true);
            return true;
        } else if (scilent_feature_update.equalsIgnoreCase("choose_new_gifs")) {
            Utils.saveValue(this, "choose_new_gifs", true);
            return true;
        } else if (scilent_feature_update.equalsIgnoreCase("choose_new_msg")) {
            Utils.saveValue(this, "choose_new_msg", true);
            return true;
        }

        return false;
    }

    /**
     * Passes only when the payload names a country, so an empty country always fails. A stored
     * country choice is compared first; when that stored value is null, the network's ISO country
     * code is compared instead. Case is ignored, so payload "IN" with no stored choice passes on a
     * network reporting "in", but fails if the stored choice is "us".
     */
    private boolean countryCheck(String country) {
        if (country != null && !country.equalsIgnoreCase("")) {
            if (country.equalsIgnoreCase("")) return true;
            String country_chooser = Utils.getSharePref(this, getString(R.string.choose_country_key));
            if (country_chooser == null) {
                TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE));
                String nt_country = telephonyManager.getNetworkCountryIso();
                if (nt_country != null && nt_country.equalsIgnoreCase(country))
                    return true;
                else return false;
            } else if (country_chooser.equalsIgnoreCase(country))
                return true;
            else return false;
        } else return false;

    }

    /**
     * Builds and posts one big-picture notification. The image argument is a URL downloaded
     * synchronously, and category is only sent to analytics after posting.
     */
    private void generateNotification(String title,
                                      String content, String image, String category) {
        // A partial wake lock keeps the CPU running while the image downloads and the notification
        // is posted; it is released after the analytics event.
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, NotificationBuilderReceiver.WAKE_LOCK_TAG);
        // Acquire the lock
        wl.acquire();
        if (mNotificationIntent == null)
            mNotificationIntent = new Intent(this, ChooserActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, REQUEST_CODE,
                mNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.BigPictureStyle bs = new NotificationCompat.BigPictureStyle();
        bs.setBigContentTitle(title);
        bs.setSummaryText(content);
        Bitmap mImage = null;
        try {
            if (image != null) {
                // The loader is initialised before each synchronous load, which blocks this thread
                // until the download ends. A failure is only printed and leaves mImage null for
                // the big-picture style.
                WorkSpace.initImageLoader(this);
                mImage = ImageLoader.getInstance().loadImageSync(image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        bs.bigPicture(mImage);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setTicker(content)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setSmallIcon(R.drawable.ic_cake_white_24dp)
                        .setContentTitle(title)
                        .setContentText(content)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                        .setAutoCancel(true).setColor(Color.GRAY)
                .setPriority(Notification.PRIORITY_MAX);
        mBuilder.setContentIntent(contentIntent);
        mBuilder.setStyle(bs);
        // On Jelly Bean and later this overrides the PRIORITY_MAX set in the builder chain.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mBuilder.setPriority(Notification.PRIORITY_HIGH);
        }
        final NotificationManagerCompat managerCompat = NotificationManagerCompat.from(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            managerCompat.notify(REQUEST_CODE, mBuilder.build());
        } else {
            managerCompat.notify(REQUEST_CODE, mBuilder.getNotification());
        }
        // The label is either a fixed kind such as "DAY_UPDATE" or the payload's own category
        // text.
        Utils.trackEvent("ONE_SIGNAL_NOTIFICATION", category);
        wl.release();
    }
}
