/*
 * Implements the empty audit service interface and has no fields or methods.
 */
package app.norranix.audit.impl.serviceimpl;

import app.norranix.audit.api.service.AuditServiceAPI;

public class AuditServiceImpl implements AuditServiceAPI {
   	
}
