/*
 * A suspend setter that takes a property name and value and returns a nullable Boolean.
 */
package app.session

interface PropertyWriter {
    suspend fun setProperty(propertyName: String, value: Any?): Boolean?
}
