/*
 * Declares the callbacks a view uses to ask its host to tune the STB to a show, report receiver
 * details, open an image gallery, and launch a sponsored app on the tablet or the STB.
 */
package com.att.android.uverse.tablet.view;

import com.att.android.uverse.SponsoredApp;
import com.att.android.uverse.model.EPGShowBroadcast;

/**
 * Interface for a view listener.
 * 
 */
public interface IntermediateViewListener {

    public void requestChannelChange(EPGShowBroadcast show);

    public boolean hasMultipleReceivers();

    public String requestConnectedReceiverName();

    public void requestImageGallery(String photoSwipeURL);
    
    public void launchSponsoredAppOnTablet(SponsoredApp sponsoredApp);
    
    public void launchSponsoredAppOnSTB(SponsoredApp sponsoredApp);

}
