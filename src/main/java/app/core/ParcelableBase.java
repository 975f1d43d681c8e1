package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A pair of strings that travels in a Parcel: written a then b, read back in the same order.
 */
public abstract class ParcelableBase implements Parcelable {
    private final String a;
    private final String b;

    protected ParcelableBase(String a, String b) {
        this.a = a;
        this.b = b;
    }

    protected ParcelableBase(Parcel in) {
        this(in.readString(), in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.a);
        out.writeString(this.b);
    }
}
