/*
 * Drives whole games with Phone's simulated keys and 40 ms frames, and checks menu screens, game
 * state and saved progress. The cases are losing every ball, cheat codes clearing a level, a bonus
 * level lost, the gated last world, locked level rows, pausing, classic layouts and the star view.
 * Static state carries over between tests, so each begins with Phone.mainMenu, which wipes the
 * record stores.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameTest
{
	/**
	 * Counts only left tiles, since right tiles hold -2. Value 24 is skipped, as TileMap.load
	 * skips it, so a fresh wall gives load's count and the number falls as bricks break.
	 */
	private static int bricks()
	{
		int n = 0;
		for(int i = 0; i < TileMap.tiles.length; i++)
			if(TileMap.tiles[i] >= 0 && TileMap.tiles[i] != 24) n++;
		return n;
	}

	// launches the ball now and then until the menu shows screen
	private static void play(int screen, boolean steer)
	{
		// Seed 1 makes the same key sequence on every run.
		java.util.Random random = new java.util.Random(1);
		int i = 0;
		for(; i < 3000 && MenuScreen.screen != screen; i++)
		{
			// Fire (-5) launches the ball. When steer is set, key -3 or -4 is held for 0 to 19
			// frames, then twenty more frames pass before the next launch.
			Phone.press(-5);
			int key = random.nextBoolean() ? -3 : -4;
			if(steer) MainCanvas.canvas.keyPressed(key);
			Phone.frames(random.nextInt(20));
			MainCanvas.canvas.keyReleased(key);
			Phone.frames(20);
		}
		assertEquals(screen, MenuScreen.screen);
	}

	@Test
	public void gameOverAfterTheLastBall() throws Exception
	{
		Phone.mainMenu(0);
		Phone.keys("vff");
		assertEquals(14, MenuScreen.screen);
		Phone.keys("f");
		assertEquals(2, MainCanvas.state);
		int before = bricks();
		play(15, false);
		// At least one brick broke before screen 15 showed.
		assertTrue(bricks() < before);
		Phone.keys("1");
		assertEquals(1, MenuScreen.screen);
	}

	@Test
	public void cheatsLetTheFirstLevelBeClearedAndSaved() throws Exception
	{
		Phone.mainMenu(0);
		// After both codes cheatFlags is 3. A second *1397 takes its 1 bit off, leaving 2, and the
		// third entry comes before the level starts.
		Phone.keys("*1397*7931");
		assertEquals(3, Game.cheatFlags);
		Phone.keys("*1397");
		assertEquals(2, Game.cheatFlags);
		Phone.keys("*1397vfff");
		play(16, true);
		assertTrue(SaveData.isLevelCleared(0));
		assertTrue(SaveData.isLevelUnlocked(1));
		assertTrue(SaveData.started);
		Phone.keys("f");
		assertEquals(2, MainCanvas.state);
		// Continuing starts level 1, the level finishLevel stored as next.
		assertEquals(1, Game.level);
	}

	@Test
	public void lostBallEndsABonusLevelUncleared() throws Exception
	{
		Phone.mainMenu(0);
		Game.level = 3;
		Game.start(4);
		MainCanvas.setState(2);
		play(16, false);
		assertFalse(SaveData.isLevelCleared(3));
		// The lost ball leaves level 3 uncleared, yet finishLevel unlocks the next level whether
		// or not the level was cleared.
		assertTrue(SaveData.isLevelUnlocked(4));
	}

	@Test
	public void lastWorldOpensOnlyWhenAllBeforeIsCleared() throws Exception
	{
		Phone.mainMenu(0);
		// Clearing only the level just before the last world's first leaves that world locked,
		// because finishLevel checks every earlier level. In the loop, the last call is the one
		// that finds them all cleared.
		SaveData.finishLevel(Levels.firstLevel(4) - 1, true);
		assertFalse(SaveData.isWorldUnlocked(4));
		for(int l = 0; l < Levels.firstLevel(4); l++) SaveData.finishLevel(l, true);
		assertTrue(SaveData.isWorldUnlocked(4));
		// Reset wipes the unlock again, so the menu paths below run with only level 0 open.
		SaveData.reset();
		SaveData.started = true;
		MenuScreen.switchState(1);
		Phone.keys("vf");
		assertEquals(10, MenuScreen.screen);
		Phone.keys("vff");
		assertEquals(13, MenuScreen.screen);
		Phone.keys("vvvvf");
		assertEquals(23, MenuScreen.screen);
		Phone.press(-7);
		Phone.keys("vf");
		assertEquals(22, MenuScreen.screen);
	}

	@Test
	public void levelListLocksAndNotices() throws Exception
	{
		Phone.mainMenu(0);
		// Finishing the level before world 2's first unlocks world 2, since that next level is
		// below firstLevel(5) and is not firstLevel(4).
		SaveData.finishLevel(Levels.firstLevel(2) - 1, true);
		MenuScreen.switchState(1);
		Phone.keys("vfvfff");
		assertEquals(14, MenuScreen.screen);
		Phone.keys("vf");
		assertEquals(24, MenuScreen.screen);
		Phone.press(-7);
		Phone.keys("^f");
		assertEquals(25, MenuScreen.screen);
		Phone.press(-7);
		Phone.keys("f");
		assertEquals(Levels.firstLevel(2), Game.level);
	}

	@Test
	public void pauseResumeAndContinue() throws Exception
	{
		Phone.mainMenu(0);
		Phone.keys("vfff");
		Phone.press(-6);
		assertEquals(3, MenuScreen.screen);
		assertTrue(MenuScreen.isInOverlay());
		Phone.keys("f");
		assertEquals(2, MainCanvas.state);
		// Phone.frames passes now to Game.frame, so the 3000 ms jump arrives as one long gap in
		// the next frame.
		Phone.now += 3000;
		Phone.frames(2);
		assertEquals(3, MenuScreen.screen);
		Phone.keys("^ff");
		assertEquals(1, MenuScreen.screen);
		assertEquals(0, Game.state);
		Phone.keys("f");
		assertEquals(10, MenuScreen.screen);
		Phone.keys("f");
		assertEquals(2, MainCanvas.state);
		assertEquals(4, Game.state);
		assertEquals(0, Game.level);
	}

	@Test
	public void classicGamesStartTheirOwnLayout() throws Exception
	{
		Phone.mainMenu(0);
		SaveData.finishLevel(0, true);
		MenuScreen.switchState(1);
		Phone.keys("vvf");
		assertEquals(11, MenuScreen.screen);
		Phone.keys("vf");
		assertEquals(12, MenuScreen.screen);
		assertEquals(1, Game.mode);
		Phone.keys("vvf");
		assertEquals(2, MainCanvas.state);
		// Classic layouts come after every adventure level. Two downs pick the third row, level
		// firstLevel(5) + 2, whose layout has 50 bricks.
		assertEquals(Levels.firstLevel(5) + 2, Game.level);
		assertEquals(50, bricks());
	}

	@Test
	public void starOnTheWorldListSwitchesToDetails() throws Exception
	{
		Phone.mainMenu(0);
		Phone.keys("vf");
		int plain = Phone.pixel(120, 160);
		Phone.keys("*");
		assertTrue(Game.altView);
		assertNotEquals(plain, Phone.pixel(120, 160));
		// A second star switches back, because Phone.start does not reset Game.altView for later
		// tests.
		Phone.keys("*");
	}
}
