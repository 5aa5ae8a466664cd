/*
 * Lists the Wi-Fi networks the store reports during sock setup and turns a tap on one into setup
 * state plus navigation. The fragment listens to the store's AylaSetupState only between onStart
 * and onStop. Each state is posted to the UI thread, and only an AccessPointsFound state hides the
 * progress and fills the adapter. The adapter lives as long as the fragment, not just its view,
 * and hands each tapped access point back through a callback that dispatches two actions.
 */
package com.galbelia.galbelia.fragments.smartsocksetupshared

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ayla.state.AccessPoint
import app.ayla.state.AylaSetupState
import app.databinding.AccessPointBinding
import app.databinding.AccessPointsBinding
import app.flow.state.NavigationEvent
import app.preferences.StateListener
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.redux.SockSetupAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R

/**
 * The Wi-Fi networks the joined base station sees (key select-sock-wifi-router); picking one
 * keeps it for the setup and asks for its password.
 */
open class SockSetupSelectWifiRouterFragment : OwletFragment(R.layout.access_points), StateListener<AylaSetupState> {
    private val binding by viewBinding(AccessPointsBinding::bind)
    /**
     * Created with the fragment, so the same adapter is reattached to every new view. The access
     * point is dispatched before the navigation event, so the store receives the choice first.
     */
    private val adapter = AccessPointAdapter { accessPoint ->
        GalbeLiaApp.store.dispatch(SockSetupAction.UpdateAccessPoint(accessPoint))
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.SockPairingStart))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.pageTitle.setText(R.string.setup_pick_home_wifi)
        // A vertical LinearLayoutManager shows one access point per row.
        binding.accessPointsRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.accessPointsRecyclerView.adapter = adapter
        binding.upNavigation.setOnClickListener { onBackPressed() }
    }

    override fun onStart() {
        super.onStart()
        // The selector passes only sockState.aylaState.aylaSetupState to newState. Subscribing
        // here and unsubscribing in onStop means states arrive only while the fragment is started.
        GalbeLiaApp.store.subscribe(this) { it.sockState.aylaState.aylaSetupState }
    }

    override fun onStop() {
        GalbeLiaApp.store.unsubscribe(this)
        super.onStop()
    }

    /**
     * The list shows once the base has reported its networks; until then the progress shows. A
     * state that arrives while the screen is being left is dropped.
     */
    override fun newState(state: AylaSetupState) {
        // When the fragment has no activity, nothing runs. The view check stops a state that lands
        // after the view is gone from touching the binding.
        activity?.runOnUiThread { if (view != null) showAccessPoints(state) }
    }

    private fun showAccessPoints(state: AylaSetupState) {
        // Any other setup state returns here, leaving the progress visible and the list as it was.
        val accessPoints = (state as? AylaSetupState.AccessPointsFound)?.accessPoints ?: return
        binding.progress.visibility = View.GONE
        // An empty list, zero networks, shows the no-nearby-devices text; one or more hides it.
        binding.noNearbyDevices.visibility = if (accessPoints.isEmpty()) View.VISIBLE else View.GONE
        adapter.accessPoints = accessPoints
    }

    override fun onBackPressed(): Boolean {
        // Back always dispatches the return to the named state and reports the press as handled by
        // returning true.
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.BackToNamedState("select-sock-access-point")))
        return true
    }

    private class AccessPointAdapter(private val onSelected: (AccessPoint) -> Unit) :
        RecyclerView.Adapter<AccessPointAdapter.Holder>() {
        /**
         * Each assignment replaces the whole list, and notifyDataSetChanged redraws every row.
         */
        var accessPoints: List<AccessPoint> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        class Holder(val binding: AccessPointBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(AccessPointBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val accessPoint = accessPoints[position]
            holder.binding.ssid.text = accessPoint.ssid
            /**
             * The click listener captures this row's access point, so rebinding the holder to
             * another position replaces it.
             */
            holder.binding.root.setOnClickListener { onSelected(accessPoint) }
        }

        override fun getItemCount() = accessPoints.size
    }

    object SockSetupSelectWifiRouterNavigator {
        fun newInstance() = SockSetupSelectWifiRouterFragment()
    }
}
