/*
 * The launcher screen: without a token in the credentials it opens sign-in and finishes. Otherwise
 * it builds the drawer toggle and the floating action button, and on first creation adds the inbox
 * ConversationsFragment and the DrawerFragment. The fragment in home_content is the current tab.
 * Button clicks, the button's icon and the title's click action all come from that tab through the
 * HomeTabHost methods. logout signs out through an AuthController and returns to sign-in with the
 * task cleared.
 */
package ch.beekeeper.sdk.ui.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.MenuItem;
import android.view.View;

import ch.beekeeper.sdk.core.authentication.BeekeeperCredentials;
import ch.beekeeper.sdk.ui.R;
import ch.beekeeper.sdk.ui.authentication.AuthenticatorActivity;
import ch.beekeeper.sdk.ui.controllers.AuthController;
import ch.beekeeper.sdk.ui.customviews.ThemedFloatingActionButton;
import ch.beekeeper.sdk.ui.fragments.ConversationsFragment;
import ch.beekeeper.sdk.ui.fragments.DrawerFragment;

import javax.inject.Inject;

/**
 * The launcher: the inbox tab with its floating action button, and the navigation drawer. Without
 * a token it opens sign-in instead.
 */
public class HomeActivity extends BaseActivity implements HomeTabHost, DrawerFragment.DrawerHost {

    /**
     * A fragment shown as a tab of the home screen.
     */
    public interface HomeTab {

        void onResumeTab();

        void onPauseTab();

        /**
         * @return the floating action button's icon, 0 to hide the button.
         */
        int getFloatingActionButtonIconResource();

        void onFloatingActionButtonClicked();

        /**
         * @return the action for a click on the title, or null for none.
         */
        View.OnClickListener getTitleClickListener();

        boolean usesBackgroundImage();
    }

    @Inject
    BeekeeperCredentials credentials;

    /**
     * These three fields stay null when onCreate returns early for sign-in, which is why later
     * callbacks check them for null.
     */
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private ThemedFloatingActionButton floatingActionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!credentials.hasToken()) {
            // openSignIn finishes this activity, and the return skips setContentView, so no layout
            // or fragments are built.
            openSignIn();
            return;
        }

        setContentView(R.layout.home_activity);

        drawerLayout = (DrawerLayout) findViewById(R.id.home_drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        // The toggle listens to the drawer so the home indicator follows it as it opens and
        // closes.
        drawerLayout.addDrawerListener(drawerToggle);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Home-as-up shows the indicator that the toggle turns into the drawer button.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        floatingActionButton = (ThemedFloatingActionButton) findViewById(R.id.home_floating_action_button);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab is looked up at click time, so the button always acts for whichever
                // fragment is in home_content.
                final HomeTab tab = getCurrentTab();
                if (tab != null) {
                    tab.onFloatingActionButtonClicked();
                }
            }
        });

        // Restored fragments are kept after a recreation.
        if (savedInstanceState == null) {
            // The tab goes into home_content and the drawer fragment into home_drawer; both are
            // restored by the fragment manager after a recreation.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.home_content, ConversationsFragment.newInboxInstance())
                    .add(R.id.home_drawer, new DrawerFragment.Builder().build())
                    .commit();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (drawerToggle != null) {
            // Called after the restored state is applied, so the indicator matches whether the
            // drawer is open.
            drawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button to open or close the drawer; other items go to the
        // default handling.
        if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press first; only a closed one lets BaseActivity's
        // fragment and default handling run.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    private HomeTab getCurrentTab() {
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.home_content);
        // Anything in home_content that does not implement HomeTab counts as no tab.
        return fragment instanceof HomeTab ? (HomeTab) fragment : null;
    }

    @Override
    public void updateFloatingActionButton() {
        if (floatingActionButton == null) {
            return;
        }
        final HomeTab tab = getCurrentTab();
        // With no current tab the icon is 0, so the button is hidden. For example, a tab that
        // returns 0 also hides it, and any other resource id shows the button with that image.
        final int icon = tab != null ? tab.getFloatingActionButtonIconResource() : 0;
        if (icon == 0) {
            floatingActionButton.setVisibility(View.GONE);
        } else {
            floatingActionButton.setImageResource(icon);
            floatingActionButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateTitleClickAction() {
        // The title sits in the window's action bar view.
        final View actionBarView = findViewById(R.id.action_bar);
        if (actionBarView == null) {
            return;
        }
        final HomeTab tab = getCurrentTab();
        final View.OnClickListener listener = tab != null ? tab.getTitleClickListener() : null;
        actionBarView.setOnClickListener(listener);
        // The bar is clickable only when there is a listener, so a tab returning null turns the
        // title click off.
        actionBarView.setClickable(listener != null);
    }

    @Override
    public void logout() {
        final AuthController authController = new AuthController(this);
        // The controller is destroyed straight after logout, since it is not used again.
        authController.logout();
        authController.destroy();
        openSignIn();
    }

    private void openSignIn() {
        final Intent intent = new Intent(this, AuthenticatorActivity.class);
        // NEW_TASK with CLEAR_TASK removes this and every other activity in the task, so back
        // cannot return to the signed-out home screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
