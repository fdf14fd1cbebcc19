/*
 * Checks that the manifest's launcher intent resolves to ChooserActivity. Once that screen is
 * started and idled, each of the thirteen home tiles must be visible and carry a non-empty label.
 */
package com.weldero.photo.collage;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherIntentStartsTheHomeScreenWithItsTiles() {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage reads the MAIN/LAUNCHER entry from the manifest Robolectric
        // loaded, so this also checks that manifest entry.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(ChooserActivity.class.getName(), launch.getComponent().getClassName());

        ChooserActivity home = Robolectric.buildActivity(ChooserActivity.class, launch).setup().get();
        // Idling lets posted setup work finish before visibility is checked.
        ShadowLooper.idleMainLooper();

        int[] tiles = {R.id.tvPIP, R.id.tvBeauty, R.id.tvCollage, R.id.tvMirror, R.id.tvBlender,
                R.id.tvShape, R.id.tvSelfieCamera, R.id.tvBirthday, R.id.tvBlenderWithBG,
                R.id.tvOverlay, R.id.tvGif, R.id.tvMessages, R.id.tvVideos};
        for (int id : tiles) {
            TextView tile = home.findViewById(id);
            assertTrue(tile.isShown());
            assertTrue(tile.getText().length() > 0);
        }
    }
}
