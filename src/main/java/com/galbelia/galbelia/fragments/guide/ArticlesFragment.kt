/*
 * Lists every inbox article in a two-column grid, using InboxAdapter in grid mode. The dismiss
 * button sends the app's navigation back to its idle full-screen state through the store. Back is
 * not overridden here.
 */
package com.galbelia.galbelia.fragments.guide

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.InboxAdapter
import app.flow.state.NavigationEvent
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.sleep.R

/**
 * All the inbox articles as a grid (the guide feed's "view all").
 */
class ArticlesFragment : OwletFragment(R.layout.fragment_articles) {

    object ArticlesNavArgs {
        fun createFragment() = ArticlesFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.articlesList).apply {
            // Two columns, so each row holds a pair of article tiles.
            layoutManager = GridLayoutManager(context, 2)
            adapter = InboxAdapter(grid = true)
        }
        view.findViewById<View>(R.id.dismissNavigation).setOnClickListener {
            // Dismissing does not pop a back stack; it dispatches ShowFullScreen with IdleState.
            GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
        }
    }
}
