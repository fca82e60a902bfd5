package unnamed

import android.provider.Settings
import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.MmkvHolder
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The server's ad frequency rules (AdFrequencyManager) keep the placements of the user's group; a rule with no user
// group applies to no group and leaves the rules after it in force. The hidden separators split into single characters.
@RunWith(RobolectricTestRunner::class)
class AdFrequencyManagerTest {
    @Test
    fun aRuleWithoutAUserGroupLeavesTheRulesAfterIt() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.init(app)
        MmkvHolder.getInstance().init()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")
        val manager = AdFrequencyManager.getInstance()
        manager.updateRules("""[{"adPlacement":"first","dayAndTimes":"99"},
            {"userGroup":"012345678","adPlacement":"second","dayAndTimes":"99"}]""")
        assertTrue(manager.shouldShow("second"))
    }
}
