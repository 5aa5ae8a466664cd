/*
 * Runtime type token describing CoroutineDispatchers for container binding or retrieval.
 */
package di2

import org.kodein.type.TypeReference
import app.util.CoroutineDispatchers

class DreamSockTutorial2DispatchersType : TypeReference<CoroutineDispatchers>()
