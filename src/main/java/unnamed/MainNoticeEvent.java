/*
 * Has no members, so any two instances carry the same empty content.
 */
package unnamed;

public class MainNoticeEvent {
}
