/*
 * Gathers one content item's id, title and descriptive metadata into final string fields. The main
 * constructor copies the id and title and reads every other field from a MetadataReader by key.
 * The other two constructors only collect those same three inputs, from a BufferedStream's fields
 * or from an InputWrapper's getters, and then delegate to it.
 */
package app.rights.api;

import drm.BufferedStream;
import drm.InputWrapper;
import drm.MetadataReader;
import app.rights.DownloadState;

public class ContentDetails {
   public final String bitRate;
   public final String description;
   public final String id;
   public final String iconUri;
   public final String linkUri;
   public final String name;
   public final String packageId;
   public final String rightsIssuer;
   public final String split;
   public final String title;
   public final String vendor;

   /**
    * metadata must not be null, since every remaining field is read from it; rightsIssuer and
    * iconUri pass through DownloadState.normalize, while the others are stored exactly as
    * returned.
    */
   public ContentDetails(String id, String title, MetadataReader metadata) {
      this.id = id;
      this.title = title;
      this.name = metadata.get(MetadataReader.Key.Name);
      this.description = metadata.get(MetadataReader.Key.Description);
      this.vendor = metadata.get(MetadataReader.Key.Vendor);
      this.rightsIssuer = DownloadState.normalize(metadata.get(MetadataReader.Key.RightsIssuer));
      this.iconUri = DownloadState.normalize(metadata.get(MetadataReader.Key.IconUri));
      this.linkUri = metadata.get(MetadataReader.Key.LinkUri);
      this.bitRate = metadata.get(MetadataReader.Key.BitRate);
      this.split = metadata.get(MetadataReader.Key.Split);
      this.packageId = metadata.get(MetadataReader.Key.PackageId);
   }

   public ContentDetails(BufferedStream buffer) {
      this(buffer.id, buffer.title, buffer.metadata);
   }

   public ContentDetails(InputWrapper input) {
      this(input.getId(), input.getTitle(), input.getMetadata());
   }

   /**
    * Prefers packageId over title: with packageId null and title "Song" it returns "Song", while
    * an empty packageId is not null and is returned instead.
    */
   public String getDisplayName() {
      return this.packageId != null?this.packageId:this.title;
   }
}
