/*
 * Shows one network's on-demand shows as a list of groups, caching the result per network and
 * category. onResume first looks in the injected key-value cache under a key built from the
 * fragment arguments. Only on a miss does it show the progress bar and post the use-case call to a
 * background executor. The use case reports back through the presenter callbacks, which switch to
 * the UI thread, trim each group, store the trimmed list in the cache and bind it to the list view
 * adapter. The cache key, the use-case call and the adapter all read the same arguments entry
 * written by newInstance.
 */
package com.att.android.uverse.tablet.vod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.database.VODQueryManager;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutor;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutorProvider;
import com.att.android.uverse.tablet.usecase.ondemand.abstraction.GetVODNetworkShowsGroupedUseCase;
import com.att.android.uverse.tablet.usecase.ondemand.adapters.VODNetworkShowsGroupListViewAdapter;
import com.att.android.uverse.tablet.usecase.ondemand.args.GetVODNetworkShowsGroupedUseCaseArgs;
import com.att.android.uverse.tablet.usecase.ondemand.args.GetVODNetworkShowsUseCaseBaseArgs;
import com.att.android.uverse.tablet.usecase.ondemand.cache.VODKeyValueCache;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODNetworkShowsGroupPresentationModel;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODNetworkShowsGroupedPresenter;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODShowPresentationModel;
import com.att.android.uverse.tablet.usecase.ondemand.utils.SortFilterController;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import injected.UseCaseProviderBindingAnnotation;

import java.util.List;

public class VODNetworkShowsGroupedFragment extends VODFragmentBase implements VODNetworkShowsGroupedPresenter
{
	public static final String						TAG									= "VODNetworkShowsGroupedFragment";

	/**
	 * Bundle key under which newInstance stores the args; loadData, setUpAdapter and
	 * generateCacheKey read it back and cast it to GetVODNetworkShowsGroupedUseCaseArgs, so the
	 * object passed to newInstance must be of that subtype or those casts throw
	 * ClassCastException.
	 */
	protected static final String					GET_VOD_NETWORK_SHOWS_GROUPED_USE_CASE_ARGS	= "GET_VOD_NETWORK_SHOWS_GROUPED_USE_CASE_ARGS";

	/**
	 * Getter for new instances of this class
	 */
	public static VODNetworkShowsGroupedFragment newInstance(GetVODNetworkShowsUseCaseBaseArgs args)
	{
		VODNetworkShowsGroupedFragment showsGroupedFragment = new VODNetworkShowsGroupedFragment();

		Bundle args2 = new Bundle();
		
		args2.putSerializable(GET_VOD_NETWORK_SHOWS_GROUPED_USE_CASE_ARGS, args);

		// Keeping the args in the arguments bundle rather than a field lets them survive the
		// system recreating the fragment.
		showsGroupedFragment.setArguments(args2);

		return showsGroupedFragment;
	}

	@Inject
	@UseCaseProviderBindingAnnotation
	private UseCaseProvider							useCaseProvider;

	@Inject
	private BackgroundExecutorProvider				backgroundExecutorProvider;

	/**
	 * Keys come from generateCacheKey, so each network and category pair has its own entry.
	 */
	@Inject
	@Named("VODNetworkShowsGroupedCache")
	private VODKeyValueCache<VODNetworkShowsGroupPresentationModel> networkShowsGroupedCache;

	private GetVODNetworkShowsGroupedUseCase		getVODNetworkShowsGroupedUseCase;
	private BackgroundExecutor						backgroundExecutor;

	private ListView								networkShowsGroupsListView;
	private TextView								emptyTextView;
	private ProgressBar								loadingProgress;

	/**
	 * Null until the cache or a successful load supplies a list; null is what makes
	 * loadDataIfNeeded start a fetch.
	 */
	private List<VODNetworkShowsGroupPresentationModel> vodNetworkShowsGroups;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Both injected providers are dereferenced here, so injection must have filled them before
		// onCreate runs.
		getVODNetworkShowsGroupedUseCase = useCaseProvider
				.getUseCase(GetVODNetworkShowsGroupedUseCase.class);

		backgroundExecutor = backgroundExecutorProvider
				.getBackgroundExecutor("VODNetworkShowsGroupedFragmentExecutor");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		View view = inflater.inflate(R.layout.vod_network_shows_grouped, container, false);

		this.networkShowsGroupsListView = (ListView) view
				.findViewById(R.id.vod_network_shows_grouped_list_view);

		this.emptyTextView = (TextView) view.findViewById(R.id.vod_network_shows_grouped_no_results);

		this.loadingProgress = (ProgressBar) view.findViewById(R.id.vod_network_shows_grouped_progress);

		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Retrieve data from the cache
		this.vodNetworkShowsGroups = networkShowsGroupedCache.get(generateCacheKey());
		
		// On a cache hit the list is bound at once, and loadDataIfNeeded below then finds a
		// non-null list and takes its no-load branch.
		if (this.vodNetworkShowsGroups != null)
		{
			setUpAdapter();
		}
		
		// Load data if needed
		loadDataIfNeeded(false);
	}

	private void loadDataIfNeeded(boolean forceRefresh)
	{
		// With forceRefresh false, as onResume passes, a fetch starts only on a cache miss.
		if (this.vodNetworkShowsGroups == null || forceRefresh)
		{
			showLoading();

			loadData();
		}
		else
		{
			setUpAdapter();
		}
	}

	private void loadData()
	{
		// Read on the UI thread and captured as final so the Runnable can use it on the executor
		// thread.
		final GetVODNetworkShowsGroupedUseCaseArgs args = (GetVODNetworkShowsGroupedUseCaseArgs) getArguments()
				.getSerializable(GET_VOD_NETWORK_SHOWS_GROUPED_USE_CASE_ARGS);

		backgroundExecutor.post(new Runnable()
		{
			@Override
			public void run()
			{
				// Runs on the executor thread; the use case answers by calling one of the two
				// callbacks below on this fragment, and both hop to the UI thread before touching
				// views.
				getVODNetworkShowsGroupedUseCase.getVODNetworkShowsGrouped(args, VODNetworkShowsGroupedFragment.this);
			}
		});
	}

	@Override
	public void onGetVODNetworkShowsGroupedSuccess(
			final List<VODNetworkShowsGroupPresentationModel> vodNetworkShowsGroupPresentationModels)
	{
		// If the fragment is detached when the result arrives, the result is dropped and nothing
		// is cached.
		if (getActivity() != null)
		{
			getActivity().runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					// Keep at most the 11 most popular shows of each group
					for (VODNetworkShowsGroupPresentationModel vodNamesShowsGroup : vodNetworkShowsGroupPresentationModels)
					{
						List<VODShowPresentationModel> showPresentationModels = vodNamesShowsGroup.getShowPresentationModels();
						
						SortFilterController sortFilterController = new SortFilterController(showPresentationModels, 0, 0, VODQueryManager.VODSortType.POPULAR);

						// The group's own list is emptied and refilled in place, so the trimmed
						// content lives in the same model objects that are cached and bound below.
						showPresentationModels.clear();

						List<VODShowPresentationModel> sortedShows = sortFilterController.getSortedFilteredList();
						
						int size = sortedShows.size(); 
						
						// Caps the count at 11: a group of 15 shows keeps the first 11 sorted
						// entries, a group of 4 keeps all 4, and an empty group gives subList(0,
						// 0), an empty list.
						if (size >= 11)
						{
							size = 11;
						}
						
						showPresentationModels.addAll(sortedShows.subList(0, size));
					}
					
					// The trimmed models are cached, so later cache hits in onResume show the same
					// capped groups without sorting again.
					networkShowsGroupedCache.cache(generateCacheKey(), vodNetworkShowsGroupPresentationModels);
					
					setNetworksShowsGroupPresentationModelList(vodNetworkShowsGroupPresentationModels);
					
					hideLoading();
				}
			});
		}
	}

	@Override
	public void onGetVODNetworkShowsGroupedFailure(final String error)
	{
		if (getActivity() != null)
		{
			getActivity().runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					Log.e(TAG, "Failed to get VOD network shows grouped: " + error);
					
					// The empty-state text view doubles as the holder of the error message.
					emptyTextView.setText(getString(R.string.vod_fragment_shows_error));
					
					emptyTextView.setVisibility(View.VISIBLE);
					
					hideLoading();
				}
			});
		}
	}

	/**
	 * Setter for the VOD network shows grouped presentation model list
	 * @param vodNetworkShowsGroups List<VODNetworkShowsGroupPresentationModel>
	 */
	public void setNetworksShowsGroupPresentationModelList(List<VODNetworkShowsGroupPresentationModel> vodNetworkShowsGroups)
	{
		// A null or empty list makes setUpAdapter show the no-results text instead of binding.
		this.vodNetworkShowsGroups = vodNetworkShowsGroups;

		setUpAdapter();
	}

	private void setUpAdapter()
	{
		// getString and the adapter need an attached activity, so a detached fragment binds
		// nothing.
		if (getActivity() == null)
		{
			return;
		}

		if (this.vodNetworkShowsGroups == null || this.vodNetworkShowsGroups.size() == 0)
		{
			emptyTextView.setText(getString(R.string.vod_fragment_shows_no_results));
			
			emptyTextView.setVisibility(View.VISIBLE);
			
			return;
		}

		GetVODNetworkShowsGroupedUseCaseArgs args = (GetVODNetworkShowsGroupedUseCaseArgs) getArguments()
				.getSerializable(GET_VOD_NETWORK_SHOWS_GROUPED_USE_CASE_ARGS);

		// A fresh adapter replaces any previous one on each call; the subscription flag comes from
		// the same arguments as the cache key.
		networkShowsGroupsListView.setAdapter(new VODNetworkShowsGroupListViewAdapter(getActivity(),
				vodNetworkShowsGroups, args.isSubscribed()));
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// Stops the executor obtained in onCreate, tying its lifetime to the fragment's.
		backgroundExecutor.quit();
	}

	private void showLoading()
	{
		loadingProgress.setVisibility(View.VISIBLE);
	}

	private void hideLoading()
	{
		loadingProgress.setVisibility(View.GONE);
	}
	
	private String generateCacheKey()
	{
		GetVODNetworkShowsGroupedUseCaseArgs args = (GetVODNetworkShowsGroupedUseCaseArgs) getArguments()
				.getSerializable(GET_VOD_NETWORK_SHOWS_GROUPED_USE_CASE_ARGS);
		
		// Example: network 42 with a null category gives "42"; with category 7 it gives "42|7".
		String key = Integer.toString(args.getNetworkId());
		key += ((args.getCategoryId() == null) ? "" : "|" + args.getCategoryId());
		
		return key;
	}
}
