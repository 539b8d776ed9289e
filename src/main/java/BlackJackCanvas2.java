/*
 * Drives the menu side of a blackjack MIDlet on one full-screen canvas: a splash image, the main
 * menu, help and about pages, local and online rankings, the online/offline mode picker, the room
 * picker, and the register, login and withdraw result screens. A set of boolean flags marks which
 * screen is showing. keyPressed flips these flags on the event thread, and paint draws whichever
 * flag comes first in its if-chain. The run loop, on its own thread, does three things by state:
 * it repaints during the splash (state 0); in state 1 it carries out a pending network action by
 * showing a form, waiting for it, calling CasinoApi and raising a result flag; and it repaints the
 * table canvas once starting a game sets state 2. Stored numbers and names live in SaveData
 * records that share one value/label pair, which every loadRecord overwrites, so several draw
 * methods reload record 1 before they return.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * 菜单界面：启动画面、主菜单、帮助、排行、在线帐户（注册/登入/提款）等界面的绘制与按键处理。
 */
public final class BlackJackCanvas2 extends Canvas implements Runnable {
    /**
     * Used to switch the visible screen between this canvas, the register/login/withdraw forms and
     * the table canvas.
     */
    public Display display;
    /**
     * Set by casting the MIDlet passed to the constructor, so that MIDlet must be a
     * BlackJackMidlet. Its tableCanvas receives balance and betLevel when a game starts, and its
     * paused/skipPaint flags gate key handling here.
     */
    public BlackJackMidlet midlet;
    /**
     * value and label hold only the record loaded most recently, so code that reads
     * dataStore.value without loading first, such as the main-menu checks in keyPressed, sees
     * whatever record the last paint loaded.
     */
    public SaveData dataStore;//存储数据类SaveData类

    /**
     * 0 while the splash runs, 1 once paint has switched to the menus (run() then services the
     * pending network flags), and 2 after startGame or startGameFromBalance (run() then repaints
     * the table canvas).
     */
    public int state;//运行状态
    /**
     * Passed unchanged to every CasinoApi call except the one runRegister makes.
     */
    public static int gameId = 1;//游戏ID
    /**
     * Filled from record 21 when its label is not the sentinel string "null", or after a
     * successful register or login; the withdraw, ranking and deposit calls send it.
     */
    public String userName = null;//用户名
    /**
     * Set only by a successful register or login; record 22 is written then, but this class never
     * reads its label back.
     */
    public String password = null;//用户密码

    /**
     * Logical 128x128 drawing square; paint shifts the origin so that this square is centered on
     * the screen.
     */
    public int width;//绘图区大小
    public int height;

    /**
     * Splash counter. Values 0–9 show the splash, 10–19 switch to the main menu, and keyPressed
     * jumps it forward so a key skips a stage.
     */
    public int frameCount;
    /**
     * Seven main-menu labels. Entry 1 (continue) is hidden, and later rows move up, when record
     * 1's value is not positive.
     */
    public String[] menuItems;
    /**
     * Shared by the main menu, the mode picker, the account menu and the room list. Each screen
     * wraps it within its own range, and several transitions reset it to 0.
     */
    public int menuIndex;
    /**
     * 0 selects the sound row and 1 the vibrate row on the settings screen; it wraps between the
     * two.
     */
    public int settingIndex;
    /**
     * Rank-menu row: 0 is the online ranking and 1 is the local ranking.
     */
    public int rankType;
    /**
     * Top-players tab: 0 is the rich list and 1 is the monthly/weekly champions. It is clamped at
     * both ends, not wrapped.
     */
    public int rankTab;
    /**
     * Toggled between 0 and 1 by key 5; drawSettings shows 0 as 开 and 1 as 关, and vibrateOn works
     * the same way.
     */
    public int soundOn;//声音
    public int vibrateOn;
    public String[] helpItems;
    /**
     * Page shown by the multi-page help topics. keyPressed caps it at 1 for the intro and key help
     * and at 8 for play help, and resets it to 0 on entry.
     */
    public int pageIndex;
    /**
     * Help-menu row; navigation wraps it within 0..3.
     */
    public int helpIndex;
    /**
     * Loaded on the first splash frame and set to null afterwards so the memory can be reclaimed.
     */
    public Image startImage;//游戏初始欢迎界面
    /**
     * Reloaded by paint whenever it is null, so after releaseBackImage frees it before a game, the
     * next menu paint brings it back.
     */
    public Image backImage;//背景

    /**
     * Screen flags that are meant to be true one at a time. paint and keyPressed each test them in
     * a fixed, different order, so if two are ever set, the earlier one in each chain wins.
     */
    public boolean mainMenuActive;
    public boolean settingsActive;
    public boolean helpMenuActive;
    public boolean aboutGameActive;
    public boolean rankMenuActive;
    public boolean rankListActive;
    public boolean topPlayersActive;
    public boolean rankUpdatePromptActive;
    public boolean rankResultActive;
    public boolean exitConfirmActive;
    public boolean moreGamesActive;
    /**
     * Loaded by paint together with backImage, and drawn only on the more-games screen.
     */
    public Image moreGamesImage;
    public boolean introActive;
    public boolean tableHelpActive;
    public boolean playHelpActive;
    public boolean keyHelpActive;
    public boolean placeholderActive;

    /**
     * Online/offline picker, drawn by drawGameMode.
     */
    public boolean gameModeActive;
    public boolean roomListActive;
    /**
     * True when the mode picker was entered through continue. Success paths then lead to the room
     * list instead of starting a game directly, and the online row skips the account menu.
     */
    public boolean continueMode;

    /**
     * Set by keyPressed and consumed by run() in state 1, which clears the flag after its form and
     * network call finish and raises the matching result flag.
     */
    public boolean registerPending;
    public boolean loginPending;
    public boolean withdrawPending;
    public boolean rankPending;
    /**
     * Result screens; each one reads resultCode to pick its text and to decide what key 5 does.
     */
    public boolean registerResultActive;
    public boolean loginResultActive;
    public boolean withdrawResultActive;
    /**
     * Parsed from resp[0] of the last network response, or -1 when no response arrived. Every
     * result screen shares it.
     */
    public int resultCode;
    /**
     * Taken from resp[1] after a successful login or withdraw, and shown on those result screens.
     */
    public int onlineBalance;

    /**
     * When true, a started game takes its balance from record 5; when false, it starts with 500
     * (startGame) or the table canvas's stored balance (startGameFromBalance).
     */
    public boolean localBalanceMode;
    /**
     * Register/login picker reached from the mode picker's first row.
     */
    public boolean accountMenuActive;

    /**
     * Builds the menu canvas and makes sure the record store has its full set of records before
     * anything reads them.
     */
    public BlackJackCanvas2(Display display, MIDlet midlet) {
        this.startImage = null;
        this.backImage = null;
        this.menuItems = new String[7];//菜单数据
        this.helpItems = new String[5];

        this.setFullScreenMode(true);//设置全屏显示模式
        this.display = display;
        this.midlet = (BlackJackMidlet) midlet;

        this.dataStore = new SaveData();//new SaveData类
        // Only a store with no records is initialized: four named records, then records 5 to 22
        // from the loop, 22 records in all. Later launches skip this block and keep the stored
        // data.
        if (this.dataStore.recordCount() == 0) {
            this.dataStore.saveRecord("所剩赌注", 0);
            this.dataStore.saveRecord("记录一：", 0);
            this.dataStore.saveRecord("记录二：", 0);
            this.dataStore.saveRecord("记录三：", 0);
            // Records 5–20 get an empty label, and 21–22 get the string "null", which runRegister
            // and runLogin test to tell that no account has been saved.
            for (int i = 5; i <= 22; i++)//5:本机余额 6-10:富豪榜 11:月冠军 12:周冠军 21、22:帐号与密码
                this.dataStore.saveRecord(i < 21 ? "" : "null", 0);
        }

        // Puts record 1's value into dataStore.value so the main-menu checks have a value before
        // the first menu paint reloads it.
        this.dataStore.loadRecord(1);//读取索引为1的记录

        this.menuIndex = 0;//选中的菜单数据
        this.state = 0;//运行状态

        // Logical size of the square that paint centers on the screen; many drawings still reach
        // outside it through negative or large coordinates.
        this.width = 128;//绘图区大小
        this.height = 128;
        this.frameCount = 0;//帧序号

        this.mainMenuActive = false;

        // Rows of the main menu; paint decides from record 1 whether row 1 appears.
        this.menuItems[0] = new String("开 始 游 戏");//菜单数据
        this.menuItems[1] = new String("继 续 游 戏");
        this.menuItems[2] = new String("游 戏 帮 助");
        this.menuItems[3] = new String("最 高 得 分");
        this.menuItems[4] = new String("关 于 游 戏");
        this.menuItems[5] = new String("更 多 游 戏");
        this.menuItems[6] = new String("退 出 游 戏");

        this.helpItems[0] = "游戏简介";
        this.helpItems[1] = "桌面说明";
        this.helpItems[2] = "玩法说明";
        this.helpItems[3] = "按键帮助";
        // Blank fifth help entry; drawHelpMenu still draws it as a row.
        this.helpItems[4] = "  ";
    }

    /**
     * Draws one frame: the splash for the first ten frames, then the screen whose flag comes first
     * in the chain below. Everything is drawn in a 128x128 space shifted onto the 240x320 screen.
     */
    public final void paint(Graphics gc) {

        //修改Graphics坐标系统原点
        gc.translate(56, 96);

        gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                Font.SIZE_SMALL));
        // White fill of the logical square only, which clears the area most screens draw into.
        gc.setColor(16777215);
        gc.fillRect(0, 0, this.width, this.height);

        // Each paint adds one. In state 0, run() repaints every 50 ms, so with no key press the
        // splash lasts about ten repaints, roughly half a second.
        if (this.frameCount < 10) {//帧数显示小于10帧时显示游戏初始界面
            try {
                // Loaded once; a load failure is ignored and startImage stays null.
                if (this.startImage == null)
                    this.startImage = Image.createImage("/icons/game_start.png");
            } catch (Exception ex) {
            }
            this.frameCount += 1;

            // The clip window starts at the screen's top-left corner, (-56,-96) in shifted
            // coordinates, and is 240x320.
            drawClippedImage(gc, -56, -96, this.startImage, 0, 0, 240, 320, 0);//显示游戏初始图片
        } else if (this.frameCount < 20) {
            this.frameCount += 1;
            this.startImage = null;
            this.state = 1;
            this.mainMenuActive = true;
            // Asks for collection right after the splash image is dropped.
            System.gc();
        }

        // Lazy loads that bring the images back after releaseBackImage; a failure is ignored and
        // leaves the field null.
        try {
            if (this.backImage == null) {
                this.backImage = Image.createImage("/icons/menu_back.png");
            }
            if (this.moreGamesImage == null) {
                this.moreGamesImage = Image.createImage("/xjoy.png");
            }
        } catch (Exception ex) {
        }
        // Main menu, redrawn from scratch on every paint.
        if (this.mainMenuActive) {
            gc.setColor(16777215);
            gc.fillRect(0, 0, this.width, this.height);

            gc.setColor(12, 3, 173);
            gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                    Font.SIZE_SMALL));
            // Anchor 3 is HCENTER|VCENTER, so the background is centered on (64,64), the middle of
            // the logical square.
            gc.drawImage(this.backImage, this.width / 2, this.height / 2, 3);

            // Reloaded on every frame. A positive record-1 value shows the continue row, and
            // keyPressed later reads this same dataStore.value to size its wrap range.
            this.dataStore.loadRecord(1);
            int i;
            // Seven rows at y = 14 + i*20, from 14 down to 134; row 5 is drawn red and the others
            // yellow.
            if (this.dataStore.value > 0) {
                gc.setColor(255, 255, 0);
                gc.drawString(this.menuItems[0], 64, 14, 17);
                for (i = 1; i < 7; i++) {
                    if (i == 5) {
                        gc.setColor(255, 0, 0);
                        gc.drawString(this.menuItems[5], 64, 14 + i * 20, 17);
                    } else {
                        gc.setColor(255, 255, 0);
                        gc.drawString(this.menuItems[i], 64, 14 + i * 20, 17);
                    }

                }
                // The selected row is drawn again in white over its yellow copy.
                gc.setColor(16777215);
                gc.drawString(this.menuItems[this.menuIndex], 64, 14 + this.menuIndex * 20, 17);
            } else {
                // 没有“继续游戏”项，跳过菜单第二项
                gc.setColor(255, 255, 0);
                // Without the continue row, the remaining items move up one slot and all get +7:
                // item 0 at 21, item 2 at 14+20+7 = 41, and so on to item 6 at 121.
                gc.drawString(this.menuItems[0], 64, 21, 17);
                for (i = 2; i < 7; i++) {
                    if (i == 5) {
                        gc.setColor(255, 0, 0);
                        gc.drawString(this.menuItems[5], 64, 14 + (i - 1) * 20 + 7, 17);
                    } else {
                        gc.setColor(255, 255, 0);
                        gc.drawString(this.menuItems[i], 64, 14 + (i - 1) * 20 + 7, 17);
                    }
                }
                // Here menuIndex counts visible rows, and row k > 0 shows menuItems[k+1]. For
                // example, menuIndex 3 highlights menuItems[4] at y = 14 + 60 + 7 = 81.
                if (this.menuIndex != 0) { //不在首项的菜单索引
                    gc.setColor(16777215);
                    gc.drawString(this.menuItems[this.menuIndex + 1], 64, 14 + this.menuIndex * 20 + 7, 17);
                } else {
                    gc.setColor(16777215);
                    gc.drawString(this.menuItems[this.menuIndex], 64, 14 + this.menuIndex * 20 + 7, 17);
                }
            }
            // Clearing the table canvas's paused flag lets keyPressed handle keys again, since it
            // returns early while that flag is set.
            this.midlet.tableCanvas.paused = false;
        } else if (this.accountMenuActive) {
            drawAccountMenu(gc);
        } else if (this.gameModeActive) {
            drawGameMode(gc);// 模式选择游戏
        } else if (this.roomListActive) {
            drawRoomList(gc);//房间列表
        } else if (this.settingsActive) {
            drawSettings(gc);// 游戏设置界面
        } else if (this.rankMenuActive) {
            drawRankMenu(gc);
        } else if (this.rankListActive) {
            // Local rank list over the background image.
            gc.drawImage(this.backImage, this.width / 2, this.height / 2, 3);
            drawRankList(gc);
        } else if (this.topPlayersActive) {
            drawTopPlayers(gc);
        } else if (this.rankUpdatePromptActive) {
            drawRankUpdatePrompt(gc);
        } else if (this.rankResultActive) {
            drawRankResult(gc);
        } else if (this.helpMenuActive) {
            gc.drawImage(this.backImage, this.width / 2, this.height / 2, 3);
            drawHelpMenu(gc);
        } else if (this.aboutGameActive){
            gc.drawImage(this.backImage, this.width / 2, this.height / 2, 3);
            drawAbout(gc);
        }else if (this.introActive) {
            gc.drawImage(this.backImage, this.width / 2, this.height / 2, 3);
            drawIntro(gc);//游戏介绍
        } else if (this.tableHelpActive) {
            gc.drawImage(this.backImage, this.width / 2, this.height / 2, 3);
            drawTableHelp(gc);//游戏桌面说明
        } else if (this.playHelpActive) {
            gc.drawImage(this.backImage, this.width / 2, this.height / 2, 3);
            drawPlayHelp(gc);//游戏玩法说明
        } else if (this.keyHelpActive) {
            gc.drawImage(this.backImage, this.width / 2, this.height / 2, 3);
            drawKeyHelp(gc);//按键帮助内容
        } else if (this.placeholderActive) {
            drawPlaceholder(gc);
        } else if (!this.registerPending) {
            if (this.registerResultActive)
                drawRegisterResult(gc, this.resultCode);
            else if (this.loginResultActive)
                drawLoginResult(gc, this.resultCode);
            else if (this.withdrawResultActive)
                drawWithdrawResult(gc, this.resultCode);
            else if (this.exitConfirmActive) {
                gc.setColor(0);
                // Covers the whole screen: x from -56 to 184 and y from -96 to 224 in shifted
                // coordinates.
                gc.fillRect(-56, -96, 240, 320);
                gc.setColor(16777215);
                gc.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));

                gc.drawString("确认退出游戏吗？", 64, 64, 17);
                // Anchor 36 is LEFT|BOTTOM, which puts "是" at screen point (10,310); anchor 40 is
                // RIGHT|BOTTOM, which ends "否" at screen x 230. keyPressed maps -6 to 是 and -7 to
                // 否.
                gc.drawString("是", -46, 214, 36);
                gc.drawString("否", 174, 214, 40);
            } else if (this.moreGamesActive) {
                // More-games screen: the image is centered, then covered by the full-screen black
                // fill, then drawn again at (64,64) under the text.
                gc.drawImage(this.moreGamesImage, this.width / 2, this.height / 2, 3);

                gc.setColor(0);
                gc.fillRect(-56, -96, 240, 320);
                gc.setColor(16777215);
                gc.drawImage(this.moreGamesImage, 64, 64, 3);
                gc.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));

                gc.drawString("更多精彩游戏", 64, 64, 17);
                gc.drawString("尽在游戏频道", 64, 84, 17);
                gc.drawString("wap.portal.example", 64, 104, 17);

                // keyPressed maps -6 to 确认 (open the platform request, then exit) and -7 to 退出
                // (exit only).
                gc.drawString("确认", -46, 214, 36);
                gc.drawString("退出", 174, 214, 40);
            }
        }
        // Undoes the translate at the top of paint.
        gc.translate(-56, -96);
    }

    /**
     * Handles one key. Any key first advances the splash stage; then the first active screen flag
     * in this chain interprets the code; a single repaint follows at the end.
     */
    public final void keyPressed(int keyCode) {
        // A key during the splash sets 10, so the next paint switches to the menu; a key during
        // the switch window sets 20. Only the 10 and 20 thresholds change what paint does.
        if (this.frameCount < 10) {
            this.frameCount = 10;
            this.startImage = null;

            System.gc();
        } else if (this.frameCount < 20) {
            this.frameCount = 20;
            this.startImage = null;
            System.gc();
        } else if (this.frameCount < 60)
            this.frameCount = 60;

        // Keys are ignored while the table canvas reports paused or skipPaint; the main-menu paint
        // clears paused.
        if (this.midlet.tableCanvas.paused || this.midlet.tableCanvas.skipPaint)
            return;
        if (this.mainMenuActive) {
            switch (keyCode) {
                case -2:
                case KEY_NUM8:
                    // The wrap range follows record 1's value: with the continue row the index
                    // runs 0..6, otherwise 0..5. For example, down from 5 with value 0 goes back
                    // to 0.
                    if (this.dataStore.value > 0) {
                        if (this.menuIndex != 6)//菜单索引
                            this.menuIndex += 1;//选中的项递增
                        else
                            this.menuIndex = 0;//菜单选中的项赋0
                    } else if (this.menuIndex != 5)
                        this.menuIndex += 1;
                    else
                        this.menuIndex = 0;

                    break;
                // -1 is handled together with KEY_NUM2 as up, just as -2 goes with KEY_NUM8 as
                // down.
                case -1:
                case KEY_NUM2:
                    if (this.menuIndex != 0)
                        this.menuIndex -= 1;

                    else if (this.dataStore.value > 0)
                        this.menuIndex = 6;//表示选中的项为退出游戏
                    else
                        this.menuIndex = 5;
                    break;
            }

            // -6 or -5 selects. When the continue row is hidden, index k > 0 means item k+1, so
            // cases 1–5 below do the next item's job in their else branches.
            if ((keyCode == -6) || (keyCode == -5))
                switch (this.menuIndex) {
                    // Start: open the mode picker with continueMode off, so its choices lead to
                    // account/login or a direct start.
                    case 0:
                        this.gameModeActive = true;

                        this.menuIndex = 0;
                        this.continueMode = false;
                        this.mainMenuActive = false;
                        this.settingsActive = false;
                        this.helpMenuActive = false;
                        this.rankMenuActive = false;

                        this.aboutGameActive = false;

                        break;
                    // Index 2 is help when continue is shown; otherwise it is the rankings row
                    // (最高得分).
                    case 2:
                        if (this.dataStore.value > 0) {

                            this.gameModeActive = false;
                            this.mainMenuActive = false;

                            this.settingsActive = false;
                            this.helpMenuActive = true;
                            this.helpIndex = 0;
                            this.rankMenuActive = false;

                            this.aboutGameActive = false;
                        } else {
                            this.gameModeActive = false;
                            this.mainMenuActive = false;

                            this.settingsActive = false;
                            this.helpMenuActive = false;
                            this.rankMenuActive = true;
                            this.aboutGameActive = false;
                        }
                        break;
                    // Continue opens the same mode picker, but with continueMode on; without the
                    // continue row, index 1 is help.
                    case 1:
                        if (this.dataStore.value > 0) {
                            this.menuIndex = 0;
                            this.gameModeActive = true;

                            this.roomListActive = false;
                            this.continueMode = true;
                            this.mainMenuActive = false;
                            this.settingsActive = false;
                            this.helpMenuActive = false;
                            this.rankMenuActive = false;

                            this.aboutGameActive = false;
                        } else {

                            this.gameModeActive = false;
                            this.mainMenuActive = false;

                            this.settingsActive = false;
                            this.helpMenuActive = true;
                            this.helpIndex = 0;
                            this.rankMenuActive = false;
                            this.aboutGameActive = false;
                        }
                        break;

                    // Index 3 is rankings with continue shown, or about without it.
                    case 3:
                        if (this.dataStore.value > 0) {

                            this.gameModeActive = false;
                            this.mainMenuActive = false;
                            this.settingsActive = false;
                            this.helpMenuActive = false;
                            this.rankMenuActive = true;
                            this.aboutGameActive = false;
                        } else {

                            this.gameModeActive = false;
                            this.mainMenuActive = false;

                            this.settingsActive = false;
                            this.helpMenuActive = false;
                            this.rankMenuActive = false;

                            this.aboutGameActive = true;
                            this.pageIndex = 0;
                        }
                        break;
                    // Index 4 is about, or the more-games row, which makes a platform request and
                    // then destroys the MIDlet whether or not the request threw.
                    case 4:
                        if (this.dataStore.value > 0) {

                            this.gameModeActive = false;
                            this.mainMenuActive = false;
                            this.settingsActive = false;
                            this.helpMenuActive = false;
                            this.rankMenuActive = false;

                            this.aboutGameActive = true;
                            this.pageIndex = 0;
                            this.rankListActive = false;
                        } else {
                            String url = "http://go.example/gcomm1/portal/spchannel.do?url=http://portal.example";
                            try {
                                BlackJackMidlet.instance.platformRequest(url);
                            } catch (Exception e) {
                            }

                            this.midlet.notifyDestroyed();
                        }
                        break;
                    // Index 5 is the more-games row when continue is shown, or exit (which asks
                    // for confirmation first) when it is not.
                    case 5:
                        if (this.dataStore.value > 0) {
                            String url = "http://go.example/gcomm1/portal/spchannel.do?url=http://portal.example";
                            try {
                                BlackJackMidlet.instance.platformRequest(url);
                            } catch (Exception e) {
                            }

                            this.midlet.notifyDestroyed();
                        } else {

                            this.gameModeActive = false;
                            this.mainMenuActive = false;

                            this.settingsActive = false;
                            this.helpMenuActive = false;
                            this.rankMenuActive = false;

                            this.aboutGameActive = false;

                            this.exitConfirmActive = true;
                            this.pageIndex = 0;
                        }
                        break;
                    // Index 6 is reachable only when the continue row is shown, because the index
                    // wraps at 5 otherwise.
                    case 6:
                        this.gameModeActive = false;
                        this.mainMenuActive = false;

                        this.settingsActive = false;
                        this.helpMenuActive = false;
                        this.rankMenuActive = false;

                        this.aboutGameActive = false;

                        this.exitConfirmActive = true;
                        this.pageIndex = 0;
                }
        } else if (this.exitConfirmActive) {
            if (keyCode == -6) {
                this.gameModeActive = false;
                this.mainMenuActive = false;

                this.settingsActive = false;
                this.helpMenuActive = false;
                this.rankMenuActive = false;

                this.aboutGameActive = false;

                this.exitConfirmActive = false;
                this.moreGamesActive = true;
                this.pageIndex = 0;
            }
            if (keyCode == -7) {
                this.gameModeActive = false;

                this.settingsActive = false;
                this.helpMenuActive = false;
                this.rankMenuActive = false;

                this.aboutGameActive = false;

                this.exitConfirmActive = false;
                this.mainMenuActive = true;
                this.pageIndex = 0;
            }
        } else if (this.moreGamesActive) {
            if (keyCode == -6) {
                String url = "http://go.example/gcomm1/portal/spchannel.do?url=http://portal.example";
                try {
                    BlackJackMidlet.instance.platformRequest(url);
                } catch (Exception e) {
                }

                this.midlet.notifyDestroyed();
            }
            if (keyCode == -7)
                this.midlet.notifyDestroyed();
        } else if (this.accountMenuActive) {
            if (keyCode == -7) {
                this.accountMenuActive = false;
                this.mainMenuActive = true;
            }
            switch (keyCode) {
                case -2:
                case KEY_NUM8:
                    if (this.menuIndex != 1)
                        this.menuIndex += 1;
                    else
                        this.menuIndex = 0;

                    break;
                case -1:
                case KEY_NUM2:
                    if (this.menuIndex != 0)
                        this.menuIndex -= 1;
                    else
                        this.menuIndex = 1;
                    break;
            }

            // The chosen action is only flagged here; run() sees the flag on its next 50 ms pass
            // and shows the form from its own thread.
            if (keyCode == -6)
                switch (this.menuIndex) {
                    case 0:
                        this.accountMenuActive = false;
                        this.registerPending = true;
                        break;
                    case 1:
                        this.accountMenuActive = false;
                        this.loginPending = true;
                }
        } else if (this.gameModeActive) {
            if (keyCode == -7) {
                this.gameModeActive = false;
                this.mainMenuActive = true;
            }
            switch (keyCode) {
                case -2:
                case KEY_NUM8:
                    if (this.menuIndex != 1)
                        this.menuIndex += 1;
                    else
                        this.menuIndex = 0;

                    break;
                case -1:
                case KEY_NUM2:
                    if (this.menuIndex != 0)
                        this.menuIndex -= 1;
                    else
                        this.menuIndex = 1;
                    break;
            }

            if (keyCode == -6)
                switch (this.menuIndex) {
                    // Row 0 (在线游戏) turns on localBalanceMode. Through continue it goes straight to
                    // login; otherwise it offers register or login first.
                    case 0:
                        this.localBalanceMode = true;
                        if (this.continueMode) {
                            this.gameModeActive = false;
                            this.loginPending = true;
                        } else {
                            this.gameModeActive = false;
                            this.accountMenuActive = true;
                        }
                        break;
                    // Row 1 (离线游戏) turns off localBalanceMode. Through continue it opens the room
                    // list; otherwise startGame(0) begins with a balance of 500.
                    case 1:
                        this.localBalanceMode = false;
                        if (this.continueMode) {
                            this.gameModeActive = false;
                            this.roomListActive = true;
                            this.menuIndex = 0;
                        } else {
                            this.gameModeActive = false;
                            startGame(0);
                        }
                }
        } else if (this.roomListActive) {
            if (keyCode == -7) {
                this.continueMode = false;
                this.roomListActive = false;
                this.mainMenuActive = true;
            }
            // 可选房间数随本机余额增加
            if (this.dataStore.value >= 10000) {
                if (this.dataStore.value < 100000) {
                    switch (keyCode) {
                        case -2:
                        case KEY_NUM8:
                            if (this.menuIndex != 1)
                                this.menuIndex += 1;
                            else
                                this.menuIndex = 0;

                            break;
                        case -1:
                        case KEY_NUM2:
                            if (this.menuIndex != 0)
                                this.menuIndex -= 1;
                            else
                                this.menuIndex = 1;
                            break;
                    }
                } else
                    switch (keyCode) {
                        case -2:
                        case KEY_NUM8:
                            if (this.menuIndex != 2)
                                this.menuIndex += 1;
                            else
                                this.menuIndex = 0;

                            break;
                        case -1:
                        case KEY_NUM2:
                            if (this.menuIndex != 0)
                                this.menuIndex -= 1;
                            else
                                this.menuIndex = 2;
                            break;
                    }
            } else {
                this.menuIndex = 0;
            }
            // The room index becomes the table's betLevel through startGameFromBalance.
            if (keyCode == -6) {
                this.roomListActive = false;
                this.continueMode = false;

                startGameFromBalance(this.menuIndex);
                this.mainMenuActive = false;
                this.settingsActive = false;
                this.helpMenuActive = false;
                this.rankMenuActive = false;

                this.aboutGameActive = false;
            }
        } else if (this.settingsActive) {
            if (keyCode == -7) {
                this.settingsActive = false;
                this.mainMenuActive = true;
            }
            switch (keyCode) {
                case -2:
                case KEY_NUM8:
                    if (this.settingIndex != 1)
                        this.settingIndex += 1;
                    else
                        this.settingIndex = 0;

                    break;
                case -1:
                case KEY_NUM2:
                    if (this.settingIndex != 0)
                        this.settingIndex -= 1;
                    else
                        this.settingIndex = 1;
                    break;
            }

            if (keyCode == KEY_NUM5)
                switch (this.settingIndex) {
                    case 0:
                        if (this.soundOn == 0)
                            this.soundOn = 1;
                        else
                            this.soundOn = 0;
                        break;
                    case 1:
                        if (this.vibrateOn == 0)
                            this.vibrateOn = 1;
                        else
                            this.vibrateOn = 0;
                }
        } else if (this.rankMenuActive) {
            if (keyCode == -7) {
                this.rankMenuActive = false;
                this.mainMenuActive = true;
            }
            switch (keyCode) {
                case -2:
                case KEY_NUM8:
                    if (this.rankType != 1)
                        this.rankType += 1;
                    else
                        this.rankType = 0;

                    break;
                case -1:
                case KEY_NUM2:
                    if (this.rankType != 0)
                        this.rankType -= 1;
                    else
                        this.rankType = 1;
                    break;
            }

            // Row 0 asks before fetching online rankings; row 1 shows the local records directly.
            if (keyCode == -6)
                switch (this.rankType) {
                    case 0:
                        this.rankMenuActive = false;
                        this.rankUpdatePromptActive = true;
                        break;
                    case 1:
                        this.rankMenuActive = false;
                        this.rankListActive = true;
                }
        } else if (this.rankListActive) {
            if (keyCode == -7) {
                this.rankListActive = false;
                this.rankMenuActive = false;
                this.mainMenuActive = true;
            }
        } else if (this.rankUpdatePromptActive) {
            if (keyCode == -7) {
                this.rankUpdatePromptActive = false;
                this.rankMenuActive = true;
            }
            if (keyCode == KEY_NUM5) {
                this.rankUpdatePromptActive = false;
                this.rankPending = true;
            } else if (keyCode == KEY_NUM8) {
                this.rankUpdatePromptActive = false;
                this.topPlayersActive = true;
            }
        } else if (this.rankResultActive) {
            if (keyCode == -7) {
                this.rankResultActive = false;
                this.rankMenuActive = true;
            }
            if (keyCode == KEY_NUM5)
                switch (this.resultCode) {
                    case -1:
                    case 2:
                    case 3:
                    case 11:
                        this.rankUpdatePromptActive = true;
                        this.rankResultActive = false;
                        break;
                    case 0:
                        this.rankResultActive = false;
                        this.topPlayersActive = true;
                }
        } else if (this.topPlayersActive) {
            if (keyCode == -7) {
                this.topPlayersActive = false;
                this.rankMenuActive = true;
            }
            switch (keyCode) {
                case -2:
                case KEY_NUM8:
                    if (this.rankTab != 1)
                        this.rankTab += 1;
                    break;
                case -1:
                case KEY_NUM2:
                    if (this.rankTab != 0)
                        this.rankTab -= 1;
                    break;
            }
        } else if (this.helpMenuActive) {
            if (keyCode == -7) {

                this.helpMenuActive = false;
                this.mainMenuActive = true;
            }
            switch (keyCode) {
                case -2:
                case KEY_NUM8:
                    if (this.helpIndex != 3)
                        this.helpIndex += 1;
                    else
                        this.helpIndex = 0;

                    break;
                case -1:
                case KEY_NUM2:
                    if (this.helpIndex != 0)
                        this.helpIndex -= 1;
                    else
                        this.helpIndex = 3;
                    break;
            }

            // Each topic starts at page 0 and turns off every other topic flag.
            if ((keyCode == -6) || (keyCode == -5))
                switch (this.helpIndex) {
                    case 0:
                        this.pageIndex = 0;
                        this.helpMenuActive = false;
                        this.introActive = true;//游戏简介
                        this.tableHelpActive = false;
                        this.playHelpActive = false;
                        this.keyHelpActive = false;
                        this.placeholderActive = false;
                        break;
                    case 1:
                        this.pageIndex = 0;
                        this.helpMenuActive = false;
                        this.introActive = false;
                        this.tableHelpActive = true;//桌面说明
                        this.playHelpActive = false;
                        this.keyHelpActive = false;
                        this.placeholderActive = false;
                        break;
                    case 2:
                        this.pageIndex = 0;
                        this.helpMenuActive = false;
                        this.introActive = false;
                        this.tableHelpActive = false;
                        this.playHelpActive = true;//玩法说明
                        this.keyHelpActive = false;
                        this.placeholderActive = false;
                        break;
                    case 3:
                        this.pageIndex = 0;
                        this.helpMenuActive = false;
                        this.introActive = false;
                        this.tableHelpActive = false;
                        this.playHelpActive = false;
                        this.keyHelpActive = true;//按键帮助
                        this.placeholderActive = false;
                        break;
                    case 4:
                        this.pageIndex = 0;
                        this.helpMenuActive = false;
                        this.introActive = false;
                        this.tableHelpActive = false;
                        this.playHelpActive = false;
                        this.keyHelpActive = false;
                        this.placeholderActive = true;
                }
        } else if (this.aboutGameActive) {
            if (keyCode == -7) {
                this.aboutGameActive = false;
                this.mainMenuActive = true;
            }
        } else if (this.introActive) {
            if (keyCode == -7) {
                this.introActive = false;
                this.helpMenuActive = true;
            }
            switch (keyCode) {
                case -2:
                case KEY_NUM8:
                    if (this.pageIndex < 1)
                        this.pageIndex += 1;
                    break;
                case -1:
                case KEY_NUM2:
                    if (this.pageIndex > 0)
                        this.pageIndex -= 1;
                    break;
            }
        } else if (this.tableHelpActive) {
            if (keyCode == -7) {
                this.tableHelpActive = false;
                this.helpMenuActive = true;
            }
        } else if (this.playHelpActive) {
            if (keyCode == -7) {
                this.playHelpActive = false;
                this.helpMenuActive = true;
            }
            switch (keyCode) {
                case -2:
                case KEY_NUM8:
                    if (this.pageIndex < 8)
                        this.pageIndex += 1;
                    break;
                case -1:
                case KEY_NUM2:
                    if (this.pageIndex > 0)
                        this.pageIndex -= 1;
                    break;
            }
        } else if (this.keyHelpActive) {
            if (keyCode == -7) {
                this.keyHelpActive = false;
                this.helpMenuActive = true;
            }
            switch (keyCode) {
                case -2:
                case KEY_NUM8:
                    if (this.pageIndex < 1)
                        this.pageIndex += 1;
                    break;
                case -1:
                case KEY_NUM2:
                    if (this.pageIndex > 0)
                        this.pageIndex -= 1;
                    break;
            }
        } else if (this.placeholderActive) {
            if (keyCode == -7) {
                this.placeholderActive = false;
                this.helpMenuActive = true;
            }
        } else if (this.registerResultActive) {
            if (keyCode == -7) {
                this.registerResultActive = false;
                this.gameModeActive = true;
            }
            if (keyCode == KEY_NUM5) {
                switch (this.resultCode) {
                    case -1:
                        this.registerResultActive = false;
                        this.registerPending = true;
                        break;
                    case 0:
                        this.localBalanceMode = true;
                        this.registerResultActive = false;
                        this.withdrawPending = true;
                        break;
                    case 1:
                        this.registerResultActive = false;
                        this.registerPending = true;
                        break;
                    case 2:
                        this.registerResultActive = false;
                        this.registerPending = true;
                }
            }
        } else if (this.loginResultActive) {
            if (keyCode == -7) {
                this.loginResultActive = false;
                this.gameModeActive = true;
            }
            // On success, the paint before this key ran drawLoginResult, which loaded record 5, so
            // this tests the same local balance the screen showed. Key 8 works only when that
            // balance is non-zero, matching the 按八键开始游戏 hint.
            if ((keyCode == KEY_NUM8) && (this.dataStore.value != 0) && (this.resultCode == 0))
                if (this.continueMode) {
                    this.loginResultActive = false;
                    this.roomListActive = true;
                    this.menuIndex = 0;
                } else {
                    this.loginResultActive = false;
                    startGameFromBalance(0);
                }
            // Key 5 starts a withdraw on success, or retries the login on the listed failures.
            if (keyCode == KEY_NUM5) {
                switch (this.resultCode) {
                    case -1:
                        this.loginResultActive = false;
                        this.loginPending = true;
                        break;
                    case 0:
                        this.localBalanceMode = true;
                        this.loginResultActive = false;
                        this.withdrawPending = true;
                        break;
                    case 2:
                        this.loginResultActive = false;
                        this.loginPending = true;
                        break;
                    case 3:
                        this.loginResultActive = false;
                        this.loginPending = true;
                }
            }
        } else if (this.withdrawResultActive) {
            if (keyCode == -7) {
                this.withdrawResultActive = false;
                this.gameModeActive = true;
            }
            if (keyCode == KEY_NUM5) {
                switch (this.resultCode) {
                    case -1:
                        this.withdrawResultActive = false;
                        this.withdrawPending = true;
                        break;
                    // A successful withdraw leads to the room list in continue mode, or starts a
                    // game at bet level 0.
                    case 0:
                        this.withdrawResultActive = false;
                        if (this.continueMode) {
                            this.roomListActive = true;
                            this.menuIndex = 0;
                        } else {
                            startGameFromBalance(0);
                        }
                        break;
                    case 2:
                        this.withdrawResultActive = false;
                        this.withdrawPending = true;

                        this.withdrawResultActive = false;
                        this.withdrawPending = true;
                        break;
                    case 3:
                        this.withdrawResultActive = false;
                        this.withdrawPending = true;
                        break;
                    case 11:
                    case 12:
                    case 13:
                        this.withdrawResultActive = false;
                        this.withdrawPending = true;
                }
            }
        }
        // One repaint per key, after all flag changes, so paint sees the final screen state.
        repaint();
    }

    public final void run() {//循环：刷新界面或执行网络操作
        // Loops forever with a 50 ms sleep. In state 1 the network helpers block this thread while
        // their forms are up and their calls run, so keyPressed on the event thread never waits on
        // them.
        while (true) {
            try {
                Thread.sleep(50);
            } catch (Exception ex) {
            }
            switch (this.state) {
                case 0:
                    this.repaint();
                    break;
                case 1:
                    // At most one pending action runs per pass, in this order: register, login,
                    // withdraw, rankings.
                    if (this.registerPending)
                        runRegister();
                    else if (this.loginPending)
                        runLogin();
                    else if (this.withdrawPending)
                        runWithdraw();
                    else if (this.rankPending)
                        updateRankings();
                    break;
                case 2:
                    // Once a game has started, this loop only drives the table canvas's repaints.
                    this.midlet.tableCanvas.repaint();
            }
        }
    }

    /**
     * Hands control to the table canvas. State 2 makes run() repaint the table; the menu
     * background is dropped; the balance comes from record 5 in localBalanceMode and is 500
     * otherwise; betIndex becomes betLevel; then the game is reset and shown.
     */
    private void startGame(int betIndex) {//真正开始游戏函数
        this.state = 2;
        releaseBackImage();

        if (this.localBalanceMode) {
            this.dataStore.loadRecord(5);
            this.midlet.tableCanvas.balance = this.dataStore.value;
        }
        else {
            this.midlet.tableCanvas.balance = 500;
        }
        this.midlet.tableCanvas.betLevel = betIndex;
        this.midlet.tableCanvas.resetGame();

        this.display.setCurrent(this.midlet.tableCanvas);//在ui中显示
    }

    /**
     * Same hand-off as startGame, except that outside localBalanceMode the balance comes from the
     * table canvas's getStoredBalance() instead of 500.
     */
    private void startGameFromBalance(int betIndex) {
        this.state = 2;
        releaseBackImage();

        if (this.localBalanceMode) {
            this.dataStore.loadRecord(5);
            this.midlet.tableCanvas.balance = this.dataStore.value;
        }
        else {
            this.midlet.tableCanvas.balance =
                    this.midlet.tableCanvas.getStoredBalance();
        }
        this.midlet.tableCanvas.betLevel = betIndex;
        this.midlet.tableCanvas.resetGame();

        this.display.setCurrent(this.midlet.tableCanvas);
    }

    /**
     * Purple 129-pixel frame with a green 124-pixel panel inset by 2; both rows are drawn light,
     * then the selected one again in dark blue.
     */
    private void drawRankMenu(Graphics gc) {
        gc.setColor(73, 37, 170);//框
        gc.fillRect(0, 0, 129, 129);
        gc.setColor(73, 146, 85);//绘图区
        gc.fillRect(2, 2, 124, 124);
        gc.setColor(0);
        gc.drawString("游戏排行", 64, 5, 17);
        gc.setColor(255, 255, 0);
        gc.drawLine(2, 20, 125, 20);

        gc.setColor(253, 250, 181);
        gc.drawString("在线排行", 40, 50, 0);
        gc.drawString("单机排行", 40, 70, 0);

        gc.setColor(12, 3, 173);
        switch (this.rankType) {
            case 0:
                gc.drawString("在线排行", 40, 50, 0);
                break;
            case 1:
                gc.drawString("单机排行", 40, 70, 0);
        }
    }

    /**
     * Draws the text for each known ranking code; any other code shows only the header.
     */
    private void drawRankResult(Graphics gc) {
        gc.setColor(73, 37, 170);
        gc.fillRect(0, 0, 129, 129);
        gc.setColor(73, 146, 85);
        gc.fillRect(2, 2, 124, 124);
        gc.setColor(0);
        gc.drawString("在线排行", 64, 5, 17);
        gc.setColor(255, 255, 0);
        gc.drawLine(2, 20, 125, 20);
        switch (this.resultCode) {
            case 0:
                gc.drawString("更新成功！", 64, 50, 17);
                gc.drawString("按五键查看排行榜！", 64, 80, 17);
                gc.drawString("按右键返回！", 64, 100, 17);
                break;
            case -1:
                gc.drawString("更新失败！", 64, 40, 17);
                gc.drawString("不能连接网络！", 64, 60, 17);
                gc.drawString("按右键返回！", 64, 80, 17);
                break;
            case 2:
                gc.drawString("更新失败！", 64, 40, 17);
                gc.drawString("非法的用户名或密码！", 64, 60, 17);
                gc.drawString("按右键返回！", 64, 80, 17);
                break;
            case 3:
                gc.drawString("更新失败！", 64, 40, 17);
                gc.drawString("无效的帐户！", 64, 60, 17);
                gc.drawString("按右键返回！", 64, 80, 17);
                break;
            case 11:
                gc.drawString("更新失败！", 64, 40, 17);
                gc.drawString("无效的赌博游戏用户名！", 64, 60, 17);
                gc.drawString("按右键返回！", 64, 80, 17);
        }
    }

    /**
     * Static text; keyPressed maps key 5 to update and key 8 to view.
     */
    private static void drawRankUpdatePrompt(Graphics gc) {
        gc.setColor(73, 37, 170);
        gc.fillRect(0, 0, 129, 129);
        gc.setColor(73, 146, 85);
        gc.fillRect(2, 2, 124, 124);
        gc.setColor(0);
        gc.drawString("在线排行", 64, 5, 17);
        gc.setColor(255, 255, 0);
        gc.drawLine(2, 20, 125, 20);
        gc.drawString("是否更新排行？", 64, 45, 17);
        gc.drawString("五键更新", 64, 85, 17);
        gc.drawString("八键查看排行", 64, 105, 17);
    }

    /**
     * Tab 0 shows records 6–8 of the five rich-list records (6–10) that updateRankings writes; tab
     * 1 shows record 11 as the monthly champion and record 12 as the weekly one.
     */
    private void drawTopPlayers(Graphics gc) {
        gc.setColor(73, 37, 170);
        gc.fillRect(0, 0, 129, 129);
        gc.setColor(73, 146, 85);
        gc.fillRect(2, 2, 124, 124);
        gc.setColor(0);
        gc.drawString("在线排行", 64, 5, 17);
        gc.setColor(255, 255, 0);
        gc.drawLine(2, 20, 125, 20);

        switch (this.rankTab) {
            case 0:
                gc.drawString("富豪榜", 40, 30, 0);
                this.dataStore.loadRecord(6);
                gc.drawString(this.dataStore.label, 15, 45, 20);
                gc.drawString(String.valueOf(this.dataStore.value), 85, 45, 20);

                this.dataStore.loadRecord(7);
                gc.drawString(this.dataStore.label, 15, 65, 20);
                gc.drawString(String.valueOf(this.dataStore.value), 85, 65, 20);

                this.dataStore.loadRecord(8);
                gc.drawString(this.dataStore.label, 15, 85, 20);
                gc.drawString(String.valueOf(this.dataStore.value), 85, 85, 20);
                break;
            case 1:
                gc.drawString("月冠军", 40, 30, 0);
                this.dataStore.loadRecord(11);
                gc.drawString(this.dataStore.label, 15, 45, 20);
                gc.drawString(String.valueOf(this.dataStore.value), 75, 45, 20);

                gc.drawString("周冠军", 40, 70, 0);
                this.dataStore.loadRecord(12);
                gc.drawString(this.dataStore.label, 15, 85, 20);
                gc.drawString(String.valueOf(this.dataStore.value), 75, 85, 20);
        }

        // Footer arrows: an up triangle when tab 1 is shown and a down triangle when tab 0 is
        // shown, matching the clamped rankTab range.
        gc.setColor(73, 37, 170);
        gc.fillRect(2, 115, 124, 13);
        gc.setColor(110, 255, 0);
        if (this.rankTab != 0) {
            gc.drawLine(60, 120, 56, 124);
            gc.drawLine(60, 120, 64, 124);
            gc.drawLine(64, 124, 56, 124);
        }
        if (this.rankTab != 1) {
            gc.drawLine(68, 124, 64, 120);
            gc.drawLine(68, 124, 72, 120);
            gc.drawLine(72, 120, 64, 120);
        }
        // Reloads record 1 so the main menu's checks see record 1's value again after this screen
        // read other records.
        this.dataStore.loadRecord(1);
    }

    /**
     * Wider 189-pixel panel starting at x -30, so its center (-30 + 94.5 = 64.5) lines up with the
     * logical center. It lists records 2–4, the three local score records.
     */
    private void drawRankList(Graphics gc) {

        gc.setColor(73, 37, 170);
        gc.fillRect(-30, 0, 189, 189);
        gc.setColor(73, 146, 85);
        gc.fillRect(-28, 2, 184, 184);
        gc.setColor(0);
        gc.drawString("排行", 64, 5, 17);
        gc.setColor(255, 255, 0);
        gc.drawLine(-28, 25, 155, 25);


        this.dataStore.loadRecord(2);
        gc.drawString(this.dataStore.label, -15, 45, 20);
        gc.drawString(String.valueOf(this.dataStore.value), 95, 45, 20);

        this.dataStore.loadRecord(3);
        gc.drawString(this.dataStore.label, -15, 65, 20);
        gc.drawString(String.valueOf(this.dataStore.value), 95, 65, 20);

        this.dataStore.loadRecord(4);
        gc.drawString(this.dataStore.label, -15, 85, 20);
        gc.drawString(String.valueOf(this.dataStore.value), 95, 85, 20);


        // Reloads record 1 for the main-menu checks, as drawTopPlayers does.
        this.dataStore.loadRecord(1);
    }

    /**
     * Topic rows at y = 45 + i*20; the selected row is drawn again in a light color.
     */
    public final void drawHelpMenu(Graphics gc) {
        gc.setColor(73, 37, 170);
        gc.fillRect(-30, 0, 189, 189);
        gc.setColor(73, 146, 85);
        gc.fillRect(-28, 2, 184, 184);
        gc.setColor(0);

        for (int i = 0; i < 5; i++) {
            gc.drawString(this.helpItems[i], 64, 45 + i * 20, 17);
        }
        gc.setColor(253, 250, 181);

        gc.drawString(this.helpItems[this.helpIndex], 64, 45 + this.helpIndex * 20, 17);
    }

    /**
     * Static about text in the same wide panel as the help pages.
     */
    private static void drawAbout(Graphics gc) {

        gc.setColor(73, 37, 170);
        gc.fillRect(-30, 0, 189, 189);
        gc.setColor(73, 146, 85);
        gc.fillRect(-28, 2, 184, 184);
        gc.setColor(0);

        gc.drawString("关于游戏", 64, 5, 17);
        gc.setColor(255, 255, 0);
        gc.drawLine(-28, 25, 155, 25);
        gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                Font.SIZE_SMALL));
        gc.setColor(255, 255, 0);
        gc.drawString("示例游戏软件信息", 64, 26, 17);
        gc.drawString("技术有限责任公司", 64, 44, 17);
        gc.drawString("客服电话：", 64, 62, 17);
        gc.drawString("000-00000000", 64, 80, 17);
        gc.drawString("客服邮箱：", 64, 98, 17);
        gc.drawString("support@", 64, 116, 17);
        gc.drawString("mail.example", 64, 134, 17);
    }

    /**
     * Row positions are 50 and 66, and the highlight uses 50 + settingIndex*16 so that it lands on
     * the same row.
     */
    public final void drawSettings(Graphics gc) {
        gc.setColor(73, 37, 170);
        gc.fillRect(0, 0, 129, 129);
        gc.setColor(73, 146, 85);
        gc.fillRect(2, 2, 124, 124);
        gc.setColor(0);

        gc.drawString("游戏设置", 64, 5, 17);
        gc.setColor(255, 255, 0);
        gc.drawLine(2, 20, 125, 20);
        gc.drawString("按 5 键", 64, 96, 17);
        gc.setColor(253, 250, 181);
        switch (this.soundOn) {
            case 0:
                gc.drawString("声  音    开", 64, 50, 17);
                break;
            case 1:
                gc.drawString("声  音    关", 64, 50, 17);
        }

        switch (this.vibrateOn) {
            case 0:
                gc.drawString("震  动    开", 64, 66, 17);
                break;
            case 1:
                gc.drawString("震  动    关", 64, 66, 17);
        }

        gc.setColor(12, 3, 173);
        switch (this.settingIndex) {
            case 0:
                switch (this.soundOn) {
                    case 0:
                        gc.drawString("声  音    开", 64, 50 + this.settingIndex * 16, 17);
                        break;
                    case 1:
                        gc.drawString("声  音    关", 64, 50 + this.settingIndex * 16, 17);
                }
                break;
            case 1:
                switch (this.vibrateOn) {
                    case 0:
                        gc.drawString("震  动    开", 64, 50 + this.settingIndex * 16, 17);
                        break;
                    case 1:
                        gc.drawString("震  动    关", 64, 50 + this.settingIndex * 16, 17);
                }

        }
    }

    /**
     * The unselected labels are drawn in the fill color still set by setColor, and the selected
     * one is drawn again in white.
     */
    private void drawGameMode(Graphics gc) {
        gc.setColor(180, 158, 10);
        gc.fillRect(0, 0, 176, 208);

        gc.drawImage(this.backImage, this.width / 2, this.height / 2, 3);
        gc.drawString("在线游戏", 70, 35, 0);

        gc.drawString("离线游戏", 70, 64, 0);
        gc.setColor(16777215);
        switch (this.menuIndex) {
            case 0:
                gc.drawString("在线游戏", 70, 35, 0);
                break;
            case 1:
                gc.drawString("离线游戏", 70, 64, 0);
        }
    }

    /**
     * Same layout as drawGameMode, with the register and login labels.
     */
    private void drawAccountMenu(Graphics gc)//注册/登入菜单
    {
        gc.setColor(180, 158, 10);
        gc.fillRect(0, 0, 176, 208);

        gc.drawImage(this.backImage, this.width / 2, this.height / 2, 3);
        gc.drawString("注册帐号", 70, 35, 0);

        gc.drawString("登入游戏", 70, 64, 0);
        gc.setColor(16777215);
        switch (this.menuIndex) {
            case 0:
                gc.drawString("注册帐号", 70, 35, 0);
                break;
            case 1:
                gc.drawString("登入游戏", 70, 64, 0);
        }
    }

    /**
     * Three room names at y = 35, 54 and 73 (35 + 19*i); the selected one is drawn again in white.
     * All three are drawn even when keyPressed allows fewer to be picked.
     */
    private void drawRoomList(Graphics gc) {
        gc.setColor(16777215);
        gc.fillRect(0, 0, 240, 320);

        gc.drawImage(this.backImage, this.width / 2, this.height / 2, 3);
        for (int i = 0; i < 3; i++) {
            drawRoomName(i, gc, 60, 35 + i * 19);
        }
        drawRoomNameHighlight(this.menuIndex, gc, 60, 35 + this.menuIndex * 19);
    }

    public final void drawIntro(Graphics gc) {
        String[] intro = new String[8];
        intro[0] = "21点历史悠久，是所";
        intro[1] = "有娱乐场中最常见的游";
        intro[2] = "戏之一。这个游戏主要";
        intro[3] = "的目的，就是使您手中";
        intro[4] = "所有的牌点数之和不超";
        intro[5] = "过21点，并且仍然比庄";
        intro[6] = "家手中的牌更接近21点";
        intro[7] = "，赢得游戏。";

        gc.setColor(73, 37, 170);
        gc.setColor(73, 37, 170);
        gc.fillRect(-30, 0, 189, 189);
        gc.setColor(73, 146, 85);
        gc.fillRect(-28, 2, 184, 184);
        gc.setColor(0);
        gc.drawString("游戏简介", 64, 5, 17);
        gc.setColor(255, 255, 0);
        gc.drawLine(-28, 23, 155, 23);
        gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                Font.SIZE_SMALL));
        gc.setColor(255, 255, 0);
        for (int i = 0; i < 6; i++)
            if (this.pageIndex * 6 + i < 8)
                gc.drawString(intro[(this.pageIndex * 6 + i)], -25, 27 + i * 17, 20);
        // Footer bar: an up triangle on any page but the first and a down triangle on any page but
        // the last (page 1).
        gc.setColor(73, 37, 170);
        gc.fillRect(-28, 175, 184, 13);
        gc.setColor(110, 255, 0);
        if (this.pageIndex != 0) {
            gc.drawLine(60, 180, 56, 184);
            gc.drawLine(60, 180, 64, 184);
            gc.drawLine(64, 184, 56, 184);
        }
        if (this.pageIndex != 1) {
            gc.drawLine(68, 184, 64, 180);
            gc.drawLine(68, 184, 72, 180);
            gc.drawLine(72, 180, 64, 180);
        }
    }

    /**
     * Static description of the table controls.
     */
    public static void drawTableHelp(Graphics gc) {
        gc.setColor(73, 37, 170);
        gc.fillRect(-30, 0, 189, 189);
        gc.setColor(73, 146, 85);
        gc.fillRect(-28, 2, 184, 184);
        gc.setColor(0);
        gc.drawString("桌面说明", 64, 5, 17);
        gc.setColor(255, 255, 0);
        gc.drawLine(-28, 23, 155, 23);
        gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                Font.SIZE_SMALL));
        gc.setColor(255, 255, 0);
        gc.drawString("筹码面值 5 10 50 100", -25, 27, 20);
        gc.drawString("绿色按钮为出牌", -25, 44, 20);
        gc.drawString("蓝色按钮为分牌", -25, 61, 20);
        gc.drawString("黄色按钮为双倍注", -25, 78, 20);
        gc.drawString("红色按钮为停牌", -25, 95, 20);
        gc.drawString("金额栏  玩家拥有钱数", -25, 112, 20);
    }

    /**
     * Blank topic page drawn with the small-panel layout.
     */
    public static void drawPlaceholder(Graphics gc) {
        gc.setColor(73, 37, 170);
        gc.fillRect(0, 0, 129, 129);
        gc.setColor(73, 146, 85);
        gc.fillRect(2, 2, 124, 124);
        gc.setColor(0);
        gc.drawString("  ", 64, 5, 17);
        gc.setColor(255, 255, 0);
        gc.drawLine(2, 20, 125, 20);
        gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                Font.SIZE_SMALL));
        gc.setColor(255, 255, 0);
        gc.drawString("  ", 4, 32, 20);
        gc.drawString("  ", 4, 52, 20);
        gc.drawString("  ", 4, 72, 20);
        gc.drawString("  ", 4, 92, 20);
    }

    public final void drawPlayHelp(Graphics gc) {
        String[] help = new String[50];
        help[0] = "游戏共设四种颜色";
        help[1] = "的筹码：蓝，绿，";
        help[2] = "橘红，红。";
        help[3] = "筹码面值说明：";
        help[4] = "蓝5元  绿50元";
        help[5] = "橘红100元";
        help[6] = "红500元";
        help[7] = "最小下注额：5";
        help[8] = "最大下注额：500";
        help[9] = "开牌：下注结束后";
        help[10] = "玩家选择发牌，游";
        help[11] = "戏开始，玩家要尽";
        help[12] = "力使您手中所有的";
        help[13] = "牌点数之和不超过";
        help[14] = "21点，并且仍然比";
        help[15] = "庄家手中的牌更接";
        help[16] = "近21点，从而赢得";
        help[17] = "游戏。拿到黑杰克";
        help[18] = "可赢得双倍酬金。";
        help[19] = "玩家拿到五张牌而";
        help[20] = "没过21点，玩家赢";
        help[21] = "双倍注：两轮发牌";
        help[22] = "结束后轮到玩家要";
        help[23] = "牌时玩家可选择";
        help[24] = "“双倍注”这个选";
        help[25] = "项，就是玩家加一";
        help[26] = "倍的筹码，再拿一";
        help[27] = "张牌判输赢的赌法";
        help[28] = "分牌：当两轮发牌";
        help[29] = "结束后，玩家手中";
        help[30] = "的两张牌点数相同";
        help[31] = "时，这时玩家可以";
        help[32] = "选择“分牌”，把";
        help[33] = "这两张牌分开来进";
        help[34] = "行“要牌”。因为";
        help[35] = "变成了两副牌，所";
        help[36] = "以赌注要增加一倍";
        help[37] = "其他规则：";
        help[38] = "1、牌的点数：";
        help[39] = "2-10按面值计算";
        help[40] = "点数，J、Q、K为";
        help[41] = "10点，A可根据牌";
        help[42] = "的点数视为11或是";
        help[43] = "1,牌下给出牌面点";
        help[44] = "数，有A的以最接";
        help[45] = "近21点的数值显示";
        help[46] = "2、黑杰克牌型：";
        help[47] = "A+10、A+J、";
        help[48] = "A+Q、A+K。";
        help[49] = "黑杰克为最大牌型。";

        gc.setColor(73, 37, 170);
        gc.fillRect(-30, 0, 189, 189);
        gc.setColor(73, 146, 85);
        gc.fillRect(-28, 2, 184, 184);
        gc.setColor(0);
        gc.drawString("玩法说明", 64, 5, 17);
        gc.setColor(255, 255, 0);
        gc.drawLine(-28, 23, 155, 23);
        gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                Font.SIZE_SMALL));
        gc.setColor(255, 255, 0);
        for (int i = 0; i < 6; i++)
            if (this.pageIndex * 6 + i < 50)
                gc.drawString(help[(this.pageIndex * 6 + i)], -15, 27 + i * 18, 20);
        gc.setColor(73, 37, 170);
        gc.fillRect(-28, 175, 184, 13);
        gc.setColor(110, 255, 0);
        if (this.pageIndex != 0) {
            gc.drawLine(60, 180, 56, 184);
            gc.drawLine(60, 180, 64, 184);
            gc.drawLine(64, 184, 56, 184);
        }
        // The down arrow is hidden on page 8, the same cap keyPressed uses.
        if (this.pageIndex != 8) {
            gc.drawLine(68, 184, 64, 180);
            gc.drawLine(68, 184, 72, 180);
            gc.drawLine(72, 180, 64, 180);
        }
    }

    /**
     * Two fixed pages of key help with the same footer arrows as the intro.
     */
    public final void drawKeyHelp(Graphics gc) {
        gc.setColor(73, 37, 170);
        gc.fillRect(-30, 0, 189, 189);
        gc.setColor(73, 146, 85);
        gc.fillRect(-28, 2, 184, 184);
        gc.setColor(0);
        gc.drawString("按键帮助", 64, 5, 17);
        gc.setColor(255, 255, 0);
        gc.drawLine(-28, 23, 155, 23);
        gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                Font.SIZE_SMALL));
        gc.setColor(255, 255, 0);
        switch (this.pageIndex) {
            case 0:
                gc.drawString("方向键和数字键", -25, 27, 20);
                gc.drawString("4，6选择筹码", -25, 45, 20);
                gc.drawString("选定筹码   数字键 5", -25, 63, 20);
                gc.drawString("重新下注   数字键 3", -25, 81, 20);
                gc.drawString("发牌/要牌  向上键/2", -25, 99, 20);
                break;
            case 1:
                gc.drawString("双倍注     向左键/4", -25, 27, 20);
                gc.drawString("分  牌     向右键/6", -25, 45, 20);
                gc.drawString("停  牌     向下键/8 ", -25, 63, 20);
                gc.drawString("左软键    菜单/确定", -25, 81, 20);
                gc.drawString("右软键     返回 ", -25, 99, 20);
        }

        gc.setColor(73, 37, 170);
        gc.fillRect(-28, 175, 184, 13);
        gc.setColor(110, 255, 0);
        if (this.pageIndex != 0) {
            gc.drawLine(60, 180, 56, 184);
            gc.drawLine(60, 180, 64, 184);
            gc.drawLine(64, 184, 56, 184);
        }
        if (this.pageIndex != 1) {
            gc.drawLine(68, 184, 64, 180);
            gc.drawLine(68, 184, 72, 180);
            gc.drawLine(72, 180, 64, 180);
        }
    }

    /**
     * Shows the clipW x clipH part of img that starts at (imgX, imgY), placed at (x, y), by
     * clipping to that window and shifting the image back by the offset.
     */
    private void drawClippedImage(Graphics g, int x, int y, Image img, int imgX, int imgY, int clipW, int clipH, int anchor)
    {
        g.setClip(x, y, clipW, clipH);
        g.drawImage(img, x - imgX, y - imgY, anchor);
        g.setClip(-24, -40, this.getWidth(), this.getHeight());
    }

    /**
     * Room names for indices 0–2 in the unselected color; any other index draws nothing.
     */
    private static void drawRoomName(int roomType, Graphics gc, int x, int y) {
        gc.setColor(180, 158, 10);
        switch (roomType) {
            case 0:
                gc.drawString("赌友发迹场", x, y, 0);
                break;
            case 1:
                gc.drawString("富豪俱乐部", x, y, 0);
                break;
            case 2:
                gc.drawString("贵宾休闲室", x, y, 0);
        }
    }

    /**
     * Same names as drawRoomName, drawn in white as the highlight.
     */
    private static void drawRoomNameHighlight(int roomType, Graphics gc, int x, int y) {
        gc.setColor(16777215);
        switch (roomType) {
            case 0:
                gc.drawString("赌友发迹场", x, y, 0);
                break;
            case 1:
                gc.drawString("富豪俱乐部", x, y, 0);
                break;
            case 2:
                gc.drawString("贵宾休闲室", x, y, 0);
        }
    }

    /**
     * Dropping the reference lets the image be reclaimed while the table canvas is shown; paint
     * reloads it the next time this canvas draws.
     */
    private void releaseBackImage() {
        this.backImage = null;
    }

    /**
     * Runs on run()'s thread. It shows the register form, waits for it, sends the account and
     * password, stores them on success, and raises the register result screen.
     */
    private void runRegister() {
        RegisterForm form = new RegisterForm();
        // A label of "null" in record 21 means no saved account; the form is told this and given
        // the saved name otherwise.
        this.dataStore.loadRecord(21);

        if (!this.dataStore.label.equals("null"))
            this.userName = this.dataStore.label;
        form.addAccountFields(this.dataStore.label.equals("null"), this.userName);

        this.display.setCurrent(form.form);

        // Polls every millisecond until the form reports that it was submitted; this blocks only
        // the run() thread.
        while (!form.submitted)
            try {
                Thread.sleep(1);
            } catch (Exception ex) {
            }

        String[] resp = null;
        try {
            // A thrown exception leaves resp null, which the next lines turn into code -1 (the
            // network-failure text).
            resp = CasinoApi.login(form.account, form.password);
        } catch (Exception ex) {
            System.out.println("Exception:" + ex);
        }
        this.registerPending = false;
        this.registerResultActive = true;
        // resp[0] carries the status code, for example "0" for success or "1" for a taken name, as
        // drawRegisterResult shows.
        this.resultCode = resp == null ? -1 : Integer.parseInt(resp[0]);
        // On success, the account goes into record 21's label and the password into record 22's,
        // each with value 0.
        if (this.resultCode == 0) {
            this.userName = form.account;
            this.password = form.password;

            this.dataStore.loadRecord(21);
            this.dataStore.updateRecord(21, this.userName, 0);

            this.dataStore.loadRecord(22);
            this.dataStore.updateRecord(22, this.password, 0);
        }

        // If the form was exited, the result screen is skipped and the mode picker is shown
        // instead.
        if (form.exitRequested) {
            this.registerResultActive = false;
            this.gameModeActive = true;
        }

        // Takes the display back from the form and redraws with the new flags.
        this.display.setCurrent(this);
        this.repaint();
    }

    /**
     * Same flow as runRegister, but it calls getBalance. On success, resp[1] also holds the online
     * balance shown on the login result screen.
     */
    private void runLogin() {
        LoginForm form = new LoginForm();
        this.dataStore.loadRecord(21);

        if (!this.dataStore.label.equals("null"))
            this.userName = this.dataStore.label;
        form.setAccount(this.dataStore.label.equals("null"), this.userName);

        this.display.setCurrent(form.form);

        // Waits for the form's done flag, polling every millisecond on the run() thread.
        while (!form.done)
            try {
                Thread.sleep(1);
            } catch (Exception ex) {
            }

        System.out.println(form.account);

        String[] resp = null;
        try {
            resp = CasinoApi.getBalance(gameId, form.account, form.password);
        } catch (Exception ex) {
            System.out.println("Exception:" + ex + "----" + resp);
        }
        this.loginPending = false;
        this.loginResultActive = true;
        // Same code convention as in runRegister: null becomes -1, otherwise resp[0] is parsed.
        this.resultCode = resp == null ? -1 : Integer.parseInt(resp[0]);
        if (this.resultCode == 0) {
            this.userName = form.account;
            this.password = form.password;

            this.dataStore.loadRecord(21);
            this.dataStore.updateRecord(21, this.userName, 0);

            this.dataStore.loadRecord(22);
            this.dataStore.updateRecord(22, this.password, 0);
            this.onlineBalance = Integer.parseInt(resp[1]);
        }

        if (form.exitRequested) {
            this.loginResultActive = false;
            this.gameModeActive = true;
        }

        this.display.setCurrent(this);
        this.repaint();
    }

    /**
     * Uses the userName and password saved by an earlier register or login; the withdraw form asks
     * only for an amount.
     */
    private void runWithdraw() {
        WithdrawForm form = new WithdrawForm();
        this.display.setCurrent(form.form);
        while (!form.submitted)
            try {
                Thread.sleep(1);
            } catch (Exception ex) {
            }

        String[] resp = null;
        try {
            // The amount is parsed before the call, so a blank or non-numeric entry never reaches
            // the network.
            resp = CasinoApi.withdraw(Integer.parseInt(form.amount), gameId, this.userName, this.password);
        } catch (NumberFormatException ex) {//提款额为空或不是数字时显示“数量输入错误”；退出时 amount 为 null
            resp = form.amount == null ? null : new String[] { "12" };
        } catch (Exception ex) {
            System.out.println("Exception:" + ex);
        }
        this.withdrawPending = false;
        this.withdrawResultActive = true;
        this.resultCode = resp == null ? -1 : Integer.parseInt(resp[0]);
        if (this.resultCode == 0) {
            this.dataStore.loadRecord(5);
            // On success, the amount is added to the local balance in record 5; for example, 300
            // plus a 200 withdrawal stores 500. The record's label is rewritten as 所剩赌注 at the
            // same time.
            this.dataStore.updateRecord(5, "所剩赌注", this.dataStore.value + Integer.parseInt(form.amount));
            this.onlineBalance = Integer.parseInt(resp[1]);
        }

        this.display.setCurrent(this);

        this.repaint();
    }

    // 每条排行记录的格式为“名字 数值”
    private void updateRankings() {
        // Makes three ranking queries in a row (types 1, 3 and 2) and stores each successful
        // answer in records 6–12; then it shows the first failure code, or the last code when
        // every query succeeds.
        String[] resp = null;
        try {
            resp = CasinoApi.queryRanking(gameId, this.userName, this.password, 1);
        } catch (Exception ex) {
        }
        this.resultCode = resp == null ? -1 : Integer.parseInt(resp[0]);

        if (this.resultCode == 0) {
            // Each entry is split at its first space: "abc 1200" gives name "abc" and value 1200.
            // resp[1] through resp[5] fill records 6 to 10 in order.
            String tempName = resp[1].substring(0,
                    resp[1].indexOf(' ', 0));
            String tempBalance = resp[1].substring(resp[1]
                    .indexOf(' ', 0) + 1, resp[1].length());
            this.dataStore.updateRecord(6, tempName,
                    Integer.parseInt(tempBalance));

            tempName = resp[2].substring(0, resp[2].indexOf(' ', 0));
            tempBalance = resp[2].substring(resp[2].indexOf(' ', 0) + 1, resp[2].length());
            this.dataStore.updateRecord(7, tempName,
                    Integer.parseInt(tempBalance));

            tempName = resp[3].substring(0, resp[3].indexOf(' ', 0));
            tempBalance = resp[3].substring(resp[3].indexOf(' ', 0) + 1, resp[3].length());
            this.dataStore.updateRecord(8, tempName,
                    Integer.parseInt(tempBalance));

            tempName = resp[4].substring(0, resp[4].indexOf(' ', 0));
            tempBalance = resp[4].substring(resp[4].indexOf(' ', 0) + 1, resp[4].length());
            this.dataStore.updateRecord(9, tempName,
                    Integer.parseInt(tempBalance));

            tempName = resp[5].substring(0, resp[5].indexOf(' ', 0));
            tempBalance = resp[5].substring(resp[5].indexOf(' ', 0) + 1, resp[5].length());
            this.dataStore.updateRecord(10, tempName,
                    Integer.parseInt(tempBalance));
        }
        int code = this.resultCode;//三次查询中第一个失败的结果

        try {
            resp = CasinoApi.queryRanking(gameId, this.userName, this.password, 3);
        } catch (Exception ex) {
            resp = null;
        }
        this.resultCode = resp == null ? -1 : Integer.parseInt(resp[0]);

        if (this.resultCode == 0) {
            String tempName = resp[1].substring(0,
                    resp[1].indexOf(' ', 0));
            String tempBalance = resp[1].substring(resp[1]
                    .indexOf(' ', 0) + 1, resp[1].length());
            this.dataStore.updateRecord(11, tempName,
                    Integer.parseInt(tempBalance));
        }
        // Keeps the earlier failure: code changes only while everything so far has returned 0.
        if (code == 0)
            code = this.resultCode;

        try {
            resp = CasinoApi.queryRanking(gameId, this.userName, this.password, 2);
        } catch (Exception ex) {
            resp = null;
        }
        this.resultCode = resp == null ? -1 : Integer.parseInt(resp[0]);

        if (this.resultCode == 0) {
            String tempName = resp[1].substring(0,
                    resp[1].indexOf(' ', 0));
            String tempBalance = resp[1].substring(resp[1]
                    .indexOf(' ', 0) + 1, resp[1].length());
            this.dataStore.updateRecord(12, tempName,
                    Integer.parseInt(tempBalance));
        }
        // Final code examples: query codes 0, -1, 0 give -1; codes 2, 0, 0 give 2; codes 0, 0, 0
        // give 0, which opens the top players on key 5.
        if (code != 0)
            this.resultCode = code;
        // Clears the pending flag so run() stops calling this method, then shows the result.
        this.rankPending = false;
        this.rankResultActive = true;

        this.display.setCurrent(this);

        this.repaint();
    }

    /**
     * Returns the deposit status code as text: resp[0] when a response arrived, or "-1" when none
     * did or the call threw.
     */
    public final String deposit(int amount) {
        String[] resp = null;
        try {
            resp = CasinoApi.deposit(amount, gameId, this.userName, this.password);
        } catch (Exception ex) {
        }
        if (resp == null)
            return String.valueOf(-1);
        return resp[0];
    }

    /**
     * Text for register codes 0, -1, 1 and 2; any other code leaves an empty panel.
     */
    private static void drawRegisterResult(Graphics gc, int result) {
        gc.setColor(73, 37, 170);
        gc.fillRect(0, 0, 129, 129);
        gc.setColor(73, 146, 85);
        gc.fillRect(2, 2, 124, 124);
        gc.setColor(255, 255, 0);
        switch (result) {
            case 0:
                gc.drawString("注册成功！", 64, 20, 17);
                gc.drawString("在线帐户：2000", 64, 40, 17);
                gc.drawString("按五键开始提款！", 64, 60, 17);
                gc.drawString("按右键返回！", 64, 80, 17);
                break;
            case -1:
                gc.drawString("注册失败！", 64, 20, 17);
                gc.drawString("无法连接网络！", 64, 40, 17);
                gc.drawString("按五键重新注册！", 64, 60, 17);
                gc.drawString("按右键返回！", 64, 80, 17);
                break;
            case 1:
                gc.drawString("注册失败！", 64, 20, 17);
                gc.drawString("用户名已存在！", 64, 40, 17);
                gc.drawString("按五键重新注册！", 64, 60, 17);
                gc.drawString("按右键返回！", 64, 80, 17);
                break;
            case 2:
                gc.drawString("注册失败！", 64, 20, 17);
                gc.drawString("非法的用户名或密码！", 64, 40, 17);
                gc.drawString("按五键重新注册！", 64, 60, 17);
                gc.drawString("按右键返回！", 64, 80, 17);
        }
    }

    /**
     * The success case loads record 5 to show the local balance, and keyPressed's key-8 check
     * relies on that value. With a zero balance, the start-game hint is replaced by the back hint
     * and the last line is left empty.
     */
    private void drawLoginResult(Graphics gc, int result) {
        gc.setColor(73, 37, 170);
        gc.fillRect(0, 0, 129, 129);
        gc.setColor(73, 146, 85);
        gc.fillRect(2, 2, 124, 124);
        gc.setColor(0);
        gc.setColor(255, 255, 0);
        switch (result) {
            case 0:
                this.dataStore.loadRecord(5);
                gc.drawString("登入成功！", 64, 10, 17);
                gc.drawString("在线帐户：" + this.onlineBalance, 64, 30, 17);
                gc.drawString("本机余额：" + this.dataStore.value, 64, 50, 17);
                gc.drawString("按五键开始提款！", 64, 70, 17);
                gc.drawString(this.dataStore.value == 0 ? "按右键返回！" : "按八键开始游戏！", 64, 90, 17);
                gc.drawString(this.dataStore.value == 0 ? "" : "按右键返回！", 64, 110, 17);
                break;
            case -1:
                gc.drawString("登入失败！", 64, 20, 17);
                gc.drawString("无法连接网络！", 64, 40, 17);
                gc.drawString("按五键重新登入！", 64, 60, 17);
                gc.drawString("按右键返回！", 64, 80, 17);
                break;
            case 3:
                gc.drawString("登入失败！", 64, 20, 17);
                gc.drawString("无效的帐户！", 64, 40, 17);
                gc.drawString("按五键重新登入！", 64, 60, 17);
                gc.drawString("按右键返回！", 64, 80, 17);
                break;
            case 2:
                gc.drawString("登入失败！", 64, 20, 17);
                gc.drawString("非法的用户名或密码！", 64, 40, 17);
                gc.drawString("按五键重新登入！", 64, 60, 17);
                gc.drawString("按右键返回！", 64, 80, 17);
        }
    }

    /**
     * Text for each withdraw code. The success case loads record 5 to show the local balance after
     * runWithdraw has added the amount to it.
     */
    private void drawWithdrawResult(Graphics gc, int result) {
        gc.setColor(73, 37, 170);
        gc.fillRect(0, 0, 129, 129);
        gc.setColor(73, 146, 85);
        gc.fillRect(2, 2, 124, 124);
        gc.setColor(255, 255, 0);
        switch (result) {
            case 0:
                gc.drawString("提款成功！", 64, 15, 17);
                gc.drawString("当前网上帐户：", 64, 35, 17);
                gc.drawString("" + this.onlineBalance, 64, 50, 17);
                gc.drawString("当前本机帐户：", 64, 65, 17);
                this.dataStore.loadRecord(5);
                gc.drawString("" + this.dataStore.value, 64, 80, 17);
                gc.drawString("按五键进入游戏！", 64, 100, 17);
                break;
            case -1:
                gc.drawString("提款失败！", 64, 30, 17);
                gc.drawString("无法连接网络！", 64, 50, 17);
                gc.drawString("按五键重新提款！", 64, 70, 17);
                gc.drawString("按右键返回！", 64, 90, 17);
                break;
            case 2:
                gc.drawString("提款失败！", 64, 30, 17);
                gc.drawString("非法的用户名或密码！", 64, 50, 17);
                gc.drawString("按五键重新提款！", 64, 70, 17);
                gc.drawString("按右键返回！", 64, 90, 17);
                break;
            case 3:
                gc.drawString("提款失败！", 64, 30, 17);
                gc.drawString("无效的帐户！", 64, 50, 17);
                gc.drawString("按五键重新提款！", 64, 70, 17);
                gc.drawString("按右键返回！", 64, 90, 17);
                break;
            case 11:
                gc.drawString("提款失败！", 64, 30, 17);
                gc.drawString("无效的用户名！", 64, 50, 17);
                gc.drawString("按五键重新提款！", 64, 70, 17);
                gc.drawString("按右键返回！", 64, 90, 17);
                break;
            case 12:
                gc.drawString("提款失败！", 64, 30, 17);
                gc.drawString("数量输入错误！", 64, 50, 17);
                gc.drawString("按五键重新提款！", 64, 70, 17);
                gc.drawString("按右键返回！", 64, 90, 17);
                break;
            case 13:
                gc.drawString("提款失败！", 64, 30, 17);
                gc.drawString("提款余额不足！", 64, 50, 17);
                gc.drawString("按五键重新提款！", 64, 70, 17);
                gc.drawString("按右键返回！", 64, 90, 17);
        }
    }
}
