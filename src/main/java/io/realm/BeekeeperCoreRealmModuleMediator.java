/*
 * Sends persistence requests for a fixed set of 43 model types to the proxy class that handles
 * each type, so the Realm runtime has one place to find them. Methods that receive a Class run
 * checkClass first, then walk an if-else chain of exact Class.equals tests. Methods that receive
 * an object take the class from the object, stepping up to the superclass when the object is a
 * RealmObjectProxy. Schema setup, metadata lookups, proxy construction, copying, bulk insertion,
 * JSON import and detached copying all work this way. A type that no branch matches ends in
 * getMissingProxyClassException.
 */
package io.realm;

import android.util.JsonReader;

import ch.beekeeper.sdk.core.database.RealmString;
import ch.beekeeper.sdk.core.model.ChannelCredentials;
import ch.beekeeper.sdk.core.model.Comment;
import ch.beekeeper.sdk.core.model.Conversation;
import ch.beekeeper.sdk.core.model.Draft;
import ch.beekeeper.sdk.core.model.DropdownOption;
import ch.beekeeper.sdk.core.model.Extension;
import ch.beekeeper.sdk.core.model.Field;
import ch.beekeeper.sdk.core.model.FileAttachment;
import ch.beekeeper.sdk.core.model.FileDownload;
import ch.beekeeper.sdk.core.model.FileUpload;
import ch.beekeeper.sdk.core.model.GroupConversationDetails;
import ch.beekeeper.sdk.core.model.GroupMember;
import ch.beekeeper.sdk.core.model.GroupMemberUser;
import ch.beekeeper.sdk.core.model.Link;
import ch.beekeeper.sdk.core.model.Medium;
import ch.beekeeper.sdk.core.model.MediumProgress;
import ch.beekeeper.sdk.core.model.MediumVersion;
import ch.beekeeper.sdk.core.model.MediumWrapper;
import ch.beekeeper.sdk.core.model.MentionDetail;
import ch.beekeeper.sdk.core.model.Message;
import ch.beekeeper.sdk.core.model.Notification;
import ch.beekeeper.sdk.core.model.PollOption;
import ch.beekeeper.sdk.core.model.Post;
import ch.beekeeper.sdk.core.model.PostDraft;
import ch.beekeeper.sdk.core.model.Profile;
import ch.beekeeper.sdk.core.model.Status;
import ch.beekeeper.sdk.core.model.Stream;
import ch.beekeeper.sdk.core.model.StreamSelf;
import ch.beekeeper.sdk.core.model.Sync;
import ch.beekeeper.sdk.core.model.UnsavedMessage;
import ch.beekeeper.sdk.core.model.Update;
import ch.beekeeper.sdk.core.model.User;
import ch.beekeeper.sdk.core.model.addons.AddonWrapper;
import ch.beekeeper.sdk.core.model.addons.AwaitIncomingMessageAddon;
import ch.beekeeper.sdk.core.model.addons.HighlightLastMessageAddon;
import ch.beekeeper.sdk.core.model.addons.InputOptionsAddon;
import ch.beekeeper.sdk.core.model.addons.InputOptionsOption;
import ch.beekeeper.sdk.core.model.addons.ProgressAddon;
import ch.beekeeper.sdk.core.model.addons.TextOverrideAddon;
import ch.beekeeper.sdk.core.model.addons.actions.ActionWrapper;
import ch.beekeeper.sdk.core.model.addons.actions.ArchiveConversationAction;
import ch.beekeeper.sdk.core.model.addons.actions.SendMessageAction;

import io.realm.BaseRealm;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;
import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The RealmModule annotation tags this class as a Realm module. The class is package-private in
 * io.realm, so code outside that package reaches it only through the RealmProxyMediator type it
 * extends. Every dispatch chain below lists the same types, so adding or removing a model type
 * means changing MODEL_CLASSES and each chain in the same way. A type that is in the set but
 * missing from one chain reaches that chain's throwing else branch when that method is called.
 */
@RealmModule
class BeekeeperCoreRealmModuleMediator extends RealmProxyMediator {

    /**
     * Registry of supported model classes, returned by getModelClasses. It is an unmodifiable view
     * over a HashSet, so callers cannot add or remove entries. Iteration follows hash order, not
     * the order of the add calls below. Membership is by Class identity, so a proxy subclass such
     * as UserRealmProxy is not itself a member. For that reason the object-based methods below
     * step up to the superclass before comparing.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The set is filled inside the static initializer, and only the wrapper built at the end
        // is stored in the field, so this mutable HashSet is never reachable from outside. It
        // starts at the default capacity and resizes as the 43 entries go in, a one-time cost when
        // the class loads. A class added twice would be ignored the second time by the set and
        // would still count once.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>();
        // GroupConversationDetails is added first, and it is also the first type tested in the
        // dispatch chains below, so a lookup for it costs one Class.equals call. Add order makes
        // no difference to the set itself. The chains test the types in this same order, which
        // makes them easy to check against this list when a type is added or removed.
        modelClasses.add(GroupConversationDetails.class);
        modelClasses.add(Status.class);
        modelClasses.add(ChannelCredentials.class);
        modelClasses.add(ProgressAddon.class);
        modelClasses.add(Conversation.class);
        modelClasses.add(UnsavedMessage.class);
        // Link, Status, Update, Notification and the other short names resolve to the explicit
        // imports from the core model package at the top, not to any platform class with the same
        // simple name. Changing or removing one of those imports would change which class these
        // adds and the branches below refer to.
        modelClasses.add(Link.class);
        modelClasses.add(User.class);
        modelClasses.add(ArchiveConversationAction.class);
        modelClasses.add(Comment.class);
        modelClasses.add(GroupMember.class);
        modelClasses.add(HighlightLastMessageAddon.class);
        modelClasses.add(ActionWrapper.class);
        modelClasses.add(MediumProgress.class);
        modelClasses.add(DropdownOption.class);
        modelClasses.add(FileUpload.class);
        modelClasses.add(FileAttachment.class);
        modelClasses.add(GroupMemberUser.class);
        // Medium, MediumProgress, MediumVersion and MediumWrapper are four separate registered
        // types, and each has its own proxy and table. Nothing in this mediator links them, so any
        // relation between them lives in the model classes or their proxies, not in the routing
        // here.
        modelClasses.add(Medium.class);
        modelClasses.add(Notification.class);
        modelClasses.add(Post.class);
        modelClasses.add(Update.class);
        // Field is the imported model type from the core model package, not
        // java.lang.reflect.Field, which is not imported. In the same way, Stream below is the
        // model type, not java.util.stream.Stream, and Message is the model type imported at the
        // top.
        modelClasses.add(Field.class);
        modelClasses.add(TextOverrideAddon.class);
        modelClasses.add(Sync.class);
        modelClasses.add(Draft.class);
        modelClasses.add(StreamSelf.class);
        modelClasses.add(SendMessageAction.class);
        modelClasses.add(PostDraft.class);
        modelClasses.add(MediumWrapper.class);
        // RealmString is the one registered type imported from the core database package rather
        // than from the model or addons packages. It is routed like every other type, through
        // RealmStringRealmProxy, in each chain.
        modelClasses.add(RealmString.class);
        modelClasses.add(MentionDetail.class);
        modelClasses.add(Profile.class);
        modelClasses.add(FileDownload.class);
        modelClasses.add(Extension.class);
        modelClasses.add(InputOptionsOption.class);
        modelClasses.add(MediumVersion.class);
        modelClasses.add(AwaitIncomingMessageAddon.class);
        modelClasses.add(Stream.class);
        modelClasses.add(Message.class);
        modelClasses.add(PollOption.class);
        modelClasses.add(InputOptionsAddon.class);
        // AddonWrapper is the last entry here and the last branch of each chain. A request for it
        // runs 43 Class.equals tests, and a class that matches no branch also runs all 43 tests
        // before the else branch throws.
        modelClasses.add(AddonWrapper.class);
        // Collections.unmodifiableSet makes add, remove and clear on the returned set throw
        // UnsupportedOperationException. The backing HashSet is reachable only through this
        // wrapper, so the registered classes are fixed once class initialisation finishes.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Returns the Table that the matching proxy's initTable produces for the given SharedRealm.
     * checkClass runs before the chain, so a class it rejects never reaches a proxy. A class it
     * accepts but the chain does not list ends in getMissingProxyClassException. The SharedRealm
     * is passed through unchanged, and the proxy's Table is returned without further work here.
     */
    @Override
    public Table createTable(Class<? extends RealmModel> clazz, SharedRealm sharedRealm) {
        checkClass(clazz);

        if (clazz.equals(GroupConversationDetails.class)) {
            // Trace: a call with GroupConversationDetails.class matches on the first test and
            // returns GroupConversationDetailsRealmProxy.initTable(sharedRealm) at once. No other
            // proxy's initTable runs during this call, because the branches are mutually
            // exclusive.
            return GroupConversationDetailsRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Status.class)) {
            // Status is second, so a request for it costs two comparisons. Class.equals compares
            // identity, so at most one branch in this chain can match a given class.
            return StatusRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(ChannelCredentials.class)) {
            return ChannelCredentialsRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(ProgressAddon.class)) {
            return ProgressAddonRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Conversation.class)) {
            return ConversationRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(UnsavedMessage.class)) {
            return UnsavedMessageRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Link.class)) {
            return LinkRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(User.class)) {
            // User is eighth in the chain, so a call with User.class makes eight Class.equals
            // tests, the first seven failing, before UserRealmProxy.initTable runs. Passing the
            // proxy class UserRealmProxy.class here would not match this branch, because its Class
            // object differs from User.class.
            return UserRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(ArchiveConversationAction.class)) {
            return ArchiveConversationActionRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Comment.class)) {
            return CommentRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(GroupMember.class)) {
            return GroupMemberRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(HighlightLastMessageAddon.class)) {
            return HighlightLastMessageAddonRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(ActionWrapper.class)) {
            return ActionWrapperRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(MediumProgress.class)) {
            return MediumProgressRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(DropdownOption.class)) {
            return DropdownOptionRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(FileUpload.class)) {
            return FileUploadRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(FileAttachment.class)) {
            return FileAttachmentRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(GroupMemberUser.class)) {
            return GroupMemberUserRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Medium.class)) {
            return MediumRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Notification.class)) {
            return NotificationRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Post.class)) {
            return PostRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Update.class)) {
            return UpdateRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Field.class)) {
            return FieldRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(TextOverrideAddon.class)) {
            return TextOverrideAddonRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Sync.class)) {
            return SyncRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Draft.class)) {
            return DraftRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(StreamSelf.class)) {
            return StreamSelfRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(SendMessageAction.class)) {
            return SendMessageActionRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(PostDraft.class)) {
            return PostDraftRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(MediumWrapper.class)) {
            return MediumWrapperRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(RealmString.class)) {
            return RealmStringRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(MentionDetail.class)) {
            return MentionDetailRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Profile.class)) {
            return ProfileRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(FileDownload.class)) {
            return FileDownloadRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Extension.class)) {
            return ExtensionRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(InputOptionsOption.class)) {
            return InputOptionsOptionRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(MediumVersion.class)) {
            return MediumVersionRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(AwaitIncomingMessageAddon.class)) {
            return AwaitIncomingMessageAddonRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Stream.class)) {
            // Stream is thirty-ninth, so 39 tests run before StreamRealmProxy.initTable is called.
            // The name refers to the imported model type, and no java.util.stream class is
            // involved.
            return StreamRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Message.class)) {
            return MessageRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(PollOption.class)) {
            return PollOptionRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(InputOptionsAddon.class)) {
            return InputOptionsAddonRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(AddonWrapper.class)) {
            return AddonWrapperRealmProxy.initTable(sharedRealm);
        } else {
            // Reached when clazz matches none of the 43 branches. The exception object comes from
            // getMissingProxyClassException in the base mediator and is thrown here, so no table
            // is created and nothing is returned for that class.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the RealmObjectSchema that the matching proxy's createRealmObjectSchema builds
     * inside the given RealmSchema. Routing is the same as in createTable: checkClass first, then
     * exact-match dispatch, then the missing-proxy exception. This method keeps no reference to
     * the result; it hands back whatever the proxy produced.
     */
    @Override
    public RealmObjectSchema createRealmObjectSchema(Class<? extends RealmModel> clazz, RealmSchema realmSchema) {
        checkClass(clazz);

        if (clazz.equals(GroupConversationDetails.class)) {
            // First branch, so one comparison. The realmSchema argument is forwarded as is, and
            // whatever the proxy adds to it stays in that caller-owned schema after this method
            // returns.
            return GroupConversationDetailsRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Status.class)) {
            return StatusRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(ChannelCredentials.class)) {
            return ChannelCredentialsRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(ProgressAddon.class)) {
            return ProgressAddonRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Conversation.class)) {
            return ConversationRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(UnsavedMessage.class)) {
            return UnsavedMessageRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Link.class)) {
            return LinkRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(User.class)) {
            return UserRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(ArchiveConversationAction.class)) {
            return ArchiveConversationActionRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Comment.class)) {
            return CommentRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(GroupMember.class)) {
            return GroupMemberRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(HighlightLastMessageAddon.class)) {
            return HighlightLastMessageAddonRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(ActionWrapper.class)) {
            return ActionWrapperRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(MediumProgress.class)) {
            return MediumProgressRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(DropdownOption.class)) {
            return DropdownOptionRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(FileUpload.class)) {
            return FileUploadRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(FileAttachment.class)) {
            return FileAttachmentRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(GroupMemberUser.class)) {
            return GroupMemberUserRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Medium.class)) {
            return MediumRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Notification.class)) {
            return NotificationRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Post.class)) {
            return PostRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Update.class)) {
            return UpdateRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Field.class)) {
            return FieldRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(TextOverrideAddon.class)) {
            return TextOverrideAddonRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Sync.class)) {
            return SyncRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Draft.class)) {
            return DraftRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(StreamSelf.class)) {
            return StreamSelfRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(SendMessageAction.class)) {
            return SendMessageActionRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(PostDraft.class)) {
            return PostDraftRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(MediumWrapper.class)) {
            return MediumWrapperRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(RealmString.class)) {
            // RealmString is thirty-first in this chain, as in the registry order, so its schema
            // lookup costs 31 comparisons. Its proxy receives the same RealmSchema instance that
            // every other branch would receive.
            return RealmStringRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(MentionDetail.class)) {
            return MentionDetailRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Profile.class)) {
            return ProfileRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(FileDownload.class)) {
            return FileDownloadRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Extension.class)) {
            return ExtensionRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(InputOptionsOption.class)) {
            return InputOptionsOptionRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(MediumVersion.class)) {
            return MediumVersionRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(AwaitIncomingMessageAddon.class)) {
            return AwaitIncomingMessageAddonRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Stream.class)) {
            return StreamRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Message.class)) {
            return MessageRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(PollOption.class)) {
            return PollOptionRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(InputOptionsAddon.class)) {
            return InputOptionsAddonRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(AddonWrapper.class)) {
            return AddonWrapperRealmProxy.createRealmObjectSchema(realmSchema);
        } else {
            // A class that matches no branch gets no schema entry from this method; the thrown
            // exception ends the call before anything is returned.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Delegates validation of the stored table for one class to that class's proxy validateTable
     * and returns the ColumnInfo the proxy builds. allowExtraColumns is forwarded unchanged, so
     * the caller chooses per call whether extra columns are allowed, and the proxy applies that
     * choice. An exception raised inside a proxy passes out of this method unchanged, because no
     * branch catches anything.
     */
    @Override
    public ColumnInfo validateTable(Class<? extends RealmModel> clazz, SharedRealm sharedRealm, boolean allowExtraColumns) {
        checkClass(clazz);

        if (clazz.equals(GroupConversationDetails.class)) {
            // The ColumnInfo returned here is the proxy's own object. newInstance later accepts a
            // ColumnInfo argument and places it into the object context for proxy construction,
            // which is one place such a value can be used.
            return GroupConversationDetailsRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Status.class)) {
            return StatusRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(ChannelCredentials.class)) {
            return ChannelCredentialsRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(ProgressAddon.class)) {
            return ProgressAddonRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Conversation.class)) {
            return ConversationRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(UnsavedMessage.class)) {
            return UnsavedMessageRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Link.class)) {
            return LinkRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(User.class)) {
            return UserRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(ArchiveConversationAction.class)) {
            return ArchiveConversationActionRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Comment.class)) {
            return CommentRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(GroupMember.class)) {
            return GroupMemberRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(HighlightLastMessageAddon.class)) {
            return HighlightLastMessageAddonRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(ActionWrapper.class)) {
            return ActionWrapperRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(MediumProgress.class)) {
            return MediumProgressRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(DropdownOption.class)) {
            return DropdownOptionRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(FileUpload.class)) {
            return FileUploadRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(FileAttachment.class)) {
            return FileAttachmentRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(GroupMemberUser.class)) {
            return GroupMemberUserRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Medium.class)) {
            return MediumRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Notification.class)) {
            return NotificationRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Post.class)) {
            return PostRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Update.class)) {
            return UpdateRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Field.class)) {
            return FieldRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(TextOverrideAddon.class)) {
            return TextOverrideAddonRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Sync.class)) {
            return SyncRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Draft.class)) {
            return DraftRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(StreamSelf.class)) {
            return StreamSelfRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(SendMessageAction.class)) {
            return SendMessageActionRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(PostDraft.class)) {
            return PostDraftRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(MediumWrapper.class)) {
            return MediumWrapperRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(RealmString.class)) {
            return RealmStringRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(MentionDetail.class)) {
            return MentionDetailRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Profile.class)) {
            return ProfileRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(FileDownload.class)) {
            return FileDownloadRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Extension.class)) {
            return ExtensionRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(InputOptionsOption.class)) {
            return InputOptionsOptionRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(MediumVersion.class)) {
            return MediumVersionRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(AwaitIncomingMessageAddon.class)) {
            return AwaitIncomingMessageAddonRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Stream.class)) {
            return StreamRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Message.class)) {
            // Message is fortieth, so 40 comparisons run before MessageRealmProxy.validateTable
            // receives the SharedRealm and the allowExtraColumns flag.
            return MessageRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(PollOption.class)) {
            return PollOptionRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(InputOptionsAddon.class)) {
            return InputOptionsAddonRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(AddonWrapper.class)) {
            return AddonWrapperRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else {
            // As in the other Class-based methods, an unlisted class leads here only if checkClass
            // above did not already throw for it.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the list of field names that the matching proxy supplies. The list object is handed
     * straight back, so whether a caller may change it depends on how the proxy built it. Nothing
     * is computed or cached in this mediator.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(GroupConversationDetails.class)) {
            // First branch, one comparison; the call takes no arguments, so the result depends
            // only on the class chosen here.
            return GroupConversationDetailsRealmProxy.getFieldNames();
        } else if (clazz.equals(Status.class)) {
            return StatusRealmProxy.getFieldNames();
        } else if (clazz.equals(ChannelCredentials.class)) {
            return ChannelCredentialsRealmProxy.getFieldNames();
        } else if (clazz.equals(ProgressAddon.class)) {
            return ProgressAddonRealmProxy.getFieldNames();
        } else if (clazz.equals(Conversation.class)) {
            return ConversationRealmProxy.getFieldNames();
        } else if (clazz.equals(UnsavedMessage.class)) {
            return UnsavedMessageRealmProxy.getFieldNames();
        } else if (clazz.equals(Link.class)) {
            return LinkRealmProxy.getFieldNames();
        } else if (clazz.equals(User.class)) {
            return UserRealmProxy.getFieldNames();
        } else if (clazz.equals(ArchiveConversationAction.class)) {
            return ArchiveConversationActionRealmProxy.getFieldNames();
        } else if (clazz.equals(Comment.class)) {
            return CommentRealmProxy.getFieldNames();
        } else if (clazz.equals(GroupMember.class)) {
            return GroupMemberRealmProxy.getFieldNames();
        } else if (clazz.equals(HighlightLastMessageAddon.class)) {
            return HighlightLastMessageAddonRealmProxy.getFieldNames();
        } else if (clazz.equals(ActionWrapper.class)) {
            return ActionWrapperRealmProxy.getFieldNames();
        } else if (clazz.equals(MediumProgress.class)) {
            return MediumProgressRealmProxy.getFieldNames();
        } else if (clazz.equals(DropdownOption.class)) {
            return DropdownOptionRealmProxy.getFieldNames();
        } else if (clazz.equals(FileUpload.class)) {
            return FileUploadRealmProxy.getFieldNames();
        } else if (clazz.equals(FileAttachment.class)) {
            return FileAttachmentRealmProxy.getFieldNames();
        } else if (clazz.equals(GroupMemberUser.class)) {
            return GroupMemberUserRealmProxy.getFieldNames();
        } else if (clazz.equals(Medium.class)) {
            return MediumRealmProxy.getFieldNames();
        } else if (clazz.equals(Notification.class)) {
            return NotificationRealmProxy.getFieldNames();
        } else if (clazz.equals(Post.class)) {
            return PostRealmProxy.getFieldNames();
        } else if (clazz.equals(Update.class)) {
            return UpdateRealmProxy.getFieldNames();
        } else if (clazz.equals(Field.class)) {
            return FieldRealmProxy.getFieldNames();
        } else if (clazz.equals(TextOverrideAddon.class)) {
            return TextOverrideAddonRealmProxy.getFieldNames();
        } else if (clazz.equals(Sync.class)) {
            return SyncRealmProxy.getFieldNames();
        } else if (clazz.equals(Draft.class)) {
            return DraftRealmProxy.getFieldNames();
        } else if (clazz.equals(StreamSelf.class)) {
            return StreamSelfRealmProxy.getFieldNames();
        } else if (clazz.equals(SendMessageAction.class)) {
            return SendMessageActionRealmProxy.getFieldNames();
        } else if (clazz.equals(PostDraft.class)) {
            return PostDraftRealmProxy.getFieldNames();
        } else if (clazz.equals(MediumWrapper.class)) {
            return MediumWrapperRealmProxy.getFieldNames();
        } else if (clazz.equals(RealmString.class)) {
            return RealmStringRealmProxy.getFieldNames();
        } else if (clazz.equals(MentionDetail.class)) {
            return MentionDetailRealmProxy.getFieldNames();
        } else if (clazz.equals(Profile.class)) {
            return ProfileRealmProxy.getFieldNames();
        } else if (clazz.equals(FileDownload.class)) {
            return FileDownloadRealmProxy.getFieldNames();
        } else if (clazz.equals(Extension.class)) {
            return ExtensionRealmProxy.getFieldNames();
        } else if (clazz.equals(InputOptionsOption.class)) {
            return InputOptionsOptionRealmProxy.getFieldNames();
        } else if (clazz.equals(MediumVersion.class)) {
            return MediumVersionRealmProxy.getFieldNames();
        } else if (clazz.equals(AwaitIncomingMessageAddon.class)) {
            return AwaitIncomingMessageAddonRealmProxy.getFieldNames();
        } else if (clazz.equals(Stream.class)) {
            return StreamRealmProxy.getFieldNames();
        } else if (clazz.equals(Message.class)) {
            return MessageRealmProxy.getFieldNames();
        } else if (clazz.equals(PollOption.class)) {
            return PollOptionRealmProxy.getFieldNames();
        } else if (clazz.equals(InputOptionsAddon.class)) {
            return InputOptionsAddonRealmProxy.getFieldNames();
        } else if (clazz.equals(AddonWrapper.class)) {
            return AddonWrapperRealmProxy.getFieldNames();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the table name that the matching proxy reports for the class. The name is not
     * derived or stored here, so two calls for the same class return whatever the proxy's static
     * getTableName gives each time.
     */
    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(GroupConversationDetails.class)) {
            // checkClass has already run by the time this first test is made, so a class it
            // rejects gets no name.
            return GroupConversationDetailsRealmProxy.getTableName();
        } else if (clazz.equals(Status.class)) {
            return StatusRealmProxy.getTableName();
        } else if (clazz.equals(ChannelCredentials.class)) {
            return ChannelCredentialsRealmProxy.getTableName();
        } else if (clazz.equals(ProgressAddon.class)) {
            return ProgressAddonRealmProxy.getTableName();
        } else if (clazz.equals(Conversation.class)) {
            return ConversationRealmProxy.getTableName();
        } else if (clazz.equals(UnsavedMessage.class)) {
            return UnsavedMessageRealmProxy.getTableName();
        } else if (clazz.equals(Link.class)) {
            return LinkRealmProxy.getTableName();
        } else if (clazz.equals(User.class)) {
            return UserRealmProxy.getTableName();
        } else if (clazz.equals(ArchiveConversationAction.class)) {
            return ArchiveConversationActionRealmProxy.getTableName();
        } else if (clazz.equals(Comment.class)) {
            return CommentRealmProxy.getTableName();
        } else if (clazz.equals(GroupMember.class)) {
            return GroupMemberRealmProxy.getTableName();
        } else if (clazz.equals(HighlightLastMessageAddon.class)) {
            return HighlightLastMessageAddonRealmProxy.getTableName();
        } else if (clazz.equals(ActionWrapper.class)) {
            return ActionWrapperRealmProxy.getTableName();
        } else if (clazz.equals(MediumProgress.class)) {
            return MediumProgressRealmProxy.getTableName();
        } else if (clazz.equals(DropdownOption.class)) {
            return DropdownOptionRealmProxy.getTableName();
        } else if (clazz.equals(FileUpload.class)) {
            return FileUploadRealmProxy.getTableName();
        } else if (clazz.equals(FileAttachment.class)) {
            return FileAttachmentRealmProxy.getTableName();
        } else if (clazz.equals(GroupMemberUser.class)) {
            return GroupMemberUserRealmProxy.getTableName();
        } else if (clazz.equals(Medium.class)) {
            return MediumRealmProxy.getTableName();
        } else if (clazz.equals(Notification.class)) {
            return NotificationRealmProxy.getTableName();
        } else if (clazz.equals(Post.class)) {
            return PostRealmProxy.getTableName();
        } else if (clazz.equals(Update.class)) {
            return UpdateRealmProxy.getTableName();
        } else if (clazz.equals(Field.class)) {
            return FieldRealmProxy.getTableName();
        } else if (clazz.equals(TextOverrideAddon.class)) {
            return TextOverrideAddonRealmProxy.getTableName();
        } else if (clazz.equals(Sync.class)) {
            return SyncRealmProxy.getTableName();
        } else if (clazz.equals(Draft.class)) {
            return DraftRealmProxy.getTableName();
        } else if (clazz.equals(StreamSelf.class)) {
            return StreamSelfRealmProxy.getTableName();
        } else if (clazz.equals(SendMessageAction.class)) {
            return SendMessageActionRealmProxy.getTableName();
        } else if (clazz.equals(PostDraft.class)) {
            return PostDraftRealmProxy.getTableName();
        } else if (clazz.equals(MediumWrapper.class)) {
            return MediumWrapperRealmProxy.getTableName();
        } else if (clazz.equals(RealmString.class)) {
            return RealmStringRealmProxy.getTableName();
        } else if (clazz.equals(MentionDetail.class)) {
            return MentionDetailRealmProxy.getTableName();
        } else if (clazz.equals(Profile.class)) {
            return ProfileRealmProxy.getTableName();
        } else if (clazz.equals(FileDownload.class)) {
            return FileDownloadRealmProxy.getTableName();
        } else if (clazz.equals(Extension.class)) {
            return ExtensionRealmProxy.getTableName();
        } else if (clazz.equals(InputOptionsOption.class)) {
            return InputOptionsOptionRealmProxy.getTableName();
        } else if (clazz.equals(MediumVersion.class)) {
            return MediumVersionRealmProxy.getTableName();
        } else if (clazz.equals(AwaitIncomingMessageAddon.class)) {
            return AwaitIncomingMessageAddonRealmProxy.getTableName();
        } else if (clazz.equals(Stream.class)) {
            return StreamRealmProxy.getTableName();
        } else if (clazz.equals(Message.class)) {
            return MessageRealmProxy.getTableName();
        } else if (clazz.equals(PollOption.class)) {
            return PollOptionRealmProxy.getTableName();
        } else if (clazz.equals(InputOptionsAddon.class)) {
            return InputOptionsAddonRealmProxy.getTableName();
        } else if (clazz.equals(AddonWrapper.class)) {
            // Last branch of getTableName; AddonWrapper.class reaches it after 43 comparisons.
            return AddonWrapperRealmProxy.getTableName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds a proxy instance for a model class over an existing row. The proxy constructors take
     * no arguments, so within this method the realm, row, column info, default-value flag and
     * excluded-field list reach the new object only through the shared context filled in first.
     * The order is fixed: set before any constructor runs, clear in finally. That way the context
     * holds values only while one proxy is being built and is emptied whether construction returns
     * or throws.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context object is fetched from BaseRealm.objectContext once and kept in a local, so
        // the set below and the clear in the finally block act on the same instance.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm is typed Object and cast here. A value that is not a BaseRealm throws
            // ClassCastException before anything is stored, and the finally block still calls
            // clear on the untouched context. The set also happens before checkClass, so a class
            // that checkClass rejects still passes through the clear step.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(GroupConversationDetails.class)) {
                // Trace: newInstance(GroupConversationDetails.class, realm, row, info, true, list)
                // first fills the context, then matches the first test, builds a
                // GroupConversationDetailsRealmProxy and casts it with clazz.cast. The finally
                // block then clears the context before the caller receives the object.
                return clazz.cast(new GroupConversationDetailsRealmProxy());
            } else if (clazz.equals(Status.class)) {
                return clazz.cast(new StatusRealmProxy());
            } else if (clazz.equals(ChannelCredentials.class)) {
                return clazz.cast(new ChannelCredentialsRealmProxy());
            } else if (clazz.equals(ProgressAddon.class)) {
                return clazz.cast(new ProgressAddonRealmProxy());
            } else if (clazz.equals(Conversation.class)) {
                return clazz.cast(new ConversationRealmProxy());
            } else if (clazz.equals(UnsavedMessage.class)) {
                return clazz.cast(new UnsavedMessageRealmProxy());
            } else if (clazz.equals(Link.class)) {
                return clazz.cast(new LinkRealmProxy());
            } else if (clazz.equals(User.class)) {
                // User is eighth here as well, so the context stays filled through eight
                // comparisons and one constructor call before the finally block clears it.
                return clazz.cast(new UserRealmProxy());
            } else if (clazz.equals(ArchiveConversationAction.class)) {
                return clazz.cast(new ArchiveConversationActionRealmProxy());
            } else if (clazz.equals(Comment.class)) {
                return clazz.cast(new CommentRealmProxy());
            } else if (clazz.equals(GroupMember.class)) {
                return clazz.cast(new GroupMemberRealmProxy());
            } else if (clazz.equals(HighlightLastMessageAddon.class)) {
                return clazz.cast(new HighlightLastMessageAddonRealmProxy());
            } else if (clazz.equals(ActionWrapper.class)) {
                return clazz.cast(new ActionWrapperRealmProxy());
            } else if (clazz.equals(MediumProgress.class)) {
                return clazz.cast(new MediumProgressRealmProxy());
            } else if (clazz.equals(DropdownOption.class)) {
                return clazz.cast(new DropdownOptionRealmProxy());
            } else if (clazz.equals(FileUpload.class)) {
                return clazz.cast(new FileUploadRealmProxy());
            } else if (clazz.equals(FileAttachment.class)) {
                return clazz.cast(new FileAttachmentRealmProxy());
            } else if (clazz.equals(GroupMemberUser.class)) {
                return clazz.cast(new GroupMemberUserRealmProxy());
            } else if (clazz.equals(Medium.class)) {
                return clazz.cast(new MediumRealmProxy());
            } else if (clazz.equals(Notification.class)) {
                return clazz.cast(new NotificationRealmProxy());
            } else if (clazz.equals(Post.class)) {
                return clazz.cast(new PostRealmProxy());
            } else if (clazz.equals(Update.class)) {
                return clazz.cast(new UpdateRealmProxy());
            } else if (clazz.equals(Field.class)) {
                return clazz.cast(new FieldRealmProxy());
            } else if (clazz.equals(TextOverrideAddon.class)) {
                return clazz.cast(new TextOverrideAddonRealmProxy());
            } else if (clazz.equals(Sync.class)) {
                return clazz.cast(new SyncRealmProxy());
            } else if (clazz.equals(Draft.class)) {
                return clazz.cast(new DraftRealmProxy());
            } else if (clazz.equals(StreamSelf.class)) {
                return clazz.cast(new StreamSelfRealmProxy());
            } else if (clazz.equals(SendMessageAction.class)) {
                return clazz.cast(new SendMessageActionRealmProxy());
            } else if (clazz.equals(PostDraft.class)) {
                return clazz.cast(new PostDraftRealmProxy());
            } else if (clazz.equals(MediumWrapper.class)) {
                return clazz.cast(new MediumWrapperRealmProxy());
            } else if (clazz.equals(RealmString.class)) {
                return clazz.cast(new RealmStringRealmProxy());
            } else if (clazz.equals(MentionDetail.class)) {
                return clazz.cast(new MentionDetailRealmProxy());
            } else if (clazz.equals(Profile.class)) {
                return clazz.cast(new ProfileRealmProxy());
            } else if (clazz.equals(FileDownload.class)) {
                return clazz.cast(new FileDownloadRealmProxy());
            } else if (clazz.equals(Extension.class)) {
                return clazz.cast(new ExtensionRealmProxy());
            } else if (clazz.equals(InputOptionsOption.class)) {
                return clazz.cast(new InputOptionsOptionRealmProxy());
            } else if (clazz.equals(MediumVersion.class)) {
                return clazz.cast(new MediumVersionRealmProxy());
            } else if (clazz.equals(AwaitIncomingMessageAddon.class)) {
                return clazz.cast(new AwaitIncomingMessageAddonRealmProxy());
            } else if (clazz.equals(Stream.class)) {
                return clazz.cast(new StreamRealmProxy());
            } else if (clazz.equals(Message.class)) {
                return clazz.cast(new MessageRealmProxy());
            } else if (clazz.equals(PollOption.class)) {
                return clazz.cast(new PollOptionRealmProxy());
            } else if (clazz.equals(InputOptionsAddon.class)) {
                return clazz.cast(new InputOptionsAddonRealmProxy());
            } else if (clazz.equals(AddonWrapper.class)) {
                // Last branch. Constructing AddonWrapperRealmProxy happens after 43 comparisons,
                // all while the context still holds this call's realm and row.
                return clazz.cast(new AddonWrapperRealmProxy());
            } else {
                // On this path the finally block also clears the context, so a failed lookup
                // leaves no realm or row reference in it for the next newInstance call.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs after the return value is computed and after any exception, whether it comes
            // from the cast of baseRealm, checkClass, a proxy constructor or the missing-proxy
            // throw.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable MODEL_CLASSES set itself, not a copy. Repeated calls return
     * the same object, and attempts to change it throw UnsupportedOperationException.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Passes obj, the update flag and the cache to copyOrUpdate on the proxy of obj's model class
     * and returns the proxy's result cast to E. Unlike the Class-based methods, it does not call
     * checkClass; the class comes from obj itself. A null obj throws NullPointerException from
     * getClass, because null instanceof RealmObjectProxy is false. The cache map is forwarded to
     * the proxy; this method neither reads it nor clears it.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Proxies are subclasses of the model class, so route by their superclass
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(GroupConversationDetails.class)) {
            // A plain GroupConversationDetails instance has getClass() equal to
            // GroupConversationDetails.class and matches here. A
            // GroupConversationDetailsRealmProxy instance also matches, through the superclass
            // step. A subclass of GroupConversationDetails that is not a proxy keeps its own class
            // and falls through to the throw.
            return clazz.cast(GroupConversationDetailsRealmProxy.copyOrUpdate(realm, (GroupConversationDetails) obj, update, cache));
        } else if (clazz.equals(Status.class)) {
            return clazz.cast(StatusRealmProxy.copyOrUpdate(realm, (Status) obj, update, cache));
        } else if (clazz.equals(ChannelCredentials.class)) {
            return clazz.cast(ChannelCredentialsRealmProxy.copyOrUpdate(realm, (ChannelCredentials) obj, update, cache));
        } else if (clazz.equals(ProgressAddon.class)) {
            return clazz.cast(ProgressAddonRealmProxy.copyOrUpdate(realm, (ProgressAddon) obj, update, cache));
        } else if (clazz.equals(Conversation.class)) {
            return clazz.cast(ConversationRealmProxy.copyOrUpdate(realm, (Conversation) obj, update, cache));
        } else if (clazz.equals(UnsavedMessage.class)) {
            return clazz.cast(UnsavedMessageRealmProxy.copyOrUpdate(realm, (UnsavedMessage) obj, update, cache));
        } else if (clazz.equals(Link.class)) {
            return clazz.cast(LinkRealmProxy.copyOrUpdate(realm, (Link) obj, update, cache));
        } else if (clazz.equals(User.class)) {
            return clazz.cast(UserRealmProxy.copyOrUpdate(realm, (User) obj, update, cache));
        } else if (clazz.equals(ArchiveConversationAction.class)) {
            return clazz.cast(ArchiveConversationActionRealmProxy.copyOrUpdate(realm, (ArchiveConversationAction) obj, update, cache));
        } else if (clazz.equals(Comment.class)) {
            return clazz.cast(CommentRealmProxy.copyOrUpdate(realm, (Comment) obj, update, cache));
        } else if (clazz.equals(GroupMember.class)) {
            return clazz.cast(GroupMemberRealmProxy.copyOrUpdate(realm, (GroupMember) obj, update, cache));
        } else if (clazz.equals(HighlightLastMessageAddon.class)) {
            return clazz.cast(HighlightLastMessageAddonRealmProxy.copyOrUpdate(realm, (HighlightLastMessageAddon) obj, update, cache));
        } else if (clazz.equals(ActionWrapper.class)) {
            return clazz.cast(ActionWrapperRealmProxy.copyOrUpdate(realm, (ActionWrapper) obj, update, cache));
        } else if (clazz.equals(MediumProgress.class)) {
            return clazz.cast(MediumProgressRealmProxy.copyOrUpdate(realm, (MediumProgress) obj, update, cache));
        } else if (clazz.equals(DropdownOption.class)) {
            return clazz.cast(DropdownOptionRealmProxy.copyOrUpdate(realm, (DropdownOption) obj, update, cache));
        } else if (clazz.equals(FileUpload.class)) {
            return clazz.cast(FileUploadRealmProxy.copyOrUpdate(realm, (FileUpload) obj, update, cache));
        } else if (clazz.equals(FileAttachment.class)) {
            return clazz.cast(FileAttachmentRealmProxy.copyOrUpdate(realm, (FileAttachment) obj, update, cache));
        } else if (clazz.equals(GroupMemberUser.class)) {
            return clazz.cast(GroupMemberUserRealmProxy.copyOrUpdate(realm, (GroupMemberUser) obj, update, cache));
        } else if (clazz.equals(Medium.class)) {
            return clazz.cast(MediumRealmProxy.copyOrUpdate(realm, (Medium) obj, update, cache));
        } else if (clazz.equals(Notification.class)) {
            return clazz.cast(NotificationRealmProxy.copyOrUpdate(realm, (Notification) obj, update, cache));
        } else if (clazz.equals(Post.class)) {
            return clazz.cast(PostRealmProxy.copyOrUpdate(realm, (Post) obj, update, cache));
        } else if (clazz.equals(Update.class)) {
            return clazz.cast(UpdateRealmProxy.copyOrUpdate(realm, (Update) obj, update, cache));
        } else if (clazz.equals(Field.class)) {
            return clazz.cast(FieldRealmProxy.copyOrUpdate(realm, (Field) obj, update, cache));
        } else if (clazz.equals(TextOverrideAddon.class)) {
            return clazz.cast(TextOverrideAddonRealmProxy.copyOrUpdate(realm, (TextOverrideAddon) obj, update, cache));
        } else if (clazz.equals(Sync.class)) {
            return clazz.cast(SyncRealmProxy.copyOrUpdate(realm, (Sync) obj, update, cache));
        } else if (clazz.equals(Draft.class)) {
            return clazz.cast(DraftRealmProxy.copyOrUpdate(realm, (Draft) obj, update, cache));
        } else if (clazz.equals(StreamSelf.class)) {
            return clazz.cast(StreamSelfRealmProxy.copyOrUpdate(realm, (StreamSelf) obj, update, cache));
        } else if (clazz.equals(SendMessageAction.class)) {
            return clazz.cast(SendMessageActionRealmProxy.copyOrUpdate(realm, (SendMessageAction) obj, update, cache));
        } else if (clazz.equals(PostDraft.class)) {
            return clazz.cast(PostDraftRealmProxy.copyOrUpdate(realm, (PostDraft) obj, update, cache));
        } else if (clazz.equals(MediumWrapper.class)) {
            return clazz.cast(MediumWrapperRealmProxy.copyOrUpdate(realm, (MediumWrapper) obj, update, cache));
        } else if (clazz.equals(RealmString.class)) {
            // A RealmString object is routed the same way: a proxy instance steps up to
            // RealmString.class, while a plain RealmString is used as it is; both reach
            // RealmStringRealmProxy.copyOrUpdate after 31 comparisons.
            return clazz.cast(RealmStringRealmProxy.copyOrUpdate(realm, (RealmString) obj, update, cache));
        } else if (clazz.equals(MentionDetail.class)) {
            return clazz.cast(MentionDetailRealmProxy.copyOrUpdate(realm, (MentionDetail) obj, update, cache));
        } else if (clazz.equals(Profile.class)) {
            return clazz.cast(ProfileRealmProxy.copyOrUpdate(realm, (Profile) obj, update, cache));
        } else if (clazz.equals(FileDownload.class)) {
            return clazz.cast(FileDownloadRealmProxy.copyOrUpdate(realm, (FileDownload) obj, update, cache));
        } else if (clazz.equals(Extension.class)) {
            return clazz.cast(ExtensionRealmProxy.copyOrUpdate(realm, (Extension) obj, update, cache));
        } else if (clazz.equals(InputOptionsOption.class)) {
            return clazz.cast(InputOptionsOptionRealmProxy.copyOrUpdate(realm, (InputOptionsOption) obj, update, cache));
        } else if (clazz.equals(MediumVersion.class)) {
            return clazz.cast(MediumVersionRealmProxy.copyOrUpdate(realm, (MediumVersion) obj, update, cache));
        } else if (clazz.equals(AwaitIncomingMessageAddon.class)) {
            return clazz.cast(AwaitIncomingMessageAddonRealmProxy.copyOrUpdate(realm, (AwaitIncomingMessageAddon) obj, update, cache));
        } else if (clazz.equals(Stream.class)) {
            return clazz.cast(StreamRealmProxy.copyOrUpdate(realm, (Stream) obj, update, cache));
        } else if (clazz.equals(Message.class)) {
            return clazz.cast(MessageRealmProxy.copyOrUpdate(realm, (Message) obj, update, cache));
        } else if (clazz.equals(PollOption.class)) {
            return clazz.cast(PollOptionRealmProxy.copyOrUpdate(realm, (PollOption) obj, update, cache));
        } else if (clazz.equals(InputOptionsAddon.class)) {
            return clazz.cast(InputOptionsAddonRealmProxy.copyOrUpdate(realm, (InputOptionsAddon) obj, update, cache));
        } else if (clazz.equals(AddonWrapper.class)) {
            return clazz.cast(AddonWrapperRealmProxy.copyOrUpdate(realm, (AddonWrapper) obj, update, cache));
        } else {
            // Reached when obj's class, after the proxy step, is none of the 43 types, for example
            // a non-proxy subclass of a model type whose getClass() is the subclass itself. No
            // checkClass guard runs earlier, so this throw is the only rejection in this method.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one object through the matching proxy's insert, passing the caller's cache, which
     * maps models to Long values. The class is chosen as in copyOrUpdate: the superclass for a
     * RealmObjectProxy, the object's own class otherwise, and checkClass is not called. Nothing is
     * returned, and any entries the proxy adds to cache stay in the caller's map afterwards.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // A null object throws NullPointerException here from getClass, before any proxy is
        // reached.
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(GroupConversationDetails.class)) {
            // First branch. The object is cast to GroupConversationDetails only after the class
            // test succeeds, so the cast cannot fail for a proxy whose superclass is that type.
            GroupConversationDetailsRealmProxy.insert(realm, (GroupConversationDetails) object, cache);
        } else if (clazz.equals(Status.class)) {
            StatusRealmProxy.insert(realm, (Status) object, cache);
        } else if (clazz.equals(ChannelCredentials.class)) {
            ChannelCredentialsRealmProxy.insert(realm, (ChannelCredentials) object, cache);
        } else if (clazz.equals(ProgressAddon.class)) {
            ProgressAddonRealmProxy.insert(realm, (ProgressAddon) object, cache);
        } else if (clazz.equals(Conversation.class)) {
            ConversationRealmProxy.insert(realm, (Conversation) object, cache);
        } else if (clazz.equals(UnsavedMessage.class)) {
            UnsavedMessageRealmProxy.insert(realm, (UnsavedMessage) object, cache);
        } else if (clazz.equals(Link.class)) {
            LinkRealmProxy.insert(realm, (Link) object, cache);
        } else if (clazz.equals(User.class)) {
            UserRealmProxy.insert(realm, (User) object, cache);
        } else if (clazz.equals(ArchiveConversationAction.class)) {
            ArchiveConversationActionRealmProxy.insert(realm, (ArchiveConversationAction) object, cache);
        } else if (clazz.equals(Comment.class)) {
            CommentRealmProxy.insert(realm, (Comment) object, cache);
        } else if (clazz.equals(GroupMember.class)) {
            GroupMemberRealmProxy.insert(realm, (GroupMember) object, cache);
        } else if (clazz.equals(HighlightLastMessageAddon.class)) {
            HighlightLastMessageAddonRealmProxy.insert(realm, (HighlightLastMessageAddon) object, cache);
        } else if (clazz.equals(ActionWrapper.class)) {
            ActionWrapperRealmProxy.insert(realm, (ActionWrapper) object, cache);
        } else if (clazz.equals(MediumProgress.class)) {
            MediumProgressRealmProxy.insert(realm, (MediumProgress) object, cache);
        } else if (clazz.equals(DropdownOption.class)) {
            DropdownOptionRealmProxy.insert(realm, (DropdownOption) object, cache);
        } else if (clazz.equals(FileUpload.class)) {
            FileUploadRealmProxy.insert(realm, (FileUpload) object, cache);
        } else if (clazz.equals(FileAttachment.class)) {
            FileAttachmentRealmProxy.insert(realm, (FileAttachment) object, cache);
        } else if (clazz.equals(GroupMemberUser.class)) {
            GroupMemberUserRealmProxy.insert(realm, (GroupMemberUser) object, cache);
        } else if (clazz.equals(Medium.class)) {
            MediumRealmProxy.insert(realm, (Medium) object, cache);
        } else if (clazz.equals(Notification.class)) {
            NotificationRealmProxy.insert(realm, (Notification) object, cache);
        } else if (clazz.equals(Post.class)) {
            PostRealmProxy.insert(realm, (Post) object, cache);
        } else if (clazz.equals(Update.class)) {
            UpdateRealmProxy.insert(realm, (Update) object, cache);
        } else if (clazz.equals(Field.class)) {
            FieldRealmProxy.insert(realm, (Field) object, cache);
        } else if (clazz.equals(TextOverrideAddon.class)) {
            TextOverrideAddonRealmProxy.insert(realm, (TextOverrideAddon) object, cache);
        } else if (clazz.equals(Sync.class)) {
            SyncRealmProxy.insert(realm, (Sync) object, cache);
        } else if (clazz.equals(Draft.class)) {
            DraftRealmProxy.insert(realm, (Draft) object, cache);
        } else if (clazz.equals(StreamSelf.class)) {
            StreamSelfRealmProxy.insert(realm, (StreamSelf) object, cache);
        } else if (clazz.equals(SendMessageAction.class)) {
            SendMessageActionRealmProxy.insert(realm, (SendMessageAction) object, cache);
        } else if (clazz.equals(PostDraft.class)) {
            PostDraftRealmProxy.insert(realm, (PostDraft) object, cache);
        } else if (clazz.equals(MediumWrapper.class)) {
            MediumWrapperRealmProxy.insert(realm, (MediumWrapper) object, cache);
        } else if (clazz.equals(RealmString.class)) {
            RealmStringRealmProxy.insert(realm, (RealmString) object, cache);
        } else if (clazz.equals(MentionDetail.class)) {
            MentionDetailRealmProxy.insert(realm, (MentionDetail) object, cache);
        } else if (clazz.equals(Profile.class)) {
            ProfileRealmProxy.insert(realm, (Profile) object, cache);
        } else if (clazz.equals(FileDownload.class)) {
            FileDownloadRealmProxy.insert(realm, (FileDownload) object, cache);
        } else if (clazz.equals(Extension.class)) {
            ExtensionRealmProxy.insert(realm, (Extension) object, cache);
        } else if (clazz.equals(InputOptionsOption.class)) {
            InputOptionsOptionRealmProxy.insert(realm, (InputOptionsOption) object, cache);
        } else if (clazz.equals(MediumVersion.class)) {
            MediumVersionRealmProxy.insert(realm, (MediumVersion) object, cache);
        } else if (clazz.equals(AwaitIncomingMessageAddon.class)) {
            AwaitIncomingMessageAddonRealmProxy.insert(realm, (AwaitIncomingMessageAddon) object, cache);
        } else if (clazz.equals(Stream.class)) {
            StreamRealmProxy.insert(realm, (Stream) object, cache);
        } else if (clazz.equals(Message.class)) {
            MessageRealmProxy.insert(realm, (Message) object, cache);
        } else if (clazz.equals(PollOption.class)) {
            PollOptionRealmProxy.insert(realm, (PollOption) object, cache);
        } else if (clazz.equals(InputOptionsAddon.class)) {
            InputOptionsAddonRealmProxy.insert(realm, (InputOptionsAddon) object, cache);
        } else if (clazz.equals(AddonWrapper.class)) {
            // Last branch, reached after 43 comparisons; the cache the caller passed in goes to
            // AddonWrapperRealmProxy.insert unchanged.
            AddonWrapperRealmProxy.insert(realm, (AddonWrapper) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection, using the type of its first element for all of it. The first
     * element goes through the single-object insert of the matching proxy. If more remain, the
     * same proxy's iterator overload receives the partly used iterator and the same cache.
     * Example: for three User objects the cache is created with capacity 3,
     * UserRealmProxy.insert(realm, first, cache) handles the first, and
     * UserRealmProxy.insert(realm, iterator, cache) continues from the second.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // A null collection throws NullPointerException here, before the cache is built.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The capacity hint comes from objects.size(). The map is local, shared by the
        // first-element call and the iterator call, and dropped when the method returns, so
        // nothing stored in it carries over to another insert call.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips the whole block: nothing is inserted, no exception is thrown
        // and the cache is never used.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because object is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // clazz is computed from the first element only, and later elements are not tested
            // here. They all go to the iterator routine of the first element's proxy, so the
            // collection is treated as holding one model type.
            if (clazz.equals(GroupConversationDetails.class)) {
                GroupConversationDetailsRealmProxy.insert(realm, (GroupConversationDetails) object, cache);
            } else if (clazz.equals(Status.class)) {
                StatusRealmProxy.insert(realm, (Status) object, cache);
            } else if (clazz.equals(ChannelCredentials.class)) {
                ChannelCredentialsRealmProxy.insert(realm, (ChannelCredentials) object, cache);
            } else if (clazz.equals(ProgressAddon.class)) {
                ProgressAddonRealmProxy.insert(realm, (ProgressAddon) object, cache);
            } else if (clazz.equals(Conversation.class)) {
                ConversationRealmProxy.insert(realm, (Conversation) object, cache);
            } else if (clazz.equals(UnsavedMessage.class)) {
                UnsavedMessageRealmProxy.insert(realm, (UnsavedMessage) object, cache);
            } else if (clazz.equals(Link.class)) {
                LinkRealmProxy.insert(realm, (Link) object, cache);
            } else if (clazz.equals(User.class)) {
                UserRealmProxy.insert(realm, (User) object, cache);
            } else if (clazz.equals(ArchiveConversationAction.class)) {
                ArchiveConversationActionRealmProxy.insert(realm, (ArchiveConversationAction) object, cache);
            } else if (clazz.equals(Comment.class)) {
                CommentRealmProxy.insert(realm, (Comment) object, cache);
            } else if (clazz.equals(GroupMember.class)) {
                GroupMemberRealmProxy.insert(realm, (GroupMember) object, cache);
            } else if (clazz.equals(HighlightLastMessageAddon.class)) {
                HighlightLastMessageAddonRealmProxy.insert(realm, (HighlightLastMessageAddon) object, cache);
            } else if (clazz.equals(ActionWrapper.class)) {
                ActionWrapperRealmProxy.insert(realm, (ActionWrapper) object, cache);
            } else if (clazz.equals(MediumProgress.class)) {
                MediumProgressRealmProxy.insert(realm, (MediumProgress) object, cache);
            } else if (clazz.equals(DropdownOption.class)) {
                DropdownOptionRealmProxy.insert(realm, (DropdownOption) object, cache);
            } else if (clazz.equals(FileUpload.class)) {
                FileUploadRealmProxy.insert(realm, (FileUpload) object, cache);
            } else if (clazz.equals(FileAttachment.class)) {
                FileAttachmentRealmProxy.insert(realm, (FileAttachment) object, cache);
            } else if (clazz.equals(GroupMemberUser.class)) {
                GroupMemberUserRealmProxy.insert(realm, (GroupMemberUser) object, cache);
            } else if (clazz.equals(Medium.class)) {
                MediumRealmProxy.insert(realm, (Medium) object, cache);
            } else if (clazz.equals(Notification.class)) {
                NotificationRealmProxy.insert(realm, (Notification) object, cache);
            } else if (clazz.equals(Post.class)) {
                PostRealmProxy.insert(realm, (Post) object, cache);
            } else if (clazz.equals(Update.class)) {
                UpdateRealmProxy.insert(realm, (Update) object, cache);
            } else if (clazz.equals(Field.class)) {
                FieldRealmProxy.insert(realm, (Field) object, cache);
            } else if (clazz.equals(TextOverrideAddon.class)) {
                TextOverrideAddonRealmProxy.insert(realm, (TextOverrideAddon) object, cache);
            } else if (clazz.equals(Sync.class)) {
                SyncRealmProxy.insert(realm, (Sync) object, cache);
            } else if (clazz.equals(Draft.class)) {
                DraftRealmProxy.insert(realm, (Draft) object, cache);
            } else if (clazz.equals(StreamSelf.class)) {
                StreamSelfRealmProxy.insert(realm, (StreamSelf) object, cache);
            } else if (clazz.equals(SendMessageAction.class)) {
                SendMessageActionRealmProxy.insert(realm, (SendMessageAction) object, cache);
            } else if (clazz.equals(PostDraft.class)) {
                PostDraftRealmProxy.insert(realm, (PostDraft) object, cache);
            } else if (clazz.equals(MediumWrapper.class)) {
                MediumWrapperRealmProxy.insert(realm, (MediumWrapper) object, cache);
            } else if (clazz.equals(RealmString.class)) {
                RealmStringRealmProxy.insert(realm, (RealmString) object, cache);
            } else if (clazz.equals(MentionDetail.class)) {
                MentionDetailRealmProxy.insert(realm, (MentionDetail) object, cache);
            } else if (clazz.equals(Profile.class)) {
                ProfileRealmProxy.insert(realm, (Profile) object, cache);
            } else if (clazz.equals(FileDownload.class)) {
                FileDownloadRealmProxy.insert(realm, (FileDownload) object, cache);
            } else if (clazz.equals(Extension.class)) {
                ExtensionRealmProxy.insert(realm, (Extension) object, cache);
            } else if (clazz.equals(InputOptionsOption.class)) {
                InputOptionsOptionRealmProxy.insert(realm, (InputOptionsOption) object, cache);
            } else if (clazz.equals(MediumVersion.class)) {
                MediumVersionRealmProxy.insert(realm, (MediumVersion) object, cache);
            } else if (clazz.equals(AwaitIncomingMessageAddon.class)) {
                AwaitIncomingMessageAddonRealmProxy.insert(realm, (AwaitIncomingMessageAddon) object, cache);
            } else if (clazz.equals(Stream.class)) {
                StreamRealmProxy.insert(realm, (Stream) object, cache);
            } else if (clazz.equals(Message.class)) {
                MessageRealmProxy.insert(realm, (Message) object, cache);
            } else if (clazz.equals(PollOption.class)) {
                PollOptionRealmProxy.insert(realm, (PollOption) object, cache);
            } else if (clazz.equals(InputOptionsAddon.class)) {
                InputOptionsAddonRealmProxy.insert(realm, (InputOptionsAddon) object, cache);
            } else if (clazz.equals(AddonWrapper.class)) {
                AddonWrapperRealmProxy.insert(realm, (AddonWrapper) object, cache);
            } else {
                // If the first element's type matches no branch, this throw happens before
                // anything is inserted, and the rest of the iterator is left unread.
                throw getMissingProxyClassException(clazz);
            }
            // With a one-element collection, hasNext is false and only the call above runs. The
            // iterator overload is reached only when at least two elements exist, and it starts at
            // the second because next() already took the first.
            if (iterator.hasNext()) {
                // The second chain repeats the first chain's tests for the same clazz, so it picks
                // the proxy that already handled the first element. Both chains list the types in
                // the same order, which makes that easy to check by eye.
                if (clazz.equals(GroupConversationDetails.class)) {
                    GroupConversationDetailsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Status.class)) {
                    StatusRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ChannelCredentials.class)) {
                    ChannelCredentialsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ProgressAddon.class)) {
                    ProgressAddonRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Conversation.class)) {
                    ConversationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(UnsavedMessage.class)) {
                    UnsavedMessageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Link.class)) {
                    LinkRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(User.class)) {
                    UserRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ArchiveConversationAction.class)) {
                    ArchiveConversationActionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Comment.class)) {
                    CommentRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(GroupMember.class)) {
                    GroupMemberRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(HighlightLastMessageAddon.class)) {
                    HighlightLastMessageAddonRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ActionWrapper.class)) {
                    ActionWrapperRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MediumProgress.class)) {
                    MediumProgressRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DropdownOption.class)) {
                    DropdownOptionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FileUpload.class)) {
                    FileUploadRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FileAttachment.class)) {
                    FileAttachmentRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(GroupMemberUser.class)) {
                    GroupMemberUserRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Medium.class)) {
                    MediumRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Notification.class)) {
                    NotificationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Post.class)) {
                    PostRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Update.class)) {
                    UpdateRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Field.class)) {
                    FieldRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TextOverrideAddon.class)) {
                    TextOverrideAddonRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Sync.class)) {
                    SyncRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Draft.class)) {
                    DraftRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StreamSelf.class)) {
                    StreamSelfRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SendMessageAction.class)) {
                    SendMessageActionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PostDraft.class)) {
                    PostDraftRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MediumWrapper.class)) {
                    MediumWrapperRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmString.class)) {
                    RealmStringRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MentionDetail.class)) {
                    MentionDetailRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Profile.class)) {
                    ProfileRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FileDownload.class)) {
                    FileDownloadRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Extension.class)) {
                    ExtensionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(InputOptionsOption.class)) {
                    InputOptionsOptionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MediumVersion.class)) {
                    MediumVersionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AwaitIncomingMessageAddon.class)) {
                    AwaitIncomingMessageAddonRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Stream.class)) {
                    StreamRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Message.class)) {
                    MessageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PollOption.class)) {
                    PollOptionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(InputOptionsAddon.class)) {
                    InputOptionsAddonRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AddonWrapper.class)) {
                    // Last branch of the iterator pass: for AddonWrapper collections the remaining
                    // elements reach AddonWrapperRealmProxy.insert along with the cache that the
                    // first element's insert already used.
                    AddonWrapperRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Same routing as the single-object insert, but it calls the proxy's insertOrUpdate. The class
     * comes from obj, using the superclass for proxies; checkClass is not called; and the caller's
     * cache is forwarded unchanged. A null obj throws NullPointerException from getClass before
     * any proxy runs.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(GroupConversationDetails.class)) {
            // First branch; a GroupConversationDetails object or its proxy reaches
            // GroupConversationDetailsRealmProxy.insertOrUpdate after one comparison.
            GroupConversationDetailsRealmProxy.insertOrUpdate(realm, (GroupConversationDetails) obj, cache);
        } else if (clazz.equals(Status.class)) {
            StatusRealmProxy.insertOrUpdate(realm, (Status) obj, cache);
        } else if (clazz.equals(ChannelCredentials.class)) {
            ChannelCredentialsRealmProxy.insertOrUpdate(realm, (ChannelCredentials) obj, cache);
        } else if (clazz.equals(ProgressAddon.class)) {
            ProgressAddonRealmProxy.insertOrUpdate(realm, (ProgressAddon) obj, cache);
        } else if (clazz.equals(Conversation.class)) {
            ConversationRealmProxy.insertOrUpdate(realm, (Conversation) obj, cache);
        } else if (clazz.equals(UnsavedMessage.class)) {
            UnsavedMessageRealmProxy.insertOrUpdate(realm, (UnsavedMessage) obj, cache);
        } else if (clazz.equals(Link.class)) {
            LinkRealmProxy.insertOrUpdate(realm, (Link) obj, cache);
        } else if (clazz.equals(User.class)) {
            UserRealmProxy.insertOrUpdate(realm, (User) obj, cache);
        } else if (clazz.equals(ArchiveConversationAction.class)) {
            ArchiveConversationActionRealmProxy.insertOrUpdate(realm, (ArchiveConversationAction) obj, cache);
        } else if (clazz.equals(Comment.class)) {
            CommentRealmProxy.insertOrUpdate(realm, (Comment) obj, cache);
        } else if (clazz.equals(GroupMember.class)) {
            GroupMemberRealmProxy.insertOrUpdate(realm, (GroupMember) obj, cache);
        } else if (clazz.equals(HighlightLastMessageAddon.class)) {
            HighlightLastMessageAddonRealmProxy.insertOrUpdate(realm, (HighlightLastMessageAddon) obj, cache);
        } else if (clazz.equals(ActionWrapper.class)) {
            ActionWrapperRealmProxy.insertOrUpdate(realm, (ActionWrapper) obj, cache);
        } else if (clazz.equals(MediumProgress.class)) {
            MediumProgressRealmProxy.insertOrUpdate(realm, (MediumProgress) obj, cache);
        } else if (clazz.equals(DropdownOption.class)) {
            DropdownOptionRealmProxy.insertOrUpdate(realm, (DropdownOption) obj, cache);
        } else if (clazz.equals(FileUpload.class)) {
            FileUploadRealmProxy.insertOrUpdate(realm, (FileUpload) obj, cache);
        } else if (clazz.equals(FileAttachment.class)) {
            FileAttachmentRealmProxy.insertOrUpdate(realm, (FileAttachment) obj, cache);
        } else if (clazz.equals(GroupMemberUser.class)) {
            GroupMemberUserRealmProxy.insertOrUpdate(realm, (GroupMemberUser) obj, cache);
        } else if (clazz.equals(Medium.class)) {
            MediumRealmProxy.insertOrUpdate(realm, (Medium) obj, cache);
        } else if (clazz.equals(Notification.class)) {
            NotificationRealmProxy.insertOrUpdate(realm, (Notification) obj, cache);
        } else if (clazz.equals(Post.class)) {
            PostRealmProxy.insertOrUpdate(realm, (Post) obj, cache);
        } else if (clazz.equals(Update.class)) {
            UpdateRealmProxy.insertOrUpdate(realm, (Update) obj, cache);
        } else if (clazz.equals(Field.class)) {
            FieldRealmProxy.insertOrUpdate(realm, (Field) obj, cache);
        } else if (clazz.equals(TextOverrideAddon.class)) {
            TextOverrideAddonRealmProxy.insertOrUpdate(realm, (TextOverrideAddon) obj, cache);
        } else if (clazz.equals(Sync.class)) {
            SyncRealmProxy.insertOrUpdate(realm, (Sync) obj, cache);
        } else if (clazz.equals(Draft.class)) {
            DraftRealmProxy.insertOrUpdate(realm, (Draft) obj, cache);
        } else if (clazz.equals(StreamSelf.class)) {
            StreamSelfRealmProxy.insertOrUpdate(realm, (StreamSelf) obj, cache);
        } else if (clazz.equals(SendMessageAction.class)) {
            SendMessageActionRealmProxy.insertOrUpdate(realm, (SendMessageAction) obj, cache);
        } else if (clazz.equals(PostDraft.class)) {
            PostDraftRealmProxy.insertOrUpdate(realm, (PostDraft) obj, cache);
        } else if (clazz.equals(MediumWrapper.class)) {
            MediumWrapperRealmProxy.insertOrUpdate(realm, (MediumWrapper) obj, cache);
        } else if (clazz.equals(RealmString.class)) {
            RealmStringRealmProxy.insertOrUpdate(realm, (RealmString) obj, cache);
        } else if (clazz.equals(MentionDetail.class)) {
            MentionDetailRealmProxy.insertOrUpdate(realm, (MentionDetail) obj, cache);
        } else if (clazz.equals(Profile.class)) {
            ProfileRealmProxy.insertOrUpdate(realm, (Profile) obj, cache);
        } else if (clazz.equals(FileDownload.class)) {
            FileDownloadRealmProxy.insertOrUpdate(realm, (FileDownload) obj, cache);
        } else if (clazz.equals(Extension.class)) {
            ExtensionRealmProxy.insertOrUpdate(realm, (Extension) obj, cache);
        } else if (clazz.equals(InputOptionsOption.class)) {
            InputOptionsOptionRealmProxy.insertOrUpdate(realm, (InputOptionsOption) obj, cache);
        } else if (clazz.equals(MediumVersion.class)) {
            MediumVersionRealmProxy.insertOrUpdate(realm, (MediumVersion) obj, cache);
        } else if (clazz.equals(AwaitIncomingMessageAddon.class)) {
            AwaitIncomingMessageAddonRealmProxy.insertOrUpdate(realm, (AwaitIncomingMessageAddon) obj, cache);
        } else if (clazz.equals(Stream.class)) {
            StreamRealmProxy.insertOrUpdate(realm, (Stream) obj, cache);
        } else if (clazz.equals(Message.class)) {
            MessageRealmProxy.insertOrUpdate(realm, (Message) obj, cache);
        } else if (clazz.equals(PollOption.class)) {
            PollOptionRealmProxy.insertOrUpdate(realm, (PollOption) obj, cache);
        } else if (clazz.equals(InputOptionsAddon.class)) {
            InputOptionsAddonRealmProxy.insertOrUpdate(realm, (InputOptionsAddon) obj, cache);
        } else if (clazz.equals(AddonWrapper.class)) {
            // Last branch; AddonWrapper objects cost 43 comparisons before their proxy's
            // insertOrUpdate runs.
            AddonWrapperRealmProxy.insertOrUpdate(realm, (AddonWrapper) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Works like the collection insert. The first element picks the proxy and is written on its
     * own through insertOrUpdate, and any remaining elements go through the same proxy's iterator
     * overload with the shared cache. Example: two Message objects give a cache with capacity 2,
     * then MessageRealmProxy.insertOrUpdate(realm, first, cache), then
     * MessageRealmProxy.insertOrUpdate(realm, iterator, cache) for the second.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection does nothing here and raises no error. A null first element would
        // throw NullPointerException from getClass inside this block.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because object is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(GroupConversationDetails.class)) {
                GroupConversationDetailsRealmProxy.insertOrUpdate(realm, (GroupConversationDetails) object, cache);
            } else if (clazz.equals(Status.class)) {
                StatusRealmProxy.insertOrUpdate(realm, (Status) object, cache);
            } else if (clazz.equals(ChannelCredentials.class)) {
                ChannelCredentialsRealmProxy.insertOrUpdate(realm, (ChannelCredentials) object, cache);
            } else if (clazz.equals(ProgressAddon.class)) {
                ProgressAddonRealmProxy.insertOrUpdate(realm, (ProgressAddon) object, cache);
            } else if (clazz.equals(Conversation.class)) {
                ConversationRealmProxy.insertOrUpdate(realm, (Conversation) object, cache);
            } else if (clazz.equals(UnsavedMessage.class)) {
                UnsavedMessageRealmProxy.insertOrUpdate(realm, (UnsavedMessage) object, cache);
            } else if (clazz.equals(Link.class)) {
                LinkRealmProxy.insertOrUpdate(realm, (Link) object, cache);
            } else if (clazz.equals(User.class)) {
                UserRealmProxy.insertOrUpdate(realm, (User) object, cache);
            } else if (clazz.equals(ArchiveConversationAction.class)) {
                ArchiveConversationActionRealmProxy.insertOrUpdate(realm, (ArchiveConversationAction) object, cache);
            } else if (clazz.equals(Comment.class)) {
                CommentRealmProxy.insertOrUpdate(realm, (Comment) object, cache);
            } else if (clazz.equals(GroupMember.class)) {
                GroupMemberRealmProxy.insertOrUpdate(realm, (GroupMember) object, cache);
            } else if (clazz.equals(HighlightLastMessageAddon.class)) {
                HighlightLastMessageAddonRealmProxy.insertOrUpdate(realm, (HighlightLastMessageAddon) object, cache);
            } else if (clazz.equals(ActionWrapper.class)) {
                ActionWrapperRealmProxy.insertOrUpdate(realm, (ActionWrapper) object, cache);
            } else if (clazz.equals(MediumProgress.class)) {
                MediumProgressRealmProxy.insertOrUpdate(realm, (MediumProgress) object, cache);
            } else if (clazz.equals(DropdownOption.class)) {
                DropdownOptionRealmProxy.insertOrUpdate(realm, (DropdownOption) object, cache);
            } else if (clazz.equals(FileUpload.class)) {
                FileUploadRealmProxy.insertOrUpdate(realm, (FileUpload) object, cache);
            } else if (clazz.equals(FileAttachment.class)) {
                FileAttachmentRealmProxy.insertOrUpdate(realm, (FileAttachment) object, cache);
            } else if (clazz.equals(GroupMemberUser.class)) {
                GroupMemberUserRealmProxy.insertOrUpdate(realm, (GroupMemberUser) object, cache);
            } else if (clazz.equals(Medium.class)) {
                MediumRealmProxy.insertOrUpdate(realm, (Medium) object, cache);
            } else if (clazz.equals(Notification.class)) {
                NotificationRealmProxy.insertOrUpdate(realm, (Notification) object, cache);
            } else if (clazz.equals(Post.class)) {
                PostRealmProxy.insertOrUpdate(realm, (Post) object, cache);
            } else if (clazz.equals(Update.class)) {
                UpdateRealmProxy.insertOrUpdate(realm, (Update) object, cache);
            } else if (clazz.equals(Field.class)) {
                FieldRealmProxy.insertOrUpdate(realm, (Field) object, cache);
            } else if (clazz.equals(TextOverrideAddon.class)) {
                TextOverrideAddonRealmProxy.insertOrUpdate(realm, (TextOverrideAddon) object, cache);
            } else if (clazz.equals(Sync.class)) {
                SyncRealmProxy.insertOrUpdate(realm, (Sync) object, cache);
            } else if (clazz.equals(Draft.class)) {
                DraftRealmProxy.insertOrUpdate(realm, (Draft) object, cache);
            } else if (clazz.equals(StreamSelf.class)) {
                StreamSelfRealmProxy.insertOrUpdate(realm, (StreamSelf) object, cache);
            } else if (clazz.equals(SendMessageAction.class)) {
                SendMessageActionRealmProxy.insertOrUpdate(realm, (SendMessageAction) object, cache);
            } else if (clazz.equals(PostDraft.class)) {
                PostDraftRealmProxy.insertOrUpdate(realm, (PostDraft) object, cache);
            } else if (clazz.equals(MediumWrapper.class)) {
                MediumWrapperRealmProxy.insertOrUpdate(realm, (MediumWrapper) object, cache);
            } else if (clazz.equals(RealmString.class)) {
                RealmStringRealmProxy.insertOrUpdate(realm, (RealmString) object, cache);
            } else if (clazz.equals(MentionDetail.class)) {
                MentionDetailRealmProxy.insertOrUpdate(realm, (MentionDetail) object, cache);
            } else if (clazz.equals(Profile.class)) {
                ProfileRealmProxy.insertOrUpdate(realm, (Profile) object, cache);
            } else if (clazz.equals(FileDownload.class)) {
                FileDownloadRealmProxy.insertOrUpdate(realm, (FileDownload) object, cache);
            } else if (clazz.equals(Extension.class)) {
                ExtensionRealmProxy.insertOrUpdate(realm, (Extension) object, cache);
            } else if (clazz.equals(InputOptionsOption.class)) {
                InputOptionsOptionRealmProxy.insertOrUpdate(realm, (InputOptionsOption) object, cache);
            } else if (clazz.equals(MediumVersion.class)) {
                MediumVersionRealmProxy.insertOrUpdate(realm, (MediumVersion) object, cache);
            } else if (clazz.equals(AwaitIncomingMessageAddon.class)) {
                AwaitIncomingMessageAddonRealmProxy.insertOrUpdate(realm, (AwaitIncomingMessageAddon) object, cache);
            } else if (clazz.equals(Stream.class)) {
                StreamRealmProxy.insertOrUpdate(realm, (Stream) object, cache);
            } else if (clazz.equals(Message.class)) {
                MessageRealmProxy.insertOrUpdate(realm, (Message) object, cache);
            } else if (clazz.equals(PollOption.class)) {
                PollOptionRealmProxy.insertOrUpdate(realm, (PollOption) object, cache);
            } else if (clazz.equals(InputOptionsAddon.class)) {
                InputOptionsAddonRealmProxy.insertOrUpdate(realm, (InputOptionsAddon) object, cache);
            } else if (clazz.equals(AddonWrapper.class)) {
                AddonWrapperRealmProxy.insertOrUpdate(realm, (AddonWrapper) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // As in the collection insert, this pass runs only when a second element exists, and
            // it continues from wherever next() left the iterator.
            if (iterator.hasNext()) {
                if (clazz.equals(GroupConversationDetails.class)) {
                    GroupConversationDetailsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Status.class)) {
                    StatusRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ChannelCredentials.class)) {
                    ChannelCredentialsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ProgressAddon.class)) {
                    ProgressAddonRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Conversation.class)) {
                    ConversationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(UnsavedMessage.class)) {
                    UnsavedMessageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Link.class)) {
                    LinkRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(User.class)) {
                    UserRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ArchiveConversationAction.class)) {
                    ArchiveConversationActionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Comment.class)) {
                    CommentRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(GroupMember.class)) {
                    GroupMemberRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(HighlightLastMessageAddon.class)) {
                    HighlightLastMessageAddonRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ActionWrapper.class)) {
                    ActionWrapperRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MediumProgress.class)) {
                    MediumProgressRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DropdownOption.class)) {
                    DropdownOptionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FileUpload.class)) {
                    FileUploadRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FileAttachment.class)) {
                    FileAttachmentRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(GroupMemberUser.class)) {
                    GroupMemberUserRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Medium.class)) {
                    MediumRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Notification.class)) {
                    NotificationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Post.class)) {
                    PostRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Update.class)) {
                    UpdateRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Field.class)) {
                    FieldRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TextOverrideAddon.class)) {
                    TextOverrideAddonRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Sync.class)) {
                    SyncRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Draft.class)) {
                    DraftRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StreamSelf.class)) {
                    StreamSelfRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SendMessageAction.class)) {
                    SendMessageActionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PostDraft.class)) {
                    PostDraftRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MediumWrapper.class)) {
                    MediumWrapperRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmString.class)) {
                    RealmStringRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MentionDetail.class)) {
                    MentionDetailRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Profile.class)) {
                    ProfileRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FileDownload.class)) {
                    FileDownloadRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Extension.class)) {
                    ExtensionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(InputOptionsOption.class)) {
                    InputOptionsOptionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MediumVersion.class)) {
                    MediumVersionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AwaitIncomingMessageAddon.class)) {
                    AwaitIncomingMessageAddonRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Stream.class)) {
                    StreamRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Message.class)) {
                    MessageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PollOption.class)) {
                    PollOptionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(InputOptionsAddon.class)) {
                    InputOptionsAddonRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AddonWrapper.class)) {
                    AddonWrapperRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Hands the JSONObject and update flag to the matching proxy's createOrUpdateUsingJsonObject,
     * after checkClass as in the schema methods. A JSONException from the proxy passes to the
     * caller unchanged. The result is cast with clazz.cast to the requested type before it is
     * returned.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update) throws JSONException {
        checkClass(clazz);

        if (clazz.equals(GroupConversationDetails.class)) {
            // First branch. The json object is passed as is, so any reading of its keys happens in
            // the proxy, not here.
            return clazz.cast(GroupConversationDetailsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Status.class)) {
            return clazz.cast(StatusRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ChannelCredentials.class)) {
            return clazz.cast(ChannelCredentialsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ProgressAddon.class)) {
            return clazz.cast(ProgressAddonRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Conversation.class)) {
            return clazz.cast(ConversationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(UnsavedMessage.class)) {
            return clazz.cast(UnsavedMessageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Link.class)) {
            return clazz.cast(LinkRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(User.class)) {
            return clazz.cast(UserRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ArchiveConversationAction.class)) {
            return clazz.cast(ArchiveConversationActionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Comment.class)) {
            return clazz.cast(CommentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(GroupMember.class)) {
            return clazz.cast(GroupMemberRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(HighlightLastMessageAddon.class)) {
            return clazz.cast(HighlightLastMessageAddonRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ActionWrapper.class)) {
            return clazz.cast(ActionWrapperRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MediumProgress.class)) {
            return clazz.cast(MediumProgressRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DropdownOption.class)) {
            return clazz.cast(DropdownOptionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FileUpload.class)) {
            return clazz.cast(FileUploadRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FileAttachment.class)) {
            return clazz.cast(FileAttachmentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(GroupMemberUser.class)) {
            return clazz.cast(GroupMemberUserRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Medium.class)) {
            return clazz.cast(MediumRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Notification.class)) {
            return clazz.cast(NotificationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Post.class)) {
            return clazz.cast(PostRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Update.class)) {
            return clazz.cast(UpdateRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Field.class)) {
            return clazz.cast(FieldRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TextOverrideAddon.class)) {
            return clazz.cast(TextOverrideAddonRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Sync.class)) {
            return clazz.cast(SyncRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Draft.class)) {
            return clazz.cast(DraftRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(StreamSelf.class)) {
            return clazz.cast(StreamSelfRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SendMessageAction.class)) {
            return clazz.cast(SendMessageActionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PostDraft.class)) {
            return clazz.cast(PostDraftRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MediumWrapper.class)) {
            return clazz.cast(MediumWrapperRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmString.class)) {
            return clazz.cast(RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MentionDetail.class)) {
            return clazz.cast(MentionDetailRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Profile.class)) {
            return clazz.cast(ProfileRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FileDownload.class)) {
            return clazz.cast(FileDownloadRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Extension.class)) {
            return clazz.cast(ExtensionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(InputOptionsOption.class)) {
            return clazz.cast(InputOptionsOptionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MediumVersion.class)) {
            return clazz.cast(MediumVersionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AwaitIncomingMessageAddon.class)) {
            return clazz.cast(AwaitIncomingMessageAddonRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Stream.class)) {
            return clazz.cast(StreamRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Message.class)) {
            return clazz.cast(MessageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PollOption.class)) {
            return clazz.cast(PollOptionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(InputOptionsAddon.class)) {
            return clazz.cast(InputOptionsAddonRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AddonWrapper.class)) {
            // Last branch; AddonWrapper JSON reaches its proxy after 43 comparisons.
            return clazz.cast(AddonWrapperRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // A class that matches no branch throws before the JSON is read, so the JSONObject is
            // left as it was.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Hands the Android JsonReader to the matching proxy's createUsingJsonStream, after
     * checkClass. Unlike the JSONObject variant, there is no update flag. The reader is passed as
     * is, so its position after return is whatever the proxy left. An IOException from the proxy
     * passes to the caller unchanged.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader) throws IOException {
        checkClass(clazz);

        if (clazz.equals(GroupConversationDetails.class)) {
            // First branch; the reader goes to
            // GroupConversationDetailsRealmProxy.createUsingJsonStream after one comparison, and
            // its result is cast with clazz.cast.
            return clazz.cast(GroupConversationDetailsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Status.class)) {
            return clazz.cast(StatusRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ChannelCredentials.class)) {
            return clazz.cast(ChannelCredentialsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ProgressAddon.class)) {
            return clazz.cast(ProgressAddonRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Conversation.class)) {
            return clazz.cast(ConversationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(UnsavedMessage.class)) {
            return clazz.cast(UnsavedMessageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Link.class)) {
            return clazz.cast(LinkRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(User.class)) {
            return clazz.cast(UserRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ArchiveConversationAction.class)) {
            return clazz.cast(ArchiveConversationActionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Comment.class)) {
            return clazz.cast(CommentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(GroupMember.class)) {
            return clazz.cast(GroupMemberRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(HighlightLastMessageAddon.class)) {
            return clazz.cast(HighlightLastMessageAddonRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ActionWrapper.class)) {
            return clazz.cast(ActionWrapperRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MediumProgress.class)) {
            return clazz.cast(MediumProgressRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DropdownOption.class)) {
            return clazz.cast(DropdownOptionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FileUpload.class)) {
            return clazz.cast(FileUploadRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FileAttachment.class)) {
            return clazz.cast(FileAttachmentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(GroupMemberUser.class)) {
            return clazz.cast(GroupMemberUserRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Medium.class)) {
            return clazz.cast(MediumRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Notification.class)) {
            return clazz.cast(NotificationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Post.class)) {
            return clazz.cast(PostRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Update.class)) {
            return clazz.cast(UpdateRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Field.class)) {
            return clazz.cast(FieldRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TextOverrideAddon.class)) {
            return clazz.cast(TextOverrideAddonRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Sync.class)) {
            return clazz.cast(SyncRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Draft.class)) {
            return clazz.cast(DraftRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(StreamSelf.class)) {
            return clazz.cast(StreamSelfRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SendMessageAction.class)) {
            return clazz.cast(SendMessageActionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PostDraft.class)) {
            return clazz.cast(PostDraftRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MediumWrapper.class)) {
            return clazz.cast(MediumWrapperRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmString.class)) {
            return clazz.cast(RealmStringRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MentionDetail.class)) {
            return clazz.cast(MentionDetailRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Profile.class)) {
            return clazz.cast(ProfileRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FileDownload.class)) {
            return clazz.cast(FileDownloadRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Extension.class)) {
            return clazz.cast(ExtensionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(InputOptionsOption.class)) {
            return clazz.cast(InputOptionsOptionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MediumVersion.class)) {
            return clazz.cast(MediumVersionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AwaitIncomingMessageAddon.class)) {
            return clazz.cast(AwaitIncomingMessageAddonRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Stream.class)) {
            return clazz.cast(StreamRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Message.class)) {
            return clazz.cast(MessageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PollOption.class)) {
            return clazz.cast(PollOptionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(InputOptionsAddon.class)) {
            return clazz.cast(InputOptionsAddonRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AddonWrapper.class)) {
            // Last branch, reached after 43 comparisons, with the same reader the caller supplied.
            return clazz.cast(AddonWrapperRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Delegates to the matching proxy's createDetachedCopy, starting at depth 0 and passing the
     * caller's maxDepth and cache. Here the class is taken from the superclass with no
     * RealmObjectProxy check, so realmObject has to be a proxy instance. A plain model object
     * whose direct superclass is not a registered type reaches the throw, and a null realmObject
     * throws NullPointerException from getClass.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(GroupConversationDetails.class)) {
            // The literal 0 passed before maxDepth is the current depth, so the top-level object
            // here starts at depth 0 whatever the caller passes. maxDepth and the cache map go
            // through unchanged.
            return clazz.cast(GroupConversationDetailsRealmProxy.createDetachedCopy((GroupConversationDetails) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Status.class)) {
            return clazz.cast(StatusRealmProxy.createDetachedCopy((Status) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ChannelCredentials.class)) {
            return clazz.cast(ChannelCredentialsRealmProxy.createDetachedCopy((ChannelCredentials) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ProgressAddon.class)) {
            return clazz.cast(ProgressAddonRealmProxy.createDetachedCopy((ProgressAddon) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Conversation.class)) {
            return clazz.cast(ConversationRealmProxy.createDetachedCopy((Conversation) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UnsavedMessage.class)) {
            return clazz.cast(UnsavedMessageRealmProxy.createDetachedCopy((UnsavedMessage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Link.class)) {
            return clazz.cast(LinkRealmProxy.createDetachedCopy((Link) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(User.class)) {
            return clazz.cast(UserRealmProxy.createDetachedCopy((User) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ArchiveConversationAction.class)) {
            return clazz.cast(ArchiveConversationActionRealmProxy.createDetachedCopy((ArchiveConversationAction) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Comment.class)) {
            return clazz.cast(CommentRealmProxy.createDetachedCopy((Comment) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(GroupMember.class)) {
            return clazz.cast(GroupMemberRealmProxy.createDetachedCopy((GroupMember) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(HighlightLastMessageAddon.class)) {
            return clazz.cast(HighlightLastMessageAddonRealmProxy.createDetachedCopy((HighlightLastMessageAddon) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ActionWrapper.class)) {
            return clazz.cast(ActionWrapperRealmProxy.createDetachedCopy((ActionWrapper) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MediumProgress.class)) {
            return clazz.cast(MediumProgressRealmProxy.createDetachedCopy((MediumProgress) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DropdownOption.class)) {
            return clazz.cast(DropdownOptionRealmProxy.createDetachedCopy((DropdownOption) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FileUpload.class)) {
            return clazz.cast(FileUploadRealmProxy.createDetachedCopy((FileUpload) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FileAttachment.class)) {
            return clazz.cast(FileAttachmentRealmProxy.createDetachedCopy((FileAttachment) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(GroupMemberUser.class)) {
            return clazz.cast(GroupMemberUserRealmProxy.createDetachedCopy((GroupMemberUser) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Medium.class)) {
            return clazz.cast(MediumRealmProxy.createDetachedCopy((Medium) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Notification.class)) {
            return clazz.cast(NotificationRealmProxy.createDetachedCopy((Notification) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Post.class)) {
            return clazz.cast(PostRealmProxy.createDetachedCopy((Post) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Update.class)) {
            return clazz.cast(UpdateRealmProxy.createDetachedCopy((Update) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Field.class)) {
            return clazz.cast(FieldRealmProxy.createDetachedCopy((Field) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TextOverrideAddon.class)) {
            return clazz.cast(TextOverrideAddonRealmProxy.createDetachedCopy((TextOverrideAddon) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Sync.class)) {
            return clazz.cast(SyncRealmProxy.createDetachedCopy((Sync) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Draft.class)) {
            return clazz.cast(DraftRealmProxy.createDetachedCopy((Draft) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(StreamSelf.class)) {
            return clazz.cast(StreamSelfRealmProxy.createDetachedCopy((StreamSelf) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SendMessageAction.class)) {
            return clazz.cast(SendMessageActionRealmProxy.createDetachedCopy((SendMessageAction) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PostDraft.class)) {
            return clazz.cast(PostDraftRealmProxy.createDetachedCopy((PostDraft) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MediumWrapper.class)) {
            return clazz.cast(MediumWrapperRealmProxy.createDetachedCopy((MediumWrapper) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmString.class)) {
            return clazz.cast(RealmStringRealmProxy.createDetachedCopy((RealmString) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MentionDetail.class)) {
            return clazz.cast(MentionDetailRealmProxy.createDetachedCopy((MentionDetail) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Profile.class)) {
            return clazz.cast(ProfileRealmProxy.createDetachedCopy((Profile) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FileDownload.class)) {
            return clazz.cast(FileDownloadRealmProxy.createDetachedCopy((FileDownload) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Extension.class)) {
            return clazz.cast(ExtensionRealmProxy.createDetachedCopy((Extension) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(InputOptionsOption.class)) {
            return clazz.cast(InputOptionsOptionRealmProxy.createDetachedCopy((InputOptionsOption) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MediumVersion.class)) {
            return clazz.cast(MediumVersionRealmProxy.createDetachedCopy((MediumVersion) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AwaitIncomingMessageAddon.class)) {
            return clazz.cast(AwaitIncomingMessageAddonRealmProxy.createDetachedCopy((AwaitIncomingMessageAddon) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Stream.class)) {
            return clazz.cast(StreamRealmProxy.createDetachedCopy((Stream) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Message.class)) {
            return clazz.cast(MessageRealmProxy.createDetachedCopy((Message) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PollOption.class)) {
            return clazz.cast(PollOptionRealmProxy.createDetachedCopy((PollOption) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(InputOptionsAddon.class)) {
            return clazz.cast(InputOptionsAddonRealmProxy.createDetachedCopy((InputOptionsAddon) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AddonWrapper.class)) {
            // Last branch; an AddonWrapperRealmProxy instance steps up to AddonWrapper.class and,
            // after 43 comparisons, reaches AddonWrapperRealmProxy.createDetachedCopy with depth
            // 0.
            return clazz.cast(AddonWrapperRealmProxy.createDetachedCopy((AddonWrapper) realmObject, 0, maxDepth, cache));
        } else {
            // Reached when the superclass of realmObject is none of the 43 types; no copy is made.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the constant true and reads no state, so the answer does not depend on which classes
     * are registered.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
