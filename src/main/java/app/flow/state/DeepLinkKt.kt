/*
 * Extension helpers that turn deep link strings into destination enums and pull a routing URL out
 * of an Intent. Each string-to-enum helper compares against the enum's own path field and falls
 * back to a default entry, so unmatched input never yields null.
 */
package app.flow.state

import android.content.Intent
import app.util.MoshiHolder
import com.galbelia.galbelia.navigation.LeanplumUrlAction

fun String.asHost(): DeepLinkDestination =
    DeepLinkDestination.values()
        .firstOrNull { it.hostPath == this }
        ?: if (contains(DeepLinkDestination.OwletDomain.hostPath)) DeepLinkDestination.OwletDomain else null
        ?: DeepLinkDestination.Home

fun String.asInfoPath() =
    DeviceStatusCard.values()
        .firstOrNull { it.path == replace("/", "") }
    ?: DeviceStatusCard.Home

fun String.asHowToPath() =
    SockSection.values()
        .firstOrNull { it.path == replace("/", "") }
    ?: SockSection.Landing

fun String.asOwletDomainPath() =
    DomainPath.values()
        .firstOrNull { it.path == replace("/", "") }
    ?: DomainPath.Home

fun Intent.routingUrl(): String? {
    // Intents without the app scheme, including ones with no data, are routed by the URL inside
    // the JSON stored in the "_lpx" extra; a missing extra or a null parse result gives null.
    return if (!arrayOf("galbelia").contains(data?.scheme)) {
        extras?.getString("_lpx")
            ?.let { it ->
                MoshiHolder.instance
                    .adapter(LeanplumUrlAction::class.java)
                    .fromJson(it)?.url
            }
    } else {
        dataString
    }
}

fun Intent.copyLeanplumExtra(from: Intent) {
    putExtra("_lpx", from.getStringExtra("_lpx"))
}
