/*
 * No fields or methods, so only its type sets it apart.
 */
package unnamed;

public class MainStickyMessageEvent {
}
