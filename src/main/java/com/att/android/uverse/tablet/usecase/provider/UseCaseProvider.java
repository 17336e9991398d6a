/*
 * Looks up a ready use case for the requested class.
 */
package com.att.android.uverse.tablet.usecase.provider;

public interface UseCaseProvider {
    <T> T getUseCase(Class<T> c);
}
