/*
 * String keys shared across the program, grouped by alarm tool items, connection state, status and
 * settings labels, and scheme-view refreshes. Each value equals its field name, so two keys match
 * only when both sides use the same constant.
 */
package s.d.manager.model;

public class EventConstants {
	public final static String TOOLITEM_ALARM = "TOOLITEM_ALARM";
	public final static String TOOLITEM_ALARM_INPUT_LINE = "TOOLITEM_ALARM_INPUT_LINE";

	public final static String CONNECTION_OK = "CONNECTION_OK";
	public final static String NO_CONNECTION = "NO_CONNECTION";

	public final static String TOOLITEM_STATUS = "TOOLITEM_STATUS";
	public final static String SETTINGS_VIEW_REFRESH_LABELS = "SETTINGS_VIEW_REFRESH_LABELS";

	
	public final static String SCHEME_VIEW = "SCHEME_VIEW";
	public final static String GET_TRAP_AND_PASSPORT_PARAMS = "GET_TRAP_AND_PASSPORT_PARAMS";
	public final static String REFRESH_CC_GROUP = "REFRESH_CC_GROUP";
	public final static String REFRESH_FLAGS_GROUP = "REFRESH_FLAGS_GROUP";
	public final static String REFRESH_PHASE_GROUP = "REFRESH_PHASE_GROUP";
	public final static String CREATE_INPUT_LINE_FAIL_DIALOG = "CREATE_INPUT_LINE_FAIL_DIALOG";
	public final static String REFRESH_CLIMATIC_CONTROL = "REFRESH_CLIMATIC_CONTROL";

	public final static String REFRESH_BATTERY_VOLTAGE = "REFRESH_BATTERY_VOLTAGE";

}
