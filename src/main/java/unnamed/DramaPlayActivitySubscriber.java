/*
 * Declares no members, so its instances hold no data beyond their class.
 */
package unnamed;

public class DramaPlayActivitySubscriber {
}
