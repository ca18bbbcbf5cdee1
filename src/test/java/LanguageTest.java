/*
 * The second language row loads the French texts, and a fresh start on row zero loads English
 * again. Only leading chars are compared.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LanguageTest
{
	@Test
	public void secondRowShowsFrenchOnEveryLaterScreen() throws Exception
	{
		Phone.mainMenu(1);
		assertEquals(1, MainCanvas.language);
		assertEquals("MENU PRINCIPAL", new String(TextRes.get(1644101899), 0, 14));
		Phone.mainMenu(0);
		assertEquals("MAIN MENU", new String(TextRes.get(1644101899), 0, 9));
	}
}
