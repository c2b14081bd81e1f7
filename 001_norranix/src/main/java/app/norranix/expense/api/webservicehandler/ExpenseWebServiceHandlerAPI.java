/*
 * Declares an expense web service handler type with no methods, so implementers provide nothing.
 */
package app.norranix.expense.api.webservicehandler;

public interface ExpenseWebServiceHandlerAPI {
}
