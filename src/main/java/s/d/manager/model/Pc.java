/*
 * Runs operating-system commands to hibernate or power off the machine, picking the command from
 * the os.name property; only Linux and Windows are recognized.
 */
package s.d.manager.model;

import java.io.IOException;

public class Pc {

	public static void sleep() {

		String command = "";

		String os = System.getProperty("os.name");

		if (os.contains("Linux")) {

			command = "pm-hibernate";

		} else if (os.contains("Windows")) {

			command = "rundll32.exe powrprof.dll,SetSuspendState Hibernate";

		}

		// Sleep/Suspend
		try {
			Runtime.getRuntime().exec(command);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void shutdown() {

		String command = "";

		String shutdown = System.getProperty("os.name");

		if (shutdown.contains("Linux")) {

			command = "shutdown -P 0";

		} else if (shutdown.contains("Windows")) {

			// -s powers off, -f forces running applications to close and -t 0 removes the delay.
			command = "shutdown.exe -s -f -t 0";

		} else {
			// Unlike sleep, shutdown throws for an unrecognized system instead of running a
			// command.
			throw new RuntimeException("Unsupported operating system.");
		}

		// Shutdown
		try {
			Runtime.getRuntime().exec(command);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
