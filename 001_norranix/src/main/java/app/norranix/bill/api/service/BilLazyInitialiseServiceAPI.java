/*
 * Interface with no methods, so implementing it adds no obligations.
 */
package app.norranix.bill.api.service;

public interface BilLazyInitialiseServiceAPI {
}
