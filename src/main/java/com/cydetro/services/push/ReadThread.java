/*
 * Receives UDP datagrams on the channel's socket until the channel closes. It reads each
 * datagram's header, builds the registered packet class for that type and passes the result to the
 * registered handler. A newer timestamp on a non-result packet pulls the next ping forward to five
 * seconds from now. A packet that has a handler cancels the pending receive-timeout task, so the
 * channel is not closed by it. Any exception leaves the loop and closes the channel through
 * handle.
 */
package com.cydetro.services.push;

import static com.cydetro.services.push.UdpPushChannel.PING_AFTER_NOTIFICATION;
import static com.cydetro.services.push.UdpPushChannel.TAG;

import android.util.Log;

import chat.log.Logger;
import chat.log.TaskHandler;
import app.push.PushRegistry;

import com.cydetro.chat.modules.IncomingPacketHandler;
import com.cydetro.services.push.udp.packet.IncomingPacket;
import com.cydetro.services.push.udp.packet.OutgoingPacket;
import com.cydetro.services.push.udp.packet.ResultIncomingPacket;
import com.bradavia.io.PacketReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.util.Map;

class ReadThread implements Runnable {
	final UdpPushChannel channel;

	ReadThread(UdpPushChannel channel) {
		this.channel = channel;
	}

	@Override
	public void run() {
		this.channel.handle(new TaskHandler() {
			@Override
			public void handle() throws IOException, IllegalAccessException, InstantiationException {
				Logger.info(TAG, "udp server started on port " + channel.port);
				while (!channel.isChannelClosed) {
					// A new buffer is used for each datagram, and the reader spans the whole
					// buffer, so bytes past packet.getLength() read as zeros.
					byte[] buffer = new byte[2048];
					DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
					channel.dSocket.receive(packet);
					ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
					PacketReader nsi = new PacketReader(bais);
					// The header is one version byte followed by a two-byte type. The version is
					// only logged.
					byte version = nsi.getDataInput().readByte();
					short type = nsi.getDataInput().readShort();
					// A type known to neither the outgoing nor the incoming packet set is dropped
					// without reading further.
					if (!(OutgoingPacket.verifyTypes(type) || IncomingPacket.verifyTypes(type))) {
						Logger.info(TAG, "Packet is illegal, version " + version + " type " + type);
						continue;
					}
					Log.i(TAG, "msg sever received len " + packet.getLength());
					Map<Short, Class<IncomingPacket>> packetTypes = PushRegistry.getInstance().getPacketTypes();
					if (packetTypes != null) {
						Class<IncomingPacket> packetClass = packetTypes.get(type);
						if (packetClass != null) {
							// newInstance needs an accessible no-argument constructor. A failure
							// there reaches channel.handle and closes the channel.
							IncomingPacket incomingPacket = packetClass.newInstance();
							incomingPacket.resurrect(nsi);
							Log.i(TAG, "msg sever received incomingPacket " + incomingPacket);
							Long packetTime = incomingPacket.getTime();
							if (packetTime != null && !(incomingPacket instanceof ResultIncomingPacket)) {

								synchronized (channel.lock) {
									// Only a strictly newer time is kept. For example, with a
									// stored time of 100, a packet at 120 is stored, while one at
									// 100 is ignored. The ping moves only if now plus 5000 ms is
									// earlier than the current schedule.
									if (channel.latestPacketTime == null || channel.latestPacketTime < packetTime) {
										channel.latestPacketTime = packetTime;
										long time = PING_AFTER_NOTIFICATION + System.currentTimeMillis();
										if (time < channel.nextPingTime) {
											channel.updateNextPingTime(time);
										}
									}
								}
							}

							IncomingPacketHandler handler = (IncomingPacketHandler) PushRegistry.getInstance().getPacketHandlers().get(type);
							if (handler != null) {
								// The cancel runs under the same lock that ping uses to replace
								// the task, so the two cannot interleave on the field.
								synchronized (channel.lock) {
									if (channel.receivingResultTask != null) {
										try {
											channel.receivingResultTask.cancel();
											Logger.info(TAG, "receivingResultTask " + channel.receivingResultTask
													+ " will be canceled because received " + incomingPacket);
										} catch (Throwable t) {
											t.printStackTrace();
										}
										channel.receivingResultTask = null;
									}
								}
								// A handler failure is only logged, and the read loop keeps
								// running.
								try {
									handler.handle(incomingPacket, channel);
								} catch (Throwable t) {
									t.printStackTrace();
									Logger.info(TAG, "Handle packet " + incomingPacket + " failed, "
											+ t.getMessage());
								}
							}
						}
					}
				}
				Logger.info(TAG, "udp server ended on port " + channel.port);
			}
		});
		Logger.info(TAG, "Read thread finished, " + this);
	}
}
