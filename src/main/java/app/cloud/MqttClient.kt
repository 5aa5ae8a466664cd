package app.cloud

import app.connection.ConnectionState
import app.messaging.mqtt.MqttMessage
import app.messaging.publish.PublishResult

import messaging.delivery.DeliveryGuarantee
import messaging.delivery.Payload

import kotlinx.coroutines.flow.Flow

/**
 * An interface defining a client for the MQTT protocol.
 */
interface MqttClient {

    /**
     * Subscribe to receive messages on the given topic.
     *
     * @param topic - The topic to subscribe to.
     *
     * @param qos - The desired quality of service.
     *
     * @param cleanSubscription - A hint for the subscription; implementations may ignore it.
     *
     * @return the desired subscription.
     *
     */
    fun subscribe(
        topic: String,
        qos: DeliveryGuarantee,
        cleanSubscription: Boolean = false,
    ): Flow<MqttMessage>

    /**
     * Publish the given payload to the given topic.
     *
     * @param topic - The topic for this publish.
     *
     * @param payload - The payload to publish to the given topic.
     *
     * @param qos - The desired quality of service.
     *
     * @return A flow of instances of `PublishResult`.
     *
     */
    fun publish(topic: String, payload: Payload, qos: DeliveryGuarantee): Flow<PublishResult>

    /**
     * Start negotiation of an MQTT connection, the result of which will be emitted via the
     * returned flow.
     *
     * @param forceReconnect Set this parameter to `true` to force disconnect/reconnect.
     *
     * @return A flow emitting updates on the connection state.
     *
     */
    fun connect(forceReconnect: Boolean = false): Flow<ConnectionState>
}
