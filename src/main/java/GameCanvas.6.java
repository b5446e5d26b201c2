import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

// Canvas that draws and steps the game board: turn processing, piece movement steps,
// blocked-piece checks and the piece-drawing routine.
public class GameCanvas extends FullCanvas implements Runnable {


    private Graphics screenGraphics;

    public boolean canMove = true;
    public boolean paused = false;
    public boolean busy = false;
    public boolean animating2 = false;
    public boolean finished2 = false;
    public boolean finished = false;
    public boolean blockingMessage = false;
    public boolean waiting = false;
    public boolean bonusPending = false;
    public boolean flagI = false;
    public boolean clearOnEmpty = false;
    private static byte phase2 = 1;
    private static byte forwardSteps = 0;
    private static byte extraMoves = 0;
    public byte frameTicks = 0;


    Player music;
    public boolean moveDone = false;
    public boolean animating = false;
    public boolean pendingMove = false;
    public boolean abortFlag = false;
    public boolean delayed = false;


    Player2 boardA;
    Player2 boardB;
    Player2 boardC;
    Player2 blueLight;

    int selectedIndex2;
    int phase = 1;
    int timer = 0;
    int[] counts;
    int cellRow;
    int index;
    byte lastIndex;


    private static Image boardImage2 = null;
    private static Image backgroundImage = null;
    private static Image aboutImage = null;
    private static Image frameImage = null;
    private static Image spriteSheet = null;
    private static Image buttonSheet = null;

    byte remainingPlayers;


    public boolean processTurn(Player2 player) {
        boolean result = false;
        try {


            if (this.animating) {
                switch (this.selectedIndex2) {
                    case 0:
                        this.animateMove(player, player.firstPiece);
                        break;
                    case 1:
                        this.animateMove(player, player.secondPiece);
                        break;
                    case 2:
                        this.animateMove(player, player.thirdPiece);
                        break;
                    case 3:
                        this.animateMove(player, player.fourthPiece);
                        break;
                }
            }


            if (!this.animating) {
                switch (phase2) {
                    case 1:
                        if (player == boardA) {
                            switch (this.selectedIndex2) {
                                case 0:
                                    this.checkBlockedOne(boardA.firstPiece);
                                    break;
                                case 1:
                                    this.checkBlockedOne(boardA.secondPiece);
                                    break;
                                case 2:
                                    this.checkBlockedOne(boardA.thirdPiece);
                                    break;
                                case 3:
                                    this.checkBlockedOne(boardA.fourthPiece);
                                    break;
                            }
                        } else if (player == blueLight) {
                            switch (this.selectedIndex2) {
                                case 0:
                                    this.checkBlockedFour(blueLight.firstPiece);
                                    break;
                                case 1:
                                    this.checkBlockedFour(blueLight.secondPiece);
                                    break;
                                case 2:
                                    this.checkBlockedFour(blueLight.thirdPiece);
                                    break;
                                case 3:
                                    this.checkBlockedFour(blueLight.fourthPiece);
                                    break;
                            }
                        }
                        break;
                    case 2:
                        if (player == boardA) {
                            switch (this.selectedIndex2) {
                                case 0:
                                    this.checkBlockedOne(boardA.firstPiece);
                                    break;
                                case 1:
                                    this.checkBlockedOne(boardA.secondPiece);
                                    break;
                                case 2:
                                    this.checkBlockedOne(boardA.thirdPiece);
                                    break;
                                case 3:
                                    this.checkBlockedOne(boardA.fourthPiece);
                                    break;
                            }
                        } else if (player == boardB) {
                            switch (this.selectedIndex2) {
                                case 0:
                                    this.checkBlockedTwo(boardB.firstPiece);
                                    break;
                                case 1:
                                    this.checkBlockedTwo(boardB.secondPiece);
                                    break;
                                case 2:
                                    this.checkBlockedTwo(boardB.thirdPiece);
                                    break;
                                case 3:
                                    this.checkBlockedTwo(boardB.fourthPiece);
                                    break;
                            }
                        } else if (player == blueLight) {
                            switch (this.selectedIndex2) {
                                case 0:
                                    this.checkBlockedFour(blueLight.firstPiece);
                                    break;
                                case 1:
                                    this.checkBlockedFour(blueLight.secondPiece);
                                    break;
                                case 2:
                                    this.checkBlockedFour(blueLight.thirdPiece);
                                    break;
                                case 3:
                                    this.checkBlockedFour(blueLight.fourthPiece);
                                    break;
                            }
                        }
                        break;
                    case 3:
                        if (player == boardA) {
                            switch (this.selectedIndex2) {
                                case 0:
                                    this.checkBlockedOne(boardA.firstPiece);
                                    break;
                                case 1:
                                    this.checkBlockedOne(boardA.secondPiece);
                                    break;
                                case 2:
                                    this.checkBlockedOne(boardA.thirdPiece);
                                    break;
                                case 3:
                                    this.checkBlockedOne(boardA.fourthPiece);
                                    break;
                            }
                        } else if (player == boardB) {
                            switch (this.selectedIndex2) {
                                case 0:
                                    this.checkBlockedTwo(boardB.firstPiece);
                                    break;
                                case 1:
                                    this.checkBlockedTwo(boardB.secondPiece);
                                    break;
                                case 2:
                                    this.checkBlockedTwo(boardB.thirdPiece);
                                    break;
                                case 3:
                                    this.checkBlockedTwo(boardB.fourthPiece);
                                    break;
                            }
                        } else if (player == boardC) {
                            switch (this.selectedIndex2) {
                                case 0:
                                    this.checkBlockedThree(boardC.firstPiece);
                                    break;
                                case 1:
                                    this.checkBlockedThree(boardC.secondPiece);
                                    break;
                                case 2:
                                    this.checkBlockedThree(boardC.thirdPiece);
                                    break;
                                case 3:
                                    this.checkBlockedThree(boardC.fourthPiece);
                                    break;
                            }
                        } else if (player == blueLight) {
                            switch (this.selectedIndex2) {
                                case 0:
                                    this.checkBlockedFour(blueLight.firstPiece);
                                    break;
                                case 1:
                                    this.checkBlockedFour(blueLight.secondPiece);
                                    break;
                                case 2:
                                    this.checkBlockedFour(blueLight.thirdPiece);
                                    break;
                                case 3:
                                    this.checkBlockedFour(blueLight.fourthPiece);
                                    break;
                            }
                        }
                        break;
                }


                this.clearOnEmpty = false;
            }


            if (!this.animating && !this.abortFlag) {
                if (this.isComplete(player)) {
                    this.remainingPlayers = (byte) (this.remainingPlayers - 1);
                    player.setPosition((byte) (phase2 - this.remainingPlayers));
                    player.setWinner(true);
                    this.moveDone = true;

                    // Record the number of the player that just finished
                    switch (phase2) {
                        case 1:
                            if (player == boardA) {
                                this.lastIndex = 1;
                            } else if (player == this.blueLight) {
                                this.lastIndex = 4;
                            }
                            break;
                        case 2:
                            if (player == boardA) {
                                this.lastIndex = 1;
                            } else if (player == boardB) {
                                this.lastIndex = 2;
                            } else if (player == this.blueLight) {
                                this.lastIndex = 4;
                            }
                            break;
                        case 3:
                            if (player == boardA) {
                                this.lastIndex = 1;
                            } else if (player == boardB) {
                                this.lastIndex = 2;
                            } else if (player == boardC) {
                                this.lastIndex = 3;
                            } else if (player == this.blueLight) {
                                this.lastIndex = 4;
                            }
                            break;
                    }


                    this.phase = 1;


                    this.repaint();
                } else {


                    if ((counts[0] == 0 && counts[1] == 0 && counts[2] == 0) || !this.canPieceMove(player)) {
                        if (counts[0] != 0 || counts[1] != 0 || counts[2] != 0) {
                            this.blockingMessage = true;
                            this.canMove = true;
                        }

                        this.resolveMove();

                        this.phase = 1;
                    }

                    this.repaint();
                }
            }

            result = true;
        } catch (Exception e) {
        }
        return result;
    }

    public void animateMove(Player2 player, Piece piece) {
        try {
            if (!this.delayed) {
                if (piece.getFinalMove() != piece.getSteps()) {
                    piece.setSteps(piece.getSteps() + 1);
                    this.delayed = true;
                } else {
                    this.delayed = false;
                    this.animating = false;
                }
            }


            if (this.delayed) {
                this.frameTicks = (byte) (this.frameTicks + 1);
                switch (phase2) {
                    case 1:
                        if (player == boardA) {


                            this.waiting = true;
                            this.timer = 0;
                            while (this.waiting) {
                                this.timer++;
                                if (this.timer >= 150) {
                                    this.timer = 0;
                                    this.waiting = false;
                                    this.stepPieceForward(piece);
                                }
                            }
                        } else if (player == this.blueLight) {

                            this.waiting = true;
                            this.timer = 0;
                            while (this.waiting) {
                                this.timer++;
                                if (this.timer >= 150) {
                                    this.timer = 0;
                                    this.waiting = false;
                                    this.stepPieceBackward(piece);
                                }
                            }
                        }
                        break;
                    case 2:
                        if (player == boardA) {


                            this.waiting = true;
                            this.timer = 0;
                            while (this.waiting) {
                                this.timer++;
                                if (this.timer >= 150) {
                                    this.timer = 0;
                                    this.waiting = false;
                                    this.stepPieceForward(piece);
                                }
                            }
                        } else if (player == boardB) {

                            this.waiting = true;
                            this.timer = 0;
                            while (this.waiting) {
                                this.timer++;
                                if (this.timer >= 150) {
                                    this.timer = 0;
                                    this.waiting = false;
                                    this.stepPieceAlternate(piece);
                                }
                            }
                        } else if (player == this.blueLight) {

                            this.waiting = true;
                            this.timer = 0;
                            while (this.waiting) {
                                this.timer++;
                                if (this.timer >= 150) {
                                    this.timer = 0;
                                    this.waiting = false;
                                    this.stepPieceBackward(piece);
                                }
                            }
                        }
                        break;
                    case 3:
                        if (player == boardA) {


                            this.waiting = true;
                            this.timer = 0;
                            while (this.waiting) {
                                this.timer++;
                                if (this.timer >= 150) {
                                    this.timer = 0;
                                    this.waiting = false;
                                    this.stepPieceForward(piece);
                                }
                            }
                        } else if (player == boardB) {


                            this.waiting = true;
                            this.timer = 0;
                            while (this.waiting) {
                                this.timer++;
                                if (this.timer >= 150) {
                                    this.timer = 0;
                                    this.waiting = false;
                                    this.stepPieceAlternate(piece);
                                }
                            }
                        } else if (player == boardC) {

                            this.waiting = true;
                            this.timer = 0;
                            while (this.waiting) {
                                this.timer++;
                                if (this.timer >= 150) {
                                    this.timer = 0;
                                    this.waiting = false;
                                    this.stepMarker(piece);
                                }
                            }
                        } else if (player == this.blueLight) {

                            this.waiting = true;
                            this.timer = 0;
                            while (this.waiting) {
                                this.timer++;
                                if (this.timer >= 150) {
                                    this.timer = 0;
                                    this.waiting = false;
                                    this.stepPieceBackward(piece);
                                }
                            }
                        }
                        break;
                }

                if (this.frameTicks >= 3) {
                    this.delayed = false;

                    if (piece.getFinalMove() == piece.getSteps()) {

                        this.delayed = false;
                        this.animating = false;

                        if (!this.finished2 && this.counts[0] == 0 && this.counts[1] == 0 && this.counts[2] == 0) {
                            this.blockingMessage = true;
                            this.canMove = true;
                        }
                    }
                    this.frameTicks = 0;
                }
            }


            if (!this.delayed) {
                switch (phase2) {
                    case 1:
                        if (player == boardA) {
                            int[] coords = computePiecePosition(piece);
                            piece.setPieceX(coords[0]);
                            piece.setPieceY(coords[1]);
                        } else if (player == blueLight) {
                            int[] coords = computePieceAltPosition(piece);
                            piece.setPieceX(coords[0]);
                            piece.setPieceY(coords[1]);
                        }
                        break;
                    case 2:
                        if (player == boardA) {
                            int[] coords = computePiecePosition(piece);
                            piece.setPieceX(coords[0]);
                            piece.setPieceY(coords[1]);
                        } else if (player == boardB) {
                            int[] coords = cellCoords(piece);
                            piece.setPieceX(coords[0]);
                            piece.setPieceY(coords[1]);
                        } else if (player == blueLight) {
                            int[] coords = computePieceAltPosition(piece);
                            piece.setPieceX(coords[0]);
                            piece.setPieceY(coords[1]);
                        }
                        break;
                    case 3:
                        if (player == boardA) {
                            int[] coords = computePiecePosition(piece);
                            piece.setPieceX(coords[0]);
                            piece.setPieceY(coords[1]);
                        } else if (player == boardB) {
                            int[] coords = cellCoords(piece);
                            piece.setPieceX(coords[0]);
                            piece.setPieceY(coords[1]);
                        } else if (player == boardC) {
                            int[] coords = mirroredCoords(piece);
                            piece.setPieceX(coords[0]);
                            piece.setPieceY(coords[1]);
                        } else if (player == blueLight) {
                            int[] coords = computePieceAltPosition(piece);
                            piece.setPieceX(coords[0]);
                            piece.setPieceY(coords[1]);
                        }
                        break;
                }
            }


            if (!this.animating && piece.getFinalMove() == 56) {
                this.updateTurn();
            }
        } catch (Exception e) {
        }
    }

    public void checkBlockedOne(Piece piece) {
        try {


            switch (phase2) {
                case 1:

                    if (!this.containsCell(piece.getPieceX(), piece.getPieceY())) {


                        if (this.checkHit(piece, this.blueLight, LudoConstants.menuY, LudoConstants.blueLightHitY)) {
                            this.abortFlag = true;
                        } else {
                            this.abortFlag = false;
                        }
                    }
                    break;
                case 2:

                    if (!this.containsCell(piece.getPieceX(), piece.getPieceY())) {


                        if (this.checkHit(piece, this.boardB, LudoConstants.cellSize, LudoConstants.pieceSize) ||
                                this.checkHit(piece, this.blueLight, LudoConstants.menuY, LudoConstants.blueLightHitY)) {
                            this.abortFlag = true;
                        } else {
                            this.abortFlag = false;
                        }
                    }
                    break;
                case 3:


                    if (!this.containsCell(piece.getPieceX(), piece.getPieceY())) {


                        if (this.checkHit(piece, this.boardB, LudoConstants.cellSize, LudoConstants.pieceSize) ||
                                this.checkHit(piece, this.blueLight, LudoConstants.menuY, LudoConstants.blueLightHitY) ||
                                this.checkHit(piece, this.boardC, LudoConstants.boardCHitX, LudoConstants.boardCHitY)) {
                            this.abortFlag = true;
                        } else {
                            this.abortFlag = false;
                        }
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }

    public void checkBlockedTwo(Piece piece) {
        try {


            switch (phase2) {
                case 2:

                    if (!this.containsCell(piece.getPieceX(), piece.getPieceY())) {


                        if (this.checkHit(piece, this.blueLight, LudoConstants.menuY, LudoConstants.blueLightHitY) ||
                                this.checkHit(piece, this.boardA, LudoConstants.boardAHitX, LudoConstants.boardAHitY)) {
                            this.abortFlag = true;
                        } else {
                            this.abortFlag = false;
                        }
                    }
                    break;
                case 3:

                    if (!this.containsCell(piece.getPieceX(), piece.getPieceY())) {
                        if (this.checkHit(piece, this.blueLight, LudoConstants.menuY, LudoConstants.blueLightHitY) ||
                                this.checkHit(piece, this.boardC, LudoConstants.boardCHitX, LudoConstants.boardCHitY) ||
                                this.checkHit(piece, this.boardA, LudoConstants.boardAHitX, LudoConstants.boardAHitY)) {
                            this.abortFlag = true;
                        } else {
                            this.abortFlag = false;
                        }
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }

    public void checkBlockedThree(Piece piece) {
        try {


            switch (phase2) {
                case 3:

                    if (!this.containsCell(piece.getPieceX(), piece.getPieceY())) {


                        if (this.checkHit(piece, this.boardA, LudoConstants.boardAHitX, LudoConstants.boardAHitY) ||
                                this.checkHit(piece, this.boardB, LudoConstants.cellSize, LudoConstants.pieceSize) ||
                                this.checkHit(piece, this.blueLight, LudoConstants.menuY, LudoConstants.blueLightHitY)) {
                            this.abortFlag = true;
                        } else {
                            this.abortFlag = false;
                        }
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }

    public void checkBlockedFour(Piece piece) {
        try {


            switch (phase2) {
                case 1:

                    if (!this.containsCell(piece.getPieceX(), piece.getPieceY())) {


                        if (this.checkHit(piece, this.boardA, LudoConstants.boardAHitX, LudoConstants.boardAHitY)) {
                            this.abortFlag = true;
                        } else {
                            this.abortFlag = false;
                        }
                    }
                    break;
                case 2:


                    if (!this.containsCell(piece.getPieceX(), piece.getPieceY())) {


                        if (this.checkHit(piece, this.boardA, LudoConstants.boardAHitX, LudoConstants.boardAHitY) ||
                                this.checkHit(piece, this.boardB, LudoConstants.cellSize, LudoConstants.pieceSize)) {
                            this.abortFlag = true;
                        } else {
                            this.abortFlag = false;
                        }
                    }
                    break;
                case 3:


                    if (!this.containsCell(piece.getPieceX(), piece.getPieceY())) {


                        if (this.checkHit(piece, this.boardC, LudoConstants.boardCHitX, LudoConstants.boardCHitY) ||
                                this.checkHit(piece, this.boardA, LudoConstants.boardAHitX, LudoConstants.boardAHitY) ||
                                this.checkHit(piece, this.boardB, LudoConstants.cellSize, LudoConstants.pieceSize)) {
                            this.abortFlag = true;
                        } else {
                            this.abortFlag = false;
                        }
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }

    public void markMoves() {
        try {
            switch (phase2) {
                case 1:


                    if (this.boardA.getChance()) {
                        switch (this.selectedIndex2) {
                            case 0:
                                this.advanceStep(boardA.firstPiece, 5, 0);
                                break;
                            case 1:
                                this.advanceStep(boardA.secondPiece, 10, 0);
                                break;
                            case 2:
                                this.advanceStep(boardA.thirdPiece, 10, 5);
                                break;
                            case 3:
                                this.advanceStep(boardA.fourthPiece, 5, 5);
                                break;
                        }
                    } else if (this.blueLight.getChance()) {
                        switch (this.selectedIndex2) {
                            case 0:
                                this.moveBackStep(blueLight.firstPiece, 5, 0);
                                break;
                            case 1:
                                this.moveBackStep(blueLight.secondPiece, 10, 0);
                                break;
                            case 2:
                                this.moveBackStep(blueLight.thirdPiece, 10, 5);
                                break;
                            case 3:
                                this.moveBackStep(blueLight.fourthPiece, 5, 5);
                                break;
                        }
                    }
                    break;
                case 2:


                    if (this.boardA.getChance()) {
                        switch (this.selectedIndex2) {
                            case 0:
                                this.advanceStep(boardA.firstPiece, 5, 0);
                                break;
                            case 1:
                                this.advanceStep(boardA.secondPiece, 10, 0);
                                break;
                            case 2:
                                this.advanceStep(boardA.thirdPiece, 10, 5);
                                break;
                            case 3:
                                this.advanceStep(boardA.fourthPiece, 5, 5);
                                break;
                        }
                    } else if (this.boardB.getChance()) {
                        switch (this.selectedIndex2) {
                            case 0:
                                this.retreatStep(boardB.firstPiece, 0, 5);
                                break;
                            case 1:
                                this.retreatStep(boardB.secondPiece, 0, 10);
                                break;
                            case 2:
                                this.retreatStep(boardB.thirdPiece, 5, 10);
                                break;
                            case 3:
                                this.retreatStep(boardB.fourthPiece, 5, 5);
                                break;
                        }
                    } else if (this.blueLight.getChance()) {
                        switch (this.selectedIndex2) {
                            case 0:
                                this.moveBackStep(blueLight.firstPiece, 5, 0);
                                break;
                            case 1:
                                this.moveBackStep(blueLight.secondPiece, 10, 0);
                                break;
                            case 2:
                                this.moveBackStep(blueLight.thirdPiece, 10, 5);
                                break;
                            case 3:
                                this.moveBackStep(blueLight.fourthPiece, 5, 5);
                                break;
                        }
                    }
                    break;
                case 3:


                    if (this.boardA.getChance()) {
                        switch (this.selectedIndex2) {
                            case 0:
                                this.advanceStep(boardA.firstPiece, 5, 0);
                                break;
                            case 1:
                                this.advanceStep(boardA.secondPiece, 10, 0);
                                break;
                            case 2:
                                this.advanceStep(boardA.thirdPiece, 10, 5);
                                break;
                            case 3:
                                this.advanceStep(boardA.fourthPiece, 5, 5);
                                break;
                        }
                    } else if (this.boardB.getChance()) {
                        switch (this.selectedIndex2) {
                            case 0:
                                this.retreatStep(boardB.firstPiece, 0, 5);
                                break;
                            case 1:
                                this.retreatStep(boardB.secondPiece, 0, 10);
                                break;
                            case 2:
                                this.retreatStep(boardB.thirdPiece, 5, 10);
                                break;
                            case 3:
                                this.retreatStep(boardB.fourthPiece, 5, 5);
                                break;
                        }
                    } else if (this.boardC.getChance()) {
                        switch (this.selectedIndex2) {
                            case 0:
                                this.moveForwardStep(boardC.firstPiece, 0, 5);
                                break;
                            case 1:
                                this.moveForwardStep(boardC.secondPiece, 0, 10);
                                break;
                            case 2:
                                this.moveForwardStep(boardC.thirdPiece, 5, 10);
                                break;
                            case 3:
                                this.moveForwardStep(boardC.fourthPiece, 5, 5);
                                break;
                        }
                    } else if (this.blueLight.getChance()) {
                        switch (this.selectedIndex2) {
                            case 0:
                                this.moveBackStep(blueLight.firstPiece, 5, 0);
                                break;
                            case 1:
                                this.moveBackStep(blueLight.secondPiece, 10, 0);
                                break;
                            case 2:
                                this.moveBackStep(blueLight.thirdPiece, 10, 5);
                                break;
                            case 3:
                                this.moveBackStep(blueLight.fourthPiece, 5, 5);
                                break;
                        }
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }

    public void advanceStep(Piece piece, int extraLimit, int forwardLimit) {
        try {

            forwardSteps = (byte) (forwardSteps + 1);
            if (forwardSteps <= forwardLimit) {
                // Move the piece vertically first
                piece.setPieceY(piece.getPieceY() + 4);
                piece.setCoordinates(38, 0);
            } else {
                // Then move the piece horizontally
                extraMoves = (byte) (extraMoves + 1);
                if (extraMoves <= extraLimit) {
                    piece.setPieceX(piece.getPieceX() + 4);
                    piece.setCoordinates(0, 0);
                } else {
                    // Move complete, piece has reached its destination
                    this.pendingMove = false;
                    this.animating = true;
                    if (this.counts[0] == 0 && this.counts[1] == 0 && this.counts[2] == 0) {
                        this.finished = true;
                        this.blockingMessage = true;
                    }
                }
            }

        } catch (Exception e) {
        }
    }

    public void retreatStep(Piece piece, int extraLimit, int forwardLimit) {
        try {

            extraMoves = (byte) (extraMoves + 1);
            if (extraMoves <= extraLimit) {

                piece.setPieceX(piece.getPieceX() - 4);
                piece.setCoordinates(19, 17);
            } else {

                forwardSteps = (byte) (forwardSteps + 1);
                if (forwardSteps <= forwardLimit) {

                    piece.setPieceY(piece.getPieceY() + 4);
                    piece.setCoordinates(38, 17);
                } else {

                    this.pendingMove = false;
                    this.animating = true;
                }
            }

        } catch (Exception e) {
        }
    }

    public void moveBackStep(Piece piece, int extraLimit, int forwardLimit) {
        try {

            forwardSteps = (byte) (forwardSteps + 1);
            if (forwardSteps <= forwardLimit) {

                piece.setPieceY(piece.getPieceY() - 4);
                piece.setCoordinates(56, 51);
            } else {

                extraMoves = (byte) (extraMoves + 1);
                if (extraMoves <= extraLimit) {

                    piece.setPieceX(piece.getPieceX() - 4);
                    piece.setCoordinates(19, 51);
                } else {

                    this.pendingMove = false;
                    this.animating = true;
                }
            }

        } catch (Exception e) {
        }
    }

    public void moveForwardStep(Piece piece, int extraLimit, int forwardLimit) {
        try {

            extraMoves = (byte) (extraMoves + 1);
            if (extraMoves <= extraLimit) {

                piece.setPieceX(piece.getPieceX() + 4);
                piece.setCoordinates(0, 34);
            } else {

                forwardSteps = (byte) (forwardSteps + 1);
                if (forwardSteps <= forwardLimit) {

                    piece.setPieceY(piece.getPieceY() - 4);
                    piece.setCoordinates(56, 34);
                } else {

                    this.pendingMove = false;
                    this.animating = true;
                }
            }

        } catch (Exception e) {
        }
    }

    public boolean paintPieces(Graphics graphics) {
        boolean result = false;
        try {

            switch (phase2) {
                case 1:


                    if (this.boardA.getChance()) {
                        // Draw player A's piece
                        drawClippedImage(graphics, 0, 66, 23, 120, 64, 66, spriteSheet);
                        drawClippedImage(graphics, 54, 0, 79, 163, 14, 5, buttonSheet);
                    } else if (this.blueLight.getChance()) {
                        // Draw player D's piece
                        drawClippedImage(graphics, 64, 0, 120, 22, 64, 66, spriteSheet);
                        drawClippedImage(graphics, 18, 0, 125, 32, 14, 5, buttonSheet);
                    }
                    break;
                case 2:


                    if (this.boardA.getChance()) {
                        // Draw player A's piece
                        drawClippedImage(graphics, 0, 66, 23, 120, 64, 66, spriteSheet);
                        drawClippedImage(graphics, 54, 0, 79, 163, 14, 5, buttonSheet);
                    } else if (this.boardB.getChance()) {
                        // Draw player B's piece
                        drawClippedImage(graphics, 0, 0, 21, 22, 64, 66, spriteSheet);
                        drawClippedImage(graphics, 0, 0, 16, 79, 4, 13, buttonSheet);
                    } else if (this.blueLight.getChance()) {
                        // Draw player D's piece
                        drawClippedImage(graphics, 64, 0, 120, 22, 64, 66, spriteSheet);
                        drawClippedImage(graphics, 18, 0, 125, 32, 14, 5, buttonSheet);
                    }
                    break;
                case 3:

                    if (this.boardA.getChance()) {
                        // Draw player A's piece

                        drawClippedImage(graphics, 0, 66, 23, 120, 64, 66, spriteSheet);
                        drawClippedImage(graphics, 54, 0, 79, 163, 14, 5, buttonSheet);
                    } else if (this.boardB.getChance()) {
                        // Draw player B's piece

                        drawClippedImage(graphics, 0, 2, 21, 22, 64, 66, spriteSheet);
                        drawClippedImage(graphics, 0, 0, 16, 79, 4, 13, buttonSheet);
                    } else if (this.boardC.getChance()) {
                        // Draw player C's piece

                        drawClippedImage(graphics, 64, 66, 120, 120, 64, 66, spriteSheet);
                        drawClippedImage(graphics, 40, 0, 164, 125, 4, 13, buttonSheet);
                    } else if (this.blueLight.getChance()) {
                        // Draw player D's piece

                        drawClippedImage(graphics, 64, 0, 120, 22, 64, 66, spriteSheet);
                        drawClippedImage(graphics, 18, 0, 125, 32, 14, 5, buttonSheet);
                    }
                    break;
            }
            result = true;
        } catch (Exception e) {
        }
        return result;
    }
}
