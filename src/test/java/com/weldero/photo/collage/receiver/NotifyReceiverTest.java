/*
 * Feeds push payloads to MyNotificationReceiver and checks what it does with them. Payloads are
 * built through OneSignal's private bundle converter, called by reflection. The receiver may save
 * "choose_new_*" flags, post a notification gated by a preference switch and a country, or return
 * false to leave the push to OneSignal. Shared preferences hold the switches and the chosen
 * country, the telephony shadow fixes the network country to "in", and the notification manager
 * shadow exposes posted notifications and their content intents. A loopback HTTP server serves a
 * small PNG as the notification picture. An install-referrer broadcast is checked through Utils
 * values and log tags.
 */
package com.weldero.photo.collage.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.ImageView;

import com.onesignal.OSNotificationPayload;
import com.onesignal.OSNotificationReceivedResult;
import com.sun.net.httpserver.HttpServer;
import com.weldero.photo.collage.ChooserActivity;
import com.weldero.photo.collage.R;
import com.weldero.photo.collage.effect.utils.Utils;
import com.weldero.photo.collage.gif.GifActivity;
import com.weldero.photo.collage.notification.ShowInformationActivity;
import com.weldero.photo.collage.quotes.MessagesActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotifyReceiverTest {
    /**
     * Bytes returned by serve() for every request; the picture test expects them to decode to a 6
     * x 4 bitmap.
     */
    private static final byte[] PNG = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAYAAAAECAMAAACa2r5xAAAAA1BMVEX/"
            + "AAAZ4gk3AAAAC0lEQVQI12NgwA0AABwAAcyasDoAAAAASUVORK5CYII=", Base64.DEFAULT);
    private Context ctx;
    private HttpServer server;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // Fixes the network country so tests that rely on it, rather than on a chosen country, get
        // a known value.
        shadowOf((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("in");
    }

    @After
    public void tearDown() {
        // Stops the server without delay and clears the proxy properties, so later tests do not
        // send HTTP to a closed port.
        if (server != null) server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Builds the payload from a push bundle as OneSignal's NotificationExtenderService does. */
    private boolean push(String... keyValues) throws Exception {
        return push(Robolectric.buildService(MyNotificationReceiver.class).create().get(), keyValues);
    }

    private boolean push(MyNotificationReceiver receiver, String... keyValues) throws Exception {
        JSONObject data = new JSONObject();
        // Arguments alternate key and value; an odd count overruns the array, and a repeated key
        // keeps its last value.
        for (int i = 0; i < keyValues.length; i += 2) data.put(keyValues[i], keyValues[i + 1]);
        // "custom" holds a notification id under "i" and the additional data under "a", serialized
        // as a JSON string, which is the bundle shape the converter reads.
        JSONObject bundle = new JSONObject().put("alert", "Msg").put("title", "Title")
                .put("custom", new JSONObject().put("i", "id-1").put("a", data).toString());
        // The converter is a non-public static method, so it is found by class name, made
        // accessible and invoked with a null target.
        Method from = Class.forName("com.onesignal.NotificationBundleProcessor")
                .getDeclaredMethod("OSNotificationPayloadFrom", JSONObject.class);
        from.setAccessible(true);
        OSNotificationReceivedResult result = new OSNotificationReceivedResult();
        result.payload = (OSNotificationPayload) from.invoke(null, bundle);
        // The receiver's own answer is returned: true means it took the push, false hands it back
        // to OneSignal.
        return receiver.onNotificationProcessing(result);
    }

    private void setPrefs(int key, String country) {
        // Each call turns one switch on and overwrites the chosen country. commit() writes
        // synchronously, so the receiver sees the values at once.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean(ctx.getString(key), true)
                .putString(ctx.getString(R.string.choose_country_key), country).commit();
    }

    private List<Notification> posted() {
        return shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private Intent target() {
        // Requires exactly one active notification and reads the intent saved in its
        // PendingIntent.
        assertEquals(1, posted().size());
        return shadowOf(posted().get(0).contentIntent).getSavedIntent();
    }

    private String serve() throws Exception {
        // Port 0 makes the system choose a free port on loopback.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, PNG.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(PNG);
            }
        });
        server.start();
        // Java's http.proxyHost and http.proxyPort properties route plain HTTP requests made
        // through the standard URL connection to the local server, so the returned picture host
        // never needs to resolve.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return "http://pictures.example/day.png";
    }

    @Test
    public void silentFeatureUpdateSavesItsFlag() throws Exception {
        // The mixed-case value is saved lower-cased as "choose_new_pip". A silent update without a
        // category returns false and posts nothing.
        assertFalse(push("scilent_feature_update", "Choose_New_PIP"));
        assertTrue(Utils.getValue(ctx, "choose_new_pip", false));
        assertTrue(posted().isEmpty());

        push("scilent_feature_update", "choose_new_unknown");
        // The unknown name added no key, so the only saved flag is the pip one.
        for (String key : ctx.getSharedPreferences(Utils.PREFS_NAME, 0).getAll().keySet()) {
            assertTrue(key, key.equals("choose_new_pip"));
        }
        // The home screen's PIP tile wears the "New" badge; the others do not.
        ChooserActivity home = Robolectric.buildActivity(ChooserActivity.class).setup().get();
        // Only the flagged tile gets a badge drawable; the beauty tile stays empty.
        assertNotNull(((ImageView) home.findViewById(R.id.ivPIP)).getDrawable());
        assertNull(((ImageView) home.findViewById(R.id.ivBeauty)).getDrawable());
    }

    @Test
    public void dayUpdatePostsForChosenCountryAndOpensInformation() throws Exception {
        // The chosen country "IN" matches the payload's "in", so the comparison ignores case.
        setPrefs(R.string.popular_day_notification_key, "IN");
        // The value of "day_update" is the page the information screen loads.
        assertTrue(push("day_update", "http://info.example/day", "activity", "pip", "country", "in"));
        Intent intent = target();
        assertEquals(ShowInformationActivity.class.getName(), intent.getComponent().getClassName());

        ShowInformationActivity screen = Robolectric.buildActivity(ShowInformationActivity.class, intent).setup().get();
        WebView webView = screen.findViewById(R.id.notify_web_view);
        assertEquals("http://info.example/day", shadowOf(webView).getLastLoadedUrl());
        screen.findViewById(R.id.notify_open_button).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChooserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("pip", next.getStringExtra("activity"));
    }

    @Test
    public void featureUpdatePostsThroughItsCategory() throws Exception {
        setPrefs(R.string.new_feature_notification_key, "in");
        assertTrue(push("feature_update", "1", "activity", "gif", "category", "funny", "country", "IN"));
        Intent intent = target();
        assertEquals(GifActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("funny", intent.getStringExtra("category"));

        ((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // cancelAll() clears the earlier post, so the empty list reflects only this push. Without
        // a category, the feature update returns false and posts nothing.
        assertFalse(push("feature_update", "1", "activity", "gif", "country", "IN"));
        assertTrue(posted().isEmpty());
    }

    @Test
    public void postedNotificationCarriesTitleMessageAndPicture() throws Exception {
        // Started before the push so the picture URL can be fetched while the notification is
        // built.
        String picture = serve();
        setPrefs(R.string.popular_person_bday_notifications_key, "in");
        assertTrue(push("pop_person_update", "http://info.example/p", "title", "Born today",
                "message", "A star", "url", picture, "country", "in"));
        Notification n = posted().get(0);
        assertEquals("Born today", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("A star", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The big picture must decode from the served PNG, so its size has to be 6 x 4.
        Bitmap bitmap = n.extras.getParcelable(Notification.EXTRA_PICTURE);
        assertEquals(6, bitmap.getWidth());
        assertEquals(4, bitmap.getHeight());
        assertTrue(ShadowLog.getLogsForTag("Track").stream().anyMatch(l -> l.msg.equals("ONE_SIGNAL_NOTIFICATION: POP_PERSON")));

        // A silent update with a category posts too, with no target of its own: the home screen.
        assertTrue(push("scilent_feature_update", "choose_new_gifs", "category", "news"));
        // target() still finds a single notification, so this post replaces the earlier one
        // instead of adding a second.
        assertEquals(ChooserActivity.class.getName(), target().getComponent().getClassName());
    }

    @Test
    public void queuedPayloadsOnOneReceiverEachOpenTheirOwnScreen() throws Exception {
        setPrefs(R.string.popular_day_notification_key, "in");
        MyNotificationReceiver receiver = Robolectric.buildService(MyNotificationReceiver.class).create().get();
        // Both payloads go to the same receiver instance, and each must open its own screen rather
        // than reuse an earlier target.
        assertTrue(push(receiver, "day_update", "http://info.example/day", "country", "in"));
        assertEquals(ShowInformationActivity.class.getName(), target().getComponent().getClassName());
        assertTrue(push(receiver, "scilent_feature_update", "choose_new_gifs", "category", "news"));
        assertEquals(ChooserActivity.class.getName(), target().getComponent().getClassName());
    }

    @Test
    public void installReferrerIsTrackedAndSaved() {
        ctx.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=friend42"));
        // Delivers the broadcast to the registered referrer receiver before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("utm_source=friend42", Utils.getValue(ctx, "referral_id"));
        assertTrue(ShadowLog.getLogsForTag("Rec3").get(0).msg.contains("utm_source=friend42"));
        List<ShadowLog.LogItem> track = ShadowLog.getLogsForTag("Track");
        assertTrue(track.stream().anyMatch(l -> l.msg.equals("INSTALLATION: utm_source=friend42")));
        assertTrue(track.stream().anyMatch(l -> l.msg.equals("ReferralReceiver: utm_source=friend42")));

        ShadowLog.clear();
        // Clears the saved referral so the second broadcast is judged on its own.
        Utils.resetReferral(ctx);
        ctx.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", ""));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", Utils.getValue(ctx, "referral_id"));
        // An empty referrer is saved as empty, but no ReferralReceiver track line is logged.
        assertFalse(ShadowLog.getLogsForTag("Track").stream().anyMatch(l -> l.msg.startsWith("ReferralReceiver")));
    }

    @Test
    public void firstNonEmptyKeyDecidesTheBranch() throws Exception {
        setPrefs(R.string.app_update_notification_key, "in");
        setPrefs(R.string.popular_person_bday_notifications_key, "in");
        // The day branch comes first: its preference is off, so nothing shows though app updates are on.
        assertTrue(push("day_update", "http://info.example/d", "app_update", "1", "country", "in"));
        assertTrue(posted().isEmpty());
        // A silent flag comes before everything else and posts nothing without a category.
        assertFalse(push("scilent_feature_update", "choose_new_msg", "app_update", "1", "country", "in"));
        assertTrue(posted().isEmpty());
        assertTrue(Utils.getValue(ctx, "choose_new_msg", false));

        // "app_update" is checked before "pop_person_update", so the target is a view intent for
        // the store page, not the information screen.
        assertTrue(push("app_update", "1", "pop_person_update", "http://info.example/p", "country", "in"));
        Intent intent = target();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.image.effect", intent.getDataString());

        // No key at all: back to OneSignal.
        assertFalse(push("title", "t"));
    }

    @Test
    public void preferenceAndCountryGateTheNotification() throws Exception {
        // Preference off.
        assertTrue(push("pop_person_update", "http://info.example/p", "country", "in"));
        // Chosen country differs, though the network country matches.
        setPrefs(R.string.popular_person_bday_notifications_key, "us");
        assertTrue(push("pop_person_update", "http://info.example/p", "country", "in"));
        // Empty country never matches.
        setPrefs(R.string.popular_person_bday_notifications_key, "in");
        assertTrue(push("pop_person_update", "http://info.example/p"));
        // A feature update with its preference off posts nothing either.
        assertTrue(push("feature_update", "1", "activity", "gif", "category", "c", "country", "in"));
        assertTrue(posted().isEmpty());

        // No chosen country: the network country decides, ignoring case.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().remove(ctx.getString(R.string.choose_country_key)).commit();
        assertTrue(push("pop_person_update", "http://info.example/p", "activity", "pip", "country", "IN"));
        Intent intent = target();
        assertEquals(ShowInformationActivity.class.getName(), intent.getComponent().getClassName());
        // The URL is passed to the information screen, but the "activity" value is not carried
        // over.
        assertEquals("http://info.example/p", intent.getStringExtra("url"));
        assertNull(intent.getStringExtra("activity"));
    }

    @Test
    public void featureUpdateTargetsFollowTheActivity() throws Exception {
        setPrefs(R.string.new_feature_notification_key, "in");
        // "Messages" opens MessagesActivity with the category, while "pip" falls back to the home
        // screen.
        assertTrue(push("feature_update", "1", "activity", "Messages", "category", "love", "country", "in"));
        Intent intent = target();
        assertEquals(MessagesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("love", intent.getStringExtra("category"));

        assertTrue(push("feature_update", "1", "activity", "pip", "category", "love", "country", "in"));
        assertEquals(ChooserActivity.class.getName(), target().getComponent().getClassName());
    }

    @Test
    public void everyKnownSilentValueSetsItsOwnFlag() throws Exception {
        String[] names = {"selfie", "pip", "beauty", "collage", "mirror", "blender", "shape", "birthday",
                "blender_bg", "overlay", "gifs", "msg"};
        // Each of the twelve known names sets only its own flag, while "video", which is not among
        // them, sets nothing.
        for (String name : names) {
            push("scilent_feature_update", "choose_new_" + name);
        }
        for (String name : names) {
            assertTrue(name, Utils.getValue(ctx, "choose_new_" + name, false));
        }
        push("scilent_feature_update", "choose_new_video");
        assertFalse(Utils.getValue(ctx, "choose_new_video", false));
    }
}
