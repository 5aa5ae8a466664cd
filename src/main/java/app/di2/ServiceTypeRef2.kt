package app.di2

import app.home.SleepGraphViewModel2
import org.kodein.type.TypeReference

/**
 * Subclassing TypeReference captures SleepGraphViewModel2 as a Kodein type token.
 */
class ServiceTypeRef2 : TypeReference<SleepGraphViewModel2>()
