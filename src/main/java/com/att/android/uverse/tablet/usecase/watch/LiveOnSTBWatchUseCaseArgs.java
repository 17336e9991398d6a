/*
 * Watch args that pair an MRAShow with a RemoteConnectorDescriptor. The fields are protected and
 * have no getters, so only subclasses and code in the same package can read them.
 */
package com.att.android.uverse.tablet.usecase.watch;

import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.tablet.remote.RemoteConnectorDescriptor;

public class LiveOnSTBWatchUseCaseArgs implements WatchNowUseCaseArgs {
    protected MRAShow enhancedShowDetails;
    protected RemoteConnectorDescriptor remoteConnectorDescriptor;

    public LiveOnSTBWatchUseCaseArgs(MRAShow enhancedShowDetails, RemoteConnectorDescriptor remoteConnectorDescriptor) {
        this.enhancedShowDetails = enhancedShowDetails;
        this.remoteConnectorDescriptor = remoteConnectorDescriptor;
    }

    /**
     * visit(this) selects the visitor overload for this class.
     */
    public <T> T accept(WatchNowUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
