package com.galnevex.common.domain.reminder

data class ReminderElement(
    val programId: String,
    val programStart: Long,
    val channelId: String
) {
    // Equality only requires the other object to be a ReminderElement with the same fields.
    override fun equals(other: Any?): Boolean =
        other is ReminderElement &&
            programId == other.programId &&
            programStart == other.programStart &&
            channelId == other.channelId

    /**
     * Hashes exactly the fields equals compares, so hash-based sets stay consistent.
     */
    override fun hashCode(): Int =
        (programId.hashCode() * 31 + programStart.hashCode()) * 31 + channelId.hashCode()

    /**
     * Attaches a profile; toReminderElement drops it again and gives back an equal element.
     */
    fun toReminderElementProfile(profileId: String) = ReminderElementProfile(
        programId,
        programStart,
        channelId,
        profileId,
    )
}
