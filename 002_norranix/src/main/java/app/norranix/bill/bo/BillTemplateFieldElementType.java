/*
 * Six int codes, 1 through 6, each naming a kind of entity. Being primitive ints, they compare
 * with == and can be used as switch labels.
 */
package app.norranix.bill.bo;

public class BillTemplateFieldElementType {

	public static final int BILL_TEMPLATE_ENTITY = 1;
	public static final int DYNAMIC_BILL_TEMPLATE_ENTITY = 2;
	public static final int MEMBER_BILL_PAYMENT_DAFAULTER_INTEREST_ENTITY = 3;
	public static final int SOCIETY_FESTIVAL_CELEBRATION_ENTITY = 4;
	public static final int SOCIETY_PREMISES_USAGE_ENTITY = 5;
	public static final int MEMBER_BILL_PAYMENET_BOUNCE = 6;
	
	
	
	
}
