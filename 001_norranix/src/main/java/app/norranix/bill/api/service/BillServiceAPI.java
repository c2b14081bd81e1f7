/*
 * Contract for society billing: bill templates and their fields, assigning templates to
 * properties, generating, modifying and deleting period bills, bill policies, and property bill
 * lookups. Many methods are void and take requestMap, so any result they produce reaches the
 * caller only through that map or through side effects. requestParameterMap has the shape of a
 * servlet parameter map, with each name mapped to all its values. Every society-scoped call takes
 * the society id as a Long.
 */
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

public interface BillServiceAPI {

	public void getSocietyBillTemlateBOList(Long societyId, Integer memberBillType,Map<String, Object> requestMap);

	public void saveSocietyBillTemplateList(Long societyId,Map<String, String[]> requestParameterMap);

	public void manageSocietyBillTemplateFieldPage(Long societyId, Integer memberBillType, Map<String, Object> requestMap);

	public void getBillTemplateMasterFieldByFieldName(Long societyId, String fieldName, Map<String, Object> requestMap);

	/**
	 * Takes both maps: request parameters come in, and results go out through requestMap since the
	 * method is void.
	 */
	public void getBillTemplateFieldsList(Long billTemplateId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap);

	public void saveBillTemplateFields(Map<String, String[]> requestParameterMap);

	public void assignBillTemplateToPropertyPage(Long societyId, Integer memberBillType, Map<String, Object> requestMap);

	/**
	 * commaSeperatedPropertiesId arrives as a single String rather than a list, so its format is set by the
	 * implementation.
	 */
	public void setBillTemplateToProperties(Long billTemplateId, Integer memberBillType, String commaSeperatedPropertiesId);

	public void getSocietyPropertiesGridForBillTemplateAssign(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap);

	public void generateSocietyBillPage(Long societyId, Integer memberBillType, Map<String, Object> requestMap);

	/**
	 * The reference date is passed in as a Calendar rather than read inside, so the caller chooses
	 * which day is checked.
	 */
	public List<Long> getSocietyIdListForTodayBillGenerationPeriod(Calendar todayDateCal);

	/**
	 * A nested map: the outer Long key matches the type of policyTypeIdList entries, and the inner
	 * Integer key matches policyValueForMemberTypeIdList entries.
	 */
	public Map<Long, Map<Integer, SocietyPolicyBO>> getSocietyPolicyBOMap(Long societyId, List<Long> policyTypeIdList, List<Integer> policyValueForMemberTypeIdList);

	/**
	 * The period start is a Calendar, its length a month count, and the due date an offset in
	 * days. Results come back only through requestMap, since the method is void.
	 */
	public void generateSocietyBillByPeriod(Long societyId, Integer memberBillType, Calendar billFromPeriod, Integer noOfMonth, Integer billDueDays ,String billNotesStr , Map<String, Object> requestMap);

	/**
	 * Takes the period as a Date, unlike the Calendar used for generation, so a caller holding a
	 * Calendar passes its getTime().
	 */
	public Long getCountOfPropertyBillPaymentBO(Long societyId, Date billFromPeriod , Integer memberBillType);

	public void deleteLastPeriodBillGeneration(Long societyId, Integer billType, Date billPeriod);

	public void saveModifiedBill(Long societyId, Long propertyBillBOId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap);

	public void showSocietyBillPage(Long societyId, Map<String, Object> requestMap);

	public void getSocietyBillGenerationMonthListFromYear(Long societyId, Integer fiscalYear, Integer billType, Map<String, Object> requestMap);

	/**
	 * The only method in this interface that declares throws Exception, so callers must catch or
	 * declare it.
	 */
	public void showPropertyBillDetailsGrid(Long societyId, Map<String, String[]> requestParameterMap,Map<String, Object> requestMap,GridJSON gridJSON) throws Exception;

	public PropertyBillBO getPropertyBillBO(Long propertyBillBOId);

	public void societyPropertyDetailBillPage(Long propertyBillId,Map<String, Object> requestMap);

	public void showSocietyBillPolicyPage(Long societyId ,Map<String, Object> requestMap );

	public void saveSocietyBillPolicyList(Long societyId,Map<String, Object> requestMap ,Map<String, String[]> requestParameterMap);

	public void createSocietyDynamicTemplateFieldPage(Long societyId, Map<String, Object> requestMap);

	public void editSocietyDynamicTemplateFieldPage(Long societyTemplateFiledId, Map<String, Object> requestMap);

	public void getSocietyDynamicBillTemplateFieldGrid(Long societyId, Map<String, Object> requestMap,	Map<String, String[]> requestParameterMap);

	/**
	 * societyId is a Long here, as in most other methods.
	 */
	public void saveBillTemplateDynamicField(Long societyId,SocietyTemplateFieldBO societyTemplateFieldBO, Map<String, Object> requestMap, Map<String, String[]> requestParameterMap);

	/**
	 * Takes the field object rather than an id, so callers load it first, for example with
	 * getSocietyBillTemplateFieldBO below.
	 */
	public void deleteSocietyDynamicBillTemplateField(SocietyTemplateFieldBO societyTemplateFieldBO);

	public SocietyTemplateFieldBO getSocietyBillTemplateFieldBO(Long societyTemplateFieldId);

	/**
	 * Returns only element ids, filtered by the given mapping field type, rather than mapping
	 * objects.
	 */
	public List<Long> getSocietyBillTemplateFieldMappingElementId(Long societyTemplateFieldId, Integer billTemplateMappingFieldType);

	/**
	 * propertyStructureTypeIdList holds Long values, so Integer type ids must be converted before calling.
	 */
	public List<SocietyTemplateFieldMappingBO> getSocietyBillTemplateFieldMappingBOListFromBuildingStructureTypeIdList(Long societyTemplateFieldId, List<Long> propertyStructureTypeIdList);

	public List<SocietyTemplateFieldMappingBO> getSocietyBillTemplateFieldMappingBOListFromElementId(Integer elementTypeId, Long elementId);

	/**
	 * Parallel to the structure-type lookup above, but filtered by a list of building ids.
	 */
	public List<SocietyTemplateFieldMappingBO> getSocietyBillTemplateFieldMappingBOListFromBuildingId(Long societyTemplateFieldId, List<Long> buildingIdList);

	/**
	 * Changes the stored value of one mapping, addressed by its mapping id.
	 */
	public void updateBillTemplateFieldMappingValue(Long fieldMappingId, Double value);

	/**
	 * Needs the current bill object itself, not just its id, plus the society id, and returns only
	 * the previous bill's id.
	 */
	public Long getPreviousPropertyBillId(PropertyBillBO propertyCurrentBillBO,Long societyId);

	/**
	 * Input is a Set, so each account ledger sub-type id is requested only once.
	 */
	public Map<Long, Long> getPropertyLedgerLatestBillMapId(Set<Long> accountLedgerSubTypeIds, Integer memberType);

	/**
	 * Returns a whole bill object, unlike getPreviousPropertyBillId, which returns only an id.
	 */
	public PropertyBillBO getLatestPropertyBillBO(Long propertyId,
			Integer propertyBillType);

}
