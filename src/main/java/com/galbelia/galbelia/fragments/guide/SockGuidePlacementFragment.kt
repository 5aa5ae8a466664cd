/*
 * Shows a sock placement guide screen. When the view is created it reveals the V4 placement
 * sections, turns the charging text into a bulleted list, hides the older sections, then sets up
 * the header and images. The view model comes from a custom factory that resolves it through
 * Kodein. The dismiss control and the back press both call openCareGuide on that view model.
 */
package com.galbelia.galbelia.fragments.guide

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.galbelia.galbelia.databinding.FragmentDreamSockTutorialPlacementBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import org.kodein.di.direct
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken
import app.ui.ListItem
import app.ui.buildOrderedList
import app.viewmodel.DreamTutorialViewModel

class SockGuidePlacementFragment : OwletFragment(R.layout.fragment_dream_sock_tutorial_placement) {

    companion object {
        fun newInstance() = SockGuidePlacementFragment()
    }

    private val binding: FragmentDreamSockTutorialPlacementBinding by viewBinding(FragmentDreamSockTutorialPlacementBinding::bind)

    /**
     * The factory ignores modelClass and always builds a DreamTutorialViewModel, so the unchecked
     * cast to T holds only because this delegate asks for exactly that type.
     */
    private val viewModel: DreamTutorialViewModel by viewModels<DreamTutorialViewModel> {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Resolve the view model through Kodein
                val token = typeToken(object : TypeReference<DreamTutorialViewModel>() {}.superType) as JVMTypeToken<DreamTutorialViewModel>
                // Invokes a Kodein provider for the DreamTutorialViewModel type with a null tag.
                // Whether each call yields a new instance depends on how that type is bound in
                // Kodein.
                return direct.directDI.Provider(GenericJVMTypeTokenDelegate(token, DreamTutorialViewModel::class.java), null).invoke() as T
            }
        }
    }

    // region Scene Setup

    /** Sets up header with dismiss control */
    private fun setupHeader() {
        binding.pageTitle.setText(getString(R.string.owlet_sock_basics))
        // Page indicator and next button are GONE, but the up arrow is INVISIBLE, so it keeps its
        // space in the header row while the dismiss control shows.
        binding.pageNumberIndicator.visibility = View.GONE
        binding.nextButton.visibility = View.GONE
        binding.upNavigation.visibility = View.INVISIBLE
        binding.dismissNavigation.visibility = View.VISIBLE
        // Dismiss goes to the same place as the back press handled in onBackPressed.
        binding.dismissNavigation.setOnClickListener {
            viewModel.openCareGuide()
        }
    }

    /** Loads all shared drawable/image assets */
    private fun loadPlacementImages() {
        // Size 1/2 graphics
        binding.v4LayoutSection2.s1FootLeftImage.setImageResource(R.drawable.ic_sock_placement_size_1_left_white_fill)
        // The size 1 and 2 foot graphics are plain drawables set directly. The rest below are raw
        // resources loaded through Glide, which ties each request to this fragment's lifecycle.
        binding.v4LayoutSection2.s1FootRightImage.setImageResource(R.drawable.ic_sock_placement_size_1_right_white_fill)
        binding.v4LayoutSection2.s2FootLeftImage.setImageResource(R.drawable.ic_sock_placement_size_2_left_white_fill)
        binding.v4LayoutSection2.s2FootRightImage.setImageResource(R.drawable.ic_sock_placement_size_2_right_white_fill)

        Glide.with(this).load(R.raw.sock_v3_base_searching_green).into(binding.layoutSection1.sockPreviewImage)
        Glide.with(this).load(R.raw.sock_v3_align_notch).into(binding.v4LayoutSection4.s5aNotchGuideImage)
        Glide.with(this).load(R.raw.sock_v3_toe_strap).into(binding.v4LayoutSection4.s5MidFootRotationImage)
        Glide.with(this).load(R.raw.sock_v3_ankle_strap).into(binding.v4LayoutSection4.s5AngleRotationImage)
        Glide.with(this).load(R.raw.sock_v3_pulsing_green).into(binding.layoutSection6.sockDoorControlImage)
    }

    // endregion

    // region Lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Show the V4 placement sections
        binding.v4LayoutInstructions.root.visibility = View.VISIBLE
        binding.v4LayoutSection2.root.visibility = View.VISIBLE
        binding.v4LayoutSection3.root.visibility = View.VISIBLE
        binding.v4LayoutSection4.root.visibility = View.VISIBLE
        binding.v4LayoutSection5.root.visibility = View.VISIBLE

        // Format the charging instructions as a bulleted list
        val chargingInstructions5 = binding.v4LayoutSection5.s5MidChargingInstructions.text.toString().split("\n")
        val chargingInstructionsList5 = chargingInstructions5.map { item ->
            ListItem.BulletedItem(
                item,
                textColorRes = R.color.primary_text
            )
        }
        // The built list replaces the original text of the same view, so the split above must read
        // the text first.
        binding.v4LayoutSection5.s5MidChargingInstructions.text = chargingInstructionsList5.buildOrderedList(requireContext())

        // Hide the older sections
        binding.layoutSection2.root.visibility = View.GONE
        binding.layoutSection3.root.visibility = View.GONE
        binding.layoutSection4.root.visibility = View.GONE
        binding.layoutSection5.root.visibility = View.GONE

        // Header and images are configured only after section visibility is settled.
        setupHeader()
        loadPlacementImages()
    }

    /**
     * Opens the care guide first, then returns true.
     */
    override fun onBackPressed() = true.also {
        viewModel.openCareGuide()
    }

    // endregion
}
