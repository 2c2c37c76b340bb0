package game.listeners;

public interface ValueLookup {
    /**
     * Returns an object for code, given value.
     */
    public Object lookup(int code, Object value);
}
