package s.d.manager.model.ups;

/**
 * Status flags stored exactly as given, without any check or conversion. Each is an Integer that
 * stays null until its setter runs, so callers must test for null before unboxing.
 */
public class UpsParam {

	/**
	 * The class defines no allowed values; the meaning and range of each flag come from whoever
	 * sets it.
	 */
	private Integer upsAlarmFlag;

	private Integer upsBatteryLowFlag;

	private Integer upsInVoltageFlag;

	private Integer upsBypassStatusFlag;

	private Integer upsBatteryTestFlag;

	private Integer upsBatteryAlarmFlag;

	private Integer upsNormalModeStatusFlag;

	private Integer upsOverloadFlag;

	private Integer upsConnectedFlag;

	private Integer upsEmergencyFlag;



	/**
	 * @return the upsConnectedFlag
	 */
	public Integer getUpsConnectedFlag() {
		return upsConnectedFlag;
	}

	/**
	 * @param upsConnectedFlag the upsConnectedFlag to set
	 */
	public void setUpsConnectedFlag(Integer upsConnectedFlag) {
		this.upsConnectedFlag = upsConnectedFlag;
	}

	/**
	 * @return the upsAlarmFlag
	 */
	public Integer getUpsAlarmFlag() {
		return upsAlarmFlag;
	}

	/**
	 * @param upsAlarmFlag the upsAlarmFlag to set
	 */
	public void setUpsAlarmFlag(Integer upsAlarmFlag) {
		this.upsAlarmFlag = upsAlarmFlag;
	}

	/**
	 * @return the upsBatteryLowFlag
	 */
	public Integer getUpsBatteryLowFlag() {
		return upsBatteryLowFlag;
	}

	/**
	 * @param upsBatteryLowFlag the upsBatteryLowFlag to set
	 */
	public void setUpsBatteryLowFlag(Integer upsBatteryLowFlag) {
		this.upsBatteryLowFlag = upsBatteryLowFlag;
	}

	/**
	 * @return the upsInVoltageFlag
	 */
	public Integer getUpsInVoltageFlag() {
		return upsInVoltageFlag;
	}

	/**
	 * @param upsInVoltageFlag the upsInVoltageFlag to set
	 */
	public void setUpsInVoltageFlag(Integer upsInVoltageFlag) {
		this.upsInVoltageFlag = upsInVoltageFlag;
	}

	/**
	 * @return the upsBypassStatusFlag
	 */
	public Integer getUpsBypassStatusFlag() {
		return upsBypassStatusFlag;
	}

	/**
	 * @param upsBypassStatusFlag the upsBypassStatusFlag to set
	 */
	public void setUpsBypassStatusFlag(Integer upsBypassStatusFlag) {
		this.upsBypassStatusFlag = upsBypassStatusFlag;
	}

	/**
	 * @return the upsBatteryTestFlag
	 */
	public Integer getUpsBatteryTestFlag() {
		return upsBatteryTestFlag;
	}

	/**
	 * @param upsBatteryTestFlag the upsBatteryTestFlag to set
	 */
	public void setUpsBatteryTestFlag(Integer upsBatteryTestFlag) {
		this.upsBatteryTestFlag = upsBatteryTestFlag;
	}

	/**
	 * @return the upsBatteryAlarmFlag
	 */
	public Integer getUpsBatteryAlarmFlag() {
		return upsBatteryAlarmFlag;
	}

	/**
	 * @param upsBatteryAlarmFlag the upsBatteryAlarmFlag to set
	 */
	public void setUpsBatteryAlarmFlag(Integer upsBatteryAlarmFlag) {
		this.upsBatteryAlarmFlag = upsBatteryAlarmFlag;
	}

	/**
	 * @return the upsNormalModeStatusFlag
	 */
	public Integer getUpsNormalModeStatusFlag() {
		return upsNormalModeStatusFlag;
	}

	/**
	 * @param upsNormalModeStatusFlag the upsNormalModeStatusFlag to set
	 */
	public void setUpsNormalModeStatusFlag(Integer upsNormalModeStatusFlag) {
		this.upsNormalModeStatusFlag = upsNormalModeStatusFlag;
	}

	/**
	 * @return the upsOverloadFlag
	 */
	public Integer getUpsOverloadFlag() {
		return upsOverloadFlag;
	}

	/**
	 * @param upsOverloadFlag the upsOverloadFlag to set
	 */
	public void setUpsOverloadFlag(Integer upsOverloadFlag) {
		this.upsOverloadFlag = upsOverloadFlag;
	}

	/**
	 * @return the upsEmergencyFlag
	 */
	public Integer getUpsEmergencyFlag() {
		return upsEmergencyFlag;
	}

	/**
	 * @param upsEmergencyFlag the upsEmergencyFlag to set
	 */
	public void setUpsEmergencyFlag(Integer upsEmergencyFlag) {
		this.upsEmergencyFlag = upsEmergencyFlag;
	}

}
