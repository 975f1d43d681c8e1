package jp.co.ixnerex.cencplayerlib.offline;

/**
 * Ids looked up under the item's root view. Each named one must exist in that layout, or its bind
 * step throws.
 */
public final class ViewIds {

    public static int view_2131362224 = 2131362224;
    public static int releaseDateView = 2131362225;
    public static int durationView = 2131362226;
    public static int totalSizeView = 2131362227;
    public static int statusValueView = 2131362228;
    public static int statusLabelView = 2131362229;
    public static int subtitleView = 2131362230;
    public static int thumbnailView = 2131362231;
    public static int authorView = 2131362232;
    public static int view_2131362253 = 2131362253;
    public static int view_2131362425 = 2131362425;
    public static int view_2131362426 = 2131362426;
    public static int view_2131362610 = 2131362610;
    public static int view_2131362658 = 2131362658;
    /**
     * These label views are hidden together with their value views through
     * setTextWithVisibilityAt: description, file name, release date and duration.
     */
    public static int descriptionLabelView = 2131362692;
    /**
     * Shown only when the description, duration or release date has text.
     */
    public static int detailsContainer = 2131362693;
    public static int fileNameLabelView = 2131362694;
    /**
     * Hidden when the poster URL is empty.
     */
    public static int posterContainer = 2131362697;
    public static int view_2131362698 = 2131362698;
    public static int releaseDateLabelView = 2131362699;
    public static int durationLabelView = 2131362700;
    public static int view_2131361856 = 2131361856;
    public static int view_2131361857 = 2131361857;
    public static int view_2131361858 = 2131361858;
    public static int view_2131361859 = 2131361859;
    public static int view_2131361862 = 2131361862;
    public static int view_2131361863 = 2131361863;
    public static int view_2131361889 = 2131361889;
    public static int view_2131361890 = 2131361890;
    public static int view_2131361892 = 2131361892;
    public static int view_2131361896 = 2131361896;
    public static int view_2131361897 = 2131361897;
    public static int view_2131361898 = 2131361898;
    public static int view_2131362043 = 2131362043;
    public static int view_2131362044 = 2131362044;
    public static int view_2131362045 = 2131362045;
    public static int view_2131362046 = 2131362046;
    public static int view_2131362048 = 2131362048;
    public static int descriptionView = 2131362215;
    public static int extraInfoView = 2131362216;
    public static int defaultImageView = 2131362217;
    public static int downloadDateView = 2131362218;
    public static int directoryView = 2131362219;
    public static int fileNameView = 2131362220;
    public static int locationView = 2131362221;
    public static int posterView = 2131362222;
    public static int view_2131362223 = 2131362223;
}
