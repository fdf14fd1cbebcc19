/*
 * Static fields that form one shared context. The sticker screen in front writes its size, layer
 * and fragment here in onResume, and sticker views and the fragment read them without holding a
 * reference to the screen. Only one screen's state is held at a time, so these fields are valid
 * only between that screen's onResume and onDestroy.
 */
package com.weldero.photo.collage;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.weldero.photo.collage.blendereffect.BlenderMainActivity;
import com.weldero.photo.collage.blendereffect.OverlayMainActivity;
import com.weldero.photo.collage.classes.StickerImageView;

/**
 * State shared by the sticker screens (collage maker, blender, overlay) and the classes they
 * use: the work area's size in pixels, the seam thickness as a share of its longer side, the
 * layer that holds the stickers and the screen that is open.
 */
public class WorkSpace {
    /**
     * These defaults hold until a screen overwrites them from the display metrics and fitWork.
     */
    public static int screenWidth = 480;
    public static int width = 480;
    public static int height = 480;
    /**
     * A share of the longer side, not pixels: at 0.02, a 1080 px side gives seams of about 21.6
     * px.
     */
    public static float lineThinkness = 0.02f;

    public static ViewGroup layerStickers;
    public static Fragment currentView;
    /**
     * The sticker the text editor works on; it must be set before openTextFragment is called.
     */
    public static StickerImageView currentStickerImageView;

    public static MainActivity mainActivity;
    public static BlenderMainActivity blenderMainActivity;
    public static OverlayMainActivity overlayMainActivity;
    /** No screen of this app sets it; a text screen of that kind would open its editor here. */
    public static StickerBaseActivity nameOnCakeActivity;

    /** Font 0 is the system bold face; the others are files under assets/fonts/. */
    public static String[] fontNames = {"System", "DejaVuSerif-Bold.ttf", "DejaVuSansMono.ttf"};

    /**
     * Requires layerStickers to be set. Children that are not stickers are left alone.
     */
    public static void resetAllStickerActive() {
        for (int i = 0; i < layerStickers.getChildCount(); i++) {
            View child = layerStickers.getChildAt(i);
            if (child instanceof StickerImageView) {
                ((StickerImageView) child).setActive(false);
            }
        }
    }

    /** Masks, stickers and photos load through Universal Image Loader; kept on disk too. */
    public static void initImageLoader(Context context) {
        // The loader is a process-wide singleton, so this check makes later calls from other
        // screens or adapters skip init.
        if (!ImageLoader.getInstance().isInited()) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true).build();
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .defaultDisplayImageOptions(options).build());
        }
    }
}
