/*
 * True on handsets whose left soft key is on the right.
 */
public final class SoftKeys
{
	public static boolean swapped;
}
