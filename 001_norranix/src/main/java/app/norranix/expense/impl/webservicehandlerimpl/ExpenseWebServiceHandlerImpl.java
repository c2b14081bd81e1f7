/*
 * Declares an expense web service handler class whose body is empty.
 */
package app.norranix.expense.impl.webservicehandlerimpl;

import app.norranix.expense.api.webservicehandler.ExpenseWebServiceHandlerAPI;

public class ExpenseWebServiceHandlerImpl implements ExpenseWebServiceHandlerAPI {

}
