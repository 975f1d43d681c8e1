/*
 * Declares an empty final class with no members.
 */
package jp.co.ixnerex.cencplayerlib.offline;

public final class OfflinePlaceholder {
}
