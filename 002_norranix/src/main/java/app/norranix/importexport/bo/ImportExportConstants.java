/*
 * Ten int constants, each a fixed cell count for one record kind. As compile-time constants they
 * are inlined into any class that reads them, so a changed value reaches a reader only after that
 * reader is recompiled.
 */
package app.norranix.importexport.bo;

/**
 * @Description : Class for  constants for import/export 
 */
public class ImportExportConstants {
	
	public static final int USER_CELL_COUNT = 9;
	public static final int PROPERTY_CELL_COUNT = 18;
	public static final int PROPERTY_MEMBER_CELL_COUNT = 15;
	public static final int SHARES_HELD_CELL_COUNT = 7;
	public static final int SINKING_FUND_REGISTER_CELL_COUNT = 7;
	public static final int INVESTMENT_REGISTER_CELL_COUNT = 11;
	public static final int RECEIPT_CELL_COUNT = 6;
	public static final int PAYMENT_CELL_COUNT = 10;
	public static final int MEMBER_RECEIPT_CELL_COUNT = 11;
	public static final int SOCIETY_CELL_COUNT = 15;
	
}
