/*
 * Keeps one GetDeepLinkContentUseCaseArgs for later pickup by shared singleton code. deposit
 * overwrites any earlier value, and reading it back does not clear it.
 */
package com.att.android.uverse.tablet.deep_link;

import com.att.android.uverse.tablet.usecase.deeplink.GetDeepLinkContentUseCaseArgs;
import com.google.inject.Singleton;

@Singleton
public class DeepLinkContentLateInitiation {

    private GetDeepLinkContentUseCaseArgs getDeepLinkContentUseCaseArgs;

    public void deposit(final GetDeepLinkContentUseCaseArgs getDeepLinkContentUseCaseArgs) {
        this.getDeepLinkContentUseCaseArgs = getDeepLinkContentUseCaseArgs;
    }

    public GetDeepLinkContentUseCaseArgs getDeposit() {
        return getDeepLinkContentUseCaseArgs;
    }

    /**
     * Depositing null makes this return false again.
     */
    public boolean isDepositExist() {
        return getDeepLinkContentUseCaseArgs != null;
    }
}
