/*
 * Seeds the three local score records with 900, 700 and 300 and opens the ranking menu from
 * main-menu entry 2. Its second choice must list each label with its score in stored order, and
 * right soft must lead back to the main menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class RankingMenuTest {

	@Test
	public void bestScoresOpensTheRankingMenuAndItsLocalListShowsTheThreeBest() throws Exception {
		Device.toMainMenu();
		Device.store(2, "\u5386\u53f2\u8bb0\u5f55\u4e00\uff1a", 900);
		Device.store(3, "\u5386\u53f2\u8bb0\u5f55\u4e8c\uff1a", 700);
		Device.store(4, "\u5386\u53f2\u8bb0\u5f55\u4e09\uff1a", 300);
		Device.select(2);
		Device.press(Device.SELECT);
		assertTrue(Device.isTrue(Device.get("gameLoop.rankMenuActive")));
		assertTrue(Device.text().contains("\u5355\u673a\u6392\u884c"));
		Device.press(Device.DOWN, Device.LEFT_SOFT);
		assertEquals(Arrays.asList("排行", "历史记录一：", "900",
				"历史记录二：", "700", "历史记录三：", "300"), Device.text());
		Device.press(Device.RIGHT_SOFT);
		Device.waitFor("gameLoop.mainMenuActive", Boolean.TRUE);
	}
}
