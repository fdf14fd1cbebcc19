/*
 * Tests the birthday helpers under Robolectric: date strings parsed against a list of patterns
 * with a fallback to the current time, English ordinal suffixes for days of the month, and a
 * highlight colour chosen from the theme saved in default shared preferences. The parsing test
 * also reads the Robolectric log to check that only unparseable text is reported under the "Track"
 * tag.
 */
package com.weldero.photo.collage.birthdays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.weldero.photo.collage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class BirthdayUtilsTest {

    /**
     * Builds the expected Date with the same pattern in the English locale, so the expectation
     * does not depend on the French default locale that the test sets.
     */
    private static Date parse(String pattern, String text) throws Exception {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(text);
    }

    @Test
    public void stringToDateTriesFormatsInOrderAndFallsBackToNow() throws Exception {
        // English month names parse on a French device.
        Locale.setDefault(Locale.FRENCH);
        // Each pair is a pattern and a text written in it; the helper must return the same instant
        // that the pattern alone gives.
        String[][] cases = {{"yyyy-MM-dd", "2020-05-17"}, {"dd-MMM-yyyy", "17-May-2020"},
                {"--MM-dd", "--05-17"}, {"dd MMM yyyy", "17 May 2020"}, {"yyyyMMdd", "20200517"},
                {"MM/dd/yyyy", "05/17/2020"}, {"dd/MMM/yyyy", "17/May/2020"},
                // an earlier pattern passes on text whose fields are out of its range
                {"MM-dd-yyyy", "05-17-2020"}, {"yyyy-MMM-dd", "2020-May-17"}, {"dd MM. yyyy", "17 05. 2020"}};
        for (String[] c : cases) {
            // The text is the failure message, so a failing case names its input.
            assertEquals(c[1], parse(c[0], c[1]), Utils.stringToDate(c[1]));
        }

        // Clears the log so that only entries written by the fallback loop below are counted.
        ShadowLog.clear();
        for (String text : new String[]{null, "", "no date"}) {
            // The current time is read before and after the call, so a fallback result must fall
            // between the two readings, for null, "" and "no date" alike.
            long before = System.currentTimeMillis();
            long got = Utils.stringToDate(text).getTime();
            assertTrue(text, got >= before && got <= System.currentTimeMillis());
        }
        // Only the text that every pattern refused is tracked, once.
        assertEquals(1, ShadowLog.getLogsForTag("Track").size());
        assertEquals("BirthdayActivity: no date", ShadowLog.getLogsForTag("Track").get(0).msg);
    }

    @Test
    public void dateSuffixes() {
        // Covers the teen exception: 11, 12 and 13 take "th" although they end in 1, 2 and 3,
        // while 21, 22, 23 and 31 take "st", "nd", "rd" and "st".
        int[] days = {1, 2, 3, 4, 10, 11, 12, 13, 21, 22, 23, 24, 31};
        String[] suffixes = {"st", "nd", "rd", "th", "th", "th", "th", "th", "st", "nd", "rd", "th", "st"};
        for (int i = 0; i < days.length; i++) {
            assertEquals("day " + days[i], suffixes[i], Utils.getDateSuffix(days[i]));
        }
    }

    @Test
    public void highlightColorFollowsSavedTheme() {
        Context context = RuntimeEnvironment.getApplication();
        // With no theme saved yet, lime is expected.
        assertEquals(R.color.material_lime_500, Utils.getHighlightColor(context));
        // Theme "7" is expected to give the same colour as theme "1".
        String[][] themes = {{"0", "" + R.color.material_lime_500}, {"1", "" + R.color.blue_accent_400},
                {"2", "" + R.color.blue_accent_700}, {"7", "" + R.color.blue_accent_400}};
        for (String[] theme : themes) {
            // commit() writes synchronously, so the next read already sees the new theme.
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(context.getString(R.string.pref_theme_key), theme[0]).commit();
            assertEquals(theme[0], Integer.parseInt(theme[1]), Utils.getHighlightColor(context));
        }
    }
}
