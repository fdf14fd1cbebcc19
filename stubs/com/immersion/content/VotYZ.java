// Stand-in for the ad SDK's device and request helpers: an id kept in preferences, the app's
// version name and a form-encoded body.
package com.immersion.content;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.Map;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class VotYZ {

    public static String zlGDX(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("PERMANENT_CONFIG_PREFS", Context.MODE_PRIVATE);
        String id = preferences.getString("uuid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("uuid", id).apply();
        }
        return id;
    }

    public static String fktUt(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static RequestBody AxZmq(Map<String, String> data, int version) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }
}
