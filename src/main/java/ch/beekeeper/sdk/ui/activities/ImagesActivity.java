package ch.beekeeper.sdk.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ch.beekeeper.sdk.core.model.Medium;
import ch.beekeeper.sdk.core.utils.RealmUtils;
import ch.beekeeper.sdk.core.utils.gson.GsonUtil;

/**
 * The image viewer for a medium, loaded at the given size, with a title and a subtitle.
 */
public class ImagesActivity extends BaseActivity {

    /**
     * The medium as JSON in the API's form.
     */
    public static final String EXTRA_MEDIUM = "ch.beekeeper.sdk.ui.activities.ImagesActivity.medium";
    public static final String EXTRA_SIZE = "ch.beekeeper.sdk.ui.activities.ImagesActivity.size";
    public static final String EXTRA_TITLE = "ch.beekeeper.sdk.ui.activities.ImagesActivity.title";
    public static final String EXTRA_SUBTITLE = "ch.beekeeper.sdk.ui.activities.ImagesActivity.subtitle";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle extras = getExtras();
        setTitle(extras.getString(EXTRA_TITLE));
        setSubtitle(extras.getString(EXTRA_SUBTITLE));
    }

    public static class IntentBuilder {

        private final Intent intent;

        public IntentBuilder(Context context, Medium medium, int size) {
            this.intent = new Intent(context, ImagesActivity.class);
            // A managed medium is copied out of the realm first, so its values are serialised.
            final Medium detachedMedium = medium.isManaged() ? RealmUtils.detachFromRealm(context, medium) : medium;
            this.intent.putExtra(EXTRA_MEDIUM, GsonUtil.createDefaultSerializer().toJson(detachedMedium, Medium.class));
            this.intent.putExtra(EXTRA_SIZE, size);
        }

        public IntentBuilder title(String title) {
            this.intent.putExtra(EXTRA_TITLE, title);
            return this;
        }

        public IntentBuilder subtitle(String subtitle) {
            this.intent.putExtra(EXTRA_SUBTITLE, subtitle);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
