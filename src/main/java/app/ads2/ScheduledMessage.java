/*
 * Describes a message bound to a target, scope, index and looper that is configured, sent once
 * through its MessageSender, and then awaited from another thread. Type and payload may change
 * only before send(); markProcessed records delivery and wakes waiters, and waitUntilProcessed
 * blocks until delivery or a timeout.
 */
package app.ads2;

import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.TimeoutException;

public final class ScheduledMessage {
  public final MessageTarget target;

  public final MessageScope scope;

  public final Looper looper;

  public final int index;

  public int type;

  public Object payload;

  public final TimeBase timeBase;

  public final MessageSender sender;

  /**
   * sent guards the setters and send itself; processed and delivered are written under this
   * object's lock by markProcessed.
   */
  public boolean sent;

  public boolean processed;

  public boolean delivered;

  public ScheduledMessage(MessageSender sender, MessageTarget target, MessageScope scope, int index, TimeBase timeBase, Looper looper) {
    this.sender = sender;
    this.target = target;
    this.scope = scope;
    this.looper = looper;
    this.timeBase = timeBase;
    this.index = index;
  }

  public final int getType() {
    return this.type;
  }

  public final Looper getLooper() {
    return this.looper;
  }

  public final MessageTarget getHandler() {
    return this.target;
  }

  public final Object getPayload() {
    return this.payload;
  }

  /**
   * sent is set before the message goes to the sender, so a second send() or any later setter
   * fails its state check.
   */
  public final ScheduledMessage send() {
    Checks.checkState(!this.sent);
    this.sent = true;
    this.sender.sendMessage(this);
    return this;
  }

  public final ScheduledMessage setPayload(Object payload) {
    Checks.checkState(!this.sent);
    this.payload = payload;
    return this;
  }

  public final ScheduledMessage setType(int type) {
    Checks.checkState(!this.sent);
    this.type = type;
    return this;
  }

  /**
   * The processed flag is OR-ed in, so once true it stays true even if a later call passes false;
   * delivered is set in every case, and notifyAll wakes every waiting thread.
   */
  public final synchronized void markProcessed(boolean isProcessed) {
    this.processed = isProcessed | this.processed;
    this.delivered = true;
    this.notifyAll();
  }

  public final synchronized boolean isProcessed() {
    return false;
  }

  /**
   * Requires the message to be sent and the caller not to be on the looper's thread. With a
   * timeout of 0 and nothing delivered it throws TimeoutException at once; if delivery already
   * happened it returns without waiting.
   */
  public final synchronized boolean waitUntilProcessed(long timeoutMs)
      throws InterruptedException, TimeoutException {
    Checks.checkState(this.sent);
    Checks.checkState(this.looper.getThread() != Thread.currentThread());
    // The wait is bounded by the given timeout.
    long deadline = SystemClock.elapsedRealtime() + timeoutMs;
    long remaining = timeoutMs;
    while (!this.delivered) {
      if (remaining <= 0) {
        throw new TimeoutException("Message delivery timed out.");
      }
      this.wait(remaining);
      // The remaining time is recomputed after each wake-up. For example, with a 2,000 ms timeout,
      // waking at 1,500 ms with nothing delivered leaves 500 ms to wait.
      remaining = deadline - SystemClock.elapsedRealtime();
    }
    // Returns the accumulated processed flag, which can be false even after delivery.
    return this.processed;
  }
}
