/*
 * Robolectric tests of the photo screens reached from the home screen's buttons, plus static
 * helpers that PhotoRulesTest shares. Media is a content provider under the media authority that
 * answers queries from a static path list set by media. click drains pending for-result starts,
 * clicks, records the request code in rc and returns the started intent. shoot plays the system
 * camera: it writes a picture where EXTRA_OUTPUT points and delivers the result. loaded polls
 * until the picker's background load has reached the grid, and the image loader is destroyed after
 * each test.
 */
package com.weldero.photo.collage.mirrorphoto;

import static android.app.Activity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.*;
import android.database.*;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.weldero.photo.collage.ChooserActivity;
import com.weldero.photo.collage.R;
import com.weldero.photo.collage.effect.utils.Utils;
import com.weldero.photo.collage.mirrorphoto.corephoto.support.*;
import com.weldero.photo.collage.mirrorphoto.mirrorphoto.MirrorCameraActivity;
import com.weldero.photo.collage.mirrorphoto.photolib.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.util.*;

/** The photo screens from the home buttons: editors, cameras, the picker and the root folder. */
@RunWith(RobolectricTestRunner.class)
public class PhotoScreensTest {

    public static class Media extends ContentProvider {
        /**
         * Static so media can set it before Robolectric creates the provider instance.
         */
        static List<String> paths;

        /**
         * Rows get ids 1 to n by list position. With no selection, the id must equal the Uri's
         * last segment. A selection containing like matches paths ending in the argument without
         * its first character. Any other selection matches the first argument as an id. With paths
         * a and b, the Uri media/2 returns b.
         */
        public Cursor query(Uri uri, String[] cols, String sel, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(cols);
            for (int i = 0; i < paths.size(); i++) {
                String p = paths.get(i), id = "" + (i + 1);
                if (sel == null ? id.equals(uri.getLastPathSegment())
                        : sel.contains("like") ? p.endsWith(args[0].substring(1)) : id.equals(args[0])) {
                    // Only _data and _id are filled; values for names not among the requested
                    // columns are ignored by MatrixCursor.
                    c.newRow().add("_data", p).add("_id", id);
                }
            }
            return c;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @After
    public void resetImageLoader() {
        if (ImageLoader.getInstance().isInited()) ImageLoader.getInstance().destroy();
    }

    static void media(String... paths) {
        Media.paths = Arrays.asList(paths);
        Robolectric.setupContentProvider(Media.class, "media");
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * setClass keeps the intent's action, data and clip while pointing it at the home screen.
     */
    static ChooserActivity home(Intent i) { return start(ChooserActivity.class, i.setClass(app(), ChooserActivity.class)); }

    static Context app() { return RuntimeEnvironment.getApplication(); }

    static ChooserActivity home() {
        ChooserActivity a = home(new Intent(Intent.ACTION_MAIN));
        // Drops whatever the home screen started while being created, so the next check sees only
        // the click's intent.
        shadowOf(a).clearNextStartedActivities();
        return a;
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return a;
    }

    /** What a click started; rc: its request code or -1. */
    static int rc;

    static Intent click(Activity a, int id) {
        ShadowActivity s = shadowOf(a);
        // Empties earlier for-result entries so the one read after the click belongs to this
        // click.
        while (s.getNextStartedActivityForResult() != null) { }
        a.findViewById(id).performClick();
        idle();
        ShadowActivity.IntentForResult r = s.getNextStartedActivityForResult();
        rc = r == null ? -1 : r.requestCode;
        return s.getNextStartedActivity();
    }

    static Intent next(Activity a) { return shadowOf(a).getNextStartedActivity(); }

    /**
     * Strips the package, leaving the simple class name.
     */
    static String cls(Intent i) { return i.getComponent().getClassName().replaceAll(".*\\.", ""); }

    static File picture(File f) throws Exception {
        // A tiny 8x6 JPEG is enough for the screens to decode a real image file.
        try (OutputStream o = new FileOutputStream(f)) { Bitmap.createBitmap(8, 6, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, o); }
        return f;
    }

    static File picture(String name) throws Exception { return picture(new File(app().getCacheDir(), name)); }

    /** Captures; the system camera answers (a picture in EXTRA_OUTPUT on OK). */
    static File shoot(Activity camera, int result) throws Exception {
        return shoot(camera, result, Bitmap.createBitmap(8, 6, Bitmap.Config.RGB_565));
    }

    static File shoot(Activity camera, int result, Bitmap shot) throws Exception {
        Intent capture = click(camera, R.id.photo_btn_capture);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera picks the output file; the test checks that it sits in the app's root folder.
        File out = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertEquals(AppUtils.getInstantce().getRootFolder(), out.getParentFile());
        // On cancel nothing is written, so the output file does not exist.
        if (result == RESULT_OK) {
            try (OutputStream o = new FileOutputStream(out)) { shot.compress(Bitmap.CompressFormat.PNG, 100, o); }
        }
        // No data intent comes back; the picture reaches the camera only through the file.
        shadowOf(camera).receiveResult(capture, result, null);
        idle();
        return out;
    }

    /** Waits for the picker thread. */
    static GridView loaded(Activity picker) throws Exception {
        GridView g = (GridView) picker.findViewById(R.id.grid_gallery);
        // Polls up to 200 times at 10 ms, about two seconds, until the grid has items or the
        // no-media image shows, idling each time so the loader thread's handoff to the main thread
        // runs.
        for (int i = 0; i < 200 && g.getCount() == 0 && !picker.findViewById(R.id.img_no_media).isShown(); i++) {
            Thread.sleep(10);
            idle();
        }
        return g;
    }

    /**
     * Builds the item's view and passes it with the click, as a real tap passes its row view.
     */
    static void tap(GridView g, int pos) { g.performItemClick(g.getAdapter().getView(pos, null, g), pos, pos); }

    static File[] files(Intent editor) { return (File[]) editor.getSerializableExtra("INTENT_FILES"); }

    @Test
    public void homeButtonsOpenWhatTheirBranchesSay() {
        ChooserActivity a = home();
        // Each row holds a button id, the class it must start and the request code expected, -1
        // for a plain start.
        Object[][] expected = {{R.id.btn_camera, "CameraBaseActivity", 101},
            {R.id.btn_shape_camera, "CameraShapeActivity", -1}, {R.id.btn_blender_camera, "CameraBlenderActivity", 101},
            {R.id.btn_collage_camera, "CameraCollageActivity", 101}, {R.id.btn_template, "TemplateActivity", -1},
            {R.id.btn_blender_editor, "Photo2ContainerActivity", -1}, {R.id.btn_local_gallery, "GalleryActivity", -1},
            {R.id.btn_grid_collage, "MultiPhotoPickerActivity", 103},
            {R.id.btn_free_collage_ok, "MultiPhotoPickerActivity", 103}};
        for (Object[] e : expected) {
            assertEquals(e[1], cls(click(a, (Integer) e[0])));
            assertEquals(e[2], rc);
        }
        // The gallery and shape-editor buttons both open a chooser wrapping a GET_CONTENT image
        // request, under request code 102.
        for (int id : new int[]{R.id.btn_gallery, R.id.btn_shape_editor}) {
            Intent pick = click(a, id).getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(102, rc);
            assertEquals(Intent.ACTION_GET_CONTENT + " image/*", pick.getAction() + " " + pick.getType());
        }
        // Rate opens the store page by data Uri; contact and share go through choosers whose inner
        // intents hold the mail Uri and the share text.
        assertEquals("market://details?id=com.weldero.photo.collage", click(a, R.id.btn_rate).getDataString());
        Intent i = click(a, R.id.btn_contact).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:feedback@studio.example", i.getDataString());
        i = click(a, R.id.btn_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(i.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.weldero.photo.collage"));
    }

    @Test
    public void inputsOpenTheirEditors() throws Exception {
        File shared = picture("shared.jpg");
        // An image sent to the home screen goes straight to the photo editor with that file.
        Intent editor = next(home(new Intent(Intent.ACTION_SEND).setDataAndType(Uri.fromFile(shared), "image/*")));
        assertEquals("PhotoEditorBaseActivity", cls(editor));
        assertArrayEquals(new File[]{shared}, files(editor));

        // No editor chosen yet: the default one.
        ChooserActivity a = home();
        Intent camera = click(a, R.id.btn_camera);
        shadowOf(a).receiveResult(camera, RESULT_OK, new Intent().putExtra("INTENT_FILE", shared));
        assertEquals("PhotoEditorBaseActivity", cls(editor = next(a)));
        assertArrayEquals(new File[]{shared}, files(editor));

        // After the shape editor is chosen, a gallery result opens the shape editor with the
        // picked file.
        Intent pick = click(a, R.id.btn_shape_editor);
        shadowOf(a).receiveResult(pick, RESULT_OK, new Intent().setData(Uri.fromFile(shared)));
        assertEquals("PhotoShapeBaseActivity", cls(editor = next(a)));
        assertArrayEquals(new File[]{shared}, files(editor));
    }

    @Test
    public void cameraReturnsOrShowsItsPicture() throws Exception {
        ChooserActivity a = home();
        Activity camera = start(CameraBaseActivity.class, click(a, R.id.btn_camera));
        // Setting a caller makes the camera return its shot as a result and finish.
        shadowOf(camera).setCallingActivity(a.getComponentName());
        File shot = shoot(camera, RESULT_OK);
        assertTrue(camera.isFinishing());
        assertEquals(RESULT_OK, shadowOf(camera).getResultCode());
        assertEquals(shot, shadowOf(camera).getResultIntent().getSerializableExtra("INTENT_FILE"));

        // Not started for a result: to the gallery.
        camera = start(CameraShapeActivity.class, click(a, R.id.btn_shape_camera));
        shot = shoot(camera, RESULT_OK);
        Intent gallery = next(camera);
        assertEquals(shot, gallery.getSerializableExtra("INTENT_FILE"));
        // The gallery shows the single passed file in its full-size view.
        assertTrue(start(GalleryActivity.class, gallery).findViewById(R.id.photo_img_file).isShown());
    }

    @Test
    public void pickerReturnsPickedJpegsNewestFirst() throws Exception {
        // b.png is skipped, leaving two. The grid lists newest first, so positions 0 and 1 are c
        // and a, and the result keeps that order.
        media("/sd/a.jpg", "/sd/b.png", "/sd/c.jpg");
        ChooserActivity a = home();
        Intent intent = click(a, R.id.btn_grid_collage);
        MultiPhotoPickerActivity picker = start(MultiPhotoPickerActivity.class, intent);
        GridView grid = loaded(picker);
        assertEquals(2, grid.getCount());
        tap(grid, 0);
        tap(grid, 1);
        picker.findViewById(R.id.btn_galley_ok).performClick();
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertArrayEquals(new String[]{"/sd/c.jpg", "/sd/a.jpg"}, result.getStringArrayExtra("INTENT_PATHS"));

        // Feeding the picker's result back opens the collage editor with those files and an output
        // file in the root folder.
        shadowOf(a).receiveResult(intent, RESULT_OK, result);
        Intent collage = next(a);
        assertEquals("PhotoCollageBaseActivity", cls(collage));
        assertArrayEquals(new File[]{new File("/sd/c.jpg"), new File("/sd/a.jpg")}, files(collage));
        File out = (File) collage.getSerializableExtra("INTENT_FILE");
        assertEquals(AppUtils.getInstantce().getRootFolder(), out.getParentFile());
    }

    /**
     * No-break spaces in the title become plain spaces, and the ends are trimmed before comparing.
     */
    static String bar(Activity a) { return a.getActionBar().getTitle().toString().replace('\u00a0', ' ').trim(); }

    @Test
    public void pickerBarCountsPicksAndItsUpButtonCloses() throws Exception {
        media("/sd/a.jpg", "/sd/b.jpg");
        MultiPhotoPickerActivity picker = start(MultiPhotoPickerActivity.class, click(home(), R.id.btn_grid_collage));
        GridView grid = loaded(picker);
        // Before any pick the title shows 0 of a maximum of 10.
        assertEquals("0 / 10", bar(picker));
        // The thread that loaded the photos ends once it has handed them on.
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if (Arrays.toString(t.getValue()).contains("MultiPhotoPickerActivity")) {
                t.getKey().join(5000);
                assertFalse(t.getKey().isAlive());
            }
        }
        tap(grid, 0);
        tap(grid, 1);
        assertEquals("2 / 10", bar(picker));
        // The up arrow is enabled, and clicking home finishes the picker.
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, picker.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        shadowOf(picker).clickMenuItem(android.R.id.home);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void mirrorCameraOpensTheEditorOnItsCaptureMirrored() throws Exception {
        ChooserActivity a = home();
        // The mirror entry is tapped first; the mirror camera button then starts for a result with
        // code 101.
        a.findViewById(R.id.tvMirror).performClick();
        Intent intent = click(a, R.id.cameraCDButton);
        assertEquals(101, rc);
        Activity camera = start(MirrorCameraActivity.class, intent);
        shadowOf(camera).setCallingActivity(a.getComponentName());
        // Red, green, blue and white quarters, left to right.
        int[] colors = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFFFF}, px = new int[40 * 30];
        for (int i = 0; i < px.length; i++) px[i] = colors[i % 40 / 10];
        shoot(camera, RESULT_OK, Bitmap.createBitmap(px, 40, 30, Bitmap.Config.ARGB_8888));
        // The camera's result is handed back to the home screen, which opens the editor with it.
        shadowOf(a).receiveResult(intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        Intent editor = next(a);
        assertEquals("PhotoEditorBaseActivity", cls(editor));
        Bitmap shown = ((BitmapDrawable) ((ImageView) start(PhotoEditorBaseActivity.class, editor)
                .findViewById(R.id.editor_surface)).getDrawable()).getBitmap();
        for (int x : new int[]{4, 14, 24, 34}) {
            // The left half is expected as captured and the right half mirrored from it: x = 4
            // gives colour 0, 14 gives 1, 24 gives 3 - 2 = 1, and 34 gives 3 - 3 = 0.
            int c = shown.getPixel(x, 15), e = colors[x < 20 ? x / 10 : 3 - x / 10];
            // Shifts of 0, 8 and 16 compare blue, green and red; each may differ by less than 24
            // to allow for encoding loss, and alpha is not checked.
            for (int s = 0; s < 24; s += 8) assertTrue(x + ": " + Integer.toHexString(c), Math.abs((c >> s & 255) - (e >> s & 255)) < 24);
        }
    }

    @Test
    public void pathsRootFolderTimeStampsAndToasts() throws Exception {
        media("/sd/a.jpg", "/sd/b.jpg");
        Context c = app();
        // FileUtils returns a file Uri's path; Utils resolves media id 2 and a documents Uri
        // naming id 1 through the Media provider; id 9 has no row and gives null.
        assertEquals("/sd/x y.jpg", FileUtils.getPath(c, Uri.fromFile(new File("/sd/x y.jpg"))));
        assertEquals("/sd/b.jpg", Utils.getPath(c, Uri.parse("content://media/external/images/media/2")));
        assertEquals("/sd/a.jpg", Utils.getFilePath(c,
                Uri.parse("content://com.android.providers.media.documents/document/image%3A1")));
        assertNull(FileUtils.getPath(c, Uri.parse("content://media/external/images/media/9")));

        File root = AppUtils.getInstantce().getRootFolder();
        // Deleting the root folder and running init again recreates it as a directory.
        assertTrue(root.delete());
        AppUtils.init(c);
        assertTrue(root.isDirectory());
        // The timestamp is eight digits, six digits and three digits joined by underscores.
        assertTrue(AppUtils.getTimeStamp().matches("\\d{8}_\\d{6}_\\d{3}"));
        AppUtils.showToast(c, "saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }
}
