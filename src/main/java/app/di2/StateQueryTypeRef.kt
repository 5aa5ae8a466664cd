/*
 * Captures the nested HomeViewModel3.ViewModelBundle type as a token for container lookups.
 */
package app.di2

import app.home.HomeViewModel3
import org.kodein.type.TypeReference

class StateQueryTypeRef : TypeReference<HomeViewModel3.ViewModelBundle>()
