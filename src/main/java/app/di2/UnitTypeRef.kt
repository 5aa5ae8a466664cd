/*
 * Kodein type token that captures SleepSessionAdapterData as its generic type.
 */
package app.di2

import app.adapter.SleepSessionAdapterData
import org.kodein.type.TypeReference

class UnitTypeRef() : TypeReference<SleepSessionAdapterData>() {

}
