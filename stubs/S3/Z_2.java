// Stand-in for scala.PartialFunction (minified S3.Z_2): a C_2 with isDefinedAt and the combinators the code overrides.
package S3;

public interface Z_2<A, B> extends C_2<A, B> {

    boolean isDefinedAt(A x);

    <A1 extends A, B1> B1 applyOrElse(A1 x, C_2<A1, B1> fallback);

    C_2<A, V_2<B>> lift();

    <C> Z_2<A, C> andThen(C_2<B, C> k);

    <U> C_2<A, Object> runWith(C_2<B, U> action);
}
