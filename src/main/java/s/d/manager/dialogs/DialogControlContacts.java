/*
 * Opens a relay-setup dialog whose table is filled from a fresh relay read of the device. Pressing
 * apply collects the Relay kept in each table row, opens access with the constructor's password,
 * writes the list, closes access and refills the table from a new read. Closing the window closes
 * access before the shell is disposed. The request, the table and the password are fields that the
 * constructor path and both listeners share.
 */
package s.d.manager.dialogs;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

import s.d.manager.model.Application;
import s.d.manager.model.Gui;
import s.d.manager.model.Request;
import s.d.manager.model.ups.Relay;

/**
 * Relay setup in table form (Windows): number, assignment combo and polarity combo for each relay,
 * written back to the device with the password given at construction.
 */
public class DialogControlContacts {

	/**
	 * One Request for the dialog's whole life: extractRelays fills its Ups relays, and the close
	 * and apply listeners reuse the same object.
	 */
	private Request request;

	private Shell dialog;
	private String password;
	private Gui gui = new Gui();
	private Table table;

	/**
	 * Builds and opens the dialog at once; the password is kept only for the apply handler, which
	 * hands it to setPasswordToWork on every press.
	 */
	public DialogControlContacts(String password) {
		this.password = password;
		createControls();
	}

	protected void createControls() {

		request = new Request();
		// Relays are read before any widget exists, so the null check further down can disable
		// apply before the table is filled.
		request.extractRelays();

		dialog = gui.createOsSpecificDialog();
		dialog.setSize(500, 200);

		// Access is closed on every close.
		dialog.addListener(SWT.Close, new Listener() {
			public void handleEvent(Event event) {
				request.closeAccess();
				dialog.dispose();
			}
		});
		dialog.setText(Application.getInstance().messages.RelayButton);

		// Only the table uses this layout data: it spans both grid columns and grows in both
		// directions.
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		gridData.horizontalSpan = 2;

		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		dialog.setLayout(gridLayout);

		Label currentState = new Label(dialog, SWT.NONE);
		currentState.setText(Application.getInstance().messages.DialogCCCurrentValues);
		currentState.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1));

		// gui.createTable builds into the composite set here, so setComposite must come first.
		gui.setComposite(dialog);
		table = gui.createTable(Application.getInstance().messages.DialogCCNumber,
				Application.getInstance().messages.DialogCCAssigment,
				Application.getInstance().messages.DialogCCPolarity);
		table.setLayoutData(gridData);

		Button relaysSetButton = new Button(dialog, SWT.PUSH);

		// A failed read leaves the relays null: the error is shown and applying is disabled.
		if (request.getUps().getRelays() == null) {
			currentState.setText("Не удалось считать данные сигнальных реле");
			currentState.setForeground(Display.getDefault().getSystemColor(SWT.COLOR_RED));
			relaysSetButton.setEnabled(false);
		}
		gui.fillRelaysTable(request.getUps().getRelays(), table);

		relaysSetButton.setText(Application.getInstance().messages.DialogCCApplyButton);
		relaysSetButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				List<Relay> relaysNew = new ArrayList<Relay>();
				// Builds the list to write from the Relay stored as each row's data, in row order.
				for (TableItem item : table.getItems()) {
					relaysNew.add((Relay) item.getData());
				}
				request.setPasswordToWork(password);
				// When opening access fails the handler returns at once, with no write and no
				// reread; the label is passed so the Gui call can report on it.
				if (!gui.openAccess(request, currentState))
					return;
				request.setRelaysValues(relaysNew);
				// Access is closed right after the write, so the next press must open it again
				// with the password.
				request.closeAccess();

				// The table shows what the device holds after the write.
				gui.clearTable(table);
				request.extractRelays();
				gui.fillRelaysTable(request.getUps().getRelays(), table);
			}
		});

		// pack runs after every widget exists and replaces the 500×200 size set earlier with the
		// size the contents need.
		dialog.pack();
		gui.centerShell(dialog);
		dialog.open();
	}
}
