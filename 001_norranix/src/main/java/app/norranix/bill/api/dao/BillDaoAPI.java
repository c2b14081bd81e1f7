/*
 * Data-access contract for society billing: bill templates and their fields, the mappings of those
 * fields to elements, months and values, society policies, property bills with their detail rows,
 * information records and payments, and per-society bill-generation settings. Reads return
 * entities, lists, counts, maps with Long keys or, in one case, untyped rows; writes are save,
 * delete, set and update calls that return nothing.
 */
package app.norranix.bill.api.dao;

import app.norranix.bill.bo.BillTemplateBO;
import app.norranix.bill.bo.PropertyBillBO;
import app.norranix.bill.bo.PropertyBillDetailBO;
import app.norranix.bill.bo.PropertyBillInfoBO;
import app.norranix.bill.bo.PropertyPaymentDetailsBO;
import app.norranix.bill.bo.SocietyPropertyPaymentBO;
import app.norranix.bill.bo.SocietyTemplateFieldBO;
import app.norranix.bill.bo.SocietyTemplateFieldMappingBO;
import app.norranix.bill.bo.TemplateFieldMonthMappingBO;
import app.norranix.common.bo.GridJSON;
import app.norranix.society.bo.SocietyPolicyBO;
import app.norranix.society.bo.SocietyPropertyBO;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface BillDaoAPI {

	public void deletePropertyBillDetailBO(PropertyBillDetailBO propertyBillDetailBO);

	public void deletePropertyBillInfoBO(PropertyBillInfoBO propertyBillInfoBO);

	public void deleteProperyBillBO(PropertyBillBO propertyBillBO);

	public void deleteProperyPaymentDetailsBO(PropertyPaymentDetailsBO propertyPaymentDetailsBO);

	public void deleteSocietyBillTemplateFieldBO(SocietyTemplateFieldBO societyTemplateFieldBO);

	public void deleteSocietyBillTemplateFieldMappingBO(SocietyTemplateFieldMappingBO societyTemplateFieldMappingBO);

	/**
	 * Two overloads: this one takes only the template field id, while the next also takes a list
	 * of element ids and a field mapping type id.
	 */
	public void deleteSocietyBillTemplateFieldMappingElementId(Long societyTemplateFiledId);

	public void deleteSocietyBillTemplateFieldMappingElementId(Long societyTemplateFieldId, List<Long> elementIdList, Integer fieldMappingTypeId);

	/**
	 * Two overloads again: this one takes only the template field id, while the next also takes a
	 * list of month-detail strings.
	 */
	public void deleteSocietyBillTemplateFieldMonthDetailsMappingBO(Long societyTemplateFiledId);

	public void deleteSocietyBillTemplateFieldMonthDetailsMappingBO(Long societyTemplateFieldId, List<String> deleteExistingMonthDetailsList);

	public List<SocietyPolicyBO> getAllSocietyBillPolicyBOList(Long societyId);

	public Long getCountOfPropertyBillPaymentBO(Long societyId, Date billFromPeriod, Integer memberBillType);

	/**
	 * Takes the same society id, status list and repetationRuleIdList as
	 * getSocietyBillTemplateFieldBOListBySocietyId, but returns a count instead of the list.
	 */
	public Long getCountOfSocietyBillTemplateFieldBOListBySocietyId(Long societyId, List<Integer> templateFieldStatusList, List<Integer> repetationRuleIdList);

	/**
	 * Takes a list of template fields and returns a two-level map with Long keys at both levels,
	 * holding one SocietyTemplateFieldMappingBO per inner key.
	 */
	public Map<Long, Map<Long, SocietyTemplateFieldMappingBO>> getDynamicFieldMappingMapForTagWithTemplateId(List<SocietyTemplateFieldBO> dynamicFieldListTagWithPropertyList);

	public List<SocietyTemplateFieldBO> getDynamicSocietyBillTemplateFieldBOForPeriod(Long societyId, Date fromPeriod, Date toPeriod, List<Integer> billTemplateFieldStatus, List<Integer> dynamicRepetationRuleIdList, List<Integer> memberBillTypeList);

	public PropertyBillBO getLatestPropertyBillBO(Long propertyId, Integer propertyBillType);

	/**
	 * Rows come back as untyped Object arrays, so callers depend on the column order of the
	 * implementation's query.
	 */
	public List<Object[]> getLatestPropertyBillDetails(Set<Long> accountLedgerSubTypeIds, Integer memberType);

	public PropertyBillInfoBO getLatestSocietyBillGenerationPropertyInfoBO(Long societyId, Integer billType);

	public Map<Long, List<SocietyTemplateFieldBO>> getMapOfDynamicFieldElementIdWithSocietyTemplateFieldBO(List<SocietyTemplateFieldBO> dynamicFieldListTagWithPropertyList);

	public Long getPreviousPropertyBillId(PropertyBillBO propertyCurrentBillBO, Long societyId);

	public PropertyBillBO getPropertyBillBOById(Long propertyBillId);

	public List<PropertyBillBO> getPropertyBillBOForPeriod(Long societyId, Date billPeriod, Integer billType);

	/**
	 * Three overloads: a plain one, one that also takes a GridJSON, and one that further takes the
	 * current user's id.
	 */
	public List<PropertyBillBO> getPropertyBillBOForPeriod(Long societyId, Date billPeriod, Integer billType, GridJSON gridJSON);

	public List<PropertyBillBO> getPropertyBillBOForPeriod(Long societyId, Long currentUserId, Date billPeriod, Integer billType, GridJSON gridJSON);

	public List<PropertyBillDetailBO> getPropertyBillDetailBOByPropertyBillId(Long propertyBillBOId);

	public PropertyBillInfoBO getPropertyBillInfoBO(Long societyId, Date billPeriod, Integer billType);

	public List<PropertyBillInfoBO> getPropertyBillInfoBOForPeriod(Long societyId, Date billPeriod, Integer billType);

	public List<Date> getSocietyBillGeneratedPeriodListFromYear(Long societyId, Date startFiscalDate, Date endFiscalDate, Integer billType);

	public List<BillTemplateBO> getSocietyBillTemplateBOList(Long societyId, List<Integer> memberBillTypeList, List<Integer> billTemplateStatus);

	public SocietyTemplateFieldBO getSocietyBillTemplateFieldBO(Long societyTemplateFiledId);

	public List<SocietyTemplateFieldBO> getSocietyBillTemplateFieldBOListBySocietyId(Long societyId, List<Integer> templateFieldStatusList, List<Integer> repetationRuleIdList);

	public List<SocietyTemplateFieldBO> getSocietyBillTemplateFieldBOListByTemplateId(Long billTemplateId, List<Integer> billTemplateFieldStatus, List<Integer> repetationRuleIdList);

	public List<SocietyTemplateFieldMappingBO> getSocietyBillTemplateFieldMappingBOListFromBuildingId(Long societyTemplateFieldId, List<Long> buildingIdList);

	public List<SocietyTemplateFieldMappingBO> getSocietyBillTemplateFieldMappingBOListFromBuildingStructureTypeIdList(Long societyTemplateFieldId, List<Long> propertyStructureTypeIdList);

	public List<SocietyTemplateFieldMappingBO> getSocietyBillTemplateFieldMappingBOListFromElementId(Integer fieldMappingTypeId, Long elementId);

	public List<Long> getSocietyBillTemplateFieldMappingElementId(Long societyTemplateFieldId, Integer billTemplateMappingFieldType);

	/**
	 * Takes many template field ids at once and returns string lists under Long keys; the overload
	 * below takes one id and returns one list.
	 */
	public Map<Long, List<String>> getSocietyBillTemplateFieldMonthDetailsMappingList(List<Long> templateFieldIDList);

	public List<String> getSocietyBillTemplateFieldMonthDetailsMappingList(Long societyTemplateFiledId);

	public List<SocietyPolicyBO> getSocietyBillVehicalPolicyBO(Long societyId);

	public List<Long> getSocietyIdListForTodayBillGenerationPeriod(Calendar todayDateCal);

	/**
	 * Returns a two-level map with Long outer keys and Integer inner keys, holding one
	 * SocietyPolicyBO per inner key.
	 */
	public Map<Long, Map<Integer, SocietyPolicyBO>> getSocietyPolicyBOMap(Long societyId, List<Long> policyTypeIdList, List<Integer> policyValueForMemberTypeIdList);

	public List<SocietyPropertyBO> getSocietyPropertyBOListForBillTemplate(Long billTemplateId, Integer memberBillType, List<Integer> propertyStatusTypeList);

	public void savePropertyBillDetailBO(PropertyBillDetailBO propertyBillDetailBO);

	public void savePropertyBillInfoBO(PropertyBillInfoBO propertyBillInfoBO);

	public void saveProperyBillBO(PropertyBillBO billBO);

	public void saveProperyPaymentBO(SocietyPropertyPaymentBO propertyPaymentBO);

	public void saveProperyPaymentDetailsBO(PropertyPaymentDetailsBO propertyPaymentDetailsBO);

	public void saveSocietyBillPolicyBO(SocietyPolicyBO societyPolicyBO);

	public void saveSocietyBillTemplate(BillTemplateBO billTemplateBO);

	public void saveSocietyBillTemplateFieldBO(SocietyTemplateFieldBO societyTemplateFieldBO);

	public void saveSocietyBillTemplateFieldMappingBO(SocietyTemplateFieldMappingBO societyTemplateFieldMappingBO);

	public void saveSocietyBillTemplateFieldMonthDetailsMappingBO(TemplateFieldMonthMappingBO templateFieldMonthMappingBO);

	public void setBillGenerationDetailsForSociety(Long societyId, Integer billType, Date billFromPeriod, Date billToPeriod, Date billGenerationDate);

	/**
	 * Both this and setSupplimentaryBillTemplateToPropertyIdList take a template id and a list of
	 * property ids and return nothing.
	 */
	public void setBillTemplateToPropertyIdList(Long billTemplateId, List<Long> propertyIdList);

	public void setSupplimentaryBillTemplateToPropertyIdList(Long billTemplateId, List<Long> propertyIdList);

	/**
	 * Takes a template field id and one amount, where updateBillTemplateFieldMappingValue below
	 * takes a single mapping id and value.
	 */
	public void updateAllBillTemplateFieldMappingValue(Long societyTemplateFiledId, Double amount);

	public void updateBillTemplateFieldMappingValue(Long fieldMappingId, Double value);

	public void updateTotalDueAmountAndLastPaymentDateforPropertyBO(Long societyPropertyId, Date paymentReceiveDate);
}
