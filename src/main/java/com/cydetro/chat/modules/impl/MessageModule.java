/*
 * Stores chat messages, reads them back and sends them. sendMessage first saves or updates the
 * message through TopicCache. It then uploads any image or audio files with an IUploadModule
 * command via CommandCenter, moves the cached files between the old and new id paths, and
 * dispatches IMessageModule.messageChanged to store the new ids. Finally it hands the message to
 * HailStormService as a ReceiveMessagePackage. Upload branches add the message id to the service's
 * sending-id set and remove it on upload failure. queryMessages reads a page of stored rows from
 * TOPIC_V_1.
 */
package com.cydetro.chat.modules.impl;

import chat.log.ObjectIterationCallback;

import chat.locator.DaoInitializer;

import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.config.TopicCache;
import com.cydetro.chat.dao.entity.MessageDao;
import com.cydetro.chat.dao.schema.TopicTable;
import com.cydetro.chat.model.ChatSession;
import com.cydetro.chat.model.AudioMessage;
import com.cydetro.chat.model.ImageMessage;
import com.cydetro.chat.model.Message2;
import com.cydetro.chat.modules.IMessageModule;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.services.push.HailStormService;
import com.cydetro.services.push.tcp.outgoing.ReceiveMessagePackage;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import static com.bradavia.commandcenter.CommandResultType.*;
import com.bradavia.exception.FrameworkException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MessageModule implements IMessageModule
{
	public MessageModule() {}

	@Override
	public Message2 getMessageWithId(String messageId)
	{
		return null;
	}

	@Override
	public List queryAllUnread(String ownerId, Long transactionTimestamp, ObjectIterationCallback callback)
	{
		return null;
	}

	@Override
	public List queryMessages(ChatSession session, String ownerId, Long transactionTimestamp, Integer messageCount, ObjectIterationCallback callback)
			throws FrameworkException
	{
		// The chat's stored messages older than the time, newest first, so that callers putting
		// each at the top of their list end with the oldest first.
		TopicTable topicTable = (TopicTable) DaoInitializer.requireDao(TopicTable.class);
		// CTIME must be strictly below the timestamp and LIMIT caps the count, so timestamp 1000
		// with count 20 returns at most 20 rows with CTIME under 1000; every parameter is bound as
		// a string.
		List rows = topicTable.query("SELECT * FROM TOPIC_V_1 WHERE SID=? AND CTIME<? ORDER BY CTIME DESC LIMIT ?",
				new String[] { ownerId, String.valueOf(transactionTimestamp), String.valueOf(messageCount) }, null);
		List messages = new ArrayList();
		for (Object row : rows) {
			Message2 message = ((MessageDao) row).toMessage();
			// Rows that do not convert are skipped without reaching the callback, so the list can
			// be shorter than messageCount.
			if (message == null) {
				continue;
			}
			messages.add(message);
			// A false from the callback stops the walk after that message has already been added.
			if (callback != null && !callback.iterate(message)) {
				break;
			}
		}
		return messages;
	}

	@Override
	public void messageChanged(Message2 msg) throws FrameworkException {
		// the uploaded resource ids replace the local ones in the stored message
		TopicCache.updateTopic(msg);
	}

	@Override
	public void markSnapMessageAsRead(String id) {}

	@Override
	public void sendMessage(Message2 m, IMessageModule.MessageSendingListener listener)
			throws FrameworkException
	{
		HailStormService service = HailStormService.getInstance();
		String messageId = m.getId();

		// stored first, so that a send that fails below can be resent; kept as sent by me until
		// the server's result gives it its server id (ResultPackageHandler)
		if (m.getUserId() == null) {
			// The sender defaults to the logged-in user and the creation time to now in
			// milliseconds, before the message is stored.
			m.setUserId(RuntimeStorage.getInstance().getUser().getId());
		}
		if (m.getCreateTime() == null) {
			m.setCreateTime(System.currentTimeMillis());
		}
		TopicTable topicTable = (TopicTable) DaoInitializer.requireDao(TopicTable.class);
		// An existing row with this id means a resend, so that row is updated instead of inserted
		// again.
		if (topicTable.count("SELECT COUNT(*) FROM TOPIC_V_1 WHERE ID=?", new String[] { messageId }) == 0) {
			TopicCache.saveTopic(m);
		} else {
			// a resent message is stored already
			TopicCache.updateTopic(m);
		}

		HashSet sendingMessageIds = service.getSendingMessageIds();
		List<Long> nids = new ArrayList();
		boolean dirty = false;
		if ((m instanceof ImageMessage))
		{
			// The id joins the sending set before the upload and leaves it in this branch only on
			// a FAILURE result.
			if (!service.isMessageSending(messageId)) {
				sendingMessageIds.add(messageId);
			}
			List attachments = new ArrayList();

			ImageMessage image = (ImageMessage)m;
			String tridFileId = image.getFileId();
			String ridFileId = image.getResourceId();
			File tridFile = new File(AppUtils.getCachePath(tridFileId));
			File ridFile = new File(AppUtils.getCachePath(ridFileId));

			// The two cache files go in this order, and the result is read back in the same order:
			// index 0 replaces the file id and index 1 the resource id.
			attachments.add(tridFile);
			attachments.add(ridFile);
			Command command = new Command("IUploadModule", "upload", attachments, "message", RuntimeStorage.getInstance().getUser().getId());

			CommandResult result = CommandCenter.getInstance().dispatch(command);
			String resRid = null;
			String restridFileId = null;
			// Result types other than SUCCESS and FAILURE leave both new ids null and continue.
			switch (result.getType())
			{
			case SUCCESS:
				List fileIds = (List)result.getValue();
				restridFileId = (String)fileIds.get(0);
				resRid = (String)fileIds.get(1);
				break;

			case FAILURE:
				if (service.isMessageSending(messageId)) {
					sendingMessageIds.remove(messageId);
				}
				throw new FrameworkException(342, "Upload failed, " + result.getError().getMessage());
			default:
				break;
			}

			// The size is taken from the local resource file before it is moved.
			image.setSize((int)ridFile.length());

			image.setFileId(restridFileId);
			image.setResourceId(resRid);
			dirty = true;
			// If either move returns false, the method throws with the message fields already set
			// to the new ids.
			if (!AppUtils.moveFile(AppUtils.getCachePath(restridFileId), AppUtils.getCachePath(tridFileId))) {
				throw new FrameworkException(344, "trid rename failed!");
			}
			if (!AppUtils.moveFile(AppUtils.getCachePath(resRid), AppUtils.getCachePath(ridFileId))) {
				throw new FrameworkException(344, "rid rename failed!");
			}
			listener.resourceRenamed(tridFileId, restridFileId, ridFileId, resRid);
		}
		else if ((m instanceof AudioMessage)) {
			if (!service.isMessageSending(messageId)) {
				sendingMessageIds.add(messageId);
			}
			List attachments = new ArrayList();

			AudioMessage audio = (AudioMessage)m;
			// Here the resource id is used as the file path itself, not passed through
			// getCachePath as the image ids are.
			String audioRidPath = audio.getResourceId();
			File audioFile = new File(audioRidPath);
			// A directory or a missing file is rejected before any upload, and the id is taken
			// back out of the sending set.
			if (audioFile.isDirectory())
			{
				sendingMessageIds.remove(messageId);
				throw new FrameworkException(344, "file isDirectory!");
			}

			if (!audioFile.exists()) {
				sendingMessageIds.remove(messageId);
				throw new FrameworkException(344, "file does not exist!");
			}

			attachments.add(audioFile);
			Command command = new Command("IUploadModule", "upload", attachments, "message", RuntimeStorage.getInstance().getUser().getId());

			CommandResult result = CommandCenter.getInstance().dispatch(command);
			String resRidAudio = null;
			switch (result.getType())
			{
			case SUCCESS:
				List fileIds = (List)result.getValue();
				resRidAudio = (String)fileIds.get(0);
				break;

			case FAILURE:
				if (service.isMessageSending(messageId)) {
					sendingMessageIds.remove(messageId);
				}

				throw new FrameworkException(344, "command failed!");
			default:
				break;
			}

			audio.setResourceId(resRidAudio);
			audio.setSize((int)audioFile.length());
			dirty = true;
			if (!AppUtils.moveFile(AppUtils.getCachePath(resRidAudio), audioRidPath)) {
				throw new FrameworkException(344, "audiofile rename failed!");
			}
			listener.resourceRenamed(audioRidPath, resRidAudio, null, null);
		}

		// dirty is set only after an image or audio upload, so other message types skip this and
		// go straight to sending.
		if (dirty) {
			Command command = new Command("IMessageModule", "messageChanged", m);
			CommandResult result = CommandCenter.getInstance().dispatch(command);
			if (result.getType() == CommandResultType.FAILURE) {
				throw new FrameworkException(432, "Mark content " + m + " changed failed, " + result.getError().getMessage());
			}
		}

		if (service != null) {
			// The stored and possibly re-identified message is converted to a package and sent
			// through the push service.
			ReceiveMessagePackage rmp = new ReceiveMessagePackage();
			rmp.fromMessage(m);
			service.send(rmp);
		}
	}
}
