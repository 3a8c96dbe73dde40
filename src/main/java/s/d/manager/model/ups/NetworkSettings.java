/*
 * Plain holder for one UPS's network and SNMP values, all kept as strings. The full constructor
 * passes each argument through its setter, and the no-argument one leaves every field null.
 * Settings.setNetworkSettings copies only the non-null values from it.
 */
package s.d.manager.model.ups;

/**
 * Network and SNMP settings of one UPS: ipAddressWan is the address the program talks to,
 * ipAddress, mask and gateway are the UPS's own LAN settings.
 */
public class NetworkSettings {

	private String ipAddressWan;
	private String ipAddress;
	private String mask;
	private String gateway;
	/**
	 * Kept as a string, the same form Settings stores, where the default is "161".
	 */
	private String port;
	/**
	 * SNMP community strings: one for reads and one for writes.
	 */
	private String communityRead;
	private String communityWrite;

	public NetworkSettings() {
		super();
	}

	/**
	 * The argument order is the WAN address, then the LAN address, mask, gateway, port, read
	 * community and write community; any of them may be null.
	 */
	public NetworkSettings(String ipAddressWan, String ipAddress, String mask, String gateway,
			String port, String communityRead, String communityWrite) {
		super();
		setIpAddressWan(ipAddressWan);
		setIpAddress(ipAddress);
		setMask(mask);
		setGateway(gateway);
		setPort(port);
		setCommunityRead(communityRead);
		setCommunityWrite(communityWrite);
	}

	public String getIpAddressWan() {
		return ipAddressWan;
	}

	public void setIpAddressWan(String ipAddressWan) {
		this.ipAddressWan = ipAddressWan;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getMask() {
		return mask;
	}

	public void setMask(String mask) {
		this.mask = mask;
	}

	public String getGateway() {
		return gateway;
	}

	public void setGateway(String gateway) {
		this.gateway = gateway;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getCommunityRead() {
		return communityRead;
	}

	public void setCommunityRead(String communityRead) {
		this.communityRead = communityRead;
	}

	public String getCommunityWrite() {
		return communityWrite;
	}

	public void setCommunityWrite(String communityWrite) {
		this.communityWrite = communityWrite;
	}
}
