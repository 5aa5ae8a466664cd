/*
 * Declares operations to format, normalize and validate phone numbers and to get a region's
 * dialing prefix.
 */
package com.galbelia.galbelia.ui

interface PhoneNumberFormatter {
    fun formatNumber(fullNumber: String): String?
    fun getDialingPrefix(region: String): String
    fun normalizeNumber(number: String): String?
    fun isValidNumber(number: String): Boolean
}
