package com.att.android.uverse.database;

/**
 * Holds whether the splash still needs showing, plus its text and link.
 */
public interface SponsorshipDataSplashScreenDataProvider {
    void setIsSplashScreenPresentationNeeded(boolean isPresentationPending);
    boolean isSplashScreenPresentationNeeded();

    // Splash text and learn more url of the sponsorship data presentation
    void setSponsoredDataSplashScreenDataSplashText(String text);
    String getSponsoredDataSplashScreenDataSplashText();
    void setSponsoredDataSplashScreenDataLearnMoreUrl(String url);
    String getSponsoredDataSplashScreenDataLearnMoreUrl();
}
