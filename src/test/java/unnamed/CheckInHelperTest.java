package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.syvetor.basis.utils.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The check-in bonus: which opening pattern each rule rewards, and no bonus before the app has saved its check-in state.
@RunWith(RobolectricTestRunner.class)
public class CheckInHelperTest {

    @Test
    public void eachRuleRewardsItsOpeningPattern() {
        // state asks the last check-in day to be over 1 (0), 1 (1) or anything (2); times asks the same of the days
        // added up. Rows: state, times, then the answers for (day, days added up) = (1, 1), (1, 3), (3, 1), (3, 3).
        int[][] rules = {
                {0, 0, 0, 0, 0, 1}, {0, 1, 0, 0, 1, 0}, {0, 2, 0, 0, 1, 1},
                {1, 0, 0, 1, 0, 0}, {1, 1, 1, 0, 0, 0}, {1, 2, 1, 1, 0, 0},
                {2, 0, 0, 1, 0, 1}, {2, 1, 1, 0, 1, 0}, {2, 2, 1, 1, 1, 1},
                {3, 0, 0, 0, 0, 0},
        };
        int[][] cases = {{1, 1}, {1, 3}, {3, 1}, {3, 3}};
        for (int[] rule : rules) {
            for (int i = 0; i < cases.length; i++) {
                assertEquals("state " + rule[0] + " times " + rule[1] + " case " + i, rule[2 + i] == 1,
                        CheckInHelper.isRewardEligible(rule[0], rule[1], cases[i][0], cases[i][1]));
            }
        }
    }

    @Test
    public void noBonusWithoutSavedCheckInState() {
        AppContext.init(RuntimeEnvironment.getApplication());
        assertFalse(CheckInHelper.checkIn(true));
    }
}
