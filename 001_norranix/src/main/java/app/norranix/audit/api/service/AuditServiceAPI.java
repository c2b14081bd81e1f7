/*
 * Audit service interface that declares no methods.
 */
package app.norranix.audit.api.service;

public interface AuditServiceAPI {

	
}
