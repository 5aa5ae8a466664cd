/*
 * Runs a three-step intro for sock setup. A page index picks which of three step states is shown.
 * Back and next move that index, or dispatch a full-screen navigation action once they pass the
 * first or last step. Each step starts with no image; at construction one coroutine fetches three
 * GIF URLs in turn and copies each into its step. currentStep combines the index with all three
 * step flows, so a page change or an image that arrives later both re-emit the visible state.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.ImageReferenceLoader
import app.flow.state.NavigationEvent
import app.preferences.Store
import app.redux.AppState2
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.firebase.GifReference
import com.galbelia.sleep.R
import com.galbelia.smartsock.ayla.state.AylaAuthenticationAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Analytics

class DreamSockIntroViewModel(
    private val store: Store<AppState2>,
    private val imageReferenceLoader: ImageReferenceLoader
) : ViewModel() {
    /**
     * Everything one intro step shows; imageUrl stays null until loadGifs fills it, and
     * isGifRepeating is false only for the first step.
     */
    data class UiState(
        val imageUrl: String?,
        val headingStringId: Int,
        val descriptionResId: Int,
        val nextButtonStringId: Int,
        val isGifRepeating: Boolean
    )

    /**
     * The highest reachable page index rather than a page total: with 2, canGoNext lets the index
     * reach 0, 1 and 2, which are the three steps.
     */
    private val pageCount: Int = 2
    private val pageIndex: MutableStateFlow<Int> = MutableStateFlow(0)

    private val introStep1 = MutableStateFlow(
        UiState(
            imageUrl = null,
            headingStringId = R.string.sock_dream_setup_intro_title_step1,
            descriptionResId = R.string.sock_dream_setup_intro_desc_step1,
            nextButtonStringId = R.string.get_started,
            isGifRepeating = false,
        )
    )
    private val introStep2 = MutableStateFlow(
        UiState(
            imageUrl = null,
            headingStringId = R.string.sock_dream_setup_intro_title_step2,
            descriptionResId = R.string.sock_dream_setup_intro_desc_step2,
            nextButtonStringId = R.string.navigate_next,
            isGifRepeating = true
        )
    )
    private val introStep3 = MutableStateFlow(
        UiState(
            imageUrl = null,
            headingStringId = R.string.sock_dream_setup_intro_title_step3,
            descriptionResId = R.string.sock_dream_setup_intro_desc_step3,
            nextButtonStringId = R.string.navigate_next,
            isGifRepeating = true
        )
    )

    /**
     * Started eagerly, so value is valid before anyone collects; for example, with pageIndex at 1,
     * step2 getting its URL later re-emits step2 with that URL.
     */
    val currentStep: StateFlow<UiState> =
        combine(
            this.pageIndex, this.introStep1, this.introStep2, this.introStep3
        ) { index, step1, step2, step3 ->
            when (index) {
                0 -> step1
                1 -> step2
                2 -> step3
                else -> {
                    // The click handlers keep the index in 0..2, so this case is not reached
                    // through them; any other value is logged and the first step is shown.
                    Analytics.AppLog.debug("DreamSockSetupIntroViewModel - IndexOutOfRange ($index)")
                    step1
                }
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, this.introStep1.value)


    init {
        loadGifs()
    }

    /**
     * At index 0 the flow goes to the idle state instead of moving the index below zero.
     */
    fun onBackClicked() {
        if (canGoBack()) {
            this.pageIndex.update { it - 1 }
        } else {
            this.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
        }
    }

    /**
     * At index 2, canGoNext sees 2 < 2 as false, so the index stays put and TutorialNext is
     * dispatched instead.
     */
    fun onNextClicked() {
        if (canGoNext()) {
            this.pageIndex.update { it + 1 }
        } else {
            this.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.TutorialNext))
        }
    }

    /**
     * Nothing in this class calls this; it only dispatches the load action to the store.
     */
    fun loadAuthentication() {
        store.dispatch(AylaAuthenticationAction.Load)
    }

    private fun canGoNext(): Boolean {
        return pageIndex.value < pageCount
    }

    private fun canGoBack(): Boolean {
        return pageIndex.value > 0
    }

    /**
     * The fetches run in order inside one coroutine, and each updates only its own step's imageUrl
     * through copy, so the texts set above are kept.
     */
    private fun loadGifs() {
        viewModelScope.launch {
            this@DreamSockIntroViewModel.imageReferenceLoader
                .getGifUrl(GifReference.DreamSockSetupIntro)
                .let { introImage ->
                    this@DreamSockIntroViewModel.introStep1.update {
                        it.copy(imageUrl = introImage)
                    }
                }

            this@DreamSockIntroViewModel.imageReferenceLoader
                .getGifUrl(GifReference.DreamSockSetupPlugin)
                .let { pluginImage ->
                    this@DreamSockIntroViewModel.introStep2.update {
                        it.copy(imageUrl = pluginImage)
                    }
                }

            this@DreamSockIntroViewModel.imageReferenceLoader
                .getGifUrl(GifReference.DreamSockSetupInsert)
                .let { insertImage ->
                    this@DreamSockIntroViewModel.introStep3.update {
                        it.copy(imageUrl = insertImage)
                    }
                }
        }
    }
}
