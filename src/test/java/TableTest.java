import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * Offline play at the table, through the table's own keys. Each round starts on the betting table
 * (key 3 clears the last round) and arranges the top of the deck before the deal: cards go to
 * the player, the dealer, the player, the dealer, then to hits and to the dealer's draws.
 */
public class TableTest {

	private static final int ACE = 1, JACK = 11, KING = 13;

	@Before
	public void toBettingTable() throws Exception {
		Device.start();
		if (Device.shown() != Device.get("tableCanvas")) {
			Device.toMainMenu();
			Device.toOfflineTable();
		}
		// a hand left in play is stood to its end
		for (int i = 0; i < 3 && !Device.isTrue(Device.get("tableCanvas.roundActive")); i++) {
			play('8');
		}
	}

	private static int card(int rank) {
		return 4 * (rank - 1) + 1;
	}

	private static void play(int... keys) throws Exception {
		for (int key : keys) {
			Device.press(key);
			Device.frames(300);
		}
	}

	private static int table(String field) throws Exception {
		return (Integer) Device.get("tableCanvas." + field);
	}

	private static int[] hand(String field) throws Exception {
		return (int[]) Device.get("tableCanvas." + field);
	}

	/** Puts the ranks given on top of the deck, to be dealt next. */
	private static void stack(int... ranks) throws Exception {
		int[] deck = hand("deck");
		for (int i = 0; i < ranks.length; i++) {
			deck[i] = card(ranks[i]);
		}
		Device.set("tableCanvas.deckIndex", 0);
	}

	/**
	 * Bets one 5 chip, deals the ranks given from the top of the deck, presses the keys and
	 * returns how far the round moved the balance.
	 */
	private static int round(int[] ranks, int... keys) throws Exception {
		return round(ranks, true, keys);
	}

	/** With paced false the keys follow one another at once, before the cards they deal land. */
	private static int round(int[] ranks, boolean paced, int... keys) throws Exception {
		play('3');
		int before = table("balance");
		play('5');
		stack(ranks);
		play('2');
		if (paced) {
			play(keys);
		} else {
			Device.press(keys);
			Device.frames(300);
		}
		assertTrue("the round is settled", Device.isTrue(Device.get("tableCanvas.roundActive")));
		return table("balance") - before;
	}

	@Test
	public void chipsAreChosenPlacedClearedAndDealt() throws Exception {
		play('3');
		int chips = table("chipsLeft");
		play('6');
		assertEquals(6, table("menuCursor"));
		play('5', Device.LEFT, '5');
		assertEquals(55, table("bet"));
		assertEquals(chips - 55, table("chipsLeft"));
		play('4');
		assertEquals("the pointer wraps to the 100 chip", 8, table("menuCursor"));
		play('3');
		assertEquals(0, table("bet"));
		assertEquals(chips, table("chipsLeft"));
		play('2');
		assertEquals("no deal without a bet", -1, hand("playerHand")[0]);
		// tens only, so that no two-card 21 settles the hand at the deal
		stack(10, 10, 10, 10);
		play('5', Device.UP);
		assertTrue(hand("playerHand")[1] > 0 && hand("dealerHand")[1] > 0);
		assertFalse(Device.isTrue(Device.get("tableCanvas.roundActive")));
		assertEquals(chips - 5, table("balance"));
	}

	@Test
	public void aHandIsHitStoodSettledAndTheNextRoundStarts() throws Exception {
		// 5 and 6, hit 4 makes 15; the dealer's 16 draws a 10 and busts
		assertEquals(5, round(new int[] { 5, 10, 6, 6, 4, 10 }, '2', '8'));
		assertEquals(card(4), hand("playerHand")[2]);
		assertEquals(card(10), hand("dealerHand")[2]);
		play('3');
		assertTrue(Device.isTrue(Device.get("tableCanvas.gameStarted")));
		assertEquals(0, table("bet"));
		assertEquals(5, table("menuCursor"));
	}

	@Test
	public void acesCountElevenUnlessThatBusts() throws Exception {
		// A 9 is 20 against the dealer's 20: a push
		assertEquals(0, round(new int[] { ACE, 10, 9, KING }, '8'));
		// A 5 and a hit king is 16, not 26; the dealer's 16 draws a king and busts
		assertEquals(5, round(new int[] { ACE, 10, 5, 6, KING, KING }, '2', '8'));
		// A A is 2, and a hit 9 makes a three-card 21, paid as a plain win against 19
		assertEquals(5, round(new int[] { ACE, 10, ACE, 9, 9 }, '2'));
		// A A and a hit king is 12, not 22; the dealer's 16 draws a king and busts
		assertEquals(5, round(new int[] { ACE, 10, ACE, 6, KING, KING }, '2', '8'));
	}

	@Test
	public void aTwoCardTwentyOneSettlesAtTheDeal() throws Exception {
		// the player's blackjack returns three times the bet
		assertEquals(10, round(new int[] { ACE, 9, JACK, 9 }));
		// the dealer's takes the stake
		assertEquals(-5, round(new int[] { 10, ACE, 9, KING }));
	}

	@Test
	public void standPaysAWinAPushAndALossAgainstADealerWhoDrawsToSeventeen() throws Exception {
		assertEquals(5, round(new int[] { 10, 10, 9, 8 }, '8'));
		// the dealer's 16 draws a 2 and stands on 18
		assertEquals(0, round(new int[] { 10, 10, 8, 6, 2, 5 }, '8'));
		assertEquals(card(2), hand("dealerHand")[2]);
		assertEquals(-1, hand("dealerHand")[3]);
		// the dealer stands on 17
		assertEquals(-5, round(new int[] { 10, 10, 6, 7, 5 }, '8'));
		assertEquals(-1, hand("dealerHand")[2]);
	}

	@Test
	public void aDoubleTakesOneCardAndPaysTheDoubledStake() throws Exception {
		assertEquals(10, round(new int[] { 5, 10, 6, 8, 10 }, '4'));
		assertEquals(card(10), hand("playerHand")[2]);
		assertEquals(-1, hand("playerHand")[3]);
	}

	@Test
	public void aStandBeforeTheHitCardLandsPaysTheHandOnce() throws Exception {
		// 5 and 6, hit 10 makes 21 against the dealer's 17
		assertEquals(5, round(new int[] { 5, 10, 6, 7, 10 }, false, '2', '8'));
	}

	@Test
	public void splitHandsArePlayedInTurnAndPaidEachWithItsOwnStake() throws Exception {
		// 8 8 against 17: the right hand gets a 10 and stands, the left gets a 10 and stands
		assertEquals(10, round(new int[] { 8, 10, 8, 7, 10, 10 }, '6', '8', '8'));
		assertEquals(card(10), hand("handB")[1]);
		assertEquals(card(10), hand("handA")[1]);
		// the left hand, 8 and 3, doubles to 21: its doubled stake pays 20, the right 18 pays 10
		assertEquals(15, round(new int[] { 8, 10, 8, 7, 10, 3, 10 }, '6', '8', '4'));
		assertEquals(card(10), hand("handA")[2]);
		// the right hand, 8 and 2, doubles to 20 and the left stands on 18: 20 and 10 come back
		assertEquals(15, round(new int[] { 8, 10, 8, 7, 2, 10, 10 }, '6', '4', '8'));
		assertEquals(card(10), hand("handB")[2]);
	}
}
