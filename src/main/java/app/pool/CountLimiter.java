/*
 * Counts events against a limit of 4 set by reset. canProceed is true only while the limiter is
 * enabled and the count stays below that limit, so a new or reset limiter refuses until
 * setEnabled(true) is called.
 */
package app.pool;

public class CountLimiter {

  private int count;
  private int limit;
  private boolean enabled;

  public CountLimiter() {
    reset();
  }

  public void reset() {
    enabled = false;
    limit = 4;
    clearCount();
  }

  public void increment() {
    this.count ++;
  }

  public void clearCount() {
    this.count = 0;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean canProceed() {
    return enabled && count < limit;
  }
}
