package com.alrovik.data.model

/** A chosen time: its label (name), "hh:mm a" time, yyyy-MM-dd date and days from today. */
class TimeSlot {
    var name: String? = null
    var time: String? = null
    var date: String? = null
    /**
     * 0 for today, 1 for tomorrow, 2 for the day after, matching the three lists of TimeSlots.
     */
    var plusDay: Int = 0
}

/** One order type's slots per day, each a comma-separated list of "hh:mm a" times. */
class TimeSlots {
    /**
     * Splitting "10:00 AM,10:30 AM" at commas gives two slots. Splitting "" gives one empty entry,
     * so check for empty first.
     */
    var today: String? = null
    var tomorrow: String? = null
    var dayaftertomorrow: String? = null
}

class TimeSlotResponce {
    var delivery: TimeSlots = TimeSlots()
    var pickup: TimeSlots = TimeSlots()
    /** Booking slots of one date, a comma-separated list of "hh:mm a" times ("" when none). */
    var booking: String? = null
}
