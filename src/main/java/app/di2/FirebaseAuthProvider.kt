/*
 * Supplies OwletAuth as a new OwletFirebaseAuth per call. The fully qualified return type on the
 * method is the same OwletAuth that is imported.
 */
package app.di2

import com.galbelia.owletcore.firebase.middleware.OwletAuth
import com.galbelia.owletcore.firebase.middleware.OwletFirebaseAuth
import org.kodein.di.DirectDI

internal object FirebaseAuthProvider : (DirectDI) -> OwletAuth {
    override fun invoke(directDI: DirectDI): com.galbelia.owletcore.firebase.middleware.OwletAuth {
        return OwletFirebaseAuth()
    }
}
