package app.browser2;

import S3.D0_2;
import S3.E0_2;
import scala.MatchError;

import j4.j_2;

import java.io.Serializable;

/**
 * Map function for mapping resources into menu entries.
 */
public final class EntryMapper
    extends j_2<D0_2<D0_2<Object, String>, String>,
                                E0_2<Object, String, String>>
    implements Serializable {
  
  /**
   * Returns a triple of id, title, URI from a given pair of a pair of id
   * and title with a URI.
   * @param entry ((id, title), uri) containing menu entry resources
   * @return (id, title, uri) describing a browser menu entry
   */
  @Override
  public E0_2<Object, String, String>
  apply_2(D0_2<D0_2<Object, String>, String> entry) {
    E0_2<Object, String, String> result;
    // A null entry or a null (id, title) pair is rejected with MatchError instead of producing a partial
    // triple.
    if(entry == null || entry.c() == null) {
      throw new MatchError(entry);
    }
    D0_2<Object, String> pairKey = entry.c();
    int id = pairKey.b();
    String title = pairKey.e();
    String uri = entry.e();
    // The order is id, title, URI; MenuEntries reads these back as the first, second and third
    // elements.
    result = new E0_2<Object, String, String>(scala.runtime.BoxesRunTime.boxToInteger(id), title, uri);
    return result;
  }
}
