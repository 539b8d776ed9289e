/*
 * Stakes all 500 chips offline and deals a losing hand, then checks the game-over message, the
 * return to the main menu, and that record 1 is saved with 0 chips.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameOverTest {

	@Test
	public void losingEveryChipShowsTheMessageThenTheMainMenu() throws Exception {
		Device.toMainMenu();
		Device.toOfflineTable();
		// five 100 chips stake all 500
		Device.press('4');
		for (int i = 0; i < 5; i++) {
			Device.press('5');
			Device.frames(2);
		}
		assertEquals(500, Device.get("tableCanvas.bet"));
		// 10 6 against 10 7: stand and lose
		int[] deck = (int[]) Device.get("tableCanvas.deck");
		// Rewriting the first four deck entries and resetting deckIndex makes the next deal draw
		// these cards in this order.
		deck[0] = 37;
		deck[1] = 38;
		deck[2] = 21;
		deck[3] = 25;
		Device.set("tableCanvas.deckIndex", 0);
		Device.press('2');
		// The painted frames give the deal, and then the settling after '8', time to play out
		// before the next check.
		Device.frames(300);
		Device.press('8');
		Device.frames(30);
		assertTrue(Device.isTrue(Device.get("tableCanvas.gameOver")));
		assertTrue(Device.text().contains("\u4f60\u8f93\u5149\u4e86\uff01\uff01\uff01"));
		Device.frames(30);
		Device.waitFor("gameLoop.mainMenuActive", Boolean.TRUE);
		assertEquals(Device.get("gameLoop"), Device.shown());
		assertEquals("\u6240\u5269\u8d4c\u6ce8 0", Device.record(1));
	}
}
