/*
 * Looks up integer Android resource identifiers by name, binding a Resources object, a package
 * name and a type name into one immutable value. It implements Scala's Product, so the three
 * fields are exposed by index in constructor order (resources, packageName, typeName). equals
 * compares those fields one by one and then asks the other object's canEqual. withTypeName returns
 * a new resolver through copy rather than changing this one, and createDefault delegates to
 * SystemResourceResolver.
 */
package app.resources;

import S3.i0_2;
import scala.Product;

import scala.collection.Iterator;

import android.content.res.Resources;

import j4.I_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public class ResourceIdResolver implements Product, Serializable {

    private final Resources resources;

    private final String packageName;

    private final String typeName;

    public static ResourceIdResolver createDefault() {
        return SystemResourceResolver.MODULE$.create();
    }

    public ResourceIdResolver(Resources resources, String packageName, String typeName) {
        this.resources = resources;
        this.packageName = packageName;
        this.typeName = typeName;

        i0_2.a(this);
    }

    /**
     * Forwards to Resources.getIdentifier with the stored type and package, which returns 0 when
     * no match exists. With a null type, as createDefault sets, the name itself must carry the
     * type, for example "string/ok".
     */
    public int getIdentifier2(String name) {
        return getResources().getIdentifier(name, getTypeName(), getPackageName());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ResourceIdResolver)) return false;

        ResourceIdResolver that = (ResourceIdResolver) o;

        // Null-safe comparison: two null fields count as equal, while null against non-null does
        // not.
        if (getResources() != null ? !getResources().equals(that.getResources()) : that.getResources() != null)
            return false;
        if (getPackageName() != null ? !getPackageName().equals(that.getPackageName()) : that.getPackageName() != null)
            return false;
        if (getTypeName() != null ? !getTypeName().equals(that.getTypeName()) : that.getTypeName() != null)
            return false;

        // Calling canEqual on the other object keeps equality symmetric if a subclass narrows
        // canEqual.
        return that.canEqual(this);
    }

    @Override
    public int hashCode() {
        return I_2.MODULE$.a(this);
    }

    public ResourceIdResolver copy(Resources resources, String packageName, String typeName) {
        return new ResourceIdResolver(resources, packageName, typeName);
    }

    public Resources resourceHolder() {
        return this.getResources();
    }

    public String packageNameCopy() {
        return this.getPackageName();
    }

    /**
     * Keeps the current resources and package and replaces only the type; this resolver is left
     * unchanged.
     */
    public ResourceIdResolver withTypeName(final String typeName) {
        return copy(resourceHolder(), packageNameCopy(), typeName);
    }

    public String getPackageName() {
        return this.packageName;
    }

    @Override
    public int productArity() {
        return 3;
    }

    @Override
    public Object productElement(final int n) {
        switch (n) {
        case 0:
            return getResources();
        case 1:
            return getPackageName();
        case 2:
            return getTypeName();
        default:
            // Any index outside 0 to 2 throws, with the index as the message, so productElement(3)
            // fails with "3".
            throw new IndexOutOfBoundsException(BoxesRunTime.boxToInteger(n).toString());
        }
    }

    @Override
    public Iterator<Object> productIterator() {
        return I_2.MODULE$.i(this);
    }

    @Override
    public String productPrefix() {
        return "ResourceIdResolver";
    }

    @Override
    public boolean canEqual(Object that) {
        return that instanceof ResourceIdResolver;
    }

    public String getTypeName() {
        return this.typeName;
    }

    public Resources getResources() {
        return this.resources;
    }

    @Override
    public String toString() {
        return I_2.MODULE$.b(this);
    }
}
