import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

/**
 * Test helpers: the scratch working folder the program reads and writes in (surefire starts the
 * tests in target/work), the window's private fields, and waits on the Swing event thread.
 */
class Fixture {

	static final File WORK = new File("").getAbsoluteFile();

	/** Empties the working folder. */
	static void clean() {
		delete(WORK);
	}

	private static void delete(File dir) {
		File[] files = dir.listFiles();
		if (files != null)
			for (File f : files) {
				delete(f);
				f.delete();
			}
	}

	static File write(String name, String text) throws Exception {
		File f = new File(WORK, name);
		f.getParentFile().mkdirs();
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
		return f;
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(owner);
	}

	/** Runs r on the event thread and waits for it, and for every event queued before it. */
	static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	static void flush() throws Exception {
		onEdt(() -> { });
	}

	static void waitFor(String what, BooleanSupplier done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			Thread.sleep(50);
		}
		flush();
	}
}
