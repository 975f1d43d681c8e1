/*
 * Forty-seven mutable static int fields. Declaration order puts id27 to id47 first, yet values
 * follow the numeric suffix: id1 through id26 run from 2131362095 to 2131362120 in steps of one,
 * and id27 continues at 2131362121.
 */
package app.resources2;

public final class Ids {
	public static int id27=2131362121;
	public static int id28=2131362122;
	public static int id29=2131362123;
	public static int id30=2131362124;
	public static int id31=2131362125;
	public static int id32=2131362126;
	public static int id33=2131362127;
	public static int id34=2131362128;
	public static int id35=2131362129;
	public static int id36=2131362130;
	public static int id37=2131362131;
	public static int id38=2131362132;
	public static int id39=2131362133;
	/**
	 * id40 skips a value: one step above id39's 2131362133 would be 2131362134, but this holds
	 * 2131362135; id47 skips 2131362142 the same way.
	 */
	public static int id40=2131362135;
	public static int id41=2131362136;
	public static int id42=2131362137;
	public static int id43=2131362138;
	public static int id44=2131362139;
	public static int id45=2131362140;
	public static int id46=2131362141;
	public static int id47=2131362143;
	/**
	 * Numbering restarts here although these values are lower than those declared above.
	 */
	public static int id1=2131362095;
	public static int id2=2131362096;
	public static int id3=2131362097;
	public static int id4=2131362098;
	public static int id5=2131362099;
	public static int id6=2131362100;
	public static int id7=2131362101;
	public static int id8=2131362102;
	public static int id9=2131362103;
	public static int id10=2131362104;
	public static int id11=2131362105;
	public static int id12=2131362106;
	public static int id13=2131362107;
	public static int id14=2131362108;
	public static int id15=2131362109;
	public static int id16=2131362110;
	public static int id17=2131362111;
	public static int id18=2131362112;
	public static int id19=2131362113;
	public static int id20=2131362114;
	public static int id21=2131362115;
	public static int id22=2131362116;
	public static int id23=2131362117;
	public static int id24=2131362118;
	public static int id25=2131362119;
	public static int id26=2131362120;
}
