package app.util

/**
 * The app's plain HTTP client as the sock-cloud token minifier reaches it: the one HttpClient.
 */
object AppState {
    enum class HeaderKey(val key: String) {
        Authorization("Authorization")
    }

    fun client(): HttpClient = HttpClient.getInstance()
}
