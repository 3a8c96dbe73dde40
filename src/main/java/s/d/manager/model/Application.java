/*
 * Holds program-wide UI state in a single lazily created instance: shell, display, tray, event
 * broker, context and localized messages. init fills these fields and other classes read them
 * through getInstance; it also defines a log formatter.
 */
package s.d.manager.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import s.d.manager.dialogs.DialogShutDown;
import s.d.manager.views.Messages;

public class Application {

	public DialogShutDown inputLineFailDialog;

	public DialogShutDown batteryLowDialog;

	public Composite parent;	
	public Shell shell;
	public Display display;
	public CustomTray tray;
	public IEventBroker broker;
	public IEclipseContext context;
	public Boolean showAlarmDialogs = true;
	public int i = 0;
	public Messages messages; 

	public boolean isBeeperON = false;
	
	/**
	 * The holder class loads, and so creates the instance, only on the first getInstance call, and
	 * JVM class initialization makes that happen once even across threads.
	 */
	private static class ApplicationLoader{
		static Application INSTANCE = new Application();
	}
	
	public  static Application getInstance(){
		return ApplicationLoader.INSTANCE;
	}
	
	/**
	 * Must run before any reader of messages or display: CustomTray.setImage and
	 * Gui.createOsSpecificDialog use these fields without null checks.
	 */
	public void init(Shell shell, Display display, CustomTray tray, 
			IEventBroker broker,IEclipseContext context, Messages messages  ) {
		this.shell = shell;
		this.display = display;
		this.tray = tray;
		this.broker = broker;
		this.context = context;
		this.messages = messages;
	}
	
	public Shell getShell(){
		return shell;
	}

	/**
	 * Formats each log line as month abbreviation, day, year, hour and minute, then " - " and the
	 * message, ending with the platform line separator.
	 */
	class CustomRecordFormatter extends Formatter {

		@Override
		public String format(LogRecord r) {
			SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy HH:mm");
			// The stamp is the time of formatting, not the time stored in the record.
			Date resultDate = new Date(System.currentTimeMillis());
			StringBuilder sb = new StringBuilder();
			sb.append(sdf.format(resultDate)).append(" - ");
			sb.append(formatMessage(r));
			sb.append(System.getProperty("line.separator"));
			return sb.toString();
		}

	}
	
	
}
