package app.dialog;

import S3.D0_2;
import scala.MatchError;
import S3.V_2;
import S3.W_2;
import S3.b0_2;
import S3.f0_2;
import T3.Q2_2;
import T3.g1_2;
import T3.h2_2;
import T3.i1_2;
import app.rights.api.ContentDetails;
import app.playback.resolver.SphericalMetadata;
import res.StringRes;
import j4.j_2;
import scala.runtime.BoxesRunTime;

import android.content.res.Resources;

import java.io.Serializable;

/**
 * Formats the name, split and bit rate of a {@link ContentDetails} into one localized line.
 */
public class TextFormatter {
    private final V_2<ContentDetails> settingsSource;
    private final SphericalMetadata localeProvider;

    public TextFormatter(V_2<ContentDetails> settingsSource, SphericalMetadata localeProvider) {
        this.settingsSource = settingsSource;
        this.localeProvider = localeProvider;
    }

    /**
     * Uses the default SphericalMetadata from LocaleProvider.
     */
    public TextFormatter(ContentDetails detail) {
        this(W_2.MODULE$.a((detail)),
                LocaleProvider.INSTANCE.getDefault()
        );
    }

    public V_2<String> localizedList(final Resources resources) {
        return getSettingsSource().r(new j_2<ContentDetails, String>() {
            @Override
            public final String apply_2(ContentDetails details) {
                // Formats one value with its string resource; empty or missing values become ""
                final class LabelFormatter extends j_2<D0_2<String, Object>, String> implements Serializable {
                    @Override
                    public String apply_2(D0_2<String, Object> pair) {
                        if (pair == null) {
                            throw new MatchError((Object) pair);
                        } else {
                            String value = pair.c();
                            int resId = pair.i();

                            // A null or empty value becomes an empty slot, not a format string
                            // with a blank argument.
                            return (value == null || "".equals(value))
                                    ? ""
                                    : resources.getString(resId, value);
                        }
                    }
                }

                // This order of name, split, bit rate fixes the positional arguments of
                // detailsFormat. Reordering it swaps the fields in the output.
                D0_2[] tuples = new D0_2[]{f0_2.MODULE$.a(b0_2.MODULE$.n(details.name), BoxesRunTime.boxToInteger(StringRes.nameFormat)), f0_2.MODULE$.a(b0_2.MODULE$.n(details.split), BoxesRunTime.boxToInteger(StringRes.splitFormat)), f0_2.MODULE$.a(b0_2.MODULE$.n(details.bitRate), BoxesRunTime.boxToInteger(StringRes.bitRateFormat))};

                Q2_2 parts = (i1_2) ((h2_2) g1_2.MODULE$.a(b0_2.MODULE$.j(tuples))).map(new LabelFormatter(), g1_2.MODULE$.g());

                // Trimming removes whitespace that detailsFormat leaves when the first or last
                // part is empty.
                return resources.getString(StringRes.detailsFormat, (Object[]) parts.toArray(i4.e_2.MODULE$.r(String.class))).trim();
            }
        });
    }

    public String localizedText(Resources resources) {
        return localizedList(resources).t(b0_2.MODULE$.k());
    }

    public V_2<ContentDetails> getSettingsSource() {
        return this.settingsSource;
    }
}
