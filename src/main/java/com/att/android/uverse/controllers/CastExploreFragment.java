/*
 * Shows one cast member's details: photo, names, birth data, a collapsible biography, a photo
 * gallery and a horizontal filmography. On every resume the fragment reads its serialized
 * arguments and either shows the model held in CastPresentationModelCache or shows a loading view
 * and posts a CastUseCase retrieval to a background executor, passing itself as the CastPresenter.
 * Presenter callbacks switch to the UI thread to cache the model and fill the views. The cast
 * member's favorite state is bound to a toggle button and a preferences dialog, and both are
 * refreshed through FavoriteUpdatesListener while the fragment is resumed. The nested adapter
 * draws filmography cards with favorite, watched and notification badges, and opens the show
 * explore screen when a card is tapped.
 */
package com.att.android.uverse.controllers;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.controllers.explore.ShowToExploredShowTitleHelper;
import com.att.android.uverse.database.LanguageSettingsProvider;
import com.att.android.uverse.event.EventBus;
import com.att.android.uverse.framework.controller.explore.show.ExploredShowActionBarTitle;
import com.att.android.uverse.framework.controller.explore.show.ShowExploreActivity;
import com.att.android.uverse.model.FlatModelFavoriteableCastMemberDetailsConverter;
import com.att.android.uverse.model.FlatModelFavoriteableSeriesConverter;
import com.att.android.uverse.model.FlatModelFavoriteableShowConverter;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.model.favorite.FavoriteableCastMember;
import com.att.android.uverse.model.favorite.FavoriteableSeries;
import com.att.android.uverse.model.favorite.FavoriteableShow;
import com.att.android.uverse.repository.favorites.FavoriteStateModifierException;
import com.att.android.uverse.repository.favorites.FavoriteStateProvider;
import com.att.android.uverse.repository.favorites.FavoriteUpdatesListener;
import com.att.android.uverse.tablet.FavoriteStatePMsCache;
import com.att.android.uverse.tablet.UverseFragment;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutor;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutorProvider;
import com.att.android.uverse.tablet.caches.CastPresentationModelCache;
import com.att.android.uverse.tablet.notification.NotificationStateManager;
import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoader;
import com.att.android.uverse.tablet.usecase.cast_explore.CastImagesToPhotoVMsConverter;
import com.att.android.uverse.tablet.usecase.cast_explore.CastUseCase;
import com.att.android.uverse.tablet.usecase.cast_explore.presentation.CastPresentationModel;
import com.att.android.uverse.tablet.usecase.cast_explore.presentation.CastPresenter;
import com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.PhotoVM;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreBySeriesIdUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreByShowIdUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreUseCaseArgs;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteStatus;
import com.att.android.uverse.tablet.usecase.favorites.GetFavoriteStateUseCase;
import com.att.android.uverse.tablet.usecase.favorites.GetFavoriteStateUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.att.android.uverse.tablet.util.CastStringFormatter;
import com.att.android.uverse.tablet.view.ImageGalleryDialog;
import com.att.android.uverse.tablet.view.WrapContentLinearLayoutManager;
import com.att.android.uverse.tablet.vod.identifier.VODEpisodeIdentifier;
import com.att.android.uverse.tablet.vod.identifier.VODShowIdentifier;
import com.att.android.uverse.tablet.vod.watched.VODWatchedManager;
import com.att.android.uverse.tablet.widget.FavoriteProgressToggleButton;
import com.att.android.uverse.usecase.explore.show.presentation.selection.ExploredShowTab;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.views.explore.show_info.adapter.PhotosRecyclerViewAdapter;
import com.google.inject.Inject;
import com.google.inject.Injector;

import injected.UseCaseProviderBindingAnnotation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.springframework.util.CollectionUtils;

import roboguice.RoboGuice;

/**
 * Acts as the CastPresenter that CastUseCase reports to, and as a FavoriteUpdatesListener
 * registered only between onResume and onPause.
 */
public class CastExploreFragment extends UverseFragment implements CastPresenter, FavoriteUpdatesListener {

    public static final String TAG = CastExploreFragment.class.getSimpleName();

    /**
     * Bundle key under which newInstance stores the serialized CastUseCaseArgs that onResume reads
     * back.
     */
    protected static final String USECASE_ARGS = "use case args";

    @Inject
    private BackgroundExecutorProvider backgroundExecutorProvider;
    /**
     * Unannotated provider that supplies CastUseCase in onCreate.
     */
    @Inject
    private UseCaseProvider useCaseProvider;
    /**
     * Binding-annotated provider, used only to obtain GetFavoriteStateUseCase for the preferences
     * dialog toggle.
     */
    @Inject
    @UseCaseProviderBindingAnnotation
    private UseCaseProvider useCaseProviderNew;
    /**
     * Holds one presentation model and is not keyed by arguments. Whatever was cached last is
     * shown on resume, and it is cleared only when the activity finishes.
     */
    @Inject
    private CastPresentationModelCache cache;
    @Inject
    private FavoriteStatePMsCache favoriteStatePMsCache;
    @Inject
    private ImageViewLoader imageViewLoader;
    @Inject
    private FlatModelFavoriteableCastMemberDetailsConverter flatModelFavoriteableCastMemberDetailsConverter;
    @Inject
    private CastStringFormatter castStringFormatter;
    @Inject
    private EventBus eventBus;
    @Inject
    private LanguageSettingsProvider _languageSettingsProvider;

    private CastUseCase castUseCase;
    private BackgroundExecutor backgroundExecutor;
    private ViewGroup contentContainer;
    private ViewGroup loadingView;
    private ViewGroup errorView;
    private TextView errorText;
    private TextView noDataText;
    private ImageView photo;
    private TextView fullName;
    private TextView name;
    private TextView birthDate;
    private TextView birthplace;
    private TextView biographyLabel;
    private TextView biography;
    private TextView expandBioToggle;
    private RecyclerView filmographyRecyclerView;
    private TextView filmographyLabel;
    private RecyclerView photosRecyclerView;
    private TextView photosLabel;
    /**
     * True while the biography shows every line. It starts collapsed and is flipped by the
     * toggle's click handler.
     */
    private boolean shouldExpandBiography = false;
    private ShowToExploredShowTitleHelper showToExploredShowTitleHelper;
    private FavoriteProgressToggleButton _favoriteProgressToggleButton;
    private Button _preferencesButton;
    /**
     * Set by presentCastDetails and read later by the favorite listeners and by
     * notifyFavoriteChange, which therefore depend on a model having been presented first.
     */
    private FavoriteableCastMember _favoriteableCastMember;
    /**
     * Created in onCreate so that notifyFavoriteChange can call isVisible before any click. Each
     * preferences click replaces it with a fresh dialog.
     */
    private EnhancedShowPreferencesDialog _preferencesDialog;
    /**
     * Kept in a field so that every state refresh can reattach the same listener after detaching
     * it.
     */
    private FavoriteProgressToggleButton.OnCheckedChangeListener _castMemberFavoriteListener;

    /**
     * Opens a full-screen gallery for a tapped photo, using the photo's swipe URL and id from its
     * arguments.
     */
    private final PhotosRecyclerViewAdapter.OnPhotoViewClickListener onPhotoViewClickListener = new PhotosRecyclerViewAdapter.OnPhotoViewClickListener() {
        @Override
        public void onClick(PhotoVM photoVM) {
            PhotoVM.Arguments arguments = photoVM.getArguments();
            showGalleryDialog(getChildFragmentManager(), arguments);
        }

        private void showGalleryDialog(FragmentManager fragmentManager, PhotoVM.Arguments arguments) {
            // The child fragment manager ties the dialog to this fragment's lifecycle rather than
            // to the activity's.
            ImageGalleryDialog imageGalleryDialog = ImageGalleryDialog.newInstance(arguments.getPhotoSwipeUrl(), arguments.getId());
            imageGalleryDialog.show(fragmentManager, "ImageGalleryDialog");
        }
    };

    /**
     * @return newly created Fragment with arguments
     */
    public static CastExploreFragment newInstance(CastUseCase.CastUseCaseArgs castUseCaseArgs) {
        Log.d(TAG, "newInstance");
        CastExploreFragment castExploreFragment = new CastExploreFragment();
        Bundle args = new Bundle();
        // CastUseCaseArgs goes in as a Serializable, so it survives fragment recreation and comes
        // back through getArguments in onResume.
        args.putSerializable(USECASE_ARGS, castUseCaseArgs);
        castExploreFragment.setArguments(args);
        return castExploreFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        showToExploredShowTitleHelper = new ShowToExploredShowTitleHelper();
        // Resolved once per instance. The same use case object is run by every background
        // retrieval this fragment posts.
        castUseCase = useCaseProvider.getUseCase(CastUseCase.class);
        // The executor is named after TAG and is shut down in onDestroy. Posting to it after that
        // point is outside what this fragment handles.
        backgroundExecutor = backgroundExecutorProvider.getBackgroundExecutor(TAG);
        _preferencesDialog = new EnhancedShowPreferencesDialog();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // The views are looked up once here. Later population runs only after onResume, so these
        // init calls must complete before any presenter callback can touch the fields.
        View view = inflater.inflate(R.layout.fragment_actor_info, container, false);
        initLoadingView(view);
        initCastDetailsFromView(view);
        initCastRetrievalErrorFromView(view);
        initCastPhotosFromView(view);
        initCastFilmographyFromView(view);

        return view;
    }

    /**
     * Builds the toggle listener for the preferences dialog. It writes favorite state through
     * GetFavoriteStateUseCase with the request model carried by the presentation model, rather
     * than through the cast member modifier that the main toggle uses.
     */
    private FavoriteProgressToggleButton.OnCheckedChangeListener getFavoriteOnCheckChangedListener(final CastPresentationModel castPresentationModel) {
        GetFavoriteStateUseCaseRequestModel getFavoriteStateModel = castPresentationModel.getGetFavoriteStateUseCaseRequestModel();
        final GetFavoriteStateUseCase getFavoriteStateUseCase = useCaseProviderNew.getUseCase(GetFavoriteStateUseCase.class);
        final GetFavoriteStateUseCaseRequestModel requestModel = getFavoriteStateModel;

        return new FavoriteProgressToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, FavoriteStatus favoriteState) {
                // Only FAVORITE and NOT_FAVORITE trigger a write and a tap report. Any other
                // status the button reports is ignored.
                if (favoriteState == FavoriteStatus.FAVORITE) {
                    getFavoriteStateUseCase.setFavoriteState(requestModel, favoriteState);
                    _newRelicWrapper.reportUiButtonTapped("Program Explore", "Favorites", "User Add To Favorites");
                } else if (favoriteState == FavoriteStatus.NOT_FAVORITE) {
                    getFavoriteStateUseCase.setFavoriteState(requestModel, favoriteState);
                    _newRelicWrapper.reportUiButtonTapped("Program Explore", "Favorites", "User Remove From Favorites");
                }
            }
        };
    }

    private void initLoadingView(View view) {
        loadingView = (ViewGroup) view.findViewById(R.id.fragment_actor_info_loading_container);
        // The loading view starts hidden. showLoadingMessage reveals it only when there is no
        // cached model to show.
        loadingView.setVisibility(View.GONE);

    }

    private void initCastFilmographyFromView(View view) {
        filmographyLabel = (TextView) view.findViewById(R.id.fragment_actor_info_filmography_text);
        filmographyRecyclerView = (RecyclerView) view.findViewById(R.id.fragment_actor_info_filmography_recycler_view);
        // Horizontal and not reversed, so filmography cards scroll sideways in list order.
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        filmographyRecyclerView.setLayoutManager(layoutManager);
    }

    private void initCastPhotosFromView(View view) {
        photosLabel = (TextView) view.findViewById(R.id.fragment_actor_info_photos_text);
        photosRecyclerView = (RecyclerView) view.findViewById(R.id.fragment_actor_info_photos_recycler_view);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        photosRecyclerView.setLayoutManager(layoutManager);
    }

    private void initCastRetrievalErrorFromView(View view) {
        errorView = (ViewGroup) view.findViewById(R.id.fragment_actor_info_error_layout);
        errorText = (TextView) view.findViewById(R.id.fragment_actor_info_error_text);
        noDataText = (TextView) view.findViewById(R.id.fragment_actor_info_no_data_text);
    }

    private void initCastDetailsFromView(View view) {
        contentContainer = (ViewGroup) view.findViewById(R.id.fragment_actor_info_content_container);
        photo = (ImageView) view.findViewById(R.id.fragment_actor_info_photo);
        name = (TextView) view.findViewById(R.id.fragment_actor_info_name);
        fullName = (TextView) view.findViewById(R.id.fragment_actor_info_full_name);
        birthDate = (TextView) view.findViewById(R.id.fragment_actor_info_birthdate);
        birthplace = (TextView) view.findViewById(R.id.fragment_actor_info_birthplace);
        biographyLabel = (TextView) view.findViewById(R.id.fragment_actor_info_biography_label);
        biography = (TextView) view.findViewById(R.id.fragment_actor_info_biography_description);
        expandBioToggle = (TextView) view.findViewById(R.id.fragment_actor_info_expand_bio_toggle);
        _favoriteProgressToggleButton = (FavoriteProgressToggleButton) view.findViewById(R.id.actorFavoriteToggleButton);
        // Made visible here regardless of layout defaults. Nothing in the shown flow hides it
        // again.
        _favoriteProgressToggleButton.setVisibility(View.VISIBLE);
        _preferencesButton = (Button) view.findViewById(R.id.add_remove_button) ;

        // Must run after expandBioToggle and biography have been looked up, because the click
        // handler and setBioToggleString use them.
        initExpandBiographyToggle();
    }

    private void initExpandBiographyToggle() {
        // The biography starts collapsed, so the toggle first offers to expand it.
        setBioToggleString(R.string.fragment_explore_info_see_more);
        expandBioToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing restores the configured line limit. Expanding lifts the limit to
                // Integer.MAX_VALUE so the whole fact sheet shows. Each branch also swaps the
                // toggle label.
                if (shouldExpandBiography) {
                    shouldExpandBiography = false;
                    biography.setMaxLines(getResources().getInteger(R.integer.castExplore_biography_maxLine));
                    setBioToggleString(R.string.fragment_explore_info_see_more);
                } else {
                    shouldExpandBiography = true;
                    biography.setMaxLines(Integer.MAX_VALUE);
                    setBioToggleString(R.string.fragment_explore_info_see_less);
                }

            }
        });
    }

    private void setBioToggleString(int resId) {
        String toggleText = getString(resId);
        // The label is passed through CastStringFormatter so that it is styled the same way on the
        // first draw and on every flip.
        SpannableString spannable = castStringFormatter.biographyToggle(toggleText);
        expandBioToggle.setText(spannable);
    }


    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        // Registering on every resume and unregistering in onPause means favorite updates are
        // applied only while the fragment is in the foreground.
        _favoriteStateModifier.addFavoriteListener(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Runs on every resume, not just the first, so returning to the fragment re-presents
            // the cached model, or reloads if the cache was empty.
            presentCastIfCachedOrExecuteUseCaseByUseCaseArgs(arguments);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        _favoriteStateModifier.removeFavoriteListener(this);
    }

    private void presentCastIfCachedOrExecuteUseCaseByUseCaseArgs(final Bundle arguments) {
        CastUseCase.CastUseCaseArgs castUseCaseArgs = (CastUseCase.CastUseCaseArgs) arguments.getSerializable(USECASE_ARGS);
        // A hit skips the use case entirely. For example, after a rotation the cache still holds
        // the model, because onDestroy clears it only when the activity is finishing.
        CastPresentationModel cast = cache.get();
        if (cast != null) {
            presentCastDetails(cast);
        } else {
            showLoadingMessage();
            // The loading view is shown before the post, so the user sees it while the use case
            // runs off the UI thread.
            retrieveCastDetailsInTheBackground(castUseCaseArgs);
        }
    }

    private void retrieveCastDetailsInTheBackground(CastUseCase.CastUseCaseArgs castUseCaseArgs) {
        Log.d(TAG, "retrieveCastDetailsInTheBackground");
        RetrieveCastUseCaseRunnable retrieveCastUseCaseRunnable = new RetrieveCastUseCaseRunnable(castUseCaseArgs);
        backgroundExecutor.post(retrieveCastUseCaseRunnable);
    }

    private void showLoadingMessage() {
        // Posted to the UI thread because this may be reached from a non-UI caller and it changes
        // view visibility.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                contentContainer.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
        // isFinishing is false when the fragment is destroyed for a configuration change. The
        // cached model then survives so the recreated fragment can show it without another
        // retrieval.
        if (getActivity().isFinishing()) {
            cache.clear();
        }
        // Stops the executor whether or not the activity is finishing, since a new fragment
        // instance obtains its own in onCreate.
        backgroundExecutor.quit();
    }

    /**
     * Called on the UI thread from populateCast. Each section decides its own visibility from the
     * model.
     */
    private void populateViewFromPresentationModel(CastPresentationModel castPresentationModel) {
        Log.d(TAG, "populateViewFromPresentationModel");
        populateCastImage(castPresentationModel);
        populateCastDetails(castPresentationModel);
        populateBiography(castPresentationModel);
        populatePhotoGallery(castPresentationModel);
        populateFilmography(castPresentationModel);
    }

    private void populateCastImage(CastPresentationModel castPresentationModel) {
        String url = castPresentationModel.getCelebrityImageUrl();

        // An empty URL shows the placeholder directly. Otherwise the loader shows the placeholder
        // until the image arrives.
        if (!url.isEmpty()) {
            imageViewLoader.load(url)
                    .placeholder(R.drawable.cast_crew_placeholder)
                    .into(photo);
        } else {
            photo.setImageResource(R.drawable.cast_crew_placeholder);
        }
    }

    private void populateCastDetails(CastPresentationModel castPresentationModel) {
        name.setText(castPresentationModel.getName());
        // Each detail line is a formatted string resource taking the model value as its single
        // argument, so the label text stays in resources.
        fullName.setText(getString(R.string.fragment_actor_info_full_name_label, castPresentationModel.getBirthName()));
        birthDate.setText(getString(R.string.fragment_actor_info_birthdate_label, castPresentationModel.getDateOfBirth()));
        birthplace.setText(getString(R.string.fragment_actor_info_birthplace_label, castPresentationModel.getPlaceOfBirth()));
    }

    private void populateBiography(CastPresentationModel castPresentationModel) {
        // TextUtils.isEmpty treats null and "" alike, so both hide the label and the text.
        if (TextUtils.isEmpty(castPresentationModel.getFactSheet())) {
            biographyLabel.setVisibility(View.GONE);
            biography.setVisibility(View.GONE);
        } else {
            Spanned spannable = castStringFormatter.biographyText(castPresentationModel.getFactSheet());
            biography.setText(spannable);
            // Counts every span the formatter produced across the whole text, of any type, and
            // compares that count with the collapsed line limit.
            int length = spannable.getSpans(0, spannable.length(), Object.class).length;

            // The toggle is shown only when that span count exceeds the configured limit. For
            // example, with a limit of 4 and 6 spans it appears, and with 3 spans it is left as
            // the layout set it.
            if (length > getResources().getInteger(R.integer.castExplore_biography_maxLine)) {
                expandBioToggle.setVisibility(View.VISIBLE);
            }

        }
    }

    private void populatePhotoGallery(CastPresentationModel castPresentationModel) {
        CastImagesToPhotoVMsConverter converter = new CastImagesToPhotoVMsConverter();
        // Photos are derived from the model's shows together with its photo swipe URL.
        List<PhotoVM> photoVMs = converter.convert(castPresentationModel.getShows(), castPresentationModel.getPhotoSwipeURL());

        // CollectionUtils.isEmpty is true for null as well as for an empty list. The section is
        // also hidden when the fragment is detached, since the adapter needs an activity.
        if (!CollectionUtils.isEmpty(photoVMs) && getActivity() != null) {
            photosLabel.setVisibility(View.VISIBLE);
            photosRecyclerView.setVisibility(View.VISIBLE);
            photosRecyclerView.setAdapter(new PhotosRecyclerViewAdapter(getActivity(), imageViewLoader, photoVMs, onPhotoViewClickListener));
        } else {
            photosLabel.setVisibility(View.GONE);
            photosRecyclerView.setVisibility(View.GONE);
        }
    }

    private void populateFilmography(final CastPresentationModel castPresentationModel) {
        ArrayList<MRAShow> filmography = null;
        // With filtering active, the model's show list is used unchanged, which may be null. The
        // next check then hides the section.
        boolean isLanguageFilterOn = _languageSettingsProvider.isLanguageFilteringActive();
        if (isLanguageFilterOn) {
            filmography = castPresentationModel.getShows();
        } else {
            // without language filtering, drop shows that carry the 0x80 flag
            if (castPresentationModel.getShows() != null) {
                // The list is copied before removal so that the model held in the cache keeps its
                // full show list for later presentations and language settings.
                filmography = new ArrayList<MRAShow>(castPresentationModel.getShows());
                Iterator<MRAShow> filmographyIterator = filmography.iterator();
                while (filmographyIterator.hasNext()) {
                    MRAShow currentShow = filmographyIterator.next();
                    // True exactly when bit 0x80 is set. For example, flags 0x81 & 0x80 gives 128
                    // and the show is removed, while 0x01 & 0x80 gives 0 and it is kept.
                    if ((currentShow.getShowFlags2() & 0x80) == 128) {
                        filmographyIterator.remove();
                    }
                }
            }
        }

        // The same rule as the photo gallery: a null or emptied list, or a detached fragment,
        // hides the label and the list together.
        if (!CollectionUtils.isEmpty(filmography) && getActivity() != null) {
            filmographyLabel.setVisibility(View.VISIBLE);
            filmographyRecyclerView.setVisibility(View.VISIBLE);
            filmographyRecyclerView.setAdapter(new FilmographyRecyclerViewAdapter(getActivity(), filmography, imageViewLoader, showToExploredShowTitleHelper));
        } else {
            filmographyLabel.setVisibility(View.GONE);
            filmographyRecyclerView.setVisibility(View.GONE);
        }
    }

    private void hideFavoriteButton() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _favoriteProgressToggleButton.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void presentNoCast() {
        // Only reached via the use case callback. The loading and content views are hidden in
        // favor of the no-data text inside the error layout.
        showNoDataMessage();
    }

    @Override
    public void presentFailureRetrievingCast() {
        showFailedToRetrieveCastMessage();
    }

    @Override
    public void presentCastDetails(CastPresentationModel castPresentationModel) {
        hideLoadingMessage();
        populateCast(castPresentationModel);
        // Converts the cast id to the favoriteable form that both the provider lookup and the
        // modifier calls take.
        _favoriteableCastMember = flatModelFavoriteableCastMemberDetailsConverter.convertCastMember(castPresentationModel.getCastID());

        // The state is read on the calling thread and captured by the UI runnable below.
        FavoriteStatus favoriteStatus = _favoriteStateProvider.getCastMemberFavoriteState(_favoriteableCastMember);

        _castMemberFavoriteListener = new FavoriteProgressToggleButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton buttonView, FavoriteStatus favoriteState) {
                try{
                    if (favoriteState == FavoriteStatus.FAVORITE){
                        // Writes go through the favorite modifier. Success is reflected back via
                        // notifyFavoriteChange, because this fragment is a registered listener.
                        _favoriteStateModifier.favoriteCastMember(_favoriteableCastMember);
                    }else if (favoriteState == FavoriteStatus.NOT_FAVORITE){
                        _favoriteStateModifier.unfavoriteCastMember(_favoriteableCastMember);
                    }
                }catch(FavoriteStateModifierException e){
                    Log.e(TAG, e.getMessage());
                    // On failure, the toggle is reset from the stored state, so the button does
                    // not keep showing a change that was not saved.
                    notifyFavoriteChange();
                }

            }
        };
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The listener is detached while the state is set, so any change callback the
                // button raises for this programmatic update does not reach
                // _castMemberFavoriteListener and write it back.
                _favoriteProgressToggleButton.setOnCheckedChangeListener(null);
                _favoriteProgressToggleButton.setFavoriteState(favoriteStatus);
                _favoriteProgressToggleButton.setOnCheckedChangeListener(_castMemberFavoriteListener);
            }
        });
        // Each click builds a new dialog titled with the cast name and re-reads the current
        // favorite state, so the dialog never shows a state captured earlier.
        _preferencesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String castName = castPresentationModel.getName();
                _preferencesDialog = new EnhancedShowPreferencesDialog();
                _preferencesDialog.setDialogTitle(castName);
                _favoriteableCastMember = flatModelFavoriteableCastMemberDetailsConverter.convertCastMember(castPresentationModel.getCastID());
                FavoriteStatus favoriteState = _favoriteStateProvider.getCastMemberFavoriteState(_favoriteableCastMember);
                // When the provider reports INVALID_FAVORITES, the dialog is shown without a
                // favorite toggle.
                if (favoriteState != FavoriteStatus.INVALID_FAVORITES) {
                    _preferencesDialog.setFavoriteToggleButton(getFavoriteOnCheckChangedListener(castPresentationModel), favoriteState);
                }



                _preferencesDialog.show(getChildFragmentManager(), EnhancedShowPreferencesDialog.class.getSimpleName());
            }
        });
    }
    @Override
    public void notifyFavoriteChange(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FavoriteStatus updatedState = _favoriteStateProvider.getCastMemberFavoriteState(_favoriteableCastMember);

                // Same detach, set, reattach sequence as presentCastDetails, so a refresh never
                // issues a new favorite write.
                _favoriteProgressToggleButton.setOnCheckedChangeListener(null);
                _favoriteProgressToggleButton.setFavoriteState(updatedState);
                _favoriteProgressToggleButton.setOnCheckedChangeListener(_castMemberFavoriteListener);
                if(_preferencesDialog.isVisible())
                    _preferencesDialog.setFavoriteState(updatedState);
            }
        });
    };
    private void hideLoadingMessage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The loading view and the content are swapped together, so exactly one of them is
                // visible after a successful load.
                loadingView.setVisibility(View.GONE);
                contentContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showFailedToRetrieveCastMessage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(View.GONE);
                contentContainer.setVisibility(View.GONE);
                // The error layout is shared by the failure and no-data cases. Each case reveals
                // only its own text view.
                errorView.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showNoDataMessage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(View.GONE);
                contentContainer.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.VISIBLE);
            }
        });
    }

    private void populateCast(final CastPresentationModel castPresentationModel) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Caching happens on the UI thread just before population, so a later resume shows
                // this model without another retrieval.
                cache.cache(castPresentationModel);
                populateViewFromPresentationModel(castPresentationModel);
            }
        });
    }

    private void favoriteButtonPresentationModelInTheBackground(CastPresentationModel castPresentationModel) {
    }

    /**
     * Posted to the background executor so the cast lookup stays off the UI thread.
     */
    private class RetrieveCastUseCaseRunnable implements Runnable {

        private final CastUseCase.CastUseCaseArgs castUseCaseArgs;

        public RetrieveCastUseCaseRunnable(CastUseCase.CastUseCaseArgs castUseCaseArgs) {
            this.castUseCaseArgs = castUseCaseArgs;
        }

        @Override
        public void run() {
            // Passes this fragment as the CastPresenter, so results come back through its present
            // methods on the executor's thread.
            castUseCase.retrieveCast(castUseCaseArgs, CastExploreFragment.this);
        }
    }
    /**
     * Recyclerview adapter used to load thumbnails in the Filmography section.
     */
    static class FilmographyRecyclerViewAdapter extends RecyclerView.Adapter<FilmographyRecyclerViewAdapter.FilmographyViewHolder> {

        ////////////////////////////////
        // LOCAL PROPERTIES

        List<MRAShow> mFilmography;
        LayoutInflater layoutInflater;
        ImageViewLoader imageViewLoader;
        FragmentActivity usingActivity;
        private final ShowToExploredShowTitleHelper showToExploredShowTitleHelper;
        int itemMargin;
        @Inject
        private NotificationStateManager _notificationStateManager;
        @Inject
        private FavoriteStateProvider _favoriteStateProvider;
        @Inject
        private VODWatchedManager _vodWatchedManager;

        ////////////////////////////////
        // CONSTRUCTOR
        public FilmographyRecyclerViewAdapter(FragmentActivity activity, List<MRAShow> filmography, ImageViewLoader _imageViewLoader, ShowToExploredShowTitleHelper showToExploredShowTitleHelper) {

            // The adapter is created with new rather than by Guice, so its @Inject fields are
            // filled here from the activity's injector before any bind.
            Injector serviceLocator = RoboGuice.getInjector(activity);
            serviceLocator.injectMembers(this);

            usingActivity = activity;
            this.showToExploredShowTitleHelper = showToExploredShowTitleHelper;
            layoutInflater = activity.getLayoutInflater();
            mFilmography = filmography;
            imageViewLoader = _imageViewLoader;
            // The dimension is truncated to whole pixels. It becomes the left padding of every
            // card after the first.
            itemMargin = (int) activity.getResources().getDimension(R.dimen.generic_margin_width);
        }

        ////////////////////////////////
        // INTERFACE Adapter

        /**
         * @return size of Filmography list
         */
        @Override
        public int getItemCount() {

            return mFilmography.size();
        }

        /**
         * Returns a holding object for an individual Show entry in the view
         */
        @Override
        public FilmographyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = layoutInflater.inflate(R.layout.explore_related_program_item, parent, false);

            return new FilmographyViewHolder(view);
        }

        /**
         * This method is called by RecyclerView to display the data at the
         * specified position.
         */
        @Override
        public void onBindViewHolder(FilmographyViewHolder holder, int position) {

            // add padding on the left of all related shows except the first one
            if (position == 0) {
                holder.itemView.setPadding(0,0,0,0);
            } else
                holder.itemView.setPadding(itemMargin, 0, 0, 0);

            boolean isFavorite = false;
            boolean isWatched = false;
            boolean isSubscribed = false;
            final MRAShow show = mFilmography.get(position);
            // Series and single shows use different converters, favorite lookups and watched
            // checks.
            final boolean isSeries = show.isSeries();

            if (isSeries) {
                FlatModelFavoriteableSeriesConverter favoriteableSeriesConverter =  new FlatModelFavoriteableSeriesConverter();
                FavoriteableSeries favorite = favoriteableSeriesConverter.convertEPGShowBroadcast(show);
                FavoriteStatus favoriteStatus = _favoriteStateProvider.getSeriesFavoriteState(favorite);
                isFavorite = (favoriteStatus == FavoriteStatus.FAVORITE);

                // The identifier is built from the show's VOD network, show and series ids, with
                // empty strings and zeros for the remaining fields.
                final VODEpisodeIdentifier vodEpisodeIdentifier = VODEpisodeIdentifier.buildIdentifier(show.getVODNetworkId(), show.getVODShowId(), show.getVODSeriesId(), "", "", 0, 0);
                isWatched = _vodWatchedManager.hasWatchedEpisode(vodEpisodeIdentifier);
                // A series counts as subscribed if either its EPG notifications by series id or
                // its VOD notifications by VOD series and network are on.
                isSubscribed = _notificationStateManager.isSubscribedToEpgNotifications(show.getSeriesID()) || _notificationStateManager.isSubscribedToVodNotifications(show.getVODSeriesId(), show.getVODNetworkId());
            } else {
                FlatModelFavoriteableShowConverter favoriteableShowConverter = new FlatModelFavoriteableShowConverter();
                FavoriteableShow favorite = favoriteableShowConverter.convertEPGShowBroadcast(show);
                FavoriteStatus favoriteStatus = _favoriteStateProvider.getShowFavoriteState(favorite);
                isFavorite = (favoriteStatus == FavoriteStatus.FAVORITE);

                // Non-series shows never set isSubscribed, so their notification badge is always
                // hidden.
                final VODShowIdentifier vodShowIdentifier = VODShowIdentifier.buildIdentifier(show.getVODNetworkId(), show.getVODShowId(), "");
                isWatched = _vodWatchedManager.isWatched(vodShowIdentifier);

            }

            // All three badges are set on every bind, so a recycled holder never keeps a badge
            // from another show.
            holder.favoriteIcon.setVisibility(isFavorite ? View.VISIBLE : View.GONE);
            holder.watchedIcon.setVisibility(isWatched ? View.VISIBLE : View.GONE);
            holder.notificationIcon.setVisibility(isSubscribed ? View.VISIBLE : View.GONE);
            holder.showTitleText.setText(show.getTitle());
            imageViewLoader.load(show.getCardUrl())
                    .placeholder(R.drawable.default_image_standalone_tv)
                    .into(holder.showImageView);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShowClicked(show);
                }
            });
        }

        private void onShowClicked(MRAShow show) {
            // Series open by series id and other shows by show id. Both always land on the
            // ON_TV_OCCURRENCES tab, with a title chosen by the helper.
            DecentralizeExploreUseCaseArgs useCaseArgs = show.isSeries()
                    ? new DecentralizeExploreBySeriesIdUseCaseArgs(show.getSeriesID())
                    : new DecentralizeExploreByShowIdUseCaseArgs(show.getShowID());

            ExploredShowTab exploredShowTab = ExploredShowTab.ON_TV_OCCURRENCES;
            ExploredShowActionBarTitle exploredShowActionBarTitle = showToExploredShowTitleHelper.getExploredShowType(show);
            Intent intent = ShowExploreActivity.createIntent(usingActivity, useCaseArgs, exploredShowTab, exploredShowActionBarTitle);
            // Started from the adapter's activity, so the explore screen opens on top of it.
            usingActivity.startActivity(intent);
        }

        /**
         * Holder describes an individual Show entry in the view
         */
        static class FilmographyViewHolder extends RecyclerView.ViewHolder {

            ImageView showImageView;
            ImageView favoriteIcon;
            ImageView watchedIcon;
            ImageView notificationIcon;
            TextView showTitleText;

            /**
             * The child views are looked up once per holder and then reused on every bind.
             */
            public FilmographyViewHolder(View itemView) {
                super(itemView);
                showImageView = (ImageView) itemView.findViewById(R.id.explore_related_program_image);
                showTitleText = (TextView) itemView.findViewById(R.id.explore_related_program_title);
                favoriteIcon = (ImageView) itemView.findViewById(R.id.fav_icon);
                watchedIcon = (ImageView) itemView.findViewById(R.id.watched_icon);
                notificationIcon = (ImageView) itemView.findViewById(R.id.notification_icon);
            }
        }
    }

}
