/*
 * Holds the label, action kind and use case args for one record action button, set once in the
 * constructor and read only through getters.
 */
package com.att.android.uverse.tablet.usecase.recording_settings.main.presentation;

import com.att.android.uverse.tablet.usecase.recording_settings.main.GetRecordActionUseCaseArgs;

public class RecordActionButtonPresentationModel {

	/**
	 * Shared instance with an empty title and a null action type and null args, so code reading it
	 * must handle both nulls.
	 */
	public static final RecordActionButtonPresentationModel NULL =
			new RecordActionButtonPresentationModel("", null, null);
	private String title;
	private RecordActionType recordActionType;
	private GetRecordActionUseCaseArgs getRecordActionUseCaseArgs;

	public RecordActionButtonPresentationModel(String title, RecordActionType recordActionType,
			GetRecordActionUseCaseArgs getRecordActionUseCaseArgs) {
		this.title = title;
		this.recordActionType = recordActionType;
		this.getRecordActionUseCaseArgs = getRecordActionUseCaseArgs;
	}

	public String getTitle() {
		return title;
	}

	public RecordActionType getRecordActionType() {
		return recordActionType;
	}

	public GetRecordActionUseCaseArgs getGetRecordActionUseCaseArgs() {
		return getRecordActionUseCaseArgs;
	}

}
