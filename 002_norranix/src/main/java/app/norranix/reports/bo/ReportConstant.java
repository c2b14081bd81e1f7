/*
 * Two distinct integer codes for choosing a ledger report layout.
 */
package app.norranix.reports.bo;

public class ReportConstant 
{
	public static final int LEDGER_SIMPLE_REPORT = 1;
	public static final int LEDGER__BREAKUP_DETAILS_REPORT = 2;
}
