// Stand-in for the debug drawer library's module base class (io.palaima.debugdrawer, not served here): a module gives the drawer one view.
package io.palaima.debugdrawer.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class DebugModuleAdapter {
    abstract fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View
}
