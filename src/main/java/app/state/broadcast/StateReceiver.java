package app.state.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The one receiver of a StateObserver: hands each broadcast on to the observer's onReceive.
 */
final class StateReceiver extends BroadcastReceiver {

    private final StateObserver<?> observer;

    StateReceiver(StateObserver<?> observer) {
        this.observer = observer;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.observer.onReceive(context, intent);
    }
}
