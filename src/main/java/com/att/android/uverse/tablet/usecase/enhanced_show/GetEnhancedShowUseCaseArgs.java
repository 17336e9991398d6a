/*
 * Abstract argument for enhanced-show retrieval: subclasses carry the lookup data, dispatch
 * through a visitor and must define their own equality. Every instance also carries a flag asking
 * for accessibility focus on the show title.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

import java.io.Serializable;

public abstract class GetEnhancedShowUseCaseArgs implements Serializable {
	private boolean _enhancedShowTitleAccessibilityFocus = false;
	/**
	 * One shared EmptyGetEnhancedShowUseCaseArgs instance, created when this class loads.
	 */
	public static final GetEnhancedShowUseCaseArgs EMPTY = new EmptyGetEnhancedShowUseCaseArgs();
	
	public boolean isEnhancedShowTitleAccessibilityFocus() {
		return _enhancedShowTitleAccessibilityFocus ;
	}
	public void setEnhancedShowTitleAccessibilityFocus(final boolean enhancedShowTitleAccessibilityFocus) {
		_enhancedShowTitleAccessibilityFocus = enhancedShowTitleAccessibilityFocus;
	}
	public abstract <T> T accept(final GetEnhancedShowUseCaseArgsVisitor<T> visitor);
	
	@Override
	public abstract int hashCode();
	@Override
	public abstract boolean equals(Object other);
}
