/*
 * Maintains society bill templates and their static fields, month-bound dynamic fields with
 * property or structure mappings, and society bill policies, and it generates, edits and rolls
 * back periodic maintenance or supplementary bills. Page and grid methods read through the DAOs
 * and hand their results back by putting lists, objects or JSON strings into the caller's
 * requestMap. Save methods parse indexed request parameters such as name0, name1 and so on, up to
 * a posted counter. Bill generation combines active templates, dynamic fields, society policies,
 * ledger balances and previous-bill payments. It writes one shared bill info row, then one bill
 * with its detail rows per property, and posts each bill to the accounts service. Editing a bill
 * and deleting the last period both remove ledger postings before they change bill rows, and the
 * society's last-generation dates are rewritten after generation or deletion.
 */
package app.norranix.bill.impl.serviceimpl;

import app.norranix.account.api.dao.AccountDaoAPI;
import app.norranix.account.api.service.AccountServiceAPI;
import app.norranix.account.bo.AccountDimentionType;
import app.norranix.account.bo.AccountLedgerHeadConstants;
import app.norranix.account.bo.AccountLedgerSubTypeBO;
import app.norranix.account.bo.AccountType;
import app.norranix.account.bo.JournalEntityType;
import app.norranix.account.bo.LedgerOpeningClosingAmountBO;
import app.norranix.bill.api.dao.BillDaoAPI;
import app.norranix.bill.api.service.BillServiceAPI;
import app.norranix.bill.bo.BillPolicyType;
import app.norranix.bill.bo.BillPropertyTagType;
import app.norranix.bill.bo.BillTemplateBO;
import app.norranix.bill.bo.BillTemplateFieldStatus;
import app.norranix.bill.bo.BillTemplateStatus;
import app.norranix.bill.bo.PropertyBillBO;
import app.norranix.bill.bo.PropertyBillDetailBO;
import app.norranix.bill.bo.PropertyBillInfoBO;
import app.norranix.bill.bo.PropertyBillType;
import app.norranix.bill.bo.PropertyPaymentDetailsBO;
import app.norranix.bill.bo.SocietyBillTemplateFieldMappingType;
import app.norranix.bill.bo.SocietyTemplateFieldBO;
import app.norranix.bill.bo.SocietyTemplateFieldMappingBO;
import app.norranix.bill.bo.TemplateFieldMonthMappingBO;
import app.norranix.bill.bo.TemplateFieldRepetationRule;
import app.norranix.collection.api.dao.CollectionDaoAPI;
import app.norranix.common.api.dao.CommonDaoAPI;
import app.norranix.common.api.service.CommonServiceAPI;
import app.norranix.common.bo.GridJSON;
import app.norranix.common.bo.PolicyMasterBO;
import app.norranix.common.bo.SequenceConstant;
import app.norranix.common.impl.utilimpl.CommonUtilImpl;
import app.norranix.common.threadLocal.UserThreadLocal;
import app.norranix.society.api.dao.SocietyDaoAPI;
import app.norranix.society.api.notification.SocietyNotificationAPI;
import app.norranix.society.bo.PropertyStructureTypeBO;
import app.norranix.society.bo.SocietyBO;
import app.norranix.society.bo.SocietyPanelBO;
import app.norranix.society.bo.SocietyPolicyBO;
import app.norranix.society.bo.SocietyPropertyBO;
import app.norranix.user.bo.SocietyVehicalBO;
import app.norranix.user.bo.UserBO;
import app.norranix.user.bo.UserRoleType;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.joda.time.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Keeps no mutable state of its own beyond the injected collaborators, so concurrent requests
 * share only the DAOs and services; the page-building methods return nothing and report their
 * results through the requestMap argument instead.
 */
public class BillServiceImpl implements BillServiceAPI {
	/**
	 * DAO for templates, template fields and their mappings, bills, bill details, bill info rows
	 * and bill policies; most methods here read or write through it.
	 */
	@Autowired
	private BillDaoAPI billDaoAPI;
	@Autowired
	private CommonDaoAPI commonDaoAPI;
	@Autowired
	private SocietyDaoAPI societyDaoAPI;
	/**
	 * Used for ledger sub-type lookups: the master fields offered to templates, the parking ledger
	 * used for vehicle charges, and the ledgers of lines added while editing a bill.
	 */
	@Autowired
	private AccountDaoAPI accountDaoAPI;
	/**
	 * Builds per-property opening and closing ledger balances for a fiscal year, and posts or
	 * removes the journal entries that mirror each bill.
	 */
	@Autowired
	private AccountServiceAPI accountServiceAPI;
	/**
	 * Supplies the payment receipts of a property's previous bill, which drive the late-payment
	 * interest during bill generation.
	 */
	@Autowired
	private CollectionDaoAPI collectionDaoAPI;
	/**
	 * Hands out and rolls back bill number sequences per society or per property, scoped by
	 * sequence module and fiscal year.
	 */
	@Autowired
	private CommonServiceAPI commonServiceAPI;
	@Autowired
	private SocietyNotificationAPI societyNotificationAPI;

	/**
	 * Loads only ACTIVE templates of the one requested bill type. The DAO filters by lists of
	 * types and statuses, so single-element lists are built to match exactly one value of each;
	 * the bill type is echoed back so the page can post it again when saving.
	 */
	@Transactional(readOnly = true)
	public void getSocietyBillTemlateBOList(Long societyId, Integer memberBillType, Map<String, Object> requestMap) {
		List<BillTemplateBO> billTemplateBOList = null;
		List<Integer> billTemplateStatus = new ArrayList<Integer>();
		billTemplateStatus.add(BillTemplateStatus.ACTIVE);

		List<Integer> memberBillTypeList = new ArrayList<Integer>();
		memberBillTypeList.add(memberBillType);
		billTemplateBOList = billDaoAPI.getSocietyBillTemplateBOList(societyId, memberBillTypeList, billTemplateStatus);
		requestMap.put("societyBillTemplateList", billTemplateBOList);
		requestMap.put("memberBillType", memberBillType);
	}

	/**
	 * Upserts or soft-deletes templates from an indexed form. Index i runs from 0 to
	 * billTemplateCounter inclusive, and indices with no templateName{i} are skipped, so gaps in
	 * the numbering are harmless. A counter of 0 skips the whole loop, including any row posted at
	 * index 0, and a counter that is not a number throws NumberFormatException before anything is
	 * saved.
	 */
	@Transactional(propagation = Propagation.REQUIRED)
	public void saveSocietyBillTemplateList(Long societyId, Map<String, String[]> requestParameterMap) {
		Integer templateCounter = Integer.parseInt(requestParameterMap.get("billTemplateCounter")[0]);
		Integer memberBillType = Integer.parseInt(requestParameterMap.get("memberBillType")[0]);
		if (templateCounter > 0) {
			SocietyBO societyBO = new SocietyBO();
			societyBO.setSocietyId(societyId);
			for (int i = 0; i <= templateCounter; i++) {
				if (requestParameterMap.get("templateName" + i) != null) {
					BillTemplateBO billTemplateBO = new BillTemplateBO();
					String templateStatus = requestParameterMap.get("templateStatus" + i)[0];
					String templateName = requestParameterMap.get("templateName" + i)[0];
					String templateDescription = requestParameterMap.get("templateDescription" + i)[0];
					billTemplateBO.setTemplateName(templateName);
					billTemplateBO.setTemplateDescription(templateDescription);
					billTemplateBO.setBillType(memberBillType);
					// Status 'update' keeps the posted id and marks the template ACTIVE, 'new'
					// attaches society, creator and creation time with no id, and 'delete' keeps
					// the posted id but marks it DELETED rather than removing the row.
					if (templateStatus.equals("update")) {
						Long templateId = Long
								.parseLong(requestParameterMap.get("templateId" + i)[0]);
						billTemplateBO.setBillTemplateId(templateId);
						billTemplateBO.setTemplateStatus(BillTemplateStatus.ACTIVE);
					} else if (templateStatus.equals("new")) {
						billTemplateBO.setSocietyBO(societyBO);
						UserBO userBO = new UserBO();
						// The creator is the user id bound to the current thread, so this branch
						// needs a request in which UserThreadLocal has been filled.
						userBO.setUserId(UserThreadLocal.getUserID());
						billTemplateBO.setTemplateCreatedBy(userBO);
						billTemplateBO.setTemplateCreationDate(new Date());
						billTemplateBO.setTemplateStatus(BillTemplateStatus.ACTIVE);
					} else if (templateStatus.equals("delete")) {
						Long templateId = Long.parseLong(requestParameterMap.get("templateId" + i)[0]);
						billTemplateBO.setBillTemplateId(templateId);
						billTemplateBO.setTemplateStatus(BillTemplateStatus.DELETED);
					}
					billDaoAPI.saveSocietyBillTemplate(billTemplateBO);
				}
			}
		}
	}

	/**
	 * Runs the same active-template query as getSocietyBillTemlateBOList but stores the list under
	 * societyBillTemplateBOList for the template field management view.
	 */
	@Transactional(readOnly = true)
	public void manageSocietyBillTemplateFieldPage(Long societyId, Integer memberBillType,
			Map<String, Object> requestMap) {
		List<BillTemplateBO> societyBillTemplateBOList = null;
		List<Integer> billTemplateStatus = new ArrayList<Integer>();
		billTemplateStatus.add(BillTemplateStatus.ACTIVE);
		List<Integer> memberBillTypeList = new ArrayList<Integer>();
		memberBillTypeList.add(memberBillType);
		societyBillTemplateBOList = billDaoAPI.getSocietyBillTemplateBOList(societyId, memberBillTypeList,
				billTemplateStatus);
		requestMap.put("societyBillTemplateBOList", societyBillTemplateBOList);
		requestMap.put("memberBillType", memberBillType);
	}

	/**
	 * Finds the ledger sub-types a template field may bill against. It matches fieldName and
	 * narrows to system-defined ledgers of profit-and-loss, capital or duties-and-taxes accounts
	 * with income, liability or duties-and-taxes dimensions, with ledger status 1. The result
	 * becomes a JSON array of templateFieldId and templateFieldName pairs under
	 * templateFieldJsonArray.
	 */
	@Transactional(readOnly = true)
	public void getBillTemplateMasterFieldByFieldName(Long societyId, String fieldName,
			Map<String, Object> requestMap) {
		// The single false entry restricts the lookup to ledgers whose data is not captured
		// automatically.
		List<Boolean> isCaptureDataAutomaticFlagList = new ArrayList<Boolean>();
		isCaptureDataAutomaticFlagList.add(new Boolean(false));

		List<Integer> accountTypeIdList = new ArrayList<Integer>();
		accountTypeIdList.add(AccountType.P_AND_L_ACCOUNT);
		accountTypeIdList.add(AccountType.CAPITAL_ACCOUNT);
		accountTypeIdList.add(AccountType.DUTIES_TAXES_ACCOUNT);

		List<Integer> accountDimentionTypeList = new ArrayList<Integer>();
		accountDimentionTypeList.add(AccountDimentionType.INCOME);
		accountDimentionTypeList.add(AccountDimentionType.LIABILITY);
		accountDimentionTypeList.add(AccountDimentionType.DUTIES_TAXES);

		List<Boolean> isSystemDefinedList = new ArrayList<Boolean>();
		isSystemDefinedList.add(new Boolean(true));

		List<Integer> ledgerStatusList = new ArrayList<Integer>();
		ledgerStatusList.add(1);

		List<AccountLedgerSubTypeBO> incomeSubHeadBOList = null;
		incomeSubHeadBOList = accountDaoAPI.getAccountLedgerSubTypeFieldListByName(societyId, fieldName,
				isSystemDefinedList, accountTypeIdList, accountDimentionTypeList,
				isCaptureDataAutomaticFlagList, ledgerStatusList);
		// prepare json for datatable
		JSONArray jsonArray = new JSONArray();
		for (AccountLedgerSubTypeBO incomeSubHeadBO : incomeSubHeadBOList) {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("templateFieldId", incomeSubHeadBO.getAccountLedgerSubTypeId());
			jsonObj.put("templateFieldName", incomeSubHeadBO.getLedgerTypeTitle());
			jsonArray.add(jsonObj);
		}
		requestMap.put("templateFieldJsonArray", jsonArray);
	}

	/**
	 * Saves the static fields of one template from an indexed form, with i from 0 to
	 * templateFieldCounter inclusive. Indices without fieldName{i} are skipped, and so are rows
	 * whose masterFieldId{i} is an empty string. Each saved field bills a flat amount against the
	 * chosen ledger sub-type, optionally multiplied by property area or limited to rented
	 * properties. Because the method runs in one REQUIRED transaction, a parse failure on any row
	 * rolls back every row saved before it.
	 */
	@Transactional(propagation = Propagation.REQUIRED)
	public void saveBillTemplateFields(Map<String, String[]> requestParameterMap) {
		Long billTemplateId = Long.parseLong(requestParameterMap.get("templateId")[0]);
		BillTemplateBO billTemplateBO = new BillTemplateBO();
		billTemplateBO.setBillTemplateId(billTemplateId);
		Integer memberBillType = Integer.parseInt(requestParameterMap.get("memberBillType")[0]);
		Integer templateFieldCounter = Integer
				.parseInt(requestParameterMap.get("templateFieldCounter")[0]);
		for (int i = 0; i <= templateFieldCounter; i++) {
			if (requestParameterMap.get("fieldName" + i) != null) {
				SocietyTemplateFieldBO templateFieldBO = new SocietyTemplateFieldBO();
				templateFieldBO.setBillType(memberBillType);
				AccountLedgerSubTypeBO billTemplateIncomeFieldBO = new AccountLedgerSubTypeBO();
				// An empty masterFieldId means no ledger was picked for the row, so nothing is
				// saved for that index; the parse below is reached only with a non-empty id.
				if (!requestParameterMap.get("masterFieldId" + i)[0].equals("")) {
					Long masterFieldId = Long
							.parseLong(requestParameterMap.get("masterFieldId" + i)[0]);
					billTemplateIncomeFieldBO.setAccountLedgerSubTypeId(masterFieldId);
					templateFieldBO.setIncomeSubTypeMasterBO(billTemplateIncomeFieldBO);
					// Unchecked HTML checkboxes are not posted at all, so a missing parameter
					// means false and only the value 'on', in any letter case, means true; the
					// rent flag below follows the same rule.
					Boolean isMultipleOnArea = false;
					if (requestParameterMap.get("multipleOnArea" + i) != null) {
						String checkBoxValue = requestParameterMap.get("multipleOnArea" + i)[0];
						if (checkBoxValue.equalsIgnoreCase("on")) {
							isMultipleOnArea = true;
						}
					}
					templateFieldBO.setAmountIsMultipleOnArea(isMultipleOnArea);
					Boolean isForRentProperty = false;
					if (requestParameterMap.get("isForRentProperty" + i) != null) {
						String checkBoxValue = requestParameterMap.get("isForRentProperty" + i)[0];
						if (checkBoxValue.equalsIgnoreCase("on")) {
							isForRentProperty = true;
						}
					}
					templateFieldBO.setForRentProperty(isForRentProperty);
					// amount{i} must be a parseable number; a blank value throws
					// NumberFormatException.
					Double amount = Double.parseDouble(requestParameterMap.get("amount" + i)[0]);
					templateFieldBO.setAmount(amount);
					// 'new' sets no field id, while 'update' and 'delete' carry
					// societyTemplateFieldId{i}; delete is a status change to DELETED, not a row
					// removal.
					String status = requestParameterMap.get("fieldNameStatus" + i)[0];
					if (status.equals("new")) {
						templateFieldBO.setTemplateFieldStatus(BillTemplateFieldStatus.ACTIVE);
					} else if (status.equals("update")) {
						Long societyTemplateFiledId = Long.parseLong(
								requestParameterMap.get("societyTemplateFieldId" + i)[0]);
						templateFieldBO.setSocietyTemplateFiledId(societyTemplateFiledId);
						templateFieldBO.setTemplateFieldStatus(BillTemplateFieldStatus.ACTIVE);
					} else if (status.equals("delete")) {
						Long societyTemplateFiledId = Long.parseLong(
								requestParameterMap.get("societyTemplateFieldId" + i)[0]);
						templateFieldBO.setSocietyTemplateFiledId(societyTemplateFiledId);
						templateFieldBO.setTemplateFieldStatus(BillTemplateFieldStatus.DELETED);
					}
					// Template fields always repeat for all months
					templateFieldBO.setRepetationRuleID(TemplateFieldRepetationRule.REPEAT_FOR_ALL_MONTHS);
					templateFieldBO.setBillTemplateBO(billTemplateBO);
					// Static fields are saved with element type 1 and the template id as element
					// id, whereas saveBillTemplateDynamicField stores element type 2 with the
					// field's own id.
					templateFieldBO.setElementTypeId(1);
					templateFieldBO.setElementId(billTemplateId);
					billDaoAPI.saveSocietyBillTemplateFieldBO(templateFieldBO);
				}
			}
		}
	}

	/**
	 * Returns the template's active REPEAT_FOR_ALL_MONTHS fields, the same static set bill
	 * generation reads, as JSON under jsonObject.templateFieldList. Both templateFieldId and
	 * templateMasterFieldId carry the ledger sub-type id. societyTemplateFieldId is the field
	 * row's own id, which the form needs to post an update or delete back through
	 * saveBillTemplateFields.
	 */
	@Transactional(readOnly = true)
	public void getBillTemplateFieldsList(Long billTemplateId, Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) {
		List<SocietyTemplateFieldBO> templateFieldBOList = null;
		List<Integer> billTemplateFieldStatus = new ArrayList<Integer>();
		billTemplateFieldStatus.add(BillTemplateFieldStatus.ACTIVE);
		List<Integer> repetationRuleIdList = new ArrayList<Integer>();
		repetationRuleIdList.add(TemplateFieldRepetationRule.REPEAT_FOR_ALL_MONTHS);
		templateFieldBOList = billDaoAPI.getSocietyBillTemplateFieldBOListByTemplateId(billTemplateId,
				billTemplateFieldStatus, repetationRuleIdList);
		JSONArray jsonArray = new JSONArray();
		for (SocietyTemplateFieldBO societyTemplateFieldBO : templateFieldBOList) {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("templateFieldName",
					societyTemplateFieldBO.getIncomeSubTypeMasterBO().getLedgerTypeTitle());
			jsonObject.put("templateFieldId",
					societyTemplateFieldBO.getIncomeSubTypeMasterBO().getAccountLedgerSubTypeId());
			jsonObject.put("amount", societyTemplateFieldBO.getAmount());
			jsonObject.put("isMultipleOnArea", societyTemplateFieldBO.isAmountIsMultipleOnArea());
			jsonObject.put("isForRentProperty", societyTemplateFieldBO.isForRentProperty());
			jsonObject.put("societyTemplateFieldId", societyTemplateFieldBO.getSocietyTemplateFiledId());
			jsonObject.put("templateMasterFieldId",
					societyTemplateFieldBO.getIncomeSubTypeMasterBO().getAccountLedgerSubTypeId());
			jsonArray.add(jsonObject);
		}
		JSONObject returnObject = new JSONObject();
		returnObject.put("templateFieldList", jsonArray);
		requestMap.put("jsonObject", returnObject);
	}

	/**
	 * Same active-template lookup once more, feeding the page where templates are assigned to
	 * properties.
	 */
	@Transactional(readOnly = true)
	public void assignBillTemplateToPropertyPage(Long societyId, Integer memberBillType,
			Map<String, Object> requestMap) {
		List<BillTemplateBO> societyBillTemplateBOList = null;
		List<Integer> billTemplateStatus = new ArrayList<Integer>();
		billTemplateStatus.add(BillTemplateStatus.ACTIVE);
		List<Integer> memberBillTypeList = new ArrayList<Integer>();
		memberBillTypeList.add(memberBillType);
		societyBillTemplateBOList = billDaoAPI.getSocietyBillTemplateBOList(societyId, memberBillTypeList,
				billTemplateStatus);
		requestMap.put("societyBillTemplateBOList", societyBillTemplateBOList);
		requestMap.put("memberBillType", memberBillType);
	}

	/**
	 * Parses the comma-separated ids, for example "12,15,20" into 12, 15 and 20, and assigns the
	 * template as the maintenance template or as the supplementary template depending on
	 * memberBillType. Any other bill type changes nothing. An empty string or an id with spaces
	 * makes Long.parseLong throw, which rolls back the transaction.
	 */
	@Transactional(propagation = Propagation.REQUIRED)
	public void setBillTemplateToProperties(Long billTemplateId, Integer memberBillType,
			String commaSeperatedPropertiesId) {
		String[] splitStrPropertyArray = commaSeperatedPropertiesId.split(",");
		BillTemplateBO billTemplateBO = new BillTemplateBO();
		billTemplateBO.setBillTemplateId(billTemplateId);
		List<Long> propertyLIdist = new ArrayList<Long>();
		for (String strPropertyId : splitStrPropertyArray) {
			propertyLIdist.add(Long.parseLong(strPropertyId));
		}
		if (memberBillType.equals(PropertyBillType.MAINTAINANCE_BILL)) {
			billDaoAPI.setBillTemplateToPropertyIdList(billTemplateId, propertyLIdist);
		} else if (memberBillType.equals(PropertyBillType.SUPPLEMENTARY_BILL)) {
			billDaoAPI.setSupplimentaryBillTemplateToPropertyIdList(billTemplateId, propertyLIdist);
		}
	}

	/**
	 * Builds a payload of the form {data: [rows]} for a grid, listing properties of status 1 or 2
	 * and asking the DAO for both values of its property flag.
	 */
	@Transactional(readOnly = true)
	public void getSocietyPropertiesGridForBillTemplateAssign(Long societyId,
			Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) {

		List<SocietyPropertyBO> propertyBOList = null;
		List<Integer> propertyBOStatusList = new ArrayList<Integer>();
		propertyBOStatusList.add(1);
		propertyBOStatusList.add(2);
		List<Boolean> includeIsSocietyandUserProperty = new ArrayList<Boolean>();
		includeIsSocietyandUserProperty.add(new Boolean(true));
		includeIsSocietyandUserProperty.add(new Boolean(false));
		propertyBOList = societyDaoAPI.getSocietyPropertyBOList(societyId, propertyBOStatusList,
				includeIsSocietyandUserProperty);
		societyDaoAPI.getCountSocietyPropertyBOList(societyId);

		// memberBillType decides which assignment is shown in the template column: the property's
		// maintenance template or its supplementary template.
		Integer memberBillType = Integer.parseInt(requestParameterMap.get("memberBillType")[0]);
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonUserReturnList = new JSONArray();
		// Each row holds an empty first cell, block number, building name, property type,
		// structure type, status label, the template name or a blank, and finally a DT_RowId
		// object carrying the property id.
		for (SocietyPropertyBO propertyBO : propertyBOList) {
			JSONArray tmpJsonArayList = new JSONArray();
			tmpJsonArayList.add("");
			tmpJsonArayList.add(propertyBO.getBlockNumber());
			tmpJsonArayList.add(propertyBO.getSocietyBuildingLevelBO().getSocietyBuildingBO()
					.getSocietyBuildingName());
			tmpJsonArayList.add(propertyBO.getPropertyTypeBO().getPropertyTypeName());
			tmpJsonArayList.add(propertyBO.getPropertyStructureTypeBO().getPropertyStructureTypeName());
			// Only statuses 1 and 2 were requested, so every row gets exactly one status label and
			// the later columns keep their positions.
			if (propertyBO.getPropertyStatus().equals(1)) {
				tmpJsonArayList.add("Active");
			} else if (propertyBO.getPropertyStatus().equals(2)) {
				tmpJsonArayList.add("Deactivated");
			}

			if (memberBillType.equals(PropertyBillType.MAINTAINANCE_BILL) && propertyBO.getBillTemplateBO() != null) {
				tmpJsonArayList.add(propertyBO.getBillTemplateBO().getTemplateName());
			} else if (memberBillType.equals(PropertyBillType.SUPPLEMENTARY_BILL)
					&& propertyBO.getSupplementaryBillTemplateBO() != null) {
				tmpJsonArayList.add(propertyBO.getSupplementaryBillTemplateBO().getTemplateName());
			} else {
				tmpJsonArayList.add("");
			}
			JSONObject rowIDJson = new JSONObject();
			rowIDJson.put("DT_RowId", propertyBO.getSocietyPropertyId());
			tmpJsonArayList.add(rowIDJson);
			jsonUserReturnList.add(tmpJsonArayList);
		}
		jsonObject.put("data", jsonUserReturnList);
		requestMap.put("jsonObj", jsonObject.toString());

	}

	/**
	 * Loads the society and decides whether its last generated period may be deleted. Any payment
	 * counted for bills of that period, found by lastBillGenerationforPeriod and the bill type,
	 * sets isLastBillCanDelete to false for the page.
	 */
	@Transactional(readOnly = true)
	public void generateSocietyBillPage(Long societyId, Integer memberBillType, Map<String, Object> requestMap) {
		SocietyBO societyBO = societyDaoAPI.getSocietyDetails(societyId);
		Boolean isLastBillCanDelete = true;
		Long societyLastBillPaymentCount = getCountOfPropertyBillPaymentBO(societyId,
				societyBO.getLastBillGenerationforPeriod(), memberBillType);
		if (societyLastBillPaymentCount > 0l) {
			isLastBillCanDelete = false;
		}
		requestMap.put("societyBO", societyBO);
		requestMap.put("memberBillType", memberBillType);
		requestMap.put("isLastBillCanDelete", isLastBillCanDelete);
	}

	/**
	 * Delegates the count of payments recorded against the society's bills whose period starts at
	 * billFromPeriod for the given bill type; 0 means none.
	 */
	public Long getCountOfPropertyBillPaymentBO(Long societyId, Date billFromPeriod, Integer memberBillType) {
		return billDaoAPI.getCountOfPropertyBillPaymentBO(societyId, billFromPeriod, memberBillType);
	}

	/**
	 * Delegates to the DAO to find the societies whose bill generation period matches the given
	 * day.
	 */
	@Override
	@Transactional(readOnly = true)
	public List<Long> getSocietyIdListForTodayBillGenerationPeriod(Calendar todayDateCal) {
		return billDaoAPI.getSocietyIdListForTodayBillGenerationPeriod(todayDateCal);
	}

	/**
	 * The result is a nested map whose outer key is the policy type id and inner key the member
	 * type, owner or tenant; callers chain get(type).get(memberType).
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public Map<Long, Map<Integer, SocietyPolicyBO>> getSocietyPolicyBOMap(Long societyId,
			List<Long> policyTypeIdList, List<Integer> policyValueForMemberTypeIdList) {
		return billDaoAPI.getSocietyPolicyBOMap(societyId,
				policyTypeIdList, policyValueForMemberTypeIdList);
	}

	/**
	 * Generates one bill per status-1 property for every active template of the bill type,
	 * covering noOfMonth months from billFromPeriod. Everything runs in one transaction: the
	 * shared bill info row first, then per property a bill row, its detail rows, interest,
	 * parking, GST and arrears, and finally its ledger posting. billDueDays is read only for
	 * supplementary bills, because maintenance bills take their generation day and due days from
	 * policy. The saved bills are returned in requestMap under propertyBillIdBOMap.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void generateSocietyBillByPeriod(Long societyId, Integer memberBillType, Calendar billFromPeriod,
			Integer noOfMonth, Integer billDueDays, String billNotesStr, Map<String, Object> requestMap) {

		// Collects every bill saved in this run, keyed by the id it receives when first saved.
		Map<Long, PropertyBillBO> propertyBillIdBOMap = new HashMap<Long, PropertyBillBO>();
		SocietyBO societyBO = new SocietyBO();
		societyBO.setSocietyId(societyId);

		// The to-period is the from-period moved forward noOfMonth - 1 months. A from-period in
		// month 4 with noOfMonth 3 lands in month 6, and a noOfMonth of 1 or less leaves it equal
		// to the from-period.
		Calendar billToPeriod = new GregorianCalendar();
		billToPeriod.setTime(billFromPeriod.getTime());
		if (noOfMonth > 1) {
			billToPeriod.add(Calendar.MONTH, noOfMonth - 1);
		}

		// Find the Current Financial Year
		Integer fiscalYear = CommonUtilImpl.returnFiscalYear(billFromPeriod);

		// Map of panel role id to the signing user
		Map<Long, UserBO> societyPanelInfo = null;

		// Fetch Society Panel Info
		societyPanelInfo = getSocietyPanelUserInfoMapForBill(societyId);

		// Step 1- Get Bill Template of Society
		List<BillTemplateBO> billTemplateBOList = null;
		// Only ACTIVE templates of this bill type take part, and properties are found per template
		// further down, so a property without such a template receives no bill.
		List<Integer> billTemplateStatus = new ArrayList<Integer>();
		billTemplateStatus.add(BillTemplateStatus.ACTIVE);

		List<Integer> memberBillTypeList = new ArrayList<Integer>();
		memberBillTypeList.add(memberBillType);
		billTemplateBOList = billDaoAPI.getSocietyBillTemplateBOList(societyId, memberBillTypeList,
				billTemplateStatus);

		List<Integer> billTemplateFieldStatus = new ArrayList<Integer>();
		billTemplateFieldStatus.add(BillTemplateFieldStatus.ACTIVE);

		// Get All Dynamic Configured Society Template Field for this Period
		List<Integer> dynamicRepetationRuleIdList = new ArrayList<Integer>();
		// These two rules select the month-bound dynamic fields, once for one month and year or
		// every year in that month; the static REPEAT_FOR_ALL_MONTHS fields are loaded per
		// template later.
		dynamicRepetationRuleIdList.add(TemplateFieldRepetationRule.ONCE_FOR_THIS_MONTH_AND_YEAR);
		dynamicRepetationRuleIdList.add(TemplateFieldRepetationRule.REPEAT_FOR_ALL_YEAR_THIS_MONTH);

		List<SocietyTemplateFieldBO> dynamicConfiguredtemplateFieldList = new ArrayList<SocietyTemplateFieldBO>();
		// Map of Dynamic Field Count For Number of Months
		// Map Key is SocietyTemplateFieldId and Count is Number of Months
		// Key would appear inside map for given Number of Months
		Map<Long, Long> dynamicFieldForNumberOfMonthsCountMap = new HashMap<Long, Long>();

		// The cursor starts one month before billFromPeriod because the do-while advances it
		// before querying, so the first query is for billFromPeriod itself. The loop ends after
		// the month whose month-of-year equals billToPeriod's. With noOfMonth 3 starting at month
		// 4 it queries months 4, 5 and 6. A field found in months 4 and 6 is kept once in the list
		// and ends with count 2 in dynamicFieldForNumberOfMonthsCountMap.
		Calendar iterateAllSelectedMonths = new GregorianCalendar();
		iterateAllSelectedMonths.setTime(billFromPeriod.getTime());
		iterateAllSelectedMonths.add(Calendar.MONTH, -1);

		do {
			iterateAllSelectedMonths.add(Calendar.MONTH, 1);
			List<SocietyTemplateFieldBO> tmpDynamicConfiguredtemplateFieldList = billDaoAPI
					.getDynamicSocietyBillTemplateFieldBOForPeriod(societyId, iterateAllSelectedMonths.getTime(),
							iterateAllSelectedMonths.getTime(), billTemplateFieldStatus, dynamicRepetationRuleIdList,
							memberBillTypeList);
			for (SocietyTemplateFieldBO tmpSocietyTemplateFieldBO : tmpDynamicConfiguredtemplateFieldList) {
				// contains uses SocietyTemplateFieldBO equality to spot a field already seen in an
				// earlier month; the count for its id was set to 1 when it was first added and is
				// raised by one here.
				if (dynamicConfiguredtemplateFieldList.contains(tmpSocietyTemplateFieldBO)) {
					Long count = dynamicFieldForNumberOfMonthsCountMap
							.get(tmpSocietyTemplateFieldBO.getSocietyTemplateFiledId()) + 1l;
					dynamicFieldForNumberOfMonthsCountMap.put(tmpSocietyTemplateFieldBO.getSocietyTemplateFiledId(),
							count);
				} else {
					dynamicConfiguredtemplateFieldList.add(tmpSocietyTemplateFieldBO);
					dynamicFieldForNumberOfMonthsCountMap.put(tmpSocietyTemplateFieldBO.getSocietyTemplateFiledId(),
							1l);
				}
			}
		} while (iterateAllSelectedMonths.get(Calendar.MONTH) != billToPeriod.get(Calendar.MONTH));
		// List of Society Tmeplate Field Id
		List<Long> dynamicConfiguredtemplateFieldIdList = new ArrayList<Long>();
		// List Of Dynamic Field For Property Structure
		List<SocietyTemplateFieldBO> dynamicFieldListTagWithPropertyStructureList = new ArrayList<SocietyTemplateFieldBO>();
		// List Of Dynamic Field For Property
		List<SocietyTemplateFieldBO> dynamicFieldListTagWithPropertyList = new ArrayList<SocietyTemplateFieldBO>();
		// List Of Dynamic Field For All Property
		List<SocietyTemplateFieldBO> dynamicFieldListTagWithAllPropertyList = new ArrayList<SocietyTemplateFieldBO>();

		// Sorts each dynamic field by where its amount comes from. Structure-tagged fields look up
		// an amount per structure type. Multi-flat fields and all-property fields with amount rule
		// 2 look up an amount per property id. All-property fields with amount rule 1 use the
		// field's own amount for every property. A field matching none of these cases joins no
		// list and is not billed.
		for (SocietyTemplateFieldBO societyTemplateFieldBO : dynamicConfiguredtemplateFieldList) {
			dynamicConfiguredtemplateFieldIdList.add(societyTemplateFieldBO.getSocietyTemplateFiledId());
			if (societyTemplateFieldBO.getPropertyTagTypeId().equals(BillPropertyTagType.TAG_ON_STRUCTURE)) {
				dynamicFieldListTagWithPropertyStructureList.add(societyTemplateFieldBO);
			} else if (societyTemplateFieldBO.getPropertyTagTypeId()
					.equals(BillPropertyTagType.TAG_ON_MULTIPLE_FLATS)) {
				dynamicFieldListTagWithPropertyList.add(societyTemplateFieldBO);
			} else if (societyTemplateFieldBO.getPropertyTagTypeId().equals(BillPropertyTagType.TAG_ON_ALL_PROPERTY)
					&& societyTemplateFieldBO.getAmountRule().equals(1)) {
				dynamicFieldListTagWithAllPropertyList.add(societyTemplateFieldBO);
			} else if (societyTemplateFieldBO.getPropertyTagTypeId().equals(BillPropertyTagType.TAG_ON_ALL_PROPERTY)
					&& societyTemplateFieldBO.getAmountRule().equals(2)) {
				dynamicFieldListTagWithPropertyList.add(societyTemplateFieldBO);
			}
		}

		// Map List of Society Fields for Template Fields Whose Amount
		// To Be taken From Mapping Map of Structure Type
		Map<Long, List<SocietyTemplateFieldBO>> dynamicFieldMapForTagWithPropertyStructure = null;
		// Map of Mapping Map
		Map<Long, Map<Long, SocietyTemplateFieldMappingBO>> dynamicFieldMappingMapForTagWithPropertyStructureAndTemplateId = null;
		// The DAO lookups run only when fields of that kind exist; otherwise empty maps are used
		// so the per-property code can call get without null checks. The first map goes from
		// element id to the fields tagged on it, the second from field id to element id to the
		// mapping row that holds the amount.
		if (dynamicFieldListTagWithPropertyStructureList.size() > 0) {
			dynamicFieldMapForTagWithPropertyStructure = billDaoAPI
					.getMapOfDynamicFieldElementIdWithSocietyTemplateFieldBO(
							dynamicFieldListTagWithPropertyStructureList);
			// Map of Mapping Map
			dynamicFieldMappingMapForTagWithPropertyStructureAndTemplateId = billDaoAPI
					.getDynamicFieldMappingMapForTagWithTemplateId(dynamicFieldListTagWithPropertyStructureList);
		} else {
			dynamicFieldMapForTagWithPropertyStructure = new HashMap<Long, List<SocietyTemplateFieldBO>>();
			dynamicFieldMappingMapForTagWithPropertyStructureAndTemplateId = new HashMap<Long, Map<Long, SocietyTemplateFieldMappingBO>>();
		}

		// Map List of Society Fields for Template Fields Whose Amount
		// To Be taken From Mapping Map of Property Type
		Map<Long, List<SocietyTemplateFieldBO>> dynamicFieldMapForTagWithPropertyIds = null;
		// Map of Mapping Map
		Map<Long, Map<Long, SocietyTemplateFieldMappingBO>> dynamicFieldMappingMapForTagWithPropertyAndTemplateId = null;
		// Same pair of maps for fields priced per property id; a property id found as a key in the
		// first map has dynamic fields to bill.
		if (dynamicFieldListTagWithPropertyList.size() > 0) {
			dynamicFieldMapForTagWithPropertyIds = billDaoAPI
					.getMapOfDynamicFieldElementIdWithSocietyTemplateFieldBO(dynamicFieldListTagWithPropertyList);
			// Map of Mapping Map
			dynamicFieldMappingMapForTagWithPropertyAndTemplateId = billDaoAPI
					.getDynamicFieldMappingMapForTagWithTemplateId(dynamicFieldListTagWithPropertyList);
		} else {
			dynamicFieldMapForTagWithPropertyIds = new HashMap<Long, List<SocietyTemplateFieldBO>>();
			dynamicFieldMappingMapForTagWithPropertyAndTemplateId = new HashMap<Long, Map<Long, SocietyTemplateFieldMappingBO>>();

		}

		// All bill policies are fetched in one call for owners and tenants. Each chained get below
		// expects the society to have the policy for owners, and for tenants in the interest-mode
		// case. A missing entry throws NullPointerException, which rolls back the whole
		// generation.
		List<Long> policyTypeIdList = new ArrayList<Long>();
		policyTypeIdList.add(BillPolicyType.BILL_DUE_PENALTY_ID);
		policyTypeIdList.add(BillPolicyType.BILL_DUE_DATE_ID);
		policyTypeIdList.add(BillPolicyType.BILL_GENERATION_DATE_ID);
		policyTypeIdList.add(BillPolicyType.BILL_RECEIPT_SEQUENCE_GENRATION_MODE);
		policyTypeIdList.add(BillPolicyType.MEMBER_BILL_NUMBER_PREFIX);
		policyTypeIdList.add(BillPolicyType.MEMBER_BILL_NUMBER_SUFFIX);
		policyTypeIdList.add(BillPolicyType.INTEREST_GENERATION_MODE);
		policyTypeIdList.add(BillPolicyType.BILL_NOTES);
		policyTypeIdList.add(BillPolicyType.DEFAULT_DAY_INTEREST_MODE);

		List<Integer> policyValueForMemberTypeIdList = new ArrayList<Integer>();
		policyValueForMemberTypeIdList.add(BillPolicyType.POLICY_FOR_MEMBER_OWNER);
		policyValueForMemberTypeIdList.add(BillPolicyType.POLICY_FOR_MEMBER_TENANT);

		Map<Long, Map<Integer, SocietyPolicyBO>> societyPolicyBOMap = billDaoAPI.getSocietyPolicyBOMap(societyId,
				policyTypeIdList, policyValueForMemberTypeIdList);

		// Vehicle policies are read once per run and scanned per vehicle when parking charges are
		// added.
		List<SocietyPolicyBO> vehiclaPenaltyPolicyBOList = null;
		vehiclaPenaltyPolicyBOList = billDaoAPI.getSocietyBillVehicalPolicyBO(societyId);

		SocietyPolicyBO billPenaltyPolicyBO = societyPolicyBOMap.get(BillPolicyType.BILL_DUE_PENALTY_ID)
				.get(BillPolicyType.POLICY_FOR_MEMBER_OWNER);
		SocietyPolicyBO billDueDatePolicyBO = societyPolicyBOMap.get(BillPolicyType.BILL_DUE_DATE_ID)
				.get(BillPolicyType.POLICY_FOR_MEMBER_OWNER);

		SocietyPolicyBO billGenerationDatePolicyBO = societyPolicyBOMap.get(BillPolicyType.BILL_GENERATION_DATE_ID)
				.get(BillPolicyType.POLICY_FOR_MEMBER_OWNER);
		SocietyPolicyBO billSequenceGenerationMode = societyPolicyBOMap
				.get(BillPolicyType.BILL_RECEIPT_SEQUENCE_GENRATION_MODE)
				.get(BillPolicyType.POLICY_FOR_MEMBER_OWNER);
		SocietyPolicyBO billNumberPrefix = societyPolicyBOMap.get(BillPolicyType.MEMBER_BILL_NUMBER_PREFIX)
				.get(BillPolicyType.POLICY_FOR_MEMBER_OWNER);
		SocietyPolicyBO billNumberSuffix = societyPolicyBOMap.get(BillPolicyType.MEMBER_BILL_NUMBER_SUFFIX)
				.get(BillPolicyType.POLICY_FOR_MEMBER_OWNER);

		SocietyPolicyBO billInterestMode = societyPolicyBOMap.get(BillPolicyType.INTEREST_GENERATION_MODE)
				.get(BillPolicyType.POLICY_FOR_MEMBER_OWNER);
		SocietyPolicyBO billNotes = societyPolicyBOMap.get(BillPolicyType.BILL_NOTES)
				.get(BillPolicyType.POLICY_FOR_MEMBER_OWNER);

		SocietyPolicyBO tenantBillInterestMode = societyPolicyBOMap.get(BillPolicyType.INTEREST_GENERATION_MODE)
				.get(BillPolicyType.POLICY_FOR_MEMBER_TENANT);

		SocietyPolicyBO defaultDayInterestPenaltyPolicyBO = societyPolicyBOMap
				.get(BillPolicyType.DEFAULT_DAY_INTEREST_MODE)
				.get(BillPolicyType.POLICY_FOR_MEMBER_OWNER);
		// Boolean.parseBoolean is true only for the text 'true' in any letter case, so a blank or
		// other value selects the monthly rate calculation for late payments.
		Boolean isDefaultDayInterestPenaltyEnabled = Boolean
				.parseBoolean(defaultDayInterestPenaltyPolicyBO.getPolicyValue());
		// Penalty policy value, ie. Interest Rate
		Double penaltyPolicyAmt = Double.parseDouble(billPenaltyPolicyBO.getPolicyValue());
		// The generation date starts as billFromPeriod. Supplementary bills keep it; maintenance
		// bills replace its day of month with the policy day.
		Calendar billGenerationDate = Calendar.getInstance();
		billGenerationDate.setTime(billFromPeriod.getTime());

		// Maintenance bills ignore the billDueDays argument and take due days from policy. For
		// example, policy day 5 on a from-period in month 4 gives generation on day 5 of month 4.
		if (memberBillType.equals(PropertyBillType.MAINTAINANCE_BILL)) {
			// Set Date as Per Society Bill Policy
			int billGenerationDateCal = Integer.parseInt(billGenerationDatePolicyBO.getPolicyValue());
			// Set Bill Generation Date To Maintenance Date
			billGenerationDate.set(Calendar.DAY_OF_MONTH, billGenerationDateCal);
			billDueDays = new Integer(billDueDatePolicyBO.getPolicyValue());
		}

		// Generation on day 5 with 10 due days gives a due date on day 14; Calendar.add rolls into
		// the next month when the sum passes its last day.
		Calendar billDueDateCal = new GregorianCalendar();
		billDueDateCal.setTime(billGenerationDate.getTime());
		// The generation day counts as the first due day
		billDueDateCal.add(Calendar.DATE, billDueDays - 1);

		// Repitation Rule
		List<Integer> repetationRuleIdList = new ArrayList<Integer>();
		repetationRuleIdList.add(TemplateFieldRepetationRule.REPEAT_FOR_ALL_MONTHS);

		// Only properties with status 1 receive bills in this run.
		List<Integer> propertyStatusTypeList = new ArrayList<Integer>();
		propertyStatusTypeList.add(1);

		// Preparing Vehical Ledger BO
		AccountLedgerSubTypeBO vehicleLedgerBO = accountDaoAPI
				.getAccountLedgerSubTypeBO(AccountLedgerHeadConstants.INCOME_TYPE_SUB_HEAD_PARKING_CHARGE);
		accountDaoAPI.getAccountLedgerSubTypeBO(AccountLedgerHeadConstants.INCOME_TYPE_SUB_HEAD_BILL_INTEREST_AMOUNT);
		// Preparing Bill Info BO
		PropertyBillInfoBO propertyBillInfoBO = new PropertyBillInfoBO();
		// One info row describes the whole run, with dates, notes, type, signatories and society,
		// and every bill below points to it, so it is saved before any bill refers to it.
		propertyBillInfoBO.setBillGenerationDate(billGenerationDate.getTime());
		propertyBillInfoBO.setBillFromPeriod(billFromPeriod.getTime());
		propertyBillInfoBO.setBillToPeriod(billToPeriod.getTime());
		// Bill Due Date Set
		propertyBillInfoBO.setBillDueDate(billDueDateCal.getTime());
		// Maintenance notes come from the BILL_NOTES policy, supplementary notes from the
		// billNotesStr argument.
		if (memberBillType.equals(PropertyBillType.MAINTAINANCE_BILL)) {
			propertyBillInfoBO.setBillNotes(billNotes.getPolicyValue());

		} else if (memberBillType.equals(PropertyBillType.SUPPLEMENTARY_BILL)) {
			propertyBillInfoBO.setBillNotes(billNotesStr);
		}
		propertyBillInfoBO.setBillType(memberBillType);
		// Signatories are looked up by panel role; a role with no panel member leaves that
		// signatory null.
		propertyBillInfoBO.setChairManSigned(societyPanelInfo.get(UserRoleType.CHAIR_MAN));
		propertyBillInfoBO.setSecretorySigned(societyPanelInfo.get(UserRoleType.SECRETARY));
		propertyBillInfoBO.setTresurerSigned(societyPanelInfo.get(UserRoleType.TRESURER));
		propertyBillInfoBO.setSocietyBO(societyBO);
		// Save Property Bill Info BO
		billDaoAPI.savePropertyBillInfoBO(propertyBillInfoBO);

		// The ledger narration uses the month abbreviation and two-digit year of the from-period,
		// and appends ' to ' and the to-period when the two months differ.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MMM-yy");
		StringBuffer narration = null;
		if (memberBillType.equals(PropertyBillType.MAINTAINANCE_BILL)) {
			narration = new StringBuffer(
					"Maintenance Bill For A Period " + dateFormat.format(propertyBillInfoBO.getBillFromPeriod()));
		} else if (memberBillType.equals(PropertyBillType.SUPPLEMENTARY_BILL)) {
			narration = new StringBuffer(
					"Supplementary Bill For A Period " + dateFormat.format(propertyBillInfoBO.getBillFromPeriod()));
		}
		// Only the month fields are compared, through the deprecated Date.getMonth.
		if (propertyBillInfoBO.getBillFromPeriod().getMonth() != propertyBillInfoBO.getBillToPeriod().getMonth()) {
			narration.append(" to " + dateFormat.format(propertyBillInfoBO.getBillToPeriod()));
		}
		// Generate Bill For Each Bill template Or Multiple Template
		for (BillTemplateBO billTemplateBO : billTemplateBOList) {
			// Get All Property Have This Bill Id
			List<SocietyPropertyBO> societyPropertyBOList = null;
			// These are the status-1 properties holding this template for the bill type. A
			// template with no such properties is skipped entirely, so no sequence numbers are
			// reserved for it.
			societyPropertyBOList = billDaoAPI.getSocietyPropertyBOListForBillTemplate(
					billTemplateBO.getBillTemplateId(), memberBillType, propertyStatusTypeList);
			if (societyPropertyBOList.size() > 0) {
				// Here Prepare Society Ledger Opening
				// And Closing Balance From Start Of The Year
				Map<Long, LedgerOpeningClosingAmountBO> societyPropertyLedgerOpeningClosingBOMap = accountServiceAPI
						.prepareSocietyPropertyLedgerOpeningClosingBOMap(societyId, fiscalYear,
								societyPropertyBOList);

				// Get the static fields of the Bill Template
				List<SocietyTemplateFieldBO> societytemplateFieldList = null;
				// The template's static fields are applied to every property below, subject to the
				// rent-only flag.
				societytemplateFieldList = billDaoAPI.getSocietyBillTemplateFieldBOListByTemplateId(
						billTemplateBO.getBillTemplateId(), billTemplateFieldStatus, repetationRuleIdList);
				// Get Next Sequance Number of Bill Generation
				Long nextSequenceNumber = null;
				// In society-wide mode one call reserves a block of N numbers for the N
				// properties. The returned start value is then raised by one per bill at the end
				// of the property loop, so a start of 101 for three properties numbers the bills
				// 101, 102 and 103. Supplementary bills use this block mode in every case, under
				// their own sequence module.
				if (memberBillType.equals(PropertyBillType.MAINTAINANCE_BILL)) {
					// Pick Sequence Number From Society Config
					if (billSequenceGenerationMode.getPolicyValue()
							.equals(BillPolicyType.BILL_RECEIPT_SEQUENCE_GENERATION_MODE_SOCIETY.toString())) {
						// Sequence value would be starting seq for society
						// Reserve one sequence number per property
						nextSequenceNumber = commonServiceAPI.getNextSequence(societyId,
								SequenceConstant.BILL_NUMBER_MODULE,
								Long.parseLong(societyPropertyBOList.size() + ""), fiscalYear);
					}
				} else if (memberBillType.equals(PropertyBillType.SUPPLEMENTARY_BILL)) {
					// Sequence value would be starting seq for society
					// Reserve one sequence number per property
					nextSequenceNumber = commonServiceAPI.getNextSequence(societyId,
							SequenceConstant.SUPPLEMENTARY_BILL_NUMBER_MODULE,
							Long.parseLong(societyPropertyBOList.size() + ""), fiscalYear);
				}
				// Begin Of Generating Bill of Society Property
				// For a particular template
				for (SocietyPropertyBO societyPropertyBO : societyPropertyBOList) {
					// Get Previous Property Bill BO
					PropertyBillBO previousBillBO = billDaoAPI
							.getLatestPropertyBillBO(societyPropertyBO.getSocietyPropertyId(), memberBillType);
					// The previous bill is the latest bill of this type for the property, looked
					// up before the new bill is saved, and its payments feed the late-payment
					// interest below. For a property's first bill the list stays null, and the
					// late-payment block is skipped because it also requires a previous bill.
					List<PropertyPaymentDetailsBO> prevPaymentDetailsBOList = null;
					if (previousBillBO != null) {
						// Get Previous Bill Payment Details
						prevPaymentDetailsBOList = collectionDaoAPI
								.getPropertyPaymentReceiptBOList(previousBillBO.getPropertybillId());
					}
					// In per-property mode, maintenance bills draw one number at a time from the
					// property's own member sequence, replacing whatever the previous property
					// used.
					if (memberBillType.equals(PropertyBillType.MAINTAINANCE_BILL)
							&& billSequenceGenerationMode.getPolicyValue()
									.equals(BillPolicyType.BILL_RECEIPT_SEQUENCE_GENERATION_MODE_PROPERTY
											.toString())) {
						// Sequence value would be starting seq for Property
						nextSequenceNumber = commonServiceAPI.getNextMemberSequence(societyId,
								societyPropertyBO.getSocietyPropertyId(), SequenceConstant.BILL_NUMBER_MODULE, 1l,
								fiscalYear);
					}
					// The detail rows collected here are what the ledger posting receives. Dynamic
					// amounts on the bill-interest ledger are kept out of this list and go into
					// the bill's interest amount instead.
					List<PropertyBillDetailBO> billFieldDetailBOList = new ArrayList<PropertyBillDetailBO>();
					// Find Arrear or Advance Amount
					Double arrearPrincipalAmount = 0.0;
					Double arrearInterestAmount = 0.0;
					Double penaltyAmt = new Double(0.0);
					// Balances are looked up by the property's own sub-account ledger id; without
					// an entry, both arrears stay 0.
					LedgerOpeningClosingAmountBO tmpLedgerOpeningClosingAmountBO = societyPropertyLedgerOpeningClosingBOMap
							.get(societyPropertyBO.getPropertySubAccountLedgerBO()
									.getAccountLedgerSubTypeId());
					if (tmpLedgerOpeningClosingAmountBO != null) {
						Double currentDebitInterestAmount = 0.0;
						Double currentCreditInterestAmount = 0.0;
						Double currentDebitArrearAmount = 0.0;
						Double currentCreditArrearAmount = 0.0;

						// Maintenance bills use the regular arrear and interest balances, and
						// supplementary bills use the separate supplementary balances. Each
						// current figure is opening plus closing for the fiscal year.
						if (memberBillType.equals(PropertyBillType.MAINTAINANCE_BILL)) {
							currentDebitInterestAmount = tmpLedgerOpeningClosingAmountBO
									.getOpeningInterestDebitBalance()
									+ tmpLedgerOpeningClosingAmountBO.getClosingInterestDebitBalance();
							currentCreditInterestAmount = tmpLedgerOpeningClosingAmountBO
									.getOpeningInterestCreditBalance()
									+ tmpLedgerOpeningClosingAmountBO.getClosingInterestCreditBalance();
							currentDebitArrearAmount = tmpLedgerOpeningClosingAmountBO
									.getOpeningArrearDebitBalance()
									+ tmpLedgerOpeningClosingAmountBO.getClosingArrearDebitBalance();
							currentCreditArrearAmount = tmpLedgerOpeningClosingAmountBO
									.getOpeningArrearCreditBalance()
									+ tmpLedgerOpeningClosingAmountBO.getClosingArrearCreditBalance();
						} else if (memberBillType.equals(PropertyBillType.SUPPLEMENTARY_BILL)) {
							currentDebitInterestAmount = tmpLedgerOpeningClosingAmountBO
									.getOpeningSupplementaryInterestDebitBalance()
									+ tmpLedgerOpeningClosingAmountBO
											.getClosingSupplementaryInterestDebitBalance();
							currentCreditInterestAmount = tmpLedgerOpeningClosingAmountBO
									.getOpeningSupplementaryInterestCreditBalance()
									+ tmpLedgerOpeningClosingAmountBO
											.getClosingSupplementaryInterestCreditBalance();
							currentDebitArrearAmount = tmpLedgerOpeningClosingAmountBO
									.getOpeningSupplementaryDebitBalance()
									+ tmpLedgerOpeningClosingAmountBO.getClosingSupplementaryDebitBalance();
							currentCreditArrearAmount = tmpLedgerOpeningClosingAmountBO
									.getOpeningSupplementaryCreditBalance()
									+ tmpLedgerOpeningClosingAmountBO.getClosingSupplementaryCreditBalance();
						}

						// Net arrear is debit minus credit: positive when the member owes,
						// negative for an advance. Debit 5000 and credit 3000 give 2000, debit
						// 3000 and credit 5000 give -2000, and equal sides leave 0. Interest
						// arrears follow the same rule.
						if (currentDebitArrearAmount > currentCreditArrearAmount) {
							arrearPrincipalAmount = currentDebitArrearAmount - currentCreditArrearAmount;
						} else if (currentDebitArrearAmount < currentCreditArrearAmount) {
							arrearPrincipalAmount = -(currentCreditArrearAmount - currentDebitArrearAmount);
						}

						if (currentDebitInterestAmount > currentCreditInterestAmount) {
							arrearInterestAmount = currentDebitInterestAmount - currentCreditInterestAmount;
						} else if (currentDebitInterestAmount < currentCreditInterestAmount) {
							arrearInterestAmount = -(currentCreditInterestAmount - currentDebitInterestAmount);
						}
					}
					// propetyAmount accumulates the current period charges.
					// totalServiceTaxApplicableAmount collects the part billed on ledgers flagged
					// as tax-applicable, which later decides whether GST is charged and how much.
					Double propetyAmount = new Double(0.0);
					// totalServiceTaxApplicableAmount
					Double totalServiceTaxApplicableAmount = new Double(0.0);
					// The bill is saved first with a zero total so that it has an identity the
					// detail rows can reference; it is saved again at the end with the computed
					// totals.
					PropertyBillBO billBO = new PropertyBillBO();
					billBO.setPreviousBillBO(previousBillBO);
					// Society-wide sequences start from the reserved number
					// and are incremented per property at the end of the loop
					billBO.setSequenceNumber(nextSequenceNumber);
					// The display number is built by the shared utility from the generation date,
					// the prefix and suffix policies and the sequence number.
					billBO.setDisplaySequenceNumber(CommonUtilImpl.getPrefixSuffixStringforBillNumber(
							billGenerationDate.getTime(), billNumberPrefix, billNumberSuffix, nextSequenceNumber));
					billBO.setBillTemplateBO(billTemplateBO);
					billBO.setPropertyBO(societyPropertyBO);
					// 1 means the first version of this bill
					billBO.setBillVersionId(1);
					billBO.setBillTotalAmount(new Double(0.0));
					billBO.setBillTitle(societyPropertyBO.getPropertyNamePlateDetails());
					// Set Previous Arrear
					billBO.setArrearsInterestAmount(arrearInterestAmount);
					billBO.setArrearsPrincipalAmount(arrearPrincipalAmount);
					billBO.setPropertyBillInfoBO(propertyBillInfoBO);
					billDaoAPI.saveProperyBillBO(billBO);

					// Generate Field Fetch for property
					for (SocietyTemplateFieldBO societyTemplateFieldBO : societytemplateFieldList) {
						// Fields flagged for rented properties are skipped for properties not on
						// rent.
						if (societyTemplateFieldBO.isForRentProperty()
								&& societyPropertyBO.getIsOnRent() == false) {
							continue;
						}
						// Check is field value is based on Area
						Double tmpPropertyBillAmount = null;
						// Area-based fields multiply the rate by the property area before rounding
						// to a whole number: rate 2.5 on area 850 gives 2125, and a flat 1200.6
						// becomes 1201.
						if (societyTemplateFieldBO.isAmountIsMultipleOnArea()) {
							tmpPropertyBillAmount = new Double(societyTemplateFieldBO.getAmount()
									.doubleValue() * societyPropertyBO.getPropertyArea().doubleValue());
						} else {
							tmpPropertyBillAmount = new Double(societyTemplateFieldBO.getAmount().doubleValue());
						}
						if (tmpPropertyBillAmount != null) {
							tmpPropertyBillAmount = (double) Math.round(tmpPropertyBillAmount);
						}
						// Save Field Detail
						PropertyBillDetailBO property_bill_detailBO = new PropertyBillDetailBO();
						// Static field amounts are saved as detail lines whatever their ledger is,
						// whereas the dynamic loops below move bill-interest ledger amounts into
						// the interest total.
						property_bill_detailBO
								.setAccountLedgerSubTypeBO(societyTemplateFieldBO.getIncomeSubTypeMasterBO());
						property_bill_detailBO.setBillTemplateFieldValue(tmpPropertyBillAmount);
						property_bill_detailBO.setPropertyBillBO(billBO);
						billDaoAPI.savePropertyBillDetailBO(property_bill_detailBO);
						billFieldDetailBOList.add(property_bill_detailBO);
						propetyAmount = propetyAmount + tmpPropertyBillAmount;
						// The ledger's tax flag is unboxed here, so it must not be null.
						if (societyTemplateFieldBO.getIncomeSubTypeMasterBO().getIsServiceTaxApplicable()) {
							totalServiceTaxApplicableAmount = totalServiceTaxApplicableAmount + tmpPropertyBillAmount;
						}
					}
					// Apply Dynamic Fields tagged on the property structure
					Long propertyStructureType = societyPropertyBO.getPropertyStructureTypeBO().getPropertyTypeId();
					// Structure-tagged fields are looked up by the id taken from the property's
					// structure type BO.
					if (dynamicFieldMapForTagWithPropertyStructure.get(propertyStructureType) != null) {
						List<SocietyTemplateFieldBO> societyTemplateFieldBOForStructureList = dynamicFieldMapForTagWithPropertyStructure
								.get(propertyStructureType);
						for (SocietyTemplateFieldBO societyTemplateFieldBO : societyTemplateFieldBOForStructureList) {
							Double tmpPropertyBillAmount = null;

							// The amount comes from this field's mapping for the structure type. A
							// mapping whose amount is null means the structure is tagged but not
							// priced, so the field is skipped; a missing mapping row throws on the
							// chained get.
							Double templateFieldAmount = dynamicFieldMappingMapForTagWithPropertyStructureAndTemplateId
									.get(societyTemplateFieldBO.getSocietyTemplateFiledId())
									.get(propertyStructureType).getAmount();

							if (templateFieldAmount == null) {
								continue; // Amount Is Null for Property Structure Type
							}

							if (societyTemplateFieldBO.isAmountIsMultipleOnArea()) {
								tmpPropertyBillAmount = new Double(
										Math.round(templateFieldAmount.doubleValue()
												* societyPropertyBO.getPropertyArea().doubleValue()));
							} else {
								tmpPropertyBillAmount = new Double(Math.round(templateFieldAmount.doubleValue()));
							}

							// Amounts on the bill-interest ledger are added to penaltyAmt rather
							// than saved as detail rows, so they appear once, inside the bill's
							// interest amount.
							if (societyTemplateFieldBO.getIncomeSubTypeMasterBO().getAccountLedgerSubTypeId()
									.equals(AccountLedgerHeadConstants.INCOME_TYPE_SUB_HEAD_BILL_INTEREST_AMOUNT)) {
								penaltyAmt = penaltyAmt + tmpPropertyBillAmount;
							} else {
								// Save Field Detail
								PropertyBillDetailBO propertyBillDetailBO = new PropertyBillDetailBO();
								propertyBillDetailBO
										.setAccountLedgerSubTypeBO(societyTemplateFieldBO.getIncomeSubTypeMasterBO());
								propertyBillDetailBO.setBillTemplateFieldValue(tmpPropertyBillAmount);
								propertyBillDetailBO.setPropertyBillBO(billBO);
								billDaoAPI.savePropertyBillDetailBO(propertyBillDetailBO);
								propetyAmount = propetyAmount + tmpPropertyBillAmount;
								if (societyTemplateFieldBO.getIncomeSubTypeMasterBO().getIsServiceTaxApplicable()) {
									totalServiceTaxApplicableAmount = totalServiceTaxApplicableAmount
											+ tmpPropertyBillAmount;
								}
								billFieldDetailBOList.add(propertyBillDetailBO);
							}

						}
					}
					// Fields mapped to this property id, from multi-flat tags or from all-property
					// fields with per-property amounts, are priced from the per-property mapping
					// in the same way as structure fields.
					Long properyId = societyPropertyBO.getSocietyPropertyId();
					if (dynamicFieldMapForTagWithPropertyIds.get(properyId) != null) {
						List<SocietyTemplateFieldBO> societyTemplateFieldBOForPropertyList = dynamicFieldMapForTagWithPropertyIds
								.get(properyId);
						for (SocietyTemplateFieldBO societyTemplateFieldBO : societyTemplateFieldBOForPropertyList) {
							// Check for number of months
							Long forNoOfMonths = dynamicFieldForNumberOfMonthsCountMap
									.get(societyTemplateFieldBO.getSocietyTemplateFiledId());
							Double tmpPropertyBillAmount = null;

							// The chained get expects mapping rows for both the field and the
							// property; only a present row with a null amount is skipped quietly.
							Double templateFieldAmount = dynamicFieldMappingMapForTagWithPropertyAndTemplateId
									.get(societyTemplateFieldBO.getSocietyTemplateFiledId()).get(properyId)
									.getAmount();

							if (templateFieldAmount == null) {
								continue; // Amount Is Null for Property
							}

							if (societyTemplateFieldBO.isAmountIsMultipleOnArea()) {
								tmpPropertyBillAmount = new Double(
										Math.round(templateFieldAmount.doubleValue()
												* societyPropertyBO.getPropertyArea().doubleValue()));
							} else {
								tmpPropertyBillAmount = new Double(Math.round(templateFieldAmount.doubleValue()));
							}

							if (societyTemplateFieldBO.getIncomeSubTypeMasterBO().getAccountLedgerSubTypeId()
									.equals(AccountLedgerHeadConstants.INCOME_TYPE_SUB_HEAD_BILL_INTEREST_AMOUNT)) {
								penaltyAmt = penaltyAmt + tmpPropertyBillAmount;
							} else {
								// Save Field Detail
								PropertyBillDetailBO propertyBillDetailBO = new PropertyBillDetailBO();
								propertyBillDetailBO
										.setAccountLedgerSubTypeBO(societyTemplateFieldBO.getIncomeSubTypeMasterBO());
								propertyBillDetailBO.setBillTemplateFieldValue(tmpPropertyBillAmount);
								propertyBillDetailBO.setPropertyBillBO(billBO);
								billDaoAPI.savePropertyBillDetailBO(propertyBillDetailBO);
								propetyAmount = propetyAmount + tmpPropertyBillAmount;
								if (societyTemplateFieldBO.getIncomeSubTypeMasterBO().getIsServiceTaxApplicable()) {
									totalServiceTaxApplicableAmount = totalServiceTaxApplicableAmount
											+ tmpPropertyBillAmount;
								}
								billFieldDetailBOList.add(propertyBillDetailBO);
							}
						}
					}

					// Fixed-amount all-property fields, amount rule 1, apply the field's own
					// amount to every billed property, with the same area multiplier, rounding and
					// interest-ledger routing.
					for (SocietyTemplateFieldBO societyTemplateFieldBO : dynamicFieldListTagWithAllPropertyList) {
						Double tmpPropertyBillAmount = null;
						if (societyTemplateFieldBO.isAmountIsMultipleOnArea()) {
							tmpPropertyBillAmount = new Double(
									Math.round(societyTemplateFieldBO.getAmount().doubleValue()
											* societyPropertyBO.getPropertyArea().doubleValue()));
						} else {
							tmpPropertyBillAmount = new Double(Math.round(societyTemplateFieldBO.getAmount().doubleValue()));
						}
						if (societyTemplateFieldBO.getIncomeSubTypeMasterBO().getAccountLedgerSubTypeId()
								.equals(AccountLedgerHeadConstants.INCOME_TYPE_SUB_HEAD_BILL_INTEREST_AMOUNT)) {
							penaltyAmt = penaltyAmt + tmpPropertyBillAmount;
						} else {
							// Save Field Detail
							PropertyBillDetailBO propertyBillDetailBO = new PropertyBillDetailBO();
							propertyBillDetailBO
									.setAccountLedgerSubTypeBO(societyTemplateFieldBO.getIncomeSubTypeMasterBO());
							propertyBillDetailBO.setBillTemplateFieldValue(tmpPropertyBillAmount);
							propertyBillDetailBO.setPropertyBillBO(billBO);
							billDaoAPI.savePropertyBillDetailBO(propertyBillDetailBO);
							propetyAmount = propetyAmount + tmpPropertyBillAmount;
							if (societyTemplateFieldBO.getIncomeSubTypeMasterBO().getIsServiceTaxApplicable()) {
								totalServiceTaxApplicableAmount = totalServiceTaxApplicableAmount
										+ tmpPropertyBillAmount;
							}
							billFieldDetailBOList.add(propertyBillDetailBO);
						}

					}
					// Interest on payments of the previous bill received after its due date
					if (previousBillBO != null) {
						// Payments on the previous bill made after its due date bear interest up
						// to what that bill charged. totalLastDueDatePaymentAmount tracks how much
						// has already been counted, so later payments are capped at the remainder
						// and payments stop counting once it reaches the previous bill total.
						// Simple mode counts the arrear part for maintenance or the payment amount
						// for supplementary bills; compound mode also adds the interest part that
						// was paid.
						Double totalLastDueDatePaymentAmount = new Double(0.0);
						for (PropertyPaymentDetailsBO paymentDetailsBO : prevPaymentDetailsBOList) {
							Double interestOnLastPaymentAmount = new Double(0.0);
							Double lastDueDatePaymentAmount = new Double(0.0);
							// compareTo greater than 0 means the payment date is strictly after
							// the previous due date; payments on or before it add nothing.
							if (paymentDetailsBO.getSocietyPropertyPaymentBO().getPaymentDate()
									.compareTo(previousBillBO.getPropertyBillInfoBO().getBillDueDate()) > 0) {
								// Only while the late payments have not yet
								// covered the previous bill total
								if (totalLastDueDatePaymentAmount < previousBillBO.getBillTotalAmount()) {
									// Check bill type
									if (memberBillType.equals(PropertyBillType.MAINTAINANCE_BILL)) {
										lastDueDatePaymentAmount = lastDueDatePaymentAmount
												+ paymentDetailsBO.getPaymentArrearAmount();
									} else if (memberBillType.equals(PropertyBillType.SUPPLEMENTARY_BILL)) {
										lastDueDatePaymentAmount = lastDueDatePaymentAmount
												+ paymentDetailsBO.getPaymentAmount();
									}
									if (billInterestMode.getPolicyValue()
											.equals(BillPolicyType.COMPOUND_INTEREST.toString())) {
										if (memberBillType.equals(PropertyBillType.MAINTAINANCE_BILL)) {
											lastDueDatePaymentAmount = lastDueDatePaymentAmount
													+ paymentDetailsBO.getPaymentInterestAmount();
										} else if (memberBillType.equals(PropertyBillType.SUPPLEMENTARY_BILL)) {
											lastDueDatePaymentAmount = lastDueDatePaymentAmount
													+ paymentDetailsBO
															.getSupplementaryPaymentInterestAmount();
										}

									}

									// This is the cap on the interest base. If the previous
									// current-period amount was 3000, a first late payment of 2000
									// counts fully. A second payment of 1500 then has only 1000
									// left, so 1000 counts in simple mode. Compound mode raises
									// the cap by the previous bill's interest amount.
									if (lastDueDatePaymentAmount < previousBillBO.getCurrentPeriodBillAmount()
											- totalLastDueDatePaymentAmount) {
										interestOnLastPaymentAmount = interestOnLastPaymentAmount
												+ lastDueDatePaymentAmount;
									} else {
										if (billInterestMode.getPolicyValue()
												.equals(BillPolicyType.COMPOUND_INTEREST.toString())) {
											if (lastDueDatePaymentAmount < previousBillBO
													.getCurrentPeriodBillAmount()
													+ previousBillBO.getInterestAmount()
													- totalLastDueDatePaymentAmount) {
												interestOnLastPaymentAmount = interestOnLastPaymentAmount
														+ lastDueDatePaymentAmount;
											} else {

												interestOnLastPaymentAmount = interestOnLastPaymentAmount
														+ (previousBillBO.getCurrentPeriodBillAmount()
																+ previousBillBO.getInterestAmount()
																- totalLastDueDatePaymentAmount);
											}
										} else {
											interestOnLastPaymentAmount = interestOnLastPaymentAmount
													+ (previousBillBO.getCurrentPeriodBillAmount()
															- totalLastDueDatePaymentAmount);
										}
									}
									// Calculate Penalty For Previous
									// Payment
									if (isDefaultDayInterestPenaltyEnabled) {
										// Get Number Of Days between Bill Due Date And
										// Payment Date
										// Penalty Amount * penalty Rate * NoOfDays / (100 * days in year)
										Long days = ChronoUnit.DAYS.between(
												previousBillBO.getPropertyBillInfoBO()
														.getBillDueDate().toInstant(),
												paymentDetailsBO.getSocietyPropertyPaymentBO()
														.getPaymentDate().toInstant());
										// Daily mode computes base × annual rate × days late /
										// (100 × days in year), with the year length taken from
										// the payment date's year. A base of 1000 at rate 21 paid
										// 30 days late in a 365-day year adds round(17.26) = 17.
										DateTime jodaMemberBillPaymentDateTime = new DateTime(
												paymentDetailsBO.getSocietyPropertyPaymentBO()
														.getPaymentDate());
										Integer clanderDays = jodaMemberBillPaymentDateTime.year().isLeap() ? 366
												: 365;
										penaltyAmt = penaltyAmt
												+ Math.round(
														interestOnLastPaymentAmount.doubleValue()
																* penaltyPolicyAmt.doubleValue() * days
																/ (100 * clanderDays));
									} else {
										// Monthly
										Double penaltyPolicyMonthlyAmt = (penaltyPolicyAmt / 12.0)
												* noOfMonth.intValue();
										// Monthly mode divides the annual rate by 12 and
										// multiplies by the months billed, however late the
										// payment was: rate 12 over 1 month on a base of 1000 adds
										// round(10.0) = 10.
										penaltyAmt = penaltyAmt
												+ Math.round(interestOnLastPaymentAmount.doubleValue()
														* penaltyPolicyMonthlyAmt.doubleValue() / 100.0);
									}
									// Adds this payment's counted base, so the next late payment
									// is measured against what remains of the previous bill.
									totalLastDueDatePaymentAmount = totalLastDueDatePaymentAmount
											+ interestOnLastPaymentAmount;
								}

							}
						}
						// Stored whenever there is a previous bill, zero included, as the amount
						// of the previous bill paid late.
						billBO.setPreviousLateBillPaymentAmt(totalLastDueDatePaymentAmount);
					}
					// Charges interest on carried-forward arrears only when principal or interest
					// arrears are positive. Compound mode charges on principal plus interest when
					// both are non-negative, simple mode on principal when it is non-negative, and
					// any other case uses a base of 0. A percentage policy applies rate / 12 ×
					// months, so a base of 10000 at 18 for one month adds round(150.0) = 150. A
					// non-percentage policy adds the flat policy amount whatever the base.
					if (arrearPrincipalAmount > 0 || arrearInterestAmount > 0) {
						Double interestOnAmount = new Double(0.0);
						if (billInterestMode.getPolicyValue().equals(BillPolicyType.COMPOUND_INTEREST.toString())
								&& arrearPrincipalAmount >= 0 && arrearInterestAmount >= 0) {
							interestOnAmount = arrearPrincipalAmount + arrearInterestAmount;
						} else if (billInterestMode.getPolicyValue()
								.equals(BillPolicyType.SIMPLE_INTEREST.toString())
								&& arrearPrincipalAmount >= 0) {
							interestOnAmount = arrearPrincipalAmount;
						}

						if (billPenaltyPolicyBO.getIsValueInPercentage() == true) {
							// Monthly
							Double penaltyPolicyMonthlyAmt = (penaltyPolicyAmt / 12.0) * noOfMonth.intValue();
							penaltyAmt = penaltyAmt + Math
									.round(interestOnAmount.doubleValue() * penaltyPolicyMonthlyAmt.doubleValue()
											/ 100.0);
						} else {
							penaltyAmt = penaltyAmt + Math.round(penaltyPolicyAmt.doubleValue());
						}
					}
					// The interest total combines dynamic interest-ledger fields, late-payment
					// interest and arrear interest.
					billBO.setInterestAmount(penaltyAmt);

					// Parking charge as per society vehicle policy for owner or tenant
					Double vehicalAmt = new Double(0.0);
					// Parking charges apply to maintenance bills only. For each vehicle the first
					// vehicle policy of the same vehicle type is taken, for tenants when the
					// property is on rent and for owners otherwise, and its rounded value is
					// added. A vehicle type with no matching policy adds nothing.
					if (memberBillType.equals(PropertyBillType.MAINTAINANCE_BILL)) {
						List<SocietyVehicalBO> societyVehicalBOList = societyDaoAPI
								.getSocietyPropertyVehicalBOList(societyPropertyBO.getSocietyPropertyId());
						for (SocietyVehicalBO societyVehicalBO : societyVehicalBOList) {
							PolicyMasterBO vehicalTypeBO = societyVehicalBO.getVehicalTypeBO();
							if (societyPropertyBO.getIsOnRent()) {
								for (SocietyPolicyBO vehiclaPenaltyPolicyBO : vehiclaPenaltyPolicyBOList) {
									if (vehicalTypeBO.getPolicyMasterId().equals(
											vehiclaPenaltyPolicyBO.getPolicyMasterBO().getPolicyMasterId())
											&& vehiclaPenaltyPolicyBO.getValueForMemberType()
													.equals(BillPolicyType.POLICY_FOR_MEMBER_TENANT)) {
										vehicalAmt = vehicalAmt + Math.round(
												Double.parseDouble(vehiclaPenaltyPolicyBO.getPolicyValue()));
										break;
									}
								}
							} else {
								for (SocietyPolicyBO vehiclaPenaltyPolicyBO : vehiclaPenaltyPolicyBOList) {
									if (vehicalTypeBO.getPolicyMasterId().equals(
											vehiclaPenaltyPolicyBO.getPolicyMasterBO().getPolicyMasterId())
											&& vehiclaPenaltyPolicyBO.getValueForMemberType()
													.equals(BillPolicyType.POLICY_FOR_MEMBER_OWNER)) {
										vehicalAmt = vehicalAmt + Math.round(
												Double.parseDouble(vehiclaPenaltyPolicyBO.getPolicyValue()));
										break;
									}
								}
							}
						}
					}
					// The summed parking charge becomes a single detail line on the parking ledger
					// and counts toward taxable charges when that ledger is flagged.
					if (vehicalAmt != null && vehicalAmt > 0) {
						PropertyBillDetailBO property_bill_detailBO = new PropertyBillDetailBO();
						property_bill_detailBO.setAccountLedgerSubTypeBO(vehicleLedgerBO);
						property_bill_detailBO.setBillTemplateFieldValue(vehicalAmt);
						property_bill_detailBO.setPropertyBillBO(billBO);
						billDaoAPI.savePropertyBillDetailBO(property_bill_detailBO);
						billFieldDetailBOList.add(property_bill_detailBO);
						propetyAmount = propetyAmount + vehicalAmt;
						if (vehicleLedgerBO.getIsServiceTaxApplicable()) {
							totalServiceTaxApplicableAmount = totalServiceTaxApplicableAmount + vehicalAmt;
						}
					}
					// Both carry-forward fields start at 0, and at most one of them is filled
					// below, depending on the sign of the net arrears.
					billBO.setPreviousBillDueAmt(0.0d);
					billBO.setPreviousAdvanceAmt(0.0d);

					// The current period amount is the sum of detail lines, taken before interest,
					// GST and arrears are added.
					billBO.setCurrentPeriodBillAmount(propetyAmount);

					if (penaltyAmt > 0.0) {
						propetyAmount = propetyAmount + penaltyAmt;
					}

					Double iGST = new Double(0.0);
					// GST is 18 percent of the tax-applicable amount. By Java precedence the &&
					// binds before ||, so property types 3 and 2 are taxed on any amount, while
					// types 1 and 10 are taxed only when the amount exceeds 5000 × noOfMonth. For
					// example, type 1 with 6000 over one month gives 1080, split below into 540
					// CGST and 540 SGST.
					if (societyPropertyBO.getPropertyTypeBO().getPropertyTypeId()
							.equals(3L)
							|| societyPropertyBO.getPropertyTypeBO().getPropertyTypeId()
									.equals(2L)
							|| (societyPropertyBO.getPropertyTypeBO().getPropertyTypeId()
									.equals(1L)
									|| societyPropertyBO.getPropertyTypeBO().getPropertyTypeId()
											.equals(10L))
									&& totalServiceTaxApplicableAmount > 5000 * noOfMonth.intValue()) {
						iGST = (totalServiceTaxApplicableAmount * 18.0) / 100.0;
						propetyAmount = propetyAmount + iGST;
					}

					// Add previous arrears or subtract previous advance
					Double totalPreviousArrearAmount = arrearPrincipalAmount + arrearInterestAmount;
					// A negative net carry-forward is an advance and is subtracted; a positive one
					// is dues and is added. Charges of 3000, interest 150, no GST and arrears of
					// 2000 principal plus 100 interest give a total of 5250, with
					// previousBillDueAmt 2100.
					if ((totalPreviousArrearAmount != null) && (totalPreviousArrearAmount < 0)) {
						// Arrear Amount is Advance Difinitely
						// subtract Advance From Total Amount
						propetyAmount = propetyAmount - Math.abs(totalPreviousArrearAmount.doubleValue());
						billBO.setPreviousAdvanceAmt(Math.abs(totalPreviousArrearAmount.doubleValue()));
					} else if ((totalPreviousArrearAmount != null) && (totalPreviousArrearAmount > 0)) {
						// its arrear definitely, Add it
						// it is payble..
						propetyAmount = propetyAmount + Math.abs(totalPreviousArrearAmount.doubleValue());
						billBO.setPreviousBillDueAmt(Math.abs(totalPreviousArrearAmount.doubleValue()));
					}

					// The second save writes the totals and tax split onto the bill saved earlier
					// in this loop.
					billBO.setBillTotalAmount(propetyAmount);
					billBO.setTotalIGST(iGST);
					billBO.setTotalCGST(iGST / 2.0);
					billBO.setTotalSGST(iGST / 2.0);
					billDaoAPI.saveProperyBillBO(billBO);
					propertyBillIdBOMap.put(billBO.getPropertybillId(), billBO);
					// Posts the bill's ledger entries from the bill and its detail list with the
					// run's narration; interest and tax totals travel on the bill object rather
					// than in the list.
					accountServiceAPI.updateBalanceSheetAfterBillGeneration(societyId, billBO,
							billFieldDetailBOList, narration.toString());
					// Society-wide and supplementary numbering raise the reserved start value by
					// one per bill; in per-property mode the next property draws a fresh number
					// from its own sequence instead.
					if (memberBillType.equals(PropertyBillType.SUPPLEMENTARY_BILL) || !billSequenceGenerationMode.getPolicyValue()
							.equals(BillPolicyType.BILL_RECEIPT_SEQUENCE_GENERATION_MODE_PROPERTY.toString())) {
						if (memberBillType.equals(PropertyBillType.SUPPLEMENTARY_BILL) || billSequenceGenerationMode.getPolicyValue()
								.equals(BillPolicyType.BILL_RECEIPT_SEQUENCE_GENERATION_MODE_SOCIETY.toString())) {
							Long previousSequenceNumber = nextSequenceNumber;
							// Sequence is Generate Per Society
							// Hence Increase Next Sequence Number
							// By 1
							nextSequenceNumber = nextSequenceNumber + 1;
						}

					}
				}
			}
		}
		// After every template is processed, the society's last from, to and generation dates are
		// stored for this bill type; generateSocietyBillPage reads the from-period back to count
		// payments.
		billDaoAPI.setBillGenerationDetailsForSociety(societyId, memberBillType, billFromPeriod.getTime(),
				billToPeriod.getTime(), billGenerationDate.getTime());
		requestMap.put("propertyBillIdBOMap", propertyBillIdBOMap);

	}

	/**
	 * Rolls back one generated period for a bill type. For each bill, its journal entries are
	 * removed, then its detail rows, then the bill itself, and only afterwards the shared info
	 * rows, so no row is deleted while children still refer to it. The bill sequence is then
	 * lowered by the number of bills removed. Finally the society's last-generation dates are
	 * reset from the newest remaining info row, or cleared to null when none remains.
	 */
	@Override
	public void deleteLastPeriodBillGeneration(Long societyId, Integer billType, Date billPeriod) {
		// The fiscal year of the period selects both the ledger year whose entries are removed and
		// the sequence year that is decremented.
		Integer fiscalYear = CommonUtilImpl.returnFiscalYear(billPeriod);
		// fetch all the Propertybill Info BO for this Society Id and Bill Period
		// fetch all the Property Bill BO forthis Society Id and Bill Period
		List<PropertyBillInfoBO> propertyBillInfoBOList = billDaoAPI.getPropertyBillInfoBOForPeriod(societyId,
				billPeriod, billType);
		List<PropertyBillBO> propertyBillBOList = billDaoAPI.getPropertyBillBOForPeriod(societyId, billPeriod,
				billType);
		Integer billGenerationEntityTypeId = null;
		Integer billSequenceModuleId = null;
		// The bill type selects the journal entity type of the postings and the sequence module to
		// decrement; any other type leaves both null.
		if (billType.equals(PropertyBillType.MAINTAINANCE_BILL)) {
			billGenerationEntityTypeId = JournalEntityType.BILL_GENERATION;
			billSequenceModuleId = SequenceConstant.BILL_NUMBER_MODULE;
		} else if (billType.equals(PropertyBillType.SUPPLEMENTARY_BILL)) {
			billGenerationEntityTypeId = JournalEntityType.SUPLLEMENTARY_BILL_GENERATION;
			billSequenceModuleId = SequenceConstant.SUPPLEMENTARY_BILL_NUMBER_MODULE;
		}
		// Remove Account Entry
		for (PropertyBillBO propertyBillBO : propertyBillBOList) {
			accountServiceAPI.removeLedgers(societyId, billGenerationEntityTypeId, propertyBillBO.getPropertybillId(),
					fiscalYear);
			List<PropertyBillDetailBO> propertyBillDetailBOList = billDaoAPI
					.getPropertyBillDetailBOByPropertyBillId(propertyBillBO.getPropertybillId());
			for (PropertyBillDetailBO propertyBillDetailBO : propertyBillDetailBOList) {
				billDaoAPI.deletePropertyBillDetailBO(propertyBillDetailBO);
			}
			billDaoAPI.deleteProperyBillBO(propertyBillBO);
		}

		for (PropertyBillInfoBO propertyBillInfoBO : propertyBillInfoBOList) {
			billDaoAPI.deletePropertyBillInfoBO(propertyBillInfoBO);
		}
		// Final Decrease the Sequence by number of bills
		commonServiceAPI.decreaseSequence(societyId, billSequenceModuleId, propertyBillBOList.size(), fiscalYear);
		// Get The Last PropertyInfo BO
		// Set the Data to society for Last
		// PropertyInfo BO for (FromPeriod,
		// ToPeriod, DateOFGeneration)
		PropertyBillInfoBO lastBillGenerationPropertyInfoBO = billDaoAPI
				.getLatestSocietyBillGenerationPropertyInfoBO(societyId, billType);
		// When older generations remain, the newest one becomes the society's last generation
		// again, so generateSocietyBillPage checks payments against that period next.
		if (lastBillGenerationPropertyInfoBO != null) {
			billDaoAPI.setBillGenerationDetailsForSociety(societyId, billType,
					lastBillGenerationPropertyInfoBO.getBillFromPeriod(),
					lastBillGenerationPropertyInfoBO.getBillToPeriod(),
					lastBillGenerationPropertyInfoBO.getBillGenerationDate());
		} else {
			billDaoAPI.setBillGenerationDetailsForSociety(societyId, billType, null, null, null);
		}

	}

	/**
	 * Applies manual edits to one bill. Its ledger postings are removed first, the detail lines
	 * are changed as the form says, totals are recomputed, and the bill is posted again with the
	 * same narration format as generation. Indices run from 1 to billFieldCounter inclusive, and
	 * rows without a status parameter are skipped.
	 */
	@Transactional(propagation = Propagation.REQUIRED)
	public void saveModifiedBill(Long societyId, Long propertyBillBOId, Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) {
		Double propertyAmount = new Double(0.0);
		Double penaltyAmount = new Double(0.0);
		Double iGSTAmt = new Double(0.0);
		PropertyBillBO propertyBillBO = billDaoAPI.getPropertyBillBOById(propertyBillBOId);
		SimpleDateFormat dateFormat = new SimpleDateFormat("MMM-yy");
		StringBuffer narration = null;
		if (propertyBillBO.getPropertyBillInfoBO().getBillType().equals(PropertyBillType.MAINTAINANCE_BILL)) {
			narration = new StringBuffer(
					"Maintenance Bill For A Period "
							+ dateFormat.format(propertyBillBO.getPropertyBillInfoBO().getBillFromPeriod()));
		} else if (propertyBillBO.getPropertyBillInfoBO().getBillType().equals(PropertyBillType.SUPPLEMENTARY_BILL)) {
			narration = new StringBuffer(
					"Supplementary Bill For A Period "
							+ dateFormat.format(propertyBillBO.getPropertyBillInfoBO().getBillFromPeriod()));
		}
		if (propertyBillBO.getPropertyBillInfoBO().getBillFromPeriod()
				.getMonth() != propertyBillBO.getPropertyBillInfoBO().getBillToPeriod().getMonth()) {
			narration.append(" to " + dateFormat.format(propertyBillBO.getPropertyBillInfoBO().getBillToPeriod()));
		}
		// The fiscal year and journal entity type must match those of the original posting so
		// removeLedgers finds it; supplementary bills have their own entity type.
		Integer fiscalYear = CommonUtilImpl.returnFiscalYear(propertyBillBO.getPropertyBillInfoBO().getBillFromPeriod());
		Integer billEntityTypeId = propertyBillBO.getPropertyBillInfoBO().getBillType().equals(PropertyBillType.SUPPLEMENTARY_BILL) ? JournalEntityType.SUPLLEMENTARY_BILL_GENERATION : JournalEntityType.BILL_GENERATION;
		accountServiceAPI.removeLedgers(societyId, billEntityTypeId, propertyBillBOId, fiscalYear);
		List<PropertyBillDetailBO> propertyBillDetailBOList = billDaoAPI
				.getPropertyBillDetailBOByPropertyBillId(propertyBillBOId);
		Integer totalBillDetailFieldCounter = Integer
				.parseInt(requestParameterMap.get("billFieldCounter")[0]);
		for (int i = 1; i <= totalBillDetailFieldCounter; i++) {
			if (requestParameterMap.get("propertyBillDetailBOStatus" + i) != null) {
				String status = requestParameterMap.get("propertyBillDetailBOStatus" + i)[0];
				Long propertyBillDetailId = null;
				PropertyBillDetailBO propertyBillDetailBO = null;
				// An existing line is matched by propertyBillDetailId only among this bill's own
				// details; a row carrying just a ledger id becomes a new line attached to this
				// bill.
				if (requestParameterMap.get("propertyBillDetailId" + i) != null) {
					propertyBillDetailId = Long
							.parseLong(requestParameterMap.get("propertyBillDetailId" + i)[0]);
					for (PropertyBillDetailBO tmpPropertyBillDetailBO : propertyBillDetailBOList) {
						if (tmpPropertyBillDetailBO.getPropertyBillDetailId().equals(propertyBillDetailId)) {
							propertyBillDetailBO = tmpPropertyBillDetailBO;
							break;
						}
					}
				} else if (requestParameterMap
						.get("propertyBillDetailFieldLedgerId" + i) != null) {
					propertyBillDetailBO = new PropertyBillDetailBO();
					Long accountLedgerSubTypeId = Long
							.parseLong(requestParameterMap.get("propertyBillDetailFieldLedgerId" + i)[0]);
					AccountLedgerSubTypeBO accountLedgerSubTypeBO = accountDaoAPI
							.getAccountLedgerSubTypeBO(accountLedgerSubTypeId);
					propertyBillDetailBO.setAccountLedgerSubTypeBO(accountLedgerSubTypeBO);
					propertyBillDetailBO.setPropertyBillBO(propertyBillBO);
				}

				// A deleted line is also dropped from the list that is handed to the ledger
				// posting.
				if (status.equals("delete")) {
					billDaoAPI.deletePropertyBillDetailBO(propertyBillDetailBO);
					propertyBillDetailBOList.remove(propertyBillDetailBO);
				} else {
					propertyBillDetailBO.setBillTemplateFieldValue(Double.parseDouble(
							requestParameterMap.get("propertyBillDetailBOValue" + i)[0]));
					// Lines on the interest or IGST ledger are only summed into the interest and
					// GST totals and are not saved here. All other lines are saved and count
					// toward the current period amount.
					if (propertyBillDetailBO.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId()
							.equals(AccountLedgerHeadConstants.INCOME_TYPE_SUB_HEAD_BILL_INTEREST_AMOUNT)) {
						penaltyAmount = penaltyAmount + propertyBillDetailBO.getBillTemplateFieldValue();
					} else if (propertyBillDetailBO.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId()
							.equals(AccountLedgerHeadConstants.TAX_DUTY_SUB_HEAD_IGST_TAX)) {
						iGSTAmt = iGSTAmt + propertyBillDetailBO.getBillTemplateFieldValue();
					} else {
						propertyAmount = propertyAmount + propertyBillDetailBO.getBillTemplateFieldValue();
						billDaoAPI.savePropertyBillDetailBO(propertyBillDetailBO);
					}

					// New lines join the posting list unless they are interest or IGST lines,
					// which are represented by the bill's interest and GST totals instead.
					if (status.equals("new")
							&& propertyBillDetailBO.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId().equals(
									AccountLedgerHeadConstants.INCOME_TYPE_SUB_HEAD_BILL_INTEREST_AMOUNT) == false
							&& propertyBillDetailBO.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId()
									.equals(AccountLedgerHeadConstants.TAX_DUTY_SUB_HEAD_IGST_TAX) == false) {
						propertyBillDetailBOList.add(propertyBillDetailBO);
					}
				}
			}
		}
		// The current period amount holds ordinary lines only; interest and GST are added on top
		// below.
		propertyBillBO.setCurrentPeriodBillAmount(propertyAmount);

		// The optional interestAmt and iGSTAmt fields add to any interest or IGST lines already
		// summed; a missing or blank value adds nothing.
		if (requestParameterMap.get("interestAmt") != null
				&& !requestParameterMap.get("interestAmt")[0].equals("")) {
			penaltyAmount = penaltyAmount + Double
					.parseDouble(requestParameterMap.get("interestAmt")[0]);
		}

		if (requestParameterMap.get("iGSTAmt") != null
				&& !requestParameterMap.get("iGSTAmt")[0].equals("")) {
			iGSTAmt = iGSTAmt + Double.parseDouble(requestParameterMap.get("iGSTAmt")[0]);
		}

		// Total = charges + GST + interest, then the stored advance is subtracted, or else the
		// stored due is added, as at generation. Charges 3000, GST 540, interest 100 and an
		// advance of 500 give 3140.
		propertyAmount = propertyAmount + (iGSTAmt + penaltyAmount);

		// Check Last bill balance
		if (propertyBillBO.getPreviousAdvanceAmt() != null && propertyBillBO.getPreviousAdvanceAmt() > 0) {
			propertyAmount = propertyAmount - propertyBillBO.getPreviousAdvanceAmt();
		} else if (propertyBillBO.getPreviousBillDueAmt() != null && propertyBillBO.getPreviousBillDueAmt() > 0) {
			propertyAmount = propertyAmount + Math.abs(propertyBillBO.getPreviousBillDueAmt());
		}
		propertyBillBO.setInterestAmount(penaltyAmount);
		propertyBillBO.setTotalIGST(iGSTAmt);
		// CGST and SGST are each half of the IGST, the same split used at generation.
		propertyBillBO.setTotalCGST(iGSTAmt / 2.0);
		propertyBillBO.setTotalSGST(iGSTAmt / 2.0);
		propertyBillBO.setBillTotalAmount(propertyAmount);
		billDaoAPI.saveProperyBillBO(propertyBillBO);
		accountServiceAPI.updateBalanceSheetAfterBillGeneration(societyId, propertyBillBO, propertyBillDetailBOList,
				narration.toString());
	}

	/**
	 * Maps panel role id to user for the chairman, secretary and treasurer roles. If a role has
	 * several panel rows, the last one returned replaces the others in the map.
	 */
	private Map<Long, UserBO> getSocietyPanelUserInfoMapForBill(Long societyID) {
		Map<Long, UserBO> roleUserMap = new HashMap<Long, UserBO>();
		List<Long> roleTypeId = new ArrayList<Long>();
		roleTypeId.add(UserRoleType.SECRETARY);
		roleTypeId.add(UserRoleType.CHAIR_MAN);
		roleTypeId.add(UserRoleType.TRESURER);
		List<SocietyPanelBO> societyPanelBOList = societyDaoAPI.getAllSocietyPanelList(societyID, roleTypeId);
		for (SocietyPanelBO societyPanelBO : societyPanelBOList) {
			roleUserMap.put(societyPanelBO.getUserRoleBO().getUserRoleId(), societyPanelBO.getUserBO());
		}
		return roleUserMap;
	}

	@Override
	@Transactional(readOnly = true)
	public void showSocietyBillPage(Long societyId, Map<String, Object> requestMap) {
		// The fiscal years offered on the bill page are those returned by the ledger opening and
		// closing balance year list.
		List<Integer> generatedBillPeriodYearList = accountDaoAPI.getledgerOpeningClosingBalanceFYList(societyId);
		requestMap.put("generatedBillPeriodYearList", generatedBillPeriodYearList);
	}

	@Override
	@Transactional(readOnly = true)
	public void getSocietyBillGenerationMonthListFromYear(Long societyId, Integer fiscalYear, Integer billType,
			Map<String, Object> requestMap) {
		// Return the bill periods generated in the fiscal year
		Date startFiscalDate = CommonUtilImpl.returnFiscalStartDate(fiscalYear);
		// The fiscal year's start and end dates come from the shared utility and bound the DAO
		// query for generated bill periods of the given type.
		Date endFiscalDate = CommonUtilImpl.returnFiscalEndDate(fiscalYear);
		List<Date> generatedBillPeriodList = billDaoAPI.getSocietyBillGeneratedPeriodListFromYear(societyId,
				startFiscalDate, endFiscalDate, billType);
		requestMap.put("generatedBillPeriodList", generatedBillPeriodList);
	}

	/**
	 * Lists the bills of one period for a grid. The period is a yyyy-MM-dd string; when it is
	 * missing, empty or the text 'null', the grid gets an empty data array. In viewMode only bills
	 * for the current user are queried, otherwise all of the society's bills for the period, with
	 * gridJSON passed on to the DAO.
	 */
	@Override
	@Transactional(readOnly = true)
	public void showPropertyBillDetailsGrid(Long societyId, Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap, GridJSON gridJSON) throws Exception {

		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

		List<PropertyBillBO> propertyBillBoList = null;
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonUserReturnList = new JSONArray();

		Integer billType = Integer.parseInt(requestParameterMap.get("billType")[0]);
		if (requestParameterMap.get("period") != null && !requestParameterMap.get("period")[0].equals("null")
				&& !requestParameterMap.get("period")[0].equals("")) {
			String period = requestParameterMap.get("period")[0];
			// A malformed period throws ParseException, which the method declares.
			Date billPeriod = formatter.parse(period);

			if (UserThreadLocal.getUserPageRenderMode().equals("viewMode")) {
				Long currentUserId = UserThreadLocal.getUserID();
				propertyBillBoList = billDaoAPI.getPropertyBillBOForPeriod(societyId, currentUserId, billPeriod,
						billType, gridJSON);
			} else {
				propertyBillBoList = billDaoAPI.getPropertyBillBOForPeriod(societyId, billPeriod, billType, gridJSON);
			}

			// Each row holds an empty first cell, display bill number, block number, name plate
			// text, bill total, and a DT_RowId object with the bill id.
			for (PropertyBillBO propertyBillBO : propertyBillBoList) {
				JSONArray tmpJsonArayList = new JSONArray();
				tmpJsonArayList.add("");
				tmpJsonArayList.add(propertyBillBO.getDisplaySequenceNumber());
				tmpJsonArayList.add(propertyBillBO.getPropertyBO().getBlockNumber());
				tmpJsonArayList.add(propertyBillBO.getPropertyBO().getPropertyNamePlateDetails());
				tmpJsonArayList.add(propertyBillBO.getBillTotalAmount());
				JSONObject rowIDJson = new JSONObject();
				rowIDJson.put("DT_RowId", propertyBillBO.getPropertybillId());
				tmpJsonArayList.add(rowIDJson);
				jsonUserReturnList.add(tmpJsonArayList);
			}
		}
		jsonObject.put("data", jsonUserReturnList);
		requestMap.put("jsonObj", jsonObject.toString());
	}

	@Override
	public PropertyBillBO getPropertyBillBO(Long propertyBillBOId) {
		return billDaoAPI.getPropertyBillBOById(propertyBillBOId);
	}

	// Detail page of a single property bill
	@Override
	@Transactional(readOnly = true)
	public void societyPropertyDetailBillPage(Long propertyBillBOId, Map<String, Object> requestMap) {
		// Expects the bill to exist; the society is reached through property, building level and
		// building.
		PropertyBillBO propertyBillBO = billDaoAPI.getPropertyBillBOById(propertyBillBOId);
		PropertyBillInfoBO propertyBillInfoBO = propertyBillBO.getPropertyBillInfoBO();
		List<PropertyBillDetailBO> propertyBillDetailBOList = billDaoAPI
				.getPropertyBillDetailBOByPropertyBillId(propertyBillBOId);
		SocietyBO societyBO = propertyBillBO.getPropertyBO().getSocietyBuildingLevelBO().getSocietyBuildingBO()
				.getSocietyBO();
		List<Long> policyTypeIdList = new ArrayList<Long>();
		policyTypeIdList.add(BillPolicyType.BILL_DUE_PENALTY_ID);
		policyTypeIdList.add(BillPolicyType.BILL_DUE_DATE_ID);

		List<Integer> policyValueForMemberTypeIdList = new ArrayList<Integer>();
		policyValueForMemberTypeIdList.add(BillPolicyType.POLICY_FOR_MEMBER_OWNER);
		policyValueForMemberTypeIdList.add(BillPolicyType.POLICY_FOR_MEMBER_TENANT);

		// Only the due penalty and due date policies are read, both for owners; a society lacking
		// either owner entry fails on the chained get.
		Map<Long, Map<Integer, SocietyPolicyBO>> societyPolicyBOMap = billDaoAPI.getSocietyPolicyBOMap(
				societyBO.getSocietyId(), policyTypeIdList, policyValueForMemberTypeIdList);
		SocietyPolicyBO billPenaltyPolicyBO = societyPolicyBOMap.get(BillPolicyType.BILL_DUE_PENALTY_ID)
				.get(BillPolicyType.POLICY_FOR_MEMBER_OWNER);
		SocietyPolicyBO billDueDatePolicyBO = societyPolicyBOMap.get(BillPolicyType.BILL_DUE_DATE_ID)
				.get(BillPolicyType.POLICY_FOR_MEMBER_OWNER);

		// Touch lazy associations used by the view
		societyBO.getSocietyId();
		societyBO.getCityBO().getCityId();
		for (PropertyBillDetailBO propertyBillDetailBO : propertyBillDetailBOList) {
			propertyBillDetailBO.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId();
		}
		if (propertyBillInfoBO.getSecretorySigned() != null) {
			propertyBillInfoBO.getSecretorySigned().getUserId();
		}

		// The society's last audit-frozen fiscal year is passed to the view together with the
		// bill.
		Integer societyLastAuditFreezFiscalYear = societyDaoAPI
				.getSocietyLastAuditFreezFiscalYear(societyBO.getSocietyId());

		requestMap.put("propertyBillBO", propertyBillBO);
		requestMap.put("propertyBillDetailBOList", propertyBillDetailBOList);
		requestMap.put("societyBO", societyBO);
		requestMap.put("billPenaltyPolicyBO", billPenaltyPolicyBO);
		requestMap.put("billDueDatePolicyBO", billDueDatePolicyBO);
		requestMap.put("societyLastAuditFreezFiscalYear", societyLastAuditFreezFiscalYear);
	}

	@Override
	@Transactional(readOnly = true)
	public void showSocietyBillPolicyPage(Long societyId, Map<String, Object> requestMap) {
		// Each policy master name is read inside the read-only transaction so the view can show
		// it; all policy masters are listed as well.
		List<SocietyPolicyBO> societyPolicyList = billDaoAPI.getAllSocietyBillPolicyBOList(societyId);
		List<PolicyMasterBO> allPolicyMasterBO = commonDaoAPI.getAllPolicyMasterList();

		for (SocietyPolicyBO societyPolicyBO : societyPolicyList) {
			societyPolicyBO.getPolicyMasterBO().getPolicyName();
		}
		requestMap.put("societyPolicyList", societyPolicyList);
		requestMap.put("allPolicyMasterBO", allPolicyMasterBO);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void saveSocietyBillPolicyList(Long societyId, Map<String, Object> requestMap,
			Map<String, String[]> requestParameterMap) {
		// Saves society policy values from a two-level indexed form: i from 1 to policyListCounter
		// per policy, and j from 1 to policyForMemberTypeCount{i} per member type. Entries without
		// policyMasterId are skipped. A blank value is stored as an empty string; when not posted,
		// the percentage flag defaults to false and the custom flag to true. Only status 'update'
		// carries an existing societPolicyId, and any other status saves without an id.
		Integer policyListCounter = Integer
				.parseInt(requestParameterMap.get("policyListCounter")[0]);
		SocietyBO societyBO = new SocietyBO();
		societyBO.setSocietyId(societyId);
		for (int i = 1; i <= policyListCounter; i++) {
			Integer policyForMemberTypeCount = Integer
					.parseInt(requestParameterMap.get("policyForMemberTypeCount" + i)[0]);
			for (int j = 1; j <= policyForMemberTypeCount; j++) {
				if (requestParameterMap.get("policyMasterId" + i + "_" + j) != null) {
					String policyValue = requestParameterMap.get("policyValue" + i + "_" + j)[0];
					if (policyValue == null || policyValue.equals("")) {
						policyValue = "";
					}
					SocietyPolicyBO societyPolicyBO = new SocietyPolicyBO();
					societyPolicyBO.setPolicyValue(policyValue);
					Integer valueForMemberType = Integer.parseInt(requestParameterMap
							.get("valueForMemberType" + i + "_" + j)[0]);
					societyPolicyBO.setValueForMemberType(valueForMemberType);

					// map with policy Master
					Long policyMasterId = Long
							.parseLong(requestParameterMap.get("policyMasterId" + i + "_" + j)[0]);
					PolicyMasterBO policyMasterBO = new PolicyMasterBO();
					policyMasterBO.setPolicyMasterId(policyMasterId);

					societyPolicyBO.setSocietyBO(societyBO);
					societyPolicyBO.setPolicyMasterBO(policyMasterBO);
					Boolean isPercentageValue = false;

					// check is check is policy value would be in percentage
					if (requestParameterMap.get("isPolicyInPercentage" + i + "_" + j) != null) {
						// Boolean.valueOf is true only for the text 'true' in any letter case.
						isPercentageValue = Boolean.valueOf(
								requestParameterMap.get("isPolicyInPercentage" + i + "_" + j)[0]);
					}
					societyPolicyBO.setIsValueInPercentage(isPercentageValue);

					// check is its a custom value
					Boolean isCustomValue = Boolean.valueOf(true);
					if (requestParameterMap.get("isPolicyIsCustomValue" + i + "_" + j) != null) {
						isCustomValue = Boolean.valueOf(
								requestParameterMap.get("isPolicyIsCustomValue" + i + "_" + j)[0]);
					}
					societyPolicyBO.setIsCustomValue(isCustomValue);

					// Get Status Of Society Policy
					String status = requestParameterMap.get("societPolicyStatus" + i + "_" + j)[0];
					if (status.equals("update")) {
						Long societyPolicyId = Long
								.parseLong(requestParameterMap.get("societPolicyId" + i + "_" + j)[0]);
						societyPolicyBO.setSocietyPolicyId(societyPolicyId);
					}
					billDaoAPI.saveSocietyBillPolicyBO(societyPolicyBO);
				}
			}
		}
	}

	@Override
	@Transactional(readOnly = true)
	public void createSocietyDynamicTemplateFieldPage(Long societyId, Map<String, Object> requestMap) {
		// A new field starts with no months chosen, the status-1 structure types as choices, and a
		// BO set to the once-for-this-month-and-year rule; the month names are the default
		// locale's short names.
		List<String> exstingMonthDetailsList = new ArrayList<String>();
		String[] months = new DateFormatSymbols().getShortMonths();
		List<Integer> propertyStatusList = new ArrayList<Integer>();
		propertyStatusList.add(1);
		List<PropertyStructureTypeBO> propertyStructureTypeBOList = societyDaoAPI
				.getAllSocietyPropertyStructureTypeBOList(societyId, propertyStatusList);
		SocietyTemplateFieldBO societyTemplateFieldBO = new SocietyTemplateFieldBO();
		societyTemplateFieldBO.setRepetationRuleID(TemplateFieldRepetationRule.ONCE_FOR_THIS_MONTH_AND_YEAR);
		requestMap.put("months", months);
		requestMap.put("exstingMonthDetailsList", exstingMonthDetailsList);
		requestMap.put("propertyStructureTypeBOList", propertyStructureTypeBOList);
		requestMap.put("societyTemplateFieldBO", societyTemplateFieldBO);
	}

	@Override
	@Transactional(readOnly = true)
	public void editSocietyDynamicTemplateFieldPage(Long societyTemplateFiledId, Map<String, Object> requestMap) {
		String[] months = new DateFormatSymbols().getShortMonths();
		List<Long> existingFieldMappingElementIdList = null;
		// The edit form gets the field's stored month details and, depending on the tag type, the
		// mapped property ids or structure type ids; all-property fields leave the id list null.
		List<String> exstingMonthDetailsList = billDaoAPI
				.getSocietyBillTemplateFieldMonthDetailsMappingList(societyTemplateFiledId);
		List<Integer> propertyStatusList = new ArrayList<Integer>();
		propertyStatusList.add(1);
		SocietyTemplateFieldBO societyTemplateFieldBO = billDaoAPI
				.getSocietyBillTemplateFieldBO(societyTemplateFiledId);
		List<PropertyStructureTypeBO> propertyStructureTypeBOList = societyDaoAPI
				.getAllSocietyPropertyStructureTypeBOList(
						societyTemplateFieldBO.getSocietyBO().getSocietyId(), propertyStatusList);
		if (societyTemplateFieldBO.getPropertyTagTypeId().equals(BillPropertyTagType.TAG_ON_MULTIPLE_FLATS)) {
			existingFieldMappingElementIdList = billDaoAPI.getSocietyBillTemplateFieldMappingElementId(
					societyTemplateFieldBO.getSocietyTemplateFiledId(),
					SocietyBillTemplateFieldMappingType.PROPERTY_TYPE);
		} else if (societyTemplateFieldBO.getPropertyTagTypeId().equals(BillPropertyTagType.TAG_ON_ALL_PROPERTY)) {
			// All-property fields have no selected mapping elements
		} else if (societyTemplateFieldBO.getPropertyTagTypeId().equals(BillPropertyTagType.TAG_ON_STRUCTURE)) {
			existingFieldMappingElementIdList = billDaoAPI.getSocietyBillTemplateFieldMappingElementId(
					societyTemplateFieldBO.getSocietyTemplateFiledId(),
					SocietyBillTemplateFieldMappingType.STRUCTURE_TYPE);
		}

		requestMap.put("months", months);
		requestMap.put("exstingMonthDetailsList", exstingMonthDetailsList);
		requestMap.put("propertyStructureTypeBOList", propertyStructureTypeBOList);
		requestMap.put("societyTemplateFieldBO", societyTemplateFieldBO);
		requestMap.put("existingFieldMappingElementIdList", existingFieldMappingElementIdList);

	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void saveBillTemplateDynamicField(Long societyId, SocietyTemplateFieldBO societyTemplateFieldBO,
			Map<String, Object> requestMap, Map<String, String[]> requestParameterMap) {

		// propertyStructure holds the selected structure type ids, with -2 and -1 as markers. The
		// first marker found decides the tag type, and structure tagging remains when no marker is
		// present. The parameter must be posted, and every value must parse as a long.
		String[] splitPropertyTypes = requestParameterMap.get("propertyStructure");
		// Selected structures are the default tag
		societyTemplateFieldBO.setPropertyTagTypeId(BillPropertyTagType.TAG_ON_STRUCTURE);
		String selectedProperties = null;
		String[] strArrSelectedProperty = null;
		String[] strArrSelectedPropertyStructure = null;
		String[] strArrMonthDetail = null;
		List<Long> finalSelectedPropertyIdList = null;
		List<Long> finalSelectedStructureIdList = null;
		List<String> finalSelectedMonthDetailsList = null;

		// monthDetail must be posted. Its values are copied into a mutable list because entries
		// already stored are removed from it during an update.
		strArrMonthDetail = requestParameterMap.get("monthDetail");
		finalSelectedMonthDetailsList = new ArrayList<>();
		for (int i = 0; i < strArrMonthDetail.length; i++) {
			finalSelectedMonthDetailsList.add(strArrMonthDetail[i]);
		}

		// in case of -2, -1 for all and multi property
		// Check is All Property Select or Some Property Select after that Structure
		for (int i = 0; i < splitPropertyTypes.length; i++) {
			if (Long.parseLong(splitPropertyTypes[i]) == -2) {
				// Means Apply Field For All Property
				societyTemplateFieldBO.setPropertyTagTypeId(BillPropertyTagType.TAG_ON_ALL_PROPERTY);
				break;
			} else if (Long.parseLong(splitPropertyTypes[i]) == -1) {
				// Means Apply Field For Selected Properties
				societyTemplateFieldBO.setPropertyTagTypeId(BillPropertyTagType.TAG_ON_MULTIPLE_FLATS);
				break;
			}

		}

		// For multi-flat tagging, property ids come from the comma-separated selectedPropertyIds.
		// For all-property tagging with amount rule 2, every status-1 property the DAO returns for
		// the flag value false is mapped so each can carry its own amount, while amount rule 1
		// maps no property. For structure tagging, the selected structure ids are used.
		if (societyTemplateFieldBO.getPropertyTagTypeId().equals(BillPropertyTagType.TAG_ON_MULTIPLE_FLATS)) {
			// Find selected Property Id
			finalSelectedPropertyIdList = new ArrayList<>();
			selectedProperties = requestParameterMap.get("selectedPropertyIds")[0];
			strArrSelectedProperty = selectedProperties.split(",");
			for (int i = 0; i < strArrSelectedProperty.length; i++) {
				finalSelectedPropertyIdList.add(Long.parseLong(strArrSelectedProperty[i]));
			}
		} else if (societyTemplateFieldBO.getPropertyTagTypeId().equals(BillPropertyTagType.TAG_ON_ALL_PROPERTY)) {
			finalSelectedPropertyIdList = new ArrayList<>();
			List<Integer> propertyBOStatusList = new ArrayList<Integer>();
			propertyBOStatusList.add(1);
			List<Boolean> includeIsSocietyandUserProperty = new ArrayList<Boolean>();
			includeIsSocietyandUserProperty.add(new Boolean(false));
			if (societyTemplateFieldBO.getAmountRule().equals(2)) {
				// Get All Property Id List of This Society
				List<Long> userPropertyIdList = societyDaoAPI.getSocietyPropertyIDList(societyId, propertyBOStatusList,
						includeIsSocietyandUserProperty);
				finalSelectedPropertyIdList.addAll(userPropertyIdList);
			}

		} else if (societyTemplateFieldBO.getPropertyTagTypeId().equals(BillPropertyTagType.TAG_ON_STRUCTURE)) {
			finalSelectedStructureIdList = new ArrayList<>();
			// Find selected Property structure Id List
			strArrSelectedPropertyStructure = requestParameterMap.get("propertyStructure");
			for (int i = 0; i < strArrSelectedPropertyStructure.length; i++) {
				finalSelectedStructureIdList.add(Long.parseLong(strArrSelectedPropertyStructure[i]));
			}
		}

		// The field is stored as ACTIVE for the posting society whether it is new or updated.
		SocietyBO societyBO = new SocietyBO();
		societyBO.setSocietyId(societyId);
		societyTemplateFieldBO.setSocietyBO(societyBO);
		societyTemplateFieldBO.setTemplateFieldStatus(BillTemplateFieldStatus.ACTIVE);

		Long societyTemplateFieldId = null;
		List<Long> existingFieldMappingPropertyTypeElementIdList = null;
		List<Long> existingFieldMappingStructureTypeElementIdList = null;
		// On update, existing mappings are diffed against the new selection. Existing ids still
		// selected are removed from the selection so they are not inserted twice, and unselected
		// existing ids are deleted. Every mapping of the other kind, property versus structure, is
		// deleted because the tag type may have changed. Existing ids 5 and 7 with a selection of
		// 7 and 9 delete 5 and insert only 9.
		if (societyTemplateFieldBO.getSocietyTemplateFiledId() != null) {
			// This is update case, fetch existing property Mapping, structure Mapping,month Map
			// and select which data has removed and the remove it.
			societyTemplateFieldId = societyTemplateFieldBO.getSocietyTemplateFiledId();
			existingFieldMappingPropertyTypeElementIdList = billDaoAPI.getSocietyBillTemplateFieldMappingElementId(
					societyTemplateFieldId, SocietyBillTemplateFieldMappingType.PROPERTY_TYPE);
			existingFieldMappingStructureTypeElementIdList = billDaoAPI.getSocietyBillTemplateFieldMappingElementId(
					societyTemplateFieldId, SocietyBillTemplateFieldMappingType.STRUCTURE_TYPE);

			if (societyTemplateFieldBO.getPropertyTagTypeId()
					.equals(BillPropertyTagType.TAG_ON_MULTIPLE_FLATS)
					|| societyTemplateFieldBO.getPropertyTagTypeId()
							.equals(BillPropertyTagType.TAG_ON_ALL_PROPERTY)) {
				// Remove Un Necessary Data And preserved Necessary Data's
				List<Long> deleteExistingFieldMappingElementIdList = new ArrayList<Long>();
				for (Long existingFieldMappingElement : existingFieldMappingPropertyTypeElementIdList) {
					boolean isExistingFoundInSelected = false;
					for (Long selectedFieldMappingElement : finalSelectedPropertyIdList) {
						// Removing from the list being iterated works here only because the break
						// leaves the inner loop at once; continuing the for-each would throw
						// ConcurrentModificationException.
						if (selectedFieldMappingElement.equals(existingFieldMappingElement)) {
							// If Found Then Remove it, the selected
							finalSelectedPropertyIdList.remove(selectedFieldMappingElement);
							// Set found as True,
							isExistingFoundInSelected = true;
							break;
						}
					}
					// if not found, Add to delete Existing Mapping Element Id
					if (isExistingFoundInSelected == false) {
						// Add In Array List for Deletion
						deleteExistingFieldMappingElementIdList.add(existingFieldMappingElement);
					}
				}

				if (deleteExistingFieldMappingElementIdList.size() > 0) {
					billDaoAPI.deleteSocietyBillTemplateFieldMappingElementId(societyTemplateFieldId,
							deleteExistingFieldMappingElementIdList,
							SocietyBillTemplateFieldMappingType.PROPERTY_TYPE);
				}

				if (existingFieldMappingStructureTypeElementIdList != null
						&& existingFieldMappingStructureTypeElementIdList.size() > 0) {
					billDaoAPI.deleteSocietyBillTemplateFieldMappingElementId(societyTemplateFieldId,
							existingFieldMappingStructureTypeElementIdList,
							SocietyBillTemplateFieldMappingType.STRUCTURE_TYPE);
				}

			} else if (societyTemplateFieldBO.getPropertyTagTypeId().equals(BillPropertyTagType.TAG_ON_STRUCTURE)) {
				// Remove Un Necessary Data And preserved Necessary Data's
				List<Long> deleteExistingFieldMappingElementIdList = new ArrayList<Long>();
				// Same diff for structure mappings, while all property mappings are deleted
				// because the field is now tagged on structures.
				for (Long existingFieldMappingElement : existingFieldMappingStructureTypeElementIdList) {
					boolean isExistingFoundInSelected = false;
					for (Long selectedFieldMappingElement : finalSelectedStructureIdList) {
						if (selectedFieldMappingElement.equals(existingFieldMappingElement)) {
							// If Found Then Remove it, the selected
							finalSelectedStructureIdList.remove(selectedFieldMappingElement);
							// Set found as True,
							isExistingFoundInSelected = true;
							break;
						}
					}
					// if not found, Add to delete Existing Mapping Element Id
					if (isExistingFoundInSelected == false) {
						// Add In Array List for Deletion
						deleteExistingFieldMappingElementIdList.add(existingFieldMappingElement);

					}
				}

				if (deleteExistingFieldMappingElementIdList.size() > 0) {
					billDaoAPI.deleteSocietyBillTemplateFieldMappingElementId(societyTemplateFieldId,
							deleteExistingFieldMappingElementIdList,
							SocietyBillTemplateFieldMappingType.STRUCTURE_TYPE);
				}

				if (existingFieldMappingPropertyTypeElementIdList != null
						&& existingFieldMappingPropertyTypeElementIdList.size() > 0) {
					billDaoAPI.deleteSocietyBillTemplateFieldMappingElementId(societyTemplateFieldId,
							existingFieldMappingPropertyTypeElementIdList,
							SocietyBillTemplateFieldMappingType.PROPERTY_TYPE);
				}
			}

			// Fetch Existing Month Details List, Remove which data has not there and then remove it.
			List<String> exstingMonthDetailsList = billDaoAPI
					.getSocietyBillTemplateFieldMonthDetailsMappingList(societyTemplateFieldId);
			// Month details are diffed the same way: months no longer selected are deleted, and
			// months already stored are dropped from the insert list.
			List<String> deleteExistingMonthDetailsList = new ArrayList<String>();
			for (String existingMonthDetails : exstingMonthDetailsList) {
				boolean isExistingFoundInSelected = false;
				for (String selectedMonthDetails : finalSelectedMonthDetailsList) {
					if (selectedMonthDetails.equals(existingMonthDetails)) {
						// If Found Then Remove it, the selected
						finalSelectedMonthDetailsList.remove(selectedMonthDetails);
						// Set found as True,
						isExistingFoundInSelected = true;
						break;
					}

				}
				if (isExistingFoundInSelected == false) {
					deleteExistingMonthDetailsList.add(existingMonthDetails);
				}

			}

			if (deleteExistingMonthDetailsList.size() > 0) {
				billDaoAPI.deleteSocietyBillTemplateFieldMonthDetailsMappingBO(societyTemplateFieldId,
						deleteExistingMonthDetailsList);
			}
		}

		// Save Current Template Id
		billDaoAPI.saveSocietyBillTemplateFieldBO(societyTemplateFieldBO);

		// Element id points to the field itself
		societyTemplateFieldBO.setElementTypeId(2);
		// The first save gives a new field its id; only then can elementId be set to that id,
		// which is why the field is saved a second time.
		societyTemplateFieldBO.setElementId(societyTemplateFieldBO.getSocietyTemplateFiledId());
		// Save Society Template Field
		billDaoAPI.saveSocietyBillTemplateFieldBO(societyTemplateFieldBO);

		// Mapping rows are inserted only for ids left in the selection after the diff; for a new
		// field that is the full selection.
		if (societyTemplateFieldBO.getPropertyTagTypeId().equals(BillPropertyTagType.TAG_ON_MULTIPLE_FLATS)
				|| societyTemplateFieldBO.getPropertyTagTypeId().equals(BillPropertyTagType.TAG_ON_ALL_PROPERTY)) {
			for (Long selectedFieldMappingElement : finalSelectedPropertyIdList) {
				SocietyTemplateFieldMappingBO societyTemplateFieldMappingBO = new SocietyTemplateFieldMappingBO();
				societyTemplateFieldMappingBO.setElementId(selectedFieldMappingElement);
				societyTemplateFieldMappingBO
						.setFieldMappingTypeId(SocietyBillTemplateFieldMappingType.PROPERTY_TYPE);
				societyTemplateFieldMappingBO.setSocietyTemplateFieldBo(societyTemplateFieldBO);
				billDaoAPI.saveSocietyBillTemplateFieldMappingBO(societyTemplateFieldMappingBO);
			}

		} else if (societyTemplateFieldBO.getPropertyTagTypeId().equals(BillPropertyTagType.TAG_ON_STRUCTURE)) {
			for (Long selectedFieldMappingElement : finalSelectedStructureIdList) {
				SocietyTemplateFieldMappingBO societyTemplateFieldMappingBO = new SocietyTemplateFieldMappingBO();
				societyTemplateFieldMappingBO.setElementId(selectedFieldMappingElement);
				societyTemplateFieldMappingBO
						.setFieldMappingTypeId(SocietyBillTemplateFieldMappingType.STRUCTURE_TYPE);
				societyTemplateFieldMappingBO.setSocietyTemplateFieldBo(societyTemplateFieldBO);
				billDaoAPI.saveSocietyBillTemplateFieldMappingBO(societyTemplateFieldMappingBO);
			}
		}

		// With amount rule 1, the field's own amount is written to all of its mapping rows through
		// the DAO.
		if (societyTemplateFieldBO.getAmountRule().equals(1)) {
			billDaoAPI.updateAllBillTemplateFieldMappingValue(societyTemplateFieldBO.getSocietyTemplateFiledId(),
					societyTemplateFieldBO.getAmount());
		}
		// Month rows are inserted only for the selected month details not already stored.
		for (String monthDetails : finalSelectedMonthDetailsList) {
			TemplateFieldMonthMappingBO templateFieldMonthMappingBO = new TemplateFieldMonthMappingBO();
			templateFieldMonthMappingBO.setMonthDetails(monthDetails);
			templateFieldMonthMappingBO.setSocietyTemplateFieldBo(societyTemplateFieldBO);
			billDaoAPI.saveSocietyBillTemplateFieldMonthDetailsMappingBO(templateFieldMonthMappingBO);
		}
	}

	/**
	 * Deletes in child-to-parent order: month mappings first, then element mappings, then the
	 * field row itself.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void deleteSocietyDynamicBillTemplateField(SocietyTemplateFieldBO societyTemplateFieldBO) {
		// Delete Month Details Mapping Table
		billDaoAPI.deleteSocietyBillTemplateFieldMonthDetailsMappingBO(
				societyTemplateFieldBO.getSocietyTemplateFiledId());

		// Delete Element Id which Is mapped with this SocietyTemplateFieldBO
		billDaoAPI.deleteSocietyBillTemplateFieldMappingElementId(societyTemplateFieldBO.getSocietyTemplateFiledId());

		// Delete Actual Society Bill Template BO
		billDaoAPI.deleteSocietyBillTemplateFieldBO(societyTemplateFieldBO);
	}

	@Override
	@Transactional(readOnly = true)
	public void getSocietyDynamicBillTemplateFieldGrid(Long societyId, Map<String, Object> requestMap,
			Map<String, String[]> requestParameterMap) {
		// Builds the grid of the society's active dynamic fields. Month details for all field ids
		// are loaded in one query and then looked up per row. Each row holds bill type name,
		// ledger title, months, year, amount and a DT_RowId object with the field id.
		List<SocietyTemplateFieldBO> templateFieldBOList = null;
		List<Integer> templateFieldStatusList = new ArrayList<Integer>();
		templateFieldStatusList.add(BillTemplateFieldStatus.ACTIVE);
		List<Integer> repetationRuleIdList = new ArrayList<Integer>();
		repetationRuleIdList.add(TemplateFieldRepetationRule.REPEAT_FOR_ALL_YEAR_THIS_MONTH);
		repetationRuleIdList.add(TemplateFieldRepetationRule.ONCE_FOR_THIS_MONTH_AND_YEAR);
		templateFieldBOList = billDaoAPI.getSocietyBillTemplateFieldBOListBySocietyId(societyId,
				templateFieldStatusList, repetationRuleIdList);

		billDaoAPI.getCountOfSocietyBillTemplateFieldBOListBySocietyId(societyId,
				templateFieldStatusList, repetationRuleIdList);
		List<Long> templateFieldIDList = new ArrayList<Long>();
		for (SocietyTemplateFieldBO templateFieldBO : templateFieldBOList) {
			templateFieldIDList.add(templateFieldBO.getSocietyTemplateFiledId());
		}
		Map<Long, List<String>> templateFieldMonthDetailsMap = billDaoAPI
				.getSocietyBillTemplateFieldMonthDetailsMappingList(templateFieldIDList);

		JSONObject jsonObject = new JSONObject();
		JSONArray jsonUserReturnList = new JSONArray();

		for (SocietyTemplateFieldBO templateFieldBO : templateFieldBOList) {
			JSONArray tmpJsonArayList = new JSONArray();
			tmpJsonArayList.add(PropertyBillType.returnPropertyBillTypeName(templateFieldBO.getBillType()));
			tmpJsonArayList.add(templateFieldBO.getIncomeSubTypeMasterBO().getLedgerTypeTitle());
			List<String> monthList = templateFieldMonthDetailsMap.get(templateFieldBO.getSocietyTemplateFiledId());
			if (monthList != null) {
				// List.toString renders the months in bracketed, comma-separated form; a field
				// with no stored months shows a blank cell.
				tmpJsonArayList.add(monthList.toString());
			} else {
				tmpJsonArayList.add("");
			}

			// Every-year fields show 'All Year', once-only fields show their stored year, and any
			// other rule shows a blank.
			if (templateFieldBO.getRepetationRuleID().equals(TemplateFieldRepetationRule.REPEAT_FOR_ALL_YEAR_THIS_MONTH)) {
				tmpJsonArayList.add("All Year");
			} else if (templateFieldBO.getRepetationRuleID()
					.equals(TemplateFieldRepetationRule.ONCE_FOR_THIS_MONTH_AND_YEAR)) {
				tmpJsonArayList.add(templateFieldBO.getYearDetail());
			} else {
				tmpJsonArayList.add("");
			}
			tmpJsonArayList.add(templateFieldBO.getAmount());
			JSONObject rowIDJson = new JSONObject();
			rowIDJson.put("DT_RowId", templateFieldBO.getSocietyTemplateFiledId());
			tmpJsonArayList.add(rowIDJson);
			jsonUserReturnList.add(tmpJsonArayList);
		}
		jsonObject.put("data", jsonUserReturnList);
		requestMap.put("jsonObj", jsonObject.toString());
	}

	public SocietyTemplateFieldBO getSocietyBillTemplateFieldBO(Long societyTemplateFieldId) {
		return billDaoAPI.getSocietyBillTemplateFieldBO(societyTemplateFieldId);
	}

	/**
	 * Delegates the lookup of mapped element ids of one mapping type, property or structure, for
	 * the field.
	 */
	public List<Long> getSocietyBillTemplateFieldMappingElementId(Long societyTemplateFieldId,
			Integer billTemplateMappingFieldType) {
		return billDaoAPI
				.getSocietyBillTemplateFieldMappingElementId(societyTemplateFieldId, billTemplateMappingFieldType);
	}

	@Override
	public List<SocietyTemplateFieldMappingBO> getSocietyBillTemplateFieldMappingBOListFromBuildingStructureTypeIdList(
			Long societyTemplateFieldId, List<Long> propertyStructureTypeIdList) {
		return billDaoAPI
				.getSocietyBillTemplateFieldMappingBOListFromBuildingStructureTypeIdList(societyTemplateFieldId,
						propertyStructureTypeIdList);
	}

	@Override
	public List<SocietyTemplateFieldMappingBO> getSocietyBillTemplateFieldMappingBOListFromBuildingId(
			Long societyTemplateFieldId, List<Long> buildingIdList) {
		return billDaoAPI
				.getSocietyBillTemplateFieldMappingBOListFromBuildingId(societyTemplateFieldId, buildingIdList);
	}

	@Override
	public List<SocietyTemplateFieldMappingBO> getSocietyBillTemplateFieldMappingBOListFromElementId(
			Integer elementTypeId, Long elementId) {
		return billDaoAPI
				.getSocietyBillTemplateFieldMappingBOListFromElementId(elementTypeId, elementId);
	}

	/**
	 * Writes a new amount onto one mapping row, identified by its id.
	 */
	@Override
	public void updateBillTemplateFieldMappingValue(Long fieldMappingId, Double value) {
		billDaoAPI.updateBillTemplateFieldMappingValue(fieldMappingId, value);
	}

	/**
	 * Delegates to the DAO, which decides which bill of the property counts as the one before the
	 * given bill.
	 */
	@Override
	@Transactional(readOnly = true)
	public Long getPreviousPropertyBillId(PropertyBillBO propertyCurrentBillBO, Long societyId) {
		return billDaoAPI.getPreviousPropertyBillId(propertyCurrentBillBO, societyId);
	}

	/**
	 * Turns raw DAO rows into a map keyed by each row's second column, with the first column as
	 * the value. Both columns must be Long, and a later row with the same key replaces an earlier
	 * one.
	 */
	@Override
	public Map<Long, Long> getPropertyLedgerLatestBillMapId(Set<Long> accountLedgerSubTypeIds, Integer memberType) {
		List billDetails = billDaoAPI.getLatestPropertyBillDetails(accountLedgerSubTypeIds, memberType);
		Iterator billDetailsIterator = billDetails.iterator();
		Map<Long, Long> billLedgerIdMap = new HashMap<Long, Long>();
		while (billDetailsIterator.hasNext()) {
			Object[] row = (Object[]) billDetailsIterator.next();
			billLedgerIdMap.put(((Long) row[1]), ((Long) row[0]));
		}
		return billLedgerIdMap;

	}

	/**
	 * Returns the latest bill of the given type for a property; generation uses the same DAO
	 * lookup to find each property's previous bill.
	 */
	@Override
	public PropertyBillBO getLatestPropertyBillBO(Long propertyId, Integer propertyBillType) {
		return billDaoAPI.getLatestPropertyBillBO(propertyId, propertyBillType);
	}

}
