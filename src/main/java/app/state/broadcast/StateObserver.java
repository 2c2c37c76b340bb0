/*
 * Base class for observers that turn system broadcasts into state updates. A receiver for the
 * given filter is registered on the application context while the observer is enabled or has
 * listeners, and it is unregistered when neither is true. Subclasses handle intents in onReceive
 * and push states to listeners with notifyListeners.
 */
package app.state.broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.internal.TaskLogger;
import app.util.ContextUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class StateObserver<StateT> {

    protected final Set<StateListener<StateT>> listeners;
    private StateReceiver receiver;
    private final IntentFilter filter;
    private final Context context;
    protected final TaskLogger logger;
    private volatile boolean enabled;

    protected StateObserver(TaskLogger logger, IntentFilter filter, Context context) {
        this.listeners = new HashSet<>();
        this.receiver = null;
        this.enabled = false;
        this.logger = logger;
        this.filter = filter;
        this.context = ContextUtils.getApplicationContext(context);
    }

    /**
     * Registers at most one receiver, and removes it only when the observer is disabled and has no
     * listeners. The null checks on receiver prevent registering twice or unregistering twice.
     */
    private final void updateReceiver() {
        if ((enabled || !listeners.isEmpty()) && receiver == null) {
            this.receiver = new StateReceiver(this);
            context.registerReceiver(receiver, filter);
        }

        if (!enabled && listeners.isEmpty() && receiver != null) {
            context.unregisterReceiver(receiver);
            this.receiver = null;
        }
    }

    public final synchronized void notifyListeners(StateT state) {
        // Loops over a copy of the set, so a listener can add or remove listeners during its
        // callback without a concurrent-modification error.
        Iterator<StateListener<StateT>> iterator = (new HashSet(this.listeners)).iterator();

        while (iterator.hasNext()) {
            StateListener<StateT> next = iterator.next();
            next.onStateChanged(state);
        }

    }

    protected abstract void onReceive(Context context, Intent intent);

    public final synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
        this.updateReceiver();
    }

    public final synchronized boolean isRegistered() {
        return this.receiver != null;
    }
}
