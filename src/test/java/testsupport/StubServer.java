package testsupport;

/**
 * Starts the server stand-in (stubs/server) once per JVM, on the address the build's hosts file
 * maps the app's host names to (system property stub.ip). It is loaded through the system class
 * loader, so every Robolectric sandbox shares the one instance.
 */
public final class StubServer {
    private StubServer() {
    }

    public static void start() {
        try {
            Class<?> server = Class.forName("server.ChatServer", true, ClassLoader.getSystemClassLoader());
            server.getMethod("startOnce", String.class).invoke(null, System.getProperty("stub.ip", "127.0.0.1"));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("server stand-in did not start", e);
        }
    }
}
