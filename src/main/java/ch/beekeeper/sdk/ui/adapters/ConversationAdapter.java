/*
 * Binds conversations from a ListData to rows that show avatar, name, snippet and unread count,
 * and turns taps into calls to three optional listeners. The selection is a set of ids kept apart
 * from the data, so it survives data changes and rebinds. Binding marks selected rows as activated
 * and highlighted, and getSelectedConversations filters the current list against the set. The
 * setters that change what rows show call notifyDataSetChanged so visible rows redraw. The
 * injected colors are read both when a ViewHolder is built and on bind, so the constructor's
 * injection must come before any row is created.
 */
package ch.beekeeper.sdk.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ch.beekeeper.sdk.core.config.BeekeeperColors;
import ch.beekeeper.sdk.core.dagger.ApplicationGraphUtils;
import ch.beekeeper.sdk.core.model.Conversation;
import ch.beekeeper.sdk.ui.R;
import ch.beekeeper.sdk.ui.adapters.clicklisteners.OnItemClickListener;
import ch.beekeeper.sdk.ui.customviews.AvatarView;
import ch.beekeeper.sdk.ui.utils.IconFilter;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Lists conversations with avatar, name, last message snippet and unread badge. Conversations
 * can be selected; the selection is kept by conversation id.
 */
public class ConversationAdapter extends ListDataAdapter<Conversation> {

    /**
     * The image loader the caller supplies; it is handed to each avatar on bind.
     */
    private final RequestManager glide;

    /**
     * Filled by ApplicationGraphUtils.inject in the constructor; Dagger field injection needs the
     * field to be non-private.
     */
    @Inject
    BeekeeperColors colors;

    /**
     * A set, so selecting the same id twice has no extra effect. Ids of conversations that have
     * left the list stay here until they are cleared, but getSelectedConversations ignores them.
     */
    private final Set<Integer> selectedIds = new LinkedHashSet<>();

    /**
     * Defaults to true. When it is false the badge stays hidden even for unread conversations, but
     * their names are still bold.
     */
    private boolean showUnreadBadges = true;

    /**
     * Each listener may be null. A null listener makes its tap do nothing, except on the avatar,
     * where the tap falls back to the row.
     */
    private OnItemClickListener<Conversation> onConversationClickListener;
    private OnItemClickListener<Conversation> onConversationLongClickListener;
    private OnItemClickListener<Conversation> onAvatarConversationClickListener;

    /**
     * Fills colors from the application graph reached through the given context, then keeps glide
     * for loading avatars.
     */
    public ConversationAdapter(Context context, RequestManager glide) {
        ApplicationGraphUtils.inject(context, this);
        this.glide = glide;
    }

    /**
     * Redraws every row, since any visible badge may change.
     */
    public void setShowUnreadBadges(boolean showUnreadBadges) {
        this.showUnreadBadges = showUnreadBadges;
        notifyDataSetChanged();
    }

    public void setOnConversationClickListener(OnItemClickListener<Conversation> listener) {
        this.onConversationClickListener = listener;
    }

    public void setOnConversationLongClickListener(OnItemClickListener<Conversation> listener) {
        this.onConversationLongClickListener = listener;
    }

    public void setOnAvatarConversationClickListener(OnItemClickListener<Conversation> listener) {
        this.onAvatarConversationClickListener = listener;
    }

    /**
     * Checks only the id, so a conversation that is not in the list still counts as selected if
     * its id was selected.
     */
    public boolean isConversationSelected(Conversation conversation) {
        return selectedIds.contains(conversation.getId());
    }

    /**
     * The whole list is redrawn rather than only the affected row, because the row's position is
     * never looked up.
     */
    public void setSelectedConversation(Conversation conversation, boolean selected) {
        if (selected) {
            selectedIds.add(conversation.getId());
        } else {
            selectedIds.remove(conversation.getId());
        }
        notifyDataSetChanged();
    }

    /**
     * The selected conversations that are still in the list, in list order.
     */
    public Collection<Conversation> getSelectedConversations() {
        List<Conversation> selected = new ArrayList<>();
        // With nothing selected, this skips the scan over the list.
        if (selectedIds.isEmpty()) {
            return selected;
        }
        for (int i = 0; i < getCount(); i++) {
            Conversation conversation = getItemAt(i);
            // Rows whose isValid() is false are skipped even when their id is selected. Example:
            // ids {3, 7} and a list ordered 7, 5, 3 give [7, 3].
            if (conversation.isValid() && selectedIds.contains(conversation.getId())) {
                selected.add(conversation);
            }
        }
        return selected;
    }

    /**
     * Counts the filtered list rather than the id set, so ids {3, 9} with 9 no longer in the list
     * give 1.
     */
    public int getSelectedConversationCount() {
        return getSelectedConversations().size();
    }

    public void clearSelection() {
        selectedIds.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses the same holder.
        return new ViewHolder(parent);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Conversation conversation = getItemAt(position);

        viewHolder.avatar.setAvatarUrl(conversation.getAvatar(), glide);
        viewHolder.name.setText(conversation.getName());
        viewHolder.snippet.setText(conversation.getSnippet());

        // Example: 4 unread with badges on gives a bold name and a badge showing "4"; with badges
        // off the name is still bold and the badge is GONE.
        boolean unread = conversation.getUnread() > 0;
        viewHolder.name.setTypeface(null, unread ? Typeface.BOLD : Typeface.NORMAL);
        if (showUnreadBadges && unread) {
            viewHolder.unreadBadge.setText(String.valueOf(conversation.getUnread()));
            viewHolder.unreadBadge.setVisibility(View.VISIBLE);
        } else {
            // Set on every bind because holders are reused, and a reused holder may still show
            // another row's badge.
            viewHolder.unreadBadge.setVisibility(View.GONE);
        }

        // Activation and background are set on every bind, in both directions, so a reused row
        // does not keep an earlier row's highlight.
        boolean selected = selectedIds.contains(conversation.getId());
        viewHolder.itemView.setActivated(selected);
        viewHolder.itemView.setBackgroundColor(selected ? colors.getBackgroundHighlighted() : Color.TRANSPARENT);
    }

    /**
     * The item behind a row at click time, or null when the row no longer shows a valid item.
     */
    private Conversation getClickedItem(RecyclerView.ViewHolder holder) {
        // The position is read at click time, since the row may have moved or been removed after
        // it was bound; NO_POSITION means it is no longer in the adapter.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return null;
        }
        // getItem checks the range, so a position past the current count gives null rather than an
        // exception.
        Conversation item = getItem(position);
        return (item != null && item.isValid()) ? item : null;
    }

    /**
     * An inner, non-static class, so it can read this adapter's colors and listeners.
     */
    protected class ViewHolder extends BaseViewHolder {
        final AvatarView avatar;
        final TextView name;
        final TextView snippet;
        final TextView unreadBadge;

        ViewHolder(ViewGroup container) {
            // The superclass inflates the row layout and runs ButterKnife.bind; the views are then
            // found by id here.
            super(R.layout.conversation_item, container);
            avatar = (AvatarView) itemView.findViewById(R.id.conversation_avatar);
            name = (TextView) itemView.findViewById(R.id.conversation_name);
            snippet = (TextView) itemView.findViewById(R.id.conversation_snippet);
            unreadBadge = (TextView) itemView.findViewById(R.id.conversation_unread_badge);

            // The badge's text colour and background tint come from the injected colors and are
            // applied once per holder, not on each bind.
            unreadBadge.setTextColor(colors.getLinkContrast());
            IconFilter.applyFilter(unreadBadge.getBackground(), colors.getLink());

            // The listeners are set once per holder and find their item through getClickedItem, so
            // they stay correct when the holder is rebound to another position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Conversation item = getClickedItem(ViewHolder.this);
                    if (item != null && onConversationClickListener != null) {
                        onConversationClickListener.onItemClicked(item);
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Conversation item = getClickedItem(ViewHolder.this);
                    if (item != null && onConversationLongClickListener != null) {
                        onConversationLongClickListener.onItemClicked(item);
                        // Returns true only when a listener handled the press; otherwise it
                        // returns false and the long press goes unconsumed.
                        return true;
                    }
                    return false;
                }
            });

            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without an avatar listener the tap counts as a tap on the row.
                    if (onAvatarConversationClickListener == null) {
                        // performClick runs the row's own click listener, so the tap reaches
                        // onConversationClickListener.
                        itemView.performClick();
                        return;
                    }
                    Conversation item = getClickedItem(ViewHolder.this);
                    if (item != null) {
                        onAvatarConversationClickListener.onItemClicked(item);
                    }
                }
            });
        }
    }
}
