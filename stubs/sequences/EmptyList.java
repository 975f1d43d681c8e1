// Stand-in for scala.collection.immutable.Nil$ (invented name sequences.EmptyList): MODULE$ is Scala's own Nil.
package sequences;

public final class EmptyList {

    public static final scala.collection.immutable.Nil$ MODULE$ = scala.collection.immutable.Nil$.MODULE$;

    private EmptyList() {
    }
}
