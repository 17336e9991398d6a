/*
 * Shows a dialog that lists programs grouped by calendar day. The list given to newInstance is
 * held in a field and pushed into the saved-state view model only on first creation. The view
 * model's live data then drives the view: each emission replaces the field, groups the programs by
 * start day, sorts the days, flags the first program of each day and hands the flat list to the
 * adapter.
 */
package com.normevik.dialogs

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.normevik.adapters.UpcomingEventAdapter
import com.normevik.databinding.DialogUpcomingEventsLayoutBinding
import com.normevik.dialogs.saveState.UpcomingSavedStateViewModel
import com.galnevex.common.domain.channel.Program
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class UpcomingEventsDialog :
    BaseDialogFragment<DialogUpcomingEventsLayoutBinding>(DialogUpcomingEventsLayoutBinding::inflate) {
    private var events: List<Program>? = null
    override val applyBlurEffectOnBackground: Boolean = true
    private val upcomingEventAdapter: UpcomingEventAdapter = UpcomingEventAdapter()

    private val savedStateViewModel: UpcomingSavedStateViewModel by viewModels()

    companion object {
        // The list is set on the instance rather than in arguments, so a fragment rebuilt by the
        // framework starts with events as null.
        fun newInstance(
            events: List<Program>?
        ): UpcomingEventsDialog = UpcomingEventsDialog().apply {
            this.events = events
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.dialogClose.setOnClickListener {
            this.dismiss()
        }

        // After recreation the field is null, so skipping this keeps the list the view model
        // already holds.
        if (savedInstanceState == null) {
            savedStateViewModel.setEvents(events)
        }
    }

    override fun subscribe() {
        savedStateViewModel.liveEvents.observe(viewLifecycleOwner) { listOfEvents ->
            events = listOfEvents
            configureEventList()
        }
    }

    private fun configureEventList() {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // groupBy keeps each day's programs in their incoming order; only the days themselves are
        // reordered below.
        val groupedEvents = events?.groupBy { dateFormat.format(Date(it.start)) }
        // Keys are yyyy-MM-dd strings, so text order equals calendar order.
        val sortedEventEntries = groupedEvents?.toSortedMap()
        val flattenedEvents = sortedEventEntries?.values?.flatten()

        // Flag the first program of each day in the date-sorted list
        var dateThreshold = ""
        flattenedEvents?.forEach { event ->
            val date = dateFormat.format(Date(event.start))
            // A change in date string from the previous event marks a day boundary, which only
            // holds because the list is sorted by day.
            if (date != dateThreshold) {
                event.isFirstProgramOfDay = true
                dateThreshold = date
            }
        }
        binding.eventsList.adapter = upcomingEventAdapter
        // A null events list gives the adapter an empty list.
        upcomingEventAdapter.setItems(flattenedEvents?.toMutableList() ?: mutableListOf())
    }


}
