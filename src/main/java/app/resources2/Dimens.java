/*
 * Four mutable static int fields, read by name at run time rather than inlined.
 */
package app.resources2;

public final class Dimens {
	public static int dimen1=2131165384;
	public static int dimen2=2131165392;
	public static int dimen3=2131165397;
	public static int dimen4=2131165401;
}
