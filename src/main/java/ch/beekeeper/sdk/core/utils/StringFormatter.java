package ch.beekeeper.sdk.core.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringFormatter {

    private static final Pattern PLACEHOLDER = Pattern.compile("\\[\\[(\\d+)]]");

    private StringFormatter() {
    }

    /**
     * Replaces each "[[i]]" in format with the i-th argument, e.g. ("Hello [[0]]", "Anna") gives
     * "Hello Anna". Placeholders without an argument stay as they are.
     */
    public static CharSequence format(String format, Object... args) {
        Matcher matcher = PLACEHOLDER.matcher(format);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            int index = Integer.parseInt(matcher.group(1));
            String replacement = index < args.length ? String.valueOf(args[index]) : matcher.group();
            matcher.appendReplacement(result, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(result);
        return result.toString();
    }
}
