/*
 * Opens the settings window from the application model. It looks the window up by its id and
 * clones it, and if the original is not rendered yet, it shows it, adds the clone to the
 * application and brings the original to the top.
 */
package s.d.manager.handlers;

import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.MUIElement;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.workbench.modeling.EModelService;

public class OpenSettingsHandler {

	@Execute
	public void openWindow(EModelService modelService, MApplication application) {
		
		MUIElement window = modelService.find("s.d.manager.trimmedwindow.settings", application);
		
		// A clone is made on every call, but it is attached to the application only inside the
		// branch below.
		MWindow cloneswindow =(MWindow) modelService.cloneElement(window, application);
		
		if (!window.isToBeRendered()) {
			window.setVisible(true);
			window.setOnTop(true);
			window.setToBeRendered(true);
			application.getChildren().add(cloneswindow);
			modelService.bringToTop(window);
		}
}}
