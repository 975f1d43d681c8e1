/*
 * Holds the display state of one downloaded item, which bind fills from a ContentEntry: text
 * fields, paths and thumbnails. Thumbnails come from the shared bitmap cache, keyed by key and
 * variant. A default image is decoded once at construction. The nested list type passes every
 * item's request key or loader to checks inherited from LicenseGuard.
 */
package app.download.ui;

import app.cache.BitmapMemoryCache;
import app.download.license.HubEvent;
import app.download.source.MediaSource;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import java.util.stream.Stream;

import jp.co.ixnerex.cencplayerlib.offline.DimenIds;
import jp.co.ixnerex.cencplayerlib.offline.StringIds;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineContentHelper;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;

abstract class BaseMediaItem implements MediaItem {
	protected final int itemId;
	private final Bitmap defaultThumbnail;

	protected String key = "";
	protected String variant = "";
	protected String description = "";
	protected String path = "";
	protected OfflineUtils.ManifestType type = OfflineUtils.ManifestType.OTHER;
	/**
	 * Starts null and nothing here assigns it, so refreshSources passes whatever subclasses set.
	 */
	protected MediaSource loader = null;
	protected String playPath = "";

	protected String title = "";
	protected String subtitle = "";
	protected String thumbnailUrl = "";
	private Bitmap thumbnail = null;

	protected BaseMediaItem(final Context context, final int itemId) {
		this.itemId = itemId;
		defaultThumbnail = loadBitmap(context, null, "no_thumbnail");
	}

	abstract static class BaseMediaItemList extends LicenseGuard {
		/**
		 * Must return a fresh stream on each call, since addRequests and refreshSources each
		 * consume one.
		 */
		abstract Stream<? extends BaseMediaItem> streamItems();

		void addRequests(final HubEvent pendingRequests) {
			dispatchIfContains(pendingRequests, streamItems().map(MediaItem::getRequestKey));
		}

		void refreshSources() {
			checkLicenses(streamItems().map(BaseMediaItem::getLoader));
		}
	}

	// Returns the cached bitmap for the key, or decodes one and stores it in the cache.
	private Bitmap loadBitmap(final Context context, final String thumbnailUrl, final String key) {
		Bitmap output = BitmapMemoryCache.getInstance(context).getBitmap(key);
		if (null == output) {
			final Resources res = context.getResources();
			// Each bound is the smaller of two dimension resources; defaultText is a string
			// resource id passed to the decoder.
			final int maxWidth = Math.min(res.getDimensionPixelSize(DimenIds.thumbnailMaxWidth), res.getDimensionPixelSize(DimenIds.thumbnailWidthLimit)),
				 maxHeight = Math.min(res.getDimensionPixelSize(DimenIds.thumbnailMaxHeight), res.getDimensionPixelSize(DimenIds.thumbnailHeightLimit)), 
				 defaultText = StringIds.defaultThumbnailText;
			// Decoding reads getPath(), so path must be set first; when called from the
			// constructor, path still holds its empty start value.
			output = OfflineContentHelper.decodeThumbnailByPath(context, maxWidth, maxHeight, getPath(), thumbnailUrl, defaultText);
			BitmapMemoryCache.getInstance(context).putBitmap(key, output);
		}
		return output;
	}

	/**
	 * Codes not listed, such as 3, fall through to typeLabelDefault.
	 */
	static int getTypeLabelRes(final int cencType) {
		switch (cencType) {
		case 1: return StringIds.typeLabelFor1;
		case 2: return StringIds.typeLabelFor2;
		case 10: return StringIds.typeLabelFor10;
		case 11: return StringIds.typeLabelFor11;
		case 12: return StringIds.typeLabelFor12;
		case 13: return StringIds.typeLabelFor13;
		case 19: return StringIds.typeLabelFor19;
		default: return StringIds.typeLabelDefault;
		}
	}

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public OfflineUtils.ManifestType getType() {
		return type;
	}


	@Override
	public String getVariant() {
		return variant;
	}

	@Override
	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	@Override
	public int getId() {
		return itemId;
	}
 
	@Override
	public String getPlayPath() {
		return playPath;
	}

	/**
	 * Sets path before loading the thumbnail because loadBitmap decodes against getPath(). key and
	 * variant must already hold their final values, because they form the cache key.
	 */
	protected void bind(final Context context, final ContentEntry entry) {
		path = entry.dirPath;
		type = entry.storageType;
		playPath = entry.fullPath;
		title = entry.getTitle();
		subtitle = entry.info.getLocalMediaString("subtitle");
		thumbnailUrl = entry.info.getLicenseRetakeUrl();
		// Key "abc" and variant "hd" give "abc_hd"; items that share both share one cached bitmap,
		// and two empty values give "_".
		final String cacheKey = getKey() + "_" + getVariant();
		thumbnail = loadBitmap(context, entry.getThumbnailUrl(), cacheKey);
	}

	public String getDescription() {
		return description;
	}

	public String getPath() {
		return path;
	}

	public MediaSource getLoader() {
		return loader;
	}

	public String getSubtitle() {
		return subtitle;
	}

	protected final Bitmap getThumbnail(final boolean lacking) {
		// True forces the default image; false uses the bound thumbnail, or the default when that
		// thumbnail is null.
		final Bitmap output = lacking ? null : this.thumbnail;
		return null != output ? output : defaultThumbnail;
	}

	public String getTitle() {
		return title;
	}

}
