/*
 * Binds one season row: the season name plus a horizontal list of its episodes. The holder keeps
 * one layout manager for its whole lifetime and creates its episodes adapter on the first bind,
 * then reuses both when it is rebound to another season. The two callbacks pass through unchanged
 * to the episodes adapter.
 */
package com.normevik.holders

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.normevik.adapters.PlayerEpisodesAdapter
import com.normevik.databinding.HolderPlayerSeasonBinding
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.channel.IAsset

class PlayerSeasonsViewHolder(
    private val binding: HolderPlayerSeasonBinding,
    private val onItemClick: (asset: IAsset) -> Unit,
    private val onEpisodeSelect: (episodeId: String) -> Unit
) : BaseViewHolder<Pair<String, List<IAsset>>>(binding.root) {

    private var playerEpisodesAdapter: PlayerEpisodesAdapter? = null
    /**
     * Created once in init and reused, so its saved scroll state can be carried across rebinds.
     */
    private val episodesLayoutManager:LinearLayoutManager

    init {
        episodesLayoutManager = LinearLayoutManager(
            binding.root.context,
            RecyclerView.HORIZONTAL,
            false
        )
    }

    override fun bind(item: Pair<String, List<IAsset>>) {

        // The first bind creates the adapter with the episode list. Later binds hand the bound
        // season's episodes to the existing adapter and redraw them.
        if (playerEpisodesAdapter == null) {
            playerEpisodesAdapter = PlayerEpisodesAdapter(
                onItemClick,
                onEpisodeSelect,

            ).apply {
                this.setItems(item.second.toMutableList())
            }
        } else {
            // Saving before setItems and restoring after keeps the horizontal scroll position in
            // place while the list is replaced.
            val previousState = episodesLayoutManager.onSaveInstanceState()
            playerEpisodesAdapter?.setItems(item.second.toMutableList())
            episodesLayoutManager.onRestoreInstanceState(previousState)
        }

        binding.season.text = item.first


        binding.playerEpisodesRecycler.adapter = playerEpisodesAdapter
        binding.playerEpisodesRecycler.layoutManager = episodesLayoutManager
    }
}
