/*
 * Maps free-form card brand text to a brand constant by case-insensitive substring matching;
 * getFromString never returns NONE, which serves as the blank type in PaymentUserMethod.
 */
package com.galnevex.common.domain.payments

enum class PaymentMethodType {
    VISA,
    MASTERCARD,
    AMERICAN_EXPRESS,
    OTHER,
    NONE;

    companion object {
        fun getFromString(value: String): PaymentMethodType {
            val visa = arrayListOf("visa", "vs")
            val mastercard = arrayListOf("master", "mc")
            val amex = arrayListOf("american", "express")

            // Groups are tried in order, so the first match wins: "Visa/Mastercard" gives VISA,
            // and "Discover" matches nothing and gives OTHER.
            return if (visa.any { value.lowercase().contains(it.lowercase()) })
                VISA
            else if (mastercard.any { value.lowercase().contains(it.lowercase()) })
                MASTERCARD
            else if (amex.any { value.lowercase().contains(it.lowercase()) })
                AMERICAN_EXPRESS
            else
                OTHER
        }
    }
}
