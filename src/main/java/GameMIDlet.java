import javax.microedition.midlet.MIDlet;

/*
 * The MIDlet the phone starts; it hands itself to GameScreen.launch once.
 */
public final class GameMIDlet extends MIDlet
{
	private boolean launched;

	protected void startApp()
	{
		if(launched) return;
		launched = true;
		GameScreen.launch(this, System.getProperty("microedition.platform"));
	}

	protected void pauseApp()
	{
	}

	protected void destroyApp(boolean unconditional)
	{
	}
}
