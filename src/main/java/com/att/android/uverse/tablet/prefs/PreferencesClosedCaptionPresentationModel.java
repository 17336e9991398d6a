/*
 * Immutable set of closed-caption display settings: colours, opacities, font, size multiplier and
 * text edge. It is built through the nested Builder, which collects values via chained setters;
 * build() copies them into final fields. The scaled opacity getters convert the stored raw values
 * through EnhancedCCDefaults on each call.
 */
package com.att.android.uverse.tablet.prefs;

public class PreferencesClosedCaptionPresentationModel {
    private final int textColor;
    private final float textSizeMultiplier;
    private final String textFont;
    private final int backgroundColor;
    private final int backgroundOpacity;
    private final int textOpacity;
    private final int textHighlightColor;
    private final int textHighlightOpacity;
    private final EnhancedCCDefaults.TextEdge textEdge;

    /**
     * The Builder's Integer fields are unboxed into int fields here, so build() throws
     * NullPointerException unless textColor, backgroundColor, backgroundOpacity, textOpacity,
     * textHighlightColor and textHighlightOpacity are all set. textFont and textEdge may stay
     * null, and textSizeMultiplier defaults to 0.0f.
     */
    private PreferencesClosedCaptionPresentationModel(Builder builder) {
        textColor = builder.textColor;
        textSizeMultiplier = builder.textSizeMultiplier;
        textFont = builder.textFont;
        backgroundColor = builder.backgroundColor;
        backgroundOpacity = builder.backgroundOpacity;
        textOpacity = builder.textOpacity;
        textHighlightColor = builder.textHighlightColor;
        textHighlightOpacity = builder.textHighlightOpacity;
        textEdge = builder.textEdge;
    }

    /**
     * These getters box the int fields, so they never return null.
     */
    public Integer getTextColor() {
        return textColor;
    }

    public float getTextSizeMultiplier() {
        return textSizeMultiplier;
    }

    public String getTextFont() {
        return textFont;
    }

    public Integer getBackgroundColor() {
        return backgroundColor;
    }

    public Integer getBackgroundOpacity() {
        return backgroundOpacity;
    }

    public Integer getTextOpacity() {
        return textOpacity;
    }

    public Integer getTextHighlightColor() {
        return textHighlightColor;
    }

    public Integer getTextHighlightOpacity() {
        return textHighlightOpacity;
    }

    public EnhancedCCDefaults.TextEdge getTextEdge() {
        return textEdge;
    }

    /**
     * Raw opacity getters return the stored value unchanged; only the getScaled methods apply
     * EnhancedCCDefaults.calculateScaledOpacityValue, and they recompute it on every call.
     */
    public int getScaledBackgroundOpacity() {
        return EnhancedCCDefaults.calculateScaledOpacityValue(backgroundOpacity);
    }

    public int getScaledTextOpacity() {
        return EnhancedCCDefaults.calculateScaledOpacityValue(textOpacity);
    }

    public int getScaledTextHighlightOpacity() {
        return EnhancedCCDefaults.calculateScaledOpacityValue(textHighlightOpacity);
    }

    /**
     * Each setter returns the same Builder so calls can be chained; fields start null (or 0.0f for
     * the size multiplier) until set.
     */
    public static class Builder {
        private Integer textColor;
        private float textSizeMultiplier;
        private String textFont;
        private Integer backgroundColor;
        private Integer backgroundOpacity;
        private Integer textOpacity;
        private Integer textHighlightColor;
        private Integer textHighlightOpacity;
        private EnhancedCCDefaults.TextEdge textEdge;

        public Builder() {
        }

        public Builder setTextColor(Integer textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setTextSizeMultiplier(float textSizeMultiplier) {
            this.textSizeMultiplier = textSizeMultiplier;
            return this;
        }

        public Builder setTextFont(String textFont) {
            this.textFont = textFont;
            return this;
        }

        public Builder setBackgroundColor(Integer backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setBackgroundOpacity(Integer backgroundOpacity) {
            this.backgroundOpacity = backgroundOpacity;
            return this;
        }

        public Builder setTextOpacity(Integer textOpacity) {
            this.textOpacity = textOpacity;
            return this;
        }

        public Builder setTextHighlightColor(Integer textHighlightColor) {
            this.textHighlightColor = textHighlightColor;
            return this;
        }

        public Builder setTextHighlightOpacity(Integer textHighlightOpacity) {
            this.textHighlightOpacity = textHighlightOpacity;
            return this;
        }

        public Builder setTextEdge(EnhancedCCDefaults.TextEdge textEdge) {
            this.textEdge = textEdge;
            return this;
        }

        /**
         * The model copies the Builder's current values, so later setter calls on the Builder do
         * not change models already built.
         */
        public PreferencesClosedCaptionPresentationModel build() {
            return new PreferencesClosedCaptionPresentationModel(this);
        }
    }
}
