/*
 * Shows profiles as rows with avatar, display name and a secondary line, optionally under
 * first-letter headers and with checkboxes. Selected and disabled users are kept as sets of
 * `Profile.getName()` values, apart from the list data. Each change to those sets calls
 * `notifyDataSetChanged`, so `onBindItemViewHolder` reads them again for every visible row. A
 * click on a row goes from the holder's listener to the registered `OnItemClickListener`. The
 * upper-cased first letter of a display name is both the fast-scroll bubble text and the key that
 * decides where alphabet headers appear.
 */
package ch.beekeeper.sdk.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import ch.beekeeper.sdk.core.config.BeekeeperColors;
import ch.beekeeper.sdk.core.dagger.ApplicationGraphUtils;
import ch.beekeeper.sdk.core.model.Profile;
import ch.beekeeper.sdk.ui.R;
import ch.beekeeper.sdk.ui.adapters.clicklisteners.OnItemClickListener;
import ch.beekeeper.sdk.ui.customviews.AvatarView;
import ch.beekeeper.sdk.ui.customviews.FastScroller;
import ch.beekeeper.sdk.ui.customviews.TintableCheckBox;

import com.bumptech.glide.RequestManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * This adapter provides a view for displaying a list of users with corresponding avatar and name.
 *
 * Optionally, configured with method {@link #showCheckboxes} the adapter can behave like a
 * multi choice list, which provides a single view for each user and allows multiple users to be selected.
 *
 * An interface {@link OnItemClickListener} is responsible for handling click events on a view item.
 *
 */
public class ProfileAdapter extends ListDataAdapter<Profile>
        implements FastScroller.BubbleTextGetter, FastScroller.Alphabetical {


    /**
     * Alpha for the name, extension, avatar and checkbox of a user in `disabledUsers`.
     */
    private static final float DISABLED_ALPHA = 0.3f;
    /**
     * Alpha for the name, extension and avatar of an onboardable user while highlighting is on; it
     * is lighter dimming than `DISABLED_ALPHA`.
     */
    private static final float INACTIVE_ALPHA = 0.5f;

    /**
     * Holds profile names, not display names, and may contain names that are not in the current
     * list.
     */
    private final Set<String> selectedUsers = new HashSet<>();
    private final Set<String> disabledUsers = new HashSet<>();

    private final RequestManager glide;

    /**
     * Set by the injection in the constructor; `ViewHolder`'s constructor reads it, so it must be
     * filled before any holder is created.
     */
    @Inject
    BeekeeperColors colors;

    private OnItemClickListener<Profile> onItemClickListener;

    private boolean showAlphabet;
    private boolean showCheckboxes;

    /**
     * When false, no row gets an invite or demo-mode badge, the inactive label or inactive
     * dimming, because both helper checks require it.
     */
    private boolean highlightOnboardableUsers;

    public ProfileAdapter(Context context, RequestManager glide) {
        // Injection comes first so that `colors` is ready before `RecyclerView` asks for any
        // holder.
        ApplicationGraphUtils.inject(context, this);
        this.glide = glide;
    }

    public void setOnItemClickListener(OnItemClickListener<Profile> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setHighlightOnboardableUsers(boolean highlightOnboardableUsers) {
        this.highlightOnboardableUsers = highlightOnboardableUsers;
    }


    @Override
    public void showAlphabet(boolean showAlphabet) {
        this.showAlphabet = showAlphabet;
    }

    @Override
    public boolean isAlphabetShown() {
        return showAlphabet;
    }

    /**
     * If checkboxes are displayed, onboard tags are not displayed.
     * @param showCheckboxes displays checkboxes instead of an onboard tag.
     */
    public void showCheckboxes(boolean showCheckboxes) {
        this.showCheckboxes = showCheckboxes;
    }

    /**
     * Returns the names of all users selected by the checkboxes.
     */
    public String[] getSelectedUsers() {
        // The array's order follows `HashSet` iteration, not list order.
        return selectedUsers.toArray(new String[selectedUsers.size()]);
    }

    /**
     * Selects multiple user profiles at once using the checkboxes.
     */
    public void setSelectedUsers(String[] userList) {
        // Replaces the selection rather than adding to it, so an empty array clears every
        // selection.
        selectedUsers.clear();
        selectedUsers.addAll(Arrays.asList(userList));
        notifyDataSetChanged();
    }

    public boolean isUserSelected(String name) {
        return selectedUsers.contains(name);
    }

    public void setUserSelected(String name, boolean selected) {
        if (selected) {
            selectedUsers.add(name);
        } else {
            selectedUsers.remove(name);
        }
        // Rebinds all rows so each checkbox shows the new state.
        notifyDataSetChanged();
    }

    /**
     * Enables or disables a specific user selection.
     */
    public void setUserEnabled(String name, boolean enabled) {
        if (enabled) {
            disabledUsers.remove(name);
        } else {
            disabledUsers.add(name);
        }
        // Rebinds all rows so the clickability and dimming of the changed user take effect.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Profile user = getItemAt(position);

        // A header appears on row 0 and wherever the letter differs from the row above. For
        // example, rows Anna, Alex, Ben get header A at 0, none at 1 and B at 2.
        if (showAlphabet && (position == 0 || !getTextToShowInBubble(position).equals(getTextToShowInBubble(position - 1)))) {
            viewHolder.alphabet.setText(getTextToShowInBubble(position));
            viewHolder.alphabet.setVisibility(View.VISIBLE);
            viewHolder.alphabetDivider.setVisibility(View.VISIBLE);
        } else {
            // `INVISIBLE` keeps the header's space in rows without a letter while the alphabet is
            // on; `GONE` removes that space when the alphabet is off.
            viewHolder.alphabet.setVisibility(showAlphabet ? View.INVISIBLE : View.GONE);
            viewHolder.alphabetDivider.setVisibility(View.GONE);
        }

        // In checkbox mode the onboarding badge is hidden whatever the user's state.
        if (showCheckboxes) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.onboardingStateBadge.setVisibility(View.GONE);
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
            // If a user is both onboardable and in demo mode, the invite badge wins.
            if (isOnboardable(user)) {
                viewHolder.onboardingStateBadge.setText(R.string.label_onboarding_invite);
                viewHolder.onboardingStateBadge.setVisibility(View.VISIBLE);
            } else if (isInDemoMode(user)) {
                viewHolder.onboardingStateBadge.setText(R.string.label_onboarding_demo_mode);
                viewHolder.onboardingStateBadge.setVisibility(View.VISIBLE);
            } else {
                viewHolder.onboardingStateBadge.setVisibility(View.GONE);
            }
        }

        viewHolder.displayName.setText(user.getDisplayName());
        // An onboardable user's extension text is replaced by the inactive label.
        viewHolder.displayNameExtension.setText(isOnboardable(user) ? viewHolder.itemView.getContext().getString(R.string.label_inactive_user) : user.getDisplayNameExtension());
        viewHolder.avatar.setAvatarUrl(user.getAvatar(), glide);
        // Set on every bind because holders are reused for other users.
        viewHolder.checkBox.setChecked(selectedUsers.contains(user.getName()));

        // Disabled rows stop taking clicks and dim every part. Otherwise every alpha and
        // clickability is reset, since a recycled holder may still carry the previous row's state.
        if (disabledUsers.contains(user.getName())) {
            viewHolder.itemView.setClickable(false);
            viewHolder.displayName.setAlpha(DISABLED_ALPHA);
            viewHolder.displayNameExtension.setAlpha(DISABLED_ALPHA);
            viewHolder.avatar.setAlpha(DISABLED_ALPHA);
            viewHolder.checkBox.setAlpha(DISABLED_ALPHA);
        } else {
            viewHolder.itemView.setClickable(true);
            viewHolder.displayName.setAlpha(isOnboardable(user) ? INACTIVE_ALPHA : 1.0f);
            viewHolder.displayNameExtension.setAlpha(isOnboardable(user) ? INACTIVE_ALPHA : 1.0f);
            viewHolder.avatar.setAlpha(isOnboardable(user) ? INACTIVE_ALPHA : 1.0f);
            // The checkbox is never dimmed for onboardable users, only for disabled ones.
            viewHolder.checkBox.setAlpha(1.0f);
        }
    }

    private boolean isOnboardable(Profile user) {
        // Combining the flag with `highlightOnboardableUsers` turns the badge, the inactive label
        // and the inactive dimming off together.
        return user.isOnboardable() && highlightOnboardableUsers;
    }

    private boolean isInDemoMode(Profile user) {
        return user.isInDemoMode() && highlightOnboardableUsers;
    }

    @Override
    public String getTextToShowInBubble(int position) {
        // Stays empty for an empty list, a null or invalid profile, or an empty display name.
        String text = "";

        if (getCount() != 0) {
            // Out-of-range positions are clamped. For example, position -1 reads item 0, and
            // position 10 in a 5-item list reads item 4.
            if (position < 0) {
                position = 0;
            } else if (position >= getCount()) {
                position = getCount() - 1;
            }

            Profile profile = getItemAt(position);

            if (profile != null && profile.isValid() && !profile.getDisplayName().isEmpty()) {
                // Only the first character is used, upper-cased in the default locale, so "anna"
                // and "Alex" share header "A".
                text = Character.toString(profile.getDisplayName().charAt(0)).toUpperCase();
            }
        }

        return text;
    }

    protected class ViewHolder extends BaseViewHolder {
        @BindView(R.id.beekeeper_user_display_name)
        TextView displayName;
        @BindView(R.id.beekeeper_user_display_name_extension)
        TextView displayNameExtension;
        @BindView(R.id.beekeeper_user_avatar)
        AvatarView avatar;
        @BindView(R.id.beekeeper_user_alphabet)
        TextView alphabet;
        @BindView(R.id.beekeeper_user_alphabet_divider)
        View alphabetDivider;
        @BindView(R.id.beekeeper_user_checkbox)
        TintableCheckBox checkBox;
        @BindView(R.id.onboarding_state_badge)
        TextView onboardingStateBadge;

        public ViewHolder(ViewGroup container) {
            super(R.layout.user_item, container);
            // Reads the injected `colors`, which is why injection must finish before the first
            // holder is made.
            alphabet.setTextColor(colors.getLink());
            checkBox.setTintColor(colors.getLink());
            // The checked state is always overwritten in `onBindItemViewHolder`.
            checkBox.setChecked(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // `NO_POSITION` occurs when the holder's item was removed or the data changed
                    // before layout; such clicks are dropped.
                    if (position != RecyclerView.NO_POSITION) {
                        Profile item = ProfileAdapter.this.getItem(position);
                        // Clicks on null or invalid profiles, or made while no listener is set,
                        // are ignored.
                        if (item != null && item.isValid() && onItemClickListener != null) {
                            onItemClickListener.onItemClicked(item);
                        }
                    }
                }
            });
        }
    }
}
