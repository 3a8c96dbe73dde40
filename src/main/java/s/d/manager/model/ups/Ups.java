/*
 * Aggregates the parts of a UPS model: network and trap settings, rated and service parameters,
 * status flags, climate control, battery, per-phase readings, relays and control contacts.
 * Single-object parts start null and are set from outside, while the three lists start empty.
 * Network settings alone can be rebuilt here, by reading the Settings object and copying its
 * fields into a new NetworkSettings.
 */
package s.d.manager.model.ups;

import java.util.ArrayList;
import java.util.List;

import s.d.manager.model.Settings;

public class Ups {
	private NetworkSettings      networkSettings;
	private SnmpTrapSettings     snmpTrapSettings;
	private UpsPassportParams    passportParams;
	private ServiceParams        serviceParams;
	private UpsParam             upsParams;
	private ClimatControl  climatControl;
	private Battery              battery;
	/**
	 * The lists start empty and their setters store the given list by reference, so a getter
	 * returns the very list a caller passed in.
	 */
	private List<PhaseParam>     phaseParams        = new ArrayList<PhaseParam>();
	private List<Relay>          relays             = new ArrayList<Relay>();
	private List<ControlContact> controlContacts    = new ArrayList<ControlContact>();
	private Integer              upsPhaseNumber;
	/**
	 * Created with the object, so each Ups reads through its own Settings instance.
	 */
	private Settings             settings           = new Settings();

	/**
	 * read() is called before the copy so the fields copied below reflect whatever it loads; the
	 * new object replaces any earlier network settings rather than merging with them.
	 */
	public void loadNetworkSettingsFromDisk() {

		settings.read();

		NetworkSettings networkSetting = new NetworkSettings();

		networkSetting.setIpAddress(settings.ipAddressUPS);
		networkSetting.setIpAddressWan(settings.ipAddressUPSWan);
		networkSetting.setMask(settings.mask);
		networkSetting.setPort(settings.port);
		networkSetting.setGateway(settings.gateway);
		networkSetting.setCommunityRead(settings.communityRead);
		networkSetting.setCommunityWrite(settings.communityWrite);
		setNetworkSettings(networkSetting);

	}

	public NetworkSettings getNetworkSettings() {
		return networkSettings;
	}

	public void setNetworkSettings(NetworkSettings networkSettings) {
		this.networkSettings = networkSettings;
	}

	public UpsParam getUpsParams() {
		return upsParams;
	}

	public void setUpsParams(UpsParam upsParams) {
		this.upsParams = upsParams;
	}

	public List<PhaseParam> getPhaseParams() {
		return phaseParams;
	}

	public void setPhaseParams(List<PhaseParam> phaseParams) {
		this.phaseParams = phaseParams;
	}

	public List<Relay> getRelays() {
		return relays;
	}

	public void setRelays(List<Relay> relays) {
		this.relays = relays;
	}

	public SnmpTrapSettings getSnmpTrapSettings() {
		return snmpTrapSettings;
	}

	public void setSnmpTrapSettings(SnmpTrapSettings snmpTrapSettings) {
		this.snmpTrapSettings = snmpTrapSettings;
	}

	public UpsPassportParams getPassportParams() {
		return passportParams;
	}

	public void setPassportParams(UpsPassportParams passportParams) {
		this.passportParams = passportParams;
	}

	public Integer getUpsPhaseNumber() {
		return upsPhaseNumber;
	}

	public void setUpsPhaseNumber(Integer upsPhaseNumber) {
		this.upsPhaseNumber = upsPhaseNumber;
	}

	public List<ControlContact> getControlContacts() {
		return controlContacts;
	}

	public void setControlContacts(List<ControlContact> controlContacts) {
		this.controlContacts = controlContacts;
	}

	public ServiceParams getServiceParams() {
		return serviceParams;
	}

	/**
	 * Throws NullPointerException while service params are unset.
	 */
	public String getServiceParamsAsString() {
		return serviceParams.toString();
	}

	public void setServiceParams(ServiceParams serviceParams) {
		this.serviceParams = serviceParams;
	}

	public ClimatControl getClimatControl() {
		return climatControl;
	}

	public void setClimatControl(ClimatControl climatControl) {
		this.climatControl = climatControl;
	}

	public Battery getBattery() {
		return battery;
	}

	public void setBattery(Battery battery) {
		this.battery = battery;
	}

}
