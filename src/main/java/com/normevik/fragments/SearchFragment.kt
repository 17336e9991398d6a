package com.normevik.fragments

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.normevik.R
import com.normevik.databinding.FragmentSearchBinding

/**
 * The search tab of the main screen: it opens the search screen and steps back, so leaving the
 * search returns to the tab the user came from.
 */
class SearchFragment : FragmentBase<FragmentSearchBinding>() {
    override fun getResourceLayout(): Int = R.layout.fragment_search

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navigator.goToSearchAll()
        findNavController().popBackStack()
    }

    override fun bindViewModel() {}

    override fun subscribe() {}
}
