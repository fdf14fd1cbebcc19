/*
 * Robolectric tests of rules in the photo screens: the multi-photo picker's limits and modes, and
 * how the home screen routes camera and gallery results to editors. They also cover camera
 * settings, camera facing, and the gallery's file listing. They reuse PhotoScreensTest's static
 * helpers, notably click, which returns what a click started and leaves the request code in rc.
 * Picker tests also use the Media provider, which media fills with paths. The image loader
 * singleton is destroyed after each test, so the next screen can initialise it again.
 */
package com.weldero.photo.collage.mirrorphoto;

import static com.weldero.photo.collage.mirrorphoto.PhotoScreensTest.*;
import static android.app.Activity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.*;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.weldero.photo.collage.ChooserActivity;
import com.weldero.photo.collage.R;
import com.weldero.photo.collage.mirrorphoto.corephoto.CameraSelfieActivity;
import com.weldero.photo.collage.mirrorphoto.corephoto.view.GalleryAdapter;
import com.weldero.photo.collage.mirrorphoto.photolib.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoRulesTest {

    @After
    public void resetImageLoader() {
        // The singleton lives on between tests in the same process, so it is reset here, but only
        // if something initialised it.
        if (ImageLoader.getInstance().isInited()) ImageLoader.getInstance().destroy();
    }

    /**
     * The pick mode travels as the intent action, and the minimum and maximum pick counts travel
     * as extras.
     */
    static MultiPhotoPickerActivity picker(String action, int min, int max) {
        return start(MultiPhotoPickerActivity.class, new Intent(action)
                .putExtra("INTENT_MULTIPLE_PICK_MIN_NUM", min).putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", max));
    }

    static int visibility(Activity a, int id) { return a.findViewById(id).getVisibility(); }

    static int facing(Activity camera) {
        // Taps capture and reads the facing extra from the capture intent; -1 means the extra is
        // absent.
        return click(camera, R.id.photo_btn_capture).getIntExtra("android.intent.extras.CAMERA_FACING", -1);
    }

    @Test
    public void pickerLimitsAndModes() throws Exception {
        media("/p/a.jpg", "/p/b.jpg", "/p/c.jpg");
        // Exactly two picks required. The grid lists the newest row first, so positions 0, 1, 2
        // are c, b, a. One pick then OK gives the at-least-2 toast and the picker stays open. The
        // third tap, a, is refused with a toast, leaving c and b in tap order.
        MultiPhotoPickerActivity p = picker("ACTION_MULTIPLE_PICK", 2, 2);
        GridView grid = loaded(p);
        tap(grid, 0);
        p.findViewById(R.id.btn_galley_ok).performClick();
        assertEquals("Please select at least 2 photo(s)", ShadowToast.getTextOfLatestToast());
        assertFalse(p.isFinishing());
        tap(grid, 1);
        tap(grid, 2);
        assertEquals("You cannot select more photos", ShadowToast.getTextOfLatestToast());
        // The free-collage button returns the picks and flags the result for free collage.
        p.findViewById(R.id.btn_free_collage_ok).performClick();
        Intent r = shadowOf(p).getResultIntent();
        assertArrayEquals(new String[]{"/p/c.jpg", "/p/b.jpg"}, r.getStringArrayExtra("INTENT_PATHS"));
        assertTrue(r.getBooleanExtra("INTENT_FOR_FREE_COLLAGE", false));

        p = picker("ACTION_PICK", 0, 10);
        // ACTION_PICK hides the bottom bar and returns on the first tap; position 2 is a.jpg, the
        // oldest row.
        assertEquals(View.GONE, visibility(p, R.id.bottom_ll));
        tap(loaded(p), 2);
        assertEquals("/p/a.jpg", shadowOf(p).getResultIntent().getStringExtra("single_path"));

        // The OK-button mode hides the free-collage button, labels OK plainly, and with a minimum
        // of 0 returns with no picks and no free-collage flag.
        p = picker("ACTION_MULTIPLE_PICK_WITH_OK_BTN", 0, 10);
        assertEquals(View.GONE, visibility(p, R.id.btn_free_collage_ok));
        assertEquals("OK", ((Button) p.findViewById(R.id.btn_galley_ok)).getText().toString());
        p.findViewById(R.id.btn_galley_ok).performClick();
        assertFalse(shadowOf(p).getResultIntent().hasExtra("INTENT_FOR_FREE_COLLAGE"));

        // A null action makes the picker finish at once.
        assertTrue(picker(null, 0, 10).isFinishing());
        // With only a PNG there is nothing to list, so the no-media image shows.
        media("/p/a.png");
        p = picker("ACTION_PICK", 0, 10);
        loaded(p);
        assertEquals(View.VISIBLE, visibility(p, R.id.img_no_media));
    }

    @Test
    public void editorTypeRouting() throws Exception {
        File f = picture("f.jpg");
        // An unresolvable data Uri: the first clip item.
        Intent send = new Intent(Intent.ACTION_SEND).setDataAndType(Uri.parse("content://none/1"), "image/*");
        send.setClipData(ClipData.newRawUri("", Uri.fromFile(f)));
        assertEquals("PhotoEditorBaseActivity", cls(next(home(send))));

        ActivityController<ChooserActivity> c = Robolectric.buildActivity(ChooserActivity.class,
                new Intent(app(), ChooserActivity.class)).setup();
        ChooserActivity a = c.get();
        Intent pick = click(a, R.id.btn_shape_editor);
        // A cancelled pick does nothing; OK without data shows the empty-Uri toast; an
        // unresolvable Uri starts nothing.
        shadowOf(a).receiveResult(pick, RESULT_CANCELED, null);
        shadowOf(a).receiveResult(pick, RESULT_OK, new Intent());
        assertEquals("Error: Uri is empty, Please email us to fix it", ShadowToast.getTextOfLatestToast());
        shadowOf(a).receiveResult(pick, RESULT_OK, new Intent().setData(Uri.parse("content://none/2")));
        assertNull(next(a));
        // The choice outlives a recreation and routes camera results.
        a = c.recreate().get();
        // The shape-editor choice made before recreation sends this camera result to the shape
        // editor.
        Intent camera = click(a, R.id.btn_camera);
        shadowOf(a).receiveResult(camera, RESULT_OK, new Intent().putExtra("INTENT_FILE", f));
        assertEquals("PhotoShapeBaseActivity", cls(next(a)));
        // A pick through the gallery button goes to the photo editor instead.
        pick = click(a, R.id.btn_gallery);
        shadowOf(a).receiveResult(pick, RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        assertEquals("PhotoEditorBaseActivity", cls(next(a)));
        // A cancelled free-collage pick starts nothing.
        shadowOf(a).receiveResult(click(a, R.id.btn_free_collage_ok), RESULT_CANCELED, null);
        assertNull(next(a));
    }

    @Test
    public void resultVersusGalleryAndCameraSettings() throws Exception {
        ChooserActivity a = home();
        // A camera started for a result stays open when the capture is cancelled.
        Activity cam = start(CameraBlenderActivity.class, click(a, R.id.btn_blender_camera));
        shadowOf(cam).setCallingActivity(a.getComponentName());
        shoot(cam, RESULT_CANCELED);
        assertFalse(cam.isFinishing());
        Intent settings = click(cam, R.id.photo_btn_settings);
        // The blender camera's settings intent carries INTENT_CAMERA_SETTINGS set to 1.
        assertEquals(1, settings.getIntExtra("INTENT_CAMERA_SETTINGS", 0));
        // Checking front camera in one settings screen persists: a new settings screen shows it
        // checked, and the blender camera then captures with facing 1.
        start(CameraSettingsActivity.class, settings).findViewById(R.id.photo_cb_front_camera).performClick();
        assertTrue(((CheckBox) start(CameraSettingsActivity.class, settings).findViewById(R.id.photo_cb_front_camera)).isChecked());
        assertEquals(1, facing(cam));
        // The collage camera still captures with facing 0, so the setting saved here does not
        // reach it.
        assertEquals(0, facing(start(CameraCollageActivity.class, click(a, R.id.btn_collage_camera))));

        cam = start(CameraBaseActivity.class, click(a, R.id.btn_camera));
        // The base camera has no settings button, and its menu bar has a fixed colour.
        assertEquals(View.GONE, visibility(cam, R.id.photo_btn_settings));
        assertEquals(0xFF00796B, ((ColorDrawable) cam.findViewById(R.id.photo_menu_bar).getBackground()).getColor());
        // Not started for a result, the base camera hands the shot on in its next intent, and its
        // gallery button passes the same file.
        File shot = shoot(cam, RESULT_OK);
        assertEquals(shot, next(cam).getSerializableExtra("INTENT_FILE"));
        assertEquals(shot, click(cam, R.id.btn_gallery).getSerializableExtra("INTENT_FILE"));

        cam = start(CameraSelfieActivity.class, click(a, R.id.tvSelfieCamera));
        // The selfie camera has no settings button and always captures with facing 1.
        assertEquals(View.GONE, visibility(cam, R.id.photo_btn_settings));
        assertEquals(1, facing(cam));
        File selfie = shoot(cam, RESULT_OK);
        next(cam);
        Intent gallery = click(cam, R.id.btn_gallery);
        // After a selfie, the gallery button carries no file, so the gallery lists the root folder
        // instead.
        assertFalse(gallery.hasExtra("INTENT_FILE"));
        // A text file and a shot backdated by five seconds sit beside the selfie. The gallery must
        // count only the two images and list the newest, the selfie, first, regardless of how fast
        // the files were written.
        new File(shot.getParentFile(), "notes.txt").createNewFile();
        shot.setLastModified(selfie.lastModified() - 5000);
        GridView grid = (GridView) start(GalleryActivity.class, gallery).findViewById(R.id.grid_gallery);
        assertEquals(2, grid.getCount());
        assertEquals(selfie.getPath(), ((GalleryAdapter) grid.getAdapter()).getItem(0).sdcardPath);
    }
}
