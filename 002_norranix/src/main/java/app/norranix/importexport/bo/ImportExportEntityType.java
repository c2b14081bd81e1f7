/*
 * Nine distinct int codes, 1 to 9 in order, one per import kind. As compile-time constants they
 * are inlined into readers, which must be recompiled when a code changes.
 */
package app.norranix.importexport.bo;

/**
 * @Description : Class for entity types for import/export 
 */
public class ImportExportEntityType {

	public static final int USER_IMPORT = 1;
	public static final int PROPERTY_IMPORT = 2;
	public static final int MEMBERS_IMPORT = 3;
	public static final int SHARES_IMPORT = 4;
	public static final int SINKING_FUND_REGISTER_IMPORT = 5;
	public static final int INVESTMENT_REGISTER_IMPORT = 6;
	public static final int ACCOUNT_RECEIPT_IMPORT = 7;
	public static final int ACCOUNT_PAYMENT_IMPORT = 8;
	public static final int ACCOUNT_MEMBER_RECEIPT_IMPORT = 9;
}
