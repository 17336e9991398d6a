/*
 * Plain recycler holder with a bind contract and a configuration provider fetched from Koin's root
 * scope on first access; the synchronized lazy keeps that lookup to one even with concurrent
 * reads.
 */
package com.normevik.platform

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galnevex.common.domain.ClientConfigurationProvider
import kotlinx.android.extensions.LayoutContainer
import org.koin.core.component.KoinComponent
import kotlin.LazyThreadSafetyMode

abstract class BaseViewHolder<T>(
    override val containerView: View,
) : RecyclerView.ViewHolder(containerView), LayoutContainer, KoinComponent {

    val clientConfigurationProvider: ClientConfigurationProvider
            by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
                getKoin().scopeRegistry.rootScope
                        .get(ClientConfigurationProvider::class)
            }

    abstract fun bind(item: T)
}
