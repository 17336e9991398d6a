/*
 * Show-info variant that carries only a message string; the converters build it when a show has no
 * description, no cast and no images.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation;

import java.io.Serializable;

public class NoShowInfoVM implements BaseShowInfoVM, Serializable {
    private final String text;

    public NoShowInfoVM(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public <O> O accept(BaseShowInfoVMVisitor<O> visitor) {
        return visitor.visit(this);
    }
}
