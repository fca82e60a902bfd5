package unnamed;

// One rule of the check-in bonus: the users whose key ends in [tail] get the bonus when the state [value] and the
// count [bonus] match their opening days (CheckInHelper.isRewardEligible).
public class CheckInRule {
    public String tail;
    public Integer value;
    public Integer bonus;
}
