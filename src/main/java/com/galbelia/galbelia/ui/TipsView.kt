package com.galbelia.galbelia.ui

import android.content.Context
import android.widget.FrameLayout

/**
 * The guide feed's Tips & Milestones row (English only). GuideAdapter only constructs it; no tip
 * content is loaded for it in the code, so it stands empty.
 */
class TipsView(context: Context) : FrameLayout(context)
