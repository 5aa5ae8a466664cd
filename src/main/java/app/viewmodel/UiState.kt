package app.viewmodel

/**@param dreamWifiTutorialGifUrl URL of the Dream Sock Wifi setup tutorial GIF
 *@param shouldShowSockPluggedInImage boolean to conditionally render Dream Sock plugged in image
 */
data class UiState(
    val dreamWifiTutorialGifUrl: String? = null,
    val shouldShowSockPluggedInImage: Boolean = false,
) {
    /**
     * Matches the generated data-class format; a null URL shows until the GIF load completes.
     */
    override fun toString(): String = "UiState(" +
            "dreamWifiTutorialGifUrl=$dreamWifiTutorialGifUrl, " +
            "shouldShowSockPluggedInImage=$shouldShowSockPluggedInImage)"
}
