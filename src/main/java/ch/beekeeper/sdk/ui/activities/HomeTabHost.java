package ch.beekeeper.sdk.ui.activities;

/**
 * The activity that shows the home tabs; a tab asks it to refresh what depends on the tab.
 */
public interface HomeTabHost {

    /**
     * Shows the floating action button with the current tab's icon, or hides it for icon 0.
     */
    void updateFloatingActionButton();

    /**
     * Sets the current tab's title click listener on the title.
     */
    void updateTitleClickAction();
}
