package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's server (the chat service behind auth.example, accounts.example,
 * api.example and maps.example, and its push server): REST on port 80 and 9999 of one address,
 * TCP and UDP push on the ports the login answer gives. State lives in memory while it runs.
 * Start it alone with: java -cp <classes>:<class path> server.ChatServer [ip] [tcpPort] [udpPort]
 */
public final class ChatServer {
    /** The host name the login answer gives for the API and the push ports. */
    public static final String API_HOST = "api.example";

    private final HttpServer http;
    private final HttpServer maps;
    private final PushServer push;
    private final Store store = new Store();

    private ChatServer(String ip, int httpPort, int mapsPort, int tcpPort, int udpPort) throws IOException {
        InetAddress address = InetAddress.getByName(ip);
        push = new PushServer(store, address, tcpPort, udpPort);
        Api api = new Api(store, push, API_HOST, httpPort,
                Double.parseDouble(System.getProperty("stub.lo", "121.47")),
                Double.parseDouble(System.getProperty("stub.la", "31.23")));
        seedStickers();
        Front front = new Front(api);
        http = HttpServer.create(new InetSocketAddress(address, httpPort), 64);
        http.createContext("/", front);
        http.setExecutor(Executors.newFixedThreadPool(16, daemons("http")));
        http.start();
        maps = HttpServer.create(new InetSocketAddress(address, mapsPort), 16);
        maps.createContext("/", front);
        maps.setExecutor(Executors.newFixedThreadPool(4, daemons("maps")));
        maps.start();
    }

    private static java.util.concurrent.ThreadFactory daemons(String name) {
        return r -> {
            Thread t = new Thread(r, "stub-" + name);
            t.setDaemon(true);
            return t;
        };
    }

    private static ChatServer running;

    /** Starts the stand-in on ip (ports 80 and 9999, free TCP and UDP ports) unless it runs. */
    public static synchronized ChatServer startOnce(String ip) throws IOException {
        if (running == null) {
            running = start(ip, 80, 9999, 0, 0);
        }
        return running;
    }

    /** Starts the stand-in; ports 0 pick free ones for TCP and UDP. */
    public static ChatServer start(String ip, int httpPort, int mapsPort, int tcpPort, int udpPort) throws IOException {
        return new ChatServer(ip, httpPort, mapsPort, tcpPort, udpPort);
    }

    public int tcpPort() {
        return push.tcpPort();
    }

    public int udpPort() {
        return push.udpPort();
    }

    public void stop() {
        http.stop(0);
        maps.stop(0);
        push.close();
    }

    /** The sticker suits the store offers: a few suits of small placeholder images. */
    private void seedStickers() {
        String[][] suits = {{"smiles", "Smiles", "Round yellow faces"}, {"pets", "Pets", "Cats and dogs"},
                {"hearts", "Hearts", "Hearts of every colour"}};
        int[] colours = {0xf2c511, 0xd35400, 0xc0392b};
        long now = System.currentTimeMillis();
        synchronized (store) {
            for (int i = 0; i < suits.length; i++) {
                Store.Suit suit = new Store.Suit();
                suit.id = store.nid();
                suit.name = suits[i][0];
                suit.displayName = suits[i][1];
                suit.description = suits[i][2];
                suit.count = 8;
                suit.level = 1;
                suit.type = 1;
                suit.createTime = now;
                suit.updateTime = now;
                suit.recommendTime = now - i;
                suit.files = Media.suitFiles(suit.count, colours[i]);
                suit.zip = Media.zip(suit.files);
                store.suits.put(suit.name, suit);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        String ip = args.length > 0 ? args[0] : System.getProperty("stub.ip", "127.0.0.1");
        int tcpPort = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        int udpPort = args.length > 2 ? Integer.parseInt(args[2]) : 0;
        ChatServer server = start(ip, 80, 9999, tcpPort, udpPort);
        System.out.println("Chat server stand-in on " + ip + ": http 80 and 9999, tcp " + server.tcpPort()
                + ", udp " + server.udpPort() + ". Map auth.example accounts.example maps.example "
                + API_HOST + " to " + ip + ". Ctrl-C stops it.");
        Object forever = new Object();
        synchronized (forever) {
            try {
                forever.wait();
            } catch (InterruptedException e) {
                server.stop();
            }
        }
    }
}
