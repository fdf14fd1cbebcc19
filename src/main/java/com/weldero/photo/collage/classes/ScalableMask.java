/*
 * Describes where and how one mask bitmap sits in a collage cell. The constructors chain into the
 * five-argument one. That constructor loads the bitmap and sets the centre and size. The other two
 * then override either stretchType or the four insets, and leave the other setting at its default.
 */
package com.weldero.photo.collage.classes;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A mask drawable placed in unit coordinates: its centre and size, the insets of its four sides
 * counted in line thicknesses (sr*), and how it scales (stretchType 0 keeps its aspect ratio by
 * scaling both sides with the shorter side of the target; any other value stretches each side).
 * The drawable loads through Universal Image Loader, which must be initialised first.
 */
public class ScalableMask {
    public Bitmap maskBmp;
    public float centerx;
    public float centery;
    public float sizew;
    public float sizeh;
    /** By default each side moves in half a line, the share of a seam between two cells. */
    public float srLeft = 0.5f;
    public float srTop = 0.5f;
    /**
     * The right and bottom defaults are negative, so those sides also move inward, in the opposite
     * direction to left and top.
     */
    public float srRight = -0.5f;
    public float srBottom = -0.5f;
    /**
     * Defaults to 1, the per-side stretch. Only the six-argument constructor changes it.
     */
    public int stretchType = 1;

    public ScalableMask(int maskId, float centerx, float centery, float sizew, float sizeh) {
        maskBmp = ImageLoader.getInstance().loadImageSync("drawable://" + maskId);
        this.centerx = centerx;
        this.centery = centery;
        this.sizew = sizew;
        this.sizeh = sizeh;
    }

    public ScalableMask(int maskId, float centerx, float centery, float sizew, float sizeh, int stretchType) {
        this(maskId, centerx, centery, sizew, sizeh);
        this.stretchType = stretchType;
    }

    /**
     * Sets custom insets but keeps stretchType at 1. No constructor sets both insets and
     * stretchType.
     */
    public ScalableMask(int maskId, float centerx, float centery, float sizew, float sizeh,
                        float srLeft, float srTop, float srRight, float srBottom) {
        this(maskId, centerx, centery, sizew, sizeh);
        this.srLeft = srLeft;
        this.srTop = srTop;
        this.srRight = srRight;
        this.srBottom = srBottom;
    }
}
