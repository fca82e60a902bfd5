package unnamed;

// One rule of the check-in reward (CheckInHelper): for users whose key ends in tail, value says what the open count
// must be and bonus what the run of open days must be.
public class CheckInRule {
    public String tail;
    public Integer value;
    public Integer bonus;
}
