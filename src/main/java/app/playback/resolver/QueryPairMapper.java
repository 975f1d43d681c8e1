/*
 * Turns one split query part from the date-path branch into the collection that flatMap consumes.
 * It looks the name up with ContentKeys.findContentKey and maps the result through
 * QueryPairKeyMapper, which pairs the key with the decoded value.
 */
package app.playback.resolver;

import S3.D0_2;
import scala.MatchError;
import S3.W_2;

import T3.e0_2;

import java.io.Serializable;

public final class QueryPairMapper extends j4.j_2<D0_2<String, D0_2<String, String>>, e0_2<D0_2<S3.e_2.f_2, String>>>
        implements Serializable
{

    @Override
    public final e0_2<D0_2<S3.e_2.f_2, String>> apply_2(D0_2<String, D0_2<String, String>> data)
    {
        if (data != null)
        {
            D0_2<String, String> record = data.e();
            if (record != null)
            {
                String key = record.c();
                String value = record.e();

                // An unknown name still has to pass through W_2.MODULE$.b, because flatMap expects
                // a collection for every part.
                return W_2.MODULE$.b(ContentKeys.MODULE$.findContentKey(key)
                        .r(new QueryPairKeyMapper(this, value)));
            }
        }
        // QueryPairSplitter always builds both pairs, so this MatchError is reached only by input
        // from elsewhere.
        throw new MatchError(data);
    }
}
