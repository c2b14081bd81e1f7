/*
 * Integer status codes for templates: 1 active, 2 deleted.
 */
package app.norranix.bill.bo;

public class BillTemplateStatus {

	
	public static Integer ACTIVE = 1;
	public static Integer DELETED = 2;
	
}
