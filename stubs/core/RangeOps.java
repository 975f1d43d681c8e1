// Stand-in for scala.Predef$ (invented name core.RangeOps): array wrappers, augmentString, ArrowAssoc, require and Map. The files reach it as MODULE$ or INSTANCE.
package core;

import factory.MapFactory;
import generic.PagerQuery;
import scala.Predef$;
import scala.collection.Seq;
import scala.collection.mutable.ArrayOps;
import sequence.ItemList;

public final class RangeOps {

    public static final RangeOps MODULE$ = new RangeOps();
    public static final RangeOps INSTANCE = MODULE$;

    private RangeOps() {
    }

    // wrapRefArray
    public <T> Seq<T> wrapArray(T[] xs) {
        return Predef$.MODULE$.wrapRefArray(xs);
    }

    // wrapRefArray
    public <T> Seq<T> list(T[] xs) {
        return Predef$.MODULE$.wrapRefArray(xs);
    }

    // wrapIntArray
    public Seq<Object> ofInts(int[] xs) {
        return Predef$.MODULE$.wrapIntArray(xs);
    }

    // wrapIntArray, as an ItemList
    public ItemList<Object> wrapInts(int[] xs) {
        return new ItemList<Object>(Predef$.MODULE$.wrapIntArray(xs));
    }

    // refArrayOps
    public <T> ArrayOps<T> arrayOps(T[] xs) {
        return Predef$.MODULE$.refArrayOps(xs);
    }

    // augmentString
    public String wrapString(String s) {
        return Predef$.MODULE$.augmentString(s);
    }

    // intWrapper
    public int wrapInt(int i) {
        return Predef$.MODULE$.intWrapper(i);
    }

    // ArrowAssoc: the key of key -> value
    public <A> A keyOf(A key) {
        return Predef$.MODULE$.ArrowAssoc(key);
    }

    // ArrowAssoc: the key of key -> value
    public <A> A single(A key) {
        return Predef$.MODULE$.ArrowAssoc(key);
    }

    // require
    public void check(boolean requirement) {
        Predef$.MODULE$.require(requirement);
    }

    // Map
    public MapFactory mapFactory() {
        return MapFactory.MODULE$;
    }

    // Map
    public PagerQuery pagerQuery() {
        return PagerQuery.MODULE$;
    }
}
