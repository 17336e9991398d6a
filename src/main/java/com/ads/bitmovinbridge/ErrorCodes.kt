/*
 * Turns numeric error codes into dash-separated strings whose middle segment depends on the error
 * module, and checks codes against the span of HttpErrorCode. formatErrorCode sends its code
 * through formatModuleErrorCode with the PLAYER module. In formatModuleErrorCode, the three
 * GENERAL modules and GENERAL_CASTING map a code of 0 to 1 and keep any other code. DRM picks its
 * middle segment from the numeric range the code falls in. Any other module gets a fixed string.
 */
package com.ads.bitmovinbridge

/**
 * Formats module error codes and checks error code ranges.
 */
class ErrorCodes {
    companion object {

        /**
         * Bounds come from the first and last declared HttpErrorCode entries, so this assumes they
         * are declared in ascending code order. Any value between them passes, even if no entry
         * has it.
         */
        fun isValidErrorCode(errorCode: Int): Boolean {
            // values() builds a fresh array on each call, so the enum is read twice; first() and
            // last() throw NoSuchElementException if HttpErrorCode has no entries.
            val errorCodeFirst: Int = HttpErrorCode.values().first().code
            val errorCodeLast: Int = HttpErrorCode.values().last().code
            return errorCode in errorCodeFirst..errorCodeLast

        }

        /**
         * PLAYER has no branch of its own in formatModuleErrorCode, so the result comes from its
         * else branch and does not depend on errorCode.
         */
        fun formatErrorCode(errorCode: Int): String {
            return formatModuleErrorCode(ErrorModule.PLAYER, errorCode)
        }

        /**
         * A null errorCode matches neither 0 nor any DRM range, so the template writes it out as
         * the text null. For example, GENERAL with null gives 4-61-null and DRM with null gives
         * 4-76-null.
         */
        fun formatModuleErrorCode(module: ErrorModule, errorCode: Int?): String {
            return when (module) {
                ErrorModule.GENERAL -> {
                    when (errorCode) {
                        // A code of 0 is reported as 1, so GENERAL with 0 gives 4-61-1, while
                        // GENERAL with 7 gives 4-61-7.
                        0 -> {
                            "4-61-1"
                        }
                        else -> {
                            "4-61-$errorCode"
                        }
                    }
                }
                ErrorModule.GENERAL_DASH -> {
                    when (errorCode) {
                        0 -> {
                            "4-62-1"
                        }
                        else -> {
                            "4-62-$errorCode"
                        }
                    }
                }
                ErrorModule.GENERAL_HLS -> {
                    when (errorCode) {
                        0 -> {
                            "4-63-1"
                        }
                        else -> {
                            "4-63-$errorCode"
                        }
                    }
                }
                ErrorModule.DRM -> {
                    // Each condition is tested in order and the first true one returns. The listed
                    // ranges do not overlap, so their order does not change the result.
                    when (true) {
                        (errorCode in 3000..3999) -> {
                            return "4-75-$errorCode"
                        }
                        (errorCode in 2300..2399) -> {
                            return "4-74-$errorCode"
                        }
                        (errorCode in 2200..2299) -> {
                            // Both 2200–2299 and 1200–1299 share the 73 segment, so 1250 gives
                            // 4-73-1250.
                            return "4-73-$errorCode"
                        }
                        (errorCode in 1200..1299) -> {
                            return "4-73-$errorCode"
                        }
                        (errorCode in 2100..2199) -> {
                            // Both 2100–2199 and 1100–1199 share the 72 segment.
                            return "4-72-$errorCode"
                        }
                        (errorCode in 1100..1199) -> {
                            return "4-72-$errorCode"
                        }
                        (errorCode in 2000..2099) -> {
                            return "4-71-$errorCode"
                        }
                        (errorCode in 1000..1099) -> {
                            return "4-70-$errorCode"
                        }
                        (errorCode in 100..200) -> {
                            // This range includes both ends, so 200 gives 4-80-200, while 201
                            // falls to the else branch and gives 4-76-201.
                            return "4-80-$errorCode"
                        }
                        else -> {
                            // Codes outside every listed range land here; for example, 1300 gives
                            // 4-76-1300 and 0 gives 4-76-0.
                            return "4-76-$errorCode"
                        }
                    }
                }
                ErrorModule.GENERAL_CASTING -> {
                    when (errorCode) {
                        0 -> {
                            "4-75-1"
                        }
                        else -> {
                            "4-75-$errorCode"
                        }
                    }
                }
                // The first declared module has a fixed code of its own
                else -> {
                    // The error code is not used in this branch, so every call for such a module
                    // returns the same string.
                    if (module.ordinal == 0) "4-69-1" else "4-60-1"
                }
            }
        }
    }
}
