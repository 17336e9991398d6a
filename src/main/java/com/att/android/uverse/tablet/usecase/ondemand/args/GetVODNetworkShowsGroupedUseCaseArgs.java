/*
 * Argument type for the grouped network-shows request; it adds nothing to the base class but gives
 * that request its own type.
 */
package com.att.android.uverse.tablet.usecase.ondemand.args;

public class GetVODNetworkShowsGroupedUseCaseArgs extends GetVODNetworkShowsUseCaseBaseArgs {
    public GetVODNetworkShowsGroupedUseCaseArgs(int netwokId) {
        super(netwokId);
    }

    /**
     * Passes a null categoryId straight through, which the base class also keeps when only the
     * network id is given.
     */
    public GetVODNetworkShowsGroupedUseCaseArgs(int networkId, Integer categoryId) {
        super(networkId, categoryId);
    }

}
