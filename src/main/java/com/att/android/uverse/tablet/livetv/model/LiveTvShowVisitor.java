package com.att.android.uverse.tablet.livetv.model;

/**
 * Live TV show can be used in two different use cases: Linear and Non-linear.
 *
 * You can visit these types of shows as shown in the following example: String showName = show.accept(new
 * LiveTvShowVisitor< String >(){
 *
 *          @Override public String visit(LinearLiveTvShow linearLiveTvShow) { return
 *          "Linear Live TV Show: " + linearLiveTvShow.getTitle(); }
 *
 *          @Override public String visit(NonLinearLiveTvShow showUri) { return
 *          "NonLinear Live TV Show: " + showUri.getTitle(); } });
 *
 * This is from Visitor Pattern.
 */
public interface LiveTvShowVisitor<T> {

    /**
     * @return the return type of a visitor. It can be anything, but could be restricted to only specific flavor.
     */
    T visit(LinearLiveTvShow linearLiveTvShow);

    /**
     * Reached through NonLinearLiveTvShow.accept. A new LiveTvShow subclass needs its own overload
     * here, and every visitor must then implement it.
     */
    T visit(NonLinearLiveTvShow showUri);
}
