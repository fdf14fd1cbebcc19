/*
 * Static helpers for the birthday screens: they turn date text in any of several layouts into a
 * Date, pick the English ordinal suffix for a day number, and map the saved theme preference to a
 * color resource id. The methods share no state and can be called in any order.
 */
package com.weldero.photo.collage.birthdays;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.weldero.photo.collage.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    /**
     * Patterns are tried in array order and the first one that parses wins; null, empty or
     * unmatched text returns the current time, so a caller cannot tell a failed parse from today.
     */
    public static Date stringToDate(String aDate) {
        Date date = new Date();

        if (aDate == null || aDate.isEmpty()) {
            return date;
        }

        // Order matters: parse reads from the start of the text and need not consume all of it.
        // Parsing is strict, so a field out of range (month 17) passes the text on to the next
        // pattern. Month names are English whatever the device's language.
        SimpleDateFormat[] formats = new SimpleDateFormat[]{
                new SimpleDateFormat("yyyy-MM-dd"),
                new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH),
                new SimpleDateFormat("yyyy-MMM-dd", Locale.ENGLISH),
                new SimpleDateFormat("MM-dd-yyyy"),
                new SimpleDateFormat("--MM-dd"),
                new SimpleDateFormat("--MM-yy"),
                new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH),
                new SimpleDateFormat("yyyyMMdd"),
                new SimpleDateFormat("MM/dd/yyyy"),
                new SimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH),
                new SimpleDateFormat("dd MM. yyyy"),
       };
        for (int i = 0; i < formats.length; i++) {
            try {
                formats[i].setLenient(false);
                return formats[i].parse(aDate);
            } catch (Exception e) {
                // The test is true only at the last index, so the analytics event fires once, with
                // the raw text, and only after every pattern has failed.
                if (i > formats.length-2) {
                    com.weldero.photo.collage.effect.utils.Utils.trackEvent("BirthdayActivity",aDate);
                }
            }
        }
        return date;
    }

    public static String getDateSuffix(int date) {
        String suffix = "";
        // 11, 12 and 13 take "th" even though they end in 1, 2 and 3; for example 12 gives "th",
        // while 22 gives "nd" through 22 % 10 = 2.
        if (date == 11 || date == 12 || date == 13) {
            suffix = "th";
        } else {
            switch (date % 10) {
                case 1:
                    suffix = "st";
                    break;
                case 2:
                    suffix = "nd";
                    break;
                case 3:
                    suffix = "rd";
                    break;
                default:
                    suffix = "th";
            }
        }
        return suffix;
    }

    /**
     * Returns a color resource id, not a color value: theme "0" or no saved theme gives lime, "1"
     * gives blue accent 400, "2" gives blue accent 700, and any other value keeps the blue accent
     * 400 default.
     */
    public  static int getHighlightColor(Context context) {
        int id = R.color.blue_accent_400;
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedPref.getString(context.getResources().getString(R.string.pref_theme_key), "0").equals("0")) {
            id = R.color.material_lime_500;
        } else if (sharedPref.getString(context.getResources().getString(R.string.pref_theme_key), "0").equals("1")) {
            id = R.color.blue_accent_400;
        } else if (sharedPref.getString(context.getResources().getString(R.string.pref_theme_key), "0").equals("2")) {
            id = R.color.blue_accent_700;
        }
        return id;
    }
}
