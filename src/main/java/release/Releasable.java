package release;

/**
 * Work that is started once and then reports that it has been.
 */
public interface Releasable {

    boolean isStarted();

    void start();
}
