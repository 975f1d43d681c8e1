package cast;

/**
 * The evidence passed beside a class tag to the typed lookups (casts, view and fragment finds,
 * activity launchers). It holds nothing: the class tag decides the type, and one shared rule serves
 * every type.
 */
public final class CastRule<T> {
    static final CastRule<Object> ANY = new CastRule<Object>();

    private CastRule() {
    }
}
