/*
 * Singleton that holds an XmlAttributeFinder for "map" elements matched by their @name attribute;
 * the static block creates it.
 */
package app.playback.resolver;

public class XmlMapNameLookup {

    private final XmlAttributeFinder nameFinder;

    public XmlAttributeFinder getNameFinder() {
        return this.nameFinder;
    }


    public XmlMapNameLookup() {
        // Every construction reassigns MODULE$, not only the one in the static block.
        XmlMapNameLookup.MODULE$ = this;
        this.nameFinder = new XmlAttributeFinder("map", "@name");
    }

    public static XmlMapNameLookup MODULE$ = null;

    static {
        MODULE$ = new XmlMapNameLookup();
    }

}
