/*
 * Builds the outgoing chat message packet (type 15), either from a Message2 through fromMessage or
 * through the setters. toJSONObject then writes each field that is not null into the base JSON,
 * and turns the id arrays and the mention list into JSONArrays. fromMessage picks fields by
 * message type: a group id only for type 10, a recipient list for type 1, and mention data for
 * every other type. sendTime is kept on the object but is never written to the JSON.
 */
package com.cydetro.services.push.tcp.outgoing;

import com.cydetro.chat.model.Message2;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveMessagePackage extends OutgoingPackage
{
    // contentType		消息内容类型
    public static final String RECEIVE_MESSAGE_PACKAGE_CONTENTTYPE = "contentType";
    // content	            消息内容
    public static final String RECEIVE_MESSAGE_PACKAGE_CONTENT  = "content";
    // tid		            组群的id
    public static final String RECEIVE_MESSAGE_PACKAGE_CHATGROUPID = "tid";
    // lo                   经度
    public static final String RECEIVE_MESSAGE_PACKAGE_LOGITUDE = "lo";
    // la                   纬度
    public static final String RECEIVE_MESSAGE_PACKAGE_LATITUDE = "la";
    // cid                  客户端封包id
    public static final String RECEIVE_MESSAGE_PACKAGE_CLIENTID = "cid";
    // pids                 收到的人员ids列表
    public static final String RECEIVE_MESSAGE_PACKAGE_PARTICIPANTIDS = "pids";
    // mids                 消息提到某人可带此字段
    public static final String RECEIVE_MESSAGE_PACKAGE_MENTIONEDIDS = "mids";
    // ma                   消息提到所有人可带此字段
    public static final String RECEIVE_MESSAGE_PACKAGE_MENTIONEDALL = "ma";
    // rids                 资源id列表
    public static final String RECEIVE_MESSAGE_PACKAGE_RESORCEIDS = "rids";

    // 传输类型15
    public static final Integer RECEIVEMESSAGE_TYPE = 15;

    /* 消息重试时间间隔 */
    public final static long RETRY_TIME = TimeUnit.MINUTES.toMillis(15);

    private String contentType;
    private JSONObject content;
    private String chatGroupId;
    private Double longitude;
    private Double Latitude;
    private String clientId;
    private String [] participantIds;
    /**
     * Raw List; toJSONObject reads it by index with get(i), so each element goes into the JSON as
     * whatever object it is.
     */
    private List mentionedIds;
    private Boolean mentionedAll;
    private String [] rids;
    /**
     * Set by fromMessage to the time of conversion, not taken from the message; toJSONObject does
     * not write it.
     */
    private Long sendTime;

	public ReceiveMessagePackage()
	{
		setType(RECEIVEMESSAGE_TYPE);
	}

    /**
     * The message must not be null. Fields on a branch that is not taken are left as they were, so
     * calling this twice on one instance can mix data: participantIds from a type-1 message stay
     * set after a later type-10 call fills mentionedIds.
     */
    public void fromMessage(Message2 message)
    {
        // For any type other than 10, chatGroupId keeps its earlier value, which is null on a new
        // package, and then "tid" is left out of the JSON.
        if(message.getMessageType() == 10)  {
            chatGroupId = message.getChatGroupId();
        }

        clientId = message.getId();
        content = message.toContentJson();
        contentType = message.getContentType();
        Latitude = message.getLatitude();
        longitude = message.getLongitude();
        // Type 1 carries an explicit recipient list, and every other type, including 10, carries
        // mention ids and the mention-all flag instead, so one call never fills both pids and
        // mids.
        if(message.getMessageType() == 1) {
            participantIds = message.getPids();
        } else {
            mentionedIds = message.getMessageIds();
            mentionedAll = message.getMark();
        }
        sendTime = System.currentTimeMillis();
        rids = message.getContentIds();
    }

    public String getChatGroupId()
    {
        return chatGroupId;
    }

    public String getClientId()
    {
        return clientId;
    }

    public JSONObject getContent()
    {
        return content;
    }

    public String getContentType()
    {
        return contentType;
    }

    public Double getLatitude()
    {
        return Latitude;
    }

    public Double getLongitude()
    {
        return longitude;
    }

    public List getMentionedIds()
    {
        return mentionedIds;
    }

    public String[] getParticipantIds()
    {
        return participantIds;
    }

    public String[] getRids()
    {
        return rids;
    }

    public Long getSendTime()
    {
        return sendTime;
    }

    public Boolean isMentionedAll()
    {
        return mentionedAll;
    }

    public void setChatGroupId(String chatGroupId)
    {
        this.chatGroupId = chatGroupId;
    }

    public void setClientId(String clientId)
    {
        this.clientId = clientId;
    }

    public void setContent(JSONObject content)
    {
        this.content = content;
    }

    public void setContentType(String contentType)
    {
        this.contentType = contentType;
    }

    public void setLatitude(Double latitude)
    {
        Latitude = latitude;
    }

    public void setLongitude(Double longitude)
    {
        this.longitude = longitude;
    }

    public void setMentionedAll(Boolean mentionedAll)
    {
        this.mentionedAll = mentionedAll;
    }

    public void setMentionedIds(List mentionedIds)
    {
        this.mentionedIds = mentionedIds;
    }

    public void setParticipantIds(String[] participantIds)
    {
        this.participantIds = participantIds;
    }

    public void setRids(String[] rids)
    {
        this.rids = rids;
    }

    public void setSendTime(Long sendTime)
    {
        this.sendTime = sendTime;
    }

    @Override
	public JSONObject toJSONObject()
	{
		// Message keys are added onto the superclass JSON, so the type and other base fields come
		// along with them.
		JSONObject json = super.toJSONObject();


		/*
		 json :
		 {
         contentType : 消息内容类型
		 content : 消息内容
		 tid : 组群的id
		 lo  : 经度
		 la  : 纬度
		 cid : 客户端封包id
         pids : 收到的人员ids列表
         rids : 资源id列表
         mids : 提到的人员ids列表
         ma  : 是否提到所有人
		 }
		 */
		try
		{
			if (contentType != null)
			{
				json.put(RECEIVE_MESSAGE_PACKAGE_CONTENTTYPE, contentType);
			}
			if (content != null)
			{
				json.put(RECEIVE_MESSAGE_PACKAGE_CONTENT, content);
			}
			if (chatGroupId != null)
			{
				json.put(RECEIVE_MESSAGE_PACKAGE_CHATGROUPID, chatGroupId);
			}
			if (longitude != null)
			{
				json.put(RECEIVE_MESSAGE_PACKAGE_LOGITUDE, longitude);
			}
			if (Latitude != null)
			{
				json.put(RECEIVE_MESSAGE_PACKAGE_LATITUDE, Latitude);
			}
			if (clientId != null)
			{
				json.put(RECEIVE_MESSAGE_PACKAGE_CLIENTID, clientId);
			}
			// The array is copied element by element into a new JSONArray; an empty array gives an
			// empty "pids" list, while a null array leaves the key out.
			if (participantIds != null)
			{
				JSONArray value = new JSONArray();
				for (int i = 0; i < participantIds.length; i++)
				{
					value.put(i, participantIds[i]);
				}
				json.put(RECEIVE_MESSAGE_PACKAGE_PARTICIPANTIDS, value);
			}
            if(rids != null) {
                JSONArray value = new JSONArray();
                for(int i = 0; i < rids.length; i++) {
                    value.put(i, rids[i]);
                }
                json.put(RECEIVE_MESSAGE_PACKAGE_RESORCEIDS, value);
            }

            // Same copy for the list: size() 0 gives an empty "mids" array, and null leaves the
            // key out.
            if(mentionedIds != null) {
                JSONArray value = new JSONArray();
                for(int i = 0; i < mentionedIds.size(); i++) {
                    value.put(i, mentionedIds.get(i));
                }
                json.put(RECEIVE_MESSAGE_PACKAGE_MENTIONEDIDS, value);
            }

            if(mentionedAll != null) {
                json.put(RECEIVE_MESSAGE_PACKAGE_MENTIONEDALL, mentionedAll);
            }

		}
		catch (JSONException e)
		{
			// The failure is printed and ignored; the partly filled JSON is still returned.
			e.printStackTrace();
		}
		return json;
	}
}
