package ch.beekeeper.sdk.ui.customviews;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;

/**
 * Text input of the composers; emoji are shown by the system fonts.
 */
public class EmojiEditText extends AppCompatAutoCompleteTextView {

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
