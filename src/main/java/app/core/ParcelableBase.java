package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Parcelable holding two strings, written and read back in order; subclasses give the CREATOR.
 */
public abstract class ParcelableBase implements Parcelable {
    private final String first;
    private final String second;

    protected ParcelableBase(String first, String second) {
        this.first = first;
        this.second = second;
    }

    protected ParcelableBase(Parcel in) {
        this(in.readString(), in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(first);
        dest.writeString(second);
    }
}
