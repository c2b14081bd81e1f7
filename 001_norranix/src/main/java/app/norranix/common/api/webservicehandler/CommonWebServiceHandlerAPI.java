/*
 * Declares the request-level entry points for attachments and images. They sit between the web
 * layer and CommonServiceAPI. Each method takes the raw request parameters or upload stream and
 * writes its results, such as a JSON reply or a file to send back, into the shared requestMap
 * instead of returning them.
 */
package app.norranix.common.api.webservicehandler;

import app.norranix.user.bo.UserBO;

import java.io.InputStream;
import java.util.Map;

public interface CommonWebServiceHandlerAPI {

	void showAttachement(Map<String, String[]> requestParameterMap, Map<String, Object> requestMap);
	
	void uploadAttachement(InputStream attachement, String attachementFileName, UserBO userBO, Map<String, Object> requestMap);

	void uploadImage(InputStream attachementImage, String attachementImageFileName,
			UserBO userBO, Map<String, Object> requestMap) throws Exception;

	void removeNotPersistedAttachement(String attachedgedFileName, Map<String, Object> requestMap);

	void saveUploadedAttachement(Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) throws Exception;

	void saveUploadedCropImage(Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) throws Exception;

	void downloadAttachement(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap);
	
	
}
