package ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.ui.DialogUtils
import com.galbelia.galbelia.GalbeLiaApp

/** The Care app's page (help links, remote configuration first): it opens the app where one handles it. */
private fun Context.careAppIntent() =
    Intent(Intent.ACTION_VIEW, Uri.parse(GalbeLiaApp.store.state.core.remoteConfig.helpLinks.app_store))

/** Whether an installed app opens the Care app's page. */
fun Context.isAppInstalled(): Boolean = careAppIntent().resolveActivity(packageManager) != null

/** Opens the Care app's page, or says it can't be opened. */
fun Context.showGalbeLiaAppPopUp() {
    val intent = careAppIntent()
    if (intent.resolveActivity(packageManager) != null) startActivity(intent) else DialogUtils.showUnavailable(this)
}
