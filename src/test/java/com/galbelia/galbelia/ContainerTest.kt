/*
 * Resolves every binding in the app's Kodein container. It first checks that a type from each of
 * the four modules is bound. It then handles each key by its argument type: a Unit key is resolved
 * as an instance, a String key's factory is called with "DSN1", and any other key's factory is
 * only obtained, not called.
 */
package com.galbelia.galbelia

import app.debugdrawer.DebugDrawerPreferences
import app.flow.state.NavigationState
import app.viewmodel.DreamSyncViewModel
import app.viewmodel.UdiDetailsViewModel
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.type.generic
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContainerTest {

    @Test
    fun everyBoundTypeResolves() {
        val di = GalbeLiaApp.instance.di
        val keys = di.container.tree.bindings.keys
        // The app imports each module: a type that only AppDiModule, appModule, viewModelsModule or
        // BindingsModule binds.
        for (type in listOf(generic<DebugDrawerPreferences>(), generic<NavigationState>(), generic<UdiDetailsViewModel>(), generic<DreamSyncViewModel>())) {
            // The message is the type's display string, so a failure names the missing type.
            assertTrue(type.simpleDispString(), keys.any { it.type == type })
        }
        for (key in keys) {
            val value = if (key.argType == generic<Unit>()) {
                di.direct.Instance(key.type, key.tag)
            } else if (key.argType == generic<String>()) {
                @Suppress("UNCHECKED_CAST")
                di.direct.Factory(key.argType as org.kodein.type.TypeToken<Any>, key.type, key.tag)("DSN1")
            } else {
                // HomeViewModel3 is made from the Home screen's card view models: its factory resolves.
                @Suppress("UNCHECKED_CAST")
                di.direct.Factory(key.argType as org.kodein.type.TypeToken<Any>, key.type, key.tag)
            }
            // bindDescription names the binding that resolved to null.
            assertNotNull(key.bindDescription, value)
        }
    }
}
