/*
 * Feeds a list of channel models to a pager and builds one ChannelObjectFragment for each
 * position. The list is stored as given, without a copy.
 */
package com.att.android.uverse.controllers.explore.channel;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.att.android.uverse.tablet.usecase.channels.explore.presentation.ChannelPresentationModel;

import java.util.List;

class ChannelsPagerAdapter extends FragmentStatePagerAdapter {

    private final List<ChannelPresentationModel> mChannels;

    ChannelsPagerAdapter(FragmentManager fm, List<ChannelPresentationModel> channels) {
        super(fm);
        mChannels = channels;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built every time the pager asks for one; the adapter keeps no
        // fragments itself.
        return ChannelObjectFragment.newInstance(mChannels.get(position));
    }

    @Override
    public int getCount() {
        return mChannels.size();
    }

    /**
     * Gives callers the model behind a page, for example the page currently shown.
     */
    public ChannelPresentationModel getChannelPresentationModel(int position) {
        return mChannels.get(position);
    }
}
