/*
 * Singleton that reads the id attribute of an XML element. extractFileId passes ops.t the
 * comparison of root.C3() with "File", then returns root.l3("@id").r3().
 */
package app.playback.resolver;

import S3.b0_2;

public class XmlFileIdReader {

    private String getIdAttribute() {
        return this.idAttribute;
    }

    private String getFileTag() {
        return this.fileTag;
    }

    public String extractFileId(v4.q_2 root) {
        b0_2 ops = b0_2.MODULE$;
        String localName = root.C3();
        String fileTag = getFileTag();
        // The comparison is null-safe, so a null local name equals the tag only when the tag is
        // null too.
        ops.t(localName == null ? fileTag == null : localName.equals(fileTag));
        return root.l3(getIdAttribute()).r3();
    }

    /**
     * Field initializers run before the constructor body, so the getters already return these
     * strings when fileElementFinder is built.
     */
    private final String fileTag = "File";
    private final String idAttribute = "@id";
    private final XmlAttributeFinder fileElementFinder;

    public XmlFileIdReader() {
        // Every construction reassigns MODULE$, not only the one in the static block.
        XmlFileIdReader.MODULE$ = this;
        this.fileElementFinder = new XmlAttributeFinder(getFileTag(), getIdAttribute());
    }

    public static XmlFileIdReader MODULE$ = null;

    static {
        MODULE$ = new XmlFileIdReader();
    }

}
