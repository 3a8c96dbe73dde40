package s.d.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The README's start command runs the program in the e4 workbench against the card stand-in, in the
 * interface language of the settings.
 */
public class StartIT {

	@Test
	public void startOpensTheWorkbenchAndPolls() throws Exception {
		File log = new File("batteryLog.txt"), console = new File("start-console.log");
		log.delete();
		try (UpsCard card = new UpsCard()) {
			// a Russian locale, with EN saved in the settings
			Process program = new ProcessBuilder(new File(UpsCard.base().toFile(), "start.sh").getCanonicalPath(), "-nl", "ru")
					.redirectErrorStream(true).redirectOutput(console).start();
			try {
				for (int i = 0; i < 60 && !log.exists(); i++)
					Thread.sleep(1000);
				Thread.sleep(12000); // two more polls through the UI
				assertTrue(program.isAlive());
				assertEquals("English window title", 0,
						new ProcessBuilder("xdotool", "search", "--name", "^UPS manager").start().waitFor());
			} finally {
				program.destroy();
			}
			String output = new String(Files.readAllBytes(console.toPath()));
			assertTrue(output, new String(Files.readAllBytes(log.toPath())).contains(" 2160"));
			assertFalse(output, output.contains("!ENTRY") || output.contains("Exception"));
		}
	}
}
