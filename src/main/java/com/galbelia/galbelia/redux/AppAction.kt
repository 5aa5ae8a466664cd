package com.galbelia.galbelia.redux

import app.preferences.Action

/**
 * Base of the app-level actions that carry their own reduce (device setup, login navigation,
 * notification removals, history).
 */
abstract class AppAction : Action
