/*
 * Drives the collage screens end to end under Robolectric, starting each one from ChooserActivity
 * with an extra that names the feature and a path to a generated solid-colour PNG. Started intents
 * are read from shadows and each next activity is built by hand; results go back through
 * receiveResult. Output is checked by sampling pixels from the ImageViews' bitmaps, by the file
 * named in the latest toast, or by the result intent's output URI. WorkSpace's static fields and
 * the ImageLoader singleton are shared across screens, so the loader is destroyed before and after
 * every test.
 */
package com.weldero.photo.collage.collage;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.weldero.photo.collage.ChooserActivity;
import com.weldero.photo.collage.MainActivity;
import com.weldero.photo.collage.R;
import com.weldero.photo.collage.WorkSpace;
import com.weldero.photo.collage.blendereffect.BlenderMainActivity;
import com.weldero.photo.collage.blendereffect.OverlayMainActivity;
import com.weldero.photo.collage.classes.StickerImageView;
import com.weldero.photo.collage.effect.pip.PIPActivity;
import com.weldero.photo.collage.mirrorphoto.photolib.TemplateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/** The collage screens, each from the screen that the app starts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageScreensTest {

    /**
     * PHOTO is the generated photo's colour; CELL is the colour an empty cell is expected to show.
     */
    static final int PHOTO = Color.rgb(200, 100, 50);
    static final int CELL = 0xffb0bec5;

    /**
     * Runs both before and after each test, so no test inherits an initialised loader.
     */
    @Before
    @After
    public void freshLoader() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A 100 × 80 PNG in the cache dir, overwritten on each call; PNG is lossless, so cells show
     * PHOTO up to rendering error.
     */
    static File photo() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap b = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        b.eraseColor(PHOTO);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /**
     * The extra's key picks the screen the home activity opens; idling runs posted work so the
     * start is recorded before the caller inspects it.
     */
    static ChooserActivity home(String extra, String path) {
        ChooserActivity home = Robolectric.buildActivity(ChooserActivity.class,
                new Intent().putExtra(extra, path)).setup().get();
        idle();
        return home;
    }

    /**
     * Assumes the ImageView holds a BitmapDrawable; anything else throws ClassCastException.
     */
    static Bitmap shown(Activity a, int id) {
        return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
    }

    /**
     * Passes when red, green and blue are each within 2 of the expected value; alpha is ignored,
     * and a failure reports the actual colour in hex.
     */
    static void near(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 3
                && Math.abs(Color.green(expected) - Color.green(actual)) < 3
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 3);
    }

    /**
     * Takes the path from a toast of the form "Saved to <path>" and requires a non-empty file.
     */
    static File savedFile() {
        File file = new File(ShadowToast.getTextOfLatestToast().replace("Saved to ", ""));
        assertTrue(file.length() > 0);
        return file;
    }

    /**
     * Goes through dispatchTouchEvent so the view's listeners see the event; the caller sets the
     * time to space events apart.
     */
    static void touch(View v, int action, float x, float y, long time) {
        v.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    @Test
    public void pipShowsPhotoAtSixtyPercentOverDarkCopyAndSaves() throws Exception {
        Intent started = shadowOf(home("PIP", photo().getPath())).getNextStartedActivity();
        PIPActivity pip = Robolectric.buildActivity(PIPActivity.class, started).setup().get();
        Bitmap shown = shown(pip, R.id.collage_pip_image);
        // A centred 60 % inset starts at x 20 and y 16 on the 100 × 80 photo, so (22, 18) is just
        // inside; (18, 14) is outside, on the copy darkened to 0.4 of (200, 100, 50) = (80, 40,
        // 20).
        near(PHOTO, shown.getPixel(50, 40));
        near(PHOTO, shown.getPixel(22, 18));
        near(Color.rgb(80, 40, 20), shown.getPixel(18, 14));
        pip.findViewById(R.id.collage_pip_save).performClick();
        savedFile();
    }

    @Test
    public void blenderAndOverlayEditTextAndReturnTheResult() throws Exception {
        ChooserActivity home = home("BLENDER_BG", photo().getPath());
        IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(2809, started.requestCode);
        // Expected corner: 200·170/255 + 30·85/255 = 143, 100·170/255 + 90·85/255 ≈ 97, 50·170/255
        // + 140·85/255 ≈ 80.
        BlenderMainActivity blender = Robolectric.buildActivity(BlenderMainActivity.class, started.intent).setup().get();
        // bg_1's corner (30, 90, 140) under the photo at 170/255.
        near(Color.rgb(143, 97, 80), shown(blender, R.id.collage_image).getPixel(1, 1));

        blender.findViewById(R.id.collage_text).performClick();
        AlertDialog editor = (AlertDialog) ShadowDialog.getLatestDialog();
        edit(editor).setText("Hi");
        editor.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The text sticker is expected as the first child of the sticker layer.
        StickerImageView sticker = (StickerImageView) WorkSpace.layerStickers.getChildAt(0);
        assertEquals("Hi", sticker.getText());

        // Down, up 20 ms later, then down 120 ms after the first: the second touch reopens the
        // editor.
        long t = SystemClock.uptimeMillis();
        touch(sticker, MotionEvent.ACTION_DOWN, 150, 60, t);
        touch(sticker, MotionEvent.ACTION_UP, 150, 60, t + 20);
        touch(sticker, MotionEvent.ACTION_DOWN, 150, 60, t + 120);
        Dialog again = ShadowDialog.getLatestDialog();
        // A new dialog is built, pre-filled with the sticker's current text.
        assertNotSame(editor, again);
        assertEquals("Hi", edit(again).getText().toString());
        again.dismiss();

        // Saving returns RESULT_OK with "extra-output-uri" pointing to a non-empty file.
        blender.findViewById(R.id.collage_save).performClick();
        assertEquals(RESULT_OK, shadowOf(blender).getResultCode());
        Intent result = shadowOf(blender).getResultIntent();
        assertTrue(new File(((Uri) result.getParcelableExtra("extra-output-uri")).getPath()).length() > 0);
        // Handing the result back to the home screen makes it show the follow-up dialog.
        shadowOf(home).receiveResult(started.intent, RESULT_OK, result);
        idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Effect is applied, do you want to?", message.getText().toString());

        home = home("OVERLAY", photo().getPath());
        started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(2989, started.requestCode);
        OverlayMainActivity overlay = Robolectric.buildActivity(OverlayMainActivity.class, started.intent).setup().get();
        // At (74, 22) the expected SCREEN blend is 1 − (1 − a)(1 − b) per channel: 183 + 100 −
        // 183·100/255 ≈ 211 and 77 + 50 − 77·50/255 ≈ 112, with red staying 255; (1, 79) keeps the
        // plain photo.
        Bitmap screen = shown(overlay, R.id.collage_image);
        near(PHOTO, screen.getPixel(1, 79));
        // SCREEN of overlay_1's orange (255, 183, 77) and the photo.
        near(Color.rgb(255, 211, 112), screen.getPixel(74, 22));
        overlay.findViewById(R.id.collage_save).performClick();
        assertEquals(RESULT_OK, shadowOf(overlay).getResultCode());
    }

    /**
     * Layout 7 (top half, bottom half, a centre cell over both) picked in the layout list that
     * the home screen's Template button opens, or that the maker's Layout button opens.
     */
    static MainActivity layoutSeven(boolean fromMaker) {
        // The collage flow needs no photo, so the path is empty.
        ChooserActivity home = home("COLLAGE", "");
        Activity caller = home;
        // From the maker, tvCollage on home opens MainActivity, whose collage_picture button then
        // opens the layout list.
        if (fromMaker) {
            home.findViewById(R.id.tvCollage).performClick();
            Intent maker = shadowOf(home).getNextStartedActivityForResult().intent;
            assertEquals(MainActivity.class.getName(), maker.getComponent().getClassName());
            caller = Robolectric.buildActivity(MainActivity.class, maker).setup().get();
            caller.findViewById(R.id.collage_picture).performClick();
        } else {
            home.findViewById(R.id.btn_template).performClick();
        }
        IntentForResult list = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(TemplateActivity.class.getName(), list.intent.getComponent().getClassName());
        TemplateActivity template = Robolectric.buildActivity(TemplateActivity.class, list.intent).setup().get();
        // With a calling activity set, the list returns a result instead of starting a new maker.
        if (fromMaker) {
            shadowOf(template).setCallingActivity(caller.getComponentName());
        }
        ((GridView) ((ViewGroup) template.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 7, 7);
        if (!fromMaker) {
            Intent maker = shadowOf(template).getNextStartedActivityForResult().intent;
            return Robolectric.buildActivity(MainActivity.class, maker).setup().get();
        }
        assertEquals(RESULT_OK, shadowOf(template).getResultCode());
        // The result is delivered to the already built maker, which then uses layout 7.
        shadowOf(caller).receiveResult(list.intent, RESULT_OK, shadowOf(template).getResultIntent());
        return (MainActivity) caller;
    }

    /**
     * Both events carry time 0.
     */
    static void tap(MainActivity maker, float x, float y) {
        touch(maker.findViewById(R.id.collage_image), MotionEvent.ACTION_DOWN, x, y, 0);
        touch(maker.findViewById(R.id.collage_image), MotionEvent.ACTION_UP, x, y, 0);
    }

    /**
     * Tapping a cell must have started an ACTION_GET_CONTENT picker; its result is the generated
     * photo's file URI.
     */
    static void pickPhoto(MainActivity maker) throws Exception {
        IntentForResult pick = shadowOf(maker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(maker).receiveResult(pick.intent, RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
    }

    @Test
    public void collageMakerFillsCellsAddsStickersAndSaves() throws Exception {
        MainActivity maker = layoutSeven(false);
        tap(maker, 10, 10);
        pickPhoto(maker);
        Bitmap collage = shown(maker, R.id.collage_image);
        int w = collage.getWidth();
        int h = collage.getHeight();
        // Only the tapped top half takes the photo; the bottom half and the centre cell stay CELL.
        near(PHOTO, collage.getPixel(10, 10));
        near(CELL, collage.getPixel(10, h - 10));
        near(CELL, collage.getPixel(w / 2, h / 2));

        // Picks the first sticker in the list, then confirms the text dialog as shown, giving two
        // stickers.
        maker.findViewById(R.id.collage_sticker).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        maker.findViewById(R.id.collage_text).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(2, WorkSpace.layerStickers.getChildCount());
        assertTrue(WorkSpace.layerStickers.getChildAt(0) instanceof StickerImageView);

        maker.findViewById(R.id.collage_save).performClick();
        // The saved image keeps the width of the on-screen collage bitmap.
        assertEquals(w, BitmapFactory.decodeStream(new FileInputStream(savedFile())).getWidth());
    }

    @Test
    public void tapOnSeamPicksNothingAndCentreCellTakesItsPhotoAlone() throws Exception {
        MainActivity maker = layoutSeven(true);
        int side = WorkSpace.width;
        // (10, side / 2) is on the seam between the halves, so no picker is started.
        tap(maker, 10, side / 2f);
        assertEquals(null, shadowOf(maker).getNextStartedActivityForResult());
        tap(maker, side / 2f, side / 2f);
        pickPhoto(maker);
        Bitmap collage = shown(maker, R.id.collage_image);
        near(PHOTO, collage.getPixel(side / 2, side / 2));
        near(CELL, collage.getPixel(10, 10));
        // Only the centre cell was filled: the top half stays CELL and the seam shows white.
        near(Color.WHITE, collage.getPixel(10, side / 2));
    }

    /**
     * Reaches the EditText as the first child of the first child of the dialog's custom container.
     */
    static EditText edit(Dialog dialog) {
        return (EditText) ((ViewGroup) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).getChildAt(0);
    }
}
