/*
 * Argument type for the flat network-shows request; it only forwards both constructors to the
 * shared base class.
 */
package com.att.android.uverse.tablet.usecase.ondemand.args;

public class GetVODNetworkShowsUseCaseArgs extends GetVODNetworkShowsUseCaseBaseArgs {
    public GetVODNetworkShowsUseCaseArgs(int netwokId) {
        super(netwokId);
    }

    public GetVODNetworkShowsUseCaseArgs(int networkId, Integer categoryId) {
        super(networkId, categoryId);
    }

}
