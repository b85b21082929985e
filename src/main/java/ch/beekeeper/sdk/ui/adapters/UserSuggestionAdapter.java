/*
 * Offers mention suggestions for input that starts with '@'. `enableFilter` decides whether the
 * input is queried, `getQueryString` strips the '@', and `fetchSuggestions` asks the profiles
 * service and waits for the answer. `getView` draws each result as a row with name, extension and
 * avatar, and `getSuggestionString` turns a chosen suggestion into a key|value string.
 */
package ch.beekeeper.sdk.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ch.beekeeper.sdk.core.model.Suggestion;
import ch.beekeeper.sdk.ui.R;
import ch.beekeeper.sdk.ui.customviews.AvatarView;

import com.bumptech.glide.RequestManager;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;

/**
 * An adapter for displaying inline user specific suggestions based on {@link Suggestion}.
 */

public class UserSuggestionAdapter extends NetworkSuggestionAdapter<Suggestion> {
    private final RequestManager glide;

    public UserSuggestionAdapter(Context context, RequestManager glide) {
        super(context);
        this.glide = glide;
    }

    @Override
    protected List<Suggestion> fetchSuggestions(String query) {
        List<Suggestion> data;
        try {
            // `execute()` blocks until the response arrives. For a non-2xx response Retrofit's
            // `body()` is null, and that null is returned as is.
            Response<List<Suggestion>> response = client.profiles().getProfileSuggestions(query).execute();
            data = response.body();
        } catch (IOException e) {
            // A network failure gives an empty list, so no suggestions show.
            data = Collections.emptyList();
        }

        return data;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final View result;
        // Reuses the recycled row when one is given and inflates only when there is none.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            result = inflater.inflate(R.layout.user_suggestion_item, parent, false);
        } else {
            result = view;
        }

        ((TextView) result.findViewById(R.id.display_name)).setText(getItem(position).getValue());
        ((TextView) result.findViewById(R.id.display_name_extension)).setText(getItem(position).getExtension());
        String avatar = getItem(position).getAvatar();
        // An empty or null avatar URL takes the placeholder branch.
        if (!TextUtils.isEmpty(avatar)) {
            AvatarView avatarView = (AvatarView) result.findViewById(R.id.beekeeper_user_suggestion_avatar);
            avatarView.setAvatarUrl(avatar, glide);
        } else {
            // A null url shows the placeholder, so a reused row drops the previous user's avatar.
            ((AvatarView) result.findViewById(R.id.beekeeper_user_suggestion_avatar)).setAvatarUrl(null, glide);
        }

        return result;
    }

    @Override
    protected boolean enableFilter(CharSequence input) {
        // Needs '@' plus at least two more characters: "@ab" is queried, "@a" is not.
        return input.length() > 2 && input.charAt(0) == '@';
    }

    @Override
    protected String getQueryString(CharSequence input) {
        // Drops the leading '@', so "@anna" becomes "anna".
        return input.subSequence(1, input.length()).toString();
    }

    @Override
    protected String getSuggestionString(Suggestion suggestion) {
        // For example, key "u1" and value "Anna" give "u1|Anna".
        return suggestion.getKey() + "|" + suggestion.getValue();
    }
}
