// Stand-in for scala.util.Either (minified l4.c_2): f_2 is Left, n_2 is Right.
package l4;

public abstract class c_2<A, B> extends scala.util.Either<A, B> {
}
