/*
 * Exposes a URL as LiveData, set either directly through setUrl or from the value
 * GetRegisterUrlUseCase gives its callback when loadUrl runs in viewModelScope.
 */
package com.galnevex.core.viewmodels.webView

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galnevex.core.usecases.GetRegisterUrlUseCase
import kotlinx.coroutines.launch

class WebViewViewModel(
    private val getRegisterUrlUseCase: GetRegisterUrlUseCase,
) : ViewModel() {

    private val _url = MutableLiveData<String>()
    val url: LiveData<String> = _url

    fun setUrl(string: String) {
        _url.postValue(string)
    }

    private val mutableCookie = MutableLiveData<Boolean>()
    val cookie: LiveData<Boolean>
        get() = this.mutableCookie

    fun loadUrl() {
        viewModelScope.launch {
            // Only the result callback is passed, so url changes only when that callback runs.
            getRegisterUrlUseCase(Unit,
                {
                    _url.postValue(it)
                })
        }
    }
}
