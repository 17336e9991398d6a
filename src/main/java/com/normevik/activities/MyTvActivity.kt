/*
 * Shows the user's categories of VOD and recording assets as a vertical list and sends taps on an
 * asset to the matching screen. Each onResume resets the view model's state to IDLE. The state
 * observer reacts to IDLE by asking for categories, and the categories observer drops empty
 * categories and passes the rest to the adapter. The adapter is created in setupRecycler, which
 * runs from initializeView. It must exist before the first categories emission, or the lateinit
 * access throws.
 */
package com.normevik.activities

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.normevik.R
import com.normevik.adapters.CategoryAdapter
import com.normevik.databinding.ActivityMytvBinding
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.channel.AssetRecording
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.home.categories.VodCategory
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.core.viewmodels.MyTvActivityViewModel
import com.galnevex.core.viewmodels.ViewState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

open class MyTvActivity : ActivityBase<ActivityMytvBinding>()
{
    companion object {
        fun getIntent(context: Context): Intent {
            return Intent(context, MyTvActivity::class.java)
        }
    }

    private val viewModel: MyTvActivityViewModel by viewModel()
    private val preferences: PreferenceService by inject()

    /**
     * Created in setupRecycler together with its click callback. It is read by the categories
     * observer.
     */
    private lateinit var viewAdapter: CategoryAdapter
    private lateinit var viewManager: RecyclerView.LayoutManager

    override fun bindViewModel() {

    }

    override fun getResourceLayout(): Int {
        return R.layout.activity_mytv
    }

    override fun loadTexts() {}

    override fun initializeView() {
        setupRecycler()
        showViewDefaultToolbar(R.string.mytv)
    }

    override fun subscribe() {
        // Drives loading and error UI, and starts the category fetch whenever the state is IDLE.
        viewModel.state.observe(this, Observer {
            when (it) {
                // Since onResume sets IDLE, this fetches the categories again on every return to
                // the screen.
                ViewState.IDLE -> viewModel.getCategories()
                ViewState.ERROR -> showErrorMessage(R.string.process_error)
                ViewState.LOADING -> showLoading()
                else -> {}
            }
            // Hides the loader for every state other than LOADING, including IDLE and ERROR.
            if (it !is ViewState.LOADING)
                hideLoading()
        })

        viewModel.categories.observe(this, Observer {
            // Only categories that contain assets are shown
            val list = it.filter { cat -> cat.assets.isNotEmpty() }.toMutableList()
            viewAdapter.setItems(list)
        })
    }


    private fun setupRecycler() {
        viewManager = LinearLayoutManager(this@MyTvActivity)

        // The callback branches on the asset kind, then on the "MORE" type, which marks a tile
        // that opens a fuller list rather than a single asset.
        viewAdapter = CategoryAdapter(onItemClick = { asset: IAsset, category: Category ->
            when (asset)
            {
                is AssetVod ->
                {

                    if (asset.type=="MORE")
                    {
                        // A "MORE" tile only navigates when its category is a VodCategory, opening
                        // the mosaic under the MYTV section. Any other category kind does nothing.
                        if (category is VodCategory)
                        {
                            navigator.goToMosaicView(category.title, category.id, category.originType, MenuSectionTypes.MYTV)
                        }
                    }
                    else
                    {
                        val rootView = window?.decorView?.findViewById<View>(R.id.frame_myTv) as ViewGroup

                        if (asset is AssetVod)
                        {
                            navigator.goToInfoPage(asset)
                        }
                        else
                        {
                            showMessage(R.string.not_allowed_content)
                        }
                    }
                }
                is AssetRecording ->
                {
                    if (asset.type=="MORE")
                    {
                        // Opens the recordings list for the tapped tile's status within this
                        // category.
                        navigator.goToRecordings(recordingType = asset.status, category = category)
                    }
                    else
                    {
                        // A recording with a null or empty series id opens its own info page.
                        // Otherwise the whole series opens.
                        if (asset.serieID.isNullOrEmpty())
                        {
                            navigator.goToInfoPage(asset)
                        }
                        else
                        {
                            navigator.goToRecordingSerie(asset.status, asset.title, asset.url, asset.serieID)
                        }
                    }
                }
            }
        })

        binding.contentMain.recyclerview.apply {
            // Declares that the list's size does not change with the adapter's content.
            setHasFixedSize(true)
            layoutManager = viewManager
            adapter = viewAdapter
        }
    }

    override fun onResume() {
        // Set before super.onResume so the state observer starts a fresh load.
        viewModel.refreshState(ViewState.IDLE)
        super.onResume()
    }
}
