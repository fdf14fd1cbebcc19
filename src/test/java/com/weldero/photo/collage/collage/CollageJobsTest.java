package com.weldero.photo.collage.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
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
import java.io.FileOutputStream;

/** Issue 7, jobs 1-4, each from the screen that the app starts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageJobsTest {

    static final int PHOTO = Color.rgb(200, 100, 50);

    @Before
    public void freshLoader() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static File photo() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap b = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        b.eraseColor(PHOTO);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    static ChooserActivity home(String extra, String path) {
        ChooserActivity home = Robolectric.buildActivity(ChooserActivity.class,
                new Intent().putExtra(extra, path)).setup().get();
        idle();
        return home;
    }

    static Bitmap shown(Activity a, int id) {
        return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
    }

    static void near(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 3
                && Math.abs(Color.green(expected) - Color.green(actual)) < 3
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 3);
    }

    static File savedFile() {
        File file = new File(ShadowToast.getTextOfLatestToast().replace("Saved to ", ""));
        assertTrue(file.length() > 0);
        return file;
    }

    static void touch(View v, int action, float x, float y, long time) {
        v.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    @Test
    public void pipShowsPhotoAtSixtyPercentOverDarkCopyAndSaves() throws Exception {
        Intent pipIntent = shadowOf(home("PIP", photo().getPath())).getNextStartedActivity();
        PIPActivity pip = Robolectric.buildActivity(PIPActivity.class, pipIntent).setup().get();
        Bitmap shown = shown(pip, R.id.collage_pip_image);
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
        BlenderMainActivity blender = Robolectric.buildActivity(BlenderMainActivity.class, started.intent).setup().get();
        // bg_1's corner (30, 90, 140) under the photo at 170/255.
        near(Color.rgb(143, 97, 80), shown(blender, R.id.collage_image).getPixel(1, 1));

        blender.findViewById(R.id.collage_text).performClick();
        AlertDialog editor = (AlertDialog) ShadowDialog.getLatestDialog();
        find(editor.getWindow().getDecorView(), EditText.class).setText("Hi");
        editor.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        StickerImageView sticker = (StickerImageView) WorkSpace.layerStickers.getChildAt(0);
        assertEquals("Hi", sticker.getText());

        long t = SystemClock.uptimeMillis();
        touch(sticker, MotionEvent.ACTION_DOWN, 150, 60, t);
        touch(sticker, MotionEvent.ACTION_UP, 150, 60, t + 20);
        touch(sticker, MotionEvent.ACTION_DOWN, 150, 60, t + 120);
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(editor, again);
        assertEquals("Hi", find(again.getWindow().getDecorView(), EditText.class).getText().toString());
        again.dismiss();

        blender.findViewById(R.id.collage_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(blender).getResultCode());
        Intent result = shadowOf(blender).getResultIntent();
        assertTrue(new File(((Uri) result.getParcelableExtra("extra-output-uri")).getPath()).length() > 0);
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, result);
        idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Effect is applied, do you want to?", message.getText().toString());

        home = home("OVERLAY", photo().getPath());
        started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(2989, started.requestCode);
        OverlayMainActivity overlay = Robolectric.buildActivity(OverlayMainActivity.class, started.intent).setup().get();
        Bitmap screen = shown(overlay, R.id.collage_image);
        near(PHOTO, screen.getPixel(1, 79));
        // Overlay_1's orange (255, 183, 77) in SCREEN mode over the photo.
        near(Color.rgb(255, 211, 112), screen.getPixel(74, 22));
        overlay.findViewById(R.id.collage_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(overlay).getResultCode());
    }

    static MainActivity maker() {
        ChooserActivity home = home("COLLAGE", "");
        home.findViewById(R.id.tvCollage).performClick();
        Intent started = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, started).setup().get();
    }

    /** Layout 7 through the Layouts button: top half, bottom half, a centre cell over both. */
    static MainActivity layoutSeven() {
        MainActivity maker = maker();
        maker.findViewById(R.id.collage_picture).performClick();
        IntentForResult list = shadowOf(maker).getNextStartedActivityForResult();
        TemplateActivity template = Robolectric.buildActivity(TemplateActivity.class, list.intent).setup().get();
        shadowOf(template).setCallingActivity(maker.getComponentName());
        GridView grid = (GridView) ((ViewGroup) template.findViewById(android.R.id.content)).getChildAt(0);
        grid.performItemClick(null, 7, 7);
        assertEquals(Activity.RESULT_OK, shadowOf(template).getResultCode());
        shadowOf(maker).receiveResult(list.intent, Activity.RESULT_OK, shadowOf(template).getResultIntent());
        return maker;
    }

    static void tap(MainActivity maker, float x, float y) {
        View image = maker.findViewById(R.id.collage_image);
        touch(image, MotionEvent.ACTION_DOWN, x, y, SystemClock.uptimeMillis());
        touch(image, MotionEvent.ACTION_UP, x, y, SystemClock.uptimeMillis());
    }

    static void pickPhoto(MainActivity maker) throws Exception {
        IntentForResult pick = shadowOf(maker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(maker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
    }

    @Test
    public void collageMakerFillsCellsAddsStickersAndSaves() throws Exception {
        MainActivity maker = layoutSeven();
        tap(maker, 10, 10);
        pickPhoto(maker);
        Bitmap collage = shown(maker, R.id.collage_image);
        int w = collage.getWidth();
        int h = collage.getHeight();
        near(PHOTO, collage.getPixel(10, 10));
        near(0xffb0bec5, collage.getPixel(10, h - 10));
        near(0xffb0bec5, collage.getPixel(w / 2, h / 2));

        maker.findViewById(R.id.collage_sticker).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        maker.findViewById(R.id.collage_text).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(2, WorkSpace.layerStickers.getChildCount());
        assertTrue(WorkSpace.layerStickers.getChildAt(0) instanceof StickerImageView);

        maker.findViewById(R.id.collage_save).performClick();
        Bitmap saved = android.graphics.BitmapFactory.decodeStream(new java.io.FileInputStream(savedFile()));
        assertEquals(w, saved.getWidth());
    }

    @Test
    public void tapOnSeamPicksNothingAndCentreCellTakesItsPhotoAlone() throws Exception {
        MainActivity maker = layoutSeven();
        int side = WorkSpace.width;
        tap(maker, 10, side / 2f);
        assertEquals(null, shadowOf(maker).getNextStartedActivityForResult());
        tap(maker, side / 2f, side / 2f);
        pickPhoto(maker);
        Bitmap collage = shown(maker, R.id.collage_image);
        near(PHOTO, collage.getPixel(side / 2, side / 2));
        near(0xffb0bec5, collage.getPixel(10, 10));
        near(Color.WHITE, collage.getPixel(10, side / 2));
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
