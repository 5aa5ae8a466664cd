/*
 * Captures the BabyTipViewModel type through its superType for Kodein lookups.
 */
package app.di2

import app.viewmodel.BabyTipViewModel
import org.kodein.type.TypeReference

class ViewStateTypeToken : TypeReference<BabyTipViewModel>()
