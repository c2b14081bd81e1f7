/*
 * Holds the two cost-contribution unit codes and maps each to a label.
 */
package app.norranix.event.bo;

/**
 * @Description: To define the Festival Contribution Cost UOM
 */
public class FestivalContributionCostUOM {
	
	public final static int COST_PER_PROPERTY    =  1;
	public final static int COST_PER_MEMBER      =  2;

	/**
	 * 1 gives "Cost Per Property" and 2 gives "Cost Per Member"; any other code returns null.
	 */
	public static String getCostContributionUOMName(int uomType) {
		String uomName = null;
		switch (uomType) {
		case 1:
			uomName = "Cost Per Property";
			break;
			
		case 2:
			uomName = "Cost Per Member";
			break;


		default:
			break;
		}
		return uomName;
	}
}
