/*
 * Describes a period layout as a named, ordered array of DownloadDatabase field types. Lookups map
 * between a position and a type by reference identity. The standard layout of eight units is built
 * on first request and cached. Equality and hash depend only on the type array, never on the name.
 */
package period;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class PeriodType implements Serializable {

    /**
     * Created on the first getStandard call and returned by every later call.
     */
    private static PeriodType standard;

    private static final Map cTypeCache = new HashMap(32);

    /**
     * These index fields give each unit's position in the standard layout, matching the array
     * order built in getStandard.
     */
    static int iYearIndex0 = 0;

    static int iMonthIndex1 = 1;

    static int iWeekIndex2 = 2;

    static int iDayIndex3 = 3;

    static int iHourIndex4 = 4;

    static int iMinuteIndex5 = 5;

    static int iSecondIndex6 = 6;

    static int iMillisIndex7 = 7;

    private final String iName;

    private final DownloadDatabase[] iTypes;

    private final int[] iIndices;

    protected PeriodType(String name, DownloadDatabase[] types, int[] indices) {
        this.iName = name;
        this.iTypes = types;
        this.iIndices = indices;
    }

    public static PeriodType getStandard() {
        PeriodType periodType = standard;
        if (periodType != null) {
            return periodType;
        }
        PeriodType created = new PeriodType("Standard", new DownloadDatabase[]{DownloadDatabase.years(), DownloadDatabase.months(), DownloadDatabase.weeks(), DownloadDatabase.days(), DownloadDatabase.hours(), DownloadDatabase.minutes(), DownloadDatabase.seconds(), DownloadDatabase.millis()}, new int[]{0, 1, 2, 3, 4, 5, 6, 7});
        standard = created;
        return created;
    }

    public DownloadDatabase getFieldType(int index) {
        return this.iTypes[index];
    }

    public String getName() {
        return this.iName;
    }

    /**
     * Matches by reference identity and returns -1 when the type is not present. For the standard
     * layout, days gives 3.
     */
    public int indexOf(DownloadDatabase databaseField) {
        int size = size();
        for (int i = 0; i < size; i++) {
            if (this.iTypes[i] == databaseField) {
                return i;
            }
        }
        return -1;
    }

    public boolean isSupported(DownloadDatabase downloadDatabase) {
        return indexOf(downloadDatabase) >= 0;
    }

    public int size() {
        return this.iTypes.length;
    }

    /**
     * Two types with different names but the same field array compare equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PeriodType)) {
            return false;
        }
        return Arrays.equals(this.iTypes, ((PeriodType) obj).iTypes);
    }

    /**
     * A plain sum of element hashes, so equal arrays always hash alike, while a reordered array
     * also hashes alike.
     */
    public int hashCode() {
        int hashCode = 0;
        int i = 0;
        while (true) {
            DownloadDatabase[] types = this.iTypes;
            if (i >= types.length) {
                return hashCode;
            }
            hashCode += types[i].hashCode();
            i++;
        }
    }

    @Override
    public String toString() {
        return "PeriodType[" + getName() + "]";
    }
}
