package com.weldero.photo.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.nekocode.badge.BadgeDrawable;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.weldero.photo.collage.effect.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** The home screen's jobs (issue 3), each from ChooserActivity started as the launcher. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    static final String PKG = "com.weldero.photo.collage.";

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ChooserActivity open(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), ChooserActivity.class);
        ChooserActivity a = Robolectric.buildActivity(ChooserActivity.class, intent).setup().get();
        idle();
        return a;
    }

    static ChooserActivity launch() {
        return open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    static File picture(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.BLUE);
        try (OutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** The next screen the activity started (null when none), with the request code in rc. */
    static int rc;

    static Intent next(Activity a) {
        ShadowActivity s = shadowOf(a);
        Intent i = s.getNextStartedActivity();
        ShadowActivity.IntentForResult r = s.peekNextStartedActivityForResult();
        rc = -1;
        if (i != null && r != null && r.intent.filterEquals(i)) {
            rc = s.getNextStartedActivityForResult().requestCode;
        }
        return i;
    }

    static String name(Intent i) {
        return i.getComponent() != null ? i.getComponent().getClassName() : i.getAction() + " " + i.getData();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Registers a gallery app, so the home screen's gallery choice can open it. */
    static void galleryApp() {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "gallery.app";
        ri.activityInfo.name = "gallery.app.Pick";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), ri);
    }

    /** Answers the camera (with a picture written to EXTRA_OUTPUT) or the gallery (a picked file). */
    static void answer(ChooserActivity a, Intent request) throws Exception {
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
            Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            picture("shot.jpg").renameTo(new File(out.getPath()));
            shadowOf(a).receiveResult(request, Activity.RESULT_OK, null);
        } else {
            assertEquals(Intent.ACTION_PICK, request.getAction());
            shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("picked.jpg"))));
        }
        idle();
    }

    @Test
    public void job1_openingHomeShowsTilesBadgesAndCountsOpens() {
        ChooserActivity a = launch();
        TextView pip = (TextView) a.findViewById(R.id.tvPIP);
        assertEquals("PIP", pip.getText().toString());
        assertTrue(pip.isShown());
        assertTrue(Utils.getValue(a, "choose_new_video", false));
        assertTrue(((ImageView) a.findViewById(R.id.ivVideos)).getDrawable() instanceof BadgeDrawable);
        assertNull(((ImageView) a.findViewById(R.id.ivPIP)).getDrawable());
        assertEquals("0", Utils.getValue(a, "OPEN_FEEDBACK"));
        assertNull(next(a));

        // Opens 2..7 count up to 6; open 8 finds 6 > 5, sets -20 and asks for a features rating.
        String[] counts = {null, null, "1", "2", "3", "4", "5", "6", "-20", "-19", "-18"};
        for (int open = 2; open <= 10; open++) {
            if (open == 3) {
                Utils.saveValue(a, "choose_new_pip", true);
            }
            a = launch();
            assertEquals(counts[open], Utils.getValue(a, "OPEN_FEEDBACK"));
            Intent started = next(a);
            assertEquals(open == 8 ? PKG + "FeaturesRatingDialogActivity" : null, started == null ? null : name(started));
            assertEquals(open >= 3, ((ImageView) a.findViewById(R.id.ivPIP)).getDrawable() instanceof BadgeDrawable);
            // The store-rating dialog shows on its tenth session only.
            assertEquals(open == 10, ShadowDialog.getLatestDialog() instanceof RatingDialog
                    && ShadowDialog.getLatestDialog().isShowing());
        }
        assertFalse(Utils.getValue(a, "isItFirstTime", true));
    }

    @Test
    public void job2_eachTileOpensWhatItNames() {
        ChooserActivity a = launch();
        Object[][] tiles = {
                {R.id.tvSelfieCamera, PKG + "mirrorphoto.corephoto.CameraSelfieActivity", "choose_new_selfie"},
                {R.id.tvCollage, PKG + "MainActivity", "choose_new_collage"},
                {R.id.tvFeedback, PKG + "FeaturesRatingDialogActivity", null},
                {R.id.tvBirthday, PKG + "birthdays.activities.BirthdayMainActivity", "choose_new_birthday"},
                {R.id.tvGif, PKG + "gif.GifActivity", "choose_new_gifs"},
                {R.id.tvMessages, PKG + "quotes.MessagesActivity", "choose_new_msg"},
                {R.id.tvVideos, PKG + "youtube.MyYoutubeActivity", "choose_new_video"},
                {R.id.tvFacebook, "android.intent.action.VIEW http://m.social.example/studio", null},
                {R.id.tvPrivacyPolicy, "android.intent.action.VIEW https://policy.example/home", null},
                {R.id.tvWhatsAppDPStatus, "android.intent.action.VIEW market://details?id=profile.whatsapp.dp.pics", null},
        };
        for (Object[] t : tiles) {
            if (t[2] != null) {
                Utils.saveValue(a, (String) t[2], true);
            }
            click(a, (Integer) t[0]);
            assertEquals(t[1], name(next(a)));
            assertFalse(t[2] != null && Utils.getValue(a, (String) t[2], false));
        }
        // Offline, GIF and Messages open nothing.
        shadowOf(a.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(a, R.id.tvGif);
        click(a, R.id.tvMessages);
        assertNull(next(a));
    }

    @Test
    public void job2_revealTilesLeadThroughCameraOrGalleryToTheirScreens() throws Exception {
        galleryApp();
        ChooserActivity a = launch();
        // tile, choice, screen started by the choice (for an EasyImage request: the screen after it)
        Object[][] cases = {
                {R.id.tvPIP, R.id.cameraCDButton, PKG + "effect.pip.PIPActivity"},
                {R.id.tvPIP, R.id.galleryCDButton, PKG + "effect.pip.PIPActivity"},
                {R.id.tvBeauty, R.id.cameraCDButton, "com.adobe.creativesdk.aviary.AdobeImageEditorActivity"},
                {R.id.tvMirror, R.id.cameraCDButton, PKG + "mirrorphoto.mirrorphoto.MirrorCameraActivity"},
                {R.id.tvMirror, R.id.galleryCDButton, PKG + "mirrorphoto.mirrorphoto.MirrorEditorActivity"},
                {R.id.tvBlender, R.id.cameraCDButton, PKG + "mirrorphoto.photolib.CameraBlenderActivity"},
                {R.id.tvBlender, R.id.galleryCDButton, PKG + "mirrorphoto.photolib.Photo2ContainerActivity"},
                {R.id.tvShape, R.id.cameraCDButton, PKG + "mirrorphoto.photolib.CameraShapeActivity"},
                {R.id.tvShape, R.id.galleryCDButton, "android.intent.action.CHOOSER null"},
                {R.id.tvBlenderWithBG, R.id.cameraCDButton, PKG + "blendereffect.BlenderMainActivity"},
                {R.id.tvOverlay, R.id.galleryCDButton, PKG + "blendereffect.OverlayMainActivity"},
        };
        for (Object[] c : cases) {
            click(a, (Integer) c[0]);
            assertTrue(a.findViewById(R.id.cameraCDButton).isShown());
            click(a, (Integer) c[1]);
            assertFalse(a.findViewById(R.id.cameraCDButton).isShown());
            Intent started = next(a);
            if (rc == 9068 || rc == 4972) {
                answer(a, started);
                started = next(a);
            }
            if (rc == 203) {
                // The crop screen returns the whole picture as a new file.
                Activity crop = Robolectric.buildActivity(CropImageActivity.class, started).setup().get();
                ((ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
                shadowOf(a).receiveResult(started, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
                idle();
                started = next(a);
                String path = started.getStringExtra(rc == 2809 ? Utils.BLENDER_IMAGE_PATH : Utils.OVERLAY_IMAGE_PATH);
                assertTrue(new File(path).length() > 0);
            }
            assertEquals(c[2], name(started));
        }
        // Back closes the reveal and keeps the home screen.
        click(a, R.id.tvShape);
        a.onBackPressed();
        assertFalse(a.findViewById(R.id.cameraCDButton).isShown());
        assertFalse(a.isFinishing());
    }

    @Test
    public void job3_shareEntriesRouteThePictureToTheirEditor() throws Exception {
        Uri pic = Uri.fromFile(picture("shared.jpg"));
        Object[][] entries = {
                {"BlurImage", "BLUR"}, {"CropImage", "CROP"}, {"DrawPhoto", "DRAW"}, {"MemeGenerator", "MEME"},
                {"MirrorEditImage", PKG + "mirrorphoto.mirrorphoto.MirrorEditorActivity"},
                {"BlenderWithBG", PKG + "blendereffect.BlenderMainActivity"},
        };
        for (Object[] e : entries) {
            for (String action : new String[]{Intent.ACTION_EDIT, Intent.ACTION_SEND}) {
                Intent in = new Intent(action).setClassName(RuntimeEnvironment.getApplication(), PKG + "share." + e[0]);
                if (action.equals(Intent.ACTION_EDIT)) {
                    in.setDataAndType(pic, "image/jpeg");
                } else {
                    in.setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, pic);
                }
                Activity entry = Robolectric.buildActivity(
                        Class.forName(PKG + "share." + e[0]).asSubclass(Activity.class), in).setup().get();
                Intent chooser = next(entry);
                assertEquals(PKG + "ChooserActivity", name(chooser));
                assertTrue(entry.isFinishing());
                Intent editor = next(open(chooser));
                String tool = (String) e[1];
                if (tool.startsWith(PKG)) {
                    assertEquals(tool, name(editor));
                    String path = tool.endsWith("BlenderMainActivity") ? editor.getStringExtra(Utils.BLENDER_IMAGE_PATH)
                            : ((File[]) editor.getSerializableExtra("INTENT_FILES"))[0].getPath();
                    assertEquals(pic.getPath(), path);
                } else {
                    assertEquals("com.adobe.creativesdk.aviary.AdobeImageEditorActivity", name(editor));
                    assertEquals(501, rc);
                    assertEquals(pic.getPath(), editor.getData().getPath());
                    assertEquals(tool, editor.getStringArrayExtra("tools-list")[0]);
                }
            }
        }
        // A picture from the photos app is copied to the cache and the copy is edited.
        Uri photos = Uri.parse("content://com.google.android.apps.photos.content/1");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(photos, new java.io.FileInputStream(pic.getPath()));
        Intent editor = next(open(new Intent().setData(photos).putExtra("BLUR", "")));
        assertEquals(new File(RuntimeEnvironment.getApplication().getCacheDir(), "temp.jpg").getPath(),
                editor.getData().getPath());
        assertEquals(new File(pic.getPath()).length(), new File(editor.getData().getPath()).length());
        // Another type, or no picture, starts nothing.
        Intent text = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, pic);
        assertNull(next(Robolectric.buildActivity(com.weldero.photo.collage.share.BlurImage.class, text).setup().get()));
        Intent none = new Intent(Intent.ACTION_SEND).setType("image/png");
        assertNull(next(Robolectric.buildActivity(com.weldero.photo.collage.share.DrawPhoto.class, none).setup().get()));
    }

    @Test
    public void job4_resultsReachTheShareOrSaveDialog() throws Exception {
        Uri pic = Uri.fromFile(picture("result.jpg"));
        ChooserActivity a = open(new Intent().putExtra(Intent.EXTRA_STREAM, pic).putExtra("DRAW", ""));
        Intent request = next(a);
        Activity editor = Robolectric.buildActivity(com.adobe.creativesdk.aviary.AdobeImageEditorActivity.class, request).setup().get();
        Intent result = shadowOf(editor).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Uri edited = result.getParcelableExtra("extra-output-uri");

        shadowOf(a).receiveResult(request, Activity.RESULT_OK, result);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent chooser = next(a);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        File copy = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertFalse(copy.equals(new File(edited.getPath())));
        assertEquals(new File(edited.getPath()).length(), copy.length());

        shadowOf(a).receiveResult(request, Activity.RESULT_OK, result);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("Image is saved at " + edited.getPath(), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(edited.getPath()));

        // The blender's and the overlay's output reach the same dialog.
        for (String mode : new String[]{"BLENDER_BG", "OVERLAY"}) {
            ChooserActivity b = open(new Intent().putExtra(mode, pic.getPath()));
            Intent effect = next(b);
            shadowOf(b).receiveResult(effect, Activity.RESULT_OK, new Intent().putExtra("extra-output-uri", edited));
            idle();
            Dialog shown = ShadowDialog.getLatestDialog();
            assertTrue(shown != dialog && shown.isShowing());
            dialog = (AlertDialog) shown;
        }
    }
}
