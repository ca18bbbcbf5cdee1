/*
 * Walks the main menu with Phone's key helpers and checks screens, settings and texts: the quit
 * dialog, sound toggles kept in the settings store, resetting progress, help pages, the about text
 * and the link row. text() reads TextBuffer up to its terminator, which is the text a screen last
 * built.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

// main menu rows with breakout.jad and no progress: link, play, sound, help, about, quit
public class MenuTest
{
	private static String text()
	{
		return new String(TextBuffer.chars, 0, TextBuffer.length(TextBuffer.chars));
	}

	@Test
	public void mainMenuWrapsAndItsQuitDialogEndsTheMidlet() throws Exception
	{
		Phone.mainMenu(0);
		// Key -8 opens the dialog directly. Below, '^' from the first row wraps to the last row,
		// quit, and reaches the same screen 2.
		Phone.press(-8);
		assertEquals(2, MenuScreen.screen);
		Phone.press(-7);
		assertEquals(1, MenuScreen.screen);
		Phone.keys("^f");
		assertEquals(2, MenuScreen.screen);
		Phone.keys("f");
		assertEquals(3, MainCanvas.state);
	}

	@Test
	public void soundRowsToggleAndAreSaved() throws Exception
	{
		Phone.mainMenu(0);
		Phone.keys("vvf");
		assertEquals(4, MenuScreen.screen);
		// Fire and keys -3 and -4 each change a sound row's setting in place.
		Phone.keys("f");
		assertFalse(Sound.musicOn);
		Phone.press(-4);
		assertTrue(Sound.musicOn);
		Phone.keys("v");
		Phone.press(-3);
		assertFalse(Sound.vibrationOn);
		// Changing the field by hand and then reloading shows the values come from the settings
		// store, not from memory.
		Sound.vibrationOn = true;
		MainCanvas.loadSettings();
		assertFalse(Sound.vibrationOn);
		assertTrue(Sound.musicOn);
	}

	@Test
	public void resetProgressDropsTheClassicRow() throws Exception
	{
		Phone.mainMenu(0);
		SaveData.finishLevel(0, true);
		MenuScreen.switchState(1);
		// With progress, the classic row pushes sound down one, so three downs reach its screen.
		// From there "vvff" picks reset and confirms it.
		Phone.keys("vvvf");
		Phone.keys("vvff");
		assertEquals(7, MenuScreen.screen);
		assertFalse(SaveData.hasProgress());
		// Reloading the store shows the reset was written, not just applied in memory.
		SaveData.load();
		assertFalse(SaveData.started);
		Phone.press(-7);
		Phone.press(-7);
		Phone.keys("f");
		assertEquals(4, MenuScreen.screen);
	}

	@Test
	public void helpShowsControlsHintsAndGameText() throws Exception
	{
		Phone.mainMenu(0);
		Phone.keys("vvvf");
		assertEquals(17, MenuScreen.screen);
		Phone.keys("f");
		assertEquals(18, MenuScreen.screen);
		assertTrue(MessageBox.visible);
		Phone.press(-7);
		Phone.keys("vf");
		assertEquals(20, MenuScreen.screen);
		assertTrue(text().startsWith(new String(TextRes.get(1644101971), 0, 20)));
		// The second help text follows the first after a blank line. Both are matched on their
		// first 20 chars.
		assertTrue(text().indexOf("\n\n" + new String(TextRes.get(1644101972), 0, 20)) > 0);
		Phone.press(-7);
		Phone.keys("vf");
		assertEquals(19, MenuScreen.screen);
	}

	@Test
	public void aboutShowsTheVersionFromTheJad() throws Exception
	{
		Phone.mainMenu(0);
		Phone.keys("vvvvf");
		assertEquals(8, MenuScreen.screen);
		// The version comes from breakout.jad, which Phone.start hands to the emulator.
		assertTrue(text().indexOf("Version 1.0.0\n") > 0);
	}

	@Test
	public void linkRowGivesNoticeOrOpensTheUrl() throws Exception
	{
		Phone.mainMenu(0);
		Phone.keys("f");
		// With no link URL the row shows notice 102. With one set, fire moves MainCanvas to state
		// 3.
		assertEquals(102, MenuScreen.screen);
		Phone.press(-7);
		MainCanvas.linkUrl = "http://localhost/more";
		MenuScreen.switchState(1);
		Phone.keys("f");
		assertEquals(3, MainCanvas.state);
	}
}
