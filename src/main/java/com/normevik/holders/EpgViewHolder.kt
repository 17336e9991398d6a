/*
 * Shows one channel's programs as a horizontal row for the day offset held in dayDifference. bind
 * stores the channel, builds a fresh EventEpgAdapter and attaches it to the nested RecyclerView.
 * onAttach derives the day's time bounds and calls subscribe. subscribe waits briefly, reads the
 * first program list on the IO dispatcher, then fills the adapter on the main thread. onDetach
 * cancels that load and reports the row as disappearing. bind must run before a load completes,
 * since the load writes to the adapter.
 */
package com.normevik.holders

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.normevik.R
import com.normevik.adapters.EpgChannelProgramAdapter
import com.normevik.adapters.EventEpgAdapter
import com.normevik.common.ui.HorizontalRecyclerView
import com.normevik.databinding.HolderEpgProgramsBinding
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.DateUtils
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.images.ImageResources
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf

class EpgViewHolder(
    val binding: HolderEpgProgramsBinding,
    internal var dayDifference: Int,
    private val onItemClick: (AssetLive, Program) -> Unit,
    private val onLongClick: (Program, Boolean) -> Unit,
    private val touchListener: RecyclerView.SimpleOnItemTouchListener,
    internal val onRowAppearing: (HorizontalRecyclerView) -> Unit,
    private val onRowDisappearing: (HorizontalRecyclerView) -> Unit,
    private val getProgramFlow: (EpgChannelProgramAdapter.Params) -> Flow<List<Program>>? = { flowOf(listOf()) }
) : BaseViewHolder<AssetLive>(binding.root) {

    // Set only by bind.
    internal lateinit var adapters: EventEpgAdapter
    // Stays null until bind, and onAttach does nothing while it is null.
    internal var assetLive: AssetLive? = null
    // Nothing shown resets this, so onRowAppearing runs at most once per holder, after its first
    // completed load.
    internal var hasScrolled: Boolean = false
    // The running load. It is replaced on each subscribe and cancelled on detach, so at most one
    // load per holder is active.
    private var programJob: Job? = null

    override fun bind(item: AssetLive) {
        assetLive = item
        val configuration =binding.epgChannelPrograms
        val llmEpgRows = LinearLayoutManager(binding.root.context, LinearLayout.HORIZONTAL, false)


        // The click wrapper copies the channel's dial onto the program before passing both to
        // onItemClick.
        adapters = EventEpgAdapter(
            binding.root.context,
            dayDifference,
            item.fullName,
            { program ->
                program.channelNumber = item.dial.toString()
                program.channelDial =item.dial
                onItemClick.invoke(item, program)
            },
            onLongClick,
            clientConfigurationProvider
        )
        // When this option is off, the overlay's visibility is left as it was.
        if (clientConfigurationProvider.overlayOnChannelsNotSubscribed()) {
            binding.epgChannelProgramsOverlay.visibility =
                if (item.assetStatus == AssetStatus.LOGGED_NOT_ALLOWED) View.VISIBLE else View.GONE
        }

        configuration.apply {
            clearOnScrollListeners()
            layoutManager = llmEpgRows
            adapter = adapters
            addOnItemTouchListener(touchListener)
        }
    }

    fun clickTo(eventX: Float, isLong: Boolean) {

        // Probes at the row's vertical middle, so only the x position matters. Nothing happens if
        // no child is there or it is not an EpgEventViewHolder.
        binding.epgChannelPrograms.findChildViewUnder(eventX, binding.epgChannelPrograms.height/2F)?.let { child ->
            binding.epgChannelPrograms.findContainingViewHolder(child)?.let {
                (it as? EpgEventViewHolder)?.apply { if(isLong) longClick() else simpleClick() }
            }
        }
    }

    // Only stores the offset; programs for the new day load on the next onAttach.
    fun setDay(newDay: Int) {
        dayDifference = newDay
    }

    fun onAttach() {
        if (assetLive != null) {
            // Both bounds come from DateUtils for the same day offset, so they cover a single day.
            val from = DateUtils.restartDay(DateUtils.getCalendarFromCurrent(dayDifference)).timeInMillis
            val to = DateUtils.setLastDateOfDay(DateUtils.getCalendarFromCurrent(dayDifference)).timeInMillis
            // A missing channel id is sent as an empty string.
            val params = EpgChannelProgramAdapter.Params(from, to, assetLive!!.id  ?: "", dayDifference, binding.root.context.getString(R.string.no_info), assetLive)
            subscribe(params)
        }
    }

    fun onDetach() {
        programJob?.cancel()
        programJob = null
        val programRecycler = binding.epgChannelPrograms
        programRecycler.clearOnScrollListeners()
        onRowDisappearing(programRecycler)
    }

    fun subscribe(params: EpgChannelProgramAdapter.Params) {
        // Cancelling first keeps an older, slower load from overwriting a newer one.
        programJob?.cancel()
        programJob = CoroutineScope(Dispatchers.IO).launch {
            // During fast scrolling, a detach or a new subscribe within 250 ms cancels the job
            // before any fetch starts.
            delay(250L)
            // A null flow and a flow that finishes without emitting both yield an empty list.
            val list = getProgramFlow(params)?.firstOrNull() ?: emptyList()
            withContext(Dispatchers.Main) {
                // Each program is tagged with this channel's url and id, or empty strings when no
                // channel is set.
                list.forEach { program ->
                    program.urlChannel = assetLive?.url ?: ""
                    program.channelId = assetLive?.id ?: ""
                }
                if (list.isNotEmpty()) {
                    adapters.setItems(list.toMutableList())
                    assetLive?.events = list
                } else {
                    // An empty result becomes a single placeholder spanning the whole day, titled
                    // with the no-info text, so the row is never blank.
                    val noProgram = Program("", binding.root.context.getString(R.string.no_info), "",        DateUtils.restartDay(DateUtils.getCalendarFromCurrent(dayDifference)).timeInMillis,
                        DateUtils.setLastDateOfDay(DateUtils.getCalendarFromCurrent(dayDifference)).timeInMillis,"", ImageResources(),0, false, emptyList(), emptyList() )
                    adapters.setItems(mutableListOf(noProgram))
                }
                if (!hasScrolled) {
                    onRowAppearing(binding.epgChannelPrograms)
                }

                hasScrolled = true
            }
        }
    }

}
