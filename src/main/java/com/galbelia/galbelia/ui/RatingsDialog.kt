/*
 * Shows a star-rating dialog and logs each step to analytics. A rating above 3 is stored and opens
 * a product review link chosen from remote config and the stored devices. Any press of Rate marks
 * the app as rated, while Not Now only logs and dismisses.
 */
package com.galbelia.galbelia.ui

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.owletcore.redux.SharedPreferencesAction
import databinding.DialogRatingsBinding
import logging.Analytics
import app.audio.pickWeighted
import app.audio.selectUrl
import app.ui.DialogUtils
import java.util.HashMap

class RatingsDialog(context: Context?) : AlertDialog(context) {
    private lateinit var binding: DialogRatingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // setView has to run before super.onCreate, because AlertDialog installs its content
        // there.
        binding = DialogRatingsBinding.inflate(LayoutInflater.from(context))
        setView(binding.root)
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()

        // Listeners are set in onStart, so they are attached again each time the dialog starts.
        binding.notNowButton.setOnClickListener { view ->
            Analytics.AppLog.logEvent("Ratings Dialog - clicked 'Not Now'", HashMap())
            dismiss()
        }

        binding.rateButton.setOnClickListener { view ->
            if (binding.ratingBar.rating.toInt() > 3) {
                Analytics.AppLog.logEvent("Rating redirect (rated 4 or above)", HashMap())
                GalbeLiaApp.store.dispatch(
                    SharedPreferencesAction.SaveRatingsGiven(binding.ratingBar.rating.toInt())
                )

                openProductReview()
            }
            GalbeLiaApp.store.dispatch(SharedPreferencesAction.SaveDidRateApp(true))
            dismiss()
        }
    }

    override fun show() {
        super.show()
        Analytics.AppLog.logEvent("Ratings Dialog - showing the ratings dialog", HashMap())
    }

    private fun openProductReview() {
        val urls = GalbeLiaApp.store.state.core.remoteConfig.productReviewUrls.pickWeighted().also {
            Analytics.AppLog.logEvent("Product Review", mapOf("Destination" to it.name))
        }

        val url = urls.selectUrl(GalbeLiaApp.store.state.core.firebaseDatabase.devices.values.toList())

        // A null or blank URL from selectUrl shows an unavailable message instead of opening a
        // link.
        if (url.isNullOrBlank()) {
            DialogUtils.showUnavailable(context)
        } else {
            DialogUtils.openLink(context, url)
        }
    }
}
