/*
 * Shows the user's favorite channels in a grid and turns a tap on a channel into a tune command
 * sent through the host activity. The list comes from GetFavoriteChannelsUseCase, whose callback
 * may arrive on any thread and is therefore posted to the main looper before the adapter and empty
 * message are updated. The host activity has to implement both STBCommandRequestListener and
 * IFetchingRemoteFavoriteChannelListener, because onAttach casts the context to each. In edit
 * mode, entered and left through onEnterMode and onExitMode, taps toggle a channel's checkbox and
 * record the choice in favoriteChannelsEditModeCheckedItems instead of tuning.
 */
package com.att.android.uverse.tablet.remote;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.R;
import com.att.android.uverse.database.DataManager;
import com.att.android.uverse.model.favorite.FavoriteChannel;
import com.att.android.uverse.tablet.IRemoteFavoriteChannelsEditModeListener;
import com.att.android.uverse.tablet.usecase.favorites.GetFavoriteChannelsOutputBoundary;
import com.att.android.uverse.tablet.usecase.favorites.GetFavoriteChannelsUseCase;
import com.att.android.uverse.tablet.usecase.favorites.GetFavoriteChannelsUseCaseResponseModel;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.att.android.uverse.tablet.widget.ScreenFragment;
import com.att.uve.RemoteKey;
import com.google.inject.Inject;

import injected.UseCaseProviderBindingAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class RemoteFavoriteChannelsFragment extends ScreenFragment implements IRemoteFavoriteChannelsEditModeListener {
    public static final String TAG = "RemoteFavoriteChannelsFragment";

    private GridView favoriteChannelsGridView;
    private RemoteFavoriteChannelsFragmentAdapter favoritesFragmentCursorAdapter;

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whichever thread
     * posts it.
     */
    private Handler uiThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * The host activity, set in onAttach and cleared in onDetach, through which tune commands are
     * sent.
     */
    private STBCommandRequestListener stbCommandRequestListenr = null;

    /**
     * The host activity, told the channel count after each fetch.
     */
    private IFetchingRemoteFavoriteChannelListener fetchingRemoteFavoriteChannelListener = null;

    /**
     * Filled in onCreateView with one entry for each decimal digit string "0" to "9".
     */
    private Map<String, RemoteKey> digitsToRemoteKey = new HashMap<String, RemoteKey>();
    private boolean isEditMode=false;

    /**
     * Channels checked in edit mode, keyed by tuner position; this same object is handed to the
     * adapter and is emptied in onExitMode.
     */
    SparseArray<FavoriteChannel> favoriteChannelsEditModeCheckedItems = new SparseArray<FavoriteChannel>();
    
    @Inject
	@UseCaseProviderBindingAnnotation
	private UseCaseProvider useCaseProvider;

	@Inject
	private DataManager dataManager;

	@Inject
	private Executor mExecutor;
	
	private GetFavoriteChannelsUseCase getFavoriteChannelsUseCase;
    

    // view interface
    public interface IFetchingRemoteFavoriteChannelListener {
        /**
         * Called on the UI thread with the number of channels shown, including 0 when the list is
         * empty.
         */
        public abstract void onFetchFinished(int count);
    }

    public static RemoteFavoriteChannelsFragment newInstance() {
        RemoteFavoriteChannelsFragment f = new RemoteFavoriteChannelsFragment();
        return f;
    }

    private TextView favoriteChannelsEmptyMessageTextView;

    /*
     * On Attach; keep the host activity as the command and fetch listener
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Both casts are in one try block, so a host lacking either interface fails attachment
            // with a ClassCastException after it is logged.
            stbCommandRequestListenr = (STBCommandRequestListener) context;
            fetchingRemoteFavoriteChannelListener = (IFetchingRemoteFavoriteChannelListener) context;
        } catch (ClassCastException cce) {
            ExceptionLogger.logException(cce);
            throw new ClassCastException("Host activity must implement STBCommandRequestListener " );
        }
    }

    @Override
    public void onDetach() {
        stbCommandRequestListenr = null;
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void populateDigitToRemoteKeyMap() {
        digitsToRemoteKey.put("0", RemoteKey.zero);
        digitsToRemoteKey.put("1", RemoteKey.one);
        digitsToRemoteKey.put("2", RemoteKey.two);
        digitsToRemoteKey.put("3", RemoteKey.three);
        digitsToRemoteKey.put("4", RemoteKey.four);
        digitsToRemoteKey.put("5", RemoteKey.five);
        digitsToRemoteKey.put("6", RemoteKey.six);
        digitsToRemoteKey.put("7", RemoteKey.seven);
        digitsToRemoteKey.put("8", RemoteKey.eight);
        digitsToRemoteKey.put("9", RemoteKey.nine);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.remote_detail_favorites, container, false);
        favoriteChannelsEmptyMessageTextView = (TextView) v.findViewById(R.id.remote_favorite_channels_fragment_empty_message);
        favoriteChannelsGridView = (GridView) v.findViewById(R.id.remote_favorite_channel_fragment_gridview);

		// Starts with an empty list that the fetch callback fills later; the edit-mode flag and
		// checked set are passed in so rows can draw checkboxes.
		favoritesFragmentCursorAdapter = new RemoteFavoriteChannelsFragmentAdapter(getActivity(), 0,
				new ArrayList<FavoriteChannel>(), favoriteChannelsEditModeCheckedItems, isEditMode);
		
		favoriteChannelsGridView.setAdapter(favoritesFragmentCursorAdapter);
		
		favoriteChannelsGridView.setOnItemClickListener(favoriteChannelsGridViewOnItemClickListener());
		
		populateDigitToRemoteKeyMap();
		
		getFavoriteChannelsUseCase = useCaseProvider.getUseCase(GetFavoriteChannelsUseCase.class);
		
		// The result arrives through the output boundary rather than as a return value, and UI
		// updates are done only inside the posted Runnable.
		getFavoriteChannelsUseCase.getFavoriteChannels(new GetFavoriteChannelsOutputBoundary() {
			@Override
			public void onFavoriteChannelsRetrieved(final GetFavoriteChannelsUseCaseResponseModel getFavoriteChannelsUseCaseResponseModel) {
				
				uiThreadHandler.post(new Runnable() {
					@Override
					public void run() {
						
						// Results that arrive after the activity is gone or finishing are dropped
						// so no views are touched.
						if(RemoteFavoriteChannelsFragment.this.getActivity() == null
								|| RemoteFavoriteChannelsFragment.this.getActivity().isFinishing()) {
							return;
						}
						
						// Clear then addAll replaces the list completely, so repeated fetches do
						// not build up duplicates.
						favoritesFragmentCursorAdapter.clear();
						favoritesFragmentCursorAdapter.addAll(getFavoriteChannelsUseCaseResponseModel.getFavoriteChannels());
						
						favoritesFragmentCursorAdapter.notifyDataSetChanged();
						
						int count = favoritesFragmentCursorAdapter.getCount();
						// The empty-state message is shown only when no channels were returned.
						favoriteChannelsEmptyMessageTextView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
						fetchingRemoteFavoriteChannelListener.onFetchFinished(count);
					} 
				});
			}
		});
		
		return v;
	}
	
	private AdapterView.OnItemClickListener favoriteChannelsGridViewOnItemClickListener() {
		return new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// The channel is read from the tapped row's tag, not from the position argument.
				FavoriteChannel mFavoritesChannel = (FavoriteChannel) view.getTag();
				
				if(isEditMode) {
					CheckBox mEditModeCheckBox = (CheckBox) view.findViewById(R.id.remote_favorite_channels_checkbox);

					if(mEditModeCheckBox.isChecked()) {
						mEditModeCheckBox.setChecked(false);
						// Unchecking removes the channel's entry by tuner position, and checking
						// adds it, so the set matches the visible checkboxes.
						favoriteChannelsEditModeCheckedItems.remove(mFavoritesChannel.getTunerPosition());

					} else {

						mEditModeCheckBox.setChecked(true);
						favoriteChannelsEditModeCheckedItems.put(mFavoritesChannel.getTunerPosition(), mFavoritesChannel);

					}


				} else {
					Integer tunerPosition = mFavoritesChannel.getTunerPosition();
					// A channel without a tuner position is ignored and no command is sent.
					if (tunerPosition != null) {
						stbCommandRequestListenr.sendCommandToBox(tunerPosition.intValue());
					}					


				}

			}
		};
	}
    
    @Override
	public void onEnterMode() {
		isEditMode = true;
		// The adapter is told of the new mode so its rows can show or hide their checkboxes.
		favoritesFragmentCursorAdapter.onEditModeChanged(isEditMode);
	}
    
    @Override
	public void onExitMode() {
		isEditMode = false;
		favoritesFragmentCursorAdapter.onEditModeChanged(isEditMode);
		// The selection is cleared on leaving edit mode, so the next edit session starts with
		// nothing checked.
		favoriteChannelsEditModeCheckedItems.clear();
	}

	

	@Override
	public void onSelectionDone() {
	}

	@Override
	public String getScreenTitle() {
		return "Remote";
	}

	@Override
	public String getTabTitle() {
		return "Favorites";
	}


}
