/*
 * Names each fragment lifecycle callback as a constant, from attach to detach.
 */
package lifecycle;

/**
 * Fragment 生命周期的各个步骤，按回调顺序排列。
 */
public enum FragmentLifecycleStep {
    ATTACH, CREATE, CREATE_VIEW, START, RESUME, PAUSE, STOP, DESTROY_VIEW, DESTROY, DETACH
}
