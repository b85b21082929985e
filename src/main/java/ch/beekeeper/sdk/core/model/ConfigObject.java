/*
 * Holds the client configuration read from JSON: upload limits, group-chat size, and nested groups
 * for general info, styling colours, integrations and feature flags. It is a plain object, not a
 * stored record, and any nested group is null when the JSON omits it, so callers should check
 * isValid before relying on them. Limits and flags can only be read here; the timestamp from
 * Updatable is the one settable value.
 */
package ch.beekeeper.sdk.core.model;

import com.google.gson.annotations.SerializedName;

public class ConfigObject implements Updatable {

    /**
     * Numeric limits read as 0 when their keys are missing, and isValid does not look at them.
     */
    @SerializedName("max_media_on_post")
    private int maxMediaOnPost;
    @SerializedName("max_video_size")
    private long maxVideoSize;
    @SerializedName("max_video_size_for_admins")
    private long maxVideoSizeForAdmins;
    private long timestamp;

    private General general;
    private Styling styling;
    private Integrations integrations;
    /**
     * No SerializedName, so the JSON key is the field name itself, "feature_flags".
     */
    private FeatureFlags feature_flags;
    @SerializedName("max_users_in_group_chat")
    private int maxUsersInGroupChat;
    private Pubnub pubnub;

    public FeatureFlags getFeatureFlags() {
        return feature_flags;
    }

    public Integrations getIntegrations() {
        return integrations;
    }

    public Styling getStyling() {
        return styling;
    }

    public General getGeneral() {
        return general;
    }

    public int getMaxUsersInGroupChat() {
        return maxUsersInGroupChat;
    }

    public int getMaxMediaOnPost() {
        return maxMediaOnPost;
    }

    /**
     * Picks the admin limit only when isAdmin is true: with max_video_size 10 and
     * max_video_size_for_admins 50, an admin gets 50 and everyone else 10.
     */
    public long getMaxVideoUploadSize(boolean isAdmin) {
        return isAdmin ? maxVideoSizeForAdmins : maxVideoSize;
    }

    /**
     * True only when general, styling, integrations and feature flags are all present; pubnub and
     * the numeric limits are not checked, and fields inside the nested groups may still be null.
     */
    public boolean isValid() {
        return general != null
                && getStyling() != null
                && getIntegrations() != null
                && getFeatureFlags() != null;
    }

    @Override
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    public static class General {
        private String url;
        private String name;
        @SerializedName("support_email")
        private String supportEmail;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getSupportEmail() {
            return supportEmail;
        }
    }

    public static class Pubnub {
        @SerializedName("subscribe_key")
        private String subscribeKey;

        public String getSubscribeKey() {
            return subscribeKey;
        }
    }

    /**
     * Field names equal the snake_case JSON keys, so no SerializedName is needed; each colour is
     * returned as the raw string.
     */
    public static class Styling {
        private String color;
        private String color_contrast;
        private String color_background;
        private String color_background_contrast;
        private String color_link;
        private String color_link_contrast;

        public String getColor() {
            return color;
        }

        public String getColorContrast() {
            return color_contrast;
        }

        public String getColorBackground() {
            return color_background;
        }

        public String getColorBackgroundContrast() {
            return color_background_contrast;
        }

        public String getColorLink() {
            return color_link;
        }

        public String getColorLinkContrast() {
            return color_link_contrast;
        }
    }

    public static class Integrations {
        private Pubnub pubnub;

        public Pubnub getPubnub() {
            return pubnub;
        }
    }

    /**
     * Flags missing from the JSON stay false, except chat_creation, whose initializer makes it
     * true; the implicit no-argument constructor lets that initializer run when the object is
     * built.
     */
    public static class FeatureFlags {
        private boolean employee_badge;
        private boolean photo_upload;
        private boolean zendesk_on_mobile;
        private boolean sug_demo_mode;
        private boolean chat_creation = true;
        private boolean edit_name;
        private boolean edit_email;
        private boolean edit_password;
        private boolean edit_mobile;
        private boolean post_polls;
        private boolean android_badge;
        private boolean group_chat;
        private boolean video_upload;
        private boolean video_upload_admin;
        private boolean video_upload_on_mobile;

        public boolean showEmployeeBagde() {
            return employee_badge;
        }

        public boolean allowsPhotoUpload() {
            return photo_upload;
        }

        public boolean canEditName() {
            return edit_name;
        }

        public boolean canEditEmail() {
            return edit_email;
        }

        public boolean canEditPassword() {
            return edit_password;
        }

        public boolean canEditMobile() {
            return edit_mobile;
        }

        public boolean canPostPolls() {
            return post_polls;
        }

        public boolean canCreateGroupChat() {
            return group_chat;
        }

        public boolean isZendeskEnabled() {
            return zendesk_on_mobile;
        }

        public boolean isDemoModeEnabled() {
            return sug_demo_mode;
        }

        public boolean isChatCreationEnabled() {
            return chat_creation;
        }

        public boolean isNotificationBadgeEnabled() {
            return android_badge;
        }

        /**
         * Without video_upload_on_mobile the answer is false; with it, video_upload allows
         * everyone, while video_upload_admin alone allows only admins. E.g. on_mobile true,
         * video_upload false, video_upload_admin true gives true for isAdmin true and false
         * otherwise.
         */
        public boolean canUploadVideos(boolean isAdmin) {
            return video_upload_on_mobile && (video_upload || (video_upload_admin && isAdmin));
        }
    }
}
