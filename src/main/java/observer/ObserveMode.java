package observer;

/**
 * The lifecycle events a playback observer follows: the player is started on the owner's start
 * and released on its stop.
 */
public enum ObserveMode {
    StartAndStop
}
