package com.galnevex.network.cloud.utils

import com.galnevex.common.domain.channel.Program

object ProgramGapChecker {
    /**
     * Returns true when the programs leave any part of startOfDay..endOfDay uncovered. An empty
     * list throws NoSuchElementException from first().
     */
    fun checkProgramGaps(programs: List<Program>, startOfDay: Long, endOfDay: Long): Boolean {
        val sortedPrograms = programs.sortedBy { it.start }
        if (sortedPrograms.first().start > startOfDay)
            return true
        if (sortedPrograms.last().end < endOfDay)
            return true
        for (i in 0..sortedPrograms.size - 2) {
            // Touching or overlapping programs count as covered; only a strict gap between one end
            // and the next start returns true.
            if (sortedPrograms[i].end < sortedPrograms[i + 1].start) {
                return true
            }
        }
        return false
    }
}
