package formatting;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.R;
import app.rights.api.RightsConstraint;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;

/**
 * Describes WSDCF rights in words: the period they run and the plays they have left.
 */
public class RightsFormatter {
    private final Context context;

    public RightsFormatter(Context context) {
        this.context = context;
    }

    /**
     * The texts joined with the separator. No rights, rights without any limit and rights that
     * no longer (or not yet) allow playback each give one text.
     */
    public String format(String separator, RightsConstraint rights) {
        if (null == rights) {
            return context.getString(R.string.rights_not_acquired);
        }
        final RightsConstraint.CountState count = rights.getCountState();
        final RightsConstraint.TimeState period = rights.range.currentState();
        final boolean unlimitedPeriod = RightsConstraint.TimeState.UNLIMITED == period && null == rights.range.start;
        if (unlimitedPeriod && RightsConstraint.CountState.UNLIMITED == count) {
            return context.getString(R.string.rights_never_expire);
        }
        if (!rights.isUsable()) {
            return context.getString(R.string.rights_not_effective);
        }
        final List<String> texts = new ArrayList<>();
        if (!unlimitedPeriod) {
            texts.add(periodText(rights.range));
        }
        if (RightsConstraint.CountState.REMAINING == count) {
            texts.add(context.getString(R.string.rights_count_remaining, rights.count));
        }
        return TextUtils.join(separator, texts);
    }

    private String periodText(RightsConstraint.TimeRange range) {
        if (null == range.end) {
            return context.getString(R.string.rights_period_from, dateOf(range.start));
        }
        if (null == range.start) {
            return context.getString(R.string.rights_period_until, dateOf(range.end));
        }
        return context.getString(R.string.rights_period_between, dateOf(range.start), dateOf(range.end));
    }

    /** "yyyy-MM-dd HH:mm". */
    private static String dateOf(long time) {
        return OfflineUtils.formatDate(new Date(time)).substring(0, 16);
    }
}
