/*
 * Bundle of values for the record options section: the editable RecordOptions, the show's start
 * time, and two flags for whether the show was already recorded and whether advanced options are
 * shown. All four are fixed at construction. They are set either directly or through the nested
 * builder, whose build call passes its fields to the constructor.
 */
package com.att.android.uverse.tablet.usecase.recording_settings.main.presentation;

public class RecordOptionsPresentationModel {

	private Long showStartTime;
	private RecordOptions recordOptions;
	private boolean isShowAlreadyBeenRecorded;
	private boolean isPresentAdvancedOptions;

	public RecordOptionsPresentationModel(RecordOptions recordOptions, Long showStartTime,
			boolean isShowAlreadyBeenRecorded, boolean isPresentAdvancedOptions) {
		this.showStartTime = showStartTime;
		this.recordOptions = recordOptions;
		this.isShowAlreadyBeenRecorded = isShowAlreadyBeenRecorded;
		this.isPresentAdvancedOptions = isPresentAdvancedOptions;
	}

	public RecordOptions getRecordOptions() {
		return recordOptions;
	}

	public Long getShowStartTime() {
		return showStartTime;
	}

	public boolean isShowAlreadyBeenRecorded() {
		return isShowAlreadyBeenRecorded;
	}

	public boolean isPresentAdvancedOptions() {
		return isPresentAdvancedOptions;
	}

	/**
	 * Fluent builder in which each setter returns this. A field left unset reaches the model as
	 * null for the start time and options, and as false for the flags.
	 */
	public static class RecordOptionsPresentationModelBuilder {
		private Long showStartTime;
		private RecordOptions recordOptions;
		private boolean isShowAlreadyBeenRecorded;
		private boolean isPresentAdvancedOptions;

		public RecordOptionsPresentationModelBuilder setShowStartTime(Long showStartTime) {
			this.showStartTime = showStartTime;
			return this;
		}

		public RecordOptionsPresentationModelBuilder setRecordOptions(RecordOptions recordOptions) {
			this.recordOptions = recordOptions;
			return this;
		}

		public RecordOptionsPresentationModelBuilder setIsShowAlreadyBeenRecorded(
				boolean isShowAlreadyBeenRecorded) {
			this.isShowAlreadyBeenRecorded = isShowAlreadyBeenRecorded;
			return this;
		}

		public RecordOptionsPresentationModelBuilder setIsPresentAdvancedOptions(
				boolean isPresentAdvancedOptions) {
			this.isPresentAdvancedOptions = isPresentAdvancedOptions;
			return this;
		}

		/**
		 * Can be called more than once; each call makes a new model that shares the same
		 * RecordOptions reference.
		 */
		public RecordOptionsPresentationModel build() {
			return new RecordOptionsPresentationModel(recordOptions, showStartTime,
					isShowAlreadyBeenRecorded, isPresentAdvancedOptions);
		}

	}

}
