/*
 * Tests the birthday screens against two fakes: a local HTTP server for the card list and images,
 * and the application's database nodes for GIFs and quotes. Before each test the server starts on
 * a free port, and the http.proxy properties send plain-HTTP requests for any host to it. After
 * each test the image loader singleton, the properties and the server are reset. The helpers idle
 * the main looper while the server thread answers and open screens by clicking the button that
 * starts them. They read list sizes with -1 meaning that no adapter was ever set.
 */
package com.weldero.photo.collage.birthdays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.sun.net.httpserver.HttpServer;
import com.weldero.photo.collage.ChooserActivity;
import com.weldero.photo.collage.R;
import com.weldero.photo.collage.birthdays.activities.BirthdayCardsActivity;
import com.weldero.photo.collage.birthdays.activities.BirthdayGifListActivity;
import com.weldero.photo.collage.birthdays.activities.BirthdayMainActivity;
import com.weldero.photo.collage.birthdays.activities.BirthdayQuotesActivity;
import com.weldero.photo.collage.grid.CollegeApplication;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class BirthdayScreensTest {
    private static final String HOST = "http://cards.birthday.example";
    /**
     * Bytes returned for every path other than the list, decoded once from the Base64 text.
     */
    private static final byte[] PNG = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0);
    private HttpServer server;
    /**
     * Counts list responses, so the offline case can prove that no request was sent.
     */
    private final AtomicInteger listRequests = new AtomicInteger();
    /**
     * Volatile because the server thread reads these fields while the test thread changes them
     * between screens.
     */
    private volatile int listStatus = 200;
    private volatile String listBody = "[]";

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean list = exchange.getRequestURI().getPath().equals("/birthday.json");
            // The list path answers with listBody and listStatus; every other path is served the
            // image, always with status 200.
            byte[] body = list ? listBody.getBytes("UTF-8") : PNG;
            // The exact body length is sent as Content-Length, so even a "not json" body arrives
            // as a complete response.
            exchange.sendResponseHeaders(list ? listStatus : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            if (list) {
                listRequests.incrementAndGet();
            }
        });
        server.start();
        // The JDK's HTTP client honours these properties, so requests to the fake host reach the
        // local server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        if (ImageLoader.getInstance().isInited()) {
            // The image loader is a process-wide singleton; destroying it lets the next test
            // initialise it again.
            ImageLoader.getInstance().destroy();
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private static void idleUntil(Callable<Boolean> done) throws Exception {
        // Up to 200 rounds. Each round advances the looper clock by 50 ms and sleeps 25 ms of real
        // time for the server thread, giving about 10 s of looper time and 5 s of sleep before the
        // AssertionError.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    private static <T extends Activity> T open(Activity from, int button, Class<T> screen) {
        from.findViewById(button).performClick();
        // The started intent must name the expected screen, which is then built from that same
        // intent so its extras arrive.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static <T extends Activity> T open(int button, Class<T> screen) {
        return open(Robolectric.buildActivity(BirthdayMainActivity.class).setup().get(), button, screen);
    }

    private static CollegeApplication app() {
        return (CollegeApplication) RuntimeEnvironment.getApplication();
    }

    private static void assertDialogHidden() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || !dialog.isShowing());
    }

    private static void tap(RecyclerView rv, int position) throws Exception {
        // Rows are bound only after the adapter is set and the list is laid out, so the tap waits
        // until a holder exists for that position.
        idleUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static int count(Activity activity, int id) {
        RecyclerView.Adapter adapter = ((RecyclerView) activity.findViewById(id)).getAdapter();
        // Returns -1 when no adapter was ever set, which tells a list that was never filled apart
        // from one filled with zero rows.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    @Test
    public void cardsAreFetchedShownAndShared() throws Exception {
        // Every "small" of a URL becomes "full", also one in the file name.
        listBody = "[{\"images\":[\"" + HOST + "/small/a1_small.png\",\"" + HOST + "/small/a2.png\"]},"
                + "{\"images\":[\"" + HOST + "/small/b1.png\"]}]";
        ChooserActivity home = Robolectric.buildActivity(ChooserActivity.class).setup().get();
        BirthdayMainActivity birthday = open(home, R.id.tvBirthday, BirthdayMainActivity.class);
        BirthdayCardsActivity cards = open(birthday, R.id.btnBirthdayCards, BirthdayCardsActivity.class);
        // The two groups in the JSON give two rows, and the raw body is also saved as
        // birthday.json in the files directory.
        idleUntil(() -> count(cards, R.id.rvCards) == 2);
        assertEquals(listBody, FileUtils.readFileToString(new File(cards.getFilesDir(), "birthday.json"), "UTF-8"));
        assertDialogHidden();
        View main = cards.findViewById(R.id.ivMainCard);
        // The main card shows the first image of the first group, with "small" turned into "full"
        // in both the path and the file name.
        assertEquals(HOST + "/full/a1_full.png", main.getTag());

        tap((RecyclerView) cards.findViewById(R.id.rvCards), 1);
        // Tapping the second group fills the sub-list with that group's single image; tapping that
        // image moves it to the main card.
        assertEquals(1, count(cards, R.id.rvSubCards));
        tap((RecyclerView) cards.findViewById(R.id.rvSubCards), 0);
        assertEquals(HOST + "/full/b1.png", main.getTag());

        // The share is tapped only after the full image is in the image loader's disk cache; the
        // chooser must wrap an ACTION_SEND carrying a stream.
        idleUntil(() -> DiskCacheUtils.findInCache(HOST + "/full/b1.png", ImageLoader.getInstance().getDiskCache()) != null);
        cards.findViewById(R.id.ivShare).performClick();
        Intent chooser = shadowOf(cards).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void cardsOfflineEmptyAndFailedLeaveTheScreenOpenAndEmpty() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the screen sends no request, shows no dialog, sets no adapter and
        // writes no file. The real network info is restored afterwards for the cases below.
        shadowOf(cm).setActiveNetworkInfo(null);
        BirthdayCardsActivity offline = Robolectric.buildActivity(BirthdayCardsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, listRequests.get());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(-1, count(offline, R.id.rvCards));
        assertFalse(new File(offline.getFilesDir(), "birthday.json").exists());
        shadowOf(cm).setActiveNetworkInfo(online);

        // A server error, a body that is not JSON, and JSON with no "images" key must each end the
        // fetch without filling the list or closing the screen.
        String[][] failures = {{"500", "[]"}, {"200", "not json"}, {"200", "[{\"cards\":[]}]"}};
        for (String[] failure : failures) {
            listStatus = Integer.parseInt(failure[0]);
            listBody = failure[1];
            BirthdayCardsActivity cards = Robolectric.buildActivity(BirthdayCardsActivity.class).setup().get();
            // The dialog goes once the fetch has ended.
            idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(failure[1], -1, count(cards, R.id.rvCards));
            assertFalse(cards.isFinishing());
        }

        // An empty list and a first group without cards show no main card.
        for (String body : new String[]{"[]", "[{\"images\":[]}]"}) {
            listStatus = 200;
            listBody = body;
            BirthdayCardsActivity cards = Robolectric.buildActivity(BirthdayCardsActivity.class).setup().get();
            // "[]" gives zero rows; the one-group body gives one row whose group holds no cards.
            int size = body.length() == 2 ? 0 : 1;
            idleUntil(() -> count(cards, R.id.rvCards) == size);
            assertNull(cards.findViewById(R.id.ivMainCard).getTag());
        }
    }

    @Test
    public void gifListFillsFromTheDatabase() throws Exception {
        // The list written to the BirthdayGif node becomes two rows once the database callback
        // runs.
        app().mDatabase.child("BirthdayGif").setValue(Arrays.asList(HOST + "/a.gif", HOST + "/b.gif"));
        BirthdayGifListActivity gifs = open(R.id.btnBirthdayGifs, BirthdayGifListActivity.class);
        idleUntil(() -> count(gifs, R.id.rvBirthdyGif) == 2);
        assertDialogHidden();
    }

    @Test
    public void gifMissingOrMalformedNodeHidesDialogAndTracks() throws Exception {
        // A null value removes the node, and a map of maps cannot convert to a list. Both cases
        // must hide the dialog and log a failure under the "Track" tag.
        for (Object node : new Object[]{null, Collections.singletonMap("x", Collections.singletonMap("y", 1))}) {
            app().mDatabase.child("BirthdayGif").setValue(node);
            ShadowLog.clear();
            BirthdayGifListActivity gifs = Robolectric.buildActivity(BirthdayGifListActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(-1, count(gifs, R.id.rvBirthdyGif));
            assertDialogHidden();
            // Only the last "Track" entry is checked: the one this screen wrote after the log was
            // cleared.
            assertEquals("BirthdayActivity: GIF_REQUEST_FAILED",
                    ShadowLog.getLogsForTag("Track").get(ShadowLog.getLogsForTag("Track").size() - 1).msg);
        }
    }

    @Test
    public void quotesFillTheListAndTitleShowsWhenCollapsed() throws Exception {
        app().mDatabase.child("BirthdayQuote").setValue(Arrays.asList("Happy birthday!", "Many happy returns"));
        BirthdayQuotesActivity quotes = open(R.id.btnBirthdayQuotes, BirthdayQuotesActivity.class);
        idleUntil(() -> count(quotes, R.id.rvBirthdayTextQuote) == 2);
        assertDialogHidden();

        CollapsingToolbarLayout toolbar = quotes.findViewById(R.id.collapsing_toolbar);
        AppBarLayout appbar = quotes.findViewById(R.id.appbar);
        // While the bar is expanded the title is a single space; collapsing it shows the app name,
        // and expanding it brings the space back.
        assertEquals(" ", toolbar.getTitle().toString());
        appbar.setExpanded(false, false);
        idleUntil(() -> toolbar.getTitle().toString().equals(quotes.getString(R.string.app_name)));
        appbar.setExpanded(true, false);
        idleUntil(() -> toolbar.getTitle().toString().equals(" "));
    }

    @Test
    public void quotesMissingOrMalformedNodeHideDialog() {
        for (Object node : new Object[]{null, Collections.singletonMap("x", Collections.singletonMap("y", 1))}) {
            app().mDatabase.child("BirthdayQuote").setValue(node);
            ShadowLog.clear();
            BirthdayQuotesActivity quotes = Robolectric.buildActivity(BirthdayQuotesActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(-1, count(quotes, R.id.rvBirthdayTextQuote));
            assertDialogHidden();
            // Only data that does not convert is tracked as a failure.
            assertEquals(node == null, ShadowLog.getLogsForTag("Track").stream()
                    .noneMatch(l -> l.msg.equals("BirthdayActivity: REQUEST_FAILED")));
        }
    }
}
