/*
 * setup wires a button's views; setOnClickListener supplies its click handler.
 */
package com.att.android.uverse.tablet.activities.home;

import android.view.View;

public interface SpecialButtonController {
  public void setup();
  public void setOnClickListener(View.OnClickListener onClickListener);
}
