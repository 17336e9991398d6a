/*
 * Carries the data for one recording settings view. This covers display strings for the title,
 * start time, tuner position and call sign, the args for loading more show times, the record
 * options model, the list of action buttons, and the underlying DVRShow and EPGShowBroadcast. All
 * values are fixed at construction and only read afterwards through getters. The nested builder
 * gathers the same values in any order and passes them to the nine-argument constructor in build.
 */
package com.att.android.uverse.tablet.usecase.recording_settings.main.presentation;

import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.tablet.usecase.recording_settings.more_showtimes.GetMoreShowTimesUseCaseArgs;

import java.util.List;

public class RecordingSettingsPresentationModel {

	private String title;
	private String startTimeText;
	private String tunerPositionText;
	private String channelCallSignText;
	/**
	 * Passed through unchanged. GetMoreShowTimesUseCaseArgs.NULL is one possible value, and a more
	 * show times request turns it into a no-details result.
	 */
	private GetMoreShowTimesUseCaseArgs getMoreShowTimesUseCaseArgs;
	private RecordOptionsPresentationModel recordOptionsPresentationModel;
	/**
	 * The list reference is stored as given, so later changes to the caller's list show up here.
	 */
	private List<RecordActionButtonPresentationModel> recordActionsPresentationModelList;
	private DVRShow dvrShow;
	private EPGShowBroadcast epgShowBroadcast;

	/**
	 * The argument order differs from the builder's field order. Build maps each field by
	 * position, so any change to this signature must be matched there.
	 */
	public RecordingSettingsPresentationModel(String title, String startTimeText,
			String tunerPositionText, String channelCallSignText,
			GetMoreShowTimesUseCaseArgs getMoreShowTimesUseCaseArgs,
			RecordOptionsPresentationModel recordOptionsPresentationModel,
			List<RecordActionButtonPresentationModel> recordActionsPresentationModelList,
			DVRShow dvrShow, EPGShowBroadcast epgShowBroadcast) {

		this.title = title;
		this.startTimeText = startTimeText;
		this.tunerPositionText = tunerPositionText;
		this.channelCallSignText = channelCallSignText;
		this.getMoreShowTimesUseCaseArgs = getMoreShowTimesUseCaseArgs;
		this.recordOptionsPresentationModel = recordOptionsPresentationModel;
		this.recordActionsPresentationModelList = recordActionsPresentationModelList;
		this.dvrShow = dvrShow;
		this.epgShowBroadcast = epgShowBroadcast;
	}

	public String getTitle() {
		return title;
	}

	public String getStartTimeText() {
		return startTimeText;
	}

	public String getTunerPositionText() {
		return tunerPositionText;
	}

	public String getChannelCallSignText() {
		return channelCallSignText;
	}

	public GetMoreShowTimesUseCaseArgs getGetMoreShowTimesUseCaseArgs() {
		return getMoreShowTimesUseCaseArgs;
	}

	public RecordOptionsPresentationModel getRecordOptionsPresentationModel() {
		return this.recordOptionsPresentationModel;
	}

	public List<RecordActionButtonPresentationModel> getRecordActionsPresentationModelList() {
		return this.recordActionsPresentationModelList;
	}

	public DVRShow getDvrShow() {
		return dvrShow;
	}

	public EPGShowBroadcast getEpgShowBroadcast() {
		return epgShowBroadcast;
	}

	/**
	 * Fluent builder in which every setter returns this so calls can be chained. Any value never
	 * set reaches the model as null.
	 */
	public static class RecordingSettingsPresentationModelBuilder {

		private String title;
		private String startTimeText;
		private String tunerPositionText;
		private GetMoreShowTimesUseCaseArgs getMoreShowTimesUseCaseArgs;
		private RecordOptionsPresentationModel recordOptionsPresentationModel;
		private List<RecordActionButtonPresentationModel> recordActionsPresentationModelList;
		private String channelCallSignText;
		private DVRShow dvrShow;
		/**
		 * Named enhancedShowDetails here, but it is set by setEPGShowBroadcast and passed as the
		 * constructor's last argument, ending up in epgShowBroadcast.
		 */
		private EPGShowBroadcast enhancedShowDetails;

		public RecordingSettingsPresentationModelBuilder setTunerPositionText(String tunerPositionText) {
			this.tunerPositionText = tunerPositionText;
			return this;
		}

		public RecordingSettingsPresentationModelBuilder setTitle(String title) {
			this.title = title;
			return this;
		}

		public RecordingSettingsPresentationModelBuilder setStartTimeText(String startTimeText) {
			this.startTimeText = startTimeText;
			return this;
		}

		public RecordingSettingsPresentationModelBuilder setChannelCallSignText(
				String channelCallSignText) {
			this.channelCallSignText = channelCallSignText;
			return this;
		}

		/**
		 * The setter name drops the leading Get of the field it fills.
		 */
		public RecordingSettingsPresentationModelBuilder setMoreShowTimesUseCaseArgs(
				GetMoreShowTimesUseCaseArgs getMoreShowTimesUseCaseArgs) {
			this.getMoreShowTimesUseCaseArgs = getMoreShowTimesUseCaseArgs;
			return this;
		}

		public RecordingSettingsPresentationModelBuilder setRecordOptionsPresentationModel(
				RecordOptionsPresentationModel recordOptionsPresentationModel) {
			this.recordOptionsPresentationModel = recordOptionsPresentationModel;
			return this;
		}

		public RecordingSettingsPresentationModelBuilder setRecordActionsPresentationModelList(
				List<RecordActionButtonPresentationModel> recordActionsPresentationModelList) {
			this.recordActionsPresentationModelList = recordActionsPresentationModelList;
			return this;
		}

		public RecordingSettingsPresentationModelBuilder setDvrShow(DVRShow dvrShow) {
			this.dvrShow = dvrShow;
			return this;
		}

		public RecordingSettingsPresentationModelBuilder setEPGShowBroadcast(
				EPGShowBroadcast enhancedShowDetails) {
			this.enhancedShowDetails = enhancedShowDetails;
			return this;
		}

		/**
		 * Each call builds a new model from the current field values. The builder can be reused,
		 * and the list and objects are shared, not copied, between models built from it.
		 */
		public RecordingSettingsPresentationModel build() {
			return new RecordingSettingsPresentationModel(
					title,
					startTimeText,
					tunerPositionText,
					channelCallSignText,
					getMoreShowTimesUseCaseArgs,
					recordOptionsPresentationModel,
					recordActionsPresentationModelList,
					dvrShow,
					enhancedShowDetails
					);
		}
	}

}
