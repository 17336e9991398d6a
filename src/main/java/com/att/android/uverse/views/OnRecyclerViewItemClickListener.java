package com.att.android.uverse.views;

/**
 * A callback that receives the clicked item itself rather than its position.
 */
public interface OnRecyclerViewItemClickListener<I>
{
   void onClick(I item);
}
