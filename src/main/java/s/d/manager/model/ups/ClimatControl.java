/*
 * Holds the latest SNMP readings for a two-unit climate-control block. The constructor builds
 * fixed, ordered lists of MIB OID strings for alarms, unit init parameters, temperatures,
 * humidities and fans. The fill methods read plain integer lists by position, and each index
 * matches where the corresponding OID sits in those lists. Most fill methods copy the values into
 * typed fields and also into a per-group map keyed by the field's name. Unit init fills append
 * entries to climatControlUnitList, and two inner classes model rows of the input and output
 * tables.
 */
package s.d.manager.model.ups;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.snmp4j.smi.VariableBinding;

import s.d.manager.snmp.UpsMib;

public class ClimatControl {

	/**
	 * Ten alarm OIDs, added in the constructor in the same order that fillClimatControlAlarms
	 * reads indices 0 to 9, so reordering one list without the other mislabels alarms.
	 */
	List<String> climatControlAlarmOids = new ArrayList<String>();
	/**
	 * LinkedHashMap keeps the labels in the order they were first put, so callers iterate alarms
	 * in OID order. A later fill overwrites values but does not move keys.
	 */
	LinkedHashMap<String, Integer> climatControlAlarmsValues = new LinkedHashMap<>();
	/**
	 * These group maps are TreeMaps keyed by field-name strings, so they iterate in string order,
	 * not in OID order.
	 */
	Map<String, Integer> climatControUnit1Values = new TreeMap<>();
	Map<String, Integer> climatControUnit2Values = new TreeMap<>();
	Map<String, Integer> climatControUnit1TemperaturesValues = new TreeMap<>();
	Map<String, Integer> climatControUnit2TemperaturesValues = new TreeMap<>();
	Map<String, Integer> climatControUnit1HumiditiesValues = new TreeMap<>();
	Map<String, Integer> climatControUnit2HumiditiesValues = new TreeMap<>();
	Map<String, Integer> climatControl_1_FanValues = new TreeMap<>();
	Map<String, Integer> climatControl_2_FanValues = new TreeMap<>();
	/**
	 * Each init OID list holds presence, connect, input count and output count in that order,
	 * which matches indices 0 to 3 read by fillUnit1InitParams and fillUnit2InitParams.
	 */
	List<String> climatControlUnit1InitOids = new ArrayList<String>();
	List<String> climatControlUnit2InitOids = new ArrayList<String>();
	List<String> climatControl_1_TemperaturesOids = new ArrayList<String>();
	List<String> climatControl_2_TemperaturesOids = new ArrayList<String>();
	List<String> climatControl_1_HumiditiesOids = new ArrayList<String>();
	List<String> climatControl_2_HumiditiesOids = new ArrayList<String>();
	List<String> climatControl_1_FanOids = new ArrayList<String>();
	List<String> climatControl_2_FanOids = new ArrayList<String>();

	/**
	 * The unit presence, count and name fields are written only by the fillUnitNInitParams methods
	 * or their setters. The NAME fields are set by no fill method, so they stay null until their
	 * setter runs.
	 */
	private Integer CLIMAT_CONTROL_UNIT_1_PRESENCE;
	public Integer CLIMAT_CONTROL_UNIT_1_CONNECT;
	private String CLIMAT_CONTROL_UNIT_1_NAME;
	private Integer CLIMAT_CONTROL_UNIT_1_IN_NUMBER;
	private Integer CLIMAT_CONTROL_UNIT_1_OUT_NUMBER;

	private Integer CLIMAT_CONTROL_UNIT_2_PRESENCE;
	public Integer CLIMAT_CONTROL_UNIT_2_CONNECT;
	private String CLIMAT_CONTROL_UNIT_2_NAME;
	private Integer CLIMAT_CONTROL_UNIT_2_IN_NUMBER;
	private Integer CLIMAT_CONTROL_UNIT_2_OUT_NUMBER;

	/**
	 * Temperature fields are filled positionally by fillClimatControl_1_Temperatures or
	 * fillClimatControl_2_Temperatures. The unit-2 fields can also be written by initCLimatic.
	 */
	public Integer CLIMAT_CONTROL_1_T1;
	public Integer CLIMAT_CONTROL_1_T2;
	public Integer ClimatControl_1_T1Presence;
	public Integer ClimatControl_1_T2Presence;
	public Integer CLIMAT_CONTROL_2_T1;
	public Integer CLIMAT_CONTROL_2_T2;
	public Integer ClimatControl_2_T1Presence;
	public Integer ClimatControl_2_T2Presence;

	public Integer CLIMAT_CONTROL_1_H1;
	public Integer CLIMAT_CONTROL_1_H1Presence;
	public Integer CLIMAT_CONTROL_2_H1;
	public Integer CLIMAT_CONTROL_2_H1Presence;

	public Integer CLIMAT_CONTROL_1_FAN_PRESENCE;
	public Integer CLIMAT_CONTROL_1_FAN_TEMP_LOW;
	public Integer CLIMAT_CONTROL_1_FAN_TEMP_HIGH;
	public Integer CLIMAT_CONTROL_1_FAN_POWER;
	public Integer CLIMAT_CONTROL_2_FAN_PRESENCE;
	public Integer CLIMAT_CONTROL_2_FAN_TEMP_LOW;
	public Integer CLIMAT_CONTROL_2_FAN_TEMP_HIGH;
	public Integer CLIMAT_CONTROL_2_FAN_POWER;

	/**
	 * Only climatControl_1_InputsTable gets a list in the constructor; the other three table
	 * fields stay null until their setters are called.
	 */
	public List<InputsTableRow> climatControl_1_InputsTable;
	public List<OutputsTableRow> climatControl_1_OutputsTable;
	public List<InputsTableRow> climatControl_2_InputsTable;
	public List<OutputsTableRow> climatControl_2_OutputsTable;

	public Integer getCLIMAT_CONTROL_1_H1() {
		return CLIMAT_CONTROL_1_H1;
	}

	public void setCLIMAT_CONTROL_1_H1(Integer cLIMAT_CONTROL_1_H1) {
		CLIMAT_CONTROL_1_H1 = cLIMAT_CONTROL_1_H1;
	}

	public Integer getCLIMAT_CONTROL_1_H1Presence() {
		return CLIMAT_CONTROL_1_H1Presence;
	}

	public Integer getCLIMAT_CONTROL_2_H1() {
		return CLIMAT_CONTROL_2_H1;
	}

	public Integer getCLIMAT_CONTROL_2_H1Presence() {
		return CLIMAT_CONTROL_2_H1Presence;
	}

	public Integer getCLIMAT_CONTROL_1_FAN_PRESENCE() {
		return CLIMAT_CONTROL_1_FAN_PRESENCE;
	}

	public void setCLIMAT_CONTROL_1_FAN_PRESENCE(Integer cLIMAT_CONTROL_1_FAN_PRESENCE) {
		CLIMAT_CONTROL_1_FAN_PRESENCE = cLIMAT_CONTROL_1_FAN_PRESENCE;
	}

	public Integer getCLIMAT_CONTROL_1_FAN_TEMP_LOW() {
		return CLIMAT_CONTROL_1_FAN_TEMP_LOW;
	}

	public void setCLIMAT_CONTROL_1_FAN_TEMP_LOW(Integer cLIMAT_CONTROL_1_FAN_TEMP_LOW) {
		CLIMAT_CONTROL_1_FAN_TEMP_LOW = cLIMAT_CONTROL_1_FAN_TEMP_LOW;
	}

	public Integer getCLIMAT_CONTROL_1_FAN_TEMP_HIGH() {
		return CLIMAT_CONTROL_1_FAN_TEMP_HIGH;
	}

	public void setCLIMAT_CONTROL_1_FAN_TEMP_HIGH(Integer cLIMAT_CONTROL_1_FAN_TEMP_HIGH) {
		CLIMAT_CONTROL_1_FAN_TEMP_HIGH = cLIMAT_CONTROL_1_FAN_TEMP_HIGH;
	}

	public Integer getCLIMAT_CONTROL_1_FAN_POWER() {
		return CLIMAT_CONTROL_1_FAN_POWER;
	}

	public void setCLIMAT_CONTROL_1_FAN_POWER(Integer cLIMAT_CONTROL_1_FAN_POWER) {
		CLIMAT_CONTROL_1_FAN_POWER = cLIMAT_CONTROL_1_FAN_POWER;
	}

	public Integer getCLIMAT_CONTROL_2_FAN_PRESENCE() {
		return CLIMAT_CONTROL_2_FAN_PRESENCE;
	}

	public void setCLIMAT_CONTROL_2_FAN_PRESENCE(Integer cLIMAT_CONTROL_2_FAN_PRESENCE) {
		CLIMAT_CONTROL_2_FAN_PRESENCE = cLIMAT_CONTROL_2_FAN_PRESENCE;
	}

	public Integer getCLIMAT_CONTROL_2_FAN_TEMP_LOW() {
		return CLIMAT_CONTROL_2_FAN_TEMP_LOW;
	}

	public void setCLIMAT_CONTROL_2_FAN_TEMP_LOW(Integer cLIMAT_CONTROL_2_FAN_TEMP_LOW) {
		CLIMAT_CONTROL_2_FAN_TEMP_LOW = cLIMAT_CONTROL_2_FAN_TEMP_LOW;
	}

	public Integer getCLIMAT_CONTROL_2_FAN_TEMP_HIGH() {
		return CLIMAT_CONTROL_2_FAN_TEMP_HIGH;
	}

	public void setCLIMAT_CONTROL_2_FAN_TEMP_HIGH(Integer cLIMAT_CONTROL_2_FAN_TEMP_HIGH) {
		CLIMAT_CONTROL_2_FAN_TEMP_HIGH = cLIMAT_CONTROL_2_FAN_TEMP_HIGH;
	}

	public Integer getCLIMAT_CONTROL_2_FAN_POWER() {
		return CLIMAT_CONTROL_2_FAN_POWER;
	}

	public void setCLIMAT_CONTROL_2_FAN_POWER(Integer cLIMAT_CONTROL_2_FAN_POWER) {
		CLIMAT_CONTROL_2_FAN_POWER = cLIMAT_CONTROL_2_FAN_POWER;
	}

	public List<OutputsTableRow> getClimatControl_1_OutputsTable() {
		return climatControl_1_OutputsTable;
	}

	public void setClimatControl_1_OutputsTable(List<OutputsTableRow> climatControl_1_OutputsTable) {
		this.climatControl_1_OutputsTable = climatControl_1_OutputsTable;
	}

	public List<InputsTableRow> getClimatControl_2_InputsTable() {
		return climatControl_2_InputsTable;
	}

	public void setClimatControl_2_InputsTable(List<InputsTableRow> climatControl_2_InputsTable) {
		this.climatControl_2_InputsTable = climatControl_2_InputsTable;
	}

	// Устройства ClimatControl 
	private List<ClimatControlUnit> climatControlUnitList = new ArrayList<ClimatControlUnit>();
	
	

	/**
	 * The list grows by one entry on every fillUnit1InitParams or fillUnit2InitParams call.
	 * Replacing it through the setter makes later fills append to the new list.
	 */
	public List<ClimatControlUnit> getClimatControlUnitList() {
		return climatControlUnitList;
	}

	public void setClimatControlUnitList(List<ClimatControlUnit> climatControlUnitList) {
		this.climatControlUnitList = climatControlUnitList;
	}

	public List<OutputsTableRow> getClimatControl_2_OutputsTable() {
		return climatControl_2_OutputsTable;
	}

	public void setClimatControl_2_OutputsTable(List<OutputsTableRow> climatControl_2_OutputsTable) {
		this.climatControl_2_OutputsTable = climatControl_2_OutputsTable;
	}

	public List<InputsTableRow> getClimatControl_1_InputsTable() {
		return climatControl_1_InputsTable;
	}

	public void setClimatControl_1_InputsTable(List<InputsTableRow> climatControl_1_InputsTable) {
		this.climatControl_1_InputsTable = climatControl_1_InputsTable;
	}

	/**
	 * Builds every OID list in a fixed order that the fill methods rely on. No SNMP traffic
	 * happens here; the value fields and maps stay empty until a fill method runs.
	 */
	public ClimatControl() {
		climatControlUnitList.clear();
		climatControlAlarmOids.add(UpsMib.CLIMAT_CONTROL_DOOR_ALARM_FLAG);
		climatControlAlarmOids.add(UpsMib.CLIMAT_CONTROL_FIRE_ALARM_FLAG);
		climatControlAlarmOids.add(UpsMib.CLIMAT_CONTROL_FIRE_FIGHTING_ALARM_FLAG);
		climatControlAlarmOids.add(UpsMib.CLIMAT_CONTROL_FLOOD_ALARM_FLAG);
		climatControlAlarmOids.add(UpsMib.CLIMAT_CONTROL_CONDITIONER_ALARM_FLAG);
		climatControlAlarmOids.add(UpsMib.CLIMAT_CONTROL_CONDITIONER_LOCK_FLAG);
		climatControlAlarmOids.add(UpsMib.CLIMAT_CONTROL_IMPACT_FLAG);
		climatControlAlarmOids.add(UpsMib.CLIMAT_CONTROL_FAN_ALARM_FLAG);
		climatControlAlarmOids.add(UpsMib.CLIMAT_CONTROL_FAN_LOCK_FLAG);
		climatControlAlarmOids.add(UpsMib.CLIMAT_CONTROL_SMOKE_FLAG);

		// Order here is presence, connect, inputs count, outputs count, matching get(0) to get(3)
		// in fillUnit1InitParams.
		climatControlUnit1InitOids.add(UpsMib.CLIMAT_CONTROL_UNIT_1_PRESENCE); // 1.
																			// наличие
		climatControlUnit1InitOids.add(UpsMib.CLIMAT_CONTROL_UNIT_1_CONNECT); // 2.
																			// связь
		climatControlUnit1InitOids.add(UpsMib.CLIMAT_CONTROL_UNIT_1_IN_NUMBER); // 3.
																			// число
																			// входов
		climatControlUnit1InitOids.add(UpsMib.CLIMAT_CONTROL_UNIT_1_OUT_NUMBER); // 4.
																			// число
																			// выходов

		climatControlUnit2InitOids.add(UpsMib.CLIMAT_CONTROL_UNIT_2_PRESENCE); // 1.
																			// наличие
		climatControlUnit2InitOids.add(UpsMib.CLIMAT_CONTROL_UNIT_2_CONNECT); // 2.
																			// связь
		climatControlUnit2InitOids.add(UpsMib.CLIMAT_CONTROL_UNIT_2_IN_NUMBER); // 3.
																			// число
																			// входов
		climatControlUnit2InitOids.add(UpsMib.CLIMAT_CONTROL_UNIT_2_OUT_NUMBER); // 4.
																			// число
																			// выходов

		climatControl_1_TemperaturesOids.add(UpsMib.CLIMAT_CONTROL_1_T1); // temperature1_1
		// The two readings come first and their presence flags after, so
		// fillClimatControl_1_Temperatures reads T1 at 0, T2 at 1, and the flags at 2 and 3.
		climatControl_1_TemperaturesOids.add(UpsMib.CLIMAT_CONTROL_1_T2); // temperature1_2
		climatControl_1_TemperaturesOids.add(UpsMib.ClimatControl_1_T1Presence); // temperature1_1_presence
		climatControl_1_TemperaturesOids.add(UpsMib.ClimatControl_1_T2Presence); // temperature1_2_presence

		climatControl_2_TemperaturesOids.add(UpsMib.CLIMAT_CONTROL_2_T1); // temperature2_1
		climatControl_2_TemperaturesOids.add(UpsMib.CLIMAT_CONTROL_2_T2); // temperature2_2
		climatControl_2_TemperaturesOids.add(UpsMib.ClimatControl_2_T1Presence); // temperature2_1_presence
		climatControl_2_TemperaturesOids.add(UpsMib.ClimatControl_2_T2Presence); // temperature2_2_presence

		// A reading followed by its presence flag, matching get(0) and get(1) in the humidity fill
		// methods.
		climatControl_1_HumiditiesOids.add(UpsMib.CLIMAT_CONTROL_1_H1); // humidity1_1
		climatControl_1_HumiditiesOids.add(UpsMib.CLIMAT_CONTROL_1_H1Presence); // humidity1_1_presence

		climatControl_2_HumiditiesOids.add(UpsMib.CLIMAT_CONTROL_2_H1); // humidity2_1
		climatControl_2_HumiditiesOids.add(UpsMib.CLIMAT_CONTROL_2_H1Presence); // humidity2_1_presence

		// Fan order is presence, low temperature, high temperature, power, which
		// fillClimatControl_1_Fan reads as indices 0 to 3.
		climatControl_1_FanOids.add(UpsMib.CLIMAT_CONTROL_1_FAN_PRESENCE);
		climatControl_1_FanOids.add(UpsMib.CLIMAT_CONTROL_1_FAN_TEMP_LOW);
		climatControl_1_FanOids.add(UpsMib.CLIMAT_CONTROL_1_FAN_TEMP_HIGH);
		climatControl_1_FanOids.add(UpsMib.CLIMAT_CONTROL_1_FAN_POWER);

		climatControl_2_FanOids.add(UpsMib.CLIMAT_CONTROL_2_FAN_PRESENCE);
		climatControl_2_FanOids.add(UpsMib.CLIMAT_CONTROL_2_FAN_TEMP_LOW);
		climatControl_2_FanOids.add(UpsMib.CLIMAT_CONTROL_2_FAN_TEMP_HIGH);
		climatControl_2_FanOids.add(UpsMib.CLIMAT_CONTROL_2_FAN_POWER);

		// Gives unit 1's inputs table an empty list so callers can add rows without a null check.
		// The other tables get no such list.
		climatControl_1_InputsTable = new ArrayList<InputsTableRow>();

	}

	/**
	 * Returns the live list, so appending to it raises the size that fillClimatControlAlarms
	 * demands. A ten-value list would then be rejected.
	 */
	public List<String> getClimatControlAlarmOids() {
		return climatControlAlarmOids;
	}

	/**
	 * The returned map is the live field, not a copy.
	 */
	public LinkedHashMap<String, Integer> getClimatControlAlarmsValues() {
		return climatControlAlarmsValues;
	}

	/**
	 * Accepts the values only when the list size equals the alarm OID count, ten as built by the
	 * constructor. Otherwise it returns false and leaves the map unchanged. For example, a
	 * nine-value list returns false, and a ten-value list stores index 0 under the door label
	 * through index 9 under the smoke label.
	 */
	public boolean fillClimatControlAlarms(List<Integer> alarmsParamsValueslist) {
		if (alarmsParamsValueslist.size() != climatControlAlarmOids.size()) {
			return false;
		}
		// Fixed human-readable labels act as keys, so the map can be shown directly. Index
		// positions here must follow the OID order in climatControlAlarmOids.
		this.climatControlAlarmsValues.put("Дверь открыта!", alarmsParamsValueslist.get(0));
		this.climatControlAlarmsValues.put("Сработала пожарная сигнализация!", alarmsParamsValueslist.get(1));
		this.climatControlAlarmsValues.put("Тушение пожара!", alarmsParamsValueslist.get(2));
		this.climatControlAlarmsValues.put("Затопление!", alarmsParamsValueslist.get(3));
		this.climatControlAlarmsValues.put("Авария кондиционера!", alarmsParamsValueslist.get(4));
		this.climatControlAlarmsValues.put("Блокировка кондиционера!", alarmsParamsValueslist.get(5));
		this.climatControlAlarmsValues.put("Удары", alarmsParamsValueslist.get(6));
		this.climatControlAlarmsValues.put("Авария вентилятора!", alarmsParamsValueslist.get(7));
		this.climatControlAlarmsValues.put("Блокировка вентилятора!", alarmsParamsValueslist.get(8));
		this.climatControlAlarmsValues.put("Задымление!", alarmsParamsValueslist.get(9));
		return true;
	}

	/**
	 * Reads the four values positionally without a size check, so a list shorter than four throws
	 * IndexOutOfBoundsException before any field changes, and extra elements are ignored.
	 */
	public void fillUnit1InitParams(List<Integer> integers) {
		this.CLIMAT_CONTROL_UNIT_1_PRESENCE = integers.get(0);
		this.CLIMAT_CONTROL_UNIT_1_CONNECT = integers.get(1);
		this.CLIMAT_CONTROL_UNIT_1_IN_NUMBER = integers.get(2);
		this.CLIMAT_CONTROL_UNIT_1_OUT_NUMBER = integers.get(3);
		
		// Appends a new unit built from 0 and the presence value on every call, so calling this
		// twice leaves two entries in climatControlUnitList.
		climatControlUnitList.add(new ClimatControlUnit(0, this.CLIMAT_CONTROL_UNIT_1_PRESENCE));

		// Keys sort as text in the TreeMap, so iteration yields CONNECT, IN_NUMBER, OUT_NUMBER,
		// then PRESENCE, not the OID order.
		this.climatControUnit1Values.put("CLIMAT_CONTROL_UNIT_1_PRESENCE", this.CLIMAT_CONTROL_UNIT_1_PRESENCE);
		this.climatControUnit1Values.put("CLIMAT_CONTROL_UNIT_1_CONNECT", this.CLIMAT_CONTROL_UNIT_1_CONNECT);
		this.climatControUnit1Values.put("CLIMAT_CONTROL_UNIT_1_IN_NUMBER", this.CLIMAT_CONTROL_UNIT_1_IN_NUMBER);
		this.climatControUnit1Values.put("CLIMAT_CONTROL_UNIT_1_OUT_NUMBER", this.CLIMAT_CONTROL_UNIT_1_OUT_NUMBER);

	}

	/**
	 * Mirrors fillUnit1InitParams for unit 2, with the same positional indices and the same lack
	 * of a size check. It appends to the same climatControlUnitList, also with 0 as the first
	 * constructor argument.
	 */
	public void fillUnit2InitParams(List<Integer> integers) {
		this.CLIMAT_CONTROL_UNIT_2_PRESENCE = integers.get(0);
		this.CLIMAT_CONTROL_UNIT_2_CONNECT = integers.get(1);
		this.CLIMAT_CONTROL_UNIT_2_IN_NUMBER = integers.get(2);
		this.CLIMAT_CONTROL_UNIT_2_OUT_NUMBER = integers.get(3);
		
		
		climatControlUnitList.add(new ClimatControlUnit(0, this.CLIMAT_CONTROL_UNIT_2_PRESENCE));

		this.climatControUnit2Values.put("CLIMAT_CONTROL_UNIT_2_PRESENCE", this.CLIMAT_CONTROL_UNIT_2_PRESENCE);
		this.climatControUnit2Values.put("CLIMAT_CONTROL_UNIT_2_CONNECT", this.CLIMAT_CONTROL_UNIT_2_CONNECT);
		this.climatControUnit2Values.put("CLIMAT_CONTROL_UNIT_2_IN_NUMBER", this.CLIMAT_CONTROL_UNIT_2_IN_NUMBER);
		this.climatControUnit2Values.put("CLIMAT_CONTROL_UNIT_2_OUT_NUMBER", this.CLIMAT_CONTROL_UNIT_2_OUT_NUMBER);

	}

	/**
	 * Copies positions 0 to 3 into the unit-1 temperature fields and map. A list shorter than four
	 * throws partway through, after the earlier fields are already overwritten.
	 */
	public void fillClimatControl_1_Temperatures(List<Integer> temperatures) {
		this.CLIMAT_CONTROL_1_T1 = temperatures.get(0);
		this.CLIMAT_CONTROL_1_T2 = temperatures.get(1);
		this.ClimatControl_1_T1Presence = temperatures.get(2);
		this.ClimatControl_1_T2Presence = temperatures.get(3);

		// Because uppercase letters sort before lowercase, the two CLIMAT_CONTROL_1_T keys iterate
		// before the two ClimatControl_1_ presence keys.
		this.climatControUnit1TemperaturesValues.put("CLIMAT_CONTROL_1_T1", this.CLIMAT_CONTROL_1_T1);
		this.climatControUnit1TemperaturesValues.put("CLIMAT_CONTROL_1_T2", this.CLIMAT_CONTROL_1_T2);
		this.climatControUnit1TemperaturesValues.put("ClimatControl_1_T1Presence", this.ClimatControl_1_T1Presence);
		this.climatControUnit1TemperaturesValues.put("ClimatControl_1_T2Presence", this.ClimatControl_1_T2Presence);

	}

	/**
	 * Same positional layout as the unit-1 version, written to the unit-2 fields and the
	 * climatControUnit2TemperaturesValues map.
	 */
	public void fillClimatControl_2_Temperatures(List<Integer> temperatures) {
		this.CLIMAT_CONTROL_2_T1 = temperatures.get(0);
		this.CLIMAT_CONTROL_2_T2 = temperatures.get(1);
		this.ClimatControl_2_T1Presence = temperatures.get(2);
		this.ClimatControl_2_T2Presence = temperatures.get(3);

		this.climatControUnit2TemperaturesValues.put("CLIMAT_CONTROL_2_T1", this.CLIMAT_CONTROL_2_T1);
		this.climatControUnit2TemperaturesValues.put("CLIMAT_CONTROL_2_T2", this.CLIMAT_CONTROL_2_T2);
		this.climatControUnit2TemperaturesValues.put("ClimatControl_2_T1Presence", this.ClimatControl_2_T1Presence);
		this.climatControUnit2TemperaturesValues.put("ClimatControl_2_T2Presence", this.ClimatControl_2_T2Presence);

	}

	/**
	 * Index 0 is the humidity reading and index 1 its presence flag. Both go into the fields and
	 * into the map, where the shorter key CLIMAT_CONTROL_1_H1 sorts before
	 * CLIMAT_CONTROL_1_H1Presence.
	 */
	public void fillClimatControl_1_Humidities(List<Integer> humidities) {
		this.CLIMAT_CONTROL_1_H1 = humidities.get(0);
		this.CLIMAT_CONTROL_1_H1Presence = humidities.get(1);
		this.climatControUnit1HumiditiesValues.put("CLIMAT_CONTROL_1_H1", this.CLIMAT_CONTROL_1_H1);
		this.climatControUnit1HumiditiesValues.put("CLIMAT_CONTROL_1_H1Presence", this.CLIMAT_CONTROL_1_H1Presence);
	}

	/**
	 * Unit-2 twin of fillClimatControl_1_Humidities, with the same two positions and the same key
	 * ordering.
	 */
	public void fillClimatControl_2_Humidities(List<Integer> humidities) {
		this.CLIMAT_CONTROL_2_H1 = humidities.get(0);
		this.CLIMAT_CONTROL_2_H1Presence = humidities.get(1);
		this.climatControUnit2HumiditiesValues.put("CLIMAT_CONTROL_2_H1", this.CLIMAT_CONTROL_2_H1);
		this.climatControUnit2HumiditiesValues.put("CLIMAT_CONTROL_2_H1Presence", this.CLIMAT_CONTROL_2_H1Presence);
	}

	/**
	 * Reads presence, low temperature, high temperature and power from indices 0 to 3, in the
	 * order of climatControl_1_FanOids.
	 */
	public void fillClimatControl_1_Fan(List<Integer> fan) {
		this.CLIMAT_CONTROL_1_FAN_PRESENCE = fan.get(0);
		this.CLIMAT_CONTROL_1_FAN_TEMP_LOW = fan.get(1);
		this.CLIMAT_CONTROL_1_FAN_TEMP_HIGH = fan.get(2);
		this.CLIMAT_CONTROL_1_FAN_POWER = fan.get(3);

		// In the TreeMap the order becomes POWER, PRESENCE, TEMP_HIGH, TEMP_LOW, since O sorts
		// before R and H before L.
		this.climatControl_1_FanValues.put("CLIMAT_CONTROL_1_FAN_PRESENCE", this.CLIMAT_CONTROL_1_FAN_PRESENCE);
		this.climatControl_1_FanValues.put("CLIMAT_CONTROL_1_FAN_TEMP_LOW", this.CLIMAT_CONTROL_1_FAN_TEMP_LOW);
		this.climatControl_1_FanValues.put("CLIMAT_CONTROL_1_FAN_TEMP_HIGH", this.CLIMAT_CONTROL_1_FAN_TEMP_HIGH);
		this.climatControl_1_FanValues.put("CLIMAT_CONTROL_1_FAN_POWER", this.CLIMAT_CONTROL_1_FAN_POWER);

	}

	/**
	 * Unit-2 twin of fillClimatControl_1_Fan, with the same index layout.
	 */
	public void fillClimatControl_2_Fan(List<Integer> fan) {
		this.CLIMAT_CONTROL_2_FAN_PRESENCE = fan.get(0);
		this.CLIMAT_CONTROL_2_FAN_TEMP_LOW = fan.get(1);
		this.CLIMAT_CONTROL_2_FAN_TEMP_HIGH = fan.get(2);
		this.CLIMAT_CONTROL_2_FAN_POWER = fan.get(3);

		this.climatControl_2_FanValues.put("CLIMAT_CONTROL_2_FAN_PRESENCE", this.CLIMAT_CONTROL_2_FAN_PRESENCE);
		this.climatControl_2_FanValues.put("CLIMAT_CONTROL_2_FAN_TEMP_LOW", this.CLIMAT_CONTROL_2_FAN_TEMP_LOW);
		this.climatControl_2_FanValues.put("CLIMAT_CONTROL_2_FAN_TEMP_HIGH", this.CLIMAT_CONTROL_2_FAN_TEMP_HIGH);
		this.climatControl_2_FanValues.put("CLIMAT_CONTROL_2_FAN_POWER", this.CLIMAT_CONTROL_2_FAN_POWER);

	}

	/**
	 * Writes the four unit-2 temperature fields from positions 0 to 3 but does not touch
	 * climatControUnit2TemperaturesValues. The map keeps whatever fillClimatControl_2_Temperatures
	 * last stored.
	 */
	public void initCLimatic(List<Integer> integers) {
		this.CLIMAT_CONTROL_2_T1 = integers.get(0);
		this.CLIMAT_CONTROL_2_T2 = integers.get(1);
		this.ClimatControl_2_T1Presence = integers.get(2);
		this.ClimatControl_2_T2Presence = integers.get(3);
	}

	public Integer getCLIMAT_CONTROL_UNIT_1_PRESENCE() {
		return CLIMAT_CONTROL_UNIT_1_PRESENCE;
	}

	public void setCLIMAT_CONTROL_UNIT_1_PRESENCE(Integer cLIMAT_CONTROL_UNIT_1_PRESENCE) {
		CLIMAT_CONTROL_UNIT_1_PRESENCE = cLIMAT_CONTROL_UNIT_1_PRESENCE;
	}

	public Integer getCLIMAT_CONTROL_UNIT_1_CONNECT() {
		return CLIMAT_CONTROL_UNIT_1_CONNECT;
	}

	public void setCLIMAT_CONTROL_UNIT_1_CONNECT(Integer cLIMAT_CONTROL_UNIT_1_CONNECT) {
		CLIMAT_CONTROL_UNIT_1_CONNECT = cLIMAT_CONTROL_UNIT_1_CONNECT;
	}

	/**
	 * Null unless setCLIMAT_CONTROL_UNIT_1_NAME has been called, since no fill method assigns it.
	 */
	public String getCLIMAT_CONTROL_UNIT_1_NAME() {
		return CLIMAT_CONTROL_UNIT_1_NAME;
	}

	public void setCLIMAT_CONTROL_UNIT_1_NAME(String cLIMAT_CONTROL_UNIT_1_NAME) {
		CLIMAT_CONTROL_UNIT_1_NAME = cLIMAT_CONTROL_UNIT_1_NAME;
	}

	public Integer getCLIMAT_CONTROL_UNIT_1_IN_NUMBER() {
		return CLIMAT_CONTROL_UNIT_1_IN_NUMBER;
	}

	public void setCLIMAT_CONTROL_UNIT_1_IN_NUMBER(Integer cLIMAT_CONTROL_UNIT_1_IN_NUMBER) {
		CLIMAT_CONTROL_UNIT_1_IN_NUMBER = cLIMAT_CONTROL_UNIT_1_IN_NUMBER;
	}

	public Integer getCLIMAT_CONTROL_UNIT_1_OUT_NUMBER() {
		return CLIMAT_CONTROL_UNIT_1_OUT_NUMBER;
	}

	public void setCLIMAT_CONTROL_UNIT_1_OUT_NUMBER(Integer cLIMAT_CONTROL_UNIT_1_OUT_NUMBER) {
		CLIMAT_CONTROL_UNIT_1_OUT_NUMBER = cLIMAT_CONTROL_UNIT_1_OUT_NUMBER;
	}

	public Integer getCLIMAT_CONTROL_UNIT_2_PRESENCE() {
		return CLIMAT_CONTROL_UNIT_2_PRESENCE;
	}

	public void setCLIMAT_CONTROL_UNIT_2_PRESENCE(Integer cLIMAT_CONTROL_UNIT_2_PRESENCE) {
		CLIMAT_CONTROL_UNIT_2_PRESENCE = cLIMAT_CONTROL_UNIT_2_PRESENCE;
	}

	public Integer getCLIMAT_CONTROL_UNIT_2_CONNECT() {
		return CLIMAT_CONTROL_UNIT_2_CONNECT;
	}

	public void setCLIMAT_CONTROL_UNIT_2_CONNECT(Integer cLIMAT_CONTROL_UNIT_2_CONNECT) {
		CLIMAT_CONTROL_UNIT_2_CONNECT = cLIMAT_CONTROL_UNIT_2_CONNECT;
	}

	public String getCLIMAT_CONTROL_UNIT_2_NAME() {
		return CLIMAT_CONTROL_UNIT_2_NAME;
	}

	public void setCLIMAT_CONTROL_UNIT_2_NAME(String cLIMAT_CONTROL_UNIT_2_NAME) {
		CLIMAT_CONTROL_UNIT_2_NAME = cLIMAT_CONTROL_UNIT_2_NAME;
	}

	public Integer getCLIMAT_CONTROL_UNIT_2_IN_NUMBER() {
		return CLIMAT_CONTROL_UNIT_2_IN_NUMBER;
	}

	public void setCLIMAT_CONTROL_UNIT_2_IN_NUMBER(Integer cLIMAT_CONTROL_UNIT_2_IN_NUMBER) {
		CLIMAT_CONTROL_UNIT_2_IN_NUMBER = cLIMAT_CONTROL_UNIT_2_IN_NUMBER;
	}

	public Integer getCLIMAT_CONTROL_UNIT_2_OUT_NUMBER() {
		return CLIMAT_CONTROL_UNIT_2_OUT_NUMBER;
	}

	public void setCLIMAT_CONTROL_UNIT_2_OUT_NUMBER(Integer cLIMAT_CONTROL_UNIT_2_OUT_NUMBER) {
		CLIMAT_CONTROL_UNIT_2_OUT_NUMBER = cLIMAT_CONTROL_UNIT_2_OUT_NUMBER;
	}

	/**
	 * Returns the live TreeMap, so entries put by a later fillUnit1InitParams show up in a map a
	 * caller already holds.
	 */
	public Map<String, Integer> getClimatControUnit1Values() {
		return climatControUnit1Values;
	}

	public Map<String, Integer> getClimatControUnit2Values() {
		return climatControUnit2Values;
	}

	/**
	 * Returns the live list whose order defines the indices fillUnit1InitParams reads, so a caller
	 * must not reorder it.
	 */
	public List<String> getClimatControlUnit1InitOids() {
		return climatControlUnit1InitOids;
	}

	public Integer getCLIMAT_CONTROL_1_T1() {
		return CLIMAT_CONTROL_1_T1;
	}

	public Integer getCLIMAT_CONTROL_1_T2() {
		return CLIMAT_CONTROL_1_T2;
	}

	public Integer getClimatControl_1_T1Presence() {
		return ClimatControl_1_T1Presence;
	}

	public Integer getClimatControl_1_T2Presence() {
		return ClimatControl_1_T2Presence;
	}

	public Integer getCLIMAT_CONTROL_2_T1() {
		return CLIMAT_CONTROL_2_T1;
	}

	public Integer getCLIMAT_CONTROL_2_T2() {
		return CLIMAT_CONTROL_2_T2;
	}

	public Integer getClimatControl_2_T1Presence() {
		return ClimatControl_2_T1Presence;
	}

	public Integer getClimatControl_2_T2Presence() {
		return ClimatControl_2_T2Presence;
	}

	public List<String> getClimatControl_1_TemperaturesOids() {
		return climatControl_1_TemperaturesOids;
	}

	public List<String> getClimatControl_2_TemperaturesOids() {
		return climatControl_2_TemperaturesOids;
	}

	public Map<String, Integer> getClimatControUnit1TemperaturesValues() {
		return climatControUnit1TemperaturesValues;
	}

	public Map<String, Integer> getClimatControUnit2TemperaturesValues() {
		return climatControUnit2TemperaturesValues;
	}

	public List<String> getClimatControlUnit2InitOids() {
		return climatControlUnit2InitOids;
	}

	public Map<String, Integer> getClimatControUnit1HumiditiesValues() {
		return climatControUnit1HumiditiesValues;
	}

	public Map<String, Integer> getClimatControUnit2HumiditiesValues() {
		return climatControUnit2HumiditiesValues;
	}

	public List<String> getClimatControl_1_HumiditiesOids() {
		return climatControl_1_HumiditiesOids;
	}

	public List<String> getClimatControl_2_HumiditiesOids() {
		return climatControl_2_HumiditiesOids;
	}

	public Map<String, Integer> getClimatControl_1_FanValues() {
		return climatControl_1_FanValues;
	}

	public Map<String, Integer> getClimatControl_2_FanValues() {
		return climatControl_2_FanValues;
	}

	public List<String> getClimatControl_1_FanOids() {
		return climatControl_1_FanOids;
	}

	public List<String> getClimatControl_2_FanOids() {
		return climatControl_2_FanOids;
	}

	/**
	 * A non-static inner class, so constructing one needs an enclosing ClimatControl instance, as
	 * in outer.new InputsTableRow().
	 */
	public class InputsTableRow {
		private Integer inputFlag;
		private Integer inputType;
		private String inputAssigment;
		private Integer inputDelay;

		public Integer getInputFlag() {
			return inputFlag;
		}

		public void setInputFlag(Integer inputFlag) {
			this.inputFlag = inputFlag;
		}

		public Integer getInputType() {
			return inputType;
		}

		public void setInputType(Integer inputType) {
			this.inputType = inputType;
		}

		public String getInputAssigment() {
			return inputAssigment;
		}

		public void setInputAssigment(String inputAssigment) {
			this.inputAssigment = inputAssigment;
		}

		public Integer getInputDelay() {
			return inputDelay;
		}

		public void setInputDelay(Integer inputDelay) {
			this.inputDelay = inputDelay;
		}

		// fill from VariableBinding array

		public void fillRow(VariableBinding[] vb) {

			// Element 0 of the binding array is skipped. Elements 1 to 4 give flag, type,
			// assignment text and delay. If an exception is thrown midway, for example because the
			// array has only three elements, the fields set before it keep their new values and
			// the rest keep their old ones.
			try {
				this.setInputFlag(vb[1].getVariable().toInt());
				this.setInputType(vb[2].getVariable().toInt());
				this.setInputAssigment(vb[3].getVariable().toString());
				this.setInputDelay(vb[4].getVariable().toInt());
			} catch (Exception e) {
				// incomplete or malformed rows are ignored
			}

		}
	}

	/**
	 * Unlike InputsTableRow it has no fillRow method, so its two fields are set only through the
	 * setters.
	 */
	public class OutputsTableRow {
		private Integer outputFlag;
		private String outputAssigment;

		public Integer getOutputFlag() {
			return outputFlag;
		}

		public void setOutputFlag(Integer outputFlag) {
			this.outputFlag = outputFlag;
		}

		public String getOutputAssigment() {
			return outputAssigment;
		}

		public void setOutputAssigment(String outputAssigment) {
			this.outputAssigment = outputAssigment;
		}
	}

}
