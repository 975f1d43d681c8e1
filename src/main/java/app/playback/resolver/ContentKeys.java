/*
 * Singleton, reached through MODULE$, that holds the twelve named keys for resolver query
 * parameters, along with the path segments and schemes MediaUrlResolver uses to choose a branch.
 * The static block creates the single instance, and the constructor publishes it in MODULE$ before
 * building each key with c from its lower-case name. QueryPairMapper and FallbackQueryPairMapper
 * call findContentKey to turn a raw query name into one of these keys.
 */
package app.playback.resolver;

import S3.V_2;

public final class ContentKeys extends S3.e_2
{

    /**
     * The path must equal this segment exactly to select MediaUrlResolver's first branch, because
     * the check uses equals rather than a prefix test.
     */
    private final String datePathSegment = "/2012/03/09/";

    public String getDatePathSegment()
    {
        return datePathSegment;
    }

    /**
     * Path accepted by the fancy-scheme branch; getHeartbeatPathSegment gives the only other path
     * that branch accepts.
     */
    private final String castlePathSegment = "/castle/";

    public String getCastlePathSegment()
    {
        return castlePathSegment;
    }

    public S3.e_2.f_2 ContentUrl()
    {
        return ContentUrl;
    }

    /**
     * Runs ContentKeyMatcher with find over x(), so the name must equal a key's string form
     * exactly, for example "media_url".
     */
    public V_2<S3.e_2.f_2> findContentKey(String key)
    {
        return x().find(new ContentKeyMatcher(key));
    }

    private final String heartbeatPathSegment = "/heartbeat/";

    public String getHeartbeatPathSegment()
    {
        return heartbeatPathSegment;
    }

    public S3.e_2.f_2 DefaultUrl()
    {
        return DefaultUrl;
    }

    public S3.e_2.f_2 DefaultUrls()
    {
        return DefaultUrls;
    }

    /**
     * Scheme for the branch that parses castle or heartbeat queries; plainLayout is the scheme for
     * the branch that pulls an embedded http URL out of the whole string.
     */
    private final String fancyLayout = "fancy";

    private final String plainLayout = "plain";

    public String getFancyLayout()
    {
        return fancyLayout;
    }

    public String getPlainLayout()
    {
        return plainLayout;
    }

    public S3.e_2.f_2 FlushPoolCount()
    {
        return FlushPoolCount;
    }

    public S3.e_2.f_2 HeartBeat()
    {
        return HeartBeat;
    }

    public S3.e_2.f_2 HeartBeatInterval()
    {
        return HeartBeatInterval;
    }

    public S3.e_2.f_2 HeartBeatUrl()
    {
        return HeartBeatUrl;
    }

    public S3.e_2.f_2 MediaUrl()
    {
        return MediaUrl;
    }

    public S3.e_2.f_2 Metadata()
    {
        return Metadata;
    }

    public S3.e_2.f_2 PostPlayUrl()
    {
        return PostPlayUrl;
    }

    public S3.e_2.f_2 SessionCode()
    {
        return SessionCode;
    }

    public S3.e_2.f_2 StartPosition()
    {
        return StartPosition;
    }

    private final S3.e_2.f_2 ContentUrl;
    private final S3.e_2.f_2 MediaUrl;
    private final S3.e_2.f_2 PostPlayUrl;
    private final S3.e_2.f_2 Metadata;
    private final S3.e_2.f_2 HeartBeat;
    private final S3.e_2.f_2 StartPosition;
    private final S3.e_2.f_2 HeartBeatUrl;
    private final S3.e_2.f_2 SessionCode;
    private final S3.e_2.f_2 DefaultUrl;
    private final S3.e_2.f_2 DefaultUrls;
    private final S3.e_2.f_2 HeartBeatInterval;
    private final S3.e_2.f_2 FlushPoolCount;

    private ContentKeys()
    {
        // MODULE$ is assigned before any key is built, so it is already set while this constructor
        // is still running.
        ContentKeys.MODULE$ = this;
        // The names passed to c are the query parameter names that findContentKey compares
        // against.
        ContentUrl = c("content_url");
        MediaUrl = c("media_url");
        PostPlayUrl = c("post_play_url");
        Metadata = c("metadata");
        HeartBeat = c("heartbeat");
        StartPosition = c("start_position");
        HeartBeatUrl = c("heartbeat_url");
        SessionCode = c("session_code");
        DefaultUrl = c("default_url");
        DefaultUrls = c("default_urls");
        HeartBeatInterval = c("heartbeat_interval");
        FlushPoolCount = c("flush_pool_count");
    }

    /**
     * The static block fills this field, and the constructor assigns the same instance.
     */
    public static ContentKeys MODULE$ = null;

    static
    {
        MODULE$ = new ContentKeys();

    }

}
