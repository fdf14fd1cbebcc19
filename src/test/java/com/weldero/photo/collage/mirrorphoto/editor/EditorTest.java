/*
 * Runs each photo editor activity under Robolectric with native graphics. Each test feeds the
 * editor small PNGs written to a temporary folder and reads back the bitmap shown on the editor
 * surface. The launch intent carries the output file as "INTENT_FILE" and the inputs as
 * "INTENT_FILES". The main looper is idled after setup and after each tap so queued work has run
 * before any assertion. Taps are given in picture coordinates and mapped to view coordinates.
 * Saving is checked two ways: either the gallery starts with a JPEG of the expected size, or, when
 * a caller waits for a result, the file comes back as the result.
 */
package com.weldero.photo.collage.mirrorphoto.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldero.photo.collage.R;
import com.weldero.photo.collage.mirrorphoto.corephoto.MultiPhotoPickerActivity;
import com.weldero.photo.collage.mirrorphoto.corephoto.PhotoCollageSBaseActivity;
import com.weldero.photo.collage.mirrorphoto.corephoto.support.AppUtils;
import com.weldero.photo.collage.mirrorphoto.mirrorphoto.MirrorEditorActivity;
import com.weldero.photo.collage.mirrorphoto.photolib.CameraBaseActivity;
import com.weldero.photo.collage.mirrorphoto.photolib.CollageEditorBaseActivity;
import com.weldero.photo.collage.mirrorphoto.photolib.GalleryActivity;
import com.weldero.photo.collage.mirrorphoto.photolib.Photo2ContainerActivity;
import com.weldero.photo.collage.mirrorphoto.photolib.PhotoCollageBaseActivity;
import com.weldero.photo.collage.mirrorphoto.photolib.PhotoEditorBaseActivity;
import com.weldero.photo.collage.mirrorphoto.photolib.PhotoShapeBaseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/** The editors, each started the way HomeBaseActivity starts it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /**
     * Opaque red, green, blue and white with alpha 0xFF, so a lossless PNG round trip gives them
     * back exactly and pixel checks can use assertEquals.
     */
    static final int R1 = 0xFFFF0000, G1 = 0xFF00FF00, B1 = 0xFF0000FF, W1 = 0xFFFFFFFF;

    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards, so input PNGs and
     * output files never carry over between tests.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** A PNG of w x h pixels: the colours row by row, or one colour for all. */
    File png(int w, int h, int... colors) throws Exception {
        int[] px = new int[w * h];
        // With one colour, index 0 fills every pixel. Otherwise colors must hold at least w*h
        // values in row-major order, or the index overruns. For example, png(5, 2, ten colours)
        // puts the first five in row 0 and the rest in row 1.
        for (int i = 0; i < px.length; i++) px[i] = colors[colors.length == 1 ? 0 : i];
        File f = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so decoding yields the exact ARGB values the tests compare. The
            // quality argument of 100 has no effect on PNG.
            Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    static void idle() {
        // Runs every task queued on the main looper, so work an activity posted during setup, a
        // tap or a result has finished before the test reads the surface.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible before
        // the looper is idled.
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return a;
    }

    /** As HomeBaseActivity.goEditorActivity / goCollageEditor: "INTENT_FILES" and "INTENT_FILE". */
    static <T extends Activity> T start(Class<T> cls, File out, File... in) {
        // Both extras travel as Serializable values: a File for the output and a File[] for the
        // inputs.
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls)
                .putExtra("INTENT_FILE", out).putExtra("INTENT_FILES", in));
    }

    static Bitmap shown(Activity a) {
        // Expects the surface's drawable to be a BitmapDrawable; any other drawable, or none,
        // makes this throw rather than return.
        return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.editor_surface))
                .getDrawable()).getBitmap();
    }

    static int[] pixels(Bitmap b) {
        int[] px = new int[b.getWidth() * b.getHeight()];
        // Stride equals width, so pixel (x, y) lands at index y*w + x, the same order png()
        // writes.
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return px;
    }

    /** Saves, then checks that the gallery shows the JPEG written to out. */
    static void saveGoesToGallery(Activity a, File out, int w, int h) throws Exception {
        a.findViewById(R.id.editor_save).performClick();
        // Pops the intent the save click started; if no activity was started it is null and the
        // next line throws.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(out, next.getSerializableExtra("INTENT_FILE"));
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Only the header is read: the MIME type and dimensions are filled in without decoding
        // pixels, and decodeStream returns null here.
        o.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(out)) {
            BitmapFactory.decodeStream(in, null, o);
        }
        assertEquals("image/jpeg", o.outMimeType);
        // JPEG is lossy, so the saved file is checked for type and size only, never for pixel
        // values.
        assertEquals(w, o.outWidth);
        assertEquals(h, o.outHeight);
    }

    /** A tap at picture point (x, y) of the surface. */
    static void tap(Activity a, float x, float y) {
        ImageView v = a.findViewById(R.id.editor_surface);
        float[] p = {x, y};
        // The image matrix takes bitmap coordinates to view coordinates, so the touch lands on the
        // intended picture point however the view scales or offsets the image.
        v.getImageMatrix().mapPoints(p);
        // A DOWN followed by an UP at the same place and time forms a single tap.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p[0], p[1], 0));
        idle();
    }

    static void near(int expected, int actual) {
        // Compares each of the four bytes (blue, green, red, alpha at shifts 0, 8, 16, 24) and
        // allows a difference of up to 6 to absorb rounding and JPEG loss. The failure message is
        // the actual colour in hex. For an expected grey of 76, channel values from 70 to 82 pass.
        for (int s = 0; s < 32; s += 8) {
            assertTrue(Integer.toHexString(actual),
                    Math.abs((expected >> s & 255) - (actual >> s & 255)) <= 6);
        }
    }

    @Test public void plainEditorShowsInputAndSavesToGallery() throws Exception {
        File out = new File(tmp.getRoot(), "out.jpg");
        PhotoEditorBaseActivity a = start(PhotoEditorBaseActivity.class, out, png(6, 4, R1));
        assertEquals(6, shown(a).getWidth());
        // The input is one colour, so any point inside the 6 x 4 picture must be R1.
        assertEquals(R1, shown(a).getPixel(3, 2));
        saveGoesToGallery(a, out, 6, 4);
    }

    @Test public void mirrorEditorMirrorsLeftHalfOntoRight() throws Exception {
        int a1 = 0xFF102030, b1 = 0xFF405060, c1 = 0xFF708090;
        File out = new File(tmp.getRoot(), "m.jpg");
        MirrorEditorActivity a = start(MirrorEditorActivity.class, out,
                png(5, 2, a1, b1, c1, G1, B1, R1, G1, c1, W1, W1));
        // Column x for x > 2 takes column 4 - x, and the middle column 2 is kept. Row 0 (a1 b1 c1
        // G1 B1) becomes a1 b1 c1 b1 a1, and row 1 (R1 G1 c1 W1 W1) becomes R1 G1 c1 G1 R1.
        assertArrayEquals(new int[]{a1, b1, c1, b1, a1, R1, G1, c1, G1, R1}, pixels(shown(a)));
        saveGoesToGallery(a, out, 5, 2);
    }

    @Test public void shapeEditorClipsToMaskShape() throws Exception {
        File out = new File(tmp.getRoot(), "s.jpg");
        PhotoShapeBaseActivity a = start(PhotoShapeBaseActivity.class, out, png(40, 40, G1));
        Bitmap b = shown(a);
        // The centre lies inside the mask and keeps the photo's green, while the two corners fall
        // outside it and are white.
        assertEquals(G1, b.getPixel(20, 20));
        assertEquals(W1, b.getPixel(0, 0));
        assertEquals(W1, b.getPixel(39, 39));
        saveGoesToGallery(a, out, 40, 40);
    }

    @Test public void blenderPicksTwoPhotosAndBlendsHalfAndHalf() throws Exception {
        // No file extras are given, so the blender must ask for its own photos first.
        Photo2ContainerActivity a = start(Photo2ContainerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Photo2ContainerActivity.class));
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MultiPhotoPickerActivity.class.getName(),
                pick.intent.getComponent().getClassName());
        assertEquals("ACTION_MULTIPLE_PICK_WITH_OK_BTN", pick.intent.getAction());
        // Minimum and maximum are both 2: the picker must return exactly two photos.
        assertEquals(2, pick.intent.getIntExtra("INTENT_MULTIPLE_PICK_MIN_NUM", 0));
        assertEquals(2, pick.intent.getIntExtra("INTENT_MULTIPLE_PICK_MAX_NUM", 0));
        String[] paths = {png(2, 1, 0xFF102030, R1).getPath(),
                png(2, 1, 0xFF305071, B1).getPath()};
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("INTENT_PATHS", paths));
        // Each channel is the average of the two photos, rounded down. For the first pixel, red is
        // (0x10 + 0x30) / 2 = 0x20, green is (0x20 + 0x50) / 2 = 0x38, and blue is (0x30 + 0x71) /
        // 2 = 0x50, since 0xA1 halves with truncation. For the second pixel, red and blue are
        // (0xFF + 0) / 2 = 0x7F and green is 0.
        assertArrayEquals(new int[]{0xFF203850, 0xFF7F007F}, pixels(shown(a)));
        // No output file was handed: the picture goes to a new file in the root folder.
        a.findViewById(R.id.editor_save).performClick();
        File saved = (File) shadowOf(a).getNextStartedActivity()
                .getSerializableExtra("INTENT_FILE");
        // getInstantce is the accessor's own spelling.
        assertEquals(AppUtils.getInstantce().getRootFolder(), saved.getParentFile());
        assertTrue(saved.length() > 0);
    }

    @Test public void collageCellIsReplacedFromCameraAndEditedInCollageEditor() throws Exception {
        File out = new File(tmp.getRoot(), "c.jpg");
        PhotoCollageBaseActivity a = start(PhotoCollageBaseActivity.class, out,
                png(4, 4, R1), png(4, 4, B1), png(4, 4, W1));
        Bitmap b = shown(a); // 2 x 2 cells, the 4th empty
        // The 4 x 4 inputs are drawn into a 960-pixel-wide picture of 480-pixel cells filled in
        // row order. The points (240, 240), (720, 240) and (240, 720) are the centres of the first
        // three cells.
        assertEquals(960, b.getWidth());
        assertEquals(R1, b.getPixel(240, 240));
        assertEquals(B1, b.getPixel(720, 240));
        assertEquals(W1, b.getPixel(240, 720));

        // Replace: the camera, started for a result, hands back "INTENT_FILE".
        tap(a, 720, 240);
        // Item 0 of the cell's dialog replaces the photo through the camera; item 1, used further
        // on, opens the collage editor.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CameraBaseActivity.class.getName(),
                camera.intent.getComponent().getClassName());
        // The green file handed back fills the tapped top-right cell.
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("INTENT_FILE", png(4, 4, G1)));
        assertEquals(G1, shown(a).getPixel(720, 240));

        // Edit: the collage editor gets the cell's photo and hands its edit back into the cell.
        tap(a, 240, 240);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        IntentForResult edit = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CollageEditorBaseActivity.class.getName(),
                edit.intent.getComponent().getClassName());
        // Only create() is run, so the calling activity can be set and the intents queued during
        // create cleared before the looper runs. After that, the save click below is the only
        // thing that could start an activity.
        CollageEditorBaseActivity e = Robolectric.buildActivity(CollageEditorBaseActivity.class,
                edit.intent).create().get();
        shadowOf(e).setCallingActivity(a.getComponentName());
        shadowOf(e).clearNextStartedActivities();
        idle();
        LinearLayout menus = e.findViewById(R.id.editor_menus);
        // The menu order fixed here is the order the next test relies on when it clicks children
        // 0, 1 and 2.
        assertEquals("Effect", ((TextView) menus.getChildAt(0)).getText().toString());
        assertEquals("Frame", ((TextView) menus.getChildAt(1)).getText().toString());
        assertEquals("Reso", ((TextView) menus.getChildAt(2)).getText().toString());
        menus.getChildAt(0).performClick();
        e.findViewById(R.id.editor_save).performClick();
        // Because a calling activity is set, saving finishes with RESULT_OK instead of opening the
        // gallery.
        assertTrue(e.isFinishing());
        assertNull(shadowOf(e).getNextStartedActivity());
        assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
        shadowOf(a).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(e).getResultIntent());
        // The red cell turned grey by the Effect menu: 0.30 of 255 is 76 with integer arithmetic.
        // near() is used because the result passes through a JPEG.
        int grey = 255 * 30 / 100;
        near(Color.rgb(grey, grey, grey), shown(a).getPixel(240, 240));
        assertEquals(G1, shown(a).getPixel(720, 240));
        saveGoesToGallery(a, out, 960, 960);
    }

    @Test public void collageEditorMenusGiveGreyBorderAndHalfResolution() throws Exception {
        // 0xFF6496C8 has red 100, green 150 and blue 200, the values used in the grey sum below.
        CollageEditorBaseActivity e = start(CollageEditorBaseActivity.class,
                new File(tmp.getRoot(), "e.jpg"), png(40, 20, 0xFF6496C8));
        LinearLayout menus = e.findViewById(R.id.editor_menus);
        menus.getChildAt(0).performClick(); // grey: 0.30 r + 0.59 g + 0.11 b
        // (3000 + 8850 + 2200) / 100 = 140.
        int grey = (100 * 30 + 150 * 59 + 200 * 11) / 100;
        assertEquals(Color.rgb(grey, grey, grey), shown(e).getPixel(7, 7));
        menus.getChildAt(1).performClick(); // a white border of 1/20 of the short side
        Bitmap b = shown(e);
        // The border is 20 / 20 = 1 pixel on each side, so 40 x 20 grows to 42 x 22. (0, 11) is on
        // the left edge, (41, 21) is the bottom-right corner, and (1, 1) is the first picture
        // pixel.
        assertEquals(42, b.getWidth());
        assertEquals(22, b.getHeight());
        assertEquals(W1, b.getPixel(0, 11));
        assertEquals(W1, b.getPixel(41, 21));
        assertEquals(Color.rgb(grey, grey, grey), b.getPixel(1, 1));
        menus.getChildAt(2).performClick(); // half resolution
        // Half of 42 x 22, giving 21 x 11.
        assertEquals(21, shown(e).getWidth());
        assertEquals(11, shown(e).getHeight());
    }

    @Test public void editorForResultReturnsFileInsteadOfGallery() throws Exception {
        File out = new File(tmp.getRoot(), "r.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                PhotoShapeBaseActivity.class).putExtra("INTENT_FILE", out)
                .putExtra("INTENT_FILES", new File[]{png(8, 8, R1)});
        PhotoShapeBaseActivity a = Robolectric.buildActivity(PhotoShapeBaseActivity.class,
                intent).create().get();
        // Any calling activity marks the editor as started for a result, so saving must skip the
        // gallery and return the output file in the result intent.
        shadowOf(a).setCallingActivity(a.getComponentName());
        a.findViewById(R.id.editor_save).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(out, shadowOf(a).getResultIntent().getSerializableExtra("INTENT_FILE"));
        assertTrue(out.length() > 0);
    }

    @Test public void cancelledPicksAndTapsOutsideCellsChangeNothing() throws Exception {
        // A cancelled pick of the two photos closes the blender.
        Photo2ContainerActivity p = start(Photo2ContainerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Photo2ContainerActivity.class));
        // A cancelled pick with null data must close the blender.
        shadowOf(p).receiveResult(shadowOf(p).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertTrue(p.isFinishing());

        // The S collage: a tap on the empty cell opens nothing; a cancelled camera keeps the cell.
        PhotoCollageSBaseActivity c = start(PhotoCollageSBaseActivity.class,
                new File(tmp.getRoot(), "cs.jpg"), png(4, 4, R1), png(4, 4, B1), png(4, 4, W1));
        // Three photos leave the bottom-right cell, centred at (720, 720), empty. The null on the
        // next line shows that this tap opened no dialog.
        tap(c, 720, 720);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        tap(c, 240, 240);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(d).clickOnItem(0);
        IntentForResult camera = shadowOf(c).getNextStartedActivityForResult();
        assertEquals(CameraBaseActivity.class.getName(),
                camera.intent.getComponent().getClassName());
        shadowOf(c).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        // A cancelled camera leaves the top-left cell's red photo in place.
        assertEquals(R1, shown(c).getPixel(240, 240));
    }
}
