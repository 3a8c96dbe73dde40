/*
 * Pairs a contact index with a nullable status flag whose string form is its decimal text.
 */
package s.d.manager.model.ups;

/**
 * Управляющие контакты
 *
 */
public class ControlContact {

	private int        index;

	private Integer  statusFlag;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public Integer getStatusFlag() {
		return statusFlag;
	}

	/**
	 * The flag is unboxed here, so a null flag throws NullPointerException.
	 */
	public String getStatusFlagAsString() {
		return Integer.toString(statusFlag);
	}

	public void setStatusFlag(Integer statusFlag) {
		this.statusFlag = statusFlag;
	}

}
