/*
 * Composite button that shows either a text label or an icon from its inflated layout, never both.
 * Whichever of setText or setIcon was called last decides which child is visible.
 */
package com.normevik.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.normevik.databinding.ViewCustomButtonFilledBinding

class CustomButtonFilled@JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {
    private val binding: ViewCustomButtonFilledBinding

    init {
        // Inflated without attaching, so the root's layout params are built for this
        // RelativeLayout and addView then adds it.
        binding = ViewCustomButtonFilledBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
    }

    fun setText(text : String){
        binding.textContent.text = text
        binding.textContent.visibility = View.VISIBLE
        binding.iconContent.visibility = View.GONE
    }

    /**
     * drawable is a resource id, not a Drawable object.
     */
    fun setIcon(drawable : Int){
        binding.iconContent.setImageResource(drawable)
        binding.iconContent.visibility = View.VISIBLE
        binding.textContent.visibility = View.GONE
    }


}
