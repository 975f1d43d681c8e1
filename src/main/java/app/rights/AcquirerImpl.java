package app.rights;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;

import app.rights.api.ContentDetails;
import app.rights.api.RightsAcquirer;
import app.rights.api.RightsAcquirerFactory;
import app.rights.api.RightsConstraint;

/**
 * Tells the rights held on this device for a content, asking the servers first when told to.
 */
public class AcquirerImpl implements RightsAcquirerFactory.Acquirer {
    private final Context context;
    private final RightsStore store;

    public AcquirerImpl(Context context) {
        this.context = context.getApplicationContext();
        this.store = new RightsStore(this.context);
    }

    /**
     * With refresh set, the rights issuer is asked for the licence URL and the licence server for
     * rights; a refusal keeps what is stored. No stored rights give a count of 0.
     */
    @Override
    public RightsConstraint acquire(ContentDetails details, boolean refresh) {
        if (refresh && details.rightsIssuer != null) {
            RightsAcquirer acquirer = new RightsAcquirer(context);
            try {
                acquirer.parseLicense(details.rightsIssuer);
                if (acquirer.licenseUrl != null) {
                    acquirer.fetchRights(acquirer.licenseUrl.toString());
                }
            } catch (Exception ignored) {
                // the servers could not be reached or refused: the stored rights stand
            }
        }
        RightsStore.Rights rights = load(store, details.id);
        if (rights == null) {
            return new RightsConstraint(0, RightsConstraint.TimeRange.UNBOUNDED);
        }
        RightsConstraint constraint = new RightsConstraint(rights.count, RightsConstraint.TimeRange.of(
                rights.start == null ? null : new Date(rights.start.getMillis()),
                rights.end == null ? null : new Date(rights.end.getMillis())));
        // Rights that fail the clock-rollback or interval check are spent, whatever their range says.
        return rights.isValid() || !constraint.isUsable() ? constraint : new RightsConstraint(0, constraint.range);
    }

    /** The stored rights of a content, or null when there are none. */
    static RightsStore.Rights load(RightsStore store, String contentId) {
        if (contentId == null) {
            return null;
        }
        try {
            return store.load(contentId);
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException | RuntimeException e) {
            // unreadable rights (another device's key, a damaged file) count as none
            return null;
        }
    }
}
