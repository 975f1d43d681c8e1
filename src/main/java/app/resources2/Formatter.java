/*
 * Declares one operation that renders a Formattable value as a String.
 */
package app.resources2;

import format.Formattable;

public interface Formatter {
	public String format(Formattable value);
}
