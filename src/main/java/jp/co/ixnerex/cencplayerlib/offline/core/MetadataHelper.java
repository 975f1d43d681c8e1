/*
 * Turns content details from a rights resolver into a flat record of strings, stores that record
 * in the wsdmetadata table under a library id, and reads it back. fetchMetadataFromUri and
 * fetchMetadataFromPath both pass their resolved details through fromDescriptor. The result is
 * meant for insertMetadata, and loadMetadata rebuilds the same record from the first matching row.
 * readJsonFile and findJsonPath locate and parse a JSON file kept next to a content file.
 */
package jp.co.ixnerex.cencplayerlib.offline.core;

import app.download.DatabaseHelper;
import app.rights.api.ContentDetails;
import app.rights.api.ResolverFactory;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.json.JSONObject;

public class MetadataHelper {
  /**
   * Every field starts as an empty string. loadMetadata copies column values straight from the
   * cursor, so a record read back can hold null wherever a column was NULL.
   */
  public static class ContentMetadata {
    public String packageUrn = "";
    public String bitRate = "";
    public String contentDescription = "";
    public String contentName = "";
    public String contentType = "";
    public String contentUri = "";
    public String contentVendor = "";
    public String iconUri = "";
    public String linkUri = "";
    public String rightsIssuer = "";
    public String split = "";

    // アイコンURIと、その最後のパス要素から "urn:uuid:" を除いたもの
    public String[] splitUrn() {
      String[] result = new String[2];
      result[0] = iconUri;
      if(TextUtils.isEmpty(result[0])) {
        return null;
      }
      Uri uri = Uri.parse(result[0]);
      String assetId = uri.getLastPathSegment();
      if(null == assetId) {
        return null;
      }
      result[1] = assetId.replace("urn:uuid:", "");
      return result;
    }

    public String getDisplayTitle() {
      // Empty or null split and bitRate are skipped along with their separators. "Movie", "Part1"
      // and "2M" give "Movie Part1 (2M)", and "Movie" with both extras empty gives just "Movie".
      return contentName
          + (TextUtils.isEmpty(split) ? "" : (" " + split))
          + (TextUtils.isEmpty(bitRate) ? "" : (" (" + bitRate + ")"));
    }

    public String getFolderName() {
      // For example, "urn:uuid:ab-cd" becomes "WSDC_AB-CD". packageUrn must be non-null here,
      // because replace is called on it directly.
      return "WSDC_" + packageUrn.replace("urn:uuid:", "").toUpperCase();
    }
  }

  private static ContentMetadata fromDescriptor(ContentDetails descriptor) {
    ContentMetadata metadata = new ContentMetadata();
    // Unlike every other field, the display name is not passed through nullToEmpty.
    metadata.packageUrn = descriptor.getDisplayName();
    metadata.bitRate = nullToEmpty(descriptor.bitRate);
    metadata.contentDescription = nullToEmpty(descriptor.description);
    metadata.contentName = nullToEmpty(descriptor.name);
    metadata.contentType = nullToEmpty(descriptor.id);
    metadata.contentUri = nullToEmpty(descriptor.title);
    metadata.contentVendor = nullToEmpty(descriptor.vendor);
    metadata.iconUri = nullToEmpty(descriptor.iconUri);
    metadata.linkUri = nullToEmpty(descriptor.linkUri);
    metadata.rightsIssuer = nullToEmpty(descriptor.rightsIssuer);
    metadata.split = nullToEmpty(descriptor.split);
    return metadata;
  }

  private static String nullToEmpty(String value) {
    return (null == value) ? "" : value;
  }

  public static boolean insertMetadata(Context context, int libraryId, ContentMetadata metadata) {
    // A null record writes nothing and reports failure.
    if(null == metadata) {
      return false;
    }

    // データーベースの書き込みを行う
    SQLiteDatabase db = DatabaseHelper.getInstance(context).getDatabase();

    // メタデーター保存
    db.execSQL("insert into wsdmetadata("
        + "library_id, package_urn, bit_rate, content_description, "
        + "content_name, content_type, content_uri, content_vendor, "
        + "icon_uri, link_uri, rights_issuer, split) "
        + "values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);", new String[]{
            String.valueOf(libraryId), metadata.packageUrn, metadata.bitRate, metadata.contentDescription,
            metadata.contentName, metadata.contentType, metadata.contentUri, metadata.contentVendor,
            metadata.iconUri, metadata.linkUri, metadata.rightsIssuer, metadata.split
    });
    // last_insert_rowid is read on the same connection right after the insert. The method reports
    // success whenever a row id comes back.
    Cursor cursor = db.rawQuery("select last_insert_rowid();", new String[0]);
    int insertId = -1;
    if (cursor.moveToFirst()) {
      insertId = cursor.getInt(0);
    }
    cursor.close();

    return -1 != insertId;
  }

  public static ContentMetadata loadMetadata(Context context, int libraryId) {
    SQLiteDatabase db = DatabaseHelper.getInstance(context).getDatabase();
    Cursor cursor = db.rawQuery("select "
        + "package_urn, bit_rate, content_description, "
        + " content_name, content_type, content_uri, content_vendor, "
        + " icon_uri, link_uri, rights_issuer, split "
        + " from wsdmetadata where library_id=?", new String[]{String.valueOf(libraryId)});

    // If no row has this library id, the method returns null. If several rows do, only the first
    // is read.
    if(!cursor.moveToFirst()) {
      cursor.close();
      return null;
    }
    ContentMetadata metadata = new ContentMetadata();
    // The cursor indexes 0 to 10 follow the column order of the select above.
    metadata.packageUrn = cursor.getString(0);
    metadata.bitRate = cursor.getString(1);
    metadata.contentDescription = cursor.getString(2);
    metadata.contentName = cursor.getString(3);
    metadata.contentType = cursor.getString(4);
    metadata.contentUri = cursor.getString(5);
    metadata.contentVendor = cursor.getString(6);
    metadata.iconUri = cursor.getString(7);
    metadata.linkUri = cursor.getString(8);
    metadata.rightsIssuer = cursor.getString(9);
    metadata.split = cursor.getString(10);
    cursor.close();
    return metadata;
  }

  public static ContentMetadata fetchMetadataFromUri(Context context, Uri contentUri) {
    ContentDetails descriptor;
    try {
      descriptor = ResolverFactory.create().resolve(context, contentUri);
    } catch(Exception e) {
      // Any exception during resolution is printed and becomes null, the same result as a null
      // descriptor.
      e.printStackTrace();
      return null;
    }
    if(null == descriptor) {
      return null;
    }

    return fromDescriptor(descriptor);
  }

  public static ContentMetadata fetchMetadataFromPath(String fullPath) {
    // No try block wraps this call, so any exception thrown while parsing reaches the caller.
    ContentDetails descriptor = ResolverFactory.create().parse(fullPath);
    if(null == descriptor) {
      return null;
    }

    return fromDescriptor(descriptor);
  }

  public static JSONObject readJsonFile(String fullPath) {
    InputStream inputStream = null;
    ByteArrayOutputStream outputStream = null;
    String jsonString = null;

    try {
      inputStream = new FileInputStream(new File(fullPath));
      outputStream = new ByteArrayOutputStream();
      // The whole file is collected in memory, in chunks of up to 1 MiB, before it is decoded as
      // UTF-8.
      byte[] buffer = new byte[1048576];
      int n_read;
      while(-1 != (n_read = inputStream.read(buffer, 0, buffer.length))) {
        outputStream.write(buffer, 0, n_read);
      }

      jsonString = outputStream.toString("UTF-8");
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if(null != outputStream) {
        try {
          outputStream.close();
        } catch(Exception e) {
          e.printStackTrace();
        }
      }
      if(null != inputStream) {
        try {
          inputStream.close();
        } catch(Exception e) {
          e.printStackTrace();
        }
      }
    }

    // jsonString stays null if opening or reading failed. Both streams are already closed at this
    // point, and invalid JSON also ends in null.
    if(null != jsonString) {
      try {
        return new JSONObject(jsonString);
      } catch(Exception e) {
        e.printStackTrace();
      }
    }

    return null;
  }

  // コンテンツファイルと同じ名前の .json ファイルのパス（存在しなければ null）
  public static String findJsonPath(final String parentFolder, final String contentFileName) {
    // "movie.wsdcf" becomes "movie.json", and "movie" becomes "movie.json". Because lastIndexOf is
    // used, "a.wsdcf.bak" becomes "a.json", dropping everything from the extension on.
    int ext_index = contentFileName.lastIndexOf(".wsdcf");
    String name = (-1 != ext_index)
        ? (contentFileName.substring(0, ext_index) + ".json")
        : (contentFileName + ".json");
    String fullPath = parentFolder + "/" + name;
    return new File(fullPath).exists() ? fullPath : null;
  }
}
