/*
 * Collects device and app details into a map, posts it asynchronously with OkHttp, and stores two
 * GDPR-related values in a private SharedPreferences file. getInstance creates one shared instance
 * on first use. sendUserInfo returns as soon as the call is enqueued and passes an fn built from
 * the optional callback to OkHttp.
 */
package net.welrora.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.androidtools.Location;
import com.immersion.content.VotYZ;
import com.immersion.content.aplCd;
import com.immersion.content.fn;
import com.immersion.content.fo;
import com.immersion.content.o;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class UserManager {

    private static UserManager instance;

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public void sendUserInfo(@NonNull Context context, @Nullable String message, @Nullable fo callback) {
        // A null message is replaced, so the message key is always present in the map.
        String messageToSend = message != null ? message : "No message.";

        OkHttpClient client = aplCd.AxZmq();

        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("uuid", VotYZ.zlGDX(context));

        // Each encoding step has its own try block. A failure is passed to o.AxZmq and drops only
        // that key, and the rest of the map is still sent.
        try {
            String manufacturer = URLEncoder.encode(Build.MANUFACTURER, "UTF-8");
            dataMap.put("make", manufacturer);
        } catch (UnsupportedEncodingException e) {
            o.AxZmq(o.ZooIz, e.getMessage(), e);
        }

        try {
            String model = URLEncoder.encode(Build.MODEL, "UTF-8");
            dataMap.put("model", model);
        } catch (UnsupportedEncodingException e) {
            o.AxZmq(o.ZooIz, e.getMessage(), e);
        }

        // Country is added only when non-null, so the map may lack that key.
        String country = Location.AxZmq(context).zlGDX(context).zlGDX;
        if (country != null) {
            dataMap.put("country", country);
        }

        dataMap.put("bundleid", context.getApplicationContext().getPackageName());
        dataMap.put("appversion", VotYZ.fktUt(context));
        dataMap.put("libversion", "0.9.91");
        try {
            // The concatenation means a null release would be encoded as the text null rather than
            // leaving the value null.
            dataMap.put("osversion", URLEncoder.encode(Build.VERSION.RELEASE + "", "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            o.AxZmq(o.ZooIz, e.getMessage(), e);
        }
        dataMap.put("message", messageToSend);

        // The map is turned into the request body here, so every key must be added before this
        // line.
        RequestBody requestBody = VotYZ.AxZmq(dataMap, 1);

        Request request = new Request.Builder()
                .url("https://api.ads-backend.example/user")
                .post(requestBody)
                .build();

        // enqueue runs the request on OkHttp's own threads, so this method does not wait for the
        // response.
        client.newCall(request).enqueue(new fn(callback));
    }

    public void setGdprConsentRequired(boolean isRequired, @NonNull Context context) {
        // Both setters share this file.
        SharedPreferences sharedPreferences = context.getSharedPreferences("PERMANENT_CONFIG_PREFS", Context.MODE_PRIVATE);
        // apply writes to disk in the background, while later reads in the same process see the
        // new value at once.
        sharedPreferences.edit().putBoolean("gcr", isRequired).apply();
    }

    public void setGdprConsentString(@Nullable String consentString, @NonNull Context context) {
        // A null consent string is stored as an empty string rather than being skipped.
        String consent = consentString != null ? consentString : "";
        SharedPreferences sharedPreferences = context.getSharedPreferences("PERMANENT_CONFIG_PREFS", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("gcs", consent).apply();
    }
}
