/*
 * Splits a URI string with Android's Uri.parse into scheme, authority and path, returning them in
 * a plain data class.
 */
package app.account

import android.net.Uri

object UriParser {

    fun parseUri(uri: String): UriInfo {
        val parsedUri = Uri.parse(uri)
        return UriInfo(
            scheme = parsedUri.scheme,
            authority = parsedUri.authority,
            path = parsedUri.path
        )
    }

    /**
     * Each field is null when the parsed URI has no such part.
     */
    data class UriInfo(
        val scheme: String?,
        val authority: String?,
        val path: String?
    )
}
