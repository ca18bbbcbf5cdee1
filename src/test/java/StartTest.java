/*
 * Follows the start-up chain from the language list, screen 110, through screens 106, 105, 104 and
 * 103 to the main menu, using fire twice and then key '1'.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest
{
	@Test
	public void startUpChainReachesMainMenu() throws Exception
	{
		Phone.start();
		assertEquals(110, MenuScreen.screen);
		Phone.press(-5);
		assertEquals(106, MenuScreen.screen);
		Phone.press(-5);
		assertEquals(105, MenuScreen.screen);
		Phone.press('1');
		assertEquals(3, Intro.phase);
		Phone.press('1');
		assertEquals(104, MenuScreen.screen);
		Phone.press('1');
		assertEquals(103, MenuScreen.screen);
		Phone.press('1');
		// After the last key, three more frames pass before the main menu shows.
		Phone.frames(3);
		assertEquals(1, MenuScreen.screen);
	}
}
