/*
 * A check box whose button can be tinted at runtime with a ColorStateList set through
 * CompoundButtonCompat.
 */
package ch.beekeeper.sdk.ui.customviews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

public class TintableCheckBox extends AppCompatCheckBox {

    public TintableCheckBox(Context context) {
        super(context);
    }

    public TintableCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The box takes the colour when checked and stays grey when unchecked.
     */
    public void setTintColor(@ColorInt int color) {
        // States are matched in order: a checked box takes the first entry, color; the empty state
        // set matches everything else, so an unchecked box gets Color.GRAY.
        ColorStateList tint = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{color, Color.GRAY});
        CompoundButtonCompat.setButtonTintList(this, tint);
    }
}
