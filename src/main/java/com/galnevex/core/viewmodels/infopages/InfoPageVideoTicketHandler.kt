/*
 * Publishes the fetched ticket list, then passes the same list to the model's purchase check.
 */
package com.galnevex.core.viewmodels.infopages

import com.galnevex.common.domain.channel.IAsset

/**
 * Handler for video ticket list.
 */
internal class InfoPageVideoTicketHandler(private val model: InfoPageViewModel): (List<IAsset>) -> Unit {
	override fun invoke(it: List<IAsset>) {
		model.mutableVideoTicketList.postValue(it)
		model.isAssetPurchased(it)
	}
}
