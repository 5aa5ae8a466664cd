/*
 * Kodein type reference for Context, the same type that CompositeContextToken and
 * StorageContextToken capture.
 */
package app.di2

import android.content.Context
import org.kodein.type.TypeReference

class ContextToken : TypeReference<Context>()
