/**
 * A piece keeps its screen position in pieceX/pieceY, and the x,y of its picture in the piece sheet
 * in the separate frame array read by getFrameX/getFrameY.
 */
public class Piece {


	    private int pieceX;
	    private int pieceY;
	    private int finalMove;
	    protected boolean hit = false;
	    protected boolean captured = false;
	    
	    protected int frame[] = new int[2];
	    protected int steps;

	    protected Piece(){
	        // Every new piece starts with finalMove at -6 rather than the default 0.
	        finalMove = -6;
	    }

	    protected int getPieceX(){
	        return pieceX;
	    }

	    protected int getPieceY(){
	        return pieceY;
	    }

	    /**
	     * A plain int assignment cannot throw, so this always returns true and never prints the
	     * message.
	     */
	    protected boolean setPieceX(int pieceX){
	        boolean ok = true;
	        try{
	            this.pieceX = pieceX;
	        }catch(Exception ex){
	            ok = false;
	            System.out.println("error in setPieceX");
	        }
	        return ok;
	    }

	    protected boolean setPieceY(int pieceY){
	        boolean ok = true;
	        try{
	            this.pieceY = pieceY;
	        }catch(Exception ex){
	            ok = false;
	            System.out.println("error in setPieceY");
	        }
	        return ok;
	    }

	    /**
	     * Sets both values with no status result, unlike the single-value setters.
	     */
	    protected void setPiece(int pieceX, int pieceY){
	        this.pieceX = pieceX;
	        this.pieceY = pieceY;
	    }

	    protected int getFinalMove(){
	        return finalMove;
	    }

	    protected boolean setFinalMove(int finalMove){
	        boolean ok = true;
	        try{
	            this.finalMove = finalMove;
	        }catch(Exception ex){
	            ok = false;
	            System.out.println("error in setFinalMove");
	        }
	        return ok;
	    }

	    protected int getSteps(){
	        return steps;
	    }

	    protected void setSteps(int steps){
	        this.steps = steps;
	    }

	    /**
	     * Writes slots 0 and 1 of frame only; pieceX and pieceY are left unchanged.
	     */
	    protected void setFrame(int x, int y){
	        frame[0] = x;
	        frame[1] = y;
	    }

	    protected int getFrameX(){
	        return frame[0];
	    }

	    protected int getFrameY(){
	        return frame[1];
	    }
}
