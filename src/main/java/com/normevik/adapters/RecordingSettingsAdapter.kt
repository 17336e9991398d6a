/*
 * Shows a recording-settings screen as a list of sections: nested lists of new, programmed and
 * recorded recordings, a quota pie chart with its legend, and a delete-all button. TYPES_ARRAY is
 * the one mutable list that drives item count, view types and binding. Each holder loads its data
 * in a coroutine on the main thread, turning callback-based use cases into suspending calls with
 * suspendCoroutine. On an empty result or a failure a section removes its own row; the first
 * section with items inserts the delete-all button before the quota row. reset cancels every
 * running load and restores the four starting sections.
 */
package com.normevik.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.normevik.R
import com.normevik.databinding.ItemRecordingSettingsQuotaBinding
import com.normevik.databinding.ItemRecordingsDeleteAllButtonBinding
import com.galnevex.common.domain.PaginableList
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.RecordingType
import com.galnevex.common.domain.quota.Quota
import com.galnevex.common.domain.quota.QuotaUsage
import com.galnevex.common.domain.settings.RecordingSettingType
import com.galnevex.core.usecases.GetRecordingQuotaUseCase
import com.galnevex.core.usecases.GetRecordingsUseCase
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The adapter is its own CoroutineScope, so holders launch their loads as children of the
 * adapter's Job and reset can cancel them all at once.
 */
class RecordingSettingsAdapter(
    private val getRecordingsUseCase: GetRecordingsUseCase,
    private val getRecordingQuotaUseCase: GetRecordingQuotaUseCase,
    private val onItemClick: (IAsset) -> Unit,
    private val deleteAll: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CoroutineScope {


    /**
     * Ordered section list whose indices are the adapter positions. Holders remove their own
     * entries and addDeleteAll inserts DELETE_ALL, which is not in the starting list.
     */
    private val TYPES_ARRAY: MutableList<RecordingSettingType> = mutableListOf(
        RecordingSettingType.RECORD_NEW,
        RecordingSettingType.RECORD_PROGRAM,
        RecordingSettingType.RECORD_RECORDED,
        RecordingSettingType.RECORD_QUOTA
    )

    /**
     * Cancelling children first keeps an unfinished load from removing or inserting rows in the
     * rebuilt list. cancelChildren leaves the parent Job active, so later binds can still launch.
     */
    fun reset(){
        coroutineContext.cancelChildren()
        TYPES_ARRAY.clear()
        TYPES_ARRAY.addAll(
            mutableListOf(
                RecordingSettingType.RECORD_NEW,
                RecordingSettingType.RECORD_PROGRAM,
                RecordingSettingType.RECORD_RECORDED,
                RecordingSettingType.RECORD_QUOTA
            )
        )
        // The whole list is replaced, so a full refresh is used rather than per-item
        // notifications.
        notifyDataSetChanged()
    }

    companion object {
        private const val VIEW_TYPE_DEFAULT = 0
        private const val VIEW_TYPE_QUOTA = 1
        private const val VIEW_TYPE_BUTTON = 2
    }

    /**
     * Every coroutine launched from this scope runs on the main thread, so changes to TYPES_ARRAY
     * and the notify calls happen on the UI thread.
     */
    override val coroutineContext: CoroutineContext = Job() + Dispatchers.Main

    /**
     * RECORD_QUOTA maps to 1 and DELETE_ALL to 2. Every other type, including the three recording
     * sections, maps to 0 and gets a DefaultHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (TYPES_ARRAY[position] == RecordingSettingType.RECORD_QUOTA) {
            VIEW_TYPE_QUOTA
        } else {
            if (TYPES_ARRAY[position] == RecordingSettingType.DELETE_ALL){
                VIEW_TYPE_BUTTON
            }else VIEW_TYPE_DEFAULT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_QUOTA -> {
                val binding = ItemRecordingSettingsQuotaBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                QuotaHolder(binding)
            }
            VIEW_TYPE_BUTTON -> {
                val binding = ItemRecordingsDeleteAllButtonBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                DeleteAllHolder(binding)
            }
            else -> {
                val binding = LayoutInflater.from(parent.context)
                    .inflate(R.layout.holder_nested, parent, false)
                DefaultHolder(binding)
            }
        }
    }

    /**
     * A DefaultHolder takes its section type from holder.adapterPosition, while the quota and
     * button rows need no type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DefaultHolder -> holder.bind(TYPES_ARRAY[holder.adapterPosition])
            is QuotaHolder -> holder.bind()
            is DeleteAllHolder -> holder.bind()
        }
    }

    override fun getItemCount(): Int = TYPES_ARRAY.size

    private fun addDeleteAll() {
        // If the quota row has already removed itself, indexOf returns -1 and the button is
        // appended at the end.
        val index = TYPES_ARRAY.indexOf(RecordingSettingType.RECORD_QUOTA).takeIf { it >= 0 } ?: TYPES_ARRAY.size
        TYPES_ARRAY.add(index, RecordingSettingType.DELETE_ALL)
        // Inserting shifts every later row by one, so a section still loading finds its new place
        // through adapterPosition when it finishes.
        notifyItemInserted(index)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Stops a recycled section's load so it cannot show results or remove rows after the
        // holder is detached. The quota load is not tracked here and is only cancelled by reset.
        if (holder is DefaultHolder) holder.job?.cancel()
    }

    /**
     * Generic section row built from the holder_nested layout: a title above a vertical nested
     * list of recordings.
     */
    inner class DefaultHolder(private val binding: View) :
        RecyclerView.ViewHolder(binding) {

        /**
         * Load for the section currently bound. It stays null for any type other than the three
         * recording types.
         */
        var job: Job? = null

        fun bind(type: RecordingSettingType) {
            // A reused holder drops the previous section's load, so two loads never act on one
            // holder.
            job?.cancel()
            val nestedTitle: TextView = binding.findViewById(R.id.nested_title)
            // The title stays hidden until items arrive, so a section that turns out empty or
            // fails shows nothing before it is removed.
            nestedTitle.visibility = View.GONE

            val nestedRecyclerView: RecyclerView = binding.findViewById(R.id.nested_view)
            nestedRecyclerView.layoutManager = LinearLayoutManager(binding.context)

            // A fresh nested adapter on each bind keeps rows from a previous section out of this
            // one.
            val nestedAdapter = RecordingWithoutPaginationAdapter(onItemClick)
            nestedRecyclerView.adapter = nestedAdapter

            // Picks the load for this section type. Each recording branch follows the same steps
            // and differs only in RecordingType and title string.
            job = when (type) {
                RecordingSettingType.RECORD_NEW -> launch {

                    try {
                        // Either callback resumes the suspended coroutine. The error's throwable
                        // is rethrown here and handled by the catch below. Only page 1 is
                        // requested; the nested list has no pagination.
                        val response =
                            suspendCoroutine<PaginableList<IAsset>> { continuation ->
                                launch {
                                    getRecordingsUseCase.invoke(
                                        params = GetRecordingsUseCase.Params(
                                            page = 1,
                                            type = RecordingType.NEW
                                        ),
                                        onSuccess = continuation::resume,
                                        onError = continuation::resumeWithException
                                    )
                                }
                            }

                        // A load cancelled by rebind, recycle or reset drops its result instead of
                        // changing a list that may since have been rebuilt.
                        if (!isActive) return@launch
                        // An empty section removes itself at its current position. For example, an
                        // empty NEW at 0 turns [NEW, PROGRAM, RECORDED, QUOTA] into [PROGRAM,
                        // RECORDED, QUOTA], and the other rows shift down by one.
                        if (response.isEmpty()){
                            TYPES_ARRAY.removeAt(adapterPosition)
                            notifyItemRemoved(adapterPosition)
                        }else{
                            if (!TYPES_ARRAY.contains(RecordingSettingType.DELETE_ALL)){
                                // DELETE_ALL goes just before RECORD_QUOTA while it is still
                                // present, or at the end once it is gone. For example,
                                // [NEW, PROGRAM, RECORDED, QUOTA] becomes [NEW, PROGRAM, RECORDED,
                                // DELETE_ALL, QUOTA]. The contains check keeps it to a single
                                // button however many sections return items.
                                addDeleteAll()
                            }
                            nestedTitle.visibility = View.VISIBLE
                            nestedTitle.text = binding.resources.getString(R.string.record_new)
                            nestedAdapter.setItems(response.toMutableList())
                        }

                    } catch (e: Exception) {
                        // Any failure in the load removes the section in the same way as an empty
                        // result.
                        if (!isActive) return@launch
                        TYPES_ARRAY.removeAt(adapterPosition)
                        notifyItemRemoved(adapterPosition)
                    }
                }
                // Same flow as RECORD_NEW, using RecordingType.RECORDING and the recording title.
                RecordingSettingType.RECORD_PROGRAM -> launch {

                    try {
                        val response =
                            suspendCoroutine<PaginableList<IAsset>> { continuation ->
                                launch {
                                    getRecordingsUseCase.invoke(
                                        params = GetRecordingsUseCase.Params(
                                            page = 1,
                                            type = RecordingType.RECORDING
                                        ),
                                        onSuccess = continuation::resume,
                                        onError = continuation::resumeWithException
                                    )
                                }
                            }

                        if (!isActive) return@launch
                        if (response.isEmpty()){
                            TYPES_ARRAY.removeAt(adapterPosition)
                            notifyItemRemoved(adapterPosition)
                        }else{
                            if (!TYPES_ARRAY.contains(RecordingSettingType.DELETE_ALL)){
                                addDeleteAll()
                            }
                            nestedTitle.visibility = View.VISIBLE
                            nestedTitle.text = binding.resources.getString(R.string.recording)
                            nestedAdapter.setItems(response.toMutableList())
                        }

                    } catch (e: Exception) {
                        if (!isActive) return@launch
                        TYPES_ARRAY.removeAt(adapterPosition)
                        notifyItemRemoved(adapterPosition)
                    }
                }
                // Same flow as RECORD_NEW, using RecordingType.RECORDED and the recorded title.
                RecordingSettingType.RECORD_RECORDED -> launch {

                    try {
                        val response =
                            suspendCoroutine<PaginableList<IAsset>> { continuation ->
                                launch {
                                    getRecordingsUseCase.invoke(
                                        params = GetRecordingsUseCase.Params(
                                            page = 1,
                                            type = RecordingType.RECORDED
                                        ),
                                        onSuccess = continuation::resume,
                                        onError = continuation::resumeWithException
                                    )
                                }
                            }

                        if (!isActive) return@launch
                        if (response.isEmpty()){
                            TYPES_ARRAY.removeAt(adapterPosition)
                            notifyItemRemoved(adapterPosition)
                        }else{
                            if (!TYPES_ARRAY.contains(RecordingSettingType.DELETE_ALL)){
                                addDeleteAll()
                            }
                            nestedTitle.visibility = View.VISIBLE
                            nestedTitle.text = binding.resources.getString(R.string.recorded)
                            nestedAdapter.setItems(response.toMutableList())
                        }

                    } catch (e: Exception) {
                        if (!isActive) return@launch
                        TYPES_ARRAY.removeAt(adapterPosition)
                        notifyItemRemoved(adapterPosition)
                    }
                }

                else -> null
            }
        }

    }

    inner class QuotaHolder(private val binding: ItemRecordingSettingsQuotaBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The chart is styled before data arrives. The load is launched directly in the adapter
         * scope, and on failure the quota row removes itself.
         */
        fun bind() {
            configurePieChart()
            launch {
                try {
                    val response = suspendCoroutine<Quota> { cont ->
                        launch {
                            getRecordingQuotaUseCase.invoke(
                                Unit,
                                onSuccess = { response ->
                                    cont.resume(response!!)
                                },
                                onError =
                                { throwable ->
                                    cont.resumeWithException(throwable)
                                }
                            )
                        }

                    }
                    drawQuota(response.quotaUsage)
                } catch (e: Exception) {
                    // Removing the quota row also means a later addDeleteAll appends the button at
                    // the end.
                    if (!isActive) return@launch
                    TYPES_ARRAY.removeAt(adapterPosition)
                    notifyItemRemoved(adapterPosition)
                }
            }
        }

        /**
         * Draws a donut with a 50% hole and no description, legend, entry labels or touch
         * handling. The legend is drawn separately in storageRecycler.
         */
        private fun configurePieChart() {
            binding.pieChart.apply {
                setDrawSlicesUnderHole(false)
                isDrawHoleEnabled = true
                description.isEnabled = false
                setHoleColor(Color.TRANSPARENT)
                legend.isEnabled = false
                setTouchEnabled(false)
                holeRadius = 50f
                setDrawEntryLabels(false)
                setTransparentCircleAlpha(0)
                transparentCircleRadius = 0f
            }

        }

        /**
         * All values are divided by 60 before use, and usage is the total minus what remains. For
         * example, quotaTotal 6000 and remainder 1800 give 100 and 30, so usage is 70.
         */
        private fun drawQuota(quota: QuotaUsage) {
            // The quota layout is only made visible once data has arrived.
            binding.parentLayout.visibility = View.VISIBLE

            val quotaTotalTosShow = quota.quotaTotal / 60
            val remainder = quota.remainder / 60
            val usage = quotaTotalTosShow - remainder

            // The slices are ordered usage then remainder, matching the order of colors below:
            // accent for usage, grey for the remainder.
            val entries = mutableListOf(
                PieEntry(
                    usage.toFloat(),
                    binding.root.resources.getString(R.string.quota_usage, usage)
                ),
                PieEntry(
                    remainder.toFloat(),
                    binding.root.resources.getString(R.string.quota_remainder, remainder)
                )
            )


            // The label is empty because the chart's own legend is disabled.
            val dataSet = PieDataSet(entries, "")
            dataSet.apply {
                setDrawIcons(false)
                sliceSpace = 3f
                isHighlightEnabled = false
                setDrawValues(false)
            }

            val colors = listOf(
                binding.root.resources.getColor(
                    R.color.colorAccent
                ),binding.root.resources.getColor(
                    R.color.grey
                ),
            )

            dataSet.setColors(colors)

            val data = PieData(dataSet)
            data.setDrawValues(false)
            data.setHighlightEnabled(false)


            binding.pieChart.data = data

            // The legend list gets an extra first row for the total with a null color, so it pairs
            // index by index with the slices after it: [(available, null), (usage, accent),
            // (remainder, grey)].
            binding.storageRecycler.adapter =
                PieChartLegendAdapter().also { adapter ->

                    val newEntries = entries.toMutableList()
                    val newColors = mutableListOf<Int?>(*colors.toTypedArray())

                    newColors.add(0, null)

                    newEntries.add(
                        0, PieEntry(
                            quotaTotalTosShow.toFloat(), binding.root.resources.getString(
                                R.string.quota_min_available, quotaTotalTosShow
                            )
                        )
                    )

                    // zip pairs labels and colors by index. After both inserts at index 0, each
                    // list has three items.
                    val legend = newEntries.zip(newColors).map { it.first.label to it.second }.toMutableList()

                    adapter.setItems(legend)
                }

            // Redraws the chart with the new data.
            binding.pieChart.invalidate()


        }
    }

    /**
     * The button row needs no item data. A click only calls the deleteAll callback passed in to
     * the adapter.
     */
    inner class DeleteAllHolder(private val binding: ItemRecordingsDeleteAllButtonBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind() {

            with(binding.button){

                setOnClickListener {
                    deleteAll()
                }
            }
        }
    }
}
