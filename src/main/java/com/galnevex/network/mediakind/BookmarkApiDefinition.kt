/*
 * Produces a BookmarkApi. invoke fetches Retrofit from the Koin scope, so it fails if no Retrofit
 * is defined there, then creates the interface proxy.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.mediakind.calls.BookmarkApi
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object BookmarkApiDefinition : Function2<Scope, DefinitionParameters, BookmarkApi> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): BookmarkApi {
        val retrofit: Retrofit = p1.get()
        return retrofit.create(BookmarkApi::class.java)
    }

}
