/*
 * Lists the products passed in the launching intent and acts on the one the user taps. A tap
 * stores that product's ids in preferences and asks the view model to post devices. The
 * `stateDevices` reply then decides where to go: "0" plays the optional asset passed in, or opens
 * the main screen, while "authentication_1141" opens device removal. The toolbar back button and
 * the system back both clear the token and return to login. A loading indicator follows the view
 * model's `state`.
 */
package com.normevik.activities

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.normevik.R
import com.normevik.adapters.ProductAdapter
import com.normevik.databinding.ActivityChooseProductBinding
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.login.Product
import com.galnevex.core.viewmodels.ChooseProductActivityViewModel
import com.galnevex.core.viewmodels.ViewState
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChooseProductActivity : ActivityBase<ActivityChooseProductBinding>() {

    private val viewModel: ChooseProductActivityViewModel by viewModel()
    /**
     * Set up in `configureRecycler`, which `initializeView` runs before `setItems` reaches this
     * adapter.
     */
    private lateinit var viewAdapter: ProductAdapter
    private lateinit var viewManager: RecyclerView.LayoutManager
    private var asset: IAsset? = null


    override fun getResourceLayout() = R.layout.activity_choose_product
    override fun loadTexts() {}
    private fun removeToken() {
        preferenceService.removeTokenData()
    }

    override fun initializeView() {
        configureRecycler()

        binding.toolbarBackButton.backButtonToolbar.apply {
            visibility = View.VISIBLE
            setOnClickListener { removeToken(); navigator.goToLogin(null) }
        }

        // The caller must put a "products" list in the extras; "asset" is optional and stays null
        // when absent.
        val products = intent.extras?.get("products") as List<Product>
        intent.extras?.get("asset")?.let {
            asset = intent.extras?.get("asset") as IAsset
        }
        viewAdapter.setItems(products.toMutableList())
    }

    override fun subscribe() {
        // `ERROR` hides and `LOADING` shows the loader. The second check then hides it for every
        // state other than `LOADING`, `IDLE` included.
        viewModel.state.observe(this) { state ->
            if (state != ViewState.IDLE) {
                when (state) {
                    ViewState.ERROR -> hideLoading()
                    ViewState.LOADING -> showLoading()
                    else -> {}
                }
            }
            if (state !is ViewState.LOADING) hideLoading()
        }
        viewModel.stateDevices.observe(this) { devices ->
            if (devices == "0") {
                // Only an asset with a non-empty `uri` is played: "VOD" passes false as the second
                // argument, "LIVE" passes true, and any other type leaves the user on this screen.
                if (!asset?.uri.isNullOrEmpty()) {
                    when (asset?.type) {
                        "VOD" -> {
                            navigator.goToVideo(asset!!, false, false)
                        }
                        "LIVE" -> {
                            navigator.goToVideo(asset!!, true, false)
                        }
                    }
                } else {
                    navigator.goToMain()
                }
            } else if (devices == "authentication_1141") {
                navigator.goToRemoveDevices(devices!!)
            }
        }
    }

    override fun bindViewModel() { }

    private fun configureRecycler() {
        viewManager = LinearLayoutManager(this)
        // The three ids are saved before the devices request is posted, so preferences hold the
        // chosen product when the request starts.
        viewAdapter = ProductAdapter { product: Product ->
            preferenceService.savePreference(PreferenceService.IDPRODUCT, product.idProduct)
            preferenceService.savePreference(PreferenceService.IDACCOUNT, product.idAccount)
            preferenceService.savePreference(PreferenceService.IDENTIFIER, product.identifier)
            viewModel.postDevicesBran()
        }

        binding.productsContainer.run {
            setHasFixedSize(true)
            layoutManager = viewManager
            adapter = viewAdapter
        }
    }

    override fun onResume() {
        // Resets the state to `IDLE` on each return to this screen.
        viewModel.refreshState(ViewState.IDLE)
        super.onResume()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        removeToken()
        navigator.goToLogin(null)
    }

    companion object {
        fun getIntent(context: Context) = Intent(context, ChooseProductActivity::class.java)
    }

}
