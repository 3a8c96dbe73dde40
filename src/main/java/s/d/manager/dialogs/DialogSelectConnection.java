/*
 * Asks the user how to proceed with a connection and blocks inside the constructor until the shell
 * is disposed, so the answer is ready when construction returns. Each of the two push buttons sets
 * its own flag and closes the shell, and a checkbox, checked by default, drives a third flag. The
 * caller then reads writeToThisUps(), connectToNewUps() and isConnectToLocalIp(). Closing the
 * window without pressing a button leaves both button flags false.
 */
package s.d.manager.dialogs;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

import s.d.manager.model.Application;
import s.d.manager.model.Gui;

public class DialogSelectConnection {
	
	private Shell dialog;
	/**
	 * Mirrors the checkbox. It starts true together with the checkbox, so the getter agrees with
	 * the display before any click.
	 */
	private boolean connectToLocalIp;
	private boolean writeToThisUps;
	private boolean connectToNewUps;
	private Gui gui = new Gui();
	
	private Button connectToLocalIpBtn; 
	
	public DialogSelectConnection() {
		createControls();
	}
	
	public void open(){
	
	}
	
	private void createControls(){
		// Both choice flags are reset first, so a plain window close reports neither choice.
		writeToThisUps(false);
		connectToNewUps(false);
		dialog = gui.createOsSpecificDialog();
		dialog.setSize(370, 130);
		dialog.setText(Application.getInstance().messages.DialogConnection);
		dialog.addListener(SWT.Close, new Listener() {

			public void handleEvent(Event event) {
				dialog.dispose();
			}
		});
		
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		dialog.setLayout((gridLayout));
		
		final Label text = new Label(dialog, SWT.NONE);
		text.setText(Application.getInstance().messages.DialogSelectConnectionName);
		
		connectToLocalIpBtn = new Button(dialog, SWT.CHECK);
		connectToLocalIpBtn.setSelection(true);
		setConnectToLocalIp(true);
		connectToLocalIpBtn.setText(Application.getInstance().messages.ChkBoxConnectionFromLocalIp);
		connectToLocalIpBtn.setToolTipText(" " + Application.getInstance().messages.ChkBoxConnectionFromLocalIpTooltip);
		connectToLocalIpBtn.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, true, 2, 1));
		connectToLocalIpBtn.addSelectionListener(new SelectionAdapter() {
		    public void widgetSelected(SelectionEvent e) {
		    	// The flag copies the checkbox on every toggle. Callers must read the field,
		    	// because the widget is disposed by the time the constructor returns.
		    	Button button = (Button) e.widget;
		        if (button.getSelection()) {
		        	setConnectToLocalIp(true);
		        } else {
		        	setConnectToLocalIp(false);
		        }
		    }
		});
		
		// The label spans both grid columns on its own row, above the checkbox, which also spans
		// two columns, and the two buttons share the last row.
		text.setLayoutData(getGridDataText());
		final Button writeToThisUpsBtn = new Button(dialog, SWT.PUSH);
		writeToThisUpsBtn.setText(Application.getInstance().messages.DialogSelectConnectionWriteToThisUPSBtn);
		final Button connectToNewObjectBtn = new Button(dialog, SWT.PUSH); 
		// Requests the initial focus for the connect-to-new button.
		connectToNewObjectBtn.setFocus();
		connectToNewObjectBtn.setText(Application.getInstance().messages.DialogSelectConnectionConnectToNewUPSBtn);
		
		writeToThisUpsBtn.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Each button sets only its own flag and then closes the shell, which the Close
				// listener disposes, so at most one of the two flags can become true.
				writeToThisUps(true);
				dialog.close();
			 } 
			});	
		
		connectToNewObjectBtn.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				connectToNewUps(true);
				dialog.close();
			 } 
			});
		
		dialog.pack();
		gui.centerShell(dialog);
		dialog.open();
		
		// block until the user closes the dialog
		while (!dialog.isDisposed())
            if (!dialog.getDisplay().readAndDispatch())
            	dialog.getDisplay().sleep();
		
		dialog.dispose();
	}
			
		public boolean writeToThisUps() {
			return writeToThisUps;
		}

		public boolean connectToNewUps() {
			return connectToNewUps;
		}

		private void connectToNewUps(boolean connect) {
			this.connectToNewUps = connect;
		}

		private void writeToThisUps(boolean write) {
			this.writeToThisUps = write;
		}

		/**
		 * Fills the full width of both columns and grabs the spare horizontal space, so the prompt
		 * text can stretch across the shell.
		 */
		private GridData getGridDataText() {
			GridData gridData = new GridData();
			gridData.horizontalAlignment = SWT.FILL;
			gridData.grabExcessHorizontalSpace = true;
			gridData.horizontalSpan = 2;
			return gridData;
		}

		public boolean isConnectToLocalIp() {
			return connectToLocalIp;
		}

		private void setConnectToLocalIp(boolean connectToLocalIp) {
			this.connectToLocalIp = connectToLocalIp;
		}
}
