/*
 * Implements the image loader abstraction on Picasso as a Guice singleton. Each load call returns
 * a new request that wraps a Picasso RequestCreator. error, placeholder and transform configure
 * that creator and return the same request for chaining, and into starts the load into the view.
 * transform wraps the abstraction's transformation in an adapter, and Picasso calls that adapter's
 * transform and key methods.
 */
package com.att.android.uverse.tablet.ui_services;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoader;
import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoaderRequest;
import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoaderTransformation;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

@Singleton
public class PicassoImageViewLoader implements ImageViewLoader {

    private Context context;

    @Inject
    PicassoImageViewLoader(Context context) {
        this.context = context;
    }

    @Override
    public ImageViewLoaderRequest load(String url) {
        return new PicassoImageViewLoaderRequest(context, url);
    }

    @Override
    public ImageViewLoaderRequest load(int resourceId) {
        return new PicassoImageViewLoaderRequest(context, resourceId);
    }

    public static class PicassoImageViewLoaderRequest implements ImageViewLoaderRequest {

        /**
         * RequestCreator methods change the creator in place and return it, so their return values
         * can be ignored.
         */
        private final RequestCreator picassoRequestCreator;

        /**
         * TextUtils.isEmpty is true for both null and empty text, so both reach Picasso as null;
         * with a null path, into shows the placeholder and fetches nothing.
         */
        PicassoImageViewLoaderRequest(Context context, String url) {
            final String validUrl = TextUtils.isEmpty(url) ? null : url; // An empty path is loaded as null.
            // Picasso.get returns the shared instance, so every request uses one cache and
            // dispatcher.
            picassoRequestCreator = Picasso.get().load(validUrl);
        }

        /**
         * Picasso rejects a resource ID of 0 with an exception.
         */
        PicassoImageViewLoaderRequest(Context context, int resourceId) {
            picassoRequestCreator = Picasso.get().load(resourceId);
        }

        /**
         * Shown when the load fails; a null path does not fail but gets the placeholder instead.
         */
        @Override
        public ImageViewLoaderRequest error(int resourceId) {
            picassoRequestCreator.error(resourceId);

            return this;
        }

        @Override
        public ImageViewLoaderRequest placeholder(int resourceId) {
            picassoRequestCreator.placeholder(resourceId);

            return this;
        }

        /**
         * Each call appends one wrapped transformation; Picasso runs them in order on the decoded
         * bitmap and adds their keys to the cache key.
         */
        @Override
        public ImageViewLoaderRequest transform(ImageViewLoaderTransformation transformation) {

            PicassoImageViewLoaderTransformation picassoTransformation = new PicassoImageViewLoaderTransformation(transformation);

            picassoRequestCreator.transform(picassoTransformation);

            return this;
        }

        @Override
        public void into(ImageView imageView) {

            picassoRequestCreator.into(imageView);
        }

        /**
         * Adapts an ImageViewLoaderTransformation to a Picasso transformation.
         */
        private static class PicassoImageViewLoaderTransformation implements Transformation {

            private ImageViewLoaderTransformation imageViewLoaderTransformation;

            PicassoImageViewLoaderTransformation(ImageViewLoaderTransformation imageViewLoaderTransformation) {
                this.imageViewLoaderTransformation = imageViewLoaderTransformation;
            }

            @Override
            public Bitmap transform(Bitmap source) {
                return imageViewLoaderTransformation.transform(source);
            }

            /**
             * Distinct transformations need distinct keys, or their cached results get mixed up.
             */
            @Override
            public String key() {
                return imageViewLoaderTransformation.key();
            }
        }
    }
}
