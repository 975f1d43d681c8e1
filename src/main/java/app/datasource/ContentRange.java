/*
 * Parses an HTTP Range header of the form bytes=first-last against a known content length and
 * keeps the resolved inclusive byte span, the original header and the matching Content-Range
 * value. parse extracts the offsets and hands them to of, which clamps them to the content and
 * decides whether a partial response applies. When no partial response applies, the object covers
 * the whole content and contentRange stays null.
 */
package app.datasource;

import android.annotation.SuppressLint;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint ("DefaultLocale")
public final class ContentRange
	{
	public final long    				fullLength;
	public final long    				start;
	public final long					end;
	// Range header of the request
	public final String				rangeHeader;
	// Content-Range value for a partial response, null otherwise
	public final String				contentRange;

	// Both groups are optional, so "bytes=5-", "bytes=-5", "bytes=5-9" and "bytes=-" all match; a
	// list of several ranges does not.
	public static final Pattern RANGE_PATTERN = Pattern.compile ("^bytes=(\\d+)?-(\\d+)?$");

	public
	ContentRange (final long fullLen,  final long rangeStart, final long end,
					final String rangeHeader,
						final String contentRange)
		{
		this.fullLength   =      fullLen;
		this.start        =   rangeStart;
		this.end          =        end;
		this.rangeHeader  = rangeHeader;
		this.contentRange  =   contentRange;
		}

	public static ContentRange
	of (
			final String totalLen,
			final long fullLen,  final long rangeStart, final long rangeEnd)
		{
		// For example, fullLen 1000, rangeStart 100, rangeEnd -1 gives end 999 and "bytes
		// 100-999/1000". A rangeEnd of 5000 is also cut to 999, and a start of 1000 or more falls
		// back to the whole content with no contentRange.
		final long     start = rangeStart >= 0 ? rangeStart : 0;
		final long       end = rangeEnd   >= 0 &&
											fullLen   > rangeEnd
										?  rangeEnd
										:  fullLen   - 1;
		return  end     >= start &&
						fullLen >  start
		? new ContentRange (fullLen, start, end,    	  totalLen,
				String.format ("bytes %d-%d/%d",
					start, end, fullLen))
		: new ContentRange (fullLen, 0, fullLen - 1, totalLen,
				null);
		}

	public static ContentRange
	parse (final long fullLen, final String range)
		{
		// A zero or negative length yields the empty span 0..-1 with no Content-Range.
		if (fullLen       <= 0)
			{
			return  new ContentRange (0, 0, -1,
				range, null);
			}

		final String   line  = range;
		if (null != line)
			{
			final Matcher match = RANGE_PATTERN.matcher (line);
			if (      match.find ())
				{
				final String		 first = match.group (1);
				final  String		  last = match.group (2);
				if (null != first)
					{
					// A digit run too long for a long makes Long.parseLong throw
					// NumberFormatException.
					final long start = Long.parseLong (first);
					if (null == last)
						{
						return of (range,
		                                fullLen, start, -1);
						}
					else
						{
						final long end   =
							Long.parseLong (last);
						return of (range,
							fullLen, start, end);
						}
					}
				else
				if (null != last)
					{
					// Suffix form: "bytes=-200" with fullLen 1000 starts at 800. A suffix longer
					// than the content gives a negative start, which of clamps to 0.
					final long  end = Long.parseLong (last);
					return of (range,
		                                fullLen, fullLen - end, -1);
					}
				}
			}
		return new ContentRange (fullLen, 0, fullLen - 1,
			range, null);
		}

	public boolean hasContentRange ()
		{
		return null != this.contentRange;
		}

	@Override
	public String toString ()
		{
		final String l =
			 "Range: " +
			   this.rangeHeader;
		// Without a partial range the text is "-/length Range: header".
		if ( ! this.hasContentRange ())
			{
			return  String.format (
				"-/%d %s", this.fullLength, l);
			}

		final String r = "Content-Range: "
			+ contentRange;
		return l + " , " + r;
		}
	}
