// Stands in for the minified M2.FeatureKey: a typed key that names an optional feature. Only its
// type is used (StorageUtils.requireFeature takes one); it has no members.
package M2;

public abstract class FeatureKey<T> {
}
