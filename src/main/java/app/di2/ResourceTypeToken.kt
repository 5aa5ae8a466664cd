/*
 * Captures the ChildListViewModel type through its superType for Kodein lookups.
 */
package app.di2

import app.childlist.ChildListViewModel
import org.kodein.type.TypeReference

class ResourceTypeToken : TypeReference<ChildListViewModel>()
