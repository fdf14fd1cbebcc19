/*
 * Tests the collage rules that work through the static WorkSpace fields: cell bounds with outer
 * and seam insets, their caching, hit tests per layout, and sticker dragging, scaling, opacity and
 * deletion. Before each test the ImageLoader singleton is rebuilt for the current application and
 * the area is reset to 200 × 200 with line thickness 0.02. Cells come from FuncyImageDescription's
 * per-layout lists and read WorkSpace's size, so a test must call size before reading any bounds.
 */
package com.weldero.photo.collage.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.weldero.photo.collage.MainActivity;
import com.weldero.photo.collage.R;
import com.weldero.photo.collage.WorkSpace;
import com.weldero.photo.collage.classes.FuncyImageDescription;
import com.weldero.photo.collage.classes.StickerImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

/** The rules under the collage maker: cell bounds and insets, hit tests, sticker gestures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageRulesTest {

    /**
     * The ImageLoader singleton survives between tests, so it is destroyed before re-initialising
     * it against this test's application.
     */
    @Before
    public void square() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        WorkSpace.initImageLoader(RuntimeEnvironment.getApplication());
        // A thickness of 0.02 on a 200 px side gives the 4 px line used in the comments below.
        size(200, 200, 0.02f);
    }

    @After
    public void done() {
        ImageLoader.getInstance().destroy();
    }

    /**
     * Changing any of these three values is what makes a cell recompute its cached rectangle.
     */
    static void size(int w, int h, float thick) {
        WorkSpace.width = w;
        WorkSpace.height = h;
        WorkSpace.lineThinkness = thick;
    }

    /**
     * The list is raw, so each element is cast.
     */
    static FuncyImageDescription cell(int layout, int n) {
        return (FuncyImageDescription) FuncyImageDescription.getFuncyImageDescriptions(layout).get(n);
    }

    /**
     * Bounds are computed in floats, so each side is checked to within 0.01 px.
     */
    static void bounds(RectF r, float l, float t, float rt, float b) {
        assertEquals(l, r.left, 0.01f);
        assertEquals(t, r.top, 0.01f);
        assertEquals(rt, r.right, 0.01f);
        assertEquals(b, r.bottom, 0.01f);
    }

    @Test
    public void cellBoundsTakeOuterAndSeamInsetsAndAreCachedPerSize() {
        // Layout 7 at 200 px, line 4 px: an outer side moves in 4, a seam side 2.
        FuncyImageDescription top = cell(7, 0);
        RectF r = top.getRect();
        bounds(r, 4, 4, 196, 98);
        // The centre cell spans 40..160 × 50..150 with no line (see the zero-thickness check
        // below); a 4 px line moves each of its seam sides in by 2, giving 42, 52, 158, 148.
        bounds(cell(7, 2).getRect(), 42, 52, 158, 148);
        // Edits to the cell's points show only once the size or the thickness changes.
        top.solidPolygon.clear();
        // The same rectangle object comes back, proving the cached value is reused while the size
        // and thickness stay unchanged.
        assertSame(r, top.getRect());
        bounds(top.getRect(), 4, 4, 196, 98);
        // Layout 62: a hexagon keeping its aspect on a 400 x 200 area, half a line (4 px) in.
        size(400, 200, 0.02f);
        // The hexagon is centred on the 400 px width: (125.7 + 274.3) / 2 = 200.
        bounds(cell(62, 0).getRect(), 125.7f, 14, 274.3f, 186);
        // Layout 55: corner circles with no insets, clamped to the area.
        size(200, 200, 0.02f);
        bounds(cell(55, 0).getRect(), 0, 0, 141.42f, 141.42f);
        // The second circle mirrors the first: 200 − 141.42 = 58.58.
        bounds(cell(55, 1).getRect(), 58.58f, 58.58f, 200, 200);
        size(200, 200, 0);
        // With zero thickness the centre cell loses its 2 px seam insets: 42, 52, 158, 148 becomes
        // 40, 50, 160, 150.
        bounds(cell(7, 2).getRect(), 40, 50, 160, 150);
        assertEquals(1, FuncyImageDescription.getFuncyImageDescriptions(63).size());
        // A layout past the last one gives an empty list instead of throwing.
        assertTrue(FuncyImageDescription.getFuncyImageDescriptions(64).isEmpty());
    }

    /**
     * Every cell is asked, so the test fails both when the expected cell misses and when any other
     * cell also claims the point; expected −1 means no cell may claim it.
     */
    static void hitOnly(int layout, int x, int y, int expected) {
        List cells = FuncyImageDescription.getFuncyImageDescriptions(layout);
        for (int i = 0; i < cells.size(); i++) {
            boolean hit = ((FuncyImageDescription) cells.get(i)).isPointInThis(new Point(x, y));
            assertEquals(layout + ": " + x + "," + y + " cell " + i, i == expected, hit);
        }
    }

    @Test
    public void hitTestsFindTheCellInsideAndNoneOnSeamsHolesOrOutside() {
        hitOnly(7, 10, 10, 0);
        hitOnly(7, 10, 190, 1);
        hitOnly(7, 100, 100, 2);
        // (10, 100) is on the seam between the halves, and (100, 50) is on the centre cell's top
        // edge at y 50.
        hitOnly(7, 10, 100, -1);
        hitOnly(7, 100, 50, -1);
        // Points left of or right of the 200 px area hit nothing.
        hitOnly(7, -1, 10, -1);
        hitOnly(7, 250, 10, -1);
        hitOnly(55, 20, 20, 0);
        hitOnly(55, 180, 180, 1);
        // The top-right corner lies in neither corner circle.
        hitOnly(55, 180, 20, -1);
        // Layout 9: a circle cell in the hole that it leaves in both halves.
        hitOnly(9, 20, 100, 0);
        hitOnly(9, 70, 100, 2);
        // Layout 62: the hexagon keeps its aspect on a 400 x 200 area, so beside it is no cell.
        size(400, 200, 0.02f);
        hitOnly(62, 200, 100, 0);
        hitOnly(62, 100, 100, -1);
    }

    /**
     * Down time and event time are both now, with meta state 0; the event goes straight to the
     * sticker's onTouchEvent.
     */
    static void touch(StickerImageView s, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        s.onTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void stickersMoveScaleWithinLimitsTakeOpacityAndDelete() {
        // The activity supplies WorkSpace.layerStickers and the opacity SeekBar that the stickers
        // work with.
        MainActivity maker = Robolectric.buildActivity(MainActivity.class).setup().get();
        StickerImageView a = new StickerImageView(maker, 1, 1);
        StickerImageView b = new StickerImageView(maker, 1, 2);
        WorkSpace.layerStickers.addView(a);
        WorkSpace.layerStickers.addView(b);
        // Running the main looper for a second lets layout happen, so width, height and X are real
        // values.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        float w = a.getWidth();
        float h = a.getHeight();
        float x = a.getX();
        assertEquals(0.5f, a.getScaleX(), 0);

        touch(a, MotionEvent.ACTION_DOWN, w / 2, h / 2);
        // The expected 10 px shift is half the 20 px finger move, the same ratio as the 0.5 scale
        // asserted above.
        touch(a, MotionEvent.ACTION_MOVE, w / 2 + 20, h / 2);
        assertEquals(x + 10, a.getX(), 0.01f);
        assertTrue(a.isActive());
        assertFalse(b.isActive());
        SeekBar opacity = maker.findViewById(R.id.collage_opacity);
        // Progress 40 sets alpha 0.4 on the active sticker only; the inactive one stays at 1.
        opacity.setProgress(40);
        assertEquals(0.4f, a.getMyAlpha(), 0.001f);
        assertEquals(1f, b.getMyAlpha(), 0);
        // The SeekBar follows the active sticker: it shows 100 for b and returns to 40 once a is
        // touched again.
        touch(b, MotionEvent.ACTION_DOWN, w / 2, h / 2);
        assertEquals(100, opacity.getProgress());
        touch(a, MotionEvent.ACTION_DOWN, w / 2, h / 2);
        assertEquals(40, opacity.getProgress());

        // A touch at the bottom-right corner starts scaling: a far move is capped at 1.1, and a
        // move to just past the centre is capped at 0.01.
        touch(a, MotionEvent.ACTION_DOWN, w - 1, h - 1);
        touch(a, MotionEvent.ACTION_MOVE, w * 20, h * 20);
        assertEquals(1.1f, a.getScaleX(), 0.0001f);
        touch(a, MotionEvent.ACTION_DOWN, w - 1, h - 1);
        touch(a, MotionEvent.ACTION_MOVE, a.myWidth / 2f + 1, a.myHeight / 2f);
        assertEquals(0.01f, a.getScaleX(), 0.0001f);

        // Lifting outside the delete corner keeps the sticker; inside, it removes it.
        touch(b, MotionEvent.ACTION_DOWN, 1, 1);
        touch(b, MotionEvent.ACTION_UP, w / 2, h / 2);
        assertEquals(2, WorkSpace.layerStickers.getChildCount());
        touch(b, MotionEvent.ACTION_DOWN, 1, 1);
        touch(b, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(1, WorkSpace.layerStickers.getChildCount());
        // The sticker left is a, so the delete-corner tap removed b.
        assertSame(a, WorkSpace.layerStickers.getChildAt(0));
    }
}
