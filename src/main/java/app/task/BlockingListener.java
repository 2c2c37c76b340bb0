/*
 * Lets a thread block until a task finishes: the latch starts at one and opens on the first
 * success or failure, and await returns once it is open.
 */
package app.task;

import java.util.concurrent.CountDownLatch;

final class BlockingListener implements OnSuccessListener<Object>, OnFailureListener {

    private final CountDownLatch latch = new CountDownLatch(1);

    BlockingListener(byte[] ignored) {
    }

    public final void await() throws InterruptedException {
        this.latch.await();
    }

    @Override
    public final void onFailure(Exception e) {
        this.latch.countDown();
    }

    @Override
    public final void onSuccess(Object ignored) {
        this.latch.countDown();
    }
}
