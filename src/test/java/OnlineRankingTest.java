/*
 * Drives the online ranking screen against the casino server that the http.proxyPort property
 * points at. Three accounts are registered and funded directly, and a fourth kept account logs in.
 * The test then checks a stalled update, a successful one, the rich list, and the weekly and
 * monthly champions, which records 11 and 12 keep on the phone.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.List;

import org.junit.Test;

public class OnlineRankingTest {

	@Test
	public void onlineRankingsAreUpdatedFromTheCasinoAndShown() throws Exception {
		Device.startCasino();
		Device.toMainMenu();
		Device.casino("mb.php?u=alice1&p=111111&t=r");
		Device.casino("casino.php?a=3000&g=1&u=alice1&p=111111");
		Device.casino("mb.php?u=bobby2&p=222222&t=r");
		Device.casino("casino.php?a=1000&g=1&u=bobby2&p=222222");
		Device.casino("mb.php?u=carol3&p=333333&t=r");
		Device.casino("casino.php?a=-500&g=1&u=carol3&p=333333");
		Device.keepAccount("dave44", "444444");
		Device.toLoginForm();
		Device.send("login", "444444");
		Device.press(Device.RIGHT_SOFT, Device.RIGHT_SOFT);

		// 最高得分 → 在线排行 → 5 updates: while the casino keeps the update waiting, the screen
		// still takes keys, and a dropped connection shows as a failed update
		Device.select(2);
		Device.press(Device.SELECT, Device.LEFT_SOFT);
		String casino = System.getProperty("http.proxyPort");
		// A server socket that never answers leaves the update pending, and the press must return
		// within 2000 ms, so the key is handled while the request waits.
		ServerSocket silent = new ServerSocket(0);
		System.setProperty("http.proxyPort", "" + silent.getLocalPort());
		long start = System.currentTimeMillis();
		Device.press('5');
		assertTrue(System.currentTimeMillis() - start < 2000);
		// Closing the socket drops the pending connection, which shows as result code -1. The real
		// port is put back so that the next update reaches the casino.
		silent.close();
		System.setProperty("http.proxyPort", casino);
		Device.waitFor("gameLoop.rankResultActive", Boolean.TRUE);
		assertEquals(-1, Device.get("gameLoop.resultCode"));
		// 5 asks again, 5 updates, 5 shows
		Device.press('5', '5');
		Device.waitFor("gameLoop.rankResultActive", Boolean.TRUE);
		assertEquals(0, Device.get("gameLoop.resultCode"));
		Device.press('5');
		List<String> rich = Device.text();
		// The top three are alice1 at 5000 (2000 plus 3000), bobby2 at 3000 (2000 plus 1000) and
		// dave44 at its 2000, while carol3's 1500 ranks below them.
		assertEquals(rich.toString(), "alice1 5000 bobby2 3000 dave44 2000",
				String.join(" ", rich.subList(rich.indexOf("alice1"), rich.indexOf("alice1") + 6)));
		Device.press('8');
		List<String> champions = Device.text();
		assertTrue(champions.toString(), champions.containsAll(java.util.Arrays.asList("\u6708\u51a0\u519b", "\u5468\u51a0\u519b")));
		// alice1's 3000 is the largest gain this week and this month, ahead of bobby2's 1000 and
		// carol3's -500.
		assertEquals("alice1 3000", Device.record(11));
		assertEquals("alice1 3000", Device.record(12));
	}
}
