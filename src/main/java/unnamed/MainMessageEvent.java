/*
 * Declares nothing, so an instance holds no data of its own.
 */
package unnamed;

public class MainMessageEvent {
}
