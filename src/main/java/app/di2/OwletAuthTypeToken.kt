/*
 * Subclassing TypeReference keeps the OwletAuth type available at runtime.
 */
package app.di2

import com.galbelia.owletcore.firebase.middleware.OwletAuth
import org.kodein.type.TypeReference

class OwletAuthTypeToken : TypeReference<OwletAuth>()
