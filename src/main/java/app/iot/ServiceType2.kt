package app.iot

/**
 * Sealed, so the when in IotServiceFactory must cover every subtype. Adding one requires a new
 * branch there.
 */
sealed class ServiceType2 { //note : put all of your service types
    object ConnectionType : ServiceType2()
    object PublishType : ServiceType2()
    object SubscribeType : ServiceType2()
}
