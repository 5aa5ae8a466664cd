/*
 * Supplies AudioManager2 as an AlertAudioPlayer, whose one constructor argument Kodein resolves
 * from the container by its inferred type.
 */
package app.di2

import alerts.AlertAudioPlayer
import alerts.AudioManager2
import org.kodein.di.DirectDI
import org.kodein.di.instance

internal object ContextWrapperProvider : (DirectDI) -> AudioManager2 {
    override fun invoke(directDI: DirectDI): AudioManager2 {
        return AlertAudioPlayer(directDI.instance())
    }
}
