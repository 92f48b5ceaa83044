/*
 * An unbounded, lock-free FIFO of int codes. Any thread may push, and the native loop polls until
 * it gets null. Each message is handed out exactly once, in push order.
 */
package com.quanevo.bfg.placeholder;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Messages from the Java layer to the game's native loop, which polls them on its own thread.
 */
public class GameNativeMsgProcessor {

    private final ConcurrentLinkedQueue<Integer> m_Messages = new ConcurrentLinkedQueue<>();

    public void pushMessage(int message) {
        // Boxed into an Integer. Messages that are never polled stay queued, with no limit.
        m_Messages.add(message);
    }

    /** The next message, or null when none is waiting. */
    public Integer pollMessage() {
        return m_Messages.poll();
    }
}
