/*
 * Checks the rules behind the home screen under Robolectric, using HomeTest's static helpers and
 * its shared rc, which next() sets to the request code of the intent it returns. The first test
 * fills the features-rating form and reads the stored entry back from the application's database.
 * The second feeds cancelled, unreadable and valid results into one ChooserActivity. Because
 * next() drains started intents, each assertNull(next(a)) proves that nothing more was started
 * since the previous call.
 */
package com.weldero.photo.collage;

import static com.weldero.photo.collage.HomeTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.*;

import com.google.firebase.database.*;
import com.weldero.photo.collage.grid.CollegeApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The rules under the home screen: the features rating, cancelled and mistyped input. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    @Test
    public void featuresRatingStoresARatingAndCommentOnlyWhenRated() {
        Activity r = Robolectric.buildActivity(FeaturesRatingDialogActivity.class).setup().get();
        // With no stars set, submitting must keep the screen open and only show the rate-first
        // toast.
        r.findViewById(R.id.home_submit).performClick();
        assertFalse(r.isFinishing());
        assertEquals(r.getString(R.string.home_rate_first), ShadowToast.getTextOfLatestToast());
        ((RatingBar) r.findViewById(R.id.home_rating)).setRating(4);
        ((EditText) r.findViewById(R.id.home_comment)).setText("More frames");
        r.findViewById(R.id.home_submit).performClick();
        assertTrue(r.isFinishing());
        // A one-slot array lets the anonymous listener hand the read value back to the test
        // method.
        final Object[] stored = new Object[1];
        ((CollegeApplication) r.getApplicationContext()).mDatabase.child("FeaturesRating")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        stored[0] = snapshot.getValue(Object.class);
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        idle();
        // One child per submission prints as "[{...}]", so this proves a single stored entry. The
        // regex accepts either key order because the map's order is not fixed, and the rating
        // reads back as 4.0.
        String one = ((java.util.Map<?, ?>) stored[0]).values().toString();
        assertTrue(one, one.matches("\\[\\{(comment=More frames, rating=4.0|rating=4.0, comment=More frames)}]"));
    }

    @Test
    public void cancelledResultsOpenNothingAndOneResultOpensOneEditor() throws Exception {
        galleryApp();
        ChooserActivity a = launch();
        // A cancelled camera leaves no picture behind.
        click(a, R.id.tvPIP);
        click(a, R.id.cameraCDButton);
        Intent camera = next(a);
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The output file already exists before the camera answers, and the cancel must delete it.
        assertTrue(shot.exists());
        shadowOf(a).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertFalse(shot.exists());
        // A cancelled gallery pick, and a pick that cannot be read, open nothing.
        click(a, R.id.tvOverlay);
        click(a, R.id.galleryCDButton);
        Intent gallery = next(a);
        shadowOf(a).receiveResult(gallery, Activity.RESULT_CANCELED, null);
        // A content URI that nothing serves cannot be read, so, like the cancel, it starts
        // nothing.
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://nowhere/1")));
        assertNull(next(a));
        // A cancelled crop and a cancelled blender open nothing.
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("o.jpg"))));
        Intent crop = next(a);
        assertEquals(203, HomeTest.rc);
        shadowOf(a).receiveResult(crop, Activity.RESULT_CANCELED, null);
        // A second home screen opened with a BLENDER_BG path starts its own screen. Cancelling
        // that screen must not start anything on the first one.
        ChooserActivity b = open(new Intent().putExtra("BLENDER_BG", picture("b.jpg").getPath()));
        shadowOf(b).receiveResult(next(b), Activity.RESULT_CANCELED, null);
        assertNull(next(a));

        // The collage picker: cancelled opens nothing, a pick opens one collage editor.
        click(a, R.id.btn_grid_collage);
        Intent picker = next(a);
        assertEquals(103, HomeTest.rc);
        shadowOf(a).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertNull(next(a));
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("INTENT_PATHS", new String[]{picture("c.jpg").getPath()}));
        assertEquals("PhotoCollageBaseActivity", name(next(a)));
        assertNull(next(a));
        // A mirror camera's picture opens one editor, the default one.
        click(a, R.id.tvMirror);
        click(a, R.id.cameraCDButton);
        // This camera result carries its file in INTENT_FILE rather than in EXTRA_OUTPUT.
        shadowOf(a).receiveResult(next(a), Activity.RESULT_OK, new Intent().putExtra("INTENT_FILE", picture("m.jpg")));
        assertEquals("PhotoEditorBaseActivity", name(next(a)));
        assertNull(next(a));
    }
}
