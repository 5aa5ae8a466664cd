/*
 * Builds a Kodein DI module that binds one shared MqttClient, implemented by AwsIotMqttClient,
 * from an AWSCredentialsProvider and a CoroutineScope that the surrounding container must already
 * provide.
 */
package app.di

import app.cloud.AwsIotMqttClient
import app.cloud.MqttClient
import com.amazonaws.auth.AWSCredentialsProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import org.kodein.di.DI
import org.kodein.di.bindSingleton
import org.kodein.di.instance

object CloudDiModule {

    @JvmStatic
    fun createModule(clientIdProvider: () -> String, iotEndpoint: Flow<String>): DI.Module {
        return DI.Module("OrmazdModule") {
            // bindSingleton runs this block once, when the client is first retrieved, so
            // clientIdProvider is called only then and its id stays fixed for the client's
            // lifetime.
            bindSingleton<MqttClient> {
                AwsIotMqttClient(
                    instance<AWSCredentialsProvider>(),
                    clientIdProvider(),
                    iotEndpoint,
                    instance<CoroutineScope>()
                )
            }
        }
    }
}
