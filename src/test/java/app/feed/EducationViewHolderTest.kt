/*
 * Binds one EducationViewHolder twice, first with an unread education message and then with a read
 * one. It checks the title and that the unread marker turns off, as a reused holder must.
 */
package app.feed

import android.view.View
import android.widget.FrameLayout
import app.databinding.EducationViewHolderBinding
import android.view.LayoutInflater
import com.leanplum.appinbox.InboxDeviceType
import com.leanplum.appinbox.InboxMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EducationViewHolderTest {

    @Test
    fun aCardShowsItsTitleAndTheUnreadMarkerOnlyUntilRead() {
        val context = RuntimeEnvironment.getApplication()
        // Inflated against a FrameLayout parent without attaching, so the root gets layout params
        // as it would in a list.
        val binding = EducationViewHolderBinding.inflate(LayoutInflater.from(context), FrameLayout(context), false)
        val holder = EducationViewHolder(binding)

        holder.bind(InboxMessage.Education("e", InboxDeviceType.smartSock, "Readings", null, read = false))
        assertEquals("Readings", binding.title.text.toString())
        assertEquals(View.VISIBLE, binding.unread.visibility)

        holder.bind(InboxMessage.Education("e", InboxDeviceType.smartSock, "Readings", null, read = true))
        assertEquals(View.GONE, binding.unread.visibility)
    }
}
