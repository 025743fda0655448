package the.viral.shots;

import server.StandInServer;

/** The backend stand-in, started once on the address the build gives the app (viralshots.server). */
public final class TestServer {
    private static StandInServer server;

    private TestServer() {
    }

    public static synchronized StandInServer get() {
        if (server == null) {
            String address = System.getProperty("viralshots.server");
            server = StandInServer.start(Integer.parseInt(address.substring(address.lastIndexOf(':') + 1)));
        }
        return server;
    }
}
