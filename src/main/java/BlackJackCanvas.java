/*
 * Runs a blackjack table on a MIDP canvas. keyPressed turns keys into chip bets and into the hit,
 * stand, double and split actions, which deal from a shuffled 52-card deck into five-slot hands.
 * paint draws the table and also moves the game on: it adds chosen chips to bet, advances the deal
 * and sweep-away counters, and settles hands when those counters reach set values, so play only
 * progresses while paint keeps being called. A card is an int from 1 to 52 with rank (c - 1) / 4 +
 * 1, and -1 marks an empty slot. A pause menu, help pages, settings and an upload dialog share the
 * canvas through flags here and on midlet.gameLoop.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

/**
 * Nearly all state is in public fields shared by paint and keyPressed. The flags mark three
 * phases: betting, with gameStarted and roundActive both true; play, with both false from
 * startRound on; and a settled round, with roundActive true and gameStarted false. A key handler
 * only sets fields, and paint draws, animates and settles from them on its next call, so a change
 * to one handler has to leave the fields in a state paint can act on.
 */
public final class BlackJackCanvas extends Canvas {

    /**
     * Screen holder; the code that leaves the table hands it midlet.gameLoop through setCurrent.
     */
    public Display display;
    /**
     * Cast from the MIDlet given to the constructor, so that argument has to be a BlackJackMidlet
     * or the cast throws ClassCastException. Its gameLoop holds the settings, the help page flags
     * and the dataStore that keeps balances and scores.
     */
    public BlackJackMidlet midlet;
    /**
     * Read only by shuffleDeck.
     */
    public Random random;
    /**
     * Set by doubleDown after a double on the unsplit hand or on handA, so paint settles that hand
     * at its next counter check. It is also passed to compareHands as the doubled argument, which
     * picks the 101, 102, 110 and -101 codes. Cleared once that payout is made and by startRound.
     */
    public boolean needsSettle;
    /**
     * Set when handB is doubled. paint clears it together with pendingSplitDeal on the frame where
     * it reads handB's total, which ends handB's turn.
     */
    public boolean splitPending;
    /**
     * Set by every hit in dealToSlot. While it is set, paint settles the hand once it reaches 21
     * or more or holds five cards. It is cleared when the hand is settled and by startRound. An
     * unsplit double is refused while it is set, so doubling only works before the first hit.
     */
    public boolean actionPending;
    /**
     * Set by startRound and cleared by standHand, doubleDown, KEY_NUM3 and resetGame. Apart from
     * gating the split, the hit key and the dispatch to dealToSlot both test it, so once it is
     * false a hit deals no card.
     */
    public boolean canSplit;
    /**
     * True from splitHand until KEY_NUM3 or resetGame. It switches paint to the two-hand layout
     * and makes keyPressed dispatch on menuAction in place of lastAction.
     */
    public boolean isSplit;
    /**
     * True in the betting phase: resetGame and KEY_NUM3 set it and startRound clears it. While it
     * is true, paint sweeps the cards left on the table away one by one, and compareHands, which
     * receives it as bettingPhase, returns 0, so no result is shown.
     */
    public boolean gameStarted;
    /**
     * False from startRound until the hand is settled, and true in the betting phase. It picks
     * which set of keys keyPressed handles, and whether paint shows the dealer's hole card and the
     * results.
     */
    public boolean roundActive;
    /**
     * Cleared when a chip would take bet past the cap for betLevel. paint undoes the chip and
     * shows the cap message until messageTimer passes 50.
     */
    public boolean moneyOk;
    /**
     * Cleared when a chip costs more than chipsLeft, or when a split or double needs more than
     * balance holds. paint shows the shortage message while it is false.
     */
    public boolean canAfford;
    public boolean fiveCardWin;
    /**
     * True from splitHand while handB, the right-hand hand, is in play, so hits and doubles go to
     * handB. Standing or doubling on handB, or handB reaching 21 or more, deals handA its second
     * card and moves play to handA.
     */
    public boolean pendingSplitDeal;
    /**
     * Pause menu in place of the table controls. The -6 key and hideNotify set it; choosing the
     * first item or pressing -7 in the list clears it.
     */
    public boolean inMenu;
    public boolean inOptions;
    public boolean inHelpMenu;
    /**
     * Screen asking whether to return to the main menu. -6 saves balance and leaves the table; -7
     * goes straight back to play.
     */
    public boolean inConfirm;
    /**
     * Allows one double per round. startRound sets it and the double key clears it.
     */
    public boolean canDouble;
    /**
     * With handBDoubled and handADoubled, these make paint draw a second chip stack beside each
     * doubled stake. KEY_NUM3 and resetGame clear all three.
     */
    public boolean mainDoubled;
    public boolean handBDoubled;
    public boolean handADoubled;
    /**
     * Set by KEY_NUM2 in the betting phase. KEY_NUM3 gives bet back to chipsLeft only while this
     * is still false, so chips placed but never dealt are returned, while chips from a played
     * round are not counted twice.
     */
    public boolean betConfirmed;
    /**
     * The four upload screens. inUploadDialog and inUploadPrompt ask the question, and
     * inUploadDone and inUploadResult show the status. The Dialog and Done pair ends the
     * application, while the Prompt and Result pair returns to the main menu.
     */
    public boolean inUploadPrompt;
    public boolean inUploadResult;
    public boolean inUploadDialog;
    public boolean inUploadDone;
    /**
     * Set by startRound; cleared while a loss shows if gameLoop.vibrateOn is 0.
     */
    public boolean dealerWaiting;
    /**
     * Set when chipsLeft is 0 or less after a loss. paint then counts exitTimer down, shows the
     * game-over panel and returns to the main menu.
     */
    public boolean gameOver;
    /**
     * Counts down from 0 while the game is over. From -1 to -20 no panel shows; the panel then
     * shows until the value reaches -40, when the zero balance is saved and the main menu opens.
     */
    public int exitTimer;
    /**
     * Shared loop counter used by the constructor, paint, keyPressed, resetGame, startRound and
     * shuffleDeck. Each loop sets it to 0 first, so a loop body must not call a method that also
     * runs one of these loops.
     */
    public int loopIndex;
    /**
     * Frame count for the bet-cap and shortage messages. Both messages advance the same counter,
     * and whichever sees it reach 50 sets it back to 0.
     */
    public int messageTimer;
    /**
     * Selected control: 0 split, 1 double, 2 stand, 3 hit, 4 hit while canSplit is false, and 5 to
     * 8 the four chips from left to right. paint highlights the matching button or draws the
     * pointer under the chip.
     */
    public int menuCursor;
    /**
     * What paint acts on next. Values 0 to 4 choose the card layout to draw, and 5 to 8 add the
     * matching chip to bet once, after which paint sets it to -1. In a split it stays 0, because
     * keyPressed sets menuCursor to 0 for each split action.
     */
    public int lastAction;
    /**
     * Stake for each hand, built from chips in the betting phase and capped at 500, 2500 or 10000
     * by betLevel. It leaves balance when the round is dealt, and a split takes it from balance
     * again for the second hand.
     */
    public int bet;
    /**
     * Position of the next card in deck. startRound reshuffles and starts again from 0 once it is
     * past 30.
     */
    public int deckIndex;
    /**
     * Money not on the table. It drops by bet when a round is dealt and by bet again for each
     * split or double, and payout adds stake and winnings back into it.
     */
    public int balance;
    /**
     * Animation counters advanced by paint. animStep covers the first four cards and the hits on
     * playerHand or handB; animStepB dealer cards three to five; animStepC handB's second card;
     * animStepD handA's cards after the first. animStepE, animStepF and animStepG sweep away
     * player or handB, handA and dealer cards in the betting phase. startRound sets all seven to
     * 0.
     */
    public int animStep;
    public int animStepB;
    public int animStepC;
    public int animStepD;
    public int animStepE;
    public int animStepF;
    public int animStepG;
    /**
     * Value drawn above the dealer's cards: while the hand is open, the face-up card's rank capped
     * at 10; once the round is settled, the dealer's full total.
     */
    public int dealerUpCard;
    /**
     * Total of the unsplit hand, read by paint at its counter checks; 0 until the first check.
     */
    public int handTotal;
    /**
     * compareHands code for the unsplit hand. paint uses it for the winnings stacks, payoutMain
     * and the result image.
     */
    public int mainResult;
    /**
     * handBTotal and handATotal hold the totals of the split hands, read by paint at their counter
     * checks; -1 is a two-card 21.
     */
    public int handBTotal;
    public int handATotal;
    /**
     * Holds each card from 1 to 52 exactly once; shuffling only swaps entries, so the set of cards
     * never changes.
     */
    public int[] deck = new int[52];
    /**
     * Each hand has five slots filled from the front, with -1 for an empty slot. playerHand is the
     * unsplit hand. After a split, handA holds its first card and handB its second, and paint
     * stops drawing playerHand.
     */
    public int[] playerHand = new int[5];
    public int[] dealerHand = new int[5];
    public int[] handA = new int[5];
    public int[] handB = new int[5];
    /**
     * Number of dealer cards from 2 to 5, updated by paint from the highest slot above 0. It
     * decides which animStepB value triggers the final result.
     */
    public int dealerCardCount;
    /**
     * Split action code used in place of lastAction: 1 double, 2 stand, 3 hit. startRound sets it
     * to 3.
     */
    public int menuAction;
    /**
     * Codes from compareHands for handB and handA, used for their winnings stacks, payoutB and
     * payoutA, and their messages.
     */
    public int resultB;
    public int resultA;
    /**
     * Pause menu selection; the arrow keys keep it from 0 to 2.
     */
    public int menuIndex;
    /**
     * Stake scale 0, 1 or 2. The four chips add 5, 50, 100, 500 at level 0; 25, 100, 500, 2000 at
     * level 1; and 100, 500, 1000, 5000 at level 2. It also sets the bet cap and how chip stacks
     * are drawn.
     */
    public int betLevel;
    /**
     * These three are set to 1 the first time paint shows a result and reset to 0 by startRound.
     */
    public int dealerWinShown;
    public int winShownB;
    public int winShownA;
    /**
     * Money shown at the bottom of the screen. During betting, chips move from it into bet; from
     * deal onwards it equals balance, and paint copies balance into it again while results show.
     */
    public int chipsLeft;
    /**
     * x of the leftmost card of the player's or dealer's row: 46 for two cards, then 39, 31 and
     * 24. Each extra card moves the row left by about half the 15-pixel card step, so the row
     * stays centred.
     */
    public int playerSpacing;
    public int dealerSpacing;
    /**
     * Extra stake added by doubling the unsplit hand, handA or handB. payout counts it together
     * with bet.
     */
    public int mainBet;
    public int betA;
    public int betB;
    /**
     * Winnings that paint adds to the stake in the number drawn over each hand: bet for code 1,
     * and twice bet for 2, 101 and 102.
     */
    public int payoutMain;
    public int payoutA;
    public int payoutB;
    /**
     * Integer status of the last upload, parsed from deposit's reply; drawUploadStatus picks its
     * text by this code.
     */
    public int uploadStatus;
    /**
     * The images are loaded by loadImages on the first paint. Any left null by a failed load are
     * tried again on later paints.
     */
    public Image imgBackground;
    public Image imgTable;
    public Image imgMasterAnte;
    public Image imgCardBox;
    public Image imgChip5;
    public Image imgChip10;
    public Image imgChip50;
    public Image imgChip100;
    public Image imgSplitButton;
    public Image imgHitButton;
    public Image imgStandButton;
    public Image imgDoubleButton;
    public Image imgMoneyBar;
    public Image imgMoneyNum;
    public Image imgHandPointer;
    public Image imgAnteNum;
    public Image imgCardBlackNum;
    public Image imgCardRedNum;
    public Image imgCardIcon;
    public Image imgCardBoard;
    public Image imgCardBack;
    public Image imgPointNum;
    public Image imgCardMid;
    public Image imgHitCard;
    public Image imgStandCard;
    public Image imgDoubleCard;
    public Image imgSplitCard;
    public Image imgWinned;
    public Image imgLost;
    public Image imgEqualed;
    /**
     * Pause menu labels. Index 3 holds two spaces and index 4 stays null; paint draws only the
     * first four.
     */
    public String[] menuItems = new String[5];
    /**
     * keyPressed ignores every key while this is true. It starts true, and it is set again on
     * leaving through the confirm screen and while the game-over panel shows.
     */
    public boolean paused = true;
    /**
     * keyPressed ignores keys while this is true; paint clears it at the end of each table frame.
     */
    public boolean skipPaint;

    /**
     * Sets full-screen mode and fills the deck with 1 to 52, then shuffles it. The hands keep
     * Java's default zeros, which paint and computeHandTotal treat as empty because they test for
     * values above 0.
     */
    public BlackJackCanvas(Display display, MIDlet midlet) {
        setFullScreenMode(true);
        this.display = display;
        this.midlet = (BlackJackMidlet) midlet;
        random = new Random();
        deckIndex = 0;
        inMenu = false;
        for (loopIndex = 0; loopIndex < 52; loopIndex++) {
            deck[loopIndex] = loopIndex + 1;
        }
        shuffleDeck();
        menuItems[0] = "\u7ee7\u7eed\u6e38\u620f";
        menuItems[1] = "\u6e38\u620f\u5e2e\u52a9";
        menuItems[2] = "\u56de\u4e3b\u83dc\u5355";
        menuItems[3] = "  ";
    }

    /**
     * Draws one frame and also runs the game. It adds chosen chips to bet, advances the deal and
     * sweep counters, sets swept slots to -1, settles hands through payout and ends the game when
     * money runs out. The state after a call depends on how many frames have run. Drawing uses an
     * origin moved to (56, 96), which centres a 128-pixel square on a 240 by 320 screen: (240 -
     * 128) / 2 = 56 and (320 - 128) / 2 = 96.
     */
    public final void paint(Graphics g) {
        // Cheap after the first call, since each image is loaded only while its field is null.
        loadImages();
        g.translate(56, 96);
        // Anchor 20 is Graphics.TOP | Graphics.LEFT (16 + 4) and 17 is TOP | HCENTER (16 + 1). The
        // background is drawn at -56, -96 so it starts at the screen corner despite the
        // translation.
        g.drawImage(imgBackground, -56, -96, 20);
        if (!inMenu) {
            g.drawImage(imgMasterAnte, 33, -56, 20);
            g.drawImage(imgCardBox, 98, -61, 20);
            // The same box is drawn mirrored on the left.
            g.drawRegion(imgCardBox, 0, 0, 35, 28, Sprite.TRANS_MIRROR, -5, -61, 0);
            // The bottom row of chips and buttons is drawn 96 pixels lower, and the translation is
            // undone right after. The highlighted copies drawn below add the 96 to their y
            // instead, for example hit at 104 + 96 = 200.
            g.translate(0, 96);
            g.drawImage(imgTable, -56, 97, 20);
            g.drawImage(imgChip5, 75, 111, 20);
            g.drawImage(imgChip10, 88, 109, 20);
            g.drawImage(imgChip50, 101, 106, 20);
            g.drawImage(imgChip100, 114, 102, 20);
            drawMoney(g, chipsLeft);
            drawHitButton(0, g, 55, 104);
            drawStandButton(0, g, 56, 118);
            drawDoubleButton(0, g, 47, 112);
            drawSplitButton(0, g, 65, 112);
            g.translate(0, -96);
            // Amount shown over each hand: bet, plus any doubled stake, plus the winnings paint
            // set in payoutMain, payoutA or payoutB. Example: bet 100, doubled and won with code
            // 101, shows 100 + 100 + 200 = 400.
            if (bet != 0) {
                if (isSplit) {
                    drawSmallNumber(g, bet + betA + payoutA, 45, 50);
                    drawSmallNumber(g, bet + betB + payoutB, 95, 50);
                } else {
                    drawSmallNumber(g, bet + mainBet + payoutMain, 75, 50);
                }
            }
            g.setColor(0);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.setColor(0xffffff);
            // Highlights the control under menuCursor. Buttons 0 to 4 get their second sprite
            // frame and the large action card at (5, 55); chip positions 5 to 8 get the pointer 5
            // pixels below each chip, for example 111 + 96 + 5 = 212 for the first chip.
            switch (menuCursor) {
                case 0:
                    drawSplitButton(1, g, 65, 208);
                    drawActionCard(3, g, 5, 55);
                    break;

                case 1:
                    drawDoubleButton(1, g, 47, 208);
                    drawActionCard(2, g, 5, 55);
                    break;

                case 2:
                    drawStandButton(1, g, 56, 214);
                    drawActionCard(1, g, 5, 55);
                    break;

                case 3:
                    drawHitButton(1, g, 55, 200);
                    drawActionCard(0, g, 5, 55);
                    break;

                case 4:
                    drawHitButton(1, g, 55, 200);
                    drawActionCard(0, g, 5, 55);
                    break;

                case 5:
                    g.drawImage(imgHandPointer, 75, 212, 20);
                    break;

                case 6:
                    g.drawImage(imgHandPointer, 88, 210, 20);
                    break;

                case 7:
                    g.drawImage(imgHandPointer, 101, 207, 20);
                    break;

                case 8:
                    g.drawImage(imgHandPointer, 114, 203, 20);
                    break;

                default:
                    break;
            }

            // Actions 1, 3 and 4 leave the switch and go on to draw the dealer's and player's first cards.
            cards: {
                // Case 0 draws the whole split layout, including its own copy of the dealer's
                // cards, and skips the shared drawing. Case 2 draws nothing this frame, and cases
                // 5 to 8 add a chip.
                switch (lastAction) {
                    case 0:
                        // The dealer's hole card, dealerHand[0], is drawn face down until the
                        // round is settled and animStep is past 78. In the betting phase it is
                        // swept away instead.
                        if (roundActive && animStep > 78) {
                            if (gameStarted) {
                                if (dealerHand[0] > 0) {
                                    // Sweep: while the slot still holds a card the counter rises
                                    // by one each frame. The mid-card sprite shows near the card
                                    // at counts 4 and 5 and at the corner (5, 5) at 10 and 11, and
                                    // at 11 the slot becomes -1. Each later card repeats this
                                    // pattern 9 counts further on, ending at 20, 29, 38 and 47.
                                    animStepG++;
                                    if (animStepG > 3 && animStepG < 6) {
                                        g.drawRegion(imgCardMid, 0, 0, 25, 17, Sprite.TRANS_MIRROR, 10, 18, 0);
                                    } else if (animStepG > 9 && animStepG < 12) {
                                        g.drawRegion(imgCardMid, 0, 0, 25, 17, Sprite.TRANS_MIRROR, 5, 5, 0);
                                        if (animStepG == 11) {
                                            dealerHand[0] = -1;
                                        }
                                    }
                                }
                            } else {
                                drawCard(dealerHand[0], g, dealerSpacing, 18);
                            }
                        } else if (animStep > 42) {
                            drawCardBack(0, g, dealerSpacing, 18);
                        } else if (animStep++ > 24 && animStep < 30) {
                            g.drawImage(imgCardMid, 80, 20, 20);
                        } else if (animStep++ > 36 && animStep < 42) {
                            g.drawImage(imgCardMid, 40, 25, 20);
                        }
                        if (animStep > 78) {
                            if (gameStarted && dealerHand[0] < 0) {
                                // This card's sweep starts only after dealerHand[0] is -1, so
                                // cards leave one at a time and the shared animStepG keeps
                                // counting from where the earlier card stopped.
                                if (dealerHand[1] > 0) {
                                    animStepG++;
                                    if (animStepG > 12 && animStepG < 15) {
                                        g.drawRegion(imgCardMid, 0, 0, 25, 17, Sprite.TRANS_MIRROR, 15, 18, 0);
                                    } else if (animStepG > 18 && animStepG < 21) {
                                        g.drawRegion(imgCardMid, 0, 0, 25, 17, Sprite.TRANS_MIRROR, 5, 5, 0);
                                        if (animStepG == 20) {
                                            dealerHand[1] = -1;
                                        }
                                    }
                                }
                            } else {
                                drawCard(dealerHand[1], g, dealerSpacing + 15, 18);
                            }
                        } else if (animStep++ > 60 && animStep < 66) {
                            g.drawImage(imgCardMid, 80, 20, 20);
                        } else if (animStep++ > 72 && animStep < 78) {
                            g.drawImage(imgCardMid, 50, 25, 20);
                        }
                        // Dealer cards three to five use animStepB with thresholds 24, 42 and 60,
                        // one per card, and exist only when standHand or doubleDown drew them.
                        if (dealerHand[2] > 0) {
                            if (animStepB > 24) {
                                if (gameStarted && dealerHand[1] < 0) {
                                    if (dealerHand[2] > 0) {
                                        animStepG++;
                                        if (animStepG > 21 && animStepG < 24) {
                                            g.drawRegion(imgCardMid, 0, 0, 25, 17, Sprite.TRANS_MIRROR, 20, 18, 0);
                                        } else if (animStepG > 27 && animStepG < 30) {
                                            g.drawRegion(imgCardMid, 0, 0, 25, 17, Sprite.TRANS_MIRROR, 5, 5, 0);
                                            if (animStepG == 29) {
                                                dealerHand[2] = -1;
                                            }
                                        }
                                    }
                                } else {
                                    drawCard(dealerHand[2], g, dealerSpacing + 30, 18);
                                }
                            } else if (animStepB++ > 6 && animStepB < 12) {
                                g.drawImage(imgCardMid, 80, 20, 20);
                            } else if (animStepB++ > 18 && animStepB < 24) {
                                g.drawImage(imgCardMid, 60, 25, 20);
                            }
                        }
                        if (dealerHand[3] > 0) {
                            if (animStepB > 42) {
                                if (gameStarted && dealerHand[2] < 0) {
                                    if (dealerHand[3] > 0) {
                                        animStepG++;
                                        if (animStepG > 30 && animStepG < 33) {
                                            g.drawRegion(imgCardMid, 0, 0, 25, 17, Sprite.TRANS_MIRROR, 25, 18, 0);
                                        } else if (animStepG > 36 && animStepG < 39) {
                                            g.drawRegion(imgCardMid, 0, 0, 25, 17, Sprite.TRANS_MIRROR, 5, 5, 0);
                                            if (animStepG == 38) {
                                                dealerHand[3] = -1;
                                            }
                                        }
                                    }
                                } else {
                                    drawCard(dealerHand[3], g, dealerSpacing + 45, 18);
                                }
                            } else if (animStepB++ > 24 && animStepB < 30) {
                                g.drawImage(imgCardMid, 80, 20, 20);
                            } else if (animStepB++ > 36 && animStepB < 42) {
                                g.drawImage(imgCardMid, 70, 25, 20);
                            }
                        }
                        if (dealerHand[4] > 0) {
                            if (animStepB > 60) {
                                if (gameStarted && dealerHand[3] < 0) {
                                    if (dealerHand[4] > 0) {
                                        animStepG++;
                                        if (animStepG > 39 && animStepG < 42) {
                                            g.drawRegion(imgCardMid, 0, 0, 25, 17, Sprite.TRANS_MIRROR, 30, 18, 0);
                                        } else if (animStepG > 45 && animStepG < 48) {
                                            g.drawRegion(imgCardMid, 0, 0, 25, 17, Sprite.TRANS_MIRROR, 5, 5, 0);
                                            if (animStepG == 47) {
                                                dealerHand[4] = -1;
                                            }
                                        }
                                    }
                                } else {
                                    drawCard(dealerHand[4], g, dealerSpacing + 60, 18);
                                }
                            } else if (animStepB++ > 42 && animStepB < 48) {
                                g.drawImage(imgCardMid, 80, 20, 20);
                            } else if (animStepB++ > 54 && animStepB < 60) {
                                g.drawImage(imgCardMid, 80, 25, 20);
                            }
                        }
                        // The first card of each split hand has no deal animation: it came from
                        // playerHand and is drawn face up at once, at x 10 for handA and 74 for
                        // handB.
                        if (gameStarted) {
                            if (handA[0] > 0) {
                                animStepF++;
                                if (animStepF > 3 && animStepF < 6) {
                                    g.drawRegion(imgCardMid, 0, 0, 25, 17, Sprite.TRANS_MIRROR, 15, 40, 0);
                                } else if (animStepF > 9 && animStepF < 12) {
                                    g.drawRegion(imgCardMid, 0, 0, 25, 17, Sprite.TRANS_MIRROR, 5, 5, 0);
                                    if (animStepF == 11) {
                                        handA[0] = -1;
                                    }
                                }
                            }
                        } else {
                            drawCard(handA[0], g, 10, 80);
                        }
                        if (gameStarted) {
                            if (handB[0] > 0) {
                                animStepE++;
                                if (animStepE > 3 && animStepE < 6) {
                                    g.drawRegion(imgCardMid, 0, 0, 25, 17, Sprite.TRANS_MIRROR, 15, 40, 0);
                                } else if (animStepE > 9 && animStepE < 12) {
                                    g.drawRegion(imgCardMid, 0, 0, 25, 17, Sprite.TRANS_MIRROR, 5, 5, 0);
                                    if (animStepE == 11) {
                                        handB[0] = -1;
                                    }
                                }
                            }
                        } else {
                            drawCard(handB[0], g, 74, 80);
                        }
                        // handB's second card, dealt by splitHand, uses animStepC with threshold
                        // 24.
                        if (handB[1] > 0) {
                            if (animStepC > 24) {
                                if (gameStarted && handB[0] < 0) {
                                    if (handB[1] > 0) {
                                        animStepE++;
                                        if (animStepE > 12 && animStepE < 15) {
                                            g.drawRegion(imgCardMid, 0, 0, 25, 17, Sprite.TRANS_MIRROR, 20, 40, 0);
                                        } else if (animStepE > 18 && animStepE < 21) {
                                            g.drawRegion(imgCardMid, 0, 0, 25, 17, Sprite.TRANS_MIRROR, 5, 5, 0);
                                            if (animStepE == 20) {
                                                handB[1] = -1;
                                            }
                                        }
                                    }
                                } else {
                                    drawCard(handB[1], g, 81, 80);
                                }
                            } else if (animStepC++ > 6 && animStepC < 12) {
                                g.drawImage(imgCardMid, 80, 40, 20);
                            } else if (animStepC++ > 18 && animStepC < 24) {
                                g.drawImage(imgCardMid, 70, 70, 20);
                            }
                        }
                        // Double and hit draw handB's hits and handA's later cards. A stand draws
                        // none of them this frame and becomes 3, so from the next frame on it
                        // draws the same layout as a hit.
                        switch (menuAction) {
                            case 1:
                            case 3:
                                if (handB[2] > 0) {
                                    // handB's hits use animStep with the same thresholds as
                                    // unsplit hits: 96, 114 and 132.
                                    if (animStep > 96) {
                                        if (gameStarted && handB[1] < 0) {
                                            if (handB[2] > 0) {
                                                animStepE++;
                                                if (animStepE > 21 && animStepE < 24) {
                                                    drawWholeImage(g, imgCardMid, 25, 40, 20, Sprite.TRANS_MIRROR);
                                                } else if (animStepE > 27 && animStepE < 30) {
                                                    g.drawRegion(imgCardMid, 0, 0, 25, 17, Sprite.TRANS_MIRROR, 5, 5, 0);
                                                    if (animStepE == 29) {
                                                        handB[2] = -1;
                                                    }
                                                }
                                            }
                                        } else {
                                            drawCard(handB[2], g, 88, 80);
                                        }
                                    } else if (animStep++ > 78 && animStep < 84) {
                                        g.drawImage(imgCardMid, 80, 40, 20);
                                    } else if (animStep++ > 90 && animStep < 96) {
                                        g.drawImage(imgCardMid, 80, 70, 20);
                                    }
                                }
                                if (handB[3] > 0) {
                                    if (animStep > 114) {
                                        if (gameStarted && handB[2] < 0) {
                                            if (handB[3] > 0) {
                                                animStepE++;
                                                if (animStepE > 30 && animStepE < 33) {
                                                    drawWholeImage(g, imgCardMid, 30, 40, 20, Sprite.TRANS_MIRROR);
                                                } else if (animStepE > 36 && animStepE < 39) {
                                                    g.drawRegion(imgCardMid, 0, 0, 25, 17, Sprite.TRANS_MIRROR, 5, 5, 0);
                                                    if (animStepE == 38) {
                                                        handB[3] = -1;
                                                    }
                                                }
                                            }
                                        } else {
                                            drawCard(handB[3], g, 95, 80);
                                        }
                                    } else if (animStep++ > 96 && animStep < 102) {
                                        g.drawImage(imgCardMid, 80, 40, 20);
                                    } else if (animStep++ > 108 && animStep < 114) {
                                        g.drawImage(imgCardMid, 90, 70, 20);
                                    }
                                }
                                if (handB[4] > 0) {
                                    if (animStep > 132) {
                                        if (gameStarted && handB[3] < 0) {
                                            if (handB[4] > 0) {
                                                animStepE++;
                                                if (animStepE > 39 && animStepE < 42) {
                                                    drawWholeImage(g, imgCardMid, 35, 40, 20, Sprite.TRANS_MIRROR);
                                                } else if (animStepE > 45 && animStepE < 48) {
                                                    g.drawRegion(imgCardMid, 0, 0, 25, 17, Sprite.TRANS_MIRROR, 5, 5, 0);
                                                    if (animStepE == 47) {
                                                        handB[4] = -1;
                                                    }
                                                }
                                            }
                                        } else {
                                            drawCard(handB[4], g, 102, 80);
                                        }
                                    } else if (animStep++ > 114 && animStep < 120) {
                                        g.drawImage(imgCardMid, 80, 40, 20);
                                    } else if (animStep++ > 126 && animStep < 132) {
                                        g.drawImage(imgCardMid, 90, 70, 20);
                                    }
                                }
                                // handA's second to fifth cards use animStepD with thresholds 24,
                                // 42, 60 and 78, so handA's cards only start moving once play
                                // moves to it.
                                if (handA[1] > 0) {
                                    if (animStepD > 24) {
                                        if (gameStarted && handA[0] < 0) {
                                            if (handA[1] > 0) {
                                                animStepF++;
                                                if (animStepF > 12 && animStepF < 15) {
                                                    drawWholeImage(g, imgCardMid, 25, 40, 20, Sprite.TRANS_MIRROR);
                                                } else if (animStepF > 18 && animStepF < 21) {
                                                    g.drawRegion(imgCardMid, 0, 0, 25, 17, Sprite.TRANS_MIRROR, 5, 5, 0);
                                                    if (animStepF == 20) {
                                                        handA[1] = -1;
                                                    }
                                                }
                                            }
                                        } else {
                                            drawCard(handA[1], g, 17, 80);
                                        }
                                    } else if (animStepD++ > 6 && animStepD < 12) {
                                        g.drawImage(imgCardMid, 80, 40, 20);
                                    } else if (animStepD++ > 18 && animStepD < 24) {
                                        g.drawImage(imgCardMid, 30, 70, 20);
                                    }
                                }
                                if (handA[2] > 0) {
                                    if (animStepD > 42) {
                                        if (gameStarted && handA[1] < 0) {
                                            if (handA[2] > 0) {
                                                animStepF++;
                                                if (animStepF > 21 && animStepF < 24) {
                                                    drawWholeImage(g, imgCardMid, 25, 40, 20, Sprite.TRANS_MIRROR);
                                                } else if (animStepF > 27 && animStepF < 30) {
                                                    g.drawRegion(imgCardMid, 0, 0, 25, 17, Sprite.TRANS_MIRROR, 5, 5, 0);
                                                    if (animStepF == 29) {
                                                        handA[2] = -1;
                                                    }
                                                }
                                            }
                                        } else {
                                            drawCard(handA[2], g, 24, 80);
                                        }
                                    } else if (animStepD++ > 24 && animStepD < 30) {
                                        g.drawImage(imgCardMid, 80, 40, 20);
                                    } else if (animStepD++ > 36 && animStepD < 42) {
                                        g.drawImage(imgCardMid, 40, 70, 20);
                                    }
                                }
                                if (handA[3] > 0) {
                                    if (animStepD > 60) {
                                        if (gameStarted && handA[2] < 0) {
                                            if (handA[3] > 0) {
                                                animStepF++;
                                                if (animStepF > 30 && animStepF < 33) {
                                                    drawWholeImage(g, imgCardMid, 30, 40, 20, Sprite.TRANS_MIRROR);
                                                } else if (animStepF > 36 && animStepF < 39) {
                                                    g.drawRegion(imgCardMid, 0, 0, 25, 17, Sprite.TRANS_MIRROR, 5, 5, 0);
                                                    if (animStepF == 38) {
                                                        handA[3] = -1;
                                                    }
                                                }
                                            }
                                        } else {
                                            drawCard(handA[3], g, 31, 80);
                                        }
                                    } else if (animStepD++ > 42 && animStepD < 48) {
                                        g.drawImage(imgCardMid, 80, 40, 20);
                                    } else if (animStepD++ > 54 && animStepD < 60) {
                                        g.drawImage(imgCardMid, 50, 70, 20);
                                    }
                                }
                                if (handA[4] > 0) {
                                    if (animStepD > 78) {
                                        if (gameStarted && handA[3] < 0) {
                                            if (handA[4] > 0) {
                                                animStepF++;
                                                if (animStepF > 39 && animStepF < 42) {
                                                    drawWholeImage(g, imgCardMid, 35, 40, 20, Sprite.TRANS_MIRROR);
                                                } else if (animStepF > 45 && animStepF < 48) {
                                                    g.drawRegion(imgCardMid, 0, 0, 25, 17, Sprite.TRANS_MIRROR, 5, 5, 0);
                                                    if (animStepF == 47) {
                                                        handA[4] = -1;
                                                    }
                                                }
                                            }
                                        } else {
                                            drawCard(handA[4], g, 38, 80);
                                        }
                                    } else if (animStepD++ > 60 && animStepD < 66) {
                                        g.drawImage(imgCardMid, 80, 40, 20);
                                    } else if (animStepD++ > 72 && animStepD < 78) {
                                        g.drawImage(imgCardMid, 60, 70, 20);
                                    }
                                }
                                break;

                            case 2:
                                menuAction = 3;
                                break;

                            default:
                                break;
                        }
                        // Leaving the labelled block skips the shared drawing below, which would
                        // draw playerHand over the split hands.
                        break cards;

                    case 1:
                    case 3:
                        // Hits on the unsplit hand: the third, fourth and fifth cards appear once
                        // animStep passes 96, 114 and 132.
                        if (playerHand[2] > 0) {
                            if (animStep > 96) {
                                if (gameStarted && playerHand[1] < 0) {
                                    if (playerHand[2] > 0) {
                                        animStepE++;
                                        if (animStepE > 21 && animStepE < 24) {
                                            drawWholeImage(g, imgCardMid, 25, 40, 20, Sprite.TRANS_MIRROR);
                                        } else if (animStepE > 27 && animStepE < 30) {
                                            g.drawRegion(imgCardMid, 0, 0, 25, 17, Sprite.TRANS_MIRROR, 5, 5, 0);
                                            if (animStepE == 29) {
                                                playerHand[2] = -1;
                                            }
                                        }
                                    }
                                } else {
                                    drawCard(playerHand[2], g, playerSpacing + 30, 80);
                                }
                            } else if (animStep++ > 78 && animStep < 84) {
                                g.drawImage(imgCardMid, 80, 40, 20);
                            } else if (animStep++ > 90 && animStep < 96) {
                                g.drawImage(imgCardMid, 70, 70, 20);
                            }
                        }
                        if (playerHand[3] > 0) {
                            if (animStep > 114) {
                                if (gameStarted && playerHand[2] < 0) {
                                    if (playerHand[3] > 0) {
                                        animStepE++;
                                        if (animStepE > 30 && animStepE < 33) {
                                            drawWholeImage(g, imgCardMid, 30, 40, 20, Sprite.TRANS_MIRROR);
                                        } else if (animStepE > 36 && animStepE < 39) {
                                            g.drawRegion(imgCardMid, 0, 0, 25, 17, Sprite.TRANS_MIRROR, 5, 5, 0);
                                            if (animStepE == 38) {
                                                playerHand[3] = -1;
                                            }
                                        }
                                    }
                                } else {
                                    drawCard(playerHand[3], g, playerSpacing + 45, 80);
                                }
                            } else if (animStep++ > 96 && animStep < 102) {
                                g.drawImage(imgCardMid, 80, 40, 20);
                            } else if (animStep++ > 108 && animStep < 114) {
                                g.drawImage(imgCardMid, 80, 70, 20);
                            }
                        }
                        if (playerHand[4] > 0) {
                            if (animStep > 132) {
                                if (gameStarted && playerHand[3] < 0) {
                                    if (playerHand[4] > 0) {
                                        animStepE++;
                                        if (animStepE > 39 && animStepE < 42) {
                                            drawWholeImage(g, imgCardMid, 35, 40, 20, Sprite.TRANS_MIRROR);
                                        } else if (animStepE > 45 && animStepE < 48) {
                                            g.drawRegion(imgCardMid, 0, 0, 25, 17, Sprite.TRANS_MIRROR, 5, 5, 0);
                                            if (animStepE == 47) {
                                                playerHand[4] = -1;
                                            }
                                        }
                                    }
                                } else {
                                    drawCard(playerHand[4], g, playerSpacing + 60, 80);
                                }
                            } else if (animStep++ > 114 && animStep < 120) {
                                g.drawImage(imgCardMid, 80, 40, 20);
                            } else if (animStep++ > 126 && animStep < 132) {
                                g.drawImage(imgCardMid, 90, 70, 20);
                            }
                        }
                        break;

                    // A stand draws no cards on this frame and turns into 3, so later frames draw
                    // as after a hit, including any dealer cards that standHand added.
                    case 2:
                        lastAction = 3;
                        break cards;

                    case 4:
                        break;

                    // First chip: adds 5, 25 or 100 for betLevel 0, 1 or 2. lastAction goes to -1
                    // first so the chip is added on this frame only. The add is undone if
                    // chipsLeft drops below 0 or bet passes the level's cap. Example at level 0
                    // with chipsLeft 3: chipsLeft becomes -2, so the 5 goes back and canAfford
                    // turns false.
                    case 5:
                        lastAction = -1;
                        moneyOk = true;
                        canAfford = true;
                        switch (betLevel) {
                            case 0:
                                bet = bet + 5;
                                chipsLeft -= 5;
                                if (chipsLeft < 0) {
                                    bet = bet - 5;
                                    canAfford = false;
                                    chipsLeft += 5;
                                }
                                if (bet > 500) {
                                    bet = bet - 5;
                                    moneyOk = false;
                                    chipsLeft += 5;
                                }
                                break;

                            case 1:
                                bet = bet + 25;
                                chipsLeft -= 25;
                                if (chipsLeft < 0) {
                                    bet = bet - 25;
                                    canAfford = false;
                                    chipsLeft += 25;
                                }
                                if (bet > 2500) {
                                    bet = bet - 25;
                                    moneyOk = false;
                                    chipsLeft += 25;
                                }
                                break;

                            case 2:
                                bet = bet + 100;
                                chipsLeft -= 100;
                                if (chipsLeft < 0) {
                                    bet = bet - 100;
                                    canAfford = false;
                                    chipsLeft += 100;
                                }
                                if (bet > 10000) {
                                    bet = bet - 100;
                                    moneyOk = false;
                                    chipsLeft += 100;
                                }
                                break;

                            default:
                                break;
                        }
                        break cards;

                    // Second chip: adds 50, 100 or 500, with the same checks. Example at level 0
                    // with bet 480: the bet would be 530, over the cap of 500, so the 50 goes back
                    // to chipsLeft and moneyOk turns false.
                    case 6:
                        lastAction = -1;
                        moneyOk = true;
                        canAfford = true;
                        switch (betLevel) {
                            case 0:
                                bet = bet + 50;
                                chipsLeft -= 50;
                                if (chipsLeft < 0) {
                                    bet = bet - 50;
                                    canAfford = false;
                                    chipsLeft += 50;
                                }
                                if (bet > 500) {
                                    bet = bet - 50;
                                    moneyOk = false;
                                    chipsLeft += 50;
                                }
                                break;

                            case 1:
                                bet = bet + 100;
                                chipsLeft -= 100;
                                if (chipsLeft < 0) {
                                    bet = bet - 100;
                                    canAfford = false;
                                    chipsLeft += 100;
                                }
                                if (bet > 2500) {
                                    bet = bet - 100;
                                    moneyOk = false;
                                    chipsLeft += 100;
                                }
                                break;

                            case 2:
                                bet = bet + 500;
                                chipsLeft -= 500;
                                if (chipsLeft < 0) {
                                    bet = bet - 500;
                                    canAfford = false;
                                    chipsLeft += 500;
                                }
                                if (bet > 10000) {
                                    bet = bet - 500;
                                    moneyOk = false;
                                    chipsLeft += 500;
                                }
                                break;

                            default:
                                break;
                        }
                        break cards;

                    // Third chip: adds 100, 500 or 1000, with the same two checks and caps of 500,
                    // 2500 and 10000.
                    case 7:
                        lastAction = -1;
                        moneyOk = true;
                        canAfford = true;
                        switch (betLevel) {
                            case 0:
                                bet = bet + 100;
                                chipsLeft -= 100;
                                if (chipsLeft < 0) {
                                    bet = bet - 100;
                                    canAfford = false;
                                    chipsLeft += 100;
                                }
                                if (bet > 500) {
                                    bet = bet - 100;
                                    moneyOk = false;
                                    chipsLeft += 100;
                                }
                                break;

                            case 1:
                                bet = bet + 500;
                                chipsLeft -= 500;
                                if (chipsLeft < 0) {
                                    bet = bet - 500;
                                    canAfford = false;
                                    chipsLeft += 500;
                                }
                                if (bet > 2500) {
                                    bet = bet - 500;
                                    moneyOk = false;
                                    chipsLeft += 500;
                                }
                                break;

                            case 2:
                                bet = bet + 1000;
                                chipsLeft -= 1000;
                                if (chipsLeft < 0) {
                                    bet = bet - 1000;
                                    canAfford = false;
                                    chipsLeft += 1000;
                                }
                                if (bet > 10000) {
                                    bet = bet - 1000;
                                    moneyOk = false;
                                    chipsLeft += 1000;
                                }
                                break;

                            default:
                                break;
                        }
                        break cards;

                    // Fourth chip: adds 500, 2000 or 5000. Example at level 1 with bet 600: the
                    // bet would be 2600, over 2500, so the 2000 is returned. At level 0 this chip
                    // fits only when bet is 0.
                    case 8:
                        lastAction = -1;
                        moneyOk = true;
                        canAfford = true;
                        switch (betLevel) {
                            case 0:
                                bet = bet + 500;
                                chipsLeft -= 500;
                                if (chipsLeft < 0) {
                                    bet = bet - 500;
                                    canAfford = false;
                                    chipsLeft += 500;
                                }
                                if (bet > 500) {
                                    bet = bet - 500;
                                    moneyOk = false;
                                    chipsLeft += 500;
                                }
                                break;

                            case 1:
                                bet = bet + 2000;
                                chipsLeft -= 2000;
                                if (chipsLeft < 0) {
                                    bet = bet - 2000;
                                    canAfford = false;
                                    chipsLeft += 2000;
                                }
                                if (bet > 2500) {
                                    bet = bet - 2000;
                                    moneyOk = false;
                                    chipsLeft += 2000;
                                }
                                break;

                            case 2:
                                bet = bet + 5000;
                                chipsLeft -= 5000;
                                if (chipsLeft < 0) {
                                    bet = bet - 5000;
                                    canAfford = false;
                                    chipsLeft += 5000;
                                }
                                if (bet > 10000) {
                                    bet = bet - 5000;
                                    moneyOk = false;
                                    chipsLeft += 5000;
                                }
                                break;

                            default:
                                break;
                        }
                        break cards;

                    // After a chip, lastAction is -1, and that or any other value draws no cards
                    // on this frame.
                    default:
                        break cards;
                }

                // Shared drawing for the hit, stand and deal layouts: the dealer's extra cards,
                // the dealer's first two cards, then the unsplit player's first two.
                if (dealerHand[2] > 0) {
                    if (animStepB > 24) {
                        if (gameStarted && dealerHand[1] < 0) {
                            if (dealerHand[2] > 0) {
                                animStepG++;
                                if (animStepG > 21 && animStepG < 24) {
                                    drawWholeImage(g, imgCardMid, 20, 18, 20, Sprite.TRANS_MIRROR);
                                } else if (animStepG > 27 && animStepG < 30) {
                                    drawWholeImage(g, imgCardMid, 5, 5, 20, Sprite.TRANS_MIRROR);
                                    if (animStepG == 29) {
                                        dealerHand[2] = -1;
                                    }
                                }
                            }
                        } else {
                            drawCard(dealerHand[2], g, dealerSpacing + 30, 18);
                        }
                    } else if (animStepB++ > 6 && animStepB < 12) {
                        g.drawImage(imgCardMid, 80, 20, 20);
                    } else if (animStepB++ > 18 && animStepB < 24) {
                        g.drawImage(imgCardMid, 60, 25, 20);
                    }
                }
                if (dealerHand[3] > 0) {
                    if (animStepB > 42) {
                        if (gameStarted && dealerHand[2] < 0) {
                            if (dealerHand[3] > 0) {
                                animStepG++;
                                if (animStepG > 30 && animStepG < 33) {
                                    drawWholeImage(g, imgCardMid, 25, 18, 20, Sprite.TRANS_MIRROR);
                                } else if (animStepG > 36 && animStepG < 39) {
                                    drawWholeImage(g, imgCardMid, 5, 5, 20, Sprite.TRANS_MIRROR);
                                    if (animStepG == 38) {
                                        dealerHand[3] = -1;
                                    }
                                }
                            }
                        } else {
                            drawCard(dealerHand[3], g, dealerSpacing + 45, 18);
                        }
                    } else if (animStepB++ > 24 && animStepB < 30) {
                        g.drawImage(imgCardMid, 80, 20, 20);
                    } else if (animStepB++ > 36 && animStepB < 42) {
                        g.drawImage(imgCardMid, 70, 25, 20);
                    }
                }
                if (dealerHand[4] > 0) {
                    if (animStepB > 60) {
                        if (gameStarted && dealerHand[3] < 0) {
                            if (dealerHand[4] > 0) {
                                animStepG++;
                                if (animStepG > 39 && animStepG < 42) {
                                    drawWholeImage(g, imgCardMid, 30, 18, 20, Sprite.TRANS_MIRROR);
                                } else if (animStepG > 45 && animStepG < 48) {
                                    g.drawRegion(imgCardMid, 0, 0, 25, 17, Sprite.TRANS_MIRROR, 5, 5, 0);
                                    if (animStepG == 47) {
                                        dealerHand[4] = -1;
                                    }
                                }
                            }
                        } else {
                            drawCard(dealerHand[4], g, dealerSpacing + 60, 18);
                        }
                    } else if (animStepB++ > 42 && animStepB < 48) {
                        g.drawImage(imgCardMid, 80, 20, 20);
                    } else if (animStepB++ > 54 && animStepB < 60) {
                        g.drawImage(imgCardMid, 80, 25, 20);
                    }
                }
                if (roundActive && animStep > 78) {
                    if (gameStarted) {
                        if (dealerHand[0] > 0) {
                            animStepG++;
                            if (animStepG > 3 && animStepG < 6) {
                                drawWholeImage(g, imgCardMid, 10, 18, 20, Sprite.TRANS_MIRROR);
                            } else if (animStepG > 9 && animStepG < 12) {
                                g.drawRegion(imgCardMid, 0, 0, 25, 17, Sprite.TRANS_MIRROR, 5, 5, 0);
                                if (animStepG == 11) {
                                    dealerHand[0] = -1;
                                }
                            }
                        }
                    } else {
                        drawCard(dealerHand[0], g, dealerSpacing, 18);
                    }
                } else if (animStep > 42) {
                    drawCardBack(0, g, dealerSpacing, 18);
                } else if (animStep++ > 24 && animStep < 30) {
                    g.drawImage(imgCardMid, 80, 20, 20);
                } else if (animStep++ > 36 && animStep < 42) {
                    g.drawImage(imgCardMid, 40, 25, 20);
                }
                if (animStep > 78) {
                    if (gameStarted && dealerHand[0] < 0) {
                        if (dealerHand[1] > 0) {
                            animStepG++;
                            if (animStepG > 12 && animStepG < 15) {
                                drawWholeImage(g, imgCardMid, 15, 18, 20, Sprite.TRANS_MIRROR);
                            } else if (animStepG > 18 && animStepG < 21) {
                                drawWholeImage(g, imgCardMid, 5, 5, 20, Sprite.TRANS_MIRROR);
                                if (animStepG == 20) {
                                    dealerHand[1] = -1;
                                }
                            }
                        }
                    } else {
                        drawCard(dealerHand[1], g, dealerSpacing + 15, 18);
                    }
                } else if (animStep++ > 60 && animStep < 66) {
                    g.drawImage(imgCardMid, 80, 20, 20);
                } else if (animStep++ > 72 && animStep < 78) {
                    g.drawImage(imgCardMid, 50, 25, 20);
                }
                // In a split these positions hold handA[0] and handB[0], which the case-0 layout
                // draws, so they are skipped here.
                if (!isSplit) {
                    if (animStep > 24) {
                        if (gameStarted) {
                            if (playerHand[0] > 0) {
                                animStepE++;
                                if (animStepE > 3 && animStepE < 6) {
                                    drawWholeImage(g, imgCardMid, 15, 40, 20, Sprite.TRANS_MIRROR);
                                } else if (animStepE > 9 && animStepE < 12) {
                                    drawWholeImage(g, imgCardMid, 5, 5, 20, Sprite.TRANS_MIRROR);
                                    if (animStepE == 11) {
                                        playerHand[0] = -1;
                                    }
                                }
                            }
                        } else {
                            drawCard(playerHand[0], g, playerSpacing, 80);
                        }
                    } else if (animStep++ > 6 && animStep < 12) {
                        g.drawImage(imgCardMid, 80, 40, 20);
                    } else if (animStep++ > 18 && animStep < 24) {
                        g.drawImage(imgCardMid, 50, 70, 20);
                    }
                    if (animStep > 60) {
                        if (gameStarted && playerHand[0] < 0) {
                            if (playerHand[1] > 0) {
                                animStepE++;
                                if (animStepE > 12 && animStepE < 15) {
                                    drawWholeImage(g, imgCardMid, 20, 40, 20, Sprite.TRANS_MIRROR);
                                } else if (animStepE > 18 && animStepE < 21) {
                                    drawWholeImage(g, imgCardMid, 5, 5, 20, Sprite.TRANS_MIRROR);
                                    if (animStepE == 20) {
                                        playerHand[1] = -1;
                                    }
                                }
                            }
                        } else {
                            drawCard(playerHand[1], g, playerSpacing + 15, 80);
                        }
                    } else if (animStep++ > 42 && animStep < 48) {
                        g.drawImage(imgCardMid, 80, 40, 20);
                    } else if (animStep++ > 54 && animStep < 60) {
                        g.drawImage(imgCardMid, 60, 70, 20);
                    }
                }
            }
            // The message is chosen by betLevel to match the cap of that level, and stays until
            // messageTimer passes 50.
            if (!moneyOk) {
                switch (betLevel) {
                    case 0:
                        g.drawString("\u4e0b\u6ce8500\u5185", 64, 72, 17);
                        break;

                    case 1:
                        g.drawString("\u4e0b\u6ce82500\u5185", 70, 70, 20);
                        break;

                    case 2:
                        g.drawString("\u4e0b\u6ce810000\u5185", 70, 70, 20);
                        break;

                    default:
                        break;
                }
                // The test reads the old value, so the message is drawn for 51 frames before
                // moneyOk is set back.
                if (messageTimer++ >= 50) {
                    messageTimer = 0;
                    moneyOk = true;
                }
            }
            if (!canAfford) {
                g.drawString("\u6240\u5269\u91d1\u989d\u4e0d\u8db3", 64, 70, 17);
                if (messageTimer++ >= 50) {
                    messageTimer = 0;
                    canAfford = true;
                }
            }
            // Counts only slots above 0, so cards set to -1 by the sweep lower the count again.
            // With no dealer second card, both fields keep their earlier values.
            if (dealerHand[4] > 0) {
                dealerCardCount = 5;
                dealerSpacing = 24;
            } else if (dealerHand[3] > 0) {
                dealerCardCount = 4;
                dealerSpacing = 31;
            } else if (dealerHand[2] > 0) {
                dealerCardCount = 3;
                dealerSpacing = 39;
            } else if (dealerHand[1] > 0) {
                dealerCardCount = 2;
                dealerSpacing = 46;
            }
            if (playerHand[4] > 0) {
                playerSpacing = 24;
            } else if (playerHand[3] > 0) {
                playerSpacing = 31;
            } else if (playerHand[2] > 0) {
                playerSpacing = 39;
            } else if (playerHand[1] > 0) {
                playerSpacing = 46;
            }
            // Split settling. handBTotal is drawn on the right and handATotal on the left.
            if (isSplit) {
                // handB's turn. Nothing is paid here: both split hands are paid together when
                // handA finishes.
                if (pendingSplitDeal) {
                    // handB's total is read only on frames where animStep equals one of the
                    // checked values and handB's second card has been drawn (animStepC past 24).
                    // After a double on handB, splitPending makes this the frame that ends handB's
                    // turn.
                    if ((animStep == 79 || animStep == 97 || animStep == 115 || animStep == 133) && animStepC > 24) {
                        handBTotal = getHandTotal(handB);
                        if (splitPending) {
                            pendingSplitDeal = false;
                            splitPending = false;
                        }
                    }
                    // A two-card 21 or a total of 21 or more ends handB's turn. handA gets its
                    // second card, and pendingSplitDeal turning false keeps this from dealing
                    // again.
                    if (handBTotal == -1) {
                        pendingSplitDeal = false;
                        handA[1] = deck[deckIndex++];
                    }
                    if (handBTotal >= 21) {
                        pendingSplitDeal = false;
                        handA[1] = deck[deckIndex++];
                    }
                } else if (animStepD == 79 || animStepD == 61 || animStepD == 43 || animStepD == 25) {
                    handATotal = getHandTotal(handA);
                    // A two-card 21 on handA pays both hands at once. roundActive is set as it
                    // pays, so the !roundActive test stops a second payment on later frames, which
                    // see the same counter value.
                    if (handATotal == -1 && !roundActive) {
                        roundActive = true;
                        payout(compareHands(handATotal, getHandValue(dealerHand), gameStarted, fiveCardWin, needsSettle), bet, betA);
                        actionPending = false;
                        payout(compareHands(handBTotal, getHandValue(dealerHand), gameStarted, fiveCardWin, needsSettle), bet, betB);
                        actionPending = false;
                    }
                    // 79 means handA's fifth card has landed. Setting fiveCardWin makes
                    // compareHands return 1, so each hand still at 21 or less is paid as a plain
                    // win. The flag stays set until startRound.
                    if (actionPending && animStepD == 79) {
                        if (handBTotal <= 21) {
                            fiveCardWin = true;
                            roundActive = true;
                            resultB = compareHands(handBTotal, getHandValue(dealerHand), gameStarted, fiveCardWin, needsSettle);
                            payout(resultB, bet, betB);
                            actionPending = false;
                        }
                        if (handATotal <= 21) {
                            fiveCardWin = true;
                            roundActive = true;
                            resultA = compareHands(handATotal, getHandValue(dealerHand), gameStarted, fiveCardWin, needsSettle);
                            payout(resultA, bet, betA);
                            actionPending = false;
                        }
                    }
                    // Reaching 21 or more on handA settles both hands against the dealer's cards
                    // as they are, since standHand is not called. Clearing actionPending stops the
                    // test firing again while the counter stays put.
                    if (actionPending && handATotal >= 21) {
                        roundActive = true;
                        payout(compareHands(handATotal, getHandValue(dealerHand), gameStarted, fiveCardWin, needsSettle), bet, betA);
                        actionPending = false;
                        payout(compareHands(handBTotal, getHandValue(dealerHand), gameStarted, fiveCardWin, needsSettle), bet, betB);
                        actionPending = false;
                    }
                    // After a double on handA, doubleDown has already drawn the dealer's cards.
                    // needsSettle is cleared between the two calls, so handA is scored with the
                    // doubled codes and handB with the plain ones, while payout still adds betA or
                    // betB.
                    if (needsSettle) {
                        roundActive = true;
                        payout(compareHands(handATotal, getHandValue(dealerHand), gameStarted, fiveCardWin, needsSettle), bet, betA);
                        needsSettle = false;
                        payout(compareHands(handBTotal, getHandValue(dealerHand), gameStarted, fiveCardWin, needsSettle), bet, betB);
                        needsSettle = false;
                    }
                }
            } else if (animStep == 79 || animStep == 97 || animStep == 115 || animStep == 133) {
                if (isSplit) {
                    handTotal = getHandTotal(handB);
                } else {
                    handTotal = getHandTotal(playerHand);
                }
                // 133 means the fifth card has landed. With fiveCardWin set, a five-card hand of 21
                // or less wins as code 1. Example: 2, 3, 4, 5, 6 makes 20, and with bet 100 it
                // adds 200.
                if (actionPending && animStep == 133 && handTotal <= 21) {
                    fiveCardWin = true;
                    roundActive = true;
                    payout(compareHands(handTotal, getHandValue(dealerHand), gameStarted, fiveCardWin, needsSettle), bet, mainBet);
                    actionPending = false;
                }
                // A hit to 21 or more settles at once against the dealer's current cards. Example:
                // 10 and 6, then a 9, make 25; compareHands gives -1 and payout adds nothing,
                // since the stake left balance at the deal.
                if (actionPending && handTotal >= 21) {
                    roundActive = true;
                    payout(compareHands(handTotal, getHandValue(dealerHand), gameStarted, fiveCardWin, needsSettle), bet, mainBet);
                    actionPending = false;
                }
                // A doubled hand is settled with the doubled codes. Example: bet 100 and mainBet
                // 100, player 19 against dealer 18, gives 101, and balance gains (100 + 100) * 2 =
                // 400.
                if (needsSettle) {
                    roundActive = true;
                    payout(compareHands(handTotal, getHandValue(dealerHand), gameStarted, fiveCardWin, needsSettle), bet, mainBet);
                    needsSettle = false;
                }
            }
            // Display results. With two dealer cards they are recomputed on each frame. With more,
            // they are computed only on the frame animStepB equals 25, 43 or 61, so the message
            // waits until the dealer's last card is drawn, and the codes then stay set until
            // startRound. In the betting phase compareHands gets gameStarted and returns 0.
            if (roundActive) {
                switch (dealerCardCount) {
                    case 2:
                        dealerUpCard = getHandValue(dealerHand);
                        if (isSplit) {
                            // resultA's stacks and message sit on the left, next to handA.
                            resultB = compareHands(getHandTotal(handB), getHandValue(dealerHand), gameStarted, fiveCardWin, needsSettle);
                            resultA = compareHands(getHandTotal(handA), getHandValue(dealerHand), gameStarted, fiveCardWin, needsSettle);
                        } else {
                            mainResult = compareHands(getHandTotal(playerHand), getHandValue(dealerHand), gameStarted, fiveCardWin, needsSettle);
                        }
                        break;

                    case 3:
                        if (animStepB == 25) {
                            dealerUpCard = getHandValue(dealerHand);
                            if (isSplit) {
                                resultB = compareHands(getHandTotal(handB), getHandValue(dealerHand), gameStarted, fiveCardWin, needsSettle);
                                resultA = compareHands(getHandTotal(handA), getHandValue(dealerHand), gameStarted, fiveCardWin, needsSettle);
                            } else {
                                mainResult = compareHands(getHandTotal(playerHand), getHandValue(dealerHand), gameStarted, fiveCardWin, needsSettle);
                            }
                        }
                        break;

                    case 4:
                        if (animStepB == 43) {
                            dealerUpCard = getHandValue(dealerHand);
                            if (isSplit) {
                                resultB = compareHands(getHandTotal(handB), getHandValue(dealerHand), gameStarted, fiveCardWin, needsSettle);
                                resultA = compareHands(getHandTotal(handA), getHandValue(dealerHand), gameStarted, fiveCardWin, needsSettle);
                            } else {
                                mainResult = compareHands(getHandTotal(playerHand), getHandValue(dealerHand), gameStarted, fiveCardWin, needsSettle);
                            }
                        }
                        break;

                    case 5:
                        if (animStepB == 61) {
                            dealerUpCard = getHandValue(dealerHand);
                            if (isSplit) {
                                resultB = compareHands(getHandTotal(handB), getHandValue(dealerHand), gameStarted, fiveCardWin, needsSettle);
                                resultA = compareHands(getHandTotal(handA), getHandValue(dealerHand), gameStarted, fiveCardWin, needsSettle);
                            } else {
                                mainResult = compareHands(getHandTotal(playerHand), getHandValue(dealerHand), gameStarted, fiveCardWin, needsSettle);
                            }
                        }
                        break;

                    default:
                        break;
                }
            } else {
                // While the hand is open, only dealerHand[1], the face-up card, is counted: its
                // rank capped at 10. Card 45 has rank (45 - 1) / 4 + 1 = 12 and shows 10; an ace
                // shows 1.
                dealerUpCard = (dealerHand[1] - 1) / 4 + 1 >= 10 ? 10 : (dealerHand[1] - 1) / 4 + 1;
            }
            // One stack of bet per hand, at x 30 and 80 after a split and 60 otherwise, plus a
            // second stack 10 or 15 pixels left of each doubled hand.
            if (isSplit) {
                if (handADoubled) {
                    drawChipStack(g, betLevel, bet, 20, 55);
                }
                drawChipStack(g, betLevel, bet, 30, 55);
                if (handBDoubled) {
                    drawChipStack(g, betLevel, bet, 70, 55);
                }
                drawChipStack(g, betLevel, bet, 80, 55);
            } else {
                if (mainDoubled) {
                    drawChipStack(g, betLevel, bet, 45, 55);
                }
                drawChipStack(g, betLevel, bet, 60, 55);
            }
            // Winnings stacks: code 1 adds one more stack of bet, and codes 2, 101 and 102 add
            // three more. payoutA, payoutB or payoutMain is set to match, so the number drawn
            // above the hand includes the winnings.
            if (animStep > 78) {
                if (roundActive) {
                    if (isSplit) {
                        if (resultA == 1) {
                            drawChipStack(g, betLevel, bet, 30, 55);
                            drawChipStack(g, betLevel, bet, 20, 55);
                            payoutA = bet;
                        } else if (resultA == 2) {
                            drawChipStack(g, betLevel, bet, 30, 55);
                            drawChipStack(g, betLevel, bet, 20, 55);
                            drawChipStack(g, betLevel, bet, 10, 55);
                            drawChipStack(g, betLevel, bet, 40, 55);
                            payoutA = bet * 2;
                        } else if (resultA == 101) {
                            drawChipStack(g, betLevel, bet, 30, 55);
                            drawChipStack(g, betLevel, bet, 20, 55);
                            drawChipStack(g, betLevel, bet, 10, 55);
                            drawChipStack(g, betLevel, bet, 40, 55);
                            payoutA = bet * 2;
                        } else if (resultA == 102) {
                            drawChipStack(g, betLevel, bet, 30, 55);
                            drawChipStack(g, betLevel, bet, 20, 55);
                            drawChipStack(g, betLevel, bet, 10, 55);
                            drawChipStack(g, betLevel, bet, 40, 55);
                            payoutA = bet * 2;
                        }
                        if (resultB == 1) {
                            drawChipStack(g, betLevel, bet, 80, 55);
                            drawChipStack(g, betLevel, bet, 70, 55);
                            payoutB = bet;
                        } else if (resultB == 2) {
                            drawChipStack(g, betLevel, bet, 80, 55);
                            drawChipStack(g, betLevel, bet, 70, 55);
                            drawChipStack(g, betLevel, bet, 60, 55);
                            drawChipStack(g, betLevel, bet, 90, 55);
                            payoutB = bet * 2;
                        } else if (resultB == 101) {
                            drawChipStack(g, betLevel, bet, 80, 55);
                            drawChipStack(g, betLevel, bet, 70, 55);
                            drawChipStack(g, betLevel, bet, 60, 55);
                            drawChipStack(g, betLevel, bet, 90, 55);
                            payoutB = bet * 2;
                        } else if (resultB == 102) {
                            drawChipStack(g, betLevel, bet, 80, 55);
                            drawChipStack(g, betLevel, bet, 70, 55);
                            drawChipStack(g, betLevel, bet, 60, 55);
                            drawChipStack(g, betLevel, bet, 90, 55);
                            payoutB = bet * 2;
                        }
                    } else if (mainResult == 1) {
                        drawChipStack(g, betLevel, bet, 60, 55);
                        drawChipStack(g, betLevel, bet, 45, 55);
                        payoutMain = bet;
                    } else if (mainResult == 2) {
                        drawChipStack(g, betLevel, bet, 60, 55);
                        drawChipStack(g, betLevel, bet, 45, 55);
                        drawChipStack(g, betLevel, bet, 30, 55);
                        drawChipStack(g, betLevel, bet, 75, 55);
                        payoutMain = bet * 2;
                    } else if (mainResult == 101) {
                        drawChipStack(g, betLevel, bet, 60, 55);
                        drawChipStack(g, betLevel, bet, 45, 55);
                        drawChipStack(g, betLevel, bet, 30, 55);
                        drawChipStack(g, betLevel, bet, 75, 55);
                        payoutMain = bet * 2;
                    } else if (mainResult == 102) {
                        drawChipStack(g, betLevel, bet, 60, 55);
                        drawChipStack(g, betLevel, bet, 45, 55);
                        drawChipStack(g, betLevel, bet, 30, 55);
                        drawChipStack(g, betLevel, bet, 75, 55);
                        payoutMain = bet * 2;
                    }
                }
                // Totals are drawn after the deal and not in the betting phase. -1 is let through
                // so drawHandTotal can write its two-card 21 label; 0, a total not yet read, draws
                // nothing.
                if (!gameStarted) {
                    if (isSplit) {
                        if (handBTotal > 0 || handBTotal == -1) {
                            drawHandTotal(g, handBTotal, 73, 70);
                        }
                        if (handATotal > 0 || handATotal == -1) {
                            drawHandTotal(g, handATotal, 9, 70);
                        }
                    } else if (handTotal > 0 || handTotal == -1) {
                        drawHandTotal(g, handTotal, playerSpacing - 13, 80);
                    }
                    if (dealerUpCard > 0 || dealerUpCard == -1) {
                        drawHandTotal(g, dealerUpCard, dealerSpacing - 13, 32);
                    }
                }
                // Codes 10 and 110 show the push text; 1, 2, 101 and 102 the win text; -1, -101
                // and 3 the loss text. Code 0 passes the first test but matches neither inner
                // branch, so nothing is drawn. Each branch copies balance into chipsLeft, so the
                // money shown catches up with payout.
                g.setColor(0xffffff);
                if (roundActive) {
                    if (isSplit) {
                        if (resultA != -1 && resultA != -101 && resultA != 3) {
                            if (resultA == 10 || resultA == 110) {
                                g.drawString("\u5e73\u5c40\uff01", 27, 66, 20);
                                chipsLeft = balance;
                            } else if (resultA == 1 || resultA == 2 || resultA == 101 || resultA == 102) {
                                if (winShownB == 0) {
                                    winShownB = 1;
                                }
                                g.drawString("\u8d62\u4e86\uff01", 27, 66, 20);
                                chipsLeft = balance;
                            }
                        } else {
                            if (winShownB == 0) {
                                winShownB = 1;
                            }
                            g.drawString("\u8f93\u4e86\uff01", 27, 66, 20);
                            chipsLeft = balance;
                            // A loss that leaves no money ends the game. The test runs on each
                            // frame while the message shows.
                            if (chipsLeft <= 0) {
                                gameOver = true;
                            }
                            if (midlet.gameLoop.vibrateOn == 0 && dealerWaiting) {
                                dealerWaiting = false;
                            }
                        }
                        if (resultB != -1 && resultB != -101 && resultB != 3) {
                            if (resultB == 10 || resultB == 110) {
                                g.drawString("\u5e73\u5c40\uff01", 92, 66, 20);
                                chipsLeft = balance;
                            } else if (resultB == 1 || resultB == 2 || resultB == 101 || resultB == 102) {
                                if (winShownA == 0) {
                                    winShownA = 1;
                                }
                                g.drawString("\u8d62\u4e86\uff01", 92, 66, 20);
                                chipsLeft = balance;
                            }
                        } else {
                            if (winShownA == 0) {
                                winShownA = 1;
                            }
                            g.drawString("\u8f93\u4e86\uff01", 92, 66, 20);
                            chipsLeft = balance;
                            if (chipsLeft <= 0) {
                                gameOver = true;
                            }
                            if (midlet.gameLoop.vibrateOn == 0 && dealerWaiting) {
                                dealerWaiting = false;
                            }
                        }
                    } else if (mainResult != -1 && mainResult != -101 && mainResult != 3) {
                        // The unsplit hand shows its result as an image in place of text, with the
                        // same groups of codes as the split branch.
                        if (mainResult == 10 || mainResult == 110) {
                            g.drawImage(imgEqualed, 30, 54, 20);
                            chipsLeft = balance;
                        } else if (mainResult == 1 || mainResult == 2 || mainResult == 101 || mainResult == 102) {
                            if (dealerWinShown == 0) {
                                dealerWinShown = 1;
                            }
                            g.drawImage(imgWinned, 20, 59, 20);
                            chipsLeft = balance;
                        }
                    } else {
                        if (dealerWinShown == 0) {
                            dealerWinShown = 1;
                        }
                        g.drawImage(imgLost, 30, 59, 20);
                        chipsLeft = balance;
                        if (chipsLeft <= 0) {
                            gameOver = true;
                        }
                        if (midlet.gameLoop.vibrateOn == 0 && dealerWaiting) {
                            dealerWaiting = false;
                        }
                    }
                }
            }
            skipPaint = false;
        }
        // The menu screens redraw the empty table under their own panel, so no cards show behind
        // it.
        if (inMenu) {
            g.drawImage(imgMasterAnte, 33, -56, 20);
            g.drawImage(imgCardBox, 98, -61, 20);
            g.drawRegion(imgCardBox, 0, 0, 35, 28, Sprite.TRANS_MIRROR, -5, -61, 0);
            g.translate(0, 96);
            g.drawImage(imgTable, -56, 97, 20);
            g.drawImage(imgChip5, 75, 111, 20);
            g.drawImage(imgChip10, 88, 109, 20);
            g.drawImage(imgChip50, 101, 106, 20);
            g.drawImage(imgChip100, 114, 102, 20);
            drawMoney(g, chipsLeft);
            drawHitButton(0, g, 55, 104);
            drawStandButton(0, g, 56, 118);
            drawDoubleButton(0, g, 47, 112);
            drawSplitButton(0, g, 65, 112);
            g.translate(0, -96);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            // The list shows only when no sub-screen flag is set. Otherwise the first set flag in
            // this order chooses the screen, the same order keyPressed uses to route keys.
            if (!inOptions && !inHelpMenu && !inConfirm && !inUploadPrompt && !inUploadDialog && !inUploadDone && !inUploadResult && !midlet.gameLoop.introActive && !midlet.gameLoop.tableHelpActive && !midlet.gameLoop.playHelpActive && !midlet.gameLoop.keyHelpActive && !midlet.gameLoop.placeholderActive) {
                g.setColor(73, 37, 170);
                g.fillRect(-4, -6, 137, 143);
                g.setColor(73, 146, 85);
                g.fillRect(-2, -4, 132, 138);
                g.setColor(255, 255, 0);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                // All four labels are drawn in yellow, then the selected one is drawn again in
                // white over its yellow copy.
                for (loopIndex = 0; loopIndex < 4; loopIndex++) {
                    g.drawString(menuItems[loopIndex], 64, 22 + loopIndex * 20, 17);
                }
                g.setColor(255, 255, 255);
                g.drawString(menuItems[menuIndex], 64, 22 + menuIndex * 20, 17);
            } else if (inUploadResult) {
                drawUploadStatus(g);
            } else if (inUploadDone) {
                drawUploadStatus(g);
            } else if (inUploadDialog) {
                drawUploadPrompt(g);
            } else if (inUploadPrompt) {
                drawUploadPrompt(g);
            } else if (inOptions) {
                midlet.gameLoop.drawSettings(g);
            } else if (inHelpMenu) {
                midlet.gameLoop.drawHelpMenu(g);
            } else if (inConfirm) {
                g.setColor(0);
                // The clip and fill cover the whole 240 by 320 screen in translated coordinates.
                // The two labels sit 10 pixels from the bottom corners: anchor 36 is BOTTOM | LEFT
                // at x -46, screen x 10, and 40 is BOTTOM | RIGHT at x 174, screen x 230, both at
                // y 214, screen y 310.
                g.setClip(-56, -96, 240, 320);
                g.fillRect(-56, -96, 240, 320);
                g.setColor(0xffffff);
                g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                g.drawString("\u56de\u4e3b\u83dc\u5355\u5417\uff1f", 64, 64, 17);
                g.drawString("\u662f", -46, 214, 36);
                g.drawString("\u5426", 174, 214, 40);
            } else if (midlet.gameLoop.introActive) {
                midlet.gameLoop.drawIntro(g);
            } else if (midlet.gameLoop.tableHelpActive) {
                BlackJackCanvas2.drawTableHelp(g);
            } else if (midlet.gameLoop.playHelpActive) {
                midlet.gameLoop.drawPlayHelp(g);
            } else if (midlet.gameLoop.keyHelpActive) {
                midlet.gameLoop.drawKeyHelp(g);
            } else if (midlet.gameLoop.placeholderActive) {
                BlackJackCanvas2.drawPlaceholder(g);
            }
        }
        if (gameOver) {
            if (exitTimer > -20) {
                exitTimer--;
            } else if (exitTimer-- == -40) {
                // localBalanceMode picks where the zero goes: record 5 through saveDefaultBalance,
                // or record 1 and the score list through saveScore.
                if (midlet.gameLoop.localBalanceMode) {
                    saveDefaultBalance(0);
                } else {
                    saveScore(0);
                }
                midlet.gameLoop.mainMenuActive = true;
                midlet.gameLoop.state = 1;
                midlet.gameLoop.dataStore.loadRecord(1);
                display.setCurrent(midlet.gameLoop);
            } else {
                g.setColor(73, 37, 170);
                g.fillRect(0, 0, 129, 129);
                g.setColor(73, 146, 85);
                g.fillRect(2, 2, 124, 124);
                g.setColor(0xc03ad);
                g.drawString("\u4f60\u8f93\u5149\u4e86\uff01\uff01\uff01", 64, 50, 17);
                paused = true;
            }
        }
        // Undoes the translation made at the start, so the Graphics origin is as it was on entry.
        g.translate(-56, -96);
    }

    /**
     * Routes a key to the table or to the open screen, checking the flags in the same order as
     * paint. The code pairs -1, -2, -3 and -4 with the number keys 2, 8, 4 and 6, uses -6 to open
     * or confirm, -7 to go back, and -5 like -6 in the lists. Keys only set fields; paint carries
     * out their effects on later frames.
     */
    public final void keyPressed(int key) {
        if (!paused) {
            if (skipPaint) {
                return;
            }
            if (!inMenu) {
                // Opening the menu clears every sub-screen flag, so it always opens on the list.
                // The key is not consumed: the code below still sees it, though -6 matches none of
                // the action keys.
                if (key == -6) {
                    inMenu = true;
                    inOptions = false;
                    inHelpMenu = false;
                    inConfirm = false;
                    inUploadPrompt = false;
                    inUploadResult = false;
                    inUploadDialog = false;
                    inUploadDone = false;
                }
                // Play keys, while the hand is open.
                if (!roundActive) {
                    switch (key) {
                        case -1:
                        case KEY_NUM2:
                            // In a split, a hit goes through menuCursor 0 and menuAction 3. When
                            // canSplit is false, the cursor moves to 4, which the dispatch below
                            // ignores, so no card is dealt.
                            if (canSplit) {
                                if (isSplit) {
                                    menuCursor = 0;
                                    menuAction = 3;
                                } else {
                                    menuCursor = 3;
                                }
                            } else {
                                menuCursor = 4;
                            }
                            break;

                        case -2:
                        case KEY_NUM8:
                            if (isSplit) {
                                menuCursor = 0;
                                menuAction = 2;
                            } else {
                                menuCursor = 2;
                            }
                            break;

                        case -4:
                        case KEY_NUM6:
                            // A split needs enough balance for a second bet, exactly two cards
                            // (playerHand[2] still empty), and equal ranks or two ranks of 10 and
                            // above, so a king and a queen may split. Example: cards 37 and 45
                            // have ranks 10 and 12. Setting key to 0 keeps a refused split from
                            // dispatching.
                            if (balance >= bet) {
                                if (playerHand[2] < 0 && ((playerHand[0] - 1) / 4 + 1 == (playerHand[1] - 1) / 4 + 1 || (playerHand[0] - 1) / 4 + 1 >= 10 && (playerHand[1] - 1) / 4 + 1 >= 10)) {
                                    if (!isSplit) {
                                        menuCursor = 0;
                                    } else {
                                        key = 0;
                                    }
                                } else {
                                    key = 0;
                                }
                            } else {
                                key = 0;
                                canAfford = false;
                            }
                            break;

                        case -3:
                        case KEY_NUM4:
                            // canDouble is set by startRound and cleared on the first
                            // double, so an unsplit hand can double once. In a split menuAction
                            // always ends as 1, and only the key = 0 path stops the dispatch.
                            if (isSplit) {
                                if (!splitPending) {
                                    menuCursor = 0;
                                    menuAction = 1;
                                } else if (canDouble) {
                                    canDouble = false;
                                    menuCursor = 0;
                                    menuAction = 1;
                                } else {
                                    key = 0;
                                }
                                menuCursor = 0;
                                menuAction = 1;
                            } else if (canDouble) {
                                canDouble = false;
                                menuCursor = 1;
                            } else {
                                key = 0;
                            }
                            break;

                        default:
                            break;
                    }
                    // Only the eight play keys dispatch; a refused action, which sets key to 0,
                    // and any other key skip this. lastAction takes menuCursor so that paint draws
                    // the layout for the action.
                    if (key == -1 || key == -2 || key == -3 || key == -4 || key == KEY_NUM2 || key == KEY_NUM8 || key == KEY_NUM4 || key == KEY_NUM6) {
                        lastAction = menuCursor;
                        // In a split, lastAction is 0 and menuAction picks the action.
                        int toPerform = isSplit ? menuAction : lastAction;
                        switch (toPerform) {
                            case 0:
                                splitHand();
                                break;

                            case 1:
                                doubleDown();
                                break;

                            case 2:
                                standHand();
                                break;

                            case 3:
                                if (!roundActive && canSplit) {
                                    dealToSlot();
                                }
                                break;

                            default:
                                break;
                        }
                    }
                } else {
                    // Keys while the round is settled or in the betting phase.
                    switch (key) {
                        case -4:
                        case KEY_NUM6:
                            if (gameStarted) {
                                // In the betting phase the chip cursor steps 5, 6, 7, 8 and wraps
                                // round. From any cursor outside 5 to 8 it jumps to 5 here, and to
                                // 8 for the left key.
                                if (menuCursor != 8 && menuCursor >= 5 && menuCursor <= 8) {
                                    menuCursor++;
                                } else {
                                    menuCursor = 5;
                                }
                            }
                            break;

                        case -3:
                        case KEY_NUM4:
                            if (gameStarted) {
                                if (menuCursor != 5 && menuCursor >= 5 && menuCursor <= 8) {
                                    menuCursor--;
                                } else {
                                    menuCursor = 8;
                                }
                            }
                            break;

                        case -1:
                        case KEY_NUM2:
                            if (gameStarted) {
                                // Deals only with a bet on and no split. chipsLeft already has the
                                // chips taken off, so copying it into balance removes the stake.
                                // Example: balance 1000 with 100 in chips leaves chipsLeft 900,
                                // and balance becomes 900. Hit is then highlighted, and lastAction
                                // 4 selects the deal layout.
                                if (!isSplit && bet > 0) {
                                    for (loopIndex = 0; loopIndex < 5; loopIndex++) {
                                        playerHand[loopIndex] = -1;
                                        dealerHand[loopIndex] = -1;
                                        handB[loopIndex] = -1;
                                        handA[loopIndex] = -1;
                                    }
                                    lastAction = 4;
                                    menuCursor = 3;
                                    roundActive = false;
                                    balance = chipsLeft;
                                    startRound();
                                }
                                // Set even when nothing was dealt, so a following KEY_NUM3 returns
                                // no chips; bet is 0 in that case.
                                betConfirmed = true;
                            }
                            break;

                        // Starts a new betting phase from a settled round, or clears chips placed
                        // before dealing. The leftover cards are swept away by paint while
                        // gameStarted is true, and every stake, payout and split flag starts again
                        // at 0 or false.
                        case KEY_NUM3:
                            if (!betConfirmed) {
                                chipsLeft += bet;
                            }
                            gameStarted = true;
                            payoutMain = 0;
                            payoutA = 0;
                            payoutB = 0;
                            betConfirmed = false;
                            mainBet = 0;
                            betB = 0;
                            betA = 0;
                            bet = 0;
                            roundActive = true;
                            menuCursor = 5;
                            moneyOk = true;
                            canAfford = true;
                            isSplit = false;
                            canSplit = false;
                            mainDoubled = false;
                            handBDoubled = false;
                            handADoubled = false;
                            break;

                        default:
                            break;
                    }
                }
                // Key 5 copies menuCursor into lastAction. In the betting phase that is a chip
                // position 5 to 8, which paint turns into one chip added to bet.
                if (key == KEY_NUM5) {
                    lastAction = menuCursor;
                }
            } else if (!inOptions && !inHelpMenu && !inConfirm && !inUploadPrompt && !inUploadDialog && !inUploadDone && !inUploadResult && !midlet.gameLoop.introActive && !midlet.gameLoop.tableHelpActive && !midlet.gameLoop.playHelpActive && !midlet.gameLoop.keyHelpActive && !midlet.gameLoop.placeholderActive) {
                // Menu selection wraps from 0 to 2.
                switch (key) {
                    case -1:
                    case KEY_NUM2:
                        if (menuIndex == 0) {
                            menuIndex = 2;
                        } else {
                            menuIndex--;
                        }
                        break;

                    case -2:
                    case KEY_NUM8:
                        if (menuIndex == 2) {
                            menuIndex = 0;
                        } else {
                            menuIndex++;
                        }
                        break;

                    default:
                        break;
                }
                if (key == -7) {
                    inMenu = false;
                }
                // -6 or -5 chooses the item: resume play, open the help list, or ask about
                // returning to the main menu.
                if (key == -6 || key == -5) {
                    switch (menuIndex) {
                        case 0:
                            inMenu = false;
                            return;

                        case 1:
                            // inOptions is the sound and vibration list drawn by drawSettings.
                            inOptions = false;
                            inHelpMenu = true;
                            inUploadPrompt = false;
                            inUploadDialog = false;
                            return;

                        case 2:
                            inOptions = false;
                            inHelpMenu = false;
                            inConfirm = true;
                            inUploadPrompt = false;
                            inUploadDialog = false;
                            return;

                        case 3:
                            if (midlet.gameLoop.localBalanceMode) {
                                inUploadDialog = true;
                                inUploadPrompt = false;
                                inOptions = false;
                                inHelpMenu = false;
                                return;
                            } else {
                                saveScore(balance);
                                midlet.notifyDestroyed();
                                return;
                            }

                        default:
                            break;
                    }
                }
            } else if (inUploadDone) {
                // Key 5 goes back to the dialog to try again. Key 8 ends the application, first
                // storing 0 as the saved balance when uploadStatus is 0.
                if (key == KEY_NUM5) {
                    inUploadDialog = true;
                    inUploadDone = false;
                } else if (key == KEY_NUM8) {
                    if (uploadStatus == 0) {
                        saveDefaultBalance(0);
                    }
                    midlet.notifyDestroyed();
                }
            } else if (inUploadResult) {
                // Key 5 goes back to the prompt. Key 8 returns to the main menu, first storing 0
                // as the saved balance when uploadStatus is 0.
                if (key == KEY_NUM5) {
                    inUploadPrompt = true;
                    inUploadResult = false;
                } else if (key == KEY_NUM8) {
                    if (uploadStatus == 0) {
                        saveDefaultBalance(0);
                    }
                    midlet.gameLoop.mainMenuActive = true;
                    midlet.gameLoop.state = 1;
                    midlet.gameLoop.dataStore.loadRecord(5);
                    midlet.gameLoop.menuIndex = 1;
                    midlet.gameLoop.dataStore.loadRecord(1);
                    display.setCurrent(midlet.gameLoop);
                }
            } else if (inUploadDialog) {
                // Key 8 keeps the balance in record 5 and ends the application; key 5 sends it
                // through deposit.
                if (key == KEY_NUM8) {
                    saveDefaultBalance(balance);
                    midlet.notifyDestroyed();
                } else if (key == KEY_NUM5) {
                    // The reply from deposit is read as an integer status code.
                    // drawUploadStatus has text for -1, 0, 2, 3, 11 and 12 and draws only the
                    // frame for any other code.
                    uploadStatus = Integer.parseInt(midlet.gameLoop.deposit(balance));
                    inUploadDone = true;
                    inUploadDialog = false;
                }
            } else if (inUploadPrompt) {
                // Key 8 keeps the balance in record 5 and hands the display to gameLoop's main
                // menu; key 5 sends it through deposit and shows the status next.
                if (key == KEY_NUM8) {
                    saveDefaultBalance(balance);
                    midlet.gameLoop.mainMenuActive = true;
                    midlet.gameLoop.state = 1;
                    midlet.gameLoop.dataStore.loadRecord(5);
                    midlet.gameLoop.menuIndex = 1;
                    midlet.gameLoop.dataStore.loadRecord(1);
                    display.setCurrent(midlet.gameLoop);
                } else if (key == KEY_NUM5) {
                    uploadStatus = Integer.parseInt(midlet.gameLoop.deposit(balance));
                    inUploadResult = true;
                    inUploadPrompt = false;
                }
            } else if (inOptions) {
                // -7 closes the settings; up and down wrap settingIndex between 0 and 1, and key 5
                // flips soundOn or vibrateOn between 0 and 1.
                if (key == -7) {
                    inOptions = false;
                }
                switch (key) {
                    case -1:
                    case KEY_NUM2:
                        if (midlet.gameLoop.settingIndex == 0) {
                            midlet.gameLoop.settingIndex = 1;
                        } else {
                            midlet.gameLoop.settingIndex--;
                        }
                        break;

                    case -2:
                    case KEY_NUM8:
                        if (midlet.gameLoop.settingIndex == 1) {
                            midlet.gameLoop.settingIndex = 0;
                        } else {
                            midlet.gameLoop.settingIndex++;
                        }
                        break;

                    default:
                        break;
                }
                if (key == KEY_NUM5) {
                    switch (midlet.gameLoop.settingIndex) {
                        case 0:
                            if (midlet.gameLoop.soundOn == 0) {
                                midlet.gameLoop.soundOn = 1;
                            } else {
                                midlet.gameLoop.soundOn = 0;
                            }
                            return;

                        case 1:
                            if (midlet.gameLoop.vibrateOn == 0) {
                                midlet.gameLoop.vibrateOn = 1;
                            } else {
                                midlet.gameLoop.vibrateOn = 0;
                            }
                            return;

                        default:
                            break;
                    }
                }
            } else if (inHelpMenu) {
                if (key == -7) {
                    inHelpMenu = false;
                }
                // helpIndex wraps from 0 to 3.
                switch (key) {
                    case -1:
                    case KEY_NUM2:
                        if (midlet.gameLoop.helpIndex == 0) {
                            midlet.gameLoop.helpIndex = 3;
                        } else {
                            midlet.gameLoop.helpIndex--;
                        }
                        break;

                    case -2:
                    case KEY_NUM8:
                        if (midlet.gameLoop.helpIndex == 3) {
                            midlet.gameLoop.helpIndex = 0;
                        } else {
                            midlet.gameLoop.helpIndex++;
                        }
                        break;

                    default:
                        break;
                }
                // Opens one help page with pageIndex at 0. Each choice sets exactly one of the
                // five page flags and clears the other four, so paint finds one page.
                if (key == -6 || key == -5) {
                    switch (midlet.gameLoop.helpIndex) {
                        case 0:
                            inHelpMenu = false;
                            midlet.gameLoop.pageIndex = 0;
                            midlet.gameLoop.introActive = true;
                            midlet.gameLoop.tableHelpActive = false;
                            midlet.gameLoop.playHelpActive = false;
                            midlet.gameLoop.keyHelpActive = false;
                            midlet.gameLoop.placeholderActive = false;
                            return;

                        case 1:
                            inHelpMenu = false;
                            midlet.gameLoop.pageIndex = 0;
                            midlet.gameLoop.introActive = false;
                            midlet.gameLoop.tableHelpActive = true;
                            midlet.gameLoop.playHelpActive = false;
                            midlet.gameLoop.keyHelpActive = false;
                            midlet.gameLoop.placeholderActive = false;
                            return;

                        case 2:
                            inHelpMenu = false;
                            midlet.gameLoop.pageIndex = 0;
                            midlet.gameLoop.introActive = false;
                            midlet.gameLoop.tableHelpActive = false;
                            midlet.gameLoop.playHelpActive = true;
                            midlet.gameLoop.keyHelpActive = false;
                            midlet.gameLoop.placeholderActive = false;
                            return;

                        case 3:
                            inHelpMenu = false;
                            midlet.gameLoop.pageIndex = 0;
                            midlet.gameLoop.introActive = false;
                            midlet.gameLoop.tableHelpActive = false;
                            midlet.gameLoop.playHelpActive = false;
                            midlet.gameLoop.keyHelpActive = true;
                            midlet.gameLoop.placeholderActive = false;
                            return;

                        case 4:
                            inHelpMenu = false;
                            midlet.gameLoop.pageIndex = 0;
                            midlet.gameLoop.introActive = false;
                            midlet.gameLoop.tableHelpActive = false;
                            midlet.gameLoop.playHelpActive = false;
                            midlet.gameLoop.keyHelpActive = false;
                            midlet.gameLoop.placeholderActive = true;
                            return;

                        default:
                            break;
                    }
                }
            } else if (inConfirm) {
                // -7 returns straight to play; inConfirm stays set, but the next -6 at the table
                // clears it along with the other screen flags.
                if (key == -7) {
                    inMenu = false;
                }
                // Saves balance as the score, pauses the canvas so it takes no more keys, and
                // hands the display to gameLoop's main menu.
                if (key == -6) {
                    paused = true;
                    saveScore(balance);
                    midlet.gameLoop.mainMenuActive = true;
                    midlet.gameLoop.state = 1;
                    midlet.gameLoop.dataStore.loadRecord(1);
                    midlet.gameLoop.menuIndex = 1;
                    display.setCurrent(midlet.gameLoop);
                }
            } else if (midlet.gameLoop.introActive) {
                // -7 returns to the help list; up and down move between pages 0 and 1 without
                // wrapping.
                if (key == -7) {
                    midlet.gameLoop.introActive = false;
                    inHelpMenu = true;
                }
                switch (key) {
                    case -1:
                    case KEY_NUM2:
                        if (midlet.gameLoop.pageIndex > 0) {
                            midlet.gameLoop.pageIndex--;
                        }
                        break;

                    case -2:
                    case KEY_NUM8:
                        if (midlet.gameLoop.pageIndex < 1) {
                            midlet.gameLoop.pageIndex++;
                        }
                        break;

                    default:
                        break;
                }
            } else if (midlet.gameLoop.tableHelpActive) {
                if (key == -7) {
                    midlet.gameLoop.tableHelpActive = false;
                    inHelpMenu = true;
                }
            } else if (midlet.gameLoop.playHelpActive) {
                if (key == -7) {
                    midlet.gameLoop.playHelpActive = false;
                    inHelpMenu = true;
                }
                // The play help has pages 0 to 8; up and down stop at the ends.
                switch (key) {
                    case -1:
                    case KEY_NUM2:
                        if (midlet.gameLoop.pageIndex > 0) {
                            midlet.gameLoop.pageIndex--;
                        }
                        break;

                    case -2:
                    case KEY_NUM8:
                        if (midlet.gameLoop.pageIndex < 8) {
                            midlet.gameLoop.pageIndex++;
                        }
                        break;

                    default:
                        break;
                }
            } else if (midlet.gameLoop.keyHelpActive) {
                if (key == -7) {
                    midlet.gameLoop.keyHelpActive = false;
                    inHelpMenu = true;
                }
                // The key help has pages 0 and 1.
                switch (key) {
                    case -1:
                    case KEY_NUM2:
                        if (midlet.gameLoop.pageIndex > 0) {
                            midlet.gameLoop.pageIndex--;
                        }
                        break;

                    case -2:
                    case KEY_NUM8:
                        if (midlet.gameLoop.pageIndex < 1) {
                            midlet.gameLoop.pageIndex++;
                        }
                        break;

                    default:
                        break;
                }
            } else if (midlet.gameLoop.placeholderActive && key == -7) {
                midlet.gameLoop.placeholderActive = false;
                inHelpMenu = true;
                return;
            }
        }
    }

    /**
     * Starts a fresh table in the betting phase. It reshuffles, sets chipsLeft from balance,
     * empties every hand and clears stakes and flags. deckIndex keeps its value, so the next
     * startRound goes on from that position in the new order.
     */
    public final void resetGame() {
        shuffleDeck();
        chipsLeft = balance;
        bet = 0;
        for (loopIndex = 0; loopIndex < 5; loopIndex++) {
            playerHand[loopIndex] = -1;
            dealerHand[loopIndex] = -1;
            handB[loopIndex] = -1;
            handA[loopIndex] = -1;
        }

        lastAction = -1;
        inMenu = false;
        gameOver = false;
        moneyOk = true;
        messageTimer = 0;
        canAfford = true;
        menuCursor = 5;
        betConfirmed = false;
        canDouble = false;
        roundActive = true;
        betA = 0;
        payoutA = 0;
        betB = 0;
        payoutB = 0;
        canSplit = false;
        mainBet = 0;
        payoutMain = 0;
        isSplit = false;
        gameStarted = true;
        mainDoubled = false;
        handBDoubled = false;
        handADoubled = false;
    }

    /**
     * Starts play on a confirmed bet. It resets counters, results and round flags, then deals
     * player, dealer, player, dealer. gameStarted is cleared before the two-card check so that
     * compareHands scores it, and a two-card 21 on either side settles the round at once.
     */
    private void startRound() {
        mainBet = 0;
        betB = 0;
        betA = 0;
        menuAction = 3;
        dealerWaiting = true;
        gameOver = false;
        dealerWinShown = 0;
        winShownA = 0;
        winShownB = 0;
        exitTimer = 0;
        animStep = 0;
        animStepB = 0;
        animStepC = 0;
        animStepD = 0;
        mainResult = 0;
        resultA = 0;
        resultB = 0;
        fiveCardWin = false;
        animStepE = 0;
        animStepG = 0;
        animStepF = 0;
        handTotal = 0;
        dealerUpCard = 0;
        handATotal = 0;
        handBTotal = 0;
        gameStarted = false;
        canDouble = true;
        canSplit = true;
        actionPending = false;
        needsSettle = false;
        splitPending = false;
        roundActive = false;
        for (loopIndex = 0; loopIndex < 5; loopIndex++) {
            playerHand[loopIndex] = -1;
            dealerHand[loopIndex] = -1;
            handB[loopIndex] = -1;
            handA[loopIndex] = -1;
        }
        // A round uses at most 15 cards from the deck: two split hands of five and five for the
        // dealer. Reshuffling once more than 30 are used keeps deckIndex inside the array, since
        // 30 + 15 = 45.
        if (deckIndex > 30) {
            shuffleDeck();
            deckIndex = 0;
        }
        playerHand[0] = deck[deckIndex++];
        dealerHand[0] = deck[deckIndex++];
        playerHand[1] = deck[deckIndex++];
        dealerHand[1] = deck[deckIndex++];
        // Example: the player holds an ace and a king, which total -1. With bet 100 and no dealer
        // two-card 21, code 2 adds 300 to balance.
        if (getHandTotal(playerHand) == -1 || getHandValue(dealerHand) == -1) {
            roundActive = true;
            payout(compareHands(getHandTotal(playerHand), getHandValue(dealerHand), gameStarted, fiveCardWin, needsSettle), bet, mainBet);
        }
    }

    /**
     * Hit: puts the next card in the first empty slot from 2 to 4 of the hand in play: handB while
     * pendingSplitDeal is set, otherwise handA, or playerHand when unsplit. With all five slots
     * full no card is dealt, but actionPending is still set.
     */
    private void dealToSlot() {
        actionPending = true;
        if (isSplit) {
            if (pendingSplitDeal) {
                if (handB[2] < 0) {
                    handB[2] = deck[deckIndex++];
                } else if (handB[3] < 0) {
                    handB[3] = deck[deckIndex++];
                } else if (handB[4] < 0) {
                    handB[4] = deck[deckIndex++];
                }
            } else if (handA[2] < 0) {
                handA[2] = deck[deckIndex++];
            } else if (handA[3] < 0) {
                handA[3] = deck[deckIndex++];
            } else if (handA[4] < 0) {
                handA[4] = deck[deckIndex++];
            }
        } else if (playerHand[2] < 0) {
            playerHand[2] = deck[deckIndex++];
        } else if (playerHand[3] < 0) {
            playerHand[3] = deck[deckIndex++];
        } else if (playerHand[4] < 0) {
            playerHand[4] = deck[deckIndex++];
        }
    }

    /**
     * Stand. While pendingSplitDeal is set, it only moves play to handA by giving handA its second
     * card. Otherwise the dealer draws and the hand, or both split hands, are paid right away;
     * clearing actionPending and needsSettle keeps paint from paying them again when a hit or
     * doubled card lands after the stand.
     */
    private void standHand() {
        if (isSplit) {
            if (pendingSplitDeal) {
                pendingSplitDeal = false;
                handA[1] = deck[deckIndex++];
            } else {
                canSplit = false;
                // The dealer draws until above 16 or until all five slots are used.
                for (; getHandValue(dealerHand) <= 16; ) {
                    if (dealerHand[2] < 0) {
                        dealerHand[2] = deck[deckIndex++];
                    } else if (dealerHand[3] < 0) {
                        dealerHand[3] = deck[deckIndex++];
                    } else if (dealerHand[4] < 0) {
                        dealerHand[4] = deck[deckIndex++];
                    } else {
                        break;
                    }
                }

                roundActive = true;
                payout(compareHands(getHandTotal(handA), getHandValue(dealerHand), gameStarted, fiveCardWin, needsSettle), bet, betA);
                payout(compareHands(getHandTotal(handB), getHandValue(dealerHand), gameStarted, fiveCardWin, needsSettle), bet, betB);
                actionPending = false;
                needsSettle = false;
            }
        } else {
            canSplit = false;
            // Example: 10 and 6 make 16, so the dealer draws; 10 and 7, or an ace and a 6 (11 +
            // 6), make 17 and the dealer stands.
            for (; getHandValue(dealerHand) <= 16; ) {
                if (dealerHand[2] < 0) {
                    dealerHand[2] = deck[deckIndex++];
                } else if (dealerHand[3] < 0) {
                    dealerHand[3] = deck[deckIndex++];
                } else if (dealerHand[4] < 0) {
                    dealerHand[4] = deck[deckIndex++];
                } else {
                    break;
                }
            }

            roundActive = true;
            payout(compareHands(getHandTotal(playerHand), getHandValue(dealerHand), gameStarted, fiveCardWin, needsSettle), bet, mainBet);
            actionPending = false;
            needsSettle = false;
        }
    }

    /**
     * Doubles the stake of the hand in play and deals it one card, taking bet from balance and
     * showing the new balance in chipsLeft. If balance is below bet, nothing is dealt and the
     * shortage message shows.
     */
    private void doubleDown() {
        if (balance >= bet) {
            if (isSplit) {
                if (pendingSplitDeal) {
                    // handB may double only before any hit. It gets its third card, and handA gets
                    // its second at the same time, so play moves to handA.
                    if (handB[2] == -1) {
                        balance -= bet;
                        chipsLeft = balance;
                        betB += bet;
                        splitPending = true;
                        handBDoubled = true;
                        handB[2] = deck[deckIndex++];
                        handA[1] = deck[deckIndex++];
                    }
                } else if (handA[2] == -1) {
                    balance -= bet;
                    chipsLeft = balance;
                    betA += bet;
                    canSplit = false;
                    needsSettle = true;
                    handADoubled = true;
                    handA[2] = deck[deckIndex++];
                    while (getHandValue(dealerHand) <= 16 && !(getHandTotal(handA) > 21 && getHandTotal(handB) > 21)) {
                        if (dealerHand[2] < 0) {
                            dealerHand[2] = deck[deckIndex++];
                        } else if (dealerHand[3] < 0) {
                            dealerHand[3] = deck[deckIndex++];
                        } else if (dealerHand[4] < 0) {
                            dealerHand[4] = deck[deckIndex++];
                        } else {
                            break;
                        }
                    }
                }
            } else if (!actionPending) {
                playerHand[2] = deck[deckIndex++];
                balance -= bet;
                chipsLeft = balance;
                mainBet += bet;
                canSplit = false;
                needsSettle = true;
                // mainDoubled makes paint draw a second chip stack beside the main one.
                mainDoubled = true;
                for (; getHandValue(dealerHand) <= 16 && getHandTotal(playerHand) <= 21; ) {
                    if (dealerHand[2] < 0) {
                        dealerHand[2] = deck[deckIndex++];
                    } else if (dealerHand[3] < 0) {
                        dealerHand[3] = deck[deckIndex++];
                    } else if (dealerHand[4] < 0) {
                        dealerHand[4] = deck[deckIndex++];
                    } else {
                        break;
                    }
                }
            }
        } else {
            canAfford = false;
        }
    }

    /**
     * Splits a pair into handA (first card) and handB (second card plus a new card), and takes a
     * second bet from balance. Example: balance 900 after a 100 bet becomes 800. handB, on the
     * right, is played first.
     */
    private void splitHand() {
        if (balance >= bet) {
            if (!isSplit) {
                isSplit = true;
                handA[0] = playerHand[0];
                handB[0] = playerHand[1];
                handB[1] = deck[deckIndex++];
                pendingSplitDeal = true;
                balance -= bet;
                chipsLeft = balance;
            }
        } else {
            canAfford = false;
        }
    }

    /**
     * Swaps each position with a random position; a swap never adds or loses a card.
     */
    private void shuffleDeck() {
        for (loopIndex = 0; loopIndex < 52; loopIndex++) {
            int j = Math.abs(random.nextInt()) % 52;
            if (loopIndex != j) {
                int temp = deck[loopIndex];
                deck[loopIndex] = deck[j];
                deck[j] = temp;
            }
        }
    }

    /**
     * getHandTotal is used for player hands and getHandValue for the dealer's; both return
     * computeHandTotal.
     */
    private int getHandTotal(int[] hand) {
        return computeHandTotal(hand);
    }

    private int getHandValue(int[] hand) {
        return computeHandTotal(hand);
    }

    // Returns the blackjack total of the hand; -1 stands for a two-card 21.
    private static int computeHandTotal(int[] hand) {
        int total = 0;
        // The branch is picked by the highest filled slot, and only the slots up to it are read.
        if (hand[4] > 0) {
            total = 0;
            if ((hand[0] - 1) / 4 + 1 >= 10) {
                total += 10;
            } else if ((hand[0] - 1) / 4 + 1 >= 2) {
                total += (hand[0] - 1) / 4 + 1;
            }
            if ((hand[1] - 1) / 4 + 1 >= 10) {
                total += 10;
            } else if ((hand[1] - 1) / 4 + 1 >= 2) {
                total += (hand[1] - 1) / 4 + 1;
            }
            if ((hand[2] - 1) / 4 + 1 >= 10) {
                total += 10;
            } else if ((hand[2] - 1) / 4 + 1 >= 2) {
                total += (hand[2] - 1) / 4 + 1;
            }
            if ((hand[3] - 1) / 4 + 1 >= 10) {
                total += 10;
            } else if ((hand[3] - 1) / 4 + 1 >= 2) {
                total += (hand[3] - 1) / 4 + 1;
            }
            if ((hand[4] - 1) / 4 + 1 >= 10) {
                total += 10;
            } else if ((hand[4] - 1) / 4 + 1 >= 2) {
                total += (hand[4] - 1) / 4 + 1;
            }
            // Aces are added after the other cards, each as 11 when that keeps the total at 21 or
            // below and as 1 otherwise. Example: A, 5, 5 gives 10, then 10 + 11 = 21, returned as
            // 21 because only two cards give -1.
            if ((hand[0] - 1) / 4 + 1 == 1 || (hand[1] - 1) / 4 + 1 == 1 ||
                (hand[2] - 1) / 4 + 1 == 1 || (hand[3] - 1) / 4 + 1 == 1 ||
                    (hand[4] - 1) / 4 + 1 == 1) {
                if ((hand[0] - 1) / 4 + 1 == 1) {
                    if (total + 11 > 21) {
                        total++;
                    } else {
                        total += 11;
                    }
                }
                if ((hand[1] - 1) / 4 + 1 == 1) {
                    if (total + 11 > 21) {
                        total++;
                    } else {
                        total += 11;
                    }
                }
                if ((hand[2] - 1) / 4 + 1 == 1) {
                    if (total + 11 > 21) {
                        total++;
                    } else {
                        total += 11;
                    }
                }
                if ((hand[3] - 1) / 4 + 1 == 1) {
                    if (total + 11 > 21) {
                        total++;
                    } else {
                        total += 11;
                    }
                }
                if ((hand[4] - 1) / 4 + 1 == 1) {
                    if (total + 11 > 21) {
                        total++;
                    } else {
                        total += 11;
                    }
                }
            }
        } else if (hand[3] > 0) {
            total = 0;
            if ((hand[0] - 1) / 4 + 1 >= 10) {
                total += 10;
            } else if ((hand[0] - 1) / 4 + 1 >= 2) {
                total += (hand[0] - 1) / 4 + 1;
            }
            if ((hand[1] - 1) / 4 + 1 >= 10) {
                total += 10;
            } else if ((hand[1] - 1) / 4 + 1 >= 2) {
                total += (hand[1] - 1) / 4 + 1;
            }
            if ((hand[2] - 1) / 4 + 1 >= 10) {
                total += 10;
            } else if ((hand[2] - 1) / 4 + 1 >= 2) {
                total += (hand[2] - 1) / 4 + 1;
            }
            if ((hand[3] - 1) / 4 + 1 >= 10) {
                total += 10;
            } else if ((hand[3] - 1) / 4 + 1 >= 2) {
                total += (hand[3] - 1) / 4 + 1;
            }
            if ((hand[0] - 1) / 4 + 1 == 1 || (hand[1] - 1) / 4 + 1 == 1 ||
                (hand[2] - 1) / 4 + 1 == 1 || (hand[3] - 1) / 4 + 1 == 1) {
                if ((hand[0] - 1) / 4 + 1 == 1) {
                    if (total + 11 > 21) {
                        total++;
                    } else {
                        total += 11;
                    }
                }
                if ((hand[1] - 1) / 4 + 1 == 1) {
                    if (total + 11 > 21) {
                        total++;
                    } else {
                        total += 11;
                    }
                }
                if ((hand[2] - 1) / 4 + 1 == 1) {
                    if (total + 11 > 21) {
                        total++;
                    } else {
                        total += 11;
                    }
                }
                if ((hand[3] - 1) / 4 + 1 == 1) {
                    if (total + 11 > 21) {
                        total++;
                    } else {
                        total += 11;
                    }
                }
            }
        } else if (hand[2] > 0) {
            total = 0;
            if ((hand[0] - 1) / 4 + 1 >= 10) {
                total += 10;
            } else if ((hand[0] - 1) / 4 + 1 >= 2) {
                total += (hand[0] - 1) / 4 + 1;
            }
            if ((hand[1] - 1) / 4 + 1 >= 10) {
                total += 10;
            } else if ((hand[1] - 1) / 4 + 1 >= 2) {
                total += (hand[1] - 1) / 4 + 1;
            }
            if ((hand[2] - 1) / 4 + 1 >= 10) {
                total += 10;
            } else if ((hand[2] - 1) / 4 + 1 >= 2) {
                total += (hand[2] - 1) / 4 + 1;
            }
            if ((hand[0] - 1) / 4 + 1 == 1 || (hand[1] - 1) / 4 + 1 == 1 ||
                (hand[2] - 1) / 4 + 1 == 1) {
                if ((hand[0] - 1) / 4 + 1 == 1) {
                    if (total + 11 > 21) {
                        total++;
                    } else {
                        total += 11;
                    }
                }
                if ((hand[1] - 1) / 4 + 1 == 1) {
                    if (total + 11 > 21) {
                        total++;
                    } else {
                        total += 11;
                    }
                }
                if ((hand[2] - 1) / 4 + 1 == 1) {
                    if (total + 11 > 21) {
                        total++;
                    } else {
                        total += 11;
                    }
                }
            }
        } else if (hand[1] > 0) {
            // With two cards, an ace counts 11 unless the other card is an ace too. So A, A gives
            // 1 + 1 = 2, and A, K gives 11 + 10 = 21, which returns -1.
            total = 0;
            if ((hand[0] - 1) / 4 + 1 >= 10) {
                total += 10;
            } else if ((hand[0] - 1) / 4 + 1 >= 2) {
                total += (hand[0] - 1) / 4 + 1;
            } else if ((hand[1] - 1) / 4 + 1 == 1) {
                total++;
            } else {
                total += 11;
            }
            if ((hand[1] - 1) / 4 + 1 >= 10) {
                total += 10;
            } else if ((hand[1] - 1) / 4 + 1 >= 2) {
                total += (hand[1] - 1) / 4 + 1;
            } else if ((hand[0] - 1) / 4 + 1 == 1) {
                total++;
            } else {
                total += 11;
            }
            if (total == 21) {
                return -1;
            }
        }
        // Only the first ace can have counted 11. When a later ace took the total over 21, every
        // ace counts 1 instead: A, A, K gives 12, not 22.
        if (total > 21) {
            total = 0;
            for (int i = 0; i < 5 && hand[i] > 0; i++) {
                total += (hand[i] - 1) / 4 + 1 >= 10 ? 10 : (hand[i] - 1) / 4 + 1;
            }
        }
        return total;
    }

    /**
     * Turns a player total and a dealer total into a result code. When bettingPhase is true the
     * result is always 0, and when fiveCardWin is true it is always 1. With doubled the codes are 102
     * (player two-card 21), 101 win, 110 push and -101 loss. Without it they are 2 (player
     * two-card 21), 3 (dealer two-card 21), 1 win, 10 push and -1 loss. 0 means no rule matched,
     * for example a player total of 0.
     */
    private static int compareHands(int playerTotal, int dealerTotal, boolean bettingPhase, boolean fiveCardWin, boolean doubled) {
        int result = 0;
        if (!bettingPhase) {
            if (fiveCardWin) {
                result = 1;
            } else if (doubled) {
                // In this branch a dealer two-card 21 is -1 and compares below any player total,
                // so a player 20 against it gives 101.
                if (playerTotal == -1 && dealerTotal != -1) {
                    result = 102;
                } else if (playerTotal <= 21 && playerTotal > dealerTotal) {
                    result = 101;
                } else if (playerTotal <= 21 && playerTotal != 0 && playerTotal == dealerTotal) {
                    result = 110;
                } else if (dealerTotal <= 21 && playerTotal < dealerTotal) {
                    result = -101;
                } else if (playerTotal > 21) {
                    result = -101;
                } else if (playerTotal <= 21 && dealerTotal > 21) {
                    result = 101;
                }
            } else if (playerTotal == -1 && dealerTotal != -1) {
                result = 2;
            } else if (playerTotal != -1 && dealerTotal == -1) {
                result = 3;
            } else if (playerTotal <= 21 && playerTotal > dealerTotal) {
                result = 1;
            } else if (playerTotal <= 21 && playerTotal != 0 && playerTotal == dealerTotal) {
                result = 10;
            } else if (dealerTotal <= 21 && playerTotal < dealerTotal) {
                // A busted player loses before the dealer-bust test is reached: 22 against 23
                // gives -1, while 18 against 23 gives 1.
                result = -1;
            } else if (playerTotal > 21) {
                result = -1;
            } else if (playerTotal <= 21 && dealerTotal > 21) {
                result = 1;
            }
        }
        return result;
    }

    /**
     * Adds the return for a result code to balance. The stake already left balance when the hand
     * was dealt, so these amounts give it back as well. With bet 100 and betB 100: 10 and 110 add
     * 200, 1, 101 and 102 add 400, and with betB 0, 2 adds 300. A doubled split hand can be paid
     * with 10 or 1, so these count betB too. Codes 3, -1, -101 and 0 change nothing. The betB
     * parameter hides the field of that name; callers pass mainBet, betA or betB.
     */
    private void payout(int result, int bet, int betB) {
        if (result != -1) {
            if (result == 10) {
                balance += bet + betB;
            } else if (result == 1) {
                balance += (bet + betB) * 2;
            } else if (result == 2) {
                balance += bet * 3;
            } else if (result == 3) {
                // The dealer's two-card 21 keeps the stake, which left balance at the deal.
            } else if (result != -101) {
                if (result == 110) {
                    balance += bet + betB;
                } else if (result == 101) {
                    balance += (bet + betB) * 2;
                } else if (result == 102) {
                    balance += (bet + betB) * 2;
                }
            }
        }
    }

    /**
     * Draws one w by h frame from a sprite sheet. The clip limits drawing to the frame's place,
     * and the sheet is shifted left and up by the frame's offset. The clip is then set to a 400 by
     * 400 area from (-120, -120), replacing any clip set before the call.
     */
    private static void drawSprite(Graphics g, int x, int y, Image image, int srcX, int srcY, int w, int h, int anchor) {
        g.setClip(x, y, w, h);
        g.drawImage(image, x - srcX, y - srcY, anchor);
        g.setClip(-120, -120, 400, 400);
    }

    /**
     * Same steps as drawSprite.
     */
    private static void drawSpriteClip(Graphics g, int x, int y, Image image, int srcX, int srcY, int w, int h, int anchor) {
        g.setClip(x, y, w, h);
        g.drawImage(image, x - srcX, y - srcY, anchor);
        g.setClip(-120, -120, 400, 400);
    }

    /**
     * Type 0 draws the first 8 by 8 frame and type 1 the second, highlighted one, both 10 pixels
     * left of x. The other button methods follow the same scheme; the hit button uses 10 by 10
     * frames.
     */
    private void drawStandButton(int type, Graphics g, int x, int y) {
        switch (type) {
            case 0:
                drawSprite(g, x - 10, y, imgStandButton, 0, 0, 8, 8, 0);
                return;
            case 1:
                drawSprite(g, x - 10, y, imgStandButton, 8, 0, 8, 8, 0);
                break;
            default:
                break;
        }
    }

    private void drawSplitButton(int type, Graphics g, int x, int y) {
        switch (type) {
            case 0:
                drawSprite(g, x - 10, y, imgSplitButton, 0, 0, 8, 8, 0);
                return;
            case 1:
                drawSprite(g, x - 10, y, imgSplitButton, 8, 0, 8, 8, 0);
                break;
            default:
                break;
        }
    }

    private void drawHitButton(int type, Graphics g, int x, int y) {
        switch (type) {
            case 0:
                drawSprite(g, x - 10, y, imgHitButton, 0, 0, 10, 10, 0);
                return;
            case 1:
                drawSprite(g, x - 10, y, imgHitButton, 10, 0, 10, 10, 0);
                break;
            default:
                break;
        }
    }

    private void drawDoubleButton(int type, Graphics g, int x, int y) {
        switch (type) {
            case 0:
                drawSprite(g, x - 10, y, imgDoubleButton, 0, 0, 8, 8, 0);
                return;
            case 1:
                drawSprite(g, x - 10, y, imgDoubleButton, 8, 0, 8, 8, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Money is right-aligned. The last digit sits at x 38 and each higher digit 5 pixels further
     * left, and drawBigDigit then moves every digit 20 left. Example: 1234 puts its digits at 23,
     * 28, 33 and 38. Negative amounts show 0, and amounts of 1,000,000 or more draw nothing.
     */
    private void drawMoney(Graphics g, int amount) {
        if (amount < 0) {
            drawBigDigit(0, g, 38, 109);
        } else if (amount < 10) {
            drawBigDigit(amount % 10, g, 38, 109);
        } else if (amount >= 10 && amount < 100) {
            drawBigDigit(amount / 10, g, 33, 109);
            drawBigDigit(amount % 10, g, 38, 109);
        } else if (amount >= 100 && amount < 1000) {
            drawBigDigit(amount / 100, g, 28, 109);
            drawBigDigit(amount / 10 % 10, g, 33, 109);
            drawBigDigit(amount % 10, g, 38, 109);
        } else if (amount >= 1000 && amount < 10000) {
            drawBigDigit(amount / 1000, g, 23, 109);
            drawBigDigit(amount / 100 % 10, g, 28, 109);
            drawBigDigit(amount / 10 % 10, g, 33, 109);
            drawBigDigit(amount % 10, g, 38, 109);
        } else if (amount >= 10000 && amount < 100000) {
            drawBigDigit(amount / 10000, g, 18, 109);
            drawBigDigit(amount / 1000 % 10, g, 23, 109);
            drawBigDigit(amount / 100 % 10, g, 28, 109);
            drawBigDigit(amount / 10 % 10, g, 33, 109);
            drawBigDigit(amount % 10, g, 38, 109);
        } else if (amount >= 100000 && amount < 1000000) {
            drawBigDigit(amount / 100000, g, 13, 109);
            drawBigDigit(amount / 10000 % 10, g, 18, 109);
            drawBigDigit(amount / 1000 % 10, g, 23, 109);
            drawBigDigit(amount / 100 % 10, g, 28, 109);
            drawBigDigit(amount / 10 % 10, g, 33, 109);
            drawBigDigit(amount % 10, g, 38, 109);
        }
    }

    /**
     * Left-aligned from x, 5 pixels per digit. A negative value draws nothing, because value % 10
     * is then negative and matches no digit.
     */
    private void drawSmallNumber(Graphics g, int value, int x, int y) {
        if (value < 10) {
            drawSmallDigit(value % 10, g, x, y);
        } else if (value >= 10 && value < 100) {
            drawSmallDigit(value / 10, g, x, y);
            drawSmallDigit(value % 10, g, x + 5, y);
        } else if (value >= 100 && value < 1000) {
            drawSmallDigit(value / 100, g, x, y);
            drawSmallDigit(value / 10 % 10, g, x + 5, y);
            drawSmallDigit(value % 10, g, x + 10, y);
        } else if (value >= 1000 && value < 10000) {
            drawSmallDigit(value / 1000, g, x, y);
            drawSmallDigit(value / 100 % 10, g, x + 5, y);
            drawSmallDigit(value / 10 % 10, g, x + 10, y);
            drawSmallDigit(value % 10, g, x + 15, y);
        } else if (value >= 10000 && value < 100000) {
            drawSmallDigit(value / 10000, g, x, y);
            drawSmallDigit(value / 1000 % 10, g, x + 5, y);
            drawSmallDigit(value / 100 % 10, g, x + 10, y);
            drawSmallDigit(value / 10 % 10, g, x + 15, y);
            drawSmallDigit(value % 10, g, x + 20, y);
        } else if (value >= 100000 && value < 1000000) {
            drawSmallDigit(value / 100000, g, x, y);
            drawSmallDigit(value / 10000 % 10, g, x + 5, y);
            drawSmallDigit(value / 1000 % 10, g, x + 10, y);
            drawSmallDigit(value / 100 % 10, g, x + 15, y);
            drawSmallDigit(value / 10 % 10, g, x + 20, y);
            drawSmallDigit(value % 10, g, x + 25, y);
        }
    }

    /**
     * -1 writes the two-card 21 label. When split, the label goes at x for the split hands (x 9 or
     * 73) and at 45 for the dealer, and is moved down 8 when y is 64 or less. When unsplit it goes
     * at x 45: player y 80 becomes 70 and dealer y 32 becomes 40. Totals 1 to 99 are drawn as
     * digits; 0 draws nothing.
     */
    private void drawHandTotal(Graphics g, int value, int x, int y) {
        if (value == -1) {
            if (isSplit) {
                g.drawString("BlackJack", x != 9 && x != 73 ? 45 : x, y > 64 ? y : y + 8, 20);
            } else {
                g.drawString("BlackJack", 45, y <= 64 ? y + 8 : y - 10, 20);
            }
            return;
        }
        if (value < 10 && value > 0) {
            drawPointDigit(value % 10, g, x + 5, y);
        } else if (value >= 10 && value < 100) {
            drawPointDigit(value / 10, g, x, y);
            drawPointDigit(value % 10, g, x + 5, y);
        }
    }

    /**
     * Digit d is the 4 by 7 frame at 4 * d on the money sheet, drawn 20 pixels left of x.
     */
    private void drawBigDigit(int digit, Graphics g, int x, int y) {
        switch (digit) {
            case 0:
                drawSprite(g, x - 20, y, imgMoneyNum, 0, 0, 4, 7, 0);
                return;

            case 1:
                drawSprite(g, x - 20, y, imgMoneyNum, 4, 0, 4, 7, 0);
                return;

            case 2:
                drawSprite(g, x - 20, y, imgMoneyNum, 8, 0, 4, 7, 0);
                return;

            case 3:
                drawSprite(g, x - 20, y, imgMoneyNum, 12, 0, 4, 7, 0);
                return;

            case 4:
                drawSprite(g, x - 20, y, imgMoneyNum, 16, 0, 4, 7, 0);
                return;

            case 5:
                drawSprite(g, x - 20, y, imgMoneyNum, 20, 0, 4, 7, 0);
                return;

            case 6:
                drawSprite(g, x - 20, y, imgMoneyNum, 24, 0, 4, 7, 0);
                return;

            case 7:
                drawSprite(g, x - 20, y, imgMoneyNum, 28, 0, 4, 7, 0);
                return;

            case 8:
                drawSprite(g, x - 20, y, imgMoneyNum, 32, 0, 4, 7, 0);
                return;

            case 9:
                drawSprite(g, x - 20, y, imgMoneyNum, 36, 0, 4, 7, 0);
                break;

            default:
                break;
        }
    }

    /**
     * Digit d is the 5 by 8 frame at 5 * d on the stake sheet.
     */
    private void drawSmallDigit(int digit, Graphics g, int x, int y) {
        switch (digit) {
            case 0:
                drawSprite(g, x, y, imgAnteNum, 0, 0, 5, 8, 0);
                return;

            case 1:
                drawSprite(g, x, y, imgAnteNum, 5, 0, 5, 8, 0);
                return;

            case 2:
                drawSprite(g, x, y, imgAnteNum, 10, 0, 5, 8, 0);
                return;

            case 3:
                drawSprite(g, x, y, imgAnteNum, 15, 0, 5, 8, 0);
                return;

            case 4:
                drawSprite(g, x, y, imgAnteNum, 20, 0, 5, 8, 0);
                return;

            case 5:
                drawSprite(g, x, y, imgAnteNum, 25, 0, 5, 8, 0);
                return;

            case 6:
                drawSprite(g, x, y, imgAnteNum, 30, 0, 5, 8, 0);
                return;

            case 7:
                drawSprite(g, x, y, imgAnteNum, 35, 0, 5, 8, 0);
                return;

            case 8:
                drawSprite(g, x, y, imgAnteNum, 40, 0, 5, 8, 0);
                return;

            case 9:
                drawSprite(g, x, y, imgAnteNum, 45, 0, 5, 8, 0);
                break;

            default:
                break;
        }
    }

    /**
     * The points sheet holds 1 to 9 at offsets 0 to 48 and 0 last, at 54.
     */
    private void drawPointDigit(int digit, Graphics g, int x, int y) {
        switch (digit) {
            case 0:
                drawSprite(g, x, y, imgPointNum, 54, 0, 6, 8, 0);
                break;

            case 1:
                drawSprite(g, x, y, imgPointNum, 0, 0, 6, 8, 0);
                return;

            case 2:
                drawSprite(g, x, y, imgPointNum, 6, 0, 6, 8, 0);
                return;

            case 3:
                drawSprite(g, x, y, imgPointNum, 12, 0, 6, 8, 0);
                return;

            case 4:
                drawSprite(g, x, y, imgPointNum, 18, 0, 6, 8, 0);
                return;

            case 5:
                drawSprite(g, x, y, imgPointNum, 24, 0, 6, 8, 0);
                return;

            case 6:
                drawSprite(g, x, y, imgPointNum, 30, 0, 6, 8, 0);
                return;

            case 7:
                drawSprite(g, x, y, imgPointNum, 36, 0, 6, 8, 0);
                return;

            case 8:
                drawSprite(g, x, y, imgPointNum, 42, 0, 6, 8, 0);
                return;

            case 9:
                drawSprite(g, x, y, imgPointNum, 48, 0, 6, 8, 0);
                return;

            default:
                break;
        }
    }

    /**
     * Draws rank (cardValue - 1) / 4 + 1 from a 5 by 6 frame, taken from the red sheet when suit
     * is 0 and the black sheet otherwise. Ranks 1 to 11 use offset 5 * (rank - 1); rank 12 uses
     * the frame at 60 and rank 13 the one at 55.
     */
    private void drawCardValue(int suit, int cardIndex, int cardValue, Graphics g, int x, int y) {
        int value = (cardValue - 1) / 4 + 1;
        switch (value) {
            case 1:
                drawSpriteClip(g, x, y, suit != 0 ? imgCardBlackNum : imgCardRedNum, 0, 0, 5, 6, 0);
                return;

            case 2:
                drawSpriteClip(g, x, y, suit != 0 ? imgCardBlackNum : imgCardRedNum, 5, 0, 5, 6, 0);
                return;

            case 3:
                drawSpriteClip(g, x, y, suit != 0 ? imgCardBlackNum : imgCardRedNum, 10, 0, 5, 6, 0);
                return;

            case 4:
                drawSpriteClip(g, x, y, suit != 0 ? imgCardBlackNum : imgCardRedNum, 15, 0, 5, 6, 0);
                return;

            case 5:
                drawSpriteClip(g, x, y, suit != 0 ? imgCardBlackNum : imgCardRedNum, 20, 0, 5, 6, 0);
                return;

            case 6:
                drawSpriteClip(g, x, y, suit != 0 ? imgCardBlackNum : imgCardRedNum, 25, 0, 5, 6, 0);
                return;

            case 7:
                drawSpriteClip(g, x, y, suit != 0 ? imgCardBlackNum : imgCardRedNum, 30, 0, 5, 6, 0);
                return;

            case 8:
                drawSpriteClip(g, x, y, suit != 0 ? imgCardBlackNum : imgCardRedNum, 35, 0, 5, 6, 0);
                return;

            case 9:
                drawSpriteClip(g, x, y, suit != 0 ? imgCardBlackNum : imgCardRedNum, 40, 0, 5, 6, 0);
                return;

            case 10:
                drawSpriteClip(g, x, y, suit != 0 ? imgCardBlackNum : imgCardRedNum, 45, 0, 5, 6, 0);
                return;

            case 11:
                drawSpriteClip(g, x, y, suit != 0 ? imgCardBlackNum : imgCardRedNum, 50, 0, 5, 6, 0);
                return;

            case 12:
                drawSpriteClip(g, x, y, suit != 0 ? imgCardBlackNum : imgCardRedNum, 60, 0, 5, 6, 0);
                break;

            case 13:
                drawSpriteClip(g, x, y, suit != 0 ? imgCardBlackNum : imgCardRedNum, 55, 0, 5, 6, 0);
                return;

            default:
                break;
        }
    }

    /**
     * suitColor is cardValue minus the start of its group of four, so 1 to 4. Suits 1 and 3 use
     * the red rank sheet and 2 and 4 the black one. Example: card 14 has rank 13 / 4 + 1 = 4 and
     * suit 14 - 12 = 2, so a black 4 with the icon frame at 10. The rank and icon go at the top
     * corners and again, swapped, at the bottom.
     */
    private void drawCard(int cardValue, Graphics g, int x, int y) {
        int suitColor = cardValue - (cardValue - 1) / 4 * 4;
        g.drawImage(imgCardBoard, x, y, 20);
        switch (suitColor) {
            case 1:
                drawCardValue(0, 0, cardValue, g, x + 2, y + 2);
                drawSprite(g, x + 9, y + 2, imgCardIcon, 15, 0, 5, 6, 0);
                drawCardValue(0, 1, cardValue, g, x + 9, y + 14);
                drawSpriteClip(g, x + 2, y + 14, imgCardIcon, 15, 0, 5, 6, 0);
                break;

            case 2:
                drawCardValue(1, 0, cardValue, g, x + 2, y + 2);
                drawSprite(g, x + 9, y + 2, imgCardIcon, 10, 0, 5, 6, 0);
                drawCardValue(1, 1, cardValue, g, x + 9, y + 14);
                drawSpriteClip(g, x + 2, y + 14, imgCardIcon, 10, 0, 5, 6, 0);
                break;

            case 3:
                drawCardValue(0, 0, cardValue, g, x + 2, y + 2);
                drawSprite(g, x + 9, y + 2, imgCardIcon, 5, 0, 5, 6, 0);
                drawCardValue(0, 1, cardValue, g, x + 9, y + 14);
                drawSpriteClip(g, x + 2, y + 14, imgCardIcon, 5, 0, 5, 6, 0);
                break;

            case 4:
                drawCardValue(1, 0, cardValue, g, x + 2, y + 2);
                drawSprite(g, x + 9, y + 2, imgCardIcon, 0, 0, 5, 6, 0);
                drawCardValue(1, 1, cardValue, g, x + 9, y + 14);
                drawSpriteClip(g, x + 2, y + 14, imgCardIcon, 0, 0, 5, 6, 0);
                break;

            default:
                break;
        }
    }

    /**
     * Draws amount as a stack, with the four chip images standing for the level's four chip
     * values: 5, 50, 100, 500 at level 0. Larger amounts draw the biggest matching chip and the
     * rest 2 pixels higher. Example at level 0, 160: the 100 image, then the 50 image at y - 2,
     * then two 5 chips at y - 4 and y - 6. Above 500, level 0 draws nothing; the bet cap keeps bet
     * at 500 or less there.
     */
    private void drawChipStack(Graphics g, int betLevel, int amount, int x, int y) {
        switch (betLevel) {
            case 0:
                if (amount == 0) {
                    break;
                }
                if (amount < 50) {
                    for (int i = 0; i < amount / 5; i++) {
                        g.drawImage(imgChip5, x, y - i * 2, 20);
                    }
                    break;
                }
                if (amount == 50) {
                    g.drawImage(imgChip10, x, y, 20);
                    break;
                }
                if (amount < 100) {
                    drawChipStack(g, betLevel, 50, x, y);
                    drawChipStack(g, betLevel, amount - 50, x, y - 2);
                    break;
                }
                if (amount == 100) {
                    g.drawImage(imgChip50, x, y, 20);
                    break;
                }
                if (amount < 500) {
                    drawChipStack(g, betLevel, 100, x, y);
                    drawChipStack(g, betLevel, amount - 100, x, y - 2);
                    break;
                }
                if (amount == 500) {
                    g.drawImage(imgChip100, x, y, 20);
                }
                break;

            case 1:
                if (amount == 0) {
                    break;
                }
                if (amount < 100) {
                    for (int i = 0; i < amount / 25; i++) {
                        g.drawImage(imgChip5, x, y - i * 2, 20);
                    }
                    break;
                }
                if (amount == 100) {
                    g.drawImage(imgChip10, x, y, 20);
                    break;
                }
                if (amount < 500) {
                    drawChipStack(g, betLevel, 100, x, y);
                    drawChipStack(g, betLevel, amount - 100, x, y - 2);
                    break;
                }
                if (amount == 500) {
                    g.drawImage(imgChip50, x, y, 20);
                    break;
                }
                if (amount < 2000) {
                    drawChipStack(g, betLevel, 500, x, y);
                    drawChipStack(g, betLevel, amount - 500, x, y - 2);
                    break;
                }
                if (amount == 2000) {
                    g.drawImage(imgChip100, x, y, 20);
                    break;
                }
                drawChipStack(g, betLevel, 2000, x, y);
                drawChipStack(g, betLevel, amount - 2000, x, y - 2);
                break;

            case 2:
                if (amount == 0) {
                    break;
                }
                if (amount < 500) {
                    for (int i = 0; i < amount / 100; i++) {
                        g.drawImage(imgChip5, x, y - i * 2, 20);
                    }
                    break;
                }
                if (amount == 500) {
                    g.drawImage(imgChip10, x, y, 20);
                    break;
                }
                if (amount < 1000) {
                    drawChipStack(g, betLevel, 500, x, y);
                    drawChipStack(g, betLevel, amount - 500, x, y - 2);
                    break;
                }
                if (amount == 1000) {
                    g.drawImage(imgChip50, x, y, 20);
                    break;
                }
                if (amount < 5000) {
                    drawChipStack(g, betLevel, 1000, x, y);
                    drawChipStack(g, betLevel, amount - 1000, x, y - 2);
                    break;
                }
                if (amount == 5000) {
                    g.drawImage(imgChip100, x, y, 20);
                    break;
                }
                drawChipStack(g, betLevel, 5000, x, y);
                drawChipStack(g, betLevel, amount - 5000, x, y - 2);
                break;

            default:
                break;
        }
    }

    /**
     * Index 0 draws the first 16 by 22 frame of the card back sheet, index 1 the second.
     */
    private void drawCardBack(int index, Graphics g, int x, int y) {
        switch (index) {
            case 0:
                drawSprite(g, x, y, imgCardBack, 0, 0, 16, 22, 0);
                return;

            case 1:
                drawSprite(g, x, y, imgCardBack, 16, 0, 16, 22, 0);
                break;

            default:
                break;
        }
    }

    /**
     * Large picture of the highlighted action: 0 hit, 1 stand, 2 double, 3 split.
     */
    private void drawActionCard(int index, Graphics g, int x, int y) {
        switch (index) {
            case 0:
                g.drawImage(imgHitCard, x, y, 20);
                return;

            case 1:
                g.drawImage(imgStandCard, x, y, 20);
                return;

            case 2:
                g.drawImage(imgDoubleCard, x, y, 20);
                return;

            case 3:
                g.drawImage(imgSplitCard, x, y, 20);
                break;

            default:
                break;
        }
    }

    /**
     * Stores score in record 1 and then updates the top-three list. recordHistory sleeps 800 ms
     * first, so the calling thread is held up for that long.
     */
    private void saveScore(int score) {
        midlet.gameLoop.dataStore.loadRecord(1);
        midlet.gameLoop.dataStore.updateRecord(1, "所剩赌注", score);
        recordHistory(score);
        midlet.gameLoop.dataStore.loadRecord(1);
    }

    /**
     * Stores balance in record 5. A balance of 0 also writes 0 to records 21 and 22. Record 1 is
     * loaded last, so dataStore.value again reflects record 1 afterwards.
     */
    private void saveDefaultBalance(int balance) {
        midlet.gameLoop.dataStore.loadRecord(5);
        midlet.gameLoop.dataStore.updateRecord(5, "所剩赌注-", balance);
        midlet.gameLoop.dataStore.loadRecord(5);
        if (balance == 0) {
            midlet.gameLoop.dataStore.loadRecord(21);
            midlet.gameLoop.dataStore.updateRecord(21, "null", 0);
            midlet.gameLoop.dataStore.loadRecord(22);
            midlet.gameLoop.dataStore.updateRecord(22, "null", 0);
        }
        midlet.gameLoop.dataStore.loadRecord(1);
    }

    /**
     * Loading record 1 puts its value in dataStore.value, which is returned.
     */
    public final int getStoredBalance() {
        midlet.gameLoop.dataStore.loadRecord(1);
        return midlet.gameLoop.dataStore.value;
    }

    /**
     * Each image is loaded only while its field is null. An exception stops loading for this call;
     * the images still null are tried again on the next paint.
     */
    private void loadImages() {
        try {
            if (imgTable == null) {
                imgTable = Image.createImage("/icons/desk2.png");
                imgBackground = Image.createImage("/icons/bg.png");
            }
            if (imgMasterAnte == null) {
                imgMasterAnte = Image.createImage("/icons/master_ante.png");
            }
            if (imgCardBox == null) {
                imgCardBox = Image.createImage("/icons/card_box.png");
            }
            if (imgChip5 == null) {
                imgChip5 = Image.createImage("/icons/jeton5.png");
            }
            if (imgChip10 == null) {
                imgChip10 = Image.createImage("/icons/jeton10.png");
            }
            if (imgChip50 == null) {
                imgChip50 = Image.createImage("/icons/jeton50.png");
            }
            if (imgChip100 == null) {
                imgChip100 = Image.createImage("/icons/jeton100.png");
            }
            if (imgSplitButton == null) {
                imgSplitButton = Image.createImage("/icons/split.png");
            }
            if (imgHitButton == null) {
                imgHitButton = Image.createImage("/icons/hit.png");
            }
            if (imgStandButton == null) {
                imgStandButton = Image.createImage("/icons/stand.png");
            }
            if (imgDoubleButton == null) {
                imgDoubleButton = Image.createImage("/icons/double.png");
            }
            if (imgMoneyBar == null) {
                imgMoneyBar = Image.createImage("/icons/money_bar.png");
            }
            if (imgMoneyNum == null) {
                imgMoneyNum = Image.createImage("/icons/money_num.png");
            }
            if (imgHandPointer == null) {
                imgHandPointer = Image.createImage("/icons/hand.png");
            }
            if (imgAnteNum == null) {
                imgAnteNum = Image.createImage("/icons/ante_num.png");
            }
            if (imgCardBlackNum == null) {
                imgCardBlackNum = Image.createImage("/icons/card_black_num.png");
            }
            if (imgCardRedNum == null) {
                imgCardRedNum = Image.createImage("/icons/card_red_num.png");
            }
            if (imgCardIcon == null) {
                imgCardIcon = Image.createImage("/icons/card_icon.png");
            }
            if (imgCardBoard == null) {
                imgCardBoard = Image.createImage("/icons/card_board.png");
            }
            if (imgCardBack == null) {
                imgCardBack = Image.createImage("/icons/card_back.png");
            }
            if (imgPointNum == null) {
                imgPointNum = Image.createImage("/icons/point_num.png");
            }
            if (imgHitCard == null) {
                imgHitCard = Image.createImage("/icons/hit_card.png");
            }
            if (imgStandCard == null) {
                imgStandCard = Image.createImage("/icons/stand_card.png");
            }
            if (imgDoubleCard == null) {
                imgDoubleCard = Image.createImage("/icons/double_card.png");
            }
            if (imgSplitCard == null) {
                imgSplitCard = Image.createImage("/icons/split_card.png");
            }
            if (imgCardMid == null) {
                imgCardMid = Image.createImage("/icons/card_mid.png");
            }
            if (imgWinned == null) {
                imgWinned = Image.createImage("/icons/winned.png");
            }
            if (imgLost == null) {
                imgLost = Image.createImage("/icons/lost.png");
            }
            if (imgEqualed == null) {
                imgEqualed = Image.createImage("/icons/equaled.png");
            }
        } catch (Exception ex) {
            return;
        }
    }

    // Keeps the three best scores in records 2 to 4.
    private void recordHistory(int score) {
        try {
            Thread.sleep(800L);
        } catch (Exception ex) {
            // go on
        }
        midlet.gameLoop.dataStore.loadRecord(2);
        int firstHigh = midlet.gameLoop.dataStore.value;
        // Example with records 500, 300 and 200. A score of 600 gives 600, 500, 300, and the old
        // third is dropped. A score of 400 gives 500, 400, 300. A score equal to a stored one
        // changes nothing.
        if (firstHigh <= score) {
            if (firstHigh < score) {
                midlet.gameLoop.dataStore.updateRecord(2, "历史记录一：", score);
                midlet.gameLoop.dataStore.loadRecord(3);
                int secondHigh = midlet.gameLoop.dataStore.value;
                midlet.gameLoop.dataStore.updateRecord(3, "历史记录二：", firstHigh);
                midlet.gameLoop.dataStore.updateRecord(4, "历史记录三：", secondHigh);
                return;
            }
        } else {
            midlet.gameLoop.dataStore.loadRecord(3);
            int secondHigh = midlet.gameLoop.dataStore.value;
            if (secondHigh <= score) {
                if (secondHigh < score) {
                    midlet.gameLoop.dataStore.updateRecord(3, "历史记录二：", score);
                    midlet.gameLoop.dataStore.updateRecord(4, "历史记录三：", secondHigh);
                    return;
                }
            } else {
                midlet.gameLoop.dataStore.loadRecord(4);
                int thirdHigh = midlet.gameLoop.dataStore.value;
                if (thirdHigh < score) {
                    midlet.gameLoop.dataStore.updateRecord(4, "历史记录三：", score);
                }
            }
        }
    }

    /**
     * Bordered panel with a title, a divider and three lines of text; keyPressed takes keys 5 and
     * 8 as the answers.
     */
    private static void drawUploadPrompt(Graphics g) {
        g.setColor(73, 37, 170);
        g.fillRect(0, 0, 129, 129);
        g.setColor(73, 146, 85);
        g.fillRect(2, 2, 124, 124);
        g.setColor(0);
        g.drawString("上传玩家的筹码", 64, 5, 17);
        g.setColor(255, 255, 0);
        g.drawLine(2, 20, 125, 20);
        g.drawString("是否上传到网上？", 20, 40, 0);
        g.drawString("是，按五键", 20, 60, 0);
        g.drawString("否，按八键", 20, 80, 0);
    }

    /**
     * Same frame as the prompt. The text is picked by uploadStatus: code 0 gets two lines, the
     * other listed codes four lines, including the retry and continue keys.
     */
    private void drawUploadStatus(Graphics g) {
        g.setColor(73, 37, 170);
        g.fillRect(0, 0, 129, 129);
        g.setColor(73, 146, 85);
        g.fillRect(2, 2, 124, 124);
        g.setColor(255, 255, 0);
        switch (uploadStatus) {
            case -1:
                g.drawString("上传失败！", 64, 30, 17);
                g.drawString("不能连接网络！", 64, 50, 17);
                g.drawString("按五键重新上传！", 64, 80, 17);
                g.drawString("按八键继续！", 64, 100, 17);
                return;

            case 0:
                g.drawString("上传成功！", 64, 40, 17);
                g.drawString("按八键继续！", 64, 70, 17);
                return;

            case 2:
                g.drawString("上传失败！", 64, 20, 17);
                g.drawString("非法的用户名或密码！", 64, 40, 17);
                g.drawString("按五键重新上传！", 64, 60, 17);
                g.drawString("按八键继续！", 64, 80, 17);
                return;

            case 3:
                g.drawString("上传失败！", 64, 20, 17);
                g.drawString("无效的帐户！", 64, 40, 17);
                g.drawString("按五键重新上传！", 64, 60, 17);
                g.drawString("按八键继续！", 64, 80, 17);
                return;

            case 11:
                g.drawString("上传失败！", 64, 20, 17);
                g.drawString("无效的用户名！", 64, 40, 17);
                g.drawString("按五键重新上传！", 64, 60, 17);
                g.drawString("按八键继续！", 64, 80, 17);
                return;

            case 12:
                g.drawString("上传失败！", 64, 20, 17);
                g.drawString("数量输入错误！", 64, 40, 17);
                g.drawString("按五键重新上传！", 64, 60, 17);
                g.drawString("按八键继续！", 64, 80, 17);
                break;

            default:
                break;
        }
    }

    /**
     * Draws the whole image with the given transform, such as Sprite.TRANS_MIRROR.
     */
    private static void drawWholeImage(Graphics g, Image img, int x, int y, int anchor, int transform) {
        g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor);
    }

    /**
     * Nothing is restored here, so play resumes in the menu that hideNotify opened.
     */
    public final void showNotify() {
    }

    /**
     * Opens the pause menu at its list whenever the canvas leaves the screen, so play resumes only
     * through the menu.
     */
    public final void hideNotify() {
        inMenu = true;
        inOptions = false;
        inHelpMenu = false;
        inConfirm = false;
        inUploadPrompt = false;
        inUploadResult = false;
        inUploadDialog = false;
        inUploadDone = false;
    }
}
