/*
 * Thirty-six mutable static int fields. Although style27 to style36 are declared first, values
 * still follow the suffix: style26 holds 2131820883, and style27 continues at 2131820884.
 */
package app.resources2;

public final class Styles {
	public static int style27=2131820884;
	public static int style28=2131820885;
	public static int style29=2131820886;
	public static int style30=2131820887;
	/**
	 * style31 skips two values after style30, going from 2131820887 to 2131820890.
	 */
	public static int style31=2131820890;
	public static int style32=2131820891;
	public static int style33=2131820892;
	public static int style34=2131820893;
	public static int style35=2131820894;
	public static int style36=2131820895;
	/**
	 * Steps are not always one: style2 to style3 goes from 2131820843 to 2131820845, and style19
	 * to style20 jumps from 2131820865 to 2131820877.
	 */
	public static int style1=2131820842;
	public static int style2=2131820843;
	public static int style3=2131820845;
	public static int style4=2131820846;
	public static int style5=2131820847;
	public static int style6=2131820848;
	public static int style7=2131820849;
	public static int style8=2131820852;
	public static int style9=2131820853;
	public static int style10=2131820854;
	public static int style11=2131820855;
	public static int style12=2131820856;
	public static int style13=2131820857;
	public static int style14=2131820858;
	public static int style15=2131820859;
	public static int style16=2131820862;
	public static int style17=2131820863;
	public static int style18=2131820864;
	public static int style19=2131820865;
	public static int style20=2131820877;
	public static int style21=2131820878;
	public static int style22=2131820879;
	public static int style23=2131820880;
	public static int style24=2131820881;
	public static int style25=2131820882;
	public static int style26=2131820883;
}
