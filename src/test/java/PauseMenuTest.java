/*
 * Walks the pause menu of an offline table: resuming, paging through the four help screens and
 * returning to the main menu. On the way back the 500 chips left are written to record 1 and
 * placed among the three best scores in records 2 to 4.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class PauseMenuTest {

	/**
	 * Left soft opens the page whose title is checked, and right soft then down must move
	 * helpIndex to the next page modulo 4, so index 3 wraps to 0.
	 */
	private static void helpScreen(int index, String title) throws Exception {
		Device.press(Device.LEFT_SOFT);
		assertTrue(Device.text().contains(title));
		Device.press(Device.RIGHT_SOFT, Device.DOWN);
		assertEquals((index + 1) % 4, Device.get("gameLoop.helpIndex"));
	}

	@Test
	public void pauseMenuResumesShowsHelpAndSavesOnTheWayBackToTheMainMenu() throws Exception {
		Device.toMainMenu();
		Device.store(2, "\u8bb0\u5f55\u4e00\uff1a", 600);
		Device.store(3, "\u8bb0\u5f55\u4e8c\uff1a", 400);
		Device.store(4, "\u8bb0\u5f55\u4e09\uff1a", 100);
		Device.toOfflineTable();

		Device.press(Device.LEFT_SOFT);
		List<String> menu = Device.text();
		assertTrue(menu.contains("\u7ee7\u7eed\u6e38\u620f") && menu.contains("\u56de\u4e3b\u83dc\u5355"));
		Device.press(Device.LEFT_SOFT);
		assertFalse(Device.isTrue(Device.get("tableCanvas.inMenu")));

		Device.press(Device.LEFT_SOFT, Device.DOWN, Device.LEFT_SOFT);
		assertTrue(Device.text().contains("\u6309\u952e\u5e2e\u52a9"));
		helpScreen(0, "\u6e38\u620f\u7b80\u4ecb");
		helpScreen(1, "\u684c\u9762\u8bf4\u660e");
		helpScreen(2, "\u73a9\u6cd5\u8bf4\u660e");
		// After this last page the index has wrapped to 0.
		helpScreen(3, "\u6309\u952e\u5e2e\u52a9");
		Device.press(Device.RIGHT_SOFT);

		Device.press(Device.DOWN, Device.LEFT_SOFT);
		assertTrue(Device.text().contains("\u56de\u4e3b\u83dc\u5355\u5417\uff1f"));
		Device.press(Device.LEFT_SOFT);
		Device.waitFor("gameLoop.mainMenuActive", Boolean.TRUE);
		// The main menu is shown again through the same gameLoop object.
		assertEquals(Device.get("gameLoop"), Device.shown());
		assertEquals("\u6240\u5269\u8d4c\u6ce8 500", Device.record(1));
		// The 500 falls between the stored 600 and 400, so the scores become 600, 500 and 400, and
		// the earlier 100 drops out.
		assertEquals(600, Integer.parseInt(Device.record(2).split(" ")[1]));
		assertEquals(500, Integer.parseInt(Device.record(3).split(" ")[1]));
		assertEquals(400, Integer.parseInt(Device.record(4).split(" ")[1]));
		assertTrue(Device.text().contains("\u7ee7 \u7eed \u6e38 \u620f"));
	}
}
