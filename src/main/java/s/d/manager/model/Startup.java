package s.d.manager.model;

import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.core.services.nls.ILocaleChangeService;
import org.eclipse.e4.core.services.nls.Translation;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.workbench.UIEvents;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.swt.widgets.Shell;
import org.osgi.service.event.Event;

import s.d.manager.views.Messages;

/**
 * Add-on of the application model: once the main window is up, it creates the tray item, hands the
 * shell, display, broker, context and messages to Application, and starts the polling jobs; at
 * the end it stops them.
 */
public class Startup {

	@Inject
	@Translation
	Messages messages;

	@Inject
	@Optional
	public void applicationStarted(@UIEventTopic(UIEvents.UILifeCycle.APP_STARTUP_COMPLETE) Event event,
			MApplication application, EModelService modelService, IEventBroker broker,
			ILocaleChangeService localeChangeService) {
		// the interface language chosen in the settings window (index 0 is EN, 1 RU)
		Settings settings = new Settings();
		settings.read();
		localeChangeService.changeApplicationLocale(settings.systemLanguage.equals("1") ? "ru" : "en");

		MWindow window = (MWindow) modelService.find("s.d.manager.trimmedwindow.main", application);
		Shell shell = (Shell) window.getWidget();
		// the first layout leaves no room for the menu bar, so the status line lies below the window
		shell.getDisplay().asyncExec(() -> shell.layout(true, true));
		IEclipseContext context = window.getContext();

		CustomTray tray = new CustomTray(shell, shell.getDisplay());
		Application.getInstance().init(shell, shell.getDisplay(), tray, broker, context, messages);

		ContextInjectionFactory.inject(RequestJobS.getInstance(), context);
		RequestJobS.getInstance().Run();
		RequestJobLog.getInstance().Run();
	}

	/** At the workbench's end: the polling jobs stop and the tray item goes. */
	@Inject
	@Optional
	public void applicationStopped(@UIEventTopic(UIEvents.UILifeCycle.APP_SHUTDOWN_STARTED) Event event) {
		RequestJobS.getInstance().Stop();
		RequestJobLog.getInstance().Stop();
		Application.getInstance().tray.deleteItem();
	}
}
