package app.transform;

import S.Y_2;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import r0.n_2;

public final class TransformingParser<T extends ListTransformer<T>> implements n_2.a_2<T> {
	private final n_2.a_2<? extends T> delegate;
	private final List<Y_2> processors;
	
	public TransformingParser(n_2.a_2<? extends T> delegate, List<Y_2> processors) {
		this.delegate = delegate;
		this.processors = processors;
	}

	@Override
	public T a(Uri uri, InputStream in) throws IOException {
		ListTransformer<? extends T> parsed = delegate.a(uri, in);
		// A null or empty processor list returns the parsed value unchanged, without calling
		// transform.
		if (processors == null || processors.isEmpty()) {
			// Unchecked cast; delegate only produces subtypes of T.
			return (T)parsed;
		}
		return parsed.transform(processors);
	}

}
