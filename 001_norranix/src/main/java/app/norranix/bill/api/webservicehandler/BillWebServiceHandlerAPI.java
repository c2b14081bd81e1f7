/*
 * Declares the bill operations offered to the web layer: generating and deleting period bills,
 * loading and saving per-property values of dynamic bill template fields, and building a property
 * bill report. Each method reads its inputs from a map of parameter names to value arrays. It
 * returns results by putting entries into the shared requestMap rather than by a return value.
 */
package app.norranix.bill.api.webservicehandler;

import java.util.List;
import java.util.Map;

public interface BillWebServiceHandlerAPI {
	
	public void generateSocietyBillByPeriod(Long societyId, Map<String, String[]> requestParametMap, Map<String, Object> requestMap) throws Exception;
	
	public void deleteLastPeriodBillGeneration(Long societyId, Map<String, String[]> requestParametMap, Map<String, Object> requestMap) throws Exception;
	
	public void getIndividualDynamicBillFieldValueConfigurationPage(Long societyTemplateFieldId, Map<String, String[]> requestParametMap, Map<String, Object> requestMap);
	
	public void getIndividualDynamicBillFieldValueConfigurationFromPropertyStructureIds(Long societyTemplateFieldId, Map<String, String[]> requestParametMap,
			Map<String, Object> requestMap);
	
	public void getIndividualDynamicBillFieldValueConfigurationFromBuildingNameIds(Long societyTemplateFieldId, Map<String, String[]> requestParametMap,
			Map<String, Object> requestMap);
	
	public void saveIndividualDynamicBillFieldValueConfigurationPage(Long societyTemplateFieldId, Map<String, String[]> requestParametMap,
			Map<String, Object> requestMap);
	
	public void societyPropertyDetailBillPage(List<Long> propertyBillBOIdList, Long societyId, Map<String, Object> requestMap) throws Exception;
}
