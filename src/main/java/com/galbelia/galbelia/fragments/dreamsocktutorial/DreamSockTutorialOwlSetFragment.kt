/*
 * The last tutorial page forwards Done and back to its view model. While started, it collects the
 * view model's state and loads the confetti picture whenever an address is present.
 */
package com.galbelia.galbelia.fragments.dreamsocktutorial

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.viewmodel.DreamSockTutorialViewModel3
import com.bumptech.glide.Glide
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.sleep.R
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel

/**
 * The tutorial's last page, with the confetti picture once its address has loaded: Done completes
 * the tutorial, back leaves it.
 */
class DreamSockTutorialOwlSetFragment : OwletFragment(R.layout.fragment_dream_sock_tutorial_owl_set) {

    private val viewModel: DreamSockTutorialViewModel3 by viewModel()

    companion object {
        fun newInstance() = DreamSockTutorialOwlSetFragment()
    }

    /**
     * Back is consumed and asks the view model to open the tutorial screen.
     */
    override fun onBackPressed(): Boolean = true.also { viewModel.openTutorialScreen() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.doneButton).setOnClickListener { viewModel.completeTutorial() }
        val image = view.findViewById<ImageView>(R.id.confettiImage)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each state with an address loads it again through Glide; a state without one
                // leaves the image as it was.
                viewModel.getUiState().collect { state ->
                    state.imageUrl?.let { Glide.with(this@DreamSockTutorialOwlSetFragment).load(it).into(image) }
                }
            }
        }
    }
}
