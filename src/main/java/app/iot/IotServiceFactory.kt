/*
 * Maps each ServiceType2 case to an IotService built on the one shared AWSIotMqttManager, so the
 * subscribe, publish and connection services all use the same MQTT manager.
 */
package app.iot

import app.config.AwsConfiguration
import app.iot.subscribeServices.IotSubscribeService
import app.iot.publishServices.IotPublishService
import app.iot.updateWifiAndStatus.IotConnectionService
import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager
import kotlinx.coroutines.flow.StateFlow

class IotServiceFactory(
    private val configuration: StateFlow<AwsConfiguration>,
    private val awsCredentialsProvider: AWSCredentialsProvider,
    private val awsIotMqttManager: AWSIotMqttManager,
) : ServiceFactory{

    override fun createService(serviceType: ServiceType2): IotService {
        // The when is exhaustive over the sealed ServiceType2, so a new type needs a branch here.
        // Only the connection service receives the configuration flow and the credentials
        // provider.
        return when (serviceType){
            is ServiceType2.SubscribeType -> IotSubscribeService(awsIotMqttManager)
            is ServiceType2.PublishType -> IotPublishService(awsIotMqttManager)
            is ServiceType2.ConnectionType -> IotConnectionService(configuration,awsCredentialsProvider, awsIotMqttManager)
        }
    }
}
