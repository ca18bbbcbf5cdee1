import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/*
 * Static state shared by the screens: size, keys of this frame, the run state, the JAD settings,
 * the saved settings and the network (trial) session.
 */
public final class MainCanvas
{
	public static MIDlet midlet;
	public static String platform;
	public static GameScreen canvas;
	public static int width, height;
	/**
	 * Key bits pressed since the last frame; keyCode is the last key code pressed.
	 */
	public static int keys;
	public static int keyCode;
	public static int frameCount;
	/**
	 * 1 menu, 2 game, 3 exit.
	 */
	public static int state = 1;
	public static int keyMode;
	public static int language;
	public static String version = "";
	public static char[] linkTitle;
	public static String linkUrl = "";
	public static String purchaseUrl = "";
	public static boolean hideSoundOptions;
	public static boolean detailsEnabled;
	public static boolean networkMode;
	public static String networkUrl;
	public static int networkType;
	public static int creditsLeft;
	public static int purchaseState;
	public static char[] dialogTitle;
	public static char[] dialogText;
	public static char[] messageText;
	public static char[] leftSoftLabel;
	public static char[] rightSoftLabel;
	public static long elapsedTime;
	public static int resultCount;

	private static String property(String name)
	{
		String value = midlet.getAppProperty(name);
		return value == null ? "" : value.trim();
	}

	/**
	 * Reads the saved progress.
	 */
	public static void init()
	{
		SaveData.load();
	}

	/**
	 * Asks the trial server to start a session; its answer sets the network fields.
	 */
	public static void initNetwork()
	{
		request("start");
	}

	/**
	 * Ends the session with the trial server and reports the last game's time and result.
	 */
	public static void stopNetwork()
	{
		request("stop&time=" + elapsedTime + "&count=" + resultCount);
	}

	// Sends one request and reads its "name=value" lines; a failed request leaves no credits.
	private static void request(String op)
	{
		creditsLeft = 0;
		try
		{
			Hashtable answer = Res.readPairs(Connector.openInputStream(networkUrl + "?op=" + op + "&platform=" + platform));
			networkType = Integer.parseInt((String) answer.get("networkType"));
			creditsLeft = Integer.parseInt((String) answer.get("creditsLeft"));
			purchaseState = Integer.parseInt((String) answer.get("purchaseState"));
			purchaseUrl = (String) answer.get("purchaseUrl");
			linkUrl = (String) answer.get("linkUrl");
			dialogTitle = ((String) answer.get("dialogTitle")).toCharArray();
			dialogText = ((String) answer.get("dialogText")).toCharArray();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 3 ends the MIDlet once the current frame is done.
	 */
	public static void setState(int s)
	{
		state = s;
	}

	/**
	 * 0 no soft-key marks, 1 select, 2 back, 3 both; drawBorder draws them.
	 */
	public static void setKeyMode(int mode)
	{
		keyMode = mode;
	}

	public static void openUrl(String url)
	{
		try
		{
			midlet.platformRequest(url);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void resetProgress()
	{
		SaveData.reset();
		SaveData.save();
	}

	public static void saveSettings()
	{
		writeRecord("settings", new byte[] {(byte) (Sound.musicOn ? 1 : 0), (byte) (Sound.vibrationOn ? 1 : 0), (byte) language});
	}

	/**
	 * At the start: reads the game's own settings from the JAD, then the saved ones.
	 */
	public static void loadSettings()
	{
		version = property("MIDlet-Version");
		String title = property("Link-Title");
		linkTitle = title.equals("") ? null : title.toCharArray();
		linkUrl = property("Link-URL");
		hideSoundOptions = property("Hide-Sound-Options").equals("true");
		detailsEnabled = property("Details-Enabled").equals("true");
		networkMode = property("Network-Mode").equals("true");
		networkUrl = property("Network-URL");
		byte[] data = readRecord("settings");
		if(data == null) return;
		Sound.musicOn = data[0] != 0;
		Sound.vibrationOn = data[1] != 0;
		language = data[2];
	}

	public static void writeRecord(String name, byte[] data)
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore(name, true);
			if(store.getNumRecords() == 0) store.addRecord(data, 0, data.length);
			else
				store.setRecord(1, data, 0, data.length);
			store.closeRecordStore();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns the saved record, or null when there is none.
	 */
	public static byte[] readRecord(String name)
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore(name, true);
			byte[] data = store.getNumRecords() == 0 ? null : store.getRecord(1);
			store.closeRecordStore();
			return data;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Draws the border picture in the four corners, moved in by inset, and a mark over each soft
	 * key that the key mode uses.
	 */
	public static void drawBorder(Graphics g, Picture border, int inset)
	{
		border.draw(g, inset, inset, Graphics.TOP | Graphics.LEFT);
		border.draw(g, width - inset, inset, Graphics.TOP | Graphics.RIGHT);
		border.draw(g, inset, height - inset, Graphics.BOTTOM | Graphics.LEFT);
		border.draw(g, width - inset, height - inset, Graphics.BOTTOM | Graphics.RIGHT);
		int left = SoftKeys.swapped ? width - 12 : 12;
		if((keyMode & 1) != 0) MenuScreen.fillTriangle(g, left, height - 10, 6, 0xffffff);
		if((keyMode & 2) != 0) MenuScreen.fillTriangle(g, width - left, height - 4, -6, 0xffffff);
	}
}
