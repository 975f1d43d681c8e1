/*
 * Holds two kinds of mutable static fields: plain ints from 0 to 34, and int arrays of one to
 * thirty-five entries. Neither kind is final, and array elements can be changed by any code that
 * reads the field, so every reader shares the same contents. The plain ints are not unique:
 * styleable2 and styleable14 are both 9, and styleable26 and styleable27 are both 0.
 */
package app.resources2;

public final class Styleables {
	public static int styleable1=6;
	public static int styleable2=9;
	public static int styleable3=15;
	public static int styleable4=16;
	public static int styleable5=17;
	public static int styleable6=18;
	public static int styleable7=19;
	public static int styleable8=20;
	public static int styleable9=21;
	public static int styleable10=22;
	public static int styleable11=23;
	/**
	 * Values drop from 23 back to 3 here, again to 0 at styleable26 and to 2 at styleable41, so
	 * the ints do not form one ascending run.
	 */
	public static int styleable12=3;
	public static int styleable13=4;
	public static int styleable14=9;
	public static int styleable15=10;
	public static int styleable16=11;
	public static int styleable17=12;
	public static int styleable18=15;
	public static int styleable19=17;
	public static int styleable20=23;
	public static int styleable21=26;
	public static int styleable22=28;
	public static int styleable23=29;
	public static int styleable24=33;
	public static int styleable25=34;
	/**
	 * styleable27 through styleable40 count from 0 to 13 in steps of one.
	 */
	public static int styleable26=0;
	public static int styleable27=0;
	public static int styleable28=1;
	public static int styleable29=2;
	public static int styleable30=3;
	public static int styleable31=4;
	public static int styleable32=5;
	public static int styleable33=6;
	public static int styleable34=7;
	public static int styleable35=8;
	public static int styleable36=9;
	public static int styleable37=10;
	public static int styleable38=11;
	public static int styleable39=12;
	public static int styleable40=13;
	public static int styleable41=2;
	/**
	 * Every array below lists its values in ascending order, with no value repeated inside one
	 * array.
	 */
	public static int[] styleable42={
			2130969648
	};
	public static int[] styleable43={
			2130969631, 2130969693
	};
	public static int[] styleable44={
			16843173, 16843551, 16844359, 2130968631, 2130969286
	};
	public static int[] styleable45={
			2130968618, 2130968619, 2130968689, 2130968690, 2130968729, 
			2130969599, 2130969600, 2130969662, 2130969663, 2130969664, 
			2130969665, 2130969666, 2130969954, 2130969979
	};
	public static int[] styleable46={
			2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 
			2130969178, 2130969179
	};
	public static int[] styleable47={
			16844082, 16844083, 16844095, 16844143, 16844144, 
			2130969171, 2130969180, 2130969181, 2130969182, 2130969978
	};
	public static int[] styleable48={
			16843165, 16843166, 16843169, 16843170, 16843171, 
			16843172, 16843265, 16843275, 16844048, 16844049, 
			16844050, 16844051
	};
	public static int[] styleable49={
			16843173, 16844052
	};
	/**
	 * styleable50 contains every value of styleable45 plus nine more, such as 2130968974 and
	 * 2130969647.
	 */
	public static int[] styleable50={
			2130968618, 2130968619, 2130968689, 2130968690, 2130968729, 
			2130968974, 2130969599, 2130969600, 2130969647, 2130969662, 
			2130969663, 2130969664, 2130969665, 2130969666, 2130969707, 
			2130969708, 2130969709, 2130969710, 2130969711, 2130969713, 
			2130969922, 2130969954, 2130969979
	};
	/**
	 * styleable51 holds all 23 values of styleable50 plus three more: 2130968640, 2130969712 and
	 * 2130969714.
	 */
	public static int[] styleable51={
			2130968618, 2130968619, 2130968640, 2130968689, 2130968690, 
			2130968729, 2130968974, 2130969599, 2130969600, 2130969647, 
			2130969662, 2130969663, 2130969664, 2130969665, 2130969666, 
			2130969707, 2130969708, 2130969709, 2130969710, 2130969711, 
			2130969712, 2130969713, 2130969714, 2130969922, 2130969954, 
			2130969979
	};
	/**
	 * styleable52 lacks 2130969707 through 2130969710 from styleable51, and adds values such as
	 * 2130969648, the single entry of styleable42.
	 */
	public static int[] styleable52={
			2130968618, 2130968619, 2130968640, 2130968646, 2130968658, 
			2130968689, 2130968690, 2130968729, 2130968974, 2130969019, 
			2130969205, 2130969206, 2130969281, 2130969599, 2130969600, 
			2130969601, 2130969647, 2130969648, 2130969662, 2130969663, 
			2130969664, 2130969665, 2130969666, 2130969706, 2130969711, 
			2130969712, 2130969713, 2130969714, 2130969716, 2130969788, 
			2130969922, 2130969954, 2130969979, 2130969987, 2130969988
	};
	public static int[] styleable53={
			16842948, 16842987, 16842993, 2130969129, 2130969130, 
			2130969131, 2130969132, 2130969133, 2130969296, 2130969649, 
			2130969732, 2130969747
	};
}
