package app.flow.state

import android.content.Intent
import app.util.MoshiHolder
import com.galbelia.galbelia.navigation.LeanplumUrlAction

fun String.asHost(): DeepLinkHost =
    DeepLinkHost.values()
        .firstOrNull { it.hostPath == this }
        ?: if (contains(DeepLinkHost.OwletDomain.hostPath)) DeepLinkHost.OwletDomain else null
        ?: DeepLinkHost.Home

fun String.asInfoPath() =
    AuthState.values()
        .firstOrNull { it.path == replace("/", "") }
    ?: AuthState.Home

fun String.asHowToPath() =
    HowToPath.values()
        .firstOrNull { it.path == replace("/", "") }
    ?: HowToPath.Landing

fun String.asOwletDomainPath() =
    OwletDomainPath.values()
        .firstOrNull { it.path == replace("/", "") }
    ?: OwletDomainPath.Home

fun Intent.routingUrl(): String? {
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
