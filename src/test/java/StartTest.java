/*
 * Starts the app and follows it from the splash canvas to the main menu. The canvas must load and
 * be shown, its scene must reach state 2 with no key pressed, and key 5 must then show gameLoop
 * with its first menu item and a non-empty image array.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

	@Test
	public void splashLeadsToTheMainMenuThroughKeyPresses() throws Exception {
		Device.start();
		Device.waitFor("GameCanvas.instance.loaded", Boolean.TRUE);
		assertSame(Device.get("GameCanvas.instance"), Device.shown());
		// the splash animation plays past its one frame and moves the scene on by itself
		Device.waitFor("GameCanvas.instance.scene.state", 2);
		Device.press('5');
		Device.waitFor("gameLoop.mainMenuActive", Boolean.TRUE);
		// assertSame checks that the displayed object is gameLoop itself, not an equal copy.
		assertSame(Device.get("gameLoop"), Device.shown());
		assertEquals("\u5f00 \u59cb \u6e38 \u620f", ((String[]) Device.get("gameLoop.menuItems"))[0]);
		assertTrue(((Object[]) Device.get("MainScreen.images")).length > 0);
	}
}
