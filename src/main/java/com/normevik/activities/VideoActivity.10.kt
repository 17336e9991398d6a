package com.normevik.activities

import android.content.Context
import android.content.Intent
import android.view.View
import com.normevik.R
import com.normevik.adapters.AudioSelectorAdapter
import com.normevik.adapters.QualitySelectorAdapter
import com.normevik.adapters.SubtitleSelectorAdapter
import com.normevik.chromecast.ChromecastUtils
import com.normevik.databinding.ActivityVideoBinding
import com.normevik.players.IPlayer
import com.normevik.players.IPlayerCallbackInterface
import com.galnevex.common.domain.channel.AdvertisementTypes
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.player.PlayerSdkType
import com.galnevex.core.viewmodels.ViewState

class VideoActivity :
    ActivityBase<ActivityVideoBinding>(),
    AudioSelectorAdapter.OnAudioSelected,
    SubtitleSelectorAdapter.OnSubtitleSelected,
    QualitySelectorAdapter.OnQualitySelected,
    IPlayerCallbackInterface {
    
    //region properties
    private lateinit var currentAsset: IAsset
    lateinit var iPlayer: IPlayer
    private var playerView: View? = null
    private var playerSdkType: PlayerSdkType? = null
    //endregion    
    
    companion object {
        fun getIntent(context: Context): Intent {
            return Intent(context, VideoActivity::class.java)
        }
    }

    enum class ScrubStatus {
        NONE, FIRST, MIDDLE
    }

    
    //region Functions
    private fun displayChromecastButtonByPlayerType() {
        //Si el reproductor no soporta Cast, ocultamos el botón
        if (playerSdkType == PlayerSdkType.MEDIAKIND) {
            ChromecastUtils.enableDisableCastButtons(castButton, fakeCastButton)
        } else {
            // A null playerSdkType also lands here, so both cast buttons stay hidden until a
            // MEDIAKIND type is set.
            fakeCastButton?.isVisible = false
            castButton?.isVisible = false
        }
    }
    

    private fun clearPlayerView() {
        // Nulling after removal makes repeated calls no-ops.
        if (playerView != null) {
            binding.controlContainerParent.removeView(playerView)
            playerView = null
        }
    }
    

    private fun reloadPlayerAfterRefreshToken() {
        // The guard lets this run before any player has been created. Unlike the other calls, it
        // does not throw UninitializedPropertyAccessException.
        if (::iPlayer.isInitialized) iPlayer.unloadSource()
        viewModel.refreshState(ViewState.IDLE)
    }
    

    /**
     * Calling with no argument mutes.
     */
    fun toggleMute(mute: Boolean = true) {
        iPlayer.toggleMute(mute)
    }

    fun getChannelEAS2Level(): Int {
        // Non-live assets have no EAS2 level, so -1 is returned for them.
        return if(currentAsset is AssetLive) (currentAsset as AssetLive).eas2Level else -1
    }
    fun getCurrentAsset(): IAsset {
        if (currentAsset is AssetVod) {
            // For VOD assets the current player position is written into bookmarkPosition before
            // returning, so callers get the resume point. This needs iPlayer to be initialized.
            currentAsset.bookmarkPosition = iPlayer.getVODPosition().toString()
        }
        return currentAsset
    }
    //endregion

    override fun getAdVideoInfo(id: String, adType: AdvertisementTypes) {
    }

    override fun loadTexts() {
    }

    override fun bindViewModel() {
    }

    override fun getResourceLayout(): Int = R.layout.activity_video

    override fun onPointerCaptureChanged(hasCapture: Boolean) {
    }
}
