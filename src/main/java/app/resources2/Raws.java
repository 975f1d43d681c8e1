/*
 * Six mutable static int fields; raw1 sits three below raw2, and the rest step by one.
 */
package app.resources2;

public final class Raws {
	public static int raw1=2131558477;
	public static int raw2=2131558480;
	public static int raw3=2131558481;
	public static int raw4=2131558482;
	public static int raw5=2131558483;
	public static int raw6=2131558484;
}
