/*
 * Implements the empty expense report service type, adding no fields or methods of its own.
 */
package app.norranix.expense.impl.serviceimpl;

import app.norranix.expense.api.service.ExpenseReportServiceAPI;

public class ExpenseReportServiceImpl implements ExpenseReportServiceAPI {
}
