/*
 * Robolectric tests for the ad code. They cover the VAST screen's control layout, the user-info
 * post to the ad backend, storage of the GDPR consent, how the home screen drives AdsManager, and
 * the interstitial helpers in Utils. The backend is played by a local MockWebServer that acts as a
 * TLS-tunnelling proxy. Singletons are swapped through ReflectionHelpers, and tearDown puts them
 * back to null after every test.
 */
package com.weldero.photo.collage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.immersion.content.aplCd;
import com.immersion.content.fo;
import com.weldero.photo.collage.effect.utils.Utils;
import com.weldero.photo.collage.mirrorphoto.corephoto.HomeBaseActivity;

import net.welrora.ads.AdsManager;
import net.welrora.ads.InitSdksListener;
import net.welrora.ads.LoadAdsListener;
import net.welrora.ads.PlayAdListener;
import net.welrora.api.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.torroza.sourcekit.activity.VastActivity;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric supplies the Android framework, so activities, preferences and system services run
 * on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** The VAST screen with the factories of its two optional controls giving none. */
    public static class VastWithoutOptionalControls extends VastActivity {
        /**
         * The VAST screen builds two of its controls through these overloads. Returning null from
         * both leaves them out, and the layout test expects two children instead of four.
         */
        @Override
        protected View AxZmq(int size, float textSize) {
            return null;
        }

        @Override
        protected View AxZmq(int size, Integer margin, Integer rightPadding) {
            return null;
        }
    }

    /** Records what the app asks of the ad SDK. */
    static class RecordingAdsManager extends AdsManager {
        /**
         * Names of the calls in the order received; the tests compare whole lists.
         */
        final List<String> calls = new ArrayList<>();
        boolean ready;

        /**
         * initSdks reports result 0 straight away, on the same thread, so code waiting for init
         * goes on at once.
         */
        @Override public void initSdks(android.app.Activity a, InitSdksListener l) { calls.add("init"); l.onInitResult(0); }
        @Override public void loadAds(android.app.Activity a, LoadAdsListener l) { calls.add("load"); }
        @Override public void playAd(PlayAdListener l) { calls.add("play"); }
        /**
         * Toggled by the test to decide whether the app treats an ad as playable.
         */
        @Override public boolean isAdReady() { return ready; }
        @Override public void onStart(android.app.Activity a) { calls.add("start"); }
        @Override public void onResume(android.app.Activity a) { calls.add("resume"); }
        @Override public void onPause(android.app.Activity a) { calls.add("pause"); }
        @Override public void onStop(android.app.Activity a) { calls.add("stop"); }
        @Override public void onDestroy(android.app.Activity a) { calls.add("destroy"); }
    }

    static class RecordingInterstitial extends InterstitialAd {
        final boolean loaded;
        int loads;
        int shows;

        RecordingInterstitial(boolean loaded) {
            super(RuntimeEnvironment.getApplication());
            this.loaded = loaded;
        }

        @Override public void loadAd(AdRequest request) { loads++; }
        @Override public boolean isLoaded() { return loaded; }
        @Override public void show() { shows++; }
    }

    private MockWebServer server;

    @After
    public void tearDown() throws IOException {
        // The AdsManager instance and aplCd's client are static, so a replacement left behind
        // would leak into the next test.
        ReflectionHelpers.setStaticField(AdsManager.class, "instance", null);
        ReflectionHelpers.setStaticField(aplCd.class, "client", null);
        if (server != null) {
            server.shutdown();
        }
    }

    /**
     * The content frame's first child is the screen's root layout. Its direct children are the
     * controls under test.
     */
    private static List<View> controls(VastActivity vast) {
        ViewGroup frame = vast.findViewById(android.R.id.content);
        ViewGroup layout = (ViewGroup) frame.getChildAt(0);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            views.add(layout.getChildAt(i));
        }
        return views;
    }

    @Test
    public void vastScreenLaysOutItsControlsAtTwelvePercentOfTheSmallerSide() {
        VastActivity vast = Robolectric.buildActivity(VastActivity.class).setup().get();
        DisplayMetrics metrics = vast.getResources().getDisplayMetrics();
        // The cast truncates: on a 480x800 screen, 480 * 0.12 = 57.6, so the expected size is 57.
        int size = (int) (Math.min(metrics.widthPixels, metrics.heightPixels) * 0.12);

        List<View> views = controls(vast);
        assertEquals(4, views.size());
        for (View view : views) {
            assertEquals(size, view.getLayoutParams().width);
            assertEquals(size, view.getLayoutParams().height);
        }

        List<View> required = controls(Robolectric.buildActivity(VastWithoutOptionalControls.class).setup().get());
        assertEquals(2, required.size());
    }

    /**
     * Serves the backend's host over TLS on this machine: the ad SDK's client tunnels to it as its
     * proxy and trusts its own certificate for that host.
     */
    private void serveBackend() throws IOException {
        // The certificate names the backend host, so the TLS handshake inside the tunnel checks
        // against that name rather than localhost.
        HeldCertificate host = new HeldCertificate.Builder().addSubjectAlternativeName("api.ads-backend.example").build();
        HandshakeCertificates serverSide = new HandshakeCertificates.Builder().heldCertificate(host).build();
        HandshakeCertificates clientSide = new HandshakeCertificates.Builder().addTrustedCertificate(host.certificate()).build();
        server = new MockWebServer();
        // The second argument makes the server first accept a plain CONNECT and then switch the
        // same socket to TLS.
        server.useHttps(serverSide.sslSocketFactory(), true);
        server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) {
                // A CONNECT gets the upgrade response; every request after the handshake gets a
                // 200 with body "ok".
                return request.getMethod().equals("CONNECT") ? peek() : new MockResponse().setBody("ok");
            }

            @Override public MockResponse peek() {
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        });
        server.start();
        // aplCd's static client is replaced by one that sends everything through the mock server
        // as proxy and trusts only the test certificate.
        ReflectionHelpers.setStaticField(aplCd.class, "client", new OkHttpClient.Builder().proxy(server.toProxyAddress())
                .protocols(Arrays.asList(Protocol.HTTP_1_1))
                .sslSocketFactory(clientSide.sslSocketFactory(), clientSide.trustManager()).build());
    }

    /** The URL and form fields of the next post, after the tunnel's CONNECT when one comes first. */
    private Map<String, String> nextPost() throws Exception {
        // A timeout returns null, and the test then fails on the method call.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        if (request.getMethod().equals("CONNECT")) {
            assertEquals("CONNECT api.ads-backend.example:443 HTTP/1.1", request.getRequestLine());
            request = server.takeRequest(10, TimeUnit.SECONDS);
        }
        Map<String, String> fields = new HashMap<>();
        fields.put("path", request.getRequestUrl().scheme() + "://" + request.getHeader("Host") + request.getPath());
        for (String pair : request.getBody().readUtf8().split("&")) {
            // The limit of 2 keeps any '=' inside a value. Both halves are then form-decoded once.
            String[] parts = pair.split("=", 2);
            fields.put(URLDecoder.decode(parts[0], "UTF-8"), URLDecoder.decode(parts[1], "UTF-8"));
        }
        return fields;
    }

    @Test
    public void sendUserInfoPostsTheDeviceFieldsAndTheCallbackHearsTheAnswer() throws Exception {
        serveBackend();
        Context context = RuntimeEnvironment.getApplication();
        // A space and a slash in these values make the extra encoding step visible in the posted
        // fields.
        ShadowBuild.setManufacturer("Acme Phones");
        ShadowBuild.setModel("X 1/2");
        shadowOf(context.getSystemService(TelephonyManager.class)).setNetworkCountryIso("in");
        BlockingQueue<String> answers = new LinkedBlockingQueue<>();

        UserManager.getInstance().sendUserInfo(context, "hello there", new fo() {
            @Override public void onAnswer(int code, String body) { answers.add(code + " " + body); }
            @Override public void onFailure(IOException e) { answers.add("failed " + e); }
        });

        Map<String, String> post = nextPost();
        assertEquals("https://api.ads-backend.example/user", post.get("path"));
        // 36 characters is the length of a UUID written with its four hyphens.
        assertEquals(36, post.get("uuid").length());
        // make, model and osversion are URL-encoded by UserManager before the form encodes them.
        assertEquals("Acme+Phones", post.get("make"));
        // "X 1/2" encoded once becomes "X+1%2F2", and the form encoding on top is undone by
        // nextPost, leaving that string.
        assertEquals("X+1%2F2", post.get("model"));
        assertEquals("in", post.get("country"));
        assertEquals(context.getPackageName(), post.get("bundleid"));
        assertEquals("0.9.91", post.get("libversion"));
        assertEquals("15", post.get("osversion"));
        assertEquals("hello there", post.get("message"));
        assertTrue(post.containsKey("appversion"));
        // The callback runs off the test thread, so the answer is awaited through the queue. "200
        // ok" is the dispatcher's status and body.
        assertEquals("200 ok", answers.poll(10, TimeUnit.SECONDS));

        // Null message and unknown country; the id stays the same between posts.
        shadowOf(context.getSystemService(TelephonyManager.class)).setNetworkCountryIso(null);
        // A null callback is accepted; this post is checked only on the server side.
        UserManager.getInstance().sendUserInfo(context, null, null);
        Map<String, String> second = nextPost();
        assertEquals("No message.", second.get("message"));
        // With no country ISO the field is left out rather than sent empty.
        assertFalse(second.containsKey("country"));
        assertEquals(post.get("uuid"), second.get("uuid"));
    }

    @Test
    public void gdprConsentIsStoredInThePermanentPrefs() {
        Context context = RuntimeEnvironment.getApplication();
        // Mode 0 is Context.MODE_PRIVATE. The flag is kept under "gcr" and the string under "gcs".
        SharedPreferences prefs = context.getSharedPreferences("PERMANENT_CONFIG_PREFS", 0);
        UserManager.getInstance().setGdprConsentRequired(true, context);
        UserManager.getInstance().setGdprConsentString("1YNN", context);
        assertTrue(prefs.getBoolean("gcr", false));
        assertEquals("1YNN", prefs.getString("gcs", null));

        UserManager.getInstance().setGdprConsentRequired(false, context);
        UserManager.getInstance().setGdprConsentString(null, context);
        assertFalse(prefs.getBoolean("gcr", true));
        // A null consent string is stored as "", not removed, so the null default is never
        // returned.
        assertEquals("", prefs.getString("gcs", null));
    }

    @Test
    public void homeScreenInitialisesLoadsAndPassesOnLifecycleAndPlaysOnlyAReadyAd() {
        RecordingAdsManager ads = new RecordingAdsManager();
        // ChooserActivity gets the recorder wherever it asks AdsManager for its instance.
        ReflectionHelpers.setStaticField(AdsManager.class, "instance", ads);
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

        ActivityController<ChooserActivity> home = Robolectric.buildActivity(ChooserActivity.class, launch).setup();
        // Runs any work the screen posted to the main looper during setup, so the recorded list is
        // complete.
        ShadowLooper.idleMainLooper();
        // The SDK is initialised and an ad loaded before the lifecycle calls start and resume are
        // passed on.
        assertEquals(Arrays.asList("init", "load", "start", "resume"), ads.calls);

        ads.calls.clear();
        // Message 0 is sent once while no ad is ready and once when one is. Together they record a
        // single load and a single play, so the not-ready message plays nothing.
        HomeBaseActivity.mHandler.sendEmptyMessage(0);
        ShadowLooper.idleMainLooper();
        ads.ready = true;
        HomeBaseActivity.mHandler.sendEmptyMessage(0);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("load", "play"), ads.calls);

        ads.calls.clear();
        // Each later lifecycle step is forwarded once, in the same order.
        home.pause().stop().destroy();
        assertEquals(Arrays.asList("pause", "stop", "destroy"), ads.calls);
    }

    @Test
    public void interstitialIsLoadedByInitAdsAndShownOnlyWhenLoaded() {
        Context context = RuntimeEnvironment.getApplication();
        RecordingInterstitial waiting = new RecordingInterstitial(false);
        // The first call loads the interstitial once. The null call must neither throw nor load
        // anything.
        Utils.initAds(context, waiting);
        Utils.initAds(context, null);
        assertEquals(1, waiting.loads);

        RecordingInterstitial loaded = new RecordingInterstitial(true);
        // Only the interstitial whose isLoaded is true gets shown; the unloaded one and null are
        // skipped without error.
        Utils.displayFullScreenAds(waiting);
        Utils.displayFullScreenAds(loaded);
        Utils.displayFullScreenAds(null);
        assertEquals(0, waiting.shows);
        assertEquals(1, loaded.shows);
    }
}
