/*
 * Channel logo that shows either an image loaded from a URL or, when no URL is given, the channel
 * title as text in its place. setParams sizes and scales the image view. setLogo fills in the
 * image or title and switches visibility between them.
 */
package com.normevik.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView.ScaleType
import android.widget.RelativeLayout
import com.normevik.databinding.CustomChannelLogoBinding
import com.normevik.utils.bindImageFromUrl

class CustomChannelLogo @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) :RelativeLayout(context, attrs, defStyle){
    /**
     * attachToRoot is true, so the inflated views are already children of this layout and need no
     * addView.
     */
    private val binding : CustomChannelLogoBinding = CustomChannelLogoBinding.inflate(LayoutInflater.from(context), this, true)

     /**
      * A null width or height means WRAP_CONTENT, and a null scale type means FIT_XY; the image's
      * existing layout params object is changed in place.
      */
     fun setParams(width: Int?, height: Int?, scaleType: ScaleType? = null){
        binding.channelLogo.layoutParams.width = width ?: ViewGroup.LayoutParams.WRAP_CONTENT
        binding.channelLogo.layoutParams.height = height ?: ViewGroup.LayoutParams.WRAP_CONTENT
        binding.channelLogo.scaleType = scaleType ?: ScaleType.FIT_XY
        binding.channelLogo.foregroundGravity = Gravity.CENTER_VERTICAL or Gravity.CENTER_HORIZONTAL
    }

    fun setLogo(logoImage: String, title: String){
        // An empty string means no logo: the title goes into channelLetter and the image is
        // hidden.
        var hasLogo = logoImage.length > 0
        if (hasLogo) {
            binding.channelLogo.bindImageFromUrl(logoImage)
            // The title also serves as the accessibility description for the image.
            binding.channelLogo.contentDescription = title
        } else
            binding.channelLetter.text = title
        // Only visibility switches, so the hidden view keeps any earlier content: a letter set by
        // a previous call stays but is GONE.
        binding.channelLogo.visibility =
            if (hasLogo){ View.VISIBLE } else { View.GONE }
        binding.channelLetter.visibility =
            if (hasLogo){ View.GONE } else { View.VISIBLE }
    }
}
