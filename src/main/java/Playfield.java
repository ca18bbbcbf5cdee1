/*
 * How the wall is drawn: the reveal or hide in progress, shadows, the backdrop's scroll, and the
 * slots of bricks that are breaking, which the game draws itself.
 */
public final class Playfield
{
	/**
	 * 0 none, 1 hide, 2 reveal; revealPosition grows 40 units a row.
	 */
	public static int revealMode;
	public static int revealPosition;
	public static boolean shadows;
	public static int scrollX;
	public static int[] slots = new int[30];

	/**
	 * Tile index of the brick in a slot, or -1 when the slot is free.
	 */
	public static int tileIndexOf(int slot)
	{
		return slots[slot];
	}
}
