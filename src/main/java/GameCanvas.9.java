import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

public class GameCanvas
    extends FullCanvas
    implements Runnable
{
    private static Image bgImage = null;
    private static Image fontImage2 = null;

    private Graphics gg;
    public static int sharedCounter = 0;
    private static RecordStore recordStore = null;

    private long lastTick = 0L;
    private long lastFrameTime = 0L;
    public boolean gameOver;
    public boolean paused;

    public boolean flagV;
    public boolean flagSelect;
    public boolean flagO;
    public boolean busy;
    public boolean animating2;
    public boolean finished2;
    public boolean bonusPending;
    public boolean flagI;

    Player vMusic;

    Player2 vPlayer;
    Player2 boardB;
    Player2 boardC;
    Player2 blueLight;
    int mm = 1;
    int[] vxs;
    int[] blueOut;
    int[] fourthSlots;
    int[] secondValues;
    int last;
    int vVicPlayer;
    int counter;
    final byte firstCode;
    final byte secondCode;
    final byte thirdCode;
    byte currentCode;
    private static Image piecesImage = null;
    private static Image atrImageLoader = null;
    private static Image fontImage = null;
    private static Image framesImage = null;
    private static Image logoImage = null;

    // Maps a piece's step count to its board position and sets its sprite frame
    public int[] cellCoords(Piece piece)
    {
        int cell = piece.getSteps();

        int[] pos = new int[2];
        try
        {
            if (cell >= 0 && cell <= 4)
            {
                int originX = LudoConstants.dieY;
                int originY = LudoConstants.labelHeight;
                pos[0] = originX;
                piece.setCoordinates(38, 51);
                pos[1] = originY + LudoConstants.borderWidth * cell;
            }
            else if (cell >= 5 && cell <= 10)
            {
                int x = LudoConstants.dieY + LudoConstants.borderWidth;
                int y = LudoConstants.labelHeight + 5 * LudoConstants.borderWidth;
                pos[0] = x + LudoConstants.borderWidth * (cell - 5);
                pos[1] = y;
                // The last cell of a segment is a corner, so it gets the frame of the next
                // direction. The same pattern repeats in the branches below.
                if (cell < 10) {
                    piece.setCoordinates(0, 51);
                } else {
                    piece.setCoordinates(38, 51);
                }

            }
            else if (cell >= 11 && cell <= 12)
            {
                int x = LudoConstants.dieY + 6 * LudoConstants.borderWidth;
                int y = LudoConstants.labelHeight + 6 * LudoConstants.borderWidth;
                int offset = cell - LudoConstants.borderWidth;
                pos[0] = x;
                pos[1] = y + offset * LudoConstants.borderWidth;
                if (cell < 12) {
                    piece.setCoordinates(38, 51);
                } else {
                    piece.setCoordinates(19, 51);
                }



            }
            else if (cell >= 13 && cell <= 17)
            {
                int x = LudoConstants.dieY + 5 * LudoConstants.borderWidth;
                int y = LudoConstants.labelHeight + 7 * LudoConstants.borderWidth;
                int offset = cell - 13;
                piece.setCoordinates(20, 51);
                pos[0] = x - offset * LudoConstants.borderWidth;
                pos[1] = y;

            }
            else if (cell >= 18 && cell <= 23)
            {
                int originX = LudoConstants.dieY;
                int y = LudoConstants.labelHeight + 8 * LudoConstants.borderWidth;
                int offset = cell - 18;
                pos[0] = originX;
                pos[1] = y + offset * LudoConstants.borderWidth;

                if (cell < 23) {
                    piece.setCoordinates(38, 51);
                } else {
                    piece.setCoordinates(19, 51);
                }

            }
            else if (cell >= 24 && cell <= 25)
            {
                int x = LudoConstants.dieY - LudoConstants.borderWidth;
                int y = LudoConstants.labelHeight + 13 * LudoConstants.borderWidth;
                pos[0] = x - (cell - 24) * LudoConstants.borderWidth;
                pos[1] = y;
                if (cell < 25) {
                    piece.setCoordinates(19, 51);
                } else {
                    piece.setCoordinates(56, 51);
                }
            }
            else if (cell >= 26 && cell <= 30)
            {
                int x = LudoConstants.dieY - 2 * LudoConstants.borderWidth;
                int y = LudoConstants.labelHeight + 12 * LudoConstants.borderWidth;
                int offset = cell - 26;
                pos[0] = x;
                piece.setCoordinates(56, 51);
                pos[1] = y - LudoConstants.borderWidth * offset;
            }
            else if (cell >= 31 && cell <= 36)
            {
                int x = LudoConstants.dieY - 3 * LudoConstants.borderWidth;
                int y = LudoConstants.labelHeight + 7 * LudoConstants.borderWidth;
                pos[0] = x - LudoConstants.borderWidth * (cell - 31);
                pos[1] = y;

                if (cell < 36)   {
                    piece.setCoordinates(19, 51);
                } else {
                    piece.setCoordinates(56, 51);
                }
            }
            else if (cell >= 37 && cell <= 38)
            {
                int x = LudoConstants.dieY - 8 * LudoConstants.borderWidth;
                int y = LudoConstants.labelHeight + 6 * LudoConstants.borderWidth;
                int offset = cell - 37;
                pos[0] = x;
                pos[1] = y  - LudoConstants.borderWidth * offset;

                if (cell < 38) {
                    piece.setCoordinates(56, 51);
                } else {
                    piece.setCoordinates(0, 51);
                }
            }
            else if (cell >= 39 && cell <= 43)
            {
                int x = LudoConstants.dieY - 7 * LudoConstants.borderWidth;
                int y = LudoConstants.labelHeight + 5 * LudoConstants.borderWidth;
                int offset = cell - 39;
                piece.setCoordinates(0, 51);
                pos[0] = x + offset * LudoConstants.borderWidth;
                pos[1] = y;
            }
            else if (cell >= 44 && cell <= 49)
            {
                int x = LudoConstants.dieY - 2 * LudoConstants.borderWidth;
                int y = LudoConstants.labelHeight + 4 * LudoConstants.borderWidth;
                int offset = cell - 44;
                pos[0] = x;
                pos[1] = y - offset * LudoConstants.borderWidth;

                if (cell < 49) {
                    piece.setCoordinates(56, 51);
                } else {
                    piece.setCoordinates(0, 51);
                }
            }
            else if (cell >= 50 && cell <= 56)
            {
                int x = LudoConstants.dieY - LudoConstants.borderWidth;
                int y = LudoConstants.labelHeight - LudoConstants.borderWidth;
                int offset = cell - 50;
                // The finishing cell is 56. Every call with a piece on 56 sets gameOver and flagO
                // again. drawFigure calls this on each draw, so the flags stay set while such a
                // piece is shown.
                if (cell == 56)
                {
                    gameOver = true;
                    flagO = true;
                }
                pos[0] = x;
                piece.setCoordinates(38, 51);
                pos[1] = y + offset * LudoConstants.borderWidth;
            }
        }
        catch (Exception e) {}
        return pos;
    }

    // Nudges the piece by 3 pixels in the direction of its current track segment
    public void stepMarker(Piece piece)
    {
        int cell = piece.getSteps();
        try
        {
            if (cell >= 0 && cell <= 4) {
                piece.setPiece(piece.getPieceX() - 3, piece.getPieceY());
            } else if (cell >= 5 && cell <= 10) {
                piece.setPiece(piece.getPieceX(), piece.getPieceY() + 3);
            } else if (cell >= 11 && cell <= 12) {
                piece.setPiece(piece.getPieceX() - 3, piece.getPieceY());
            } else if (cell >= 13 && cell <= 17) {
                piece.setPiece(piece.getPieceX(), piece.getPieceY() - 3);
            } else if (cell >= 18 && cell <= 23) {
                piece.setPiece(piece.getPieceX() - 3, piece.getPieceY());
            } else if (cell >= 24 && cell <= 25) {
                piece.setPiece(piece.getPieceX(), piece.getPieceY() - 3);
            }else if (cell >= 26 && cell <= 30) {
                piece.setPiece(piece.getPieceX() + 3, piece.getPieceY());
            } else if (cell >= 31 && cell <= 36) {
                piece.setPiece(piece.getPieceX(), piece.getPieceY() - 3);
            } else if (cell >= 37 && cell <= 38) {
                piece.setPiece(piece.getPieceX() + 3, piece.getPieceY());
            } else if (cell >= 39 && cell <= 43) {
                piece.setPiece(piece.getPieceX(), piece.getPieceY() + 3);
            } else if (cell >= 44 && cell <= 49) {
                piece.setPiece(piece.getPieceX() + 3, piece.getPieceY());
            } else if (cell >= 50 && cell <= 56) {
                piece.setPiece(piece.getPieceX() - 3, piece.getPieceY());
                if (piece.getFinalMove() == 56);
            }
        }
        catch (Exception e) {}
    }

    /**
     * Same 57-cell track as cellCoords, laid out for the board anchored at labelWidth/turnLimit,
     * with sprite frames from row 34. Steps outside 0..56 return {0, 0}. For example, cell 2 gives
     * x = labelWidth - 2*borderWidth and y = turnLimit.
     */
    public int[] mirroredCoords(Piece piece)
    {
        int cell = piece.getSteps();
        int[] pos = new int[2];
        try
        {
            if (cell >= 0 && cell <= 4)
            {
                int x = LudoConstants.labelWidth;
                int turnY = LudoConstants.turnLimit;
                pos[0] = x - LudoConstants.borderWidth * cell;
                pos[1] = turnY;
                piece.setCoordinates(19, 34);
            }
            else if (cell >= 5 && cell <= 10)
            {
                int x = LudoConstants.labelWidth - 5 * LudoConstants.borderWidth;
                int y = LudoConstants.turnLimit + LudoConstants.borderWidth;
                int offset = cell - 5;
                pos[0] = x;
                pos[1] = y + LudoConstants.borderWidth * offset;

                // As in cellCoords, the final cell of each segment switches to the frame of the
                // next leg.
                if (cell < 10) {
                    piece.setCoordinates(38, 34);
                } else {
                    piece.setCoordinates(19, 34);
                }
            }
            else if (cell >= 11 && cell <= 12)
            {
                int x = LudoConstants.labelWidth - 6 * LudoConstants.borderWidth;
                int y = LudoConstants.turnLimit + 6 * LudoConstants.borderWidth;
                pos[0] = x - (cell - LudoConstants.borderWidth) * LudoConstants.borderWidth;
                pos[1] = y;
                if (cell < 12) {
                    piece.setCoordinates(19, 34);
                } else {
                    piece.setCoordinates(56, 34);
                }
            }
            else if (cell >= 13 && cell <= 17) {
                int x = LudoConstants.labelWidth - 7 * LudoConstants.borderWidth;
                int y = LudoConstants.turnLimit + 5 * LudoConstants.borderWidth;
                int offset = cell - 13;
                pos[0] = x;
                pos[1] = y - offset * LudoConstants.borderWidth;

                piece.setCoordinates(57, 34);
            }
            else if (cell >= 18 && cell <= 23) {
                int x = LudoConstants.labelWidth - 8 * LudoConstants.borderWidth;
                int turnY = LudoConstants.turnLimit;
                pos[0] = x - (cell - 18) * LudoConstants.borderWidth;
                pos[1] = turnY;
                if (cell < 23) {
                    piece.setCoordinates(19, 34);
                } else {
                    piece.setCoordinates(56, 34);
                }
            }
            else if (cell >= 24 && cell <= 25)
            {
                int x = LudoConstants.labelWidth - 13 * LudoConstants.borderWidth;
                int y = LudoConstants.turnLimit - LudoConstants.borderWidth;
                int offset = cell - 24;
                pos[0] = x ;
                pos[1] = y - offset * LudoConstants.borderWidth;

                if (cell < 25) {
                    piece.setCoordinates(56, 34);
                } else {
                    piece.setCoordinates(0, 34);
                }
            }
            else if (cell >= 26 && cell <= 30)
            {
                int x = LudoConstants.labelWidth - 12 * LudoConstants.borderWidth;
                int y = LudoConstants.turnLimit - 2 * LudoConstants.borderWidth;
                pos[0] = x + LudoConstants.borderWidth * (cell - 26);
                pos[1] = y;
                piece.setCoordinates(0, 34);
            }
            else if (cell >= 31 && cell <= 36)
            {
                int x = LudoConstants.labelWidth - 7 * LudoConstants.borderWidth;
                int y = LudoConstants.turnLimit - 3 * LudoConstants.borderWidth;
                int offset = cell - 31;
                pos[0] = x;
                pos[1] = y - LudoConstants.borderWidth * offset ;

                if (cell < 36) {
                    piece.setCoordinates(56, 34);
                } else {
                    piece.setCoordinates(0, 34);
                }
            }
            else if (cell >= 37 && cell <= 38)
            {
                int x = LudoConstants.labelWidth - 6 * LudoConstants.borderWidth;
                int y = LudoConstants.turnLimit - 8 * LudoConstants.borderWidth;
                pos[0] = x + LudoConstants.borderWidth * (cell - 37);
                pos[1] = y;
                if (cell < 38) {
                    piece.setCoordinates(0, 34);
                } else {
                    piece.setCoordinates(38, 34);
                }
            }
            else if (cell >= 39 && cell <= 43)
            {
                int x = LudoConstants.labelWidth - 5 * LudoConstants.borderWidth;
                int y = LudoConstants.turnLimit - 7 * LudoConstants.borderWidth;
                int offset = cell - 39;
                pos[0] = x;
                pos[1] = y + offset * LudoConstants.borderWidth;
                piece.setCoordinates(38, 34);
            }
            else if (cell >= 44 && cell <= 49)
            {
                int x = LudoConstants.labelWidth - 4 * LudoConstants.borderWidth;
                int y = LudoConstants.turnLimit - 2 * LudoConstants.borderWidth;
                pos[0] = x + (cell - 44) * LudoConstants.borderWidth;
                pos[1] = y;
                // This frame is set unconditionally, then replaced on cell 49 by the branch below.
                piece.setCoordinates(0, 34);
                if (cell < 49) {
                    piece.setCoordinates(0, 34);
                } else {
                    piece.setCoordinates(38, 34);
                }
            }
            else if (cell >= 50 && cell <= 56)
            {
                int x = LudoConstants.labelWidth + LudoConstants.borderWidth;
                int y = LudoConstants.turnLimit - LudoConstants.borderWidth;
                pos[0] = x -  (cell - 50) * LudoConstants.borderWidth;
                pos[1] = y;
                // Same finishing check as cellCoords, but this board raises flagV instead of
                // flagO. It also fires on every draw while a piece sits on cell 56.
                if (cell == 56)
                {
                    gameOver = true;
                    flagV = true;
                }
                piece.setCoordinates(19, 34);
            }
        }
        catch (Exception e) {}
        return pos;
    }

    // Draws the four pieces of the given player; pieces marked -6 are reset to their home spots
    public void drawFigure(Graphics graphics, Player2 player)
    {
        int[] pos = new int[2];
        try
        {
            if (player == vPlayer)
            {
                // The default frame is set before the mapper runs. The mapper replaces it for
                // pieces on the track. Pieces at home keep this default.
                player.firstPiece.setCoordinates(LudoConstants.panelHeight, LudoConstants.startIndex);
                player.secondPiece.setCoordinates(LudoConstants.panelHeight, LudoConstants.startIndex);
                player.thirdPiece.setCoordinates(LudoConstants.panelHeight, LudoConstants.startIndex);
                player.fourthPiece.setCoordinates(LudoConstants.panelHeight,LudoConstants.startIndex);
                if (vxs[0] != -6)
                {


                    // Steps must be set before the mapper is called, because the mapper reads
                    // getSteps to choose the cell.
                    vPlayer.firstPiece.setSteps(vxs[0]);


                    vPlayer.firstPiece.setFinalMove(vxs[0]);

                    pos = computePieceAltPosition(vPlayer.firstPiece);
                    vPlayer.firstPiece.setPieceX(pos[0]);
                    vPlayer.firstPiece.setPieceY(pos[1]);
                    drawImageClipped(graphics, vPlayer.firstPiece.getX(), vPlayer.firstPiece.getY(), pos[0],pos[1], LudoConstants.homeX, LudoConstants.markerSize   , piecesImage);
                }
                else
                {
                    vPlayer.firstPiece.setFinalMove(-6);
                    vPlayer.firstPiece.setSteps(0);
                    // The four home spots form a 2x2 grid, offset from this base by boardOffsetX
                    // in x and/or y. Each piece index keeps a fixed corner of the grid.
                    vPlayer.firstPiece.setPiece(LudoConstants.trackLength, LudoConstants.panelWidth);
                }

                if (vxs[1] != -6)
                {

                    vPlayer.secondPiece.setSteps(vxs[1]);


                    vPlayer.secondPiece.setFinalMove(vxs[1]);

                    pos = computePieceAltPosition(vPlayer.secondPiece);
                    vPlayer.secondPiece.setPieceX(pos[0]);
                    vPlayer.secondPiece.setPieceY(pos[1]);

                    drawImageClipped(graphics, vPlayer.secondPiece.getX(), vPlayer.secondPiece.getY(),pos[0], pos[1], LudoConstants.homeX, LudoConstants.markerSize, piecesImage);
                }
                else
                {
                    vPlayer.secondPiece.setFinalMove(-6);
                    vPlayer.secondPiece.setSteps(0);

                    vPlayer.secondPiece.setPiece(LudoConstants.trackLength - LudoConstants.boardOffsetX, LudoConstants.panelWidth);
                }

                if (vxs[2] != -6)
                {
                    vPlayer.thirdPiece.setSteps(vxs[2]);
                    vPlayer.thirdPiece.setFinalMove(vxs[2]);
                    pos = computePieceAltPosition(vPlayer.thirdPiece);
                    vPlayer.thirdPiece.setPieceX(pos[0]);
                    vPlayer.thirdPiece.setPieceY(pos[1]);
                    drawImageClipped(graphics, vPlayer.thirdPiece.getX(), vPlayer.thirdPiece.getY(), pos[0],pos[1], LudoConstants.homeX, LudoConstants.markerSize, piecesImage);
                }
                else
                {
                    vPlayer.thirdPiece.setFinalMove(-6);
                    vPlayer.thirdPiece.setSteps(0);
                    vPlayer.thirdPiece.setPiece(LudoConstants.trackLength - LudoConstants.boardOffsetX, LudoConstants.panelWidth - LudoConstants.boardOffsetX);
                }
                if (vxs[3] != -6)
                {
                    vPlayer.fourthPiece.setSteps(vxs[3]);
                    vPlayer.fourthPiece.setFinalMove(vxs[3]);
                    pos = computePieceAltPosition(vPlayer.fourthPiece);
                    vPlayer.fourthPiece.setPieceX(pos[0]);
                    vPlayer.fourthPiece.setPieceY(pos[1]);

                    drawImageClipped(graphics, vPlayer.fourthPiece.getX(), vPlayer.fourthPiece.getY(), pos[0],pos[1], LudoConstants.homeX, LudoConstants.markerSize, piecesImage);
                }
                else
                {
                    vPlayer.fourthPiece.setFinalMove(-6);
                    vPlayer.fourthPiece.setSteps(0);

                    vPlayer.fourthPiece.setPiece(LudoConstants.trackLength , LudoConstants.panelWidth - LudoConstants.boardOffsetX);

                }

                // The moved and captured flags are cleared on every draw. Any state they hold
                // lasts only until the next call.
                vPlayer.firstPiece.moved = false;
                vPlayer.secondPiece.moved = false;
                vPlayer.thirdPiece.moved = false;
                vPlayer.fourthPiece.moved = false;
                vPlayer.firstPiece.captured = false;
                vPlayer.secondPiece.captured = false;
                vPlayer.thirdPiece.captured = false;
                vPlayer.fourthPiece.captured = false;

            }
            else if (player == blueLight)
            {
                player.firstPiece.setCoordinates(LudoConstants.menuY, LudoConstants.menuSpacing);
                player.secondPiece.setCoordinates(LudoConstants.menuY, LudoConstants.menuSpacing);
                player.thirdPiece.setCoordinates(LudoConstants.menuY, LudoConstants.menuSpacing);
                player.fourthPiece.setCoordinates(LudoConstants.menuY, LudoConstants.menuSpacing);
                // Same per-piece pattern as for vPlayer, using blueOut and cellCoords. Home spots
                // are based at buttonHeight/menuX.
                if (blueOut[0] != -6)
                {
                    blueLight.firstPiece.setSteps(blueOut[0]);
                    blueLight.firstPiece.setFinalMove(blueOut[0]);
                    pos = cellCoords(blueLight.firstPiece);
                    blueLight.firstPiece.setPieceX(pos[0]);
                    blueLight.firstPiece.setPieceY(pos[1]);

                    drawImageClipped(graphics, blueLight.firstPiece.getX(), blueLight.firstPiece.getY(), pos[0],pos[1], LudoConstants.homeX, LudoConstants.markerSize, piecesImage);
                }
                else
                {
                    blueLight.firstPiece.setFinalMove(-6);
                    blueLight.firstPiece.setSteps(0);
                    blueLight.firstPiece.setPiece( LudoConstants.buttonHeight ,LudoConstants.menuX);
                }
                if (blueOut[1] != -6)
                {
                    blueLight.secondPiece.setSteps(blueOut[1]);
                    blueLight.secondPiece.setFinalMove(blueOut[1]);
                    pos = cellCoords(blueLight.secondPiece);
                    blueLight.secondPiece.setPieceX(pos[0]);
                    blueLight.secondPiece.setPieceY(pos[1]);

                    drawImageClipped(graphics, blueLight.secondPiece.getX(), blueLight.secondPiece.getY(), pos[0],pos[1], LudoConstants.homeX, LudoConstants.markerSize, piecesImage);
                }
                else
                {
                    blueLight.secondPiece.setFinalMove(-6);
                    blueLight.secondPiece.setSteps(0);
                    blueLight.secondPiece.setPiece(LudoConstants.buttonHeight + LudoConstants.boardOffsetX, LudoConstants.menuX);
                }
                if (blueOut[2] != -6)
                {
                    blueLight.thirdPiece.setSteps(blueOut[2]);
                    blueLight.thirdPiece.setFinalMove(blueOut[2]);
                    pos = cellCoords(blueLight.thirdPiece);
                    blueLight.thirdPiece.setPieceX(pos[0]);
                    blueLight.thirdPiece.setPieceY(pos[1]);


                    drawImageClipped(graphics, blueLight.thirdPiece.getX(), blueLight.thirdPiece.getY(), pos[0], pos[1], LudoConstants.homeX, LudoConstants.markerSize, piecesImage);
                }
                else
                {
                    blueLight.thirdPiece.setFinalMove(-6);
                    blueLight.thirdPiece.setSteps(0);
                    blueLight.thirdPiece.setPiece( LudoConstants.buttonHeight + LudoConstants.boardOffsetX, LudoConstants.menuX + LudoConstants.boardOffsetX);
                }
                if (blueOut[3] != -6)
                {
                    blueLight.fourthPiece.setSteps(blueOut[3]);
                    blueLight.fourthPiece.setFinalMove(blueOut[3]);
                    pos = cellCoords(blueLight.fourthPiece);
                    blueLight.fourthPiece.setPieceX(pos[0]);
                    blueLight.fourthPiece.setPieceY(pos[1]);

                    drawImageClipped(graphics, blueLight.fourthPiece.getX(), blueLight.fourthPiece.getY(), pos[0], pos[1], LudoConstants.homeX, LudoConstants.markerSize, piecesImage);
                }
                else
                {
                    blueLight.fourthPiece.setFinalMove(-6);
                    blueLight.fourthPiece.setSteps(0);

                    blueLight.fourthPiece.setPiece(LudoConstants.buttonHeight, LudoConstants.menuX + LudoConstants.boardOffsetX);
                }

                blueLight.firstPiece.moved = false;
                blueLight.secondPiece.moved = false;
                blueLight.thirdPiece.moved = false;
                blueLight.fourthPiece.moved = false;
                blueLight.firstPiece.captured = false;
                blueLight.secondPiece.captured = false;
                blueLight.thirdPiece.captured = false;
                blueLight.fourthPiece.captured = false;

            }
            else if (player == boardB)
            {
                player.firstPiece.setCoordinates(LudoConstants.cellSize, LudoConstants.pieceSize);
                player.secondPiece.setCoordinates(LudoConstants.cellSize, LudoConstants.pieceSize);
                player.thirdPiece.setCoordinates(LudoConstants.cellSize, LudoConstants.pieceSize);
                player.fourthPiece.setCoordinates(LudoConstants.cellSize,LudoConstants.pieceSize);
                // Same pattern, using secondValues and secondCoords. Home spots are based at
                // firstHomeIndex/firstHomeY.
                if (secondValues[0] != -6)
                {
                    boardB.firstPiece.setSteps(secondValues[0]);
                    boardB.firstPiece.setFinalMove(secondValues[0]);
                    pos = secondCoords(boardB.firstPiece);
                    boardB.firstPiece.setPieceX(pos[0]);
                    boardB.firstPiece.setPieceY(pos[1]);

                    drawImageClipped(graphics, boardB.firstPiece.getX(), boardB.firstPiece.getY(), pos[0],pos[1], LudoConstants.homeX, LudoConstants.markerSize, piecesImage);
                }
                else
                {
                    boardB.firstPiece.setFinalMove(-6);
                    boardB.firstPiece.setSteps(0);
                    boardB.firstPiece.setPiece(LudoConstants.firstHomeIndex, LudoConstants.firstHomeY);
                }
                if (secondValues[1] != -6)
                {
                    boardB.secondPiece.setSteps(secondValues[1]);
                    boardB.secondPiece.setFinalMove(secondValues[1]);
                    pos = secondCoords(boardB.secondPiece);
                    boardB.secondPiece.setPieceX(pos[0]);
                    boardB.secondPiece.setPieceY(pos[1]);

                    drawImageClipped(graphics, boardB.secondPiece.getX(), boardB.secondPiece.getY(), pos[0], pos[1], LudoConstants.homeX, LudoConstants.markerSize, piecesImage);
                }
                else
                {
                    boardB.secondPiece.setFinalMove(-6);
                    boardB.secondPiece.setSteps(0);
                    boardB.secondPiece.setPiece(LudoConstants.firstHomeIndex, LudoConstants.firstHomeY - LudoConstants.boardOffsetX);
                }
                if (secondValues[2] != -6)
                {
                    boardB.thirdPiece.setSteps(secondValues[2]);
                    boardB.thirdPiece.setFinalMove(secondValues[2]);
                    pos = secondCoords(boardB.thirdPiece);
                    boardB.thirdPiece.setPieceX(pos[0]);
                    boardB.thirdPiece.setPieceY(pos[1]);

                    drawImageClipped(graphics, boardB.thirdPiece.getX(), boardB.thirdPiece.getY(), pos[0], pos[1], LudoConstants.homeX, LudoConstants.markerSize, piecesImage);
                }
                else
                {
                    boardB.thirdPiece.setFinalMove(-6);
                    boardB.thirdPiece.setSteps(0);
                    boardB.thirdPiece.setPiece(LudoConstants.firstHomeIndex + LudoConstants.boardOffsetX, LudoConstants.firstHomeY - LudoConstants.boardOffsetX);
                }
                if (secondValues[3] != -6)
                {
                    boardB.fourthPiece.setSteps(secondValues[3]);
                    boardB.fourthPiece.setFinalMove(secondValues[3]);
                    pos = secondCoords(boardB.fourthPiece);
                    boardB.fourthPiece.setPieceX(pos[0]);
                    boardB.fourthPiece.setPieceY(pos[1]);

                    drawImageClipped(graphics, boardB.fourthPiece.getX(), boardB.fourthPiece.getY(), pos[0], pos[1], LudoConstants.homeX, LudoConstants.markerSize, piecesImage);
                }
                else
                {
                    boardB.fourthPiece.setFinalMove(-6);
                    boardB.fourthPiece.setSteps(0);

                    boardB.fourthPiece.setPiece(LudoConstants.firstHomeIndex + LudoConstants.boardOffsetX, LudoConstants.firstHomeY);
                }

                boardB.firstPiece.moved = false;
                boardB.secondPiece.moved = false;
                boardB.thirdPiece.moved = false;
                boardB.fourthPiece.moved = false;
                boardB.firstPiece.captured = false;
                boardB.secondPiece.captured = false;
                boardB.thirdPiece.captured = false;
                boardB.fourthPiece.captured = false;

            }
            else if (player == boardC)
            {
                player.firstPiece.setCoordinates(LudoConstants.rowHeight, LudoConstants.buttonWidth);
                player.secondPiece.setCoordinates(LudoConstants.rowHeight, LudoConstants.buttonWidth);
                player.thirdPiece.setCoordinates(LudoConstants.rowHeight, LudoConstants.buttonWidth);
                player.fourthPiece.setCoordinates(LudoConstants.rowHeight,LudoConstants.buttonWidth);
                // Same pattern, using fourthSlots and mirroredCoords. Home spots are based at
                // goalX/goalY.
                if (fourthSlots[0] != -6)
                {
                    boardC.firstPiece.setSteps(fourthSlots[0]);
                    boardC.firstPiece.setFinalMove(fourthSlots[0]);
                    pos = mirroredCoords(boardC.firstPiece);
                    boardC.firstPiece.setPieceX(pos[0]);
                    boardC.firstPiece.setPieceY(pos[1]);

                    drawImageClipped(graphics, boardC.firstPiece.getX(), boardC.firstPiece.getY(), pos[0], pos[1], LudoConstants.homeX, LudoConstants.markerSize, piecesImage);
                }
                else
                {
                    boardC.firstPiece.setFinalMove(-6);
                    boardC.firstPiece.setSteps(0);
                    boardC.firstPiece.setPiece(LudoConstants.goalX, LudoConstants.goalY);
                }
                if (fourthSlots[1] != -6)
                {
                    boardC.secondPiece.setSteps(fourthSlots[1]);
                    boardC.secondPiece.setFinalMove(fourthSlots[1]);
                    pos = mirroredCoords(boardC.secondPiece);
                    boardC.secondPiece.setPieceX(pos[0]);
                    boardC.secondPiece.setPieceY(pos[1]);

                    drawImageClipped(graphics, boardC.secondPiece.getX(), boardC.secondPiece.getY(), pos[0], pos[1], LudoConstants.homeX, LudoConstants.markerSize, piecesImage);
                }
                else
                {
                    boardC.secondPiece.setFinalMove(-6);
                    boardC.secondPiece.setSteps(0);
                    boardC.secondPiece.setPiece(LudoConstants.goalX , LudoConstants.goalY + LudoConstants.boardOffsetX);
                }
                if (fourthSlots[2] != -6)
                {
                    boardC.thirdPiece.setSteps(fourthSlots[2]);
                    boardC.thirdPiece.setFinalMove(fourthSlots[2]);
                    pos = mirroredCoords(boardC.thirdPiece);
                    boardC.thirdPiece.setPieceX(pos[0]);
                    boardC.thirdPiece.setPieceY(pos[1]);

                    drawImageClipped(graphics, boardC.thirdPiece.getX(), boardC.thirdPiece.getY(), pos[0], pos[1], LudoConstants.homeX, LudoConstants.markerSize, piecesImage);
                }
                else
                {
                    boardC.thirdPiece.setFinalMove(-6);
                    boardC.thirdPiece.setSteps(0);
                    boardC.thirdPiece.setPiece(LudoConstants.goalX - LudoConstants.boardOffsetX, LudoConstants.goalY + LudoConstants.boardOffsetX);
                }
                if (fourthSlots[3] != -6)
                {
                    boardC.fourthPiece.setSteps(fourthSlots[3]);
                    boardC.fourthPiece.setFinalMove(fourthSlots[3]);
                    pos = mirroredCoords(boardC.fourthPiece);
                    boardC.fourthPiece.setPieceX(pos[0]);
                    boardC.fourthPiece.setPieceY(pos[1]);

                    drawImageClipped(graphics, boardC.fourthPiece.getX(), boardC.fourthPiece.getY(), pos[0], pos[1], LudoConstants.homeX, LudoConstants.markerSize, piecesImage);
                }
                else
                {
                    boardC.fourthPiece.setFinalMove(-6);
                    boardC.fourthPiece.setSteps(0);
                    boardC.fourthPiece.setPiece(LudoConstants.goalX - LudoConstants.boardOffsetX, LudoConstants.goalY);
                }

                boardC.firstPiece.moved = false;
                boardC.secondPiece.moved = false;
                boardC.thirdPiece.moved = false;
                boardC.fourthPiece.moved = false;
                boardC.firstPiece.captured = false;
                boardC.secondPiece.captured = false;
                boardC.thirdPiece.captured = false;
                boardC.fourthPiece.captured = false;

            }
        }
        catch (Exception e) {}
        // Both timers restart after every draw, even when an exception cut the draw short.
        // Elapsed-time checks therefore measure from the last draw.
        lastTick = System.currentTimeMillis();
        lastFrameTime = System.currentTimeMillis();
    }



    // Opens the save store, creating the default record on first use
    public boolean openStore()
    {
        boolean flag = true;
        try
        {
            // Passing true creates the store if it is missing. On success the static field keeps
            // the open store for later saves.
            recordStore = RecordStore.openRecordStore(LudoConstants.gameName, true);

            // The default record is written only when the store holds no records. Records that
            // already exist are never replaced here.
            if (recordStore.getNumRecords() == 0)
            {
                // Seed record for a new store. It is added first, so it gets record id 1, the id
                // saveState overwrites. Its separators follow the order saveState writes. The -6
                // values use the same marker drawFigure treats as a piece at home.
                String s2 = "9{1}-6:-6$-6@-6(-6!-6%-6^-6)-6*-6?-6|-6[-6+-6=-6/-6";

                recordStore.addRecord(s2.getBytes(), 0, s2.length());
            }
        }
        catch (Exception exception)
        {
            // Any RMS failure, including a full or unavailable store, is reported only as false.
            // Callers get no exception.
            flag = false;
        }
        return flag;
    }

    // Writes all values as one delimited string into record 1
    public boolean saveState(int blueTurns,int sigTurn,int i, int j, int k, int l,int m,int n,int o, int p, int q, int r,int s, int t, int u, int v, int w, int x)
    {
        boolean flag2 = false;
        try
        {
            // The store is reopened on every save and the result is ignored. If opening fails,
            // setRecord throws and is caught, so a failed open also ends in a false return.
            openStore();
            // Each value is followed by its own separator character, so a reader can split the
            // fields by position. Changing the order or a separator breaks any record already
            // saved in that layout.
            String record = new StringBuffer().append(blueTurns).append("{").append(sigTurn).append('}').append(i).append(':').append(j).append('$').append(k).append('@').append(l).append('(').append(m).append('!').append(n).append('%').append(o).append('^').append(p).append(')').append(q).append('*').append(r).append('?').append(s).append('|').append(t).append('[').append(u).append('+').append(v).append('=').append(w).append('/').append(x).append(']').toString();

            byte buffer[] = new byte[50];
            byte[] bf2 = record.getBytes();
            try
            {
                // This overwrites record 1 and never adds a record. It depends on openStore having
                // created record 1 when the store was empty. If record 1 is absent, the exception
                // is swallowed and the method returns false.
                recordStore.setRecord(1, bf2, 0, bf2.length);
                flag2 = true;
            }
            catch (Exception exception)
            {
            }
        }
        catch (Exception exception1)
        {
        }
        return flag2;
    }

}
