/*
 * Holds the state a rails-to-mosaic screen observes: a selected block element, a category list and
 * the id of the last loaded service row, each exposed read-only as LiveData. setServiceRowElements
 * loads a service row through the service plan use case and builds a fresh single-category list.
 * addServiceRowElements then appends later pages to that same category. Every update goes through
 * postValue, so observers receive it asynchronously. The inherited view state reports SUCCESS or
 * ERROR for each load.
 */
package com.galnevex.core.viewmodels.railsFragmentViewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.blocks.BlockElement
import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.media.SubscriptionType
import com.galnevex.common.domain.pagination.PaginationRange
import com.galnevex.core.usecases.GetServicePlanItemsUseCase
import com.galnevex.core.viewmodels.ViewModalBase
import com.galnevex.core.viewmodels.ViewState
import kotlinx.coroutines.launch

class RailsToMosaicViewModel(private val getServicePlanItemsUseCase: GetServicePlanItemsUseCase) : ViewModalBase() {

  private val mutableRailsCategory = MutableLiveData<BlockElement?>()
  val railsCategory: LiveData<BlockElement?> = mutableRailsCategory

  private val mutableCategory: MutableLiveData<List<Category>?> = MutableLiveData()
  val category: LiveData<List<Category>?> = mutableCategory

  private val mutableCategoryId = MutableLiveData<String?>()
  val categoryId: LiveData<String?> = mutableCategoryId

  fun setBlockElement(it: BlockElement) {
    mutableRailsCategory.postValue(it)
  }

  /**
   * Resets the block element and the categories but leaves categoryId as it is; clearCategoryId
   * resets that separately.
   */
  fun clearItem() {
    mutableRailsCategory.postValue(null)
    mutableCategory.postValue(null)
  }

  fun setElements(it: List<Category>) {
    mutableCategory.postValue(it)
  }

  /**
   * Replaces the list with one Category built on an empty media element that is given rowId and
   * the SERVICE subscription type. The result's first part supplies the elements and its second
   * part the total asset count. Unlike addServiceRowElements, this posts no LOADING state first.
   */
  fun setServiceRowElements(rowId: String, paginationRange: PaginationRange? = null) {
    viewModelScope.launch {
      getServicePlanItemsUseCase.invoke(Pair(listOf(rowId), paginationRange), {
        mutableCategoryId.postValue(rowId)
        mutableCategory.postValue(Category.getCategoryFromPackageElements(AbstractMediaElement.getEmptyAbstractMediaElement().apply {
          id = rowId
          suscriptionType = SubscriptionType.SERVICE
        }, it.first).apply {
          totalAssets = it.second
        }.run { listOf(this) })
        mutableState.postValue(ViewState.SUCCESS)
      }, {
        mutableState.postValue(ViewState.ERROR)
      })
    }
  }

  fun addServiceRowElements(rowId: String, paginationRange: PaginationRange? = null) {
    viewModelScope.launch {
      mutableState.postValue(ViewState.LOADING)
      // Reads the current value, so it expects a category already stored by setServiceRowElements.
      // When none is stored, null is posted again and SUCCESS still follows.
      getServicePlanItemsUseCase.invoke(Pair(listOf(rowId), paginationRange), {
        // Appends the new page of assets to the first category and updates its total
        val category = mutableCategory.value?.also { category ->
          category.first().assets.addAll(it.first.map { element -> AbstractMediaElement.mapAbstractMediaElementToIAsset(element) })
          category.first().totalAssets = it.second
        }

        mutableCategory.postValue(category)
        mutableState.postValue(ViewState.SUCCESS)
      }, {
        mutableState.postValue(ViewState.ERROR)
      })
    }
  }

  fun clearCategoryId() = mutableCategoryId.postValue(null)
}
