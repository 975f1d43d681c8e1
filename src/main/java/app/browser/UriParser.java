/*
 * Parses the query's uri value with Uri.parse for RouteEntryHandler, so buildIntent can use it as
 * the Intent data.
 */
package app.browser;

import android.net.Uri;

import j4.j_2;

import java.io.Serializable;

public final class UriParser
  extends j_2<String, Uri>
  implements Serializable {
  @Override
  public final Uri apply_2(String candidate) {
    Uri u = Uri.parse(candidate);
    return u;
  }

  public UriParser(RouteEntryHandler outer) {
    super();
  }
}
