package ch.beekeeper.sdk.core.util;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its observers of events. Observers are told in the order they were added, on the thread
 * that calls notifyObservers.
 */
public class EventSource<T> {

    public interface Observer<T> {
        void on(T event);
    }

    private final CopyOnWriteArrayList<Observer<T>> observers = new CopyOnWriteArrayList<>();

    /**
     * @return a Destroyable that removes the observer again.
     */
    public Destroyable add(final Observer<T> observer) {
        observers.add(observer);
        return new Destroyable() {
            @Override
            public void destroy() {
                observers.remove(observer);
            }
        };
    }

    public void notifyObservers(T event) {
        // Iterates a snapshot, so observers may add or remove observers while being told.
        for (Observer<T> observer : observers) {
            observer.on(event);
        }
    }
}
