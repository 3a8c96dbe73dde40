/*
 * Holds a climate control unit's assignment and state codes and turns each into a display label by
 * indexing a fixed list with the code. Both label methods build a fresh list on each call and
 * return "err" when the lookup throws, as it does for a null or out-of-range code.
 */
package s.d.manager.model.ups;

import java.util.ArrayList;
import java.util.List;

public class ClimatControlUnit {

	private Integer assigment;
	private Integer state;
	/**
	 * Флаг не получения значения выходов ИБП при запросе
	 */
	private boolean extractIsFailed;

	public ClimatControlUnit(Integer assigment, Integer state) {
		super();
		setAssigment(assigment);
		setState(state);
	}

	/**
	 * @return the assigment
	 */
	public Integer getAssigment() {
		return assigment;
	}

	/**
	 * The code is a zero-based index, so 0 gives the first label and 1 the second; 2, a negative
	 * value or null ends in the catch and yields "err".
	 */
	public String getAssigmentAsString() {

		String s;
		try {
			s = getClimatControlUnitAssigmentConstants().get(getAssigment());
		} catch (Exception e) {
			s = "err";
		}
		return s;
	}

	public List<String> getClimatControlUnitAssigmentConstants() {
		List<String> s = new ArrayList<String>();
		s.add("Модуль 1");
		s.add("Модуль 2");

		return s;
	}

	public List<String> getClimatControlUnitStateConstants() {
		List<String> s = new ArrayList<String>();
		s.add("Не подключен");
		s.add("Подключен");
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
	 * @return the state
	 */
	public Integer getState() {
		return state;
	}

	/**
	 * Same lookup as the assignment label but against the two state labels, so 0 maps to the first
	 * and 1 to the second.
	 */
	public String getStateAsString() {
		String s;
		try {
			s = getClimatControlUnitStateConstants().get(getState());
		} catch (Exception e) {
			s = "err";
		}
		return s;
	}

	/**
	 * @param state
	 *            the state to set
	 */
	public void setState(Integer state) {
		this.state = state;
	}

	@Override
	public String toString() {
		// Both label calls absorb lookup failures, so printing does not throw on bad codes.
		return "Relay [getAssigment()=" + getAssigmentAsString()
				+ ", getState()=" + getStateAsString() + "]";
	}

	public boolean isExtractIsFailed() {
		return extractIsFailed;
	}

	public void setExtractIsFailed(boolean extractIsFailed) {
		this.extractIsFailed = extractIsFailed;
	}

}
