/*
 * Eight distinct integer codes, 1 to 8, that select a statutory register or form report.
 */
package app.norranix.reports.bo;

public class StatutoryReportType {
	/**
	 * These are compile-time int constants, so switch statements can use them as case labels.
	 */
	public static final int MEMBER_I_FORM = 1;
	public static final int MEMBER_J_FORM = 2;
	public static final int MEMBER_NOMINATION = 3;
	public static final int MEMBER_SHARES_REGISTER = 4;
	public static final int MEMBER_SHARES_CERTIFICATE = 5;
	public static final int PROPERTY_REGISTER = 6;
	public static final int INVESTEMENT_REGISTER = 7;
	public static final int SINKING_FUND_REGISTER = 8;
}
