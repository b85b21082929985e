package ch.beekeeper.sdk.core.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects Destroyables and destroys them all at once. It can be used again after destroy.
 */
public class Destroyer implements Destroyable {

    private final List<Destroyable> owned = new ArrayList<>();

    public <T extends Destroyable> T own(T destroyable) {
        owned.add(destroyable);
        return destroyable;
    }

    /**
     * Destroys the owned objects in reverse order of owning and forgets them.
     */
    @Override
    public void destroy() {
        List<Destroyable> toDestroy = new ArrayList<>(owned);
        owned.clear();
        for (int i = toDestroy.size() - 1; i >= 0; i--) {
            toDestroy.get(i).destroy();
        }
    }
}
