/*
 * Carries one phase's readings as strings: index, input voltage, frequency, output voltage and
 * output current. The list constructor fills them by position, so its input must hold at least
 * five elements in a fixed order; the no-argument constructor leaves every field null for the
 * setters to fill.
 */
package s.d.manager.model.ups;

import java.util.List;

public class PhaseParam {

	private String upsPhaseIndex;

	private String upsPhaseInVoltage;

	private String upsPhaseFrequency;

	private String upsPhaseOutVoltage;

	private String upsPhaseOutCurrent;

	public PhaseParam() {
		super();
	}

	/**
	 * Positions are 0 index, 1 input voltage, 2 frequency, 3 output voltage, 4 output current; a
	 * shorter list throws IndexOutOfBoundsException and a null list throws NullPointerException.
	 */
	public PhaseParam(List<String> buf) {
		super();
		setUpsPhaseIndex(buf.get(0));
		setUpsPhaseInVoltage(buf.get(1));
		setUpsPhaseFrequency(buf.get(2));
		setUpsPhaseOutCurrent(buf.get(4));
		setUpsPhaseOutVoltage(buf.get(3));
	}

	public String getUpsPhaseIndex() {
		return upsPhaseIndex;
	}

	public void setUpsPhaseIndex(String upsPhaseIndex) {
		this.upsPhaseIndex = upsPhaseIndex;
	}

	public String getUpsPhaseInVoltage() {
		return upsPhaseInVoltage;
	}

	public void setUpsPhaseInVoltage(String upsPhaseInVoltage) {
		this.upsPhaseInVoltage = upsPhaseInVoltage;
	}

	public String getUpsPhaseFrequency() {
		return upsPhaseFrequency;
	}

	public void setUpsPhaseFrequency(String upsPhaseFrequency) {
		this.upsPhaseFrequency = upsPhaseFrequency;
	}

	public String getUpsPhaseOutVoltage() {
		return upsPhaseOutVoltage;
	}

	public void setUpsPhaseOutVoltage(String upsPhaseOutVoltage) {
		this.upsPhaseOutVoltage = upsPhaseOutVoltage;
	}

	public String getUpsPhaseOutCurrent() {
		return upsPhaseOutCurrent;
	}

	public void setUpsPhaseOutCurrent(String upsPhaseOutCurrent) {
		this.upsPhaseOutCurrent = upsPhaseOutCurrent;
	}

}
