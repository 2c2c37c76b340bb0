package game.listeners;

public interface ValueLookup {
    /**
     * Returns an object for aftAnimationId, given backValue.
     */
    public Object lookup(int aftAnimationId, Object backValue);
}
