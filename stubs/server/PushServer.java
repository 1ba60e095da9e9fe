package server;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's push server. TCP: frames of a 4-byte big-endian length and UTF-8 JSON
 * (the framing TcpPushChannel speaks); the identity package (type 1), pings (type -4) and chat
 * messages (type 15) are each answered by a result {eType "r", code, cid, r:{id, ctime}}; events
 * go out as {id, eType, eUid, eTime, eContent} and wait in a queue while their user is offline.
 * UDP: the app's packet format (header version byte and type short); pings (-1) get a result (2),
 * and offline users get notifications (1) and the wake-up (3).
 */
final class PushServer implements Api.Push {
    static final int MAX_FRAME = 4 << 20;
    static final int MAX_QUEUE = 500;

    private final Store s;
    private final ServerSocket tcp;
    private final DatagramSocket udp;
    private final Map<String, List<Conn>> conns = new HashMap<>();
    private final Map<String, Deque<JSONObject>> pending = new HashMap<>();
    private final Map<String, SocketAddress> udpAddresses = new HashMap<>();
    private final List<Conn> all = new CopyOnWriteArrayList<>();
    private volatile boolean closed;

    PushServer(Store store, InetAddress ip, int tcpPort, int udpPort) throws IOException {
        this.s = store;
        this.tcp = new ServerSocket();
        this.tcp.setReuseAddress(true);
        this.tcp.bind(new InetSocketAddress(ip, tcpPort));
        this.udp = new DatagramSocket(new InetSocketAddress(ip, udpPort));
        daemon("push-tcp-accept", this::accept);
        daemon("push-udp", this::udpLoop);
    }

    private static void daemon(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    @Override
    public int tcpPort() {
        return tcp.getLocalPort();
    }

    @Override
    public int udpPort() {
        return udp.getLocalPort();
    }

    void close() {
        closed = true;
        try {
            tcp.close();
        } catch (IOException ignored) {
        }
        udp.close();
        for (Conn c : all) {
            c.close();
        }
    }

    // ---------------------------------------------------------------- TCP

    private final class Conn {
        final Socket socket;
        final DataOutputStream out;
        final ExecutorService writer = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "push-tcp-write");
            t.setDaemon(true);
            return t;
        });
        String uid;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        /** Queues a frame; a writer thread per connection sends them in order. */
        void send(JSONObject json) {
            byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
            try {
                writer.execute(() -> {
                    try {
                        out.writeInt(bytes.length);
                        out.write(bytes);
                        out.flush();
                    } catch (IOException e) {
                        close();
                    }
                });
            } catch (java.util.concurrent.RejectedExecutionException e) {
                // closed already
            }
        }

        /** Closes once the frames queued so far are out. */
        void finish() {
            try {
                writer.execute(this::close);
            } catch (java.util.concurrent.RejectedExecutionException e) {
                close();
            }
        }

        void close() {
            writer.shutdown();
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void accept() {
        while (!closed) {
            try {
                Socket socket = tcp.accept();
                socket.setTcpNoDelay(true);
                Conn c = new Conn(socket);
                all.add(c);
                daemon("push-tcp-" + socket.getPort(), () -> read(c));
            } catch (IOException e) {
                if (!closed) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void read(Conn c) {
        try {
            DataInputStream in = new DataInputStream(c.socket.getInputStream());
            while (true) {
                int length = in.readInt();
                // A negative length, or one above MAX_FRAME (4 << 20 = 4,194,304 bytes), ends the
                // connection before any buffer is allocated.
                if (length < 0 || length > MAX_FRAME) {
                    break;
                }
                byte[] bytes = new byte[length];
                in.readFully(bytes);
                JSONObject json = J.parse(new String(bytes, StandardCharsets.UTF_8));
                handle(c, json);
            }
        } catch (IOException | Api.Fail e) {
            // the client went away or sent something unreadable
        } finally {
            synchronized (s) {
                if (c.uid != null) {
                    List<Conn> list = conns.get(c.uid);
                    if (list != null) {
                        list.remove(c);
                    }
                }
            }
            all.remove(c);
            c.close();
        }
    }

    private static JSONObject result(int code, String description, String cid) {
        return J.o("eType", "r", "code", code, "desp", description, "cid", cid);
    }

    private void handle(Conn c, JSONObject json) {
        int type = json.optInt("type", 0);
        if (type == 1) {
            String uid = json.optString("uid", null);
            List<JSONObject> queued = new ArrayList<>();
            synchronized (s) {
                String owner = s.sessions.get(json.optString("sid", ""));
                Store.Account a = owner == null ? null : s.users.get(owner);
                // The session must belong to the same uid the package claims. An unknown sid and
                // another user's sid both get 4001, and finish closes the socket only after that
                // frame is written.
                if (a == null || !owner.equals(uid)) {
                    c.send(result(4001, "session expired", null));
                    c.finish();
                    return;
                }
                if (a.forbidden) {
                    c.send(result(1094, "account forbidden", null));
                    c.finish();
                    return;
                }
                c.uid = uid;
                conns.computeIfAbsent(uid, k -> new ArrayList<>()).add(c);
                // Queued events are taken out under the lock but sent after it, behind the
                // "identified" result, so they reach the client after it in their stored order.
                Deque<JSONObject> q = pending.remove(uid);
                if (q != null) {
                    queued.addAll(q);
                }
            }
            c.send(result(1, "identified", null));
            for (JSONObject event : queued) {
                c.send(event);
            }
        } else if (type == -4) {
            c.send(J.put(result(1, null, null), "re", "pong"));
        } else if (type == 15) {
            String cid = json.optString("cid", null);
            if (c.uid == null) {
                c.send(result(4001, "identify first", cid));
                return;
            }
            try {
                String[] pids = J.strings(json.optJSONArray("pids")).toArray(new String[0]);
                JSONObject extra = J.o("mids", json.opt("mids"), "ma", json.opt("ma"), "rids", json.opt("rids"));
                Store.Message m = deliver(c.uid, json.optString("tid", null), pids, json.optString("contentType", "text"),
                        json.optJSONObject("content"), json.has("lo") ? json.optDouble("lo") : null,
                        json.has("la") ? json.optDouble("la") : null, extra);
                c.send(J.put(result(1, null, cid), "r", J.o("id", m.id, "ctime", m.time)));
            } catch (Api.Fail f) {
                c.send(result(f.code, f.getMessage(), cid));
            }
        } else {
            c.send(result(400, "unknown package type " + type, json.optString("cid", null)));
        }
    }

    /** Stores a chat message and sends it as a "t" event to its recipients. */
    @Override
    public Store.Message deliver(String from, String groupId, String[] pids, String contentType, JSONObject content,
                          Double lo, Double la, JSONObject extra) {
        synchronized (s) {
            Store.Message m = new Store.Message();
            m.id = s.nid();
            m.senderId = from;
            m.time = System.currentTimeMillis();
            JSONObject t = J.o("id", m.id, "serverId", m.id, "contentType", contentType, "content", content,
                    "user", s.brief(from), "createTime", m.time, "lo", lo, "la", la, "terminal", "android");
            if (groupId != null) {
                Store.Group grp = s.groups.get(groupId);
                // This check runs inside the lock before anything is stored, so a sender outside
                // the group leaves no message and no events behind.
                if (grp == null || grp.dismissed || !grp.members.containsKey(from)) {
                    throw new Api.Fail(12003, "not a member of the group");
                }
                m.groupId = groupId;
                grp.members.get(from).lastMessageTime = m.time;
                for (String uid : grp.members.keySet()) {
                    if (!uid.equals(from)) {
                        m.recipients.add(uid);
                    }
                }
                J.put(t, "type", 10);
                J.put(t, "cgid", groupId);
            } else {
                for (String uid : pids) {
                    if (s.blocked(from, uid)) {
                        throw new Api.Fail(1130, "blocked");
                    }
                    if (s.users.containsKey(uid) && !uid.equals(from)) {
                        m.recipients.add(uid);
                    }
                }
                if (m.recipients.isEmpty()) {
                    throw new Api.Fail(2001, "no recipient");
                }
                J.put(t, "type", 1);
                J.put(t, "pids", J.a(m.recipients));
            }
            if (extra != null) {
                J.merge(t, extra);
            }
            s.messages.put(m.id, m);
            for (String uid : m.recipients) {
                event(uid, "t", J.o("t", t), from);
            }
            return m;
        }
    }

    @Override
    public void event(String uid, String type, JSONObject content, String fromUid) {
        JSONObject env = J.o("id", s.nid(), "eType", type, "eUid", fromUid, "eTime", System.currentTimeMillis(),
                "eContent", content);
        List<Conn> targets;
        synchronized (s) {
            List<Conn> list = conns.get(uid);
            targets = list == null ? new ArrayList<>() : new ArrayList<>(list);
            if (targets.isEmpty()) {
                Deque<JSONObject> q = pending.computeIfAbsent(uid, k -> new ArrayDeque<>());
                q.add(env);
                // Only the newest MAX_QUEUE (500) events are kept; older ones are polled off the
                // front.
                while (q.size() > MAX_QUEUE) {
                    q.poll();
                }
            }
        }
        for (Conn c : targets) {
            c.send(env);
        }
        if (targets.isEmpty()) {
            udpSend(uid, 3, null);
        }
    }

    @Override
    public void notice(String uid, int type, String title, String text, String fromUid) {
        boolean online;
        synchronized (s) {
            List<Conn> list = conns.get(uid);
            online = list != null && !list.isEmpty();
        }
        if (online) {
            event(uid, "nc", J.o("nType", type, "title", title, "text", text, "sfn", "default"), fromUid);
        } else {
            udpSend(uid, 1, J.o("nType", type, "title", title, "text", text, "from", fromUid));
        }
    }

    // ---------------------------------------------------------------- UDP

    private static void writeNullable(DataOutputStream out, Object value) throws IOException {
        out.writeBoolean(value != null);
        if (value instanceof Integer) {
            out.writeInt((Integer) value);
        } else if (value instanceof Long) {
            out.writeLong((Long) value);
        } else if (value instanceof Boolean) {
            out.writeBoolean((Boolean) value);
        } else if (value instanceof String) {
            out.writeUTF((String) value);
        }
    }

    private void udpSend(String uid, int type, JSONObject notice) {
        SocketAddress to;
        synchronized (s) {
            to = udpAddresses.get(uid);
        }
        if (to == null) {
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeByte(1);
            out.writeShort(type);
            out.writeLong(System.currentTimeMillis());
            if (type == 1) {
                writeNullable(out, notice.optInt("nType"));
                writeNullable(out, notice.optString("text", null));
                writeNullable(out, notice.optString("title", null));
                writeNullable(out, "default");
                writeNullable(out, null);
                // the user the notice is about (the visitor, the friend who posted), as eUid over TCP
                writeNullable(out, notice.optString("from", null));
            }
            udp.send(new DatagramPacket(bytes.toByteArray(), bytes.size(), to));
        } catch (IOException e) {
            // best effort, as UDP is
        }
    }

    private void udpLoop() {
        byte[] buf = new byte[2048];
        while (!closed) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                udp.receive(p);
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(p.getData(), 0, p.getLength()));
                in.readByte();
                short type = in.readShort();
                if (type != -1) {
                    continue;
                }
                in.readByte();
                String uid = in.readUTF();
                if (in.readBoolean()) {
                    in.readLong();
                }
                // The second flag is read only when the first is true. A ping from a uid that owns
                // no session always gets code 2, whatever the flags say.
                boolean needResult = in.readBoolean() && in.readBoolean();
                boolean known;
                synchronized (s) {
                    known = s.sessions.containsValue(uid);
                    if (known) {
                        udpAddresses.put(uid, p.getSocketAddress());
                    }
                }
                if (needResult || !known) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    DataOutputStream out = new DataOutputStream(bytes);
                    out.writeByte(1);
                    out.writeShort(2);
                    out.writeLong(System.currentTimeMillis());
                    out.writeInt(known ? 1 : 2);
                    writeNullable(out, known ? 45 : null);
                    udp.send(new DatagramPacket(bytes.toByteArray(), bytes.size(), p.getSocketAddress()));
                }
            } catch (IOException e) {
                if (!closed) {
                    e.printStackTrace();
                }
            }
        }
    }

}
