/*
 * Captures the Android Context type as a runtime type reference.
 */
package app.di2

import android.content.Context
import org.kodein.type.TypeReference

class ContextTypeToken : TypeReference<Context>()
