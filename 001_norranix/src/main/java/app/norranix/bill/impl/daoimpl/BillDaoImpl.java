package app.norranix.bill.impl.daoimpl;

import app.norranix.bill.api.dao.BillDaoAPI;
import app.norranix.bill.bo.BillPolicyType;
import app.norranix.bill.bo.BillPropertyTagType;
import app.norranix.bill.bo.BillTemplateBO;
import app.norranix.bill.bo.PropertyBillBO;
import app.norranix.bill.bo.PropertyBillDetailBO;
import app.norranix.bill.bo.PropertyBillInfoBO;
import app.norranix.bill.bo.PropertyBillType;
import app.norranix.bill.bo.PropertyPaymentDetailsBO;
import app.norranix.bill.bo.SocietyBillTemplateFieldMappingType;
import app.norranix.bill.bo.SocietyPropertyPaymentBO;
import app.norranix.bill.bo.SocietyTemplateFieldBO;
import app.norranix.bill.bo.SocietyTemplateFieldMappingBO;
import app.norranix.bill.bo.TemplateFieldMonthMappingBO;
import app.norranix.bill.bo.TemplateFieldRepetationRule;
import app.norranix.common.bo.GridJSON;
import app.norranix.common.impl.utilimpl.GridUtilImpl;
import app.norranix.society.bo.SocietyBO;
import app.norranix.society.bo.SocietyPolicyBO;
import app.norranix.society.bo.SocietyPropertyBO;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;

import static app.norranix.common.impl.utilimpl.DaoUtilImpl.bind;
import static app.norranix.common.impl.utilimpl.DaoUtilImpl.delete;
import static app.norranix.common.impl.utilimpl.DaoUtilImpl.in;
import static app.norranix.common.impl.utilimpl.DaoUtilImpl.matchesNothing;

/**
 * Hibernate implementation of {@link BillDaoAPI}, over the current session of the session factory.
 * A bill period is the from-period of a bill info row; a period argument matches the bill infos
 * whose from-period falls on that day.
 */
public class BillDaoImpl implements BillDaoAPI {

	/** Bills of a society, bill type and period, joined to their info as i. */
	private static final String BILLS_FOR_PERIOD = "select b from PropertyBillBO b join b.propertyBillInfoBO i"
			+ " where i.societyBO.societyId = :societyId and i.billType = :billType"
			+ " and i.billFromPeriod >= :periodStart and i.billFromPeriod < :periodEnd";

	/** Template fields of a society: its dynamic fields and the fields of its templates. */
	private static final String FIELDS_OF_SOCIETY = " from SocietyTemplateFieldBO f left join f.billTemplateBO t"
			+ " where (f.societyBO.societyId = :societyId or t.societyBO.societyId = :societyId)";

	@Autowired
	private SessionFactory sessionFactory;

	private Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	@Override
	public void deletePropertyBillDetailBO(PropertyBillDetailBO propertyBillDetailBO) {
		delete(getSession(), propertyBillDetailBO);
	}

	@Override
	public void deletePropertyBillInfoBO(PropertyBillInfoBO propertyBillInfoBO) {
		delete(getSession(), propertyBillInfoBO);
	}

	@Override
	public void deleteProperyBillBO(PropertyBillBO propertyBillBO) {
		delete(getSession(), propertyBillBO);
	}

	@Override
	public void deleteProperyPaymentDetailsBO(PropertyPaymentDetailsBO propertyPaymentDetailsBO) {
		delete(getSession(), propertyPaymentDetailsBO);
	}

	@Override
	public void deleteSocietyBillTemplateFieldBO(SocietyTemplateFieldBO societyTemplateFieldBO) {
		delete(getSession(), societyTemplateFieldBO);
	}

	@Override
	public void deleteSocietyBillTemplateFieldMappingBO(SocietyTemplateFieldMappingBO societyTemplateFieldMappingBO) {
		delete(getSession(), societyTemplateFieldMappingBO);
	}

	/** Deletes every mapping of the template field. */
	@Override
	public void deleteSocietyBillTemplateFieldMappingElementId(Long societyTemplateFiledId) {
		deleteAll(getSession().createQuery("from SocietyTemplateFieldMappingBO m where m.societyTemplateFieldBo.societyTemplateFiledId = :fieldId")
				.setParameter("fieldId", societyTemplateFiledId).list());
	}

	/** Deletes the mappings of the template field, of the mapping type, that point at the elements. */
	@Override
	public void deleteSocietyBillTemplateFieldMappingElementId(Long societyTemplateFieldId, List<Long> elementIdList, Integer fieldMappingTypeId) {
		if (elementIdList != null && elementIdList.isEmpty()) {
			return;
		}
		Query query = getSession().createQuery("from SocietyTemplateFieldMappingBO m where m.societyTemplateFieldBo.societyTemplateFiledId = :fieldId"
				+ " and m.fieldMappingTypeId = :mappingType" + in("m.elementId", "elementIds", elementIdList))
				.setParameter("fieldId", societyTemplateFieldId).setParameter("mappingType", fieldMappingTypeId);
		deleteAll(bind(query, "elementIds", elementIdList).list());
	}

	@Override
	public void deleteSocietyBillTemplateFieldMonthDetailsMappingBO(Long societyTemplateFiledId) {
		deleteAll(getSession().createQuery("from TemplateFieldMonthMappingBO m where m.societyTemplateFieldBo.societyTemplateFiledId = :fieldId")
				.setParameter("fieldId", societyTemplateFiledId).list());
	}

	/** Deletes the month rows of the template field holding one of the month texts. */
	@Override
	public void deleteSocietyBillTemplateFieldMonthDetailsMappingBO(Long societyTemplateFieldId, List<String> deleteExistingMonthDetailsList) {
		if (deleteExistingMonthDetailsList != null && deleteExistingMonthDetailsList.isEmpty()) {
			return;
		}
		Query query = getSession().createQuery("from TemplateFieldMonthMappingBO m where m.societyTemplateFieldBo.societyTemplateFiledId = :fieldId"
				+ in("m.monthDetails", "months", deleteExistingMonthDetailsList)).setParameter("fieldId", societyTemplateFieldId);
		deleteAll(bind(query, "months", deleteExistingMonthDetailsList).list());
	}

	/** Every policy value of the society, with its policy master, in the page order of the masters. */
	@Override
	@SuppressWarnings("unchecked")
	public List<SocietyPolicyBO> getAllSocietyBillPolicyBOList(Long societyId) {
		return getSession().createQuery("select sp from SocietyPolicyBO sp join fetch sp.policyMasterBO pm where sp.societyBO.societyId = :societyId"
				+ " order by pm.policyPageSequence, pm.policyMasterId, sp.valueForMemberType")
				.setParameter("societyId", societyId).list();
	}

	/**
	 * Number of payments (receipts) made against the society's bills of the bill type for the
	 * period, through either the maintenance or the supplementary bill link of a payment line.
	 */
	@Override
	public Long getCountOfPropertyBillPaymentBO(Long societyId, Date billFromPeriod, Integer memberBillType) {
		if (billFromPeriod == null) {
			return 0L;
		}
		Date[] period = period(billFromPeriod, Calendar.DATE);
		String info = "(%1$s.societyBO.societyId = :societyId and %1$s.billType = :billType"
				+ " and %1$s.billFromPeriod >= :periodStart and %1$s.billFromPeriod < :periodEnd)";
		return (Long) getSession().createQuery("select count(distinct d.societyPropertyPaymentBO.societyPropertyPaymentId) from PropertyPaymentDetailsBO d"
				+ " left join d.propertyBillBO b left join b.propertyBillInfoBO bi"
				+ " left join d.propertySupplementaryBillBO s left join s.propertyBillInfoBO si"
				+ " where " + String.format(info, "bi") + " or " + String.format(info, "si"))
				.setParameter("societyId", societyId).setParameter("billType", memberBillType)
				.setParameter("periodStart", period[0]).setParameter("periodEnd", period[1]).uniqueResult();
	}

	/** Counts the rows {@link #getSocietyBillTemplateFieldBOListBySocietyId} returns. */
	@Override
	public Long getCountOfSocietyBillTemplateFieldBOListBySocietyId(Long societyId, List<Integer> templateFieldStatusList, List<Integer> repetationRuleIdList) {
		if (matchesNothing(templateFieldStatusList, repetationRuleIdList)) {
			return 0L;
		}
		return (Long) societyFieldsQuery("select count(f)", "", societyId, templateFieldStatusList, repetationRuleIdList).uniqueResult();
	}

	/**
	 * For each dynamic field, its mappings keyed by element id: structure type ids for fields
	 * tagged on structures, property ids for the others.
	 */
	@Override
	public Map<Long, Map<Long, SocietyTemplateFieldMappingBO>> getDynamicFieldMappingMapForTagWithTemplateId(List<SocietyTemplateFieldBO> dynamicFieldListTagWithPropertyList) {
		Map<Long, Map<Long, SocietyTemplateFieldMappingBO>> fieldMappingMap = new LinkedHashMap<Long, Map<Long, SocietyTemplateFieldMappingBO>>();
		Map<Long, SocietyTemplateFieldBO> fields = fieldsById(dynamicFieldListTagWithPropertyList);
		for (SocietyTemplateFieldMappingBO mapping : mappingsOfTag(fields)) {
			Long fieldId = mapping.getSocietyTemplateFieldBo().getSocietyTemplateFiledId();
			if (!fieldMappingMap.containsKey(fieldId)) {
				fieldMappingMap.put(fieldId, new LinkedHashMap<Long, SocietyTemplateFieldMappingBO>());
			}
			fieldMappingMap.get(fieldId).put(mapping.getElementId(), mapping);
		}
		return fieldMappingMap;
	}

	/**
	 * The society's dynamic fields that apply to a month between the two periods: fields repeated
	 * every month, fields with a month row for that month repeated every year, and fields with a
	 * month row for that month whose year is that year. Month rows hold short month names and the
	 * year detail a four-digit year, as the pages write them.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<SocietyTemplateFieldBO> getDynamicSocietyBillTemplateFieldBOForPeriod(Long societyId, Date fromPeriod, Date toPeriod, List<Integer> billTemplateFieldStatus, List<Integer> dynamicRepetationRuleIdList, List<Integer> memberBillTypeList) {
		List<Date> months = new ArrayList<Date>();
		for (Date month = period(fromPeriod, Calendar.MONTH)[0]; !month.after(toPeriod); month = period(month, Calendar.MONTH)[1]) {
			months.add(month);
		}
		if (months.isEmpty() || matchesNothing(billTemplateFieldStatus, dynamicRepetationRuleIdList, memberBillTypeList)) {
			return new ArrayList<SocietyTemplateFieldBO>();
		}
		StringBuilder monthRows = new StringBuilder();
		for (int i = 0; i < months.size(); i++) {
			monthRows.append(i > 0 ? " or " : "").append("(m.monthDetails = :month").append(i)
					.append(" and (f.repetationRuleID = :everyYear or f.yearDetail = :year").append(i).append("))");
		}
		Query query = getSession().createQuery("select f from SocietyTemplateFieldBO f where f.societyBO.societyId = :societyId"
				+ in("f.templateFieldStatus", "statuses", billTemplateFieldStatus) + in("f.repetationRuleID", "rules", dynamicRepetationRuleIdList)
				+ in("f.billType", "billTypes", memberBillTypeList)
				+ " and (f.repetationRuleID = :everyMonth or exists (select m.templateFieldMonthMappingBOId from TemplateFieldMonthMappingBO m"
				+ " where m.societyTemplateFieldBo = f and (" + monthRows + "))) order by f.societyTemplateFiledId")
				.setParameter("societyId", societyId).setParameter("everyMonth", TemplateFieldRepetationRule.REPEAT_FOR_ALL_MONTHS)
				.setParameter("everyYear", TemplateFieldRepetationRule.REPEAT_FOR_ALL_YEAR_THIS_MONTH);
		SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
		SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
		for (int i = 0; i < months.size(); i++) {
			query.setParameter("month" + i, monthFormat.format(months.get(i))).setParameter("year" + i, yearFormat.format(months.get(i)));
		}
		bind(query, "statuses", billTemplateFieldStatus);
		bind(query, "rules", dynamicRepetationRuleIdList);
		return bind(query, "billTypes", memberBillTypeList).list();
	}

	/** The property's bill of the bill type with the latest period (then version and id), or null. */
	@Override
	public PropertyBillBO getLatestPropertyBillBO(Long propertyId, Integer propertyBillType) {
		return (PropertyBillBO) getSession().createQuery("select b from PropertyBillBO b join b.propertyBillInfoBO i"
				+ " where b.propertyBO.societyPropertyId = :propertyId and i.billType = :billType"
				+ " order by i.billFromPeriod desc, b.billVersionId desc, b.propertybillId desc")
				.setParameter("propertyId", propertyId).setParameter("billType", propertyBillType).setMaxResults(1).uniqueResult();
	}

	/**
	 * Rows of [bill id, property ledger id]: the bills of the bill type of the latest period of
	 * each property whose member ledger is one of the given ones, by ascending bill id.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Object[]> getLatestPropertyBillDetails(Set<Long> accountLedgerSubTypeIds, Integer memberType) {
		if (accountLedgerSubTypeIds != null && accountLedgerSubTypeIds.isEmpty()) {
			return new ArrayList<Object[]>();
		}
		Query query = getSession().createQuery("select b.propertybillId, p.propertySubAccountLedgerBO.accountLedgerSubTypeId"
				+ " from PropertyBillBO b join b.propertyBO p join b.propertyBillInfoBO i where i.billType = :billType"
				+ in("p.propertySubAccountLedgerBO.accountLedgerSubTypeId", "ledgerIds", accountLedgerSubTypeIds)
				+ " and i.billFromPeriod = (select max(i2.billFromPeriod) from PropertyBillBO b2 join b2.propertyBillInfoBO i2"
				+ " where b2.propertyBO = p and i2.billType = :billType) order by b.propertybillId")
				.setParameter("billType", memberType);
		return bind(query, "ledgerIds", accountLedgerSubTypeIds).list();
	}

	/** The society's bill info of the bill type with the latest period, or null when none is left. */
	@Override
	public PropertyBillInfoBO getLatestSocietyBillGenerationPropertyInfoBO(Long societyId, Integer billType) {
		return (PropertyBillInfoBO) getSession().createQuery("from PropertyBillInfoBO i where i.societyBO.societyId = :societyId and i.billType = :billType"
				+ " order by i.billFromPeriod desc, i.propertyBillInfoId desc")
				.setParameter("societyId", societyId).setParameter("billType", billType).setMaxResults(1).uniqueResult();
	}

	/**
	 * The dynamic fields keyed by the elements their mappings point at: structure type ids for
	 * fields tagged on structures, property ids for the others.
	 */
	@Override
	public Map<Long, List<SocietyTemplateFieldBO>> getMapOfDynamicFieldElementIdWithSocietyTemplateFieldBO(List<SocietyTemplateFieldBO> dynamicFieldListTagWithPropertyList) {
		Map<Long, List<SocietyTemplateFieldBO>> elementFieldMap = new LinkedHashMap<Long, List<SocietyTemplateFieldBO>>();
		Map<Long, SocietyTemplateFieldBO> fields = fieldsById(dynamicFieldListTagWithPropertyList);
		for (SocietyTemplateFieldMappingBO mapping : mappingsOfTag(fields)) {
			SocietyTemplateFieldBO field = fields.get(mapping.getSocietyTemplateFieldBo().getSocietyTemplateFiledId());
			if (!elementFieldMap.containsKey(mapping.getElementId())) {
				elementFieldMap.put(mapping.getElementId(), new ArrayList<SocietyTemplateFieldBO>());
			}
			if (!elementFieldMap.get(mapping.getElementId()).contains(field)) {
				elementFieldMap.get(mapping.getElementId()).add(field);
			}
		}
		return elementFieldMap;
	}

	/**
	 * Id of the bill of the same property and bill type in the society with the latest period
	 * before the given bill's period, or null.
	 */
	@Override
	public Long getPreviousPropertyBillId(PropertyBillBO propertyCurrentBillBO, Long societyId) {
		return (Long) getSession().createQuery("select b.propertybillId from PropertyBillBO b join b.propertyBillInfoBO i,"
				+ " PropertyBillBO c join c.propertyBillInfoBO ci where c.propertybillId = :billId and b.propertyBO = c.propertyBO"
				+ " and i.billType = ci.billType and i.societyBO.societyId = :societyId and i.billFromPeriod < ci.billFromPeriod"
				+ " order by i.billFromPeriod desc, b.propertybillId desc")
				.setParameter("billId", propertyCurrentBillBO.getPropertybillId()).setParameter("societyId", societyId)
				.setMaxResults(1).uniqueResult();
	}

	@Override
	public PropertyBillBO getPropertyBillBOById(Long propertyBillId) {
		return (PropertyBillBO) getSession().get(PropertyBillBO.class, propertyBillId);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<PropertyBillBO> getPropertyBillBOForPeriod(Long societyId, Date billPeriod, Integer billType) {
		return billsForPeriod("", societyId, billPeriod, billType, null).list();
	}

	/** One page of the period's bills, sorted and filtered as the grid asks. */
	@Override
	@SuppressWarnings("unchecked")
	public List<PropertyBillBO> getPropertyBillBOForPeriod(Long societyId, Date billPeriod, Integer billType, GridJSON gridJSON) {
		return GridUtilImpl.page(billsForPeriod("", societyId, billPeriod, billType, gridJSON), gridJSON).list();
	}

	/** One page of the period's bills of the properties the user is mapped to. */
	@Override
	@SuppressWarnings("unchecked")
	public List<PropertyBillBO> getPropertyBillBOForPeriod(Long societyId, Long currentUserId, Date billPeriod, Integer billType, GridJSON gridJSON) {
		Query query = billsForPeriod(" and exists (select up.userPropertyId from UserPropertyBO up"
				+ " where up.societyPropertyBO = b.propertyBO and up.userBO.userId = :userId)", societyId, billPeriod, billType, gridJSON);
		return GridUtilImpl.page(query.setParameter("userId", currentUserId), gridJSON).list();
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<PropertyBillDetailBO> getPropertyBillDetailBOByPropertyBillId(Long propertyBillBOId) {
		return getSession().createQuery("select d from PropertyBillDetailBO d left join fetch d.accountLedgerSubTypeBO"
				+ " where d.propertyBillBO.propertybillId = :billId order by d.propertyBillDetailId")
				.setParameter("billId", propertyBillBOId).list();
	}

	/** The society's bill info of the bill type whose period starts in the month of billPeriod. */
	@Override
	public PropertyBillInfoBO getPropertyBillInfoBO(Long societyId, Date billPeriod, Integer billType) {
		Date[] month = period(billPeriod, Calendar.MONTH);
		return (PropertyBillInfoBO) getSession().createQuery("from PropertyBillInfoBO i where i.societyBO.societyId = :societyId and i.billType = :billType"
				+ " and i.billFromPeriod >= :periodStart and i.billFromPeriod < :periodEnd order by i.billFromPeriod, i.propertyBillInfoId")
				.setParameter("societyId", societyId).setParameter("billType", billType)
				.setParameter("periodStart", month[0]).setParameter("periodEnd", month[1]).setMaxResults(1).uniqueResult();
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<PropertyBillInfoBO> getPropertyBillInfoBOForPeriod(Long societyId, Date billPeriod, Integer billType) {
		Date[] day = period(billPeriod, Calendar.DATE);
		return getSession().createQuery("from PropertyBillInfoBO i where i.societyBO.societyId = :societyId and i.billType = :billType"
				+ " and i.billFromPeriod >= :periodStart and i.billFromPeriod < :periodEnd order by i.propertyBillInfoId")
				.setParameter("societyId", societyId).setParameter("billType", billType)
				.setParameter("periodStart", day[0]).setParameter("periodEnd", day[1]).list();
	}

	/** The distinct periods the society's bills of the bill type were generated for within the dates, ascending. */
	@Override
	@SuppressWarnings("unchecked")
	public List<Date> getSocietyBillGeneratedPeriodListFromYear(Long societyId, Date startFiscalDate, Date endFiscalDate, Integer billType) {
		return getSession().createQuery("select distinct i.billFromPeriod from PropertyBillInfoBO i where i.societyBO.societyId = :societyId"
				+ " and i.billType = :billType and i.billFromPeriod >= :startDate and i.billFromPeriod <= :endDate order by i.billFromPeriod")
				.setParameter("societyId", societyId).setParameter("billType", billType)
				.setParameter("startDate", startFiscalDate).setParameter("endDate", endFiscalDate).list();
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<BillTemplateBO> getSocietyBillTemplateBOList(Long societyId, List<Integer> memberBillTypeList, List<Integer> billTemplateStatus) {
		if (matchesNothing(memberBillTypeList, billTemplateStatus)) {
			return new ArrayList<BillTemplateBO>();
		}
		Query query = getSession().createQuery("from BillTemplateBO t where t.societyBO.societyId = :societyId"
				+ in("t.billType", "billTypes", memberBillTypeList) + in("t.templateStatus", "statuses", billTemplateStatus)
				+ " order by t.billTemplateId").setParameter("societyId", societyId);
		bind(query, "billTypes", memberBillTypeList);
		return bind(query, "statuses", billTemplateStatus).list();
	}

	@Override
	public SocietyTemplateFieldBO getSocietyBillTemplateFieldBO(Long societyTemplateFiledId) {
		return (SocietyTemplateFieldBO) getSession().get(SocietyTemplateFieldBO.class, societyTemplateFiledId);
	}

	/** The society's template fields, dynamic ones and those of its templates, by status and repetition rule. */
	@Override
	@SuppressWarnings("unchecked")
	public List<SocietyTemplateFieldBO> getSocietyBillTemplateFieldBOListBySocietyId(Long societyId, List<Integer> templateFieldStatusList, List<Integer> repetationRuleIdList) {
		if (matchesNothing(templateFieldStatusList, repetationRuleIdList)) {
			return new ArrayList<SocietyTemplateFieldBO>();
		}
		return societyFieldsQuery("select f", " order by f.societyTemplateFiledId", societyId, templateFieldStatusList, repetationRuleIdList).list();
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<SocietyTemplateFieldBO> getSocietyBillTemplateFieldBOListByTemplateId(Long billTemplateId, List<Integer> billTemplateFieldStatus, List<Integer> repetationRuleIdList) {
		if (matchesNothing(billTemplateFieldStatus, repetationRuleIdList)) {
			return new ArrayList<SocietyTemplateFieldBO>();
		}
		Query query = getSession().createQuery("from SocietyTemplateFieldBO f where f.billTemplateBO.billTemplateId = :templateId"
				+ in("f.templateFieldStatus", "statuses", billTemplateFieldStatus) + in("f.repetationRuleID", "rules", repetationRuleIdList)
				+ " order by f.societyTemplateFiledId").setParameter("templateId", billTemplateId);
		bind(query, "statuses", billTemplateFieldStatus);
		return bind(query, "rules", repetationRuleIdList).list();
	}

	/** The field's property mappings whose property is in one of the buildings, by property id. */
	@Override
	@SuppressWarnings("unchecked")
	public List<SocietyTemplateFieldMappingBO> getSocietyBillTemplateFieldMappingBOListFromBuildingId(Long societyTemplateFieldId, List<Long> buildingIdList) {
		if (matchesNothing(buildingIdList)) {
			return new ArrayList<SocietyTemplateFieldMappingBO>();
		}
		Query query = getSession().createQuery("select m from SocietyTemplateFieldMappingBO m, SocietyPropertyBO p"
				+ " where m.societyTemplateFieldBo.societyTemplateFiledId = :fieldId and m.fieldMappingTypeId = :mappingType"
				+ " and p.societyPropertyId = m.elementId" + in("p.societyBuildingLevelBO.societyBuildingBO.societyBuildingId", "buildingIds", buildingIdList)
				+ " order by m.elementId").setParameter("fieldId", societyTemplateFieldId)
				.setParameter("mappingType", SocietyBillTemplateFieldMappingType.PROPERTY_TYPE);
		return bind(query, "buildingIds", buildingIdList).list();
	}

	/** The field's structure type mappings of the structure types, by structure type id. */
	@Override
	@SuppressWarnings("unchecked")
	public List<SocietyTemplateFieldMappingBO> getSocietyBillTemplateFieldMappingBOListFromBuildingStructureTypeIdList(Long societyTemplateFieldId, List<Long> propertyStructureTypeIdList) {
		if (matchesNothing(propertyStructureTypeIdList)) {
			return new ArrayList<SocietyTemplateFieldMappingBO>();
		}
		Query query = getSession().createQuery("from SocietyTemplateFieldMappingBO m where m.societyTemplateFieldBo.societyTemplateFiledId = :fieldId"
				+ " and m.fieldMappingTypeId = :mappingType" + in("m.elementId", "elementIds", propertyStructureTypeIdList) + " order by m.elementId")
				.setParameter("fieldId", societyTemplateFieldId).setParameter("mappingType", SocietyBillTemplateFieldMappingType.STRUCTURE_TYPE);
		return bind(query, "elementIds", propertyStructureTypeIdList).list();
	}

	/** Mappings of any template field, of the mapping type, pointing at the element. */
	@Override
	@SuppressWarnings("unchecked")
	public List<SocietyTemplateFieldMappingBO> getSocietyBillTemplateFieldMappingBOListFromElementId(Integer fieldMappingTypeId, Long elementId) {
		return getSession().createQuery("from SocietyTemplateFieldMappingBO m where m.fieldMappingTypeId = :mappingType and m.elementId = :elementId"
				+ " order by m.societyTemplateFieldMappingId").setParameter("mappingType", fieldMappingTypeId).setParameter("elementId", elementId).list();
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<Long> getSocietyBillTemplateFieldMappingElementId(Long societyTemplateFieldId, Integer billTemplateMappingFieldType) {
		return getSession().createQuery("select m.elementId from SocietyTemplateFieldMappingBO m where m.societyTemplateFieldBo.societyTemplateFiledId = :fieldId"
				+ " and m.fieldMappingTypeId = :mappingType order by m.societyTemplateFieldMappingId")
				.setParameter("fieldId", societyTemplateFieldId).setParameter("mappingType", billTemplateMappingFieldType).list();
	}

	/** Month texts of each template field, keyed by field id; fields without months have no key. */
	@Override
	@SuppressWarnings("unchecked")
	public Map<Long, List<String>> getSocietyBillTemplateFieldMonthDetailsMappingList(List<Long> templateFieldIDList) {
		Map<Long, List<String>> fieldMonthMap = new LinkedHashMap<Long, List<String>>();
		if (templateFieldIDList == null || templateFieldIDList.isEmpty()) {
			return fieldMonthMap;
		}
		List<Object[]> rows = getSession().createQuery("select m.societyTemplateFieldBo.societyTemplateFiledId, m.monthDetails from TemplateFieldMonthMappingBO m"
				+ " where m.societyTemplateFieldBo.societyTemplateFiledId in (:fieldIds) order by m.templateFieldMonthMappingBOId")
				.setParameterList("fieldIds", templateFieldIDList).list();
		for (Object[] row : rows) {
			if (!fieldMonthMap.containsKey(row[0])) {
				fieldMonthMap.put((Long) row[0], new ArrayList<String>());
			}
			fieldMonthMap.get(row[0]).add((String) row[1]);
		}
		return fieldMonthMap;
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<String> getSocietyBillTemplateFieldMonthDetailsMappingList(Long societyTemplateFiledId) {
		return getSession().createQuery("select m.monthDetails from TemplateFieldMonthMappingBO m where m.societyTemplateFieldBo.societyTemplateFiledId = :fieldId"
				+ " order by m.templateFieldMonthMappingBOId").setParameter("fieldId", societyTemplateFiledId).list();
	}

	/** The society's values of the policies related to vehicles (parking charges per vehicle type). */
	@Override
	@SuppressWarnings("unchecked")
	public List<SocietyPolicyBO> getSocietyBillVehicalPolicyBO(Long societyId) {
		return getSession().createQuery("select sp from SocietyPolicyBO sp join fetch sp.policyMasterBO pm where sp.societyBO.societyId = :societyId"
				+ " and pm.isRelatedToVehical = true order by pm.policyPageSequence, pm.policyMasterId, sp.valueForMemberType")
				.setParameter("societyId", societyId).list();
	}

	/**
	 * Ids of the societies whose owner bill generation day policy is the day of the given date;
	 * on the last day of a month also those whose day is beyond it (29 to 31).
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Long> getSocietyIdListForTodayBillGenerationPeriod(Calendar todayDateCal) {
		List<Object[]> rows = getSession().createQuery("select sp.societyBO.societyId, sp.policyValue from SocietyPolicyBO sp"
				+ " where sp.policyMasterBO.policyMasterId = :policyId and sp.valueForMemberType = :memberType order by sp.societyBO.societyId")
				.setParameter("policyId", BillPolicyType.BILL_GENERATION_DATE_ID).setParameter("memberType", BillPolicyType.POLICY_FOR_MEMBER_OWNER).list();
		int today = todayDateCal.get(Calendar.DAY_OF_MONTH);
		boolean lastDayOfMonth = today == todayDateCal.getActualMaximum(Calendar.DAY_OF_MONTH);
		List<Long> societyIdList = new ArrayList<Long>();
		for (Object[] row : rows) {
			String day = row[1] == null ? "" : ((String) row[1]).trim();
			if (day.matches("[0-9]{1,2}") && (Integer.parseInt(day) == today || lastDayOfMonth && Integer.parseInt(day) > today)
					&& !societyIdList.contains(row[0])) {
				societyIdList.add((Long) row[0]);
			}
		}
		return societyIdList;
	}

	/**
	 * The society's policy values as policy master id to member type to value. Every requested
	 * policy id has an entry, empty when the society has no value for it.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public Map<Long, Map<Integer, SocietyPolicyBO>> getSocietyPolicyBOMap(Long societyId, List<Long> policyTypeIdList, List<Integer> policyValueForMemberTypeIdList) {
		Map<Long, Map<Integer, SocietyPolicyBO>> policyMap = new LinkedHashMap<Long, Map<Integer, SocietyPolicyBO>>();
		if (policyTypeIdList != null) {
			for (Long policyId : policyTypeIdList) {
				policyMap.put(policyId, new HashMap<Integer, SocietyPolicyBO>());
			}
		}
		if (matchesNothing(policyTypeIdList, policyValueForMemberTypeIdList)) {
			return policyMap;
		}
		Query query = getSession().createQuery("select sp from SocietyPolicyBO sp join fetch sp.policyMasterBO pm where sp.societyBO.societyId = :societyId"
				+ in("pm.policyMasterId", "policyIds", policyTypeIdList) + in("sp.valueForMemberType", "memberTypes", policyValueForMemberTypeIdList)
				+ " order by sp.societyPolicyId").setParameter("societyId", societyId);
		bind(query, "policyIds", policyTypeIdList);
		for (SocietyPolicyBO policy : (List<SocietyPolicyBO>) bind(query, "memberTypes", policyValueForMemberTypeIdList).list()) {
			Long policyId = policy.getPolicyMasterBO().getPolicyMasterId();
			if (!policyMap.containsKey(policyId)) {
				policyMap.put(policyId, new HashMap<Integer, SocietyPolicyBO>());
			}
			policyMap.get(policyId).put(policy.getValueForMemberType(), policy);
		}
		return policyMap;
	}

	/**
	 * Properties assigned the template for the bill type: as maintenance template for maintenance
	 * bills, as supplementary template for supplementary bills.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<SocietyPropertyBO> getSocietyPropertyBOListForBillTemplate(Long billTemplateId, Integer memberBillType, List<Integer> propertyStatusTypeList) {
		String template = Integer.valueOf(PropertyBillType.MAINTAINANCE_BILL).equals(memberBillType) ? "p.billTemplateBO"
				: Integer.valueOf(PropertyBillType.SUPPLEMENTARY_BILL).equals(memberBillType) ? "p.supplementaryBillTemplateBO" : null;
		if (template == null || matchesNothing(propertyStatusTypeList)) {
			return new ArrayList<SocietyPropertyBO>();
		}
		Query query = getSession().createQuery("from SocietyPropertyBO p where " + template + ".billTemplateId = :templateId"
				+ in("p.propertyStatus", "statuses", propertyStatusTypeList) + " order by p.societyPropertyId").setParameter("templateId", billTemplateId);
		return bind(query, "statuses", propertyStatusTypeList).list();
	}

	@Override
	public void savePropertyBillDetailBO(PropertyBillDetailBO propertyBillDetailBO) {
		save(propertyBillDetailBO, propertyBillDetailBO.getPropertyBillDetailId());
	}

	@Override
	public void savePropertyBillInfoBO(PropertyBillInfoBO propertyBillInfoBO) {
		save(propertyBillInfoBO, propertyBillInfoBO.getPropertyBillInfoId());
	}

	@Override
	public void saveProperyBillBO(PropertyBillBO billBO) {
		save(billBO, billBO.getPropertybillId());
	}

	@Override
	public void saveProperyPaymentBO(SocietyPropertyPaymentBO propertyPaymentBO) {
		save(propertyPaymentBO, propertyPaymentBO.getSocietyPropertyPaymentId());
	}

	@Override
	public void saveProperyPaymentDetailsBO(PropertyPaymentDetailsBO propertyPaymentDetailsBO) {
		save(propertyPaymentDetailsBO, propertyPaymentDetailsBO.getPropertyPaymentDetailsId());
	}

	@Override
	public void saveSocietyBillPolicyBO(SocietyPolicyBO societyPolicyBO) {
		save(societyPolicyBO, societyPolicyBO.getSocietyPolicyId());
	}

	@Override
	public void saveSocietyBillTemplate(BillTemplateBO billTemplateBO) {
		save(billTemplateBO, billTemplateBO.getBillTemplateId());
	}

	@Override
	public void saveSocietyBillTemplateFieldBO(SocietyTemplateFieldBO societyTemplateFieldBO) {
		save(societyTemplateFieldBO, societyTemplateFieldBO.getSocietyTemplateFiledId());
	}

	@Override
	public void saveSocietyBillTemplateFieldMappingBO(SocietyTemplateFieldMappingBO societyTemplateFieldMappingBO) {
		save(societyTemplateFieldMappingBO, societyTemplateFieldMappingBO.getSocietyTemplateFieldMappingId());
	}

	@Override
	public void saveSocietyBillTemplateFieldMonthDetailsMappingBO(TemplateFieldMonthMappingBO templateFieldMonthMappingBO) {
		save(templateFieldMonthMappingBO, templateFieldMonthMappingBO.getTemplateFieldMonthMappingBOId());
	}

	/**
	 * Records the society's last maintenance bill generation (period and generation date; nulls
	 * when none is left). The society row holds the maintenance cycle only, which the collection
	 * and event pages read to find the next bill month, so other bill types leave it unchanged.
	 */
	@Override
	public void setBillGenerationDetailsForSociety(Long societyId, Integer billType, Date billFromPeriod, Date billToPeriod, Date billGenerationDate) {
		SocietyBO societyBO = (SocietyBO) getSession().get(SocietyBO.class, societyId);
		if (societyBO != null && Integer.valueOf(PropertyBillType.MAINTAINANCE_BILL).equals(billType)) {
			societyBO.setLastBillGenerationforPeriod(billFromPeriod);
			societyBO.setLastBillGenerationToPeriod(billToPeriod);
			societyBO.setLastBillGenerationDate(billGenerationDate);
		}
	}

	@Override
	public void setBillTemplateToPropertyIdList(Long billTemplateId, List<Long> propertyIdList) {
		for (SocietyPropertyBO property : properties(propertyIdList)) {
			property.setBillTemplateBO(template(billTemplateId));
		}
	}

	@Override
	public void setSupplimentaryBillTemplateToPropertyIdList(Long billTemplateId, List<Long> propertyIdList) {
		for (SocietyPropertyBO property : properties(propertyIdList)) {
			property.setSupplementaryBillTemplateBO(template(billTemplateId));
		}
	}

	/** Sets the amount of every mapping of the template field. */
	@Override
	@SuppressWarnings("unchecked")
	public void updateAllBillTemplateFieldMappingValue(Long societyTemplateFiledId, Double amount) {
		List<SocietyTemplateFieldMappingBO> mappings = getSession().createQuery("from SocietyTemplateFieldMappingBO m"
				+ " where m.societyTemplateFieldBo.societyTemplateFiledId = :fieldId").setParameter("fieldId", societyTemplateFiledId).list();
		for (SocietyTemplateFieldMappingBO mapping : mappings) {
			mapping.setAmount(amount);
		}
	}

	@Override
	public void updateBillTemplateFieldMappingValue(Long fieldMappingId, Double value) {
		SocietyTemplateFieldMappingBO mapping = (SocietyTemplateFieldMappingBO) getSession().get(SocietyTemplateFieldMappingBO.class, fieldMappingId);
		if (mapping != null) {
			mapping.setAmount(value);
		}
	}

	/**
	 * Moves the property's last bill payment time to the payment date when that is later. The
	 * property holds no due amount; dues are kept in its ledger.
	 */
	@Override
	public void updateTotalDueAmountAndLastPaymentDateforPropertyBO(Long societyPropertyId, Date paymentReceiveDate) {
		SocietyPropertyBO property = (SocietyPropertyBO) getSession().get(SocietyPropertyBO.class, societyPropertyId);
		if (property != null && paymentReceiveDate != null
				&& (property.getProperyLastBillPaymentTime() == null || property.getProperyLastBillPaymentTime().before(paymentReceiveDate))) {
			property.setProperyLastBillPaymentTime(paymentReceiveDate);
		}
	}

	/** Saves a new object, or writes a detached object's state onto its persistent row. */
	private void save(Object bo, Serializable id) {
		if (id == null) {
			getSession().save(bo);
		} else if (!getSession().contains(bo)) {
			getSession().merge(bo);
		}
	}

	private void deleteAll(List<?> rows) {
		for (Object row : rows) {
			getSession().delete(row);
		}
	}

	private Query billsForPeriod(String where, Long societyId, Date billPeriod, Integer billType, GridJSON gridJSON) {
		Date[] day = period(billPeriod, Calendar.DATE);
		Query query = getSession().createQuery(BILLS_FOR_PERIOD + where + GridUtilImpl.filters(gridJSON, "b")
				+ GridUtilImpl.orderBy(gridJSON, "b", "b.sequenceNumber, b.propertybillId"))
				.setParameter("societyId", societyId).setParameter("billType", billType)
				.setParameter("periodStart", day[0]).setParameter("periodEnd", day[1]);
		return GridUtilImpl.bindFilters(query, gridJSON);
	}

	private Query societyFieldsQuery(String select, String orderBy, Long societyId, List<Integer> statusList, List<Integer> ruleList) {
		Query query = getSession().createQuery(select + FIELDS_OF_SOCIETY + in("f.templateFieldStatus", "statuses", statusList)
				+ in("f.repetationRuleID", "rules", ruleList) + orderBy).setParameter("societyId", societyId);
		bind(query, "statuses", statusList);
		return bind(query, "rules", ruleList);
	}

	private static Map<Long, SocietyTemplateFieldBO> fieldsById(List<SocietyTemplateFieldBO> fieldList) {
		Map<Long, SocietyTemplateFieldBO> fields = new LinkedHashMap<Long, SocietyTemplateFieldBO>();
		if (fieldList != null) {
			for (SocietyTemplateFieldBO field : fieldList) {
				fields.put(field.getSocietyTemplateFiledId(), field);
			}
		}
		return fields;
	}

	/**
	 * Mappings of the fields of the kind their tag asks for: structure type mappings for fields
	 * tagged on structures, property mappings for the others.
	 */
	@SuppressWarnings("unchecked")
	private List<SocietyTemplateFieldMappingBO> mappingsOfTag(Map<Long, SocietyTemplateFieldBO> fields) {
		List<SocietyTemplateFieldMappingBO> mappings = new ArrayList<SocietyTemplateFieldMappingBO>();
		if (fields.isEmpty()) {
			return mappings;
		}
		List<SocietyTemplateFieldMappingBO> rows = getSession().createQuery("from SocietyTemplateFieldMappingBO m"
				+ " where m.societyTemplateFieldBo.societyTemplateFiledId in (:fieldIds) order by m.societyTemplateFieldMappingId")
				.setParameterList("fieldIds", fields.keySet()).list();
		for (SocietyTemplateFieldMappingBO mapping : rows) {
			SocietyTemplateFieldBO field = fields.get(mapping.getSocietyTemplateFieldBo().getSocietyTemplateFiledId());
			Integer mappingType = BillPropertyTagType.TAG_ON_STRUCTURE.equals(field.getPropertyTagTypeId())
					? SocietyBillTemplateFieldMappingType.STRUCTURE_TYPE : SocietyBillTemplateFieldMappingType.PROPERTY_TYPE;
			if (mappingType.equals(mapping.getFieldMappingTypeId())) {
				mappings.add(mapping);
			}
		}
		return mappings;
	}

	@SuppressWarnings("unchecked")
	private List<SocietyPropertyBO> properties(List<Long> propertyIdList) {
		if (propertyIdList == null || propertyIdList.isEmpty()) {
			return new ArrayList<SocietyPropertyBO>();
		}
		return getSession().createQuery("from SocietyPropertyBO p where p.societyPropertyId in (:propertyIds)")
				.setParameterList("propertyIds", propertyIdList).list();
	}

	private BillTemplateBO template(Long billTemplateId) {
		return billTemplateId == null ? null : (BillTemplateBO) getSession().load(BillTemplateBO.class, billTemplateId);
	}

	/** Start of the day or month (unit Calendar.DATE or Calendar.MONTH) of the date, and start of the next one. */
	private static Date[] period(Date date, int unit) {
		Calendar start = Calendar.getInstance();
		start.setTime(date);
		start.set(Calendar.HOUR_OF_DAY, 0);
		start.set(Calendar.MINUTE, 0);
		start.set(Calendar.SECOND, 0);
		start.set(Calendar.MILLISECOND, 0);
		if (unit == Calendar.MONTH) {
			start.set(Calendar.DAY_OF_MONTH, 1);
		}
		Calendar end = (Calendar) start.clone();
		end.add(unit, 1);
		return new Date[] { start.getTime(), end.getTime() };
	}

}
