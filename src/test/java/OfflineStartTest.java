/*
 * Starts a game from the main menu, checks the mode screen and its label, then takes the second
 * choice with left soft and expects a table holding 500 in both balance and chips left.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OfflineStartTest {

	@Test
	public void startGameThenOfflineOpensTheTableWith500Chips() throws Exception {
		Device.toMainMenu();
		Device.press(Device.SELECT);
		assertTrue(Device.isTrue(Device.get("gameLoop.gameModeActive")));
		assertTrue(Device.text().contains("\u79bb\u7ebf\u6e38\u620f"));
		Device.press(Device.DOWN, Device.LEFT_SOFT);
		Device.waitForTable();
		assertEquals(500, Device.get("tableCanvas.balance"));
		assertEquals(500, Device.get("tableCanvas.chipsLeft"));
	}
}
