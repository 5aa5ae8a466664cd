package app.account

import android.content.res.Resources
import androidx.annotation.StringRes

/**
 * Represents the resource ID of a string, as well as any arguments required to resolve it.
 *
 * @param resId resource ID of a string
 * @param args list of arguments required by the string with resource ID [resId]
 */
data class StringResource(@StringRes val resId: Int, val args: List<Any> = listOf()) {
    /**
     * Resolves the string resource
     *
     * @param resources resources to get the string resource from
     *
     * @return the resolved string
     */
    fun resolve(resources: Resources): String = resources.getString(resId, *args.toTypedArray())
}
