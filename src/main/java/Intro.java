/*
 * State of the intro on screen 105: the frame bounces in (phase 0), the frames play (1), the last
 * one stays (2), bars cover the logo (3), and 4 ends it.
 */
public final class Intro
{
	public static int phase, time, x, y, startX, startY, bounceHeight, travel;
	public static Picture frame;
	public static Picture[] frames;
	// milliseconds of one Ticker 1 period in each phase
	private static final int[] periods = {1000, 150, 800, 1000};

	public static void init()
	{
		startX = (MainCanvas.width - Res.logo.width) / 2;
		travel = MainCanvas.width - startX;
		bounceHeight = (MainCanvas.height - Res.logo.height) / 2;
		startY = bounceHeight;
		frame = null;
		setPhase(0);
	}

	public static void setPhase(int p)
	{
		phase = p;
		time = 0;
		Ticker.elapsed[1] = 0;
		Ticker.period[1] = periods[p];
	}
}
