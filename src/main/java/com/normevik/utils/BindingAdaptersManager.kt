/*
 * Loads a remote image into an ImageView through Glide, lets callers adjust the request options,
 * and reports success or failure through callbacks. A null URL does nothing: no request, no
 * placeholder and neither callback.
 */
package com.normevik.utils

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

fun ImageView.bindImageFromUrl(
    imageUrl: String?,
    @DrawableRes placeholder: Int = 0,
    body: ((requestOptions: RequestOptions) -> Unit)? = null,
    resourceLoaded: () -> Unit = {},
    resourceNotLoaded: () -> Unit = {}
)
{
    imageUrl?.let {
        // The caller's body lambda changes these options before they are applied, so each call can
        // add its own settings.
        val requestOptions = RequestOptions()
        body?.let { body(requestOptions) }
        // Because the application context is used, the request is tied to the app rather than to
        // the view's screen. Disk caching is turned off for every load.
        Glide.with(this.context.applicationContext)
            .load(imageUrl)
            .apply(requestOptions)
            .placeholder(placeholder)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    resourceNotLoaded()
                    // Returning false leaves Glide's normal failure handling for the target in
                    // place after the callback runs.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    resourceLoaded()
                    // Returning false lets Glide go on and set the drawable into the view as
                    // usual.
                    return false
                }
            })
            .into(this)
    }
}
