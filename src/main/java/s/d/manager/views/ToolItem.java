/*
 * Shows a row of status labels and updates them from event-broker topics. createControls builds
 * the labels, and three UI-thread handlers each pass their topic's string to a setter. Each setter
 * sets the text and repacks the row, and the two alarm setters also colour their label red. The
 * setters rely on the labels that createControls creates.
 */
package s.d.manager.views;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.core.services.nls.Translation;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

import s.d.manager.model.EventConstants;

public class ToolItem {
	private Label labelStatus;
	private Label labelStatusValue;
	private Label labelAlarmValue;
	@Inject
	IEventBroker broker;
	@Inject
	@Translation
	Messages messages;
	Composite parent;
	private Label labelAlarmInputLineValue;

	@PostConstruct
	public void createControls(Composite parent) {
		// Kept so the setters can repack the whole row when a label's text changes width.
		this.parent = parent;
		
		RowLayout layout = new RowLayout();
		parent.setLayout(layout);
		
		labelStatus = new Label(parent, SWT.NONE);
		labelStatus.setText(messages.ToolItemInquery);
		labelStatusValue = new Label(parent, SWT.NONE);

		Label separator = new Label (parent, SWT.SEPARATOR | SWT.VERTICAL);
		// Gives each separator a 5 by 15 pixel slot in the row layout.
		separator.setLayoutData(new RowData(5, 15));
		
		labelAlarmValue = new Label(parent, SWT.NONE);
		
		Label separator1 = new Label (parent, SWT.SEPARATOR | SWT.VERTICAL);
		separator1.setLayoutData(new RowData(5, 15));
		labelAlarmInputLineValue = new Label(parent, SWT.NONE);
		
		// Sizes the composite to its labels' preferred sizes; the value labels are still empty
		// here, so the row starts narrow.
		parent.pack();
		
	}

	public void setStatus(String text) {
		try {
			labelStatusValue.setText(text);
			labelStatusValue.pack();
			parent.pack();
		} catch (Exception e) {
			
		}
		
	}

	public void setAlarm(String text) {
		try {
			labelAlarmValue.setText(text);
			labelAlarmValue.pack();
			parent.pack();
			// The colour is queued on the default display, so it is applied after this call
			// returns.
			setLabelColor(labelAlarmValue, SWT.COLOR_RED);
		} catch (Exception e) {
			
		}
		
	}

	public void setAlarmInputLine(String text) {
		try {
			labelAlarmInputLineValue.setText(text);
			labelAlarmInputLineValue.pack();
			parent.pack();
			setLabelColor(labelAlarmInputLineValue, SWT.COLOR_RED);
		} catch (Exception e) {
			
		}
		
	}
		
	@Inject
	@Optional
	public void HandlerAlarm(@UIEventTopic(EventConstants.TOOLITEM_ALARM) String text){

		setAlarm(text);

	}
		
	@Inject
	@Optional
	public void HandlerAlarmInputLine(@UIEventTopic(EventConstants.TOOLITEM_ALARM_INPUT_LINE) String value){

		setAlarmInputLine(value);

	}

	@Inject
	@Optional
	public void HandlerStatus(@UIEventTopic(EventConstants.TOOLITEM_STATUS) String value){

		setStatus(value);
		
	}
	
	public void setLabelColor(Label label,Integer color) {
		try {
			Display.getDefault().asyncExec(new Runnable() {
	
				@Override
				public void run() {
					label.setForeground(Display.getDefault().getSystemColor(color));
					label.pack();
				}
			});
		} catch (Exception e) {
			
		}
		
	}
	/**
	 * Called by the framework again when the translated messages change; if it runs before
	 * createControls, labelStatus is still null and the catch absorbs the exception.
	 */
	@Inject
	public void translate(@Translation Messages messages){
		try {
			labelStatus.setText(messages.ToolItemInquery);
		} catch (Exception e) {
			
		}
	}
}
