package com.normevik.utils

import android.text.method.PasswordTransformationMethod
import android.view.View

/**
 * Shows every character of a PIN or password as a large dot.
 */
class DotPasswordTransformation : PasswordTransformationMethod() {

    override fun getTransformation(source: CharSequence, view: View): CharSequence =
        DOT.toString().repeat(source.length)

    private companion object {
        const val DOT = '\u25CF'
    }
}
