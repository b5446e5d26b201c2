/**
 * Holds one player's state: four pieces made when the player is constructed, flags for playing,
 * winning and having the chance, and a byte position. Each flag and the position has a getter and
 * a setter; a setter stores the value, returns a boolean result and prints a message if its catch
 * block runs.
 */
public class Player2 {

	/**
	 * Each is a fresh Piece, so its finalMove starts at -6, as the Piece constructor sets it.
	 */
	protected Piece firstPiece = new Piece();
    protected Piece secondPiece = new Piece();
    protected Piece thirdPiece = new Piece();
    protected Piece fourthPiece = new Piece();
    boolean play;
    boolean winner;
    /**
     * A byte, so it ranges from -128 to 127; it starts at 0, while play and winner start false by
     * default.
     */
    byte position = 0;
    
    protected boolean chance;

    protected Player2(){
       
    }

    protected boolean getPlay(){
        return play;
    }
    protected boolean setPlay(boolean play){
        boolean ok = true;
        try{
            this.play = play;
        }catch(Exception ex){
            ok = false;
            System.out.println("error in setPlay");
        }
        return ok;
    }

    protected boolean getWinner(){
        return winner;
    }
    protected boolean setWinner(boolean winner){
        boolean ok = true;
        try{
            this.winner = winner;
        }catch(Exception ex){
            ok = false;
            System.out.println("error in setWinner");
        }
        return ok;
    }

    protected boolean getChance(){
        return chance;
    }
    protected boolean setChance(boolean chance){
        boolean ok = true;
        try{
            this.chance = chance;
        }catch(Exception ex){
            ok = false;
            System.out.println("error in setChance");
        }
        return ok;
    }

    protected byte getPosition(){
        return position;
    }

    protected boolean setPosition(byte position){
        boolean ok = true;
        try{
            this.position = position;
        }catch(Exception ex){
            ok = false;
            System.out.println("error in setPosition");
        }
        return ok;
    }
}
