/*
 * Builds SphericalMetadata from a content's JSON description. It starts from the flat default made
 * by SphericalMetadataFactory and takes from the JSON only the fields it supplies and the stereo
 * tables accept.
 */
package app.playback.resolver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the spherical metadata of a content from its JSON description; what is missing or not
 * understood takes the default's value.
 */
public final class FileMetadataLoader {
    public static final FileMetadataLoader MODULE$ = new FileMetadataLoader();

    private FileMetadataLoader() {
    }

    public SphericalMetadata parseMetadata(String json) {
        SphericalMetadata defaults = SphericalMetadataFactory.MODULE$.createDefault();
        JSONObject object;
        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            // Text that is not a JSON object gives the whole default rather than an error.
            return defaults;
        }
        String method = object.optString("method", defaults.getMethod());
        String multiplex = object.optString("multiplex", defaults.getMultiplex());
        // A method or multiplex unknown to StereoFormat or StereoLayout falls back field by field.
        // For example, {"method":"foo","angle_of_view":360} gives the default method, the default
        // multiplex, elevation 0 and view 360.
        return new SphericalMetadata(
                StereoFormat.MODULE$.containsFormat(method) ? method : defaults.getMethod(),
                StereoLayout.MODULE$.containsLayout(multiplex) ? multiplex : defaults.getMultiplex(),
                object.optInt("angle_of_elevation", defaults.getAngleOfElevation()),
                object.optInt("angle_of_view", defaults.getAngleOfView()));
    }
}
