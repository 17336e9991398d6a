/*
 * Watch args that pair a DVRShow with a RemoteConnectorDescriptor. The fields are protected and
 * have no getters, so only subclasses and code in the same package can read them.
 */
package com.att.android.uverse.tablet.usecase.watch;

import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.tablet.remote.RemoteConnectorDescriptor;

public class RecordedShowOnSTBWatchUseCaseArgs implements WatchNowUseCaseArgs {
    protected DVRShow dvrShow;
    protected RemoteConnectorDescriptor remoteConnectorDescriptor;

    public RecordedShowOnSTBWatchUseCaseArgs(DVRShow dvrShow, RemoteConnectorDescriptor remoteConnectorDescriptor) {
        this.dvrShow = dvrShow;
        this.remoteConnectorDescriptor = remoteConnectorDescriptor;
    }

    /**
     * visit(this) selects the visitor overload for this class.
     */
    public <T> T accept(WatchNowUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
