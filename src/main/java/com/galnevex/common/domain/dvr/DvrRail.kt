/*
 * Pairs one DVR state with its program list, which may be null and can be replaced later.
 */
package com.galnevex.common.domain.dvr

data class DvrRail (
        val dvrType: DvrType,
        var rails: List<DvrProgram>?
)
