/*
 * Kodein type reference that captures the OkHttpClient type for binding and lookup.
 */
package app.di2

import okhttp3.OkHttpClient
import org.kodein.type.TypeReference

class HttpClientTypeToken : TypeReference<OkHttpClient>()
