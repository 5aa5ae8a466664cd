package app.viewmodel

/**
 * Why a request failed, as shown to the user (empty when nothing failed).
 */
data class NetworkError(val message: String)
