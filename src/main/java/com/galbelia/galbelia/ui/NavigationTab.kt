/*
 * Lists the app's navigation tabs, plus an UNKNOWN value.
 */
package com.galbelia.galbelia.ui

enum class NavigationTab {
    HOME, HISTORY, GUIDE, ACCOUNT, UNKNOWN
}
