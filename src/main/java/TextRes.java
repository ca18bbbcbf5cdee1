import java.util.Enumeration;
import java.util.Hashtable;

/*
 * The texts of the current language, read from /text/<language>.txt where each line is
 * "id=text" and "\n" stands for a line break.
 */
public final class TextRes
{
	private static final String languages = "enfrdeitespt";
	private static Hashtable texts = new Hashtable();
	private static final char[] empty = {'\0'};

	/**
	 * Reads the lines of the current language when Res.textLoaded is false.
	 */
	public static void load()
	{
		if(Res.textLoaded) return;
		try
		{
			int l = MainCanvas.language * 2;
			texts = Res.readPairs(TextRes.class.getResourceAsStream("/text/" + languages.substring(l, l + 2) + ".txt"));
			Res.textLoaded = true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Turns the texts read by load into zero-terminated chars with their line breaks.
	 */
	public static void prepare()
	{
		for(Enumeration e = texts.keys(); e.hasMoreElements();)
		{
			Object id = e.nextElement();
			Object text = texts.get(id);
			if(text instanceof String) texts.put(id, (TextBuffer.replace((String) text, "\\n", "\n") + '\0').toCharArray());
		}
	}

	public static char[] get(int id)
	{
		Object text = texts.get(Integer.toString(id));
		return text instanceof char[] ? (char[]) text : empty;
	}
}
