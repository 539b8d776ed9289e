/*
 * Opens the help and about screens from the main menu, which the @Before step reaches for each
 * test. helpItem moves the help menu to one item, pages through it and goes back with RIGHT_SOFT.
 * It waits for the help menu to be active before each item.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class HelpAndAboutTest {

	@Before
	public void toMainMenu() throws Exception {
		Device.toMainMenu();
	}

	/** Opens help item index, turns its pages with DOWN and checks the last page's line. */
	private static void helpItem(int index, int pages, String lastPageLine) throws Exception {
		Device.waitFor("gameLoop.helpMenuActive", Boolean.TRUE);
		// Unlike Device.select this loop has no press limit; it keeps pressing DOWN until
		// helpIndex equals index.
		while (!Device.get("gameLoop.helpIndex").equals(index)) {
			Device.press(Device.DOWN);
		}
		Device.press(Device.SELECT);
		for (int i = 0; i < pages; i++) {
			Device.press(Device.DOWN);
		}
		// After pages presses of DOWN the page index must be pages - 1; for item 1 that means one
		// press leaves it on page 0.
		assertEquals(pages - 1, Device.get("gameLoop.pageIndex"));
		assertTrue(Device.text().contains(lastPageLine));
		Device.press(Device.RIGHT_SOFT);
	}

	@Test
	public void everyHelpScreenTurnsItsPagesAndGoesBack() throws Exception {
		Device.select(1);
		Device.press(Device.SELECT);
		helpItem(0, 2, "\uff0c\u8d62\u5f97\u6e38\u620f\u3002");
		helpItem(1, 1, "\u91d1\u989d\u680f  \u73a9\u5bb6\u62e5\u6709\u94b1\u6570");
		helpItem(2, 9, "\u9ed1\u6770\u514b\u4e3a\u6700\u5927\u724c\u578b\u3002");
		helpItem(3, 2, "\u53f3\u8f6f\u952e     \u8fd4\u56de ");
		Device.waitFor("gameLoop.helpMenuActive", Boolean.TRUE);
		Device.press(Device.RIGHT_SOFT);
		Device.waitFor("gameLoop.mainMenuActive", Boolean.TRUE);
	}

	@Test
	public void aboutShowsTheGameInformationAndGoesBack() throws Exception {
		Device.select(3);
		Device.press(Device.SELECT);
		assertTrue(Device.text().contains("\u5173\u4e8e\u6e38\u620f"));
		Device.press(Device.RIGHT_SOFT);
		Device.waitFor("gameLoop.mainMenuActive", Boolean.TRUE);
	}
}
