/*
 * Image-atlas preview strategy: each downloaded image is a grid of frames, so a playback position
 * chooses both which atlas to fetch (its index) and which grid cell to crop. Cropping runs on the
 * shared serial executor, and the bitmap is then handed to displayBitmap on the UI thread.
 */
package com.ixletor.vstb.exposed.player.v4.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Point;
import android.graphics.Rect;
import android.widget.ImageView;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;

import java.io.IOException;

class ImageAtlasStrategy extends AbstractImageStrategy {

	ImageAtlasStrategy(Context context) {
		this.imageView = new ImageView(context);
	}

	@Override
	final int indexForTime(long position) {
		int images = configuration.getAtlasMatrixSize().x
				* configuration.getAtlasMatrixSize().y;
		int interval = configuration.getFrameInterval();
		// Each atlas covers matrix width times height frames of one interval each; a 5x5 matrix
		// with a 10000 ms interval spans 250000 ms, so position 260000 gives index 1.
		return (int) (position / (images * interval));
	}

	@Override
	final void decodeFrame(final int index, long position) {
		final ImageCache cache = this.cache;

		int images = configuration.getAtlasMatrixSize().x
				* configuration.getAtlasMatrixSize().y;
		int interval = configuration.getFrameInterval();
		// Reduce to the offset inside this atlas, then to a cell counted row by row: 260000
		// becomes 10000, cell 1, and with 160x90 frames and 5 columns the crop origin is (160, 0).
		position %= images * interval;
		final int cell = (int) (position / interval);
		final Point origin = new Point(
				configuration.getResolution().x
						* (cell % configuration.getAtlasMatrixSize().x),
				configuration.getResolution().y
						* (cell / configuration.getAtlasMatrixSize().x));
		final Point resolution = configuration.getResolution();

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
				try {
					byte[] data = cache.getFrame(index);
					if (data != null) {
						// decode the image data
						BitmapRegionDecoder decoder = BitmapRegionDecoder
								.newInstance(data, 0, data.length, false);
						bitmap = decoder.decodeRegion(
								new Rect(origin.x, origin.y, origin.x
								+ resolution.x, origin.y + resolution.y), null);
						decoder.recycle();
					}
				} catch (IOException e) {
					CoreManager.aLog().e("Error decoding image data: " + e);
				}

				final Bitmap final_bitmap = bitmap;
				// Posted to the UI handler because displayBitmap sets the ImageView; a null bitmap
				// from missing bytes or an IOException is still posted and logged there.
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
