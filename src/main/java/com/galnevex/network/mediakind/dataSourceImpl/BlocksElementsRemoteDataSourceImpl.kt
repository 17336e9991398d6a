/*
 * Builds lists of block elements for a menu section or hub from remote CMS data, and fetches the
 * dynamic hub list. getBlocksElements first picks a Section. It takes it from the menu endpoint,
 * or from getDynamicHubs via getHubSection when a hub id is given. It then flattens the section's
 * items into BlockElement values according to each item's type. Home and live TV sections first
 * get hub rails appended by getAdditionalRails, and VOD-type items with a uri are filled from the
 * main catalog by getVodRails, which appends into the list being built. Callback-based use cases
 * are bridged to suspend code with callbackFlow, where each producer sends one value and closes
 * its channel.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.example.kmmlibrarysample.entity.HubType
import com.example.kmmlibrarysample.network.usecases.vod.GetDynamicHubsUseCase
import com.example.kmmlibrarysample.network.usecases.vod.GetHubRailsUseCase
import com.example.kmmlibrarysample.network.usecases.vod.GetMainCatalogUseCase
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.blocks.BlockElement
import com.galnevex.common.domain.home.menu.BlockElementTypes
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.hub.HubSection
import com.galnevex.network.cloud.datasource.BlocksElementsRemoteDataSource
import com.galnevex.network.mediakind.calls.MenuApi
import com.galnevex.network.mediakind.domain.model.FilterResponse
import com.galnevex.network.mediakind.domain.model.JsonObjectWrapper
import com.galnevex.network.mediakind.domain.model.LanguageVariants
import com.galnevex.network.mediakind.domain.model.PageResponse
import com.galnevex.network.mediakind.domain.model.Section
import com.galnevex.network.mediakind.domain.model.SectionItem
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import timber.log.Timber

/**
 * Implements the remote data source using a menu API, client configuration for the menu URL and
 * catalog mapping, stored province and district preferences, and a Gson instance that parses every
 * use-case JSON response.
 */
open class BlocksElementsRemoteDataSourceImpl(
    private val menuApi: MenuApi,
    private val clientConfigurationProvider: ClientConfigurationProvider,
    private val preferenceService: PreferenceService,
    private val gson: Gson
) : BlocksElementsRemoteDataSource {

    /**
     * The overload taking a single block element makes no request and emits one empty list.
     */
    override suspend fun getBlocksElements(blockElement: BlockElement): Flow<List<BlockElement>> =
        flowOf(emptyList<BlockElement>())

    /**
     * Emits exactly one list and then completes. A non-null hubId takes precedence over
     * menuSectionType when the section is chosen, but the type still decides below whether catalog
     * rails are fetched.
     */
    override suspend fun getBlocksElements(
        menuSectionType: MenuSectionTypes,
        hubId: String?
    ): Flow<List<BlockElement>> = callbackFlow<List<BlockElement?>> {

        val menu = if (hubId !== null) {
            getHubSection(hubId)

        } else {

            menuApi.getCoroutineMenu(clientConfigurationProvider.cmsUrlMenu).run {

                // A TVOD request uses the VOD section when the menu has one, and falls back to a
                // section named TVOD only otherwise.
                if (menuSectionType.value == MenuSectionTypes.TVOD.value) {

                    firstOrNull { it.name == MenuSectionTypes.VOD.value }
                        ?: firstOrNull { it.name == menuSectionType.value }

                } else if (menuSectionType.value == MenuSectionTypes.HOME.value || menuSectionType.value == MenuSectionTypes.LIVE_TV.value) {

                    // The found section, which may be null, is passed on so hub rails can be
                    // appended to its items; getAdditionalRails returns that same section object
                    // after changing it.
                    val rail = firstOrNull { it.name == menuSectionType.value }

                    getAdditionalRails(rail, menuSectionType)

                } else {
                    firstOrNull { it.name == menuSectionType.value }
                }

            }

        }

        // The list is typed nullable, and any null entries are removed by the filterNotNull map at
        // the end.
        val blockElements: MutableList<BlockElement?> = arrayListOf()

        // Only sections without their own uri are expanded into block elements
        if (menu?.uri.isNullOrEmpty().not() || menu == null) {
            trySend(blockElements)
            // The channel must be closed before the producer block returns, because callbackFlow
            // fails when its block ends with the channel still open and no awaitClose.
            channel.close()
            return@callbackFlow
        }

        menu?.items?.let { sectionItem ->

            sectionItem.forEach {

                // The parent item's type decides how it is flattened, and any children expanded
                // from it are converted with the parent's type rather than their own.
                when (it.type) {
                    // A tag is never kept as one element: each child becomes its own element, and
                    // a tag with a null items list adds nothing.
                    BlockElementTypes.TAG.value, BlockElementTypes.TAG_STATIC.value -> {
                        it.items?.forEach { item ->
                            blockElements.add(
                                item.toDomain().toBlockElement(
                                    BlockElementTypes.valueOf(
                                        it.type
                                            ?: BlockElementTypes.LIST.value
                                    )
                                )
                            )
                        }
                    }

                    BlockElementTypes.BANNER.value -> {

                        // A banner with its own uri is kept whole; otherwise its children are
                        // expanded the same way as a tag's.
                        if (it.uri.isNullOrEmpty().not())
                            blockElements.add(
                                it.toDomain().toBlockElement(
                                    BlockElementTypes.valueOf(
                                        it.type
                                            ?: BlockElementTypes.LIST.value
                                    )
                                )
                            )
                        else it.items?.forEach { item ->
                            blockElements.add(
                                item.toDomain().toBlockElement(
                                    BlockElementTypes.valueOf(
                                        it.type
                                            ?: BlockElementTypes.LIST.value
                                    )
                                )
                            )
                        }
                    }

                    BlockElementTypes.CAROUSEL.value, BlockElementTypes.SECTION.value -> {
                        if (it.uri.isNullOrEmpty().not()) {

                            // Only VOD and TVOD load their rails from the catalog at the uri.
                            // getVodRails suspends until the answer arrives and appends directly
                            // into blockElements, so those elements keep this item's position
                            // among the others.
                            if (menuSectionType == MenuSectionTypes.VOD || menuSectionType == MenuSectionTypes.TVOD) {
                                // With province A and district B the placeholder becomes _A_B.
                                // With province A and no district it becomes _A. With no province
                                // it is removed, whatever the district.
                                val province = preferenceService.province
                                val district = preferenceService.district
                                // Fill the province placeholder with the user's province and district
                                it.uri?.replace(
                                    "{PROVINCE}",
                                    if (province.isNullOrEmpty()) ""
                                    else if (district.isNullOrEmpty()) "_${province}"
                                    else "_${province}_${district}"
                                )?.let { getVodRails(it, blockElements) }
                            } else {
                                // Without a catalog fetch the children are expanded; when the
                                // items list is null, a carousel is kept as one element and a
                                // section adds nothing.
                                it.items?.let { items ->
                                    items.forEach { item ->
                                        blockElements.add(
                                            item.toDomain().toBlockElement(
                                                BlockElementTypes.valueOf(
                                                    it.type ?: BlockElementTypes.LIST.value
                                                )
                                            )
                                        )
                                    }
                                } ?: if (it.type == BlockElementTypes.CAROUSEL.value) {
                                    blockElements.add(
                                        it.toDomain().toBlockElement(
                                            BlockElementTypes.valueOf(
                                                it.type ?: BlockElementTypes.LIST.value
                                            )
                                        )
                                    )
                                } else {
                                }
                            }

                        } else {
                            // A carousel or section without a uri is always expanded into its
                            // children, and adds nothing when it has none.
                            it.items?.forEach { item ->
                                blockElements.add(
                                    item.toDomain().toBlockElement(
                                        BlockElementTypes.valueOf(
                                            it.type
                                                ?: BlockElementTypes.LIST.value
                                        )
                                    )
                                )
                            }
                        }

                    }

                    else -> {
                        // Any other type is kept as one element, and a null or unknown type falls
                        // back to LIST.
                        blockElements.add(
                            it.toDomain().toBlockElement(
                                runCatching {
                                    BlockElementTypes.valueOf(
                                        it.type
                                            ?: BlockElementTypes.LIST.value
                                    )
                                }.getOrDefault(BlockElementTypes.LIST)
                            )
                        )
                    }

                }

            }

        }

        // This is sent only after every item has been handled, including the suspending catalog
        // fetches, so the single emission holds the complete list.
        trySend(blockElements)
        channel.close()

    }.map { it.filterNotNull() }

    /**
     * Requests the hub list once and emits a single list; the producer stays suspended in
     * awaitClose until the use-case callback closes the channel.
     */
    override suspend fun getDynamicHubs(): Flow<List<HubSection>> = callbackFlow {

        GetDynamicHubsUseCase().invoke {

            runCatching {

                // Gson yields null for null or empty input, so orEmpty turns that into an empty
                // list, and filterNotNull removes null entries from the array.
                gson.fromJson<List<HubSection?>?>(
                    it,
                    object : TypeToken<List<HubSection?>?>() {}.type
                ).orEmpty().filterNotNull()

            }.also {

                // Only one of the two sends runs: the parsed list on success, or an empty list
                // when parsing throws, so collectors never see the exception.
                if (it.isSuccess) {
                    trySend(it.getOrThrow())
                }

                if (it.exceptionOrNull() != null) {
                    trySend(emptyList())
                }

                channel.close()

            }

        }

        awaitClose()

    }

    /**
     * Passing HUB together with the id routes getBlocksElements through getHubSection instead of
     * the menu endpoint.
     */
    override suspend fun getHubBlocksElements(hubId: String): Flow<List<BlockElement>> =
        getBlocksElements(MenuSectionTypes.HUB, hubId)

    /**
     * Suspends until the hub-rails callback fires, then returns the section it was given. The
     * rails are added when parsing succeeds, the section is unchanged when it fails, and a null
     * section stays null.
     */
    private suspend fun getAdditionalRails(
        menu: Section?,
        section: MenuSectionTypes
    ) = callbackFlow {

        // Maps the menu section to the hub type the rails use case expects; every other section
        // type is treated as VOD.
        val type = when (section) {
            MenuSectionTypes.HOME -> HubType.HOME
            MenuSectionTypes.LIVE_TV -> HubType.LIVETV
            else -> HubType.VOD
        }

        GetHubRailsUseCase().invoke(type) {

            try {

                // Parsing to JsonArray first makes a response that is not an array throw into the
                // catch. The array is then serialised again and read as SectionItem values.
                val jsonArray: JsonArray = gson.fromJson(it, JsonArray::class.java)

                Timber.d("BlocksElementsRemoteDataSourceImpl_GetHubRailsUseCase $jsonArray")

                val sectionItems: List<SectionItem> = gson.fromJson(
                    jsonArray.toString(),
                    object : TypeToken<List<SectionItem>>() {}.type
                )

                // Hub rails go after the section's own items. If the section had no items list,
                // the hub rails alone become its items.
                menu?.items = menu?.items?.toMutableList()?.plus(sectionItems) ?: sectionItems

            } catch (e: Exception) {
                Timber.e("BlocksElementsRemoteDataSourceImpl_GetHubRailsUseCase_error $e")

            }

            // The send comes after the try/catch, so the caller resumes in both the success and
            // the error case.
            trySend(menu)
            channel.close()

        }

        awaitClose()

    }.first()

    /**
     * Fetches the catalog page at the uri, appends one block element per response entry to the
     * caller's list in place, and returns that same list once the callback has run.
     */
    private suspend fun getVodRails(
        uri: String,
        blocksElements: MutableList<BlockElement?>
    ) = callbackFlow {

        GetMainCatalogUseCase().invoke(uri) {

            val list: PageResponse? = try {
                // The response is first read as a wrapper, and its inner jsonObject is parsed
                // again as PageResponse; a failure in either step gives null, and nothing is
                // appended.
                gson.fromJson(
                    it,
                    JsonObjectWrapper::class.java
                ).run {

                    gson.fromJson(
                        jsonObject.toString(),
                        object : TypeToken<PageResponse?>() {}.type
                    )
                }

            } catch (e: Exception) {
                Timber.e("BlocksElementsRemoteDataSourceImpl_GetMainCatalogUseCase_error $e")
                null

            }

            list?.response?.forEach { item ->
                blocksElements.add(item.toDomain(clientConfigurationProvider))

            }

            // The send and close run on every path, so first() in the caller always receives a
            // value instead of failing on an empty flow.
            trySend(blocksElements)
            channel.close()

        }

        awaitClose()

    }.first()

    /**
     * Looks up the hub whose name equals id in the first emission of getDynamicHubs and wraps its
     * items in a new Section. It returns null when no hub matches, which makes getBlocksElements
     * emit an empty list.
     */
    private suspend fun getHubSection(id: String): Section? {

        return getDynamicHubs().firstOrNull()
            ?.firstOrNull { it?.name == id }?.let {

                // The hub name goes in the third LanguageVariants field, and the remaining fields
                // are given empty or null values.
                Section(
                    emptyList(),
                    LanguageVariants("", "", it.name ?: "", "", "", "", ""),
                    FilterResponse(),
                    null,
                    null,
                    null
                ).apply {
                    items = sectionItemList(it.items)
                }
            }

    }

}
