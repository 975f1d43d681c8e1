/*
 * Binds library rows for a list, showing each item's thumbnail, icon, title, date, optional
 * subtitle, status, size, progress bar and rate text. getView inflates the row layout only when no
 * recycled view is given and caches its child views in a ViewHolder stored as the view's tag. It
 * then fills those views from the LibraryItem at that position. Status text is overridden from the
 * shared OfflineState maps when the item has a cancel-flag entry. Taps on the icon are forwarded
 * with the row position to the click listener given at construction.
 */
package app.download.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.download.OfflineState;
import jp.co.ixnerex.cencplayerlib.offline.MenuIds;
import jp.co.ixnerex.cencplayerlib.offline.StringIds;
import jp.co.ixnerex.cencplayerlib.offline.ViewIds;

/**
 * ライブラリ表示用の ListView アダプター
 *
 * 一覧とプログレスバーおよびサムネイルを表示します。
 */
public class LibraryAdapter extends ItemAdapter<LibraryItem> {
    /**
     * Caches the row's child views so findViewById runs only when a new row is inflated, not on
     * every rebind.
     */
    private static class ViewHolder {
        ImageView thumbnailView;
        ImageView iconView;
        TextView titleView;
        TextView subtitleView;
        TextView dateView;
        TextView statusView;
        TextView sizeView;
        LinearLayout container;
        ProgressBar progressBar;
        TextView rateView;
    }

    private final Context context;
    private final LayoutInflater inflater;
    private final ItemAdapter.ItemClickListener listener;

    LibraryAdapter(Context context, ItemAdapter.ItemClickListener listener) {
        super(context, MenuIds.libraryItem);
        this.context = context;
        this.listener = listener;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private void onIconClick(int position, View view) {
        // Reports the tapped icon view and the row position to the listener; the listener is not
        // null-checked here, so it must be supplied at construction.
        listener.onItemClick(view, position);
    }

    /**
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = this.inflater.inflate(MenuIds.libraryItem, parent, false);
            holder = new ViewHolder();
            holder.thumbnailView = (ImageView) convertView
                    .findViewById(ViewIds.thumbnailView);
            holder.iconView = (ImageView) convertView
                    .findViewById(ViewIds.defaultImageView);
            holder.titleView = (TextView) convertView.findViewById(ViewIds.authorView);
            holder.subtitleView = (TextView) convertView.findViewById(ViewIds.subtitleView);
            holder.dateView = (TextView) convertView.findViewById(ViewIds.downloadDateView);
            holder.statusView = (TextView) convertView
                    .findViewById(ViewIds.statusLabelView);
            holder.sizeView = (TextView) convertView.findViewById(ViewIds.fileSizeView);
            holder.container = (LinearLayout) convertView.findViewById(ViewIds.progressContainer);
            holder.progressBar = (ProgressBar) convertView.findViewById(ViewIds.itemProgressBar);
            holder.rateView = (TextView) convertView.findViewById(ViewIds.progressRateView);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its ViewHolder as tag from the inflate branch above,
            // so this cast relies on every row having been built by this method.
            holder = (ViewHolder) convertView.getTag();
        }
        LibraryItem item = getItem(position);
        if (item != null) {
            holder.thumbnailView.setImageBitmap(item.getThumbnail());
            holder.iconView.setImageBitmap(item.createIcon(this.context));
            // The listener is set again on every bind because a recycled row may have been showing
            // a different position.
            holder.iconView.setOnClickListener(
                    v -> onIconClick(position, v));
            holder.titleView.setText(item.getTitle());
            holder.dateView.setText(item.getDateText());
            // The subtitle view is optional in the layout and is filled only when it was found.
            if (holder.subtitleView != null) {
                holder.subtitleView.setText(item.getSubtitle());
            }
            // Each view's tag joins a fixed prefix with the item id, so the view for a given item
            // can be located by that tag while its row is shown.
            holder.statusView.setTag("tag_item_status" + item.getId());
            String statusText = item.getStatusText();
            // An entry in cancelFlags replaces the item's own status with the processing label; if
            // progressByContent also has a value, it is rounded down to one decimal and prefixed,
            // so 12.36 gives "12.3% " before the label.
            if (OfflineState.cancelFlags.get(item.getId()) != null) {
                statusText = this.context.getString(StringIds.statusProcessing);
                if (OfflineState.progressByContent.get(item.getId()) != null) {
                    Double value = OfflineState.progressByContent.get(item.getId());
                    if (value != null) {
                        BigDecimal bigDecimal = new BigDecimal(String.valueOf(value)).setScale(1, RoundingMode.DOWN);
                        String updateProgressValue = bigDecimal.toPlainString() + "%";
                        statusText = updateProgressValue + " " + statusText;
                    }
                }
            }
            holder.statusView.setText(statusText);
            holder.sizeView.setTag("tag_item_size" + item.getId());
            String size = item.getSizeSummary();
            holder.sizeView.setText(size);
            holder.progressBar.setIndeterminate(item.isNotStarted());
            holder.progressBar.setMax(100);
            holder.progressBar.setTag("tag_item_progress" + item.getId());
            holder.progressBar.setProgress(item.getProgress());
            holder.rateView.setTag("tag_item_rate" + item.getId());
            holder.rateView.setText(item.getRate());
            // The progress container is hidden whenever the item reports isInProgress true, and
            // shown otherwise.
            holder.container.setVisibility(item.isInProgress() ? View.GONE : View.VISIBLE);
        }
        return convertView;
    }
}
