/*
 * Immutable value that pairs a name with a UrlMap and implements scala.Product as a record with
 * two fields. equals compares both fields with null-safe equality and also asks the other object's
 * canEqual. hashCode, toString and productIterator are delegated to I_2.MODULE$ with this object,
 * while productArity, productElement and productPrefix describe the two fields.
 */
package app.playback.resolver;

import S3.i0_2;
import scala.Product;

import scala.collection.Iterator;

import j4.I_2;

import java.io.Serializable;

public class NamedContentProp implements Product, Serializable
{
    public UrlMap getValue()
    {
        return value;
    }

    @Override
    public boolean canEqual(Object param)
    {
        return param instanceof NamedContentProp;
    }

    public String getName()
    {
        return name;
    }

    @Override
    public boolean equals(Object o)
    {
        // The same reference is equal at once, and any object that is not a NamedContentProp is
        // unequal.
        if (this != o)
        {
            if (o instanceof NamedContentProp)
            {
                NamedContentProp namedContentProp = (NamedContentProp) o;

                String thisName = this.getName();
                String otherName = namedContentProp.getName();
                if (thisName == null ? otherName == null : thisName.equals(otherName)) {
                    UrlMap thisValue = this.getValue();
                    UrlMap otherValue = namedContentProp.getValue();
                    if ((thisValue == null ? otherValue == null : thisValue.equals(otherValue))
                            && namedContentProp.canEqual(this)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        // If equals changes, this delegation must still give equal hashes for equal objects.
        return I_2.MODULE$.a(this);
    }

    @Override
    public int productArity()
    {
        return 2;
    }

    @Override
    public Object productElement(int param)
    {
        Object element;
        // Index 0 is the name and index 1 is the value; any other index throws
        // IndexOutOfBoundsException with the index as its message.
        switch(param) {
            case 0:
                element = this.getName();
                break;
            case 1:
                element = this.getValue();
                break;
            default:
                throw new IndexOutOfBoundsException(scala.runtime.BoxesRunTime.boxToInteger(param).toString());
        }
        return element;
    }

    @Override
    public Iterator<Object> productIterator()
    {
        return I_2.MODULE$.i(this);
    }

    @Override
    public String productPrefix()
    {
        // This is a fixed string, so subclasses report the same prefix unless they override it.
        return "NamedContentProp";
    }

    @Override
    public String toString()
    {
        return I_2.MODULE$.b(this);
    }

    private final String name;
    private final UrlMap value;

    public NamedContentProp(String name, UrlMap value)
    {
        this.name = name;
        this.value = value;
        // Called only after both fields are set.
        i0_2.a(this);
    }
}
