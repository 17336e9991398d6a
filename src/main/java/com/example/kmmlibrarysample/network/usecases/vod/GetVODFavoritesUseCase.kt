/*
 * Reads VOD favourites from LibraryApiRepository on a GlobalScope coroutine and returns the String
 * result through completion.
 */
package com.example.kmmlibrarysample.network.usecases.vod

import com.example.kmmlibrarysample.network.repository.LibraryApiRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetVODFavoritesUseCase {
    private val repository = LibraryApiRepository()
    operator fun invoke(types: String?,
                        atHome: Boolean?,
                        skip: Int?,
                        top: Int?,
                        lang: String?,
                        completion: (String)->Unit) {
        // If getVOD throws, the exception ends this coroutine before completion runs, so the
        // caller gets no reply.
        GlobalScope.launch {
            val res  = repository.getVOD(types, atHome, skip,top )
            completion.invoke(res)
        }
    }
}
