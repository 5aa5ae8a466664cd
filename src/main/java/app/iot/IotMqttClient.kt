/*
 * Declares MQTT client operations as flows: connection state, disconnect, publishing a Payload
 * with an optional DeliveryGuarantee, and subscribing to a topic. Callers collect results as
 * streams, not return values.
 */
package app.iot

import app.iot.publishServices.PublishResult
import app.iot.subscribeServices.MqttMessage
import app.iot.updateWifiAndStatus.ConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import messaging.delivery.DeliveryGuarantee
import messaging.delivery.Payload

interface IotMqttClient {

    fun connectionState(forceReconnect: Boolean): StateFlow<ConnectionState>
    fun disconnect(): StateFlow<ConnectionState>
    fun <T: Payload> publish(topic: String, qos: DeliveryGuarantee?, data: T): Flow<PublishResult>
    fun subscribe(topic: String, qos: DeliveryGuarantee?): Flow<MqttMessage>

}
