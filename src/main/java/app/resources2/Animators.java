/*
 * Holds one public static, non-final int field for other code to read.
 */
package app.resources2;

public final class Animators {
	public static int animator1=2131296256;
}
