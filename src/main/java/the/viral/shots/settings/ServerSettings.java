package the.viral.shots.settings;

public class ServerSettings {

	public static final String BASE_URL = "http://api.example/services/api";
	public static final String BASE_URL_SECURE = "" + "https://api.example/services/api";
	public static final String JAVA_EVENTS_TRACKING_URL = "http://data.example/analytics-1.0.0-alpha/services/api/"
			+ "events/addEventList.json";
	public static final String CLIENT_SECRET = "CLIENT_SECRET_PLACEHOLDER";
}
