/*
 * Builds the rails shown for one menu section by fetching its block elements (or a hub's) and
 * turning each into a Category, either at once or through a use case that loads its content.
 * Results arrive asynchronously in viewModelScope and are stored in one map keyed by category id,
 * or by title in the HUB section. The map is exposed as a list sorted by position, which is the
 * index of the category's block in blockElementsList. loadList resets both the map and that list,
 * so it must run before the results it triggers come back. Filters, empty-rail events and a
 * no-item flag are published through separate LiveData.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.blocks.BlockElement
import com.galnevex.common.domain.channel.ChannelFilter
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.RecordingType
import com.galnevex.common.domain.channel.toMediaAsset
import com.galnevex.common.domain.cms.DevicesTypes
import com.galnevex.common.domain.extensions.ifNullOrEmptyDefault
import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.home.categories.CategoryParams
import com.galnevex.common.domain.home.categories.FilterCategory
import com.galnevex.common.domain.home.categories.HubCategory
import com.galnevex.common.domain.home.categories.MyAppsCategory
import com.galnevex.common.domain.home.categories.SubscriptionCategory
import com.galnevex.common.domain.home.menu.AppsAndGamesTypes
import com.galnevex.common.domain.home.menu.BlockElementTypes
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.section.LanguageVariant
import com.galnevex.common.domain.styles.ResourceProvider
import com.galnevex.core.UserInstalledAppsInterface
import com.galnevex.core.event.Event
import com.galnevex.core.event.postEvent
import com.galnevex.core.usecases.DoRegisterEventUseCase
import com.galnevex.core.usecases.GetBannersUseCase
import com.galnevex.core.usecases.GetChannelsWithFavouritesUseCase
import com.galnevex.core.usecases.GetDynamicHubsUseCase
import com.galnevex.core.usecases.GetFiltersRailsUseCase
import com.galnevex.core.usecases.GetHubRailsElementsUseCase
import com.galnevex.core.usecases.GetKidsElementsUseCase
import com.galnevex.core.usecases.GetLiveInfoUseCase
import com.galnevex.core.usecases.GetRailCategoryUseCase
import com.galnevex.core.usecases.GetRailsElementsUseCase
import com.galnevex.core.usecases.GetRecordingsUseCase
import com.galnevex.core.usecases.RefreshBlocksElementsUseCase
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Passes getLiveInfoUseCase to NavigableToVideoViewModel, which owns mutableState. KoinComponent
 * lets clientConfigurationProvider be resolved through inject() instead of the constructor.
 */
class RailsViewModel(
    internal val menuSectionTypes: MenuSectionTypes,
    private val getRailCategoryUseCase: GetRailCategoryUseCase,
    private val userInstalledAppsInterface: UserInstalledAppsInterface,
    private val getChannelsWithFavouritesUseCase: GetChannelsWithFavouritesUseCase,
    private val getRailsElementsUseCase: GetRailsElementsUseCase,
    private val getBannersUseCase: GetBannersUseCase,
    private val refreshBlocksElementsUseCase: RefreshBlocksElementsUseCase,
    private val getRecordingsUseCase: GetRecordingsUseCase,
    private val resourceProvider: ResourceProvider,
    private val doRegisterEventUseCase: DoRegisterEventUseCase,
    private val getFiltersRailsUseCase: GetFiltersRailsUseCase,
    private val getKidsCategoriesUseCase: GetKidsElementsUseCase,
    private val getDynamicHubsUseCase: GetDynamicHubsUseCase,
    private val getHubRailsElementsUseCase: GetHubRailsElementsUseCase,
    getLiveInfoUseCase: GetLiveInfoUseCase
) : NavigableToVideoViewModel(getLiveInfoUseCase), KoinComponent {

    init {
        // HOME is not loaded at construction. MYTV and HUB also fetch nothing, because
        // getElementsByMenu ignores them, so only the remaining sections start loading here.
        if (menuSectionTypes != MenuSectionTypes.HOME) {
            getElementsByMenu(menuSectionTypes)
        }
    }

    /**
     * Resolved lazily from Koin on first access, which happens when a block is converted or the
     * device type is read.
     */
    internal val clientConfigurationProvider: ClientConfigurationProvider by inject()

    /**
     * Defaults to false and is only read in this class. When true, MyApps rails are not inserted,
     * GOOGLE_APPS rails are skipped, APPS rails are limited to one external category, and LIVE_TV
     * loads only blocks flagged aosp.
     */
    var isAOSP = false

    internal var failedHubCount = 0

    /**
     * Holds the blocks of the latest load. Every position is derived from it with indexOfFirst on
     * id, so a block whose id is absent gets -1.
     */
    internal val blockElementsList = mutableListOf<BlockElement>()

    internal var expectedHubRailsCount = -1

    /**
     * The same map instance is cleared and mutated in place and then reposted, so observers are
     * notified of each change. Within one load, an entry with an existing key replaces the earlier
     * one.
     */
    private val mutableMapCategories: MutableLiveData<MutableMap<String, Category>> =
        MutableLiveData(mutableMapOf<String, Category>())
    val categories: LiveData<List<Category>> = mutableMapCategories.map { map ->
        try {
            // Positions 2, 0 and -1 come out in the order -1, 0, 2, so blocks missing from
            // blockElementsList sort first. Any exception during sorting is logged and yields an
            // empty list.
            map.values.sortedBy { it.position }
        } catch (e: Exception) {
            Timber.d("[RAILSVIEWMODEL] MUTABLE MAP CATEGORIES EXCEPTION ${map.values}")
            emptyList()
        }
    }

    internal val mutableEmptyCategories = MutableLiveData<Event<List<Category>>>()
    val emptyCategories: LiveData<Event<List<Category>>> = mutableEmptyCategories

    /**
     * Posted only by loadRecordings. It carries true when none of the three recording groups has
     * assets.
     */
    private val mutableEmptyRails = MutableLiveData<Event<Boolean>>()
    val emptyRails: LiveData<Event<Boolean>> = mutableEmptyRails

    /**
     * Filled by getFilters. A failed request posts an empty list, so observers always receive a
     * value.
     */
    internal val mutableFiltersRails = MutableLiveData<List<Category>>()
    //Get filters on rails
    val filtersRails: LiveData<List<Category>> = mutableFiltersRails

    internal val mutableNoHubItemFound = MutableLiveData<Boolean>()
    val noItemFount: LiveData<Boolean> = mutableNoHubItemFound

    enum class RecommendationBlocks(val value: String) {
        MOST_WATCHED("6388579399367b0013218982"),
        RECOMMENDATION("6259442b8b28a10013c6b8d7"),
        BEST_SERIES("6388585c99367b0013218983")
    }

    private fun getElementsByMenu(menuSectionTypes: MenuSectionTypes) {
        Timber.d("RAILS_PERFORMANCE RailsViewModel getElementsByMenu: $menuSectionTypes")
        // MYTV and HUB fetch nothing here, and a failed fetch is ignored, so the rails already
        // shown stay in place.
        when (menuSectionTypes) {
            MenuSectionTypes.MYTV -> {}
            MenuSectionTypes.HUB -> {}
            else -> {
                viewModelScope.launch {
                    getRailsElementsUseCase.invoke(
                        menuSectionTypes,
                        { blockElements ->
                            Timber.d("RAILS_PERFORMANCE RailsViewModel getElementsByMenu loaded: $menuSectionTypes")
                            // Success replaces the whole rail set for the section through
                            // loadList.
                            loadList(blockElements)
                        },
                        { }
                    )
                }
            }
        }
    }

    /**
     * Follows the same flow as getElementsByMenu but keyed by hub id. Its error is ignored in the
     * same way.
     */
    private fun getHubElementsByMenu(hubId: String) {
        Timber.d("RAILS_PERFORMANCE RailsViewModel getHubElementsByMenu: $menuSectionTypes")
        viewModelScope.launch {
            getHubRailsElementsUseCase.invoke(
                hubId,
                { blockElements -> loadList(blockElements) },
                { }
            )
        }
    }

    fun getFilters() {
        // Sets the shared view state before the request starts. The outcome is published only
        // through filtersRails.
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getFiltersRailsUseCase.invoke(
                Unit,
                { filters -> mutableFiltersRails.postValue(filters) },
                { mutableFiltersRails.postValue(emptyList()) }
            )
        }
    }

    /**
     * The category map is emptied on every load. Entries are then added by key as each result
     * arrives.
     */
    internal fun loadList(blockElements: List<BlockElement>) {
        // clear() runs synchronously on the current map, so later inserts in this same call add to
        // the emptied map. A new empty map is posted only when no value exists yet.
        mutableMapCategories.postValue(mutableMapCategories.value?.apply { clear() } ?: mutableMapOf())
        blockElementsList.clear()
        // The block list is replaced before loadHelper because the asynchronous callbacks look up
        // positions in it.
        blockElementsList.addAll(blockElements)
        loadHelper(blockElements)
    }

    private fun loadRailsFromBlockElement(blockElement: BlockElement) {
        Timber.d("RAILS_PERFORMANCE RailsViewModel loadRailsFromBlockElement isThisDeviceAnAOSP: $isAOSP title: ${blockElement.title} url: ${blockElement.uri} aosp: ${blockElement.aosp} menuSectionTypes: $menuSectionTypes")
        // On an AOSP device in LIVE_TV, a block without the aosp flag is dropped. In every other
        // case the block is fetched.
        if (isAOSP && menuSectionTypes == MenuSectionTypes.LIVE_TV) {
            if (blockElement.aosp) launchRailCategoryUseCase(blockElement)
        } else launchRailCategoryUseCase(blockElement)
    }

    private fun launchHubCategoryUseCase(blockElement: BlockElement) {
        viewModelScope.launch {
            // Stores the fetched hubs on the block itself, then inserts a category built from it.
            // If the request fails, this rail never appears.
            getDynamicHubsUseCase.invoke(
                Unit,
                { hubs ->
                    blockElement.mediaBlockElements = hubs
                    notifyItemInserted(transformToCategoryWithPosition(blockElement))
                },
                { }
            )
        }
    }

    private fun launchRailCategoryUseCase(blockElement: BlockElement) {
        Timber.d("RAILS_PERFORMANCE RailsViewModel launchRailCategoryUseCase: ${blockElement.title} url: ${blockElement.uri} aosp: ${blockElement.aosp}")
        viewModelScope.launch {
            // The use case receives the block converted to a Category together with CategoryParams
            // holding null and the current section.
            val pair = Pair(
                blockElement.toCategory(clientConfigurationProvider = clientConfigurationProvider),
                CategoryParams(null, menuSectionTypes)
            )
            getRailCategoryUseCase.invoke(
                pair,
                { category ->
                    category.position = blockElementsList.indexOfFirst { it.id == blockElement.id }
                    notifyItemInserted(category)
                },
                { Timber.d("RAILS_PERFORMANCE RailsViewModel launchRailCategoryUseCase error: $menuSectionTypes") }
            )
        }
    }

    private fun loadBannerFromBlockElement(blockElement: BlockElement) {
        viewModelScope.launch {
            // The banner content is requested from the block's own category. The block's position
            // is applied on success, and failures add nothing.
            val category = blockElement.toCategory(clientConfigurationProvider = clientConfigurationProvider)
            getBannersUseCase.invoke(
                category,
                { banner ->
                    banner.position = blockElementsList.indexOfFirst { it.id == blockElement.id }
                    notifyItemInserted(banner)
                },
                { }
            )
        }
    }

    private fun loadFavouritesFromBlockElement(blockElement: BlockElement) {
        viewModelScope.launch {
            // isATV is true only when the configured device type is DEVICE_ANDROID_TV.
            val filter = ChannelFilter(
                isATV = clientConfigurationProvider.deviceType == DevicesTypes.DEVICE_ANDROID_TV
            ).addFavoritesSettingFilter(false)
            getChannelsWithFavouritesUseCase.invoke(
                filter,
                { channels ->
                    blockElement.mediaBlockElements = channels.map { it.toMediaAsset() }
                    notifyItemInserted(transformToCategoryWithPosition(blockElement))
                },
                { }
            )
        }
    }

    /**
     * Drops empty rails. Subscription, Filter and Hub categories are checked on
     * abstractMediaElements; any other category is checked on assets, except MyAppsCategory, which
     * is always kept.
     */
    internal fun notifyItemInserted(category: Category) {
        if (category is SubscriptionCategory) {
            if (category.abstractMediaElements.isEmpty()) return
            else (category.abstractMediaElements.firstOrNull())?.isFirstElement = true
        } else if (category is FilterCategory) {
            if (category.abstractMediaElements.isEmpty()) return
        } else if (category is HubCategory) {
            if (category.abstractMediaElements.isEmpty()) return
        } else {
            if (category.assets.isEmpty() && category !is MyAppsCategory) {
                return
            }
        }

        Timber.d("RAILS_PERFORMANCE RailsViewModel notifyItemInserted: ${category.title}")
        mutableMapCategories.postValue(mutableMapCategories.value?.apply {
            // In HUB, two rails with the same title share one key, so the one that arrives last is
            // the only one shown.
            this[if (menuSectionTypes == MenuSectionTypes.HUB) category.title else category.id] = category
        })
    }

    private fun transformToCategoryWithPosition(item: BlockElement): Category {
        val category = item.toCategory(clientConfigurationProvider = clientConfigurationProvider)
        // Because this uses indexOfFirst, a duplicated id takes the first match, and an id that is
        // not present gives -1.
        val position: Int = blockElementsList.indexOfFirst { it.id == item.id }
        category.position = position
        return category
    }

    fun getBlockElement(originalId: String, title: String? = null): BlockElement? {
        // In HUB, both id and title must match. The block's title is resolved in the configured
        // language with an "en" fallback, and a null or empty result is replaced by "en" before
        // the comparison.
        if (menuSectionTypes == MenuSectionTypes.HUB) {
            return blockElementsList.firstOrNull {
                return@firstOrNull (originalId == it.id) && (title == it.title?.getCurrentLanguage(
                    clientConfigurationProvider.language,
                    "en"
                ).ifNullOrEmptyDefault("en"))
            }
        }

        // Outside HUB, the first block with a matching id wins and the title is ignored. The
        // result is null when nothing matches.
        return blockElementsList.firstOrNull {
            return@firstOrNull originalId == it.id
        }
    }

    fun reset() {
        // Reloads the current section from scratch. It does nothing for MYTV and HUB, whose rails
        // come from getHubRails or loadList.
        getElementsByMenu(menuSectionTypes)
    }

    fun getHubRails(hubId: String) {
        getHubElementsByMenu(hubId)
    }

    internal fun refreshBlocksElementsByMenu(menuSectionTypes: MenuSectionTypes) {
        viewModelScope.launch {
            // Both the result and the error are discarded, so this call alone does not change the
            // rails.
            refreshBlocksElementsUseCase.invoke(
                menuSectionTypes,
                { },
                { }
            )
        }
    }

    private fun loadHelper(blockElements: List<BlockElement>) {
        Timber.d("RAILS_PERFORMANCE RailsViewModel loadHelper blockElements size: ${blockElements.size}")

        // Every FILTER block becomes one media element of a single TAG rail. Its index among the
        // filters, not among all blocks, is passed to the mapper.
        val filters = blockElements
            .filter { it.type == "FILTER" }
            .mapIndexed { index, blockElement ->
                AbstractMediaElement.mapBlockElementToAbstractMediaElement(
                    blockElement,
                    index,
                    clientConfigurationProvider.defaultLanguage
                )
            }

        if (filters.isNotEmpty()) {
            // The TAG block is created here rather than taken from blockElementsList, so its
            // position comes from whatever id the new block carries.
            val block = BlockElement(BlockElementTypes.TAG)
            block.mediaBlockElements = filters

            notifyItemInserted(transformToCategoryWithPosition(block))
        }

        //Check if blockElement is a MyApps element
        blockElements
            .filter { it.type != "FILTER" }
            .forEach { blockElement ->
                if (blockElement.externalId == AppsAndGamesTypes.MY_APPS.value) {
                    // Installed apps are fetched synchronously for the block's element type. Only
                    // the first one is flagged as the first element.
                    val list = userInstalledAppsInterface.getUserInstalledApps(blockElement.blockElementType)
                        .mapIndexed { index, abstractMediaElement ->
                            abstractMediaElement.apply {
                                isFirstElement = index == 0
                            }
                    }
                    if (list.isNotEmpty()) {
                        blockElement.mediaBlockElements = list
                        if (!isAOSP) {
                            notifyItemInserted(transformToCategoryWithPosition(blockElement))
                        }
                    }

                    // A MyApps block stops here even when the installed-apps list is empty or the
                    // device is AOSP, so it never reaches the loaders below.
                    return@forEach
                }

                // Blocks that already carry media are inserted as they are without a fetch.
                // Otherwise the first matching branch below decides how the content is loaded.
                if (blockElement.mediaBlockElements.isNotEmpty()) {
                    notifyItemInserted(transformToCategoryWithPosition(blockElement))
                } else {
                    when {
                        blockElement.externalId == AppsAndGamesTypes.GOOGLE_APPS.value -> {
                            if (!isAOSP) loadRailsFromBlockElement(blockElement)
                        }
                        blockElement.name.equals("FAVOURITE_CHANNELS", true) -> {
                            loadFavouritesFromBlockElement(blockElement)
                        }
                        blockElement.blockElementType == BlockElementTypes.BANNER -> {
                            // A banner is fetched when either uri or resourceUri is null or empty.
                            // Only when both are present is it inserted directly.
                            if (blockElement.uri.isNullOrEmpty() || blockElement.resourceUri.isNullOrEmpty()) {
                                loadBannerFromBlockElement(blockElement)
                            } else {
                                notifyItemInserted(transformToCategoryWithPosition(blockElement))
                            }
                        }
                        blockElement.type == BlockElementTypes.APPS.value -> {
                            if (!isAOSP) {
                                loadRailsFromBlockElement(blockElement)
                            } else {
                                // A uri that does not parse, or that lacks the
                                // external_category_id query parameter, gives null, so on AOSP
                                // that APPS block is not inserted.
                                val isUniVision = blockElement.uri?.toHttpUrlOrNull()?.queryParameter("external_category_id") == AppsAndGamesTypes.UNIVISION_APPS.value
                                if (isUniVision) {
                                    notifyItemInserted(transformToCategoryWithPosition(blockElement))
                                }
                            }
                        }
                        blockElement.type == BlockElementTypes.TAG_KIDS.value -> {
                            // Kids blocks start two independent loads: the kids categories and the
                            // block's own rail.
                            loadKidsList(blockElement)
                            loadRailsFromBlockElement(blockElement)
                        }
                        blockElement.type == BlockElementTypes.HUBS.value -> {
                            launchHubCategoryUseCase(blockElement)
                        }
                        else -> {
                            // Any other type goes through the AOSP and LIVE_TV check in
                            // loadRailsFromBlockElement.
                            loadRailsFromBlockElement(blockElement)
                        }
                    }
                }
            }
    }

    private fun loadKidsList(blockElement: BlockElement) {
        viewModelScope.launch {
            getKidsCategoriesUseCase.invoke(
                blockElement,
                { kidsCategories -> kidsCategories.forEach { notifyItemInserted(transformToCategoryWithPosition(it)) } },
                { }
            )
        }
    }

    private fun loadRecordings(list: List<IAsset>) {
        // Groups assets into at most three LIST_LANDED blocks, ordered recorded, recording, new.
        // Assets with any other status are left out.
        val blockList = mutableListOf<BlockElement>()

        if (list.isNotEmpty()) {
            list.filter {
                it.recordingTypeStatus == RecordingType.RECORDED
            }.also {
                if (it.isNotEmpty()) blockList.add(
                    BlockElement(BlockElementTypes.LIST_LANDED).apply {
                        name = resourceProvider.getText("recorded")
                        // All seven language slots receive the same localized text, so the title
                        // reads the same in every language.
                        title = LanguageVariant(
                            name,
                            name,
                            name,
                            name,
                            name,
                            name,
                            name
                        )
                        mediaBlockElements = it.map { asset -> asset.toMediaAsset() }
                    }
                )
            }

            list.filter {
                it.recordingTypeStatus == RecordingType.RECORDING
            }.also {
                if (it.isNotEmpty()) blockList.add(
                    BlockElement(BlockElementTypes.LIST_LANDED).apply {
                        name = resourceProvider.getText("recording")
                        title = LanguageVariant(
                            name,
                            name,
                            name,
                            name,
                            name,
                            name,
                            name
                        )
                        mediaBlockElements = it.map { asset -> asset.toMediaAsset() }
                    }
                )
            }

            list.filter {
                it.recordingTypeStatus == RecordingType.NEW
            }.also {
                if (it.isNotEmpty()) blockList.add(
                    BlockElement(BlockElementTypes.LIST_LANDED).apply {
                        name = resourceProvider.getText("record_new")
                        title = LanguageVariant(
                            name,
                            name,
                            name,
                            name,
                            name,
                            name,
                            name
                        )
                        mediaBlockElements = it.map { asset -> asset.toMediaAsset() }
                    }
                )
            }
        }

        // Is true for an empty input as well as for input where no asset matches any of the three
        // statuses.
        mutableEmptyRails.postEvent(blockList.isEmpty())

        // An empty list still goes through loadList, which clears the map.
        loadList(blockElements = blockList)
    }

    fun sendEvent(map: Map<String, String>) {
        viewModelScope.launch {
            // The event is sent without waiting, and both its result and its error are ignored.
            doRegisterEventUseCase.invoke(map, { }, { })
        }
    }
}
