/*
 * Edit text that offers completions for the word at the cursor when that word starts with the
 * trigger character, and turns a chosen completion into a mention span. Selection changes drive
 * the flow. onSelectionChanged asks enoughToFilter, which requires a collapsed cursor, a word
 * longer than two characters that starts with the trigger, and no mention span at the cursor. If
 * it passes, the view filters on that word and shows the drop-down under the cursor line.
 * replaceText swaps the word for the display name plus a space and marks it with a
 * MentionReplacementSpan, unless the result would exceed the maxLength attribute. The text watcher
 * re-runs the optional TextMarker after edits and deletes any mention whose text no longer equals
 * its display name.
 */
package ch.beekeeper.sdk.ui.customviews;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Layout;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;

import ch.beekeeper.sdk.core.config.BeekeeperColors;
import ch.beekeeper.sdk.core.dagger.ApplicationGraphUtils;
import ch.beekeeper.sdk.core.utils.StringFormatter;
import ch.beekeeper.sdk.ui.R;
import ch.beekeeper.sdk.ui.utils.SimpleTextWatcher;
import ch.beekeeper.sdk.ui.utils.ViewUtils;

import javax.inject.Inject;

public class SingleWordAutoCompleteTextView extends EmojiEditText {

    @Inject
    BeekeeperColors colors;

    /**
     * No method in this class changes the trigger.
     */
    private char trigger = '@';

    private TextMarker marker;

    /**
     * Read from android:maxLength. It falls back to Integer.MAX_VALUE, so without the attribute
     * the length check in replaceText never fires.
     */
    private final int maxLength;

    public SingleWordAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ApplicationGraphUtils.inject(context, this);

        addTextChangedListener(new MyWatcher());

        this.maxLength = ViewUtils.getAttributeValue(context, attrs, android.R.attr.maxLength, Integer.MAX_VALUE);

        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Clears the too-long error set by replaceText once the field loses focus.
                    setError(null);
                }
            }
        });
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        // Filtering happens only for a collapsed cursor in non-empty text, and the filter gets
        // only the word at the cursor, not the full text.
        if (getSelectionStart() > -1 && getSelectionStart() == getSelectionEnd() &&
                text.length() > 0) {
            getFilter().filter(getWord(text, getSelectionStart()));
        }

    }

    @Override
    public boolean enoughToFilter() {
        // Example: for "hi @anna" with the cursor at the end, the word is "@anna". It has five
        // characters and starts with '@', so filtering runs unless the cursor sits in an existing
        // mention span. "@a" or "anna" returns false.
        if (getSelectionStart() > -1 && getSelectionStart() == getSelectionEnd() && getText().length() > 0) {
            CharSequence text = getWord(getText(), getSelectionStart());
            if (text.length() <= 2 || text.charAt(0) != trigger) {
                return false;
            }

            // This check keeps a completed mention from offering completions again when the cursor
            // is placed inside it.
            MentionReplacementSpan[] spans = getText().getSpans(getSelectionStart(), getSelectionEnd(), MentionReplacementSpan.class);
            return spans.length == 0;
        }
        return false;
    }

    private CharSequence getWord(CharSequence text, int position) {
        return text.subSequence(getWordStart(text, position), getWordEnd(text, position));
    }

    /**
     * The loop already consumes '@', so the extra step below changes the result only when trigger
     * is some other character.
     */
    private int getWordStart(CharSequence text, int start) {
        while (start > 0 && (Character.isJavaIdentifierPart(text.charAt(start - 1)) || text.charAt(start - 1) == '@')) {
            start--;
        }
        if (start > 0 && text.charAt(start - 1) == trigger) {
            start = start - 1;
        }
        return start;
    }

    private int getWordEnd(CharSequence text, int end) {
        // Unlike getWordStart, this accepts no '@', so the word ends at the next non-identifier
        // character to the right, '@' included.
        while (end < text.length() && Character.isJavaIdentifierPart(text.charAt(end))) {
            end++;
        }
        return end;
    }

    @Override
    protected void replaceText(CharSequence target) {
        clearComposingText();
        Editable originalText = getText();

        int wordStart = getWordStart(originalText, getSelectionStart());
        int wordEnd = getWordEnd(originalText, getSelectionEnd());

        // target must have the form "id|display name" and must contain a '|'. The split happens at
        // the first '|' only, so the display name may itself contain '|'.
        String[] split = target.toString().split("\\|", 2);
        String rawMention = '@' + split[0];
        String displayName = split[1];
        String displayNameWithSpace = displayName + ' ';
        int originalWordLength = wordEnd - wordStart;
        // Example: the text has length 20 and the word "@an" (3 characters) is replaced by
        // "Display Name " (13 characters). That gives 20 - 3 + 13 = 30. With maxLength 25 the
        // error is shown and the text stays unchanged.
        int newTextLength = originalText.length() - originalWordLength + displayNameWithSpace.length();
        if (newTextLength > maxLength) {
            setError(StringFormatter.format(getContext().getString(R.string.error_title_too_long), maxLength));
        } else {
            originalText.replace(wordStart, wordEnd, displayNameWithSpace);
            // The span covers the display name but not the trailing space. It is exclusive at both
            // ends, so text typed directly next to it stays outside the mention. The cursor then
            // lands after the space.
            originalText.setSpan(new MentionReplacementSpan(colors.getLink(),rawMention, displayName), wordStart, wordStart + displayName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setSelection(wordStart + displayName.length() + 1);
        }
    }

    @Override
    public void setSelection(int index) {
        // Clamping keeps callers such as replaceText from placing the cursor past the end of the
        // text.
        int selection = Math.min(index, getText().toString().length());

        super.setSelection(selection);
    }

    @Override
    public void showDropDown() {
        int selectionStart = getSelectionStart();

        // Example: with a line bottom of 120, an ascent of -30 and a view height of 200, the
        // offset is 120 + 30 - 200 = -50. This pulls the drop-down from the view's bottom edge up
        // toward the cursor line.
        Layout layout = getLayout();
        int line = layout.getLineForOffset(selectionStart);
        int baseline = layout.getLineBottom(line);
        int ascent = layout.getLineAscent(line);
        setDropDownVerticalOffset(baseline - ascent - getHeight());

        super.showDropDown();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // The text is re-marked on focus changes and on every layout, so the marker's decorations
        // follow the current text.
        markText();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        if (getLayout() != null) {
            if (enoughToFilter()) {
                performFiltering(getText(), 0);
                showDropDown();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        markText();
    }

    private void markText() {
        if (this.marker != null) {
            this.marker.mark(getText());
        }
    }

    public void setTextMarker(TextMarker marker) {
        this.marker = marker;
    }

    public class MyWatcher extends SimpleTextWatcher {

        String oldString;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            this.oldString = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!oldString.equals(s) && marker != null) {
                // The selection is saved before markText and restored after it, so the user's
                // cursor position is kept.
                int oldSelectionStart = getSelectionStart();
                int oldSelectionEnd = getSelectionEnd();

                markText();

                setSelection(oldSelectionStart, oldSelectionEnd);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Editing text inside a mention deletes the rest of that mention, so a partly edited
            // mention never survives. The loop stops after one deletion. The deletion changes the
            // text, so the span positions read before it no longer hold.
            MentionReplacementSpan[] spans = s.getSpans(0, s.length(), MentionReplacementSpan.class);
            for (MentionReplacementSpan span : spans) {
                int start = s.getSpanStart(span);
                int end = s.getSpanEnd(span);
                final String realText = s.subSequence(start, end).toString();
                if (!realText.equals(span.getDisplayName())) {
                    s.delete(start, end);
                    break;
                }
            }
        }
    }
}
