/*
 * Displays a given text in a single label and blocks in the constructor. It runs the display's
 * event loop until the shell is disposed, either by closing it or by pressing Escape. Nothing is
 * returned to the caller.
 */
package s.d.manager.dialogs;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

import s.d.manager.model.Application;
import s.d.manager.model.Gui;

public class DialogServiceParams {
	
	private Shell dialog;
	/**
	 * Text shown in the label; a null start value is shown as an empty label.
	 */
	private String values;
	private Gui gui = new Gui();
			
	public DialogServiceParams(String startValue) {
		this.values = startValue;
		createControls();
	}

	public void createControls() {
		dialog = gui.createOsSpecificDialog();
		dialog.setSize(370, 130);
		dialog.setText(Application.getInstance().messages.DialogServiceParams);
		dialog.addListener(SWT.Close, new Listener() {

			public void handleEvent(Event event) {
				
				dialog.dispose();
			}
		});
		
		// Escape disposes the shell, which ends the wait loop below; clearing detail and doit
		// stops further traversal processing.
		dialog.addListener(SWT.Traverse, new Listener() {
			public void handleEvent(Event event) {
				switch (event.detail) {
				case SWT.TRAVERSE_ESCAPE:
					dialog.dispose();
					event.detail = SWT.TRAVERSE_NONE;
					event.doit = false;
					break;
				}
			}
		});
		
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		GridData gridData1 = new GridData(GridData.HORIZONTAL_ALIGN_CENTER, GridData.HORIZONTAL_ALIGN_CENTER, true, false);
		gridData1.horizontalSpan = 1;
		gridData1.minimumWidth = 50;
		dialog.setLayout((gridLayout));
		final Label state = new Label (dialog, SWT.NONE);
		if(values != null){
		state.setText(values);
		}else{
			state.setText("");
		}
		dialog.pack();
		gui.centerShell(dialog);
		dialog.open();
		// Keeps dispatching events, sleeping when none are queued, so the constructor does not
		// return until the shell is disposed.
		while (!dialog.isDisposed())
            if (!dialog.getDisplay().readAndDispatch())
            	dialog.getDisplay().sleep();
		dialog.dispose();
	}

	}
