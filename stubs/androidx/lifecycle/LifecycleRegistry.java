// Stand-in for androidx.lifecycle:lifecycle-runtime and lifecycle-process (served only as AARs):
// a lifecycle that steps each observer through the events up or down to the state it is set to.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class LifecycleRegistry extends Lifecycle {
    private final LifecycleOwner owner;
    private final Map<LifecycleObserver, Observed> observers = new LinkedHashMap<>();
    private State state = State.INITIALIZED;

    private static class Observed {
        final LifecycleEventObserver observer;
        State state = State.INITIALIZED;

        Observed(LifecycleObserver observer) {
            this.observer = Lifecycling.lifecycleEventObserver(observer);
        }
    }

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public synchronized State getCurrentState() {
        return state;
    }

    @Override
    public synchronized void addObserver(LifecycleObserver observer) {
        if (!observers.containsKey(observer)) {
            Observed observed = new Observed(observer);
            observers.put(observer, observed);
            sync(observed);
        }
    }

    @Override
    public synchronized void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    public void handleLifecycleEvent(Event event) {
        setCurrentState(event.getTargetState());
    }

    public synchronized void setCurrentState(State newState) {
        state = newState;
        for (Observed observed : new ArrayList<>(observers.values())) sync(observed);
    }

    private void sync(Observed observed) {
        while (observed.state.compareTo(state) < 0) {
            Event event = Event.upFrom(observed.state);
            observed.state = event.getTargetState();
            observed.observer.onStateChanged(owner, event);
        }
        while (observed.state.compareTo(state) > 0) {
            Event event = Event.downFrom(observed.state);
            observed.state = event.getTargetState();
            observed.observer.onStateChanged(owner, event);
        }
    }
}
