/*
 * Static helpers over the topic table, with no cached state: each call fetches the table through
 * requireDao and runs one or two statements. Writes copy a Message2 into a MessageDao first,
 * except updateTopicEntity, which takes the MessageDao as given.
 */
package com.cydetro.chat.config;

import java.util.List;

import chat.locator.DaoInitializer;
import chat.dao.DaoVisitor;
import com.cydetro.chat.dao.entity.MessageDao;
import com.cydetro.chat.dao.schema.TopicTable;
import com.cydetro.chat.model.Message2;
import com.bradavia.exception.FrameworkException;

public class TopicCache extends DaoInitializer {

	private static int[] emptyInts = {};


	public static List queryTopics(String topicKey, Long time, String refer, Integer limit,  DaoVisitor visitor) throws FrameworkException {
		TopicTable topicTable = (TopicTable) requireDao(TopicTable.class);

		// Rows sharing the exact time are fetched first only when more than one exists; with just
		// one, that row is left out and only strictly older rows of type refer follow.
		int topicCount = topicTable.count(
				"SELECT COUNT(*) FROM TOPIC_V_1 WHERE SID=? AND CTIME=?",  new String[] { topicKey, String.valueOf(time) });

		List topics = null;
		if(topicCount > 1) {
			topics = topicTable.query("SELECT * FROM TOPIC_V_1 WHERE CTIME=? AND SID=? ORDER BY CTIME DESC LIMIT ?",
					new String[] { String.valueOf(time),topicKey, String.valueOf(limit) }, visitor);
		}

		// Both queries take the same visitor and limit, so with limit 20 and 3 rows at time the
		// result can hold those 3 plus up to 20 older rows.
		List list = topicTable.query(
				"SELECT * FROM TOPIC_V_1 WHERE CTIME<? AND TYPE=? AND SID=? ORDER BY CTIME DESC LIMIT ?",
				new String[] { String.valueOf(time), refer, topicKey, String.valueOf(limit) }, visitor);

		if(topics != null) {
			topics.addAll(list);
		}else{
			topics = list;
		}

		return topics;
	}




	public static void saveTopic(Message2 message) throws FrameworkException {

		TopicTable topicTable = (TopicTable) requireDao(TopicTable.class);
		MessageDao topicDao = new MessageDao();
		topicDao.copyFrom(message);
		topicTable.insert(topicDao);

	}

	public static void updateTopicEntity(MessageDao topicDate) throws FrameworkException {
		TopicTable topicTable = (TopicTable) requireDao(TopicTable.class);
		topicTable.update(topicDate);
	}


	public static void deleteTopics(String topicKey) throws FrameworkException {
		TopicTable topicTable = (TopicTable) requireDao(TopicTable.class);
		topicTable.deleteWhere("SID=?", new String[] { topicKey });
	}




	/**
	 * Returns the first row whose SERVERID matches, or null when none does.
	 */
	public static MessageDao findTopicByServerId(String serverId) throws FrameworkException {

		MessageDao result = null;

		TopicTable topicTable = (TopicTable) requireDao(TopicTable.class);

		String query = "SELECT * FROM TOPIC_V_1 WHERE SERVERID=?";
		List<MessageDao> list = topicTable.query(query, new String[] { serverId },  (DaoVisitor)null);
		if(!list.isEmpty()) {
			result = list.get(0);
		}

		return result;
	}

	public static void updateTopic(Message2 message) throws FrameworkException {

		TopicTable topicTable = (TopicTable) requireDao(TopicTable.class);
		MessageDao topicDao = new MessageDao();
		topicDao.copyFrom(message);

		topicTable.update(topicDao);

	}

}
