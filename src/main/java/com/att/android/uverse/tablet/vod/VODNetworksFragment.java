/*
 * Lists the available on-demand networks in a vertical RecyclerView, split into a premium group
 * and an other group. onResume reads the whole network list from the injected cache. Only when
 * that is null does it show the progress bar and post the use-case call to a background executor.
 * The success callback, moved onto the UI thread, stores the list in the networks cache and
 * records each network's image URL provider by network id. It then builds the groups and binds the
 * adapter, while failures and empty results both reuse the empty-state text view for their
 * message.
 */
package com.att.android.uverse.tablet.vod;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutor;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutorProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.usecase.ondemand.abstraction.GetVODNetworksUseCase;
import com.att.android.uverse.tablet.usecase.ondemand.adapters.VODNetworksGroupRecyclerViewAdapter;
import com.att.android.uverse.tablet.usecase.ondemand.cache.VODCache;
import com.att.android.uverse.tablet.usecase.ondemand.cache.VODNetworksImageURLProviderCache;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODNetworkPresentationModel;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODNetworksGroupPresentationModel;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODNetworksPresenter;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import injected.UseCaseProviderBindingAnnotation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VODNetworksFragment extends VODFragmentBase implements VODNetworksPresenter
{
	public static final String						TAG						= "VODNetworksFragment";

	@Inject
	@UseCaseProviderBindingAnnotation
	private UseCaseProvider							useCaseProvider;

	@Inject
	private BackgroundExecutorProvider				backgroundExecutorProvider;

	/**
	 * Holds a single networks list, read with no key; null from get() is what triggers a fetch.
	 */
	@Inject
	@Named("VODNetworksCache")
	private VODCache<VODNetworkPresentationModel>	networksCache;

	/**
	 * Filled from each successful load, keyed by network id.
	 */
	@Inject
	private VODNetworksImageURLProviderCache networksImageURLProviderCache;

	private GetVODNetworksUseCase					getVODNetworksUseCase;
	private BackgroundExecutor						backgroundExecutor;

	private RecyclerView							networksRecyclerView;
	private TextView							emptyTextView;
	private ProgressBar							loadingProgress;

	private List<VODNetworkPresentationModel>		vodNetworks;

	/**
	 * Getter for new instances of this class
	 */
	public static VODNetworksFragment newInstance()
	{
		// Needs no arguments because the use case is called without any.
		VODNetworksFragment fragment = new VODNetworksFragment();
		
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Retrieve use cases
		this.getVODNetworksUseCase = useCaseProvider.getUseCase(GetVODNetworksUseCase.class);

		// Initialize background executor
		this.backgroundExecutor = backgroundExecutorProvider.getBackgroundExecutor("VODNetworksFragmentExecutor");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.vod_networks, container, false);

		this.networksRecyclerView = (RecyclerView)view.findViewById(R.id.vod_networks_recycler_view);
        
		// Vertical and not reversed, so groups appear top to bottom in the order
		// buildVODNetworksPresentationModels returns them, premium first.
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		
        this.networksRecyclerView.setLayoutManager(layoutManager);
        
		this.emptyTextView = (TextView)view.findViewById(R.id.vod_networks_no_results);		

		this.loadingProgress = (ProgressBar)view.findViewById(R.id.vod_networks_progress);

		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		
		// Retrieve data from caches
		retrieveDataFromCache();
		
		// Load data if needed
		loadDataIfNeeded(false);
	}

	/**
	 * Retrieves data from caches
	 */
	private void retrieveDataFromCache()
	{
		// A miss returns null and leads to a fetch; a cached empty list is not null, so it is
		// shown as no results rather than fetched again.
		this.vodNetworks = networksCache.get();
	}

	/**
	 * Loads data if it's needed or forced to
	 * 
	 * @param forceRefresh boolean
	 */
	private void loadDataIfNeeded(boolean forceRefresh)
	{
		// With forceRefresh false, as onResume passes, a fetch starts only when the cache held
		// nothing.
		if (this.vodNetworks != null && !forceRefresh)
		{
			setUpAdapter();
		}
		else
		{
			showLoading();
			
			loadData();
		}
	}

	/**
	 * Retrieves VOD networks data
	 */
	private void loadData()
	{
		// The use-case call runs on the executor thread; its outcome arrives through
		// onGetVODNetworksSuccess or onGetVODNetworksFailure.
		backgroundExecutor.post(new Runnable()
			{
				@Override
				public void run()
				{
					getVODNetworksUseCase.getVODNetworks(VODNetworksFragment.this);
				}
			});
	}

	@Override
	public void onGetVODNetworksSuccess(final List<VODNetworkPresentationModel> vodNetworkPresentationModels)
	{
		// A detached fragment drops the result, so neither cache is updated.
		if (getActivity() != null)
		{
			getActivity().runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						// Caching before binding means the next onResume finds the list and skips
						// the fetch.
						networksCache.cache(vodNetworkPresentationModels);
						
						buildNetworksImageURLProviderCache(vodNetworkPresentationModels);
						
						setVODNetworkPresentationModelList(vodNetworkPresentationModels);
						
						hideLoading();
					}
				});
		}
	}

	/**
	 * Builds the network id to its image url provider map cache
	 * 
	 * @param vodNetworkPresentationModels
	 */
	private void buildNetworksImageURLProviderCache(List<VODNetworkPresentationModel> vodNetworkPresentationModels)
	{
		// Runs over every network, premium or not, so each id in the list gets an entry.
		for (VODNetworkPresentationModel vodNetworkPresentationModel : vodNetworkPresentationModels)
		{			
			TileImageUrlProvider urlProvider = vodNetworkPresentationModel.getImageURLProvider();
			
			networksImageURLProviderCache.cache(vodNetworkPresentationModel.getNetworkId(), urlProvider);
		}
	}

	@Override
	public void onGetVODNetworksFailure(final String error)
	{
		if (getActivity() != null)
		{
			getActivity().runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						Log.e(TAG, "Failed to get VOD networks: " + error);
						
						// Checked again inside the Runnable because the activity can go away
						// between posting and running, and getString needs an attached fragment.
						if (getActivity() == null)
						{
							return;
						}
						
						emptyTextView.setText(getString(R.string.vod_fragment_networks_error));
						
						emptyTextView.setVisibility(View.VISIBLE);
						
						hideLoading();
					}
				});
		}
	}

	/**
	 * Setter for the VOD network presentation model list
	 * @param vodNetworks List<VODNetworkPresentationModel>
	 */
	public void setVODNetworkPresentationModelList(List<VODNetworkPresentationModel> vodNetworks)
	{
		this.vodNetworks = vodNetworks;
		
		setUpAdapter();
	}

	/**
	 * Sets up the adapter
	 */
	private void setUpAdapter()
	{
		if (getActivity() == null)
		{
			return;
		}
		
		if (this.vodNetworks == null || this.vodNetworks.size() == 0)
		{
			this.emptyTextView.setText(getString(R.string.vod_fragment_networks_no_results));
			
			this.emptyTextView.setVisibility(View.VISIBLE);
			
			return;
		}

		// Hides a message left by an earlier failure or empty result before data is shown.
		this.emptyTextView.setVisibility(View.GONE);

		List<VODNetworksGroupPresentationModel> vodNetworksPresentationModels = buildVODNetworksPresentationModels();

		// Each call builds a new adapter from freshly grouped lists.
		this.networksRecyclerView.setAdapter(new VODNetworksGroupRecyclerViewAdapter(getActivity(), vodNetworksPresentationModels));
	}

	/**
	 * Groups the VOD networks into premium and other networks
	 * 
	 * @return List<VODNetworksGroupPresentationModel>
	 */
	private List<VODNetworksGroupPresentationModel> buildVODNetworksPresentationModels()
	{
		// Repeats the guard in setUpAdapter so the method also handles a null or empty list on its
		// own, returning an immutable empty list.
		if (this.vodNetworks == null || this.vodNetworks.size() == 0)
		{
			return Collections.emptyList();
		}

		List<VODNetworksGroupPresentationModel> vodNetworksPresentationModels = new ArrayList<VODNetworksGroupPresentationModel>();

		List<VODNetworkPresentationModel> premiumVodNetworks = new ArrayList<VODNetworkPresentationModel>();
		List<VODNetworkPresentationModel> otherVodNetworks = new ArrayList<VODNetworkPresentationModel>();

		for (VODNetworkPresentationModel vodNetworkPresentationModel : this.vodNetworks)
		{
			// Each network lands in exactly one group, keeping its order from the cached list: [A
			// premium, B, C premium] gives premium [A, C] and other [B].
			if (vodNetworkPresentationModel.isPremium())
			{
				premiumVodNetworks.add(vodNetworkPresentationModel);
			}
			else
			{
				otherVodNetworks.add(vodNetworkPresentationModel);
			}
		}

		// A group with no networks is left out, so an all-premium list yields one group and no
		// empty other group.
		if (premiumVodNetworks.size() > 0)
		{
			VODNetworksGroupPresentationModel premiumVODNetworksPresentationModel = 
					new VODNetworksGroupPresentationModel.VODNetworksPresentationModelBuilder()
				.setGroupName(getString(R.string.vod_fragment_group_name_premium))
				.setNetworks(premiumVodNetworks)
				.build();

			vodNetworksPresentationModels.add(premiumVODNetworksPresentationModel);
		}

		if (otherVodNetworks.size() > 0)
		{
			VODNetworksGroupPresentationModel otherVODNetworksPresentationModel = 
					new VODNetworksGroupPresentationModel.VODNetworksPresentationModelBuilder()
				.setGroupName(getString(R.string.vod_fragment_group_name_other))
				.setNetworks(otherVodNetworks)
				.build();

			vodNetworksPresentationModels.add(otherVODNetworksPresentationModel);
		}

		return vodNetworksPresentationModels;
	}

	/**
	 * Show progress bar
	 */
	private void showLoading()
	{
		loadingProgress.setVisibility(View.VISIBLE);
	}

	/**
	 * Hide progress bar
	 */
	private void hideLoading()
	{
		loadingProgress.setVisibility(View.GONE);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// Stops the executor obtained in onCreate.
		this.backgroundExecutor.quit();
	}
}
