/*
 * Wraps ActivityMainBinding.inflate in a function object, so a LayoutInflater can be turned into
 * the main activity's binding.
 */
package com.galbelia.galbelia

import android.view.LayoutInflater
import app.databinding.ActivityMainBinding

internal object ActivityMainBindingInflater : (LayoutInflater) -> ActivityMainBinding {
    override fun invoke(inflater: LayoutInflater) = ActivityMainBinding.inflate(inflater)
}
