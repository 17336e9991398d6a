/*
 * Holds a URL and a login-cookie flag as LiveData for a web view screen, each filled by work
 * launched in viewModelScope. loadUrl asks GetRegisterUrlUseCase and posts whatever its callback
 * receives to url, while setUrl posts a given string directly. loginFromToken hands the token to
 * SetLoginCookieUseCase and posts its response, or false on error, to cookie.
 */
package com.galnevex.core.viewmodels.webView

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galnevex.core.usecases.GetRegisterUrlUseCase
import com.galnevex.core.usecases.SetLoginCookieUseCase
import kotlinx.coroutines.launch

class LoginProviderViewModel(
    private val getRegisterUrlUseCase: GetRegisterUrlUseCase,
    private val setLoginCookieUseCase: SetLoginCookieUseCase
) : ViewModel() {

    private val _url = MutableLiveData<String>()
    val url: LiveData<String> = _url

    fun setUrl(string: String) {
        // postValue hands the value to the main thread, so observers see it later and only the
        // last of several quick posts.
        _url.postValue(string)
    }

    private val mutableCookie = MutableLiveData<Boolean>()
    val cookie: LiveData<Boolean>
        get() = this.mutableCookie

    fun loadUrl() {
        viewModelScope.launch {
            // Only the result callback is passed, so url changes only when that callback runs.
            getRegisterUrlUseCase(Unit,
                { url ->
                    _url.postValue(url)
                })
        }
    }

    fun loginFromToken(token: String?) {
        viewModelScope.launch {
            // A null token is still sent, as an empty string, rather than skipped.
            setLoginCookieUseCase(token ?: "",
                { response ->
                    mutableCookie.postValue(response)
                },
                { error ->
                    mutableCookie.postValue(false)
                })
        }
    }
}
