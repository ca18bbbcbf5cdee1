/*
 * Runs a TrialServer with two credits on a free port, points network mode at it and plays until
 * none are left. Each game started from screen 108 lowers creditsLeft by one. At zero, networkType
 * turns to 2 and the purchase dialog shows.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class NetworkTest
{
	@Test
	public void creditsCountDownThenThePurchaseDialogShows() throws Exception
	{
		// Port 0 lets the system pick a free port, which is read back for the URL.
		HttpServer server = TrialServer.start(0, 2);
		try
		{
			Phone.mainMenu(0);
			MainCanvas.networkMode = true;
			MainCanvas.networkUrl = "http://localhost:" + server.getAddress().getPort() + "/trial";
			MainCanvas.initNetwork();
			assertEquals(2, MainCanvas.creditsLeft);
			assertEquals(1, MainCanvas.networkType);
			MenuScreen.switchState(1);
			Phone.keys("v");
			for(int credits = 1; credits >= 0; credits--)
			{
				Phone.keys("f");
				assertEquals(108, MenuScreen.screen);
				Phone.press(-6);
				assertEquals(2, MainCanvas.state);
				assertEquals(credits, MainCanvas.creditsLeft);
				Phone.press(-6);
				Phone.keys("^ff");
				assertEquals(45, MenuScreen.screen);
				Phone.press(-7);
				assertEquals(1, MenuScreen.screen);
			}
			// The server answers networkType 2 once its credits reach 0.
			assertEquals(2, MainCanvas.networkType);
			MenuScreen.pushState(43);
			Phone.frames(1);
			assertTrue(MessageBox.visible);
			Phone.keys("f");
			assertEquals(41, MenuScreen.screen);
			Phone.press(-7);
			assertEquals(1, MenuScreen.screen);
		}
		finally
		{
			server.stop(0);
			MainCanvas.networkMode = false;
		}
	}
}
