/*
 * Kodein type reference that captures SockStatusEvaluator for binding and lookup in the container.
 */
package app.di2

import app.account.SockStatusEvaluator
import org.kodein.type.TypeReference

class StatusTypeToken : TypeReference<SockStatusEvaluator>()
