/*
 * Holds integer identifiers for attribute resources in static fields that are not final, so
 * callers read them at run time instead of having them inlined by the compiler.
 */
package app.resource.ids;

public final class AttrIds {
   public static int attr0 = 2130969463;
   public static int attr1 = 2130969467;
   public static int attr2 = 2130969470;
   public static int attr3 = 2130969471;
   public static int attr4 = 2130969472;
   public static int attr5 = 2130969473;
   public static int attr6 = 2130969474;
   public static int attr7 = 2130969475;
   public static int attr8 = 2130969476;
}
