/*
 * Type token for DreamSockAnalytics, whose subclass records the type argument for reflection.
 */
package di2

import app.analytics2.DreamSockAnalytics
import org.kodein.type.TypeReference

class DreamSockTutorial2AnalyticsType : TypeReference<DreamSockAnalytics>()
