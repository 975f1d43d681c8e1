/*
 * Holds view identifiers in non-final static fields, so each read happens at run time, and
 * reassigning a field changes the value every later reader sees. The values increase with the
 * index, mostly by one, with the few skips noted below, so an identifier cannot be reached from
 * another by index arithmetic across those points.
 */
package app.resource.ids;

public final class ViewIds {
   /**
    * view0 through view2 are consecutive; the first skip comes next, from view2 at 2131362327 to
    * view3 at 2131362329.
    */
   public static int view0 = 2131362325;
   public static int view1 = 2131362326;
   public static int view2 = 2131362327;
   public static int view3 = 2131362329;
   public static int view4 = 2131362330;
   public static int view5 = 2131362331;
   public static int view6 = 2131362332;
   public static int view7 = 2131362333;
   public static int view8 = 2131362334;
   public static int view9 = 2131362335;
   public static int view10 = 2131362336;
   public static int view11 = 2131362337;
   public static int view12 = 2131362338;
   public static int view13 = 2131362339;
   public static int view14 = 2131362340;
   public static int view15 = 2131362341;
   public static int view16 = 2131362342;
   public static int view17 = 2131362343;
   public static int view18 = 2131362344;
   public static int view19 = 2131362345;
   public static int view20 = 2131362346;
   public static int view21 = 2131362347;
   public static int view22 = 2131362348;
   public static int view23 = 2131362349;
   public static int view24 = 2131362350;
   public static int view25 = 2131362351;

   /**
    * The blank line breaks nothing: view26 follows view25 by exactly one.
    */
   public static int view26 = 2131362352;
   public static int view27 = 2131362353;
   public static int view28 = 2131362354;
   public static int view29 = 2131362355;
   public static int view30 = 2131362356;
   /**
    * view31 skips one value after view30, going from 2131362356 to 2131362358.
    */
   public static int view31 = 2131362358;
   public static int view32 = 2131362359;
   public static int view33 = 2131362360;
   public static int view34 = 2131362361;
   public static int view35 = 2131362362;
   public static int view36 = 2131362363;
   public static int view37 = 2131362364;
   public static int view38 = 2131362365;
   public static int view39 = 2131362366;
   public static int view40 = 2131362367;
   public static int view41 = 2131362368;
   public static int view42 = 2131362369;
   public static int view43 = 2131362370;
   public static int view44 = 2131362371;
   public static int view45 = 2131362372;
   public static int view46 = 2131362373;
   public static int view47 = 2131362374;
   public static int view48 = 2131362375;
   public static int view49 = 2131362376;
   public static int view50 = 2131362377;
   public static int view51 = 2131362378;
   public static int view52 = 2131362379;
   public static int view53 = 2131362380;
   /**
    * view54 likewise skips one value after view53.
    */
   public static int view54 = 2131362382;
   public static int view55 = 2131362383;
   public static int view56 = 2131362384;
   public static int view57 = 2131362385;
   
   /**
    * view58 lies far outside the run: it is 324 above view57 (2131362385 to 2131362709).
    */
   public static int view58 = 2131362709;
}
