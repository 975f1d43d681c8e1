/*
 * Maps media3 PlaybackException error codes to app-side constants, each carrying its numeric code,
 * a StringRes value shared by a group of constants, and a message made of the tag plus the code.
 * fromException first adjusts the code for crypto-caused failures, then finds the matching
 * constant, falling back to UNSPECIFIED for any code the table lacks.
 */
package app.media.parse;

import androidx.media3.common.PlaybackException;

import android.media.MediaCodec;

import java.util.Arrays;

import jp.co.ixnerex.cencplayerlib.player.StringRes;

public enum PlayerErrorCode {
    UNSPECIFIED(1000, StringRes.errorPlayback),
    REMOTE_ERROR(1001, StringRes.errorPlayback),
    BEHIND_LIVE_WINDOW(1002, StringRes.errorPlayback),
    TIMEOUT(1003, StringRes.errorPlayback),
    FAILED_RUNTIME_CHECK(1004, StringRes.errorPlayback),
    IO_UNSPECIFIED(2000, StringRes.errorIo),
    IO_NETWORK_CONNECTION_FAILED(2001, StringRes.errorIo),
    IO_NETWORK_CONNECTION_TIMEOUT(2002, StringRes.errorIo),
    IO_INVALID_HTTP_CONTENT_TYPE(2003, StringRes.errorIo),
    IO_BAD_HTTP_STATUS(2004, StringRes.errorIo),
    IO_FILE_NOT_FOUND(2005, StringRes.errorIo),
    IO_NO_PERMISSION(2006, StringRes.errorIo),
    IO_CLEARTEXT_NOT_PERMITTED(2007, StringRes.errorIo),
    IO_READ_POSITION_OUT_OF_RANGE(2008, StringRes.errorIo),
    PARSING_CONTAINER_MALFORMED(3001, StringRes.errorParsing),
    PARSING_MANIFEST_MALFORMED(3002, StringRes.errorParsing),
    PARSING_CONTAINER_UNSUPPORTED(3003, StringRes.errorParsing),
    PARSING_MANIFEST_UNSUPPORTED(3004, StringRes.errorParsing),
    DECODER_INIT_FAILED(4001, StringRes.errorDecoder),
    DECODER_QUERY_FAILED(4002, StringRes.errorDecoder),
    DECODING_FAILED(4003, StringRes.errorDecoder),
    DECODING_FORMAT_EXCEEDS_CAPABILITIES(4004, StringRes.errorDecoder),
    DECODING_FORMAT_UNSUPPORTED(4005, StringRes.errorDecoder),
    AUDIO_TRACK_INIT_FAILED(5001, StringRes.errorAudioTrack),
    AUDIO_TRACK_WRITE_FAILED(5002, StringRes.errorAudioTrack),
    DRM_UNSPECIFIED(6000, StringRes.errorDrm),
    DRM_SCHEME_UNSUPPORTED(6001, StringRes.errorDrm),
    DRM_PROVISIONING_FAILED(6002, StringRes.errorDrm),
    DRM_CONTENT_ERROR(6003, StringRes.errorDrm),
    DRM_LICENSE_ACQUISITION_FAILED(6004, StringRes.errorDrm),
    DRM_DISALLOWED_OPERATION(6005, StringRes.errorDrm),
    DRM_SYSTEM_ERROR(6006, StringRes.errorDrm),
    DRM_DEVICE_REVOKED(6007, StringRes.errorDrmDeviceRevoked),
    DRM_LICENSE_EXPIRED(6008, StringRes.errorDrmLicenseExpired),
    VIDEO_FRAME_PROCESSOR_INIT_FAILED(7000, StringRes.errorVideoFrame),
    VIDEO_FRAME_PROCESSING_FAILED(7001, StringRes.errorVideoFrame),
    ;

    PlayerErrorCode(int code, int category) {
        this.code = code;
        // tag is initialised before this body runs, so e.g. DRM_LICENSE_ACQUISITION_FAILED gets
        // the message "a6004".
        this.message = tag + code;
        this.category = category;
    }

    public final int code;

    /**
     * Holds the StringRes value for the group, e.g. all 2000-range IO codes share errorIo.
     */
    public final int category;

    final String tag = "a";

    public final String message;

    public static PlayerErrorCode fromException(PlaybackException e) {
        return fromCode(resolveCode(e));
    }

    private static PlayerErrorCode fromCode(int code) {
        // Codes in the table are unique, so findAny returns the one match, e.g. 2004 gives
        // IO_BAD_HTTP_STATUS while an unlisted 3000 gives UNSPECIFIED.
        return Arrays
                .stream(PlayerErrorCode.values())
                .filter(c -> c.code == code)
                .findAny()
                .orElse(UNSPECIFIED);
    }

    // A decoder failure caused by a crypto error is reported as a DRM error.
    private static int resolveCode(PlaybackException e) {
        // Only code 1000 is remapped; 6000 resolves to DRM_UNSPECIFIED in the table above.
        if (e.errorCode == 1000 && e.getCause() instanceof MediaCodec.CryptoException) {
            return 6000;
        }
        return e.errorCode;
    };
}
