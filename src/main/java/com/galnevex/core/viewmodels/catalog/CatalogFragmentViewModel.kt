/*
 * Turns catalog entries into lists of row categories, or into a folder's contents, for a screen to
 * observe. Each public load method posts LOADING to the shared state, launches a use case in
 * viewModelScope, and on its callbacks posts SUCCESS or ERROR. Loaded rows are appended to one
 * list that is kept across calls, so results pile up until resetCategories clears them. Each post
 * to packageCategories sends that same list instance rather than a copy.
 */
package com.galnevex.core.viewmodels.catalog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.media.SubscriptionType
import com.galnevex.common.domain.pagination.PaginationRange
import com.galnevex.core.event.Event
import com.galnevex.core.usecases.GetChannelsOfPackageUseCase
import com.galnevex.core.usecases.GetChannelsPackageParams
import com.galnevex.core.usecases.GetFolderContentUseCase
import com.galnevex.core.usecases.GetListForCatalogExternalIdUseCase
import com.galnevex.core.usecases.GetServicePlanItemsUseCase
import com.galnevex.core.viewmodels.ViewModalBase
import com.galnevex.core.viewmodels.ViewState
import kotlinx.coroutines.launch

/**
 * Takes four use cases, each called as a function with params plus onSuccess and onError
 * callbacks; mutableState is inherited from ViewModalBase.
 */
class CatalogFragmentViewModel(
    private val getChannelsOfPackageUseCase: GetChannelsOfPackageUseCase,
    private val getFolderContentUseCase: GetFolderContentUseCase,
    private val getServicePlanItemsUseCase: GetServicePlanItemsUseCase,
    private val getListForCatalogExternalIdUseCase: GetListForCatalogExternalIdUseCase
) : ViewModalBase() {

    /**
     * Holds each folder result inside an Event, so the folder list travels as a single Event
     * value.
     */
    private val mutableFolder = MutableLiveData<Event<List<AbstractMediaElement>>>()
    val folder: LiveData<Event<List<AbstractMediaElement>>> = mutableFolder

    /**
     * Appended to by every load path and emptied only by resetCategories, so two loads in a row
     * post their categories together.
     */
    private val listOfCategories = mutableListOf<Category>()
    private val mutablePackageCategories = MutableLiveData<List<Category>>()
    val packageCategories: LiveData<List<Category>> = mutablePackageCategories

    fun getAssetsOfFolder(
        packageElement: AbstractMediaElement?,
        paginationRange: PaginationRange? = null,
        parentId: String? = null,
    ) {
        // A null element returns without posting LOADING, so the state is left as it was.
        if (packageElement == null) return
        // postValue hands the value to the main thread, and if SUCCESS is posted before LOADING is
        // delivered, observers may see only SUCCESS.
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            // When externalMultipleIds is empty, ifEmpty uses the single externalAssetId instead,
            // so empty ids with externalAssetId "A" become ["A"].
            val params = GetFolderContentUseCase.Params(
                railId = packageElement.id ?: "",
                filterIds = packageElement.externalMultipleIds.ifEmpty { listOf(packageElement.externalAssetId) },
                paginationRange = paginationRange,
                parentId = parentId
            )
            // The result is split by packageRowName, and groupBy keeps keys in order of first
            // appearance, so items in rows R1, R2, R1 give two groups with indices 0 and 1.
            getFolderContentUseCase(
                params = params,
                onSuccess = {

                    val groupedItems =
                        it.groupBy { item -> item.packageRowName }.values.forEachIndexed { index, listOfItems ->
                            val category = Category.getCategoryFromPackageElements(packageElement, listOfItems, index)
                            // Each row group becomes its own category, built from the parent
                            // element, its items and the group's position.
                            listOfCategories.add(category)
                        }
                    mutablePackageCategories.postValue(listOfCategories)
                    mutableState.postValue(ViewState.SUCCESS)
                }, onError = {
                    mutableState.postValue(ViewState.ERROR)
                })
        }

    }

    /**
     * Gets the folders inside the given folder and posts them to [folder]
     */
    fun getFoldersOfFolder(
        railId: String,
        filterId: String,
        parentId: String? = null
    ) {
        // Unlike the category loads, this path leaves listOfCategories alone and only emits
        // through folder.
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            val params = GetFolderContentUseCase.Params(
                railId = railId,
                filterIds = listOf(filterId),
                parentId = parentId
            )
            // A single filterId is wrapped in a list, and no pagination is passed, so the use case
            // gets its own default range.
            getFolderContentUseCase(
                params = params,
                onSuccess = {
                    mutableFolder.postValue(Event(it))
                    mutableState.postValue(ViewState.SUCCESS)
                }, onError = {
                    mutableState.postValue(ViewState.ERROR)
                })
        }
    }


    /**
     * Get assets from catalog rail
     */
    fun getAssetsOfPackage(
        packageElement: AbstractMediaElement?,
        paginationRange: PaginationRange? = null
    ) {
        // LOADING is posted even for a null element, which then falls to the else branch.
        mutableState.postValue(ViewState.LOADING)
        // The subject is null when packageElement is null, so only the else branch can be reached
        // in that case.
        when (packageElement?.suscriptionType) {
            //PACKAGES
            SubscriptionType.PACKAGE -> {
                // The !! below holds here because matching PACKAGE requires packageElement to be
                // non-null.
                viewModelScope.launch {
                    // Uses the element id, or its externalAssetId when id is null, and passes
                    // fetchRemote as false.
                    getChannelsOfPackageUseCase(
                        params = GetChannelsPackageParams(
                            packageElement!!.id
                                ?: packageElement.externalAssetId,
                            fetchRemote = false,
                        ),
                        onSuccess = {
                            listOfCategories.add(
                                Category.getCategoryFromPackageElements(packageElement, it)
                            )
                            mutablePackageCategories.postValue(listOfCategories)
                            mutableState.postValue(ViewState.SUCCESS)
                        }, onError = {
                            mutableState.postValue(ViewState.ERROR)
                        })
                }
            }

            //SERVICES
            SubscriptionType.SERVICE -> {
                // Service ids follow the same fallback as in getAssetsOfFolder: the single
                // externalAssetId when the multiple-id list is empty.
                viewModelScope.launch {
                    val packageElementMulti =
                        packageElement!!.externalMultipleIds.ifEmpty { listOf(packageElement.externalAssetId) }
                    // The use case returns a Pair whose first item is the list of items, and the
                    // rows are grouped from that list.
                    getServicePlanItemsUseCase(
                        params = Pair(
                            packageElementMulti,
                            paginationRange
                        ),
                        onSuccess = {
                            //Generate new category groupping the channel by row
                            val groupedItems =
                                it.first.groupBy { item -> item.packageRowName }.values.forEachIndexed { index, listOfItems ->
                                    val category = Category.getCategoryFromPackageElements(
                                        packageElement,
                                        listOfItems,
                                        index
                                    )
                                    listOfCategories.add(
                                        category
                                    )
                                }
                            mutablePackageCategories.postValue(listOfCategories)
                            mutableState.postValue(ViewState.SUCCESS)
                        },
                        onError = {
                            mutableState.postValue(ViewState.ERROR)
                        }
                    )
                }
            }

            //PLANS: load the packages and services found among the child elements
            SubscriptionType.PLAN -> {
                // childElements is a list of lists, and this branch only loads when at least one
                // inner list has an element.
                if (packageElement?.childElements?.flatten()?.isNotEmpty() == true) {
                    //Services
                    val servicesInsideList =
                        packageElement.childElements.filter { item ->
                            item.any { subItem ->
                                subItem.suscriptionType == SubscriptionType.SERVICE
                            }
                        }
                    // Every element of a kept list adds its externalMultipleIds whatever its own
                    // type, and the two flattens give one flat id list. [[s1(a,b)], [s2(c)]] gives
                    // [a,b,c].
                    val seviceIds = servicesInsideList.map {
                        it.map { service ->
                            service.externalMultipleIds
                        }
                    }.flatten().flatten()

                    //Packages
                    val packageList = packageElement.childElements.filter { list ->
                        list.any { element ->
                            element.suscriptionType == SubscriptionType.PACKAGE
                        }
                    }
                    // One coroutine is started for each element of the lists that contain a
                    // PACKAGE. These run at the same time as the service load below, so the order
                    // of appended categories follows the order in which the loads finish.
                    packageList.flatten().forEach { channelPackage ->
                        viewModelScope.launch {
                            // Each package's channels become one category attached to the parent
                            // plan element.
                            getChannelsOfPackageUseCase(
                                params = GetChannelsPackageParams(
                                    channelPackage.id ?: "", false
                                ),
                                onSuccess = {
                                    listOfCategories.add(
                                        Category.getCategoryFromPackageElements(packageElement, it)
                                    )
                                    mutableState.postValue(ViewState.SUCCESS)
                                },
                                onError = {
                                    mutableState.postValue(ViewState.ERROR)
                                }
                            )
                        }

                    }
                    // All service ids go in one request, together with the caller's pagination
                    // range.
                    viewModelScope.launch {
                        getServicePlanItemsUseCase(
                            params = Pair(
                                seviceIds, paginationRange
                            ), onSuccess = {
                                //Generate new category groupping the channel by row
                                val groupedItems =
                                    it.first.groupBy { item -> item.packageRowName }.values.forEachIndexed { index, listOfItems ->
                                        val category = Category.getCategoryFromPackageElements(
                                            packageElement,
                                            listOfItems,
                                            index
                                        )
                                        // The n-th row group takes the n-th id from seviceIds, so
                                        // the rows are matched to ids by position.
                                        category.id = seviceIds[index]
                                        listOfCategories.add(
                                            category
                                        )
                                    }
                                mutablePackageCategories.postValue(listOfCategories)
                                mutableState.postValue(ViewState.SUCCESS)
                            }, onError = {
                                mutableState.postValue(ViewState.ERROR)
                            })
                    }
                }
                // Posted right away, before the launched loads report back, and also when the plan
                // has no child elements.
                mutableState.postValue(ViewState.SUCCESS)
            }

            else -> {
                // Covers null elements and any subscription type not handled above.
                viewModelScope.launch {

                    // Rows are grouped by packageRowName as above, but no index is passed for each
                    // category.
                    getListForCatalogExternalIdUseCase.invoke(
                        params = packageElement?.externalAssetId ?: "",
                        onSuccess = {
                            it.groupBy { item -> item.packageRowName }.values.forEach { listOfChannels ->
                                listOfCategories.add(
                                    Category.getCategoryFromPackageElements(
                                        packageElement,
                                        listOfChannels
                                    )
                                )
                            }
                            mutablePackageCategories.postValue(listOfCategories)
                            mutableState.postValue(ViewState.SUCCESS)
                        }, onError = {
                            mutableState.postValue(ViewState.ERROR)
                        })
                }
            }
        }
    }

    /**
     * Clears the current list of categories
     */
    fun resetCategories() {
        // Nothing is posted here, but packageCategories holds this same list instance, so its
        // current value becomes empty at once.
        listOfCategories.clear()
    }
}
