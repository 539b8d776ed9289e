import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import org.junit.Assert;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.EventDispatcher;

/**
 * Runs BlackJackMidlet on MicroEmulator's window-less device, as the emulator starts it, and
 * presses keys on whatever the display shows. Surefire gives each test class its own JVM, so each
 * class starts one MIDlet on an empty record store. The emulator loads the game's classes through
 * its own class loader, so tests reach their fields by name: "gameLoop.mainMenuActive" is
 * midlet.gameLoop.mainMenuActive.
 */
final class Device {

	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

	private static Object midlet;

	static Object start() throws Exception {
		if (midlet == null) {
			Headless.main(new String[] { "--rms", "memory", "BlackJackMidlet" });
			for (int i = 0; i < 500 && MIDletBridge.getCurrentMIDlet() == null; i++) {
				Thread.sleep(10);
			}
			midlet = MIDletBridge.getCurrentMIDlet();
		}
		return midlet;
	}

	/** Starts the game and presses keys on the splash until the main menu shows. */
	static void toMainMenu() throws Exception {
		start();
		for (int i = 0; i < 50 && shown() != get("gameLoop"); i++) {
			if (isTrue(get("GameCanvas.instance.loaded"))) {
				press('5');
			} else {
				Thread.sleep(100);
			}
		}
		waitFor("gameLoop.mainMenuActive", Boolean.TRUE);
	}

	/** From the main menu: 开始游戏, then 离线游戏 on the mode screen, to the betting table. */
	static void toOfflineTable() throws Exception {
		select(0);
		press(SELECT, DOWN, LEFT_SOFT);
		waitForTable();
	}

	/** Waits for the menu canvas to hand over to the table, and for the table to show. */
	static void waitForTable() throws Exception {
		waitFor("gameLoop.state", 2);
		for (int i = 0; i < 100 && shown() != get("tableCanvas"); i++) {
			Thread.sleep(20);
		}
		Assert.assertSame(get("tableCanvas"), shown());
		frames(5);
	}

	/** From the main menu: 开始游戏, 在线游戏, then 登入游戏 on the account menu, to the login form. */
	static void toLoginForm() throws Exception {
		select(0);
		press(SELECT, LEFT_SOFT, DOWN, LEFT_SOFT);
	}

	/** Moves down the main menu to item index; with no saved chips 继续游戏 is left out. */
	static void select(int index) throws Exception {
		for (int i = 0; i < 8 && !get("gameLoop.menuIndex").equals(index); i++) {
			press(DOWN);
		}
		Assert.assertEquals(index, get("gameLoop.menuIndex"));
	}

	/**
	 * Starts the casino stand-in (stubs/CasinoServer.java) on a free loopback port and points this
	 * JVM's HTTP proxy setting, and so the game's requests, at it.
	 */
	static void startCasino() throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		final Process casino = new ProcessBuilder(java, "stubs/CasinoServer.java", "0").redirectErrorStream(true).start();
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				casino.destroy();
			}
		});
		String port = new BufferedReader(new InputStreamReader(casino.getInputStream())).readLine();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
	}

	/** Sends a request to the stand-in as CasinoApi does, to arrange its accounts before a test. */
	static String casino(String pathAndQuery) throws Exception {
		java.util.Scanner answer = new java.util.Scanner(new java.net.URL("http://m.portal.example/" + pathAndQuery).openStream(), "UTF-8");
		return answer.useDelimiter("\\A").next();
	}

	/**
	 * Opens an account on the stand-in and keeps it in the record store, as an earlier register
	 * on this phone would have.
	 */
	static void keepAccount(String name, String password) throws Exception {
		Assert.assertEquals("0", casino("mb.php?u=" + name + "&p=" + password + "&t=r"));
		store(21, name, 0);
		store(22, password, 0);
	}

	/**
	 * Types the values into the shown form of an online screen ("register", "login" or
	 * "withdraw"), sends it with 送出 and waits for that screen's result.
	 */
	static void send(String screen, String... fields) throws Exception {
		fill(fields);
		command("\u9001\u51fa");
		waitFor("gameLoop." + screen + "ResultActive", Boolean.TRUE);
		waitFor("gameLoop." + screen + "Pending", Boolean.FALSE);
	}

	/** Waits for the game to show a form, and returns it. */
	static Form form() throws Exception {
		for (int i = 0; i < 100 && !(shown() instanceof Form); i++) {
			Thread.sleep(20);
		}
		return (Form) shown();
	}

	/** Types the values into the shown form's text fields, in order, as the player would. */
	static void fill(String... values) throws Exception {
		Form form = form();
		int next = 0;
		for (int i = 0; i < form.size(); i++) {
			if (form.get(i) instanceof TextField) {
				((TextField) form.get(i)).setString(values[next++]);
			}
		}
		Assert.assertEquals(values.length, next);
	}

	/** Fires the shown form's command with this label, as its soft key does. */
	static void command(String label) throws Exception {
		Form form = form();
		Method commands = Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		for (Object command : (java.util.Vector<?>) commands.invoke(form)) {
			if (((Command) command).getLabel().equals(label)) {
				display().commandAction((Command) command, form);
				return;
			}
		}
		Assert.fail("no command " + label);
	}

	/** True once the MIDlet has ended and the emulator shows its launcher. */
	static boolean ended() throws InterruptedException {
		for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == midlet; i++) {
			Thread.sleep(20);
		}
		return MIDletBridge.getCurrentMIDlet() != midlet;
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static Object shown() {
		return display().getCurrent();
	}

	/** Presses and releases each key in turn; digits may be given as the characters '0' to '9'. */
	static void press(int... keys) throws Exception {
		for (int key : keys) {
			// the key may end the MIDlet, and its display with it
			DisplayAccess display = display();
			display.keyPressed(key);
			display.keyReleased(key);
			// the emulator queues key events: wait until its event thread has handled these
			final java.util.concurrent.CountDownLatch handled = new java.util.concurrent.CountDownLatch(1);
			Field events = Display.class.getDeclaredField("eventDispatcher");
			events.setAccessible(true);
			((EventDispatcher) events.get(display.getDisplay())).put(new Runnable() {
				public void run() {
					handled.countDown();
				}
			});
			handled.await(5, java.util.concurrent.TimeUnit.SECONDS);
			Thread.sleep(50);
		}
	}

	/** Paints n frames of the shown canvas, as its own loop does every 50 ms. */
	static void frames(int n) {
		for (int i = 0; i < n; i++) {
			display().repaint();
			display().serviceRepaints();
		}
	}

	/** The strings the shown canvas draws when it paints. */
	static List<String> text() {
		final List<String> strings = new ArrayList<String>();
		display().paint(new Graphics() {
			public void drawString(String s, int x, int y, int anchor) {
				strings.add(s);
			}

			public void setColor(int rgb) {
			}

			public void setFont(Font font) {
			}

			public void setClip(int x, int y, int w, int h) {
			}

			public void clipRect(int x, int y, int w, int h) {
			}

			public void fillRect(int x, int y, int w, int h) {
			}

			public void drawRect(int x, int y, int w, int h) {
			}

			public void drawLine(int x1, int y1, int x2, int y2) {
			}

			public void drawImage(Image img, int x, int y, int anchor) {
			}

			public void drawRegion(Image img, int sx, int sy, int w, int h, int t, int x, int y, int anchor) {
			}
		});
		return strings;
	}

	/** Calls a public method of the object at path, e.g. call("gameLoop.dataStore", "loadRecord", 2). */
	static Object call(String path, String name, Object... args) throws Exception {
		Object target = get(path);
		for (Method m : target.getClass().getMethods()) {
			if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
				return m.invoke(target, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	/** "label value" of a record in the game's record store; the store is left on record 1. */
	static String record(int id) throws Exception {
		call("gameLoop.dataStore", "loadRecord", id);
		String record = get("gameLoop.dataStore.label") + " " + get("gameLoop.dataStore.value");
		call("gameLoop.dataStore", "loadRecord", 1);
		return record;
	}

	/** Arranges a record in the game's record store, leaving the store on record 1 as the game does. */
	static void store(int id, String label, int value) throws Exception {
		call("gameLoop.dataStore", "updateRecord", id, label, value);
		call("gameLoop.dataStore", "loadRecord", 1);
	}

	static Object get(String path) throws Exception {
		Object target = midlet;
		String[] names = path.split("\\.");
		int i = 0;
		if (Character.isUpperCase(names[0].charAt(0))) {
			target = midlet.getClass().getClassLoader().loadClass(names[0]);
			i = 1;
		}
		for (; i < names.length; i++) {
			target = field(target, names[i]).get(target instanceof Class ? null : target);
		}
		return target;
	}

	static void set(String path, Object value) throws Exception {
		int dot = path.lastIndexOf('.');
		Object owner = dot < 0 ? midlet : get(path.substring(0, dot));
		field(owner, path.substring(dot + 1)).set(owner, value);
	}

	/** Waits up to ten seconds for the field to hold the value, then asserts that it does. */
	static void waitFor(String path, Object expected) throws Exception {
		for (int i = 0; i < 200 && !expected.equals(get(path)); i++) {
			Thread.sleep(50);
		}
		Assert.assertEquals(path, expected, get(path));
	}

	static boolean isTrue(Object value) {
		return Boolean.TRUE.equals(value);
	}

	private static Field field(Object target, String name) throws NoSuchFieldException {
		Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}
