/*
 * Fetches the JSON card list once per constructor call, without blocking the caller. OkHttp's
 * enqueue runs the request on its own thread. Both of its callbacks end in deliver, which posts to
 * the main looper, always hides the progress dialog and passes the groups on only when parsing
 * produced a list. The raw body is saved to the files folder before parsing, and parse turns each
 * group object into one BirthdayImages.
 */
package com.weldero.photo.collage.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.weldero.photo.collage.birthdays.model.images.BirthdayImages;
import com.weldero.photo.collage.grid.CollegeApplication;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a card list over HTTP while a progress dialog shows the message, keeps the body as
 * fileName in the app's files dir and hands the parsed groups to the callback on the main thread.
 * The body is a JSON array of groups: [{"images": ["http://.../small/1.jpg", ...]}, ...].
 * A failed fetch (no connection, an HTTP error, a body that does not parse) calls back nothing.
 */
public class FetchOnlineData {
    private static final String TAG = "FetchOnlineData";

    public FetchOnlineData(final Activity activity, String message, String url, final String fileName,
                           final AvailableBirthdayList callback) {
        // The application object must be a CollegeApplication, because it owns the shared progress
        // dialog.
        final CollegeApplication app = (CollegeApplication) activity.getApplicationContext();
        // OkHttp calls back on a background thread, so the dialog and the callback are reached
        // through this main-thread handler.
        final Handler handler = new Handler(Looper.getMainLooper());
        app.showProgressDialog(activity, message);
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "fetch failed", e);
                // Passing null still hides the dialog; only the data callback is skipped.
                deliver(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ArrayList<BirthdayImages> images = null;
                try {
                    // A non-2xx reply is turned into an exception, so it takes the same path as a
                    // bad body: logged, nothing saved, null delivered.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    String body = response.body().string();
                    // The file is written before parsing, so a body that then fails to parse is
                    // still saved. Each successful fetch overwrites the previous file of that
                    // name.
                    FileUtils.writeStringToFile(new File(activity.getFilesDir(), fileName), body, "UTF-8");
                    images = parse(body);
                } catch (Exception e) {
                    Log.e(TAG, "fetch failed", e);
                } finally {
                    // The response is closed on every path, including when body() or the write
                    // throws.
                    response.close();
                }
                deliver(images);
            }

            private void deliver(final ArrayList<BirthdayImages> images) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        app.hideProgressDialog();
                        if (images != null) {
                            callback.onDataAvailable(images);
                        }
                    }
                });
            }
        });
    }

    /**
     * Each array element must be an object with an "images" array, or a JSONException aborts the
     * whole list. [{"images":["a","b"]},{"images":[]}] gives two groups, of two URLs and of none,
     * in array order.
     */
    private static ArrayList<BirthdayImages> parse(String body) throws JSONException {
        JSONArray groups = new JSONArray(body);
        ArrayList<BirthdayImages> images = new ArrayList<>();
        for (int i = 0; i < groups.length(); i++) {
            JSONArray urls = groups.getJSONObject(i).getJSONArray("images");
            List<String> group = new ArrayList<>();
            for (int j = 0; j < urls.length(); j++) {
                group.add(urls.getString(j));
            }
            images.add(new BirthdayImages(group));
        }
        return images;
    }
}
