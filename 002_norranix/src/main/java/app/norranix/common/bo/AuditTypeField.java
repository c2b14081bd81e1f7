/*
 * Integer codes that tell income fields apart from liability fields.
 */
package app.norranix.common.bo;

public class AuditTypeField {

	public static final Integer INCOME_FIELD = 1;
	public static final Integer LIABILITY_FIELD = 2;
	
}
