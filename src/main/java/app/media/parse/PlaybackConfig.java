/*
 * Collects playback settings for one media item, merges values that arrive as raw strings or whole
 * nested blocks, and turns them into a MediaRequest. Many setters are first-write: they store only
 * while the field still holds its starting value, so the first source to supply a value wins and
 * the copyFrom merges only fill gaps. AdConfig, ContentInfo and HeartbeatConfig take key/value
 * pairs through ParamSink.setParameter, while StreamInfo holds stream values. Several getters
 * choose between local and stream values and turn on sticky flags that other getters read, which
 * is why toRequest calls some getters before building the request.
 */
package app.media.parse;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.UUID;

import drm.DrmUuids;
import jp.co.ixnerex.cencplayerlib.player.MiscRes;

public class PlaybackConfig
  implements Serializable
{
  /**
   * These three flags start false and are only ever turned on, by getContentId, getStreamUrl and
   * getPosterUrl; nothing sets them back, so once one is on the getters that read it keep using
   * stream values for the life of the object.
   */
  private boolean useServerName;
  private boolean useServerPayload;
  private boolean useServerSubtitle;
  private AdConfig adConfig;
  /**
   * 4 acts as the unset marker for bitrateLimit and qualityLevel: their setters only write while
   * the value is 4, so a real value of 4 leaves the field open to a later write.
   */
  private int bitrateLimit = 4;
  private String clientData;
  private String contentId;
  private String contentName;
  private ContentInfo contentInfo;
  private UUID contentUuid;
  private String displayTitle;
  private String extraInfo;
  private ArrayList<Object> extras;
  private String fallbackUrl = "";
  private HeartbeatConfig heartbeatConfig;
  private int heightLimit;
  private String label = "";
  private String launchType;
  private String payload;
  private UUID posterId;
  private String playerStyle;
  private int qualityLevel;
  private String requestType;
  private String sessionToken;
  private UUID sessionId;
  private StreamInfo streamInfo;
  private String url = "";
  /**
   * Parsed form of url that only setUrl fills, so getUrlString reflects setUrl alone and ignores
   * setUrlFromFile.
   */
  private URI uri;

  /**
   * Starting values give the first-write setters something to compare against; streamInfo stays
   * null until setStreamInfo is called.
   */
  public PlaybackConfig()
  {
    this.contentId = "";
    this.contentName = "";
    this.payload = "";
    this.displayTitle = "";
    // DEFAULT_UUID marks an unset identifier, and setContentUuid and setSessionId only replace
    // that value.
    this.contentUuid = DrmUuids.DEFAULT_UUID;
    this.sessionId = DrmUuids.DEFAULT_UUID;
    this.posterId = DrmUuids.DEFAULT_UUID;
    this.sessionToken = "";
    this.qualityLevel = 4;
    this.heightLimit = 4;
    this.heartbeatConfig = null;
    this.extras = null;
    this.contentInfo = null;
    this.useServerPayload = false;
    this.adConfig = null;
    this.requestType = null;
    this.launchType = null;
    this.streamInfo = null;
    this.clientData = null;
    this.playerStyle = null;
    this.extraInfo = null;
    this.useServerName = false;
    this.useServerSubtitle = false;
    setHeartbeatConfig(new HeartbeatConfig());
    setContentInfo(new ContentInfo());
    setAdConfig(new AdConfig());
  }

  /**
   * The whole string is matched exactly and case-sensitively, so "Streaming" or "streaming " gives
   * NONE, as does null.
   */
  public static LaunchMode parseLaunchMode(String paramString) {
      LaunchMode localLaunchMode = LaunchMode.NONE;
      if (paramString != null)
    	  switch (paramString)
    	  {
              case "external.browse":
                  localLaunchMode = LaunchMode.EXTERNAL_BROWSE;break;
              case "builtin.web":
                  localLaunchMode = LaunchMode.BUILTIN;break;
              case "streaming":
                  localLaunchMode = LaunchMode.STREAM;break;
              case "download":
                  localLaunchMode = LaunchMode.DOWNLOAD;break;
              case "offline":
                  localLaunchMode = LaunchMode.OFFLINE;break;
              case "browse":
                  localLaunchMode = LaunchMode.BROWSE;break;
    	  }  
      return localLaunchMode;
  }

  public static PlayerStyle parsePlayerStyle(String paramString) {
	    PlayerStyle localPlayerStyle = PlayerStyle.NONE;
	    // equals is called on the literal, so a null argument yields NONE without an exception.
	    if ("plain".equals(paramString))
	      localPlayerStyle = PlayerStyle.PLAIN;
	    else if ("fancy".equals(paramString))
	      localPlayerStyle = PlayerStyle.FANCY;
	    return localPlayerStyle;
	    }

  /**
   * A null or unknown path gives NONE.
   */
  public static RequestType parseRequestType(String paramString)
  {
	  RequestType localRequestType = RequestType.NONE;
      if (paramString != null)
      switch (paramString)
      {
          // Paths match only with both slashes: "/start/" gives START, but "/start" or "start"
          // gives NONE.
          case "/castle/":
              localRequestType = RequestType.CASTLE;break;
          case "/start/":
              localRequestType = RequestType.START;break;
          case "/config/":
              localRequestType = RequestType.CONFIG;break;
          case "/heartbeat/":
              localRequestType = RequestType.HEARTBEAT;break;
          case "/license/":
              localRequestType = RequestType.LICENSE;break;
          case "/activity/quit/":
              localRequestType = RequestType.QUIT;break;
      } 
    return localRequestType;
  }

  public void setAdConfig(AdConfig paramAdConfig)
  {
    this.adConfig = paramAdConfig;
  }

  public void setBitrateLimit(int paramInt)
  {
    // setBitrateLimit(8) then setBitrateLimit(2) leaves 8, while a first call with 4 stores
    // nothing new and the next call still wins.
    if (this.bitrateLimit == 4)
      this.bitrateLimit = paramInt;
  }


  public void setClientData(CastleFile paramCastleFile)
  {
    // Only the data string is kept; createClientData later wraps it in a new CastleFile.
    this.clientData = paramCastleFile.getData();
  }

  public void setContentId(String paramString)
  {
    // TextUtils.isEmpty treats null and "" alike, so either counts as unset and can still be
    // replaced.
    if (TextUtils.isEmpty(this.contentId))
      this.contentId = paramString;
  }

  public void setContentInfo(ContentInfo paramContentInfo)
  {
    this.contentInfo = paramContentInfo;
  }

  public void setContentName(String paramString)
  {
    if (TextUtils.isEmpty(this.contentName))
      this.contentName = paramString;
  }

  public void setContentUuid(UUID paramUUID)
  {
    // Compared with equals against DEFAULT_UUID, so passing DEFAULT_UUID itself keeps the slot
    // open for a later value.
    if (this.contentUuid.equals(DrmUuids.DEFAULT_UUID))
      this.contentUuid = paramUUID;
  }

  public void setFallbackUrl(String paramString)
  {
    if (TextUtils.isEmpty(this.fallbackUrl))
      this.fallbackUrl = paramString;
  }

  public void setHeartbeatConfig(HeartbeatConfig paramHeartbeatConfig)
  {
    this.heartbeatConfig = paramHeartbeatConfig;
  }


  /**
   * Unlike the first-write setters, the raw launch string is overwritten on every call and only
   * parsed when getLaunchMode runs.
   */
  public void setLaunchType(String paramString)
  {
    this.launchType = paramString;
  }

  public void setPayload(String paramString)
  {
    if (TextUtils.isEmpty(this.payload))
      this.payload = paramString;
  }

  public void setPlayerStyle(String paramString)
  {
    this.playerStyle = paramString;
  }

  public void setQualityLevel(int paramInt)
  {
    if (this.qualityLevel == 4)
      this.qualityLevel = paramInt;
  }

  /**
   * Stored raw and overwritten on each call; getRequestType parses it on every read.
   */
  public void setRequestType(String paramString)
  {
    this.requestType = paramString;
  }

  public void setSessionId(UUID paramUUID)
  {
    if (this.sessionId.equals(DrmUuids.DEFAULT_UUID))
      this.sessionId = paramUUID;
  }

  /**
   * Replaces streamInfo outright; flags already turned on stay on, so the stream-aware getters
   * then read from the new object.
   */
  public void setStreamInfo(StreamInfo paramStreamInfo)
  {
    this.streamInfo = paramStreamInfo;
  }

  public void setUrl(String paramString)
  {
    // Once url is non-empty, further calls change nothing. A string that is not a valid URI throws
    // a RuntimeException wrapping the URISyntaxException, and because uri is assigned before url,
    // both stay unset on failure.
    if (TextUtils.isEmpty(this.url))
      try
      {
        this.uri = new URI(paramString);
        this.url = paramString;
        return;
      }
      catch (URISyntaxException localURISyntaxException)
      {
        throw new RuntimeException(localURISyntaxException);
      }
  }

  public void setUrlFromFile(File paramFile)
  {
    // Overwrites url with the file's URI form (a file: URI of the absolute path) on every call,
    // skipping both the empty check and the uri field that setUrl uses.
    this.url = paramFile.toURI().toString();
  }

  /**
   * Each call builds a fresh CastleFile holding the data stored by setClientData, or null if it
   * was never called.
   */
  public CastleFile createClientData()
  {
    CastleFile localCastleFile = new CastleFile();
    localCastleFile.setData(this.clientData);
    return localCastleFile;
  }

  public AdConfig getAdConfig()
  {
    return this.adConfig;
  }

  public int getBitrateLimit()
  {
    // Once getStreamUrl has found a non-empty stream URL, the stream's bitrate replaces the local
    // limit.
    if (this.useServerPayload)
      return this.streamInfo.getBitrate();
    return this.bitrateLimit;
  }

  public ContentInfo getContentInfo()
  {
    return this.contentInfo;
  }

  public String getContentId()
  {
    // Resolution order is the explicit contentId, then the stream's content id, then the stream
    // URL. Example: with contentId empty and streamInfo holding "abc", the result is "abc" and
    // useServerName turns on, so getContentName switches to the stream's name.
    if (!TextUtils.isEmpty(this.contentId))
      return this.contentId;
    StreamInfo localStreamInfo = this.streamInfo;
    if (localStreamInfo != null)
    {
      String str = localStreamInfo.getContentId();
      if (!TextUtils.isEmpty(str))
      {
        this.useServerName = true;
        return str;
      }
    }
    // Falls through to getStreamUrl, which can itself turn on useServerPayload, so calling
    // getContentId can change what getBitrateLimit and getFallbackUrl return afterwards.
    return getStreamUrl();
  }

  public String getContentName()
  {
    if (!TextUtils.isEmpty(this.contentName))
      return this.contentName;
    // The stream's name is used only after getContentId has turned on useServerName; an empty
    // stream name still falls back to getFallbackUrl.
    if (this.useServerName)
    {
      String str = this.streamInfo.getContentName();
      if (!TextUtils.isEmpty(str))
        return str;
    }
    return getFallbackUrl();
  }

  public String getDisplayTitle()
  {
	    if (!TextUtils.isEmpty(this.displayTitle))
	      return this.displayTitle;
	    // useServerSubtitle is only turned on by getPosterUrl, so before that has run this never
	    // looks at the stream's subtitle URL.
	    if (this.useServerSubtitle)
	    {
	      String str = this.streamInfo.getSubtitleUrl();
	      if (!TextUtils.isEmpty(str))
	        return str;
	    }
	    return getFallbackUrl();
	  }

  public String getFallbackUrl()
  {
    // Once useServerPayload is on, the stream's fallback URL is returned even when it is empty,
    // and the local fallbackUrl is no longer consulted.
    if (this.useServerPayload)
      return this.streamInfo.getFallbackUrl();
    return this.fallbackUrl;
  }

  public HeartbeatConfig getHeartbeatConfig()
  {
    return this.heartbeatConfig;
  }

  public int getHeightLimit()
  {
    if (TextUtils.isEmpty(this.sessionToken))
      return this.bitrateLimit;
    else if (this.useServerSubtitle)
      return this.streamInfo.getResolutionLimit();
    return this.heightLimit;
  }

  public LaunchMode getLaunchMode()
  {
    // Parsed on every call, so an unrecognised or null launchType reads as NONE rather than
    // failing.
    return parseLaunchMode(this.launchType);
  }

  public String getPayload()
  {
    return this.payload;
  }

  public PlayerStyle getPlayerStyle()
  {
    return parsePlayerStyle(this.playerStyle);
  }

  public RequestType getRequestType()
  {
    return parseRequestType(this.requestType);
  }

  public int getQualityLevel()
  {
    if (TextUtils.isEmpty(this.contentId))
      return this.bitrateLimit;
    if (this.useServerName)
      return this.streamInfo.getQualityLevel();
    return this.qualityLevel;
  }

  public String getPosterUrl() {
    // Order is sessionToken, then the stream's artwork URL, which turns on useServerSubtitle, then
    // getStreamUrl.
    if (!TextUtils.isEmpty(this.sessionToken))
      return this.sessionToken;
    if (this.streamInfo != null)
    {
      String str = this.streamInfo.getArtworkUrl();
      if (!TextUtils.isEmpty(str))
      {
    	  this.useServerSubtitle = true;
    	  return str;
      }
    }
    return getStreamUrl();
  }

  public UUID getPosterId()
  {
	    if (TextUtils.isEmpty(this.sessionToken))
	      return this.sessionId;
	    return this.posterId;
  }

  public UUID getSessionId()
  {
    return this.sessionId;
  }
  
  public UUID getUuid()
  {
	    if (TextUtils.isEmpty(this.contentId))
	      return this.sessionId;
	    return this.contentUuid;
  }

  public String getUrlString()
  {
	  String str = null;
	  // Returns null until setUrl has stored a parsed URI.
	  if (this.uri != null)
		  str = this.uri.toString();
	  return str;
  }

  public String getStreamUrl()
  {
    // A non-empty stream URL wins over the local url and turns on useServerPayload. Example: url
    // "A" and stream URL "B" returns "B", and getBitrateLimit and getFallbackUrl then answer from
    // streamInfo.
    if ((this.streamInfo != null) && (!TextUtils.isEmpty(this.streamInfo.getStreamUrl())))
    {
      this.useServerPayload = true;
      return this.streamInfo.getStreamUrl();
    }
    return this.url;
  }

  public MediaRequest toRequest(Context paramContext)
  {
	              // getStreamUrl, getContentId and getPosterUrl set the useServer flags that
	              // getBitrateLimit, getQualityLevel, getContentName, getHeightLimit,
	              // getDisplayTitle and getFallbackUrl read, so they are called first and
	              // every call on this config sends the same values.
	              getStreamUrl();
	              getContentId();
	              getPosterUrl();
	              // contentInfo is dereferenced for the title and preview URL, so it must be
	              // non-null here; the block made in the constructor satisfies this unless
	              // setContentInfo(null) was called.
	              MediaRequest mediaRequest = new MediaRequest(getContentInfo().getTitle(),
	                      getFallbackUrl(), "", getStreamUrl(), getBitrateLimit(), getSessionId(),
	                      getContentName(), getContentId(), getQualityLevel(), getUuid(),
	                      getDisplayTitle(), getPosterUrl(), getHeightLimit(), getPosterId(),
	                      getContentInfo().getThumbnailPreviewUrl());

	              // Thumbnail and poster are attached only when their URL is non-empty; the width
	              // and height go with them as stored, 0 unless a size was given.
	              if (!TextUtils.isEmpty(contentInfo.getThumbnailUrl()))
	            	  mediaRequest.setCodecInfo(contentInfo.getThumbnailUrl(), contentInfo.getThumbnailWidth(), contentInfo.getThumbnailHeight());
	              if (!TextUtils.isEmpty(contentInfo.getPosterUrl()))
	            	  mediaRequest.setRange(contentInfo.getPosterUrl(), contentInfo.getPosterWidth(), contentInfo.getPosterHeight());

	              mediaRequest.setUserAgent(getPayload());

	              AdConfig adConfig = getAdConfig();
	              mediaRequest.setHeaderName(adConfig.getOnCloseUrl());

	              // Values missing from the configuration fall back to the player library's integer resources
	              mediaRequest.setStartTime(adConfig.getMaxInitialBitrate() == null ? paramContext.getResources().getInteger(MiscRes.defaultMaxInitialBitrate) : adConfig.getMaxInitialBitrate().intValue());
	              // Only null falls back to the resource, so an explicit 0 is passed through:
	              // min_duration_for_quality_increase_ms=0 yields setStartOffset(0).
	              mediaRequest.setStartOffset(adConfig.getMinDurationForQualityIncrease() == null ? paramContext.getResources().getInteger(MiscRes.defaultMinDurationForQualityIncreaseMs) : adConfig.getMinDurationForQualityIncrease().intValue());
	              mediaRequest.setDuration(adConfig.getMaxDurationForQualityDecrease() == null ? paramContext.getResources().getInteger(MiscRes.defaultMaxDurationForQualityDecreaseMs) : adConfig.getMaxDurationForQualityDecrease().intValue());

      return mediaRequest;
  }

  /**
   * Every setter here is first-write, with null as unset for the three Integer fields and for
   * features, and emptiness as unset for the two URL strings.
   */
  public static class AdConfig
    implements Serializable, PlaybackConfig.ParamSink<AdConfig>
  {
    private Integer maxDurationForQualityDecrease = null;
    private Integer maxInitialBitrate = null;
    private Integer minDurationForQualityIncrease = null;
    private String adUrl = "";
    private String features;
    private String onCloseUrl = "";

    AdConfig()
    {
    }

    /**
     * Because each setter keeps an existing value, copying fills only fields still unset here;
     * values already present win over the source.
     */
    public void copyFrom(AdConfig paramAdConfig)
    {
      setAdUrl(paramAdConfig.getAdUrl());
      setOnCloseUrl(paramAdConfig.getOnCloseUrl());
      setMaxInitialBitrate(paramAdConfig.getMaxInitialBitrate());
      setMinDurationForQualityIncrease(paramAdConfig.getMinDurationForQualityIncrease());
      setMaxDurationForQualityDecrease(paramAdConfig.getMaxDurationForQualityDecrease());
      setFeatures(paramAdConfig.getFeatures());
    }

    public String getAdUrl()
    {
      return this.adUrl;
    }

    public String getFeatures()
    {
      return this.features;
    }

    public Integer getMaxDurationForQualityDecrease()
    {
      return this.maxDurationForQualityDecrease;
    }

    public Integer getMaxInitialBitrate()
    {
      return this.maxInitialBitrate;
    }

    public Integer getMinDurationForQualityIncrease()
    {
      return this.minDurationForQualityIncrease;
    }

    public String getOnCloseUrl()
    {
      return this.onCloseUrl;
    }

    public void setAdUrl(String paramString)
    {
      if (TextUtils.isEmpty(this.adUrl))
        this.adUrl = paramString;
    }

    public void setFeatures(String paramString)
    {
      // Null, not emptiness, marks unset here, so an empty string is a real first value:
      // setFeatures("") then setFeatures("x") keeps "".
      if (this.features == null)
        this.features = paramString;
    }

    public void setMaxDurationForQualityDecrease(Integer paramInteger)
    {
      if (this.maxDurationForQualityDecrease == null)
        this.maxDurationForQualityDecrease = paramInteger;
    }

    public void setMaxDurationForQualityDecrease(String paramString)
    {
      // A non-numeric or null string makes parseInt throw NumberFormatException, which is dropped
      // and leaves the field unchanged; "250" stores 250 only if the field is still null.
      try
      {
        int i = Integer.parseInt(paramString);
        setMaxDurationForQualityDecrease(Integer.valueOf(i));
        return;
      }
      catch (NumberFormatException localNumberFormatException)
      {
      }
    }

    public void setMaxInitialBitrate(Integer paramInteger)
    {
      if (this.maxInitialBitrate == null)
        this.maxInitialBitrate = paramInteger;
    }

    public void setMaxInitialBitrate(String paramString)
    {
      try
      {
        int i = Integer.parseInt(paramString);
        setMaxInitialBitrate(Integer.valueOf(i));
        return;
      }
      catch (NumberFormatException localNumberFormatException)
      {
      }
    }

    public void setMinDurationForQualityIncrease(Integer paramInteger)
    {
      if (this.minDurationForQualityIncrease == null)
        this.minDurationForQualityIncrease = paramInteger;
    }

    public void setMinDurationForQualityIncrease(String paramString)
    {
      try
      {
        int i = Integer.parseInt(paramString);
        setMinDurationForQualityIncrease(Integer.valueOf(i));
        return;
      }
      catch (NumberFormatException localNumberFormatException)
      {
      }
    }

    public void setOnCloseUrl(String paramString)
    {
      if (TextUtils.isEmpty(this.onCloseUrl))
        this.onCloseUrl = paramString;
    }


    @Override
    public void setParameter(String paramString1, String paramString2) {
        // Keys are matched exactly and unknown keys are ignored; a null key throws
        // NullPointerException from the string switch.
        switch (paramString1)
        {
            case "max_initial_bitrate":
                setMaxInitialBitrate(paramString2);break;
            case "on_close_url":
                setOnCloseUrl(paramString2);break;
            case "features":
                setFeatures(paramString2);break;
            case "ad_url":
                setAdUrl(paramString2);break;
            case "min_duration_for_quality_increase_ms":
                setMinDurationForQualityIncrease(paramString2);break;
            case "max_duration_for_quality_decrease_ms":
                setMaxDurationForQualityDecrease(paramString2);break;
        }
    }
  }

  /**
   * String fields are first-write on emptiness, while the four size setters and setRunningTime
   * overwrite on every call.
   */
  public static class ContentInfo
    implements Serializable, PlaybackConfig.ParamSink<ContentInfo>
  {
	private Integer thumbnailWidth = 0;
	private Integer thumbnailHeight = 0;
	private Integer posterWidth = 0;
	private Integer posterHeight = 0;
	private String contentDescription = "";
	private String contentVendor = "";
	private Long runningTime = 0L;
	private String releaseDate = "";
	private String title = "";
	private String subtitle = "";
	private String thumbnailUrl = "";
	private String thumbnailPreviewUrl = "";
	private String posterUrl = "";

	ContentInfo()
	{
	}

	// Splits "url#w=..;h=.." into the url without fragment, the width and the height
	private String[] splitUrlAndSize(String paramString)
	{
      String[] arrayOfString = new String[3];
      if ((paramString != null) && (!paramString.equals(""))){
          Uri uri = Uri.parse(paramString);
          arrayOfString[0] = new StringBuilder().append(uri.getScheme()).append(":").append(uri.getSchemeSpecificPart()).toString();
          String str1 = uri.getFragment();
          if (str1 != null)
          {
            // Turning the fragment into a query string lets getQueryParameter read w and h; a
            // fragment without one of them leaves that entry null.
            String str2 = str1.replaceAll(";", "&");
              Uri uri1 = Uri.parse("?" + str2);
            arrayOfString[1] = uri1.getQueryParameter("w");
            arrayOfString[2] = uri1.getQueryParameter("h");
          }
      }
	      return arrayOfString;
	}

	/**
	 * Strings merge only into empty fields, but sizes and running time are replaced outright, so
	 * afterwards they equal the source's values, null included.
	 */
	public void copyFrom(ContentInfo contentInfo)
	{
		this.setReleaseDate(contentInfo.getReleaseDate());
		this.setTitle(contentInfo.getTitle());
		this.setSubtitle(contentInfo.getSubtitle());
		this.setThumbnailUrl(contentInfo.getThumbnailUrl());
		this.setThumbnailWidth(contentInfo.getThumbnailWidth());
		this.setThumbnailHeight(contentInfo.getThumbnailHeight());
		this.setPosterUrl(contentInfo.getPosterUrl());
		this.setPosterWidth(contentInfo.getPosterWidth());
		this.setPosterHeight(contentInfo.getPosterHeight());
		this.setContentVendor(contentInfo.getContentVendor());
		this.setContentDescription(contentInfo.getContentDescription());
		this.setRunningTime(contentInfo.getRunningTime());
		this.setThumbnailPreviewUrl(contentInfo.getThumbnailPreviewUrl());
	}

	public Integer getPosterWidth()
	{
	    return this.posterWidth;
	}

	public Integer getPosterHeight()
	{
	    return this.posterHeight;
	}

	public Long getRunningTime()
	{
	    return this.runningTime;
	}

	public Integer getThumbnailWidth()
	{
	    return this.thumbnailWidth;
	}

	public Integer getThumbnailHeight()
	{
	    return this.thumbnailHeight;
	}

	public String getContentVendor()
	{
	    return this.contentVendor;
	}

	public String getPosterUrl()
	{
	    return this.posterUrl;
	}

	public String getReleaseDate()
	{
	    return this.releaseDate;
	}

	public String getContentDescription()
	{
	    return this.contentDescription;
	}

	public String getThumbnailPreviewUrl()
	{
	    return this.thumbnailPreviewUrl;
	}

	public String getThumbnailUrl()
	{
	    return this.thumbnailUrl;
	}

	public String getSubtitle()
	{
	    return this.subtitle;
	}

	public String getTitle()
	{
	    return this.title;
	}

	public void setContentDescription(String paramString)
	{
	    if (TextUtils.isEmpty(this.contentDescription))
	      this.contentDescription = paramString;
	}

	public void setContentVendor(String paramString)
	{
	    if (TextUtils.isEmpty(this.contentVendor))
	      this.contentVendor = paramString;
	}

	public void setPosterWidth(Integer paramInteger)
	{
	    this.posterWidth = paramInteger;
	}

	public void setPosterHeight(Integer paramInteger)
	{
	    this.posterHeight = paramInteger;
	}

	public void setPosterUrl(String paramString)
	{
	    if (TextUtils.isEmpty(this.posterUrl))
	      this.posterUrl = paramString;
	}

	public void setRunningTime(Long paramLong)
	{
	    this.runningTime = paramLong;
	}

	public void setSubtitle(String paramString)
	{
	    if (TextUtils.isEmpty(this.subtitle))
	      this.subtitle = paramString;
	}

	public void setThumbnailHeight(Integer paramInteger)
	{
	    this.thumbnailHeight = paramInteger;
	}
	
	public void setThumbnailUrl(String paramString)
	{
	    if (TextUtils.isEmpty(this.thumbnailUrl))
	      this.thumbnailUrl = paramString;
	}
	    
	public void setThumbnailPreviewUrl(String paramString)
	{
	    if (TextUtils.isEmpty(this.thumbnailPreviewUrl))
	      this.thumbnailPreviewUrl = paramString;
	}

	public void setThumbnailWidth(Integer paramInteger)
	{
	    this.thumbnailWidth = paramInteger;
	}

	public void setTitle(String paramString)
	{
	    if (TextUtils.isEmpty(this.title))
	      this.title = paramString;
	}

	public void setReleaseDate(String paramString)
	{
	    if (TextUtils.isEmpty(this.releaseDate))
	      this.releaseDate = paramString;
	}

	@Override
	public void setParameter(String paramString1, String paramString2)
	{
		 // Unknown keys are ignored; thumbnail_url and poster_url go through splitUrlAndSize
		 // before anything is stored.
		 switch (paramString1)
	    {
	        case "release_date":
	            setReleaseDate(paramString2);break;
	        case "title":
	            setTitle(paramString2);break;
	        case "subtitle":
	            setSubtitle(paramString2);break;
	        // The size comes from w and h in the value's fragment. A missing one stops the size
	        // there, and its NumberFormatException is dropped, as in the other number setters. The
	        // URL is first-write but a size given is always replaced.
	        case "thumbnail_url":
	        {
	            String[] arrayOfString = splitUrlAndSize(paramString2);
	            setThumbnailUrl(arrayOfString[0]);
	            try
	            {
	                setThumbnailWidth(Integer.parseInt(arrayOfString[1]));
	                setThumbnailHeight(Integer.parseInt(arrayOfString[2]));
	            }
	            catch (NumberFormatException localNumberFormatException)
	            {
	            }
	            break;
	        }
	        case "poster_url":
	        {
		          String[] arrayOfString = splitUrlAndSize(paramString2);
		          setPosterUrl(arrayOfString[0]);
		          try
		          {
		              setPosterWidth(Integer.parseInt(arrayOfString[1]));
		              setPosterHeight(Integer.parseInt(arrayOfString[2]));
		          }
		          catch (NumberFormatException localNumberFormatException)
		          {
		          }
		          break;
          }
	        case "content_vendor":
	            setContentVendor(paramString2);break;
	        case "content_description":
	            setContentDescription(paramString2);break;
	        case "running_time":
	            // Unlike the other numeric keys, a non-numeric running_time is not caught, so its
	            // NumberFormatException propagates out of setParameter.
	            setRunningTime(Long.parseLong(paramString2));break;
	        case "thumbnail_preview_url":
	            setThumbnailPreviewUrl(paramString2);break;
	    } 
	}
  }

  /**
   * All setters are first-write against the starting values: empty for the strings, 15 for the
   * interval, 1000 for the pool count and 0 for the start position.
   */
  public static class HeartbeatConfig
    implements Serializable, PlaybackConfig.ParamSink<HeartbeatConfig>
  {
    private String heartbeatUrl = "";
    private Integer heartbeatInterval = 15;
    private Integer flushPoolCount = 1000;
    private String sessionCode = "";
    private long startPosition = 0L;

    HeartbeatConfig()
    {
    }

    public void copyFrom(HeartbeatConfig paramHeartbeatConfig)
    {
      setStartPosition(paramHeartbeatConfig.getStartPosition());
      setHeartbeatUrl(paramHeartbeatConfig.getHeartbeatUrl());
      setHeartbeatInterval(paramHeartbeatConfig.getHeartbeatInterval());
      setFlushPoolCount(paramHeartbeatConfig.getFlushPoolCount());
      setSessionCode(paramHeartbeatConfig.getSessionCode());
    }

    public Integer getFlushPoolCount()
    {
      return this.flushPoolCount;
    }

    public Integer getHeartbeatInterval()
    {
      return this.heartbeatInterval;
    }

    public String getHeartbeatUrl()
    {
      return this.heartbeatUrl;
    }

    public String getSessionCode()
    {
      return this.sessionCode;
    }

    public long getStartPosition()
    {
      return this.startPosition;
    }

    public boolean hasHeartbeatUrl()
    {
      // Any non-empty URL gives true; null and "" both give false.
      return !TextUtils.isEmpty(getHeartbeatUrl());
    }

    public void setFlushPoolCount(Integer paramInteger)
    {
      // 1000 counts as unset: setFlushPoolCount(1000) then setFlushPoolCount(500) ends at 500,
      // while 500 then 200 keeps 500.
      if (this.flushPoolCount.intValue() == 1000)
        this.flushPoolCount = paramInteger;
    }

    public void setFlushPoolCount(String paramString)
    {
      try
      {
        int i = Integer.parseInt(paramString);
        setFlushPoolCount(Integer.valueOf(i));
        return;
      }
      catch (NumberFormatException localNumberFormatException)
      {
      }
    }

    public void setHeartbeatInterval(Integer paramInteger)
    {
      if (this.heartbeatInterval.intValue() == 15)
        this.heartbeatInterval = paramInteger;
    }

    public void setHeartbeatInterval(String paramString)
    {
      try
      {
        int i = Integer.parseInt(paramString);
        setHeartbeatInterval(Integer.valueOf(i));
        return;
      }
      catch (NumberFormatException localNumberFormatException)
      {
      }
    }

    public void setHeartbeatUrl(String paramString)
    {
      if (TextUtils.isEmpty(this.heartbeatUrl))
        this.heartbeatUrl = paramString;
    }

    public void setSessionCode(String paramString)
    {
      if (TextUtils.isEmpty(this.sessionCode))
        this.sessionCode = paramString;
    }

    public void setStartPosition(long paramLong)
    {
      // 0 counts as unset, so a first value of 0 can still be replaced: "0" then "1200" stores
      // 1200.
      if (this.startPosition == 0L)
        this.startPosition = paramLong;
    }

    public void setStartPosition(String paramString)
    {
      try
      {
        long l = Long.parseLong(paramString);
        setStartPosition(l);
        return;
      }
      catch (NumberFormatException localNumberFormatException)
      {
      }
    }

	@Override
	public void setParameter(String paramString1, String paramString2) {
        // Keys other than the five below change nothing, and unparsable numbers are dropped by the
        // string setters.
        switch (paramString1)
        {
            case "flush_pool_count":
                setFlushPoolCount(paramString2);break;
            case "heartbeat_url":
                setHeartbeatUrl(paramString2);break;
            case "session_code":
                setSessionCode(paramString2);break;
            case "heartbeat_interval":
                setHeartbeatInterval(paramString2);break;
            case "start_position":
                setStartPosition(paramString2);break;
        }
	}
  }

  public static enum LaunchMode
  {
    NONE, BROWSE, STREAM, EXTERNAL_BROWSE, OFFLINE, DOWNLOAD, BUILTIN;
  }

  /**
   * Lets a caller feed raw string pairs to AdConfig, ContentInfo or HeartbeatConfig without
   * knowing which fields each one owns.
   */
  public static abstract interface ParamSink<T>
    extends Serializable
  {
    public abstract void setParameter(String paramString1, String paramString2);
  }

  public static enum PlayerStyle
  {
    NONE, PLAIN, FANCY;
  }

  public static enum RequestType
  {
    NONE, HEARTBEAT, CASTLE, START, CONFIG, LICENSE, QUIT;
  }

/**
 * Holds the stream values the PlaybackConfig getters prefer once their flags are on; every setter
 * is first-write, with 4 as unset for the three ints and emptiness for the strings.
 */
public static class StreamInfo
    implements Serializable
{
    private int bitrate = 4;
    private String contentId = "";
    private String contentName = "";
    private String contentTitle = "";
    private String description = "";
    private String externalUrl = "";
    private String fallbackUrl = "";
    private int qualityLevel = 4;
    private int resolutionLimit = 4;
    private String streamUrl = "";
    private String subtitleUrl = "";
    private String artworkUrl = "";

    StreamInfo()
    {
    }

    /**
     * Merges nine fields into the ones still unset here; contentTitle, description and externalUrl
     * keep their own values.
     */
    public void copyFrom(StreamInfo paramStreamInfo)
    {
        setStreamUrl(paramStreamInfo.getStreamUrl());
        setFallbackUrl(paramStreamInfo.getFallbackUrl());
        setBitrate(paramStreamInfo.getBitrate());
        setContentId(paramStreamInfo.getContentId());
        setContentName(paramStreamInfo.getContentName());
        setQualityLevel(paramStreamInfo.getQualityLevel());
        setArtworkUrl(paramStreamInfo.getArtworkUrl());
        setSubtitleUrl(paramStreamInfo.getSubtitleUrl());
        setResolutionLimit(paramStreamInfo.getResolutionLimit());
    }

    public int getBitrate()
    {
      return this.bitrate;
    }

    public String getContentId()
    {
      return this.contentId;
    }

    public String getContentName()
    {
      return this.contentName;
    }

    public String getContentTitle()
    {
      return this.contentTitle;
    }

    public String getExternalUrl()
    {
      return this.externalUrl;
    }

    public String getFallbackUrl()
    {
      return this.fallbackUrl;
    }

    public int getQualityLevel()
    {
      return this.qualityLevel;
    }

    public int getResolutionLimit()
    {
      return this.resolutionLimit;
    }

    public String getStreamUrl()
    {
      return this.streamUrl;
    }

    public String getSubtitleUrl()
    {
      return this.subtitleUrl;
    }

    public String getArtworkUrl()
    {
      return this.artworkUrl;
    }

    public void setArtworkUrl(String paramString)
    {
      if (TextUtils.isEmpty(this.artworkUrl))
        this.artworkUrl = paramString;
    }

    public void setBitrate(int paramInt)
    {
      // setBitrate(4), setBitrate(6), setBitrate(2) ends at 6, since the call with 4 leaves the
      // field still at its unset value.
      if (this.bitrate == 4)
        this.bitrate = paramInt;
    }

    public void setContentId(String paramString)
    {
      if (TextUtils.isEmpty(this.contentId))
        this.contentId = paramString;
    }

    public void setContentName(String paramString)
    {
      if (TextUtils.isEmpty(this.contentName))
        this.contentName = paramString;
    }

    public void setContentTitle(String paramString)
    {
      if (TextUtils.isEmpty(this.contentTitle))
        this.contentTitle = paramString;
    }

    public void setDescription(String paramString)
    {
      if (TextUtils.isEmpty(this.description))
        this.description = paramString;
    }

    public void setExternalUrl(String paramString)
    {
      if (TextUtils.isEmpty(this.externalUrl))
        this.externalUrl = paramString;
    }

    public void setFallbackUrl(String paramString)
    {
      if (TextUtils.isEmpty(this.fallbackUrl))
        this.fallbackUrl = paramString;
    }

    public void setQualityLevel(int paramInt)
    {
      if (this.qualityLevel == 4)
        this.qualityLevel = paramInt;
    }

    public void setResolutionLimit(int paramInt)
    {
      if (this.resolutionLimit == 4)
        this.resolutionLimit = paramInt;
    }

    /**
     * An empty stream URL leaves getStreamUrl on the local url; the first non-empty value stored
     * here sticks.
     */
    public void setStreamUrl(String paramString)
    {
      if (TextUtils.isEmpty(this.streamUrl))
        this.streamUrl = paramString;
    }

    public void setSubtitleUrl(String paramString)
    {
      if (TextUtils.isEmpty(this.subtitleUrl))
        this.subtitleUrl = paramString;
    }
}
}
