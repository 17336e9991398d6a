/*
 * Builds and immediately shows a plain Dialog that lists the given option strings under a title in
 * a vertical RecyclerView. Tapping an entry goes through OptionsAdapter's callback, which either
 * forwards the text to onOptionSelected or, for the cancel label, only dismisses. StylesUtils and
 * AppResource are injected lazily through Koin and are used only to pick the background and title
 * colors. Each createDialog call inflates a fresh layout and replaces optionsAdapter.
 */
package com.normevik.dialogs

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.normevik.R
import com.normevik.StylesUtils
import com.normevik.adapters.OptionsAdapter
import com.normevik.databinding.DialogMultiOptionsBinding
import com.galnevex.common.domain.styles.AppResource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MultiOptionsDialog(
    private val titleText: String,
    private val options: List<String>
) : KoinComponent {

    val styles by inject<StylesUtils>()
    val appResource: AppResource by inject()
    /**
     * This is set inside createDialog, so reading it before the first call throws.
     */
    private lateinit var optionsAdapter: OptionsAdapter

    fun createDialog(context: Context, onOptionSelected: (String) -> Unit) : Dialog {

        val dialog = Dialog(context)
        val binding = DialogMultiOptionsBinding.inflate(
            LayoutInflater.from(context),
            null,
            false
        )
        dialog.setContentView(binding.root)

        val dialogTitle = binding.dialogTitle
        val dialogClose = binding.dialogClose
        val optionsList = binding.optionsList

        dialogTitle.text = titleText
        // Options are matched by their displayed text, so a real option equal to the localized
        // cancel string also never reaches the caller.
        optionsAdapter = OptionsAdapter { selectedOption ->
            // The cancel option only closes the dialog without notifying the caller
            if (selectedOption == context.getString(R.string.cancel)) {
                dialog.dismiss()
            } else {
                onOptionSelected(selectedOption)
                dialog.dismiss()
            }
        }
        optionsList.adapter = optionsAdapter
        optionsList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        optionsAdapter.setItems(options.toMutableList())

        val background: View = binding.background
        val titleBackground: View = binding.titleBackground

        // Each color is found in two steps: a name string is read from resources, then AppResource
        // turns that name into the color.
        val backgroundString: String = context.getString(R.string.dialog_background)
        background.setBackgroundColor(appResource.getColor(backgroundString))
        val titleBackgroundString: String = context.getString(styles.obtainTitleBackgroundColorDialog())
        titleBackground.setBackgroundColor(appResource.getColor(titleBackgroundString))

        dialogClose.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()

        return dialog
    }
}
