package com.att.android.uverse.model;

import com.att.android.uverse.LinearChannel;
import com.att.android.uverse.NonLinearChannel;

/**
 * Interface defining a channel visitor.
 *
 * @param <T> The return type of this visitor's method.
 */
public interface BaseChannelVisitor<T>
{
	/**
	 * Visit the specified {@link LinearChannel}.
	 *
	 * @param channel The {@link LinearChannel} to visit.
	 * @return The result of the visit.
	 */
	T visit(LinearChannel channel);

	/**
	 * Visit the specified {@link NonLinearChannel}.
	 *
	 * @param channel The {@link NonLinearChannel} to visit.
	 * @return The result of the visit.
	 */
	T visit(NonLinearChannel channel);

}
