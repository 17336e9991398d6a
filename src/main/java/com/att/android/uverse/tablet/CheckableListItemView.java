/*
 * Makes a LinearLayout row checkable by forwarding isChecked, setChecked and toggle to a
 * CompoundButton assigned through setCheckThing, so a list's selection state shows on that button.
 */
package com.att.android.uverse.tablet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

public class CheckableListItemView extends LinearLayout implements Checkable
{

    /**
     * Must be set before any Checkable method is called, because every one of them dereferences it
     * without a null check.
     */
    CompoundButton checkThing;

    public CompoundButton getCheckThing()
    {
        return checkThing;
    }

    public void setCheckThing(CompoundButton checkThing)
    {
        this.checkThing = checkThing;
    }

    public CheckableListItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean isChecked()
    {
        return checkThing.isChecked();
    }

    @Override
    public void setChecked(boolean checked)
    {
        checkThing.setChecked(checked);
    }

    @Override
    public void toggle()
    {
        if (checkThing.isChecked())
        {
            checkThing.setChecked(false);
        }
        else
        {
            checkThing.setChecked(true);
        }
    }
}
