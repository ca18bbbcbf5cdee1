import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

/*
 * The main loop, the keys, and the breakout game itself on the 26x26-tile field of 8 px tiles:
 * paddle, balls, bricks, score and lives. Kinds 0 to 3 are the classic games, 4 the adventure.
 */
public final class Game
{
	public static boolean noAutoPause;
	/**
	 * A frame that comes after this time pauses the game.
	 */
	public static long pauseDeadline;
	public static int minHeight = 240;
	public static int specialKeyCode = -8;
	/**
	 * When set, the next game frame is drawn whole.
	 */
	public static boolean dirty;
	public static int[] hintIds = {1644101971, 1644101972, 1644101973};
	/**
	 * Bit 0: no life is lost; bit 1: a wide paddle.
	 */
	public static int[] cheatCodes = {1397, 7931};
	public static int cheatFlags;
	/**
	 * 4 while a game is on, 0 otherwise.
	 */
	public static int state;
	public static int level;
	public static int mode;
	public static boolean altView;

	private static final int BALL = 4;
	private static final int PADDLE_Y = 196;
	private static int kind;
	private static int newKeys;
	private static int heldKeys;
	private static int score, lives, bricks, selection, playTime, wallTime, stepTime;
	private static boolean painting;
	// positions in 1/16 px
	private static int paddleX;
	private static int[] ballX = new int[3];
	private static int[] ballY = new int[3];
	private static int[] ballDX = new int[3];
	private static int[] ballDY = new int[3];
	// 0 none, 1 on the paddle, 2 moving, 3 held in the cavity at ballHold
	private static int[] ballState = new int[3];
	private static int[] ballHold = new int[3];
	private static int[] slotTime = new int[30];

	public static void mainLoop()
	{
		long last = System.currentTimeMillis();
		while(MainCanvas.state != 3)
		{
			long now = System.currentTimeMillis();
			frame(now, (int) (now - last));
			last = now;
			try
			{
				Thread.sleep(Math.max(5, 40 - (System.currentTimeMillis() - now)));
			}
			catch(InterruptedException e)
			{
			}
		}
		Sound.stopAll();
		MainCanvas.midlet.notifyDestroyed();
	}

	/**
	 * One frame at time now, ms after the last: this frame's keys, the game or the menu, paint.
	 */
	static void frame(long now, int ms)
	{
		GameScreen.setActive(MainCanvas.canvas.isShown());
		MainCanvas.keys = newKeys;
		newKeys = 0;
		MainCanvas.frameCount++;
		try
		{
			if(MainCanvas.state == 2)
			{
				GameScreen.checkTimeout(now);
				if(MainCanvas.state == 2 && GameScreen.active) update(Math.min(ms, 100));
			}
			else
			{
				MenuScreen.update(ms);
				if(MenuScreen.screen == 15 || MenuScreen.screen == 16) updateResult();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		pauseDeadline = now + 1000;
		MainCanvas.canvas.repaint();
		MainCanvas.canvas.serviceRepaints();
	}

	/**
	 * Soft keys are not game actions: they become their own key bits here.
	 */
	public static boolean consumeKey(int keyCode)
	{
		MainCanvas.keyCode = keyCode;
		if(keyCode != -6 && keyCode != -7) return false;
		newKeys |= (keyCode == -6) != SoftKeys.swapped ? 0x400000 : 0x200000;
		return true;
	}

	public static void pressKeys(int mask)
	{
		heldKeys |= mask;
	}

	public static void keyEvent(int mask)
	{
		newKeys |= mask;
	}

	public static void releaseKeys()
	{
		heldKeys = 0;
	}

	public static void commandAction(Command c)
	{
		newKeys |= c.getCommandType() == Command.BACK ? 0x200000 : 0x400000;
	}

	public static void sizeChanged(int w, int h)
	{
		MainCanvas.width = w;
		MainCanvas.height = h;
		dirty = true;
	}

	public static int getSelection()
	{
		return selection;
	}

	/**
	 * Kinds 0 to 3 play that classic layout, 4 the adventure level Game.level.
	 */
	public static void start(int k)
	{
		kind = k;
		state = 4;
		score = 0;
		lives = 3;
		playTime = 0;
		if(k != 4) level = Levels.firstLevel(5) + k;
		DirtyRegions.createBuffer(208, 208);
		loadLevel();
	}

	private static void loadLevel()
	{
		bricks = TileMap.load(Levels.layout(level));
		Stage.background = kind == 4 ? 1 : 0;
		Playfield.shadows = kind == 4;
		Playfield.scrollX = Levels.worldOf(level) * 8;
		Playfield.revealMode = 2;
		Playfield.revealPosition = 0;
		for(int s = 0; s < 30; s++) Playfield.slots[s] = -1;
		wallTime = 0;
		paddleX = (208 - paddleWidth()) << 3;
		for(int b = 0; b < 3; b++) ballState[b] = 0;
		// in classic game 2 the two other balls wait in the first two cavities
		for(int i = 0, b = 1; kind == 2 && b < 3 && i < TileMap.tiles.length; i++)
			if(TileMap.tiles[i] == 24)
			{
				ballState[b] = 3;
				ballHold[b] = i;
				ballX[b] = ((i % 26) * 8 + 6) << 4;
				ballY[b] = ((i / 26) * 8 + 2) << 4;
				b++;
			}
		serve();
		dirty = true;
	}

	private static void serve()
	{
		ballState[0] = 1;
		if(kind == 1) ballState[1] = 1;
	}

	private static int paddleWidth()
	{
		return (cheatFlags & 2) != 0 ? 48 : 32;
	}

	// ball speed in 1/16 px per 10 ms
	private static int speed()
	{
		return 20 + 6 * (kind == 4 ? 1 : mode);
	}

	public static void pause()
	{
		if(MainCanvas.state != 2) return;
		MainCanvas.setState(1);
		heldKeys = 0;
		MenuScreen.pushState(3);
	}

	/**
	 * Back to the paused game.
	 */
	public static void restart()
	{
		heldKeys = 0;
		dirty = true;
	}

	/**
	 * With no game on, makes the saved adventure game the current one.
	 */
	public static void resume()
	{
		if(state == 4 || !SaveData.started) return;
		level = SaveData.level;
		start(4);
	}

	/**
	 * Ends the game; save keeps the adventure level to continue at.
	 */
	public static void finish(boolean save)
	{
		state = 0;
		MainCanvas.elapsedTime = playTime;
		MainCanvas.resultCount = score;
		if(save && kind == 4)
		{
			SaveData.level = level;
			SaveData.started = true;
			SaveData.save();
		}
	}

	private static void over()
	{
		finish(false);
		MainCanvas.setState(1);
		if(MainCanvas.networkMode) MenuScreen.pushState(45);
		else
			MenuScreen.switchState(15);
	}

	private static void levelEnd(boolean cleared)
	{
		if(kind != 4)
		{
			loadLevel();
			return;
		}
		SaveData.finishLevel(level, cleared);
		level++;
		if(MainCanvas.networkMode || !SaveData.isLevelUnlocked(level))
		{
			over();
			return;
		}
		selection = 0;
		MainCanvas.setState(1);
		MenuScreen.switchState(16);
	}

	// keys of the game's own screens: 15 game over, 16 next level or main menu
	private static void updateResult()
	{
		int k = MainCanvas.keys;
		if(MenuScreen.screen == 15)
		{
			if(k != 0) MenuScreen.switchState(1);
			return;
		}
		if((k & 0x180) != 0) selection ^= 1;
		if((k & 0x400010) == 0) return;
		MenuScreen.switchState(1);
		if(selection == 0)
		{
			loadLevel();
			MainCanvas.setState(2);
		}
		else
			finish(true);
	}

	private static void markMoving()
	{
		DirtyRegions.addRegion(paddleX >> 4, PADDLE_Y, paddleWidth(), 6);
		for(int b = 0; b < 3; b++)
			if(ballState[b] != 0) DirtyRegions.addRegion(ballX[b] >> 4, ballY[b] >> 4, BALL, BALL);
	}

	private static void update(int ms)
	{
		if((MainCanvas.keys & 0x2600000) != 0)
		{
			pause();
			return;
		}
		playTime += ms;
		markMoving();
		int w = paddleWidth();
		if((heldKeys & 0x40) != 0) paddleX -= ms * 3;
		if((heldKeys & 0x20) != 0) paddleX += ms * 3;
		paddleX = Math.max(0, Math.min(paddleX, (208 - w) << 4));
		for(int b = 0; b < 3; b++)
			if(ballState[b] == 1)
			{
				ballX[b] = paddleX + ((w / 2 - BALL / 2 + b * 8) << 4);
				ballY[b] = (PADDLE_Y - BALL) << 4;
				if((MainCanvas.keys & 0x10) != 0 && Playfield.revealMode == 0)
				{
					ballState[b] = 2;
					ballDX[b] = b == 0 ? speed() / 2 : -speed() / 2;
					ballDY[b] = -speed() * 3 / 4;
				}
			}
		if(Playfield.revealMode == 0)
			for(stepTime += ms; stepTime >= 10; stepTime -= 10) step();
		markMoving();
		if(Playfield.revealMode != 0)
		{
			int row = Playfield.revealPosition / 40;
			Playfield.revealPosition += ms * 2;
			DirtyRegions.addRegion(0, (row - 1) << 3, 208, (Playfield.revealPosition / 40 - row + 2) << 3);
			if(Playfield.revealPosition < 26 * 40) return;
			boolean hidden = Playfield.revealMode == 1;
			Playfield.revealMode = 0;
			if(hidden) levelEnd(true);
			return;
		}
		boolean breaking = false;
		for(int s = TileMap.firstSlot; s < 30; s++)
		{
			int i = Playfield.slots[s];
			if(i < 0) continue;
			breaking = true;
			markBrick(i);
			if((slotTime[s] += ms) < 200) continue;
			TileMap.tiles[i] = TileMap.tiles[i + 1] = -1;
			Playfield.slots[s] = -1;
		}
		if(kind == 3 && (wallTime += ms) > 15000 && !breaking) moveWall();
		if(bricks == 0 && !breaking && state == 4)
		{
			Playfield.revealMode = 1;
			Playfield.revealPosition = 0;
		}
	}

	// classic game 3: the wall moves down a row while row 21 is empty
	private static void moveWall()
	{
		wallTime = 0;
		for(int i = 21 * 26; i < 22 * 26; i++)
			if(TileMap.tiles[i] != -1) return;
		System.arraycopy(TileMap.tiles, 0, TileMap.tiles, 26, 25 * 26);
		for(int i = 0; i < 26; i++) TileMap.tiles[i] = -1;
		dirty = true;
	}

	// moves each ball 10 ms on, bouncing off the walls, the paddle and the bricks
	private static void step()
	{
		for(int b = 0; b < 3 && state == 4; b++)
		{
			if(ballState[b] != 2) continue;
			int x = ballX[b] + ballDX[b];
			if(x < 0 || x > (208 - BALL) << 4 || hit(x, ballY[b])) ballDX[b] = -ballDX[b];
			else
				ballX[b] = x;
			int y = ballY[b] + ballDY[b];
			int px = paddleX >> 4;
			int bx = ballX[b] >> 4;
			if(y < 0 || hit(ballX[b], y)) ballDY[b] = -ballDY[b];
			else if(ballDY[b] > 0 && (y >> 4) + BALL >= PADDLE_Y && (ballY[b] >> 4) + BALL <= PADDLE_Y && bx + BALL > px && bx < px + paddleWidth())
			{
				// the further from the paddle's centre, the flatter the bounce
				int half = paddleWidth() / 2;
				ballDX[b] = speed() * (bx + BALL / 2 - px - half) / (half + 2);
				ballDY[b] = -Math.max(speed() / 3, speed() - Math.abs(ballDX[b]) / 2);
			}
			else if(y >> 4 >= 208)
			{
				ballState[b] = 0;
				ballLost();
			}
			else
				ballY[b] = y;
		}
	}

	// breaks the bricks under the ball's corners and frees balls whose cavity it reaches
	private static boolean hit(int x, int y)
	{
		boolean hit = false;
		for(int c = 0; c < 4; c++)
		{
			int px = (x >> 4) + (c & 1) * (BALL - 1);
			int py = (y >> 4) + (c >> 1) * (BALL - 1);
			if(px < 0 || py < 0 || px >= 208 || py >= 208) continue;
			int i = (py >> 3) * 26 + (px >> 3);
			if(TileMap.tiles[i] == -2) i--;
			int t = TileMap.tiles[i];
			for(int b = 1; b < 3; b++)
				if(t == 24 && ballState[b] == 3 && ballHold[b] == i)
				{
					ballState[b] = 2;
					ballDX[b] = speed() / 2;
					ballDY[b] = speed() * 3 / 4;
				}
			if(t < 0 || t == 24 || slotOf(i) >= 0) continue;
			hit = true;
			bricks--;
			score += 10;
			int s = slotOf(-1);
			if(s < 0) TileMap.tiles[i] = TileMap.tiles[i + 1] = -1;
			else
			{
				Playfield.slots[s] = i;
				slotTime[s] = 0;
			}
			markBrick(i);
		}
		return hit;
	}

	// the brick at tile i and the shadows around it are drawn again
	private static void markBrick(int i)
	{
		DirtyRegions.addRegion(((i % 26) << 3) - 2, ((i / 26) << 3) - 2, 22, 14);
	}

	private static int slotOf(int i)
	{
		for(int s = TileMap.firstSlot; s < 30; s++)
			if(Playfield.tileIndexOf(s) == i) return s;
		return -1;
	}

	private static void ballLost()
	{
		for(int b = 0; b < 3; b++)
			if(ballState[b] == 1 || ballState[b] == 2) return;
		if(kind == 4 && Levels.typeOf(level) >= 2)
		{
			levelEnd(false);
			return;
		}
		if((cheatFlags & 1) == 0) lives--;
		if(lives < 0) over();
		else
			serve();
	}

	/**
	 * Draws the game, or the menu when no game is played; the menu calls back here to draw the
	 * game under the pause list.
	 */
	public static void paint(Graphics g)
	{
		if(MainCanvas.state == 2 || painting)
		{
			paintGame(g);
			return;
		}
		painting = true;
		try
		{
			MenuScreen.paint(g);
		}
		finally
		{
			painting = false;
		}
		if(MenuScreen.screen == 15 || MenuScreen.screen == 16) paintResult(g);
		if(MessageBox.visible) MessageBox.paint(g);
	}

	private static void paintResult(Graphics g)
	{
		int y = MainCanvas.height / 3;
		int x = MainCanvas.width / 2;
		TextDraw.draw(g, Res.font, TextRes.get(MenuScreen.screen == 15 ? 1644101945 : 1644101946), x, y, Graphics.HCENTER | Graphics.TOP);
		TextBuffer.clear();
		TextBuffer.appendText(1644101948);
		TextBuffer.append(' ');
		TextBuffer.appendNumber(score);
		TextDraw.draw(g, Res.font, TextBuffer.chars, x, y + 30, Graphics.HCENTER | Graphics.TOP);
		for(int i = 0; MenuScreen.screen == 16 && i < 2; i++)
		{
			int top = y + 70 + i * 40;
			Res.drawButton(g, 30, top, MainCanvas.width - 60, 32, i == selection, MainCanvas.frameCount / 5, i == selection ? 15484444 : 4475588);
			TextDraw.draw(g, Res.font, TextRes.get(i == 0 ? 1644101947 : 1644101899), x, top + 8, Graphics.HCENTER | Graphics.TOP);
		}
	}

	private static void paintGame(Graphics g)
	{
		int fx = (MainCanvas.width - 208) / 2;
		int fy = (MainCanvas.height - 208) / 2;
		if(dirty)
		{
			Draw.clear(g, 0);
			DirtyRegions.resetFrame();
			DirtyRegions.drawOverlay();
			dirty = false;
		}
		g.translate(fx, fy);
		g.setClip(0, 0, 208, 208);
		DirtyRegions.markTiles();
		DirtyRegions.drawRegions(g);
		DirtyRegions.paintTiles(g);
		g.setColor(0xffffff);
		for(int s = TileMap.firstSlot; s < 30; s++)
		{
			int i = Playfield.slots[s];
			int d = slotTime[s] / 40;
			if(i >= 0) g.fillRect(((i % 26) << 3) + d, ((i / 26) << 3) + d / 2, 16 - 2 * d, 8 - d);
		}
		for(int b = 0; b < 3; b++)
			if(ballState[b] != 0) Sprites.draw(g, 1, ballX[b] >> 4, ballY[b] >> 4, 0);
		Sprites.draw(g, paddleWidth() == 48 ? 3 : 2, paddleX >> 4, PADDLE_Y, 0);
		g.translate(-fx, -fy);
		g.setClip(0, 0, MainCanvas.width, MainCanvas.height);
		g.setColor(0);
		g.fillRect(0, fy - 20, MainCanvas.width, 20);
		TextBuffer.clear();
		TextBuffer.appendNumber(score);
		TextDraw.draw(g, Res.font, TextBuffer.chars, fx, fy - 2, Graphics.LEFT | Graphics.BOTTOM);
		TextBuffer.clear();
		if(kind == 4)
		{
			TextBuffer.appendText(1644101926);
			TextBuffer.append(' ');
			TextBuffer.appendNumber(Levels.worldOf(level) + 1);
			TextBuffer.append('-');
			TextBuffer.appendNumber(level - Levels.firstLevel(Levels.worldOf(level)) + 1);
		}
		else
			TextBuffer.appendText(1644101919 + kind);
		TextDraw.draw(g, Res.font, TextBuffer.chars, MainCanvas.width / 2, fy - 2, Graphics.HCENTER | Graphics.BOTTOM);
		for(int i = 0; i < lives; i++) Sprites.draw(g, 1, fx + 204 - i * 8, fy - 10, 0);
	}
}
