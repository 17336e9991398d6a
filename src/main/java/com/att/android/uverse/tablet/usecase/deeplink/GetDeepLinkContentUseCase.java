/*
 * Contract for resolving deep link arguments into content and passing the outcome to the given
 * presenter.
 */
package com.att.android.uverse.tablet.usecase.deeplink;

import com.att.android.uverse.tablet.usecase.deeplink.presentation.DeepLinkContentPresenter;

public interface GetDeepLinkContentUseCase
{
    void retrieveDeepLinkContentDetails(
            GetDeepLinkContentUseCaseArgs getDeepLinkContentUseCaseArgs,
            DeepLinkContentPresenter presenter);
}
