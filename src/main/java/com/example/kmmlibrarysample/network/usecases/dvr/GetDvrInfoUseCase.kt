package com.example.kmmlibrarysample.network.usecases.dvr

import com.example.kmmlibrarysample.network.repository.DvrRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetDvrInfoUseCase {
    private val repository = DvrRepository()

    /**
     * Récupère les informations des groupes d'abonnement DVR.
     * @param typeFilter Le filtre de type optionnel.
     * @param stateFilter Le filtre d'état optionnel.
     * @param orderBy L'ordre de tri optionnel.
     * @param lang La langue, non utilisée ici.
     * @param completion Le callback appelé avec la réponse.
     */
    fun invoke(typeFilter: String?, stateFilter: String?, orderBy: String?, lang: String?, completion: (String) -> Unit) {
        // Utilisation d'une coroutine pour exécuter l'opération asynchrone
        GlobalScope.launch {
            // lang is not forwarded; null filters and orderBy go to the repository unchanged.
            val response = repository.getSubscriptionGroups(typeFilter, stateFilter, orderBy)
            // Completion is called from the GlobalScope coroutine, so callers must not assume
            // their own thread.
            completion(response)
        }
    }
}
