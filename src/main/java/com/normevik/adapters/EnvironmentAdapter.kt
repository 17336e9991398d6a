/*
 * Lists Resource items as styled radio-button rows that report clicks through
 * onEnvironmentClicked. The style and RTL helpers come from Koin's lazy inject, so they are
 * resolved when the first holder is created.
 */
package com.normevik.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.normevik.StylesUtils
import com.normevik.databinding.HolderEnvironmentBinding
import com.normevik.holders.EnvironmentViewHolder
import com.normevik.platform.BaseRecyclerAdapter
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.RTLUtilsInterface
import com.galnevex.common.domain.Resource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class EnvironmentAdapter(
    private val ctx: Context,
    private val onEnvironmentClicked: (Resource) -> Unit
) : BaseRecyclerAdapter<Resource, BaseViewHolder<in Resource>>(), KoinComponent {

    val styles: StylesUtils by inject()
    private val rtlUtils: RTLUtilsInterface by inject()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Resource> {
        val binding =
            HolderEnvironmentBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        // In right-to-left layouts the radio text is aligned to the view's end, so it sits on the
        // reading side.
        if (rtlUtils.isRTL(parent.context))
            binding.radioButton.textAlignment = View.TEXT_ALIGNMENT_VIEW_END

        (styles.applyStyleRadioButton(binding.radioButton))

        // The holder receives the constructor context, not the parent's context.
        return EnvironmentViewHolder(ctx, onEnvironmentClicked, binding)
    }
}
