/*
 * Suspend predicate returning true only when both strings are non-null and non-empty.
 */
package app.viewmodel

class NonEmptyPairLambda : suspend (String?, String?) -> Boolean {
    override suspend fun invoke(first: String?, second: String?): Boolean {
        return !second.isNullOrEmpty() && !first.isNullOrEmpty()
    }
}
