/*
 * Shows a paged list of recorded assets for the recording type passed in the launching intent,
 * optionally narrowed by a series filter. The companion's getIntent overloads write the title,
 * url, type and filter extras, and subscribe reads them back to ask the view model for assets,
 * whose paged data is fed into RecordingAdapter. View-model states drive the loading and error UI,
 * and an IDLE state invalidates the current data source so the list reloads. onResume pushes IDLE
 * each time the screen returns, so the list is refetched on every resume.
 */
package com.normevik.ui.recordings

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.normevik.R
import com.normevik.activities.ActivityBase
import com.normevik.databinding.ActivityRecordingBinding
import com.galnevex.common.domain.channel.RecordingType
import com.galnevex.common.domain.home.categories.Category
import com.galnevex.core.viewmodels.ViewState
import com.galnevex.core.viewmodels.recordings.RecordingActivityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class RecordingActivity : ActivityBase<ActivityRecordingBinding>() {

    private val viewModel: RecordingActivityViewModel by viewModel()
    private lateinit var viewAdapter: RecordingAdapter

    private fun configureRecycler() {
        viewAdapter = RecordingAdapter() {
            // Assets that belong to a series open the series screen, others the info page
            if (!it.serieIDAsset.isNullOrEmpty()) {
                // The series screen gets this screen's own type, title and url extras. A missing
                // type extra falls back to RECORDING, and an unrecognised type string makes
                // valueOf throw IllegalArgumentException.
                navigator.goToRecordingSerie(
                    RecordingType.valueOf(
                        intent.extras?.getString(TYPE) ?: RecordingType.RECORDING.toString()
                    ),
                    intent.extras?.getString(TITLE),
                    intent.extras?.getString(URL),
                    it.serieIDAsset ?: ""
                )
            } else
                navigator.goToInfoPage(it)
        }
        binding.recyclerview.layoutManager = LinearLayoutManager(this)
        binding.recyclerview.adapter = viewAdapter
        // Item animations are switched off, so list updates after each reload are not animated.
        binding.recyclerview.itemAnimator = null
    }

    override fun initializeView() {
        configureRecycler()
        showViewDefaultToolbar(getString(R.string.recordings))
        binding.nestedTitle.text = intent.extras?.getString(TITLE)
    }

    override fun loadTexts() {}
    override fun bindViewModel() {
    }

    override fun subscribe() {
        // Called before the data observer is attached, because viewModel.data is read once below
        // with ?. and no list observer is registered if it is still null then.
        viewModel.getAssets(
            RecordingType.valueOf(
                intent.extras?.getString(TYPE) ?: RecordingType.RECORDING.toString()
            ), intent.extras?.getString(FILTER_SERIES)
        )
        viewModel.state.observe(this) {
            when {
                // IDLE invalidates the current paged data source so paging refetches from the
                // start.
                it == ViewState.IDLE -> viewModel.data?.value?.dataSource?.invalidate()
                it is ViewState.ERROR -> showErrorMessage(R.string.process_error)
                it is ViewState.LOADING -> showLoading()
            }
            // Every state other than LOADING, including IDLE and ERROR, hides the loader.
            if (it !is ViewState.LOADING)
                hideLoading()
        }
        viewModel.data?.observe(this) {
            viewAdapter.submitList(it)
        }
    }

    override fun onResume() {
        // Runs before super.onResume, so every return to this screen triggers a reload through the
        // IDLE branch in subscribe.
        viewModel.refreshState(ViewState.IDLE)
        super.onResume()
    }

    override fun getResourceLayout(): Int = R.layout.activity_recording


    companion object {
        /**
         * These keys must match between the getIntent overloads and the reads in this class.
         */
        private const val FILTER_SERIES = "filter_series"
        private const val TITLE = "title"
        private const val URL = "url"
        private const val TYPE = "type"

        /**
         * This overload sets no FILTER_SERIES extra, so getAssets receives a null filter.
         */
        fun getIntent(context: Context, type: RecordingType, category: Category) =
            Intent(context, RecordingActivity::class.java).apply {
                putExtra(TITLE, category.title)
                putExtra(URL, category.uri)
                putExtra(TYPE, type.toString())
            }

        fun getIntent(
            context: Context,
            type: RecordingType,
            title: String?,
            uri: String?,
            filterSeries: String? = null
        ) =
            Intent(context, RecordingActivity::class.java).apply {
                putExtra(TITLE, title)
                putExtra(URL, uri)
                putExtra(TYPE, type.toString())
                putExtra(FILTER_SERIES, filterSeries)
            }
    }
}
