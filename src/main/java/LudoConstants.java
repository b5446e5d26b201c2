/**
 * Holds fixed values shared by the ludo game: menu and opponent-choice labels, a message and a
 * game-name string, and integer positions and sizes, grouped by colour where a colour applies,
 * plus a table of safe-cell pairs. Every member is static, so code reads them from the class
 * without making an instance.
 */
class LudoConstants {

	/**
	 * Seven labels in display order; the array reference is final, but its elements can still be
	 * reassigned.
	 */
	static final String[] menuItems = { "CONTINUE", "NEW GAME", "LOAD GAME", "SETTINGS", "HELP", "ABOUT US", "EXIT" };
	static final String[] opponentOptions = { "SINGLE OPPONENT", " TWO OPPONENTS" , "THREE OPPONENTS" };

	/**
	 * Unlike the two arrays, these fields are public and not final, so any code may change them at
	 * runtime, and every reader then sees the new value.
	 */
	public static String okMessage = "Ok";

	public static String gameName = "ludoGame";

	public static int homeSpacing = 20;
	public static int yellowHomeX = 40;
	public static int yellowHomeY = 55;
	public static int yellowHomeFrameX = 38;
	public static int yellowHomeFrameY = 17;
	public static int redHomeX = 57;
	public static int redHomeY = 154;
	public static int redHomeFrameX = 38;
	public static int redHomeFrameY = 0;
	public static int greenHomeX = 162;
	public static int greenHomeY = 135;
	public static int greenHomeFrameX = 38;
	public static int greenHomeFrameY = 34;
	public static int blueHomeX = 138;
	public static int blueHomeY = 35;
	public static int blueHomeFrameX = 38;
	public static int blueHomeFrameY = 51;

	public static int pieceWidth = 9;
	public static int pieceHeight = 16;

	public static int textOffset = 20;
	public static int iconSize = 20;
	public static int redStartX = 88;
	public static int redStartY = 156;
	public static int yellowStartX = 33;
	public static int yellowStartY = 79;
	public static int blueStartX = 110;
	public static int blueStartY = 24;
	public static int greenStartX = 165;
	public static int greenStartY = 101;
	public static int rolledValuesX = 70;
	public static int rolledValuesY = 191;
	public static int trackCellSize = 11;

	/**
	 * Eight pairs, each read as two ints at index 0 and index 1.
	 */
	public static int safeCells[][] = { { 44, 101 }, { 53, 120 }, { 9, 58 }, { 88, 35 }, { 110, 145 },
			{ 109, 76 }, { 69, 13 }, { 154, 79 } };
}
