/*
 * Holds two nullable battery readings, voltage and estimated charge, as plain get and set pairs
 * with no checks or conversion.
 */
package s.d.manager.model.ups;

public class Battery {

	/**
	 * Read and written through getVoltage and setVoltage, not through accessors named after this
	 * field.
	 */
	private Integer upsBatteryVoltage;
	private Integer estimateCharge;

	/**
	 * @return the voltage
	 */
	public Integer getVoltage() {
		return upsBatteryVoltage;
	}

	/**
	 * @param voltage
	 *            the voltage to set
	 */
	public void setVoltage(Integer voltage) {
		this.upsBatteryVoltage = voltage;
	}

	public Integer getEstimateCharge() {
		return estimateCharge;
	}

	public void setEstimateCharge(Integer estimateCharge) {
		this.estimateCharge = estimateCharge;
	}

}
