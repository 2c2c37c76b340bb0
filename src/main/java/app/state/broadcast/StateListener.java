/*
 * Callback that receives each state value passed to a state observer's notifyListeners.
 */
package app.state.broadcast;

public interface StateListener<StateT> {
    void onStateChanged(StateT state);
}
