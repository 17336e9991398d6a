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
        if (sortedPrograms.maxOf { it.end } < endOfDay)
            return true
        var coveredUntil = sortedPrograms.first().end
        for (i in 0..sortedPrograms.size - 2) {
            // Touching or overlapping programs count as covered; only a strict gap between the
            // furthest end so far and the next start returns true.
            coveredUntil = maxOf(coveredUntil, sortedPrograms[i].end)
            if (coveredUntil < sortedPrograms[i + 1].start) {
                return true
            }
        }
        return false
    }
}
