/*
 * Models one drawer row as an immutable value made of a kind, a label, a primary value and a
 * secondary value, and implements Product over those four fields. Each subclass fixes the kind.
 * Separators use the Help kind with empty slots. Resource rows use the Browser kind with a section
 * and an icon id. Model rows use the Library kind with a section and no icon. The factories turn
 * string resource ids into labels through a Context. Destinations holds the four target sections
 * taken from TabRegistry and SectionItem and maps a TabTarget to one of them.
 */
package app.drawer;

import app.storage.Tab;
import app.storage.TabRegistry;

import app.dialog.SectionItem;

import app.pager.Section;

import app.deeplink.TabTarget;

import S3.C_2;
import S3.T_2;
import S3.V_2;
import S3.i0_2;
import scala.Product;
import S3.u0_2;

import scala.collection.Iterator;

import android.content.Context;

import j4.I_2;
import j4.p_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public class DrawerListElement implements Product, Serializable {

    private final DrawerAdapter.KindItem kind ;
    private final String label ;
    private final V_2<Object> primary;
    private final V_2<Object> secondary;

    public DrawerListElement(DrawerAdapter.KindItem kind, String label, V_2<Object> primary, V_2<Object> secondary) {
        this.kind = kind;
        this.label = label ;
        this.primary = primary;
        this.secondary = secondary;
        i0_2.a(this);
    }

    public DrawerAdapter.KindItem getKind() { return kind ; }

    public String getLabel() { return label ; }

    public V_2<Object> getPrimary() {
        return primary;
    }

    /**
     * The partial function given to b is defined only for Section values; applyOrElse passes any
     * other value to the fallback def.
     */
    public V_2<Section> filteredItems() {
        return getPrimary()
                .b(
                        new p_2<Object, Section>() {

                            @Override
                            public final boolean isDefinedAt(Object x) {
                                return x instanceof Section;
                            }

                            @Override
                            public final <A1, B1> B1 applyOrElse(A1 x, C_2<A1, B1> def) {
                                if (x instanceof Section) {
                                    Section xm = (Section) x;
                                    return (B1) xm;
                                } else {
                                    return def.apply_2(x);
                                }
                            }
                        });
    }

    public V_2<Object> getSecondary() {
        return secondary;
    }

    @Override
    public boolean canEqual(Object o) { return o instanceof DrawerListElement ; }

    @Override
    public boolean equals(Object o) {
        // Identity gives true. Otherwise all four fields must match, with two nulls counting as
        // equal, and other.canEqual(this) must hold. Because no subclass overrides canEqual, a
        // Separator equals a plain DrawerListElement that has the same four fields.
        if ( this != o ){
            if ( o instanceof DrawerListElement ) {
                DrawerListElement other = (DrawerListElement) o ;
                DrawerAdapter.KindItem thisKind = this.getKind() ;
                DrawerAdapter.KindItem otherKind = other.getKind() ;
                if (thisKind == null ? otherKind == null : thisKind.equals(otherKind)) {
                    String thisLabel = this.getLabel() ;
                    String otherLabel = other.getLabel() ;
                    if (thisLabel == null ? otherLabel == null : thisLabel.equals(otherLabel)) {
                        V_2<Object> thisPrimary = this.getPrimary() ;
                        V_2<Object> otherPrimary = other.getPrimary() ;
                        if (thisPrimary == null ? otherPrimary == null : thisPrimary.equals(otherPrimary)) {
                            V_2<Object> thisSecondary = this.getSecondary() ;
                            V_2<Object> otherSecondary = other.getSecondary() ;
                            if ((thisSecondary == null ? otherSecondary == null : thisSecondary.equals(otherSecondary))
                                    && other.canEqual(this)) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() { return I_2.MODULE$.a(this); }

    @Override
    public int productArity() { return 4; }

    @Override
    public Object productElement(int index) {
        switch(index) {
            case 0:
            return getKind();
            case 1:
            return getLabel();
            case 2:
                return getPrimary();
            case 3:
            return getSecondary();
            default:
                throw new IndexOutOfBoundsException(BoxesRunTime.boxToInteger(index).toString());
        }
    }

    @Override
    public Iterator<Object> productIterator() { return I_2.MODULE$.i(this) ;}

    @Override
    public String productPrefix() { return "DrawerListElement" ;}

    @Override
    public String toString() { return I_2.MODULE$.b(this) ;}

    public static class Separator extends DrawerListElement {

        public Separator(String label) {
            // Separators take the Help kind, so they inflate Help's layout and share its view
            // type.
            super(DrawerAdapter.Kinds.Help.MODULE$, label, DrawerItems.MODULE$.emptyTop(), DrawerItems.MODULE$.emptyBottom());
        }
    }
    public static class ResourceElement extends DrawerListElement {

        private final Section section ;

        public ResourceElement(Section _item, String label, int iconRes) {
            // Every ResourceElement uses the Browser kind whichever tab it wraps, so the download
            // and help rows built by DrawerItems share the browser layout.
            super(DrawerAdapter.Kinds.Browser.MODULE$, label,
                    new u0_2<>(_item),
                    new u0_2<>(BoxesRunTime.boxToInteger(iconRes))
            );
            section = _item ;
        }
    }
    public static class ModelElement extends DrawerListElement {

        private final Section item ;

        public ModelElement(Section item, String label) {
            // The secondary slot is the empty value from emptyBottom, so the adapter draws no icon
            // for model rows.
            super(DrawerAdapter.Kinds.Library.MODULE$, label,
                    new u0_2<>(item),
                    DrawerItems.MODULE$.emptyBottom()
            );
            this.item = item;
        }
    }

    public static class SeparatorFactory implements Serializable {
        public static SeparatorFactory MODULE$ = null;

        {
            // The instance initializer stores MODULE$, so every construction, not only the static
            // one, replaces the shared instance.
            MODULE$ = this;
        }

        public SeparatorFactory() {
        }

        static { new SeparatorFactory() ; }

        public DrawerListElement.Separator empty() {
            // An empty label gives a separator row with no text.
            return new DrawerListElement.Separator("");
        }

        public DrawerListElement.Separator withLabel(int titleRes, Context context) {
            return new DrawerListElement.Separator(context.getString(titleRes));
        }
    }

    public static class ResourceElementFactory implements Serializable {
        public static ResourceElementFactory MODULE$ = null;

        public ResourceElementFactory() {
            MODULE$ = this;
        }

        static { new ResourceElementFactory(); }

        public DrawerListElement.ResourceElement create(Section item, int titleRes, int iconRes, Context context) {
            return new DrawerListElement.ResourceElement(item, context.getString(titleRes), iconRes);
        }
    }

    public static class ModelElementFactory implements Serializable {
        public static ModelElementFactory MODULE$ = null;

        public ModelElementFactory() {
            MODULE$ = this;
        }

        static { new ModelElementFactory(); }

        public DrawerListElement.ModelElement create(Section item, int titleRes, Context context) {
            return new DrawerListElement.ModelElement(item, context.getString(titleRes));
        }
    }

    public static class Destinations {
        public static Destinations MODULE$ = null ;

        private final Tab browserDest;
        private final Tab downloadDest;
        private final SectionItem.FirstSectionItem libraryDest;
        private final Tab helpDest;

        static { new Destinations() ; }

        /**
         * Reads the tabs from TabRegistry.MODULE$ during construction, so TabRegistry must already
         * be initialized when this class first loads; the library destination is a SectionItem
         * rather than a Tab.
         */
        public Destinations() {
            MODULE$ = this;
            TabRegistry registry = TabRegistry.MODULE$;
            browserDest = registry.getBrowserTab();
            downloadDest = registry.getDownloadTab();
            libraryDest = SectionItem.FirstSectionItem.INSTANCE;
            helpDest = registry.getHelpTab();
        }

        public Tab getDownload() {
            return downloadDest ;
        }

        public Tab getHelp() {
            return helpDest ;
        }

        public SectionItem.FirstSectionItem getLibrary() {
            return libraryDest ;
        }

        public Tab getBrowser() {
            return browserDest;
        }

        public V_2<Section> destinationFor(TabTarget target) {
            // Each known target maps to its destination wrapped in u0_2; an unknown or null target
            // fails every equals check and yields T_2.MODULE$.
            return
                (TabTarget.BROWSER.equals(target) ?
                        new u0_2<Section>(this.getBrowser()) :
                        (TabTarget.LIBRARY.equals(target) ?
                                new u0_2<Section>(this.getLibrary()) :
                                (TabTarget.DOWNLOAD.equals(target) ?
                                        new u0_2<Section>(this.getDownload()) :
                                        (TabTarget.HELP.equals(target) ?
                                                new u0_2<Section>(this.getHelp()) :
                                                (V_2<Section>) (V_2) T_2.MODULE$))));
        }
    }


}
