package app.ui

/** A temperature text and the string resource (°C or °F) that shows it. */
data class FormattedTemperature(val locale: Int, val formattedString: String)
