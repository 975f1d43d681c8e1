package app.download.source;

import java.time.Instant;

import app.rights.api.RightsConstraint;
import license.LicenseInfo;

/**
 * What stands between a stored content and its playback: a Widevine licence (MPD), WSDCF rights,
 * or nothing known (UNKNOWN).
 */
public final class MediaSource {

    public enum Type { WIDEVINE, WSDCF, UNKNOWN }

    private final Type type;
    private final LicenseInfo licenseInfo;
    private final RightsConstraint rights;

    private MediaSource(Type type, LicenseInfo licenseInfo, RightsConstraint rights) {
        this.type = type;
        this.licenseInfo = licenseInfo;
        this.rights = rights;
    }

    /**
     * @param licenseInfo the stored licence, or null when none was taken yet
     */
    public static MediaSource fromMpd(LicenseInfo licenseInfo) {
        return new MediaSource(Type.WIDEVINE, licenseInfo, null);
    }

    public static MediaSource fromWsdcf(RightsConstraint rights) {
        return new MediaSource(Type.WSDCF, null, rights);
    }

    public static MediaSource empty() {
        return new MediaSource(Type.UNKNOWN, null, null);
    }

    public Type getType() {
        return type;
    }

    public LicenseInfo getLicenseInfo() {
        return licenseInfo;
    }

    public RightsConstraint getRights() {
        return rights;
    }

    /**
     * A licence was taken and is kept, but it no longer lets the content play (run out, refused or
     * revoked): its retake page or the licence dialogs come first.
     */
    public boolean isLicensed() {
        return Type.WIDEVINE == type && null != licenseInfo && !licenseInfo.isValid();
    }

    /**
     * No licence was taken yet, so one is to be acquired before playback.
     */
    public boolean requiresLicense() {
        return Type.WIDEVINE == type && null == licenseInfo;
    }

    /**
     * True while the licence or the rights let the content play.
     */
    public boolean isAvailable() {
        switch (type) {
            case WIDEVINE:
                return null != licenseInfo && licenseInfo.isValid();
            case WSDCF:
                return null != rights && rights.isUsable();
            default:
                return false;
        }
    }

    /**
     * When the licence or the rights next change state on their own; null when they don't.
     */
    public Instant getExpiry() {
        if (Type.WIDEVINE == type && null != licenseInfo && null != licenseInfo.getStatus()
                && licenseInfo.getStatus().isActive()) {
            final Instant first = licenseInfo.getStatus().first.getInstant();
            final Instant second = licenseInfo.getStatus().second.getInstant();
            return (null == first || (null != second && second.isBefore(first))) ? second : first;
        }
        if (Type.WSDCF == type && null != rights && null != rights.range.end) {
            return Instant.ofEpochMilli(rights.range.end);
        }
        return null;
    }
}
