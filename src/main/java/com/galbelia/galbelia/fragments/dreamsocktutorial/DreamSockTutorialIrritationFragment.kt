/*
 * Turns the newline-separated text of two included layouts into bulleted lists and sends
 * navigation to a shared CareAppViewModel. When the view is created, both nested bindings are
 * bound to the same root and each text view's own text is split and rebuilt. The up arrow is shown
 * while the dismiss control stays hidden, and continue, up and system back all go to the view
 * model.
 */
package com.galbelia.galbelia.fragments.dreamsocktutorial

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.galbelia.galbelia.databinding.FragmentDreamSockTutorialIrritationBinding
import app.databinding.IrritationInstructionsBinding
import com.galbelia.galbelia.databinding.IrritationListBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import org.kodein.di.android.x.viewmodel.viewModel
import app.ui.ListItem
import app.ui.buildOrderedList
import app.viewmodel.CareAppViewModel

class DreamSockTutorialIrritationFragment :
        OwletFragment(R.layout.fragment_dream_sock_tutorial_irritation) {

    companion object {
        fun newInstance(): DreamSockTutorialIrritationFragment =
                DreamSockTutorialIrritationFragment()
    }

    private val binding: FragmentDreamSockTutorialIrritationBinding by viewBinding(
            FragmentDreamSockTutorialIrritationBinding::bind)
    /**
     * Nullable because these bindings exist only between onViewCreated, which binds them, and
     * onDestroy, which clears them.
     */
    private var textBinding: IrritationListBinding? = null
    private var footerBinding: IrritationInstructionsBinding? = null

    private val viewModel: CareAppViewModel by viewModel()

    override fun onDestroy() {
        super.onDestroy()
        textBinding = null
        footerBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both nested bindings bind against the one fragment root, so their views must be
        // reachable from it.
        textBinding = IrritationListBinding.bind(binding.root)
        footerBinding = IrritationInstructionsBinding.bind(binding.root)

        // Each line of the text becomes a bulleted list entry
        textBinding?.let {
            it.bulletPoints.apply {
                // The layout's own text is the source: A\nB becomes two bullet items, and an empty
                // text still yields one empty item.
                text = text.split("\n")
                        .map { item -> ListItem.BulletedItem(item, textColorRes = R.color.primary_text) }
                        .buildOrderedList(requireContext())
            }
        }
        footerBinding?.let {
            it.irritationInstructionsBulletPoints.apply {
                text = text.split("\n")
                    .map { item -> ListItem.BulletedItem(item, textColorRes = R.color.primary_text) }
                    .buildOrderedList(requireContext())
            }
        }

        with (binding) {
            upNavigation.isVisible = true
            dismissNavigation.isVisible = false
            ivContinue.setOnClickListener { viewModel.onActionClicked() }
            upNavigation.setOnClickListener { viewModel.onBackPressed() }
        }
    }

    /**
     * Returns the view model's answer to whether back was handled.
     */
    override fun onBackPressed(): Boolean = viewModel.onBackPressed()
}
