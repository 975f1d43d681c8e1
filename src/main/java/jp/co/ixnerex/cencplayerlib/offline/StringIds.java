package jp.co.ixnerex.cencplayerlib.offline;

/**
 * String resource ids. Declaration order has no effect. Because the fields are not final, a
 * reassignment changes every later lookup.
 */
public final class StringIds {
    public static int string_2131821151 = 2131821151;
    public static int string_2131821212 = 2131821212;
    public static int string_2131821299 = 2131821299;
    public static int string_2131821152 = 2131821152;
    public static int string_2131821214 = 2131821214;
    public static int string_2131821300 = 2131821300;
    public static int string_2131821153 = 2131821153;
    public static int string_2131821215 = 2131821215;
    public static int string_2131821301 = 2131821301;
    public static int string_2131821154 = 2131821154;
    public static int string_2131821216 = 2131821216;
    /**
     * bindCover passes this to decodeThumbnailByPath together with the item title, for both the
     * thumbnail and the poster.
     */
    public static int defaultThumbnailText = 2131821302;
    public static int string_2131821155 = 2131821155;
    public static int string_2131821217 = 2131821217;
    public static int string_2131821304 = 2131821304;
    public static int string_2131821156 = 2131821156;
    public static int string_2131821219 = 2131821219;
    public static int string_2131821305 = 2131821305;
    public static int string_2131821157 = 2131821157;
    public static int string_2131821220 = 2131821220;
    public static int string_2131821306 = 2131821306;
    public static int string_2131821158 = 2131821158;
    public static int string_2131821221 = 2131821221;
    public static int string_2131821307 = 2131821307;
    public static int string_2131821159 = 2131821159;
    public static int string_2131821222 = 2131821222;
    public static int string_2131821308 = 2131821308;
    public static int string_2131821160 = 2131821160;
    public static int string_2131821229 = 2131821229;
    public static int string_2131821309 = 2131821309;
    public static int string_2131821161 = 2131821161;
    /**
     * Shown by bindLocation when location is 0, which includes the empty item from the no-argument
     * constructor.
     */
    public static int statusDownloaded = 2131821232;
    public static int string_2131821310 = 2131821310;
    public static int string_2131821162 = 2131821162;
    public static int string_2131821234 = 2131821234;
    public static int string_2131821311 = 2131821311;
    public static int string_2131821163 = 2131821163;
    public static int string_2131821237 = 2131821237;
    public static int string_2131821312 = 2131821312;
    public static int string_2131821164 = 2131821164;
    public static int string_2131821238 = 2131821238;
    public static int string_2131821313 = 2131821313;
    public static int string_2131821165 = 2131821165;
    public static int string_2131821247 = 2131821247;
    public static int string_2131821314 = 2131821314;
    public static int string_2131821166 = 2131821166;
    /**
     * Shown for any location other than 0.
     */
    public static int statusNotDownloaded = 2131821251;
    public static int string_2131821315 = 2131821315;
    public static int string_2131821167 = 2131821167;
    public static int string_2131821259 = 2131821259;
    public static int string_2131821316 = 2131821316;
    public static int string_2131821168 = 2131821168;
    public static int string_2131821260 = 2131821260;
    public static int string_2131821408 = 2131821408;
    public static int string_2131821169 = 2131821169;
    public static int string_2131821261 = 2131821261;
    public static int string_2131821409 = 2131821409;
    public static int string_2131821170 = 2131821170;
    public static int string_2131821262 = 2131821262;
    public static int string_2131821415 = 2131821415;
    public static int string_2131821171 = 2131821171;
    public static int string_2131821263 = 2131821263;
    public static int string_2131821417 = 2131821417;
    public static int string_2131821172 = 2131821172;
    public static int string_2131821264 = 2131821264;
    public static int string_2131821418 = 2131821418;
    public static int string_2131821173 = 2131821173;
    public static int string_2131821265 = 2131821265;
    public static int string_2131821420 = 2131821420;
    public static int string_2131821174 = 2131821174;
    public static int string_2131821266 = 2131821266;
    public static int string_2131821421 = 2131821421;
    public static int string_2131821175 = 2131821175;
    public static int string_2131821267 = 2131821267;
    public static int string_2131821489 = 2131821489;
    public static int string_2131821176 = 2131821176;
    public static int string_2131821268 = 2131821268;
    public static int string_2131821114 = 2131821114;
    public static int string_2131821177 = 2131821177;
    public static int string_2131821269 = 2131821269;
    public static int string_2131821115 = 2131821115;
    public static int string_2131821178 = 2131821178;
    public static int string_2131821270 = 2131821270;
    public static int string_2131821116 = 2131821116;
    public static int string_2131821179 = 2131821179;
    public static int string_2131821271 = 2131821271;
    public static int string_2131821117 = 2131821117;
    public static int string_2131821180 = 2131821180;
    public static int string_2131821272 = 2131821272;
    public static int string_2131821118 = 2131821118;
    public static int string_2131821181 = 2131821181;
    public static int string_2131821273 = 2131821273;
    public static int string_2131821119 = 2131821119;
    public static int string_2131821182 = 2131821182;
    public static int string_2131821274 = 2131821274;
    public static int string_2131821120 = 2131821120;
    public static int string_2131821183 = 2131821183;
    public static int string_2131821275 = 2131821275;
    public static int string_2131821121 = 2131821121;
    public static int string_2131821184 = 2131821184;
    public static int string_2131821276 = 2131821276;
    public static int string_2131821122 = 2131821122;
    public static int string_2131821185 = 2131821185;
    public static int string_2131821277 = 2131821277;
    public static int string_2131821123 = 2131821123;
    public static int string_2131821186 = 2131821186;
    public static int string_2131821278 = 2131821278;
    public static int string_2131821124 = 2131821124;
    public static int string_2131821187 = 2131821187;
    public static int string_2131821279 = 2131821279;
    public static int string_2131821125 = 2131821125;
    public static int string_2131821188 = 2131821188;
    public static int string_2131821280 = 2131821280;
    public static int string_2131821126 = 2131821126;
    public static int string_2131821189 = 2131821189;
    public static int string_2131821281 = 2131821281;
    /**
     * Replaces defaultLabel only for WIDEVINE sources whose license is present and not valid.
     */
    public static int statusWarning = 2131821129;
    public static int string_2131821194 = 2131821194;
    public static int string_2131821282 = 2131821282;
    /**
     * Status label for WSDCF, for other DRM types, and for valid or null licenses. It is set
     * through setTextFromResource, so an empty resolved string hides the label.
     */
    public static int defaultLabel = 2131821133;
    public static int string_2131821195 = 2131821195;
    public static int string_2131821283 = 2131821283;
    /**
     * Formatted with two long arguments, duration / 60 and duration % 60, so 3725 gives 62 and 5.
     * Each conversion must accept a long, and a third specifier would throw
     * MissingFormatArgumentException. The string is looked up only when the duration is positive.
     */
    public static int durationFormat = 2131821137;
    public static int string_2131821198 = 2131821198;
    public static int string_2131821284 = 2131821284;
    public static int string_2131821139 = 2131821139;
    public static int string_2131821199 = 2131821199;
    public static int string_2131821288 = 2131821288;
    public static int string_2131821140 = 2131821140;
    public static int string_2131821200 = 2131821200;
    public static int string_2131821289 = 2131821289;
    public static int string_2131821141 = 2131821141;
    public static int string_2131821201 = 2131821201;
    public static int string_2131821291 = 2131821291;
    public static int string_2131821142 = 2131821142;
    public static int string_2131821202 = 2131821202;
    public static int string_2131821292 = 2131821292;
    public static int string_2131821143 = 2131821143;
    public static int string_2131821203 = 2131821203;
    public static int string_2131821293 = 2131821293;
    public static int string_2131821146 = 2131821146;
    public static int string_2131821204 = 2131821204;
    public static int string_2131821294 = 2131821294;
    public static int string_2131821147 = 2131821147;
    public static int string_2131821205 = 2131821205;
    public static int string_2131821295 = 2131821295;
    public static int string_2131821148 = 2131821148;
    public static int string_2131821206 = 2131821206;
    public static int string_2131821296 = 2131821296;
    public static int string_2131821149 = 2131821149;
    public static int string_2131821207 = 2131821207;
    public static int string_2131821297 = 2131821297;
    public static int string_2131821150 = 2131821150;
    public static int string_2131821209 = 2131821209;
    public static int string_2131821298 = 2131821298;
}
