/*
 * Guide-grid tile that inflates program_tile_relative into itself and shows one broadcast: title,
 * subtitle, description, new and HD badges, and recording and favorite icons. setShow and
 * setEnhancedShow each redraw the badges and text; the enhanced show only supplies a fallback
 * description. Callers set the recording status and the favorite flag separately. select and
 * deSelect swap the background colour and reapply fixed layout params. resetProgramTile clears
 * everything for reuse, and lockProgramTile puts a locked title on top of a reset.
 */
package com.att.android.uverse.tablet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.VisibleRecStatus;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.tablet.usecase.channels.explore.GetChannelsToExploreUseCaseArgs;
import com.att.android.uverse.util.Log;

public class ProgramTileForGridRelative extends RelativeLayout implements
        ProgramTile {

    /**
     * Height in pixels, not dp, because it goes straight into LayoutParams.
     */
    private static int HEIGHT_DEFAULT = 70;

    private static int MARGIN_LEFT = 0;
    private static int MARGIN_TOP = 0;
    /**
     * Leaves a 1 px gap on the right of each tile.
     */
    private static int MARGIN_RIGHT = 1;
    private static int MARGIN_BOTTOM = 0;

    private RelativeLayout rootLayout;

    private TextView titleText;
    private TextView descriptionText;
    private TextView subTitleText;
    private View newIcon;
    private View hdIcon;
    private ImageView recordingImage;
    private ImageView favoriteStar;

    /**
     * Starts as an empty MRAShow. setUpTile reads show without a null check, so after
     * resetProgramTile a show must be set before setEnhancedShow is called.
     */
    private EPGShowBroadcast show = new MRAShow();
    private MRAShow enhancedShow; 
    private GetChannelsToExploreUseCaseArgs channelsToExploreUseCaseArgs;

    public static final String TAG = "ProgramTileForGridRelative";
    
    public ProgramTileForGridRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 10 dp of horizontal padding to pixels: a density of 2.0 gives 20 px and 1.5
        // gives 15 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        int dimmension = (int) (scale * 10);
        setPadding(dimmension, 0, dimmension, 0);

        initProgramTileForGrid(R.layout.program_tile_relative);
    } 
    
    public void setShow(EPGShowBroadcast show) {
    	this.show = show;
    	setUpTile();
    }
    public MRAShow getEnhancedShow() {
		return enhancedShow;
	}
	/**
	 * The enhanced show only feeds the description line, and only when show is not an MRAShow with
	 * its own description.
	 */
	public void setEnhancedShow(MRAShow enhancedShow) {
		this.enhancedShow = enhancedShow;
    	setUpTile();
	}
	
	public EPGShowBroadcast getShow() {
        return show;
    }

    private void initProgramTileForGrid(int layoutId) {

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());

        layoutInflater.inflate(layoutId, this, true);

        // The tile is its own root, so the background and layout params set in select and deSelect
        // apply to this view.
        rootLayout = this;
        titleText = (TextView) findViewById(R.id.programTitle);
        descriptionText = (TextView) findViewById(R.id.fullDescription);
        subTitleText = (TextView) findViewById(R.id.subTitle);
        recordingImage = (ImageView) findViewById(R.id.recordingImage);
        newIcon = findViewById(R.id.guideNewImageView);
        hdIcon = findViewById(R.id.guideHDImageView);
        favoriteStar = (ImageView) findViewById(R.id.favoriteShowImage);
        // Starts unselected, which also gives the tile its first layout params.
        deSelect();
    }

    private void setUpTile() {
        setupNewImageView();
        setupHDImageView();
        setAllText();
    }

    private void setupNewImageView() {
        if (show.isNew()) {
            newIcon.setVisibility(View.VISIBLE);
        } else {
            newIcon.setVisibility(View.GONE);
        }
    }

    private void setupHDImageView() {
        boolean isHDVal = false;
        // A show without broadcast data never shows the HD badge.
        if (show.getBroadcast() != null) {
            isHDVal = show.getBroadcast().isHD();
        }
        if (isHDVal) {
            hdIcon.setVisibility(View.VISIBLE);
        } else {
            hdIcon.setVisibility(View.GONE);
        }
    }

    private void hideImageBadges() {
        newIcon.setVisibility(View.GONE);
        hdIcon.setVisibility(View.GONE);
    }

    /**
     * Zero means no icon, and setRecStatus hides the image for it.
     */
    private int getResIdForRecStatus(VisibleRecStatus recStatus) {
        switch (recStatus) {
            case Single:
                return R.drawable.recording_single;
            case Series:
                return R.drawable.recording_series;
            case SingleConflict:
                return R.drawable.recording_show_conflict;
            case SeriesConflict:
                return R.drawable.recording_series_conflicted_small;
            case NotScheduled:
            default:
                return 0;
        }
    }

    public void setRecStatus(VisibleRecStatus recStatus) {

        int resId = getResIdForRecStatus(recStatus);
        if (resId != 0) {
            recordingImage.setVisibility(View.VISIBLE);
            recordingImage.setImageResource(resId);
        } else {
        	recordingImage.setVisibility(View.GONE);
        }
    }
    
    public void setFavoriteStatus(boolean isFavorite) {
    	if (isFavorite) {
    		this.favoriteStar.setVisibility(View.VISIBLE);
    	} else {
    		this.favoriteStar.setVisibility(View.GONE);
    	}
    }

    /**
     * select and deSelect differ only in background colour and both build identical params, so the
     * tile's size never changes with selection.
     */
    public void deSelect() {

        rootLayout.setBackgroundResource(R.color.background_blue);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HEIGHT_DEFAULT);
        params.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);

        rootLayout.setLayoutParams(params);
    }

    public void select() {
        rootLayout.setBackgroundResource(R.color.highlight_blue);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HEIGHT_DEFAULT);
        params.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);

        rootLayout.setLayoutParams(params);
    }

    /**
     * Clears out description + metadata + set RecStatus to none
     */
    public void resetProgramTile() {
        // Drops the show references so that a recycled tile keeps no data from the previous
        // broadcast.
        show = null;
        enhancedShow = null;
        deSelect();
        titleText.setText("");
        descriptionText.setText("");
        subTitleText.setText("");
        hideImageBadges();
        setRecStatus(VisibleRecStatus.NotScheduled);
    }

    public void lockProgramTile() {
        resetProgramTile();
        // The title is set after the reset because resetProgramTile clears it.
        titleText.setText(R.string.guide_mature_content_locked);
    }

    private static boolean isNullOrEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * The subtitle goes on the first line and the description on the second; an MRAShow's own
     * description wins over the enhanced show's.
     */
    private void setAllText() {
        titleText.setText(show.getTitle());
        
        String[] linesOfText = new String[2];
        if (!isNullOrEmpty(show.getSubTitle())) {
        	linesOfText[0] = show.getSubTitle();
        } 
        
        if (show instanceof MRAShow && !isNullOrEmpty(((MRAShow) show).getDescription())) {
        	Log.i(TAG, "got an MRA show!");
        	linesOfText[1] = ((MRAShow) show).getDescription();
        } else if (enhancedShow != null && !isNullOrEmpty(enhancedShow.getDescription())) {
        	linesOfText[1] = enhancedShow.getDescription();
        	Log.i(TAG, show.getTitle() + "got an enhanced show! description:" + linesOfText[1]);
        }
        for (int i =0; i < 2; i++) {
        	if (linesOfText[i] == null) {
        		linesOfText[i] = "";
        		i++;
        	}
        }
        subTitleText.setText(linesOfText[0]);
        descriptionText.setText(linesOfText[1]);
        
        // Empty lines are set to GONE so they take no room in the layout.
        if (subTitleText.getText().length() == 0) {
        	subTitleText.setVisibility(View.GONE );
        } else {
        	subTitleText.setVisibility(View.VISIBLE);
        }
        
        if (descriptionText.getText().length() == 0) {
        	descriptionText.setVisibility(View.GONE);
        } else {
        	descriptionText.setVisibility(View.VISIBLE);
        }
    }

	/**
	 * Stored only so callers can read it back through ProgramTile; the tile itself never uses it.
	 */
	public void setChannelsToExploreUseCaseArgs(
			GetChannelsToExploreUseCaseArgs channelsToExploreUseCaseArgs) {
		this.channelsToExploreUseCaseArgs = channelsToExploreUseCaseArgs;
	}

	@Override
	public GetChannelsToExploreUseCaseArgs getChannelsToExploreUseCaseArgs() {
		return this.channelsToExploreUseCaseArgs;
	}
}
