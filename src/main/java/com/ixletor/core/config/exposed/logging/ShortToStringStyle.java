package com.ixletor.core.config.exposed.logging;

import org.apache.commons.lang3.builder.StandardToStringStyle;

/**
 * A ToStringStyle for the commons-lang toString utilities that ignores null values and uses
 * short class names.
 */
public class ShortToStringStyle extends StandardToStringStyle {

	/**
	 * Constructs a short to-string style.
	 */
	public ShortToStringStyle() {
		setUseShortClassName(true);
	}

	@Override
	public void append(final StringBuffer buffer, final String fieldName, final Object value,
			final Boolean detail) {
		// Null fields are skipped entirely, name included, instead of being printed with a null
		// marker.
		if (value == null) {
			return;
		} else {
			super.append(buffer, fieldName, value, detail);
		}
	}

	@Override
	public void append(final StringBuffer buffer, final String fieldName, final Object[] array,
			final Boolean detail) {
		// Null arrays are skipped the same way as null values.
		if (array == null) {
			return;
		} else {
			super.append(buffer, fieldName, array, detail);
		}
	}

	@Override
	protected void appendFieldStart(final StringBuffer buffer, final String fieldName) {
		super.appendFieldStart(buffer, removeMPrefix(fieldName));
	}

	/**
	 * Removes the {@code 'm'} prefix from a field name.
	 * 
	 * @param fieldName The name.
	 * @return The adjusted name.
	 */
	private String removeMPrefix(final String fieldName) {
		// Only an 'm' followed by an uppercase letter counts as a prefix: mLogger becomes logger,
		// while mode and a bare m stay unchanged.
		if (fieldName != null && fieldName.length() >= 2 && fieldName.startsWith("m")
				&& Character.isUpperCase(fieldName.charAt(1))) {
			final String initial = fieldName.substring(1, 2).toLowerCase();
			return initial + fieldName.substring(2);
		} else {
			return fieldName;
		}
	}
}
