/*
 * Declares an expense report service type with no methods, so implementing classes need to supply
 * nothing.
 */
package app.norranix.expense.api.service;

public interface ExpenseReportServiceAPI {
}
