/*
 * Kodein type reference for Context, the same type that ContextToken and CompositeContextToken
 * capture.
 */
package app.di2

import android.content.Context
import org.kodein.type.TypeReference

class StorageContextToken : TypeReference<Context>()
