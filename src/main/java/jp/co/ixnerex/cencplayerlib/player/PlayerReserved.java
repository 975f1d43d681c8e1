/*
 * Declares an empty final class with no fields or methods.
 */
package jp.co.ixnerex.cencplayerlib.player;

public final class PlayerReserved {
}
