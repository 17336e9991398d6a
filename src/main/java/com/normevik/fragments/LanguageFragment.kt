/*
 * Shows a list of languages and switches the app's locale when one is picked. A row click runs
 * changeLanguage, which applies the locale, informs the view model, saves a rails-refresh flag and
 * flips the layout direction. Observers set up in subscribe react to the view model's state,
 * languages and languageSelected data: they drive the loading indicator and the list contents, and
 * they apply the locale a second time before reloading the text. The list observer uses
 * viewAdapter, which configureRecycler creates, so that setup must run before any language data
 * arrives.
 */
package com.normevik.fragments

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.normevik.R
import com.normevik.activities.ActivityBase
import com.normevik.adapters.LanguageAdapter
import com.normevik.databinding.FragmentLanguageBinding
import com.galnevex.common.domain.PreferenceService
import com.galnevex.core.viewmodels.LanguageFragmentViewModel
import com.galnevex.core.viewmodels.ViewState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class LanguageFragment : FragmentBase<FragmentLanguageBinding>() {

    /**
     * Both properties are assigned in configureRecycler; reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewManager: RecyclerView.LayoutManager
    private lateinit var viewAdapter: LanguageAdapter

    private val preferenceService: PreferenceService by inject()

    private val viewModel: LanguageFragmentViewModel by viewModel()

    override fun getResourceLayout(): Int = R.layout.fragment_language

    override fun bindViewModel() {
        binding.appResource = appResource
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showViewDefaultToolbar(R.string.LANGUAGES)
        configureRecycler()
    }

    private fun configureRecycler() {
        viewManager = LinearLayoutManager(context)
        // Each row click hands its language string to changeLanguage.
        viewAdapter = LanguageAdapter(requireActivity()) {
            changeLanguage(it)
        }
        with(binding.languageRecycler) {
            // This tells the RecyclerView that its own size doesn't depend on the adapter
            // contents, so item changes don't force the list to measure itself again.
            setHasFixedSize(true)
            layoutManager = viewManager
            adapter = viewAdapter
        }
    }

    private fun changeLanguage(lang: String) {
        // The locale is applied here at once, and the languageSelected observer applies it again
        // once the view model publishes the choice.
        provideLocale.setNewLocale(requireActivity(), lang)

        viewModel.setLanguageSelected(lang)
        viewModel.refresh(lang)

        // The flag is saved as true here, and nothing in this class clears it.
        preferenceService.savePreference(PreferenceService.SHOULD_REFRESH_RAILS, true)
        Timber.d("SHOULD_REFRESH_RAILS_LanguageFragment_set")

        // The fragment root and the activity's back-button container get the same direction, so
        // the toolbar flips together with the list. The host activity must contain cl_backbutton,
        // or the property access on the lookup result throws.
        if (rtlUtils.isRTL(requireContext())) {
            binding.root.layoutDirection = View.LAYOUT_DIRECTION_RTL
            requireActivity().findViewById<ConstraintLayout>(R.id.cl_backbutton).layoutDirection = View.LAYOUT_DIRECTION_RTL
        } else {
            binding.root.layoutDirection = View.LAYOUT_DIRECTION_LTR
            requireActivity().findViewById<ConstraintLayout>(R.id.cl_backbutton).layoutDirection = View.LAYOUT_DIRECTION_LTR
        }

        // The back icon is set again after the direction change. This line likewise requires
        // backButtonToolbar in the host activity.
        requireActivity().findViewById<ImageButton>(R.id.backButtonToolbar).setImageDrawable(requireActivity().getDrawable(R.drawable.ic_back))
    }

    override fun subscribe() {
        // Every state except LOADING hides the loader, so an ERROR both shows its message and
        // clears the spinner.
        viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                is ViewState.LOADING -> showLoading()
                is ViewState.ERROR -> showErrorMessage(R.string.process_error)
                is ViewState.IDLE -> {
                    // IDLE starts the fetch of the language list, and the result comes back
                    // through the languages observer below.
                    viewModel.getLanguages()
                }
                else -> {}
            }

            if (it !is ViewState.LOADING) hideLoading()
        }

        viewModel.languages.observe(viewLifecycleOwner) {
            // A null response is ignored, so the list shown before stays in place.
            it?.let { response ->
                viewAdapter.setItems(response.sections.toMutableList())
            }
        }

        viewModel.languageSelected.observe(viewLifecycleOwner) {
            // A null selection throws here because of the !! operator. After the locale is
            // applied, the activity's state instance is cleared and the visible strings are
            // reloaded.
            provideLocale.setNewLocale(requireActivity(), it!!)
            (activity as ActivityBase<*>).clearStateInstance()
            reloadText()
        }
    }

    /**
     * Reads the title and toolbar strings from resources again so that they use the locale set
     * just before.
     */
    override fun reloadText() {
        super.reloadText()
        binding.titleLanguage.setText(R.string.select_language)
        showViewDefaultToolbar(R.string.LANGUAGES)
    }

    companion object {
        fun newInstance() = LanguageFragment()
    }
}
