/*
 * Implements the image loader abstraction on Glide as a singleton that holds the injected context.
 * Each load call returns a new request that wraps a Glide RequestBuilder. error and placeholder
 * add options and return the same request for chaining, into then starts the load, and transform
 * changes nothing.
 */
package com.att.android.uverse.tablet.ui_services;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoader;
import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoaderRequest;
import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoaderTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.inject.Inject;
import com.google.inject.Singleton;

@Singleton
public class GlideImageViewLoader implements ImageViewLoader {

    private Context context;

    @Inject
    public GlideImageViewLoader(Context context) {
        this.context = context;
    }

    @Override
    public ImageViewLoaderRequest load(String url) {
        return new GlideImageViewLoaderRequest(context, url);
    }

    @Override
    public ImageViewLoaderRequest load(int resourceId) {
        return new GlideImageViewLoaderRequest(context, resourceId);
    }

    public static class GlideImageViewLoaderRequest implements ImageViewLoaderRequest {

        private final RequestBuilder<Drawable> glideRequestBuilder;
        /**
         * Kept so that error can build its fallback request against the same context.
         */
        private Context context;

        public GlideImageViewLoaderRequest(Context context, String url) {
            this.context = context;
            final String validUrl = TextUtils.isEmpty(url) ? null : url; // An empty path is loaded as null.
            // Glide.with picks the request manager for this context, and Glide treats a null model
            // as a failed load and fetches nothing.
            glideRequestBuilder = Glide.with(context).load(validUrl);
        }

        public GlideImageViewLoaderRequest(Context context, int resourceId) {
            this.context = context;
            glideRequestBuilder = Glide.with(context).load(resourceId);
        }

        @Override
        public ImageViewLoaderRequest error(int resourceId) {
            // The error image is a separate Glide request for the resource ID, and it runs only
            // when the main load fails.
            RequestBuilder<Drawable> errorRequest = Glide.with(context).load(resourceId);
            glideRequestBuilder.error(errorRequest);

            return this;
        }

        @Override
        public ImageViewLoaderRequest placeholder(int resourceId) {
            // The placeholder goes in through RequestOptions and shows in the view while the main
            // image loads.
            RequestOptions requestOptions = new RequestOptions().placeholder(resourceId);
            glideRequestBuilder.apply(requestOptions);

            return this;
        }

        @Override
        public ImageViewLoaderRequest transform(ImageViewLoaderTransformation transformation) {
            // Transformations are not applied for Glide.
            return this;
        }

        /**
         * Starts the load into imageView with the options set so far.
         */
        @Override
        public void into(ImageView imageView) {
            glideRequestBuilder.into(imageView);
        }
    }

}
