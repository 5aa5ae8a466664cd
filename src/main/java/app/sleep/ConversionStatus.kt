/*
 * Lists the stages a conversion can be in, separating retriable from non-retriable errors.
 */
package app.sleep

enum class ConversionStatus {
    UNKNOWN,
    PENDING,
    PROCESSING,
    CONVERTED,
    RETRIABLE_ERROR,
    NON_RETRIABLE_ERROR;
}
