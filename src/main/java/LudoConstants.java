class LudoConstants {

	/**
	 * Menu labels in display order; code that picks an entry by its index depends on this order.
	 */
	static final String[] menuItems = { "CONTINUE", "NEW GAME", "LOAD GAME", "SETTINGS", "HELP", "ABOUT US", "EXIT" };
	/**
	 * The second label has a leading space, so it differs from the others in width and in string
	 * comparisons.
	 */
	static final String[] opponentOptions = { "SINGLE OPPONENT", " TWO OPPONENTS" , "THREE OPPONENTS" };

	public static String okMessage = "Ok";

	public static String gameName = "ludoGame";

	/**
	 * These are mutable statics, so a change anywhere is seen by every reader of these values.
	 */
	public static int boardOffsetX = 20;
	public static int boardOffsetY = 40;
	public static int homeX = 55;
	public static int cellSize = 38;
	public static int pieceSize = 17;
	public static int trackLength = 57;
	public static int panelWidth = 154;
	public static int panelHeight = 38;
	public static int startIndex = 0;
	public static int goalX = 162;
	public static int goalY = 135;
	public static int rowHeight = 38;
	public static int buttonWidth = 34;
	public static int buttonHeight = 138;
	public static int menuX = 35;
	public static int menuY = 38;
	public static int menuSpacing = 51;

	public static int firstHomeIndex = 9;
	public static int markerSize = 16;

	public static int textOffset = 20;
	public static int iconSize = 20;
	public static int safeCellCount = 88;
	public static int bonusX = 156;
	public static int bonusY = 33;
	public static int dieX = 79;
	public static int dieY = 110;
	public static int labelHeight = 24;
	public static int labelWidth = 165;
	public static int turnLimit = 101;
	public static int timerX = 70;
	public static int timerY = 191;
	public static int borderWidth = 11;

	/**
	 * Eight {x, y} pairs; each inner array always holds exactly two values.
	 */
	public static int trackCoordinates[][] = { { 44, 101 }, { 53, 120 }, { 9, 58 }, { 88, 35 }, { 110, 145 },
			{ 109, 76 }, { 69, 13 }, { 154, 79 } };
}
