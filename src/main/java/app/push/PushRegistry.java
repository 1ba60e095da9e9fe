/*
 * Holds the lookup tables the push layer uses to turn incoming traffic into objects and handlers.
 * Short packet codes map to packet classes and to packet handler instances. String event codes map
 * to event classes and to event handler instances. Message type names map to message model
 * classes. getInstance builds the single registry on first call, and the constructor fills every
 * table and then hands a fixed list of config classes to ServiceLocator. The getters return the
 * live maps rather than copies, so a caller that writes to one changes what every other caller
 * sees.
 */
package app.push;

import chat.locator.ServiceLocator;

import com.cydetro.chat.model.ArticleMessage;
import com.cydetro.chat.model.AudioMessage;
import com.cydetro.chat.model.GroupAuthMessage;
import com.cydetro.chat.model.GroupInviteMessage;
import com.cydetro.chat.model.ImageMessage;
import com.cydetro.chat.model.LocationMessage;
import com.cydetro.chat.model.NoticeMessage;
import com.cydetro.chat.model.StickerMessage;
import com.cydetro.chat.model.TextMessage;
import com.cydetro.chat.model.VideoMessage;
import com.cydetro.chat.config.CommentNoticeManager;
import com.cydetro.chat.config.ContactGroupApplicationManager;
import com.cydetro.chat.config.ContactGroupCache;
import com.cydetro.chat.config.ContactGroupMemberCache;
import com.cydetro.chat.config.ContactGroupNoticeCache;
import com.cydetro.chat.config.LikeNoticeCache;
import com.cydetro.chat.config.MiscCache;
import com.cydetro.chat.config.SessionManager;
import com.cydetro.chat.config.StickerStorage;
import com.cydetro.chat.config.TopicCache;
import com.cydetro.chat.config.UserStorage;
import com.cydetro.services.push.tcp.incoming.event.AddMomentCommentEvent;
import com.cydetro.services.push.tcp.incoming.event.AddMomentLikeEvent;
import com.cydetro.services.push.tcp.incoming.event.AddTopicEvent;
import com.cydetro.services.push.tcp.incoming.event.ContactGroupAdminChangedEvent;
import com.cydetro.services.push.tcp.incoming.event.ContactGroupApplicationEvent;
import com.cydetro.services.push.tcp.incoming.event.ContactGroupDismissedEvent;
import com.cydetro.services.push.tcp.incoming.event.ContactGroupJoinedEvent;
import com.cydetro.services.push.tcp.incoming.event.ContactGroupLeaveEvent;
import com.cydetro.services.push.tcp.incoming.event.ContactGroupNickNameChangedEvent;
import com.cydetro.services.push.tcp.incoming.event.ContactGroupRejectApplicationEvent;
import com.cydetro.services.push.tcp.incoming.event.ContactGroupRemovedMembersEvent;
import com.cydetro.services.push.tcp.incoming.event.ContactGroupUpdatedEvent;
import com.cydetro.services.push.tcp.incoming.event.ContactGroupVisibilityEvent;
import com.cydetro.services.push.tcp.incoming.event.DeleteMomentCommentEvent;
import com.cydetro.services.push.tcp.incoming.event.FollowEvent;
import com.cydetro.services.push.tcp.incoming.event.NotificationEvent;
import com.cydetro.services.push.tcp.incoming.event.ReadEvent;
import com.cydetro.services.push.tcp.incoming.event.UserForbiddenEvent;
import com.cydetro.services.push.tcp.incoming.handlers.AddMomentCommentEventHandler;
import com.cydetro.services.push.tcp.incoming.handlers.AddMomentLikeEventHandler;
import com.cydetro.services.push.tcp.incoming.handlers.AddTopicEventHandler;
import com.cydetro.services.push.tcp.incoming.handlers.ContactGroupAdminChangedEventHandler;
import com.cydetro.services.push.tcp.incoming.handlers.ContactGroupApplicationEventHandler;
import com.cydetro.services.push.tcp.incoming.handlers.ContactGroupDismissedEventHandler;
import com.cydetro.services.push.tcp.incoming.handlers.ContactGroupJoinedEventHandler;
import com.cydetro.services.push.tcp.incoming.handlers.ContactGroupLeaveEventHandler;
import com.cydetro.services.push.tcp.incoming.handlers.ContactGroupNickNameChangedEventHandler;
import com.cydetro.services.push.tcp.incoming.handlers.ContactGroupRejectEventHandler;
import com.cydetro.services.push.tcp.incoming.handlers.ContactGroupRemovedMembersEventHandler;
import com.cydetro.services.push.tcp.incoming.handlers.ContactGroupUpdatedEventHandler;
import com.cydetro.services.push.tcp.incoming.handlers.ContactGroupVisibilityEventHandler;
import com.cydetro.services.push.tcp.incoming.handlers.DeleteMomentCommentEventHandler;
import com.cydetro.services.push.tcp.incoming.handlers.FollowEventHandler;
import com.cydetro.services.push.tcp.incoming.handlers.NotificationEventHandler;
import com.cydetro.services.push.tcp.incoming.handlers.ReadEventHandler;
import com.cydetro.services.push.tcp.incoming.handlers.ResultPackageHandler;
import com.cydetro.services.push.tcp.incoming.handlers.UserForbiddenEventHandler;
import com.cydetro.services.push.udp.handlers.NotificationPacketHandler;
import com.cydetro.services.push.udp.handlers.ResultPacketHandler;
import com.cydetro.services.push.udp.handlers.WakeupPacketHandler;
import com.cydetro.services.push.udp.packet.NotificationIncomingPacket;
import com.cydetro.services.push.udp.packet.ResultIncomingPacket;
import com.cydetro.services.push.udp.packet.WakeupIncomingPacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PushRegistry {

    /**
     * Sole instance, created on demand by getInstance and then reused for every later call.
     */
    private static PushRegistry instance;

    /**
     * Maps a packet code, stored as a boxed Short, to the packet class that code identifies; keys
     * 1, 2 and 3 are registered.
     */
    private Map packetTypes;

    /**
     * Maps packet codes to handler instances using the same three Short keys as packetTypes; each
     * handler object is created once here and reused for every packet of its code.
     */
    private Map packetHandlers;

    /**
     * Maps an event code such as "t" or "cgjd" to its event class, holding 18 codes; each of them
     * also has an entry in eventHandlers under the same string.
     */
    private Map eventTypes;

    /**
     * Event namespace to handler<br>
     * - t:{@link AddTopicEventHandler}<br>
     * - f:{@link FollowEventHandler}<br>
     * - rd:{@link ReadEventHandler}<br>
     * - aml:{@link AddMomentLikeEventHandler}<br>
     * - ac:{@link AddMomentCommentEventHandler}<br>
     * - dc:{@link DeleteMomentCommentEventHandler}<br>
     * - uf:{@link UserForbiddenEventHandler}
     * - cgjd: {@link ContactGroupJoinedEventHandler}
     * - cgdm: {@link ContactGroupDismissedEventHandler}
     * - cgud: {@link ContactGroupUpdatedEventHandler}
     * - r:{@link ResultPackageHandler}<br>
     */
    private Map eventHandlers;

    /**
     * Maps a message type name such as "text" or "groupinvite" to the message model class for that
     * type; the ten names are all lower case.
     */
    private Map messageTypes;

    /**
     * Classes from the config package that are passed to ServiceLocator.register when the registry
     * is built.
     */
    private List messageClasses;

    /**
     * Private so that instances come only from getInstance; the fields of a new object all start
     * null, so every null check below passes and each table is filled once per construction.
     */
    private PushRegistry() {
        if (packetTypes == null) {
            packetTypes = new HashMap();
            // The cast makes the key a Short after autoboxing, so lookups must also pass a Short:
            // get((short) 1) finds NotificationIncomingPacket, while get(1) boxes to Integer and
            // returns null because Short.equals rejects an Integer.
            packetTypes.put((short) 1,
                    NotificationIncomingPacket.class);
            packetTypes.put((short) 3,
                    WakeupIncomingPacket.class);
            packetTypes.put((short) 2,
                    ResultIncomingPacket.class);
        }
        // Keys must stay in step with packetTypes so that a packet code resolved to a class also
        // resolves to its handler.
        if (packetHandlers == null) {
            packetHandlers = new HashMap();
            packetHandlers.put((short) 1,
                    new NotificationPacketHandler());
            packetHandlers.put((short) 3,
                    new WakeupPacketHandler());
            packetHandlers.put((short) 2,
                    new ResultPacketHandler());
        }
        if (eventTypes == null) {
            eventTypes = new HashMap();
            eventTypes.put("t", AddTopicEvent.class);
            eventTypes.put("f", FollowEvent.class);
            eventTypes.put("rd", ReadEvent.class);
            eventTypes.put("aml", AddMomentLikeEvent.class);
            eventTypes.put("ac", AddMomentCommentEvent.class);
            eventTypes.put("dc", DeleteMomentCommentEvent.class);
            eventTypes.put("uf", UserForbiddenEvent.class);
            eventTypes.put("cgjd", ContactGroupJoinedEvent.class);
            eventTypes.put("cgdm", ContactGroupDismissedEvent.class);
            eventTypes.put("cgra", ContactGroupRejectApplicationEvent.class);
            eventTypes.put("cglv", ContactGroupLeaveEvent.class);
            eventTypes.put("cgac", ContactGroupApplicationEvent.class);
            eventTypes.put("cgnc", ContactGroupNickNameChangedEvent.class);
            eventTypes.put("cgud", ContactGroupUpdatedEvent.class);
            eventTypes.put("cgrm", ContactGroupRemovedMembersEvent.class);
            eventTypes.put("cgad", ContactGroupAdminChangedEvent.class);
            eventTypes.put("cgstc", ContactGroupVisibilityEvent.class);
            eventTypes.put("nc", NotificationEvent.class);
        }
        // Each handler is constructed once here and shared by every event carrying its code; the
        // insertion order differs from eventTypes, which has no effect on a HashMap.
        if (eventHandlers == null) {
            eventHandlers = new HashMap();
            eventHandlers.put("t", new AddTopicEventHandler());
            eventHandlers.put("f", new FollowEventHandler());
            eventHandlers.put("rd", new ReadEventHandler());
            eventHandlers.put("uf", new UserForbiddenEventHandler());
            eventHandlers.put("aml", new AddMomentLikeEventHandler());
            eventHandlers.put("ac", new AddMomentCommentEventHandler());
            eventHandlers.put("dc", new DeleteMomentCommentEventHandler());
            // The one code with a handler but no entry in eventTypes, so resolving "r" to an event
            // class yields null while its handler is still found.
            eventHandlers.put("r",
                    new ResultPackageHandler());
            eventHandlers.put("cgjd", new ContactGroupJoinedEventHandler());
            eventHandlers.put("cgdm", new ContactGroupDismissedEventHandler());
            eventHandlers.put("cgra", new ContactGroupRejectEventHandler());
            eventHandlers.put("cglv", new ContactGroupLeaveEventHandler());
            eventHandlers.put("cgac", new ContactGroupApplicationEventHandler());
            eventHandlers.put("cgnc", new ContactGroupNickNameChangedEventHandler());
            eventHandlers.put("cgud", new ContactGroupUpdatedEventHandler());
            eventHandlers.put("cgrm", new ContactGroupRemovedMembersEventHandler());
            eventHandlers.put("cgad", new ContactGroupAdminChangedEventHandler());
            eventHandlers.put("cgstc", new ContactGroupVisibilityEventHandler());
            eventHandlers.put("nc", new NotificationEventHandler());
        }
        // The maps are raw, so values come back as Object and callers must cast them to Class
        // before use.
        if (messageTypes == null) {
            messageTypes = new HashMap();
            messageTypes.put("text", TextMessage.class);
            messageTypes.put("audio", AudioMessage.class);
            messageTypes.put("image", ImageMessage.class);
            messageTypes.put("video", VideoMessage.class);
            messageTypes.put("location", LocationMessage.class);
            messageTypes.put("sticker", StickerMessage.class);
            messageTypes.put("notice", NoticeMessage.class);
            messageTypes.put("groupinvite", GroupInviteMessage.class);
            messageTypes.put("groupauth", GroupAuthMessage.class);
            messageTypes.put("article", ArticleMessage.class);
        }
        // Eleven classes are listed, and the list stays in this field after registration, though
        // no getter exposes it.
        if (messageClasses == null) {
            messageClasses = new ArrayList();
            messageClasses.add(SessionManager.class);
            messageClasses.add(CommentNoticeManager.class);
            messageClasses.add(ContactGroupApplicationManager.class);
            messageClasses.add(ContactGroupMemberCache.class);
            messageClasses.add(ContactGroupNoticeCache.class);
            messageClasses.add(ContactGroupCache.class);
            messageClasses.add(LikeNoticeCache.class);
            messageClasses.add(TopicCache.class);
            messageClasses.add(UserStorage.class);
            messageClasses.add(StickerStorage.class);
            messageClasses.add(MiscCache.class);
        }

        // Creation done, register to ServiceLocator
        ServiceLocator.getInstance().register(messageClasses);
    }

    /**
     * Creates the registry on the first call and returns that same object afterwards, so the
     * tables and the ServiceLocator registration are built once.
     */
    public static PushRegistry getInstance() {
        if (instance == null) {
            instance = new PushRegistry();
        }

        return instance;
    }

    /**
     * 消息事件协议注册表
     *
     */
    public final Map getEventTypes() {
        // Returns the live map, so a put by any caller changes the table for all users of this
        // registry.
        return eventTypes;
    }

    /**
     * push rpc包协议注册表
     *
     */
    public final Map getPacketTypes() {
        // Keys are Short values 1 to 3; a lookup with an int or Integer key returns null.
        return packetTypes;
    }

    /**
     * 消息类型注册表
     *
     */
    public final Map getMessageTypes() {
        // Keys are lower-case names like "text" or "article"; an unknown name returns null.
        return messageTypes;
    }

    /**
     * Keyed by the same strings as getEventTypes plus "r"; values are handler instances shared
     * across all calls.
     */
    public final Map getEventHandlers() {
        return eventHandlers;
    }

    /**
     * Values are single handler instances keyed by the same Short codes as getPacketTypes.
     */
    public final Map getPacketHandlers() {
        return packetHandlers;
    }
}
