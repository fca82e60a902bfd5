/*
 * Carries no payload: the class declares no fields or methods.
 */
package unnamed;

public class SplashEvent {
}
