/*
 * Fills one Rights object and the uid field from an XML document by walking pull-parser events.
 * parseRights visits each start tag, reads the text of recognised elements into these shared
 * fields and steps past every other tag. A later occurrence of the same tag overwrites an earlier
 * one. The result is true only when a key and a non-empty uid were both seen, and the parser is
 * not reset, so each instance suits a single document.
 */
package app.rights;

import org.joda.time.DateTime;

import org.joda.time.format.ISODateTimeFormat;
import org.joda.time.format.ISOPeriodFormat;

import logging.NotificationBus;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class RightsParser {
    public final NotificationBus logger = NotificationBus.create("RightsParser", this);

    public final RightsStore.Rights rights = new RightsStore.Rights();
    public String uid;

    public final boolean parseRights(final XmlPullParser xpp) throws XmlPullParserException, IOException {
        try {
            // Stamped with the parse time, so isValid measures the interval from when these rights
            // were received.
            rights.lastUpdate = new DateTime();

            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType != XmlPullParser.START_TAG) {
                    eventType = xpp.next();
                    continue;
                }

                logger.getClass();

                if ("KeyValue".equals(xpp.getName())) {
                    // Malformed Base64 raises IllegalArgumentException, which ends the parse
                    // through the catch below.
                    rights.key = Base64.decode(xpp.nextText(), Base64.DEFAULT);
                } else if ("count".equals(xpp.getName())) {
                    String countStr = xpp.nextText();

                    logger.getClass();
                    // Empty text means no limit (null). Non-numeric text throws
                    // NumberFormatException, a subclass of IllegalArgumentException, so the method
                    // returns false.
                    rights.count = TextUtils.isEmpty(countStr) ? null : Integer.parseInt(countStr);
                } else if ("start".equals(xpp.getName())) {
                    String startInstant = xpp.nextText();

                    logger.getClass();
                    // Joda rejects a badly formed ISO date-time with IllegalArgumentException,
                    // which is also caught below.
                    rights.start = TextUtils.isEmpty(startInstant) ? null : ISODateTimeFormat.dateTimeParser().parseDateTime(startInstant);
                } else if ("end".equals(xpp.getName())) {
                    String endInstant = xpp.nextText();

                    logger.getClass();
                    rights.end = TextUtils.isEmpty(endInstant) ? null : ISODateTimeFormat.dateTimeParser().parseDateTime(endInstant);
                } else if ("interval".equals(xpp.getName())) {
                    String intervalTxt = xpp.nextText();

                    logger.getClass();
                    rights.interval = TextUtils.isEmpty(intervalTxt) ? null : ISOPeriodFormat.standard().parsePeriod(intervalTxt);
                } else if ("uid".equals(xpp.getName())) {
                    uid = xpp.nextText();
                }

                // nextText leaves the parser on the element's end tag, so next() moves past it to
                // the following event.
                eventType = xpp.next();
            }

            return rights.key != null && !TextUtils.isEmpty(uid);
        } catch (IllegalArgumentException e) {
            logger.getClass();
            return false;
        }
    }

}
