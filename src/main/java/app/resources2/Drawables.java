/*
 * Twenty-two static int fields whose values rise with the numeric suffix, though not always by
 * one. Since they are not final, readers see the current value at run time, not one inlined when
 * compiling.
 */
package app.resources2;

public final class Drawables {
	public static int drawable1=2131230934;
	public static int drawable2=2131230982;
	public static int drawable3=2131230983;
	public static int drawable4=2131230984;
	public static int drawable5=2131230985;
	public static int drawable6=2131230986;
	public static int drawable7=2131230987;
	public static int drawable8=2131230988;
	public static int drawable9=2131230989;
	/**
	 * drawable10 skips a value: one step above drawable9's 2131230989 would be 2131230990, but it
	 * holds 2131230991.
	 */
	public static int drawable10=2131230991;
	public static int drawable11=2131230994;
	public static int drawable12=2131230995;
	public static int drawable13=2131230999;
	public static int drawable14=2131231000;
	public static int drawable15=2131231002;
	public static int drawable16=2131231003;
	public static int drawable17=2131231004;
	public static int drawable18=2131231007;
	public static int drawable19=2131231008;
	public static int drawable20=2131231009;
	public static int drawable21=2131231010;
	public static int drawable22=2131231011;
}
