/*
 * Captures MyProfileViewModel as a type token for container lookups.
 */
package app.di2

import app.viewmodel.MyProfileViewModel
import org.kodein.type.TypeReference

class ServiceTypeRefJ4 : TypeReference<MyProfileViewModel>()
