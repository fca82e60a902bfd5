/*
 * Carries one boolean, isAdSyncFinish, fixed when the event is built.
 */
package unnamed;

public class StateEvent {
    public final boolean isAdSyncFinish;

    public StateEvent(boolean isAdSyncFinish) {
        this.isAdSyncFinish = isAdSyncFinish;
    }
}
