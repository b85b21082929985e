/*
 * Collects analytics event properties in a string-keyed map through chained add calls. Each call
 * stores a value under an EventProperty display name and returns the same instance. Content type
 * and action are stored as plain entries and read back later to build the "Last" and "Total" keys,
 * so addContentType and addAction must run before addLast or addTotal. export hands over the map
 * itself.
 */
package ch.beekeeper.sdk.core.analytics;

import ch.beekeeper.sdk.core.utils.DateUtil;
import ch.beekeeper.sdk.core.utils.StringFormatter;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

class EventProperties {
    private static final String LAST_FORMAT = "Last [[0]] [[1]]";
    private static final String TOTAL_FORMAT = "Total [[0]] [[1]]";
    /**
     * Keyed by display name, so adding the same property twice keeps only the last value, because
     * HashMap.put replaces it.
     */
    private Map<String, Object> map = new HashMap<>();

    EventProperties add(EventProperty property, String value) {
        this.map.put(property.getName(), value);
        return this;
    }

    EventProperties add(EventProperty property, Date date) {
        this.map.put(property.getName(), date);
        return this;
    }

    EventProperties add(EventProperty property, int number) {
        this.map.put(property.getName(), number);
        return this;
    }

    EventProperties add(EventProperty property, long number) {
        this.map.put(property.getName(), number);
        return this;
    }

    EventProperties add(EventProperty property, boolean bool) {
        this.map.put(property.getName(), bool);
        return this;
    }

    EventProperties addContentType(ContentType contentType) {
        this.map.put(EventProperty.CONTENT_TYPE.getName(), contentType.getName());
        return this;
    }

    EventProperties addAction(EventAction action) {
        this.map.put(EventProperty.ACTION.getName(), action.getName());
        return this;
    }

    /**
     * The key is built from whatever content type and action are in the map at this moment. The
     * date is stored as the string DateUtil.formatDate returns, not as a Date.
     */
    EventProperties addLast(Date contentLastDate) {
        this.map.put(getLastKeyName(), DateUtil.formatDate(contentLastDate));
        return this;
    }

    EventProperties addTotal(int count) {
        this.map.put(getTotalKeyName(), count);
        return this;
    }

    /**
     * Returns the live map, so adds made after export still show up in the result.
     */
    Map<String, Object> export() {
        return this.map;
    }

    private String getTotalKeyName() {
        return getFormattedKeyName(TOTAL_FORMAT);
    }

    private String getLastKeyName() {
        return getFormattedKeyName(LAST_FORMAT);
    }

    /**
     * Passes the content type name as the first format argument and the action name as the second.
     */
    String getFormattedKeyName(String format) {
        return StringFormatter.format(format, getContentTypeName(), getActionName()).toString();
    }

    String getContentTypeName() {
        return (String) this.map.get(EventProperty.CONTENT_TYPE.getName());
    }

    String getActionName() {
        return (String) this.map.get(EventProperty.ACTION.getName());
    }
}
