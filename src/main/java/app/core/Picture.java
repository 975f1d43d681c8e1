/*
 * Holds one embedded picture from media metadata: its picture type, MIME type, description, pixel
 * size, color depth, color count and raw image bytes. read builds a Picture from a binary block of
 * big-endian, length-prefixed fields. populateMediaMetadata offers the bytes as artwork. The
 * Parcel constructor and writeToParcel carry it between processes through CREATOR, so both must
 * handle the fields in the same order. equals and hashCode compare by content, and that includes
 * the contents of the byte array.
 */
package app.core;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.MimeTypes;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.Util;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Charsets;

import java.util.Arrays;

// Picture metadata entry; serialized as a parcelable.
public final class Picture implements Metadata.Entry, Parcelable {

    /**
     * The type of the picture.
     */
    public final int pictureType;

    /**
     * The mime type of the image data.
     */
    public final String mimeType;

    /**
     * A description of the image.
     */
    public final String description;

    /**
     * The width of the picture.
     */
    public final int width;

    /**
     * The height of the picture.
     */
    public final int height;

    /**
     * The color depth of the picture.
     */
    public final int depth;

    /**
     * The number of colors used by the picture.
     */
    public final int colorCount;

    /**
     * The picture data.
     */
    public final byte[] data;

    public Picture(
            int pictureType,
            String mimeType,
            String description,
            int width,
            int height,
            int depth,
            int colorCount,
            byte[] data) {
        this.pictureType = pictureType;
        this.mimeType = mimeType;
        this.description = description;
        this.width = width;
        this.height = height;
        this.depth = depth;
        this.colorCount = colorCount;
        this.data = data;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later field. castNonNull only silences nullness checks, so a null string from the
     * parcel stays null.
     */
    Picture(Parcel in) {
        pictureType = in.readInt();
        mimeType = Util.castNonNull(in.readString());
        description = Util.castNonNull(in.readString());
        width = in.readInt();
        height = in.readInt();
        depth = in.readInt();
        colorCount = in.readInt();
        data = Util.castNonNull(in.createByteArray());
    }

    // Reads a Picture from the given picture data block.
    public static Picture read(ParsableByteArray in) {
        // Each readInt consumes four big-endian bytes, and each length field gives the byte count
        // of the string or image after it, so this sequence cannot be reordered. For example, a
        // MIME length of 9 followed by the ASCII bytes image/png yields image/png after
        // normalization.
        int pictureType = in.readInt();
        int typeLen = in.readInt();
        String typeStr = MimeTypes.normalizeMimeType(in.readString(typeLen, Charsets.US_ASCII));
        int descriptionLen = in.readInt();
        // The MIME type is read as US-ASCII, but the description uses readString's default
        // charset.
        String descStr = in.readString(descriptionLen);
        int width = in.readInt();
        int height = in.readInt();
        int depth = in.readInt();
        int colors = in.readInt();
        int pictureSize = in.readInt();
        // A negative pictureSize makes this allocation throw NegativeArraySizeException, and zero
        // gives an empty image.
        byte[] imageData = new byte[pictureSize];
        in.readBytes(imageData, 0, pictureSize);
        return new Picture(pictureType, typeStr, descStr, width, height, depth, colors, imageData);
    }

    // Metadata entry implementation.

    @Override
    public void populateMediaMetadata(MediaMetadata.Builder builder) {
        // The builder uses pictureType to decide whether these bytes replace artwork already set
        // by another entry.
        builder.maybeSetArtworkData(data, pictureType);
    }

    // Parcelable implementation.

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(pictureType);
        out.writeString(mimeType);
        out.writeString(description);
        out.writeInt(width);
        out.writeInt(height);
        out.writeInt(depth);
        out.writeInt(colorCount);
        out.writeByteArray(data);
    }

    public static final Parcelable.Creator<Picture> CREATOR =
            new Parcelable.Creator<Picture>() {
                @Override
                public Picture createFromParcel(Parcel in) {
                    return new Picture(in);
                }

                @Override
                public Picture[] newArray(int size) {
                    return new Picture[size];
                }
            };

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || Picture.class != obj.getClass()) {
            return false;
        } else {
            Picture px = (Picture) obj;
            // data is compared with Arrays.equals, so two pictures holding equal bytes in separate
            // arrays are equal.
            return pictureType == px.pictureType
                    && mimeType.equals(px.mimeType)
                    && description.equals(px.description)
                    && width == px.width
                    && height == px.height
                    && depth == px.depth
                    && colorCount == px.colorCount
                    && Arrays.equals(data, px.data);
        }
    }

    @Override
    public int hashCode() {
        // Folds in the same fields that equals compares, starting from 17 and computing result =
        // 31 * result + field at each step; with pictureType 3 the first step gives 31 * 17 + 3 =
        // 530.
        int result = 17;
        result = 31 * result + pictureType;
        result = 31 * result + mimeType.hashCode();
        result = 31 * result + description.hashCode();
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + depth;
        result = 31 * result + colorCount;
        result = 31 * result + Arrays.hashCode(data);
        return result;
    }

    @Override
    public String toString() {
        return "Picture: mimeType=" + mimeType + ", description=" + description;
    }
}
