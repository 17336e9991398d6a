/*
 * Shows recording settings as a vertical list whose adapter receives the recordings and quota use
 * cases plus two callbacks. Tapping an item opens either its info page or its recording series
 * page. The delete-all callback opens a confirmation dialog wired to the view model's deleteAll.
 * Each refresh event from the view model resets the adapter.
 */
package com.normevik.activities

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.normevik.R
import com.normevik.adapters.RecordingSettingsAdapter
import com.normevik.databinding.ActivityRecordingsSettingsBinding
import com.normevik.dialogs.DeleteAllRecordingDialog
import com.galnevex.common.domain.channel.AssetRecording
import com.galnevex.core.usecases.GetRecordingQuotaUseCase
import com.galnevex.core.usecases.GetRecordingsUseCase
import com.galnevex.core.viewmodels.RecordingSettingsViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

@Suppress("UNCHECKED_CAST")
open class RecordingsSettingsActivity : ActivityBase<ActivityRecordingsSettingsBinding>() {

    private val getRecordingsUseCase: GetRecordingsUseCase by inject()
    private val getRecordingQuotaUseCase: GetRecordingQuotaUseCase by inject()
    private val viewModel: RecordingSettingsViewModel by viewModel()
    override fun getResourceLayout() = R.layout.activity_recordings_settings

    override fun initializeView() {
        configureRecycler()
        showViewDefaultToolbar(getString(R.string.recordings))
    }

    private fun configureRecycler(){
        binding.apply {
            recyclerview.layoutManager = LinearLayoutManager(this@RecordingsSettingsActivity)
            recyclerview.adapter = RecordingSettingsAdapter(getRecordingsUseCase,getRecordingQuotaUseCase,{
                // The type check inside the || smart-casts the item to AssetRecording in the else
                // branch. An AssetRecording with an empty serieIDAsset goes to the info page, as
                // does any item that is not an AssetRecording.
                if (it.serieIDAsset.isNullOrEmpty() || it !is AssetRecording) {
                    navigator.goToInfoPage(it)
                } else {
                    navigator.goToRecordingSerie(it.status, it.title, it.url, it.serieID)
                }
            },{
                // deleteAll is passed as an uncalled function reference, so the dialog decides
                // when to invoke it.
                DeleteAllRecordingDialog.createDialog(this@RecordingsSettingsActivity, viewModel::deleteAll)
            })
        }
    }

    override fun subscribe() {
            // Tied to this activity's lifecycle. The safe cast turns the reset into a no-op if the
            // adapter is of another type.
            viewModel.refreshEvent.observe(this) {
                (binding.recyclerview.adapter as? RecordingSettingsAdapter)?.reset()
            }
    }

    override fun bindViewModel() {
    }

    override fun loadTexts() {
    }

    companion object{
        fun getIntent(context: Context) = Intent(context, RecordingsSettingsActivity::class.java)
    }
}
