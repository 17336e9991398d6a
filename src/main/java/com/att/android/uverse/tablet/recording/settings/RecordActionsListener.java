package com.att.android.uverse.tablet.recording.settings;

import com.att.android.uverse.model.DVRShow;

/**
 * Callbacks for record requests with empty defaults, so subclasses override only the outcomes they
 * handle.
 */
public abstract class RecordActionsListener {


    /**
     * Gets called when the record settings options are updated successfully.
     */
    public void onUpdatedRecordSettingsOptionsSuccess(){

    }


    // the request fails, and the error is related to a recording conflict
    public void onRecordingConflict(DVRShow conflictShow){

    }

    // the request fails with the given error message
    public void onRecordErrorFailed(String errorMessage){


    }

    // the request fails because first run episodes were not found
    public void onRecordErrorFirstRunEpisodesNotFound(){


    }

    // The request fails
    public void onRecordActionRequestFail(){

    }

    // The request was completed successfully
    public void onRecordActionRequestSuccess(){

    }
}
