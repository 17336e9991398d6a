/*
 * Holds a list of episodes, with response left null when it is not supplied.
 */
package com.galnevex.common.domain.dvr

data class EpisodesResponse(

        val response: List<DvrProgram>?= null

)
