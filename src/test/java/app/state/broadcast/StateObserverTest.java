/*
 * StateObserver owns one broadcast receiver for its IntentFilter. setEnabled(true) registers it no
 * more than once, however often it is called. setEnabled(false) unregisters it only when no
 * listeners remain. notifyListeners hands a state straight to each listener. The anonymous
 * subclass records the "state" extra of each broadcast it receives.
 */
package app.state.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.internal.TaskLogger;

@RunWith(RobolectricTestRunner.class)
public class StateObserverTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final List<String> received = new ArrayList<>();

    private final StateObserver<String> observer = new StateObserver<String>(
            new TaskLogger("StateObserverTest"), new IntentFilter("app.STATE"), context) {
        @Override
        protected void onReceive(Context context, Intent intent) {
            received.add(intent.getStringExtra("state"));
        }
    };

    /**
     * Counts receivers registered on the application through Robolectric's shadow.
     */
    private int receivers() {
        return shadowOf(context).getRegisteredReceivers().size();
    }

    @Test
    public void oneReceiverWhileEnabled() {
        observer.setEnabled(true);
        // A second enable must not register a second receiver: the count below stays 1.
        observer.setEnabled(true);
        assertTrue(observer.isRegistered());
        assertEquals(1, receivers());

        context.sendBroadcast(new Intent("app.STATE").putExtra("state", "installed"));
        // Broadcasts are delivered on the main looper, so it is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("installed"), received);

        observer.setEnabled(false);
        assertFalse(observer.isRegistered());
        assertEquals(0, receivers());
    }

    @Test
    public void listenersKeepTheReceiver() {
        StateListener<String> listener = state -> received.add(state);
        observer.listeners.add(listener);
        // With a listener still added, disabling leaves the receiver registered.
        observer.setEnabled(false);
        assertTrue(observer.isRegistered());

        // The listener receives the state directly; no broadcast is sent.
        observer.notifyListeners("downloading");
        assertEquals(List.of("downloading"), received);

        observer.listeners.remove(listener);
        // Once the last listener is removed, disabling unregisters the receiver.
        observer.setEnabled(false);
        assertFalse(observer.isRegistered());
    }
}
