/*
 * Holds the SNMP object identifiers the manager uses to read and write UPS and climate-control
 * values, as public static String constants used without creating an instance. Most sit under the
 * private-enterprise arc 1.3.6.1.4.1.34498, while battery voltage and charge use the standard
 * UPS-MIB arc 1.3.6.1.2.1.33. Three shapes occur: scalar instances ending in ".0" for a single get
 * or set, table or column roots with no instance suffix for walking rows, and prefixes ending in
 * "." to which a row index is appended as text.
 */
package s.d.manager.snmp;

/**
 * Содержит в себе OID'ы для получения данных по протоколу SNMP
 */
public class UpsMib {
    /**
     * The constructor does nothing; every member is static, so an instance carries no state and
     * callers can write UpsMib.field directly.
     */
    public UpsMib() {
    }
    /**
     * Status flags share the branch 2.3.1 and differ only in the next-to-last component:
     * upsPhaseNumber is 2.3.1.1.0, upsConnectedFlag 2.3.1.2.0 and overloadFlag 2.3.1.11.0, so the
     * flags are declared across the file in no OID order.
     */
    public static final String batteryLowFlag = "1.3.6.1.4.1.34498.2.3.1.7.0";
    public static final String ipAddress = "1.3.6.1.4.1.34498.100.1.1.0";
    public static final String mask = "1.3.6.1.4.1.34498.100.1.2.0";
    public static final String gateway = "1.3.6.1.4.1.34498.100.1.3.0";
    public static final String upsAlarmFlag = "1.3.6.1.4.1.34498.2.3.1.3.0";
    public static final String upsTemperature = "1.3.6.1.4.1.34498.2.3.1.8.0";
    /**
     * password and statusAccess form their own branch 99.1, apart from the network branch 100.
     */
    public static final String password = "1.3.6.1.4.1.34498.99.1.1.0";
    public static final String statusAccess = "1.3.6.1.4.1.34498.99.1.2.0";
    /**
     * No ".0" suffix because this names a table rather than an instance, so it serves as the root
     * of a walk or table request, not as the target of a single get.
     */
    public static final String upsPhaseParamsTable = "1.3.6.1.4.1.34498.2.3.2.1";
    public static final String upsRatedACVoltage = "1.3.6.1.4.1.34498.2.3.4.2.0";
    public static final String upsMaxACCurrent = "1.3.6.1.4.1.34498.2.3.4.3.0";
    public static final String upsNominalBatVoltage="1.3.6.1.4.1.34498.2.3.4.4.0";
    public static final String upsRatedFrequency="1.3.6.1.4.1.34498.2.3.4.5.0";
    public static final String upsBypassStatusFlag = "1.3.6.1.4.1.34498.2.3.1.5.0";
    public static final String upsInVoltageFlag = "1.3.6.1.4.1.34498.2.3.1.4.0";
    public static final String upsPhaseNumber = "1.3.6.1.4.1.34498.2.3.1.1.0";
    /**
     * Starting a battery test uses its own branch 2.3.5, while the test state is read from the
     * flag upsBatteryTestFlag in 2.3.1, so the two operations never share an OID.
     */
    public static final String upsBatteryTestStart = "1.3.6.1.4.1.34498.2.3.5.1.0";
    public static final String upsBatteryAlarmFlag = "1.3.6.1.4.1.34498.2.3.1.9.0";
    public static final String upsBatteryTestFlag = "1.3.6.1.4.1.34498.2.3.1.6.0";
    public static final String readCommunityName = "1.3.6.1.4.1.34498.100.2.1.3.0";
    public static final String writeCommunityName = "1.3.6.1.4.1.34498.100.2.1.4.0";
    public static final String trapAdrNumber = "1.3.6.1.4.1.34498.100.2.1.2.0";
    /**
     * Ends in "." rather than ".0": the caller appends the receiver index, so index 2 yields
     * "1.3.6.1.4.1.34498.100.2.2.1.2.2"; used without a suffix it addresses the column, not one
     * receiver.
     */
    public static final String trapReceiverIPAddr = "1.3.6.1.4.1.34498.100.2.2.1.2.";
    public static final String trapLanguage = "1.3.6.1.4.1.34498.100.2.1.1.0";
    /**
     * A prefix like trapReceiverIPAddr: the relay or contact number is appended after the dot.
     * The assignment (1.2), polarity (1.3) and status (1.2 under 3.3) columns use the same index.
     */
    public static final String relayAssigmentSection = "1.3.6.1.4.1.34498.2.3.6.1.1.2.";
    public static final String relayPolaritySection = "1.3.6.1.4.1.34498.2.3.6.1.1.3.";
    public static final String controlContactStatusFlagSection = "1.3.6.1.4.1.34498.2.3.3.1.1.2.";

    /**
     * Identification scalars are 1.1.0 to 1.5.0 under the enterprise root, declared here in the
     * order 1.5, 1.3, 1.1, 1.2, 1.4.
     */
    public static final String deviceMibFileVersion = "1.3.6.1.4.1.34498.1.5.0";
    public static final String versionNumber = "1.3.6.1.4.1.34498.1.3.0";
    public static final String organisationName = "1.3.6.1.4.1.34498.1.1.0";
    public static final String deviceName = "1.3.6.1.4.1.34498.1.2.0";
    public static final String deviceClass = "1.3.6.1.4.1.34498.1.4.0";

    public static final String upsConnectedFlag = "1.3.6.1.4.1.34498.2.3.1.2.0";
    public static final String overloadFlag = "1.3.6.1.4.1.34498.2.3.1.11.0";
    public static final String upsEmergencyStop = "1.3.6.1.4.1.34498.2.3.1.12.0";
    /**
     * The only constants outside the enterprise arc: scalars of the standard UPS-MIB battery group
     * 1.3.6.1.2.1.33.1.2, so the device must also implement that MIB for these two to answer.
     */
    public static final String upsBatteryVoltage = "1.3.6.1.2.1.33.1.2.5.0";
    public static final String upsBatteryEstimateCharge = "1.3.6.1.2.1.33.1.2.4.0";

    /**
     * The climate alarm flags are ten consecutive scalars, 2.3.8.3.1.0 to 2.3.8.3.10.0, and are
     * not split per unit, unlike the blocks that follow.
     */
    public static final String CLIMAT_CONTROL_DOOR_ALARM_FLAG = "1.3.6.1.4.1.34498.2.3.8.3.1.0";
    public static final String CLIMAT_CONTROL_FIRE_ALARM_FLAG = "1.3.6.1.4.1.34498.2.3.8.3.2.0";
    public static final String CLIMAT_CONTROL_FIRE_FIGHTING_ALARM_FLAG = "1.3.6.1.4.1.34498.2.3.8.3.3.0";
    public static final String CLIMAT_CONTROL_FLOOD_ALARM_FLAG = "1.3.6.1.4.1.34498.2.3.8.3.4.0";
    public static final String CLIMAT_CONTROL_CONDITIONER_ALARM_FLAG = "1.3.6.1.4.1.34498.2.3.8.3.5.0";
    public static final String CLIMAT_CONTROL_CONDITIONER_LOCK_FLAG = "1.3.6.1.4.1.34498.2.3.8.3.6.0";
    public static final String CLIMAT_CONTROL_IMPACT_FLAG = "1.3.6.1.4.1.34498.2.3.8.3.7.0";
    public static final String CLIMAT_CONTROL_FAN_ALARM_FLAG = "1.3.6.1.4.1.34498.2.3.8.3.8.0";
    public static final String CLIMAT_CONTROL_FAN_LOCK_FLAG = "1.3.6.1.4.1.34498.2.3.8.3.9.0";
    public static final String CLIMAT_CONTROL_SMOKE_FLAG = "1.3.6.1.4.1.34498.2.3.8.3.10.0";

    /**
     * Per-unit blocks differ only in the component after 2.3.8: 1 for unit 1 and 2 for unit 2, so
     * unit 2's NAME "2.3.8.2.1.3.0" is unit 1's "2.3.8.1.1.3.0" with that single digit changed.
     */
    public static final String CLIMAT_CONTROL_UNIT_1_PRESENCE = "1.3.6.1.4.1.34498.2.3.8.1.1.1.0";
    public static final String CLIMAT_CONTROL_UNIT_1_CONNECT = "1.3.6.1.4.1.34498.2.3.8.1.1.2.0";
    public static final String CLIMAT_CONTROL_UNIT_1_NAME = "1.3.6.1.4.1.34498.2.3.8.1.1.3.0";
    public static final String CLIMAT_CONTROL_UNIT_1_IN_NUMBER = "1.3.6.1.4.1.34498.2.3.8.1.1.4.0";
    public static final String CLIMAT_CONTROL_UNIT_1_OUT_NUMBER = "1.3.6.1.4.1.34498.2.3.8.1.1.5.0";

    public static final String CLIMAT_CONTROL_UNIT_2_PRESENCE = "1.3.6.1.4.1.34498.2.3.8.2.1.1.0";
    public static final String CLIMAT_CONTROL_UNIT_2_CONNECT = "1.3.6.1.4.1.34498.2.3.8.2.1.2.0";
    public static final String CLIMAT_CONTROL_UNIT_2_NAME = "1.3.6.1.4.1.34498.2.3.8.2.1.3.0";
    public static final String CLIMAT_CONTROL_UNIT_2_IN_NUMBER = "1.3.6.1.4.1.34498.2.3.8.2.1.4.0";
    public static final String CLIMAT_CONTROL_UNIT_2_OUT_NUMBER = "1.3.6.1.4.1.34498.2.3.8.2.1.5.0";

    /**
     * Values and presence flags interleave: T1 value at .1, T1 presence at .2, T2 value at .3 and
     * T2 presence at .4, so T2 is 2.3.8.1.2.3.0, not 2.3.8.1.2.2.0.
     */
    public static final String CLIMAT_CONTROL_1_T1 = "1.3.6.1.4.1.34498.2.3.8.1.2.1.0";
    public static final String CLIMAT_CONTROL_1_T2 = "1.3.6.1.4.1.34498.2.3.8.1.2.3.0";
    public static final String ClimatControl_1_T1Presence = "1.3.6.1.4.1.34498.2.3.8.1.2.2.0";
    public static final String ClimatControl_1_T2Presence = "1.3.6.1.4.1.34498.2.3.8.1.2.4.0";

    public static final String CLIMAT_CONTROL_2_T1 = "1.3.6.1.4.1.34498.2.3.8.2.2.1.0";
    public static final String CLIMAT_CONTROL_2_T2 = "1.3.6.1.4.1.34498.2.3.8.2.2.3.0";
    public static final String ClimatControl_2_T1Presence = "1.3.6.1.4.1.34498.2.3.8.2.2.2.0";
    public static final String ClimatControl_2_T2Presence = "1.3.6.1.4.1.34498.2.3.8.2.2.4.0";

    /**
     * Humidity keeps the same value-then-presence order for its single sensor: value at 3.1.0,
     * presence at 3.2.0.
     */
    public static final String CLIMAT_CONTROL_1_H1 = "1.3.6.1.4.1.34498.2.3.8.1.3.1.0";
    public static final String CLIMAT_CONTROL_1_H1Presence = "1.3.6.1.4.1.34498.2.3.8.1.3.2.0";

    public static final String CLIMAT_CONTROL_2_H1 = "1.3.6.1.4.1.34498.2.3.8.2.3.1.0";
    public static final String CLIMAT_CONTROL_2_H1Presence = "1.3.6.1.4.1.34498.2.3.8.2.3.2.0";

    /**
     * Fan parameters are four consecutive scalars, 6.1.0 to 6.4.0, under each unit's branch.
     */
    public static final String CLIMAT_CONTROL_1_FAN_PRESENCE ="1.3.6.1.4.1.34498.2.3.8.1.6.1.0";
    public static final String CLIMAT_CONTROL_1_FAN_TEMP_LOW = "1.3.6.1.4.1.34498.2.3.8.1.6.2.0";
    public static final String CLIMAT_CONTROL_1_FAN_TEMP_HIGH = "1.3.6.1.4.1.34498.2.3.8.1.6.3.0";
    public static final String CLIMAT_CONTROL_1_FAN_POWER = "1.3.6.1.4.1.34498.2.3.8.1.6.4.0";

    public static final String CLIMAT_CONTROL_2_FAN_PRESENCE ="1.3.6.1.4.1.34498.2.3.8.2.6.1.0";
    public static final String CLIMAT_CONTROL_2_FAN_TEMP_LOW = "1.3.6.1.4.1.34498.2.3.8.2.6.2.0";
    public static final String CLIMAT_CONTROL_2_FAN_TEMP_HIGH = "1.3.6.1.4.1.34498.2.3.8.2.6.3.0";
    public static final String CLIMAT_CONTROL_2_FAN_POWER = "1.3.6.1.4.1.34498.2.3.8.2.6.4.0";

    /**
     * The TABLE root stops at the entry level 4.1; each column OID adds ".1.N", where N picks the
     * column (2 flag, 3 type, 4 assignment, 5 delay). Columns have no trailing dot, unlike
     * relayAssigmentSection, so a "." must come before any row index appended to them.
     */
    public static final String CLIMAT_CONTROL_1_INPUT_TABLE = "1.3.6.1.4.1.34498.2.3.8.1.4.1";
    public static final String CLIMAT_CONTROL_1_INPUT_FLAG = "1.3.6.1.4.1.34498.2.3.8.1.4.1.1.2";
    public static final String CLIMAT_CONTROL_1_INPUT_TYPE = "1.3.6.1.4.1.34498.2.3.8.1.4.1.1.3";
    public static final String CLIMAT_CONTROL_1_INPUT_ASSIGMENT = "1.3.6.1.4.1.34498.2.3.8.1.4.1.1.4";
    public static final String CLIMAT_CONTROL_1_INPUT_DELAY = "1.3.6.1.4.1.34498.2.3.8.1.4.1.1.5";

    public static final String CLIMAT_CONTROL_2_INPUT_TABLE = "1.3.6.1.4.1.34498.2.3.8.2.4.1";
    public static final String CLIMAT_CONTROL_2_INPUT_FLAG = "1.3.6.1.4.1.34498.2.3.8.2.4.1.1.2";
    public static final String CLIMAT_CONTROL_2_INPUT_TYPE = "1.3.6.1.4.1.34498.2.3.8.2.4.1.1.3";
    public static final String CLIMAT_CONTROL_2_INPUT_ASSIGMENT = "1.3.6.1.4.1.34498.2.3.8.2.4.1.1.4";
    public static final String CLIMAT_CONTROL_2_INPUT_DELAY = "1.3.6.1.4.1.34498.2.3.8.2.4.1.1.5";

    /**
     * Output tables follow the input layout with only two columns: 2 for the flag and 3 for the
     * assignment.
     */
    public static final String CLIMAT_CONTROL_1_OUTPUT_TABLE = "1.3.6.1.4.1.34498.2.3.8.1.5.1";
    public static final String CLIMAT_CONTROL_1_OUTPUT_FLAG = "1.3.6.1.4.1.34498.2.3.8.1.5.1.1.2";
    public static final String CLIMAT_CONTROL_1_OUTPUT_ASSIGMENT = "1.3.6.1.4.1.34498.2.3.8.1.5.1.1.3";

    public static final String CLIMAT_CONTROL_2_OUTPUT_TABLE = ".1.3.6.1.4.1.34498.2.3.8.2.5.1";
    public static final String CLIMAT_CONTROL_2_OUTPUT_FLAG = "1.3.6.1.4.1.34498.2.3.8.2.5.1.1.2";
    public static final String CLIMAT_CONTROL_2_OUTPUT_ASSIGMENT = "1.3.6.1.4.1.34498.2.3.8.2.5.1.1.3";

}
