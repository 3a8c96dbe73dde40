/*
 * Builds and fills SWT tables for relays, climate-control units, phase parameters and climate
 * inputs and outputs, and offers small dialog helpers. A caller sets the parent with setComposite,
 * creates a table with createTable, then calls a fill method. The relay and unit fillers attach
 * combo editors whose selections write back into each row's model object. These editors are kept
 * in one list that clearTable disposes before it empties the table. Other helpers center shells,
 * open device access with status feedback, restrict password input to digits and create modal
 * shells per operating system.
 */
package s.d.manager.model;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

import s.d.manager.model.ups.ClimatControl;
import s.d.manager.model.ups.ClimatControlUnit;
import s.d.manager.model.ups.PhaseParam;
import s.d.manager.model.ups.Relay;

public class Gui {

	public Composite parent;
	
	public final int maxPswLength =4;
	
	/**
	 * Holds every TableEditor the fill methods create, for all tables, so clearTable disposes the
	 * editors of every table built here, not only the one passed in.
	 */
	private List<TableEditor> editors = new ArrayList<>();

	
	public Composite getParent() {
		return parent;
	}

	public void setComposite(Composite parent) {
		this.parent = parent;
	}

	private GridData getGridDataTable(){
		return new GridData(SWT.FILL, SWT.FILL, true, true);
	}

	
	/**
	 * Returns null when no parent is set or creation throws. Each title becomes a 75-pixel column
	 * in the given order, and the table fills its grid cell in both directions.
	 */
	public Table createTable(String... titles) {
		Table table  = null;

		try {
			if(getParent()!=null){
				table = new Table(getParent(), SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER);
				table.setLinesVisible(true);
				table.setHeaderVisible(true);
				table.setLayoutData(getGridDataTable());
				for(int i=0; i<titles.length; i++){
					TableColumn column = new TableColumn(table, SWT.NULL);
					column.setText(titles[i]);
					column.setWidth(75);
				}
		return table;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return table;
	}
	
	/**
	 * Widths apply only when their count equals the column count; for example, three widths for a
	 * two-column table change nothing.
	 */
	public void setTableColumnWidths(Table table,int... widths){
		if(table.getColumnCount() == widths.length){
			for(int i = 0; i< table.getColumnCount(); i++){
				table.getColumn(i).setWidth(widths[i]);	
			}
		}else return;
		
	}
	
	private List<TableEditor> getTableEditors(){
		return editors;
	}
	
	/**
	 * Adds one row per relay: column 0 holds the 1-based row number, column 1 an assignment combo
	 * and column 2 a polarity combo. A null list adds no rows.
	 */
	public void fillRelaysTable( List<Relay> data, Table table  ){
		if(data!=null){
		for ( int i = 0; i < data.size(); i ++){

			TableItem  item = new TableItem(table, SWT.NONE);
			item.setData(data.get(i));
			item.setText(0, Integer.toString(i+1));
			
			TableEditor editor = new TableEditor(table);
			getTableEditors().add(editor);
			
			final CCombo comboAssigment = new CCombo(table, SWT.NONE);
			for(String assigment: data.get(i).getRelayAssigmentConstants()){
				comboAssigment.add(assigment);
			}	
			// Combo index 0 is stored as assignment 1, so the model keeps assignments 1-based;
			// with no selection the index is -1 and 0 is stored.
			comboAssigment.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					((Relay)item.getData()).setAssigment(comboAssigment.getSelectionIndex()+1);
				}
			});
			editor.grabHorizontal = true;
			editor.setEditor(comboAssigment,item,1);	
			
			editor = new TableEditor(table);
			getTableEditors().add(editor);
			
			final CCombo comboPolarity = new CCombo(table, SWT.NONE);
			for(String polarity: data.get(i).getRelayPolarityConstants()){
				comboPolarity.add(polarity);
			}			
			// Polarity is stored as the raw combo index, 0-based, unlike assignment.
			comboPolarity.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					((Relay)item.getData()).setPolarity(comboPolarity.getSelectionIndex());
				}
			});
			editor.grabHorizontal = true;
			editor.setEditor(comboPolarity,item,2);
			
			// Column 1 is fixed at 230 pixels after each row, while columns 0 and 2 are packed to
			// their content below.
			table.getColumn(1).setWidth(230);
			
			// A stored assignment of 3 selects combo index 2; null leaves the combo unselected.
			if(data.get(i).getAssigment()!=null){
			comboAssigment.select(data.get(i).getAssigment()-1);}
			comboAssigment.pack();
			
			
			if(data.get(i).getPolarity()!=null){
				comboPolarity.select(data.get(i).getPolarity());}
				comboPolarity.pack();
				table.getColumn(0).pack();
				table.getColumn(2).pack();
		}
		table.redraw();
		}
		
	}
	
	/**
	 * Column 0 takes the i-th entry of the row's own constants list, so that list needs at least
	 * as many entries as there are rows. The state combo maps its index to the state directly.
	 */
	public void fillClimatControlUnitTable( List<ClimatControlUnit> data, Table table  ){
		if(data!=null){
		for ( int i = 0; i < data.size(); i ++){

			TableItem  item = new TableItem(table, SWT.NONE);
			item.setData(data.get(i));
			item.setText(0,data.get(i).getClimatControlUnitAssigmentConstants().get(i));
			
			TableEditor editor = new TableEditor(table);
			getTableEditors().add(editor);
			
			final CCombo comboState = new CCombo(table, SWT.NONE);
			for(String state: data.get(i).getClimatControlUnitStateConstants()){
				comboState.add(state);
			}	
			comboState.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					((ClimatControlUnit)item.getData()).setState(comboState.getSelectionIndex());
				}
			});
			editor.grabHorizontal = true;
			editor.setEditor(comboState,item,1);

			table.getColumn(1).setWidth(230);
			
			if(data.get(i).getState()!=null){
			comboState.select(data.get(i).getState());}
			comboState.pack();

			
			// The whole table is packed again after every row is added.
			table.pack();
		}
		table.redraw();
		}	
	}

	/**
	 * Writes five text columns per phase: index, input voltage, frequency, output voltage in
	 * column 3 and output current in column 4. A null field or a null row shows n/a, and a null
	 * list adds a single n/a row.
	 */
	public void fillPhaseParamsTable(List<PhaseParam> data, Table table) {
		if (data != null) {
			for (int i = 0; i < data.size(); i++) {

				TableItem item = new TableItem(table, SWT.NONE);

				if (data.get(i) != null) {
					if (data.get(i).getUpsPhaseIndex() != null) {
						item.setText(0, data.get(i).getUpsPhaseIndex());
					} else
						item.setText(0, "n/a");
					if (data.get(i).getUpsPhaseInVoltage() != null) {
						item.setText(1, data.get(i).getUpsPhaseInVoltage());
					} else
						item.setText(1, "n/a");
					if (data.get(i).getUpsPhaseFrequency() != null) {
						item.setText(2, data.get(i).getUpsPhaseFrequency());
					} else
						item.setText(2, "n/a");
					// Output current goes to column 4 even though it is checked before output
					// voltage, which goes to column 3.
					if (data.get(i).getUpsPhaseOutCurrent() != null) {
						item.setText(4, data.get(i).getUpsPhaseOutCurrent());
					} else
						item.setText(4, "n/a");
					if (data.get(i).getUpsPhaseOutVoltage() != null) {
						item.setText(3, data.get(i).getUpsPhaseOutVoltage());
					} else
						item.setText(3, "n/a");
				} else {
					item.setText(0, "n/a");
					item.setText(1, "n/a");
					item.setText(2, "n/a");
					item.setText(3, "n/a");
					item.setText(4, "n/a");
				}

			}
			table.redraw();
		} else {
			TableItem item = new TableItem(table, SWT.NONE);
			item.setText(0, "n/a");
			item.setText(1, "n/a");
			item.setText(2, "n/a");
			item.setText(3, "n/a");
			item.setText(4, "n/a");
		}
		table.redraw();
		
		// Packs the composite three levels above the table so the container resizes to the new
		// rows; the table must sit at least that deep.
		table.getParent().getParent().getParent().pack();
	}

	/**
	 * Same pattern for four input columns, but it also tolerates a null table. With null data and
	 * a table, one placeholder row is added; with a null table, nothing happens.
	 */
	public void fillClimaticInputTable(List<ClimatControl.InputsTableRow> data, Table table) {
		if (((data != null) & (table != null))) {
			for (int i = 0; i < data.size(); i++) {

				TableItem item = new TableItem(table, SWT.NONE);

				if (data.get(i) != null) {
					if (data.get(i).getInputType() != null) {
						item.setText(0, data.get(i).getInputType().toString());
					} else
						item.setText(0, "n/a");
					if (data.get(i).getInputFlag() != null) {
						item.setText(1, data.get(i).getInputFlag().toString());
					} else
						item.setText(1, "n/a");
					if (data.get(i).getInputAssigment() != null) {
						item.setText(2, data.get(i).getInputAssigment());
					} else
						item.setText(2, "n/a");
					if (data.get(i).getInputDelay() != null) {
						item.setText(3, data.get(i).getInputDelay().toString());
					} else
						item.setText(3, "n/a");
				} else {
					item.setText(0, "n/a");
					item.setText(1, "n/a");
					item.setText(2, "n/a");
					item.setText(3, "n/a");
				}

			}
			table.redraw();
		} else if (table != null) {
			TableItem item = new TableItem(table, SWT.NONE);

			item.setText(0, "n/a");
			item.setText(1, "n/a");
			item.setText(2, "n/a");
			item.setText(3, "n/a");
		}
		if (table != null)
			table.redraw();
	}

	/**
	 * Two columns, flag and assignment. Unlike the input table, the table must not be null, and
	 * the container three levels up is packed afterward.
	 */
	public void fillClimaticOutputTable(List<ClimatControl.OutputsTableRow> data, Table table) {
		if (data != null) {
			for (int i = 0; i < data.size(); i++) {

				TableItem item = new TableItem(table, SWT.NONE);

				if (data.get(i) != null) {
					if (data.get(i).getOutputFlag() != null) {
						item.setText(0, data.get(i).getOutputFlag().toString());
					} else
						item.setText(0, "n/a");
					if (data.get(i).getOutputAssigment() != null) {
						item.setText(1, data.get(i).getOutputAssigment().toString());
					} else
						item.setText(1, "n/a");
				} else {
					item.setText(0, "n/a");
					item.setText(1, "n/a");
				}

			}
			table.redraw();
		} else {
			TableItem item = new TableItem(table, SWT.NONE);

			item.setText(0, "n/a");
			item.setText(1, "n/a");
		}
		table.redraw();
		
		table.getParent().getParent().getParent().pack();


	}

	/**
	 * Packs each column to its content; any exception is printed and the remaining columns are
	 * skipped.
	 */
	public void packColumns(Table table) {
	  	
		try {
	  		for(int i = 0; i < table.getColumnCount(); i++){
	  			table.getColumn(i).pack();
	 		}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Centers the shell on the primary monitor. For a 1920x1080 monitor at the origin and a
	 * 400x300 shell, x = (1920-400)/2 = 760 and y = (1080-300)/2 = 390, so the shell should
	 * already have its final size.
	 */
	public void centerShell(Shell shell) {
		try {
			Monitor primary = Display.getDefault().getPrimaryMonitor();
			Rectangle bounds = primary.getBounds();
			Rectangle rect = shell.getBounds();

			int x = bounds.x + (bounds.width - rect.width) / 2;
			int y = bounds.y + (bounds.height - rect.height) / 2;

			shell.setLocation(x, y);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same centering, then moved down by offset pixels; a negative offset moves it up.
	 */
	public void centerShell(Shell shell, int offset) {
		try {
			Monitor primary = Display.getDefault().getPrimaryMonitor();
			Rectangle bounds = primary.getBounds();
			Rectangle rect = shell.getBounds();

			int x = bounds.x + (bounds.width - rect.width) / 2;
			int y = bounds.y + (bounds.height - rect.height) / 2;

			shell.setLocation(x, y + offset);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Disposes the editor controls first so no combos outlive their rows, then empties the shared
	 * editor list and removes all rows.
	 */
	public void clearTable(Table table) {
		try {
			for(TableEditor ed: getTableEditors()){
				ed.getEditor().dispose();
			}
			getTableEditors().clear();
			table.clearAll();
			table.removeAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens access with the request's password before a write. The label then shows the current
	 * values again, or in red why access did not open: no connection or a wrong password.
	 */
	public boolean openAccess(Request request, Label state) {
		// A null access status counts as no connection; any other failure counts as a rejected
		// password.
		if (request.openAccess()) {
			state.setText(Application.getInstance().messages.DialogCCCurrentValues);
			// A null foreground restores the default color and clears an earlier red error.
			state.setForeground(null);
			return true;
		}
		state.setText(request.getStatusAccess() == null ? Application.getInstance().messages.DialogOpenAccessNoConnection
				: Application.getInstance().messages.DialogOpenAccessPwdIncorrect);
		state.setForeground(Display.getDefault().getSystemColor(SWT.COLOR_RED));
		return false;
	}

	/**
	 * Vetoes the whole edit if the inserted text holds any non-digit: pasting "12a" is rejected,
	 * while "123" passes. Deletions carry empty text and always pass.
	 */
	public Listener getPswListener(){
		return new Listener() {
			@Override
			public void handleEvent(Event e) {
			      String  string = e.text;
			      char [] chars = new char [string.length()];
			      string.getChars(0, chars.length, chars, 0);
			      for (int i = 0; i < chars.length; i++) {
			         if (!('0' <= chars[i] && chars[i] <= '9')) {
			            e.doit = false;
			            return;
			         }
			      }
			}
		};
	}
	
	/**
	 * Creates a modal shell on Application's display. Linux gets a fixed-size shell without
	 * resize, minimize, maximize, tool or on-top styles, while Windows and every other system
	 * share the same fuller style set.
	 */
	public Shell createOsSpecificDialog() {
		String os = System.getProperty("os.name");
		if (os.contains("Linux")) {
			return new Shell(Application.getInstance().display, SWT.TITLE | SWT.CLOSE | SWT.BORDER
					| SWT.APPLICATION_MODAL);
		} else if (os.contains("Windows")) {
			return new Shell(Application.getInstance().display, SWT.TITLE | SWT.CLOSE | SWT.RESIZE
					| SWT.MAX | SWT.MIN | SWT.TOOL | SWT.APPLICATION_MODAL | SWT.ON_TOP);
		} else {
			return new Shell(Application.getInstance().display, SWT.TITLE | SWT.CLOSE | SWT.RESIZE
					| SWT.MAX | SWT.MIN | SWT.TOOL | SWT.APPLICATION_MODAL | SWT.ON_TOP);
		}
	}
	
}
