/*
 * Implements PhoneNumberFormatter with libphonenumber's shared PhoneNumberUtil. Parsing with an
 * empty default region accepts only numbers in international form with a leading plus, and parse
 * failures give null, an empty prefix or false instead of an exception.
 */
package com.galbelia.galbelia.ui

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber

class PhoneNumberHelper : PhoneNumberFormatter {

    private val phoneUtil = PhoneNumberUtil.getInstance()

    /**
     * Returns the region code of the parsed number, such as GB for a +44 number, not a rewritten
     * number.
     */
    override fun normalizeNumber(number: String): String? {
        val regionCode: String?
        try {
            val numberProto: Phonenumber.PhoneNumber = phoneUtil.parse(number, "")
            regionCode = phoneUtil.getRegionCodeForNumber(numberProto)
        } catch (e: Exception) {
            return null
        }
        return regionCode
    }

    override fun getDialingPrefix(region: String): String {
        var prefix: String = try {
            phoneUtil.getCountryCodeForRegion(region).toString()
        } catch (e: Exception) {
            ""
        }

        // getCountryCodeForRegion returns 0 for a region it does not know, which becomes an empty
        // prefix; GB gives 44.
        if (prefix == "0") {
            prefix = ""
        }

        return prefix
    }

    /**
     * Checks only whether the number is possible, a length-based test, against the region that
     * normalizeNumber finds.
     */
    override fun isValidNumber(number: String): Boolean {
        return try {
            val normalizedRegion = normalizeNumber(number)
            phoneUtil.isPossibleNumber(number, normalizedRegion)
        } catch (e: NumberParseException) {
            false
        }
    }

    /**
     * Returns the country calling code as text, such as 44 for a +44 number, not a formatted
     * number.
     */
    override fun formatNumber(fullNumber: String): String? {
        var region: String?
        try {
            val numberProto: Phonenumber.PhoneNumber = phoneUtil.parse(fullNumber, "")
            region = numberProto.countryCode.toString()
        } catch (e: Exception) {
            return null
        }
        return region
    }
}
