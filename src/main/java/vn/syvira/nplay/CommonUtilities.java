package vn.syvira.nplay;

/**
 * Shared constants.
 */
public final class CommonUtilities {

	/**
	 * Base URL of the server.
	 */
	public static final String SERVER_URL = "http://203.0.113.10:8080/get_user_by_username?keyword=sampleuser";

	/**
	 * Google API project id registered to use GCM.
	 */
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	/**
	 * Tag used on log messages.
	 */
	static final String TAG = "Register ";

	/**
	 * Intent used to display a message in the screen.
	 */
	public static final String DISPLAY_MESSAGE_ACTION = "vn.syvira.nplay.DISPLAY_MESSAGE";
}
