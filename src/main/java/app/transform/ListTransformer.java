/*
 * Declares a mapping from a list of media3 StreamKey objects to a T.
 */
package app.transform;

import androidx.media3.common.StreamKey;

import java.util.List;

public interface ListTransformer<T> {
	T transform(List<StreamKey> converters);
}
