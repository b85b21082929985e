package ch.beekeeper.sdk.ui.adapters;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import ch.beekeeper.sdk.core.client.v2.BeekeeperClient;
import ch.beekeeper.sdk.core.dagger.ApplicationGraphUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Drop-down adapter whose suggestions are fetched from the server while the user types.
 * Fetching runs on the filter's worker thread.
 */
public abstract class NetworkSuggestionAdapter<T> extends BaseAdapter implements Filterable {

    protected final Context context;

    @Inject
    protected BeekeeperClient client;

    private List<T> suggestions = Collections.emptyList();

    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<T> data = null;
            if (constraint != null && enableFilter(constraint)) {
                data = fetchSuggestions(getQueryString(constraint));
            }
            if (data == null) {
                data = Collections.emptyList();
            }

            FilterResults results = new FilterResults();
            results.values = new ArrayList<>(data);
            results.count = data.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            suggestions = (List<T>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public CharSequence convertResultToString(Object resultValue) {
            return getSuggestionString((T) resultValue);
        }
    };

    public NetworkSuggestionAdapter(Context context) {
        this.context = context;
        ApplicationGraphUtils.inject(context, this);
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public T getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * Runs off the main thread; returns the suggestions for the query, or null for none.
     */
    protected abstract List<T> fetchSuggestions(String query);

    /**
     * Whether the typed text asks for suggestions at all.
     */
    protected abstract boolean enableFilter(CharSequence input);

    protected abstract String getQueryString(CharSequence input);

    /**
     * The text that replaces the typed word when the suggestion is picked.
     */
    protected abstract String getSuggestionString(T suggestion);
}
