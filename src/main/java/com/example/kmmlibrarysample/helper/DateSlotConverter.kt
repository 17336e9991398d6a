/*
 * Splits a time range, given as epoch-millisecond strings, into three-hour EPG slots. Each slot is
 * labelled with its UTC date and its hour floored to a multiple of three.
 */
package com.example.kmmlibrarysample.helper

import com.example.kmmlibrarysample.entity.EpgSlot

import io.ktor.util.date.GMTDate

import kotlin.math.ceil

class DateSlotConverter {

    private val SLOT_TIME_GAP = 3;
    private val NEXT_INTERVAL = 3 * 60 * 60 * 1000

    /**
     * The slot count is the range in hours divided by three, rounded up, and a zero or negative
     * range still yields one slot at startTime. Example: a range of 7 hours gives ceil(7/3)=3
     * slots, at start, start+3h and start+6h. Slots step from startTime itself, not from a slot
     * boundary.
     */
    fun convert(startTime: String, endTime: String): ArrayList<EpgSlot> {
        val list = arrayListOf<EpgSlot>()
        var current = startTime.toLong()
        val range = (endTime.toDouble() - startTime.toDouble()) / 1000 / 60 / 60 / SLOT_TIME_GAP
        val size = ceil(range).toInt()
        if (size > 0) {
            for (i in 1..size) {
                list.add(createEpgSlot(current))
                current += NEXT_INTERVAL
            }
        } else {
            list.add(createEpgSlot(current))
        }
        return list
    }

    private fun createEpgSlot(date: Long): EpgSlot {
        val gmtDate  = GMTDate(date)
        return EpgSlot(
            slot = findSlotTime(gmtDate.hours),
            date = "${gmtDate.year}-${convertOrdinalMonth(gmtDate.month.ordinal)}-${generateTimeSlot(gmtDate.dayOfMonth)}"
        )
    }
    private fun generateTimeSlot(number: Int): String{
        return if (number <= 9) {
            "0$number"
        } else {
            "$number"
        }
    }

    /**
     * Month ordinals are zero-based, so 0 becomes "01", 8 becomes "09" and 9 becomes "10".
     */
    private fun convertOrdinalMonth(number: Int): String{
        return if (number < 9) {
            "0${number + 1}"
        } else {
            "${number + 1}"
        }
    }

    /**
     * Hours 0 to 23 are floored to a multiple of three, and any other value gives "".
     */
    fun findSlotTime(hour: Int): String {
        return when (hour) {
            0, 1, 2 -> { "00" }
            3, 4, 5 -> { "03" }
            6, 7, 8 -> { "06" }
            9, 10, 11 -> { "09" }
            12, 13, 14 -> { "12" }
            15, 16, 17 -> { "15" }
            18, 19, 20 -> { "18" }
            21, 22, 23 -> { "21" }
            else -> { "" }
        }
    }
}
