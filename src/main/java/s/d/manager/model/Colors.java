/*
 * Shared RGB colors built on the default display when the class first loads. Display.getDefault
 * creates a display on the calling thread if none exists, so the first access belongs on the UI
 * thread.
 */
package s.d.manager.model;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

public class Colors {

	public static final Color COFFEE = new Color(getDisplay(), 174,161,148);
	public static final Color GREEN = new Color(getDisplay(), 98,207,92);
	public static final Color LIGHT_GREEN = new Color(getDisplay(), 0, 255, 64);
	public static final Color DARK_GREEN = new Color(getDisplay(), 0, 64, 64);
	public static final Color CYAN = new Color(getDisplay(), 0, 255, 255);
	public static final Color GRAY = new Color(getDisplay(), 192, 192, 192);
	public static final Color ORANGE = new Color(getDisplay(), 255, 128, 0);
	
	public static Display getDisplay(){
		
		return Display.getDefault();
	}
}
