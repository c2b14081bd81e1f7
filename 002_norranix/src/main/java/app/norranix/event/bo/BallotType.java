/*
 * Int ballot type codes with short labels: 1 gives "EC", 2 gives "MC", and anything else gives "".
 */
package app.norranix.event.bo;

public class BallotType {

	public static final int EC_ELECTION = 1;
	public static final int MC_ELECTION = 2;
	
	
	public static String returnBallotTypeName(int type){
		String name = "";
		switch (type) {
		case EC_ELECTION:
			name = "EC";
			break;
		case MC_ELECTION:
			name = "MC";
			break;
		}
		return name;
	}
	
}
