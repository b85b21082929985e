/*
 * Inflates a fixed layout into itself and keeps references to its dividers, icon and text, which
 * the setters then change. All three constructors run init. When XML attributes are given, init
 * applies the text, the icon and the divider flags from them, and it always makes the whole row
 * clickable. Dividers are bit flags, so DIVIDER_TOP | DIVIDER_BOTTOM (3) shows both.
 */
package ch.beekeeper.sdk.ui.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.beekeeper.sdk.ui.R;

import com.bumptech.glide.RequestManager;

/**
 * A full-width button: an icon followed by a text, with optional dividers above and below. The
 * attributes mainText, iconSrc and dividers set it up from a layout.
 */
public class IconButton extends LinearLayout {

    /**
     * Bit values for setDividers; 0 hides both lines.
     */
    public static final int DIVIDER_NONE = 0;
    public static final int DIVIDER_TOP = 1;
    public static final int DIVIDER_BOTTOM = 2;

    private View topDivider;
    private View bottomDivider;
    private AvatarView icon;
    private TextView mainText;

    public IconButton(Context context) {
        super(context);
        init(null);
    }

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public IconButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Must run before any setter is used, because the setters work on the views found here.
     */
    private void init(@Nullable AttributeSet attrs) {
        setOrientation(VERTICAL);
        // Adds the layout's views as children of this view, so the findViewById calls below can
        // find them.
        inflate(getContext(), R.layout.customviews_icon_button, this);

        topDivider = findViewById(R.id.icon_button_divider_top);
        bottomDivider = findViewById(R.id.icon_button_divider_bottom);
        icon = (AvatarView) findViewById(R.id.icon_button_icon);
        mainText = (TextView) findViewById(R.id.icon_button_text);

        // Defaults to no dividers when the button is built in code without attributes.
        int dividers = DIVIDER_NONE;
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.IconButton);
            try {
                mainText.setText(a.getText(R.styleable.IconButton_mainText));
                // A resource id of 0 means the attribute is absent, so the icon from the layout is
                // kept.
                int iconResource = a.getResourceId(R.styleable.IconButton_iconSrc, 0);
                if (iconResource != 0) {
                    icon.setImageResource(iconResource);
                }
                dividers = a.getInt(R.styleable.IconButton_dividers, DIVIDER_NONE);
            } finally {
                // Recycling in finally returns the TypedArray even if reading an attribute throws.
                a.recycle();
            }
        }
        setDividers(dividers);
        setClickable(true);
    }

    /**
     * @param dividers DIVIDER_NONE, or DIVIDER_TOP and DIVIDER_BOTTOM combined with |
     */
    public void setDividers(int dividers) {
        // Each bit is tested on its own; for example, 2 hides the top divider and shows the bottom
        // one.
        topDivider.setVisibility((dividers & DIVIDER_TOP) != 0 ? VISIBLE : GONE);
        bottomDivider.setVisibility((dividers & DIVIDER_BOTTOM) != 0 ? VISIBLE : GONE);
    }

    public void setMainText(CharSequence text) {
        mainText.setText(text);
    }

    public void setBold(boolean bold) {
        // A null typeface makes Android use the default family in the chosen style, which replaces
        // any custom font on the text.
        mainText.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
    }

    /**
     * Loads the icon from a URL, cropped to a circle.
     */
    public void setRoundedIcon(@Nullable String url, RequestManager glide) {
        // Goes through AvatarView, so an icon from a URL is circular, unlike a resource icon set
        // through iconSrc.
        icon.setAvatarUrl(url, glide);
    }
}
