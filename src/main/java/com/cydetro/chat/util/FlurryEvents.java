/*
 * Records analytics events with Flurry. Each public log method fills a fresh map with String
 * values: the signed-in user's gender and age from addUserProfile, often the other user's fields
 * from addContactParams, and its own arguments. It then hands the map to logEvent, which both
 * records the event and logs a readable dump with Flurry's result. Relation codes come from
 * getRelationType for users and queryRelation for groups.
 */
package com.cydetro.chat.util;

import android.content.Context;

import chat.log.Logger;
import chat.locator.ServiceLocator;
import com.flurry.android.FlurryAgent;
import com.cydetro.chat.config.ContactGroupMemberCache;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.model.GroupMember;
import com.cydetro.chat.model.User;
import com.cydetro.chat.model.UserProfile;
import com.bradavia.exception.FrameworkException;
import com.bradavia.data.ParamMap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class FlurryEvents {
    /**
     * Read once, when the class is first loaded, so ChatSessionManager must already hold its
     * context by then.
     */
    static Context appContext = ChatSessionManager.getInstance2().getContext();

    public static void initFlurry() {
        FlurryAgent.a();
        FlurryAgent.a(appContext, "YOUR_FLURRY_API_KEY");
        FlurryAgent.a(appContext);
    }

    /**
     * The step is sent only when non-null, but the session's passwordHash is cleared on every
     * call, even when no event is logged.
     */
    public static void logRegister(String step) {
        if (step != null) {
                Map registerParams = new HashMap();
                registerParams.put("param_public_step", step);
                logEvent("event_registe", registerParams);
        }
        ChatSessionManager.getInstance2().passwordHash = (String) null;
    }

    public static void logCreateGroup(String frm, String step) {
        Map createGroupParams = new HashMap();
        addUserProfile(createGroupParams);
        if (frm != null) {
            createGroupParams.put("param_public_from", frm);
        }
        if (step != null) {
            createGroupParams.put("param_public_step", step);
        }
        logEvent("event_create_group", createGroupParams);
        // After the event is sent, both passwordHash and username on the session are cleared,
        // whatever the arguments were.
        ChatSessionManager session = ChatSessionManager.getInstance2();
        session.passwordHash = null;
        session.username = (String) null;
    }

    public static void logSearchUser(String frm) {
        Map searchUserParams = new HashMap();
        addUserProfile(searchUserParams);
        searchUserParams.put("param_public_from", frm);
        logEvent("event_search_user", searchUserParams);
    }

    public static void logSearchGroup(String frm) {
        Map searchGroupParams = new HashMap();
        addUserProfile(searchGroupParams);
        searchGroupParams.put("param_public_from", frm);
        logEvent("event_search_group", searchGroupParams);
    }

    /**
     * frm, mediaType and step are each added only when non-null, so the same event can carry any
     * subset of them.
     */
    public static void logCreateMoment(String frm, Integer mediaType, String step) {
        Map createMomentParams = new HashMap();
        addUserProfile(createMomentParams);
        if (frm != null) {
            createMomentParams.put("param_public_from", frm);
        }
        if (mediaType != null) {
            // Numbers are sent as decimal strings; for example mediaType 2 becomes "2".
            createMomentParams.put("param_public_media_type", mediaType.toString());
        }
        if (step != null) {
            createMomentParams.put("param_public_step", step);
        }
        logEvent("event_create_moment", createMomentParams);
    }

    public static void logLookUpMomentList(String frm, Integer filterGender, Integer pageSize, Integer amount) {
        Map momentListParams = new HashMap();
        addUserProfile(momentListParams);
        momentListParams.put("param_public_from", frm);
        if (filterGender != null) {
            momentListParams.put("param_filter_gender", filterGender.toString());
        }
        // The page is amount divided by pageSize, rounded up: amount 45 with pageSize 20 gives
        // 2.25, which rounds to 3. It is added only when both values are present. With pageSize 0
        // the quotient is infinite, and the int cast yields Integer.MAX_VALUE.
        if (pageSize != null && amount != null) {
            momentListParams.put("param_public_page", String.valueOf((int) Math.ceil(Double.valueOf(Double.valueOf(amount.intValue()).doubleValue() / Double.valueOf((double) pageSize.intValue()).doubleValue()).doubleValue())));
        }
        logEvent("event_look_up_moment_list", momentListParams);
    }

    /**
     * Each of the five arguments is optional and is dropped when null. source is stored as the
     * content type and transactionType as the image type.
     */
    public static void logSendMessage(String frm, Integer source, String audioLength, Integer transactionType, Integer messageType) {
        Map sendMessageParams = new HashMap();
        addUserProfile(sendMessageParams);
        if (frm != null) {
            sendMessageParams.put("param_public_from", frm);
        }
        if (source != null) {
            sendMessageParams.put("param_send_message_content_type", source.toString());
        }
        if (audioLength != null) {
            sendMessageParams.put("param_public_send_message_voice_length", audioLength);
        }
        if (messageType != null) {
            sendMessageParams.put("param_send_message_type", messageType.toString());
        }
        if (transactionType != null) {
            sendMessageParams.put("param_send_message_image_type", transactionType.toString());
        }
        logEvent("event_send_message", sendMessageParams);
    }

    /**
     * filterAge is stored under the days key.
     */
    public static void logLookUpNearbyPeopleList(Integer filterGender, Integer filterAge, int amount, int pageSize) {
        Map nearbyPeopleParams = new HashMap();
        addUserProfile(nearbyPeopleParams);
        if (filterGender != null) {
            nearbyPeopleParams.put("param_filter_gender", filterGender.toString());
        }
        if (filterAge != null) {
            nearbyPeopleParams.put("param_filter_days", filterAge.toString());
        }
        // Uses the same rounded-up page rule as the moment list, but it is always added because
        // both inputs are primitives: amount 10 with pageSize 20 gives 0.5, which rounds to 1.
        nearbyPeopleParams.put("param_public_page", String.valueOf((int) Math.ceil(Double.valueOf(Double.valueOf((double) amount).doubleValue() / (double) pageSize).doubleValue())));
        logEvent("event_look_up_nearby_people_list", nearbyPeopleParams);
    }

    public static void logShareMoment(String frm, Integer mediaType) {
        Map shareParams = new HashMap();
        addUserProfile(shareParams);
        if (frm != null) {
            shareParams.put("param_public_from", frm);
        }
        if (mediaType != null) {
            shareParams.put("param_public_share_moment_type", mediaType.toString());
        }
        logEvent("event_share_moment", shareParams);
    }

    /**
     * Takes a User where the other methods take a UserProfile. Both reach the same
     * addContactParams(User), so UserProfile is a User subtype. The commented user's id is left
     * out because withId is false.
     */
    public static void logCommentMoment(String frm, Integer momentType, User user) {
        Map commentParams = new HashMap();
        addUserProfile(commentParams);
        addContactParams(commentParams, user, false);
        if (frm != null) {
            commentParams.put("param_public_from", frm);
        }
        if (momentType != null) {
            commentParams.put("param_public_comment_moment_type", momentType.toString());
        }
        logEvent("event_comment_moment", commentParams);
    }

    /**
     * The viewed user's id is included, because withId is true.
     */
    public static void logLookUpPeopleProfile(String frm, UserProfile user) {
        Map lookUpPeopleParams = new HashMap();
        addUserProfile(lookUpPeopleParams);
        addContactParams(lookUpPeopleParams, user, true);
        if (frm != null) {
            lookUpPeopleParams.put("param_public_from", frm);
        }
        logEvent("event_look_up_people_profile", lookUpPeopleParams);
    }

    public static void logLookUpGroupProfile(String frm) {
        Map lookUpGroupParams = new HashMap();
        addUserProfile(lookUpGroupParams);
        if (frm != null) {
            lookUpGroupParams.put("param_public_from", frm);
        }
        logEvent("event_look_up_group_profile", lookUpGroupParams);
    }

    public static void logCreateMomentSuccess(Integer mediaType, Integer textLen, String isAddFilter, Integer txtFilterType) {
        Map successParams = new HashMap();
        addUserProfile(successParams);
        if (mediaType != null) {
            successParams.put("param_public_media_type", mediaType.toString());
        }
        if (textLen != null) {
            successParams.put("param_public_text_lenth", textLen.toString());
        }

        if (isAddFilter != null) {
            successParams.put("param_public_is_add_filter", isAddFilter);
        }
        if (txtFilterType != null) {
            successParams.put("param_public_is_add_filter", txtFilterType.toString());
        }
        logEvent("event_create_moment_success", successParams);
    }

    /**
     * The liked user's gender and age are added without the id.
     */
    public static void logLikeMoment(UserProfile user, String frm, Integer momentType) {
        Map likeParams = new HashMap();
        addUserProfile(likeParams);
        addContactParams(likeParams, user, false);
        if (frm != null) {
            likeParams.put("param_public_from", frm);
        }
        if (momentType != null) {
            likeParams.put("param_public_like_moment_type", momentType.toString());
        }
        logEvent("event_like_moment", likeParams);
    }

    public static void logLookUpUserMomentList(UserProfile user, Integer pageSize, Integer amount) {
        Map userMomentParams = new HashMap();
        addUserProfile(userMomentParams);
        addContactParams(userMomentParams, user, false);
        // Uses the same page rule as logLookUpMomentList and is added only when both pageSize and
        // amount are present.
        if (!(pageSize == null || amount == null)) {
           userMomentParams.put("param_public_page", String.valueOf((int) Math.ceil(Double.valueOf(Double.valueOf(amount.intValue()).doubleValue() / Double.valueOf((double) pageSize.intValue()).doubleValue()).doubleValue())));
        }
        logEvent("event_look_up_user_moment_list", userMomentParams);
    }

    /**
     * The reported user gets id, gender, age and, when present, a relation code from
     * getRelationType. reportType is always sent as its decimal string.
     */
    public static void logReportUser(UserProfile user, int reportType) {
        Map reportParams = new HashMap();
        addUserProfile(reportParams);
        addContactParams(reportParams, user, true);
        if (user != null) {
            reportParams.put("param_public_relation", String.valueOf(getRelationType(user.getId())));
        }
        reportParams.put("param_report_reason", String.valueOf(reportType));
        logEvent("event_report_user", reportParams);
    }

    public static void logBlockUser(UserProfile user) {
        Map blockParams = new HashMap();
        addUserProfile(blockParams);
        addContactParams(blockParams, user, false);
        // A relation is added only when both the user and the user's id exist.
        if (user != null) {
            String id = user.getId();
            if (id != null) {
                blockParams.put("param_public_relation", String.valueOf(getRelationType(id)));
            }
        }
        logEvent("event_block_user", blockParams);
    }

    public static void logLookUpNearbyGroupList(int pageSize, int amount) {
        Map groupListParams = new HashMap();
        addUserProfile(groupListParams);
        groupListParams.put("param_public_page", String.valueOf((int) Math.ceil(Double.valueOf(Double.valueOf((double) pageSize).doubleValue() / (double) amount).doubleValue())));
        logEvent("event_look_up_nearby_group_list", groupListParams);
    }

    /**
     * Adds the signed-in account user's gender and age under the _p keys, with age computed by
     * AppUtils.getAgeYears from the stored birth value. A non-account session or a missing profile
     * adds nothing, and each field is skipped when null. Returns the same map it was given.
     */
    private static Map addUserProfile(Map paramsMap) {
        RuntimeStorage storage = RuntimeStorage.getInstance();
        if (storage.isAccountUser()) {
            UserProfile user = storage.getUser();
            if (user != null) {
                Integer gender = user.getGender();
                Long birth = user.getBirth();
                Integer age = null;
                if (birth != null) {
                    age = AppUtils.getAgeYears(birth);
                }
                if (gender != null) {
                    paramsMap.put("param_public_user_gender_p", gender.toString());
                }
                if (age != null) {
                    paramsMap.put("param_public_user_age_p", age.toString());
                }
            }
        }
        return paramsMap;
    }

    /**
     * Adds the other user's fields under the _n keys: the id only when withId is true, then gender
     * and age, each skipped when null. A null user adds nothing. Returns the map it was given.
     */
    private static Map addContactParams(Map paramsMap, User user, boolean withId) {
        if (user != null) {
            if (withId) {
                String id = user.getId();
                if (id != null) {
                    paramsMap.put("param_public_user_id_n", id);
                }
            }
            Integer gender = user.getGender();
            if (gender != null) {
                paramsMap.put("param_public_user_gender_n", gender.toString());
            }
            Long birth = user.getBirth();
            if (birth != null) {
                paramsMap.put("param_public_user_age_n", String.valueOf(AppUtils.getAgeYears(birth)));
            }
        }
        return paramsMap;
    }

    /**
     * distance is optional, but frm is always stored, and the followed user's id is included.
     */
    public static void logFollowUser(String frm, String distance, UserProfile user) {
        Map followParams = new HashMap();
        addUserProfile(followParams);
        addContactParams(followParams, user, true);
        if (distance != null) {
            followParams.put("param_public_distance", distance);
        }
        followParams.put("param_public_from", frm);
        logEvent("event_follow_user", followParams);
    }

    /**
     * Every event passes through here. The dump casts each key and value to String, which matches
     * what every put in this class stores; each entry becomes a line such as "param_public_from :
     * chat ;". An empty map gives an empty dump.
     */
    private static void logEvent(String action, Map paramsMap) {
        String paramsStr = "";
        Iterator iter = paramsMap.entrySet().iterator();
        if(iter != null) {
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                paramsStr = paramsStr + ((String) entry.getKey()) + " : " + ((String) entry.getValue()) + " ;\n ";
            }
        }
        // FlurryAgent.logEvent is evaluated while this message is built, so the event is recorded
        // as part of the log call and its return value is printed after "result:".
        Logger.error("FlurryLogEvent", action + ":\n" + paramsStr + "\nresult:" + FlurryAgent.logEvent(action, paramsMap));
    }

    /**
     * Carries only the signed-in user's profile fields.
     */
    public static void logDeleteCommentMoment() {
        Map commentParams = new HashMap();
        addUserProfile(commentParams);
        logEvent("event_delete_comment_moment", commentParams);
    }

    public static void logShareGroupQrcode(String groupId) {
        Map qrParams = new HashMap();
        addUserProfile(qrParams);
        // Gives the signed-in user's relation to the group; the parameter is omitted when
        // queryRelation yields null.
        Integer relation = queryRelation(groupId);
        if (relation != null) {
            qrParams.put("param_public_relation", relation.toString());
        }
        logEvent("event_share_group_qrcode", qrParams);
    }

    public static void logDownloadSticker(String frm, String stickerId) {
        Map downloadParams = new HashMap();
        addUserProfile(downloadParams);
        downloadParams.put("param_public_from", frm);
        if (stickerId != null) {
            downloadParams.put("param_sticker_id", stickerId);
        }
        logEvent("event_download_sticker", downloadParams);
    }

    /**
     * Carries only the signed-in user's profile fields, as does the matching reply event.
     */
    public static void logReceiveSayhiMessage() {
        Map sayhiParams = new HashMap();
        addUserProfile(sayhiParams);
        logEvent("event_receive_sayhi_message", sayhiParams);
    }

    public static void logSaveGroupQrcode(String groupId) {
        Map qrParams = new HashMap();
        addUserProfile(qrParams);
        Integer relation = queryRelation(groupId);
        if (relation != null) {
            qrParams.put("param_public_relation", relation.toString());
        }
        logEvent("event_save_group_qrcode", qrParams);
    }

    public static void logReplySayhiMessage() {
        Map replyParams = new HashMap();
        addUserProfile(replyParams);
        logEvent("event_reply_sayhi_message", replyParams);
    }

    /**
     * frm is always stored, with no null check.
     */
    public static void logApplyJoinGroup(String frm) {
        Map joinParams = new HashMap();
        addUserProfile(joinParams);
        joinParams.put("param_public_from", frm);
        logEvent("event_apply_jion_group", joinParams);
    }

    public static void logShareApp() {
        Map shareParams = new HashMap();
        addUserProfile(shareParams);
        logEvent("event_share_app", shareParams);
    }

    public static void logLookUpTag(String frm) {
        Map lookUpParams = new HashMap();
        addUserProfile(lookUpParams);
        if (frm != null) {
            lookUpParams.put("param_public_from", frm);
        }
        logEvent("event_look_up_tag", lookUpParams);
    }

    public static void logRecentVisitor() {
        Map visitorParams = new HashMap();
        addUserProfile(visitorParams);
        logEvent("event_recent_visitor", visitorParams);
    }

    /**
     * Returns 1 if the id is in the friend id list, otherwise 2 if it is a key of the followings
     * map, otherwise 3. Friends are checked first, so a friend who is also followed gives 1. A
     * non-account session always gives 3.
     */
    private static int getRelationType(String id) {
        int i = 3;
        RuntimeStorage storage = RuntimeStorage.getInstance();
        if (storage.isAccountUser()) {
                List ids = storage.getFriendUserIds();
                if (ids != null && ids.contains(id)) {
                    i = 1;
                    return i;
                }
                ParamMap followings = storage.getFollowings();
                if (followings != null && followings.containsKey(id)) {
                    i = 2;
                    return i;
                }
        }
        return i;
    }

    /**
     * Looks up the signed-in user's membership through the member cache. The key is groupId
     * followed by the user id, so group g1 and user u7 give g1u7. Member type 100 maps to 1, 10 to
     * 2, and 0 or a null type to 3; no member maps to 4. Any other type, a missing user id, or a
     * FrameworkException (after its stack trace is printed) leaves null.
     */
    private static Integer queryRelation(String groupId) {
        Integer i = null;
        RuntimeStorage storage = RuntimeStorage.getInstance();
        String uid = null;
        if (storage.isAccountUser()) {
            UserProfile user = storage.getUser();
            if (user != null) {
                uid = user.getId();
            }
        }
        if (uid != null) {
            String memberId = groupId + uid;
            ContactGroupMemberCache cache = (ContactGroupMemberCache) ServiceLocator.getInstance().requireDao(ContactGroupMemberCache.class);
            try {
                GroupMember member = cache.findMember(memberId);
                if (member != null) {
                    Integer type = member.getType();
                    if (type != null) {
                        if (type.intValue() == 100) {
                            i = Integer.valueOf(1);
                        } else {
                            if (type.intValue() == 10) {
                                i = Integer.valueOf(2);
                            } else if (type.intValue() == 0) {
                                i = Integer.valueOf(3);
                            }
                        }
                    } else {
                        i = Integer.valueOf(3);
                    }
                } else {
                    i = Integer.valueOf(4);
                }
            } catch (FrameworkException frameworkException) {
                frameworkException.printStackTrace();
            }
        }
        return i;
    }
}
