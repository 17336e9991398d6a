/*
 * Shows the enhanced show details on the explore screen with data supplied by the mediator.
 * newInstance stores the token in the arguments, and onActivityCreated shows a loading state and
 * resolves the mediator from that token. While resumed, the fragment is attached as the controller
 * for GetEnhancedShowUseCaseArgs, so the mediator pushes args into handle. handle stores the args
 * and presents the show from cache or by running the use case. The presenter also sends
 * cast-and-crew data, or a no-info model, to the mediator under BaseShowInfoVM.
 */
package com.att.android.uverse.framework.controller.explore.show;

import android.os.Bundle;

import com.att.android.uverse.R;
import com.att.android.uverse.controllers.BaseEnhancedShowFragment;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.BaseShowInfoVM;
import com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.NoShowInfoVM;
import com.att.android.uverse.tablet.usecase.enhanced_show.presentation.EnhancedShowPresentationModel;
import com.att.android.uverse.tablet.usecase.enhanced_show.presentation.EnhancedShowPresenter;
import com.google.inject.Inject;

import java.io.Serializable;

/**
 * Class that knows to display the enhanced show fragment
 * 
 * 
 */
public class ShowExploreEnhancedShowFragment extends BaseEnhancedShowFragment implements ShowExploreController<GetEnhancedShowUseCaseArgs>{
	/**
	 * Arguments key for the token; it must match in setMediatorToken and getShowExploreMediator.
	 */
	private static final String MEDIATOR_TOKEN = "MEDIATOR_TOKEN";
	
	private ShowExploreMediator showExploreMediator;
	
	/**
	 * Last args received from the mediator; onResume presents them again so the content comes back
	 * after a pause.
	 */
	private GetEnhancedShowUseCaseArgs currentEnhancedShowArgs;

	@Inject
	private ShowExploreMediatorsResolver showExploreMediatorResolver;
	
	public static ShowExploreEnhancedShowFragment newInstance(Serializable mediatorToken) {
		ShowExploreEnhancedShowFragment fragment = new ShowExploreEnhancedShowFragment();
		fragment.setMediatorToken(mediatorToken, new Bundle());
		
		return fragment;
	}
	
	private void setMediatorToken(Serializable mediatorToken, Bundle bundle) {
		bundle.putSerializable(MEDIATOR_TOKEN, mediatorToken);
		setArguments(bundle);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Content stays hidden behind the progress bar until args arrive through handle.
		hideContainerViewOnUIThread();
		showLoadingProgressBar();
		
		// Resolved once here; the token must already be registered by the activity, which happens
		// before the activity creates this fragment.
		showExploreMediator = getShowExploreMediator();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		if (currentEnhancedShowArgs != null)
		{
			// Cached args are presented before attaching, so a resumed fragment shows its last
			// show without waiting for the mediator.
			presentShowIfCachedOrExecuteUseCaseByUseCaseArgs(currentEnhancedShowArgs);
		}
		
		// Attached only while resumed; onPause detaches it so the mediator does not push data into
		// a paused fragment.
		showExploreMediator.attachController(GetEnhancedShowUseCaseArgs.class, this);
	}
	
	@Override
	public void onPause() {
		// Guards against a mediator that was never resolved.
		if (showExploreMediator != null)
		{
			showExploreMediator.detachController(GetEnhancedShowUseCaseArgs.class, this);
		}
		
		super.onPause();
	}
	
	private ShowExploreMediator getShowExploreMediator() {
		Serializable serializable = getArguments().getSerializable(MEDIATOR_TOKEN);
		return showExploreMediatorResolver.getMediatorByToken(serializable);
	}
	
	private void forwardCastAndCrewDataToMediator(final BaseShowInfoVM castAndCrew) {
		// The mediator is notified on the UI thread, matching how the activity forwards use-case
		// results.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showExploreMediator.notifyHandlingControllerWithNewData(BaseShowInfoVM.class, castAndCrew);
			}
		});
	}
	
	@Override
	public void handle(final GetEnhancedShowUseCaseArgs args) {
		currentEnhancedShowArgs = args;
		
		presentShowIfCachedOrExecuteUseCaseByUseCaseArgs(args);
	}
	
	@Override
	protected EnhancedShowPresenter getEnhancedShowPresenter(GetEnhancedShowUseCaseArgs args) {
		return new ExploreEnhancedShowFragmentPresenter(args);
	}
	
	class ExploreEnhancedShowFragmentPresenter extends BaseEnhancedShowFragment.BasedEnhancedShowFragmentPresenter {
		public ExploreEnhancedShowFragmentPresenter(GetEnhancedShowUseCaseArgs args) {
			super(args);
		}

		@Override
		public void presentNoCurrentShow() {
			super.presentNoCurrentShow();
			
			// With no current show, a placeholder model carrying the no-info text is still
			// forwarded, so the cast-and-crew consumer gets a value either way.
			forwardCastAndCrewDataToMediator(new NoShowInfoVM(getString(R.string.show_info_no_info_text)));
		}
		
		@Override
		public void presentEnhancedShowDetails(
				EnhancedShowPresentationModel enhancedShowProperties) {
			super.presentEnhancedShowDetails(enhancedShowProperties);
			
			// Sends the cast-and-crew part of the loaded details to the mediator, while the
			// superclass presents the rest of the details.
			forwardCastAndCrewDataToMediator(enhancedShowProperties.getCastAndCrew());
		}
		
		
	}
}
