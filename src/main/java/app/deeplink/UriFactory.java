/*
 * Singleton that turns playback inputs into what the player intent needs. parseUri accepts either
 * a URI or a bare file path, and loadMetadata derives spherical metadata from the config's client
 * data. MetadataMapper converts the client data to JSON, and MetadataParser passes that JSON's
 * text to FileMetadataLoader.parseMetadata. NoargFunction0 supplies SphericalMetadataFactory's
 * default metadata.
 */
package app.deeplink;

import logging.NotificationBus;
import app.media.parse.CastleFile;
import app.media.parse.PlaybackConfig;
import app.playback.resolver.FileMetadataLoader;
import app.playback.resolver.SphericalMetadata;
import app.playback.resolver.SphericalMetadataFactory;

import X3.P0_2;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;
import java.net.URI;

import org.json.JSONObject;

public final class UriFactory {
    public static UriFactory MODULE$;

    static {
        new UriFactory();
    }

    private UriFactory() {
        MODULE$ = this;
    }

    public SphericalMetadata loadMetadata(PlaybackConfig config) {
        // The notifier is created on each call and carried into MetadataMapper, so MetadataParser
        // can reach it.
        NotificationBus notifier = NotificationBus.of(this);
        NoargFunction0 createMeta = new NoargFunction0();
        S3.V_2<CastleFile> file = S3.W_2.MODULE$.a(config.createClientData());
        // The client data is first mapped with MetadataMapper, and NoargFunction0 is then supplied
        // as the source of default metadata.
        return ((file.m(new MetadataMapper(notifier))).p(createMeta));
    }

    /*
     * Lambdas
     */

    public static final class NoargFunction0
            extends scala.runtime.AbstractFunction0<SphericalMetadata>
            implements Serializable
    {
        @Override
        public SphericalMetadata apply() {
            // A new default instance is built on each invocation.
            SphericalMetadata meta = SphericalMetadataFactory.MODULE$.createDefault();
            return meta;
        }
    }

    public static final class MetadataMapper
            extends j4.j_2<CastleFile, S3.V_2<SphericalMetadata>>
            implements Serializable
    {
        public final NotificationBus notifier;

        public MetadataMapper(NotificationBus notifier) {
            this.notifier = notifier;
        }

        @Override
        public S3.V_2<SphericalMetadata> apply_2(CastleFile clientdata) {
            JSONObject json = clientdata.toJson();
            S3.V_2<JSONObject> obj = S3.W_2.MODULE$.a(json);
            return obj.r(new MetadataParser(this));
        }

        public static final class MetadataParser
                extends j4.j_2<JSONObject, SphericalMetadata>
                implements Serializable
        {
            private final MetadataMapper mapper;

            public MetadataParser(MetadataMapper mapper) {
                this.mapper = mapper;
            }

            @Override
            public SphericalMetadata apply_2(JSONObject jobj) {
                new P0_2()
                    .p3("metadata=").p3(jobj.toString()).toString();
                NotificationBus n = mapper.notifier;
                n.getClass();
                FileMetadataLoader m = FileMetadataLoader.MODULE$;
                String js = jobj.toString();
                // Parsing works on the JSON's string form, not on the JSONObject itself.
                SphericalMetadata meta = m.parseMetadata(js);
                return meta;
            }
        }
    }

    public Uri parseUri(String uriOrPath) {
        Uri uri = Uri.parse(uriOrPath);
        if (TextUtils.isEmpty(uri.getScheme())) {
            File f = new File(uriOrPath);
            URI u = f.toURI();
            String us = u.toString();
            uri = Uri.parse(us);
        }
        return uri;
    }
}
