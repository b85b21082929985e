package ch.beekeeper.sdk.core.analytics;

/**
 * The display names are the values stored under "Action".
 */
enum EventAction {
    CREATED("Created"),
    MUTED("Muted"),
    UNMUTED("Unmuted"),
    ADMIN_LOGIN("Admin Login");

    private final String name;

    EventAction(String name) {
        this.name = name;
    }

    String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        return getName();
    }
}
