/*
 * Shows a bottom sheet of time slots and returns the one tapped. onCreateView gets the slots in
 * one of two ways: for a booking, straight from a comma-separated time list; otherwise from
 * slots(), which expands a TimeSlots JSON into labelled TimeSlot objects for today, tomorrow and
 * the day after. It inflates one row per slot into a vertical LinearLayout wrapped in a
 * NestedScrollView. Tapping a row sends that slot as JSON through the activity's fragment manager
 * and dismisses the sheet.
 */
package com.alrovik.ui.timeslot

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.model.TimeSlot
import com.alrovik.data.model.TimeSlots
import com.google.gson.Gson
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Calendar

/**
 * Lists the slots it is given ("slotTimes": TimeSlots, "selectedSlot": the TimeSlot chosen so
 * far), labelled as the basket labels them: "ASAP" for today's slot under way, then "Today: HH:mm",
 * "Tomorrow: HH:mm" and "d/M/yyyy: HH:mm". A tap returns fragment result "time_slots" with the
 * chosen TimeSlot as "data".
 */
class TimeSlotsBottomsheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL; setPadding(48, 32, 48, 32) }
        // The tick is matched by name: a row is marked when its label equals the stored
        // selection's name. An absent selectedSlot parses to null, which no row's name equals.
        val selected = Gson().fromJson(requireArguments().getString("selectedSlot"), TimeSlot::class.java)?.name
        // A booking's slots (isBooking) are one date's "hh:mm a" list, each labelled with its time.
        val times = requireArguments().getString("slotTimes")
        // In the booking path each piece becomes both the time and the name. An empty or absent
        // list still yields one row with a blank label, because splitting "" gives one empty
        // piece.
        for (slot in if (requireArguments().getBoolean("isBooking")) times.orEmpty().split(",").map { time -> TimeSlot().also { it.time = time; it.name = time } }
                else slots(Gson().fromJson(times, TimeSlots::class.java))) {
            val row = inflater.inflate(R.layout.item_wallet_row, list, false)
            row.findViewById<TextView>(R.id.tvTitle).text = slot.name
            if (slot.name == selected) row.findViewById<TextView>(R.id.tvAction).apply { visibility = View.VISIBLE; text = "✓" }
            row.setOnClickListener {
                // The result is set on the activity's fragment manager, so the listener must be
                // registered there, not on a child manager.
                requireActivity().supportFragmentManager.setFragmentResult("time_slots", bundleOf("data" to Gson().toJson(slot)))
                dismiss()
            }
            list.addView(row)
        }
        return NestedScrollView(requireContext()).apply { addView(list) }
    }

    private fun slots(times: TimeSlots?): List<TimeSlot> {
        val slots = ArrayList<TimeSlot>()
        val now = System.currentTimeMillis()
        // The list index is the day offset: 0 is today, 1 tomorrow and 2 the day after, and the
        // calendar is moved by that many days. A null day contributes no slots.
        listOf(times?.today, times?.tomorrow, times?.dayaftertomorrow).forEachIndexed { plusDay, day ->
            val calendar = Calendar.getInstance().apply { add(Calendar.DATE, plusDay) }
            val date = CommonFunctions.formatMili(calendar.timeInMillis, "yyyy-MM-dd")
            // Blank pieces are dropped, so an empty string or a trailing comma adds no row.
            for (time in day.orEmpty().split(",").filter { it.isNotBlank() }) {
                // The start time is the computed date joined with the slot's 12-hour time. If
                // parsing returns null, a today slot cannot be ASAP and is labelled "Today: HH:mm"
                // instead.
                val start = CommonFunctions.convertStringDateToDate("$date $time", "yyyy-MM-dd hh:mm a")
                val slot = TimeSlot().also { it.time = time; it.date = date; it.plusDay = plusDay }
                val hhmm = CommonFunctions.formatDate(time, "hh:mm a", "HH:mm")
                // Labels are tried in order. Slots after tomorrow use the calendar's
                // day/month/year without zero padding; Calendar.MONTH counts from 0, hence the +1.
                slot.name = when {
                    // Example at 18:40 with today "06:00 PM,06:30 PM,07:00 PM": 18:00 has started
                    // and becomes ASAP. 18:30 is also ASAP but is skipped by the duplicate check
                    // below. 19:00 becomes "Today: 19:00".
                    plusDay == 0 && start != null && start.time <= now -> "ASAP"
                    plusDay == 0 -> "Today: $hhmm"
                    plusDay == 1 -> "Tomorrow: $hhmm"
                    else -> "${calendar[Calendar.DATE]}/${calendar[Calendar.MONTH] + 1}/${calendar[Calendar.YEAR]}: $hhmm"
                }
                // Only the first started slot of today is kept as ASAP. Its time is rewritten to
                // the current time in the same "hh:mm a" form, so choosing ASAP carries now rather
                // than the slot's start.
                if (slot.name == "ASAP") {
                    if (slots.any { it.name == "ASAP" }) continue
                    slot.time = CommonFunctions.formatMili(now, "hh:mm a")
                }
                slots.add(slot)
            }
        }
        return slots
    }
}
