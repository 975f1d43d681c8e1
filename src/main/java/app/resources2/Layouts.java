/*
 * Two mutable static int fields with consecutive values, read by name.
 */
package app.resources2;

public final class Layouts {
	public static int layout1=2131427340;
	public static int layout2=2131427341;
}
