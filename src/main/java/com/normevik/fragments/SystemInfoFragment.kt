/*
 * Shows a read-only list of account and build details on a system information screen. Once the
 * view exists, it asks SystemInfoViewModel to load account data. When accountInfo emits,
 * configureAccountInfoList builds label-value pairs, attaches the adapter to the list, hands the
 * pairs over and sets the version header. Any missing value is shown as the localized
 * not-available text.
 */
package com.normevik.fragments

import android.os.Bundle
import android.view.View
import com.normevik.R
import com.normevik.adapters.SystemInfoAdapter
import com.normevik.databinding.FragmentSystemInfoBinding
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.login.AccountInfo
import com.galnevex.core.viewmodels.setting.SystemInfoViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SystemInfoFragment : FragmentBase<FragmentSystemInfoBinding>() {
    override fun getResourceLayout(): Int {
        return R.layout.fragment_system_info
    }

    private val preferences: PreferenceService by inject()

    private val viewModel: SystemInfoViewModel by viewModel()

    /**
     * preferences is declared above this field, so its lazy delegate already exists when this
     * initializer reads it and resolves the service at construction; declaring this field first
     * would read a delegate that is still null.
     */
    private val adapter: SystemInfoAdapter = SystemInfoAdapter(preferences)

    companion object {

        fun newInstance() = SystemInfoFragment()
    }

    override fun bindViewModel() {
        binding.appResource = this.appResource
    }

    override fun subscribe() {
        // The !! makes a null emission throw rather than show an empty list.
        viewModel.accountInfo.observe(viewLifecycleOwner) { accountInfo -> configureAccountInfoList(accountInfo!!) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the load whose result arrives later through the accountInfo observer set up in
        // subscribe.
        viewModel.getAccountInfo()
        showViewDefaultToolbar(R.string.system_information)
    }

    /**
     * Each emission builds a fresh list of eight pairs, and rows appear in the order they are
     * added here.
     */
    private fun configureAccountInfoList(account: AccountInfo) {
        val responseList = mutableListOf<Pair<String, String>>()
        val notAvailable = getString(R.string.not_available_abbreviation)
        // The header text is the version resource, then a space, then 7.12.1.
        val version = resources.getString(R.string.version).plus(" 7.12.1")
        // Falls back to the not-available text when either the stored IP status or its inHome
        // value is null.
        val inHome = preferences.getProfileIpStatus()?.inHome ?: notAvailable
        responseList.add(Pair(getString(R.string.account_id), account.accountId ?: notAvailable))
        responseList.add(Pair(getString(R.string.in_home_status), inHome)
        )
        responseList.add(Pair(getString(R.string.app_version), "7.12.1"))
        responseList.add(Pair(getString(R.string.shell_version), notAvailable))
        responseList.add(Pair(getString(R.string.player_version), "1.25.1"))
        responseList.add(Pair(getString(R.string.client_id), notAvailable))
        responseList.add(Pair(getString(R.string.device), account.deviceId ?: notAvailable))
        responseList.add(Pair(getString(R.string.channel_map), account.channelMap ?: notAvailable))
        with(binding) {
            this.version.text = version
            eventsList.adapter = adapter
        }
        adapter.setItems(responseList)
    }

}
