/*
 * Fills one list or detail view with data from either a MediaSource or a LibraryItem. Every step
 * finds a child of rootView by id, then sets its text, visibility or bitmap. bind(MediaSource)
 * sets a status label, a status value and a saved/not-saved image. bindItem(LibraryItem) builds an
 * ItemDetailsBinder that runs six fixed steps. Most text setters follow one rule: a view, or its
 * paired label, is GONE when the text is null or empty and VISIBLE otherwise. The static wrappers
 * let the inner class reach the private instance helpers.
 */
package jp.co.ixnerex.cencplayerlib.offline;

import app.download.ui.TimeLabelStyle;
import formatting.RightsFormatter;
import app.rights.api.RightsConstraint;
import license.LicenseInfo;
import app.download.source.MediaSource;

import jp.co.ixnerex.cencplayerlib.offline.core.OfflineContentHelper;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

final class ItemViewBinder {

    /**
     * All lookups are made relative to this view. The layout it holds must contain every id used
     * here, because findViewById returns null for an id that is missing and the following call
     * would then throw.
     */
    private final View rootView;

    ItemViewBinder(View rootView) {
        this.rootView = rootView;
    }

    static View getRootView(ItemViewBinder viewBinder) {
        return viewBinder.rootView;
    }

    static void setTextResource(ItemViewBinder viewBinder, int id, int resId) {
        viewBinder.setTextResourceById(id, resId);
    }

    static void setTextOf(ItemViewBinder viewBinder, int id, CharSequence text) {
        viewBinder.setTextById(id, text);
    }

    static void setTextWithVisibilityAt(ItemViewBinder viewBinder, int viewId, int visibilityId, CharSequence text) {
        viewBinder.setTextWithVisibility(viewId, visibilityId, text);
    }

    static void setVisibleText(ItemViewBinder viewBinder, int id, CharSequence text) {
        viewBinder.setTextAndVisibility(id, text);
    }

    static void setVisibilityOf(ItemViewBinder viewBinder, int id, CharSequence text) {
        viewBinder.updateVisibility(id, text);
    }

    static int toVisibility(Boolean visible) {
        return toVisibilityFlag(visible);
    }

    private static int toVisibilityFlag(Boolean visible) {
        // Uses GONE rather than INVISIBLE, so a hidden view takes up no space in the layout.
        return visible ? View.VISIBLE : View.GONE;
    }

    private static int visibilityOfText(CharSequence text) {
        // TextUtils.isEmpty treats both null and "" as empty: "" gives GONE and "x" gives VISIBLE.
        return toVisibilityFlag(!TextUtils.isEmpty(text));
    }

    private void bindDownload(MediaSource source) {
        final Context context = rootView.getContext();

        // Works out the status text and label in its constructor. The defaults ("" and
        // defaultLabel) remain for any type other than WIDEVINE or WSDCF, so for those types the
        // value view is hidden and the label shows its default.
        class StatusBinder {
            String text = "";
            int labelResId = StringIds.defaultLabel;

            StatusBinder() {
                switch (source.getType()) {
                    case WIDEVINE:
                        bindLicense(source.getLicenseInfo());
                        break;
                    case WSDCF:
                        bindRights(source.getRights());
                        break;
                    default: break;
                }
            }

            void bindLicense(LicenseInfo license) {
                // The label switches to the warning string only when a license exists and is
                // invalid. A null license keeps the default label, but it is still passed to
                // describeSession to get the text.
                if (license != null &&
                        !license.isValid()) {
                    labelResId = StringIds.statusWarning;
                }
                text = TimeLabelStyle.LARGE.describeSession(context, license);
            }

            void bindRights(RightsConstraint constraint) {
                final RightsFormatter formatter = new RightsFormatter(context);
                // Only the text changes for rights; the label stays at its default.
                text = formatter.format(" ", constraint);
            }
        }
        StatusBinder statusBinder = new StatusBinder();

        // The label goes through setTextFromResource, so it is hidden if the resolved string is
        // empty.
        setTextFromResource(ViewIds.statusLabelView, statusBinder.labelResId);
        setTextAndVisibility(ViewIds.statusValueView, statusBinder.text);

        final int drawableResId = source.isAvailable() ?
                DrawableIds.drawable_saved : DrawableIds.drawable_notsaved;
        final ImageView defaultImageView = rootView.findViewById(ViewIds.defaultImageView);
        // The bitmap is decoded again on every bind. decodeResource returns null when the resource
        // cannot be decoded as a bitmap, and that clears the ImageView.
        final Bitmap drawable = BitmapFactory.decodeResource(
                context.getResources(),
                drawableResId);
        defaultImageView.setImageBitmap(drawable);
    }

    private void setTextResourceById(int id, int resId) {
        TextView textView = rootView.findViewById(id);
        textView.setText(resId);
    }

    private void setTextById(int id, CharSequence text) {
        TextView textView = rootView.findViewById(id);
        textView.setText(text);
    }

    private void setTextFromResource(int id, int resId) {
        // Resolves the string first, so a resource id is subject to the same empty-means-GONE rule
        // as literal text.
        setTextAndVisibility(id, rootView.getContext().getString(resId));
    }

    /**
     * Text always goes to viewId, but visibility is applied to visibilityId. When the two ids
     * differ, only the paired label is shown or hidden, and the value view keeps its current
     * visibility. For example, a null description clears descriptionView and hides
     * descriptionLabelView.
     */
    private void setTextWithVisibility(int viewId, int visibilityId, CharSequence text) {
        TextView textView = rootView.findViewById(viewId);
        textView.setText(text);
        if (viewId == visibilityId) {
            textView.setVisibility(visibilityOfText(text));
        } else {
            updateVisibility(visibilityId, text);
        }
    }

    private void setTextAndVisibility(int id, CharSequence text) {
        setTextWithVisibility(id, id, text);
    }

    /**
     * Takes a plain View, not a TextView, so containers such as posterContainer can be toggled by
     * the presence of a string.
     */
    private void updateVisibility(int id, CharSequence text) {
        View view = rootView.findViewById(id);
        view.setVisibility(visibilityOfText(text));
    }

    void bind(MediaSource source) {
        bindDownload(source);
    }

    void bindItem(LibraryItem item) {
        // A new ItemDetailsBinder is created on each call, so no state carries over between items.
        ItemDetailsBinder detailsBinder = new ItemDetailsBinder(item);
        detailsBinder.bindAll();
    }

    /**
     * Inner, non-static class: it reaches the enclosing binder through ItemViewBinder.this and
     * holds the item for the duration of one bindAll.
     */
    private class ItemDetailsBinder {

        final Context context;
        final LibraryItem item;

        ItemDetailsBinder(LibraryItem item) {
            this.context = ItemViewBinder.getRootView(ItemViewBinder.this).getContext();
            this.item = item;
        }

        void bindAll() {
            bindThumbnail();
            bindFlags();
            bindDateAndSize();
            bindLocation();
            bindPoster();
            bindDescription();
        }

        /**
         * The description comes from item.extraPath, which LibraryItem fills from the entry's
         * description. It is treated as HTML and converted to a Spanned.
         */
        void bindDescription() {
            final String rawDescription = item.extraPath;
            final Spanned description = rawDescription == null ? null :
                    OfflineUtils.convertHtmlToSpanned(rawDescription);
            final String duration = item.duration;
            final String releaseDate = item.releaseDate;
            // The container is shown when at least one of the three values has text. If all three
            // are empty it is GONE, even though the values are still written below.
            ItemViewBinder.getRootView(ItemViewBinder.this).findViewById(ViewIds.detailsContainer).setVisibility(
                    toVisibility(!TextUtils.isEmpty(description) ||
                            !TextUtils.isEmpty(duration) ||
                            !TextUtils.isEmpty(releaseDate))
            );
            final TextView descriptionView = ItemViewBinder.getRootView(ItemViewBinder.this).findViewById(ViewIds.descriptionView);
            // LinkMovementMethod lets links inside the converted HTML respond to taps.
            descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
            setTextWithVisibilityAt(ItemViewBinder.this, ViewIds.descriptionView, ViewIds.descriptionLabelView, description);
            setTextWithVisibilityAt(ItemViewBinder.this, ViewIds.durationView, ViewIds.durationLabelView, duration);
            setTextWithVisibilityAt(ItemViewBinder.this, ViewIds.releaseDateView, ViewIds.releaseDateLabelView, releaseDate);
        }

        void bindDateAndSize() {
            String dateTime = item.getDownloadedDate();
            if (!TextUtils.isEmpty(dateTime)) {
                // Keeps the first 19 characters, the length of the pattern string. For example, a
                // value with trailing fractional seconds is cut back to seconds. Any non-empty
                // value must therefore be at least 19 characters long.
                dateTime = dateTime.substring(0, "yyyy-MM-dd HH:mm:ss".length());
            }
            setTextOf(ItemViewBinder.this, ViewIds.downloadDateView, dateTime);
            setTextOf(ItemViewBinder.this, ViewIds.totalSizeView, OfflineUtils.formatFileSize(item.totalSize, 2));
        }

        void bindPoster() {
            // The container follows posterUrl. The early return below skips decoding entirely when
            // there is no poster.
            setVisibilityOf(ItemViewBinder.this, ViewIds.posterContainer, item.posterUrl);
            if (TextUtils.isEmpty(item.posterUrl)) {
                return;
            }
            // The size is the shorter screen side, whatever the orientation; a 1080×1920 display
            // gives 1080.
            final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            final int wideSize = Math.min(
                    displayMetrics.widthPixels,
                    displayMetrics.heightPixels);
            bindCover(ViewIds.posterView, item.posterUrl, wideSize);
        }

        void bindLocation() {
            // A location of 0 maps to statusDownloaded and any other value maps to
            // statusNotDownloaded.
            setTextResource(ItemViewBinder.this, ViewIds.locationView, item.location == 0 ? StringIds.statusDownloaded :
                    StringIds.statusNotDownloaded);
            // By default the directory view shows the title and the file name is null, which hides
            // fileNameLabelView.
            Pair<String, String> names = Pair.create(item.getTitle(), null);
            if (item.isLocal) {
                // For local items the play path is split in two; "/a/b/c.mp4" gives "/a/b" and
                // "c.mp4". getParent returns null for a path with no parent part.
                final File localFile = new File(item.getPlayPath());
                names = Pair.create(localFile.getParent(), localFile.getName());
            }
            setTextOf(ItemViewBinder.this, ViewIds.directoryView, names.first);
            setTextWithVisibilityAt(ItemViewBinder.this, ViewIds.fileNameView, ViewIds.fileNameLabelView, names.second);
        }

        void bindThumbnail() {
            final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            final boolean portrait =
                    1 == context.getResources().getConfiguration().orientation;
            // Portrait uses the shorter side and any other orientation uses half the longer side.
            // A 1920×1080 landscape display gives 1920 / 2 = 960.
            final int wideSize = portrait ?
                    Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) :
                    Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels) / 2;
            // item.fileName holds the entry's thumbnail URL, as set up in LibraryItem.
            bindCover(ViewIds.thumbnailView, item.fileName, wideSize);
        }

        void bindFlags() {
            // The author view is never hidden. Subtitle and extra info use the empty-means-GONE
            // rule.
            setTextOf(ItemViewBinder.this, ViewIds.authorView, item.getAuthor());
            setVisibleText(ItemViewBinder.this, ViewIds.subtitleView, item.getSubtitle());
            setVisibleText(ItemViewBinder.this, ViewIds.extraInfoView, item.extraInfo);
        }

        void bindCover(int id, String url, int wideSize) {
            final ImageView coverView = ItemViewBinder.getRootView(ItemViewBinder.this).findViewById(id);
            final Bitmap cover = OfflineContentHelper.decodeThumbnailByPath(
                    context,
                    wideSize, wideSize,
                    item.title, url, StringIds.defaultThumbnailText);
            coverView.setImageBitmap(cover);
        }
    }
}
