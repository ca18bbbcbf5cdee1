import java.util.Vector;

/*
 * The level list from /levels.txt: "=" starts a world, a line with one digit starts a level of
 * that type (0 normal, 1 not listed, 2 to 4 bonus), and the rows below it are its wall, one char
 * a brick ('.' none, 'a' to 'y' the values 0 to 24). Worlds 0 to 4 are the adventure; world 5
 * holds the four classic layouts.
 */
public final class Levels
{
	private static int[] first = new int[7];
	private static int[] types = new int[100];
	private static String[] layouts = new String[100];

	static
	{
		try
		{
			Vector lines = Res.readLines(Levels.class.getResourceAsStream("/levels.txt"));
			int world = -1;
			int count = 0;
			for(int i = 0; i < lines.size(); i++)
			{
				String line = ((String) lines.elementAt(i)).trim();
				if(line.equals("=")) first[++world] = count;
				else if(line.length() == 1)
				{
					types[count] = line.charAt(0) - '0';
					layouts[count++] = "";
				}
				else if(line.length() > 0) layouts[count - 1] += line + '\n';
			}
			while(++world < first.length) first[world] = count;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public static int firstLevel(int world)
	{
		return first[world];
	}

	public static int worldOf(int level)
	{
		int world = 0;
		while(world < 5 && first[world + 1] <= level) world++;
		return world;
	}

	public static int typeOf(int level)
	{
		return types[level];
	}

	/**
	 * How many normal levels come before this one in its world.
	 */
	public static int numberInWorld(int level)
	{
		int n = 0;
		for(int l = firstLevel(worldOf(level)); l < level; l++)
			if(types[l] == 0) n++;
		return n;
	}

	public static String layout(int level)
	{
		return layouts[level];
	}
}
