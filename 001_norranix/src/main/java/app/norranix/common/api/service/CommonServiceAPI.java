/*
 * Declares the shared back-end operations that other layers call. They cover state and city
 * lookups by parent id and name, attachment and image upload, removal and saving, and listing
 * attachments by entity and module. They also cover payment modes, per-society numbering sequences
 * keyed by module type and fiscal year, and raw connection and session access. The upload methods
 * take a stream and a request map, and the handler in this document reads the outcome back from
 * that map under keys such as success and fileName.
 */
package app.norranix.common.api.service;

import app.norranix.common.bo.Attachment;
import app.norranix.common.bo.CityBO;
import app.norranix.common.bo.PaymentModeBO;
import app.norranix.common.bo.SocietyModuleSequenceBO;
import app.norranix.common.bo.StateBO;

import java.io.InputStream;
import java.sql.Connection;
import java.util.List;
import java.util.Map;

public interface CommonServiceAPI {

	List<StateBO> getAllStateListByCountryID(Long countryId);
	
	List<StateBO> getAllStateListByCountryIdAndStateName(Long countryId, String stateName);
	
	List<CityBO> getAllCityListByStateID(Long stateId);
	
	List<CityBO> getAllCityListByStateIDAndCityName(Long stateId, String cityName);

	/**
	 * Returns nothing: the result comes back through requestMap, where callers look for a Boolean
	 * under success and the stored name under fileName.
	 */
	void uploadAttachement(InputStream inputStream, String originalFileName, Map<String, Object> requestMap);

	void uploadImage(InputStream inputStream, String originalFileName,
			Map<String, Object> requestMap) throws Exception;

	Boolean removeNotPersistedAttachement(String fileName, Map<String, Object> requestMap);

	void saveAttachements(Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) throws Exception;
	
	String getFinalAttachementDirectoryLocation(Map<String, String[]> requestParameterMap);

	void saveImages(Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) throws Exception;

	List<Attachment> getAttachementList(Integer attachementEntityTypeId,
			Long attachementEntityId, Integer attachementModuleTypeId, Long attachementModuleId,
			Boolean showUserAttachementOnly, List<Integer> attachementStatusIdList);

	List<PaymentModeBO> getAllPaymentModeBOList();
	
	List<SocietyModuleSequenceBO> getCurrentSequence(Long societyId, List<Integer> sequenceModuleIdList, Integer fiscalYear);

	void setSequence(Long societyId, Integer moduleTypeId, Long sequenceNumber, Integer fiscalYear);
	
	void decreaseSequence(Long societyId, Integer moduleTypeId, Integer decreaseNumber, Integer fiscalYear);
	
	Long getNextSequence(Long societyId, Integer moduleTypeId, Long reserveSequenceCount, Integer fiscalYear);
	
	/**
	 * Differs from getNextSequence only by also taking a propertyId alongside the society, module
	 * type and fiscal year.
	 */
	Long getNextMemberSequence(Long societyId, Long propertyId, Integer moduleTypeId, Long reserveSequenceCount, Integer fiscalYear);

	Connection getConnection();

	void detachObjectFromSession(Object sessionObj);

	/**
	 * Called from StartupServiceImpl.startupService after the configuration constants have been
	 * copied into CommonConstant.
	 */
	void setLeftMenuBO();
	

}
