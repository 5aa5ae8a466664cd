/*
 * Factory function that resolves the Android Context from the container and returns a new
 * AudioFocusManager, exposed as AudioFocus, on every call. The nested token captures Context.
 */
package app.di2

import android.content.Context
import app.audio2.AudioFocus
import app.audio2.AudioFocusManager
import org.kodein.di.DirectDI
import org.kodein.di.instance
import org.kodein.type.TypeReference

object ConfigStoreProvider : (DirectDI) -> AudioFocus {
    override fun invoke(di: DirectDI): AudioFocus {
        val context = di.instance<Context>()
        return AudioFocusManager(context)
    }

    class ConfigContextTypeRef() : TypeReference<Context>() {

    }
}
