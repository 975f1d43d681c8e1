/*
 * Holds one mutable static int field for other code to read by name.
 */
package app.resources2;

public final class Themes {
	public static int theme1=2131886416;
}
