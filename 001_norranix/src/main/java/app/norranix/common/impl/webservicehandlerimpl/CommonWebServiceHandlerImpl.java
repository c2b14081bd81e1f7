/*
 * Handles attachment and image requests. It pulls typed values out of the raw parameter map, calls
 * CommonServiceAPI inside a Spring transaction, and puts the outcome into requestMap for the web
 * layer. The upload and remove calls turn the service's success flag into a JSONObject stored
 * under jsonObj, and showAttachement stores the attachment list with its ids. downloadAttachement
 * only resolves a File and a display name and leaves sending it to its caller. Its paths are built
 * from the static folder constants that StartupServiceImpl fills, so that startup step must have
 * run first.
 */
package app.norranix.common.impl.webservicehandlerimpl;

import app.norranix.common.api.service.CommonServiceAPI;
import app.norranix.common.api.webservicehandler.CommonWebServiceHandlerAPI;
import app.norranix.common.bo.AttachementConstatnt;
import app.norranix.common.bo.Attachment;
import app.norranix.common.constants.CommonConstant;
import app.norranix.user.bo.UserBO;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class CommonWebServiceHandlerImpl implements CommonWebServiceHandlerAPI{

	@Autowired
	private CommonServiceAPI commonServiceAPI;
	
	@Transactional(readOnly = true)
	public void showAttachement(Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) {
		
		// Each parameter must be present with a numeric first value. A missing key throws
		// NullPointerException and a non-numeric value throws NumberFormatException, both before
		// any lookup.
		Integer attachementEntityTypeId = Integer.parseInt(requestParameterMap.get("attachementEntityTypeId")[0]);
		Long attachementEntityId = Long.parseLong(requestParameterMap.get("attachementEntityId")[0]);
		Integer attachementModuleTypeId = Integer.parseInt(requestParameterMap.get("attachementModuleTypeId")[0]);
		Long attachementModuleId = Long.parseLong(requestParameterMap.get("attachementModuleId")[0]);
		// Only attachments in status 1 are requested, and the false argument is passed for
		// showUserAttachementOnly.
		List<Integer> attachementStatusList = new ArrayList<Integer>();
		attachementStatusList.add(Integer.valueOf(1));
		List<Attachment> attachmentBOList = commonServiceAPI.getAttachementList(attachementEntityTypeId, 
				attachementEntityId, attachementModuleTypeId, attachementModuleId, false, attachementStatusList);
		
		// touch the uploader so it is loaded while the transaction is still open
		for(Attachment attchementBo : attachmentBOList){
			attchementBo.getUploadedByUserBO().getUserId();
		}
		
		// The parsed ids are stored next to the list, so the caller gets back the same context it
		// sent.
		requestMap.put("attachementEntityTypeId", attachementEntityTypeId);
		requestMap.put("attachementEntityId", attachementEntityId);
		requestMap.put("attachmentBOList", attachmentBOList);
		requestMap.put("attachementModuleTypeId", attachementModuleTypeId);
		requestMap.put("attachementModuleId", attachementModuleId);
		
	}
	
	@Transactional(propagation = Propagation.REQUIRED)
	public void uploadAttachement(InputStream attachement, String attachementFileName, UserBO userBO, Map<String, Object> requestMap) {
		
		String userFullName = userBO.getFullName();
		commonServiceAPI.uploadAttachement(attachement, attachementFileName, requestMap);
		
		SimpleDateFormat uiDateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm a");
		
		JSONObject jsonObj = new JSONObject();
		// The null check covers a service that never set success. Only a true value yields the
		// full reply; anything else becomes success false.
		if(requestMap.get("success") != null && (Boolean) requestMap.get("success")){
			jsonObj.put("success", (Boolean) requestMap.get("success"));
			jsonObj.put("fileName", (String) requestMap.get("fileName"));
			jsonObj.put("uploadedBy", userFullName);
			jsonObj.put("uploadedDate", uiDateFormat.format(new Date()));
			jsonObj.put("originalFileName", attachementFileName);
		}else{
			jsonObj.put("success", false);
		}
		
		requestMap.put("jsonObj", jsonObj);
		
	}

	@Transactional(propagation = Propagation.REQUIRED)
	public void uploadImage(InputStream attachementImage, String attachementImageFileName, 
			UserBO userBO, Map<String, Object> requestMap) throws Exception {
		
		String userFullName = userBO.getFullName();
		commonServiceAPI.uploadImage(attachementImage, attachementImageFileName, requestMap);
		
		SimpleDateFormat uiDateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm a");
		
		JSONObject jsonObj = new JSONObject();
		if(requestMap.get("success") != null && (Boolean) requestMap.get("success")){
			jsonObj.put("success", (Boolean) requestMap.get("success"));
			jsonObj.put("fileName", (String) requestMap.get("fileName"));
			jsonObj.put("uploadedBy", userFullName);
			jsonObj.put("uploadedDate", uiDateFormat.format(new Date()));
			// Unlike the attachment reply, the image reply also carries filePhysicalLocation as
			// set by the service.
			jsonObj.put("filePhysicalLocation", (String) requestMap.get("filePhysicalLocation"));
			jsonObj.put("originalFileName", attachementImageFileName);
		}else{
			jsonObj.put("success", false);
		}
		
		requestMap.put("jsonObj", jsonObj);
		
	}
	
	@Transactional(propagation = Propagation.REQUIRED)
	public void removeNotPersistedAttachement(String attachedgedFileName, Map<String, Object> requestMap) {
		
		Boolean flag = commonServiceAPI.removeNotPersistedAttachement(attachedgedFileName, requestMap);
		
		JSONObject jsonObj = new JSONObject();
		// On true, the reply copies success from requestMap as the service set it, rather than
		// using the returned flag itself.
		if(flag){
			jsonObj.put("success", (Boolean) requestMap.get("success"));
		}else{
			jsonObj.put("success", false);
		}
		
		requestMap.put("jsonObj", jsonObj);
		
	}

	@Transactional(propagation = Propagation.REQUIRED)
	public void saveUploadedAttachement(Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) throws Exception {
		
		// No JSON is built here; whatever the service writes into requestMap is the result.
		commonServiceAPI.saveAttachements(requestParameterMap, requestMap);
		
	}

	@Transactional
	public void saveUploadedCropImage(Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) throws Exception {
		
		commonServiceAPI.saveImages(requestParameterMap, requestMap);
		
	}

	@Transactional(readOnly=true)
	public void downloadAttachement(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) {

		// These are the static values loaded by StartupServiceImpl, read again on every call.
		String directorySeperator = CommonConstant.DIRECTORY_SEPERATOR;
		String tmpDirectoryLocation = CommonConstant.ATTACHEMENT_TEMP_FOLDER_LOCATION;
		String finalDirectoryLocation = CommonConstant.ATTACHEMENT_FINAL_FOLDER_LOCATION;
		
		File fileObject = null;
		// The original name is only passed back as the display name; the physical name decides
		// which file on disk is used.
		String attachementOriginalName = requestParameterMap.get("attachementOriginalName")[0];
		String attachementPhysicalName = requestParameterMap.get("attachementPhysicalName")[0];
		// keep only the file name part so the path cannot leave the attachment folder
		if(attachementPhysicalName != null){
			// For example, ../../x.pdf becomes x.pdf.
			attachementPhysicalName = new File(attachementPhysicalName).getName();
		}
		
		// A non-empty attachementId sends the lookup to the final folder tree. A missing or empty
		// one sends it to the temp folder, where uploads that have not been saved yet are kept.
		if(requestParameterMap.get("attachementId") != null && !requestParameterMap.get("attachementId")[0].equals("")){
			
			Integer attachementEntityTypeId = Integer.parseInt(requestParameterMap.get("attachementEntityTypeId")[0]);
			Long attachementEntityId = Long.parseLong(requestParameterMap.get("attachementEntityId")[0]);
			Integer attachementModuleTypeId = Integer.parseInt(requestParameterMap.get("attachementModuleTypeId")[0]);
			
			// With separator /, final folder /f, entity folder E, entity id 42 and module folder
			// M, this yields /f/E/42/M, and the file becomes /f/E/42/M/x.pdf.
			finalDirectoryLocation = finalDirectoryLocation + directorySeperator + AttachementConstatnt.
					getEntityFolderName(attachementEntityTypeId) + directorySeperator + attachementEntityId + directorySeperator + 
					AttachementConstatnt.getAttachementModuleFolderName(attachementModuleTypeId);
		
			fileObject = new File(finalDirectoryLocation + directorySeperator + attachementPhysicalName);
		}else{
			fileObject = new File(tmpDirectoryLocation + directorySeperator + attachementPhysicalName);
		}
		
		// The File is not checked for existence here. The caller receives it under fileObject and
		// the original name under fileName.
		requestMap.put("fileObject", fileObject);
		requestMap.put("fileName", attachementOriginalName);
		
	}


}
