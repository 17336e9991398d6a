/*
 * Builds and shows a tooltip for a live program in a plain Dialog that it creates itself. The
 * Dialog shows the channel logo from the asset and the program title, which may be split into a
 * title and a season subtitle. It also shows a start–end time, formatted according to the injected
 * client configuration. Koin supplies the injected properties, and createDialog shows the dialog
 * before it returns it.
 */
package com.normevik.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment
import com.normevik.StylesUtils
import com.normevik.databinding.DialogTooltipBinding
import com.normevik.utils.bindImageFromUrl
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.DateUtils
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.Program
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TooltipDialog : DialogFragment(), KoinComponent {

    val styles: StylesUtils by inject()
    val clientConfigurationProvider:ClientConfigurationProvider by inject()

    private val delimiterSeason = "(Temp."

    fun createDialog(
        context: Context,
        program: Program,
        asset: AssetLive
    ): Dialog {
        val dialog = Dialog(
            context
        )

        val binding = DialogTooltipBinding.inflate(
            LayoutInflater.from(dialog.context)
        )

        dialog.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        dialog.setContentView(binding.root)
        binding.tooltipImage.bindImageFromUrl(
            asset.images.channelLogoImage
        )

        if (program.title.contains(delimiterSeason)) {
            // For "Show (Temp. 2)", the split gives ["Show ", " 2)"], so the title keeps its
            // trailing space and the subtitle becomes "(Temp. 2)" with its parentheses removed,
            // that is "Temp. 2". Only the text up to a second delimiter is kept.
            val title = program.title.split(delimiterSeason)
            val correctTitle = (delimiterSeason + title[1]
                    ).replace("(", "").replace(")", "")
            binding.tooltipTitle.text = title[0]
            binding.tooltipSubtitle.text = correctTitle
            // The subtitle is made visible only in this branch. In the other branch it keeps its
            // layout default.
            binding.tooltipSubtitle.visibility = View.VISIBLE
        } else {
            binding.tooltipTitle.text = program.title
        }

        if (clientConfigurationProvider.hasUSTimeFormat()) {

            // In the US format, each end is converted on its own and the two are joined with " -
            // ". Otherwise the program supplies the combined string.
            binding.tooltipTime.text = (DateUtils.changeToUSFormat(program.getFormattedStart())
                    + " - " + DateUtils.changeToUSFormat(program.getFormattedEnd()))

        } else {

            binding.tooltipTime.text = (program.getFormattedStartAndEnd())

        }

        dialog.show()

        return dialog
    }
}
