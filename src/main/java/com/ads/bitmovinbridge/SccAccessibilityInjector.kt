/*
 * Used as a regex replacement: each matched tag is returned, then a newline, then a CEA-608
 * Accessibility element.
 */
package com.ads.bitmovinbridge

internal class SccAccessibilityInjector : (MatchResult) -> String {

    override fun invoke(matchTag: MatchResult): String = injectAccessibility(matchTag)

    private fun injectAccessibility(matchTag: MatchResult): String {
        return matchTag.value + "\n" + "<Accessibility schemeIdUri=\"urn:scte:dash:cc:cea-608:2015\"/>"
    }
}
