package dialog;

/**
 * Gives the station for a dialog id, or null for an id it does not handle.
 */
public interface StationFactory {
    DialogStation newStation(int id);
}
