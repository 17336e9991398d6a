/*
 * Extends the Cast mini controller so that its second button slot shows a volume icon. The icon is
 * chosen from the session's mute state when the view is created, and a CastVolumeUIController is
 * bound to it through the UI media controller.
 */
package com.normevik.chromecast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment
import com.normevik.R

class CustomMiniControllerFragment : MiniControllerFragment() {

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val v = super.onCreateView(inflater, container, savedInstanceState)
        val castContext = CastContext.getSharedInstance()!!
        val sessionManager = castContext.sessionManager
        val session = sessionManager.currentCastSession
        val volumeImageView = getButtonImageViewAt(1)

        // && binds before ||, so the mute icon needs a session that is muted or at volume 0. With
        // no session, the normal volume icon is shown.
        if(session != null && session.volume == 0.0 || session != null && session.isMute){
            changeVolumeIcon(true)
        }else{
            changeVolumeIcon(false)
        }
        val mVolumeUiController = CastVolumeUIController(volumeImageView)
        uiMediaController?.bindViewToUIController(volumeImageView, mVolumeUiController)
        return v
    }

    /**
     * Replaces the drawable in button slot 1. It must be the same slot that onCreateView binds, or
     * the icon and the bound controller drift apart.
     */
    fun changeVolumeIcon(mute: Boolean) {
        val volumeImageView = getButtonImageViewAt(1)
        if(mute){
            volumeImageView.setImageDrawable(resources.getDrawable(R.drawable.ic_mute))
        }else{
            volumeImageView.setImageDrawable(resources.getDrawable(R.drawable.ic_volume))
        }
    }

}
