import java.lang.reflect.Field;

import org.junit.Assert;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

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

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static Object shown() {
		return display().getCurrent();
	}

	/** Presses and releases each key in turn; digits may be given as the characters '0' to '9'. */
	static void press(int... keys) throws InterruptedException {
		for (int key : keys) {
			display().keyPressed(key);
			display().keyReleased(key);
			Thread.sleep(150);
		}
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
