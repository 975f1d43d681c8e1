package format;

/**
 * A value that app.resources2.Formatter turns into text.
 */
public interface Formattable {
}
