/*
 * Declares an empty final class with no fields or methods.
 */
package jp.co.ixnerex.cencplayerlib.offline.service;

public final class PlaceholderE {
}
