/*
 * Empty marker interface with no methods; it only tags types.
 */
package app.callback;

public interface ListenerMarker {
}
