/*
 * Exercises the launcher ChooserActivity under Robolectric. Each test builds the screen with
 * open() or launch(), clicks tiles with click() and reads what was started with next(). next()
 * drains one started intent and, when the matching for-result entry is at the head of its queue,
 * stores that entry's request code in the shared static rc; later branches use rc to decide how to
 * answer (camera, gallery pick, crop, editor). Results are fed back with receiveResult, so a test
 * walks the same chain of screens the app would. HomeRulesTest imports these helpers statically.
 */
package com.weldero.photo.collage;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.*;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.*;

import cn.nekocode.badge.BadgeDrawable;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.adobe.creativesdk.aviary.AdobeImageEditorActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.weldero.photo.collage.effect.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;

/** The home screen, started as the launcher ChooserActivity: its tiles, share entries and results. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    static final String PKG = "com.weldero.photo.collage.";
    static final String EDITOR = "AdobeImageEditorActivity";
    /**
     * Request code of the intent last returned by next(), or -1 when that intent was not started
     * for a result; this static state is shared with HomeRulesTest.
     */
    static int rc;

    static void idle() {
        // Posted work such as dialogs, badges and database callbacks runs only once the paused
        // main looper is drained.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ChooserActivity open(Intent intent) {
        intent.setClass(getApplication(), ChooserActivity.class);
        ChooserActivity a = Robolectric.buildActivity(ChooserActivity.class, intent).setup().get();
        // setup() runs create, start and resume; idling afterwards lets work posted during those
        // steps finish before the test looks.
        idle();
        return a;
    }

    static ChooserActivity launch() {
        return open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    static File picture(String name) throws Exception {
        File f = new File(getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A real JPEG, so code that decodes or copies the file gets valid content; an existing
            // file of that name is overwritten.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** The screen started last (null when none), with its request code in rc. */
    static Intent next(Activity a) {
        ShadowActivity s = shadowOf(a);
        Intent i = s.getNextStartedActivity();
        ShadowActivity.IntentForResult r = s.peekNextStartedActivityForResult();
        // Started intents and for-result entries sit in separate queues. The for-result entry is
        // removed only when it matches the returned intent by filterEquals (action, data, type,
        // class and categories, not extras), which keeps the two queues in step. For example, a
        // gallery pick started for result 4972 yields rc 4972, while a plain startActivity yields
        // -1 and leaves the for-result queue untouched.
        rc = i != null && r != null && r.intent.filterEquals(i) ? s.getNextStartedActivityForResult().requestCode : -1;
        return i;
    }

    static String name(Intent i) {
        // An explicit intent is named by its simple class name. An implicit one is named by its
        // action without the 22-character "android.intent.action." prefix, followed by its data,
        // so a chooser with no data reads "CHOOSER null".
        return i.getComponent() != null ? i.getComponent().getClassName().replaceAll(".*\\.", "") : i.getAction().substring(22) + " " + i.getData();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static boolean badge(Activity a, int id) {
        return ((ImageView) a.findViewById(id)).getDrawable() instanceof BadgeDrawable;
    }

    static void galleryApp() {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "gallery";
        // Without an activity that resolves ACTION_PICK on the images URI, the gallery button
        // would find nothing to start.
        shadowOf(getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), ri);
    }

    @Test
    public void openingHomeShowsTilesBadgesAndCountsOpens() {
        // Opens 1..7 count 0..6; open 8 finds 6 > 5, sets -20 and asks for a features rating.
        String[] counts = {null, "0", "1", "2", "3", "4", "5", "6", "-20", "-19", "-18"};
        for (int open = 1; open <= 10; open++) {
            // Setting the new-PIP flag before the third launch makes the badge appear from then
            // on. It is never cleared here, because the PIP tile is never opened.
            if (open == 3) {
                Utils.saveValue(getApplication(), "choose_new_pip", true);
            }
            ChooserActivity a = launch();
            TextView pip = (TextView) a.findViewById(R.id.tvPIP);
            assertTrue(pip.isShown() && pip.getText().toString().equals("PIP"));
            assertTrue(badge(a, R.id.ivVideos));
            assertEquals(counts[open], Utils.getValue(a, "OPEN_FEEDBACK"));
            // Only the eighth open starts a screen by itself; every other launch must leave the
            // started queue empty.
            Intent started = next(a);
            assertEquals(open == 8 ? "FeaturesRatingDialogActivity" : null, started == null ? null : name(started));
            assertEquals(open >= 3, badge(a, R.id.ivPIP));
            // The store-rating dialog shows on its tenth session.
            Dialog d = ShadowDialog.getLatestDialog();
            assertEquals(open == 10, d instanceof RatingDialog && d.isShowing());
        }
    }

    @Test
    public void eachTileOpensWhatItNames() {
        ChooserActivity a = launch();
        Object[][] tiles = {
                {R.id.tvSelfieCamera, "CameraSelfieActivity", "selfie"},
                {R.id.tvCollage, "MainActivity", "collage"},
                {R.id.tvFeedback, "FeaturesRatingDialogActivity", null},
                {R.id.tvBirthday, "BirthdayMainActivity", "birthday"},
                {R.id.tvGif, "GifActivity", "gifs"},
                {R.id.tvMessages, "MessagesActivity", "msg"},
                {R.id.tvVideos, "MyYoutubeActivity", "video"},
                {R.id.tvFacebook, "VIEW http://m.social.example/studio", null},
                {R.id.tvPrivacyPolicy, "VIEW https://policy.example/home", null},
                {R.id.tvWhatsAppDPStatus, "VIEW market://details?id=profile.whatsapp.dp.pics", null},
        };
        for (Object[] t : tiles) {
            // Tiles with a flag key get their "new" flag set first, so the click can be seen
            // clearing it.
            if (t[2] != null) {
                Utils.saveValue(a, "choose_new_" + t[2], true);
            }
            click(a, (Integer) t[0]);
            assertEquals(t[1], name(next(a)));
            assertFalse(t[2] != null && Utils.getValue(a, "choose_new_" + t[2], false));
        }
        // The opened tiles wear no badge any more, and the first-open video badge does not come back.
        a = launch();
        assertFalse(badge(a, R.id.ivGif) || badge(a, R.id.ivVideos));
        // Offline, GIF and Messages open nothing.
        shadowOf(a.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(a, R.id.tvGif);
        click(a, R.id.tvMessages);
        assertNull(next(a));
    }

    @Test
    public void revealTilesLeadThroughCameraOrGalleryToTheirScreens() throws Exception {
        galleryApp();
        ChooserActivity a = launch();
        int cam = R.id.cameraCDButton, gal = R.id.galleryCDButton;
        Object[][] cases = {
                {R.id.tvPIP, cam, "PIPActivity"}, {R.id.tvBeauty, gal, EDITOR},
                {R.id.tvMirror, cam, "MirrorCameraActivity"}, {R.id.tvMirror, gal, "MirrorEditorActivity"},
                {R.id.tvBlender, cam, "CameraBlenderActivity"}, {R.id.tvBlender, gal, "Photo2ContainerActivity"},
                {R.id.tvShape, cam, "CameraShapeActivity"}, {R.id.tvShape, gal, "CHOOSER null"},
                {R.id.tvBlenderWithBG, cam, "BlenderMainActivity"}, {R.id.tvOverlay, gal, "OverlayMainActivity"},
        };
        for (Object[] c : cases) {
            click(a, (Integer) c[0]);
            // The first click reveals the camera and gallery buttons; the second picks one and
            // hides them again.
            assertTrue(a.findViewById(cam).isShown());
            click(a, (Integer) c[1]);
            assertFalse(a.findViewById(cam).isShown());
            Intent started = next(a);
            // After rc 9068 the test plays the camera, writing a picture into EXTRA_OUTPUT. After
            // rc 4972 it plays the gallery, returning a file URI. In both cases next() then yields
            // the screen the app starts with that picture.
            if (rc == 9068) {
                // The camera app writes its picture into EXTRA_OUTPUT.
                Uri out = started.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                picture("shot.jpg").renameTo(new File(out.getPath()));
                shadowOf(a).receiveResult(started, Activity.RESULT_OK, null);
                started = next(a);
            } else if (rc == 4972) {
                shadowOf(a).receiveResult(started, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("p.jpg"))));
                started = next(a);
            }
            // A 203 request means the chain passed through the crop screen. The crop is run for
            // real, so its actual result intent is handed back.
            if (rc == 203) {
                // The crop screen's "Crop" returns the whole picture as a new file.
                Activity crop = Robolectric.buildActivity(CropImageActivity.class, started).setup().get();
                ((ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
                shadowOf(a).receiveResult(started, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
                started = next(a);
                // The started screen carries the cropped file under the blender extra when its
                // request code is 2809, and under the overlay extra otherwise; a non-empty file
                // shows that the crop wrote the picture.
                String path = started.getStringExtra(rc == 2809 ? Utils.BLENDER_IMAGE_PATH : Utils.OVERLAY_IMAGE_PATH);
                assertTrue(new File(path).length() > 0);
            }
            assertEquals(c[2], name(started));
        }
        // Back closes the reveal and keeps the home screen.
        click(a, R.id.tvShape);
        a.onBackPressed();
        assertFalse(a.findViewById(cam).isShown());
        assertFalse(a.isFinishing());
    }

    static Activity entry(String name, Intent in) throws Exception {
        return Robolectric.buildActivity(Class.forName(PKG + "share." + name).asSubclass(Activity.class), in).setup().get();
    }

    @Test
    public void shareEntriesRouteThePictureToTheirEditor() throws Exception {
        Uri pic = Uri.fromFile(picture("shared.jpg"));
        String[][] entries = {{"BlurImage", "BLUR"}, {"CropImage", "CROP"}, {"DrawPhoto", "DRAW"}, {"MemeGenerator", "MEME"},
                {"MirrorEditImage", "MirrorEditorActivity"}, {"BlenderWithBG", "BlenderMainActivity"}};
        for (String[] e : entries) {
            for (String action : new String[]{Intent.ACTION_EDIT, Intent.ACTION_SEND}) {
                Intent in = action.equals(Intent.ACTION_EDIT) ? new Intent(action).setDataAndType(pic, "image/jpeg")
                        : new Intent(action).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, pic);
                Intent chooser = next(entry(e[0], in));
                assertEquals("ChooserActivity", name(chooser));
                // Resets the open counter so that, as the first test shows, this launch stays
                // below the threshold that would start the features-rating screen instead of the
                // editor.
                Utils.saveValue(getApplication(), "OPEN_FEEDBACK", "0");
                Intent editor = next(open(chooser));
                // Targets ending in "Activity" are editors opened directly with the picture path.
                // The others name a tool, passed first in the image editor's "tools-list" with
                // request code 501.
                if (e[1].endsWith("Activity")) {
                    assertEquals(e[1], name(editor));
                    String path = e[0].equals("BlenderWithBG") ? editor.getStringExtra(Utils.BLENDER_IMAGE_PATH)
                            : ((File[]) editor.getSerializableExtra("INTENT_FILES"))[0].getPath();
                    assertEquals(pic.getPath(), path);
                } else {
                    assertEquals(EDITOR, name(editor));
                    assertEquals(501, rc);
                    assertEquals(pic.getPath(), editor.getData().getPath());
                    assertEquals(e[1], editor.getStringArrayExtra("tools-list")[0]);
                }
            }
        }
        // A picture from the photos app is copied to the cache and the copy is edited.
        Uri photos = Uri.parse("content://com.google.android.apps.photos.content/1");
        // The shadow resolver serves this content URI from the shared file, so the copy can be
        // compared with it by length.
        shadowOf(getApplication().getContentResolver()).registerInputStream(photos, new FileInputStream(pic.getPath()));
        Intent editor = next(open(new Intent().setData(photos).putExtra("BLUR", "")));
        File copy = new File(editor.getData().getPath());
        assertEquals(new File(getApplication().getCacheDir(), "temp.jpg"), copy);
        assertEquals(new File(pic.getPath()).length(), copy.length());
        // Another type, or no picture, starts nothing.
        assertNull(next(entry("BlurImage", new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, pic))));
        assertNull(next(entry("DrawPhoto", new Intent(Intent.ACTION_SEND).setType("image/png"))));
    }

    @Test
    public void resultsReachTheShareOrSaveDialog() throws Exception {
        ChooserActivity a = open(new Intent().putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture("r.jpg"))).putExtra("DRAW", ""));
        Intent request = next(a);
        // The image editor is built for real from the request, and by the end of setup it has set
        // RESULT_OK with an output URI.
        Activity editor = Robolectric.buildActivity(AdobeImageEditorActivity.class, request).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Intent result = shadowOf(editor).getResultIntent();
        File edited = new File(((Uri) result.getParcelableExtra("extra-output-uri")).getPath());

        shadowOf(a).receiveResult(request, Activity.RESULT_OK, result);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The started intent is a chooser; the ACTION_SEND inside it carries a copy of the edited
        // file of the same length.
        Intent send = next(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        File copy = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(edited.length(), copy.length());

        // The same result is fed in again to bring the dialog back, this time for the negative
        // (save) button.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, result);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("Image is saved at " + edited.getPath(), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(edited.getPath()));

        // The blender's and the overlay's output reach the same dialog.
        for (String mode : new String[]{"BLENDER_BG", "OVERLAY"}) {
            // Each mode opens a home screen with the edited path and answers its started screen
            // with an output URI. Each mode must show a new dialog, distinct from the previous
            // one.
            ChooserActivity b = open(new Intent().putExtra(mode, edited.getPath()));
            shadowOf(b).receiveResult(next(b), Activity.RESULT_OK, new Intent().putExtra("extra-output-uri", Uri.fromFile(edited)));
            Dialog shown = ShadowDialog.getLatestDialog();
            assertTrue(shown != dialog && shown.isShowing());
            dialog = (AlertDialog) shown;
        }
    }
}
