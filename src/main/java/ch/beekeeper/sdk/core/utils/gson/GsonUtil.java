/*
 * Builds the Gson used for API JSON, with two nested adapters registered through GsonBuilder. One
 * turns Dates into UTC text in DateUtil's pattern and back. The other maps a JSON array of strings
 * to a RealmList of RealmString wrappers. Each call to createDefaultSerializer builds a new Gson
 * with new adapter instances.
 */
package ch.beekeeper.sdk.core.utils.gson;

import ch.beekeeper.sdk.core.database.RealmString;
import ch.beekeeper.sdk.core.utils.DateUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.realm.RealmList;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class GsonUtil {

    private GsonUtil() {
    }

    /**
     * Gson for the API: dates as "yyyy-MM-dd'T'HH:mm:ss" in UTC, and JSON string arrays as
     * RealmList&lt;RealmString&gt;.
     */
    public static Gson createDefaultSerializer() {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateAdapter().nullSafe())
                .registerTypeAdapter(new TypeToken<RealmList<RealmString>>() {
                }.getType(), new RealmStringListAdapter().nullSafe())
                .create();
    }

    private static class DateAdapter extends TypeAdapter<Date> {

        /**
         * A new format is built on every call because SimpleDateFormat keeps mutable state and is
         * not thread-safe, so one instance cannot be shared between threads. Locale.US keeps the
         * digits and field text the same on every device.
         */
        private SimpleDateFormat createFormat() {
            SimpleDateFormat format = new SimpleDateFormat(DateUtil.DATE_FORMAT, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format;
        }

        @Override
        public void write(JsonWriter out, Date value) throws IOException {
            out.value(createFormat().format(value));
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            String text = in.nextString();
            try {
                return createFormat().parse(text);
            } catch (ParseException e) {
                // ParseException is checked, so it is wrapped in Gson's unchecked
                // JsonParseException; the caller of fromJson sees it as a normal parse failure.
                throw new JsonParseException("Unparseable date: " + text, e);
            }
        }
    }

    private static class RealmStringListAdapter extends TypeAdapter<RealmList<RealmString>> {

        @Override
        public void write(JsonWriter out, RealmList<RealmString> value) throws IOException {
            // Each element is written as a JSON string, so a list of "a" and "b" becomes
            // ["a","b"].
            out.beginArray();
            for (RealmString realmString : value) {
                out.value(realmString.getString());
            }
            out.endArray();
        }

        @Override
        public RealmList<RealmString> read(JsonReader in) throws IOException {
            RealmList<RealmString> list = new RealmList<>();
            // The input must be an array; beginArray throws when it is not. An empty array gives
            // an empty list.
            in.beginArray();
            while (in.hasNext()) {
                list.add(new RealmString(in.nextString()));
            }
            in.endArray();
            return list;
        }
    }
}
