/*
 * Runs the game's menu and front-end screens from static state only. The screen number selects
 * what buildMenu fills in: list rows, a MessageBox dialog, or nothing. Each frame, update reads
 * MainCanvas.keys and turns the chosen row or dialog button into an action code, and paint draws
 * the current screen. Screen changes are never immediate: queueScreen records a pending screen,
 * and the next update applies it through applyPending and rebuilds. pushState and popState keep a
 * back stack of screen, selection and scroll, so going back restores where the user was. The
 * start-up chain runs 105, 104, 103 and 100 before the main list on screen 1.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class MenuScreen
{

	/**
	 * Set to 1 when the level list is built and to 2 when screen 11 is built in network mode;
	 * screen 43 uses the value 1 to pick action 13 for its confirm button, and any other value
	 * gives 9.
	 */
	private static int networkEntry;

	// Stack of screens left behind, with their selection and scroll position
	private static int[] backStates;
	/**
	 * Parallel to backStates, and so is backScrolls; all three arrays are indexed by
	 * lastBackStateStackPos and have room for five saved screens.
	 */
	private static int[] backItems;
	private static int[] backScrolls;

	/**
	 * Row texts of the current list, each zero-terminated; addMenuItem fills them and every
	 * rebuild overwrites them from row 0.
	 */
	private static char[][] rowTexts;
	/**
	 * Action code for each row, at the same index as rowTexts; it is read when the row is
	 * confirmed or, on direct-select screens, nudged left or right.
	 */
	private static int[] rowActions;
	/**
	 * Screen being shown; 0 makes paint draw nothing.
	 */
	public static int screen;
	private static int currentItem;
	/**
	 * Pending screen; 0 means nothing is pending, so screen 0 can never be reached through
	 * queueScreen.
	 */
	public static int nextScreen;
	/**
	 * Selection and scroll that go into effect together with nextScreen.
	 */
	private static int pendingItem;
	private static int pendingScroll;
	/**
	 * Text id of the heading; 0 means no heading is drawn and no heading width is measured.
	 */
	private static int screenTitle;
	/**
	 * Inner width of the list buttons in pixels: the widest row text plus 12, or the title if that
	 * is wider. Buttons are drawn 14 wider than this.
	 */
	private static int listWidth;
	/**
	 * Number of rows that fit between listTop and listBottom.
	 */
	private static int visibleRows;
	/**
	 * Y of the title text: a third of the screen height, or 0 on screen 110.
	 */
	private static int titleY;
	/**
	 * Top edge of the list area, just below the title, its text height, a 4 px gap and the up
	 * arrow.
	 */
	private static int listTop;
	private static int listBottom;
	/**
	 * Index of the first visible row.
	 */
	private static int itemListOffset;
	/**
	 * Milliseconds summed from update's argument since the selection last moved. paint passes
	 * selectionTime / 200 to drawButton, and screen 104 waits on this value.
	 */
	private static int selectionTime;
	/**
	 * buildMenu clears this flag and paint sets it, so screen 100 starts its loading only after
	 * one frame of it has been drawn.
	 */
	public static boolean hasPainted;
	/**
	 * Action used when confirm is pressed with no list shown, that is on a dialog; every build
	 * resets it to 1.
	 */
	private static int confirmAction;
	/**
	 * Action used for the back keys and for the second button of a two-button dialog; every build
	 * resets it to 1.
	 */
	private static int backAction;
	private static int numItems;
	/**
	 * Depth of the back stack, which is also the next free slot in the three back arrays.
	 */
	private static int lastBackStateStackPos;
	/**
	 * When true, the left and right keys fire the selected row's action with a direction, as on
	 * the sound settings screens.
	 */
	private static boolean onDirectSelectItem;
	/**
	 * Digits typed on screen 1, held as a decimal number; -1 means no entry is in progress.
	 */
	private static int cheatEntry;
	private static String statsText;
	public static boolean noImpCheck;
	private static String[] languageNames;
	/**
	 * Set when result screen 45 or 108 is built; nothing in this class clears it.
	 */
	public static boolean resultShown;

	static
	{
		backStates = new int[5];
		backItems = new int[5];
		backScrolls = new int[5];
		screen = 0;
		nextScreen = 0;
		statsText = "";
		noImpCheck = false;
		// Lists hold at most 13 rows, and each row holds at most 30 chars, counting the added
		// value and the terminator.
		rowTexts = new char[13][30];
		rowActions = new int[13];
		// Names listed on screen 110, in the order of the language indices 0 to 5 that actions 100
		// to 105 set.
		languageNames = new String[] {"ENGLISH", "FRAN\u00c7AIS", "DEUTSCH", "ITALIANO", "ESPA\u00d1OL", "PORTUGU\u00caS"};
		resultShown = false;
	}

	/**
	 * Adds a row at index numItems by copying itemText up to its terminator and ending it with
	 * '\0'. When additionalStr is given, it appends four spaces and the value as "< value >", so
	 * "MUSIC" with "ON" becomes "MUSIC    < ON >". The whole row must fit in 30 chars and numItems
	 * must stay below 13, or the copy runs past the arrays.
	 */
	private static void addMenuItem(char[] itemText, int resID, char[] additionalStr, int keyID)
	{
		int i = TextBuffer.length(itemText);
		char ac[] = rowTexts[numItems];
		System.arraycopy(itemText, 0, ac, 0, i);
		ac[i] = '\0';
		if(additionalStr != null)
		{
			int j = TextBuffer.length(additionalStr);
			for(int k = 0; k < 4; k++)
				ac[i++] = ' ';
			ac[i++] = '<';
			ac[i++] = ' ';
			System.arraycopy(additionalStr, 0, ac, i, j);
			int end = i + j;
			ac[end++] = ' ';
			ac[end++] = '>';
			ac[end] = '\0';
		}
		rowActions[numItems++] = keyID;
	}

	private static void addItem(int itemResID, int itemKeyID)
	{
		addMenuItem(TextRes.get(itemResID), -1, null, itemKeyID);
	}

	/**
	 * Same as addItem but with a value part, used for rows that show a setting's state.
	 */
	private static void addTextItem(int itemResID, char additionalStr[], int itemKeyID)
	{
		addMenuItem(TextRes.get(itemResID), -1, additionalStr, itemKeyID);
	}

	/**
	 * Saves the current screen, selection and scroll, then queues state with the first row
	 * selected. applyPending runs first so that a screen queued but not yet shown is the one
	 * saved, not the one before it.
	 */
	public static void pushState(int state)
	{
		applyPending();
		backStates[lastBackStateStackPos] = screen;
		backItems[lastBackStateStackPos] = currentItem;
		backScrolls[lastBackStateStackPos] = itemListOffset;
		lastBackStateStackPos++;
		queueScreen(state, 0, 0);
	}

	/**
	 * True when screen 3 is showing, is queued, or sits anywhere on the stack; paint then draws
	 * the game behind the menu instead of the background.
	 */
	public static boolean isInOverlay()
	{
		if(screen == 3 || nextScreen == 3)
			return true;
		for(int i = 0; i < lastBackStateStackPos; i++)
			if(backStates[i] == 3)
				return true;

		return false;
	}

	/**
	 * Cuts the stack down to its bottom entry and queues it, so the first screen saved comes back
	 * with its selection; an empty stack is left alone and nothing is queued.
	 */
	private static void clearStack()
	{
		if(lastBackStateStackPos > 0)
		{
			lastBackStateStackPos = 1;
			popState();
		}
	}

	/**
	 * Queues the top saved screen with its selection and scroll; the stack must not be empty. Any
	 * screen already queued is applied first and then replaced by the popped one.
	 */
	private static void popState()
	{
		applyPending();
		lastBackStateStackPos--;
		queueScreen(backStates[lastBackStateStackPos],
				backItems[lastBackStateStackPos],
				backScrolls[lastBackStateStackPos]);
	}

	/**
	 * Changes screen without saving the current one on the stack.
	 */
	public static void switchState(int state)
	{
		queueScreen(state, 0, 0);
	}

	/**
	 * Only records the change; update applies it at the start of its next call and then rebuilds.
	 */
	private static void queueScreen(int state, int item, int scroll)
	{
		nextScreen = state;
		pendingItem = item;
		pendingScroll = scroll;
	}

	/**
	 * Rebuilds everything for the current screen. It resets the defaults (no rows, no title, both
	 * actions 1, key mode 3), fills rows or shows a dialog in the switch, then measures the list
	 * and sets the key mode. update calls it after applying a pending screen, and refreshMenu
	 * calls it too.
	 */
	public static void buildMenu()
	{
		MessageBox.visible = false;
		Game.dirty = true;
		hasPainted = false;
		numItems = 0;
		selectionTime = 0;
		screenTitle = 0;
		onDirectSelectItem = false;
		confirmAction = 1;
		backAction = 1;
		TextBuffer.clear();
		int keyMode = 3;
		switch(screen)
		{
		// Main list. Each row's action is either a screen number plus 1000, which update turns
		// into a push, or a direct action code.
		case 1:
		{
			// Entering the main list cancels any digit entry.
			cheatEntry = -1;
			screenTitle = 1644101899;
			if(MainCanvas.networkMode)
			{
				// In network mode the first row pushes screen 107 when networkType is 1 and
				// otherwise gives action 42, which opens the purchase URL.
				addItem(1644102028, MainCanvas.networkType == 1 ? 1107 : 42);
				addItem(1644102029, 1108);
			}
			boolean linkAdded = false;
			// The link row pushes screen 102 when linkUrl is empty, and otherwise gives action -3,
			// which opens linkUrl.
			if(MainCanvas.linkTitle != null)
			{
				linkAdded = true;
				if(MainCanvas.linkUrl.equals("")) addMenuItem(MainCanvas.linkTitle, -1, null, 1102);
				else
					addMenuItem(MainCanvas.linkTitle, -1, null, -3);
			}
			if(!MainCanvas.networkMode)
			{
				// Once SaveData.started is set the play row pushes screen 10; before that it goes
				// straight to the world list on screen 13.
				if(SaveData.started) addItem(1644101902, 1010);
				else
					addItem(1644101902, 1013);
				if(SaveData.hasProgress()) addItem(1644101915, 1011);
			}
			if(MainCanvas.linkTitle != null && !linkAdded)
			{
				if(MainCanvas.linkUrl.equals("")) addMenuItem(MainCanvas.linkTitle, -1, null, 1102);
				else
					addMenuItem(MainCanvas.linkTitle, -1, null, -3);
			}
			if(!MainCanvas.hideSoundOptions) addItem(1644101903, 1004);
			addItem(1644101904, 1017);
			addItem(1644101913, 1008);
			// Action 1 pushes the quit dialog on screen 2 when the stack is empty, and pops
			// otherwise.
			addItem(1644101905, 1);
			break;
		}

		case 2:
			MessageBox.show(TextRes.get(1644101905), TextRes.get(1644101937), 2);
			confirmAction = 2;
			break;

		// Pause list shown over the game. The back key here gives action 6, the same as the first
		// row, which pops and restarts the game.
		case 3:
			screenTitle = 1644101906;
			addItem(1644101907, 6);
			if(!MainCanvas.hideSoundOptions) addItem(1644101903, 1009);
			addItem(1644101904, 1017);
			addItem(1644101899, 1005);
			backAction = 6;
			break;

		case 4:
		// Screen 9 is the same list without the last row. Both screens show each setting's current
		// value, and left or right toggles it.
		case 9:
			screenTitle = 1644101903;
			onDirectSelectItem = true;
			addTextItem(1644101909, TextRes.get(Sound.musicOn ? 1644101897 : 1644101898), 7);
			addTextItem(1644101910, TextRes.get(Sound.vibrationOn ? 1644101897 : 1644101898), 8);
			if(screen == 4) addItem(1644101911, 1006);
			onDirectSelectItem = true;
			break;

		// Its confirm gives action 3, which ends a running game and drops two stack entries.
		case 5:
			MessageBox.show(TextRes.get(1644101912), TextRes.get(1644101938), 2);
			confirmAction = 3;
			break;

		// Its confirm gives action 5, which resets progress.
		case 6:
			MessageBox.show(TextRes.get(1644101911), TextRes.get(1644101940), 2);
			confirmAction = 5;
			break;

		case 7:
			MessageBox.show(TextRes.get(1644101895), TextRes.get(1644101941), 1);
			break;

		// Builds the about text in TextBuffer from a fixed name line, a label followed by
		// MainCanvas.version, and a second text.
		case 8:
			TextBuffer.append("Super Breakout");
			TextBuffer.append('\n');
			TextBuffer.appendText(1644101969);
			TextBuffer.append(' ');
			TextBuffer.append(MainCanvas.version);
			TextBuffer.append('\n');
			TextBuffer.appendText(1644101970);
			MessageBox.show(TextRes.get(1644101913), TextBuffer.chars, 0);
			keyMode = 2;
			break;

		case 10:
			screenTitle = 1644101902;
			addItem(1644101900, MainCanvas.networkMode ? 1042 : 4);
			addItem(1644101901, MainCanvas.networkMode ? 16 : 1021);
			break;

		// Offline, all three rows give action 15, which stores the row index in Game.mode and
		// pushes screen 12. In network mode the rows after the first push screen 42.
		case 11:
			screenTitle = 1644101915;
			if(MainCanvas.networkMode) networkEntry = 2;
			addItem(1644101916, 15);
			addItem(1644101917, MainCanvas.networkMode ? 1042 : 15);
			addItem(1644101918, MainCanvas.networkMode ? 1042 : 15);
			break;

		case 12:
			screenTitle = 1644101915;
			// Offline, actions 9 to 12 start the game with Game.start(0) to Game.start(3). In
			// network mode the first row pushes screen 43 and the others push screen 42.
			addItem(1644101919, MainCanvas.networkMode ? 1043 : 9);
			addItem(1644101920, MainCanvas.networkMode ? 1042 : 10);
			addItem(1644101921, MainCanvas.networkMode ? 1042 : 11);
			addItem(1644101922, MainCanvas.networkMode ? 1042 : 12);
			break;

		// Five rows, one per world. Unlocked worlds get action 14, which pushes the level list,
		// and locked ones get 17, a notice. While the save is not complete, currentItem ends on
		// the highest unlocked world. TextBuffer is rebuilt for each row because addMenuItem
		// copies it.
		case 13:
			screenTitle = 1644101923;
			for(int i1 = 0; i1 < 5; i1++)
			{
				TextBuffer.clear();
				TextBuffer.appendText(1644101925);
				TextBuffer.append(' ');
				TextBuffer.appendNumber(i1 + 1);
				if(SaveData.isWorldUnlocked(i1))
				{
					addMenuItem(TextBuffer.chars, -1, null, 14);
					if(!SaveData.isComplete()) currentItem = i1;
				} else
				{
					addMenuItem(TextBuffer.chars, -1, null, 17);
				}
			}
			break;

		// Lists levels from Game.level, which action 14 set to the world's first level, up to the
		// first level of the next world. Type 1 levels get no row, so row indexes map back to
		// levels only through nextSelectableIndex.
		case 14:
		{
			if(MainCanvas.networkMode) networkEntry = 1;
			screenTitle = 1644101924;
			int level = Game.level;
			int world = Levels.worldOf(level);
			int end = Levels.firstLevel(world + 1);
			for(; level < end; level++)
			{
				int type = Levels.typeOf(level);
				TextBuffer.clear();
				switch(type)
				{
				// Type 0 rows are numbered by their position in the world plus one; types 2, 3 and
				// 4 use another label numbered 1, 2 and 3. Any other type gets empty text.
				case 0:
					TextBuffer.appendText(1644101926);
					TextBuffer.append(' ');
					TextBuffer.appendNumber(Levels.numberInWorld(level) + 1);
					break;
				case 2:
				case 3:
				case 4:
					TextBuffer.appendText(1644101929);
					TextBuffer.append(' ');
					TextBuffer.appendNumber(type - 2 + 1);
					break;
				default:
					break;
				}
				if(type != 1)
				{
					boolean unlocked = SaveData.isLevelUnlocked(level);
					// In network mode only levels 0 and 1 can count as unlocked.
					if(MainCanvas.networkMode && level > 1) unlocked = false;
					if(unlocked && !SaveData.isComplete()) currentItem = numItems;
					// Action 13 starts the level, 1043 pushes screen 43 in network mode, and 17
					// shows the locked notice.
					addMenuItem(TextBuffer.chars, -1, null, unlocked ? MainCanvas.networkMode ? 1043 : 13 : 17);
				}
			}
			break;
		}

		// Screens owned by the game: buildMenu only sets the key mode and, for screen 16, the
		// selection. update returns early for them and paint draws no list.
		case 16:
			currentItem = Game.getSelection();
			// fall through

		case 15:
			keyMode = 2;
			break;

		case 17:
			screenTitle = 1644101904;
			addItem(1644101987, 1018);
			addItem(1644101986, 1020);
			addItem(1644101989, 1019);
			break;

		case 18:
			MessageBox.show(TextRes.get(1644101987), TextRes.get(1644101988), 0);
			keyMode = 2;
			break;

		case 19:
			MessageBox.show(TextRes.get(1644101989), TextRes.get(1644101990), 0);
			keyMode = 2;
			break;

		case 20:
		{
			// firstHint marks the first hint so that a blank-line separator goes only between
			// entries; hint ids of 0 are skipped.
			boolean firstHint = true;
			TextBuffer.clear();
			for(int l1 = 0; l1 < Game.hintIds.length; l1++)
				if(Game.hintIds[l1] != 0)
				{
					if(!firstHint) TextBuffer.append("\n\n");
					TextBuffer.appendText(Game.hintIds[l1]);
					firstHint = false;
				}

			MessageBox.show(TextRes.get(1644101986), TextBuffer.chars, 0);
			keyMode = 2;
			break;
		}

		// Its confirm gives action 16, which pops this dialog and pushes the world list in its
		// place.
		case 21:
			MessageBox.show(TextRes.get(1644101901), TextRes.get(1644101939), 2);
			confirmAction = 16;
			break;

		case 22:
			MessageBox.show(null, TextRes.get(1644101933), 1);
			break;

		case 23:
			MessageBox.show(null, TextRes.get(1644101934), 1);
			break;

		case 24:
			MessageBox.show(null, TextRes.get(1644101935), 1);
			break;

		case 25:
			MessageBox.show(null, TextRes.get(1644101936), 1);
			break;

		case 40:
			confirmAction = 40;
			MessageBox.show(null, null, 2);
			break;

		case 41:
			backAction = 41;
			MessageBox.show(null, null, 0);
			keyMode = 2;
			break;

		case 42:
			MainCanvas.messageText = TextRes.get(1644102033);
			MessageBox.show(null, MainCanvas.messageText, 0);
			keyMode = 2;
			break;

		case 43:
			// With no credits left and a nonzero purchaseState, shows the purchase dialog. Its
			// confirm gives 1041 (push screen 41) when linkUrl is empty and 40 otherwise, and its
			// back action is 41. Otherwise confirm starts the chosen level (13) when entered from
			// the level list, or gives action 9.
			if(MainCanvas.creditsLeft <= 0 && MainCanvas.purchaseState != 0)
			{
				confirmAction = MainCanvas.linkUrl.equals("") ? 1041 : 40;
				backAction = 41;
				MessageBox.show(MainCanvas.dialogTitle, MainCanvas.dialogText, 2);
				break;
			}
			if(networkEntry == 1) confirmAction = 13;
			else
				confirmAction = 9;
			MessageBox.show(null, TextBuffer.format(String.valueOf(null), new String[] {
				Integer.toString(MainCanvas.creditsLeft)
			}).toCharArray(), 2);
			break;

		case 45:
			keyMode = 0;
			TextRes.get(1644102036);
			MainCanvas.dialogTitle = TextRes.get(1644102040);
			resultShown = true;
			if(MainCanvas.networkType == 1)
			{
				MainCanvas.dialogText = TextRes.get(1644102032);
				MessageBox.show(MainCanvas.dialogTitle, MainCanvas.dialogText, 0);
			}
			if(MainCanvas.networkType == 2)
			{
				confirmAction = -3;
				MainCanvas.dialogText = TextRes.get(1644102033);
				MessageBox.show(MainCanvas.dialogTitle, MainCanvas.dialogText, 0);
				TextRes.get(1644102038);
			}
			break;

		// Loading screen: the dialog is locked and both actions are 0, so no key leaves it; update
		// moves on after the first paint.
		case 100:
			MessageBox.show(TextRes.get(1644102022), TextRes.get(1644102021), 0);
			MessageBox.locked = true;
			confirmAction = 0;
			backAction = 0;
			keyMode = 0;
			break;

		case 101:
			MessageBox.show(MainCanvas.linkTitle, TextRes.get(0), 2);
			// Its confirm gives -3, which opens linkUrl.
			confirmAction = -3;
			break;

		case 102:
			MessageBox.show(MainCanvas.linkTitle, TextRes.get(570360068), 0);
			keyMode = 2;
			break;

		case 103:
			keyMode = 0;
			break;

		case 104:
			keyMode = 0;
			break;

		case 105:
			Res.playSound(721814010);
			Res.loadIntro();
			Intro.init();
			keyMode = 0;
			break;

		// Its confirm gives -1 (sound on) and its second button gives -2 (sound off). update
		// ignores the back keys on this screen, so one of them must be chosen.
		case 106:
			MessageBox.show(TextRes.get(1644102026), TextRes.get(1644102027), 2);
			backAction = -2;
			confirmAction = -1;
			keyMode = 1;
			break;

		case 107:
		{
			char[] text = MainCanvas.networkType == 1 ? TextRes.get(1644102032) : TextRes.get(1644102033);
			MessageBox.show(TextRes.get(1644102028), text, 0);
			keyMode = 2;
			break;
		}

		case 108:
		{
			keyMode = 0;
			MainCanvas.leftSoftLabel = TextRes.get(1644102039);
			MainCanvas.rightSoftLabel = TextRes.get(1644102037);
			// Fills "%0s" with whole seconds, so an elapsedTime of 83500 ms shows 83; the result
			// count fills the second text the same way. paint draws the soft-key labels set above.
			String timeLine = TextBuffer.replace(String.valueOf(TextRes.get(1644102034)), "%0s", String.valueOf(MainCanvas.elapsedTime / 1000));
			String countLine = TextBuffer.replace(String.valueOf(TextRes.get(1644102035)), "%0s", String.valueOf(MainCanvas.resultCount));
			statsText = new StringBuffer().append(timeLine).append(countLine).toString();
			resultShown = true;
			MessageBox.show(TextRes.get(1644102030), statsText.toCharArray(), 0);
			break;
		}

		case 110:
			// Rows give actions 100 to 105, which set MainCanvas.language to 0 to 5.
			addMenuItem(languageNames[0].toCharArray(), -1, null, 100);
			addMenuItem(languageNames[1].toCharArray(), -1, null, 101);
			addMenuItem(languageNames[2].toCharArray(), -1, null, 102);
			addMenuItem(languageNames[3].toCharArray(), -1, null, 103);
			addMenuItem(languageNames[4].toCharArray(), -1, null, 104);
			addMenuItem(languageNames[5].toCharArray(), -1, null, 105);
			keyMode = 1;
			break;

		default:
			break;
		}
		listWidth = 0;
		if(screen == 13)
		{
			// On the world list the width comes from the first world icon instead of the row
			// texts.
			listWidth = Math.max(listWidth, Res.worldIcons[0].width);
		} else
		{
			for(int j2 = 0; j2 < numItems; j2++)
				listWidth = Math.max(listWidth, TextDraw.width(rowTexts[j2]) + 12);
		}
		// Level rows leave room for the lock icon plus 6 px on each side.
		if(screen == 14) listWidth += (Res.lockIcon.width + 6) << 1;
		if(screenTitle != 0) listWidth = Math.max(listWidth, TextDraw.width(TextRes.get(screenTitle)) + 12);
		titleY = MainCanvas.height / 3;
		if(screen == 110) titleY = 0;
		// Example: with a height of 320, a text height of 16 and a 8 px up arrow, the list starts
		// at 106 + 16 + 4 + 8 = 134.
		listTop = titleY + TextDraw.height() + 4 + Res.scrollUp.height;
		listBottom = MainCanvas.height - Res.scrollDown.height;
		// Continuing the example, an 8 px down arrow gives a bottom of 312, and a 40 px row pitch
		// gives (312 - 134) / 40 = 4 visible rows.
		visibleRows = (listBottom - listTop) / getItemHeight();
		clampScroll();
		MainCanvas.setKeyMode(keyMode);
	}

	/**
	 * Moves the queued screen, selection and scroll into place and clears the queue. It returns
	 * true when it did, so the caller knows to rebuild.
	 */
	public static boolean applyPending()
	{
		if(nextScreen != 0)
		{
			screen = nextScreen;
			currentItem = pendingItem;
			itemListOffset = pendingScroll;
			nextScreen = 0;
			return true;
		}
		
		return false;
	}

	// Level index of the i-th selectable entry in the current world, skipping type 1 levels
	private static int nextSelectableIndex(int i)
	{
		// Starts at the world's first level and takes one step per i, skipping type 1 levels. If
		// the world starts at level 20 with types 0, 1, 0, 2, then i = 1 gives 22 and i = 2 gives
		// 23. The first level itself is returned for i = 0 without a type check.
		int j = Levels.firstLevel(Levels.worldOf(Game.level));
		for(; i > 0; i--)
		{
			j++;
			while(Levels.typeOf(j) == 1) j++;
		}

		return j;
	}

	public static void update(int i)
	{
		int action = 0;
		int direction = 0;
		selectionTime += i;
		// A queued screen is applied and built before any key handling, so this frame's keys act
		// on the new screen.
		if(applyPending()) buildMenu();
		if(MessageBox.visible) MessageBox.update(i);
		switch(screen)
		{
		case 1:
		{
			if((MainCanvas.keys & 0x200) != 0)
			{
				// This key starts a new digit entry at 0.
				cheatEntry = 0;
				break;
			}
			// Digit keys typed after the star key build a cheat code
			int k;
			if(cheatEntry != -1 && (k = MainCanvas.keys & 0x1ff800) != 0)
			{
				// Each digit key shifts the number one decimal place left and adds a digit. The
				// fall-through adds 9 for bit 2048, down to 1 for bit 524288; any other bit in the
				// mask, or several bits at once, adds 0. Typing 9, 8, 7, 6 gives 9, 98, 987 and
				// 9876.
				cheatEntry *= 10;
				switch(k)
				{
				case 2048:
					cheatEntry++;
					// fall through
				case 4096:
					cheatEntry++;
					// fall through
				case 8192:
					cheatEntry++;
					// fall through
				case 16384:
					cheatEntry++;
					// fall through
				case 32768:
					cheatEntry++;
					// fall through
				case 65536:
					cheatEntry++;
					// fall through
				case 131072:
					cheatEntry++;
					// fall through
				case 262144:
					cheatEntry++;
					// fall through
				case 524288:
					cheatEntry++;
					break;
				default:
					break;
				}
				// Four digits with a nonzero first digit reach 1000. The entry is then compared
				// with every code and ended; a match toggles that bit in Game.cheatFlags and plays
				// one sound if the bit is now set and another if it is cleared.
				if(cheatEntry >= 1000)
				{
					for(int i1 = 0; i1 < Game.cheatCodes.length; i1++)
					{
						if(cheatEntry == Game.cheatCodes[i1])
						{
							Res.playSound(((Game.cheatFlags ^= 1 << i1) & 1 << i1) != 0 ? 721814014 : 721814016);
						}
					}
					cheatEntry = -1;
				}
			}
			break;
		}

		case 15:
		case 16:
			return;

		case 45:
			if((MainCanvas.keys & 0x400000) != 0)
			{
				MainCanvas.openUrl(MainCanvas.purchaseUrl);
				MainCanvas.setState(3);
			}
			if((MainCanvas.keys & 0x200000) != 0)
			{
				// popState first applies the queued screen 1 and then queues the popped entry over
				// it.
				queueScreen(1, 0, 0);
				popState();
				return;
			}
			return;

		case 100:
			if(hasPainted)
			{
				// Loading runs only after paint has drawn this screen once, so the background is
				// on screen during the loads.
				Res.loadImages();
				Res.loadSprites();
				TextRes.load();
				Res.loadSounds();
				TextRes.prepare();
				MainCanvas.init();
				if(MainCanvas.networkMode)
				{
					MainCanvas.initNetwork();
				}
				Res.playSound(721814017);
				queueScreen(1, 0, 0);
				return;
			}
			return;

		case 103:
			if(MainCanvas.keys != 0)
			{
				queueScreen(100, 0, 0);
				return;
			}
			return;

		case 104:
			// The splash stays until selectionTime has summed 2500 ms or a key is down.
			if(selectionTime < 2500 && MainCanvas.keys == 0)
			{
				return;
			}
			queueScreen(103, 0, 0);
			return;

		case 105:
		{
			boolean pressed = MainCanvas.keys != 0;
			// The position is reset every frame, and only phase 0 moves it.
			Intro.x = Intro.startX;
			Intro.y = Intro.startY;
			switch(Intro.phase)
			{
			case 0:
			{
				// Each frame adds at most 200 ms, so one long frame cannot skip the bounce.
				Intro.time += Math.min(i, 200);
				if(pressed)
				{
					Intro.setPhase(3);
					break;
				}
				if(Intro.time > 1500)
				{
					Intro.setPhase(1);
					break;
				}
				// bounce runs from -250 to 249 each 500 ms, so y is bounceHeight at time 0 and 500
				// and 0 at time 250.
				int bounce = Intro.time % 500 - 250;
				Intro.y = Intro.bounceHeight * (bounce * bounce) / 62500;
				// x slides from the screen width at time 0 to width - travel at 1500; with a width
				// of 240 and a travel of 100, that is 240 down to 140.
				Intro.x = MainCanvas.width - Intro.travel + Intro.travel * (1500 - Intro.time) / 1500;
				Intro.frame = Intro.frames[0];
				break;
			}
			case 1:
				if(pressed)
				{
					Intro.setPhase(3);
					break;
				}
				// Phase 1 shows one frame per tick of Ticker 1 and moves to phase 2 when the
				// frames run out.
				if(Ticker.tick(1, i))
				{
					Intro.time++;
				}
				if(Intro.time < Intro.frames.length)
				{
					Intro.frame = Intro.frames[Intro.time];
					break;
				}
				Intro.setPhase(2);
				break;
			case 2:
				if(!pressed && !Ticker.tick(1, i))
				{
					break;
				}
				Intro.setPhase(3);
				break;
			case 3:
				// Phase 3 adds milliseconds to Intro.time, which paint uses to grow bars over the
				// logo, until a tick or a key ends the intro and queues the splash screen.
				if(!pressed && !Ticker.tick(1, i))
				{
					Intro.time += i;
					break;
				}
				Sound.stop();
				Intro.phase = 4;
				break;
			default:
				break;
			}
			if(Intro.phase == 4)
			{
				queueScreen(104, 0, 0);
			}
			return;
		}

		case 108:
			if((MainCanvas.keys & 0x400000) != 0)
			{
				if(MainCanvas.networkMode)
				{
					MessageBox.visible = false;
					MainCanvas.stopNetwork();
					popState();
					// popState queued the saved screen, and its selection is taken now because
					// clearStack runs next.
					currentItem = pendingItem;
				}
				Game.level = nextSelectableIndex(0);
				clearStack();
				Game.start(4);
				MainCanvas.setState(2);
				return;
			}
			if((MainCanvas.keys & 0x2200000) != 0)
			{
				MainCanvas.setState(3);
				return;
			}
			return;

		default:
			break;
		}
		// Only one key is handled per frame, in this order: up, down, confirm, left, right, back,
		// then the details toggle on screen 13.
		if((MainCanvas.keys & 0x100) != 0)
		{
			if(!MessageBox.visible && numItems > 0)
			{
				// Wraps around: with 4 rows, up from row 0 selects row 3.
				currentItem = (currentItem + numItems - 1) % numItems;
				selectionTime = 0;
			}
		} else
		if((MainCanvas.keys & 0x80) != 0)
		{
			if(!MessageBox.visible && numItems > 0)
			{
				currentItem = (currentItem + 1) % numItems;
				selectionTime = 0;
			}
		} else
		if((MainCanvas.keys & 0x400010) != 0 && MainCanvas.keyCode != -1)
		{
			if(numItems > 0 && !MessageBox.visible)
			{
				action = rowActions[currentItem];
			} else
			{
				action = confirmAction;
				// On dialogs confirm gives confirmAction, except when the second of two buttons
				// is selected, which gives backAction.
				if(MessageBox.buttons == 2 && MessageBox.selectedButton == 1) action = backAction;
			}
		} else
		if((MainCanvas.keys & 0x40) != 0 && onDirectSelectItem)
		{
			// Left and right fire the row's action with a direction, and the nonzero direction
			// keeps actions above 1000 from pushing a screen.
			direction = -1;
			action = rowActions[currentItem];
		} else
		if((MainCanvas.keys & 0x20) != 0 && onDirectSelectItem)
		{
			direction = 1;
			action = rowActions[currentItem];
		} else
		if((MainCanvas.keys & 0x2200000) != 0 && screen != 106)
		{
			action = backAction;
		} else
		if(screen == 13 && MainCanvas.detailsEnabled && (MainCanvas.keys & 0x200) != 0)
		{
			Game.altView = !Game.altView;
			buildMenu();
		}
		clampScroll();
		// Actions above 1000 open the screen with the remaining number
		if(action > 1000 && direction == 0)
		{
			pushState(action - 1000);
			return;
		}
		switch(action)
		{
		case -3:
			MainCanvas.openUrl(MainCanvas.linkUrl);
			MainCanvas.setState(3);
			return;

		case -2:
			Sound.setEnabled(false);
			queueScreen(105, 0, 0);
			return;

		case -1:
			Sound.setEnabled(true);
			queueScreen(105, 0, 0);
			return;

		case 1:
			if(lastBackStateStackPos == 0)
			{
				pushState(2);
				return;
			}
			popState();
			return;

		case 2:
			MainCanvas.setState(3);
			return;

		case 3:
			if(Game.state == 4) Game.finish(true);
			// Drops two entries: the decrement discards one and popState queues the one beneath
			// it.
			lastBackStateStackPos--;
			popState();
			Res.restoreMenu();
			if(MainCanvas.networkMode)
			{
				// pushState applies the popped screen first, so that screen is the one saved
				// beneath screen 45.
				pushState(45);
				return;
			}
			break;

		case 4:
			clearStack();
			Game.resume();
			MainCanvas.setState(2);
			return;

		case 5:
			// The row shown only when progress exists will be gone after the reset, so the saved
			// selection two stack entries down moves up by one.
			if(SaveData.hasProgress()) backItems[lastBackStateStackPos - 2]--;
			MainCanvas.resetProgress();
			MainCanvas.saveSettings();
			queueScreen(7, 0, 0);
			return;

		case 6:
			popState();
			Game.restart();
			MainCanvas.setState(2);
			return;

		case 7:
			// The assignment inside the test toggles the setting, and its new value decides
			// whether a sound plays or stops. refreshMenu then rebuilds the rows so the shown
			// value changes too.
			if(Sound.musicOn = !Sound.musicOn) Res.playSound(721814016);
			else
				Res.stopSound();
			refreshMenu();
			MainCanvas.saveSettings();
			return;

		case 8:
			if(Sound.vibrationOn = !Sound.vibrationOn)
			{
				Sound.stop();
				Sound.vibrate(200);
			} else
			{
				Sound.stop();
			}
			refreshMenu();
			MainCanvas.saveSettings();
			return;

		case 9:
			if(MainCanvas.networkMode)
			{
				MessageBox.visible = false;
				MainCanvas.stopNetwork();
			}
			clearStack();
			Game.start(0);
			MainCanvas.setState(2);
			return;

		case 10:
			clearStack();
			Game.start(1);
			MainCanvas.setState(2);
			return;

		case 11:
			clearStack();
			Game.start(2);
			MainCanvas.setState(2);
			return;

		case 12:
			clearStack();
			Game.start(3);
			MainCanvas.setState(2);
			return;

		case 13:
			if(MainCanvas.networkMode)
			{
				MessageBox.visible = false;
				MainCanvas.stopNetwork();
				popState();
				// Here the action comes from the screen-43 dialog, so the dialog is popped and
				// currentItem takes the level-row selection saved beneath it before that selection
				// is mapped to a level.
				currentItem = pendingItem;
			}
			Game.level = nextSelectableIndex(currentItem);
			clearStack();
			Game.start(4);
			MainCanvas.setState(2);
			return;

		case 14:
			// On the world list the row index is the world number.
			Game.level = Levels.firstLevel(currentItem);
			pushState(14);
			return;

		case 15:
			Game.mode = currentItem;
			pushState(12);
			return;

		case 16:
			// pushState applies the popped screen first, so the world list takes the place of the
			// dialog.
			popState();
			pushState(13);
			return;

		case 17:
			// Locked-row notice: on the world list, world index 4 gets screen 23 and the others
			// get 22; on the level list, rows 10 and up get 25 and the rest get 24.
			switch(screen)
			{
			case 13:
				if(currentItem == 4)
				{
					pushState(23);
					return;
				}
				pushState(22);
				return;
			case 14:
				if(currentItem >= 10)
				{
					pushState(25);
					return;
				}
				pushState(24);
				break;
			default:
				break;
			}
			return;

		case 40:
			MainCanvas.openUrl(new String((char[]) null));
			return;

		case 41:
			clearStack();
			pushState(1);
			return;

		case 42:
			MainCanvas.openUrl(MainCanvas.purchaseUrl);
			MainCanvas.setState(3);
			return;

		case 100:
			// Each language action sets the index, marks text and font as not loaded, reloads the
			// text, empties the stack and queues the sound question on screen 106.
			MainCanvas.language = 0;
			Res.textLoaded = false;
			Res.fontLoaded = false;
			Res.reloadText();
			clearStack();
			queueScreen(106, 0, 0);
			return;

		case 101:
			MainCanvas.language = 1;
			Res.textLoaded = false;
			Res.fontLoaded = false;
			Res.reloadText();
			clearStack();
			queueScreen(106, 0, 0);
			return;

		case 102:
			MainCanvas.language = 2;
			Res.textLoaded = false;
			Res.fontLoaded = false;
			Res.reloadText();
			clearStack();
			queueScreen(106, 0, 0);
			return;

		case 103:
			MainCanvas.language = 3;
			Res.textLoaded = false;
			Res.fontLoaded = false;
			Res.reloadText();
			clearStack();
			queueScreen(106, 0, 0);
			return;

		case 104:
			MainCanvas.language = 4;
			Res.textLoaded = false;
			Res.fontLoaded = false;
			Res.reloadText();
			clearStack();
			queueScreen(106, 0, 0);
			return;

		case 105:
			MainCanvas.language = 5;
			Res.textLoaded = false;
			Res.fontLoaded = false;
			Res.reloadText();
			clearStack();
			queueScreen(106, 0, 0);
			break;

		case 110:
			return;

		default:
			break;
		}
	}

	// Keeps the selected item inside the visible part of the list
	private static void clampScroll()
	{
		// Example: with 4 visible rows and 6 rows in all, moving to row 5 from offset 0 sets the
		// offset to 5 - 4 + 1 = 2.
		if(currentItem < itemListOffset) itemListOffset = currentItem;
		if(currentItem >= itemListOffset + visibleRows) itemListOffset = currentItem - visibleRows + 1;
		// Never scrolls past the last full page; when all rows fit, the offset is 0.
		itemListOffset = Math.min(itemListOffset, Math.max(0, numItems - visibleRows));
	}

	/**
	 * Row pitch is the text line height plus 6, or the world icon height on screen 13, plus 18.
	 * Buttons are drawn 4 px shorter, which leaves a gap between rows.
	 */
	private static int getItemHeight()
	{
		int i = TextDraw.lineHeight() + 6;
		if(screen == 13)
		{
			i = Res.worldIcons[0].height;
		}
		return i + 14 + 4;
	}

	/**
	 * Fills a triangle with its apex at (i, j) in colour l, one row per step with rows of width 1,
	 * 3, 5 and so on. It grows downward when k is positive and upward when k is negative, and k =
	 * 3 at (50, 10) fills x 50 at y 10, x 49 to 51 at y 11 and x 48 to 52 at y 12. k = 0 draws
	 * nothing.
	 */
	public static void fillTriangle(Graphics g, int i, int j, int k, int l)
	{
		int i1 = 0;
		g.setColor(l);
		while(k != 0)
		{
			g.fillRect(i - i1, j, (i1 << 1) + 1, 1);
			i1++;
			if(k > 0)
			{
				k--;
				j++;
				continue;
			}
			k++;
			j--;
		}
	}

	public static void paint(final Graphics g)
	{
		// Tells update's screen 100 that a frame has been shown.
		hasPainted = true;
		boolean overGame = false;
		switch(screen)
		{
		case 0:
			return;

		case 45:
			Res.drawBackground(g);
			// Which corner each soft-key label goes to follows SoftKeys.swapped.
			TextDraw.draw(g, Res.font, TextRes.get(1644102036), SoftKeys.swapped ? 0 : MainCanvas.width, MainCanvas.height, SoftKeys.swapped ? 36 : 40);
			if(MainCanvas.networkType == 2)
			{
				TextDraw.draw(g, Res.font, TextRes.get(1644102038), SoftKeys.swapped ? MainCanvas.width : 0, MainCanvas.height, SoftKeys.swapped ? 40 : 36);
			}
			break;

		case 100:
			Res.drawBackground(g);
			return;

		case 103:
			Res.drawTitleScreen(g);
			if(MainCanvas.networkMode)
			{
				TextDraw.draw(g, Res.font, TextRes.get(1644102030), MainCanvas.width >> 1, MainCanvas.height - TextDraw.height() >> 1, 17);
			}
			// The prompt blinks, showing on 9 of every 16 frames.
			if(MainCanvas.frameCount % 16 <= 8)
			{
				char[] prompt;
				if(TextDraw.width(prompt = TextRes.get(1644102031)) <= MainCanvas.width)
				{
					TextDraw.draw(g, Res.font, prompt, MainCanvas.width >> 1, MainCanvas.height * 3 / 4, 17);
					return;
				}
				// Word-wrap the prompt when it is wider than the screen
				try
				{
					Vector lines = new Vector();
					String text = new String(prompt);
					// lineStart is where the current line begins, and lastBreak is the last space
					// at which the line still fitted. When the text up to the next space is too
					// wide, the line is cut at lastBreak; a single word too wide on its own
					// becomes its own line.
					int lastBreak = 0;
					int lineStart = 0;
					while(true)
					{
						int space;
						if((space = text.indexOf(" ", lastBreak + 1)) < 0)
						{
							char[] rest;
							// At the last word, the remainder is split once at lastBreak if it is
							// too wide and has a break; otherwise it becomes the last line.
							if(TextDraw.width(rest = text.substring(lineStart).trim().toCharArray()) > MainCanvas.width && lastBreak != lineStart)
							{
								lines.addElement(text.substring(lineStart, lastBreak).trim().toCharArray());
								lines.addElement(text.substring(lastBreak).trim().toCharArray());
							} else
							{
								lines.addElement(rest);
							}
							// Starts at three quarters of the height unless the lines would run
							// off the bottom: with a height of 320 and a text height of 16, 3
							// lines start at 240 and 6 lines at 222.
							int lineY = Math.min(MainCanvas.height * 3 / 4, MainCanvas.height - TextDraw.height() * lines.size() - 2);
							int lineIndex = 0;
							while(lineIndex < lines.size())
							{
								char[] line = (char[]) lines.elementAt(lineIndex);
								TextDraw.draw(g, Res.font, line, MainCanvas.width >> 1, lineY, 17);
								lineIndex++;
								lineY += TextDraw.height();
							}
							lines.removeAllElements();
							return;
						}
						char[] part;
						if(TextDraw.width(part = text.substring(lineStart, space).trim().toCharArray()) >= MainCanvas.width)
						{
							if(lastBreak <= lineStart)
							{
								lines.addElement(part);
								lastBreak = space;
								lineStart = space;
								continue;
							}
							lines.addElement(text.substring(lineStart, lastBreak).trim().toCharArray());
							lineStart = lastBreak;
							continue;
						}
						lastBreak = space;
					}
				} catch(Exception e)
				{
					e.printStackTrace();
					return;
				}
			}
			return;

		case 104:
			Draw.clear(g, 16777215);
			Res.splash.draw(g, MainCanvas.width / 2, MainCanvas.height / 2, 3);
			return;

		case 105:
			Draw.clear(g, 0);
			switch(Intro.phase)
			{
			case 0:
			case 1:
			case 2:
				if(Intro.frame != null)
				{
					Intro.frame.draw(g, Intro.x, Intro.y);
					// Drawing a frame may leave a smaller clip, so it is reset.
					g.setClip(0, 0, MainCanvas.width, MainCanvas.height);
					return;
				}
				break;

			case 3:
			{
				Res.logo.draw(g, Intro.startX, Intro.startY, 0);
				// Bars per band grow with time: a 60 px logo at 500 ms gives 60 * 500 * 4 / 1000 /
				// 10 / 3 + 1 = 5 lines in each of the 10 bands.
				int barLines = (Res.logo.height * Intro.time << 2) / 1000 / 10 / 3 + 1;
				for(int band = 0; band < 10; band++)
				{
					int bandY = Intro.y + Res.logo.height * band / 10;
					for(int line = 0; line < barLines; line++)
						g.drawLine(Intro.x, bandY + line, Intro.x + Res.logo.width, bandY + line);
				}
				break;
			}

			default:
				break;
			}
			return;

		case 106:
		case 110:
			Draw.clear(g, 0);
			break;

		case 107:
			Res.drawBackground(g);
			break;

		case 108:
			Res.drawBackground(g);
			TextDraw.draw(g, Res.font, MainCanvas.leftSoftLabel, SoftKeys.swapped ? MainCanvas.width : 0, MainCanvas.height, SoftKeys.swapped ? 40 : 36);
			TextDraw.draw(g, Res.font, MainCanvas.rightSoftLabel, SoftKeys.swapped ? 0 : MainCanvas.width, MainCanvas.height, SoftKeys.swapped ? 36 : 40);
			break;

		default:
			if(isInOverlay())
			{
				Game.paint(g);
				// Over the game the title gets its own button, because no background is drawn.
				overGame = true;
				break;
			}
			Res.drawBackground(g);
			break;
		}
		int itemHeight = getItemHeight();
		if(screenTitle != 0)
		{
			if(overGame)
			{
				int titleWidth = listWidth + 14;
				Res.drawButton(g, (MainCanvas.width - titleWidth) / 2, titleY - 7 - 3, titleWidth, itemHeight - 4, false, -1, 2633109);
			}
			TextDraw.draw(g, Res.font, TextRes.get(screenTitle), MainCanvas.width / 2, titleY, 17);
		}
		MainCanvas.drawBorder(g, Res.border, 0);
		if(screen != 15 && screen != 16)
		{
			int items = Math.min(visibleRows, numItems);
			// Centers the visible rows in the list area: with a top of 134, a bottom of 312 and 4
			// rows of 40, the first row starts at (446 - 160) / 2 = 143.
			int i = (listTop + listBottom - itemHeight * items) / 2;
			if(numItems > 0)
			{
				Res.scrollUp.draw(g, MainCanvas.width / 2, i - 4, 33);
				Res.scrollDown.draw(g, MainCanvas.width / 2, i + itemHeight * items, 17);
				int buttonWidth = listWidth + 14;
				int buttonX = (MainCanvas.width - buttonWidth) / 2;
				int buttonFrame = selectionTime / 200;
				for(int j1 = 0; j1 < items; j1++)
				{
					// Rows start at itemListOffset; the modulo keeps the index within the list.
					int row = (itemListOffset + j1) % numItems;
					int colour = row == currentItem ? 15484444 : 4475588;
					if(screen == 13) colour = -1;
					// On the main list, link rows get their own colour unless they are selected.
					if(MainCanvas.linkTitle != null && screen == 1 && row != currentItem && (rowActions[row] == -3 || rowActions[row] == 1102))
					{
						colour = 15218487;
					}
					Res.drawButton(g, buttonX, i, buttonWidth, itemHeight - 4, row == currentItem, buttonFrame, colour);
					if(screen == 13)
					{
						Res.worldIcons[row].draw(g, buttonX + 7, i + 7);
						if(rowActions[row] == 17) Res.largeLockIcon.draw(g, buttonX + buttonWidth / 2, i + (itemHeight - 4) / 2, 3);
						String worldNames[] = new String[5];
						worldNames[0] = new String(TextRes.get(1644101992));
						worldNames[1] = new String(TextRes.get(1644101993));
						worldNames[2] = new String(TextRes.get(1644101994));
						worldNames[3] = new String(TextRes.get(1644101995));
						worldNames[4] = new String(TextRes.get(1644101996));
						TextDraw.draw(g, Res.font, worldNames[row], (MainCanvas.width - Res.worldIcons[row].width) / 2 + 5, i + (itemHeight - 4) - 8, 36);
					} else
					{
						// Link items blink
						if(rowActions[row] != 1102 && rowActions[row] != -3 || MainCanvas.frameCount % 14 < 7)
						{
							TextDraw.draw(g, Res.font, rowTexts[row], MainCanvas.width / 2, i + 7 + 3, 17);
						}
						switch(rowActions[row])
						{
						case 13:
							// nextSelectableIndex maps the row back to its level, the same mapping
							// action 13 uses to start it.
							if(SaveData.isLevelCleared(nextSelectableIndex(row))) Res.clearedIcon.draw(g, buttonX + buttonWidth - 6, i + (itemHeight - 4) / 2, 10);
							break;

						case 17:
							Res.lockIcon.draw(g, buttonX + 7 + 6, i + (itemHeight - 4) / 2, 6);
							break;

						default:
							break;
						}
					}
					i += itemHeight;
				}
			}
		}
	}

	/**
	 * Rebuilds after a setting changes while keeping the selection, because buildMenu does not
	 * reset currentItem for these screens, and sets selectionTime to 500.
	 */
	private static void refreshMenu()
	{
		buildMenu();
		selectionTime = 500;
	}
}
