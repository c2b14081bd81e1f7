/*
 * Integer codes for a template field's amount rule, same or different.
 */
package app.norranix.bill.bo;

public class TemplateFieldAmountRule {

	
	public static final int SAME_AMOUNT = 1;
	public static final int DIFFERENT_AMOUNT = 2;
}
