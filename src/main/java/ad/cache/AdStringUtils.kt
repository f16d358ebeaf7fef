/*
 * Small string helpers for ad requests: splitting a key by length, adding encoded query
 * parameters, testing a day-month-year date against a window of days, and reading a credential
 * parameter from a JSON adapter report, with date and JSON failures logged and mapped to false or
 * null.
 */
package ad.cache

import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import org.json.JSONObject

object AdStringUtils {
    fun splitAdKeyPair(input: String): Pair<String, String> {
        // Under 16 characters gives two empty strings. At 35 or more, the first part is the 16
        // characters at positions 19 to 34. Lengths 16 to 34 split at offset 16.
        return if (input.length < 16) "" to ""
        else if (input.length >= 35) {
            val afterFill = input.substring(19, 35)
            afterFill to input.removeRange(19, 35).toString()
        } else
            input.take(16) to input.drop(
                16
            )
    }

    // Function to append URL-encoded query parameters to a string
    fun appendQueryParams(adUnitId: String, queryParams: Map<String, String>?): String {
        // Null or empty params return adUnitId as is; "unit" with {"a b": "c&d"} becomes
        // "unit?a+b=c%26d".
        if (queryParams.isNullOrEmpty())
            return adUnitId
        val paramString = queryParams.map { (key, value) ->
            "${URLEncoder.encode(key, "UTF-8")}=${URLEncoder.encode(value, "UTF-8")}"
        }.joinToString("&")
        return "$adUnitId?$paramString"
    }

    public fun isDateWithinDays(days: Int, dateString: String): Boolean {
        // Date format of the input string
        val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            // Parse the input date string
            val dateToCheck = dateFormat.parse(dateString)

            // Get the current date in UTC
            val currentDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"))

            // Subtract n days from the current date
            currentDate.add(Calendar.DAY_OF_YEAR, -days)

            // Compare the dates
            val result = currentDate.time
            // With days = 7, a date six days back is after the cutoff. The seventh day back parses
            // to midnight UTC and falls before it.
            dateToCheck?.after(result) ?: false
        } catch (ex: Throwable) {
            ErrorLogger.log(
                ex.stackTraceToString(), "IS_DATE_WITHIN_N_DAYS_EXCEPTION"
            )
            false
        }
    }

    fun findCrackleParameter(data: String): String? {
        return try {
            val jsonObject = JSONObject(data)
            val adapterResponses = jsonObject.optJSONArray("Adapter Responses") ?: return null
            (0 until adapterResponses.length()).mapNotNull { adapterResponses.optJSONObject(it) }
                .firstOrNull {
                    // Missing keys read as empty strings and just fail the match. Only the first
                    // match is used, and an empty parameter gives null.
                    it.optString("Ad Source Name") == "Crackle" && it.optJSONObject("Credentials")
                        ?.optString(
                            "class_name"
                        ) == "abc"
                }
                ?.optJSONObject("Credentials")?.optString("parameter")
                ?.takeIf { it.isNotEmpty() }
        } catch (ex: Throwable) {
            ErrorLogger.log(
                ex.stackTraceToString(), "GET_PARAMS_VALUE_FROM_GAM_EXCEPTION"
            )
            null
        }
    }
}
