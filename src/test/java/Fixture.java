import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

/**
 * Test helpers: the scratch working folder the program reads and writes in (surefire starts the
 * tests in target/work), the window's private fields, and waits on the Swing event thread.
 */
class Fixture {

	static final File WORK = new File("").getAbsoluteFile();
	static final File STUBS = new File(System.getProperty("stubs.dir", "../../stubs"));

	/** Starts the receiver stand-in on a fresh copy of its box folder. */
	static BoxStandIn startBox() throws Exception {
		BoxStandIn box = new BoxStandIn(new File(STUBS, "box"), new File(STUBS, "epg"), "root", "dreambox", 3550);
		box.start();
		return box;
	}

	/** Opens the window in the working folder, with these settings and the jguidatcp placeholder. */
	static jGuidaEPG open(String settings) throws Exception {
		write("jGuidaEPG.ini", settings);
		copy(new File(STUBS, "jguidatcp"), "jguidatcp");
		jGuidaEPG guide = new jGuidaEPG();
		flush();
		return guide;
	}

	/** Copies the stand-in's EPG data into the working folder, as Update EPG leaves it. */
	static void epgFiles() throws Exception {
		for (String name : new String[] { "channels", "themes", "titles", "summaries" })
			copy(new File(STUBS, "epg/" + name + ".gep"), name + ".gep");
	}

	/** The settings of a guide last updated now (the day combo lists today and the next six days). */
	static String updatedNow() {
		Calendar epoch = Calendar.getInstance();
		epoch.set(1970, 0, 1, 0, 0, 0);
		return "IP=127.0.0.1\r\nLastEPGUpdate=" + (System.currentTimeMillis() - epoch.getTimeInMillis()) / 1000 + "\r\n";
	}

	/** A left click with the given count, as the table's mouse listeners receive it. */
	static void click(Component c, int count) throws Exception {
		onEdt(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, count, false, MouseEvent.BUTTON1)));
	}

	/** A key goes to the focus owner, so the component takes the focus first. */
	static void press(Component c, int keyCode) throws Exception {
		focus(c);
		onEdt(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED)));
	}

	static void type(Component c, char ch) throws Exception {
		focus(c);
		onEdt(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, ch)));
	}

	static void focus(Component c) throws Exception {
		onEdt(() -> c.requestFocusInWindow());
		waitFor("the focus", () -> KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() == c);
	}

	static void copy(File from, String to) throws Exception {
		Files.copy(from.toPath(), new File(WORK, to).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()));
	}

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
		if (SwingUtilities.isEventDispatchThread())
			r.run();
		else
			SwingUtilities.invokeAndWait(r);
	}

	static void flush() throws Exception {
		onEdt(() -> { });
	}

	/**
	 * Does what starts a task (a click), then waits until its result is shown where the task's
	 * finish shows it, and returns that text.
	 */
	static String runTask(jGuidaEPG guide, Runnable click, Supplier<String> shown) throws Exception {
		AsyncTask[] task = new AsyncTask[1];
		onEdt(() -> {
			click.run();
			task[0] = guide.activeTask;
		});
		waitFor("the task's result", () -> task[0].storedResult() != null && task[0].storedResult().toString().equals(shown.get()));
		return shown.get();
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
