package com.att.android.uverse.views;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.att.android.uverse.util.Log;

import java.util.ArrayList;

/**
 * Lays the text out as a row of child TextViews so that each clickable span becomes its own
 * focusable, clickable child. The full text stays available through getText and the content
 * description.
 */
public class AccessibilityTextView extends RelativeLayout {
    private static final String TAG = "AccessibilityTextView";
    private CharSequence _text;
    private boolean _isOrganized;

    public AccessibilityTextView(final Context context) {
        super(context);
    }

    public AccessibilityTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public AccessibilityTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Resource ids of zero or below are ignored and leave the current text unchanged. The text is
     * handed on as a Spannable, which is what setText lays out.
     */
    public void setText(final int txtRes) {
        if(txtRes > 0)
            setText(new SpannableString(getContext().getText(txtRes)));
    }

    /**
     * A throwaway TextView is used so that styled resource text keeps its spans. Nothing is added
     * to this layout.
     */
    public CharSequence generateSpannableString(final int txtRes)
    {
        final TextView temp = new TextView(getContext());

        temp.setText(txtRes);

        return temp.getText();
    }

    /**
     * Rebuilds the children from scratch and clears the organized flag so that the next measure
     * lays the pieces out again. Non-spannable text produces no children.
     */
    public void setText(final CharSequence text) {
        _text = text;
        setContentDescription(text);
        _isOrganized = false;
        removeAllViews();
        if(text instanceof Spannable)
        {
            final Spannable span = (Spannable)text;

            // Slicing assumes the spans come back in ascending, non-overlapping order. Text
            // between spans becomes plain, unfocusable children.
            final ClickableSpan[] clickSpans = span.getSpans(0, text.length(), ClickableSpan.class);
            int lastSpanEnd = 0;

            TextView beforeText;
            TextView spannableText;

            for(final ClickableSpan clickSpan : clickSpans)
            {
                final int startIndex = span.getSpanStart(clickSpan);
                final int endIndex = span.getSpanEnd(clickSpan);

                //Add text before special text
                beforeText = new TextView(getContext());
                beforeText.setText(text.subSequence(lastSpanEnd, startIndex));

                //Add special text
                spannableText = new TextView(getContext());
                spannableText.setText(text.subSequence(startIndex, endIndex));
                // onMeasure uses focusability to tell link pieces from plain pieces, so link
                // pieces are never split into lines.
                spannableText.setFocusable(true);
                spannableText.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(final View v)
                    {
                        clickSpan.onClick(v);
                    }
                });

                //Add Text to viewGroup
                addView(beforeText);
                addView(spannableText);
                spannableText.setLinkTextColor(0xffffffff);

                //Update last postion
                lastSpanEnd = endIndex;

            }

            //Add ending text
            if(lastSpanEnd < text.length())
            {
                // This adds the trailing text after the last span. It is skipped when the text
                // ends exactly on a span.
                beforeText = new TextView(getContext());
                beforeText.setText(text.subSequence(lastSpanEnd, text.length()));
                addView(beforeText);
            }

        }
    }

    /**
     * Override onMeasure to handle special formatting (e.g. with links)
     * of the text
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Children must be measured first so that their line counts and layouts are available
        // below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Log.d(TAG, "Wrapper width: " + getWidth() + " , " + getMeasuredWidth());

        final ArrayList<TextView> splitSpans = new ArrayList<TextView>();

        final int childCount = this.getChildCount();
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextView leafView;

        //Split all multiline views up
        for(int i = 0; i < childCount; i++)
        {
            final TextView normalView = (TextView)this.getChildAt(i);

            if(!normalView.isFocusable())
            {
                // Each multi-line plain child is replaced by one child per wrapped line. For
                // example, a piece that wraps to 3 lines gives 3 pieces.
                if(normalView.getLineCount() == 1)
                {
                    splitSpans.add(normalView);
                }
                else
                {

                    for(int j = 0; j < normalView.getLineCount(); j++)
                    {
                        final int lineStart = normalView.getLayout().getLineStart(j);
                        final int lineEnd = normalView.getLayout().getLineEnd(j);

                        leafView = new TextView(getContext());
                        leafView.setText(normalView.getText().subSequence(lineStart, lineEnd));
                        splitSpans.add(leafView);
                    }
                }
            }
            else
            {
                splitSpans.add(normalView);
            }

        }

        // An equal count means nothing was split. Once the pieces are organized, later measure
        // passes skip the rearrangement.
        if(childCount == splitSpans.size() && _isOrganized)
            return;

        //Nothing to lay out
        if(splitSpans.isEmpty())
            return;

        // With no splits, pieces flow left to right and wrap below the previous piece when the
        // next one would pass the measured width. For example, with a width of 300, pieces of 200
        // and 150 wide are stacked.
        if(childCount == splitSpans.size())
        {
            final float leafWidth = splitSpans.get(0).getLayout().getLineWidth(0);
            float accumulatedWidth = leafWidth;

            _isOrganized = true;
            Log.d(TAG, "Organization");
            removeAllViews();

            //Let the height follow the rearranged pieces so they fit
            this.getLayoutParams().height = LayoutParams.WRAP_CONTENT;

            // Piece i gets id i + 1 so that the next piece's rules can anchor to it.
            splitSpans.get(0).setId(1);
            addView(splitSpans.get(0));

            for(int i = 1; i < splitSpans.size(); i++)
            {
                final RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                if(splitSpans.get(i).getLayout().getLineWidth(0) + accumulatedWidth > getMeasuredWidth())
                {
                    accumulatedWidth = splitSpans.get(i).getLayout().getLineWidth(0);
                    // Wrapping resets the running width to this piece's own width.
                    newParams.addRule(BELOW, splitSpans.get(i - 1).getId());

                }
                else
                {
                    newParams.addRule(ALIGN_BOTTOM, splitSpans.get(i - 1).getId());
                    newParams.addRule(RIGHT_OF, splitSpans.get(i - 1).getId());
                    accumulatedWidth += splitSpans.get(i).getLayout().getLineWidth(0);
                }

                splitSpans.get(i).setId(i + 1);
                addView(splitSpans.get(i), newParams);

            }
            // The pieces added above are measured in this pass: the layout their addition
            // requests does not run again.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        else
        {
            //Lines were split: add every piece as its own child
            removeAllViews();
            // Split pieces get ids 1..n and plain wrap-content params. They are measured again
            // at once, where no further splits occur and the pieces are flowed.
            int keyValue = 1;
            for(final View curView : splitSpans)
            {

                curView.setLayoutParams(params);
                curView.setId(keyValue);
                addView(curView);
                keyValue++;
            }
            onMeasure(widthMeasureSpec, heightMeasureSpec);

        }

        invalidate();
    }

    /**
     * Get the text associated with this view
     *
     * @return the text associated with this view
     */
    public CharSequence getText() {
        return _text;
    }
}
