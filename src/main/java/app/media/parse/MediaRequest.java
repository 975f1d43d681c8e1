/*
 * Holds the description of one media item, its URLs, size, DRM UUIDs, licence data and codec
 * details, and carries it between components as a Parcelable. Both value constructors store
 * several arguments in fields of another name, so callers must follow the field mapping, not the
 * parameter names. Optional values are added afterwards through chained setters that return this.
 * writeToParcel and the Parcel constructor must keep the same field order, and startTime,
 * startOffset and duration take part in neither parcelling nor equals.
 */
package app.media.parse;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.UUID;

/** Class to represent a media item */
public class MediaRequest implements Parcelable {
  public final String contentId;

  public final String contentUrl;

  public String audioUrl;

  public String subtitleUrl;

  public String thumbnailUrl;

  public final String mimeType;

  public final int width;

  public String language;

  public int startPosition;

  public int endPosition;

  public final int height;
  public final int bitrate;

  /**
   * -1 until setRetryCount is called; StreamInfo copies it as keyType.
   */
  public int retryCount;

  /**
   * Starts null whatever the constructor receives; StreamInfo copies it as keyId.
   */
  public String licenseUrl;

  public byte[] licenseData;

  public UUID drmSystemId;

  public UUID drmKeyId;

  public UUID drmLicenseId;

  /**
   * Filled from the licenseUrl parameter of the full constructor, not from the licenseUrl field.
   */
  public final String drmInfo;
  public String headerName;

  public int startTime;
  public int startOffset;
  public int duration;

  public String codecName;
  public int channelCount;
  public int sampleRate;
  public String userAgent;
  public String sessionCode;

  public final String format;

  public MediaRequest(
      String contentId,
      String contentUrl,
      String mimeType,
      String audioUrl,
      int width,
      String drmSchemeUrl,
      String drmLicenseUrl,
      int height,
      String drmLicenseId,
      String format,
      int bitrate
  ) {
    // Arguments are passed on by position. In field terms: drmSchemeUrl becomes format,
    // drmLicenseUrl becomes subtitleUrl, drmLicenseId becomes drmInfo and format becomes
    // thumbnailUrl. All three UUIDs are DrmUuids.DEFAULT_UUID and sessionCode is empty.
    this(contentId, contentUrl, mimeType, audioUrl, width,
            drm.DrmUuids.DEFAULT_UUID, drmSchemeUrl, drmLicenseUrl, height,
            drm.DrmUuids.DEFAULT_UUID, drmLicenseId, format, bitrate, drm.DrmUuids.DEFAULT_UUID, "");
  }

  /**
   * Arguments land in fields of another name: drmLicenseName goes to drmKeyId, drmKeyId to
   * drmLicenseId, licenseUrl to drmInfo, drmSchemeUrl to subtitleUrl and drmLicenseId to
   * thumbnailUrl.
   */
  public MediaRequest(
      String contentId,
      String contentUrl,
      String mimeType,
      String audioUrl,
      int width,
      UUID drmLicenseName,
      String format,
      String drmSchemeUrl,
      int height,
      UUID drmSystemId,
      String licenseUrl,
      String drmLicenseId,
      int bitrate,
      UUID drmKeyId,
      String sessionCode
  ) {
    this.contentId = contentId;
    this.contentUrl = contentUrl;
    this.format = format;
    this.drmInfo = licenseUrl;
    this.mimeType = mimeType;
    this.audioUrl = audioUrl;
    this.subtitleUrl = drmSchemeUrl;
    this.thumbnailUrl = drmLicenseId;
    this.width = width;
    this.height = height;
    this.bitrate = bitrate;
    // Codec, range, header and timing fields start at null or 0 and are filled later by the
    // setters.
    codecName = null;
    this.channelCount = 0;
    this.sampleRate = 0;
    language = null;
    this.startPosition = 0;
    this.endPosition = 0;
    this.headerName = null;
    this.userAgent = null;
    startTime = 0;
    startOffset = 0;
    duration = 0;
    this.drmSystemId = drmSystemId;
    this.drmKeyId = drmLicenseName;
    this.drmLicenseId = drmKeyId;
    retryCount = -1;
    // The licenseUrl parameter has already gone to drmInfo; this field is set only by
    // setLicenseUrl.
    this.licenseUrl = null;
    licenseData = null;
    this.sessionCode = sessionCode;
  }

  /**
   * Goes through the eleven-argument constructor, so every string field is empty, sessionCode is
   * empty and all three UUIDs take DrmUuids.DEFAULT_UUID.
   */
  public MediaRequest() {
    this("", "", "", "", 4, "", "", 4, "", "", 4);
  }

  public MediaRequest setCodecInfo(String codecName, int channelCount, int sampleRate) {
    this.codecName = codecName;
    this.channelCount = channelCount;
    this.sampleRate = sampleRate;
    return this;
  }

  public MediaRequest setUserAgent(String userAgent) {
    this.userAgent = userAgent;
    return this;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      // Same object.
      return true;
    } else if (!(obj instanceof MediaRequest)) {
      // Not same type.
      return false;
    } else {
      MediaRequest request = (MediaRequest) obj;
      // TextUtils.equals treats two nulls as equal, and licenseData is compared by content through
      // Arrays.equals.
      return TextUtils.equals(contentId, request.contentId) &&
              TextUtils.equals(contentUrl, request.contentUrl) &&
              TextUtils.equals(format, request.format) &&
              TextUtils.equals(drmInfo, request.drmInfo) &&
              TextUtils.equals(mimeType, request.mimeType) &&
              TextUtils.equals(audioUrl, request.audioUrl) &&
              TextUtils.equals(subtitleUrl, request.subtitleUrl) &&
              TextUtils.equals(thumbnailUrl, request.thumbnailUrl) &&
              width == request.width &&
              height == request.height &&
              bitrate == request.bitrate &&
              TextUtils.equals(codecName, request.codecName) &&
              channelCount == request.channelCount &&
              sampleRate == request.sampleRate &&
              TextUtils.equals(language, request.language) &&
              startPosition == request.startPosition &&
              endPosition == request.endPosition &&
              TextUtils.equals(headerName, request.headerName) &&
              TextUtils.equals(userAgent, request.userAgent) &&
              drmSystemId == request.drmSystemId &&
              drmKeyId == request.drmKeyId &&
              drmLicenseId == request.drmLicenseId &&
              retryCount == request.retryCount &&
              TextUtils.equals(licenseUrl, request.licenseUrl) &&
              Arrays.equals(licenseData, request.licenseData) &&
              TextUtils.equals(sessionCode, request.sessionCode);
    }
  }

  public MediaRequest setDuration(int duration) {
    this.duration = duration;
    return this;
  }

  public MediaRequest setStartTime(int startTime) {
    this.startTime = startTime;
    return this;
  }

  public MediaRequest setStartOffset(int startOffset) {
    this.startOffset = startOffset;
    return this;
  }

  public MediaRequest setRetryCount(int retryCount) {
    this.retryCount = retryCount;
    return this;
  }

  public MediaRequest setLicenseData(byte[] licenseData) {
    // Stores a copy, so later changes to the caller's array do not reach this request.
    this.licenseData = licenseData != null ? licenseData.clone() : null;
    return this;
  }

  public MediaRequest setLicenseUrl(String licenseUrl) {
    this.licenseUrl = licenseUrl;
    return this;
  }

  public MediaRequest setHeaderName(String headerName) {
    this.headerName = headerName;
    return this;
  }

  /**
   * Sets the language together with both positions in one call.
   */
  public MediaRequest setRange(String language, int startPosition, int endPosition) {
    this.language = language;
    this.startPosition= startPosition;
    this.endPosition = endPosition;
    return this;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The read order in the Parcel constructor must match this write order field for field.
    dest.writeString(contentId);
    dest.writeString(contentUrl);
    dest.writeString(format);
    dest.writeString(drmInfo);
    dest.writeString(mimeType);
    dest.writeString(audioUrl);
    dest.writeString(subtitleUrl);
    dest.writeString(thumbnailUrl);
    dest.writeInt(width);
    dest.writeInt(height);
    dest.writeInt(bitrate);
    dest.writeString(codecName);
    dest.writeInt(channelCount);
    dest.writeInt(sampleRate);
    dest.writeString(language);
    dest.writeInt(startPosition);
    dest.writeInt(endPosition);
    dest.writeString(headerName);
    dest.writeString(userAgent);
    // UUIDs go through Serializable in the order drmKeyId, drmSystemId, drmLicenseId, the same
    // order they are read back.
    dest.writeSerializable(drmKeyId);
    dest.writeSerializable(drmSystemId);
    dest.writeSerializable(drmLicenseId);
    dest.writeInt(retryCount);
    dest.writeString(licenseUrl);
    // The length is written first so the reader can size its array; null and an empty array both
    // write 0.
    if (licenseData != null) {
      dest.writeInt(licenseData.length);
      dest.writeByteArray(licenseData);
    } else {
      dest.writeInt(0);
    }

    dest.writeString(sessionCode);
  }

  /**
   * Required by Parcelable so the platform can rebuild instances and arrays from a Parcel.
   */
  public static final Creator<MediaRequest> CREATOR =
      new Creator<MediaRequest>() {

        @Override
        public MediaRequest createFromParcel(Parcel in) {
          return new MediaRequest(in);
        }

        @Override
        public MediaRequest[] newArray(int size) {
          return new MediaRequest[size];
        }
      };

  protected MediaRequest(Parcel in) {
    contentId = in.readString();
    contentUrl = in.readString();
    format = in.readString();
    drmInfo = in.readString();
    mimeType = in.readString();
    audioUrl = in.readString();
    subtitleUrl = in.readString();
    thumbnailUrl = in.readString();
    width = in.readInt();
    height = in.readInt();
    bitrate = in.readInt();
    codecName = in.readString();
    channelCount = in.readInt();
    sampleRate = in.readInt();
    language = in.readString();
    startPosition = in.readInt();
    endPosition = in.readInt();
    headerName = in.readString();
    userAgent = in.readString();
    drmKeyId = (UUID) in.readSerializable();
    drmSystemId = (UUID) in.readSerializable();
    drmLicenseId = (UUID) in.readSerializable();
    retryCount = in.readInt();
    licenseUrl = in.readString();
    // readByteArray needs an array of the written length, which the prefixed size supplies; a size
    // of 0 restores null, so an empty array comes back as null.
    int size = in.readInt();
    if (size > 0) {
      licenseData = new byte[size];
      in.readByteArray(licenseData);
    } else {
      licenseData = null;
    }
    sessionCode = in.readString();
  }
}
