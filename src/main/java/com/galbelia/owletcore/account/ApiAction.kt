/*
 * Open base type that gives API-related action families one shared Action supertype.
 */
package com.galbelia.owletcore.account

import app.preferences.Action

open class ApiAction : Action
