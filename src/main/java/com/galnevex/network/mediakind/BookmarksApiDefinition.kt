/*
 * Produces a BookmarksApi, separate from the singular BookmarkApi, by creating a Retrofit proxy
 * for it.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.mediakind.calls.BookmarksApi
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object BookmarksApiDefinition : Function2<Scope, DefinitionParameters, BookmarksApi> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): BookmarksApi {
        // Resolved without a qualifier, so the scope's unnamed Retrofit definition is the one
        // used.
        val retrofit: Retrofit = p1.get()

        return retrofit.create(BookmarksApi::class.java)
    }
}
