/*
 * Holds a relay's assignment and polarity codes and resolves each to a label taken from the
 * application-wide message set. Assignment codes are one-based and polarity codes zero-based; both
 * label methods rebuild their list on every call and return "err" if the lookup throws, and
 * toString joins the two labels.
 */
package s.d.manager.model.ups;

import java.util.ArrayList;
import java.util.List;

import s.d.manager.model.Application;

public class Relay {

	private Integer assigment;
	private Integer polarity;

	/**
	 * Флаг не получения значения выходов ИБП при запросе
	 */
	private boolean extractIsFailed;

	/**
	 * Leaves both codes null, so both labels read "err" until the setters run.
	 */
	public Relay() {
		super();
	}

	public Relay(Integer assigment, Integer polarity) {
		super();
		setAssigment(assigment);
		setPolarity(polarity);
	}

	/**
	 * @return the assigment
	 */
	public Integer getAssigment() {
		return assigment;
	}

	public String getAssigmentAsString() {

		String s;
		try {
			// Subtracting one makes code 1 the first label and 9 the last; 0, 10 or null ends in
			// the catch and gives "err".
			s = getRelayAssigmentConstants().get(getAssigment() - 1);
		} catch (Exception e) {
			s = "err";
		}
		return s;

	}

	/**
	 * List order fixes the code mapping, so inserting a label in the middle shifts every later
	 * code; the messages are read on each call rather than cached.
	 */
	public List<String> getRelayAssigmentConstants() {

		List<String> s = new ArrayList<String>();

		s.add(Application.getInstance().messages.RelayCcAlarm);
		s.add(Application.getInstance().messages.RelayCcNoInputVoltage);
		s.add(Application.getInstance().messages.RelayCcLowBatteryDischarge);
		s.add(Application.getInstance().messages.RelayCcBatteryProblem);
		s.add(Application.getInstance().messages.RelayCcOnBypassSwitching);
		s.add(Application.getInstance().messages.RelayCcOverload);
		s.add(Application.getInstance().messages.RelayCcNormalMode);
		s.add(Application.getInstance().messages.ePo);
		s.add(Application.getInstance().messages.batteryDischarge);


		return s;
	}

	/**
	 * Index 0 holds the open label and index 1 the close label.
	 */
	public List<String> getRelayPolarityConstants() {
		List<String> s = new ArrayList<String>();
		s.add(Application.getInstance().messages.RelayCcPolarityOpen);
		s.add(Application.getInstance().messages.RelayCcPolarityClose);
		return s;
	}

	/**
	 * @param assigment
	 *            the assigment to set
	 */
	public void setAssigment(Integer assigment) {
		this.assigment = assigment;
	}

	/**
	 * @return the polarity
	 */
	public Integer getPolarity() {
		return polarity;
	}

	public String getPolarityAsString() {
		String s;
		try {
			// Unlike the assignment, polarity is used unshifted, so 0 and 1 are the only codes
			// that give a label.
			s = getRelayPolarityConstants().get(getPolarity());
		} catch (Exception e) {
			s = "err";
		}
		return s;
	}

	/**
	 * @param polarity
	 *            the polarity to set
	 */
	public void setPolarity(Integer polarity) {
		this.polarity = polarity;
	}

	@Override
	public String toString() {
		return "Relay [getAssigment()=" + getAssigmentAsString()
				+ ", getPolarity()=" + getPolarityAsString() + "]";
	}

	public boolean isExtractIsFailed() {
		return extractIsFailed;
	}

	public void setExtractIsFailed(boolean extractIsFailed) {
		this.extractIsFailed = extractIsFailed;
	}

}
