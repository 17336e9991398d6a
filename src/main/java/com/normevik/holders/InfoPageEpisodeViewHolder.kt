/*
 * Fills one episode row on an info page from an AssetVod. On each bind it hands the asset to an
 * injected view model, registers wishlist observers once, and then sets the thumbnail (with a
 * chain of fallback images), the title, the duration text, the click handlers and the live,
 * recording and playback icons. The isSubscribed flag persists across binds of the same holder, so
 * observers are added only on the first bind. checkWishlistState maps a WishlistState to the
 * add-to-list button's icon, tint and clickability.
 */
package com.normevik.holders

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.normevik.R
import com.normevik.activities.ActivityBase
import com.normevik.databinding.HolderInfoPageEpisodeBinding
import com.normevik.skin.UISkinMobileManager
import com.normevik.utils.bindImageFromUrl
import com.galnevex.common.domain.animFadeIn
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.dvr.DvrType
import com.galnevex.common.domain.extensions.ifNotNullOrEmpty
import com.galnevex.common.domain.extensions.isLongNumeric
import com.galnevex.common.domain.formatDateAndTime
import com.galnevex.common.domain.styles.AppResource
import com.galnevex.common.domain.wishlist.Wishlist
import com.galnevex.common.domain.wishlist.WishlistState
import com.galnevex.core.viewmodels.infopages.EpisodesHolderViewModel
import java.util.concurrent.TimeUnit
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class InfoPageEpisodeViewHolder(
    private val view: View,
    private val binding: HolderInfoPageEpisodeBinding,
    private val lifecycleOwner: LifecycleOwner,
    private val onItemClick: (IAsset) -> Unit,
    private val onDownloadClick: () -> Unit,
    private val onThumbnailClick: (IAsset) -> Unit,
    private val currentWishlist: LiveData<Wishlist>,
    private val isLiveAsset: Boolean
) : InfoPageHolder(view), KoinComponent {

    private val viewModel: EpisodesHolderViewModel by inject()
    private val appResource: AppResource by inject()
    internal val skinManager: UISkinMobileManager by inject()
    /**
     * Holders are rebound for new items, so without this flag every bind would stack another pair
     * of observers on the same lifecycle owner.
     */
    private var isSubscribed = false

    override fun bind(item: AssetVod) {
        viewModel.setAssetVod(item)
        // The view model gets the new asset before subscribe runs; on later binds subscribe
        // returns at once.
        subscribe()

        // The skin placeholder is set first so a reused row does not keep showing the previous
        // episode's image while the URL loads.
        binding.episodeThumbnail.setImageResource(skinManager.thumbnail)

        binding.episodeThumbnail.bindImageFromUrl(
            item.imageResources.episodeThumbnail,
            placeholder = skinManager.thumbnail,
            resourceNotLoaded = { loadDefaultImage(item) }
        )

        // Episode number 0, or the custom card, gives the plain title; otherwise episode 3 titled
        // "Pilot" gives "3 - Pilot".
        val title = if (item.episodeNumber == 0 || clientConfigurationProvider.hasCustomEpisodeCard()) {
            item.title
        } else {
            "${item.episodeNumber} - ${item.episodeTitle}"
        }

        // The duration string is read as milliseconds: "2700000" becomes 45 minutes and "45".
        // Non-numeric, zero or negative values give an empty string.
        val durationNumber = if (item.duration.isLongNumeric() && item.duration.toLong() > 0) {
            val duration = item.duration.toLong()
            TimeUnit.MILLISECONDS.toMinutes(duration).toString()
        } else ""

        // The asset's own start date wins; the recording program's date is the fallback, and the
        // result is null when neither exists.
        val startDate = item.startDate?.formatDateAndTime(clientConfigurationProvider.hasUSTimeFormat())
            ?: item.recordingProgram?.startDate?.formatDateAndTime(clientConfigurationProvider.hasUSTimeFormat())

        // The combined date-and-duration string needs the custom card plus both a date and a
        // minute count. Otherwise the duration-only string goes through ifNotNullOrEmpty on
        // durationNumber.
        var duration = if (clientConfigurationProvider.hasCustomEpisodeCard() && !startDate.isNullOrEmpty() && durationNumber.isNotEmpty()){
             binding.root.resources.getString(R.string.episode_date_and_duration, startDate, durationNumber)
        } else {
            durationNumber.ifNotNullOrEmpty(binding.root.resources.getString(R.string.episode_duration, durationNumber))
        }

        binding.episodeDuration.visibility = if (duration.isNotEmpty()) View.VISIBLE else View.GONE
        // Visibility follows item.title, not the displayed title, so a "3 - Pilot" title stays
        // hidden when the raw title is empty.
        binding.episodeTitle.visibility = if (item.title.isNotEmpty()) View.VISIBLE else View.GONE

        binding.episodeTitle.text = title
        binding.episodeDuration.text = duration

        binding.downloadButton.setOnClickListener { onDownloadClick() }
        // Both buttons are hidden on every bind, although the download listener is still attached.
        binding.downloadButton.visibility = View.GONE
        binding.addToMyListButton.visibility = View.GONE

        // isPlayable is nullable, and null counts as not playable.
        if (item.isPlayable == true) {
            binding.episodeThumbnail.setOnClickListener {
                // For this status string, a tap shows an error instead of opening playback. The
                // cast requires the view's context to be an ActivityBase.
                if (item.status.toString() == "LOGGED_NOT_ALLOWED"){
                    (view.context as ActivityBase<*>).showErrorMessage(R.string.not_allowed_content)
                } else {
                    onThumbnailClick(item)
                }
            }
        } else {
            // Clearing the listener stops a reused row from keeping the previous episode's tap
            // action.
            binding.episodeThumbnail.setOnClickListener(null)
        }

        binding.liveIcon.visibility = if (isLiveAsset && item.isPlayable == true) View.VISIBLE else View.GONE

        binding.infoLayout.setOnClickListener {
            // The shared item is mutated before it is handed on, so the subtype stays set on the
            // asset afterwards.
            item.subtype = "EPISODE"
            onItemClick.invoke(item)
        }

        // Unmatched statuses map to null, and so does a missing recording program.
        val recordingState = item.recordingProgram?.recordingStatus?.let {
            when {
                it == DvrType.RECORDED.state -> R.drawable.icon_recorded
                it == DvrType.SCHEDULED.state -> R.drawable.icon_scheduled
                it == DvrType.RECORDING.state -> R.drawable.icon_recording
                it == DvrType.FAILED.state || it == DvrType.FAILURED.state || it == DvrType.CONFLICTS.state -> R.drawable.icon_failed
                else -> null
            }
        }

        // A recording icon takes the place of the playback button.
        recordingState?.let { id ->
            binding.recordingStateIcon.setImageDrawable(AppCompatResources.getDrawable(binding.root.context, id))
            binding.recordingStateIcon.visibility = View.VISIBLE
            binding.playbackButton.visibility = View.GONE
        } ?: run {
            binding.recordingStateIcon.visibility = View.GONE
            // Without a recording icon, the playback button is shown only for playable items.
            binding.playbackButton.visibility = if (item.isPlayable == true) View.VISIBLE else View.GONE
        }

        // The number text is always set, but its tag is shown only on custom cards with a positive
        // episode number.
        binding.episodeNumberTag.visibility =
            if (clientConfigurationProvider.hasCustomEpisodeCard() && item.episodeNumber > 0) View.VISIBLE else View.GONE
        binding.episodeNumber.text = binding.root.resources.getString(R.string.episode_holder, item.episodeNumber.toString())
    }

    private fun subscribe() {
        if (isSubscribed) return
        isSubscribed = true

        // An observer with an empty body still makes this LiveData active for the owner's
        // lifecycle.
        viewModel.isOnWishList.observe(lifecycleOwner) { }

        // Each wishlist change is forwarded so the view model can recompute this episode's state.
        currentWishlist.observe(lifecycleOwner) { wishlist ->
            viewModel.updateWishlistState(wishlist)
        }
    }

    private fun checkWishlistState(buttonState: WishlistState) {
        val imageView = binding.addToMyListButton
        // The transitional SAVING and REMOVING states get a blackLight tint and take no taps until
        // they settle.
        imageView.isClickable = buttonState == WishlistState.SAVED || buttonState == WishlistState.NOT_SAVED
        when (buttonState) {
            WishlistState.SAVING -> {
                imageView.setImageResource(R.drawable.ic_plus)
                imageView.setColorFilter(ContextCompat.getColor(imageView.context, R.color.blackLight))
            }
            WishlistState.SAVED -> {
                imageView.setImageResource(R.drawable.ic_confirm)
                imageView.setColorFilter(ContextCompat.getColor(imageView.context, R.color.transparent))
                imageView.animFadeIn()
            }
            WishlistState.NOT_SAVED -> {
                imageView.setImageResource(R.drawable.ic_plus)
                imageView.setColorFilter(ContextCompat.getColor(imageView.context, R.color.transparent))
                imageView.animFadeIn()
            }
            WishlistState.REMOVING -> {
                imageView.setImageResource(R.drawable.ic_confirm)
                imageView.setColorFilter(ContextCompat.getColor(imageView.context, R.color.blackLight))
            }
            else -> {}
        }
    }

    // Falls back to the default image, and to the skin placeholder if that fails too
    private fun loadDefaultImage(item: AssetVod) {
        binding.episodeThumbnail.apply {
            // Posting defers the second load to the view's message queue instead of starting it
            // inside the failed load's callback.
            post {
                bindImageFromUrl(item.imageResources.defaultImage,
                    placeholder = skinManager.thumbnail,
                    resourceNotLoaded = {
                        setImageResource(skinManager.thumbnail)
                    })
            }
        }
    }
}
