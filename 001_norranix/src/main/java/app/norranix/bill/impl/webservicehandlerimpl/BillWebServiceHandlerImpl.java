/*
 * Serves bill web requests by parsing string parameters, delegating to the bill, society and
 * report services, and publishing results in requestMap. In generateSocietyBillByPeriod, the bill
 * service generates the bills and leaves them in requestMap under "propertyBillIdBOMap". Each bill
 * is then rendered through societyPropertyDetailBillPage, exported to a temporary PDF and sent to
 * the member. That rendering path uses requestMap as scratch space: "jr" holds the compiled
 * report, "jp" the filled print and "propertyBillId" the first bill id, and each call overwrites
 * them.
 */
package app.norranix.bill.impl.webservicehandlerimpl;

import app.norranix.bill.api.service.BillReportServiceAPI;
import app.norranix.bill.api.service.BillServiceAPI;
import app.norranix.bill.api.webservicehandler.BillWebServiceHandlerAPI;
import app.norranix.bill.bo.BillPolicyType;
import app.norranix.bill.bo.BillPropertyTagType;
import app.norranix.bill.bo.PropertyBillBO;
import app.norranix.bill.bo.PropertyBillType;
import app.norranix.bill.bo.SocietyBillTemplateFieldMappingType;
import app.norranix.bill.bo.SocietyTemplateFieldBO;
import app.norranix.bill.bo.SocietyTemplateFieldMappingBO;
import app.norranix.common.api.service.CommonServiceAPI;
import app.norranix.society.api.notification.SocietyNotificationAPI;
import app.norranix.society.api.service.SocietyServiceAPI;
import app.norranix.society.bo.PropertyStructureTypeBO;
import app.norranix.society.bo.SocietyBO;
import app.norranix.society.bo.SocietyBuildingBO;
import app.norranix.society.bo.SocietyPolicyBO;

import java.io.File;
import java.sql.Connection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.transaction.annotation.Transactional;

public class BillWebServiceHandlerImpl implements BillWebServiceHandlerAPI{

	@Autowired
	private BillServiceAPI billServiceAPI;
	
	@Autowired
	private SocietyServiceAPI societyServiceAPI;
	
	@Autowired
	private SocietyNotificationAPI societyNotificationAPI;
	
	@Autowired
	private BillReportServiceAPI billReportServiceAPI;
	
	@Autowired
	private CommonServiceAPI commonServiceAPI;
	
	
	private static final Logger logger = Logger.getLogger(BillWebServiceHandlerImpl.class);
	
	
	@Override
	@Transactional
	public void generateSocietyBillByPeriod(Long societyId, Map<String, String[]> requestParametMap,
			Map<String, Object> requestMap) throws Exception {
		// Dates arrive as day/month/year, unlike the year-month-day form that
		// deleteLastPeriodBillGeneration expects. A value that does not parse throws
		// ParseException before anything is generated.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		// memberBillType, billGenerationDuration and newBillGenerationFromPeriod are required. A
		// missing key makes get return null, and indexing it throws NullPointerException.
		Integer memberBillType = Integer.parseInt(requestParametMap.get("memberBillType")[0]);
		Integer billGenerationDuration = Integer.parseInt(requestParametMap.get("billGenerationDuration")[0]);
		Date newBillGenerationFromPeriod = dateFormat.parse(requestParametMap.get("newBillGenerationFromPeriod")[0]);
		Calendar billGenerationToDate = Calendar.getInstance();
		// The calendar holds the start date of the new period, and that is what the bill service
		// receives.
		billGenerationToDate.setTime(newBillGenerationFromPeriod);
		
		// Maintenance bills pass null due days and notes; only supplementary bills read
		// billDueDays and billNotes. Any other type generates nothing, and the later lookup then
		// sees whatever requestMap already held.
		if(memberBillType.equals(PropertyBillType.MAINTAINANCE_BILL)){
			billServiceAPI.generateSocietyBillByPeriod(societyId, memberBillType, billGenerationToDate, billGenerationDuration, null, null, requestMap);
		}
		else if(memberBillType.equals(PropertyBillType.SUPPLEMENTARY_BILL)){
			Integer billDueDays = Integer.parseInt(requestParametMap.get("billDueDays")[0]);
			String billNotes = requestParametMap.get("billNotes")[0];
			billServiceAPI.generateSocietyBillByPeriod(societyId, memberBillType, billGenerationToDate, billGenerationDuration, billDueDays, billNotes, requestMap);			
		}
		//End Bill Generation
		logger.info("Bill Generation Ends for Society ID = "+societyId);
		logger.info(" Notication Started for Society Members for Bill Generation ");
		List<Long> societyIdListForBillGeneration = new ArrayList<Long>();
		societyIdListForBillGeneration.add(societyId);
		
		// Filled in by billServiceAPI.generateSocietyBillByPeriod. The stored value must be a
		// HashMap or null, or the cast throws ClassCastException.
		Map<Long,PropertyBillBO> propertyBillIdBOMap = (HashMap<Long,PropertyBillBO>)requestMap.get("propertyBillIdBOMap");
		asyncBillnotificationService(societyId, propertyBillIdBOMap, requestMap);
	}
	
	/**
	 * Renders and sends one PDF per generated bill. propertyBillIdBOMap must be non-null, because
	 * its keySet is iterated directly.
	 */
	@Async
	@Transactional
	private void asyncBillnotificationService(Long societyId, Map<Long,PropertyBillBO> propertyBillIdBOMap, Map<String, Object> requestMap) throws Exception{
		
		SimpleDateFormat dateUIFormat = new SimpleDateFormat("dd/MM/yyyy");
		
		for(Iterator<Long> propertyBillIdBOMapIterator = propertyBillIdBOMap.keySet().iterator(); propertyBillIdBOMapIterator.hasNext();){
			PropertyBillBO propertyBillBO = propertyBillIdBOMap.get(propertyBillIdBOMapIterator.next());
			
			List<Long> propertyBillBOIdList = new ArrayList<Long>();
			propertyBillBOIdList.add(propertyBillBO.getPropertybillId());
			
			// This call overwrites "jr", "jp" and "propertyBillId" in requestMap, so the print
			// must be read right after it, before the next bill replaces it.
			societyPropertyDetailBillPage(propertyBillBOIdList, societyId, requestMap);			
			JasperPrint jp = (JasperPrint)requestMap.get("jp");
			
			// bill PDF is attached to the member notification
			File temp_file = File.createTempFile("MemberBill_"+propertyBillBO.getDisplaySequenceNumber()+"_"+dateUIFormat.format(propertyBillBO.getPropertyBillInfoBO().getBillGenerationDate()), ".pdf");
			JasperExportManager.exportReportToPdfFile(jp, temp_file.getAbsolutePath());
			List<File> tempFileList = new ArrayList<File>();
			tempFileList.add(temp_file);
			societyNotificationAPI.sendBillGeneraitionNotificationToSocietyMembers(propertyBillBO, requestMap, tempFileList);
		}		
		logger.info(" Notication Ends for Society Members for Bill Generation ");
	}

	/**
	 * The period must be in year-month-day form, not the day/month/year form used when generating.
	 * "period" and "memberBillType" are both required: a missing one throws NullPointerException,
	 * and a malformed date throws ParseException.
	 */
	@Transactional
	@Override
	public void deleteLastPeriodBillGeneration(Long societyId, Map<String, String[]> requestParametMap,
			Map<String, Object> requestMap) throws Exception {
		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String billPeriodStr = requestParametMap.get("period")[0];
		Integer memberBillType = Integer.parseInt(requestParametMap.get("memberBillType")[0]);
		Date billPeriod = formatter.parse(billPeriodStr);
		billServiceAPI.deleteLastPeriodBillGeneration(societyId, memberBillType, billPeriod);
	}

	/**
	 * Picks which entities to list from the field's property tag type. Fields tagged on structure
	 * load their mapped structure types, while fields tagged on all properties or on multiple
	 * flats load the buildings of their mapped properties. Any other tag type leaves both lists
	 * out of requestMap, but the field itself is always put. A null tag type throws
	 * NullPointerException at the first equals.
	 */
	@Transactional(readOnly=true)
	@Override
	public void getIndividualDynamicBillFieldValueConfigurationPage(Long societyTemplateFieldId,
			Map<String, String[]> requestParametMap, Map<String, Object> requestMap) {
		SocietyTemplateFieldBO societyTemplateFieldBO = billServiceAPI.getSocietyBillTemplateFieldBO(societyTemplateFieldId);
		List<PropertyStructureTypeBO> propertyStructureTypeBOList = new ArrayList<PropertyStructureTypeBO>();
		List<SocietyBuildingBO> buildingBOList = new ArrayList<SocietyBuildingBO>();
		
		if(societyTemplateFieldBO.getPropertyTagTypeId().equals(BillPropertyTagType.TAG_ON_STRUCTURE)){
			List<Long> entityIdList = billServiceAPI.getSocietyBillTemplateFieldMappingElementId(societyTemplateFieldId, SocietyBillTemplateFieldMappingType.STRUCTURE_TYPE);
			// An empty mapping skips the service call, but an empty list is still published, so
			// the page always finds the key for this tag type.
			if(entityIdList.size() > 0){
				propertyStructureTypeBOList.addAll(societyServiceAPI.getSocietyPropertyStructureTypeBOList(entityIdList));
			}
			requestMap.put("propertyStructureTypeBOList",propertyStructureTypeBOList);
		}
		else if(societyTemplateFieldBO.getPropertyTagTypeId().equals(BillPropertyTagType.TAG_ON_ALL_PROPERTY) || societyTemplateFieldBO.getPropertyTagTypeId().equals(BillPropertyTagType.TAG_ON_MULTIPLE_FLATS)){
			List<Long> entityIdList = billServiceAPI.getSocietyBillTemplateFieldMappingElementId(societyTemplateFieldId, SocietyBillTemplateFieldMappingType.PROPERTY_TYPE);
			if(entityIdList.size() > 0){
				buildingBOList.addAll(societyServiceAPI.getSocietyBuildingListFromPropertyIdList(entityIdList));				
			}
			requestMap.put("buildingBOList",buildingBOList);
		}
		requestMap.put("societyTemplateFieldBO",societyTemplateFieldBO);		
	}

	/**
	 * Loads the field's mappings for the chosen structure types and builds two maps keyed by each
	 * structure type's getPropertyTypeId value. Both maps hold the structure type name, so the
	 * page can read the same keys it reads in the building variant.
	 */
	@Transactional(readOnly=true)
	@Override
	public void getIndividualDynamicBillFieldValueConfigurationFromPropertyStructureIds(Long societyTemplateFieldId,
			Map<String, String[]> requestParametMap, Map<String, Object> requestMap) {
		SocietyTemplateFieldBO societyTemplateFieldBO = billServiceAPI.getSocietyBillTemplateFieldBO(societyTemplateFieldId);
		// The array is required: a missing parameter leaves it null and the loop throws
		// NullPointerException. Any non-numeric id throws NumberFormatException.
		String[] propertyStructureTypeIdStrArr = requestParametMap.get("propertyStructureTypeIdList[]");
		List<Long> propertyStructureTypeIdList = new ArrayList<Long>();
		for(String propertyStructureTypeIdStr: propertyStructureTypeIdStrArr){
			propertyStructureTypeIdList.add(Long.parseLong(propertyStructureTypeIdStr));
		}
		List<SocietyTemplateFieldMappingBO> societyTemplateFieldMappingBOList = billServiceAPI.getSocietyBillTemplateFieldMappingBOListFromBuildingStructureTypeIdList(societyTemplateFieldId,propertyStructureTypeIdList);
		List<PropertyStructureTypeBO> propertyStructureTypeBOList = societyServiceAPI.getSocietyPropertyStructureTypeBOList(propertyStructureTypeIdList);
		Map<Long,String> fieldMappingElementTypeNameMap = new HashMap<Long,String>(); 
		Map<Long,String> fieldMappingElementNameMap = new HashMap<Long,String>();
		for(PropertyStructureTypeBO propertyStructureTypeBO: propertyStructureTypeBOList){
			fieldMappingElementTypeNameMap.put(propertyStructureTypeBO.getPropertyTypeId(), propertyStructureTypeBO.getPropertyStructureTypeName());
			fieldMappingElementNameMap.put(propertyStructureTypeBO.getPropertyTypeId(), propertyStructureTypeBO.getPropertyStructureTypeName());
		}
		requestMap.put("societyTemplateFieldBO", societyTemplateFieldBO);
		requestMap.put("societyTemplateFieldMappingBOList", societyTemplateFieldMappingBOList);
		requestMap.put("fieldMappingElementTypeNameMap", fieldMappingElementTypeNameMap);
		requestMap.put("fieldMappingElementNameMap", fieldMappingElementNameMap);
	}

	/**
	 * Here both maps are keyed by property id, not building id. The mappings supply the property
	 * element ids, and the detail rows resolve them to a building name and a block number.
	 */
	@Transactional(readOnly=true)
	@Override
	public void getIndividualDynamicBillFieldValueConfigurationFromBuildingNameIds(Long societyTemplateFieldId,
			Map<String, String[]> requestParametMap, Map<String, Object> requestMap) {
		SocietyTemplateFieldBO societyTemplateFieldBO = billServiceAPI.getSocietyBillTemplateFieldBO(societyTemplateFieldId);
		String[] buildingIdListStrArr = requestParametMap.get("buildingIdList[]");
		List<Long> buildingIdList = new ArrayList<Long>();
		for(String buildingId: buildingIdListStrArr){
			buildingIdList.add(Long.parseLong(buildingId));
		}
		List<SocietyTemplateFieldMappingBO> societyTemplateFieldMappingBOList = billServiceAPI.getSocietyBillTemplateFieldMappingBOListFromBuildingId(societyTemplateFieldId, buildingIdList);
		List<Long> elementIdList = new ArrayList<Long>();
		for(SocietyTemplateFieldMappingBO societyTemplateFieldMappingBO: societyTemplateFieldMappingBOList){
			elementIdList.add(societyTemplateFieldMappingBO.getElementId());
		}
		Map<Long,String> fieldMappingElementTypeNameMap = new HashMap<Long,String>(); 
		Map<Long,String> fieldMappingElementNameMap = new HashMap<Long,String>();
		List<Object[]> buildingPropertyDetailsList = societyServiceAPI.getSocietyBuildingAndPropertyDetailsFromPropertyIdList(elementIdList);
		// Rows are cast by position, so each must hold a Long id followed by two Strings in that
		// order; any other types throw ClassCastException.
		for(Object[] buildingPropertyDetails: buildingPropertyDetailsList){
			Long propertyId = (Long)buildingPropertyDetails[0];
			String buildingName = (String)buildingPropertyDetails[1];
			String propertyBlockNumber = (String)buildingPropertyDetails[2];
			fieldMappingElementTypeNameMap.put(propertyId,buildingName);
			fieldMappingElementNameMap.put(propertyId, propertyBlockNumber);
		}
		requestMap.put("societyTemplateFieldBO", societyTemplateFieldBO);
		requestMap.put("societyTemplateFieldMappingBOList", societyTemplateFieldMappingBOList);
		requestMap.put("fieldMappingElementTypeNameMap", fieldMappingElementTypeNameMap);
		requestMap.put("fieldMappingElementNameMap", fieldMappingElementNameMap);
	}

	/**
	 * fieldMappingCounter gives N, and entries 1 through N are read by numeric suffix. Every
	 * societyTemplateFiledMappingId and societyTemplateFiledMappingValue for those indexes must be
	 * present, or NullPointerException is thrown. A counter of 0 updates nothing.
	 */
	@Transactional
	@Override
	public void saveIndividualDynamicBillFieldValueConfigurationPage(Long societyTemplateFieldId,
			Map<String, String[]> requestParametMap, Map<String, Object> requestMap) {
		
		Integer counter = Integer.parseInt(requestParametMap.get("fieldMappingCounter")[0]);
		for(int i=1;i<=counter;i++){
			Long fieldMappingId = Long.parseLong(requestParametMap.get("societyTemplateFiledMappingId"+i)[0]);
			Double fieldMappingValue = null;
			// Blank values are skipped, so the stored value stays unchanged. For example, with a
			// counter of 3 and value 2 blank, only mappings 1 and 3 are updated. A non-numeric
			// value throws NumberFormatException.
			if(requestParametMap.get("societyTemplateFiledMappingValue"+i)[0] != null && !requestParametMap.get("societyTemplateFiledMappingValue"+i)[0].trim().equals("")){
				fieldMappingValue = Double.parseDouble(requestParametMap.get("societyTemplateFiledMappingValue"+i)[0]);
				billServiceAPI.updateBillTemplateFieldMappingValue(fieldMappingId, fieldMappingValue);
			}
		}
	}

	/**
	 * Builds the report for the given bills. It loads the society and its due policies, assembles
	 * the report parameters, gets the compiled template through billReportServiceAPI, and fills it
	 * into a JasperPrint stored under "jp".
	 */
	@Transactional(readOnly=true)
	@Override
	public void societyPropertyDetailBillPage(List<Long> propertyBillBOIdList, Long societyId,
			Map<String, Object> requestMap) throws Exception {

		SocietyBO societyBO = societyServiceAPI.getSocietyBO(societyId);
		
		List<Long> policyTypeIdList = new ArrayList<Long>();
		policyTypeIdList.add(BillPolicyType.BILL_DUE_PENALTY_ID);
		policyTypeIdList.add(BillPolicyType.BILL_DUE_DATE_ID);

		List<Integer> policyValueForMemberTypeIdList = new ArrayList<Integer>();
		policyValueForMemberTypeIdList.add(BillPolicyType.POLICY_FOR_MEMBER_OWNER);
		policyValueForMemberTypeIdList.add(BillPolicyType.POLICY_FOR_MEMBER_TENANT);
		
		// Only the owner variants of the due-penalty and due-date policies feed the bill note.
		// Both must be present in the map, or the chained get throws NullPointerException.
		Map<Long, Map<Integer,SocietyPolicyBO>> societyPolicyBOMap = billServiceAPI.getSocietyPolicyBOMap(societyBO.getSocietyId(), policyTypeIdList, policyValueForMemberTypeIdList);
		SocietyPolicyBO billPenaltyPolicyBO = societyPolicyBOMap.get(BillPolicyType.BILL_DUE_PENALTY_ID).get(BillPolicyType.POLICY_FOR_MEMBER_OWNER);
		SocietyPolicyBO billDueDatePolicyBO = societyPolicyBOMap.get(BillPolicyType.BILL_DUE_DATE_ID).get(BillPolicyType.POLICY_FOR_MEMBER_OWNER);
		
		
		Map parameters = new HashMap();
		parameters.put("SocietyName", societyBO.getSocietyName());
		parameters.put("SocietyAddress", societyBO.getFormatedAddress());
		parameters.put("SocietyDetails", societyBO.getFormatedRegInfo());
		// With a due-date value of 10 and a penalty of 18, the note reads "Payment should be made
		// within 10 of the month, late payment will be entitle interest @ 18% p.a ".
		parameters.put("BillNote", "Payment should be made within "+billDueDatePolicyBO.getPolicyValue()+" of the month, late payment will be entitle interest @ "+billPenaltyPolicyBO.getPolicyValue()+"% p.a ");
		parameters.put("ReceiptBillNote", "Subject to realization of cheque(s).");
		parameters.put("SignForSocietyName", "For "+societyBO.getSocietyName());
		parameters.put("PropertyBillIdList", propertyBillBOIdList);
		parameters.put("SUBREPORT_DIR","reportTemplate/");		

		// compiled report is handed back through requestMap under "jr"
		billReportServiceAPI.propertyBillDetailsReceipt(propertyBillBOIdList, societyBO, requestMap);
		
		JasperReport jr = (JasperReport)requestMap.get("jr");
		
		// The report is filled against a database connection from commonServiceAPI, so the
		// template's own query runs with the parameters above.
		Connection conn = commonServiceAPI.getConnection();
		
	    JasperPrint jp = JasperFillManager.fillReport(jr, parameters, conn);
	    requestMap.put("jp",jp);	    
	    // Only the first id is published. An empty propertyBillBOIdList throws
	    // IndexOutOfBoundsException here, after the report has already been filled.
	    requestMap.put("propertyBillId",propertyBillBOIdList.get(0));
	}

}
