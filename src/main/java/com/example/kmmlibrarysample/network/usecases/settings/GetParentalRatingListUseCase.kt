/*
 * Loads the parental rating list for the given configFile from SettingsRepository in a GlobalScope
 * coroutine, then passes the string to completion.
 */
package com.example.kmmlibrarysample.network.usecases.settings

import com.example.kmmlibrarysample.network.repository.SettingsRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetParentalRatingListUseCase {
    private val repository = SettingsRepository()

    fun invoke(configFile: String, completion: (String) -> Unit) {
        GlobalScope.launch {
            val result = repository.getParentalRatingList(configFile)
            completion(result)
        }
    }
}
