package com.weldero.photo.collage;

import static com.weldero.photo.collage.HomeTest.PKG;
import static com.weldero.photo.collage.HomeTest.click;
import static com.weldero.photo.collage.HomeTest.galleryApp;
import static com.weldero.photo.collage.HomeTest.idle;
import static com.weldero.photo.collage.HomeTest.launch;
import static com.weldero.photo.collage.HomeTest.name;
import static com.weldero.photo.collage.HomeTest.next;
import static com.weldero.photo.collage.HomeTest.open;
import static com.weldero.photo.collage.HomeTest.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.weldero.photo.collage.effect.utils.Utils;
import com.weldero.photo.collage.grid.CollegeApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The rules the home screen's jobs rest on: badges, counters, modes, cancelled and mistyped input. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    @Test
    public void badgesClearWhenTheirTileOpensAndTheVideoBadgeComesOnlyOnce() {
        Utils.saveValue(RuntimeEnvironment.getApplication(), "choose_new_overlay", true);
        ActivityController<ChooserActivity> c = Robolectric.buildActivity(ChooserActivity.class).setup();
        ChooserActivity a = c.get();
        assertTrue(((ImageView) a.findViewById(R.id.ivOverlay)).getDrawable() != null);
        click(a, R.id.tvOverlay);
        click(a, R.id.tvVideos);
        c.pause().resume();
        assertNull(((ImageView) a.findViewById(R.id.ivOverlay)).getDrawable());
        assertNull(((ImageView) a.findViewById(R.id.ivVideos)).getDrawable());
        a = launch();
        assertNull(((ImageView) a.findViewById(R.id.ivVideos)).getDrawable());
    }

    @Test
    public void featuresRatingStoresARatingAndCommentOnlyWhenRated() {
        Activity r = Robolectric.buildActivity(FeaturesRatingDialogActivity.class).setup().get();
        r.findViewById(R.id.home_submit).performClick();
        assertFalse(r.isFinishing());
        assertEquals(r.getString(R.string.home_rate_first), ShadowToast.getTextOfLatestToast());
        ((RatingBar) r.findViewById(R.id.home_rating)).setRating(4);
        ((EditText) r.findViewById(R.id.home_comment)).setText("More frames");
        r.findViewById(R.id.home_submit).performClick();
        assertTrue(r.isFinishing());
        final List<Object> stored = new ArrayList<>();
        ((CollegeApplication) r.getApplicationContext()).mDatabase.child("FeaturesRating")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        for (DataSnapshot child : snapshot.getChildren()) {
                            stored.add(child.getValue(Object.class));
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        idle();
        assertEquals(1, stored.size());
        assertTrue(stored.get(0).toString().contains("More frames"));
        assertTrue(stored.get(0).toString().contains("4.0"));
    }

    @Test
    public void modeExtrasPickTheEditorTool() throws Exception {
        Uri pic = Uri.fromFile(picture("mode.jpg"));
        // CROP wins over the other modes; ROTATE means ORIENTATION; no mode opens every tool.
        String[][] modes = {{"CROP", "BLUR", "CROP"}, {"ROTATE", null, "ORIENTATION"}, {"TEXT", null, "TEXT"}, {null, null, null}};
        for (String[] m : modes) {
            Intent in = new Intent().putExtra(Intent.EXTRA_STREAM, pic);
            for (int i = 0; i < 2; i++) {
                if (m[i] != null) {
                    in.putExtra(m[i], "");
                }
            }
            Intent editor = next(open(in));
            String[] tools = editor.getStringArrayExtra("tools-list");
            assertEquals(m[2], tools == null ? null : tools[0]);
        }
        assertEquals(PKG + "effect.pip.PIPActivity", name(next(open(new Intent().putExtra("PIP", pic.getPath())))));
        assertNull(next(open(new Intent().putExtra("COLLAGE", pic.getPath()))));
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
        assertTrue(shot.exists());
        shadowOf(a).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertFalse(shot.exists());
        // A cancelled gallery pick, and a pick that cannot be read, open nothing.
        click(a, R.id.tvOverlay);
        click(a, R.id.galleryCDButton);
        Intent gallery = next(a);
        shadowOf(a).receiveResult(gallery, Activity.RESULT_CANCELED, null);
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://nowhere/1")));
        assertNull(next(a));
        // A cancelled crop and a cancelled blender open nothing.
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("o.jpg"))));
        Intent crop = next(a);
        assertEquals(203, HomeTest.rc);
        shadowOf(a).receiveResult(crop, Activity.RESULT_CANCELED, null);
        ChooserActivity b = open(new Intent().putExtra("BLENDER_BG", picture("b.jpg").getPath()));
        Intent blender = next(b);
        shadowOf(b).receiveResult(blender, Activity.RESULT_CANCELED, null);
        idle();
        assertNull(next(a));
        assertNull(next(b));

        // The collage picker: cancelled opens nothing, a pick opens one collage editor.
        click(a, R.id.btn_grid_collage);
        Intent picker = next(a);
        assertEquals(103, HomeTest.rc);
        shadowOf(a).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertNull(next(a));
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("INTENT_PATHS", new String[]{picture("c.jpg").getPath()}));
        assertEquals(PKG + "mirrorphoto.photolib.PhotoCollageBaseActivity", name(next(a)));
        assertNull(next(a));
        // A mirror camera's picture opens one editor, the default one.
        click(a, R.id.tvMirror);
        click(a, R.id.cameraCDButton);
        Intent mirror = next(a);
        shadowOf(a).receiveResult(mirror, Activity.RESULT_OK, new Intent().putExtra("INTENT_FILE", picture("m.jpg")));
        assertEquals(PKG + "mirrorphoto.photolib.PhotoEditorBaseActivity", name(next(a)));
        assertNull(next(a));
    }
}
