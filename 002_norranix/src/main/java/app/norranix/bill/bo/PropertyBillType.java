/*
 * Maps the integer bill-type codes 1 and 2 to display names; returnPropertyBillTypeName returns
 * null for any other code.
 */
package app.norranix.bill.bo;

public class PropertyBillType {

	public static final int MAINTAINANCE_BILL = 1;
	public static final int SUPPLEMENTARY_BILL = 2;
	
	
	public static String returnPropertyBillTypeName(int billType){
		
		String returnString = null;
		switch(billType)
		{
			case MAINTAINANCE_BILL:
				returnString = "Maintenance Bill";
				break;
				
			case SUPPLEMENTARY_BILL:
				returnString = "Supplementary Bill";
				break;
		}
		return returnString;
	}
}
