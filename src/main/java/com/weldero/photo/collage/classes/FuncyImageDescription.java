/*
 * Builds the cut-out shapes for collage layouts and paints them as masks.
 * getFuncyImageDescriptions turns a layout id into a list of pieces. Each piece is made of
 * polygons of ScalablePoint and of ScalableMask bitmaps placed by centre and size. A ScalablePoint
 * is a fraction of the target size plus an offset counted in line thicknesses. drawMask paints the
 * solid parts with the given paint and then punches out the erase parts with DST_OUT, so the
 * solid-then-erase order matters. getRect returns a cached bounding box, and isPointInThis
 * hit-tests by rendering into a static scratch bitmap; both read the static WorkSpace width,
 * height and lineThinkness.
 */
package com.weldero.photo.collage.classes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;

import com.weldero.photo.collage.R;
import com.weldero.photo.collage.WorkSpace;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the geometry of one piece of a layout: the solid lists add area and the erase lists remove
 * it. Any of the four lists may be null, and drawMask skips a list that is null or empty.
 */
public class FuncyImageDescription  
{
	/**
	 * Outline of the solid area, as ScalablePoint vertices in drawing order. Each vertex is placed
	 * at x·width, y·height and then shifted by its drx and dry times the line thickness in pixels.
	 */
	public List solidPolygon = null;
	/**
	 * Outline removed after the solid parts are drawn. Its offsets are subtracted rather than
	 * added, so a vertex written with the same offsets as a matching solid vertex lands a full
	 * line thickness away from it, and the hole ends up wider than the piece that fills it.
	 */
	public List erasePolygon = null;
	/**
	 * Mask bitmaps drawn after the solid polygon. When the line thickness is positive, drawMask
	 * also clears a strip of that thickness along the four edges of the target once these are
	 * drawn.
	 */
	public List solidMasks = null;
	/**
	 * Mask bitmaps removed with DST_OUT. Their srLeft..srBottom insets are subtracted, so each
	 * erased region grows by the amount a solid mask with the same values would shrink.
	 */
	public List eraseMasks = null;
	
	/**
	 * Side in pixels of the square scratch bitmap that isPointInThis renders into; a larger value
	 * gives finer hit-testing at more memory per call.
	 */
	static final int vsz = 200;
	/**
	 * Scratch bitmap and canvas for isPointInThis. Being static, one reference serves all
	 * instances, and each call reassigns both before using them.
	 */
	static Bitmap _bitmap;
	static Canvas _canvas;
	/**
	 * Paint reused by isPointInThis, which sets it to white and anti-aliased before each render.
	 * drawMask changes its transfer mode and puts it back afterwards.
	 */
	static Paint _paint = new Paint();
	
    /**
     * Computed once in the static block below and read by the layout tables. For example,
     * 0.5*(root2-1) is about 0.207 thicknesses and root5/4 about 0.559. root2 is kept as a float
     * and root5 as a double.
     */
    static float root2 = 0;
	static double root5 = 0;
	
	static
	{
		root2 = (float)Math.sqrt(2);
		root5 = Math.sqrt(5);
	}
	
	/**
	 * Stores the four lists by reference, with no copy and no check. Later edits to a caller's
	 * list therefore show up in drawing and hit-testing. getRect's cache, though, is only rebuilt
	 * when the workspace size or thickness changes.
	 */
	public FuncyImageDescription(List solidPolygon, List erasePolygon, List solidMasks, List eraseMasks) {
		super();
		this.solidPolygon = solidPolygon;
		this.erasePolygon = erasePolygon;
		this.solidMasks = solidMasks;
		this.eraseMasks = eraseMasks;
	}
	
	/**
	 * Maps a layout id to its pieces, building new lists and new point and mask objects on every
	 * call. Each id selects one branch of the if/else chain, and pieces are appended in block
	 * order, which fixes each piece's index in the result. An id with no branch, such as a
	 * negative value or one above 63, returns an empty list rather than null. Most explicit
	 * offsets follow one convention: ±1 at a workspace edge, ±0.5 inside, pointing into the piece,
	 * so that two neighbours end up one full thickness apart.
	 */
	public static List getFuncyImageDescriptions(int id)
	{
		// Raw List types are used throughout, so each element read back from the result is an
		// Object and must be cast to FuncyImageDescription.
		List ret = new ArrayList();
		
		// Layout 0 has three pieces. The first two combine preset points with an explicit vertex
		// at the centre (0.5, 0.5). That vertex carries offsets of −0.5 and −0.5·(root2−1) ≈
		// −0.207 in the first piece and +0.5 and −0.207 in the second, so the two meet near the
		// centre without touching. The third piece is the preset triangle 12, 10, 11.
		if(id == 0)
		{
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(0));
				solidPolygon.add(ScalablePoint.getSpecialPoint(16));
				solidPolygon.add(new ScalablePoint(0.5,0.5,-0.5,-0.5 * (root2-1)));
				solidPolygon.add(ScalablePoint.getSpecialPoint(14));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(17));
				solidPolygon.add(ScalablePoint.getSpecialPoint(1));
				solidPolygon.add(ScalablePoint.getSpecialPoint(8));
				solidPolygon.add(new ScalablePoint(0.5, 0.5, 0.5, -0.5 * (root2-1)));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
						
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(12));
				solidPolygon.add(ScalablePoint.getSpecialPoint(10));
				solidPolygon.add(ScalablePoint.getSpecialPoint(11));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
		}
		else if(id == 1)
		{
			{
				// Layout 1 follows layout 0's scheme. The preset triangle is listed first, and the
				// centre vertices' vertical offsets are +0.207 instead of −0.207.
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(6));
				solidPolygon.add(ScalablePoint.getSpecialPoint(4));
				solidPolygon.add(ScalablePoint.getSpecialPoint(5));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(21));
				solidPolygon.add(ScalablePoint.getSpecialPoint(3));
				solidPolygon.add(ScalablePoint.getSpecialPoint(13));
				solidPolygon.add(new ScalablePoint(0.5, 0.5, -0.5, 0.5*(root2-1)));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(2));
				solidPolygon.add(ScalablePoint.getSpecialPoint(20));
				solidPolygon.add(new ScalablePoint(0.5, 0.5, 0.5, 0.5*(root2-1)));
				solidPolygon.add(ScalablePoint.getSpecialPoint(7));

				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
		}
		else if(id == 2)
		{
			{
				// Layout 2 repeats the scheme with x and y exchanged in the centre vertices'
				// offsets: −0.207 horizontally and ∓0.5 vertically.
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(9));
				solidPolygon.add(ScalablePoint.getSpecialPoint(7));
				solidPolygon.add(ScalablePoint.getSpecialPoint(8));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(23));
				solidPolygon.add(ScalablePoint.getSpecialPoint(0));
				solidPolygon.add(ScalablePoint.getSpecialPoint(5));
				solidPolygon.add(new ScalablePoint(0.5, 0.5, -0.5*(root2-1), -0.5));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(3));
				solidPolygon.add(ScalablePoint.getSpecialPoint(22));
				solidPolygon.add(new ScalablePoint(0.5, 0.5, -0.5*(root2-1), 0.5));
				solidPolygon.add(ScalablePoint.getSpecialPoint(10));

				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
		}
		else if(id == 3)
		{
			{
				// Layout 3 matches layout 2, except that the centre vertices carry a positive
				// horizontal offset of +0.207.
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(15));
				solidPolygon.add(ScalablePoint.getSpecialPoint(13));
				solidPolygon.add(ScalablePoint.getSpecialPoint(14));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(19));
				solidPolygon.add(ScalablePoint.getSpecialPoint(2));
				solidPolygon.add(ScalablePoint.getSpecialPoint(11));
				solidPolygon.add(new ScalablePoint(0.5, 0.5, 0.5*(root2-1), 0.5));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(1));
				solidPolygon.add(ScalablePoint.getSpecialPoint(18));
				solidPolygon.add(new ScalablePoint(0.5, 0.5, 0.5*(root2-1), -0.5));
				solidPolygon.add(ScalablePoint.getSpecialPoint(4));

				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
		}
		else if(id == 4)
		{
			{
				// Layout 4 has a four-point preset piece and two triangles whose explicit vertex
				// sits at the centre with a horizontal offset of ∓(0.5+0.5·root2) ≈ ∓1.207
				// thicknesses. It ends with the same preset triangle 12, 10, 11 used in layout 0.
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(0));
				solidPolygon.add(ScalablePoint.getSpecialPoint(1));
				solidPolygon.add(ScalablePoint.getSpecialPoint(18));
				solidPolygon.add(ScalablePoint.getSpecialPoint(23));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(22));
				solidPolygon.add(new ScalablePoint(0.5, 0.5, -0.5-0.5*root2, 0.5));
				solidPolygon.add(ScalablePoint.getSpecialPoint(14));

				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(new ScalablePoint(0.5, 0.5, 0.5+0.5*root2, 0.5));				
				solidPolygon.add(ScalablePoint.getSpecialPoint(19));
				solidPolygon.add(ScalablePoint.getSpecialPoint(8));

				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
						
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(12));
				solidPolygon.add(ScalablePoint.getSpecialPoint(10));
				solidPolygon.add(ScalablePoint.getSpecialPoint(11));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
		}
		else if(id == 5)
		{
			{
				// Layout 5 repeats layout 4's scheme with the centre vertices' vertical offsets
				// set to −0.5, and a four-point preset piece listed last.
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(4));
				solidPolygon.add(ScalablePoint.getSpecialPoint(5));
				solidPolygon.add(ScalablePoint.getSpecialPoint(6));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(13));
				solidPolygon.add(new ScalablePoint(0.5, 0.5, -0.5-0.5*root2, -0.5));
				solidPolygon.add(ScalablePoint.getSpecialPoint(23));

				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(new ScalablePoint(0.5, 0.5, 0.5+0.5*root2, -0.5));				
				solidPolygon.add(ScalablePoint.getSpecialPoint(7));
				solidPolygon.add(ScalablePoint.getSpecialPoint(18));

				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
						
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(22));
				solidPolygon.add(ScalablePoint.getSpecialPoint(19));
				solidPolygon.add(ScalablePoint.getSpecialPoint(2));
				solidPolygon.add(ScalablePoint.getSpecialPoint(3));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
		}
		else if(id == 6)
		{
			{
				// Layout 6 has an inner rectangle spanning x 0.2–0.8 and y 0.25–0.75 as its third
				// piece, with a left and a right piece each wrapping half of it. A vertex on the
				// rectangle's edge has opposite offsets in the two pieces that share it: (0.2,
				// 0.25) is (−0.5, −0.5) in the left piece and (+0.5, +0.5) in the inner one. With
				// thickPx 8 those corners land at 0.2w−4 and 0.2w+4, a full 8 pixels apart.
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(0));
				solidPolygon.add(ScalablePoint.getSpecialPoint(16));
				solidPolygon.add(new ScalablePoint(0.5, 0.25, -0.5, -0.5));
				solidPolygon.add(new ScalablePoint(0.2f, 0.25, -0.5, -0.5));
				solidPolygon.add(new ScalablePoint(0.2f, 0.75, -0.5, 0.5));
				solidPolygon.add(new ScalablePoint(0.5, 0.75, -0.5, 0.5));
				solidPolygon.add(ScalablePoint.getSpecialPoint(21));
				solidPolygon.add(ScalablePoint.getSpecialPoint(3));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(2));
				solidPolygon.add(ScalablePoint.getSpecialPoint(20));
				solidPolygon.add(new ScalablePoint(0.5, 0.75, 0.5, 0.5));
				solidPolygon.add(new ScalablePoint(0.8f, 0.75, 0.5, 0.5));
				solidPolygon.add(new ScalablePoint(0.8f, 0.25, 0.5, -0.5));
				solidPolygon.add(new ScalablePoint(0.5, 0.25, 0.5, -0.5));
				solidPolygon.add(ScalablePoint.getSpecialPoint(17));
				solidPolygon.add(ScalablePoint.getSpecialPoint(1));

				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(new ScalablePoint(0.2f, 0.25, 0.5, 0.5));				
				solidPolygon.add(new ScalablePoint(0.8f, 0.25, -0.5, 0.5));
				solidPolygon.add(new ScalablePoint(0.8f, 0.75, -0.5, -0.5));
				solidPolygon.add(new ScalablePoint(0.2f, 0.75, 0.5, -0.5));

				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
		}
		else if(id == 7)
		{			
			{
				// Layout 7: the top and bottom halves each erase a rectangle identical to the
				// third piece. getSPListfromRect gives both the inner piece and the hole offsets
				// of +0.5, but the hole's are subtracted. With thickPx 8, the piece's left edge
				// therefore lands at 0.2w+4 and the hole's at 0.2w−4, leaving an 8-pixel gap.
				ret.add(new FuncyImageDescription(getSPListfromRect(0,0,1,0.5f),  getSPListfromRect(0.2f,0.25f,0.8f,0.75f), null, null));				
			}
			
			{
				ret.add(new FuncyImageDescription(getSPListfromRect(0,0.5f,1,1),  getSPListfromRect(0.2f,0.25f,0.8f,0.75f), null, null));				
			}
			
			{
				ret.add(new FuncyImageDescription(getSPListfromRect(0.2f,0.25f,0.8f,0.75f), null, null, null));				
			}
		}
		else if(id == 8)
		{			
			{
				// Layout 8 has a full-height strip on the left (x 0–0.2) with two drawable masks
				// over its top and bottom corners, the same on the right, and the central
				// rectangle as the third piece. getSMFromRect insets mask edges by a whole
				// thickness where they touch 0 or 1 and by half elsewhere.
				List solidMasks = new ArrayList();
				
				solidMasks.add(getSMFromRect(R.drawable.mask_sp8_1,0,0,0.53f,0.25f));
				solidMasks.add(getSMFromRect(R.drawable.mask_sp8_1,0,0.75f,0.53f,1f));

				ret.add(new FuncyImageDescription(getSPListfromRect(0,0,0.2f,1f), null, solidMasks, null));				
			}
			
			{
				List solidMasks = new ArrayList();
				
				solidMasks.add(getSMFromRect(R.drawable.mask_sp8_2,0.47f,0,1f,0.25f));
				solidMasks.add(getSMFromRect(R.drawable.mask_sp8_2,0.47f,0.75f,1f,1f));

				ret.add(new FuncyImageDescription(getSPListfromRect(0.8f,0,1f,1f), null, solidMasks, null));
			}			
			
			{
				ret.add(new FuncyImageDescription(getSPListfromRect(0.2f,0.25f,0.8f,0.75f), null, null, null));				
			}
		}
		else if(id == 9)
		{			
			{
				// Layout 9: this list is named solidMasks but is passed as the fourth constructor
				// argument, so the circle is erased from the left and right halves. The third
				// piece holds the same circle as a real solid mask. stretchType 0 sizes the circle
				// by the shorter side of the target, so it stays round in a non-square workspace.
				List solidMasks = new ArrayList();
				
				solidMasks.add(getSMFromRect(R.drawable.mask_circle,0.25f,0.25f,0.75f,0.75f,0));
				
				ret.add(new FuncyImageDescription(getSPListfromRect(0,0,0.5f,1f), null, null, solidMasks));				
			}
			
			{
				List solidMasks = new ArrayList();
				
				solidMasks.add(getSMFromRect(R.drawable.mask_circle,0.25f,0.25f,0.75f,0.75f,0));
				
				ret.add(new FuncyImageDescription(getSPListfromRect(0.5f,0,1f,1f), null, null, solidMasks));				
			}
			
			{
				List solidMasks = new ArrayList();
				
				solidMasks.add(getSMFromRect(R.drawable.mask_circle,0.25f,0.25f,0.75f,0.75f,0));
				
				ret.add(new FuncyImageDescription(null, null, solidMasks, null));				
			}
		}
		else if(id == 10)
		{			
			{
				// Layout 10 has two preset triangles with the central circle erased from each,
				// plus the circle itself as the third piece.
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(13));
				solidPolygon.add(ScalablePoint.getSpecialPoint(10));
				solidPolygon.add(ScalablePoint.getSpecialPoint(3));
				
				List solidMasks = new ArrayList();
				
				solidMasks.add(getSMFromRect(R.drawable.mask_circle,0.25f,0.25f,0.75f,0.75f,0));
				
				ret.add(new FuncyImageDescription(solidPolygon, null, null, solidMasks));				
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(4));
				solidPolygon.add(ScalablePoint.getSpecialPoint(1));
				solidPolygon.add(ScalablePoint.getSpecialPoint(8));
				
				List solidMasks = new ArrayList();
				
				solidMasks.add(getSMFromRect(R.drawable.mask_circle,0.25f,0.25f,0.75f,0.75f,0));
				
				ret.add(new FuncyImageDescription(solidPolygon, null, null, solidMasks));				
			}
			
			{
				List solidMasks = new ArrayList();
				
				solidMasks.add(getSMFromRect(R.drawable.mask_circle,0.25f,0.25f,0.75f,0.75f,0));
				
				ret.add(new FuncyImageDescription(null, null, solidMasks, null));				
			}
		}
		else if(id == 11)
		{
			{
				// Layout 11: the left and right pieces share a zigzag border of five vertices
				// alternating between x 0.45 and 0.55. Horizontal offsets are −0.5 on the left and
				// +0.5 on the right. The vertical offsets 0.8, 0.4, 0, −0.4, −0.8 are the same in
				// both pieces.
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(0));
				solidPolygon.add(ScalablePoint.getSpecialPoint(16));
				solidPolygon.add(new ScalablePoint(0.45, 0.1, -0.5, 0.4 * 2));
				solidPolygon.add(new ScalablePoint(0.55, 0.3, -0.5, 0.2 * 2));
				solidPolygon.add(new ScalablePoint(0.45, 0.5, -0.5, 0));
				solidPolygon.add(new ScalablePoint(0.55, 0.7, -0.5, -0.2 * 2));
				solidPolygon.add(new ScalablePoint(0.45, 0.9, -0.5, -0.4 * 2));
				solidPolygon.add(ScalablePoint.getSpecialPoint(21));
				solidPolygon.add(ScalablePoint.getSpecialPoint(3));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(1));
				solidPolygon.add(ScalablePoint.getSpecialPoint(17));
				solidPolygon.add(new ScalablePoint(0.45, 0.1, 0.5, 0.4 * 2));
				solidPolygon.add(new ScalablePoint(0.55, 0.3, 0.5, 0.2 * 2));
				solidPolygon.add(new ScalablePoint(0.45, 0.5, 0.5, 0));
				solidPolygon.add(new ScalablePoint(0.55, 0.7, 0.5, -0.2 * 2));
				solidPolygon.add(new ScalablePoint(0.45, 0.9, 0.5, -0.4 * 2));
				solidPolygon.add(ScalablePoint.getSpecialPoint(20));
				solidPolygon.add(ScalablePoint.getSpecialPoint(2));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
		}
		else if(id == 12)
		{
			{
				// Layout 12 is layout 11 turned to the horizontal: a border alternating between y
				// 0.55 and 0.45 from x 0.1 to 0.9. Vertical offsets are −0.5 above and +0.5 below,
				// and the horizontal offsets run from 0.8 down to −0.8 in both pieces.
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(0));
				solidPolygon.add(ScalablePoint.getSpecialPoint(23));
				solidPolygon.add(new ScalablePoint(0.1, 0.55, 0.4 * 2, -0.5));
				solidPolygon.add(new ScalablePoint(0.3, 0.45, 0.2 * 2, -0.5));
				solidPolygon.add(new ScalablePoint(0.5, 0.55, 0, -0.5));
				solidPolygon.add(new ScalablePoint(0.7, 0.45, -0.2 * 2, -0.5));
				solidPolygon.add(new ScalablePoint(0.9, 0.55, -0.4 * 2, -0.5));
				solidPolygon.add(ScalablePoint.getSpecialPoint(18));
				solidPolygon.add(ScalablePoint.getSpecialPoint(1));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(3));
				solidPolygon.add(ScalablePoint.getSpecialPoint(22));
				solidPolygon.add(new ScalablePoint(0.1, 0.55, 0.4 * 2, 0.5));
				solidPolygon.add(new ScalablePoint(0.3, 0.45, 0.2 * 2, 0.5));
				solidPolygon.add(new ScalablePoint(0.5, 0.55, 0, 0.5));
				solidPolygon.add(new ScalablePoint(0.7, 0.45, -0.2 * 2, 0.5));
				solidPolygon.add(new ScalablePoint(0.9, 0.55, -0.4 * 2, 0.5));
				solidPolygon.add(ScalablePoint.getSpecialPoint(19));
				solidPolygon.add(ScalablePoint.getSpecialPoint(2));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
		}
		else if(id == 13)
		{
			{
				// Layout 13 uses two drawable masks and no polygons. They overlap across the
				// middle: the first spans x 0–0.56 and the second x 0.4466667–1.
				List solidMasks = new ArrayList();
				
				solidMasks.add(getSMFromRect(R.drawable.mask_sp13_1, 0, 0, 0.56f, 1));
				
				FuncyImageDescription fid = new FuncyImageDescription(null, null, solidMasks, null);
				
				ret.add(fid);
			}
			
			{
				List solidMasks = new ArrayList();
				
				solidMasks.add(getSMFromRect(R.drawable.mask_sp13_2, 0.4466667f, 0, 1, 1));
				
				FuncyImageDescription fid = new FuncyImageDescription(null, null, solidMasks, null);
				
				ret.add(fid);
			}
		}
		else if(id == 14)
		{
			{
				// Layout 14 applies layout 13's split to y instead: 0–0.56 and 0.4466667–1.
				List solidMasks = new ArrayList();
				
				solidMasks.add(getSMFromRect(R.drawable.mask_sp14_1, 0, 0, 1, 0.56f));
				
				FuncyImageDescription fid = new FuncyImageDescription(null, null, solidMasks, null);
				
				ret.add(fid);
			}
			
			{
				List solidMasks = new ArrayList();
				
				solidMasks.add(getSMFromRect(R.drawable.mask_sp14_2, 0, 0.4466667f, 1, 1));
				
				FuncyImageDescription fid = new FuncyImageDescription(null, null, solidMasks, null);
				
				ret.add(fid);
			}
		}
		else if(id == 15)
		{
			{
				// Layout 15 has four six-point pieces around a centre, each using one of the
				// preset points 24 to 27. Two explicit vertices per piece are repeated by a
				// neighbour with one offset's sign flipped. For example, (0.4, 0.25) is (−0.5,
				// +0.5) here and (+0.5, +0.5) in the second piece.
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(0));
				solidPolygon.add(ScalablePoint.getSpecialPoint(16));
				solidPolygon.add(new ScalablePoint(0.4, 0.25, -0.5, 0.5));
				solidPolygon.add(ScalablePoint.getSpecialPoint(24));
				solidPolygon.add(new ScalablePoint(0.25, 0.6, 0.5, -0.5));
				solidPolygon.add(ScalablePoint.getSpecialPoint(23));

				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(1));
				solidPolygon.add(ScalablePoint.getSpecialPoint(18));
				solidPolygon.add(new ScalablePoint(0.75, 0.4, -0.5, -0.5));
				solidPolygon.add(ScalablePoint.getSpecialPoint(25));
				solidPolygon.add(new ScalablePoint(0.4, 0.25, 0.5, 0.5));
				solidPolygon.add(ScalablePoint.getSpecialPoint(17));

				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(2));
				solidPolygon.add(ScalablePoint.getSpecialPoint(20));
				solidPolygon.add(new ScalablePoint(0.6, 0.75, 0.5, -0.5));
				solidPolygon.add(ScalablePoint.getSpecialPoint(26));
				solidPolygon.add(new ScalablePoint(0.75, 0.4, -0.5, 0.5));
				solidPolygon.add(ScalablePoint.getSpecialPoint(19));

				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(3));
				solidPolygon.add(ScalablePoint.getSpecialPoint(22));
				solidPolygon.add(new ScalablePoint(0.25, 0.6, 0.5, 0.5));
				solidPolygon.add(ScalablePoint.getSpecialPoint(27));
				solidPolygon.add(new ScalablePoint(0.6, 0.75, -0.5, -0.5));
				solidPolygon.add(ScalablePoint.getSpecialPoint(21));

				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
		}
		else if(id == 16)
		{
			{
				// Layout 16 has four drawable masks, each overlapping its neighbours: top-left
				// 0–0.5 × 0–0.63, top-right 0.37–1 × 0–0.5, bottom-right 0.5–1 × 0.37–1 and
				// bottom-left 0–0.63 × 0.5–1.
				List solidMasks = new ArrayList();
				
				solidMasks.add(getSMFromRect(R.drawable.mask_sp16_1, 0, 0, 0.5f, 0.63f));
				
				FuncyImageDescription fid = new FuncyImageDescription(null, null, solidMasks, null);
				
				ret.add(fid);
			}
			
			{
				List solidMasks = new ArrayList();
				
				solidMasks.add(getSMFromRect(R.drawable.mask_sp16_2, 0.37f, 0, 1, 0.5f));
				
				FuncyImageDescription fid = new FuncyImageDescription(null, null, solidMasks, null);
				
				ret.add(fid);
			}
			
			{
				List solidMasks = new ArrayList();
				
				solidMasks.add(getSMFromRect(R.drawable.mask_sp16_3, 0.5f, 0.37f, 1, 1));
				
				FuncyImageDescription fid = new FuncyImageDescription(null, null, solidMasks, null);
				
				ret.add(fid);
			}
								
			{
				List solidMasks = new ArrayList();
				
				solidMasks.add(getSMFromRect(R.drawable.mask_sp16_4, 0, 0.5f, 0.63f, 1f));
				
				FuncyImageDescription fid = new FuncyImageDescription(null, null, solidMasks, null);
				
				ret.add(fid);
			}
		}
		else if(id == 17)
		{
			{
				// Layout 17 has four preset triangles with the central circle erased from each,
				// then the circle as a fifth piece.
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(6));
				solidPolygon.add(ScalablePoint.getSpecialPoint(4));
				solidPolygon.add(ScalablePoint.getSpecialPoint(5));
				
				List solidMasks = new ArrayList();
				
				solidMasks.add(getSMFromRect(R.drawable.mask_circle,0.25f,0.25f,0.75f,0.75f,0));

				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, solidMasks);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(9));
				solidPolygon.add(ScalablePoint.getSpecialPoint(7));
				solidPolygon.add(ScalablePoint.getSpecialPoint(8));
				
				List solidMasks = new ArrayList();
				
				solidMasks.add(getSMFromRect(R.drawable.mask_circle,0.25f,0.25f,0.75f,0.75f,0));

				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, solidMasks);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(12));
				solidPolygon.add(ScalablePoint.getSpecialPoint(10));
				solidPolygon.add(ScalablePoint.getSpecialPoint(11));
				
				List solidMasks = new ArrayList();
				
				solidMasks.add(getSMFromRect(R.drawable.mask_circle,0.25f,0.25f,0.75f,0.75f,0));

				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, solidMasks);
				
				ret.add(fid);
			}
						
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(15));
				solidPolygon.add(ScalablePoint.getSpecialPoint(13));
				solidPolygon.add(ScalablePoint.getSpecialPoint(14));
				
				List solidMasks = new ArrayList();
				
				solidMasks.add(getSMFromRect(R.drawable.mask_circle,0.25f,0.25f,0.75f,0.75f,0));

				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, solidMasks);
				
				ret.add(fid);
			}
			
			{
				List solidMasks = new ArrayList();
				
				solidMasks.add(getSMFromRect(R.drawable.mask_circle,0.25f,0.25f,0.75f,0.75f,0));

				FuncyImageDescription fid = new FuncyImageDescription(null, null, solidMasks, null);
				
				ret.add(fid);
			}
		}
		else if(id == 18)
		{	
			{
				// Layout 18: each of the four quarters loses the central square 0.25–0.75, which
				// is then drawn as the fifth piece. The hole's subtracted offsets leave one
				// thickness between each quarter and the square.
				ret.add(new FuncyImageDescription(getSPListfromRect(0,0,0.5f,0.5f),  getSPListfromRect(0.25f,0.25f,0.75f,0.75f), null, null));
			}
			
			{
				ret.add(new FuncyImageDescription(getSPListfromRect(0.5f,0,1f,0.5f),  getSPListfromRect(0.25f,0.25f,0.75f,0.75f), null, null));
			}
			
			{
				ret.add(new FuncyImageDescription(getSPListfromRect(0.5f,0.5f,1,1),  getSPListfromRect(0.25f,0.25f,0.75f,0.75f), null, null));
			}
						
			{
				ret.add(new FuncyImageDescription(getSPListfromRect(0,0.5f,0.5f,1f),  getSPListfromRect(0.25f,0.25f,0.75f,0.75f), null, null));
			}
			
			{
				ret.add(new FuncyImageDescription(getSPListfromRect(0.25f,0.25f,0.75f,0.75f), null, null, null));				
			}
		}
		else if(id == 19)
		{
			{
				// Layout 19 uses a diamond with vertices at the midpoints of the central square's
				// sides. It is erased from the left and right halves and drawn as the third piece.
				// Its vertex (0.5, 0.25) has offsets (0, +0.5): added for the solid diamond, it
				// moves down 0.5·thickPx; subtracted for the hole, it moves up by the same amount.
				List solidPolygon = new ArrayList();
				solidPolygon.add(new ScalablePoint(0.5, 0.25, 0, 0.5));
				solidPolygon.add(new ScalablePoint(0.75, 0.5, -0.5, 0));
				solidPolygon.add(new ScalablePoint(0.5, 0.75, 0, -0.5));
				solidPolygon.add(new ScalablePoint(0.25, 0.5, 0.5, 0));
				
				FuncyImageDescription fid = new FuncyImageDescription(getSPListfromRect(0, 0, 0.5f, 1), solidPolygon, null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(new ScalablePoint(0.5, 0.25, 0, 0.5));
				solidPolygon.add(new ScalablePoint(0.75, 0.5, -0.5, 0));
				solidPolygon.add(new ScalablePoint(0.5, 0.75, 0, -0.5));
				solidPolygon.add(new ScalablePoint(0.25, 0.5, 0.5, 0));
				
				FuncyImageDescription fid = new FuncyImageDescription(getSPListfromRect(0.5f, 0, 1, 1), solidPolygon, null, null);
				
				ret.add(fid);
			}
						
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(new ScalablePoint(0.5, 0.25, 0, 0.5));
				solidPolygon.add(new ScalablePoint(0.75, 0.5, -0.5, 0));
				solidPolygon.add(new ScalablePoint(0.5, 0.75, 0, -0.5));
				solidPolygon.add(new ScalablePoint(0.25, 0.5, 0.5, 0));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
		}
		else if(id == 20)
		{
			{
				// Layout 20: a pentagon drawable over 0.2–0.8 is erased from the two halves, again
				// through the fourth argument, and drawn as the third piece.
				List solidMasks = new ArrayList();
				
				solidMasks.add(getSMFromRect(R.drawable.mask_pentagon, 0.2f, 0.2f, 0.8f, 0.8f));

				FuncyImageDescription fid = new FuncyImageDescription(getSPListfromRect(0, 0, 0.5f, 1), null, null, solidMasks);
				
				ret.add(fid);
			}
			
			{
				List solidMasks = new ArrayList();
				
				solidMasks.add(getSMFromRect(R.drawable.mask_pentagon, 0.2f, 0.2f, 0.8f, 0.8f));

				FuncyImageDescription fid = new FuncyImageDescription(getSPListfromRect(0.5f, 0, 1, 1), null, null, solidMasks);
				
				ret.add(fid);
			}
						
			{
				List solidMasks = new ArrayList();
				
				solidMasks.add(getSMFromRect(R.drawable.mask_pentagon, 0.2f, 0.2f, 0.8f, 0.8f));

				FuncyImageDescription fid = new FuncyImageDescription(null, null, solidMasks, null);
				
				ret.add(fid);
			}
		}		
		else if(id == 21)
		{
			{
				// Layout 21 erases the central circle from each of the four quarters and keeps it
				// as the fifth piece.
				List solidMasks = new ArrayList();
				
				solidMasks.add(getSMFromRect(R.drawable.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));

				FuncyImageDescription fid = new FuncyImageDescription(getSPListfromRect(0, 0, 0.5f, 0.5f), null, null, solidMasks);
				
				ret.add(fid);
			}
			
			{
				List solidMasks = new ArrayList();
				
				solidMasks.add(getSMFromRect(R.drawable.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));

				FuncyImageDescription fid = new FuncyImageDescription(getSPListfromRect(0.5f, 0, 1, 0.5f), null, null, solidMasks);
				
				ret.add(fid);
			}
			
			{
				List solidMasks = new ArrayList();
				
				solidMasks.add(getSMFromRect(R.drawable.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));

				FuncyImageDescription fid = new FuncyImageDescription(getSPListfromRect(0.5f, 0.5f, 1, 1), null, null, solidMasks);
				
				ret.add(fid);
			}
						
			{
				List solidMasks = new ArrayList();
				
				solidMasks.add(getSMFromRect(R.drawable.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));

				FuncyImageDescription fid = new FuncyImageDescription(getSPListfromRect(0, 0.5f, 0.5f, 1), null, null, solidMasks);
				
				ret.add(fid);
			}
			
			{
				List solidMasks = new ArrayList();
				
				solidMasks.add(getSMFromRect(R.drawable.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));

				FuncyImageDescription fid = new FuncyImageDescription(null, null, solidMasks, null);
				
				ret.add(fid);
			}
		}
		else if(id == 22)
		{
			{
				// Layout 22 erases layout 19's diamond from the four quarters, then draws the
				// diamond on its own as the fifth piece.
				List solidPolygon = new ArrayList();
				solidPolygon.add(new ScalablePoint(0.5, 0.25, 0, 0.5));
				solidPolygon.add(new ScalablePoint(0.75, 0.5, -0.5, 0));
				solidPolygon.add(new ScalablePoint(0.5, 0.75, 0, -0.5));
				solidPolygon.add(new ScalablePoint(0.25, 0.5, 0.5, 0));
				
				FuncyImageDescription fid = new FuncyImageDescription(getSPListfromRect(0, 0, 0.5f, 0.5f), solidPolygon, null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(new ScalablePoint(0.5, 0.25, 0, 0.5));
				solidPolygon.add(new ScalablePoint(0.75, 0.5, -0.5, 0));
				solidPolygon.add(new ScalablePoint(0.5, 0.75, 0, -0.5));
				solidPolygon.add(new ScalablePoint(0.25, 0.5, 0.5, 0));
				
				FuncyImageDescription fid = new FuncyImageDescription(getSPListfromRect(0.5f, 0, 1f, 0.5f), solidPolygon, null, null);
				
				ret.add(fid);
			}
						
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(new ScalablePoint(0.5, 0.25, 0, 0.5));
				solidPolygon.add(new ScalablePoint(0.75, 0.5, -0.5, 0));
				solidPolygon.add(new ScalablePoint(0.5, 0.75, 0, -0.5));
				solidPolygon.add(new ScalablePoint(0.25, 0.5, 0.5, 0));
				
				FuncyImageDescription fid = new FuncyImageDescription(getSPListfromRect(0.5f, 0.5f, 1f, 1f), solidPolygon, null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(new ScalablePoint(0.5, 0.25, 0, 0.5));
				solidPolygon.add(new ScalablePoint(0.75, 0.5, -0.5, 0));
				solidPolygon.add(new ScalablePoint(0.5, 0.75, 0, -0.5));
				solidPolygon.add(new ScalablePoint(0.25, 0.5, 0.5, 0));
				
				FuncyImageDescription fid = new FuncyImageDescription(getSPListfromRect(0, 0.5f, 0.5f, 1f), solidPolygon, null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(new ScalablePoint(0.5, 0.25, 0, 0.5));
				solidPolygon.add(new ScalablePoint(0.75, 0.5, -0.5, 0));
				solidPolygon.add(new ScalablePoint(0.5, 0.75, 0, -0.5));
				solidPolygon.add(new ScalablePoint(0.25, 0.5, 0.5, 0));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
		}
		else if(id == 23)
		{
			{
				// Layout 23: four preset triangles each lose the central square 0.25–0.75, which
				// is drawn as the fifth piece.
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(6));
				solidPolygon.add(ScalablePoint.getSpecialPoint(4));
				solidPolygon.add(ScalablePoint.getSpecialPoint(5));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, getSPListfromRect(0.25f, 0.25f, 0.75f, 0.75f), null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(9));
				solidPolygon.add(ScalablePoint.getSpecialPoint(7));
				solidPolygon.add(ScalablePoint.getSpecialPoint(8));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, getSPListfromRect(0.25f, 0.25f, 0.75f, 0.75f), null, null);
				
				ret.add(fid);
			}
						
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(12));
				solidPolygon.add(ScalablePoint.getSpecialPoint(10));
				solidPolygon.add(ScalablePoint.getSpecialPoint(11));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, getSPListfromRect(0.25f, 0.25f, 0.75f, 0.75f), null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(15));
				solidPolygon.add(ScalablePoint.getSpecialPoint(13));
				solidPolygon.add(ScalablePoint.getSpecialPoint(14));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, getSPListfromRect(0.25f, 0.25f, 0.75f, 0.75f), null, null);
				
				ret.add(fid);
			}
			
			{
				ret.add(new FuncyImageDescription(getSPListfromRect(0.25f, 0.25f, 0.75f, 0.75f), null, null, null));
			}
		}
		else if(id == 24)
		{
			{
				// Layout 24 has two overlapping squares, x 0–2/3 × y 1/3–1 and x 1/3–1 × y 0–2/3,
				// each with a preset triangle erased. It adds two small corner squares as separate
				// pieces.
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(4));
				solidPolygon.add(ScalablePoint.getSpecialPoint(1));
				solidPolygon.add(ScalablePoint.getSpecialPoint(8));
				
				FuncyImageDescription fid = new FuncyImageDescription(getSPListfromRect(0, 0.3333333f, 0.6666667f, 1), solidPolygon, null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(13));
				solidPolygon.add(ScalablePoint.getSpecialPoint(10));
				solidPolygon.add(ScalablePoint.getSpecialPoint(3));
				
				FuncyImageDescription fid = new FuncyImageDescription(getSPListfromRect(0.3333333f, 0, 1, 0.6666667f), solidPolygon, null, null);
				
				ret.add(fid);
			}
									
			{
				// This block adds two pieces, so layout 24 yields four: the two squares with
				// triangles cut out, then the 0–1/3 and 2/3–1 corner squares.
				ret.add(new FuncyImageDescription(getSPListfromRect(0, 0, 0.3333333f, 0.3333333f), null, null, null));
				ret.add(new FuncyImageDescription(getSPListfromRect(0.6666667f, 0.6666667f, 1, 1), null, null, null));				
			}
		}
		else if(id == 25)
		{
			{
				// Layout 25 uses the other pair of corners: squares 0–2/3 and 1/3–1 in both axes
				// with triangles erased, plus corner squares at bottom-left and top-right.
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(11));
				solidPolygon.add(ScalablePoint.getSpecialPoint(7));
				solidPolygon.add(ScalablePoint.getSpecialPoint(2));
				
				FuncyImageDescription fid = new FuncyImageDescription(getSPListfromRect(0, 0, 0.6666667f, 0.6666667f), solidPolygon, null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(0));
				solidPolygon.add(ScalablePoint.getSpecialPoint(5));
				solidPolygon.add(ScalablePoint.getSpecialPoint(14));
				
				FuncyImageDescription fid = new FuncyImageDescription(getSPListfromRect(0.3333333f, 0.3333333f, 1, 1), solidPolygon, null, null);
				
				ret.add(fid);
			}
									
			{
				ret.add(new FuncyImageDescription(getSPListfromRect(0, 0.6666667f, 0.3333333f, 1), null, null, null));
				ret.add(new FuncyImageDescription(getSPListfromRect(0.6666667f, 0, 1, 0.3333333f), null, null, null));				
			}
		}	
		else if(id == 26)
		{
			{
				// Layout 26 uses circles whose diameter is the shorter side, centred on the
				// corners (0, 1) and (1, 0). The first piece is the whole area with both circles
				// erased. getSMFromRect insets these circles by 0.5 on every side, because none of
				// their edges equals exactly 0 or 1.
				List solidMasks = new ArrayList();
				
				solidMasks.add(getSMFromRect(R.drawable.mask_circle, -0.5f, 0.5f, 0.5f, 1.5f, 0));
				solidMasks.add(getSMFromRect(R.drawable.mask_circle, 0.5f, -0.5f, 1.5f, 0.5f, 0));

				FuncyImageDescription fid = new FuncyImageDescription(getSPListfromRect(0, 0, 1, 1), null, null, solidMasks);
				
				ret.add(fid);
			}
			
			{
				List solidMasks = new ArrayList();
				
				solidMasks.add(getSMFromRect(R.drawable.mask_circle, -0.5f, 0.5f, 0.5f, 1.5f, 0));

				FuncyImageDescription fid = new FuncyImageDescription(null, null, solidMasks, null);
				
				ret.add(fid);
			}
						
			{
				List solidMasks = new ArrayList();
				
				solidMasks.add(getSMFromRect(R.drawable.mask_circle, 0.5f, -0.5f, 1.5f, 0.5f, 0));

				FuncyImageDescription fid = new FuncyImageDescription(null, null, solidMasks, null);
				
				ret.add(fid);
			}	
		}
		else if(id == 27)
		{
			{
				// Layout 27 has four preset triangles and nothing else. Layouts 28 to 33 likewise
				// hold only two or three preset triangles each.
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(6));
				solidPolygon.add(ScalablePoint.getSpecialPoint(4));
				solidPolygon.add(ScalablePoint.getSpecialPoint(5));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(9));
				solidPolygon.add(ScalablePoint.getSpecialPoint(7));
				solidPolygon.add(ScalablePoint.getSpecialPoint(8));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
									
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(12));
				solidPolygon.add(ScalablePoint.getSpecialPoint(10));
				solidPolygon.add(ScalablePoint.getSpecialPoint(11));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(15));
				solidPolygon.add(ScalablePoint.getSpecialPoint(13));
				solidPolygon.add(ScalablePoint.getSpecialPoint(14));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
		}		
		else if(id == 28)
		{
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(0));
				solidPolygon.add(ScalablePoint.getSpecialPoint(5));
				solidPolygon.add(ScalablePoint.getSpecialPoint(14));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(7));
				solidPolygon.add(ScalablePoint.getSpecialPoint(2));
				solidPolygon.add(ScalablePoint.getSpecialPoint(11));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
		}
		else if(id == 29)
		{
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(13));
				solidPolygon.add(ScalablePoint.getSpecialPoint(10));
				solidPolygon.add(ScalablePoint.getSpecialPoint(3));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(4));
				solidPolygon.add(ScalablePoint.getSpecialPoint(1));
				solidPolygon.add(ScalablePoint.getSpecialPoint(8));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
		}
		else if(id == 30)
		{
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(4));
				solidPolygon.add(ScalablePoint.getSpecialPoint(5));
				solidPolygon.add(ScalablePoint.getSpecialPoint(6));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(13));
				solidPolygon.add(ScalablePoint.getSpecialPoint(14));
				solidPolygon.add(ScalablePoint.getSpecialPoint(15));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
						
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(7));
				solidPolygon.add(ScalablePoint.getSpecialPoint(2));
				solidPolygon.add(ScalablePoint.getSpecialPoint(11));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
		}
		else if(id == 31)
		{
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(4));
				solidPolygon.add(ScalablePoint.getSpecialPoint(5));
				solidPolygon.add(ScalablePoint.getSpecialPoint(6));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(7));
				solidPolygon.add(ScalablePoint.getSpecialPoint(8));
				solidPolygon.add(ScalablePoint.getSpecialPoint(9));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
						
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(13));
				solidPolygon.add(ScalablePoint.getSpecialPoint(10));
				solidPolygon.add(ScalablePoint.getSpecialPoint(3));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
		}
		else if(id == 32)
		{
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(0));
				solidPolygon.add(ScalablePoint.getSpecialPoint(5));
				solidPolygon.add(ScalablePoint.getSpecialPoint(14));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(7));
				solidPolygon.add(ScalablePoint.getSpecialPoint(8));
				solidPolygon.add(ScalablePoint.getSpecialPoint(9));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
						
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(10));
				solidPolygon.add(ScalablePoint.getSpecialPoint(11));
				solidPolygon.add(ScalablePoint.getSpecialPoint(12));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
		}
		else if(id == 33)
		{
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(10));
				solidPolygon.add(ScalablePoint.getSpecialPoint(11));
				solidPolygon.add(ScalablePoint.getSpecialPoint(12));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(13));
				solidPolygon.add(ScalablePoint.getSpecialPoint(14));
				solidPolygon.add(ScalablePoint.getSpecialPoint(15));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
						
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(4));
				solidPolygon.add(ScalablePoint.getSpecialPoint(1));
				solidPolygon.add(ScalablePoint.getSpecialPoint(8));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
		}
		else if(id == 34)
		{
			{
				// Layouts 34 to 37 each have two triangles with the same quarter square erased,
				// plus that square as the third piece. Layout 34 uses the top-right quarter, 35
				// the top-left, 36 the bottom-left and 37 the bottom-right.
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(0));
				solidPolygon.add(ScalablePoint.getSpecialPoint(5));
				solidPolygon.add(ScalablePoint.getSpecialPoint(14));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, getSPListfromRect(0.5f, 0, 1, 0.5f), null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(7));
				solidPolygon.add(ScalablePoint.getSpecialPoint(2));
				solidPolygon.add(ScalablePoint.getSpecialPoint(11));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, getSPListfromRect(0.5f, 0, 1, 0.5f), null, null);
				
				ret.add(fid);
			}
						
			{
				ret.add(new FuncyImageDescription(getSPListfromRect(0.5f, 0, 1, 0.5f), null, null, null));				
			}
		}
		else if(id == 35)
		{
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(4));
				solidPolygon.add(ScalablePoint.getSpecialPoint(1));
				solidPolygon.add(ScalablePoint.getSpecialPoint(8));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, getSPListfromRect(0, 0, 0.5f, 0.5f), null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(13));
				solidPolygon.add(ScalablePoint.getSpecialPoint(10));
				solidPolygon.add(ScalablePoint.getSpecialPoint(3));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, getSPListfromRect(0, 0, 0.5f, 0.5f), null, null);
				
				ret.add(fid);
			}
						
			{
				ret.add(new FuncyImageDescription(getSPListfromRect(0, 0, 0.5f, 0.5f), null, null, null));				
			}
		}
		else if(id == 36)
		{
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(0));
				solidPolygon.add(ScalablePoint.getSpecialPoint(5));
				solidPolygon.add(ScalablePoint.getSpecialPoint(14));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, getSPListfromRect(0, 0.5f, 0.5f, 1), null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(7));
				solidPolygon.add(ScalablePoint.getSpecialPoint(2));
				solidPolygon.add(ScalablePoint.getSpecialPoint(11));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, getSPListfromRect(0, 0.5f, 0.5f, 1), null, null);
				
				ret.add(fid);
			}
						
			{
				ret.add(new FuncyImageDescription(getSPListfromRect(0, 0.5f, 0.5f, 1), null, null, null));				
			}
		}
		else if(id == 37)
		{
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(4));
				solidPolygon.add(ScalablePoint.getSpecialPoint(1));
				solidPolygon.add(ScalablePoint.getSpecialPoint(8));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, getSPListfromRect(0.5f, 0.5f, 1, 1), null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(13));
				solidPolygon.add(ScalablePoint.getSpecialPoint(10));
				solidPolygon.add(ScalablePoint.getSpecialPoint(3));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, getSPListfromRect(0.5f, 0.5f, 1, 1), null, null);
				
				ret.add(fid);
			}
						
			{
				ret.add(new FuncyImageDescription(getSPListfromRect(0.5f, 0.5f, 1, 1), null, null, null));				
			}
		}
		else if(id == 38)
		{
			{
				// Layouts 38 to 42 have three pieces split by two slanted cuts. The offsets use
				// root5/4 ≈ 0.559, 1+root5/4 ≈ 1.559 and 1+root5/2 ≈ 2.118 thicknesses. A cut
				// ending at a side midpoint carries opposite signs in the two pieces sharing it:
				// (0, 0.5) has −0.559 here and +0.559 in the next piece.
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(0));
				solidPolygon.add(new ScalablePoint(0, 0.5, 1, -root5/4));
				solidPolygon.add(new ScalablePoint(1, 0, -(1+ root5/2), 1));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(new ScalablePoint(0, 0.5, 1, root5/4));
				solidPolygon.add(new ScalablePoint(1, 0, -1, 1 + root5/4));
				solidPolygon.add(new ScalablePoint(1, 0.5, -1, -root5/4));				
				solidPolygon.add(new ScalablePoint(0, 1, 1, -(1 + root5/4)));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
						
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(2));
				solidPolygon.add(new ScalablePoint(1, 0.5, -1, root5/4));
				solidPolygon.add(new ScalablePoint(0, 1, 1 + root5/2, -1));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}	
		}
		else if(id == 39)
		{
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(1));
				solidPolygon.add(new ScalablePoint(1, 0.5, -1, -root5/4));
				solidPolygon.add(new ScalablePoint(0, 0, 1 + root5/2, 1));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(new ScalablePoint(1, 0.5, -1, root5/4));
				solidPolygon.add(new ScalablePoint(0, 0, 1, 1 + root5/4));
				solidPolygon.add(new ScalablePoint(0, 0.5, 1, -root5/4));				
				solidPolygon.add(new ScalablePoint(1, 1, -1, -(1 + root5/4)));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
						
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(3));
				solidPolygon.add(new ScalablePoint(0, 0.5, 1, root5/4));
				solidPolygon.add(new ScalablePoint(1, 1, -(1 + root5/2), -1));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}	
		}
		else if(id == 40)
		{
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(0));
				solidPolygon.add(new ScalablePoint(0.5, 0, -root5/4, 1));
				solidPolygon.add(new ScalablePoint(0, 1, 1, -(1 + root5/2)));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(new ScalablePoint(0.5, 0, root5/4, 1));
				solidPolygon.add(new ScalablePoint(0, 1, 1 + root5/4, -1));
				solidPolygon.add(new ScalablePoint(0.5, 1, -root5/4, -1));				
				solidPolygon.add(new ScalablePoint(1, 0, -(1+ root5/4), 1));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
						
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(2));
				solidPolygon.add(new ScalablePoint(0.5, 1, root5/4, -1));
				solidPolygon.add(new ScalablePoint(1, 0, -1, 1 + root5/2));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
		}
		else if(id == 41)
		{
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(3));
				solidPolygon.add(new ScalablePoint(0.5, 1, -root5/4, -1));
				solidPolygon.add(new ScalablePoint(0, 0, 1, 1 + root5/2));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(new ScalablePoint(0.5, 1, root5/4, -1));
				solidPolygon.add(new ScalablePoint(0, 0, 1 + root5/4, 1));
				solidPolygon.add(new ScalablePoint(0.5, 0, -root5/4, 1));				
				solidPolygon.add(new ScalablePoint(1, 1, -(1 + root5/4), -1));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
						
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(1));
				solidPolygon.add(new ScalablePoint(0.5, 0, root5/4, 1));
				solidPolygon.add(new ScalablePoint(1, 1, -1, -(1 + root5/2)));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
		}
		else if(id == 42)
		{
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(3));
				solidPolygon.add(new ScalablePoint(0.5, 1, -root5/4, -1));
				solidPolygon.add(new ScalablePoint(0, 0, 1, 1 + root5/2));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(new ScalablePoint(0, 0, 1 + root5/4, 1));
				solidPolygon.add(new ScalablePoint(1, 0, -(1 + root5/4), 1));
				solidPolygon.add(new ScalablePoint(0.5, 1, 0, -(1 + root5/2)));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
						
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(2));
				solidPolygon.add(new ScalablePoint(0.5, 1, root5/4, -1));
				solidPolygon.add(new ScalablePoint(1, 0, -1, 1 + root5/2));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}	
		}
		else if(id == 43)
		{
			{
				// Layout 43: the first and third pieces are cut off by lines through (0.5, 0)–(0,
				// 0.5) and (0.5, 1)–(1, 0.5), leaving the six-point band between them. Along the
				// cuts the offsets are (1+root2)/2 ≈ 1.207 on the outer pieces and (root2−1)/2 ≈
				// 0.207 on the band.
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(0));
				solidPolygon.add(new ScalablePoint(0.5, 0, -(1 + root2)/2, 1));
				solidPolygon.add(new ScalablePoint(0, 0.5, 1, -(1 + root2)/2));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(1));
				solidPolygon.add(new ScalablePoint(0.5, 0, (root2 - 1)/2, 1));
				solidPolygon.add(new ScalablePoint(0, 0.5, 1, (root2 - 1)/2));
				solidPolygon.add(ScalablePoint.getSpecialPoint(3));
				solidPolygon.add(new ScalablePoint(0.5, 1, -(root2 - 1)/2, -1));
				solidPolygon.add(new ScalablePoint(1, 0.5, -1, -(root2 - 1)/2));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
						
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(2));
				solidPolygon.add(new ScalablePoint(0.5, 1, (1 + root2)/2, -1));
				solidPolygon.add(new ScalablePoint(1, 0.5, -1, (1 + root2)/2));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}	
		}
		else if(id == 44)
		{
			{
				// Layout 44 has four four-point pieces meeting at (0.5, 0.5), each also reaching a
				// side at 0.25 or 0.75. The centre vertex carries ±0.5 in both axes with a
				// different sign pair per piece, so the four copies of it separate diagonally.
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(0));
				solidPolygon.add(new ScalablePoint(0.75, 0, -0.5, 1));
				solidPolygon.add(new ScalablePoint(0.5, 0.5, -0.5, -0.5));
				solidPolygon.add(new ScalablePoint(0, 0.25, 1, -0.5));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(1));
				solidPolygon.add(new ScalablePoint(1, 0.75, -1, -0.5));
				solidPolygon.add(new ScalablePoint(0.5, 0.5, 0.5, -0.5));				
				solidPolygon.add(new ScalablePoint(0.75, 0, 0.5, 1));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
						
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(2));
				solidPolygon.add(new ScalablePoint(0.25, 1, 0.5, -1));
				solidPolygon.add(new ScalablePoint(0.5, 0.5, 0.5, 0.5));
				solidPolygon.add(new ScalablePoint(1, 0.75, -1, 0.5));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}	
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(3));
				solidPolygon.add(new ScalablePoint(0, 0.25, 1, 0.5));
				solidPolygon.add(new ScalablePoint(0.5, 0.5, -0.5, 0.5));				
				solidPolygon.add(new ScalablePoint(0.25, 1, -0.5, -1));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}	
		}
		else if(id == 45)
		{
			{
				// Layout 45 is layout 44 with the side points moved to the other quarter, 0.25 and
				// 0.75 swapped.
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(0));
				solidPolygon.add(new ScalablePoint(0.25, 0, -0.5, 1));
				solidPolygon.add(new ScalablePoint(0.5, 0.5, -0.5, -0.5));
				solidPolygon.add(new ScalablePoint(0, 0.75, 1, -0.5));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(1));
				solidPolygon.add(new ScalablePoint(1, 0.25, -1, -0.5));
				solidPolygon.add(new ScalablePoint(0.5, 0.5, 0.5, -0.5));				
				solidPolygon.add(new ScalablePoint(0.25, 0, 0.5, 1));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
						
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(2));
				solidPolygon.add(new ScalablePoint(0.75, 1, 0.5, -1));
				solidPolygon.add(new ScalablePoint(0.5, 0.5, 0.5, 0.5));
				solidPolygon.add(new ScalablePoint(1, 0.25, -1, 0.5));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}	
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(3));
				solidPolygon.add(new ScalablePoint(0, 0.75, 1, 0.5));
				solidPolygon.add(new ScalablePoint(0.5, 0.5, -0.5, 0.5));				
				solidPolygon.add(new ScalablePoint(0.75, 1, -0.5, -1));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}	
		}
		else if(id == 46)
		{
			{
				// Layout 46 builds its circles with the ScalableMask constructor directly instead
				// of getSMFromRect, so srLeft..srBottom keep whatever that constructor sets. Each
				// piece draws the circle drawable at size 1 × 1 centred on one side midpoint and
				// erases the one centred on the next, in the order (0.5, 0), (1, 0.5), (0.5, 1),
				// (0, 0.5) and back to the start.
				List solidMasks = new ArrayList();
				
				solidMasks.add(new ScalableMask(R.drawable.mask_circle,0.5f, 0, 1, 1));

				List eraseMasks = new ArrayList();
				
				eraseMasks.add(new ScalableMask(R.drawable.mask_circle,1f, 0.5f, 1, 1));				
				
				FuncyImageDescription fid = new FuncyImageDescription(null, null, solidMasks, eraseMasks);
				
				ret.add(fid);
			}
			
			{
				List solidMasks = new ArrayList();
				
				solidMasks.add(new ScalableMask(R.drawable.mask_circle,1f, 0.5f, 1, 1));

				List eraseMasks = new ArrayList();
				
				eraseMasks.add(new ScalableMask(R.drawable.mask_circle,0.5f, 1f, 1, 1));				
				
				FuncyImageDescription fid = new FuncyImageDescription(null, null, solidMasks, eraseMasks);
				
				ret.add(fid);
			}
						
			{
				List solidMasks = new ArrayList();
				
				solidMasks.add(new ScalableMask(R.drawable.mask_circle,0.5f, 1f, 1, 1));

				List eraseMasks = new ArrayList();
				
				eraseMasks.add(new ScalableMask(R.drawable.mask_circle,0, 0.5f, 1, 1));				
				
				FuncyImageDescription fid = new FuncyImageDescription(null, null, solidMasks, eraseMasks);
				
				ret.add(fid);
			}	
			
			{
				List solidMasks = new ArrayList();
				
				solidMasks.add(new ScalableMask(R.drawable.mask_circle,0, 0.5f, 1, 1));

				List eraseMasks = new ArrayList();
				
				eraseMasks.add(new ScalableMask(R.drawable.mask_circle,0.5f, 0, 1, 1));				
				
				FuncyImageDescription fid = new FuncyImageDescription(null, null, solidMasks, eraseMasks);
				
				ret.add(fid);
			}	
		}
		else if(id == 47)
		{
			{
				// Layout 47 has four circles centred on the corners: all four are erased from the
				// full area in the first piece, and each of the other four pieces keeps one. No
				// stretchType is passed, so the five-argument getSMFromRect leaves it as the
				// constructor set it.
				List solidMasks = new ArrayList();
				
				solidMasks.add(getSMFromRect(R.drawable.mask_circle,-0.5f, -0.5f, 0.5f, 0.5f));
				solidMasks.add(getSMFromRect(R.drawable.mask_circle, 0.5f, -0.5f, 1.5f, 0.5f));
				solidMasks.add(getSMFromRect(R.drawable.mask_circle,0.5f, 0.5f, 1.5f, 1.5f));
				solidMasks.add(getSMFromRect(R.drawable.mask_circle, -0.5f, 0.5f, 0.5f, 1.5f));
				
				FuncyImageDescription fid = new FuncyImageDescription(getSPListfromRect(0, 0, 1, 1), null, null, solidMasks);
				
				ret.add(fid);
			}
			
			{
				List solidMasks = new ArrayList();
				
				solidMasks.add(getSMFromRect(R.drawable.mask_circle,-0.5f, -0.5f, 0.5f, 0.5f));
				
				FuncyImageDescription fid = new FuncyImageDescription(null, null, solidMasks, null);
				
				ret.add(fid);
			}
						
			{
				List solidMasks = new ArrayList();
				
				solidMasks.add(getSMFromRect(R.drawable.mask_circle, 0.5f, -0.5f, 1.5f, 0.5f));
				
				FuncyImageDescription fid = new FuncyImageDescription(null, null, solidMasks, null);
				
				ret.add(fid);
			}	
			
			{
				List solidMasks = new ArrayList();
				
				solidMasks.add(getSMFromRect(R.drawable.mask_circle, 0.5f, 0.5f, 1.5f, 1.5f));
				
				FuncyImageDescription fid = new FuncyImageDescription(null, null, solidMasks, null);
				
				ret.add(fid);
			}	
			
			{
				List solidMasks = new ArrayList();
				
				solidMasks.add(getSMFromRect(R.drawable.mask_circle, -0.5f, 0.5f, 0.5f, 1.5f));
				
				FuncyImageDescription fid = new FuncyImageDescription(null, null, solidMasks, null);
				
				ret.add(fid);
			}				
		}
		else if(id == 48)
		{
			{
				List solidMasks = new ArrayList();
				
				// Layout 48 is a single heart drawable over the whole area, inset a full thickness
				// on every side.
				solidMasks.add(getSMFromRect(R.drawable.mask_heart, 0, 0, 1, 1));
				
				FuncyImageDescription fid = new FuncyImageDescription(null, null, solidMasks, null);
				
				ret.add(fid);
			}
		}
		else if(id == 49)
		{
			{
				List solidMasks = new ArrayList();
				
				// Layout 49 has two overlapping heart drawables, one over 0.5–1 and one over
				// 0–0.85 in both axes.
				solidMasks.add(getSMFromRect(R.drawable.mask_heart, 0.5f, 0.5f, 1, 1));
				
				FuncyImageDescription fid = new FuncyImageDescription(null, null, solidMasks, null);
				
				ret.add(fid);
			}
						
			{
				List solidMasks = new ArrayList();
				
				solidMasks.add(getSMFromRect(R.drawable.mask_heart, 0, 0, 0.85f, 0.85f));
				
				FuncyImageDescription fid = new FuncyImageDescription(null, null, solidMasks, null);
				
				ret.add(fid);
			}				
		}
		else if(id == 50)
		{
			{
				List solidMasks = new ArrayList();
				
				// Layout 50 is a single star drawable over the whole area.
				solidMasks.add(getSMFromRect(R.drawable.mask_star, 0, 0, 1, 1));
				
				FuncyImageDescription fid = new FuncyImageDescription(null, null, solidMasks, null);
				
				ret.add(fid);
			}
		}		
		else if(id == 51)
		{
			{
				List solidMasks = new ArrayList();
				
				// Layout 51 builds two drawables directly, centred at x 0.3233333 and 0.6766667 on
				// y 0.5, each 0.6466666 wide and full height. They span 0–0.6466666 and
				// 0.3533334–1, overlapping by about 0.29.
				solidMasks.add(new ScalableMask(R.drawable.mask_sp51_1, 0.3233333f, 0.5f, 0.6466666f, 1));
				
				FuncyImageDescription fid = new FuncyImageDescription(null, null, solidMasks, null);
				
				ret.add(fid);
			}
			
			{
				List solidMasks = new ArrayList();
				
				solidMasks.add(new ScalableMask(R.drawable.mask_sp51_2, 0.6766667f, 0.5f, 0.6466666f, 1));
				
				FuncyImageDescription fid = new FuncyImageDescription(null, null, solidMasks, null);
				
				ret.add(fid);
			}
		}
		else if(id == 52)
		{
			{
				// Layout 52 has a middle piece with vertices (1/3, 0.2), (0, 0.25), (0, 0.75),
				// (1/3, 0.8), (0.75, 0.5), and four pieces around it. A side point such as (0.5,
				// 0) carries −0.5·root2 ≈ −0.707 in the corner piece and +0.5 in the piece beside
				// it.
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(0));
				solidPolygon.add(new ScalablePoint(0.5, 0, -0.5 * root2, 1));
				solidPolygon.add(new ScalablePoint(1/3f, 0.2f, -0.5, -0.5));
				solidPolygon.add(new ScalablePoint(0, 0.25, 1, -0.5));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(new ScalablePoint(1/3f, 0.2f, -0.5, 0.5));				
				solidPolygon.add(new ScalablePoint(0, 0.25, 1, 0.5));
				solidPolygon.add(new ScalablePoint(0, 0.75, 1, -0.5));
				solidPolygon.add(new ScalablePoint(1/3f, 0.8f, -0.5, -0.5));
				solidPolygon.add(new ScalablePoint(0.75, 0.5, -0.5, 0));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
						
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(3));
				solidPolygon.add(new ScalablePoint(0, 0.75, 1, 0.5));
				solidPolygon.add(new ScalablePoint(1/3f, 0.8f, -0.5, 0.5));				
				solidPolygon.add(new ScalablePoint(0.5, 1, -0.5 * root2, -1));
								
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(1));
				solidPolygon.add(new ScalablePoint(0.5, 0, 0.5, 1));
				solidPolygon.add(new ScalablePoint(1/3f, 0.2f, 0.5, 0));
				solidPolygon.add(new ScalablePoint(0.75, 0.5, 0.5, -0.5));
				solidPolygon.add(ScalablePoint.getSpecialPoint(18));

				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(2));
				solidPolygon.add(new ScalablePoint(0.5, 1, 0.5, -1));
				solidPolygon.add(new ScalablePoint(1/3f, 0.8f, 0.5, 0));
				solidPolygon.add(new ScalablePoint(0.75, 0.5, 0.5, 0.5));
				solidPolygon.add(ScalablePoint.getSpecialPoint(19));

				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
				
				ret.add(fid);
			}
		}
		else if(id == 53)
		{
			{
				// Layout 53 has four triangles around a central quadrilateral (0.35, 0.25), (0.75,
				// 0.35), (0.65, 0.75), (0.25, 0.65). The quadrilateral's vertices have zero
				// offsets, so only the triangles pull back. Each triangle's tip sits one thickness
				// off the matching quadrilateral vertex, and its corners are pulled 2 thicknesses
				// along the side and 1 across.
				List solidPolygon = new ArrayList();
				solidPolygon.add(new ScalablePoint(0, 0, 2, 1));
				solidPolygon.add(new ScalablePoint(1, 0, -2, 1));
				solidPolygon.add(new ScalablePoint(0.75, 0.35, 0, -1));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
							
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(new ScalablePoint(1, 0, -1, 2));
				solidPolygon.add(new ScalablePoint(1, 1, -1, -2));
				solidPolygon.add(new ScalablePoint(0.65, 0.75, 1, 0));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
							
				ret.add(fid);
			}
						
			{
				List solidPolygon = new ArrayList();

				solidPolygon.add(new ScalablePoint(1, 1, -2, -1));
				solidPolygon.add(new ScalablePoint(0, 1, 2, -1));
				solidPolygon.add(new ScalablePoint(0.25, 0.65, 0, 1));

				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
							
				ret.add(fid);
			}	
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(new ScalablePoint(0, 0, 1, 2));
				solidPolygon.add(new ScalablePoint(0, 1, 1, -2));
				solidPolygon.add(new ScalablePoint(0.35, 0.25, -1, 0));

				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
							
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();				
				solidPolygon.add(new ScalablePoint(0.35, 0.25, 0, 0));
				solidPolygon.add(new ScalablePoint(0.75, 0.35, 0, 0));
				solidPolygon.add(new ScalablePoint(0.65, 0.75, 0, 0));
				solidPolygon.add(new ScalablePoint(0.25, 0.65, 0, 0));				
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
			
				ret.add(fid);
			}
		}
		else if(id == 54)
		{
			{
				// Layout 54 has four corner pieces and a centre hexagon (0.5, 0.2), (1, 1/3), (1,
				// 2/3), (0.5, 0.8), (0, 2/3), (0, 1/3). Shared vertices change offsets across the
				// border: (0.5, 0.2) is (−0.5, −0.5) in the top-left piece and (0, +0.5) in the
				// hexagon.
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(0));
				solidPolygon.add(ScalablePoint.getSpecialPoint(16));
				solidPolygon.add(new ScalablePoint(0.5f, 0.2f, -0.5, -0.5));
				solidPolygon.add(new ScalablePoint(0, 1/3f, 1, -0.5));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
							
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(1));
				solidPolygon.add(ScalablePoint.getSpecialPoint(17));
				solidPolygon.add(new ScalablePoint(0.5f, 0.2f, 0.5, -0.5));
				solidPolygon.add(new ScalablePoint(1, 1/3f, -1, -0.5));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
							
				ret.add(fid);
			}
						
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(2));
				solidPolygon.add(ScalablePoint.getSpecialPoint(20));
				solidPolygon.add(new ScalablePoint(0.5f, 0.8f, 0.5, 0.5));
				solidPolygon.add(new ScalablePoint(1, 2/3f, -1, 0.5));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
							
				ret.add(fid);
			}	
			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(3));
				solidPolygon.add(ScalablePoint.getSpecialPoint(21));
				solidPolygon.add(new ScalablePoint(0.5f, 0.8f, -0.5, 0.5));
				solidPolygon.add(new ScalablePoint(0, 2/3f, 1, 0.5));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
							
				ret.add(fid);
			}
			
			{
				List solidPolygon = new ArrayList();				
				solidPolygon.add(new ScalablePoint(0.5f, 0.2f, 0, 0.5));
				solidPolygon.add(new ScalablePoint(1, 1/3f, -1, 0.5));
				solidPolygon.add(new ScalablePoint(1, 2/3f, -1, -0.5));
				solidPolygon.add(new ScalablePoint(0.5f, 0.8f, 0, -0.5));
				solidPolygon.add(new ScalablePoint(0, 2/3f, 1, -0.5));
				solidPolygon.add(new ScalablePoint(0, 1/3f, 1, 0.5));					
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
			
				ret.add(fid);
			}
		}
		else if(id == 55)
		{
			{
				List solidMasks = new ArrayList();
				
				// Layout 55 builds circles with the eight-argument ScalableMask constructor at
				// centres (0, 0) and (1, 1). Both sizes are 2/root2 = root2 ≈ 1.414.
				solidMasks.add(new ScalableMask(R.drawable.mask_circle,0, 0, 2/root2, 2/root2, 0, 0, 
						0, 0));

				FuncyImageDescription fid = new FuncyImageDescription(null, null, solidMasks, null);
							
				ret.add(fid);
			}
			
			{
				List solidMasks = new ArrayList();
				
				solidMasks.add(new ScalableMask(R.drawable.mask_circle, 1, 1, 2/root2, 2/root2, 0, 0, 
						0, 0));

				FuncyImageDescription fid = new FuncyImageDescription(null, null, solidMasks, null);
							
				ret.add(fid);
			}
		}
		else if(id == 56)
		{
			{
				List solidMasks = new ArrayList();
				
				// Layout 56 has four drawable quadrant masks. The top-left spans x 0–0.66 and the
				// bottom-right x 0.34–1, so those two reach past the middle.
				solidMasks.add(getSMFromRect(R.drawable.mask_sp56_1, 0, 0, 0.66f, 0.5f));

				FuncyImageDescription fid = new FuncyImageDescription(null, null, solidMasks, null);
							
				ret.add(fid);
			}
			
			{
				List solidMasks = new ArrayList();
				
				solidMasks.add(getSMFromRect(R.drawable.mask_sp56_2, 0.5f, 0, 1, 0.5f));

				FuncyImageDescription fid = new FuncyImageDescription(null, null, solidMasks, null);
							
				ret.add(fid);
			}
						
			{
				List solidMasks = new ArrayList();
				
				solidMasks.add(getSMFromRect(R.drawable.mask_sp56_3, 0, 0.5f, 0.5f, 1));

				FuncyImageDescription fid = new FuncyImageDescription(null, null, solidMasks, null);
							
				ret.add(fid);
			}	
			
			{
				List solidMasks = new ArrayList();
				
				solidMasks.add(getSMFromRect(R.drawable.mask_sp56_4, 0.34f, 0.5f, 1, 1));

				FuncyImageDescription fid = new FuncyImageDescription(null, null, solidMasks, null);
							
				ret.add(fid);
			}
		}
		else if(id == 57)
		{
			{
				List solidMasks = new ArrayList();
				
				// Layout 57 uses two drawables twice each: mask_sp57_1 for the top-left and
				// bottom-right quadrants, mask_sp57_2 for the top-right and bottom-left.
				solidMasks.add(getSMFromRect(R.drawable.mask_sp57_1, 0, 0, 0.5f, 0.5f));

				FuncyImageDescription fid = new FuncyImageDescription(null, null, solidMasks, null);
							
				ret.add(fid);
			}
			
			{
				List solidMasks = new ArrayList();
				
				solidMasks.add(getSMFromRect(R.drawable.mask_sp57_2, 0.5f, 0, 1f, 0.5f));

				FuncyImageDescription fid = new FuncyImageDescription(null, null, solidMasks, null);
							
				ret.add(fid);
			}
						
			{
				List solidMasks = new ArrayList();
				
				solidMasks.add(getSMFromRect(R.drawable.mask_sp57_1, 0.5f, 0.5f, 1f, 1f));

				FuncyImageDescription fid = new FuncyImageDescription(null, null, solidMasks, null);
							
				ret.add(fid);
			}	
			
			{
				List solidMasks = new ArrayList();
				
				solidMasks.add(getSMFromRect(R.drawable.mask_sp57_2, 0, 0.5f, 0.5f, 1f));

				FuncyImageDescription fid = new FuncyImageDescription(null, null, solidMasks, null);
							
				ret.add(fid);
			}
		}
		else if(id == 58)
		{
			{
				List solidMasks = new ArrayList();
				
				// Layout 58 is one circle over the whole area. getSMFromRect sees every edge at 0
				// or 1 and sets all four insets to a full thickness.
				solidMasks.add(getSMFromRect(R.drawable.mask_circle, 0, 0, 1, 1));

				FuncyImageDescription fid = new FuncyImageDescription(null, null, solidMasks, null);
							
				ret.add(fid);
			}
		}
		else if(id == 59)
		{			
			{
				List solidPolygon = new ArrayList();
				// Layouts 59 and 60 are a single triangle inside 0.1–0.9, apex at the top in 59
				// and at the bottom in 60. Each vertex is pulled one thickness inward along every
				// axis it moves on.
				solidPolygon.add(new ScalablePoint(0.5f, 0.10f, 0, 1));
				solidPolygon.add(new ScalablePoint(0.10f, 0.9f, 1, -1));
				solidPolygon.add(new ScalablePoint(0.90f, 0.9f, -1, -1));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
							
				ret.add(fid);
			}
		}
		else if(id == 60)
		{			
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(new ScalablePoint(0.5f, 0.9f, 0, -1));
				solidPolygon.add(new ScalablePoint(0.10f, 0.10f, 1, 1));
				solidPolygon.add(new ScalablePoint(0.90f, 0.10f, -1, 1));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
							
				ret.add(fid);
			}
		}
		else if(id == 61)
		{			
			{
				List solidPolygon = new ArrayList();
				// Layout 61 is a diamond through the side midpoints of the 0.1–0.9 square, each
				// vertex pulled one thickness toward the centre.
				solidPolygon.add(new ScalablePoint(0.5f, 0.1f, 0f, 1f));
				solidPolygon.add(new ScalablePoint(0.9f, 0.5f, -1f, 0f));
				solidPolygon.add(new ScalablePoint(0.5f, 0.9f, 0f, -1f));			
				solidPolygon.add(new ScalablePoint(0.1f, 0.5f, 1f, 0f));
				
				FuncyImageDescription fid = new FuncyImageDescription(solidPolygon, null, null, null);
							
				ret.add(fid);
			}
		}
		else if(id == 62)
		{			
			{
				List solidMasks = new ArrayList();
				// Layouts 62 and 63 use one hexagonal drawable centred at (0.5, 0.5), built with
				// the six-argument constructor. It is sized 0.783 × 0.9 in layout 62 and 0.9 ×
				// 0.783 in layout 63.
				solidMasks.add(new ScalableMask(R.drawable.mask_hexagonal_1, 0.5f, 0.5f, 0.783f, 0.9f, 0));
								
				FuncyImageDescription fid = new FuncyImageDescription(null, null, solidMasks, null);
							
				ret.add(fid);
			}
		}
		else if(id == 63)
		{			
			{
				List solidMasks = new ArrayList();
				solidMasks.add(new ScalableMask(R.drawable.mask_hexagonal_2, 0.5f, 0.5f, 0.9f, 0.783f, 0));
								
				FuncyImageDescription fid = new FuncyImageDescription(null, null, solidMasks, null);
							
				ret.add(fid);
			}
		}
		
		// Every id reaches this return; an id outside the chain leaves ret empty.
		return ret;
	}
	
	/**
	 * Converts a rectangle in workspace fractions into a ScalableMask with centre ((x1+x2)/2,
	 * (y1+y2)/2) and size (x2−x1, y2−y1), then sets the insets drawMask applies. Example: (0, 0,
	 * 0.53, 0.25) gives centre (0.265, 0.125), size 0.53 × 0.25, and insets left 1, top 1, right
	 * −0.5, bottom −0.5. The comparisons are exact, so only edges written as 0 or 1 count as
	 * outer; −0.5 or 1.5 count as inner. stretchType is left as the constructor set it.
	 */
	public static ScalableMask getSMFromRect(int id, float x1, float y1, float x2, float y2)
	{
		ScalableMask ret = new ScalableMask(id, 
				(x1 + x2)/2, (y1 + y2)/2,
				(x2 - x1), (y2 - y1));
		
		// Outer edges shrink by a full thickness and inner edges by half, so two masks meeting at
		// an inner edge end up one full thickness apart, the same gap as at the workspace border.
		// The right and bottom values are negative because drawMask adds them to the right and
		// bottom coordinates.
		ret.srLeft = x1 == 0 ? 1.0f : 0.5f;
		ret.srTop = y1 == 0 ? 1.0f : 0.5f;
		ret.srRight = x2 == 1 ? -1.0f : -0.5f;
		ret.srBottom = y2 == 1 ? -1.0f : -0.5f;
		
		return ret;
	}
	/**
	 * Same as the five-argument form, plus stretchType. Every call in the layout table passes 0,
	 * which makes drawMask scale both dimensions by the shorter side of the target.
	 */
	public static ScalableMask getSMFromRect(int id, float x1, float y1, float x2, float y2, int stretchType)
	{
		ScalableMask ret = new ScalableMask(id, 
				(x1 + x2)/2, (y1 + y2)/2,
				(x2 - x1), (y2 - y1));
		
		ret.srLeft = x1 == 0 ? 1.0f : 0.5f;
		ret.srTop = y1 == 0 ? 1.0f : 0.5f;
		ret.srRight = x2 == 1 ? -1.0f : -0.5f;
		ret.srBottom = y2 == 1 ? -1.0f : -0.5f;
		ret.stretchType = stretchType;
		
		return ret;
	}
	
	/**
	 * Returns the four corners of a rectangle in the order (x1, y1), (x2, y1), (x2, y2), (x1, y2),
	 * which is the order drawMask joins them. For x1 < x2 and y1 < y2, the offsets point into the
	 * rectangle: ±1 at a workspace edge and ±0.5 elsewhere. Example: (0.5, 0, 1, 0.5) gives (0.5,
	 * 1), (−1, 1), (−1, −0.5), (0.5, −0.5). Used as an erasePolygon, the same list grows the
	 * rectangle instead, because those offsets are subtracted.
	 */
	public static List getSPListfromRect(float x1, float y1, float x2, float y2)
	{
		List r = new ArrayList();
		
		// Top-left corner: +1 on an axis where it touches the left or top edge, +0.5 otherwise.
		r.add(new ScalablePoint(x1, y1, x1 == 0 ? 1.0 : 0.5, 
				y1 == 0 ? 1.0 : 0.5));
		
		r.add(new ScalablePoint(x2, y1, x2 == 1 ? -1.0 : -0.5, 
				y1 == 0 ? 1.0 : 0.5));
		
		// Bottom-right corner, pulled up and left by −1 at the right or bottom edge and −0.5
		// elsewhere.
		r.add(new ScalablePoint(x2, y2, x2 == 1 ? -1.0 : -0.5, 
				y2 == 1 ? -1.0 : -0.5));
		
		r.add(new ScalablePoint(x1, y2, x1 == 0 ? 1.0 : 0.5, 
				y2 == 1 ? -1.0 : -0.5));
		
		return r;
	}
	
	/**
	 * Paints this piece into canvas using only rect's width and height. Shapes are placed from (0,
	 * 0), so rect.left and rect.top have no effect. The order is: solid polygon, solid masks, the
	 * border clear after masks, then the erase polygon and erase masks with DST_OUT. paint's
	 * colour and style decide how the solid parts look; its transfer mode is changed and restored
	 * inside.
	 */
	public void drawMask(Canvas canvas, RectF rect, Paint paint)
	{		
		// Line thickness in pixels, as a fraction of the longer side: lineThinkness 0.01 on a 400
		// × 300 target gives thickPx 4. Every offset on points and masks is multiplied by it, so
		// at 0 the offsets vanish.
		float thickPx = WorkSpace.lineThinkness * Math.max(rect.width(), rect.height());
		
		// draw solid polygon and masks
		if(solidPolygon != null && solidPolygon.size() > 0)
		{
			// Each vertex is scaled by the target's width and height separately, then shifted by
			// thickPx·drx and thickPx·dry. Example: (0.2, 0.25) with offsets (0.5, 0.5) on 400 ×
			// 300 with thickPx 4 lands at (82, 77).
			Path path = new Path();
			
	    	path.moveTo((float)(((ScalablePoint)solidPolygon.get(0)).x * rect.width() + 
	    			thickPx * ((ScalablePoint)solidPolygon.get(0)).drx), 
	    			(float)(((ScalablePoint)solidPolygon.get(0)).y * rect.height() + 
	    	    			thickPx * ((ScalablePoint)solidPolygon.get(0)).dry));
	    	
			// Joins vertices 1 to n−1 in list order; a one-vertex list gives a path with no area.
			for(int i = 1; i < solidPolygon.size(); i++)
			{
				path.lineTo((float)(((ScalablePoint)solidPolygon.get(i)).x * rect.width() + 
		    			thickPx * ((ScalablePoint)solidPolygon.get(i)).drx), 
		    			(float)(((ScalablePoint)solidPolygon.get(i)).y * rect.height() + 
		    	    			thickPx * ((ScalablePoint)solidPolygon.get(i)).dry));
			}
			
	    	// Returns to the first vertex so the outline is closed before drawing.
	    	path.lineTo((float)(((ScalablePoint)solidPolygon.get(0)).x * rect.width() + 
	    			thickPx * ((ScalablePoint)solidPolygon.get(0)).drx), 
	    			(float)(((ScalablePoint)solidPolygon.get(0)).y * rect.height() + 
	    	    			thickPx * ((ScalablePoint)solidPolygon.get(0)).dry));
					
			canvas.drawPath(path, paint);
		}
		
		// Each mask bitmap is drawn through the same paint in list order, so later masks paint
		// over earlier ones.
		if(solidMasks != null && solidMasks.size() > 0)
		{
			for(int i = 0; i < solidMasks.size(); i++)
			{
				// Elements are cast to ScalableMask; a list holding anything else throws
				// ClassCastException here.
				ScalableMask sm = (ScalableMask)solidMasks.get(i);
				
				RectF maskDesRect = new RectF();
				
				// stretchType 0 scales both dimensions by the shorter side, so a 0.5 × 0.5 mask
				// stays square on a 400 × 300 target, 150 × 150 before insets. Any other value
				// scales width and height independently and can distort the bitmap.
				float scalew = sm.stretchType == 0 ? 
						Math.min(rect.width(), rect.height()) : rect.width();
						
				float scaleh = sm.stretchType == 0 ? 
						Math.min(rect.width(), rect.height()) : rect.height();
						
				// The centre follows width and height separately, while the size follows the
				// scale; each edge then moves by its inset. Example: the 0.25–0.75 circle with
				// stretchType 0 on 400 × 300 with thickPx 4 gives left 200−75+2 = 127, right 273,
				// top 77 and bottom 223.
				maskDesRect.left = (sm.centerx * rect.width() - sm.sizew/2 * scalew) + sm.srLeft * thickPx;
				maskDesRect.top = (sm.centery * rect.height() - sm.sizeh/2 * scaleh) + sm.srTop * thickPx;
				maskDesRect.right = (sm.centerx * rect.width() + sm.sizew/2 * scalew) + sm.srRight * thickPx;
				maskDesRect.bottom = (sm.centery * rect.height() + sm.sizeh/2 * scaleh) + sm.srBottom * thickPx;
				
				// The whole source bitmap is stretched into maskDesRect, so the drawable's own
				// aspect ratio is not kept when the destination differs.
				canvas.drawBitmap(sm.maskBmp, new Rect(0, 0, sm.maskBmp.getWidth(), sm.maskBmp.getHeight()), maskDesRect, paint);			
			}
			
			// Clears a strip thickPx wide along each side of the target, so masks that cross the
			// border, such as the corner circles of layout 47, stop a thickness inside it. This
			// runs only when solidMasks is non-empty; polygons rely on their vertex offsets
			// instead.
			if(thickPx > 0) // draw empty border
			{
				Xfermode xfermode = paint.getXfermode();		
				// DST_OUT keeps the destination only where the source is transparent, so drawing
				// an opaque strip erases what lies under it. Only the paint's alpha matters here,
				// not its colour.
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
				
				{
					// Left strip, x 0 to thickPx over the full height.
					Path path = new Path();
					path.moveTo(0, 0);
			    	path.lineTo(0, rect.height());
			    	path.lineTo(thickPx, rect.height());
			    	path.lineTo(thickPx, 0);
			    	path.lineTo(0, 0);
			    	canvas.drawPath(path, paint);
				}
				
				{
					// Top strip, y 0 to thickPx across the full width.
					Path path = new Path();
					path.moveTo(0, 0);
			    	path.lineTo(rect.width(), 0);
			    	path.lineTo(rect.width(), thickPx);
			    	path.lineTo(0, thickPx);
			    	path.lineTo(0, 0);
			    	canvas.drawPath(path, paint);
				}
				
				{
					// Right strip, from width − thickPx to width.
					Path path = new Path();
					path.moveTo(rect.width(), 0);
			    	path.lineTo(rect.width(), rect.height());
			    	path.lineTo(rect.width() - thickPx, rect.height());
			    	path.lineTo(rect.width() - thickPx, 0);
			    	path.lineTo(rect.width(), 0);
			    	canvas.drawPath(path, paint);
				}
				
				{
					// Bottom strip, from height − thickPx to height.
					Path path = new Path();
					path.moveTo(0, rect.height());
			    	path.lineTo(rect.width(), rect.height());
			    	path.lineTo(rect.width(), rect.height() - thickPx);
			    	path.lineTo(0, rect.height() - thickPx);
			    	path.lineTo(0, rect.height());
			    	canvas.drawPath(path, paint);
				}
				
				// Puts the saved mode back so the erase block below and the caller start from the
				// original mode.
				paint.setXfermode(xfermode);	
			}
		}
		
		{
			// The mode is switched even when both erase lists are empty. Erasing clears whatever
			// is on the canvas under the erase parts, including drawing made before this call, not
			// only this piece's pixels.
			Xfermode xfermode = paint.getXfermode();		
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
			
			// erase polygon and masks 
			if(erasePolygon != null && erasePolygon.size() > 0)
			{
				Path path = new Path();
				
				// Offsets are subtracted here, so an erase vertex that shares a solid piece's
				// position and offsets moves away from that piece. Example: layout 7's hole corner
				// (0.2, 0.25) with offsets (0.5, 0.5), thickPx 4 on 400 × 300, lands at (78, 73),
				// while the inner piece's corner sits at (82, 77).
				path.moveTo((float)(((ScalablePoint)erasePolygon.get(0)).x * rect.width() - 
						thickPx * ((ScalablePoint)erasePolygon.get(0)).drx), 
						(float)(((ScalablePoint)erasePolygon.get(0)).y * rect.height() - 
				    			thickPx * ((ScalablePoint)erasePolygon.get(0)).dry));
				
				for(int i = 1; i < erasePolygon.size(); i++)
				{
					path.lineTo((float)(((ScalablePoint)erasePolygon.get(i)).x * rect.width() - 
				    			thickPx * ((ScalablePoint)erasePolygon.get(i)).drx), 
				    			(float)(((ScalablePoint)erasePolygon.get(i)).y * rect.height() - 
				    	    			thickPx * ((ScalablePoint)erasePolygon.get(i)).dry));
				}
				
				// Closes the erase outline back to its first vertex.
				path.lineTo((float)(((ScalablePoint)erasePolygon.get(0)).x * rect.width() - 
						thickPx * ((ScalablePoint)erasePolygon.get(0)).drx), 
						(float)(((ScalablePoint)erasePolygon.get(0)).y * rect.height() - 
				    			thickPx * ((ScalablePoint)erasePolygon.get(0)).dry));
						
				canvas.drawPath(path, paint);
			}
								
			// Erase masks are placed like solid masks but with the insets subtracted, which widens
			// each erased bitmap by the inset on every side.
			if(eraseMasks != null && eraseMasks.size() > 0)
			{
				for(int i = 0; i < eraseMasks.size(); i++)
				{
					ScalableMask sm = (ScalableMask)eraseMasks.get(i);
					
					RectF maskDesRect = new RectF();
					
					float scalew = sm.stretchType == 0 ? 
							Math.min(rect.width(), rect.height()) : rect.width();
							
					float scaleh = sm.stretchType == 0 ? 
							Math.min(rect.width(), rect.height()) : rect.height();
							
					// With the 0.25–0.75 circle, thickPx 4 on 400 × 300: left 125−2 = 123 and
					// right 275+2 = 277. The hole is 154 wide around a solid circle 146 wide,
					// leaving 4 pixels on each side.
					maskDesRect.left = (sm.centerx * rect.width() - sm.sizew/2 * scalew) - sm.srLeft * thickPx;
					maskDesRect.top = (sm.centery * rect.height() - sm.sizeh/2 * scaleh) - sm.srTop * thickPx;
					maskDesRect.right = (sm.centerx * rect.width() + sm.sizew/2 * scalew) - sm.srRight * thickPx;
					maskDesRect.bottom = (sm.centery * rect.height() + sm.sizeh/2 * scaleh) - sm.srBottom * thickPx;
					
					canvas.drawBitmap(sm.maskBmp, new Rect(0, 0, sm.maskBmp.getWidth(), sm.maskBmp.getHeight()), maskDesRect, paint);			
				}
			}
			
			// Restores the caller's transfer mode.
			paint.setXfermode(xfermode);
		}		
	}
	
	/**
	 * Workspace thickness, width and height at the last rebuild; −1 forces a rebuild on the first
	 * call.
	 */
	private float usedThick = -1;
	private int usedWidth = -1, usedHeight = -1;
	/**
	 * The cached bounding box, returned as the same instance on every call. A caller that modifies
	 * it changes what later calls return until the workspace values change.
	 */
	private RectF ret = new RectF();
	/**
	 * Returns the bounding box, in workspace pixels, of the solid polygon vertices and solid mask
	 * rectangles after thickness offsets, clamped to the workspace. Erase parts are ignored, so
	 * holes do not shrink it. The cache key is only the three WorkSpace values, so edits to the
	 * lists after a rebuild are not picked up while those values stay the same.
	 */
	public RectF getRect()
	{
		// Exact comparisons, so any change in thickness or size rebuilds the box.
		if(WorkSpace.lineThinkness == usedThick && usedWidth == WorkSpace.width && usedHeight == WorkSpace.height)
		{
			return ret;
		}
		else
		{
			usedThick = WorkSpace.lineThinkness;
			usedWidth = WorkSpace.width;
			usedHeight = WorkSpace.height;
			
			// Starts inverted, with left at width and right at 0, so the first min and max take
			// the first real coordinate. A piece with neither solid polygon nor solid masks leaves
			// the box at left = width and right = 0.
			ret.left = WorkSpace.width;
			ret.right = 0;
			ret.top = WorkSpace.height;
			ret.bottom = 0;
			
			// Same formula as drawMask, with the workspace in place of the target: 0.01 on 400 ×
			// 300 gives 4.
			float thickPx = WorkSpace.lineThinkness * Math.max(WorkSpace.width, WorkSpace.height);
			
			// Example: layout 7's top half on 400 × 300 with thickPx 4 has vertices (4, 4), (396,
			// 4), (396, 148), (4, 148), giving the box 4, 4, 396, 148.
			if(solidPolygon != null && solidPolygon.size() > 0)
			{
				for(int i = 0; i < solidPolygon.size(); i++)
				{
					float x = (float)(((ScalablePoint)solidPolygon.get(i)).x * WorkSpace.width + 
			    			thickPx * ((ScalablePoint)solidPolygon.get(i)).drx);
			    			float y = (float)(((ScalablePoint)solidPolygon.get(i)).y * WorkSpace.height + 
			    	    			thickPx * ((ScalablePoint)solidPolygon.get(i)).dry);
			    			
			    	ret.left = Math.min(ret.left, x);
			    	ret.top = Math.min(ret.top, y);
			    	ret.right = Math.max(ret.right, x);
			    	ret.bottom = Math.max(ret.bottom, y);
				}
			}
			
			// Mask rectangles use the same formulas as drawMask, so the box matches what gets
			// painted.
			if(solidMasks != null && solidMasks.size() > 0)
			{
				for(int i = 0; i < solidMasks.size(); i++)
				{
					ScalableMask sm = (ScalableMask)solidMasks.get(i);
					
					RectF maskDesRect = new RectF();
					
					float scalew = sm.stretchType == 0 ? 
							Math.min(WorkSpace.width, WorkSpace.height) : WorkSpace.width;
							
					float scaleh = sm.stretchType == 0 ? 
							Math.min(WorkSpace.width, WorkSpace.height) : WorkSpace.height;
							
					maskDesRect.left = (sm.centerx * WorkSpace.width - sm.sizew/2 * scalew) + sm.srLeft * thickPx;
					maskDesRect.top = (sm.centery * WorkSpace.height - sm.sizeh/2 * scaleh) + sm.srTop * thickPx;
					maskDesRect.right = (sm.centerx * WorkSpace.width + sm.sizew/2 * scalew) + sm.srRight * thickPx;
					maskDesRect.bottom = (sm.centery * WorkSpace.height + sm.sizeh/2 * scaleh) + sm.srBottom * thickPx;
					
					ret.left = Math.min(ret.left, maskDesRect.left);
					ret.top = Math.min(ret.top, maskDesRect.top);
					ret.right = Math.max(ret.right, maskDesRect.right);
					ret.bottom = Math.max(ret.bottom, maskDesRect.bottom);
				}
			}
			
			// adjust to stay inside workspace
			ret.left = Math.max(0, ret.left);
			// Masks can extend past the workspace. Layout 26's circle centred at x 0 on 400 × 300
			// has left 0−150+2 = −148 before this clamping sets it to 0.
			ret.top = Math.max(0, ret.top);
			ret.right = Math.min(WorkSpace.width, ret.right);
			ret.bottom = Math.min(WorkSpace.height, ret.bottom);
			
			return ret;
		}
	}
	
	/**
	 * Tests whether pt, in workspace pixels, falls on a painted pixel of this piece. It draws the
	 * whole piece, erase parts included, into a new vsz × vsz bitmap and reads one pixel. Holes
	 * and gaps therefore count as outside. Any exception, including a failed allocation, yields
	 * false.
	 */
	public boolean isPointInThis(Point pt)
	{
		// Stays false unless the sampled pixel is non-zero.
		boolean ret = false;
		
		try 
		{
			// A new 200 × 200 ARGB_8888 bitmap (160,000 bytes) is allocated on every call and
			// replaces the static one.
			_bitmap = Bitmap.createBitmap(vsz, vsz, Bitmap.Config.ARGB_8888 );
			_canvas = new Canvas(_bitmap);
	
			// Anti-aliasing leaves edge pixels partly covered, and any non-zero pixel counts as a
			// hit. A point just outside an edge can therefore still test as inside.
			_paint.setAntiAlias(true);
	
			_canvas.drawARGB(0, 0, 0, 0);
			// Any colour with non-zero alpha would do; white makes every covered pixel non-zero.
			_paint.setColor(Color.WHITE);
			// The workspace is scaled down evenly so that its longer side fills the scratch
			// bitmap; shapes keep their aspect and thickPx inside drawMask becomes
			// lineThinkness · vsz. Example: a 400 by 300 workspace and pt (200, 150) map to
			// (100, 75).
			float scale = vsz / (float)Math.max(WorkSpace.width, WorkSpace.height);
			// The target starts at (0, 0), which matches drawMask ignoring rect's left and top.
			drawMask(_canvas, new RectF(0,0,WorkSpace.width * scale,WorkSpace.height * scale), _paint);
			
			// Casting truncates toward zero. With the 400 × 300 example, scale 0.5 maps pt (399,
			// 299) to (199, 149).
			int destPtx = (int)(pt.x * scale);
			int destPty = (int)(pt.y * scale);
			// Only upper bounds are checked. A scaled coordinate that truncates to a negative
			// value makes getPixel throw, and the catch turns that into false. Points past the
			// workspace land in unpainted pixels or fail this test, and both give false.
			if(destPtx < _bitmap.getWidth() && destPty < _bitmap.getHeight())
			{
				// Compares the whole ARGB value with 0; pixels the drawing never touched stay 0 in
				// the new bitmap.
				if(_bitmap.getPixel(destPtx, destPty) != 0)
				{
					ret = true;
				}
			}
		}
		catch (Exception e) 
		{
			// Prints the stack trace and falls through to return false.
			e.printStackTrace();
		}
		
	    return ret;
	}
}
