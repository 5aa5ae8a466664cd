/*
 * Maps each race between its stored string and its display string resource. fromString returns a
 * new instance on each call, so equality is by subclass rather than identity.
 */
package com.galbelia.owletcore.firebase.objects

import androidx.annotation.StringRes
import app.config2.StringIds

sealed class Race(@StringRes val stringId: Int, val firebaseValue: String) {

	class White          : Race(StringIds.race_white, "white")
	class Hispanic       : Race(StringIds.race_hispanic, "hispanic")
	class Black          : Race(StringIds.race_black, "black")
	class Asian          : Race(StringIds.race_asian, "asian")
	/**
	 * Indian stores as nativeAmerican and shows the native-American resource.
	 */
	class Indian         : Race(StringIds.race_native_american, "nativeAmerican")
	class NativeIslander : Race(StringIds.race_islander, "islander")
	class OtherRace      : Race(StringIds.race_other, "other")

	override fun hashCode(): Int {
		/**
		 * Built only from fixed per-subclass values, so equal objects always share a hash code.
		 */
		return stringId * 31 + firebaseValue.hashCode()
	}

	override fun equals(other: Any?): Boolean {
		// Instances are equal when they are the same subclass, so two separately created White
		// objects compare equal and list lookups work.
		return other != null && other::class == this::class
	}

	companion object {

		@JvmStatic
		fun fromString(value: String) : Race {
			// Any unlisted string falls back to OtherRace, the same as "other".
			return when (value) {
				"white"         -> White()
				"hispanic"      -> Hispanic()
				"black"         -> Black()
				"asian"         -> Asian()
				"nativeAmerican"-> Indian()
				"islander"      -> NativeIslander()
				"other"         -> OtherRace()
				else            -> OtherRace()
			}
		}
	}
}
