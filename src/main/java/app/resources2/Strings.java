/*
 * Two mutable static int fields with consecutive values, read by name.
 */
package app.resources2;

public final class Strings {
	public static int string1=2131755008;
	public static int string2=2131755009;
}
