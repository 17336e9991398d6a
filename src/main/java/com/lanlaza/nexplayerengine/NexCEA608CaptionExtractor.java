package com.lanlaza.nexplayerengine;

import android.graphics.Rect;
import android.view.Gravity;

import java.util.ArrayList;

/**
 * Turns a CEA-608 caption grid of 15 rows by 32 columns into rendering attributes, one per block
 * of consecutive non-empty rows. mCurRow, mX and mY carry state between getNodeString and
 * getCaptionSettings, so calls to extract on one instance must not overlap.
 */
class NexCEA608CaptionExtractor extends NexCaptionExtractor implements CaptionExtractorCommonInterface {

	private int mCurRow=0;
	private int mY=0;
	private int mX=0;

	private Rect mRenderingArea = null;
	@Override
	void setRenderingArea(Rect rect, float scalingFactor){
		this.mRenderingArea = rect;
	}

	@Override
	public Rect getCaptionPosition(NexCaptionWindowRect rect, int captionWidth, int captionHeight) {
		Rect targetRect = new Rect();
		targetRect.left =   (mRenderingArea.width() * rect.xPercent/100) + mRenderingArea.left;
		targetRect.top  =   (mRenderingArea.height() * rect.yPercent/100)+ mRenderingArea.top;

		if (rect.userDefined) {
			targetRect.right = targetRect.left + (mRenderingArea.width() * rect.widthPercent/100);
			targetRect.bottom = targetRect.top + (mRenderingArea.height() * rect.heightPercent/100);
		} else {	// In case there is no user info, it is calculated by pixel size
			targetRect.right = targetRect.left + captionWidth;
			targetRect.bottom = targetRect.top + captionHeight;
		}

		return targetRect;
	}

	@Override
	ArrayList<NexCaptionRenderingAttribute> extract(NexClosedCaption captionString) {
		if (captionString == null)
			return null;
		ArrayList<NexCaptionRenderingAttribute> captionFrames = new ArrayList<NexCaptionRenderingAttribute>();
		ArrayList<NodeString> nodeList;

		/*
		  nodeList can be null when a row is empty.
		   At this time, nodelist is empty even if mCurRow is incremented.
		  */

		mCurRow=0;

		// Each getNodeString call consumes one block and advances mCurRow, and past row 15 it
		// returns null. Because continue in a do-while jumps to the condition, a null list ends
		// the loop.
		do {
			NexCaptionRenderingAttribute attribute = new NexCaptionRenderingAttribute();
			attribute.id = attribute.hashCode();
			nodeList = getNodeString(captionString);
			if(nodeList == null)
				continue;
			attribute.mStartTime = captionString.getCaptionTime()[0];
			attribute.mEndTime   = captionString.getCaptionTime()[0];
			attribute.mRemoveTime = Integer.MAX_VALUE;
			attribute.mWindowSize = 100;
			attribute.mStrings = nodeList;
			// getCaptionSettings reads the mX and mY set by the getNodeString call above, so it
			// must stay after that call.
			attribute.mRelativeFontSize = getRelativeFontSize(mRenderingArea, getFontSize(mRenderingArea));
			attribute.mCaptionSettings = getCaptionSettings();

			captionFrames.add(attribute);
		} while (nodeList != null);

		// With no text at all, a single empty attribute that never expires is returned instead of
		// an empty list.
		if (captionFrames.isEmpty()) {
			NexCaptionRenderingAttribute attribute = new NexCaptionRenderingAttribute();
			attribute.mRemoveTime = Integer.MAX_VALUE;
			captionFrames.add(attribute);
		}
		return captionFrames;
	}

	@Override
	public void clear() {
	}

	private NexCaptionWindowRect makeRelativePosition(Rect rc) {
		NexCaptionWindowRect relativePosition = new NexCaptionWindowRect();
		// Cell size for 32 columns and 15 rows. The result reduces to mX/32 and mY/15 as whole
		// percents, e.g. mX 8 gives 25 and mY 4 gives 26 (26.67 truncated).
		float xPixel = ((float)rc.width())/32;
		float yPixel = ((float)rc.height())/15;

		xPixel *=mX;
		yPixel *=mY;

		float xPercent = xPixel/(float)rc.width()*100;
		float yPercent = yPixel/(float)rc.height()*100;
		relativePosition.xPercent = (int)xPercent;
		relativePosition.yPercent = (int)yPercent;
		return relativePosition;
	}

	private NexCaptionSetting getCaptionSettings() {
		final NexCaptionSetting captionSetting = new NexCaptionSetting();
		captionSetting.mFontSize = getFontSize(mRenderingArea);
		captionSetting.mGravity = Gravity.START;
		captionSetting.mRelativeWindowRect = makeRelativePosition(mRenderingArea);

		captionSetting.mPaddingBottom = 10;
		captionSetting.mPaddingRight = 10;
		captionSetting.mPaddingTop = 10;
		captionSetting.mPaddingLeft = 10;

		return captionSetting;
	}

	private ArrayList<NodeString> getNodeString(NexClosedCaption caption) {
		ArrayList<NodeString> NodeList = null;
		NodeString node = null;
		boolean isEmptyRow=true;
		int curRowX=0;
		boolean isNextline = false;

		/* Initialize mX=0. When mX is 0, ODTS position is not informed. */
		mY = 0;
		mX = 0;
		if(caption==null)
			return null;

		// Resumes from mCurRow, so each call continues below the block returned by the previous
		// one.
		for ( ; mCurRow< 15; ++mCurRow) {

			isEmptyRow=true;
			curRowX=-1;

			/* Whenever the mCurRow increase, the position of x in the row change to 0. */

			for (int x=0; x<32; ++x) {
				final char code = caption.getCharCode(mCurRow, x);
				if (code != '\0') {
					/*
					 * Before change this row, make new caption object
					 * and keep to mX as prev value.
					 */

					if(NodeList==null) {
						NodeList = new ArrayList<NodeString>();
						mY = mCurRow;
					}

					/* Only first column (x) is kept in a row. */
					if ( curRowX < 0 ) {
						curRowX = x;
					}

					if (isNextline) {
						if (node != null) {
							node.mString += "\r\n";
						}
						isNextline = false;
					}

					// A new node starts whenever underline, large, italic or either color differs
					// from the current node, otherwise the character is appended. Line breaks stay
					// inside one node.
					if(node == null)
						node = makeNodeString(caption, mCurRow, x);
					else if (shouldCreateNodeString(node, caption, mCurRow, x)) {
						NodeList.add(node);
						node = makeNodeString(caption, mCurRow, x);
					} else {
						node.mString += Character.toString(code);
					}
					isEmptyRow = false;
				}
			}

			if(isEmptyRow == false) {
				// Should keep the first column of each row.
				if ( mY == mCurRow ) {
					mX = curRowX;
				} else if (curRowX < mX) {
					mX = curRowX;
				}
				// The next row with text starts on a new line.
				isNextline = true;
			} else if (node != null) {
				// Skip the empty row that ends this block on the next call.
				++mCurRow;
				break;
			}

		}

		//Add the last line
		if (node != null){
			NodeList.add(node);
		}
		return NodeList;
	}

	private NodeString makeNodeString(NexClosedCaption caption, int y, int x) {
		NodeString node = new NexCEA608CaptionExtractor.NodeString();
		node.mString = Character.toString(caption.getCharCode(y, x));
		node.mBold = caption.isLarge(y, x);
		node.mItalic = caption.isItalic(y, x);
		node.mUnderLine = caption.isUnderline(y, x);
		node.mFontColor = caption.getFGColor(y, x).getFGColor();
		node.mBackgroundColor = caption.getBGColor(y, x).getFGColor();
		return node;
	}

	private boolean shouldCreateNodeString(NodeString node, NexClosedCaption caption, int y, int x) {
		return node.mUnderLine != caption.isUnderline(y, x)
				|| node.mBold != caption.isLarge(y, x)
				|| node.mItalic != caption.isItalic(y, x)
				|| node.mFontColor != caption.getFGColor(y, x).getFGColor()
				|| node.mBackgroundColor != caption.getBGColor(y, x).getFGColor();
	}
}
