package the.viral.shots.settings;

public class ServerSettings {

	/**
	 * Root of the server, such as "http://127.0.0.1:8099", from the system property
	 * viralshots.server. When it is set, every address below points at that server with the same
	 * paths; when unset, the addresses below are used as written.
	 */
	private static final String SERVER = System.getProperty("viralshots.server");

	public static final String BASE_URL = SERVER != null ? SERVER + "/services/api"
			: "http://api.example/services/api";
	public static final String BASE_URL_SECURE = SERVER != null ? SERVER + "/services/api"
			: "" + "https://api.example/services/api";
	public static final String JAVA_EVENTS_TRACKING_URL = (SERVER != null ? SERVER : "http://data.example")
			+ "/analytics-1.0.0-alpha/services/api/" + "events/addEventList.json";
	public static final String CLIENT_SECRET = "CLIENT_SECRET_PLACEHOLDER";
}
