package s.d.manager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.DatagramSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;

import s.d.manager.model.Application;
import s.d.manager.model.Settings;
import s.d.manager.views.Messages;

/**
 * Test helper: runs the UPS card stand-in (stubs/UpsAgent.java) on a free loopback port, with
 * lines of stubs/ups.data replaced by the given "OID TYPE VALUE" overrides, and points the
 * settings file at it.
 */
public class UpsCard implements AutoCloseable {

	public static final String E = "1.3.6.1.4.1.34498";

	static {
		// platform:/plugin/s.d.manager/... (the tray icons) read from the project, as outside OSGi
		java.net.URL.setURLStreamHandlerFactory(protocol -> !"platform".equals(protocol) ? null
				: new java.net.URLStreamHandler() {
					protected java.net.URLConnection openConnection(java.net.URL url) throws java.io.IOException {
						String path = url.getPath().replaceFirst("/plugin/s.d.manager/", "");
						return base().resolve(path).toUri().toURL().openConnection();
					}
				});
	}

	static Path base() {
		return Paths.get(System.getProperty("basedir", "../.."));
	}
	public final int port;
	private final Process process;

	public UpsCard(String... overrides) throws Exception {
		try (DatagramSocket socket = new DatagramSocket(0)) {
			port = socket.getLocalPort();
		}
		Path base = base();
		List<String> data = new ArrayList<>();
		for (String line : Files.readAllLines(base.resolve("stubs/ups.data"), StandardCharsets.UTF_8)) {
			for (String o : overrides)
				if (line.startsWith(o.split(" ")[0] + " "))
					line = o;
			data.add(line);
		}
		Path file = Files.createTempFile("ups", ".data");
		Files.write(file, data, StandardCharsets.UTF_8);
		String snmp4j = new File(org.snmp4j.Snmp.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
				snmp4j, base.resolve("stubs/UpsAgent.java").toString(), "" + port, file.toString())
				.redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
		String line = out.readLine();
		if (line == null || !line.startsWith("UPS agent"))
			throw new IllegalStateException("stand-in did not start: " + line);
		pointSettings(port);
	}

	/** Points the program's settings file at 127.0.0.1 and the given port. */
	public static void pointSettings(int port) {
		Settings settings = new Settings();
		settings.read();
		settings.ipAddressUPSWan = "127.0.0.1";
		settings.port = "" + port;
		settings.write();
	}

	/** Messages whose texts are their keys, handed to Application as the start add-on does. */
	public static Messages messages() throws IllegalAccessException {
		Messages messages = new Messages();
		for (java.lang.reflect.Field field : Messages.class.getFields())
			field.set(messages, field.getName());
		Application.getInstance().messages = messages;
		return messages;
	}

	/** Runs the UI event loop for the given time. */
	public static void pump(long millis) {
		Display display = Display.getDefault();
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end)
			if (!display.readAndDispatch()) {
				display.timerExec(20, () -> {});
				display.sleep();
			}
		while (display.readAndDispatch()) {}
	}

	/** The widgets of a type below root, depth first in creation order. */
	public static <T extends Control> List<T> find(Composite root, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Control child : root.getChildren()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Composite)
				found.addAll(find((Composite) child, type));
		}
		return found;
	}

	/** Presses the button with this text below root. */
	public static void click(Composite root, String text) {
		for (Button button : find(root, Button.class))
			if (button.getText().replace("&", "").equals(text.replace("&", ""))) {
				button.notifyListeners(SWT.Selection, new Event());
				return;
			}
		throw new IllegalStateException("no button " + text);
	}

	/** Once a shell with this title is open (within 20 s), runs the action on it: answers dialogs. */
	public static void onShell(String title, Consumer<Shell> action) {
		Display display = Display.getDefault();
		long end = System.currentTimeMillis() + 20000;
		int started = answered;
		display.timerExec(100, new Runnable() {
			public void run() {
				if (started != answered)
					return; // the test that asked is over
				for (Shell shell : display.getShells())
					if (!shell.isDisposed() && shell.isVisible() && title.equals(shell.getText())) {
						action.accept(shell);
						return;
					}
				if (System.currentTimeMillis() < end)
					display.timerExec(100, this);
			}
		});
	}

	private static int answered;

	@Override
	public void close() {
		answered++;
		process.destroy();
		process.onExit().join();
	}
}
