package com.galbelia.api.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import common.MergePatch
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * This factory produces a [JsonAdapter] for the parameterized [MergePatch] class, which
 * delegates serialization of the wrapped value to the adapter of its type parameter.
 */
internal class MergePatchAdapterFactory : JsonAdapter.Factory {
    /**
     * A raw MergePatch is not a ParameterizedType, so it gets null here and other factories are
     * tried instead.
     */
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {

        // Only dispatch this if we are adapting the parameterized MergePatch<T> class
        return if (MergePatch::class.java == Types.getRawType(type) && type is ParameterizedType) {

            // Try to unwrap the underlying type parameter of the MergePatch
            type.actualTypeArguments.firstOrNull()?.let { emittedType ->
                val delegate = moshi.nextAdapter<Any>(this, emittedType, annotations)
                // nextAdapter skips this factory, so T is resolved by the remaining factories with
                // the same annotations.
                MergePatchAdapter(delegate)
            }
        } else {
            // If we aren't dealing with a MergePatch<T> type, simply
            // return null to exclude this from consideration.
            null
        }
    }
}
