package app.resume.prefs;

import scala.MatchError;
import S3.V_2;

import java.io.Serializable;

/**
 * Decodes raw, or throws MatchError carrying the raw string when it does not decode.
 */
public final class RequireEntry extends j4.j_2<String, EntryValue> implements Serializable {
    @Override
    public final EntryValue apply_2(String raw) {
        V_2<EntryValue> decoded = EntryCodec.MODULE$.decode(raw);
        if (decoded.isEmpty()) {
            throw new MatchError(raw);
        }
        return decoded.o();
    }

    public RequireEntry(LoadEntry loadEntry) {
    }
}
