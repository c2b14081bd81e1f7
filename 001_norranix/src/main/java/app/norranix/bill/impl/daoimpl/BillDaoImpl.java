package app.norranix.bill.impl.daoimpl;

import app.norranix.bill.api.dao.BillDaoAPI;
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

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Hibernate implementation of {@link BillDaoAPI}, over the current session of the session factory.
 */
public class BillDaoImpl implements BillDaoAPI {

	@Autowired
	private SessionFactory sessionFactory;

	private Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	@Override
	public void deletePropertyBillDetailBO(PropertyBillDetailBO propertyBillDetailBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void deletePropertyBillInfoBO(PropertyBillInfoBO propertyBillInfoBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void deleteProperyBillBO(PropertyBillBO propertyBillBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void deleteProperyPaymentDetailsBO(PropertyPaymentDetailsBO propertyPaymentDetailsBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void deleteSocietyBillTemplateFieldBO(SocietyTemplateFieldBO societyTemplateFieldBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void deleteSocietyBillTemplateFieldMappingBO(SocietyTemplateFieldMappingBO societyTemplateFieldMappingBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void deleteSocietyBillTemplateFieldMappingElementId(Long societyTemplateFiledId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void deleteSocietyBillTemplateFieldMappingElementId(Long societyTemplateFieldId, List<Long> deleteExistingFieldMappingElementIdList, Integer integer) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void deleteSocietyBillTemplateFieldMonthDetailsMappingBO(Long societyTemplateFiledId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void deleteSocietyBillTemplateFieldMonthDetailsMappingBO(Long societyTemplateFieldId, List<String> deleteExistingMonthDetailsList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyPolicyBO> getAllSocietyBillPolicyBOList(Long societyId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public Long getCountOfPropertyBillPaymentBO(Long societyId, Date billFromPeriod, Integer memberBillType) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void getCountOfSocietyBillTemplateFieldBOListBySocietyId(Long societyId, List<Integer> templateFieldStatusList, List<Integer> repetationRuleIdList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public Map getDynamicFieldMappingMapForTagWithTemplateId(List<SocietyTemplateFieldBO> dynamicFieldListTagWithPropertyList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyTemplateFieldBO> getDynamicSocietyBillTemplateFieldBOForPeriod(Long societyId, Date iterateAllSelectedMonths, Date iterateAllSelectedMonths2, List<Integer> billTemplateFieldStatus, List<Integer> dynamicRepetationRuleIdList, List<Integer> memberBillTypeList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public PropertyBillBO getLatestPropertyBillBO(Long propertyId, Integer propertyBillType) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List getLatestPropertyBillDetails(Set<Long> accountLedgerSubTypeIds, Integer memberType) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public PropertyBillInfoBO getLatestSocietyBillGenerationPropertyInfoBO(Long societyId, Integer billType) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public Map<Long, List<SocietyTemplateFieldBO>> getMapOfDynamicFieldElementIdWithSocietyTemplateFieldBO(List<SocietyTemplateFieldBO> dynamicFieldListTagWithPropertyList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public Long getPreviousPropertyBillId(PropertyBillBO propertyCurrentBillBO, Long societyId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public PropertyBillBO getPropertyBillBOById(Long propertyBillId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<PropertyBillBO> getPropertyBillBOForPeriod(Long societyId, Date billPeriod, Integer billType) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<PropertyBillBO> getPropertyBillBOForPeriod(Long societyId, Date billPeriod, Integer billType, GridJSON gridJSON) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<PropertyBillBO> getPropertyBillBOForPeriod(Long societyId, Long currentUserId, Date billPeriod, Integer billType, GridJSON gridJSON) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<PropertyBillDetailBO> getPropertyBillDetailBOByPropertyBillId(Long propertyBillBOId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public PropertyBillInfoBO getPropertyBillInfoBO(Long societyId, Date billPeriod, Integer integer) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<PropertyBillInfoBO> getPropertyBillInfoBOForPeriod(Long societyId, Date billPeriod, Integer billType) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<Date> getSocietyBillGeneratedPeriodListFromYear(Long societyId, Date startFiscalDate, Date endFiscalDate, Integer billType) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<BillTemplateBO> getSocietyBillTemplateBOList(Long societyId, List<Integer> memberBillTypeList, List<Integer> billTemplateStatus) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public SocietyTemplateFieldBO getSocietyBillTemplateFieldBO(Long societyTemplateFiledId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyTemplateFieldBO> getSocietyBillTemplateFieldBOListBySocietyId(Long societyId, List<Integer> templateFieldStatusList, List<Integer> repetationRuleIdList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyTemplateFieldBO> getSocietyBillTemplateFieldBOListByTemplateId(Long billTemplateId, List<Integer> billTemplateFieldStatus, List<Integer> repetationRuleIdList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyTemplateFieldMappingBO> getSocietyBillTemplateFieldMappingBOListFromBuildingId(Long societyTemplateFieldId, List<Long> buildingIdList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyTemplateFieldMappingBO> getSocietyBillTemplateFieldMappingBOListFromBuildingStructureTypeIdList(Long societyTemplateFieldId, List<Long> propertyStructureTypeIdList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyTemplateFieldMappingBO> getSocietyBillTemplateFieldMappingBOListFromElementId(Integer elementTypeId, Long elementId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<Long> getSocietyBillTemplateFieldMappingElementId(Long societyTemplateFieldId, Integer billTemplateMappingFieldType) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public Map<Long, List<String>> getSocietyBillTemplateFieldMonthDetailsMappingList(List<Long> templateFieldIDList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<String> getSocietyBillTemplateFieldMonthDetailsMappingList(Long societyTemplateFiledId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyPolicyBO> getSocietyBillVehicalPolicyBO(Long societyId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<Long> getSocietyIdListForTodayBillGenerationPeriod(Calendar todayDateCal) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public Map<Long, Map<Integer, SocietyPolicyBO>> getSocietyPolicyBOMap(Long societyId, List<Long> policyTypeIdList, List<Integer> policyValueForMemberTypeIdList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyPropertyBO> getSocietyPropertyBOListForBillTemplate(Long billTemplateId, Integer memberBillType, List<Integer> propertyStatusTypeList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void savePropertyBillDetailBO(PropertyBillDetailBO propertyBillDetailBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void savePropertyBillInfoBO(PropertyBillInfoBO propertyBillInfoBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveProperyBillBO(PropertyBillBO billBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveProperyPaymentBO(SocietyPropertyPaymentBO propertyPaymentBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveProperyPaymentDetailsBO(PropertyPaymentDetailsBO propertyPaymentDetailsBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveSocietyBillPolicyBO(SocietyPolicyBO societyPolicyBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveSocietyBillTemplate(BillTemplateBO billTemplateBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveSocietyBillTemplateFieldBO(SocietyTemplateFieldBO societTemplateFieldBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveSocietyBillTemplateFieldMappingBO(SocietyTemplateFieldMappingBO societyTemplateFieldMappingBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveSocietyBillTemplateFieldMonthDetailsMappingBO(TemplateFieldMonthMappingBO templateFieldMonthMappingBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void setBillGenerationDetailsForSociety(Long societyId, Integer billType, Date billFromPeriod, Date billToPeriod, Date billGenerationDate) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void setBillTemplateToPropertyIdList(Long billTemplateId, List<Long> propertyLIdist) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void setSupplimentaryBillTemplateToPropertyIdList(Long billTemplateId, List<Long> propertyLIdist) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void updateAllBillTemplateFieldMappingValue(Long societyTemplateFiledId, Double amount) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void updateBillTemplateFieldMappingValue(Long fieldMappingId, Double value) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void updateTotalDueAmountAndLastPaymentDateforPropertyBO(Long societyPropertyId, Date paymentReceiveDate) {
		throw new UnsupportedOperationException("TODO");
	}
}
