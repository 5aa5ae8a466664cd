/*
 * Shows a purchase screen whose controls forward to a SockPurchaseViewModel resolved from Kodein.
 * The purchase button calls onPurchaseOutsideUsClicked, while the up arrow and system back both go
 * through onBackPressed to resetAndOpenDeviceWhich. The view model is created lazily on first
 * access and kept in this fragment's ViewModelStore.
 */
package com.galbelia.galbelia.fragments.dreamsocksetup

import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.databinding.PurchaseDreamSockBinding
import app.viewmodel.SockPurchaseViewModel
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

class DreamSockCareConversionBuyDreamSockFragment : OwletFragment(R.layout.fragment_dream_sock_care_conversion_buy_dream_sock) {

    private val binding by viewBinding(PurchaseDreamSockBinding::bind)

    // The view model instance is provided by the Kodein container of this fragment.
    private val viewModel: SockPurchaseViewModel by createViewModelLazy(
        SockPurchaseViewModel::class,
        { this.viewModelStore },
        {
            // create runs only when the store holds no instance yet, so the Kodein provider is
            // invoked at most once per store; modelClass is ignored.
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val directDI = (this@DreamSockCareConversionBuyDreamSockFragment as DIAware).direct.directDI
                    // The anonymous TypeReference subclass captures the full generic type, which
                    // typeToken turns into the key Kodein looks up.
                    val token = typeToken(object : TypeReference<SockPurchaseViewModel>() {}.superType) as JVMTypeToken<SockPurchaseViewModel>
                    // A null tag selects the untagged binding; the unchecked cast to T holds
                    // because this delegate only ever requests SockPurchaseViewModel.
                    return directDI.Provider(GenericJVMTypeTokenDelegate(token, SockPurchaseViewModel::class.java), null).invoke() as T
                }
            }
        }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Up navigation reuses onBackPressed, so both exits reset the same way.
        binding.upNavigation.setOnClickListener {
            onBackPressed()
        }

        binding.purchaseDreamSockButton.setOnClickListener {
            viewModel.onPurchaseOutsideUsClicked()
        }
    }

    override fun onBackPressed() = viewModel.resetAndOpenDeviceWhich()

    companion object {
        // Being a getter, each read builds a fresh fragment.
        val newInstance get() = DreamSockCareConversionBuyDreamSockFragment()
    }
}
