/*
 * Maps articles nav args to a pair of a constant string key and the fragment those args create.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.guide.ArticlesFragment

internal object ArticlesRoute : (ArticlesFragment.ArticlesNavArgs) -> Pair<String, OwletFragment> {
    override fun invoke(navigate: ArticlesFragment.ArticlesNavArgs) =
        "articles-fragment" to navigate.createFragment()
}
