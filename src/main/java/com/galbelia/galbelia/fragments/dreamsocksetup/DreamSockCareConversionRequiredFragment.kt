/*
 * Shows a screen saying a sock conversion is required, with one button that opens or points to a
 * companion app and another that asks for confirmation before converting. Actions go to a
 * BaseSetupViewModel resolved lazily from Kodein and cached in this fragment's ViewModelStore,
 * built the same way as in the purchase fragment. Back navigation calls openLetsConnectBase.
 */
package com.galbelia.galbelia.fragments.dreamsocksetup

import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.databinding.FragmentDreamSockCareSockConversionRequiredBinding
import ui.isAppInstalled
import ui.showGalbeLiaAppPopUp
import app.ui.DialogUtils
import app.viewmodel.BaseSetupViewModel
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

class DreamSockCareConversionRequiredFragment : OwletFragment(R.layout.fragment_dream_sock_care_sock_conversion_required) {
    private val binding by viewBinding(FragmentDreamSockCareSockConversionRequiredBinding::bind)

    // The view model instance is provided by the Kodein container of this fragment.
    private val viewModel: BaseSetupViewModel by createViewModelLazy(
        BaseSetupViewModel::class,
        { this.viewModelStore },
        {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val directDI = (this@DreamSockCareConversionRequiredFragment as DIAware).direct.directDI
                    // Captures BaseSetupViewModel as a Kodein lookup key; the provider with a null
                    // tag then builds the instance, and the unchecked cast to T holds because only
                    // BaseSetupViewModel is ever requested.
                    val token = typeToken(object : TypeReference<BaseSetupViewModel>() {}.superType) as JVMTypeToken<BaseSetupViewModel>
                    return directDI.Provider(GenericJVMTypeTokenDelegate(token, BaseSetupViewModel::class.java), null).invoke() as T
                }
            }
        }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.careAppButton.run {
            // A detached fragment has a null context, so the comparison is false and the
            // go_to_care_app label is used.
            if(context?.isAppInstalled() == true)
                setText(R.string.open_care_app)
            else
                setText(R.string.go_to_care_app)
            setOnClickListener {
                // Takes the context from the clicked view rather than from the fragment.
                it.context?.showGalbeLiaAppPopUp()
            }
        }
        binding
            .convertSockButton
            .setOnClickListener {
                // Without an attached context the click does nothing. Otherwise a dialog shows the
                // cant-be-undone message with convert and cancel labels, and openDeviceHelp and
                // onConnectClicked are passed as its two callbacks.
                context?.let { context ->
                    DialogUtils.showDialog(context, R.string.sock_dream_conversion_cant_be_undone,
                            R.string.sock_dream_convert_to_dream_now,
                            R.string.convert_sock,
                            R.string.cancel,
                            { viewModel.openDeviceHelp() },
                            { viewModel.onConnectClicked()})
                }
            }
    }

    override fun onBackPressed() = viewModel.openLetsConnectBase()

    companion object {
        val newInstance get() = DreamSockCareConversionRequiredFragment()
    }
}
