/*
 * Debug-drawer module with one button that opens MockSockDataActivity. The activity is started
 * from the activity passed to the constructor, so it joins that activity's task.
 */
package app.debug

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.MockSockDrawerBinding
import com.galbelia.galbelia.utils.debugdrawer.MockSockDataActivity
import io.palaima.debugdrawer.base.DebugModuleAdapter

class MockSockDataModule(private val callingActivity: Activity) : DebugModuleAdapter() {

    private lateinit var binding: MockSockDrawerBinding

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        binding = MockSockDrawerBinding.inflate(inflater, parent, false)
        // The listener is set during inflation, so the button works as soon as the view is shown.
        binding.mockSockButton.setOnClickListener {
            openMockSockData(it)
        }
        return binding.root
    }

    private fun openMockSockData(view: View) {
        // An explicit intent with no extras, so the activity opens in its default state.
        callingActivity.startActivity(Intent(callingActivity, MockSockDataActivity::class.java))
    }

}
