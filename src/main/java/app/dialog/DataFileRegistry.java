/*
 * Singleton that decides which files count as data files by their extension, and hands out file
 * wrappers and the extension strings other classes append. The static block builds the only
 * instance. Its constructor publishes itself through MODULE$, then computes the longest accepted
 * extension and checks that every accepted extension is lower case. hasDataExtension matches a
 * lower-cased tail of a file name, no longer than that longest extension, against the accepted
 * list. isDataFile puts a regular-file check in front of that match.
 */
package app.dialog;

import core.RangeOps;

import sequence.ItemList;
import sequence.ItemListFactory;

import immutable.StringView;

import scala.runtime.AbstractFunction2;
import runtime.AbstractMapFunction;
import runtime.ActivityStarter;

import scala.math.package$;

import java.io.File;
import java.io.Serializable;

public final class DataFileRegistry {
  public static DataFileRegistry MODULE$;

  private final String binaryExtension = ".wsdcf";

  private final String xmlExtension = ".xml";

  private final String jsonExtension = ".json";

  /**
   * Built from getBinaryExtension(), which already returns its value because binaryExtension is
   * declared above this field. Together with ".dcf", the list holds two entries, neither of which
   * has upper case letters.
   */
  private final ItemList<String> extensions =
      (ItemList) ItemListFactory.MODULE$.of(RangeOps.MODULE$.wrapArray(new String[]{this.getBinaryExtension(), ".dcf"}));

  // Length of the longest extension; names are trimmed to it before matching.
  private final int maxNameLength;

  static {
    new DataFileRegistry();
  }

  private DataFileRegistry() {
    DataFileRegistry.MODULE$ = this;
    // Maps each extension to its length and folds the lengths with MaxLength, starting from 0. The
    // two entries, of lengths 6 and 4, give 6; an empty list would give 0.
    this.maxNameLength = ActivityStarter.unboxInt(this.getExtensions().map(
        new AbstractMapFunction() {
          @Override
          public final Object apply(Object obj) {
            return ActivityStarter.boxInt(this.nameLength((String) obj));
          }

          public final int nameLength(String ext) {
            return ext.length();
          }
        }, ItemListFactory.MODULE$.builder()).foldLeft(ActivityStarter.boxInt(0), new DataFileRegistry.MaxLength()));
    // Extensions must be lower case, since names are lower-cased before matching.
    RangeOps.MODULE$.check(this.getExtensions().forall(
        new AbstractMapFunction() {
          @Override
          public final Object apply(Object obj) {
            return ActivityStarter.boxBoolean(this.hasNoUpperCase((String) obj));
          }

          public final boolean hasNoUpperCase(String ext) {
            return !new StringView(RangeOps.MODULE$.wrapString(ext)).exists(new AbstractMapFunction<Object, Object>() {
              @Override
              public final Object apply(Object obj) {
                return ActivityStarter.boxBoolean(this.apply(ActivityStarter.unboxChar(obj)));
              }

              public final boolean apply(char c) {
                return Character.isUpperCase(c);
              }
            });
          }
        }));
  }

  private int getMaxNameLength() {
    return this.maxNameLength;
  }

  private ItemList<String> getExtensions() {
    return this.extensions;
  }

  public String getBinaryExtension() {
    return this.binaryExtension;
  }

  public SplitFileEntry openFile(File file) {
    return new SplitFileEntry(file);
  }

  public CachedFile openNamedFile(String name, String origin) {
    return new CachedFile(new File(name), origin);
  }

  /**
   * Directories and paths that do not exist return false before the name is looked at, so only
   * regular files are matched by extension.
   */
  public boolean isDataFile(File file) {
    boolean isData;
    if (file.isFile()) {
      isData = this.hasDataExtension(file.getName());
    } else {
      isData = false;
    }
    return isData;
  }

  /**
   * Keeps only the last maxNameLength characters before lower-casing, which is enough because no
   * extension is longer. Example: "Report.WSDCF" keeps ".WSDCF", becomes ".wsdcf" and matches.
   * "a.DCF" is shorter than 6, so it stays whole, becomes "a.dcf" and ends with ".dcf".
   */
  public boolean hasDataExtension(String fileName) {
    String lower = ((String) new StringView(RangeOps.MODULE$.wrapString(fileName)).takeLast(this.getMaxNameLength())).toLowerCase();
    return this.getExtensions().exists(new AbstractMapFunction() {
      public final boolean matchesSuffix(String ext) {
        return lower.endsWith(ext);
      }

      @Override
      public final Object apply(Object obj) {
        return ActivityStarter.boxBoolean(this.matchesSuffix((String) obj));
      }
    });
  }

  public String getXmlExtension() {
    return this.xmlExtension;
  }

  public String getJsonExtension() {
    return this.jsonExtension;
  }

  public SplitFileEntry openStoredFile(File file) {
    return new SplitFileEntry(file);
  }

  /**
   * Fold step for the longest-length search: returns the larger of the running maximum and the
   * next length, so (4, 6) gives 6.
   */
  public static final class MaxLength extends AbstractFunction2 implements Serializable {
    public final int apply(int longest, int len) {
      return this.apply$mcIII$sp(longest, len);
    }

    @Override
    public final Object apply(Object longest, Object len) {
      return ActivityStarter.boxInt(this.apply(ActivityStarter.unboxInt(longest), ActivityStarter.unboxInt(len)));
    }

    @Override
    public int apply$mcIII$sp(int longest, int len) {
      return package$.MODULE$.max(longest, len);
    }
  }

}
