/*
 * Combines reading and writing one typed value under a Bundle key.
 */
package app.bundle.codec;

public interface BundleAccessor<A> extends BundleWriter<A>, BundleReader<A> {
}
