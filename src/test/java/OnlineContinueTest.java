/*
 * Logs a kept account in through the continue path and checks which stored chip count the table
 * uses. Records 1 and 5 hold different counts, 700 and 300, so the final 300 shows that the table
 * read record 5.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OnlineContinueTest {

	@Test
	public void continueOnlineLogsInThenOpensTheRoomsAndTheTable() throws Exception {
		Device.startCasino();
		Device.toMainMenu();
		Device.keepAccount("player4", "444444");
		Device.store(1, "\u6240\u5269\u8d4c\u6ce8", 700);
		Device.store(5, "\u6240\u5269\u8d4c\u6ce8", 300);
		Device.select(1);
		// 继续游戏 → 在线游戏 goes straight to the login form
		Device.press(Device.SELECT, Device.LEFT_SOFT);
		Device.send("login", "444444");
		assertEquals(0, Device.get("gameLoop.resultCode"));

		// Key 8 leaves the login result for the room list, and left soft then opens the table.
		Device.press('8');
		assertFalse(Device.isTrue(Device.get("gameLoop.loginResultActive")));
		assertTrue(Device.isTrue(Device.get("gameLoop.roomListActive")));
		Device.press(Device.LEFT_SOFT);
		Device.waitForTable();
		assertEquals(300, Device.get("tableCanvas.chipsLeft"));
	}
}
