/*
 * Saved adventure progress, kept in the RecordStore "save": whether a game was started, the level
 * to continue at, and for each level whether it is unlocked (1) and cleared (2).
 */
public final class SaveData
{
	public static boolean started;
	public static int level;
	private static byte[] flags = new byte[100];

	public static void load()
	{
		byte[] data = MainCanvas.readRecord("save");
		if(data == null)
		{
			reset();
			return;
		}
		started = data[0] != 0;
		level = data[1];
		System.arraycopy(data, 2, flags, 0, flags.length);
	}

	public static void save()
	{
		byte[] data = new byte[flags.length + 2];
		data[0] = (byte) (started ? 1 : 0);
		data[1] = (byte) level;
		System.arraycopy(flags, 0, data, 2, flags.length);
		MainCanvas.writeRecord("save", data);
	}

	public static void reset()
	{
		started = false;
		level = 0;
		for(int i = 0; i < flags.length; i++) flags[i] = 0;
		flags[0] = 1;
	}

	/**
	 * Saves the end of a level: cleared when its wall is gone, and the next level unlocked, except
	 * the last world's first level, which opens only when every level before it is cleared.
	 */
	public static void finishLevel(int l, boolean cleared)
	{
		if(cleared) flags[l] |= 2;
		int next = l + 1;
		boolean open = next < Levels.firstLevel(5);
		if(next == Levels.firstLevel(4))
			for(int i = 0; i < next; i++)
				if(!isLevelCleared(i)) open = false;
		if(open) flags[next] |= 1;
		started = true;
		level = next;
		save();
	}

	public static boolean hasProgress()
	{
		for(int i = 0; i < flags.length; i++)
			if(isLevelCleared(i)) return true;
		return false;
	}

	public static boolean isComplete()
	{
		for(int i = 0; i < Levels.firstLevel(5); i++)
			if(!isLevelCleared(i)) return false;
		return true;
	}

	public static boolean isLevelCleared(int l)
	{
		return (flags[l] & 2) != 0;
	}

	public static boolean isLevelUnlocked(int l)
	{
		return (flags[l] & 1) != 0;
	}

	public static boolean isWorldUnlocked(int w)
	{
		return isLevelUnlocked(Levels.firstLevel(w));
	}
}
