package dialog;

import android.app.Dialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates an activity's managed dialogs (Activity.showDialog) through station factories. The
 * factories are asked in the order they were registered; the first station given for an id is kept
 * for that id.
 */
public class DialogHub {
    private final Context context;
    private final List<StationFactory> factories = new ArrayList<StationFactory>();
    private final Map<Integer, DialogStation> stations = new HashMap<Integer, DialogStation>();

    public DialogHub(Context context) {
        this.context = context;
    }

    public static DialogHub create(Context context, StationFactory factory) {
        DialogHub hub = new DialogHub(context);
        hub.register(factory);
        return hub;
    }

    public Context getContext() {
        return this.context;
    }

    public void register(StationFactory factory) {
        this.factories.add(factory);
    }

    /**
     * The station for the id, or null when no factory handles it.
     */
    public DialogStation dialog(int id) {
        DialogStation station = this.stations.get(id);
        if (station == null) {
            for (StationFactory factory : this.factories) {
                station = factory.newStation(id);
                if (station != null) {
                    this.stations.put(id, station);
                    break;
                }
            }
        }
        return station;
    }

    /**
     * True when the hub holds a station for the id: its dialog is the hub's own.
     */
    public boolean isRetained(int id) {
        return this.stations.containsKey(id);
    }

    /**
     * The dialog for Activity.onCreateDialog, or null when no station handles the id.
     */
    public Dialog onCreateDialog(int id) {
        DialogStation station = dialog(id);
        return station == null ? null : station.onCreateDialog(this.context);
    }

    /**
     * Called from Activity.onPrepareDialog. The stations build complete dialogs, so there is
     * nothing to prepare.
     */
    public void onPrepareDialog(int id, Dialog dialog) {
    }
}
