/*
 * Declares the bill-generation notices: one for the master admin built from template variables,
 * and one for society members about a property bill, with file attachments.
 */
package app.norranix.society.api.notification;

import app.norranix.bill.bo.PropertyBillBO;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface SocietyNotificationAPI {

	/**
	 * Input and output both pass through hTemplateVariables.
	 */
	void sendBillGenerationNotificationToMasterAdmin(Map<String, Object> hTemplateVariables);

	void sendBillGeneraitionNotificationToSocietyMembers(PropertyBillBO propertyBillBO, Map<String, Object> requestMap, List<File> attachments);

}
