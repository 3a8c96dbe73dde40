/*
 * Stores four rated values of the UPS as strings: rated AC voltage, maximum AC current, nominal
 * battery voltage and rated frequency. Because they are held as text, any numeric parsing or unit
 * handling falls to the code that reads them, and each field stays null until its setter runs.
 */
package s.d.manager.model.ups;

public class UpsPassportParams {

	private String upsRatedACVoltage;

	private String upsMaxACCurrent;

	private String upsNominalBatVoltage;

	private String upsRatedFrequency;

	public String getUpsRatedACVoltage() {
		return upsRatedACVoltage;
	}

	public void setUpsRatedACVoltage(String upsRatedACVoltage) {
		this.upsRatedACVoltage = upsRatedACVoltage;
	}

	public String getUpsMaxACCurrent() {
		return upsMaxACCurrent;
	}

	public void setUpsMaxACCurrent(String upsMaxACCurrent) {
		this.upsMaxACCurrent = upsMaxACCurrent;
	}

	public String getUpsNominalBatVoltage() {
		return upsNominalBatVoltage;
	}

	public void setUpsNominalBatVoltage(String upsNominalBatVoltage) {
		this.upsNominalBatVoltage = upsNominalBatVoltage;
	}

	public String getUpsRatedFrequency() {
		return upsRatedFrequency;
	}

	public void setUpsRatedFrequency(String upsRatedFrequency) {
		this.upsRatedFrequency = upsRatedFrequency;
	}

}
