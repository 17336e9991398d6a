/*
 * Turns a loaded image into a card bitmap. It draws an opaque mask, rounded or square as the
 * option bits ask, then paints the source into it with SRC_IN so only masked pixels keep the
 * image, and can darken the bottom with a gradient. Options are bit flags combined with |. The two
 * shared instances cover the rounded cases, and key() includes both options and radius so
 * differently configured instances are cached apart.
 */
package com.att.android.uverse.tablet.util.images;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoaderTransformation;

public class ContentCardTransformation implements ImageViewLoaderTransformation {

	/**
	 * Flag values are 1, 2, 4 and 8, each tested as a single bit in transform.
	 */
	public static final int CONTENT_CARD_ROUND_CORNERS = 1;
	public static final int CONTENT_CARD_ROUND_TOP_CORNERS = CONTENT_CARD_ROUND_CORNERS << 1;
	public static final int CONTENT_CARD_REFLECTION = CONTENT_CARD_ROUND_TOP_CORNERS << 1;
	public static final int CONTENT_CARD_SHADE_BOTTOM = CONTENT_CARD_REFLECTION << 1;

	/**
	 * With a radius of 0, drawRoundRect draws square corners, so both shared instances give
	 * square-cornered masks.
	 */
	public static final int CORNER_RADIUS = 0;

	private static ContentCardTransformation roundedTop = new ContentCardTransformation(CONTENT_CARD_ROUND_TOP_CORNERS, CORNER_RADIUS);
	private static ContentCardTransformation roundedCorners = new ContentCardTransformation(CONTENT_CARD_ROUND_CORNERS, CORNER_RADIUS);

	private final int mDisplayOptions;
	private final int mCornerRadius;
	private static final int SHADING_HEIGHT = 100;

	public static ContentCardTransformation getRoundedTop() {
		return roundedTop;
	}

	public static ContentCardTransformation getRoundedCorners() {
		return roundedCorners;
	}

	public ContentCardTransformation(int options, int cornerRadius) {
		mDisplayOptions = options;
		mCornerRadius = cornerRadius;
	}
	
	@Override
	public Bitmap transform(Bitmap source) {
		if (source == null) {
			// Null input is returned as is, and no output bitmap is made.
			return source;
		}
		Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		final Rect dstRect = new Rect(0, 0, source.getWidth(), source.getHeight());
		RectF rectF = new RectF(dstRect);
		// 20-pixel squares at the bottom-left and bottom-right; on a 300x200 source these are
		// (0,180)-(20,200) and (280,180)-(300,200).
		final Rect dstRect2 = new Rect(0, source.getHeight()-20, 20, source.getHeight());
		RectF rectF2 = new RectF(dstRect2);
		final Rect dstRect3 = new Rect(source.getWidth()-20, source.getHeight()-20, source.getWidth(), source.getHeight());
		RectF rectF3 = new RectF(dstRect3);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);

		Boolean mRoundCorners = (mDisplayOptions & CONTENT_CARD_ROUND_CORNERS) == CONTENT_CARD_ROUND_CORNERS;
		Boolean mRoundTopCorners = (mDisplayOptions & CONTENT_CARD_ROUND_TOP_CORNERS) == CONTENT_CARD_ROUND_TOP_CORNERS;
		if (mRoundCorners || mRoundTopCorners) {	
			// The default Paint is opaque, so the mask fully covers the shape and SRC_IN later
			// keeps every source pixel inside it.
			canvas.drawRoundRect(rectF, mCornerRadius, mCornerRadius, paint);
		} else {
			canvas.drawRect(dstRect, paint);
		}
		// square off the bottom corners so only the top ones stay rounded
		if ((mDisplayOptions & CONTENT_CARD_ROUND_TOP_CORNERS) == CONTENT_CARD_ROUND_TOP_CORNERS) {
			canvas.drawRect(rectF2, paint);
			canvas.drawRect(rectF3, paint);
		}
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// If the source is already recycled, the output keeps only the opaque mask.
		if (!source.isRecycled()) {
			canvas.drawBitmap(source, dstRect, dstRect, paint);
		}
		
		if ((mDisplayOptions & CONTENT_CARD_SHADE_BOTTOM) == CONTENT_CARD_SHADE_BOTTOM) {
			Paint grad = new Paint();	
			final Rect dstRect5 = new Rect(0, source.getHeight()-SHADING_HEIGHT, source.getWidth(), source.getHeight());
			RectF rectF5 = new RectF(dstRect5);
			// The gradient runs from black at the bottom edge to transparent SHADING_HEIGHT pixels
			// up; on a 200-high source it spans y 200 to 100.
			grad.setShader(new LinearGradient(source.getWidth()/2, source.getHeight(), source.getWidth()/2, source.getHeight()-SHADING_HEIGHT, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP));
			canvas.drawRoundRect(rectF5, mCornerRadius, mCornerRadius, grad);
		}
		// The source is recycled here, so callers must not use it after transform returns.
		source.recycle();
		return output;
	}
	
	@Override
	public String key() {
		return "ContentCardTransformation{" + mDisplayOptions + "," + mCornerRadius + "}";
	}
}
