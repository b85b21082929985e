package ch.beekeeper.sdk.ui.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import ch.beekeeper.sdk.ui.R;

public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Height of the system status bar in pixels, 0 when the system does not define it.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Reads one integer attribute from a view's attribute set, or the default when it is not set.
     */
    public static int getAttributeValue(Context context, @Nullable AttributeSet attrs, @AttrRes int attr, int defaultValue) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        try {
            return a.getInt(0, defaultValue);
        } finally {
            a.recycle();
        }
    }

    /**
     * Sets the click listener together with the touch feedback. A null listener makes the view
     * not clickable and removes the feedback.
     *
     * @param borderless use the borderless ripple instead of the bounded one
     */
    public static void setOnClickListener(View view, @Nullable View.OnClickListener listener, Context context, boolean borderless) {
        view.setOnClickListener(listener);
        if (listener == null) {
            view.setClickable(false);
            view.setBackground(null);
        } else {
            TypedValue value = new TypedValue();
            int attr = borderless
                    ? R.attr.selectableItemBackgroundBorderless
                    : R.attr.selectableItemBackground;
            if (context.getTheme().resolveAttribute(attr, value, true)) {
                view.setBackgroundResource(value.resourceId);
            }
        }
    }
}
