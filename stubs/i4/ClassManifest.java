// Glue for the Scala-library stand-ins (no minified name): the library's ClassTag of a class, held as i4.g_2 and i4.j_2; hands on to it.
package i4;

import scala.Option;
import scala.collection.immutable.List;
import scala.collection.mutable.ArrayBuilder;
import scala.collection.mutable.WrappedArray;
import scala.reflect.ClassTag;
import scala.reflect.ClassTag$;
import scala.runtime.BoxedUnit;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ClassManifest<T> implements j_2<T> {
    private final ClassTag<T> m;

    ClassManifest(Class<?> runtimeClass) {
        this.m = (ClassTag<T>) ClassTag$.MODULE$.apply(runtimeClass);
    }

    @Override public Class<?> runtimeClass() { return m.runtimeClass(); }
    @Override public Class<?> erasure() { return m.erasure(); }
    // Gives a plain ClassTag's type arguments, an empty list, unlike a Manifest built for a
    // parameterised type such as List[Int], which lists them.
    @Override public List typeArguments() { return m.typeArguments(); }
    @Override public ClassTag<Object> arrayManifest() { return m.arrayManifest(); }
    @Override public ClassTag<Object> wrap() { return m.wrap(); }
    @Override public Object newArray(int len) { return m.newArray(len); }
    @Override public Object[] newArray2(int len) { return m.newArray2(len); }
    @Override public Object[][] newArray3(int len) { return m.newArray3(len); }
    @Override public Object[][][] newArray4(int len) { return m.newArray4(len); }
    @Override public Object[][][][] newArray5(int len) { return m.newArray5(len); }
    @Override public WrappedArray<T> newWrappedArray(int len) { return m.newWrappedArray(len); }
    @Override public ArrayBuilder<T> newArrayBuilder() { return m.newArrayBuilder(); }
    @Override public <U> Class<Object> arrayClass(Class<?> tp) { return m.arrayClass(tp); }
    @Override public String argString() { return m.argString(); }
    @Override public boolean $less$colon$less(ClassTag<?> that) { return m.$less$colon$less(that); }
    @Override public boolean $greater$colon$greater(ClassTag<?> that) { return m.$greater$colon$greater(that); }
    @Override public Option<T> unapply(Object x) { return m.unapply(x); }
    @Override public Option<T> unapply(byte x) { return m.unapply(x); }
    @Override public Option<T> unapply(short x) { return m.unapply(x); }
    @Override public Option<T> unapply(char x) { return m.unapply(x); }
    @Override public Option<T> unapply(int x) { return m.unapply(x); }
    @Override public Option<T> unapply(long x) { return m.unapply(x); }
    @Override public Option<T> unapply(float x) { return m.unapply(x); }
    @Override public Option<T> unapply(double x) { return m.unapply(x); }
    @Override public Option<T> unapply(boolean x) { return m.unapply(x); }
    @Override public Option<T> unapply(BoxedUnit x) { return m.unapply(x); }
    @Override public boolean canEqual(Object that) { return m.canEqual(that); }
    @Override public boolean equals(Object that) { return m.equals(that); }
    @Override public int hashCode() { return m.hashCode(); }
    @Override public String toString() { return m.toString(); }
}
