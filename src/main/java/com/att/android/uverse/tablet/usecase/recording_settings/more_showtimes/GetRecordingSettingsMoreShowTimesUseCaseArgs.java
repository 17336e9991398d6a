/*
 * Visitor-dispatched args that carry an id and a flag for whether it names a series, with value
 * equality over both fields.
 */
package com.att.android.uverse.tablet.usecase.recording_settings.more_showtimes;

public class GetRecordingSettingsMoreShowTimesUseCaseArgs implements GetMoreShowTimesUseCaseArgs {

	protected int id;
	protected boolean isSeries;

	public GetRecordingSettingsMoreShowTimesUseCaseArgs(int id, boolean isSeries) {
		this.id = id;
		this.isSeries = isSeries;
	}

	@Override
	public <T> T accept(GetMoreShowTimesUseCaseArgsVisitor<T> visitor) {
		return visitor.visit(this);
	}

	@Override
	public int hashCode() {
		// Hashes the text of both fields: id 42 with isSeries true hashes "42 true", so equal args
		// always hash alike.
		String concatenatedValue = id + " " + isSeries;
		return concatenatedValue.hashCode();
	}

	@Override
	public boolean equals(Object otherObject) {
		if (otherObject == null) {
			return false;
		}
		// Requires the exact class, so a subclass instance never equals one of this class.
		if (!GetRecordingSettingsMoreShowTimesUseCaseArgs.class.equals(otherObject.getClass())) {
			return false;
		}

		GetRecordingSettingsMoreShowTimesUseCaseArgs getMoreShowTimesUseCaseArgs = (GetRecordingSettingsMoreShowTimesUseCaseArgs)otherObject;
		return getMoreShowTimesUseCaseArgs.id == this.id && getMoreShowTimesUseCaseArgs.isSeries == this.isSeries;
	}
}
