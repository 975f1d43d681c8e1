/*
 * Holds view ids as static, non-final int fields, some named by their own value. ItemViewBinder
 * passes the named ones to findViewById, so each must exist in the layout it binds. Several are
 * used in value/label pairs, where the value view gets the text and only its label is hidden when
 * the text is empty.
 */
package jp.co.ixnerex.cencplayerlib.offline;

public final class ViewIds {

    public static int view_2131362224 = 2131362224;
    public static int releaseDateView = 2131362225;
    public static int durationView = 2131362226;
    public static int totalSizeView = 2131362227;
    /**
     * Receives the status text in bind(MediaSource). It is hidden when that text is empty, for
     * example for types other than WIDEVINE and WSDCF.
     */
    public static int statusValueView = 2131362228;
    /**
     * Receives a string resource through setTextFromResource. It switches to the warning label
     * only for an invalid license.
     */
    public static int statusLabelView = 2131362229;
    public static int subtitleView = 2131362230;
    /**
     * Receives a bitmap whose bound depends on orientation: the shorter side in portrait, and half
     * the longer side otherwise.
     */
    public static int thumbnailView = 2131362231;
    public static int authorView = 2131362232;
    public static int view_2131362253 = 2131362253;
    public static int view_2131362425 = 2131362425;
    public static int view_2131362426 = 2131362426;
    public static int view_2131362610 = 2131362610;
    public static int view_2131362658 = 2131362658;
    /**
     * Label paired with descriptionView. It is hidden when the description is null or empty, while
     * descriptionView itself keeps its visibility.
     */
    public static int descriptionLabelView = 2131362692;
    /**
     * Shown when any of description, duration or release date has text, and GONE otherwise.
     */
    public static int detailsContainer = 2131362693;
    /**
     * Label paired with fileNameView. It is hidden unless the item is local and has a file name.
     */
    public static int fileNameLabelView = 2131362694;
    /**
     * Toggled by the presence of the poster URL. When it is hidden, the poster bitmap is never
     * decoded.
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
    /**
     * Given LinkMovementMethod, so links in its HTML-derived text can be tapped.
     */
    public static int descriptionView = 2131362215;
    public static int extraInfoView = 2131362216;
    /**
     * Receives the saved or not-saved bitmap chosen from MediaSource.isAvailable().
     */
    public static int defaultImageView = 2131362217;
    public static int downloadDateView = 2131362218;
    /**
     * Shows the item's title, or the parent directory of the play path for local items.
     */
    public static int directoryView = 2131362219;
    public static int fileNameView = 2131362220;
    public static int locationView = 2131362221;
    /**
     * Receives a bitmap bounded by the shorter screen side.
     */
    public static int posterView = 2131362222;
    public static int view_2131362223 = 2131362223;
    public static int actionDelete = 2131362717;
    public static int actionSelectAll = 2131362718;
    public static int checkBox = 2131362719;
    public static int choiceList = 2131362720;
    public static int deleteItem = 2131362721;
    public static int dialogProgressBar = 2131362722;
    public static int fileSizeView = 2131362723;
    public static int itemProgressBar = 2131362724;
    public static int loadingView = 2131362725;
    public static int menuAllowMobileDownload = 2131362726;
    public static int menuSearch = 2131362727;
    public static int menuSort = 2131362728;
    public static int menuSortDate = 2131362729;
    public static int menuSortSize = 2131362730;
    public static int menuSortTitle = 2131362731;
    public static int menuWifiOnlyDownload = 2131362732;
    public static int menu_cps_history_clear_selected = 2131362733;
    public static int menu_cps_select_all = 2131362734;
    public static int messageText = 2131362735;
    public static int moveItem = 2131362736;
    public static int noButtonArea = 2131362737;
    public static int noTitleArea = 2131362738;
    public static int playItem = 2131362739;
    public static int progressContainer = 2131362740;
    public static int progressRateView = 2131362741;
    public static int statusView = 2131362742;
    public static int swipeRefresh = 2131362743;
    public static int text_container = 2131362744;
    public static int titleArea = 2131362745;
}
