/*
 * Integer status codes for template fields: 1 active, 2 deleted.
 */
package app.norranix.bill.bo;

public class BillTemplateFieldStatus {

	public static Integer ACTIVE = 1;
	public static Integer DELETED = 2;
	
}
