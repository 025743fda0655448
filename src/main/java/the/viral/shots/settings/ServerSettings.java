package the.viral.shots.settings;

public class ServerSettings {

	/**
	 * Root of the server, such as "http://127.0.0.1:8099", from the system property
	 * viralshots.server; null when it is not set.
	 */
	private static final String SERVER = System.getProperty("viralshots.server");

	/**
	 * The address as written, or, when viralshots.server is set, the same path on that server.
	 */
	public static String on(String address) {
		return SERVER == null ? address : SERVER + address.replaceFirst("^[a-z]+://[^/]*", "");
	}

	public static final String BASE_URL = on("http://api.example/services/api");
	public static final String BASE_URL_SECURE = on("https://api.example/services/api");
	public static final String JAVA_EVENTS_TRACKING_URL = on("http://data.example/analytics-1.0.0-alpha/services/api/"
			+ "events/addEventList.json");
	public static final String CLIENT_SECRET = "CLIENT_SECRET_PLACEHOLDER";
}
