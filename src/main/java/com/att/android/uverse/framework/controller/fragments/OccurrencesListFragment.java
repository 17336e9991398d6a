/*
 * Abstract base for occurrence-list fragments. It inflates a layout with a group spinner, a list
 * view and a progress/empty toggle, then exposes them to subclasses through getters. A
 * serializable token stored in the arguments lets it resolve a ShowExploreMediator. Subclasses
 * supply the attach, detach and controller hooks. Call setArguments(Serializable) before the
 * fragment reaches onActivityCreated, which attaches to the mediator; onDestroyView detaches, and
 * onDestroy stops the controller's background executor.
 */
package com.att.android.uverse.framework.controller.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.att.android.uverse.R;
import com.att.android.uverse.framework.controller.explore.show.ShowExploreActivity;
import com.att.android.uverse.framework.controller.explore.show.ShowExploreMediator;
import com.att.android.uverse.framework.controller.explore.show.ShowExploreMediatorsResolver;
import com.att.android.uverse.framework.controller.occurrences.OccurrencesController;
import com.att.android.uverse.framework.controller.occurrences.cache.OccurrencesListItemVMsCache;
import com.att.android.uverse.framework.view.ProgressBarTextViewToggleView;
import com.att.android.uverse.tablet.UverseFragment;
import com.google.inject.Inject;

import java.io.Serializable;

public abstract class OccurrencesListFragment extends UverseFragment
{
	/**
	 * Created in onCreate and handed by subclasses to their controllers, so work can be posted
	 * back to the thread that created the fragment.
	 */
	protected Handler mainHandler;
	@Inject
	protected OccurrencesListItemVMsCache occurrencesListItemVMsCache;
	@Inject
	private ShowExploreMediatorsResolver showExploreMediatorsResolver;
	private Spinner occurrencesGroupSpinner;
	private ListView occurrencesListView;
	private ProgressBarTextViewToggleView progressBarTextViewToggleView;
	private OnLoadingListDataListener onLoadingListDataListener;
	/**
	 * Argument key under which setArguments(Serializable) stores the mediator token and
	 * getShowExploreMediator reads it.
	 */
	private static final String MEDIATOR_TOKEN = "ARGUMENT_DECENTRALIZE_USECASE_ARGS";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mainHandler = new Handler();
		// Forwards empty-list reports to the host activity, which this cast requires to be a
		// ShowExploreActivity. A report arriving while the fragment is detached is dropped by the
		// null check.
		onLoadingListDataListener = new OnLoadingListDataListener() {
			@Override
			public void isEmptyList(boolean isEmpty, String screenName) {
				ShowExploreActivity activity = (ShowExploreActivity) getActivity();
				if (activity != null) 
				{
					activity.isEmptyList(isEmpty, screenName);
				}			
			}
		};
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.show_occurrences_list_fragment, container, false);
		// Widgets are looked up inside occurrences_layout, not the root, and the getters below
		// return null until this method has run.
		LinearLayout mainLayout = (LinearLayout) rootView.findViewById(R.id.occurrences_layout);

		occurrencesGroupSpinner = (Spinner) mainLayout.findViewById(R.id.show_occurrences_group_spinner);
		occurrencesListView = (ListView) mainLayout.findViewById(R.id.show_occurrences_list_view);
		progressBarTextViewToggleView = (ProgressBarTextViewToggleView) mainLayout.findViewById(R.id.show_occurrences_list_view_empty_view);

		return rootView;
	}

	protected Spinner getOccurrencesGroupSpinner()
	{
		return occurrencesGroupSpinner;
	}

	protected ListView getOccurrencesListView()
	{
		return occurrencesListView;
	}

	protected ProgressBarTextViewToggleView getProgressBarTextViewToggleView()
	{
		return progressBarTextViewToggleView;
	}

	protected OnLoadingListDataListener getOnLoadingListDataListener() {
		return onLoadingListDataListener;
	}

	public interface OnLoadingListDataListener {
		public void isEmptyList(boolean isEmpty, String screenName);
	}


	@Override
	public void onDestroyView()
	{
		// Detaches before super tears the view down, mirroring the attach done in
		// onActivityCreated; a null mediator skips detaching.
		ShowExploreMediator mediator = getShowExploreMediator();
		if (mediator != null)
		{
			detachFromMediator(mediator);
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy()
	{
		// The controller is null until a subclass has built one, in which case nothing is stopped
		// or cleared.
		OccurrencesController controller = getOccurrencesController();
		if (controller != null)
		{
			// kill the thread
			controller.quitBackgroundExecutor();

			FragmentActivity activity = getActivity();
			// The cache is released only when the activity is really finishing; in other cases,
			// such as a configuration change, it is kept.
			if (activity != null && activity.isFinishing())
			{

				// Release the occurrences list item cache
				controller.clearCache();
			}
		}
		super.onDestroy();
	}

	protected void setArguments(Serializable args)
	{
		// Wraps the token in a fresh Bundle, replacing any earlier arguments. This must happen
		// before getShowExploreMediator runs, because that method reads getArguments() without a
		// null check.
		Bundle arguments = new Bundle();
		arguments.putSerializable(MEDIATOR_TOKEN, args);
		setArguments(arguments);
	}

	protected ShowExploreMediator getShowExploreMediator()
	{
		Serializable token = getArguments().getSerializable(MEDIATOR_TOKEN);
		// The resolver maps the stored token to the live mediator.
		return showExploreMediatorsResolver.getMediatorByToken(token);
	}

	protected abstract void attachToMediator(ShowExploreMediator mediator);

	protected abstract void detachFromMediator(ShowExploreMediator mediator);

	protected abstract OccurrencesController getOccurrencesController();

	/**
	 * Final so that every subclass attaches at this point, paired with the detach in
	 * onDestroyView.
	 */
	@Override
	public final void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		ShowExploreMediator mediator = getShowExploreMediator();
		attachToMediator(mediator);
	}

}
