/*
 * Shows DVR recording settings for a program and lets the user create a recording, save changed
 * settings, or cancel an existing recording. newInstance sets the program, callback and mode as
 * plain fields. onViewCreated copies them into a view model owned by the parent fragment, and
 * subscribe restores them from it. When the recordings view model reports IDLE, the dialog
 * requests the DVR config. The returned option groups gate the record button. Add, edit and delete
 * results update the program, report it through RecordProgramInterface and dismiss the dialog.
 */
package com.normevik.dialogs

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.normevik.R
import com.normevik.activities.ActivityBase
import com.normevik.databinding.DialogRecordTypeBinding
import com.normevik.dialogs.saveState.RecordingSavedStateViewModel
import com.normevik.ui.dvr.RecordingBaseConfigAdapter
import com.normevik.ui.dvr.RecordingConfigAdapter
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.channel.RecordingState
import com.galnevex.common.domain.channel.RecordingType
import com.galnevex.common.domain.dvr.AddRecordingState
import com.galnevex.common.domain.dvr.OMRecordingOption
import com.galnevex.core.event.observeEvent
import com.galnevex.core.usecases.AddNewRecordingUseCase
import com.galnevex.core.usecases.DeleteRecordUseCase
import com.galnevex.core.usecases.EditRecordUseCase
import com.galnevex.core.usecases.GetDvrConfigUseCase
import com.galnevex.core.viewmodels.ViewState
import com.galnevex.core.viewmodels.dvr.RecordingsFragmentViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class RecordProgramTypeDialog : BaseDialogFragment<DialogRecordTypeBinding>(DialogRecordTypeBinding::inflate) {

    companion object {

        const val GENERIC_PROGRAM = "Definition|Series"

        /**
         * The values are stored as fields rather than in an arguments bundle, so a recreated
         * dialog starts with default values until the saved-state observer restores them.
         */
        fun newInstance(
            program: Program,
            recordingInterface: RecordProgramInterface,
            recordState: RecordState
        ): RecordProgramTypeDialog {
            val dialogFragment = RecordProgramTypeDialog()
            dialogFragment.program = program
            dialogFragment.recordingInterface = recordingInterface
            dialogFragment.recordState = recordState
            return dialogFragment
        }
    }

    /**
     * When this is null, results are not reported, but the dialog still dismisses on success.
     */
    private var recordingInterface: RecordProgramInterface? = null
    /**
     * Holds the config whose option groups are listed. setBaseAdapter sets it directly when there
     * is a single config, or the base list sets it when the user taps an entry.
     */
    var recordingOption: OMRecordingOption? = null

    private var adapter: RecordingConfigAdapter? = null
    private var baseAdapter: RecordingBaseConfigAdapter? = null

    private val viewModel: RecordingsFragmentViewModel by viewModel()

    //Save state
    private val savedStateViewModel: RecordingSavedStateViewModel by viewModels(ownerProducer = { requireParentFragment() })
    /**
     * Replaced by the saved state, and updated with the recording ids and savedState before it is
     * handed to the callback.
     */
    var program = Program()

    interface RecordProgramInterface {
        fun onRecordProgram(program: Program)
        fun onRecordSeason(seasonRef: String, programId: String)
    }

    /**
     * Chooses the button labels and whether the buttons call add/edit or delete.
     */
    private var recordState: RecordState = RecordState.CREATE

    override fun subscribe() {
        // The view model is scoped to the parent fragment, so it survives configuration changes.
        // This observer refills the fields and relabels the buttons after the dialog is recreated.
        savedStateViewModel.recordState.observe(viewLifecycleOwner) {
            this.program = it.program
            this.recordingInterface = it.recordingInterface
            this.recordState = it.recordState
            setButtonsByState()
        }

        viewModel.state.observe(viewLifecycleOwner) {
            if (it == ViewState.IDLE) {
                // Prefers program.id and falls back to seriesId, then "". For example, id "" with
                // seriesId "S1" gives "S1", and id "P7" gives "P7".
                val seriesId = program.id.ifEmpty { program.seriesId } ?: ""
                viewModel.getDvrConfig(
                    GetDvrConfigUseCase.Params(
                        id = seriesId,
                        recordingId = program.recordingId,
                        recordingItemId = program.recordingItemId,
                        channelNumber = program.channelNumber,
                        startDate = program.start,
                    )
                )
            } else if (it == ViewState.LOADING) {
                (activity as ActivityBase<*>).showLoading()
            } else if (it == ViewState.ERROR) {
                (activity as ActivityBase<*>).showErrorMessage(R.string.process_error)
            }
            // Hides the spinner for every state other than LOADING, including IDLE, so a spinner
            // shown earlier is cleared after an error.
            if (it !is ViewState.LOADING)
                (activity as ActivityBase<*>).hideLoading()
        }

        viewModel.dvrConfig.observe(viewLifecycleOwner) { options ->
            binding.title.text = program.title
            setBaseAdapter(options)
        }

        viewModel.addNewRecord.observe(viewLifecycleOwner) {
            // Success requires three things: status is not "FAILURE", state is not "Failed", and
            // state matches COMPLETED or QUEUED. Any other state, including an unknown one, shows
            // an error, preferring the server's exceptionMessage.
            if (it.status != "FAILURE" && it.state != "Failed"  && (it.state == AddRecordingState.COMPLETED.state || it.state == AddRecordingState.QUEUED.state)) {
                program.recordingStatus = it.recordingStatus
                program.recordingId = it.recordingId
                program.recordingItemId = it.recordingItemId
                program.savedState = RecordingState.CREATE
                recordingInterface?.onRecordProgram(program)
                dismiss()
            } else {
                showErrorMessage(it.exceptionMessage ?: (getString(R.string.recording_add_error)))
            }
        }

        // Only the "FAILURE" status counts as an error here, so any other status is treated as a
        // saved edit.
        viewModel.editRecord.observe(viewLifecycleOwner) {
            if (it.status == "FAILURE") {
                showErrorMessage(getString(R.string.recording_save_error))
            } else {
                program.savedState = RecordingState.EDIT
                recordingInterface?.onRecordProgram(program)
                dismiss()
            }
        }

        viewModel.deleteRecord.observeEvent(viewLifecycleOwner, Observer {
            // The event carries a Boolean. On true, the recording ids are cleared so the caller
            // sees the program as no longer recorded.
            if (!it) {
                showErrorMessage(getString(R.string.recording_save_error))
            } else {
                program.recordingStatus = null
                program.recordingId = null
                program.recordingItemId = null
                program.savedState = RecordingState.CANCEL
                recordingInterface?.onRecordProgram(program)
                dismiss()
            }
        })

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        buttonCallbacks()
        setButtonsByState()
        // The values are stored only on first creation, so a recreated dialog, whose fields are
        // back at their defaults, does not overwrite the saved ones.
        if (savedInstanceState == null)
            savedStateViewModel.setRecordState(
                RecordingSavedStateViewModel.RecordSaveState(
                    program,
                    recordingInterface,
                    recordState
                )
            )
    }

    /**
     * Snapshot of the type id plus the selected ids taken when the option list first appears. In
     * EDIT mode the save button is enabled only when the current selection differs from it.
     */
    private var initialRecordingOption: Array<String>? = null

    /**
     * setInitialSelections runs before submitList and before the snapshot, so preselected values
     * are part of both.
     */
    private fun setOptionAdapter() {
        binding.title.text = program.title
        adapter = RecordingConfigAdapter(
            onItemClick = { item ->
                adapter?.currentList?.forEachIndexed { index, option ->
                    if (option.id == item.id) {
                        // Tapping an item toggles it and clears any other selected item, so at
                        // most one item in the list is selected at a time.
                        option.selected = !option.selected
                        adapter?.notifyItemChanged(index)
                    } else if (option.selected) {
                        option.selected = false
                        adapter?.notifyItemChanged(index)
                    }
                }
            }, onItemChange = {
                checkRecordButton()
            }
        )
        binding.recyclerView.adapter = adapter
        setInitialSelections()
        adapter?.submitList(recordingOption?.options)
        initialRecordingOption = getSelectedOptions(true)
        // Runs again after the snapshot, so in EDIT mode the save button starts disabled because
        // the selection equals the snapshot.
        checkRecordButton()
    }

    private fun setBaseAdapter(options: List<OMRecordingOption>) {
        // A single config skips the chooser and opens its options directly. An empty list falls
        // through to the chooser, which then shows nothing.
        if (options.size == 1) {
            recordingOption = options.firstOrNull()
            setOptionAdapter()
        } else {
            baseAdapter = RecordingBaseConfigAdapter(
                onClickDetail = { item ->
                    recordingOption = item
                    setOptionAdapter()
                }
            )
            binding.recyclerView.adapter = baseAdapter
            baseAdapter?.submitList(options)
        }
    }

    private fun checkRecordButton() {
        // The button is visible only when the number of selected sub-options equals the number of
        // groups. For example, with 3 groups and 2 picks it stays GONE. When recordingOption is
        // null, null is compared with 0, which is false, so the button is GONE.
        binding.buttonRecord.visibility =
            if (recordingOption?.options?.size == getSelectedOptions().size)
                View.VISIBLE
            else
                View.GONE
        if (recordState == RecordState.EDIT) {
            // contentEquals is order-sensitive. While the snapshot is still null it returns false,
            // which leaves the button enabled.
            binding.buttonRecord.isEnabled = !getSelectedOptions(true).contentEquals(initialRecordingOption)
        }
    }

    private fun setInitialSelections() {
        // In each group, the first sub-option flagged isSelected becomes selected and its name is
        // shown as the group's text. Groups with no flagged sub-option stay unselected.
        recordingOption?.options?.forEach { option ->
            option.options.firstOrNull { it.isSelected }?.apply {
                val optionName = name
                option.selectedText = optionName
                selected = true
            }
        }
        checkRecordButton()
    }

    private fun setButtonsByState() {
        when (recordState) {
            RecordState.CREATE -> {
                binding.buttonRecord.text = getString(R.string.program_recording)
                binding.buttonCancel.text = getString(R.string.cancel)
            }
            RecordState.EDIT -> {
                binding.buttonRecord.text = getString(R.string.save_changes)
                binding.buttonCancel.text = getString(R.string.cancel_recording)
            }
        }
    }

    private fun buttonCallbacks() {
        binding.closeButton.setOnClickListener {
            dismiss()
        }
        binding.buttonCancel.setOnClickListener {
            // In CREATE mode, cancel just closes the dialog. In EDIT mode it asks for confirmation
            // before deleting.
            when (recordState) {
                RecordState.CREATE -> {
                    dismiss()
                }
                RecordState.EDIT -> {
                    DeleteRecordingDialog.createDialog(RecordingType.RECORDED, true, requireContext()) {
                        // For a config whose id contains "Definition|Series", no item id is sent,
                        // so only recordingId identifies what to delete.
                        val recordItemId = if (recordingOption?.id?.contains("Definition|Series") == true) null else program.recordingItemId
                        viewModel.deleteRecord(
                            DeleteRecordUseCase.Params(
                                recordingId = program.recordingId ?: "",
                                recordingItemId = recordItemId,
                                isCancel = true
                            )
                        )
                    }
                }
            }
        }
        binding.buttonRecord.setOnClickListener {
            when (recordState) {
                RecordState.CREATE -> {
                    // Only the settings are sent, and they start with the config id.
                    viewModel.addNewRecord(AddNewRecordingUseCase.Params(settings = getSelectedOptions(true)))
                }
                RecordState.EDIT -> {
                    // Missing ids are sent as empty strings.
                    viewModel.editRecord(EditRecordUseCase.Params(
                        recordingItemId = program.recordingItemId ?: "",
                        recordingId = program.recordingId ?: "",
                        settings = getSelectedOptions(true)))
                }
            }
        }
    }

    /**
     * Collects the ids of selected sub-options in group order. With withRecordingType, the config
     * id is put first: config "T" with picks "a" and "b" gives ["T","a","b"]. A null
     * recordingOption gives an empty array.
     */
    private fun getSelectedOptions(withRecordingType: Boolean = false): Array<String> {
        val selectedOptions = mutableListOf<String>()
        recordingOption?.options?.forEach { options ->
            options.options.forEach { option ->
                if (option.selected) {
                    selectedOptions.add(option.id)
                }
            }
        }
        if (withRecordingType) {
            recordingOption?.id?.let {
                selectedOptions.add(0, it)
            }
        }
        return selectedOptions.toTypedArray()
    }

    enum class RecordState {
        CREATE, EDIT
    }
}
