/*
 * Kodein type reference that keeps the full Context type at runtime for bindings.
 */
package app.di2

import android.content.Context
import org.kodein.type.TypeReference

class CompositeContextToken : TypeReference<Context>()
