/*
 * Describes one downloaded item read from a manifest in its own directory. It resolves the media
 * file path, detects the storage type, and loads DRM metadata only for WSDCF content. The text
 * getters prefer manifest values and fall back to that metadata, returning an empty string when
 * neither has a value.
 */
package app.download.ui;

import app.download.ParcelManifest;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.Optional;

import jp.co.ixnerex.cencplayerlib.offline.core.MetadataHelper;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineContentHelper;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;

public class ContentEntry {
	public final int itemId;
	public final MetadataHelper.ContentMetadata drm;

	public final OfflineUtils.ManifestType storageType;

	public final String dirPath;
	private final String fileName;
	public final String fullPath;
	public final ParcelManifest info;

	public ContentEntry(final Context context, final int itemId, final String dirPath, final ParcelManifest info) {
		this.itemId = itemId;
		this.dirPath = dirPath;
		this.info = info;
		this.fileName = info.getLocalMediaUrl();
		this.fullPath = OfflineUtils.resolveCanonicalPath(this.dirPath + "/" + this.fileName);

		this.storageType = OfflineUtils.getManifestType(context, this.fullPath, info.getLocalMediaType());
		// drm stays null for every other storage type, so getDrm is empty and the getters'
		// fallbacks yield "".
		this.drm = (OfflineUtils.ManifestType.WSDCF != this.storageType) ? null : MetadataHelper.loadMetadata(context, itemId);
	}

	/**
	 * Returns empty when no manifest loads from the directory under the offline location, so an
	 * entry never exists without a loaded manifest.
	 */
	public static Optional<ContentEntry> find(final Context context, final int itemId, final int locationId, final String dirName) {
		final String dirPath = OfflineContentHelper.getOfflineDirectory(context, locationId) + "/" + dirName;
		final ParcelManifest info = new ParcelManifest();
		return info.loadFromDirectory(dirPath)
			? Optional.of(new ContentEntry(context, itemId, dirPath, info))
			: Optional.empty();
	}

	public String getDescription() {
		String output = this.info.getLocalMediaString("content_description");
		if (TextUtils.isEmpty(output)) {
			output = getDrm().map((d) -> d.contentDescription).orElse("");
		}
		return output;
	}

	public String getVendor() {
		String output = this.info.getLocalMediaString("content_vendor");
		if (TextUtils.isEmpty(output)) {
			output = getDrm().map((d) -> d.contentVendor).orElse("");
		}
		return output;
	}
 
	public String getThumbnailUrl() {
		String output = this.info.getLocalMediaString("thumbnail_url");
		if (TextUtils.isEmpty(output)) {
			// The fallback is "images/" plus element 1 of the split URN, e.g. an element 1 of "x"
			// gives "images/x"; splitUrn must return at least two elements.
			output = getDrm()
				.map(MetadataHelper.ContentMetadata::splitUrn)
				.map((results) -> "images/" + results[1])
				.orElse("");
		}
		return output;
	}

	public String getTitle() {
		String output = this.info.getLocalMediaString("title");
		if (TextUtils.isEmpty(output)) {
			output = getDrm()
				.map(MetadataHelper.ContentMetadata::getDisplayTitle)
				.orElse("");
		}
		return output;
	}

	public boolean isFileAvailable() {
		// The name check runs first, so a manifest that names no file gives false without a
		// file-system call; isFile is false for directories and missing paths.
		return !TextUtils.isEmpty(this.fileName) && new File(fullPath).isFile();
	}

	public boolean isDrmProtected() {
		return OfflineUtils.ManifestType.WSDCF == this.storageType && this.info.isRelativeVideo();
	}

	public Optional<MetadataHelper.ContentMetadata> getDrm() {
		return Optional.ofNullable(drm);
	}
}
