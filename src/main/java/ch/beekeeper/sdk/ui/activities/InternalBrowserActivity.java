/*
 * The in-app browser screen. IntentBuilder stores the Uri as a parcelable extra and can add a
 * title. onCreate reads the title extra and sets it as the screen title.
 */
package ch.beekeeper.sdk.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * The in-app browser for a web URL, titled with the given title.
 */
public class InternalBrowserActivity extends BaseActivity {

    public static final String EXTRA_URI = "ch.beekeeper.sdk.ui.activities.InternalBrowserActivity.uri";
    public static final String EXTRA_TITLE = "ch.beekeeper.sdk.ui.activities.InternalBrowserActivity.title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras never returns null; without a title extra this sets a null title.
        setTitle(getExtras().getString(EXTRA_TITLE));
    }

    public static class IntentBuilder {

        private final Intent intent;

        public IntentBuilder(Context context, Uri uri) {
            this.intent = new Intent(context, InternalBrowserActivity.class);
            // Uri is Parcelable, so it travels in the intent as it is, without converting it to a
            // string.
            this.intent.putExtra(EXTRA_URI, uri);
        }

        public IntentBuilder title(String title) {
            this.intent.putExtra(EXTRA_TITLE, title);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
