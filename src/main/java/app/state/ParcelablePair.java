/*
 * An Android Parcelable holding two strings; storage and parceling come from ParcelableBase.
 * CREATOR lets the framework rebuild single instances and typed arrays from a Parcel.
 */
package app.state;

import app.core.ParcelableBase;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 可序列化的一对字符串数据（String pair）
 */
public final class ParcelablePair extends ParcelableBase {
    /**
     * The Parcelable framework looks this field up by the exact name CREATOR.
     */
    public static final Parcelable.Creator<ParcelablePair> CREATOR = new Parcelable.Creator<ParcelablePair>() {
        @Override
        public ParcelablePair createFromParcel(Parcel in) {
            return new ParcelablePair(in);
        }

        @Override
        public ParcelablePair[] newArray(int size) {
            return new ParcelablePair[size];
        }
    };

    /**
     * @param a 第一个字符串 a
     * @param b 第二个字符串 b
     */
    public ParcelablePair(String a, String b) {
        super(a, b);
    }

    /**
     * 构造函数：从 Parcel 中反序列化数据
     */
    ParcelablePair(Parcel in) {
        super(in);
    }
}
