/*
 * Navigation drawer that shows the current user's name, name extension and avatar, a list of
 * extensions, and buttons for profile, user directory, settings, support and logout. Controllers
 * and their data objects are created once in onCreate, views are bound in onCreateView, and
 * onResume refreshes both data objects when their controllers report them stale. A change listener
 * on the user data redraws the header, and logout asks for confirmation before calling the host
 * activity through DrawerHost.
 */
package ch.beekeeper.sdk.ui.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ch.beekeeper.sdk.core.data.ListData;
import ch.beekeeper.sdk.core.data.SingleItemData;
import ch.beekeeper.sdk.core.listeners.DataChangedListener;
import ch.beekeeper.sdk.core.model.Extension;
import ch.beekeeper.sdk.core.model.User;
import ch.beekeeper.sdk.ui.R;
import ch.beekeeper.sdk.ui.activities.ProfileActivity;
import ch.beekeeper.sdk.ui.activities.SettingsActivity;
import ch.beekeeper.sdk.ui.activities.SupportActivity;
import ch.beekeeper.sdk.ui.activities.UserDirectoryActivity;
import ch.beekeeper.sdk.ui.controllers.ExtensionController;
import ch.beekeeper.sdk.ui.controllers.UserController;
import ch.beekeeper.sdk.ui.customviews.AvatarView;
import ch.beekeeper.sdk.ui.customviews.IconButton;
import ch.beekeeper.sdk.ui.customviews.extensions.ExtensionListView;
import ch.beekeeper.sdk.ui.utils.RestarterUtil;
import ch.beekeeper.sdk.ui.utils.ViewUtils;

public class DrawerFragment extends BaseFragment {

    /**
     * Implemented by the host activity to perform the logout; logout() calls it only when the host
     * implements it.
     */
    public interface DrawerHost {
        void logout();
    }

    private ViewGroup headerContainer;
    private ViewGroup header;
    private TextView displayName;
    private TextView displayNameExtension;
    private AvatarView avatar;

    private IconButton userProfileButton;
    private IconButton userDirectoryButton;

    private ExtensionListView extensionsList;

    private IconButton settingsButton;
    private IconButton supportButton;
    private IconButton logoutButton;

    private UserController userController;
    /**
     * The data objects are fetched once in onCreate and then updated in place by loadUser and
     * loadExtensions.
     */
    private SingleItemData<User> user;
    private ExtensionController extensionController;
    private ListData<Extension> extensions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each controller is handed to destroyer to own.
        userController = destroyer.own(new UserController(getContext()));
        user = userController.getCurrentUser();
        // Each change to the user data redraws the header. The handle from RestarterUtil.attach is
        // owned by restarter.
        restarter.own(RestarterUtil.attach(user, new DataChangedListener() {
            @Override
            public void dataChanged() {
                updateUserDetails();
            }
        }));

        extensionController = destroyer.own(new ExtensionController(getContext()));
        extensions = extensionController.getExtensions();
    }

    /**
     * Does nothing until the user data holds an item.
     */
    private void updateUserDetails() {
        if (user.hasItem()) {
            updateUserDetails(user.getItem());
        }
    }

    private void updateUserDetails(@NonNull User user) {
        displayName.setText(user.getDisplayName());
        displayNameExtension.setText(user.getDisplayNameExtension());
        // The extension line is hidden when it is null or empty, so no blank row is left.
        displayNameExtension.setVisibility(TextUtils.isEmpty(user.getDisplayNameExtension()) ? View.GONE : View.VISIBLE);
        avatar.setAvatarUrl(user.getAvatar(), getGlide());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.drawer_fragment, container, false);

        headerContainer = (ViewGroup) view.findViewById(R.id.drawer_header_container);
        // From API 21 on, the header container gets top padding equal to the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            headerContainer.setPadding(0, ViewUtils.getStatusBarHeight(getContext()), 0, 0);
        }

        header = (ViewGroup) view.findViewById(R.id.drawer_header);
        displayName = (TextView) view.findViewById(R.id.drawer_display_name);
        displayNameExtension = (TextView) view.findViewById(R.id.drawer_display_name_extension);
        avatar = (AvatarView) view.findViewById(R.id.drawer_avatar);

        userProfileButton = (IconButton) view.findViewById(R.id.drawer_user_profile);
        userDirectoryButton = (IconButton) view.findViewById(R.id.drawer_user_directory);

        // The extension list view is owned by restarter.
        extensionsList = restarter.own((ExtensionListView) view.findViewById(R.id.extensions_list));

        settingsButton = (IconButton) view.findViewById(R.id.drawer_settings);
        supportButton = (IconButton) view.findViewById(R.id.drawer_support);
        logoutButton = (IconButton) view.findViewById(R.id.drawer_logout);

        // Glide is given to the list before the extensions are set.
        extensionsList.setGlide(getGlide());
        extensionsList.setExtensions(extensions);

        // Colours and click listeners need the fields bound above, so they run last, just before
        // the view is returned.
        updateColors();

        setupClickListeners();

        return view;
    }

    private void updateColors() {
        headerContainer.setBackgroundColor(colors.getMain());
        displayName.setTextColor(colors.getMainContrast());
        displayNameExtension.setTextColor(colors.getMainContrast());
    }

    private void setupClickListeners() {
        // The header and the profile button both open the user's own profile.
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserProfile();
            }
        });

        userProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserProfile();
            }
        });

        userDirectoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserDirectory();
            }
        });

        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSettings();
            }
        });

        supportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSupport();
            }
        });

        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutDialog();
            }
        });
    }

    /**
     * Clicks are ignored until the current user is loaded, since the profile comes from the user
     * item.
     */
    private void openUserProfile() {
        if (user.hasItem()) {
            Intent intent = new ProfileActivity.IntentBuilder(getContext(), user.getItem().getProfile()).build();
            startActivity(intent);
        }
    }

    private void openUserDirectory() {
        Intent intent = new UserDirectoryActivity.IntentBuilder(getContext()).build();
        startActivity(intent);
    }

    private void openSettings() {
        Intent intent = new SettingsActivity.IntentBuilder(getContext()).build();
        startActivity(intent);
    }

    private void openSupport() {
        Intent intent = new SupportActivity.IntentBuilder(getContext()).build();
        startActivity(intent);
    }

    private void showLogoutDialog() {
        // Only the positive button logs out; the negative button's listener is empty, so the
        // dialog just closes.
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.warning_confirm_logout)
                .setPositiveButton(R.string.btn_logout, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        logout();
                    }
                })
                .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                    }
                })
                .show();
    }

    private void logout() {
        // Without an attached host that implements DrawerHost, confirming does nothing.
        if (isAdded() && getActivity() instanceof DrawerHost) {
            ((DrawerHost) getActivity()).logout();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both data sets are checked on every resume and updated only when needed.
        loadUser();
        loadExtensions();
    }

    private void loadUser() {
        // The update goes to the same user object that the onCreate listener watches.
        if (userController.shouldUpdate(user)) {
            userController.update(user);
        }
    }

    private void loadExtensions() {
        if (extensionController.shouldUpdate(extensions)) {
            extensionController.update(extensions);
        }
    }

    /**
     * Builds a plain instance with no arguments.
     */
    public static class Builder implements FragmentBuilder<DrawerFragment> {

        @Override
        public DrawerFragment build() {
            return new DrawerFragment();
        }
    }

}
