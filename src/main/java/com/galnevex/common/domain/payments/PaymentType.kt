/*
 * Lists payment kinds as plain constants, with no properties or parsing.
 */
package com.galnevex.common.domain.payments

enum class PaymentType {
    CREDIT_CARD,
    U_POINT,
    VOD_CARD,
    PROMOTIONAL_CODE,
    NON
}
