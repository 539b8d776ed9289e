/*
 * Checks that continuing offline unlocks rooms according to the chips saved in record 1, and that
 * the highest room's table opens with those chips. rooms saves a chip count, opens main menu item
 * 1, and counts how many rooms DOWN can reach in the room list.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ContinueGameTest {

	/** Saves the chips, opens 继续游戏 → 离线游戏 and returns how many rooms DOWN reaches. */
	private static int rooms(int chips) throws Exception {
		Device.store(1, "\u6240\u5269\u8d4c\u6ce8", chips);
		Device.select(1);
		Device.press(Device.SELECT);
		assertTrue(Device.isTrue(Device.get("gameLoop.continueMode")));
		Device.press(Device.DOWN, Device.LEFT_SOFT);
		assertTrue(Device.text().contains("\u8d4c\u53cb\u53d1\u8ff9\u573a"));
		int rooms = 1;
		for (int i = 0; i < 3; i++) {
			Device.press(Device.DOWN);
			// Taking the largest index seen over three presses counts the rooms whether DOWN stops
			// on the last room or wraps back to the first.
			rooms = Math.max(rooms, (Integer) Device.get("gameLoop.menuIndex") + 1);
		}
		return rooms;
	}

	@Test
	public void continueOfflineOpensTheRoomsThatTheSavedChipsAllowThenTheTable() throws Exception {
		Device.toMainMenu();
		assertEquals(1, rooms(5000));
		Device.press(Device.RIGHT_SOFT);
		assertEquals(2, rooms(20000));
		Device.press(Device.RIGHT_SOFT);
		assertEquals(3, rooms(200000));
		// With 200000 saved chips all three rooms are open, and two DOWN presses pick the third
		// one.
		Device.press(Device.DOWN, Device.DOWN, Device.LEFT_SOFT);
		Device.waitForTable();
		assertEquals(200000, Device.get("tableCanvas.chipsLeft"));
		assertEquals(2, Device.get("tableCanvas.betLevel"));
	}
}
