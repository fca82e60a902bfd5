package unnamed;

public class BalanceRefreshEvent {
}
