/*
 * Holds dimension resource identifiers in non-final static fields. The values rise with the index
 * but are not contiguous, so one cannot be computed from another by an offset.
 */
package app.resource.ids;

public final class DimenIds {
   public static int dimen0 = 2131165847;
   public static int dimen1 = 2131165851;
   public static int dimen2 = 2131165852;
   public static int dimen3 = 2131165853;
   public static int dimen4 = 2131165854;
   public static int dimen5 = 2131165856;
   public static int dimen6 = 2131165857;
   public static int dimen7 = 2131165860;
   public static int dimen8 = 2131165861;
}
