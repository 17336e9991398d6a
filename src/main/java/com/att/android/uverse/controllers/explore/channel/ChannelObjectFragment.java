/*
 * Shows one channel in a pager page: its tuner position, name, logo and a favorite toggle, and
 * keeps the toggle in step with the favorite state. newInstance packs the channel model into the
 * fragment arguments, onCreate reads the favoriteable channel back from them, and
 * onActivityCreated fills the views from the same arguments. Taps on the toggle call
 * _favoriteStateModifier to favorite or unfavorite the channel, while notifyFavoriteChange
 * refreshes the toggle on the main thread. This fragment is registered as a favorite listener on
 * resume only while its visible hint is set, and whenever it becomes visible; it is removed on
 * pause and when it becomes hidden. The toggle's shown state is always read from
 * favoriteStateProvider, not kept by the button.
 */
package com.att.android.uverse.controllers.explore.channel;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.event.EventBus;
import com.att.android.uverse.model.favorite.FavoriteableChannel;
import com.att.android.uverse.repository.favorites.FavoriteStateModifierException;
import com.att.android.uverse.repository.favorites.FavoriteStateProvider;
import com.att.android.uverse.repository.favorites.FavoriteUpdatesListener;
import com.att.android.uverse.tablet.FavoriteStatePMsCache;
import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoader;
import com.att.android.uverse.tablet.usecase.channels.explore.presentation.ChannelPresentationModel;
import com.att.android.uverse.tablet.usecase.channels.explore.presentation.ChannelPresentationModelVisitor;
import com.att.android.uverse.tablet.usecase.channels.explore.presentation.LinearChannelPresentationModel;
import com.att.android.uverse.tablet.usecase.channels.explore.presentation.NonLinearChannelPresentationModel;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteStatus;
import com.att.android.uverse.tablet.usecase.favorites.GetChannelFavoriteStateUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.att.android.uverse.tablet.widget.FavoriteProgressToggleButton;
import com.att.android.uverse.tablet.widget.ScreenFragment;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;

import injected.UseCaseProviderBindingAnnotation;

public class ChannelObjectFragment extends ScreenFragment implements FavoriteUpdatesListener {

    private static final String TAG = ChannelObjectFragment.class.getSimpleName();

    @Inject
    @UseCaseProviderBindingAnnotation
    private UseCaseProvider useCaseProvider;
    @Inject
    private FavoriteStateProvider favoriteStateProvider;
    @Inject
    private FavoriteStatePMsCache favoriteStatePMsCache;
    @Inject
    private ImageViewLoader mImageLoader;
    @Inject
    private EventBus eventBus;

    /**
     * Null until setViewsContent runs; updateFavoriteButton checks it, so refreshes that come
     * before the view exists do nothing.
     */
    private FavoriteProgressToggleButton _favoriteToggleButton;
    /**
     * Set in newInstance and set again in onCreate from the arguments, so it is also present after
     * the system recreates the fragment.
     */
    private FavoriteableChannel favoriteableChannel;

    /**
     * Bundle keys written by newInstance and read back by onCreate and setViewsContent.
     */
    public interface Arguments {
        String NUMBER = "NUMBER";
        String NAME = "NAME";
        String LOGO = "LOGO";
        String GET_FAVORITE_STATE_USE_CASE_REQUEST_MDOEL = "GET_FAVORITE_STATE_USE_CASE_REQUEST_MDOEL";
        String IS_LIVE = "IS_LIVE";
    }

    /**
     * Create a new instance of ChannelObjectFragment for the given channel model.
     */
    public static ChannelObjectFragment newInstance(ChannelPresentationModel channelModel) {
        ChannelObjectFragment f = new ChannelObjectFragment();

        Bundle args = new Bundle();
        // Linear channels store their tuner position; non-linear channels store -1, which is later
        // shown as empty text.
        args.putInt(Arguments.NUMBER, getChannelTunerPosition(channelModel));
        args.putString(Arguments.NAME, channelModel.getChannelName());
        args.putString(Arguments.LOGO, channelModel.getChannelLogoURL());
        args.putSerializable(Arguments.GET_FAVORITE_STATE_USE_CASE_REQUEST_MDOEL,
                channelModel.getGetChannelFavoriteStateUseCaseRequestModel());
        args.putBoolean(Arguments.IS_LIVE, channelModel.isLive());
        f.setArguments(args);
        // Set directly so the channel is known even before onCreate runs; onCreate then replaces
        // it with the copy from the arguments.
        f.favoriteableChannel = channelModel.getGetChannelFavoriteStateUseCaseRequestModel().
                getFavoriteableChannel();

        return f;
    }

    private static int getChannelTunerPosition(ChannelPresentationModel model) {
        // The visitor picks the value by model type: a linear model gives its tuner position and a
        // non-linear model gives the -1 sentinel.
        return model.accept(new ChannelPresentationModelVisitor<Integer>() {
            @Override
            public Integer visit(LinearChannelPresentationModel model) {
                return model.getTunerPosition();
            }

            @Override
            public Integer visit(NonLinearChannelPresentationModel model) {
                return -1;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment the system recreates keeps only its arguments, so the channel is read from them.
        favoriteableChannel = ((GetChannelFavoriteStateUseCaseRequestModel) getArguments()
                .getSerializable(Arguments.GET_FAVORITE_STATE_USE_CASE_REQUEST_MDOEL)).getFavoriteableChannel();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_channel_item_explored, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // the view may be missing when the fragment was not created
        View rootView = getView();
        if (rootView == null) {
            Log.e(TAG, "Fragment was not created!!!");
        } else {
            setViewsContent(rootView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is only added when this page is the visible one, so pages that are resumed
        // but hidden do not react to favorite changes.
        if (getUserVisibleHint()) {
            _favoriteStateModifier.addFavoriteListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removed on every pause whether or not it was added, so a paused fragment never stays
        // registered.
        _favoriteStateModifier.removeFavoriteListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Null check because this hint can arrive while the modifier is not yet set.
            if (_favoriteStateModifier != null) {
                _favoriteStateModifier.addFavoriteListener(this);
            }
            // Refreshes on becoming visible, because favorite changes made while the page was
            // hidden were not heard.
            updateFavoriteButton();
        } else {
            if (_favoriteStateModifier != null) {
                _favoriteStateModifier.removeFavoriteListener(this);
            }
        }
    }

    @Override
    public String getScreenTitle() {
        return "Channel Explore";
    }

    private void setViewsContent(View rootView) {
        Bundle args = getArguments();
        // A missing NUMBER key gives 0, which is shown as "0000".
        String viewPagerTunerPosition = getViewPagerTunerPositionText(args.getInt(Arguments.NUMBER, 0));
        TextView tunerPositionTextView =
                (TextView) rootView.findViewById(R.id.channel_tuner_position_text_view);
        tunerPositionTextView.setText(viewPagerTunerPosition);

        _favoriteToggleButton = (FavoriteProgressToggleButton) rootView.findViewById(R.id.channel_favorite_button);
        TextView nameTextView = (TextView) rootView.findViewById(R.id.channel_name_text_view);
        nameTextView.setText(args.getString(Arguments.NAME));

        // The listener is cleared while the state from the provider is applied, so setting the
        // button from code is not taken as a user tap; the catch block below uses the same
        // pattern.
        _favoriteToggleButton.setOnCheckedChangeListener(null);
        updateFavoriteButton();
        _favoriteToggleButton.setOnCheckedChangeListener(new FavoriteProgressToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, FavoriteStatus state) {
                try {
                    // Only FAVORITE and NOT_FAVORITE lead to a call; any other status does
                    // nothing.
                    if (state == FavoriteStatus.FAVORITE) {
                        _favoriteStateModifier.favoriteChannel(favoriteableChannel);
                        // The tap is reported only after the modifier call returns, because an
                        // exception skips straight to the catch block.
                        _newRelicWrapper.reportUiButtonTapped("Channel Explore", "Favorites", "User Add To Favorites");
                    } else if (state == FavoriteStatus.NOT_FAVORITE) {
                        _favoriteStateModifier.unfavoriteChannel(favoriteableChannel);
                        _newRelicWrapper.reportUiButtonTapped("Channel Explore", "Favorites", "User Remove From Favorites");
                    }
                } catch (FavoriteStateModifierException e) {
                    // The failure is logged and the toggle is reset to the provider's state.
                    Log.e(TAG, e.getMessage());
                    _favoriteToggleButton.setOnCheckedChangeListener(null);
                    updateFavoriteButton();
                    // Re-attaches this same anonymous listener once the button has been reset.
                    _favoriteToggleButton.setOnCheckedChangeListener(this);
                }
            }
        });

        ImageView logoImageView = (ImageView) rootView.findViewById(R.id.channel_logo_image_view);
        String logoUrl = args.getString(Arguments.LOGO);
        // The logo URL comes from the arguments and is loaded into the image view by the injected
        // loader.
        mImageLoader.load(logoUrl).into(logoImageView);
    }

    @Override
    public void notifyFavoriteChange() {
        // run on main looper
        new Handler(getActivity().getMainLooper()).post(new Runnable() {
            public void run() {
                updateFavoriteButton();
            }
        });
    }

    private void updateFavoriteButton() {
        if (_favoriteToggleButton != null) {
            // The provider is the source of the state; the button only shows what it returns for
            // this channel.
            _favoriteToggleButton.setFavoriteState(favoriteStateProvider.getChannelFavoriteState(favoriteableChannel));
        }
    }

    private String getViewPagerTunerPositionText(int tunerPosition) {
        // A width of at least four digits with zero padding: 7 gives "0007", 1234 gives "1234",
        // 12345 gives "12345", and the -1 sentinel gives "".
        return tunerPosition == -1 ? "" : String.format("%04d", tunerPosition);
    }

}
