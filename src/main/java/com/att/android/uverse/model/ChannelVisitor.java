package com.att.android.uverse.model;

import com.att.android.uverse.LinearChannel;
import com.att.android.uverse.NonLinearChannel;

/**
 * Interface defining a channel visitor.
 * 
 * @param <T>
 *            The return type of this visitor's method.
 */
public interface ChannelVisitor<T>
{
    /**
     * Visit the specified {@link LinearChannel}.
     * 
     * @param linearChannel
     *            The {@link LinearChannel} to visit.
     * @return The result of the visit.
     */
    T visit(LinearChannel linearChannel);

    /**
     * Visit the specified {@link NonLinearChannel}.
     * 
     * @param nonLinearChannel
     *            The {@link NonLinearChannel} to visit.
     * @return The result of the visit.
     */
    T visit(NonLinearChannel nonLinearChannel);
}
