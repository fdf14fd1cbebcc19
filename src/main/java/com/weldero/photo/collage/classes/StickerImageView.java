/*
 * Draws a movable sticker inside a RelativeLayout, either a bitmap or text over a background
 * image, framed by a border with a delete button top-left and a control button bottom-right. Touch
 * handling picks a mode on each down: drag the view, scale and rotate via the control, or delete
 * on release inside the delete square. There are three construction paths: an asset image, a text
 * sticker, and a URL whose bitmap arrives later through onBitmapLoadedSuccess, which does the same
 * setup then. The class shares static WorkSpace state for screen and work-area sizes, the sticker
 * layer it removes itself from and brings itself to front in, and the current sticker and
 * fragment.
 */
package com.weldero.photo.collage.classes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.weldero.photo.collage.R;
import com.weldero.photo.collage.StickerFragment;
import com.weldero.photo.collage.WorkSpace;
import com.weldero.photo.collage.myinterface.UrlToBitmapListener;
import com.weldero.photo.collage.util.UrlToBitmap;

import it.sephiroth.android.library.tooltip.TooltipOverlayDrawable;

public class StickerImageView extends RelativeLayout implements View.OnTouchListener, UrlToBitmapListener
{
	/**
	 * stickerType starts as STICKER_NONE during setup and each constructor or load callback
	 * replaces it before finishing; onDraw draws content only for IMAGE or TEXT.
	 */
	public final static int STICKER_NONE = -1;
	public final static int STICKER_IMAGE = 0;
	public final static int STICKER_TEXT = 1;
	
	/**
	 * _isActive controls drawing of the border and buttons; _isResponse gates all touch handling.
	 */
	boolean _isActive;
	boolean _isResponse;
	public int stickerType;
	/**
	 * Unscaled layout size including a margin on each side; the view's scale is applied on top of
	 * it.
	 */
	public int myWidth;
	public int myHeight;

	/**
	 * margin is 25/480 of screen width and controlSize is 50/480 capped at 100; on a 1080-px
	 * screen these give 56 and 100 (112 before the cap).
	 */
	int margin;
	int controlSize;

	private int touchIn; // 0 : nothing, 1 : control, 2 : delete;
	/**
	 * Local touch point at the last down; the reference for moveTo and scaleAndRotateTo until the
	 * next down.
	 */
	private float mDownX;
	private float mDownY;

	/**
	 * Parent-space position that moveTo adds deltas to; it is reloaded from getX/getY at each
	 * down.
	 */
	private float mFirstX;
	private float mFirstY;

	private int fontNum;
	
	int shadowColor;
	float shadowSize;

	private int textBackground;

	/**
	 * Current uniform scale. Button sizes are divided by it so they keep one on-screen size:
	 * controlSize 100 at mscale 0.5 gives 200 local px, which shows as 100.
	 */
	private float mscale;

	Bitmap bsticker;
	Bitmap bcontrol; // resize and rotate
	Bitmap bdelete; // delete
	public ProgressDialog progressDialogForUriToBitmap;

	GestureDetector mDetector;

	// Fields are initialized once the bitmap has been loaded (see onBitmapLoadedSuccess)
	public StickerImageView(Activity activity,String uriPath){
		super(activity);
		// The loader reports back through this listener, calling onBitmapLoadedSuccess or
		// onBitmapLoadedFailed.
		new UrlToBitmap().convertToBitmap(activity, uriPath, progressDialogForUriToBitmap, "Sticker is loading...", this);
	}
	
	/**
	 * Loads images/stickers/s{id}/{part}.png. If any step throws, bsticker is nulled and the
	 * remaining layout and scale steps are skipped.
	 */
	public StickerImageView(Context context, int id, int part) {// id, part
		super(context);
		stickerType = STICKER_NONE;
		alpha = 1;
		typeface = Typeface.create("System", Typeface.BOLD);
		textColor = Color.WHITE;
		shadowColor = Color.WHITE;
		shadowSize = 0;

		textAlpha = 1;
		shadowAlpha = 1;

		_isResponse = true;
		_isActive = true;

		margin = WorkSpace.screenWidth * 25 / 480;
		controlSize = Math.min(100, WorkSpace.screenWidth * 50 / 480);
		touchIn = 0;
		mDownX = 0;
		mDownY = 0;

		mFirstX = 0;
		mFirstY = 0;

		fontNum = 0;
		textBackground = 0;

		mscale = 1;

		mDetector = null;
		stickerType = STICKER_IMAGE;
		String imgPath = "images/stickers/s" + id + "/" + part + ".png";
		try {
			bsticker = ImageLoader.getInstance().loadImageSync("assets://"+imgPath, new ImageSize(WorkSpace.screenWidth,
					WorkSpace.screenWidth));
			bcontrol = ImageLoader.getInstance().loadImageSync("drawable://" + R.drawable.image_control_button, new ImageSize(50, 50));
			bdelete	= ImageLoader.getInstance().loadImageSync("drawable://" + R.drawable.image_delete_button, new ImageSize(50, 50));

			float width = bsticker.getWidth();
			float height = bsticker.getHeight();
			// Fits the bitmap into the work area keeping its aspect: a 400×200 bitmap in 800×800
			// gets min(2, 4) = 2, so 800×400 plus two margins.
			float scale = Math.min(WorkSpace.width / width, WorkSpace.height / height);
			myWidth = (int) (width * scale) + margin * 2;
			myHeight = (int) (height * scale) + margin * 2;
			
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(myWidth,
					myHeight);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

			setLayoutParams(layoutParams);
			// The sticker starts at half size, centred by CENTER_IN_PARENT.
			mscale = 0.5f;

			// Needed because a ViewGroup skips onDraw by default.
			this.setWillNotDraw(false);

			mFirstX = getLeft();
			mFirstY = getTop();

			setScaleX(mscale);
			setScaleY(mscale);

		} catch (Exception e) {
			bsticker = null;
			e.printStackTrace();
		}
	}
	/**
	 * Text sticker: ground picks the background image, and a double tap opens a text editor.
	 */
	public StickerImageView(Context context, String text, int ground)
	{
		super(context);

		stickerType = STICKER_NONE;
		alpha = 1;
		typeface = Typeface.create("System", Typeface.BOLD);
		textColor = Color.WHITE;
		shadowColor = Color.WHITE;
		shadowSize = 0;

		textAlpha = 1;
		shadowAlpha = 1;

		_isResponse = true;
		_isActive = true;

		margin = WorkSpace.screenWidth * 25 / 480;
		controlSize = Math.min(100, WorkSpace.screenWidth * 50 / 480);
		touchIn = 0;
		mDownX = 0;
		mDownY = 0;

		mFirstX = 0;
		mFirstY = 0;

		fontNum = 0;
		textBackground = 0;

		mscale = 1;

		mDetector = null;

		stickerType = STICKER_TEXT;

		String imgPath = "images/ground/ground_" + ground + ".png";
		
		bsticker = ImageLoader.getInstance().loadImageSync("assets://"+imgPath, new ImageSize(200, 200));
		bcontrol = ImageLoader.getInstance().loadImageSync("drawable://" + R.drawable.image_control_button, new ImageSize(50, 50));
		bdelete = ImageLoader.getInstance().loadImageSync("drawable://" + R.drawable.image_delete_button, new ImageSize(50, 50));
		
		setWillNotDraw(false);

		// Must follow the typeface and margin setup, since setText measures with the typeface and
		// adds the margins.
		setText(text);

		// Events the detector reports as handled return early from onTouchEvent. A double tap
		// marks this sticker as current and asks the first non-null activity to open its text
		// fragment, checked in the order main, blender, overlay, cake.
		mDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {


				WorkSpace.currentStickerImageView = StickerImageView.this;

				if(WorkSpace.mainActivity!=null)
					WorkSpace.mainActivity.openTextFragment();

				else if(WorkSpace.blenderMainActivity!=null)
					WorkSpace.blenderMainActivity.openTextFragment();
				else if(WorkSpace.overlayMainActivity!=null)
					WorkSpace.overlayMainActivity.openTextFragment();
				else if(WorkSpace.nameOnCakeActivity!=null)
					WorkSpace.nameOnCakeActivity.openTextFragment();

				// SimpleOnGestureListener returns false here, so the event still reaches the drag
				// handling.
				return super.onDoubleTap(e);
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return super.onSingleTapConfirmed(e);
			}
		});
	}

	public int getFontNum() {
		return fontNum;
	}

	public float getMyAlpha() {
		return alpha;
	}

	public float getShadowAlpha() {
		return shadowAlpha;
	}

	public int getShadowColor() {
		return shadowColor;
	}

	public float getShadowSize() {
		return shadowSize;
	}

	public String getText() {
		return text;
	}

	public float getTextAlpha() {
		return textAlpha;
	}

	public int getTextBackground() {
		return textBackground;
	}

	public int getTextColor() {
		return textColor;
	}

	public boolean isActive() {
		return _isActive;
	}

	/**
	 * The finger delta is in the view's own scaled and rotated frame. It is scaled by mscale and
	 * rotated by the view rotation into parent space. At 90 degrees, dx=10, dy=0 moves the view by
	 * (0, 10). mDownX stays at the down point: once the view follows the finger, the finger's
	 * local position returns to it.
	 */
	void moveTo(float x, float y) {

		float dx = (x - mDownX) * mscale;
		float dy = (y - mDownY) * mscale;

		float cosr = (float) Math.cos(getRotation() * Math.PI / 180f);
		float sinr = (float) Math.sin(getRotation() * Math.PI / 180f);

		mFirstX += cosr * dx - sinr * dy;
		mFirstY += sinr * dx + cosr * dy;

		setX(mFirstX);
		setY(mFirstY);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		Paint paint = new Paint();

		paint.setAlpha((int) (alpha * 255));

		float w = getWidth();
		float h = getHeight();

		// The bitmap is drawn only when the laid-out size keeps the myWidth:myHeight ratio
		// exactly. Otherwise resetSize shrinks the box and requests a new layout, and this frame
		// draws no bitmap.
		if (stickerType == STICKER_IMAGE) {
			float sx = w / myWidth;
			float sy = h / myHeight;
			if (sx == sy) {
				if (bsticker != null) {
					canvas.drawBitmap(bsticker, new Rect(0, 0, bsticker.getWidth(), bsticker.getHeight()), new RectF(
							margin, margin, w - margin, h - margin), paint);
				}
			} else {
				resetSize();
			}
		}

		if (stickerType == STICKER_TEXT) {
			if (bsticker != null) {
				canvas.drawBitmap(bsticker, new Rect(0, 0, bsticker.getWidth(), bsticker.getHeight()), new RectF(
						margin, margin, w - margin, h - margin), paint);
			}

			// Text size is 60% of the inner height: a height of 300 with margin 56 gives 0.6 × 188
			// = 112.8.
			float ts = 0.6f * (getHeight() - margin * 2);

			paint.setTypeface(typeface);
			paint.setTextSize(ts);
			paint.setStyle(Paint.Style.FILL);
			paint.setAntiAlias(true);
			paint.setTextAlign(Paint.Align.CENTER);

			if (text != null && text.length() > 0) {
				// The shadow is drawn first so the text covers it, shifted up and left by 8 ×
				// shadowSize, so a size of 1 shifts it 8 px.
				if (shadowSize != 0) {
					paint.setColor(shadowColor);
					paint.setAlpha((int) (shadowAlpha * 255));
					canvas.drawText(text, (w / 2) * 0.9f - 8 * shadowSize, h * 2 / 3 - margin / 2 - 8 * shadowSize,
							paint);
				}
				paint.setColor(textColor);
				paint.setAlpha((int) (textAlpha * 255));

				canvas.drawText(text, (w / 2) * 0.9f, h * 2 / 3 - margin / 2, paint);
			}
		}

		// Restores full alpha so the border and buttons ignore the sticker's opacity.
		paint.setAlpha(255);

		if (_isActive) {
			paint.setColor(0xff4c4c4c);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(2);
			canvas.drawRoundRect(new RectF(margin, margin, w - margin, h - margin), 5, 5, paint);

			// Falls back to a direct decode if the image loader returned null.
			if(bcontrol==null){
				bcontrol = BitmapFactory.decodeResource(getResources(), R.drawable.image_control_button);
				Log.e(TooltipOverlayDrawable.TAG, "onDraw: StickerImageView::LineNo-364 bcontrol was null");
			}
			if(bdelete==null){
                bdelete = BitmapFactory.decodeResource(getResources(), R.drawable.image_delete_button);
                Log.e(TooltipOverlayDrawable.TAG, "onDraw: StickerImageView::LineNo-368 bdelete was null");
            }
			// Buttons span controlSize / mscale local px so they stay the same size on screen
			// after scaling.
			if (bcontrol != null) {
				canvas.drawBitmap(bcontrol, new Rect(0, 0, bcontrol.getWidth(), bcontrol.getHeight()),
						new RectF(w - controlSize / mscale, h - controlSize / mscale, w, h), paint);
			}

			if (bdelete != null) {
				canvas.drawBitmap(bdelete, new Rect(0, 0, bdelete.getWidth(), bdelete.getHeight()), new RectF(0, 0,
						controlSize / mscale, controlSize / mscale), paint);
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Calls the inherited onTouchEvent, bypassing this class's override below.
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (!_isResponse)
			return false;

		if (mDetector != null) {
			if (mDetector.onTouchEvent(event))
				return true;
		}

		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_2_DOWN:

			// Deactivates every sticker first; setActive(true) below then reactivates this one and
			// brings it to front.
			WorkSpace.resetAllStickerActive();

			// Local hit tests: the top-left square means delete (2), the bottom-right square means
			// control (1), and anything else means drag (0). Delete is tested first, so it wins if
			// the squares overlap.
			if ((event.getX() < controlSize / mscale) && (event.getY() < controlSize / mscale)) {
				touchIn = 2;
			} else if ((event.getX() > getWidth() - controlSize / mscale)
					&& (event.getY() > getHeight() - controlSize / mscale)) {
				touchIn = 1;
			} else {
				touchIn = 0;
			}

			// Snapshots the current position so moveTo accumulates from here.
			mFirstX = getX();
			mFirstY = getY();

			mDownX = x;
			mDownY = y;

			// Runs only when the sticker was inactive, because isActive is read before
			// setActive(true).
			if (!isActive() && WorkSpace.currentView instanceof StickerFragment) {
				((StickerFragment) WorkSpace.currentView).setOpacitySeekBar(alpha);
			}

			setActive(true);

			// On down x equals mDownX, so moveTo adds zero and scaleAndRotateTo keeps the scale
			// and adds no rotation.
			if (touchIn == 0) {
				moveTo(x, y);
			} else if (touchIn == 1) {
				scaleAndRotateTo(x, y);
			}
			
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_POINTER_2_UP:
			if (touchIn == 0) {
				moveTo(x, y);
			} else if (touchIn == 1) {
				scaleAndRotateTo(x, y);
			} else if (touchIn == 2) {
				// Removes the sticker only if the finger is still inside the delete square when
				// lifted; sliding out cancels.
				if ((event.getX() < controlSize / mscale) && (event.getY() < controlSize / mscale)) {
					WorkSpace.layerStickers.removeView(this);
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchIn == 0) {
				moveTo(x, y);
			} else if (touchIn == 1) {
				scaleAndRotateTo(x, y);
			}

			break;
		default:
			break;
		}

		// Consumes every event while responsive, so the gesture stays with this view.
		return true;
	}

	/**
	 * Shrinks the box by the smaller size ratio: 500×300 laid out at 400×300 gives s = 0.8 and
	 * 400×240. The compound assignment truncates to int, and the new params drop CENTER_IN_PARENT.
	 */
	void resetSize() {
		float w = getWidth();
		float h = getHeight();

		float sx = w / myWidth;
		float sy = h / myHeight;
		float s = Math.min(sx, sy);

		myWidth *= s;
		myHeight *= s;

		setLayoutParams(new RelativeLayout.LayoutParams(myWidth, myHeight));
	}

	/**
	 * Returns to scale 1, no rotation and the laid-out left/top position.
	 */
	public void resetView(){
		mscale = 1;

		mFirstX = getLeft();
		mFirstY = getTop();

		setScaleX(mscale);
		setScaleY(mscale);
		setX(mFirstX);
		setY(mFirstY);
		setRotation(0);

	}

	void scaleAndRotateTo(float x, float y) {

		// The centre is computed with int division, so an odd size rounds down.
		float cx = myWidth / 2;
		float cy = myHeight / 2;

		// Rotation is the angle change of the finger around the centre, and scale is the distance
		// ratio times the current scale. For example, a down point at distance 100 and a current
		// point at 150 with scaleX 0.5 give 0.75, and moving from angle 0 to π/2 adds 90°.
		double a1 = Math.atan2(mDownY - cy, mDownX - cx);
		double a2 = Math.atan2(y - cy, x - cx);

		float d1 = (float) Math.sqrt((mDownX - cx) * (mDownX - cx) + (mDownY - cy) * (mDownY - cy));
		float d2 = (float) Math.sqrt((x - cx) * (x - cx) + (y - cy) * (y - cy));

		// d1 is zero when the down point is exactly the centre; that case is skipped to avoid
		// dividing by zero.
		if (d1 != 0) {
			mscale = d2 * getScaleX() / d1;
			// Clamped to the range 0.01 to 1.1.
			mscale = Math.min(1.1f, Math.max(mscale, 0.01f));

			setScaleX(mscale);
			setScaleY(mscale);

			setRotation((float) (getRotation() + (a2 - a1) * 180. / Math.PI));

			invalidate();
		}
	}

	public void setActive(boolean active) {

		_isActive = active;
		
		if (_isActive) {
			// Only activation reorders the layer; deactivating just redraws without the border.
			WorkSpace.layerStickers.bringChildToFront(this);
		}

		invalidate(new Rect(0, 0, getWidth(), getHeight()));

	}

	/**
	 * setAlpha below stores the value only here and uses it in onDraw's paint, without calling
	 * super, so the View's own alpha is left unchanged.
	 */
	float alpha;

	@Override
	public void setAlpha(float alpha) {
		this.alpha = alpha;
		invalidate(new Rect(0, 0, getWidth(), getHeight()));
	}

	String text;
	Typeface typeface;

	int textColor;

	float textAlpha;
	float shadowAlpha;

	public void setFont(int n) {

		fontNum = n;
		if (fontNum == 0) {
			typeface = Typeface.create("System", Typeface.BOLD);
		} else {
            // Any n other than 0 loads fonts/ plus WorkSpace.fontNames[n]; setText then
            // re-measures for the new glyph widths.
            typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + WorkSpace.fontNames[n]);
        }

		setText(text);
	}

	public void setIsResponse(boolean isRes) {
		_isResponse = isRes;
		// Disabling touch also deactivates, hiding the border and buttons.
		if (!isRes)
			setActive(false);
	}

	public void setShadowAlpha(float alpha) {

		shadowAlpha = alpha;

		invalidate(new Rect(0, 0, getWidth(), getHeight()));
	}

	public void setShadowColor(int color) {

		shadowColor = color;

		invalidate(new Rect(0, 0, getWidth(), getHeight()));

	}

	public void setShadowSize(float size) {

		shadowSize = size;

		invalidate(new Rect(0, 0, getWidth(), getHeight()));

	}

	public void setText(String s) {
		text = s;

		Paint paint = new Paint();
		paint.setTypeface(typeface);
		// Measures at a 100-px size, then scales to fit the work area: a width of 250 in an
		// 800×400 area gives min(3.2, 4) = 3.2, so 800×320 plus margins.
		paint.setTextSize(100);
		float w = paint.measureText(text);

		float scale = Math.min(WorkSpace.width / w, WorkSpace.height / 100f);
		myWidth = (int) (w * scale) + margin * 2;
		myHeight = (int) (100f * scale) + margin * 2;
		

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(myWidth, myHeight);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		setLayoutParams(layoutParams);

		mFirstX = getLeft();
		mFirstY = getTop();

		invalidate(new Rect(0, 0, getWidth(), getHeight()));
	}

	public void setTextAlpha(float alpha) {
		textAlpha = alpha;
		invalidate(new Rect(0, 0, getWidth(), getHeight()));
	}

	public void setTextBackground(int n) {
		textBackground = n;
		// Reloads the background at screen-width size; the text constructor loaded it at 200×200.
		String imgPath = "images/ground/ground_" + n + ".png";
		bsticker = ImageLoader.getInstance().loadImageSync("assets://"+imgPath, new ImageSize(WorkSpace.screenWidth,
				WorkSpace.screenWidth));
		invalidate(new Rect(0, 0, getWidth(), getHeight()));
	}

	public void setTextColor(int color) {
		textColor = color;
		invalidate(new Rect(0, 0, getWidth(), getHeight()));
	}

	@Override
	public void onBitmapLoadedSuccess(Bitmap bitmap) {
		// Repeats the asset constructor's setup with the delivered bitmap, ending at half scale
		// and centred.
		bsticker  = bitmap;
		stickerType = STICKER_NONE;
		alpha = 1;
		 typeface = Typeface.create("System", Typeface.BOLD);
		 textColor = Color.WHITE;
		shadowColor = Color.WHITE;
		 shadowSize = 0;

		textAlpha = 1;
		shadowAlpha = 1;
		
		_isResponse = true;
		_isActive = true;

		margin = WorkSpace.screenWidth * 25 / 480;
		controlSize = Math.min(100, WorkSpace.screenWidth * 50 / 480);
		touchIn = 0;
		mDownX = 0;
		mDownY = 0;

		mFirstX = 0;
		mFirstY = 0;

		fontNum = 0;
		textBackground = 0;

		mscale = 1;
		
		mDetector = null;
		stickerType = STICKER_IMAGE;
		bcontrol = ImageLoader.getInstance().loadImageSync("drawable://" + R.drawable.image_control_button,
				new ImageSize(50, 50));
		bdelete = ImageLoader.getInstance().loadImageSync("drawable://" + R.drawable.image_delete_button, new ImageSize(
				50, 50));

		float width = bsticker.getWidth();
		float height = bsticker.getHeight();
		float scale = Math.min(WorkSpace.width / width, WorkSpace.height / height);
		myWidth = (int) (width * scale) + margin * 2;
		myHeight = (int) (height * scale) + margin * 2;

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(myWidth, myHeight);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		setLayoutParams(layoutParams);
		mscale = 0.5f;

		this.setWillNotDraw(false);

		mFirstX = getLeft();
		mFirstY = getTop();

		setScaleX(mscale);
		setScaleY(mscale);


	}

	@Override
	public void onBitmapLoadedFailed() {
		// Only bsticker is cleared; the other fields keep their Java defaults, since setup never
		// ran.
		bsticker = null;


	}
}
