package app.audio

import app.util.MoshiHolder
import com.galbelia.owletcore.core.HelpLinks

/**
 * Reads the remote "help_links" JSON; a key it lacks keeps its bundled link, and text that can't
 * be read gives the bundled links.
 */
object HelpLinksParser {
    fun parse(json: String): HelpLinks = try {
        MoshiHolder.instance.adapter(HelpLinks::class.java).fromJson(json) ?: HelpLinks()
    } catch (e: Exception) {
        HelpLinks()
    }
}
