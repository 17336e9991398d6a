/*
 * Resolves a typed coupon code into a CouponInfo published on couponInfo by chaining three use
 * cases. checkIfCouponExist looks the code up in the discount list. A match passes to
 * checkIfCouponIsAppplied, which reads the client data and either marks the coupon USED or hands
 * it to getDiscount. getDiscount fetches the discount and settles on NOT_USED or NONE. Each stage
 * posts LOADING to mutableState when it starts and SUCCESS or ERROR when it finishes, and failures
 * are also posted as a failed SimpleResponse event.
 */
package com.galnevex.core.viewmodels.payments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.channel.CouponInfo
import com.galnevex.common.domain.channel.CouponState
import com.galnevex.common.domain.channel.DiscountInfo
import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.core.event.postEvent
import com.galnevex.core.usecases.GetClientDataUseCase
import com.galnevex.core.usecases.GetDiscountListUseCase
import com.galnevex.core.usecases.GetDiscountUseCase
import com.galnevex.core.viewmodels.ViewModalBase
import com.galnevex.core.viewmodels.ViewState
import kotlinx.coroutines.launch

class CouponsViewModel(private val getDiscountListUseCase: GetDiscountListUseCase,
                       private val getDiscountUseCase: GetDiscountUseCase,
                       private val getClientDataUseCase: GetClientDataUseCase,
                       private val preferenceService: PreferenceService) : ViewModalBase() {

    /**
     * Written only through postValue from the use case callbacks, while observers get the
     * read-only couponInfo below.
     */
    private val _couponInfo: MutableLiveData<CouponInfo> = MutableLiveData()
    val couponInfo: LiveData<CouponInfo> = _couponInfo

    /**
     * Example: if no discount has an externalID equal to "SPRING", CouponInfo("SPRING", null,
     * NONE) is posted and no further use case is called.
     */
    fun checkIfCouponExist(code: String) {
        viewModelScope.launch {
            mutableState.postValue(ViewState.LOADING)

            // The whole list is fetched with no parameters, and find keeps the first discount
            // whose externalID equals the code exactly, case included.
            getDiscountListUseCase.invoke(params = null, onSuccess = { discounts: List<DiscountInfo> ->
                val coupon = discounts.find { disc -> disc.externalID == code}

                if(coupon != null)
                    checkIfCouponIsAppplied(code)
                else
                    _couponInfo.postValue(CouponInfo(couponId = code, discountInfo = null, couponState = CouponState.NONE))

                mutableState.postValue(ViewState.SUCCESS)
            }, onError = {
                mutableSimpleEvent.postEvent(SimpleResponse(false, it.message))
                mutableState.postValue(ViewState.ERROR)
            })
        }
    }

    /**
     * Reached from checkIfCouponExist only after the code matched a known discount; the client's
     * stored couponId decides whether the lookup continues to getDiscount.
     */
    internal fun checkIfCouponIsAppplied(code: String){
        viewModelScope.launch {
            mutableState.postValue(ViewState.LOADING)

            getClientDataUseCase.invoke(params = null, onSuccess = {

                if(it.couponId == code || it.couponId.isNullOrEmpty() )
                    _couponInfo.postValue(CouponInfo (couponId = code, discountInfo = null, couponState = CouponState.USED))
                else
                    getDiscount(code)

            mutableState.postValue(ViewState.SUCCESS)
            }, onError = {
                mutableSimpleEvent.postEvent(SimpleResponse(success = false,
                    message = it.message.orEmpty()))
                mutableState.postValue(ViewState.ERROR)
            })
        }
    }

    /**
     * discountId is the coupon code passed down the chain; the posted CouponInfo carries the
     * fetched DiscountInfo only in the NOT_USED branches.
     */
    internal fun getDiscount(discountId: String){
        viewModelScope.launch {
            mutableState.postValue(ViewState.LOADING)

            getDiscountUseCase.invoke(discountId, onSuccess = {
                // Personal discounts are only valid for the household whose id follows the prefix
                if(it.externalID?.contains(PERSONAL_KEY, true) == true)
                {
                    // Example: externalID "Personal_42" becomes "42" once the prefix is removed,
                    // so NOT_USED follows only if the stored household external id is also "42";
                    // any other id posts NONE with no discount info.
                    if(it.externalID?.removePrefix(PERSONAL_KEY) == preferenceService.getPreference(PreferenceService.HOUSEHOLD_EXTERNAL_ID, String()))
                        _couponInfo.postValue(CouponInfo(couponId = discountId, discountInfo = it, couponState = CouponState.NOT_USED))
                    else
                        _couponInfo.postValue(CouponInfo(couponId = discountId, discountInfo = null, couponState = CouponState.NONE))
                }
                else
                    _couponInfo.postValue (CouponInfo (couponId = discountId, discountInfo = it, couponState = CouponState.NOT_USED) )

                mutableState.postValue(ViewState.SUCCESS)
            }, onError = {
                mutableSimpleEvent.postEvent(SimpleResponse(success = false,
                message = it.message.orEmpty()))
                mutableState.postValue(ViewState.ERROR)
            })
        }
    }

    companion object
    {
        // Marker searched for anywhere in a discount's externalID and then stripped from its front
        // before the household comparison.
        const val PERSONAL_KEY = "Personal_"
    }
}
