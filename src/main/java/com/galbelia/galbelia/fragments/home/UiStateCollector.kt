package com.galbelia.galbelia.fragments.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** Renders every UI state emitted by the fragment's view model while [collect]'s scope is active. */
internal class UiStateCollector(
  private val fragment: HomeGlobalFragment
) {
  /**
   * Collection ends when scope is cancelled; calling this twice renders every state twice.
   */
  fun collect(
    scope: CoroutineScope
  ) {
    fragment.viewModel.uiState
      .onEach(fragment::renderState)
      .launchIn(scope)
  }
}
