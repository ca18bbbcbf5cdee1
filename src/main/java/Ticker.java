/*
 * Timers on channels: tick sums the milliseconds given and is true each time a period passes.
 */
public final class Ticker
{
	public static int[] elapsed = new int[2];
	public static int[] period = {1000, 1000};

	public static boolean tick(int channel, int ms)
	{
		elapsed[channel] += ms;
		if(elapsed[channel] < period[channel]) return false;
		elapsed[channel] -= period[channel];
		return true;
	}
}
