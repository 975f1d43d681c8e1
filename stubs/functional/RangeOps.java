// Stand-in for scala.Predef$ (invented name functional.RangeOps): identityEvidence is $conforms, the evidence Option.orNull asks for.
package functional;

import scala.Predef$;
import scala.Predef.$less$colon$less;

public final class RangeOps {

    public static final RangeOps MODULE$ = new RangeOps();

    private RangeOps() {
    }

    @SuppressWarnings("unchecked")
    public <A, B> $less$colon$less<A, B> identityEvidence() {
        return ($less$colon$less<A, B>) ($less$colon$less) Predef$.MODULE$.$conforms();
    }
}
