// Stand-in for the analytics SDK's tracker: one named tracker; each event it sends is recorded by
// Trackers (nothing leaves the device).
package analytics;

public class Tracker {
    private final String name;

    public Tracker(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void send(String event, String screen) {
        Trackers.MODULE$.record(this.name + " " + event + " " + screen);
    }
}
