/*
 * Public static, non-final int arrays of fixed values, one to twelve elements long, plus extraId
 * set to 0; the arrays are shared, so changing an element changes it for every reader.
 */
package app.styleable;

public final class StyleableAttrs {
    public static int[] attrsBase = { 16843173, 16843551, 16844359, 2130968631, 2130969286 };
    public static int[] attrsTheme = { 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179 };
    public static int[] attrsSpacing = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969171, 2130969180, 2130969181, 2130969182, 2130969978 };
    public static int[] attrsFrame = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
    public static int[] attrsBorder = { 16843173, 16844052 };
    public static int[] attrsExtra = { 2130969789 };
    public static int extraId = 0;
}
