/*
 * Image-set preview strategy: each frame is its own image, so an index maps straight to one
 * download. The whole cached byte array is decoded on the shared serial executor, and the bitmap
 * is posted to the UI thread for display.
 */
package com.ixletor.vstb.exposed.player.v4.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;

class ImageSetStrategy extends AbstractImageStrategy {

	ImageSetStrategy(Context context) {
		this.imageView = new ImageView(context);
	}

	@Override
	final int indexForTime(long position) {
		// One image per interval: with a 2000 ms interval, position 5500 gives index 2.
		return (int) (position / configuration.getFrameInterval());
	}

	@Override
	final void decodeFrame(final int index, long position) {
		final ImageCache cache = this.cache;

		final FutureCallbackListener<Bitmap> listener = new FutureCallbackListener<Bitmap>() {

			@Override
			public void onComplete(Object sender, Bitmap data) {
				displayBitmap(data);
			}

		};

		Runnable decode = new Runnable() {

			@Override
			public void run() {
				Bitmap bitmap = null;
				// Bytes can be gone if the LRU evicted them; the null bitmap then reaches
				// displayBitmap, which logs it.
				byte[] data = cache.getFrame(index);
				if (data != null) {
					// decode the image data
					bitmap = BitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length);
				}

				final Bitmap final_bitmap = bitmap;
				CoreManager.aCore().getUiHandler().post(new Runnable() {
					@Override
					public void run() {
						listener.onComplete(null, final_bitmap);
					}
				});

			}
		};
		CoreManager.aCore().getSerialThreadPoolExecutor().execute(decode);
	}

}
