/*
 * One scheduler hook with no arguments and no result, so its scope is set by the implementation.
 */
package app.norranix.account.api.scheduler;

public interface AccountSchedulerAPI {

	public void carryForwardBalanceSheet();
	
}
