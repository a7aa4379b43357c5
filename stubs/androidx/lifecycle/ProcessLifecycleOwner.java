// Stand-in for androidx.lifecycle:lifecycle-runtime and lifecycle-process (served only as AARs):
// the lifecycle of the whole process, created when the process starts. Nothing in the JVM moves
// it further; a LifecycleRegistry, it can be moved with setCurrentState.
package androidx.lifecycle;

public class ProcessLifecycleOwner implements LifecycleOwner {
    private static final ProcessLifecycleOwner INSTANCE = new ProcessLifecycleOwner();

    private final LifecycleRegistry registry = new LifecycleRegistry(this);

    private ProcessLifecycleOwner() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    public static LifecycleOwner get() {
        return INSTANCE;
    }

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
