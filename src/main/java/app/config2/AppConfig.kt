/*
 * Holds the app's name, version, code and debug flag in companion-level properties that only
 * initialize can set, and on that call subscribes the given store to feature flags.
 */
package app.config2

import app.preferences.Store
import com.galbelia.owletcore.feature_flag.FeatureFlagAction
import featureflag.FeatureFlagGroup
import java.util.Locale

class AppConfig {
    companion object {
        var appName: String = ""
            private set
        var appVersion: String = ""
            private set
        var appCode: Int = 0
            private set
        var isDebug: Boolean = false
            private set
        /**
         * Unlike the other properties, country stays publicly writable; it starts as the US
         * country code.
         */
        var country: String = Locale.US.country

        fun <T> initialize(
            store: Store<T>,
            appName: String,
            appVersion: String,
            appCode: Int,
            isDebug: Boolean,
        ) {
            this.appName = appName
            this.appVersion = appVersion
            this.appCode = appCode
            this.isDebug = isDebug
            // The subscription is dispatched on every call, so calling initialize twice dispatches
            // it twice.
            store.dispatch(FeatureFlagAction.Subscribe(FeatureFlagGroup.Companion.subscription()))
        }
    }
}
