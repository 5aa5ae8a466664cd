/*
 * Stateless function object that turns the dream sock setup education prompts args into a fixed
 * string key paired with the fragment they build.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.DreamSockSetupEducationPromptsFragment

object DreamSockSetupEducationPromptsNavigation :
    (DreamSockSetupEducationPromptsFragment.DreamSockSetupEducationPromptsArgs) -> (Pair<String, OwletFragment>) {
    override fun invoke(navigate: DreamSockSetupEducationPromptsFragment.DreamSockSetupEducationPromptsArgs) =
        "DreamSockSetupEducationPromptsFragment" to navigate.build()
}
