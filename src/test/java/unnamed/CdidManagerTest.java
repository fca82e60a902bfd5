package unnamed;

import static org.junit.Assert.assertEquals;

import com.telmeno.core.adcore.core.AdConfig;
import com.telmeno.core.adcore.core.AdCoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The ad core's start queries the device's cdid (Shuzilm stand-in): an empty id or one of zeros is a failure, asked once
 * more; a good id becomes the config's cdid; each end of a query tells the config's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class CdidManagerTest {

    @Test
    public void aFailedQueryIsAskedOnceMoreAndAGoodIdIsAppliedAndTold() throws Exception {
        List<String> told = new ArrayList<>();
        AdCoreManager.init(RuntimeEnvironment.getApplication(), AdConfig.newBuilder().debugMode(true)
                .shuzilmApiKey("key").cdidCallback((success, cdid) -> told.add(success + ":" + cdid)).build());
        // The stand-in makes up no id: the empty answer fails twice (a debug toast each time), then the callback is told.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(Arrays.asList("false:null"), told);

        // Later answers of the SDK's listener.
        Method answer = CdidManager.class.getDeclaredMethod("onQueryIdResult", String.class);
        answer.setAccessible(true);
        answer.invoke(CdidManager.getInstance(), " 0000 ");
        answer.invoke(CdidManager.getInstance(), "a1b2");
        assertEquals(Arrays.asList("false:null", "false:null", "true:a1b2"), told);
        assertEquals("a1b2", AdCoreManager.getParams().getCdid());
    }
}
