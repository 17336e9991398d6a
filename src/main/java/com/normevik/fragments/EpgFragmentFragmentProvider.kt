/*
 * Returns the captured fragment unchanged each time it is invoked.
 */
package com.normevik.fragments

import androidx.fragment.app.Fragment

class EpgFragmentFragmentProvider(private val fragment: Fragment) :
  () -> Fragment {
  override fun invoke(): Fragment = fragment
}
