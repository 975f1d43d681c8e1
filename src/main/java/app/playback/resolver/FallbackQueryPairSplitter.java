/*
 * Splits one ';'-separated query part at its first '=' for the fancy-scheme branch. It returns the
 * original part paired with (name, rest), and rest keeps the '='.
 */
package app.playback.resolver;

import S3.D0_2;
import S3.E0_2;
import scala.MatchError;
import S3.b0_2;

import W3.x0_2;

import java.io.Serializable;

public final class FallbackQueryPairSplitter extends j4.j_2<String, D0_2<String, D0_2<String, String>>> implements Serializable
{

    @Override
    public final D0_2<String, D0_2<String, String>> apply_2(String param)
    {
        // For example, "media_url=x%3Dy" gives ("media_url", "=x%3Dy"), and a part with no '='
        // gives the whole text with an empty rest.
        D0_2 pair2 = new x0_2(b0_2.MODULE$.w(param))
                .span(new FallbackEqualsCharFilter(this));

        if (pair2 == null)
        {
            throw new MatchError(pair2);
        }
        String _1 = (String) pair2.c();
        String _2 = (String) pair2.e();

        E0_2 triple = new E0_2<>(pair2, _1, _2);

        D0_2 pair = (D0_2) triple.c();
        String first = (String) triple.e();
        String second = (String) triple.v();

        // The result has the shape (part, (name, rest)); the filter and the mapper read only the
        // inner pair.
        return new D0_2<>(param, pair);
    }
}
