/*
 * Builds and shows a bookmark prompt that lets the user either resume from a saved position or
 * start over. The choice is reported to the caller as a position string through the callback, and
 * the buttons are styled through the injected StylesUtils.
 */
package com.normevik.dialogs

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.normevik.R
import com.normevik.StylesUtils
import com.galnevex.common.domain.TimeUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * A singleton; styles is resolved from Koin lazily, on first use.
 */
object BookmarkDialog : KoinComponent {

    val styles: StylesUtils by inject()

    fun createDialog(titleBookmark: String, position: String, context: Context, onAcceptListener: (String) -> Unit) {
        val builder = AlertDialog.Builder(context)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_bookmark, null)
        val messageView = view.findViewById<TextView>(R.id.message)
        val bookmarkButton = view.findViewById<Button>(R.id.btnBookmark)
        val fromStartButton = view.findViewById<Button>(R.id.btnFromStart)
        val cancelView = view.findViewById<ImageView>(R.id.btCancel)

        messageView.text = context.resources.getString(R.string.bookmark_dialog_description, titleBookmark)

        // The view is set before create so that the built dialog contains it.
        builder.setView(view)
        val dialog = builder.create()

        styles.applyButtonStyle(bookmarkButton)
        styles.applyButtonTransparentStyle(fromStartButton)
        // position holds milliseconds as text. An empty value or "0" means there is nothing to
        // resume, so the resume button is hidden. Any other value must parse as an Int or toInt
        // throws; for example, "90000" is shown formatted and passed back unchanged.
        if (position.isNotEmpty() && position != "0") {
            bookmarkButton.text =
                context.resources.getString(R.string.bookmark_btn, TimeUtils.millisToHourMinutesSeconds(position.toInt()))
            bookmarkButton.setOnClickListener {
                dialog.dismiss()
                onAcceptListener(position)
            }
        } else {
            bookmarkButton.visibility = View.GONE
        }

        // Start-over always reports "0", the same value that counts as no bookmark above.
        fromStartButton.setOnClickListener {
            dialog.dismiss()
            onAcceptListener("0")
        }

        cancelView.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }
}
