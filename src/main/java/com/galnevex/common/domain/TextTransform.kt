/*
 * Applies configured casing to strings through companion functions, reading the style from the
 * client configuration provider on each call.
 */
package com.galnevex.common.domain

class TextTransform() {

    companion object{

        /**
         * Read once, when the companion is first used; later replacement of the shared provider is
         * not picked up here.
         */
        private val clientConfigurationProvider: ClientConfigurationProvider = ConfigurationProviderInstance.configurationProvider

        fun formatTitle(title: String): String {
            return when (clientConfigurationProvider.getCapitalizeRails()) {
                TextStyle.CAPITALIZE -> title.capitalize()
                TextStyle.UPPERCASE -> title.uppercase()
                TextStyle.LOWERCASE -> title.lowercase()
                else -> title.capitalize()
            }
        }

        fun textTransform( text: String ): String {

            return when (clientConfigurationProvider.getTextTransform()) {
                TextStyle.LOWERCASE ->  text.lowercase()
                else -> text
            }
        }
    }

}
