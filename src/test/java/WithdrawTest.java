/*
 * Logs a kept account in and withdraws from its online balance. A request for 5000 is refused with
 * code 13. A request for 700 succeeds, leaving 1300 online, writing 700 to record 5 and becoming
 * the table's chips left.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WithdrawTest {

	@Test
	public void withdrawnChipsMoveFromTheOnlineAccountToThePhoneAndToTheTable() throws Exception {
		Device.startCasino();
		Device.toMainMenu();
		Device.keepAccount("player3", "333333");
		Device.toLoginForm();
		Device.send("login", "333333");
		Device.press('5');

		Device.send("withdraw", "5000");
		assertEquals(13, Device.get("gameLoop.resultCode"));
		assertTrue(Device.text().contains("\u63d0\u6b3e\u4f59\u989d\u4e0d\u8db3\uff01"));

		Device.press('5');
		Device.send("withdraw", "700");
		assertEquals(0, Device.get("gameLoop.resultCode"));
		// 1300 after a 700 withdrawal means the account held 2000, which is below the 5000 refused
		// above.
		assertEquals(1300, Device.get("gameLoop.onlineBalance"));
		assertEquals(700, Integer.parseInt(Device.record(5).split(" ")[1]));
		assertTrue(Device.text().contains("\u63d0\u6b3e\u6210\u529f\uff01"));

		Device.press('5');
		Device.waitForTable();
		assertEquals(700, Device.get("tableCanvas.chipsLeft"));
	}
}
