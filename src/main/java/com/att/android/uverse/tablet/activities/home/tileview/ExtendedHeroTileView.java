/*
 * Hero tile variant that supplies its own styleable array, layout attribute and primary default
 * image. The HeroTileView constructor calls these overrides to choose which layout to inflate and
 * which placeholder to show, so inflation and view lookup are reused unchanged.
 */
package com.att.android.uverse.tablet.activities.home.tileview;

import android.content.Context;
import android.util.AttributeSet;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.activities.home.TileViewHolder;

/**
 * This class extends HeroTileView with its own layout style and default image
 *
 */
public class ExtendedHeroTileView  extends HeroTileView implements TileViewHolder {

    /**
     * constructor
     */
    public ExtendedHeroTileView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    protected int[] getTileViewStyle() {
        return R.styleable.ExtendedHeroTileView;
    }

    @Override
    protected int getTileViewLayoutStyle() {
        return R.styleable.ExtendedHeroTileView_extendedTileViewLayout;
    }

    @Override
    protected int getDefaultImageResource() {
        return R.drawable.default_image_primary_hero_tile;
    }
}
