// Stand-in for the IM SDK call module's ThreadUtils: waits for a thread to end, up to a timeout, through interrupts.
package com.superrtc.call;

public class ThreadUtils {
    public static void joinUninterruptibly(Thread thread, long timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        boolean interrupted = false;
        for (long left = timeoutMs; left > 0; left = deadline - System.currentTimeMillis()) {
            try {
                thread.join(left);
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
