/*
 * Groups four descriptive strings about the device: organisation name, device name, version number
 * and MIB file version. toString prints them as "name = value" lines separated by newlines, with
 * an unset field printed as the text null; Ups.getServiceParamsAsString returns this text.
 */
package s.d.manager.model.ups;

public class ServiceParams {

	private String organisationName;
	private String deviceName;
	private String versionNumber;
	private String deviceMibFileVersion;

	public String getOrganisationName() {
		return organisationName;
	}

	public void setOrganisationName(String organisationName) {
		this.organisationName = organisationName;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getVersionNumber() {
		return versionNumber;
	}

	public void setVersionNumber(String versionNumber) {
		this.versionNumber = versionNumber;
	}

	public String getDeviceMibFileVersion() {
		return deviceMibFileVersion;
	}

	public void setDeviceMibFileVersion(String deviceMibFileVersion) {
		this.deviceMibFileVersion = deviceMibFileVersion;
	}

	@Override
	public String toString() {
		// No newline follows the last line.
		return "organisationName = " + organisationName + "\n"
				+ "deviceName = " + deviceName + "\n" + "versionNumber = "
				+ versionNumber + "\n" + "deviceMibFileVersion = "
				+ deviceMibFileVersion;
	}

}
