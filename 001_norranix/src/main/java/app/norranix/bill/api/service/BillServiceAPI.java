package app.norranix.bill.api.service;

import app.norranix.bill.bo.PropertyBillBO;
import app.norranix.bill.bo.SocietyTemplateFieldBO;
import app.norranix.bill.bo.SocietyTemplateFieldMappingBO;
import app.norranix.common.bo.GridJSON;
import app.norranix.society.bo.SocietyPolicyBO;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Most operations return nothing: they take raw request arrays in requestParameterMap and write
 * their output into the caller's requestMap.
 */
public interface BillServiceAPI {

	public void getSocietyBillTemlateBOList(Long societyId, Integer status,Map<String, Object> requestMap);

	public void saveSocietyBillTemplateList(Long societyId,Map<String, String[]> requestParameterMap);

	public void manageSocietyBillTemplateFieldPage(Long societyId, Integer status, Map<String, Object> requestMap);

	public void getBillTemplateMasterFieldByFieldName(Long societyId, String fieldName, Map<String, Object> requestMap);

	public void getBillTemplateFieldsList(Long billTemplateId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap);

	public void saveBillTemplateFields(Map<String, String[]> requestParameterMap);

	public void assignBillTemplateToPropertyPage(Long societyId, Integer status, Map<String, Object> requestMap);

	/**
	 * propertyIds arrives as a single String rather than a list, so its format is set by the
	 * implementation.
	 */
	public void setBillTemplateToProperties(Long societyId, Integer status, String propertyIds);

	public void getSocietyPropertiesGridForBillTemplateAssign(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap);

	public void generateSocietyBillPage(Long societyId, Integer status, Map<String, Object> requestMap);

	public List<Long> getSocietyIdListForTodayBillGenerationPeriod(Calendar date);

	/**
	 * A nested map: the outer Long key matches the type of tmpSocietyIdList entries, and the inner
	 * Integer key matches policyIdList entries.
	 */
	public Map<Long, Map<Integer, SocietyPolicyBO>> getSocietyPolicyBOMap(Long suuberSocietyId, List<Long> tmpSocietyIdList, List<Integer> policyIdList);

	public void generateSocietyBillByPeriod(Long societyId, Integer period, Calendar billDate, Integer month, Integer status ,String billType , Map<String, Object> requestMap);

	/**
	 * Takes java.util.Date, while the bill-period lookup above takes a Calendar, so callers
	 * convert between them.
	 */
	public Long getCountOfPropertyBillPaymentBO(Long societyId, Date billDate , Integer periodId);

	public void deleteLastPeriodBillGeneration(Long billGenerationCount, Integer suuberPeriod, Date todayDate);

	public void saveModifiedBill(Long billPaymentId, Long propertyId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap);

	public void showSocietyBillPage(Long societyId, Map<String, Object> requestMap);

	public void getSocietyBillGenerationMonthListFromYear(Long societyId, Integer status, Integer status1, Map<String, Object> requestMap);

	/**
	 * Besides requestMap, output can also go into gridJSON. Any failure propagates as a checked
	 * Exception.
	 */
	public void showPropertyBillDetailsGrid(Long billPaymentId, Map<String, String[]> requestParameterMap,Map<String, Object> requestMap,GridJSON gridJSON) throws Exception;

	public PropertyBillBO getPropertyBillBO(Long suuberBillPaymentId);

	public void societyPropertyDetailBillPage(Long propertyBillId,Map<String, Object> requestMap);

	public void showSocietyBillPolicyPage(Long societyId ,Map<String, Object> requestMap );

	public void saveSocietyBillPolicyList(Long societyId,Map<String, Object> requestMap ,Map<String, String[]> requestParameterMap);

	public void createSocietyDynamicTemplateFieldPage(Long societyId, Map<String, Object> requestMap);

	public void editSocietyDynamicTemplateFieldPage(Long societyId, Map<String, Object> requestMap);

	public void getSocietyDynamicBillTemplateFieldGrid(Long societyId, Map<String, Object> requestMap,	Map<String, String[]> requestParameterMap);

	/**
	 * status is a Long here, unlike the Integer status used by most other methods.
	 */
	public void saveBillTemplateDynamicField(Long status,SocietyTemplateFieldBO societyTemplateFieldBO, Map<String, Object> requestMap, Map<String, String[]> requestParameterMap);

	public void deleteSocietyDynamicBillTemplateField(SocietyTemplateFieldBO societyTemplateFieldBO);

	public SocietyTemplateFieldBO getSocietyBillTemplateFieldBO(Long societyId);

	public List<Long> getSocietyBillTemplateFieldMappingElementId(Long structureTypeId, Integer entityElementType);

	/**
	 * statusList holds Long values, so Integer status codes must be converted before calling.
	 */
	public List<SocietyTemplateFieldMappingBO> getSocietyBillTemplateFieldMappingBOListFromBuildingStructureTypeIdList(Long buildingTypeId, List<Long> statusList);

	public List<SocietyTemplateFieldMappingBO> getSocietyBillTemplateFieldMappingBOListFromElementId(Integer entityElementType, Long elementId);

	public List<SocietyTemplateFieldMappingBO> getSocietyBillTemplateFieldMappingBOListFromBuildingId(Long templateFieldId, List<Long> statusList);

	public void updateBillTemplateFieldMappingValue(Long templateFieldMappingId, Double valueDouble);

	public Long getPreviousPropertyBillId(PropertyBillBO propertyBillBO,Long propertyId);

	/**
	 * Input is a Set, so each property id is requested only once.
	 */
	public Map<Long, Long> getPropertyLedgerLatestBillMapId(Set<Long> propertyIdSet, Integer status);

	public PropertyBillBO getLatestPropertyBillBO(Long propertyLedgerId,
			Integer status);

}
