/*
 * Checks that the Open handler blocks in a file dialog until a posted Escape closes it, by timing
 * how long execute takes to return.
 */
package s.d.manager.handlers;

import static org.junit.Assert.assertTrue;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/** File > Open shows a file dialog, which Escape closes. */
public class OpenHandlerTest {

	@Test
	public void openShowsAFileDialog() throws Exception {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		// The timer fires 1500 ms later inside the dialog's event loop; one Event object is posted
		// twice, first as KeyDown and then as KeyUp, to make a full Escape press.
		display.timerExec(1500, () -> {
			Event key = new Event();
			key.type = SWT.KeyDown;
			key.keyCode = SWT.ESC;
			display.post(key);
			key.type = SWT.KeyUp;
			display.post(key);
		});
		long start = System.currentTimeMillis();
		new OpenHandler().execute(null, shell);
		// The 1400 ms floor, rather than 1500, allows for timer jitter.
		assertTrue(System.currentTimeMillis() - start >= 1400);
		shell.dispose();
	}
}
