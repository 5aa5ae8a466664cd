package app.iot

interface ServiceFactory {
    /**
     * Returns the IotService for the given ServiceType2. Each call may return a new instance.
     */
    fun createService(serviceType: ServiceType2): IotService
    // Add more service types as needed
}
