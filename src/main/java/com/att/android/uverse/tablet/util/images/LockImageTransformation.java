/*
 * Picasso transformation that copies the image into a new bitmap and draws the premium lock
 * drawable, scaled down, over its top-left corner.
 */
package com.att.android.uverse.tablet.util.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.att.android.uverse.R;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.squareup.picasso.Transformation;

@Instrumented
public class LockImageTransformation implements Transformation {
	private Context context;

	public LockImageTransformation(Context context) {
		this.context = context;
	}

	@Override
	public Bitmap transform(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		// Decoded from resources on every call, then recycled below along with the input.
		Bitmap lock = BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.content_card_mosaic_premium_lock);
		Canvas canvas = new Canvas(output);
	
		// lock icon takes up a tenth of the image in the top left corner
		float lockWidth = output.getWidth() * 0.1f;
		// The (int) casts below truncate: a 405x300 image gives a 40x30 lock area.
		float lockHeight = output.getHeight() * 0.1f;

		canvas.drawBitmap(bitmap, 0, 0, null);
		canvas.drawBitmap(lock, new Rect(0, 0, lock.getWidth(), lock.getHeight()), new Rect(0, 0, (int)lockWidth, (int)lockHeight), null);

		// Picasso's Transformation contract expects the input to be recycled when a new bitmap is
		// returned.
		bitmap.recycle();
		lock.recycle();
		return output;
	}
	

	@Override
	public String key() {
		// Constant key, so Picasso treats all instances as the same transformation in its cache.
		return "LockImageTransformation";
	}
}
