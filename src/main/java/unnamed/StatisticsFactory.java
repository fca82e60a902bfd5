/*
 * Supplies a StatisticsHandler that is an EventFilter built with a null argument.
 */
package unnamed;

public class StatisticsFactory {

    public com.telmeno.core.statistics.support.StatisticsHandler createStatistics() {
        EventFilter runAllIn = new EventFilter(null);
        return runAllIn;
    }

}
