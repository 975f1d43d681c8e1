/*
 * Defines the read-only view of a downloaded item. From it, the defaults build a request key, a
 * browse intent, and a MediaSource chosen by manifest type.
 */
package app.download.ui;

import app.download.license.HubEvent;
import license.LicenseFetcher;
import app.download.source.MediaSource;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.rights.api.ContentDetails;
import app.rights.api.ResolverFactory;
import app.rights.api.RightsAcquirerFactory;

import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;

public interface MediaItem {
	String getKey();
	String getVariant();
	String getPlayPath();
	OfflineUtils.ManifestType getType();
	String getThumbnailUrl();
	int getId();

	default HubEvent getRequestKey() {
		return new HubEvent(getKey(), getVariant());
	}

	default Intent createBrowseIntent(final Context context) {
		final String thumbnailUrl = getThumbnailUrl();
		// Returns null when there is no thumbnail URL. Otherwise, package "p" and URL "u" give the
		// URI "p:browse:u".
		if (TextUtils.isEmpty(thumbnailUrl)) {
			return null;
		}
		return new Intent(Intent.ACTION_VIEW, Uri.parse(context.getPackageName() + ":browse:" + thumbnailUrl));
	}

	default MediaSource resolveSource(final Context context) {
		MediaSource out;
		// MPD fetches a license by key and variant; WSDCF parses the play path and acquires rights
		// with the flag false. Any other type yields an empty source.
		switch (getType()) {
		case MPD:
			final LicenseFetcher fetcher = new LicenseFetcher(context);
			out = MediaSource.fromMpd(fetcher.fetch(getKey(), getVariant()));
			break;
		case WSDCF:
			final ContentDetails details = ResolverFactory.create().parse(getPlayPath());
			out = MediaSource.fromWsdcf(RightsAcquirerFactory.create(context).acquire(details, false));
			break;
		default:
			out = MediaSource.empty();
			break;
		}
		return out;
	}
}
