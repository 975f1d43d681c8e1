/*
 * Function handed to the flatMap in StringValueCodec.get: it parses a stored string with the
 * codec's stringifier, so a missing string never reaches parse.
 */
package app.bundle.codec;

import scala.Option;

import scala.runtime.AbstractFunction1;

import java.io.Serializable;

public final class StringParseFn<A> extends AbstractFunction1<String, Option<A>> implements Serializable {
  private final StringCodecs.StringValueCodec<A> codec;

  public StringParseFn(final StringCodecs.StringValueCodec<A> codec) {
    this.codec = codec;
  }

  @Override
  public final Option<A> apply(final String value) {
    return codec.stringifier.parse(value);
  }
}
