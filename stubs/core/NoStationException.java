// Stand-in for scala.MatchError (invented name core.NoStationException): thrown when no case matches the value; MatchError is final, so this is its own class with MatchError's message.
package core;

public final class NoStationException extends RuntimeException {

    public NoStationException(Object obj) {
        super(new scala.MatchError(obj).getMessage());
    }
}
