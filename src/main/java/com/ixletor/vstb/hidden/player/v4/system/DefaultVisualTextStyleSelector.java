/*
 * Holds caption text style choices (colors with opacity, scale, font size, typefaces and edge
 * effects) and forwards them to a player style interface once one is attached. Each setter first
 * records its value in a field and then passes it on only when an interface is present. Attaching
 * an interface later replays all recorded values to it. On API 19 and up, the constructor seeds
 * the fields from the OS captioning user style and font scale. Getters read only the fields, never
 * the interface.
 */
package com.ixletor.vstb.hidden.player.v4.system;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.view.accessibility.CaptioningManager;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.util.AndroidApiLevelUtils;
import com.ixletor.core.config.exposed.util.SystemServiceUtils;
import com.ixletor.core.config.exposed.util.ThreadUtils;
import com.ixletor.vstb.exposed.player.v4.info.visual.VisualTextStyleSelector;
import com.ixletor.vstb.plugin.media.player.v4.PlayerVisualTextStyleInterface;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Default implementation of the {@link VisualTextStyleSelector} interface. The values that are set
 * are stored and applied to the player interface once it is provided.
 */
public class DefaultVisualTextStyleSelector implements VisualTextStyleSelector {

	/**
	 * Starting values, kept until the OS caption style or a setter replaces them.
	 */
	private VisualTextStyleSelector.CaptionColor characterColor = VisualTextStyleSelector.CaptionColor.WHITE;
	private VisualTextStyleSelector.CaptionColor backgroundColor = VisualTextStyleSelector.CaptionColor.BLACK;
	private VisualTextStyleSelector.CaptionColor windowColor = VisualTextStyleSelector.CaptionColor.TRANSPARENT;
	/**
	 * Opacities use the 0 to 255 alpha range that Color.alpha returns, so 255 means fully opaque.
	 */
	private int characterOpacity = 255;
	private int backgroundOpacity = 255;
	private int windowOpacity = 255;
	private float characterScale = 1.f;
	private int defaultFontSize = 13;
	private Typeface normalFont = Typeface.DEFAULT;
	private Typeface boldFont = Typeface.DEFAULT_BOLD;
	private Typeface italicFont = Typeface.defaultFromStyle(Typeface.ITALIC);
	private Typeface boldItalicFont = Typeface.defaultFromStyle(Typeface.BOLD_ITALIC);
	/**
	 * A mutable EnumSet: the OS style code adds edges to it in place, while
	 * setCharacterEdgeAttributes replaces it with a new set.
	 */
	private EnumSet<VisualTextStyleSelector.CharacterEdge> characterEdges = EnumSet.noneOf(VisualTextStyleSelector.CharacterEdge.class);
	/**
	 * Null until setVisualTextStylePlayerInterface is called; whether it is null decides
	 * isSupported and whether setters forward their values.
	 */
	private PlayerVisualTextStyleInterface playerInterface;

	/**
	 * The context
	 */
    protected final Context mContext;

	/**
	 * Public constructor
	 *
	 * @param applicationContext The application context
	 */
	public DefaultVisualTextStyleSelector(final Context applicationContext) {
        mContext = applicationContext;
        // Below API 19 no OS settings are read, and the field defaults above stay in effect.
        if (AndroidApiLevelUtils.isApi19()) {
            if (ThreadUtils.isUiThread()) {
                initializeDefaults();
            } else {
                // Off the UI thread, the OS read is deferred: the runnable is built with this
                // object and gets it back in safeRun. Until the posted task runs, getters return
                // the field defaults.
                CoreManager.aCore().getUiHandler().post(new WeakRunnable<DefaultVisualTextStyleSelector>(this) {
                    @Override
                    protected void safeRun(final DefaultVisualTextStyleSelector object) {
                        object.initializeDefaults();
                    }
                });
            }
        }
	}

	@Override
	public boolean setCharacterColor(final CaptionColor color, final int opacity) {

	    // The value is stored before forwarding, so it is replayed if an interface is attached
	    // later, even when none is attached now.
	    this.characterColor = color;
	    this.characterOpacity = opacity;

	    if (playerInterface != null) {
	        return playerInterface.setCharacterColor(color, opacity);
        }

		// False here means the value was stored but not applied to any player.
		return false;
	}

	@Override
	public boolean setBackgroundColor(final CaptionColor color, final int opacity) {

	    this.backgroundColor = color;
	    this.backgroundOpacity = opacity;

        if (playerInterface != null) {
            return playerInterface.setBackgroundColor(color, opacity);
        }

		return false;
	}

	@Override
	public boolean setWindowColor(final CaptionColor color, final int opacity) {

	    this.windowColor = color;
	    this.windowOpacity = opacity;

        if (playerInterface != null) {
            return playerInterface.setWindowColor(color, opacity);
        }

		return false;
	}

	@Override
	public boolean setFonts(final Typeface normal,
			final Typeface bold,
			final Typeface italic,
			final Typeface boldItalic) {

	    this.normalFont = normal;
	    this.boldFont = bold;
	    this.italicFont = italic;
	    this.boldItalicFont = boldItalic;

        if (playerInterface != null) {
            playerInterface.setFonts(normal, bold, italic, boldItalic);
        }

		return false;
	}

	@Override
	public boolean setCharacterScale(final float characterScale) {

	    this.characterScale = characterScale;

        if (playerInterface != null) {
            return playerInterface.setCharacterScale(characterScale);
        }

		return false;
	}

	@Override
	public boolean setDefaultFontSize(final int fontSize) {

	    defaultFontSize = fontSize;

        // Returns true only when an interface is attached and it accepts the size; otherwise the
        // size is still stored.
        if ((playerInterface != null) && playerInterface.setDefaultFontSize(fontSize)) {
            return true;
        }

		return false;
	}

	@Override
	public boolean setCharacterEdgeAttributes(final Set<CharacterEdge> attributes) {

	    // EnumSet.copyOf throws IllegalArgumentException on an empty collection that is not an
	    // EnumSet, so null and empty input both become a fresh empty set. Copying also keeps later
	    // changes to the caller's set out of the stored state.
	    if (attributes != null && !attributes.isEmpty()) {
	        characterEdges = EnumSet.copyOf(attributes);
	    } else {
	        characterEdges = EnumSet.noneOf(CharacterEdge.class);
	    }

        return (playerInterface != null) && playerInterface.setCharacterEdgeAttributes(characterEdges);
	}

	@Override
	public CaptionColor getCharacterColor() {

		return characterColor;
	}

	@Override
	public CaptionColor getBackgroundColor() {

		return backgroundColor;
	}

	@Override
	public CaptionColor getWindowColor() {

		return windowColor;
	}

	@Override
	public int getCharacterOpacity() {

		return characterOpacity;
	}

	@Override
	public int getBackgroundOpacity() {

		return backgroundOpacity;
	}

	@Override
	public int getWindowOpacity() {

		return windowOpacity;
	}

	@Override
	public Typeface getNormalFont() {

		return normalFont;
	}

	@Override
	public Typeface getBoldFont() {

		return boldFont;
	}

	@Override
	public Typeface getItalicFont() {

		return italicFont;
	}

	@Override
	public Typeface getBoldItalicFont() {

		return boldItalicFont;
	}

	@Override
	public float getCharacterScale() {

		return characterScale;
	}

	@Override
	public int getDefaultFontSize() {

		return defaultFontSize;
	}

	@Override
	public Set<CharacterEdge> getCharacterEdgeAttributes() {

	    // Returns a copy, so callers cannot change the stored edges; the empty case returns the
	    // immutable Collections.emptySet.
	    if (characterEdges != null && !characterEdges.isEmpty()) {
	        return EnumSet.copyOf(characterEdges);
	    }

	    return Collections.emptySet();
	}

	@Override
	public boolean isSupported() {

		return (playerInterface != null);
	}

    /**
     * Provide the implementation of the interface to read the current selectable options
     *
     * @param pvtsi The implementation. Set to null to disable/disconnect
     */
    public void setVisualTextStylePlayerInterface(final PlayerVisualTextStyleInterface pvtsi) {

        // Passing null disconnects: isSupported turns false and setters only store values until a
        // new interface is given.
        playerInterface = pvtsi;

        if (playerInterface != null) {

            // Replays every stored value to the new interface in a fixed order (colors, edges,
            // scale, font size, fonts); the interface's return values are ignored.
            playerInterface.setCharacterColor(getCharacterColor(), getCharacterOpacity());
            playerInterface.setBackgroundColor(getBackgroundColor(), getBackgroundOpacity());
            playerInterface.setWindowColor(getWindowColor(), getWindowOpacity());
            playerInterface.setCharacterEdgeAttributes(getCharacterEdgeAttributes());
            playerInterface.setCharacterScale(getCharacterScale());
            playerInterface.setDefaultFontSize(getDefaultFontSize());
            playerInterface.setFonts(getNormalFont(), getBoldFont(),
                    getItalicFont(), getBoldItalicFont());
        }
    }

	private void initializeDefaults() {
        // Any exception while reading the OS caption settings is caught and logged as a warning
        // with its stack trace, so neither the constructor nor the posted task fails. Fields keep
        // whatever was assigned before the throw.
        try {
            initializeDefaultsV19();
        } catch (final Exception e) {
            CoreManager.aLog().w(decryptString(107, 6, true, 54, "").intern() + Log.getStackTraceString(e));
        }
    }

    /**
     * Reads the OS caption settings and applies them as the defaults
     */
	public void initializeDefaultsV19() {

        // The scale is written straight into the field; the rest of the style is applied by the
        // branch chosen for the API level.
        final CaptioningManager.CaptionStyle captionStyle = getDefaultCaptionStyleV19();
        characterScale = getDefaultCaptionScaleV19();

        // On API 21 and up, each attribute is applied only if the user set it, so unset ones keep
        // their current values. The older path always overwrites character and background colors
        // and never touches the window color.
        if (AndroidApiLevelUtils.isApi21()) {
            applyCaptionStyleV20(captionStyle);
        } else {
            applyCaptionStyleV19(captionStyle);
        }
    }

    /**
     * Sets the caption options based on the OS User settings
     *
     * @param style The user style
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void applyCaptionStyleV19(final CaptioningManager.CaptionStyle style) {
	    // The opacity is the top byte of the ARGB color: for example 0x80FFFFFF gives Color.alpha
	    // 128.
	    characterColor = new CaptionColor(style.foregroundColor, style.foregroundColor);
	    characterOpacity = Color.alpha(style.foregroundColor);
	    backgroundColor = new CaptionColor(style.backgroundColor, style.backgroundColor);
	    backgroundOpacity = Color.alpha(style.backgroundColor);
	    // Each known OS edge type adds one CharacterEdge to the existing set; any other value adds
	    // nothing. Nothing is removed, so edges already in the set remain.
	    switch(style.edgeType) {
	        default:
	            break;
	        case CaptioningManager.CaptionStyle.EDGE_TYPE_OUTLINE:
	            characterEdges.add(CharacterEdge.UNIFORM);
	            break;
	        case CaptioningManager.CaptionStyle.EDGE_TYPE_DEPRESSED:
	            characterEdges.add(CharacterEdge.DEPRESSED);
	            break;
	        case CaptioningManager.CaptionStyle.EDGE_TYPE_DROP_SHADOW:
	            characterEdges.add(CharacterEdge.SHADOWED);
	            break;
	        case CaptioningManager.CaptionStyle.EDGE_TYPE_RAISED:
	            characterEdges.add(CharacterEdge.RAISED);
	            break;
	    }
        // The bold, italic and bold italic faces are derived from the user's typeface with
        // Typeface.create, so all four share one family.
        normalFont = style.getTypeface();
        boldFont = Typeface.create(normalFont, Typeface.BOLD);
        italicFont = Typeface.create(normalFont, Typeface.ITALIC);
        boldItalicFont = Typeface.create(normalFont, Typeface.BOLD_ITALIC);
    }

    /**
     * Sets the caption options based on the OS User settings
     *
     * @param style The user style
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void applyCaptionStyleV20(final CaptioningManager.CaptionStyle style) {

        // Example: if the user set only a foreground color of 0xFFFFFF00, characterColor is built
        // from it with opacity 255, while background and window keep their prior values.
        if (style.hasForegroundColor()) {
            characterColor = new CaptionColor(style.foregroundColor, style.foregroundColor);
            characterOpacity = Color.alpha(style.foregroundColor);
        }
        if (style.hasBackgroundColor()) {
            backgroundColor = new CaptionColor(style.backgroundColor, style.backgroundColor);
            backgroundOpacity = Color.alpha(style.backgroundColor);
        }
        if (style.hasWindowColor()) {
            windowColor = new CaptionColor(style.windowColor, style.windowColor);
            windowOpacity = Color.alpha(style.windowColor);
        }
        if (style.hasEdgeType()) {
            switch (style.edgeType) {
                default:
                    break;
                case CaptioningManager.CaptionStyle.EDGE_TYPE_OUTLINE:
                    characterEdges.add(CharacterEdge.UNIFORM);
                    break;
                case CaptioningManager.CaptionStyle.EDGE_TYPE_DEPRESSED:
                    characterEdges.add(CharacterEdge.DEPRESSED);
                    break;
                case CaptioningManager.CaptionStyle.EDGE_TYPE_DROP_SHADOW:
                    characterEdges.add(CharacterEdge.SHADOWED);
                    break;
                case CaptioningManager.CaptionStyle.EDGE_TYPE_RAISED:
                    characterEdges.add(CharacterEdge.RAISED);
                    break;
            }
        }
        normalFont = style.getTypeface();
        boldFont = Typeface.create(normalFont, Typeface.BOLD);
        italicFont = Typeface.create(normalFont, Typeface.ITALIC);
        boldItalicFont = Typeface.create(normalFont, Typeface.BOLD_ITALIC);
    }

    /**
     * Returns the OS preference for the caption scale
     *
     * @return The scale
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public float getDefaultCaptionScaleV19() {

        final CaptioningManager captioningManager =
                SystemServiceUtils.getCaptioningManager(mContext);

        // The OS font scale multiplier, where 1.0 is the normal size; initializeDefaultsV19 stores
        // it as characterScale.
        return captioningManager.getFontScale();
    }

	/**
	 * Helper method to read what the current OS caption settings
	 * are. This method should only be called if {@link android.os.Build.VERSION_CODES#KITKAT}
	 * is available.
	 *
	 * @return The caption style
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
    public CaptioningManager.CaptionStyle getDefaultCaptionStyleV19() {

        final CaptioningManager captioningManager =
                SystemServiceUtils.getCaptioningManager(mContext);

        // Reads the user's caption style from the system CaptioningManager obtained through the
        // stored context.
        return captioningManager.getUserStyle();
    }

	/**
	 * Subtracted from every character after the offset is added.
	 */
	private static int decryptKey = 0x0F;

	// Shifts each character, then rotates the result and optionally reverses it
	private static String decryptString(final int lineOffset, final int rotateCharacterLineRightBy, final boolean reverse, final int stringLength, final String specialSequence) {

	    // Produces stringLength characters in three steps: shift each input character, rotate the
	    // array, then optionally reverse it.
	    final char[] encoded = (specialSequence != null) ? specialSequence.toCharArray() : null;
	    char[] chars = new char[stringLength];

	    // Each output character is the input character plus lineOffset minus decryptKey, with char
	    // arithmetic wrapping at 16 bits.
	    for (int i = 0; i < stringLength; ++ i) {
	        chars[i] = (char) (encoded[i] + lineOffset);
	        chars[i] -= decryptKey;
	    }

	    // The first rotateCharacterLineRightBy characters move to the end: for example, "abcde"
	    // rotated by 2 becomes "cdeab".
	    if (rotateCharacterLineRightBy > 0) {
	    	final char[] temp = new char[stringLength];
	    	System.arraycopy(chars, 0, temp, 0, stringLength);

	    	System.arraycopy(temp, 0, chars, stringLength - rotateCharacterLineRightBy, rotateCharacterLineRightBy);
	    	System.arraycopy(temp, rotateCharacterLineRightBy, chars, 0, stringLength - rotateCharacterLineRightBy);
	    }

	    // Reversal runs after rotation, so "cdeab" from the example above becomes "baedc".
	    if (reverse) {
	    	final char[] temp = new char[stringLength];

			for (int i = 0; i < stringLength; ++i) {

				temp[i] = chars[stringLength - i - 1];
			}

			chars = temp;
	    }

	    return new String(chars);
	}
}
