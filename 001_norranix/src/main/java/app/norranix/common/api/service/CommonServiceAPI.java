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
	
	List<CityBO> getAllCityListByStateIDAndCityName(Long countryId, String cityName);

	void uploadAttachement(InputStream attachement, String attachementName, Map<String, Object> requestMap);

	void uploadImage(InputStream attachementImage, String attachementImageFileName,
			Map<String, Object> requestMap) throws Exception;

	Boolean removeNotPersistedAttachement(String attachedgedFileName, Map<String, Object> requestMap);

	void saveAttachements(Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) throws Exception;
	
	String getFinalAttachementDirectoryLocation(Map<String, String[]> requestParameterMap);

	void saveImages(Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) throws Exception;

	List<Attachment> getAttachementList(Integer attachementEntityTypeId,
			Long attachementEntityId, Integer attachementModuleTypeId, Long attachementModuleId,
			Boolean forImageOnly, List<Integer> attachementStatusIdList);

	List<PaymentModeBO> getAllPaymentModeBOList();
	
	List<SocietyModuleSequenceBO> getCurrentSequence(Long societyId, List<Integer> sequenceModuleTypeIdList, Integer moduleTypeId);

	void setSequence(Long societyId, Integer sequenceModuleTypeId, Long sequence, Integer moduleTypeId);
	
	void decreaseSequence(Long societyId, Integer sequenceModuleTypeId, Integer moduleTypeId, Integer decreaseBy);
	
	Long getNextSequence(Long societyId, Integer sequenceModuleTypeId, Long sequencePrefixId, Integer noOfIncreaseSpace);
	
	Long getNextMemberSequence(Long societyId, Long memberId, Integer sequenceModuleTypeId, Long sequencePrefixId, Integer noOfIncreaseSpace);

	Connection getConnection();

	void detachObjectFromSession(Object entity);

	void setLeftMenuBO();
	

}
