/*
 * Adapts an IotMqttClient to the MqttClient interface and keeps one current client, built from the
 * latest value of the endpoint flow. The endpoint flow is collected in the given scope from
 * construction onward. Each new distinct endpoint disconnects the previous client and builds a
 * fresh one. Any call made before the first endpoint arrives fails inside requireClient.
 */
package app.cloud

import app.config.AwsConfigurationStore
import app.connection.ConnectionState
import app.iot.IotClientImpl
import app.iot.IotMqttClient
import app.iot.IotServiceFactory
import app.messaging.mqtt.MqttMessage
import app.messaging.publish.PublishResult

import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager

import messaging.delivery.DeliveryGuarantee
import messaging.delivery.Payload

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class AwsIotMqttClient(
    private val awsCredentialsProvider: AWSCredentialsProvider,
    private val clientId: String,
    private val iotEndpoint: Flow<String>,
    private val coroutineScope: CoroutineScope
) : MqttClient {

    private var client: IotMqttClient? = null

    // Rebuild the underlying client whenever the IoT endpoint changes.
    init {
        iotEndpoint
            .distinctUntilChanged()
            .onEach { rebuildClient(it) }
            .launchIn(coroutineScope)
    }

    /**
     * Disconnects the old client before replacing it, so its connection is not left open. A null
     * endpoint leaves no client at all.
     */
    private fun rebuildClient(iotEndpoint: String?) {
        client?.disconnect()
        client = iotEndpoint?.let {
            IotClientImpl(
                IotServiceFactory(
                    AwsConfigurationStore().state,
                    awsCredentialsProvider,
                    AWSIotMqttManager(
                        clientId,
                        it
                    )
                )
            )
        }
    }

    /**
     * Throws IllegalStateException through error() while no client exists, for example before the
     * endpoint flow first emits.
     */
    private val requireClient: IotMqttClient
        get() {
            return client ?: error("Null OrmazdMqttClient. Check Environment Configuration.")
        }

    /**
     * The returned flow comes from whichever client is current at call time. A later endpoint
     * change does not redirect a flow that was already returned.
     */
    override fun connect(forceReconnect: Boolean): Flow<ConnectionState> {
        return requireClient.connectionState(forceReconnect)
    }

    override fun subscribe(
        topic: String,
        qos: DeliveryGuarantee,
        cleanSubscription: Boolean
    ): Flow<MqttMessage> {
        // cleanSubscription is not passed on, since the underlying subscribe takes only topic and
        // qos.
        return requireClient.subscribe(topic, qos)
    }

    override fun publish(topic: String, payload: Payload, qos: DeliveryGuarantee): Flow<PublishResult> {
        // The underlying publish takes qos before payload, the reverse of this method's own
        // parameter order.
        return requireClient.publish(topic, qos, payload)
    }
}
