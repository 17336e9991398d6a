/*
 * Callback that shows details of a favorite cast member by id.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces;

public interface CastMemberDetailsPresenter {
    void presentFavoriteCastMemberDetails(int castMemberId);
}
