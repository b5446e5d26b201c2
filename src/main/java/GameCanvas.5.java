import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

/**
 * Canvas that drives the dice, piece selection and turn order. phase2 picks how many opponent
 * boards take part, and each turn is routed to whichever board's getChance() is true first.
 */
public class GameCanvas extends FullCanvas implements Runnable {

    private Graphics screenGraphics;
    public static final Font smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    public static int screenWidth = 0, screenHeight = 0;

    private long lastFrameTime = 0L;

    public boolean gameOver = false, canMove = true, paused = false,
            busy = false, animating2 = false, autoRollPending = false,
            blockingMessage = false, resetDone = false, waiting = false,
            bonusPending = false, flagI = false;
    /**
     * Shared by all instances. Value 1 uses boardA and blueLight, 2 adds boardB, and 3 adds
     * boardC. Any other value makes every phase2 switch do nothing.
     */
    private static byte phase2 = 1;
    protected Random random = new Random();
    Player music;
    public boolean diceShowing = false, abortFlag = false;


    Player2 boardA,boardB,boardC,blueLight;

    /**
     * counts holds up to three pending dice values. index is 1-based into counts, so counts[index
     * - 1] is the roll currently being applied.
     */
    int selectedIndex2, phase = 1, timer = 0, counts[];
    int selectedIndex, cellRow, index;


    //image variables
    private static Image diceImage = null;
    private static Image bigDiceImage = null;
    private static Image backgroundImage = null;
    private static Image dialogImage = null;
    private static Image aboutImage = null;
    private static Image fontImage = null;
    private static Image frameImage = null;


    int frameIndex, baseFrame;

    /**
     * Records the roll in frameIndex as the next pending count. selectedIndex is incremented
     * before the write, so it must start one below the first slot. With three slots, the write
     * after counts[2] throws, and the catch below ignores it.
     */
    public void advanceMove() {
        try {
            selectedIndex++;
            counts[selectedIndex] = frameIndex;

            // When handleKey rejects the roll, the move is settled at once and the player may move
            // again.
            if (this.handleKey(frameIndex) != true) {
                this.canMove = true;
                this.resolveMove();
            } else {

                /* if it is 6 then allow them to resever a piece */
                if (counts[selectedIndex] == 6) {
                    phase = 1;

                    // An automatic roll that produced a 6 raises a bonus and blocks with a message
                    // until it is seen.
                    if (this.autoRollPending) {
                        this.bonusPending = true;
                        this.blockingMessage = true;
                    }
                } else {

                    phase = 2;
                    waiting = true;
                    // short busy-wait delay
                    while (waiting == true) {
                        timer++;
                        if (timer < 100) {
                        } else {
                            timer = 0;
                            waiting = false;
                        }
                    }

                    // Clears the pending automatic roll so that only one reset happens per non-six
                    // roll.
                    if (this.autoRollPending) {
                        this.autoRollPending = false;
                        this.resetDone = true;
                    }


                }
                // Asks for a repaint after both the six and the non-six branch, so the new count
                // is drawn.
                this.repaint();
            }
        } catch (Exception e) {
        }
    }


    /**
     * Moves the selection to a piece of playerx that can use the roll counts[index - 1], starting
     * from target and checking the pieces in a fixed order. A final move of 56 is never chosen in
     * the roll-based checks, and a move is accepted only when the piece plus the roll stays at or
     * below 56. For example, a piece at 52 with a roll of 4 qualifies, but with a roll of 5 it
     * does not. If nothing qualifies, target is returned unchanged and the roll is discarded.
     */
    public int pickTarget(Player2 playerx, int target) {
        int goTarget = target;
        try {
            switch (target) {
                case 0:
                    // This branch is taken when the first piece reports -6. The next piece is then
                    // chosen only if it is neither at 56 nor at -6, with no check against the
                    // roll.
                    if (playerx.firstPiece.getFinalMove() == -6) {
                        if (playerx.secondPiece.getFinalMove() != 56 && playerx.secondPiece.getFinalMove() != -6) {
                            goTarget = target + 1;
                        } else if (playerx.thirdPiece.getFinalMove() != 56 && playerx.thirdPiece.getFinalMove() != -6) {
                            goTarget = target + 2;
                        } else if (playerx.fourthPiece.getFinalMove() != 56 && playerx.fourthPiece.getFinalMove() != -6) {
                            goTarget = target + 3;
                        }
                    } else if (playerx.firstPiece.getFinalMove() != -6) {
                        if (playerx.secondPiece.getFinalMove() != 56 && (playerx.secondPiece.getFinalMove() + this.counts[this.index - 1]) <= 56) {
                            goTarget = target + 1;
                        } else if (playerx.thirdPiece.getFinalMove() != 56 && (playerx.thirdPiece.getFinalMove() + this.counts[this.index - 1]) <= 56) {
                            goTarget = target + 2;
                        } else if (playerx.fourthPiece.getFinalMove() != 56 && (playerx.fourthPiece.getFinalMove() + this.counts[this.index - 1]) <= 56) {
                            goTarget = target + 3;
                        } else {
                            // No piece can use this roll, so it is zeroed. Once all three counts
                            // are zero, the turn is resolved and phase returns to 1.
                            counts[index - 1] = 0;
                            this.gameOver = false;
                            /* check if no more turns */
                            if (counts[0] == 0 && counts[1] == 0 && counts[2] == 0) {
                                resolveMove();
                                phase = 1;
                            }


                        }
                    } else {
                        counts[index - 1] = 0;
                        this.gameOver = false;
                        /* check if no more turns */
                        if (counts[0] == 0 && counts[1] == 0 && counts[2] == 0) {
                            resolveMove();
                            phase = 1;
                        }


                    }
                    break;
                case 1:
                    if (playerx.secondPiece.getFinalMove() == -6) {
                        if (playerx.thirdPiece.getFinalMove() != 56 && playerx.thirdPiece.getFinalMove() != -6) {
                            goTarget = target + 1;
                        } else if (playerx.fourthPiece.getFinalMove() != 56 && playerx.fourthPiece.getFinalMove() != -6) {
                            goTarget = target + 2;
                        } else if (playerx.firstPiece.getFinalMove() != 56) {
                            goTarget = target - 1;
                        }
                    } else if (playerx.secondPiece.getFinalMove() != -6) {
                        // When every other piece reports -6, the selection falls back to the first
                        // piece without checking the roll.
                        if (playerx.firstPiece.getFinalMove() == -6 && playerx.thirdPiece.getFinalMove() == -6 && playerx.fourthPiece.getFinalMove() == -6) {
                            goTarget = target - 1;
                        } else if (playerx.thirdPiece.getFinalMove() != 56 && (playerx.thirdPiece.getFinalMove() + this.counts[this.index - 1]) <= 56) {
                            goTarget = target + 1;
                        } else if (playerx.fourthPiece.getFinalMove() != 56 && (playerx.fourthPiece.getFinalMove() + this.counts[this.index - 1]) <= 56) {
                            goTarget = target + 2;
                        } else if (playerx.firstPiece.getFinalMove() != 56 && (playerx.firstPiece.getFinalMove() + this.counts[this.index - 1]) <= 56) {
                            goTarget = target - 1;
                        } else {
                            counts[index - 1] = 0;
                            this.gameOver = false;
                            /* check if no more turns */
                            if (counts[0] == 0 && counts[1] == 0 && counts[2] == 0) {
                                resolveMove();
                                phase = 1;
                            }


                        }
                    } else {
                        counts[index - 1] = 0;
                        this.gameOver = false;
                        /* check if no more turns */
                        if (counts[0] == 0 && counts[1] == 0 && counts[2] == 0) {
                            resolveMove();
                            phase = 1;
                        }


                    }
                    break;
                case 2:

                    if (playerx.thirdPiece.getFinalMove() == -6) {
                        if (playerx.fourthPiece.getFinalMove() != 56 && playerx.fourthPiece.getFinalMove() != -6) {
                            goTarget = target + 1;
                        } else if (playerx.firstPiece.getFinalMove() != 56) {
                            goTarget = target - 2;
                        } else if (playerx.secondPiece.getFinalMove() != 56) {
                            goTarget = target - 1;
                        }
                    } else if (playerx.thirdPiece.getFinalMove() != -6) {
                        // The fourth piece at -6 first sends the selection forward. If the first
                        // or second piece is also at -6, it is pulled back to whichever of those
                        // two is not at 56.
                        if (playerx.fourthPiece.getFinalMove() == -6) {
                            goTarget = target + 1;
                            if (playerx.firstPiece.getFinalMove() == -6 || playerx.secondPiece.getFinalMove() == -6) {
                                if (playerx.firstPiece.getFinalMove() != 56) {
                                    goTarget = target - 2;
                                } else if (playerx.secondPiece.getFinalMove() != 56) {
                                    goTarget = target - 1;
                                }
                            }

                        } else if (playerx.fourthPiece.getFinalMove() != 56 && (playerx.fourthPiece.getFinalMove() + this.counts[this.index - 1]) <= 56) {
                            goTarget = target + 1;
                        } else if (playerx.firstPiece.getFinalMove() != 56 && (playerx.firstPiece.getFinalMove() + this.counts[this.index - 1]) <= 56) {
                            goTarget = target - 2;
                        } else if (playerx.secondPiece.getFinalMove() != 56 && (playerx.secondPiece.getFinalMove() + this.counts[this.index - 1]) <= 56) {
                            goTarget = target - 1;
                        } else {
                            counts[index - 1] = 0;
                            this.gameOver = false;
                            /* check if no more turns */
                            if (counts[0] == 0 && counts[1] == 0 && counts[2] == 0) {
                                resolveMove();
                                phase = 1;
                            }


                        }
                    } else {
                        counts[index - 1] = 0;
                        this.gameOver = false;
                        /* check if no more turns */
                        if (counts[0] == 0 && counts[1] == 0 && counts[2] == 0) {
                            resolveMove();
                            phase = 1;
                        }


                    }
                    break;
                // The last slot wraps around: it checks the first piece through the fourth, so the
                // result can be lower than target.
                case 3:
                    if (playerx.firstPiece.getFinalMove() != 56 && (playerx.firstPiece.getFinalMove() + this.counts[this.index - 1]) <= 56) {
                        goTarget = target - 3;
                    } else if (playerx.secondPiece.getFinalMove() != 56 && (playerx.secondPiece.getFinalMove() + this.counts[this.index - 1]) <= 56) {
                        goTarget = target - 2;
                    } else if (playerx.thirdPiece.getFinalMove() != 56 && (playerx.thirdPiece.getFinalMove() + this.counts[this.index - 1]) <= 56) {
                        goTarget = target - 1;
                    } else if (playerx.fourthPiece.getFinalMove() != 56 && (playerx.fourthPiece.getFinalMove() + this.counts[this.index - 1]) <= 56) {
                        goTarget = target;
                    } else {
                        counts[index - 1] = 0;
                        this.gameOver = false;
                        /* check if no more turns */
                        if (counts[0] == 0 && counts[1] == 0 && counts[2] == 0) {
                            resolveMove();
                            phase = 1;
                        }


                    }
                    break;
                // Targets outside 0..3 are returned as they are.
                default:
                    goTarget = target;
                    break;
            }
        } catch (Exception e) {
        }
        return goTarget;



    }

    /**
     * Moves the selection for the player whose turn it is. The order of the getChance() checks
     * sets priority, so boardA wins whenever more than one board reports a turn. Only boardA's
     * pick is checked a second time and may take a second pickTarget step. Every call stamps
     * lastFrameTime and requests a repaint, even when the switch matched nothing.
     */
    public void updateTurn() {
        try {

            switch (phase2) {
                case 1:
                    if (boardA.getChance()) {
                        int previousIndex = selectedIndex2;
                        selectedIndex2 = pickTarget(boardA, selectedIndex2);
                        switch (selectedIndex2) {
                            case 0:
                                // A piece at -6 may only be taken with a roll of 6. A piece on the
                                // board may be taken if the roll keeps it at or below 56.
                                if ((boardA.firstPiece.getFinalMove() == -6 && counts[index - 1] == 6) || boardA.firstPiece.getFinalMove() >= 0 && (counts[index - 1] + boardA.firstPiece.getFinalMove()) <= 56) {
                                    break;
                                } else {
                                    selectedIndex2 = pickTarget(boardA, selectedIndex2);
                                    break;
                                }
                            case 1:
                                if ((boardA.secondPiece.getFinalMove() == -6 && counts[index - 1] == 6) || boardA.secondPiece.getFinalMove() >= 0 && (counts[index - 1] + boardA.secondPiece.getFinalMove()) <= 56) {
                                    break;
                                } else {
                                    selectedIndex2 = pickTarget(boardA, selectedIndex2);
                                    break;
                                }
                            case 2:
                                if ((boardA.thirdPiece.getFinalMove() == -6 && counts[index - 1] == 6) || boardA.thirdPiece.getFinalMove() >= 0 && (counts[index - 1] + boardA.thirdPiece.getFinalMove()) <= 56) {
                                    break;
                                } else {
                                    selectedIndex2 = pickTarget(boardA, selectedIndex2);
                                    break;
                                }
                            case 3:
                                if ((boardA.fourthPiece.getFinalMove() == -6 && counts[index - 1] == 6) || boardA.fourthPiece.getFinalMove() >= 0) {
                                    break;
                                } else {
                                    selectedIndex2 = pickTarget(boardA, selectedIndex2);
                                    break;
                                }
                            default:
                                break;
                        }
                        // cellRow mirrors the selection for boardA only. Other boards leave it as
                        // it was.
                        cellRow = selectedIndex2;
                        break;
                    } else if (blueLight.getChance()) {
                        selectedIndex2 = pickTarget(blueLight, selectedIndex2);
                    }
                    break;


                case 2:
                    if (boardA.getChance()) {
                        int previousIndex = selectedIndex2;
                        selectedIndex2 = pickTarget(boardA, selectedIndex2);
                        switch (selectedIndex2) {
                            case 0:
                                if ((boardA.firstPiece.getFinalMove() == -6 && counts[index - 1] == 6) || boardA.firstPiece.getFinalMove() >= 0 && (counts[index - 1] + boardA.firstPiece.getFinalMove()) <= 56) {
                                    break;
                                } else {
                                    selectedIndex2 = pickTarget(boardA, selectedIndex2);
                                    break;
                                }
                            case 1:
                                if ((boardA.secondPiece.getFinalMove() == -6 && counts[index - 1] == 6) || boardA.secondPiece.getFinalMove() >= 0 && (counts[index - 1] + boardA.secondPiece.getFinalMove()) <= 56) {
                                    break;
                                } else {
                                    selectedIndex2 = pickTarget(boardA, selectedIndex2);
                                    break;
                                }
                            case 2:
                                if ((boardA.thirdPiece.getFinalMove() == -6 && counts[index - 1] == 6) || boardA.thirdPiece.getFinalMove() >= 0 && (counts[index - 1] + boardA.thirdPiece.getFinalMove()) <= 56) {
                                    break;
                                } else {
                                    selectedIndex2 = pickTarget(boardA, selectedIndex2);
                                    break;
                                }
                            case 3:
                                if ((boardA.fourthPiece.getFinalMove() == -6 && counts[index - 1] == 6) || boardA.fourthPiece.getFinalMove() >= 0) {
                                    break;
                                } else {
                                    selectedIndex2 = pickTarget(boardA, selectedIndex2);
                                    break;
                                }
                            default:
                                break;
                        }

                        cellRow = selectedIndex2;
                        break;
                    } else if (boardB.getChance()) {
                        selectedIndex2 = pickTarget(boardB, selectedIndex2);
                    } else if (blueLight.getChance()) {
                        selectedIndex2 = pickTarget(blueLight, selectedIndex2);
                    }
                    break;

                case 3:
                    if (boardA.getChance()) {
                        int previousIndex = selectedIndex2;
                        selectedIndex2 = pickTarget(boardA, selectedIndex2);
                        switch (selectedIndex2) {
                            case 0:
                                if ((boardA.firstPiece.getFinalMove() == -6 && counts[index - 1] == 6) || boardA.firstPiece.getFinalMove() >= 0 && (counts[index - 1] + boardA.firstPiece.getFinalMove()) <= 56) {
                                    break;
                                } else {
                                    selectedIndex2 = pickTarget(boardA, selectedIndex2);
                                    break;
                                }
                            case 1:
                                if ((boardA.secondPiece.getFinalMove() == -6 && counts[index - 1] == 6) || boardA.secondPiece.getFinalMove() >= 0 && (counts[index - 1] + boardA.secondPiece.getFinalMove()) <= 56) {
                                    break;
                                } else {
                                    selectedIndex2 = pickTarget(boardA, selectedIndex2);
                                    break;
                                }
                            case 2:
                                if ((boardA.thirdPiece.getFinalMove() == -6 && counts[index - 1] == 6) || boardA.thirdPiece.getFinalMove() >= 0 && (counts[index - 1] + boardA.thirdPiece.getFinalMove()) <= 56) {
                                    break;
                                } else {
                                    selectedIndex2 = pickTarget(boardA, selectedIndex2);
                                    break;
                                }
                            case 3:
                                if ((boardA.fourthPiece.getFinalMove() == -6 && counts[index - 1] == 6) || boardA.fourthPiece.getFinalMove() >= 0) {
                                    break;
                                } else {
                                    selectedIndex2 = pickTarget(boardA, selectedIndex2);
                                    break;
                                }
                            default:
                                break;
                        }
                        cellRow = selectedIndex2;
                        break;
                    } else if (boardB.getChance()) {
                        selectedIndex2 = pickTarget(boardB, selectedIndex2);
                    } else if (boardC.getChance()) {
                        selectedIndex2 = pickTarget(boardC, selectedIndex2);
                    } else if (blueLight.getChance()) {
                        selectedIndex2 = pickTarget(blueLight, selectedIndex2);
                    }
                    break;

            }

        } catch (Exception e) {
        }

        lastFrameTime = System.currentTimeMillis();
        repaint();
    }

    /**
     * Resets the selection to the first open slot of the active player, using the same priority
     * order as updateTurn.
     */
    public void refreshSelection() {
        try {

            switch (phase2) {
                case 1:
                    if (boardA.getChance()) {
                        selectedIndex2 = firstOpenSlot(boardA);
                    } else if (blueLight.getChance()) {
                        selectedIndex2 = firstOpenSlot(blueLight);
                    }
                    break;

                case 2:
                    if (boardA.getChance()) {
                        selectedIndex2 = firstOpenSlot(boardA);
                    } else if (boardB.getChance()) {
                        selectedIndex2 = firstOpenSlot(boardB);
                    } else if (blueLight.getChance()) {
                        selectedIndex2 = firstOpenSlot(blueLight);
                    }
                    break;

                case 3:
                    if (boardA.getChance()) {
                        selectedIndex2 = firstOpenSlot(boardA);
                    } else if (boardB.getChance()) {
                        selectedIndex2 = firstOpenSlot(boardB);
                    } else if (boardC.getChance()) {
                        selectedIndex2 = firstOpenSlot(boardC);
                    } else if (blueLight.getChance()) {
                        selectedIndex2 = firstOpenSlot(blueLight);
                    }
                    break;

            }

        } catch (Exception e) {
        }
    }

    /**
     * Prefers the lowest-numbered piece that is neither at 56 nor at -6. If there is none, it
     * takes the lowest-numbered piece that is not at 56. If every piece is at 56, it returns 0.
     */
    public int firstOpenSlot(Player2 playerx) {
        int selection = 0;
        try {
            if (playerx.firstPiece.getFinalMove() != 56 && playerx.firstPiece.getFinalMove() != -6) {
                selection = 0;
            } else if (playerx.secondPiece.getFinalMove() != 56 && playerx.secondPiece.getFinalMove() != -6) {
                selection = 1;
            } else if (playerx.thirdPiece.getFinalMove() != 56 && playerx.thirdPiece.getFinalMove() != -6) {
                selection = 2;
            } else if (playerx.fourthPiece.getFinalMove() != 56 && playerx.fourthPiece.getFinalMove() != -6) {
                selection = 3;
            } else if (playerx.firstPiece.getFinalMove() != 56) {
                selection = 0;
            } else if (playerx.secondPiece.getFinalMove() != 56) {
                selection = 1;
            } else if (playerx.thirdPiece.getFinalMove() != 56) {
                selection = 2;
            } else if (playerx.fourthPiece.getFinalMove() != 56) {
                selection = 3;
            }
        } catch (Exception e) {
        }
        return selection;
    }

    /**
     * Draws one tile from a sprite sheet. The sheet is shifted so that the tile at (imageX,
     * imageY) lands on the clip rectangle. For example, with imageX 40 and clipX 100, the sheet is
     * drawn at x 60, so sheet columns 40..79 appear at 100..139. The clip is then reset to the
     * full screen. This always returns true, even when drawing throws.
     */
    public boolean drawClippedImage(Graphics g, int imageX, int imageY, int clipX, int clipY, int clipWidth, int clipHeight, Image image) {
        try {
            g.setClip(clipX, clipY, clipWidth, clipHeight);
            g.drawImage(image, clipX - imageX, clipY - imageY, Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
        } catch (Exception e) {
        }

        return true;
    }

    /**
     * Returns a value in min..max inclusive. The unsigned shift already makes nextInt
     * non-negative. For example, with min 1 and max 6, a remainder of 0..5 gives a result of 1..6.
     * max must be at least min, or the modulus is zero or negative.
     */
    protected int randomRange(int min, int max) {
        return min + Math.abs(random.nextInt() >>> 1) % (max - min + 1);
    }


    /**
     * While diceShowing is true, fills the screen in the active player's colour and shows the
     * large die. Otherwise it draws the small die face for frameIndex. Faces are laid out three
     * per row, two rows, on both sheets.
     */
    public void drawBoard(Graphics g, boolean firstTurn) {
        try {


            if (diceShowing) {

                switch (phase2) {
                    case 1:
                        if (boardA.getChance()) {
                            g.setColor(255, 0, 0);
                            g.fillRect(0, 0, screenWidth, screenHeight);//red bg

                            drawImageClipped(screenGraphics, screenWidth / 2 - 60, screenHeight - 40, dialogImage, 23, 159, 117, 17);
                        } else if (blueLight.getChance()) {
                            g.setColor(0, 0, 255);
                            g.fillRect(0, 0, screenWidth, screenHeight);//blue bg
                            // Boards other than boardA restart the animation from baseFrame on
                            // every paint, so they always show the same starting face. boardA
                            // keeps cycling.
                            frameIndex = baseFrame;

                        }
                        break;
                    case 2:
                        if (boardA.getChance()) {
                            g.setColor(255, 0, 0);
                            g.fillRect(0, 0, screenWidth, screenHeight);//red bg
                            drawImageClipped(screenGraphics, screenWidth / 2 - 60, screenHeight - 40, dialogImage, 23, 159, 117, 17);
                        } else if (blueLight.getChance()) {
                            g.setColor(0, 0, 255);
                            g.fillRect(0, 0, screenWidth, screenHeight);//blue bg
                            frameIndex = baseFrame;
                        } else if (boardB.getChance()) {
                            g.setColor(255, 255, 0);
                            g.fillRect(0, 0, screenWidth, screenHeight);//yellow bg
                            frameIndex = baseFrame;
                        }
                        break;
                    case 3:
                        if (boardA.getChance()) {
                            g.setColor(255, 0, 0);
                            g.fillRect(0, 0, screenWidth, screenHeight);//red bg
                            drawImageClipped(screenGraphics, screenWidth / 2 - 60, screenHeight - 40, dialogImage, 23, 159, 117, 17);
                        } else if (blueLight.getChance()) {
                            g.setColor(0, 0, 255);
                            g.fillRect(0, 0, screenWidth, screenHeight);//blue bg
                            frameIndex = baseFrame;
                        } else if (boardB.getChance()) {
                            g.setColor(255, 255, 0);
                            g.fillRect(0, 0, screenWidth, screenHeight);//yellow bg
                            frameIndex = baseFrame;
                        } else if (boardC.getChance()) {
                            g.setColor(0, 255, 0);
                            g.fillRect(0, 0, screenWidth, screenHeight);//green bg
                            frameIndex = baseFrame;
                        }
                        break;
                    default:
                        break;
                }


                //doing dice clipped area
                switch (frameIndex) {
                    // Each paint draws the current 40x40 face, centred on the screen, and advances
                    // to the next face, wrapping from 6 back to 1. A frameIndex outside 1..6 draws
                    // nothing and is left as it is.
                    case 1:
                        drawClippedImage(g, 0, 0, screenWidth / 2 - 20, screenHeight / 2 - 20, 40, 40, bigDiceImage);
                        frameIndex = 2;
                        break;
                    case 2:
                        drawClippedImage(g, 40, 0, screenWidth / 2 - 20, screenHeight / 2 - 20, 40, 40, bigDiceImage);
                        frameIndex = 3;
                        break;
                    case 3:
                        drawClippedImage(g, 80, 0, screenWidth / 2 - 20, screenHeight / 2 - 20, 40, 40, bigDiceImage);
                        frameIndex = 4;
                        break;
                    case 4:
                        drawClippedImage(g, 0, 40, screenWidth / 2 - 20, screenHeight / 2 - 20, 40, 40, bigDiceImage);
                        frameIndex = 5;
                        break;
                    case 5:
                        drawClippedImage(g, 40, 40, screenWidth / 2 - 20, screenHeight / 2 - 20, 40, 40, bigDiceImage);
                        frameIndex = 6;
                        break;
                    case 6:
                        drawClippedImage(g, 80, 40, screenWidth / 2 - 20, screenHeight / 2 - 20, 40, 40, bigDiceImage);
                        frameIndex = 1;
                        break;
                }
            } else {

                // The small 20x20 die is drawn at a fixed position, 166,186, and frameIndex is not
                // changed here.
                switch (frameIndex) {
                    case 1:
                        drawClippedImage(g, 0, 0, 166, 186, 20, 20, diceImage);
                        break;
                    case 2:
                        drawClippedImage(g, 20, 0, 166, 186, 20, 20, diceImage);
                        break;
                    case 3:
                        drawClippedImage(g, 40, 0, 166, 186, 20, 20, diceImage);

                        break;
                    case 4:
                        drawClippedImage(g, 0, 20, 166, 186, 20, 20, diceImage);

                        break;
                    case 5:
                        drawClippedImage(g, 20, 20, 166, 186, 20, 20, diceImage);

                        break;
                    case 6:
                        drawClippedImage(g, 40, 20, 166, 186, 20, 20, diceImage);

                        break;
                }
            }
        } catch (Exception ex) {
        }
        // Repaints on every call, so the dice animation keeps advancing as long as painting
        // continues.
        this.repaint();


    }

    /*-----------------counter preview------------------*/
    public void drawCounters(Graphics g) {
        try {
            for (int i = 0; i < 3; i++) {
                g.setFont(smallFont);
                g.drawString("" + counts[i], LudoConstants.timerX + i * 12 + 18, LudoConstants.timerY - 3, 0);
            }

        } catch (Exception ex) {
        }
        this.repaint();
    }

    /*--------------counter logic------------------*/
    public boolean advanceCursorForward() {
        boolean advancing = false;
        try {
            switch (index) {
                case 1:
                    if (counts[1] != 0) {
                        index = 2;
                    } else if (counts[2] != 0) {
                        index = 3;
                    }
                    advancing = true;
                    break;
                case 2:
                    if (counts[2] != 0) {
                        index = 3;
                    } else if (counts[0] != 0) {
                        index = 1;
                    }
                    advancing = true;
                    break;
                case 3:
                    if (counts[0] != 0) {
                        index = 1;
                    } else if (counts[1] != 0) {
                        index = 2;
                    }
                    advancing = true;
                    break;
            }
        } catch (Exception ex) {
        }
        return advancing;
    }

    /**
     * Same as the forward step, but searches in the reverse direction, for example from 1 it tries
     * 3 and then 2.
     */
    public boolean advanceCursorBackward() {
        boolean advancing = false;
        try {
            switch (index) {
                case 1:
                    if (counts[2] != 0) {
                        index = 3;
                    } else if (counts[1] != 0) {
                        index = 2;
                    }
                    advancing = true;
                    break;
                case 2:
                    if (counts[0] != 0) {
                        index = 1;
                    } else if (counts[2] != 0) {
                        index = 3;
                    }
                    advancing = true;
                    break;
                case 3:
                    if (counts[1] != 0) {
                        index = 2;
                    } else if (counts[0] != 0) {
                        index = 1;
                    }
                    advancing = true;
                    break;
            }
        } catch (Exception ex) {
        }
        return advancing;
    }


    /**
     * Only requests a repaint. It returns true for a percentage of 0..3 and false otherwise. The
     * graphics context, player and diff are not used.
     */
    public boolean handleSelection(Graphics g, Player2 pi, int percentage, int diff) {
        boolean handled = false;
        try {
            switch (percentage) {
                case 0:
                    this.repaint();
                    handled = true;
                    break;
                case 1:
                    this.repaint();
                    handled = true;
                    break;
                case 2:
                    this.repaint();
                    handled = true;
                    break;
                case 3:
                    this.repaint();
                    handled = true;
                    break;
            }
        } catch (Exception ex) {
        }
        return handled;
    }

    /**
     * Looks only at the first eight entries of LudoConstants.trackCoordinates for an exact x,y
     * match. A table that is too short is caught, and the result is then false.
     */
    public boolean containsCell(int x, int y) {
        boolean contains = false;
        try {
            for (int i = 0; i < 8; i++) {
                if (LudoConstants.trackCoordinates[i][0] == x && LudoConstants.trackCoordinates[i][1] == y) {
                    contains = true;
                    break;
                }
            }
        } catch (Exception ex) {
        }
        return contains;
    }

    /**
     * Applies processTurn to the active player, using the same priority order as updateTurn, so
     * only one board acts per call.
     */
    public void dropSelected() {
        try {
            switch (phase2) {
                case 1:
                    if (boardA.getChance()) {
                        processTurn(boardA);
                    } else if (blueLight.getChance()) {
                        processTurn(blueLight);
                    }
                    break;

                case 2:
                    if (boardA.getChance()) {
                        processTurn(boardA);
                    } else if (boardB.getChance()) {
                        processTurn(boardB);
                    } else if (blueLight.getChance()) {
                        processTurn(blueLight);
                    }
                    break;

                case 3:
                    if (boardA.getChance()) {
                        processTurn(boardA);
                    } else if (boardB.getChance()) {
                        processTurn(boardB);
                    } else if (boardC.getChance()) {
                        processTurn(boardC);
                    } else if (blueLight.getChance()) {
                        processTurn(blueLight);
                    }
                    break;

            }


        } catch (Exception e) {
        }
    }





}
