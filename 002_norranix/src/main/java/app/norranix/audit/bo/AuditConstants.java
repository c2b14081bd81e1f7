/*
 * Integer codes for audit entries: two income treatments and three expense kinds. The groups
 * overlap on 1 and 2, so a value alone doesn't say which group it belongs to.
 */
package app.norranix.audit.bo;

public class AuditConstants
{
	public static final Integer AUDIT_INCOME_AS_INCOME_TYPE						= Integer.valueOf(1);
	public static final Integer AUDIT_INCOME_AS_LIABILITY_TYPE					= Integer.valueOf(2);
	
	public static final Integer EXPENDITURE          				            = Integer.valueOf(1);
	public static final Integer OUTSTANDING_EXPENSES 				            = Integer.valueOf(2);
	public static final Integer PREPAID_EXPENSES                                = Integer.valueOf(3);
}
