/*
 * Returns the same fragment it was built with on every call.
 */
package com.normevik.fragments.infopages

import androidx.fragment.app.Fragment

internal class SelfFragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
