/*
 * Renders DownloadItem rows with a view-holder. The LayoutFactory built from the context supplies
 * the layout inflated here and a per-item spec, which sets the size line, optional subtitle, line
 * limits and final view tweaks. Tapping a row's action icon is forwarded to the ItemClickListener
 * with the row position. While an item sits in OfflineState.deletingIds, its status line shows a
 * deleting label, prefixed by its progress when one is recorded.
 */
package app.download.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.download.OfflineState;
import jp.co.ixnerex.cencplayerlib.offline.StringIds;
import jp.co.ixnerex.cencplayerlib.offline.ViewIds;

public class DownloadListAdapter extends ItemAdapter<DownloadItem> {

    private final ItemClickListener clickListener;
    private final LayoutFactory layoutProvider;
    private final Context context;
    private final LayoutInflater inflater;

    private static class ViewHolder {
        ImageView thumbnail;
        ImageView actionIcon;
        TextView title;
        TextView statusText;
        TextView sizeText;
        TextView dateText;
        TextView subtitle;
        TextView extraText;
    }

    DownloadListAdapter(Context context, ItemClickListener l) {
        this(context, LayoutFactory.fromContext(context), l);
    }

    /**
     * The same provider gives the layout variant to the superclass and to getView's inflation, so
     * both use one layout.
     */
    private DownloadListAdapter(Context context, LayoutFactory provider, ItemClickListener l) {
        super(context, provider.getLayoutVariant());
        this.context = context;
        this.layoutProvider = provider;
        this.clickListener = l;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private void onButtonClick(int i, View v) {
        clickListener.onItemClick(v, i);
    }

    /**
     * Null or empty text hides the view with GONE, so it takes no space; any other text makes it
     * visible again, which matters for recycled rows.
     */
    private static void setTextOrHide(TextView t, CharSequence text) {
        t.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        t.setText(text);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row caches its child views in a holder stored as the view's tag; a recycled row
        // reuses that holder and skips the findViewById lookups.
        if (view == null) {
            view = inflater.inflate(layoutProvider.getLayoutVariant(), viewGroup, false);
            holder = new ViewHolder();
            holder.thumbnail = view.findViewById(ViewIds.thumbnailView);
            holder.actionIcon = view.findViewById(ViewIds.defaultImageView);
            holder.subtitle = view.findViewById(ViewIds.authorView);
            holder.title = view.findViewById(ViewIds.statusValueView);
            holder.statusText = view.findViewById(ViewIds.statusView);
            holder.sizeText = view.findViewById(ViewIds.fileSizeView);
            holder.dateText = view.findViewById(ViewIds.downloadDateView);
            holder.extraText = view.findViewById(ViewIds.subtitleView);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        DownloadItem data = (DownloadItem) getItem(i);
        if(data != null) {
            LayoutFactory.LayoutSpec spec = layoutProvider.createSpec(data);
            holder.thumbnail.setImageBitmap(data.getIcon());
            holder.actionIcon.setImageBitmap(data.loadIcon(context));
            // A fresh listener is set on every bind, so a recycled row reports its current
            // position i and not the one it was first built for.
            holder.actionIcon.setOnClickListener(v-> {
                onButtonClick(i, v);
            });
            String status = data.getStatusText();
            if(OfflineState.deletingIds.get(data.getId()) != null) {
                status = context.getString(StringIds.statusDeleting);
                if(OfflineState.progressByIds.get(data.getId())!=null) {
                    Double progres = OfflineState.progressByIds.get(data.getId());
                    if(progres != null) {
                        // The double goes through its String form into BigDecimal and is truncated
                        // to one decimal; for example 42.678 becomes 42.6%, followed by a space
                        // and the deleting label.
                        String percent = new BigDecimal(String.valueOf(progres)).setScale(1, RoundingMode.DOWN).toPlainString() + "%";
                        status = percent + " " + status;
                    }
                }
            }
            holder.title.setText(status);
            holder.sizeText.setText(spec.getTitle());
            holder.dateText.setText(data.getDateLabel());

            setTextOrHide(holder.statusText, spec.getSubtitle());
            setTextOrHide(holder.subtitle, data.getAuthor());
            setTextOrHide(holder.extraText, data.getSubtitle());

            // When the spec supplies them, minHeight sets the author line's maximum lines and
            // maxHeight the extra text's.
            spec.minHeight().ifPresent(holder.subtitle::setMaxLines);
            spec.maxHeight().ifPresent(holder.extraText::setMaxLines);
            spec.applyTo(view);
        }
        return view;
    }
}
