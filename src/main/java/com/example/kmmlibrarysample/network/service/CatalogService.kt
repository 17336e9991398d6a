/*
 * Each method here fetches one catalogue, library, package or playback resource over HTTP and
 * returns it as a typed ResultAPI. Most methods choose a base host from
 * Controller.bootstrap.serviceMap.services (either the discovery or the subscriber entry), fill an
 * ID placeholder in a fixed path template, and call the inherited get (or post for purchases) with
 * optional query parameters and headers. On Success the response body is decoded with Ktor's
 * body() into the type named in the method's return signature; on Failure the MKApiException is
 * passed back unchanged. Controller's bootstrap data must be loaded before any call, since every
 * host is read from it at call time. getMainCatalogue differs from the rest: it parses a full URI,
 * records it in Controller.vodUri, and catches its own exceptions.
 */
package com.example.kmmlibrarysample.network.service

import com.example.kmmlibrarysample.entity.dto.MKEventDetailResponse
import com.example.kmmlibrarysample.entity.dto.MKEventPlayOptions
import com.example.kmmlibrarysample.entity.dto.MKLibraryItems
import com.example.kmmlibrarysample.entity.dto.MKPivot
import com.example.kmmlibrarysample.entity.dto.MKProgram
import com.example.kmmlibrarysample.entity.dto.MKProgramPlayOptions
import com.example.kmmlibrarysample.entity.dto.MKSerieDetailResponse
import com.example.kmmlibrarysample.entity.dto.MKVodPlaybackInfo
import com.example.kmmlibrarysample.entity.dto.common.MKApiException
import com.example.kmmlibrarysample.entity.dto.common.MKEpisodeDetail
import com.example.kmmlibrarysample.entity.dto.common.MKEvent
import com.example.kmmlibrarysample.entity.dto.common.MKFeed
import com.example.kmmlibrarysample.entity.dto.common.MKFeedItem
import com.example.kmmlibrarysample.entity.dto.common.MKHub
import com.example.kmmlibrarysample.entity.dto.common.MKPackage
import com.example.kmmlibrarysample.entity.dto.common.MKPackageActions
import com.example.kmmlibrarysample.entity.dto.common.MKPackageTitles
import com.example.kmmlibrarysample.entity.dto.common.MKPivotGroup
import com.example.kmmlibrarysample.entity.dto.common.MKPurchaseAction
import com.example.kmmlibrarysample.entity.dto.common.MKSubcategories
import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.ResultAPI
import com.example.kmmlibrarysample.network.request.common.Parameter
import io.ktor.client.call.body
import io.ktor.http.URLBuilder
import io.ktor.http.encodedPath

/**
 * Holds no state of its own; every method reads the service map afresh, so a change to
 * Controller.bootstrap is picked up by the next call.
 */
class CatalogService : BaseService() {

    /**
     * Requests the hub list from the discovery host at /v3/hubs, passing the caller's parameters
     * through as query parameters.
     */
    suspend fun getHubs(params: List<Parameter>): ResultAPI<List<MKHub>, MKApiException> {
        return when (val response = get(
                uri = Controller.bootstrap.serviceMap.services?.discovery.orEmpty(),
                encoded = "/v3/hubs",
                params = params
            )
        ) {
            is ResultAPI.Success -> {
                // body() takes its target type from the declared return type, here List<MKHub>; a
                // decoding exception is not caught in this method and reaches the caller.
                ResultAPI.Success(response.value.call.body())
            }

            is ResultAPI.Failure -> ResultAPI.Failure(response.failure)
        }
    }

    /**
     * Unlike the other methods, the caller supplies a complete URI rather than an ID, and the
     * host, path and query are taken from it instead of from the service map.
     */
    suspend fun getMainCatalogue(uri: String): ResultAPI<List<MKPivotGroup>, MKApiException> {
        // Written before parsing or requesting, so Controller.vodUri holds the new URI even when
        // the request later fails or the URI cannot be parsed.
        Controller.vodUri = uri
        // Wraps parsing, the request and body decoding, so any Exception thrown by those steps
        // becomes a Failure rather than propagating.
        try {
            val urlBuilder = URLBuilder(uri)
            // Query parameters of the URI are sent as request parameters
            val parameterList = mutableListOf<Parameter>()
            // entries() yields each query name with all of its values, and only the first value is
            // kept; for example "?page=1&page=2&size=20" becomes Parameter("page","1") and
            // Parameter("size","20").
            urlBuilder.parameters.entries().forEach { (key, value) ->
                parameterList.add(Parameter(key, value.first()))
            }
            // Only the host and the encoded path of the parsed URI are forwarded; the scheme and
            // port of the original URI are not passed to get.
            return when (val response = get(
                    uri = urlBuilder.host,
                    encoded = urlBuilder.encodedPath,
                    params = parameterList
                )
            ) {
                is ResultAPI.Success -> {
                    // Decoded as a list of pivot groups, the same type that getCategoryLayoutPage
                    // returns.
                    ResultAPI.Success(response.value.call.body())
                }

                is ResultAPI.Failure -> ResultAPI.Failure(response.failure)
            }
        } catch (error: Exception) {
            // If the exception has no message, toString() on the null message yields the text
            // "null", so the Failure always carries a non-null string.
            return ResultAPI.Failure(MKApiException(message = error.message.toString()))
        }
    }

    /**
     * Loads the items of one feed from the discovery host, decoding a single MKFeed object rather
     * than a list.
     */
    suspend fun getFeedItems(
        feedId: String,
        params: List<Parameter>
    ): ResultAPI<MKFeed, MKApiException> {
        // String.replace inserts feedId verbatim; for feedId "42" the path becomes
        // "/v4/feeds/42/items".
        return when (
            val response = get(
                uri = Controller.bootstrap.serviceMap.services?.discovery.orEmpty(),
                encoded = "/v4/feeds/{ID}/items".replace("{ID}", feedId),
                params = params,
            )
        ) {
            is ResultAPI.Success -> {
                ResultAPI.Success(response.value.call.body())
            }

            is ResultAPI.Failure -> {
                ResultAPI.Failure(response.failure)
            }
        }
    }

    /**
     * Fetches play options for a VOD program from the subscriber host;
     * getAllInfoProgramPlayOptions uses the same path template but decodes a different type and
     * always sends catchup=true.
     */
    suspend fun getVodPlaybackInfo(vodId: String, params: List<Parameter>): ResultAPI<MKVodPlaybackInfo, MKApiException> {
        return when (
            val response = get(
                uri = Controller.bootstrap.serviceMap.services?.subscriber.orEmpty(),
                encoded =  "v4/programs/{ID}/play-options".replace("{ID}", vodId),
                params = params,
            )
        ) {
            is ResultAPI.Success -> {
                ResultAPI.Success(response.value.call.body())
            }

            is ResultAPI.Failure -> ResultAPI.Failure(response.failure)
        }
    }

    /**
     * Takes no parameter list, so get is called with its own default for params; the path is
     * "/v3/programs/{ID}" on the discovery host.
     */
    suspend fun getEventDetailInfo(eventId: String): ResultAPI<MKEventDetailResponse, MKApiException> {
        return when (
            val response = get(
                uri = Controller.bootstrap.serviceMap.services?.discovery.orEmpty(),
                encoded = "/v3/programs/{ID}".replace("{ID}", eventId),
            )
        ) {
            is ResultAPI.Success -> {
                ResultAPI.Success(response.value.call.body())
            }

            is ResultAPI.Failure -> ResultAPI.Failure(response.failure)
        }
    }

    /**
     * Fetches one series from the discovery host and decodes it as MKSerieDetailResponse; caller
     * parameters become query parameters.
     */
    suspend fun getSeriesDetail(id: String, params: List<Parameter>): ResultAPI<MKSerieDetailResponse, MKApiException> {
        return when (
           val response = get(
               uri = Controller.bootstrap.serviceMap.services?.discovery.orEmpty(),
               encoded = "/v3/series/{ID}".replace("{ID}", id),
               params = params,
           )
       ) {
            is ResultAPI.Success -> {
                ResultAPI.Success(response.value.call.body())
            }

            is ResultAPI.Failure -> ResultAPI.Failure(response.failure)
       }
    }

    /**
     * Lists the episodes of a season from the subscriber host; the placeholder here is
     * {SEASON_ID}, not {ID}, and no query parameters are sent.
     */
    suspend fun getEpisodeList(
        seasonId: String
    ): ResultAPI<List<MKEpisodeDetail>, MKApiException> {
        return when (
            val response = get(
                uri = Controller.bootstrap.serviceMap.services?.subscriber.orEmpty(),
                encoded = "/v4/seasons/{SEASON_ID}/episodes".replace("{SEASON_ID}", seasonId),
            )
        ) {
            is ResultAPI.Success -> {
                ResultAPI.Success(response.value.call.body())
            }

            is ResultAPI.Failure -> ResultAPI.Failure(response.failure)
        }
    }

    /**
     * Reads catch-up library items from a fixed discovery path, so nothing in the path depends on
     * an argument.
     */
    suspend fun getCatchupLibraryEvents(params: List<Parameter>): ResultAPI<List<MKProgram>, MKApiException> {
        return when (
            val response = get(
                uri = Controller.bootstrap.serviceMap.services?.discovery.orEmpty(),
                encoded = "/v3/libraries/catchup/items",
                params = params,
            )
        ) {
            is ResultAPI.Success -> {
                ResultAPI.Success(response.value.call.body())
            }

            is ResultAPI.Failure -> ResultAPI.Failure(response.failure)
        }
    }

    /**
     * Fetches the pivots (filters) of a library by ID from the discovery host, decoded as a list
     * of MKPivot.
     */
    suspend fun getLibrariesFilters(id: String, params: List<Parameter>): ResultAPI<List<MKPivot>, MKApiException> {
        return when (
            val response = get(
                uri = Controller.bootstrap.serviceMap.services?.discovery.orEmpty(),
                encoded = "/v3/libraries/{ID}/pivots".replace("{ID}", id),
                params = params,
            )
        ) {
            is ResultAPI.Success -> {
                ResultAPI.Success(response.value.call.body())
            }

            is ResultAPI.Failure -> ResultAPI.Failure(response.failure)
        }
    }

    /**
     * Shares one request shape between series and programs; isSeries only switches the path
     * template, while the host, the parameters and the decoded type stay the same.
     */
    suspend fun getSimilarItemInfo(
        eventId: String,
        isSeries: Boolean,
        params: List<Parameter>
    ): ResultAPI<List<MKEventDetailResponse>, MKApiException> {
        // For eventId "7" and isSeries true the path becomes "/v4/series/7/similar-items"; with
        // isSeries false it becomes "/v4/programs/7/similar-items".
        val basePath = if (isSeries)
            "/v4/series/{ID}/similar-items"
        else
            "/v4/programs/{ID}/similar-items"

        // Both branches decode to List<MKEventDetailResponse>, so the series and program endpoints
        // are expected to return the same item shape.
        return when (
            val response = get(
                uri = Controller.bootstrap.serviceMap.services?.subscriber.orEmpty(),
                encoded = basePath.replace("{ID}", eventId),
                params = params,
            )
        ){
            is ResultAPI.Success -> {
                ResultAPI.Success(response.value.call.body())
            }

            is ResultAPI.Failure -> ResultAPI.Failure(response.failure)
        }

    }

    /**
     * Lists the items linked to one person ID from the discovery host, decoded with the same item
     * type as getSimilarItemInfo.
     */
    suspend fun getPersonItems(personId: String, params: List<Parameter>): ResultAPI<List<MKEventDetailResponse>, MKApiException> {
        return when (
            val response = get(
                uri = Controller.bootstrap.serviceMap.services?.discovery.orEmpty(),
                encoded = "/v3/persons/{ID}/items".replace("{ID}", personId),
                params = params,
            )
        ) {
            is ResultAPI.Success -> {
                ResultAPI.Success(response.value.call.body())
            }

            is ResultAPI.Failure -> ResultAPI.Failure(response.failure)
        }
    }

    /**
     * Profile-scoped recommendation library from the subscriber host; the profile is sent as a
     * header and never as a query parameter.
     */
    suspend fun getYouMightLikeEvents(
        profileId: String,
        params: List<Parameter>
    ): ResultAPI<MKLibraryItems, MKApiException> {
        // Built fresh on every call so headers from one request never carry into another.
        val headerParams = mutableListOf<Parameter>()
        // When getProfileHeader returns null, the list stays empty and the request is still sent,
        // just without a profile header.
        Controller.getProfileHeader(profileId)?.let {
            headerParams.add(it)
        }
        return when (
            val response = get(
                uri = Controller.bootstrap.serviceMap.services?.subscriber.orEmpty(),
                encoded = "/v4/libraries/YouMightLike",
                heads = headerParams,
                params = params,
            )
        ) {
            is ResultAPI.Success -> {
                ResultAPI.Success(response.value.call.body())
            }

            is ResultAPI.Failure -> ResultAPI.Failure(response.failure)
        }
    }

    /**
     * Same header handling as getYouMightLikeEvents; only the library name in the path differs.
     */
    suspend fun getBecauseYouWatchedEvents(
        profileId: String,
        params: List<Parameter>
    ): ResultAPI<MKLibraryItems, MKApiException> {
        // Starts empty and receives at most one entry, the profile header.
        val headerParams = mutableListOf<Parameter>()
        Controller.getProfileHeader(profileId)?.let {
            headerParams.add(it)
        }

        return when (
            val response = get(
                uri = Controller.bootstrap.serviceMap.services?.subscriber.orEmpty(),
                encoded = "/v4/libraries/BecauseYouWatched",
                heads = headerParams,
                params = params,
            )
        ) {
            is ResultAPI.Success -> {
                ResultAPI.Success(response.value.call.body())
            }

            is ResultAPI.Failure -> ResultAPI.Failure(response.failure)
        }
    }

    /**
     * Same profile-header handling as the two recommendation calls above, reading the Continue
     * library from the subscriber host.
     */
    suspend fun getContinueWatchingEvents(
        profileId: String,
        params: List<Parameter>
    ): ResultAPI<MKLibraryItems, MKApiException> {
        // Holds at most the single profile header, and stays empty when no header is returned for
        // the profile.
        val headerParams = mutableListOf<Parameter>()
        Controller.getProfileHeader(profileId)?.let {
            headerParams.add(it)
        }

        return when (
            val response = get(
                uri = Controller.bootstrap.serviceMap.services?.subscriber.orEmpty(),
                encoded = "v4/libraries/Continue",
                heads = headerParams,
                params = params,
            )
        ) {
            is ResultAPI.Success -> {
                ResultAPI.Success(response.value.call.body())
            }

            is ResultAPI.Failure -> ResultAPI.Failure(response.failure)
        }
    }


    /**
     * Fetches the packages feed from the discovery host and decodes it into the same MKFeed type
     * as getFeedItems.
     */
    suspend fun getUserTvodPackages(params: List<Parameter>): ResultAPI<MKFeed, MKApiException> {
        return when (
            val response = get(
                uri = Controller.bootstrap.serviceMap.services?.discovery.orEmpty(),
                encoded = "/v4/feeds/packages/items",
                params = params,
            )
        ) {
            is ResultAPI.Success -> {
                ResultAPI.Success(response.value.call.body())
            }

            is ResultAPI.Failure -> ResultAPI.Failure(response.failure)
        }
    }

    /**
     * Same shape as getUserTvodPackages, reading the subscriptions feed path instead of the
     * packages feed.
     */
    suspend fun getUserSvodPackages(params: List<Parameter>): ResultAPI<MKFeed, MKApiException> {
        return when (
            val response = get(
                uri = Controller.bootstrap.serviceMap.services?.discovery.orEmpty(),
                encoded = "/v4/feeds/subscriptions/items",
                params = params,
            )
        ) {
            is ResultAPI.Success -> {
                ResultAPI.Success(response.value.call.body())
            }

            is ResultAPI.Failure -> ResultAPI.Failure(response.failure)
        }
    }

    /**
     * Reads the pay-per-view feed path on the discovery host, again decoded as MKFeed.
     */
    suspend fun getPayPerViewEvents(params: List<Parameter>): ResultAPI<MKFeed, MKApiException> {
        return when (
            val response = get(
                uri = Controller.bootstrap.serviceMap.services?.discovery.orEmpty(),
                encoded = "/v4/feeds/payperview/items",
                params = params,
            )
        ) {
            is ResultAPI.Success -> {
                ResultAPI.Success(response.value.call.body())
            }

            is ResultAPI.Failure -> ResultAPI.Failure(response.failure)
        }
    }


    /**
     * Fetches the subcategories of a category by ID from the discovery host; getSvodPackageFilters
     * decodes the same MKSubcategories type from a different path.
     */
    suspend fun getSubcategoriesFilters(id: String, params: List<Parameter>): ResultAPI<List<MKSubcategories>, MKApiException> {
        return when (
            val response = get(
                uri = Controller.bootstrap.serviceMap.services?.discovery.orEmpty(),
                encoded = "/v3/categories/{ID}/subcategories".replace("{ID}", id),
                params = params,
            )
        ) {
            is ResultAPI.Success -> {
                ResultAPI.Success(response.value.call.body())
            }

            is ResultAPI.Failure -> {
                ResultAPI.Failure(response.failure)
            }
        }
    }

    /**
     * Uses the same path as getSvodPackageFilters, "/v3/subscription-packages/{ID}/categories",
     * but decodes the body as plain strings instead of MKSubcategories.
     */
    suspend fun getNetworkFilters(
        id: String,
        params: List<Parameter>
    ): ResultAPI<List<String>, MKApiException> {
        return when (
            val response = get(
                uri = Controller.bootstrap.serviceMap.services?.discovery.orEmpty(),
                encoded = "/v3/subscription-packages/{ID}/categories".replace("{ID}", id),
                params = params,
            )
        ) {
            is ResultAPI.Success -> {
                ResultAPI.Success(response.value.call.body())
            }

            is ResultAPI.Failure -> {
                ResultAPI.Failure(response.failure)
            }
        }
    }

    /**
     * Lists the items of a library by ID from the discovery host as feed items; compare
     * getLibraryTypeItems, which uses the subscriber host and a wrapper type.
     */
    suspend fun getLibrariesItems(id: String, params: List<Parameter>): ResultAPI<List<MKFeedItem>, MKApiException> {
        return when (
            val response = get(
                uri = Controller.bootstrap.serviceMap.services?.discovery.orEmpty(),
                encoded = "/v3/libraries/{ID}/items".replace("{ID}", id),
                params = params,
            )
        ) {
            is ResultAPI.Success -> {
                ResultAPI.Success(response.value.call.body())
            }

            is ResultAPI.Failure -> {
                ResultAPI.Failure(response.failure)
            }
        }
    }

    /**
     * Reads the items of a category through the v4 path and decodes them into a single MKFeed.
     */
    suspend fun getPromotionItems(id: String, params: List<Parameter>): ResultAPI<MKFeed, MKApiException> {
        return when (
            val response = get(
                uri = Controller.bootstrap.serviceMap.services?.discovery.orEmpty(),
                encoded = "/v4/categories/{ID}/items".replace("{ID}", id),
                params = params,
            )
        ) {
            is ResultAPI.Success -> {
                ResultAPI.Success(response.value.call.body())
            }

            is ResultAPI.Failure -> {
                ResultAPI.Failure(response.failure)
            }
        }
    }

    /**
     * Fixed discovery path; returns a bare list of feed items rather than an MKFeed wrapper.
     */
    suspend fun getSubscriptionPackagesItems(params: List<Parameter>): ResultAPI<List<MKFeedItem>, MKApiException> {
        return when (
            val response = get(
                uri = Controller.bootstrap.serviceMap.services?.discovery.orEmpty(),
                encoded = "/v3/libraries/subscription-packages/items",
                params = params,
            )
        ) {
            is ResultAPI.Success -> {
                ResultAPI.Success(response.value.call.body())
            }

            is ResultAPI.Failure -> ResultAPI.Failure(response.failure)
        }
    }

    /**
     * id is nullable; when it is null the literal segment "library" is used, so a null id requests
     * "/v4/libraries/library" and an id of "Movies" requests "/v4/libraries/Movies".
     */
    suspend fun getLibraryTypeItems(id: String?, params: List<Parameter>): ResultAPI<MKLibraryItems, MKApiException> {
        return when (
            val response = get(
                uri = Controller.bootstrap.serviceMap.services?.subscriber.orEmpty(),
                encoded = "/v4/libraries/{ID}".replace("{ID}", id ?: "library"),
                params = params,
            )
        ) {
            is ResultAPI.Success -> {
                ResultAPI.Success(response.value.call.body())
            }
            is ResultAPI.Failure -> ResultAPI.Failure(response.failure)
        }
    }

    /**
     * Reads the subscriptions path on the subscriber host with the caller's parameters; no profile
     * header is added here.
     */
    suspend fun getSubscriptionItems(
        params: List<Parameter>
    ): ResultAPI<List<MKFeedItem>, MKApiException> {
        return when (
            val response = get(
                uri = Controller.bootstrap.serviceMap.services?.subscriber.orEmpty(),
                encoded = "/v4/subscriptions",
                params = params,
            )
        ) {
            is ResultAPI.Success -> {
                ResultAPI.Success(response.value.call.body())
            }
            is ResultAPI.Failure -> ResultAPI.Failure(response.failure)
        }
    }

    /**
     * The {TYPE} placeholder takes the library type string; type "movies" yields
     * "/v3/libraries/movies/pivot-items".
     */
    suspend fun getCategoryLayoutPage(type: String, params: List<Parameter>): ResultAPI<List<MKPivotGroup>, MKApiException> {
        return when (
            val response = get(
                uri = Controller.bootstrap.serviceMap.services?.discovery.orEmpty(),
                encoded = "/v3/libraries/{TYPE}/pivot-items".replace("{TYPE}", type),
                params = params,
            )
        ) {
            is ResultAPI.Success -> {
                ResultAPI.Success(response.value.call.body())
            }

            is ResultAPI.Failure -> {
                ResultAPI.Failure(response.failure)
            }
        }
    }

    /**
     * Fills two placeholders, one after another: packId "p1" and subCatId "s2" give
     * "/v3/subscription-packages/p1/categories/s2/subcategories-items".
     */
    suspend fun getCategoryPackages(packId: String, subCatId: String, params: List<Parameter>): ResultAPI<List<MKFeedItem>, MKApiException> {
        return when (
            val response = get(
                uri = Controller.bootstrap.serviceMap.services?.discovery.orEmpty(),
                encoded = "/v3/subscription-packages/{ID}/categories/{SUBCAD}/subcategories-items".replace("{ID}", packId).replace("{SUBCAD}", subCatId),
                params = params,
            )
        ) {
            is ResultAPI.Success -> {
                ResultAPI.Success(response.value.call.body())
            }

            is ResultAPI.Failure -> {
                ResultAPI.Failure(response.failure)
            }
        }
    }

    /**
     * Same two-placeholder substitution as getCategoryPackages, ending in "/items" instead of
     * "/subcategories-items".
     */
    suspend fun getSubpackagesItems(packId: String, subCatId: String, params: List<Parameter>): ResultAPI<List<MKFeedItem>, MKApiException> {
        return when (
            val response = get(
                uri = Controller.bootstrap.serviceMap.services?.discovery.orEmpty(),
                encoded = "/v3/subscription-packages/{ID}/categories/{SUBCAD}/items".replace("{ID}", packId).replace("{SUBCAD}", subCatId),
                params = params,
            )
        ) {
            is ResultAPI.Success -> {
                ResultAPI.Success(response.value.call.body())
            }

            is ResultAPI.Failure -> {
                ResultAPI.Failure(response.failure)
            }
        }
    }

    /**
     * Fetches one package's metadata by ID from the discovery host, decoded as a single MKPackage.
     */
    suspend fun getPackagesInfo(packId: String, params: List<Parameter>): ResultAPI<MKPackage, MKApiException> {
        return when (
            val response = get(
                uri = Controller.bootstrap.serviceMap.services?.discovery.orEmpty(),
                encoded = "/v3/packages/{ID}".replace("{ID}", packId),
                params = params,
            )
        ) {
            is ResultAPI.Success -> {
                ResultAPI.Success(response.value.call.body())
            }

            is ResultAPI.Failure -> {
                ResultAPI.Failure(response.failure)
            }
        }
    }

    /**
     * Lists the titles contained in a package by ID, decoded as a list of MKPackageTitles.
     */
    suspend fun getPackageItems(packId: String, params: List<Parameter>): ResultAPI<List<MKPackageTitles>, MKApiException> {
        return when (
            val response = get(
                uri = Controller.bootstrap.serviceMap.services?.discovery.orEmpty(),
                encoded = "/v3/packages/{ID}/titles".replace("{ID}", packId),
                params = params,
            )
        ) {
            is ResultAPI.Success -> {
                ResultAPI.Success(response.value.call.body())
            }

            is ResultAPI.Failure -> {
                ResultAPI.Failure(response.failure)
            }
        }
    }

    /**
     * Reads the available actions for a package from the subscriber host; no query parameters are
     * passed, so get's default applies.
     */
    suspend fun getPackagesActions(packId: String): ResultAPI<MKPackageActions, MKApiException> {
        return when (
            val response = get(
                uri = Controller.bootstrap.serviceMap.services?.subscriber.orEmpty(),
                encoded = "/v4/packages/{ID}/actions".replace("{ID}", packId),
            )
        ) {
            is ResultAPI.Success -> {
                ResultAPI.Success(response.value.call.body())
            }

            is ResultAPI.Failure -> {
                ResultAPI.Failure(response.failure)
            }
        }
    }

    /**
     * The caller cannot add query parameters; the request always carries exactly one,
     * catchup=true.
     */
    suspend fun getAllInfoProgramPlayOptions(id: String): ResultAPI<MKProgramPlayOptions, MKApiException> {
        val parameter =  listOf(Parameter("catchup", "true"))
        return when (
            val response = get(
                uri = Controller.bootstrap.serviceMap.services?.subscriber.orEmpty(),
                encoded = "v4/programs/{ID}/play-options".replace("{ID}", id),
                params = parameter,
            )
        ) {
            is ResultAPI.Success -> {
                ResultAPI.Success(response.value.call.body())
            }

            is ResultAPI.Failure -> ResultAPI.Failure(response.failure)
        }
    }

    /**
     * Lists the items of one subscription package from the discovery host; getSvodPackageFilters
     * reads that package's categories.
     */
    suspend fun getSvodPackage(id: String, params: List<Parameter>): ResultAPI<List<MKFeedItem>, MKApiException> {
        return when (
            val response = get(
                uri = Controller.bootstrap.serviceMap.services?.discovery.orEmpty(),
                encoded = "/v3/subscription-packages/{ID}/items".replace("{ID}", id),
                params = params,
            )
        ) {
            is ResultAPI.Success -> {
                ResultAPI.Success(response.value.call.body())
            }

            is ResultAPI.Failure -> ResultAPI.Failure(response.failure)
        }
    }

    /**
     * Returns the categories of a subscription package as MKSubcategories, from the same path
     * getNetworkFilters decodes as strings.
     */
    suspend fun getSvodPackageFilters(id: String, params: List<Parameter>): ResultAPI<List<MKSubcategories>, MKApiException> {
        return when (
            val response = get(
                uri = Controller.bootstrap.serviceMap.services?.discovery.orEmpty(),
                encoded = "/v3/subscription-packages/{ID}/categories".replace("{ID}", id),
                params = params,
            )
        ) {
            is ResultAPI.Success -> {
                ResultAPI.Success(response.value.call.body())
            }

            is ResultAPI.Failure -> ResultAPI.Failure(response.failure)
        }
    }

    /**
     * Reads the v1 events list from the discovery host with the caller's parameters.
     */
    suspend fun getAllEvents(params: List<Parameter>): ResultAPI<List<MKEvent>, MKApiException> {
        return when (
            val response = get(
                uri = Controller.bootstrap.serviceMap.services?.discovery.orEmpty(),
                encoded = "/v1/events",
                params = params,
            )
        ) {
            is ResultAPI.Success -> {
                ResultAPI.Success(response.value.call.body())
            }

            is ResultAPI.Failure -> ResultAPI.Failure(response.failure)
        }
    }

    /**
     * Fetches play options for a single event from the subscriber host, with no query parameters,
     * and decodes them as MKEventPlayOptions.
     */
    suspend fun getEventPlaybackInfo(eventId: String): ResultAPI<MKEventPlayOptions, MKApiException> {
        return when (
            val response = get(
                uri = Controller.bootstrap.serviceMap.services?.subscriber.orEmpty(),
                encoded =  "v1/events/{ID}/play-options".replace("{ID}", eventId),
            )
        ) {
            is ResultAPI.Success -> {
                ResultAPI.Success(response.value.call.body())
            }

            is ResultAPI.Failure -> ResultAPI.Failure(response.failure)
        }
    }

    /**
     * The only method here that uses post: the MKPurchaseAction payload goes to "/v2/purchases" on
     * the subscriber host, and the response body is decoded back into the same MKPurchaseAction
     * type.
     */
    suspend fun payOffer(payload: MKPurchaseAction ): ResultAPI<MKPurchaseAction, MKApiException> {
        return when (
            val response = post(
                uri = Controller.bootstrap.serviceMap.services?.subscriber.orEmpty(),
                encoded = "/v2/purchases",
                payload = payload
            )
        ) {
            is ResultAPI.Success -> {
                ResultAPI.Success(response.value.call.body())
            }

            is ResultAPI.Failure -> ResultAPI.Failure(response.failure)
        }
    }
}
