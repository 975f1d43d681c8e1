/*
 * Downloads a JSON description of a thumbnail tile grid over HTTP GET and turns it into one
 * TileGrid. The result is returned in a list that is empty when the URI is empty. parseInfo copies
 * the "files" and "tile" objects plus the frame timing keys onto builder defaults. FetchTask runs
 * the fetch on an AsyncTask and turns any failure into an empty list.
 */
package thumbnail;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.cache.TileGrid;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ThumbnailInfoLoader
{
    private static String tag = "LoadThumbnailInfo.Task";

    static String getTag()
    {
        return tag;
    }

    static ArrayList<TileGrid> fetchInfo(String uri) throws IOException, URISyntaxException, JSONException
    {
        return fetchInfos(uri);
    }

    /**
     * Keys that are missing keep the builder's defaults, and a null object yields an all-default
     * grid.
     */
    private static TileGrid parseInfo(JSONObject jo, URI uri)
    {
        TileGrid.TileGridBuilder builder = new TileGrid.TileGridBuilder();

        if (jo != null) {
            JSONObject files = jo.optJSONObject("files");
            if (files != null) {
                // A relative base_url is resolved against the URI the JSON was fetched from.
                builder.baseUri = uri.resolve(files.optString("base_url", ""));
                builder.pathFormat = files.optString("serial_name", builder.pathFormat);
                builder.firstIndex = files.optInt("head", builder.firstIndex);
                // tail goes through optInteger, so a negative or missing value keeps the default.
                builder.lastIndex = optInteger(files, "tail", builder.lastIndex);
            }

            JSONObject tile = jo.optJSONObject("tile");
            if (tile != null) {
                builder.rows = tile.optInt("vertical", builder.rows);
                builder.columns = tile.optInt("horizontal", builder.columns);
            }

            builder.frameInterval = optLong(jo, "frame_interval", builder.frameInterval);
            // Unlike frame_interval and frame_end, frame_start uses plain optLong, so negative
            // values are kept.
            builder.frameStart = jo.optLong("frame_start", builder.frameStart);
            builder.frameEnd = optLong(jo, "frame_end", builder.frameEnd);
        }

        return builder.build();
    }

    private static ArrayList<TileGrid> fetchInfos(String uri) throws IOException, URISyntaxException, JSONException
    {
        ArrayList<TileGrid> output = new ArrayList<>();

        // A null or empty URI returns before any connection is opened.
        if (TextUtils.isEmpty(uri)) return output;

        URI base = new URI(uri);
        URL url = base.toURL();

        HttpURLConnection huc = (HttpURLConnection)url.openConnection();
        JSONObject jo;
        try {
            huc.setRequestMethod("GET");
            huc.connect();

            // Any status but 200 aborts with the code and reason text.
            if (huc.getResponseCode() != 200) {
                String msg = String.format("HTTP %s %s", huc.getResponseCode(), huc.getResponseMessage());
                throw new IOException(msg);
            }

            InputStream is = huc.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            try {
                StringBuilder sb = new StringBuilder();
                String line;
                while (null != (line = reader.readLine())) {
                    // Lines are rejoined with newlines so the whole body parses as one JSON
                    // object.
                    sb.append(line).append("\n");
                }
                jo = new JSONObject(sb.toString());
            } finally {
                is.close();
                reader.close();
            }
        } finally {
            huc.disconnect();
        }

        // A successful fetch always yields exactly one grid.
        output.add(parseInfo(jo, base));

        return output;
    }

    /**
     * Missing keys, non-numeric values and negatives all give defValue. For example, "tail": -5
     * gives defValue, while "tail": 0 gives 0.
     */
    private static Integer optInteger(JSONObject jo, String key, Integer defValue)
    {
        Integer d;
        if (0 > (d = jo.optInt(key, -1))) {
            d = defValue;
        }
        return d;
    }

    /**
     * Same rule as optInteger, for long values.
     */
    private static Long optLong(JSONObject jo, String key, Long defValue)
    {
        Long d;
        if (0 > (d = jo.optLong(key, -1))) {
            d = defValue;
        }
        return d;
    }

    public static class FetchTask extends AsyncTask<String, Void, ArrayList<TileGrid>>
    {

        @Override
        protected ArrayList<TileGrid> doInBackground(String... params)
        {
            try {
                // Only the first parameter is used.
                return fetchInfo(params[0]);
            } catch (Exception ex) {
                getTag();
            }
            return new ArrayList<>();
        }
    }

}
