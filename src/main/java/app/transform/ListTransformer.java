package app.transform;

import S.Y_2;

import java.util.List;

public interface ListTransformer<T> {
	/**
	 * Called with the processor list; TransformingParser never passes an empty list.
	 */
	T transform(List<Y_2> converters);
}
