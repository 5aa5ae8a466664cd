/*
 * Names two delivery modes: at most once and at least once.
 */
package messaging.delivery

internal enum class DeliveryGuarantee {
    ATMOST_ONCE, ATLEAST_ONCE
}
