/*
 * Wraps the fragment as a function taking a nullable Uri, passing every received avatar Uri, null
 * included, to displayAvatarImage.
 */
package com.galbelia.galbelia.fragments.home

import android.net.Uri

internal class AvatarUriCallback(
    private val fragment: HomeDetailDreamFragment
) : Function1<Uri?, Unit> {
    fun onAvatarUri(uri: Uri?) = fragment.displayAvatarImage(uri)

    override fun invoke(uri: Uri?) = onAvatarUri(uri)
}
