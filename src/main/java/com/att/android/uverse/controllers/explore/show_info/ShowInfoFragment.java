/*
 * Shows a show's description, cast and crew, and photos, or an error message, as the Info tab of
 * the show explore screen. createFragment stores opaque Serializable arguments under
 * MEDIATOR_TOKEN; onActivityCreated uses them to find a mediator and attaches this fragment as the
 * controller for BaseShowInfoVM, and onDestroyView detaches it. handle skips a model equal to the
 * last one; any other model goes through the visitor to populateViews or to populateErrorViews.
 * Both paths tell ShowExploreActivity whether the tab is empty. The two recycler views get empty
 * adapters when the view is created, on the error path, and whenever their section is hidden.
 */
package com.att.android.uverse.controllers.explore.show_info;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.controllers.ActorInfoActivity;
import com.att.android.uverse.event.EventBus;
import com.att.android.uverse.framework.controller.explore.show.ShowExploreActivity;
import com.att.android.uverse.framework.controller.explore.show.ShowExploreController;
import com.att.android.uverse.framework.controller.explore.show.ShowExploreMediator;
import com.att.android.uverse.framework.controller.explore.show.ShowExploreMediatorsResolver;
import com.att.android.uverse.tablet.UverseFragment;
import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoader;
import com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.BaseShowInfoVM;
import com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.BaseShowInfoVMVisitor;
import com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.CastAndCrewMemberVM;
import com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.NoShowInfoVM;
import com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.PhotoVM;
import com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.ShowInfoVM;
import com.att.android.uverse.tablet.util.ContextUtils;
import com.att.android.uverse.tablet.view.ImageGalleryDialog;
import com.att.android.uverse.views.explore.show_info.adapter.CastAndCrewMembersRecyclerViewAdapter;
import com.att.android.uverse.views.explore.show_info.adapter.PhotosRecyclerViewAdapter;
import com.google.inject.Inject;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class ShowInfoFragment extends UverseFragment
        implements ShowExploreController<BaseShowInfoVM> {
    /**
     * The description starts collapsed to this many lines, and the see-more control switches
     * between this and no limit.
     */
    private static final int LINES_NUMBER_FOR_ELLIPSIZE = 2;
    public static final String TAG = "ShowInfoFragment";
    /**
     * The last model shown; handle compares against it, and onDestroyView clears it.
     */
    private BaseShowInfoVM lastShow;

    /**
     * The arguments are stored as they are and only read back as the mediator token.
     */
    public static ShowInfoFragment createFragment(final Serializable args) {
        final ShowInfoFragment showInfoFragment = new ShowInfoFragment();
        showInfoFragment.setArguments(args);
        return showInfoFragment;
    }

    private static final String MEDIATOR_TOKEN = "ARGUMENT_DECENTRALIZE_USECASE_ARGS";
    @Inject
    private ShowExploreMediatorsResolver showExploreMediatorsResolver;
    private ShowExploreMediator showExploreMediator;
    @Inject
    private ImageViewLoader imageViewLoader;
    @Inject
    private EventBus eventBus;

    /**
     * Wraps the Serializable in a Bundle under MEDIATOR_TOKEN and passes it to the framework's
     * setArguments.
     */
    private void setArguments(final Serializable serializableArgs) {
        final Bundle args = new Bundle();
        args.putSerializable(MEDIATOR_TOKEN, serializableArgs);
        setArguments(args);
    }

    /**
     * Built in onCreateView for that view, so each new view gets a visitor that writes into it.
     */
    private BaseShowInfoVMVisitor<View> baseShowInfoVMVisitor;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_info_view_wrapper, container, false);
        baseShowInfoVMVisitor = new BaseShowInfoVMVisitorImpl(view);

        // Empty adapters with layout managers are set before any data arrives, so both lists
        // already have an adapter when first laid out.
        handleRecyclerViewCriticalBugForCastAndCrewMemberVMs(view);
        handleRecyclerViewCriticalBugForPhotoVMs(view);
        return view;
    }

    private void populateViews(final View view, final ShowInfoVM showInfoVM) {
        ((TextView) view.findViewById(R.id.show_info_error_text_view)).
                findViewById(R.id.show_info_error_text_view).
                setVisibility(View.GONE);
        // Content shown and error text hidden: the reverse of populateErrorViews.
        view.findViewById(R.id.fading_content).setVisibility(View.VISIBLE);
        populateShowDescriptionViews(view, showInfoVM);
        populateCastAndCrewMembersViews(view, showInfoVM);
        populatePhotosViews(view, showInfoVM);
        // false tells the activity that this tab has content.
        updateFragmentTab(false);
    }

    private void populateShowDescriptionViews(final View view, final ShowInfoVM showInfoVM) {
        final TextView aboutTextView = (TextView) view.findViewById(R.id.fragment_info_view_about_title);
        final TextView aboutTheShowTextView = (TextView) view.findViewById(R.id.fragment_info_view_about_text);
        final View seeMore = view.findViewById(R.id.fragment_info_view_see_more);
        aboutTextView.setText(getAboutTheShowStringResourceId(showInfoVM));
        // Appends the heading string so accessibility services read the title as a heading.
        aboutTextView.setContentDescription(aboutTextView.getText() + "," + ContextUtils.getAppContext().getString(R.string.heading));
        aboutTheShowTextView.setText(showInfoVM.getDescription());
        // Starts collapsed with see-more hidden; the layout listener below shows see-more only if
        // the text needs it.
        aboutTheShowTextView.setMaxLines(LINES_NUMBER_FOR_ELLIPSIZE);
        ((TextView) seeMore).setText(getString(R.string.fragment_explore_info_see_more));
        aboutTextView.setVisibility(View.VISIBLE);
        aboutTheShowTextView.setVisibility(View.VISIBLE);
        seeMore.setVisibility(View.GONE);
        // Line counts are only known after a layout pass, so the check waits for the global layout
        // callback.
        aboutTheShowTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //NOTE: rmv listener else this method will be called on every layout pass
                aboutTheShowTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final Layout layout = aboutTheShowTextView.getLayout();
                // A null layout means the text was not laid out, and see-more then stays hidden.
                if (layout != null && layout.getLineCount() > LINES_NUMBER_FOR_ELLIPSIZE) {
                    seeMore.setVisibility(View.VISIBLE);
                    aboutTheShowTextView.setEllipsize(TextUtils.TruncateAt.END);
                    setSeeMoreClickListener(seeMore, aboutTheShowTextView);
                }
            }
        });

        // An empty description hides the title, the text and see-more together.
        if (com.att.android.uverse.tablet.util.text.TextUtils.isEmpty(showInfoVM.getDescription())) {
            setToGone(aboutTextView, seeMore, aboutTheShowTextView);
        }
    }

    private void setSeeMoreClickListener(final View seeMoreTextView, final TextView aboutTheShowTextView) {
        seeMoreTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The current max lines acts as the expanded flag: at 2 it expands to
                // Integer.MAX_VALUE with the "see less" label; otherwise it collapses back to 2
                // with an ellipsis.
                if (aboutTheShowTextView.getMaxLines() == LINES_NUMBER_FOR_ELLIPSIZE) {
                    aboutTheShowTextView.setMaxLines(Integer.MAX_VALUE);
                    ((TextView) v).setText(getString(R.string.fragment_explore_info_see_less));
                    aboutTheShowTextView.setEllipsize(null);
                } else {
                    aboutTheShowTextView.setMaxLines(LINES_NUMBER_FOR_ELLIPSIZE);
                    aboutTheShowTextView.setEllipsize(TextUtils.TruncateAt.END);
                    ((TextView) v).setText(getString(R.string.fragment_explore_info_see_more));
                }
            }
        });
    }

    private int getAboutTheShowStringResourceId(final ShowInfoVM showInfoVM) {
        return showInfoVM.isSeries() ? R.string.immersive_info_about_series : R.string.immersive_info_about_show;
    }

    private void setToGone(final TextView aboutTextView, final View showMore, final TextView aboutTheShowTextView) {
        aboutTextView.setVisibility(View.GONE);
        aboutTheShowTextView.setVisibility(View.GONE);
        showMore.setVisibility(View.GONE);
    }

    private void populateCastAndCrewMembersViews(final View view, final ShowInfoVM showInfoVM) {
        final TextView castAndCrewHeaderTextView = (TextView) view.findViewById(R.id.fragment_info_view_cast_and_crew_header);
        final RecyclerView castAndCrewRecyclerView = (RecyclerView) view.findViewById(R.id.fragment_info_view_cast_and_crew_recycler_view);
        final List<CastAndCrewMemberVM> castAndCrewMemberVMs = showInfoVM.getCastAndCrewMemberVMs();
        // A null or empty list hides the header and the list and puts an empty adapter back, so
        // members of an earlier show are not kept.
        if (castAndCrewMemberVMs != null && !castAndCrewMemberVMs.isEmpty()) {
            castAndCrewHeaderTextView.setVisibility(View.VISIBLE);
            castAndCrewRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            castAndCrewRecyclerView.setAdapter(new CastAndCrewMembersRecyclerViewAdapter(getActivity(), imageViewLoader, castAndCrewMemberVMs, onCastAndCrewMemberViewClickListener));
            castAndCrewRecyclerView.setVisibility(View.VISIBLE);
        } else {
            castAndCrewHeaderTextView.setVisibility(View.GONE);
            handleRecyclerViewCriticalBugForCastAndCrewMemberVMs(view);
            castAndCrewRecyclerView.setVisibility(View.GONE);
        }
    }

    private void populatePhotosViews(final View view, final ShowInfoVM showInfoVM) {
        final TextView photosHeaderTextView = (TextView) view.findViewById(R.id.fragment_info_view_photos_header);
        final RecyclerView photosRecyclerView = (RecyclerView) view.findViewById(R.id.fragment_info_view_photos_recycler_view);
        final List<PhotoVM> photoVMs = showInfoVM.getPhotoVMs();
        // Same rule as for cast and crew: photos are shown only when the list is non-null and
        // non-empty.
        if (photoVMs != null && !photoVMs.isEmpty()) {
            photosHeaderTextView.setVisibility(View.VISIBLE);
            photosRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            photosRecyclerView.setAdapter(new PhotosRecyclerViewAdapter(getActivity(), imageViewLoader ,photoVMs, onPhotoViewClickListener));
            photosRecyclerView.setVisibility(View.VISIBLE);
        } else {
            photosHeaderTextView.setVisibility(View.GONE);
            handleRecyclerViewCriticalBugForPhotoVMs(view);
            photosRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * A tap on a member opens ActorInfoActivity with that member's cast id.
     */
    private final CastAndCrewMembersRecyclerViewAdapter.OnCastAndCrewMemberViewClickListener onCastAndCrewMemberViewClickListener = new CastAndCrewMembersRecyclerViewAdapter.OnCastAndCrewMemberViewClickListener() {
        @Override
        public void onClick(final CastAndCrewMemberVM castAndCrewMemberVM) {
            startActivity(ActorInfoActivity.newIntent(getActivity(), castAndCrewMemberVM.getArguments().getCastId()));
        }
    };

    private final PhotosRecyclerViewAdapter.OnPhotoViewClickListener onPhotoViewClickListener = new PhotosRecyclerViewAdapter.OnPhotoViewClickListener() {
        @Override
        public void onClick(final PhotoVM photoVM) {
            // The gallery dialog uses the child fragment manager, so it belongs to this fragment
            // rather than to the activity.
            showGalleryDialog(getChildFragmentManager(), photoVM.getArguments());
        }

        private void showGalleryDialog(final FragmentManager fm, final PhotoVM.Arguments photoVMArguments) {
            ImageGalleryDialog imageGalleryDialog = ImageGalleryDialog.newInstance(photoVMArguments.getPhotoSwipeUrl(), photoVMArguments.getId());
            imageGalleryDialog.show(fm, "ImageGalleryDialog");
        }
    };

    /**
     * Error path: shows the model's text, hides the whole content block, clears both lists and
     * marks the tab as empty.
     */
    private void populateErrorViews(final View view, final NoShowInfoVM noShowInfoVM) {
        final TextView information = (TextView) view.findViewById(R.id.show_info_error_text_view);
        information.findViewById(R.id.show_info_error_text_view).setVisibility(View.VISIBLE);
        information.setText(noShowInfoVM.getText());
        view.findViewById(R.id.fading_content).setVisibility(View.GONE);
        handleRecyclerViewCriticalBugForCastAndCrewMemberVMs(view);
        handleRecyclerViewCriticalBugForPhotoVMs(view);
        updateFragmentTab(true);
    }

    /**
     * Casts the host activity to ShowExploreActivity, so this fragment must be hosted there or the
     * cast throws; the class name tells the activity which tab the flag is for.
     */
    private void updateFragmentTab(boolean isEmpty) {
        ((ShowExploreActivity) getActivity()).isEmptyList(isEmpty, ShowInfoFragment.class.getSimpleName());
    }


    /**
     * Sets a new horizontal layout manager and an adapter over an empty list, which drops any
     * items shown before.
     */
    private void handleRecyclerViewCriticalBugForCastAndCrewMemberVMs(final View view) {
        final RecyclerView castAndCrewRecyclerView = (RecyclerView) view.findViewById(R.id.fragment_info_view_cast_and_crew_recycler_view);
        castAndCrewRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        castAndCrewRecyclerView.setAdapter(new CastAndCrewMembersRecyclerViewAdapter(getActivity(), imageViewLoader, Collections.<CastAndCrewMemberVM>emptyList(), onCastAndCrewMemberViewClickListener));
    }

    private void handleRecyclerViewCriticalBugForPhotoVMs(final View view) {
        final RecyclerView photosRecyclerView = (RecyclerView) view.findViewById(R.id.fragment_info_view_photos_recycler_view);
        photosRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        photosRecyclerView.setAdapter(new PhotosRecyclerViewAdapter(getActivity(), imageViewLoader, Collections.<PhotoVM>emptyList(), onPhotoViewClickListener));
    }

    /**
     * Dispatches by model type: ShowInfoVM fills the content and NoShowInfoVM fills the error
     * text; both return the same root view.
     */
    class BaseShowInfoVMVisitorImpl implements BaseShowInfoVMVisitor<View> {
        private final View showInfoView;

        BaseShowInfoVMVisitorImpl(final View showInfoView) {
            this.showInfoView = showInfoView;
        }

        @Override
        public View visit(final ShowInfoVM showInfoVM) {
            populateViews(showInfoView, showInfoVM);
            return showInfoView;
        }

        @Override
        public View visit(final NoShowInfoVM showInfoVM) {
            populateErrorViews(showInfoView, showInfoVM);
            return showInfoView;
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Serializable serializableArguments =  getArguments().getSerializable(MEDIATOR_TOKEN);
        // The stored arguments act as the key for looking up the mediator for this screen.
        showExploreMediator = showExploreMediatorsResolver.getMediatorByToken(serializableArguments);
        // Registers this fragment as the BaseShowInfoVM controller; handle is where those models
        // come in.
        showExploreMediator.attachController(BaseShowInfoVM.class, this);
    }

    @Override
    public void handle(final BaseShowInfoVM showInfoVM) {
        // On the first call lastShow is null and equals returns false, so the model is shown; an
        // equal model later leaves the views as they are, so an expanded description stays
        // expanded.
        if (showInfoVM.equals(lastShow)) {
            return;
        }
        lastShow = showInfoVM;
        showInfoVM.accept(baseShowInfoVMVisitor);
    }

    @Override
    public void onDestroyView() {
        // The check covers a view destroyed before onActivityCreated set the mediator.
        if (null != showExploreMediator) {
            showExploreMediator.detachController(BaseShowInfoVM.class, this);
        }
        // Cleared so that after the view is recreated the same model fills the new views again.
        lastShow = null;
        super.onDestroyView();
    }

    @Override
    public boolean shouldRecordEvent() {
        // In landscape no event is recorded; equalsIgnoreCase also matches "landscape". Other
        // orientations defer to the parent.
        if (getOrientation().equalsIgnoreCase("Landscape")) {
            return false;
        } else {
            return super.shouldRecordEvent();
        }
    }

    @Override
    public String getScreenTitle() {
        return "Program Explore";
    }

    @Override
    public String getTabTitle() {
        return "Info";
    }
}
