/*
 * Singleton that holds the string names of metadata entries, such as title, running time and
 * poster URL. The static block creates it, and it is reached through MODULE$. Of these names, only
 * the transform key has a getter.
 */
package app.playback.resolver;

public final class MetadataKeys extends S3.e_2
{

  private MetadataKeys()
  {
	  // MODULE$ is set before the fields are assigned, the same way the other singletons here do
	  // it.
	  MetadataKeys.MODULE$ = this;
    titleKey = "title";
    subtitleKey = "subtitle";
    runningTimeKey = "running_time";
    releaseDateKey = "release_date";
    summaryKey = "summary";
    thumbnailUriKey = "thumbnail_uri";
    posterUrlKey = "poster_url";
    transformKey = "transform";
    fullSspKey = "fullssp";
  }

  private final String titleKey;
  private final String subtitleKey;
  private final String runningTimeKey;
  private final String releaseDateKey;
  private final String summaryKey;
  private final String thumbnailUriKey;
  private final String posterUrlKey;
  private final String transformKey;
  private final String fullSspKey;

  static {
    MODULE$ = new MetadataKeys();
  }

  public static MetadataKeys MODULE$;


  public String getTransformKey() {
    return this.transformKey;
  }
}
