/*
 * Wraps a media3 ParsingLoadable.Parser so the parsed result can be narrowed by a list of stream
 * keys before it is returned.
 */
package app.transform;

import androidx.media3.common.StreamKey;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import androidx.media3.exoplayer.upstream.ParsingLoadable;

public final class TransformingParser<T extends ListTransformer<T>> implements ParsingLoadable.Parser<T> {
	private final ParsingLoadable.Parser<? extends T> delegate;
	private final List<StreamKey> processors;
	
	public TransformingParser(ParsingLoadable.Parser<? extends T> delegate, List<StreamKey> processors) {
		this.delegate = delegate;
		this.processors = processors;
	}

	@Override
	public T parse(Uri uri, InputStream in) throws IOException {
		ListTransformer<? extends T> parsed = delegate.parse(uri, in);
		// A null or empty key list skips transform and returns the parsed object unchanged.
		if (processors == null || processors.isEmpty()) {
			return (T)parsed;
		}
		// Otherwise the result is whatever transform builds from the keys.
		return parsed.transform(processors);
	}

}
