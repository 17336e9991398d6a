package com.ixletor.vstb.hidden.player.v4.manager.agent;

import com.ixletor.core.config.exposed.concurrent.FutureWaitHandler;

/**
 * A {@link FutureWaitHandler} that carries no response: completing it runs {@link #onCompleted()}.
 */
public abstract class Completable implements FutureWaitHandler<Void> {

    @Override
    public final void complete(Void response) {
        onCompleted();
    }

    public abstract void onCompleted();
}
