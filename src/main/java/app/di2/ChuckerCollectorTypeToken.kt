/*
 * Subclassing TypeReference keeps the ChuckerCollector type available at runtime.
 */
package app.di2

import com.chuckerteam.chucker.api.ChuckerCollector
import org.kodein.type.TypeReference

class ChuckerCollectorTypeToken : TypeReference<ChuckerCollector>()
