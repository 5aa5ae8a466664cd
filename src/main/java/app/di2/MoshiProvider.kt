/*
 * Returns the Moshi held by MoshiHolder instead of building one and ignores the container
 * argument.
 */
package app.di2

import app.util.MoshiHolder
import com.squareup.moshi.Moshi
import org.kodein.di.DirectDI

object MoshiProvider : (DirectDI) -> Moshi {
    override fun invoke(di: DirectDI): Moshi {
        return MoshiHolder.instance
    }
}
