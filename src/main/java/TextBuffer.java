/*
 * One shared text being built, kept zero-terminated in chars.
 */
public final class TextBuffer
{
	public static char[] chars = new char[2048];
	private static int count;

	public static void clear()
	{
		count = 0;
		chars[0] = '\0';
	}

	public static void append(char c)
	{
		chars[count++] = c;
		chars[count] = '\0';
	}

	public static void append(String s)
	{
		for(int i = 0; i < s.length(); i++) append(s.charAt(i));
	}

	public static void appendText(int id)
	{
		char[] text = TextRes.get(id);
		for(int i = 0, n = length(text); i < n; i++) append(text[i]);
	}

	public static void appendNumber(int n)
	{
		append(Integer.toString(n));
	}

	/**
	 * Chars before the terminator, or all of them when there is none.
	 */
	public static int length(char[] text)
	{
		int i = 0;
		while(i < text.length && text[i] != '\0') i++;
		return i;
	}

	/**
	 * Puts args[i] in place of each "%is".
	 */
	public static String format(String text, String[] args)
	{
		for(int i = 0; i < args.length; i++) text = replace(text, "%" + i + "s", args[i]);
		return text;
	}

	/**
	 * Replaces every from in text; a text with a terminator ends there.
	 */
	public static String replace(String text, String from, String to)
	{
		if(text.indexOf('\0') >= 0) text = text.substring(0, text.indexOf('\0'));
		StringBuffer out = new StringBuffer();
		int start = 0;
		int at;
		while((at = text.indexOf(from, start)) >= 0)
		{
			out.append(text.substring(start, at)).append(to);
			start = at + from.length();
		}
		return out.append(text.substring(start)).toString();
	}
}
