/*
 * Kodein type token that captures the NotificationPolicyProvider type for lookups by type.
 */
package app.di2

import app.health.NotificationPolicyProvider
import org.kodein.type.TypeReference

class ViewModelFactoryClientTypeRef : TypeReference<NotificationPolicyProvider>()
