/*
 * Base task for episode actions that, when given an image view, replaces its image with the
 * animated progress drawable and removes its click listener before running, then restores both
 * after success. Subclasses supply the work by overriding tryInBackground; the default does
 * nothing. The old image is saved in onPreExecute, so onSucceed must run on the same instance
 * after it.
 */
package com.att.android.uverse.activities.vod;

import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.att.android.uverse.R;
import com.att.android.uverse.util.ActivityUtils;
import com.att.android.uverse.util.MRAAsyncTask;

import mstblib.Episode;

//This class modifies button image and click listener, then executes a task, then
//restores image and listener
public abstract class EpisodeClickTask extends MRAAsyncTask<Void, Void, Void> {
	protected Episode episode;
	protected ImageView waitingView;
	protected Drawable oldDrawable;
	protected View.OnClickListener oldListener;
	
	public EpisodeClickTask(Activity owner, ActivityUtils u, Episode episode) {
		super(owner);
		this.episode = episode;
	}
	
	public EpisodeClickTask(Activity owner, ActivityUtils u, Episode episode, 
		ImageView waitingView, View.OnClickListener oldListener) {
		this(owner, u, episode);
		this.waitingView = waitingView;
		this.oldListener = oldListener;
	}
	
	@Override
	public void onPreExecute() {
		if (waitingView != null) {
			oldDrawable = waitingView.getDrawable();
			// Inflating small_progress yields a ProgressBar whose indeterminate drawable is
			// borrowed as the waiting image.
			ProgressBar progressBar = (ProgressBar) owner.getLayoutInflater().inflate(
				R.layout.small_progress, null);
			Drawable progressImage = progressBar.getIndeterminateDrawable();
			waitingView.setImageDrawable(progressImage);
			// Clearing the listener stops further taps from starting another task while this one
			// runs.
			waitingView.setOnClickListener(null);
			// Only animatable drawables are started; any other drawable shows as a static image.
			if (progressImage instanceof Animatable) {
				((Animatable)progressImage).start();
			}
		}
	}

	@Override
	public Void tryInBackground(Void... params) throws Exception
	{
		return null;
	}
	
	@Override
	public void onSucceed(Void result) {
		if (waitingView != null) {
			// Puts back the caller-supplied listener, since the view's own listener was cleared in
			// onPreExecute.
			waitingView.setImageDrawable(oldDrawable);
			waitingView.setOnClickListener(oldListener);
		}
	}

}
