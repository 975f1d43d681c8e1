/*
 * Filter that MediaUrlResolver's date-path branch applies to split query parts: a part passes only
 * if its value side, which still begins with '=', holds more than one character.
 */
package app.playback.resolver;

import S3.D0_2;
import scala.MatchError;
import S3.b0_2;

import W3.x0_2;

import java.io.Serializable;

public final class MultiValueFilter extends j4.j_2 implements Serializable
{

    @Override
    public final Object apply_2(Object v1)
    {
        return scala.runtime.BoxesRunTime.boxToBoolean(apply((D0_2) v1));
    }

    public final boolean apply(D0_2<String, D0_2<String, String>> data)
    {
        if (data != null)
        {
            D0_2<String, String> pair = data.e();
            if (pair != null)
            {
                String value = pair.e();
                // For example, "a=b" gives "=b" of size 2 and passes, while "a=" gives "=" and "a"
                // gives "", and both fail, so empty values never reach QueryPairMapper.
                return 1 < new x0_2(b0_2.MODULE$.w(value))
                        .size();
            }
        }
        // An input with a null outer or inner pair fails with MatchError.
        throw new MatchError(data);
    }
}
