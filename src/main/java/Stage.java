/*
 * The stage's backdrop: 0 none, otherwise the backdrop sprite behind the wall.
 */
public final class Stage
{
	public static int background;
}
