/*
 * Declares a private Kodein TypeReference subclass capturing the CameraSetupViewModel type.
 */
package app.di2

import app.viewmodel.CameraSetupViewModel
import org.kodein.type.TypeReference

private class CredentialsTypeRef : TypeReference<CameraSetupViewModel>()
