/*
 * Runs the event side of a society application: complaints, facility bookings, meetings,
 * festivals, notices, polls and secret ballots. Page and grid methods load business objects
 * through the DAOs and put them, or a JSON view of them, into the caller's requestMap under fixed
 * keys. Save methods stamp the current user and dates from UserThreadLocal before persisting.
 * Numeric status codes link the flows: a new festival gets status 1, publishing moves it to 2, and
 * the dashboard festival grid asks only for status 2. Approving a chargeable booking also writes a
 * one-off bill template field, with month and property mappings, against the booker's property.
 */
package app.norranix.event.impl.serviceimpl;

import app.norranix.account.bo.AccountLedgerHeadConstants;
import app.norranix.account.bo.AccountLedgerSubTypeBO;
import app.norranix.bill.api.dao.BillDaoAPI;
import app.norranix.bill.bo.BillPropertyTagType;
import app.norranix.bill.bo.BillTemplateFieldStatus;
import app.norranix.bill.bo.PropertyBillType;
import app.norranix.bill.bo.SocietyBillTemplateFieldMappingType;
import app.norranix.bill.bo.SocietyTemplateFieldBO;
import app.norranix.bill.bo.SocietyTemplateFieldMappingBO;
import app.norranix.bill.bo.TemplateFieldMonthMappingBO;
import app.norranix.bill.bo.TemplateFieldRepetationRule;
import app.norranix.common.api.dao.CommonDaoAPI;
import app.norranix.common.api.dao.CommonMongoDaoAPI;
import app.norranix.common.api.service.CommonServiceAPI;
import app.norranix.common.bo.FoodDietOptionBO;
import app.norranix.common.bo.FoodTypeBO;
import app.norranix.common.bo.GridJSON;
import app.norranix.common.threadLocal.UserThreadLocal;
import app.norranix.event.api.dao.EventDaoAPI;
import app.norranix.event.api.service.EventServiceAPI;
import app.norranix.event.bo.BallotBO;
import app.norranix.event.bo.BallotNominationBO;
import app.norranix.event.bo.BallotPositionBO;
import app.norranix.event.bo.BallotResponseBO;
import app.norranix.event.bo.BallotResponseDetailsBO;
import app.norranix.event.bo.BallotStatus;
import app.norranix.event.bo.BallotType;
import app.norranix.event.bo.BookPropertyBO;
import app.norranix.event.bo.ComplaintBO;
import app.norranix.event.bo.ComplaintCategoryType;
import app.norranix.event.bo.ComplaintStatusType;
import app.norranix.event.bo.FestivalAcceptanceUserDetailsBO;
import app.norranix.event.bo.FestivalApprovalStatus;
import app.norranix.event.bo.FestivalContributionCostUOM;
import app.norranix.event.bo.FestivalStatusType;
import app.norranix.event.bo.MeetingAgendaDetailsBO;
import app.norranix.event.bo.MeetingStatusType;
import app.norranix.event.bo.MeetingTypeBO;
import app.norranix.event.bo.NoticeRoleMappingBO;
import app.norranix.event.bo.PollBO;
import app.norranix.event.bo.PollOptionBO;
import app.norranix.event.bo.PollResponseBO;
import app.norranix.event.bo.PollResponseDetailsBO;
import app.norranix.event.bo.PropertyBookingStatus;
import app.norranix.event.bo.SocietyFestivalBO;
import app.norranix.event.bo.SocietyFestivalPropertyMappingBO;
import app.norranix.event.bo.SocietyMeetingBO;
import app.norranix.event.bo.SocietyMeetingRoleMappingBO;
import app.norranix.event.bo.SocietyMeetingUserMappingBO;
import app.norranix.event.bo.SocietyNoticeBO;
import app.norranix.society.api.dao.SocietyDaoAPI;
import app.norranix.society.api.service.SocietyServiceAPI;
import app.norranix.society.bo.FacilityBO;
import app.norranix.society.bo.FacilityCostType;
import app.norranix.society.bo.SocietyBO;
import app.norranix.society.bo.SocietyPropertyBO;
import app.norranix.user.api.dao.UserDaoAPI;
import app.norranix.user.bo.UserBO;
import app.norranix.user.bo.UserRoleType;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring injects the DAO and service collaborators below, and there is no other instance state, so
 * each call works only from its arguments, the current user held in UserThreadLocal and the stored
 * data. Page and grid loaders are marked read-only, while save and approval methods use REQUIRED
 * propagation, so the DAO writes made in one such call run inside one transaction.
 */
public class EventServiceImpl implements EventServiceAPI{
	
	/**
	 * Reads and writes the complaint, booking, meeting, festival, notice, poll and ballot records
	 * handled in this class.
	 */
	@Autowired
	private EventDaoAPI eventDaoAPI;
	
	/**
	 * Supplies society details, facilities, panel users and the user property lists; several
	 * methods take only the first entry of a property list.
	 */
	@Autowired
	private SocietyDaoAPI societyDaoAPI;
	
	/**
	 * Used only by the booking approval action, to store the bill template field and its month and
	 * property mappings for a chargeable booking.
	 */
	@Autowired
	private BillDaoAPI billDaoAPI;
	
	@Autowired
	private UserDaoAPI userDaoAPI;
	
	/**
	 * Supplies the food diet and food type master lists for the festival forms, and single entries
	 * by id when a festival is saved.
	 */
	@Autowired
	private CommonDaoAPI commonDaoAPI;
	
	@Autowired
	private SocietyServiceAPI societyServiceAPI;
	
	@Autowired
	private CommonServiceAPI commonServiceAPI;
	
	@Autowired
	private CommonMongoDaoAPI commonMongoDaoAPI;

	
	
	/**
	 * Builds the complaint grid for the current user in one society. The status filter is passed
	 * as an empty list, so which statuses appear depends on how the DAO treats an empty list. Each
	 * row is an array of complaint id, category name, created date, property block number, status
	 * name and last-updated date, followed by one object holding the row id, creator id and raw
	 * status code. The finished object is stored in requestMap as a string under jsonObj.
	 */
	@Transactional(readOnly=true)
	public void getSocietyComplaintsGrid(Long societyId, Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) {

		Long userId=UserThreadLocal.getUserID();
		
		List<Integer> complaintStatusList=new ArrayList<Integer>();
		
		List<ComplaintBO> complaintBOList =eventDaoAPI.getSocietyComplaintsBOList(userId, societyId, complaintStatusList);
		
		SimpleDateFormat dateFormat=new SimpleDateFormat("dd-MMM-yyyy HH:mm a");
	
		JSONObject jsonObject= new JSONObject();
		JSONArray jsonUserReturnList=new JSONArray();
		
		for (ComplaintBO complaintBO : complaintBOList) {
			
			JSONArray tmpJsonArayList=new JSONArray();
			
			tmpJsonArayList.add(complaintBO.getComplaintId());
			tmpJsonArayList.add(ComplaintCategoryType.getCategoryName(complaintBO.getCategoryId()));
			tmpJsonArayList.add(dateFormat.format(complaintBO.getCreatedDate()));
			// The complaint's property must be set; a complaint without one would stop the whole
			// grid at this call.
			tmpJsonArayList.add(complaintBO.getPropertyBO().getBlockNumber());
			tmpJsonArayList.add(ComplaintStatusType.getStatusName(complaintBO.getStatus()));
			
			// A null last-updated date becomes an empty string so every row keeps the same number
			// of cells.
			if(complaintBO.getLastUpdatedDate()!=null){
				tmpJsonArayList.add(dateFormat.format(complaintBO.getLastUpdatedDate()));
			}else{
				tmpJsonArayList.add("");
			}
			
			// This trailing object is not a display column; it carries the row id under DT_RowId
			// plus the creator id and raw status code next to the formatted values.
			JSONObject rowIDJson=new JSONObject();
			rowIDJson.put("DT_RowId", complaintBO.getComplaintId());
			rowIDJson.put("createdUserId", complaintBO.getCreatedBy().getUserId());
			rowIDJson.put("status", complaintBO.getStatus());
			tmpJsonArayList.add(rowIDJson);
			
			jsonUserReturnList.add(tmpJsonArayList);
			
		}
		
		jsonObject.put("data",jsonUserReturnList);
		requestMap.put("jsonObj",jsonObject.toString());
	
	}

	/**
	 * Only exposes the society's last bill generation period to the booking list page; the booking
	 * rows themselves come from getSocietyPropertyBookForEventsGrid.
	 */
	@Transactional(readOnly=true)
	public void manageAllBookPropertyEvent(Long societyId,
			Map<String, Object> requestMap) {
		
		SocietyBO societyBO=societyDaoAPI.getSocietyDetails(societyId);
		requestMap.put("societyLastBillGenerationDate",societyBO.getLastBillGenerationforPeriod());
	}

	/**
	 * Lists the bookings the DAO returns for the current user in one society. Each row holds
	 * purpose, start, end, total days, the booking property's block number, a cost label and the
	 * booking status name, followed by an object with the booking id under DT_RowId.
	 */
	@Transactional(readOnly=true)
	public void getSocietyPropertyBookForEventsGrid(Long societyId,
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) {
		
		Long userId=UserThreadLocal.getUserID();
		
		List<BookPropertyBO> bookPropertyBOList=eventDaoAPI.getBookPropertyBOList(userId, societyId);

		SimpleDateFormat dateFormat=new SimpleDateFormat("dd-MMM-yyyy HH:mm a");
	
		JSONObject jsonObject= new JSONObject();
		JSONArray jsonUserReturnList=new JSONArray();
		
		for (BookPropertyBO bookPropertyBO : bookPropertyBOList) {
			
			JSONArray tmpJsonArayList=new JSONArray();
			
			tmpJsonArayList.add(bookPropertyBO.getPurpose());
			tmpJsonArayList.add(dateFormat.format(bookPropertyBO.getBookStartDate()));
			tmpJsonArayList.add(dateFormat.format(bookPropertyBO.getBookEndDate()));
			tmpJsonArayList.add(bookPropertyBO.getTotalDays());
			tmpJsonArayList.add(bookPropertyBO.getBookBySocietyPropertyBO().getBlockNumber());
			
			// This is the same chargeability test the approval action uses to decide whether to
			// bill: a facility cost type other than 1 and a positive member use cost. A cost of
			// 500.0 prints as 500.0 Rs. followed by the cost type name, and anything else prints
			// No Cost.
			if(!bookPropertyBO.getSocietyFacilityBO().getCostType().equals(1) && 
					bookPropertyBO.getSocietyFacilityBO().getMemberUseCost()!=null 
					&& bookPropertyBO.getSocietyFacilityBO().getMemberUseCost() > 0.0){
				tmpJsonArayList.add(bookPropertyBO.getSocietyFacilityBO().getMemberUseCost() +" Rs. " + FacilityCostType.returnCostTypeName(bookPropertyBO.getSocietyFacilityBO().getCostType()));
			}else{
				tmpJsonArayList.add("No Cost");
			}
			
			tmpJsonArayList.add(PropertyBookingStatus.getBookingStatus(bookPropertyBO.getBookingStatus()));
			
			JSONObject rowIDJson=new JSONObject();
			rowIDJson.put("DT_RowId", bookPropertyBO.getBookPropertyId());
			tmpJsonArayList.add(rowIDJson);
			
			jsonUserReturnList.add(tmpJsonArayList);
			
		}
		
		jsonObject.put("data",jsonUserReturnList);
		requestMap.put("jsonObj",jsonObject.toString());
	
	}

	/**
	 * Prepares the new-complaint form with an empty ComplaintBO and the current user's properties
	 * in the society, asked for with property status 1 and the single false flag.
	 */
	@Transactional(readOnly=true)
	public void complaintsDetailsPage(Long societyId,
			Map<String, Object> requestMap) {
		
		Long userId=UserThreadLocal.getUserID();
		ComplaintBO complaintBO = new ComplaintBO();
		
		List<Integer> propertyBOStatusList=new ArrayList<Integer>();
		propertyBOStatusList.add(1);
		List<Boolean> includeIsSocietyandUserProperty=new ArrayList<Boolean>();
		includeIsSocietyandUserProperty.add(new Boolean(false));
		List<SocietyPropertyBO> userSocietyPropertyBOList=societyDaoAPI.getUserPropertyBOList(societyId, userId, propertyBOStatusList, includeIsSocietyandUserProperty);
		requestMap.put("userSocietyPropertyBOList", userSocietyPropertyBOList);
		requestMap.put("complaintBO", complaintBO);
	}
	
	/**
	 * Loads an existing complaint for the edit form. The property list is looked up for the
	 * complaint's creator in the complaint's own society, not for the current user, so anyone
	 * opening the complaint sees the creator's properties.
	 */
	@Transactional(readOnly=true)
	public void editComplaintsDetailsPage(Long complaintId,
			Map<String, Object> requestMap) {
		
		Long userId=UserThreadLocal.getUserID();
		SimpleDateFormat timeformat= new SimpleDateFormat("dd/MM/yyyy");
		
		List<Integer> bookPropertyAcceptanceStatusList=new ArrayList<Integer>();
		bookPropertyAcceptanceStatusList.add(1);
		
		List<Integer> propertyBOStatusList=new ArrayList<Integer>();
		propertyBOStatusList.add(1);
		
		List<Long> societyPanelList=new ArrayList<Long>();
		societyPanelList.add(UserRoleType.SECRETARY);
		
		ComplaintBO complaintBO=eventDaoAPI.getComplaintsBO(complaintId);
		SocietyPropertyBO propertyBO=complaintBO.getPropertyBO();
		Long propertyId=propertyBO.getSocietyPropertyId();
		
		List<Boolean> includeIsSocietyandUserProperty=new ArrayList<Boolean>();
		
		includeIsSocietyandUserProperty=new ArrayList<Boolean>();
		includeIsSocietyandUserProperty.add(new Boolean(false));
		List<SocietyPropertyBO> userSocietyPropertyBOList=societyDaoAPI.getUserPropertyBOList(complaintBO.getSocietyBO().getSocietyId(), complaintBO.getCreatedBy().getUserId(), propertyBOStatusList, includeIsSocietyandUserProperty);
		
		requestMap.put("userSocietyPropertyBOList", userSocietyPropertyBOList);
		requestMap.put("complaintBO", complaintBO);
	}

	/**
	 * Inserts or updates a complaint. A null id marks a new complaint, which gets the current user
	 * as creator, the current time, status 1 and a society reference. An existing complaint keeps
	 * those fields as bound from the request. Both cases refresh the last-updated time before the
	 * DAO save.
	 */
	@Transactional(propagation=Propagation.REQUIRED)
	public void saveComplaintsDetailsPage(ComplaintBO complaintBO,
			Long societyId, Map<String, String[]> requestParametMap,
			Map<String, Object> requestMap) {
		

		if(complaintBO.getComplaintId()==null){
			UserBO userBO=UserThreadLocal.getUserBO();
			complaintBO.setCreatedBy(userBO);
			complaintBO.setCreatedDate(new Date());	
			complaintBO.setStatus(1);
			
			// The society reference is a new object carrying only the id; no society is loaded
			// here.
			SocietyBO societyBO=new SocietyBO();
			societyBO.setSocietyId(societyId);
			complaintBO.setSocietyBO(societyBO);
			
		}
		complaintBO.setLastUpdatedDate(new Date());
		
		eventDaoAPI.saveComplaintBO(complaintBO);
	
	}

	/**
	 * Prepares the booking form with the society's facilities, the current user's status-1
	 * properties and an empty BookPropertyBO.
	 */
	@Transactional(readOnly=true)
	public void bookPropertyPage(Long societyId,
			Map<String, Object> requestMap) {
		
		BookPropertyBO bookProperyBO=new BookPropertyBO();
		
		List<Integer> propertyBOStatusList=new ArrayList<Integer>();
		propertyBOStatusList.add(1);
		List<Boolean> includeIsSocietyandUserProperty=new ArrayList<Boolean>();
		includeIsSocietyandUserProperty.add(new Boolean(true));
		
		Long userId=UserThreadLocal.getUserID();
		List<FacilityBO> societyFacilityBOList= societyDaoAPI.getFacilityBOList(societyId);
		
		// Only this false-flag list reaches the DAO; the earlier true list is replaced before any
		// call reads it.
		includeIsSocietyandUserProperty=new ArrayList<Boolean>();
		includeIsSocietyandUserProperty.add(new Boolean(false));
		
		List<SocietyPropertyBO> userSocietyPropertyBOList=societyDaoAPI.getUserPropertyBOList(societyId, userId, propertyBOStatusList, includeIsSocietyandUserProperty);
		
		requestMap.put("societyFacilityBOList", societyFacilityBOList);
		requestMap.put("userSocietyPropertyBOList", userSocietyPropertyBOList);
		requestMap.put("bookProperyBO", bookProperyBO);
	}
	
	/**
	 * Loads one booking for display. The society id is reached through the booking's facility,
	 * because no society id is passed in.
	 */
	@Transactional(readOnly=true)
	public void viewBookPropertyPage(Long bookPropertyBOId,
			Map<String, Object> requestMap) {
		
		Long userId=UserThreadLocal.getUserID();
		SimpleDateFormat timeformat= new SimpleDateFormat("dd/MM/yyyy");
		
	
		List<Integer> bookPropertyAcceptanceStatusList=new ArrayList<Integer>();
		bookPropertyAcceptanceStatusList.add(1);
		
		List<Long> societyPanelList=new ArrayList<Long>();
		societyPanelList.add(UserRoleType.SECRETARY);
		
		
		BookPropertyBO bookProperyBO=eventDaoAPI.getBookPropertyBO(bookPropertyBOId);
		
		// Asks the DAO whether the current user may act on this booking, using acceptance status 1
		// and the secretary role; the answer is exposed as isUserApproval.
		Boolean isUserApproval=eventDaoAPI.isApprovalUserForBookPropery(userId, bookPropertyBOId, bookPropertyAcceptanceStatusList, societyPanelList);
		
		List<Integer> propertyBOStatusList=new ArrayList<Integer>();
		propertyBOStatusList.add(1);
		List<Boolean> includeIsSocietyandUserProperty=new ArrayList<Boolean>();
		includeIsSocietyandUserProperty.add(new Boolean(true));
		List<FacilityBO> societyFacilityBOList= societyDaoAPI.getFacilityBOList(bookProperyBO.getSocietyFacilityBO().getSocietyBO().getSocietyId());
		
		includeIsSocietyandUserProperty=new ArrayList<Boolean>();
		includeIsSocietyandUserProperty.add(new Boolean(false));
		List<SocietyPropertyBO> userSocietyPropertyBOList=societyDaoAPI.getUserPropertyBOList(bookProperyBO.getSocietyFacilityBO().getSocietyBO().getSocietyId(), userId, propertyBOStatusList, includeIsSocietyandUserProperty);
		// This second lookup replaces the viewer's property list with the booker's, so the page
		// shows the properties of whoever made the booking.
		userSocietyPropertyBOList=societyDaoAPI.getUserPropertyBOList(bookProperyBO.getSocietyFacilityBO().getSocietyBO().getSocietyId(), bookProperyBO.getBookByUserBO().getUserId(), propertyBOStatusList, includeIsSocietyandUserProperty);
		
		requestMap.put("societyFacilityBOList", societyFacilityBOList);
		requestMap.put("userSocietyPropertyBOList", userSocietyPropertyBOList);
		requestMap.put("bookProperyBO", bookProperyBO);
		requestMap.put("isUserApproval", isUserApproval);
		requestMap.put("societyId", bookProperyBO.getSocietyFacilityBO().getSocietyBO().getSocietyId());
	
	}

	/**
	 * Parses startTime and endTime with the pattern dd-MMM-yyyy HH:mm. A value that does not match
	 * throws ParseException out of the method before anything is saved.
	 */
	@Transactional(propagation=Propagation.REQUIRED)
	public void bookPropertyForEvent(BookPropertyBO bookPropertyBO,
			Map<String, String[]> requestParametMap,
			Map<String, Object> requestMap) throws Exception {
		
		SimpleDateFormat dateFormat=new SimpleDateFormat("dd-MMM-yyyy HH:mm");
		
		bookPropertyBO.setBookStartDate(dateFormat.parse(requestParametMap.get("startTime")[0]));
		bookPropertyBO.setBookEndDate(dateFormat.parse(requestParametMap.get("endTime")[0]));
		
		// Counts whole days between start and end by truncating integer division by 86,400,000 ms,
		// then adds one so the count is inclusive. A 47-hour booking gives 1 and is stored as 2
		// days; a 3-hour booking within one day gives 0 and is stored as 1.
		Integer totalDays =(int) ((bookPropertyBO.getBookEndDate().getTime()-bookPropertyBO.getBookStartDate().getTime())/(1000*60*60*24));
		bookPropertyBO.setTotalDays(totalDays + 1);
		
		// Only a new booking gets status 1, the current user as booker and the booking date. On an
		// edit these fields stay as bound from the request.
		if(bookPropertyBO.getBookPropertyId()==null){
			bookPropertyBO.setBookingStatus(1);
			UserBO userBO=UserThreadLocal.getUserBO();
			bookPropertyBO.setBookByUserBO(userBO);
			bookPropertyBO.setBookingDate(new Date());
		}
		
		eventDaoAPI.bookPropertyForEvent(bookPropertyBO);
	
	}

	/**
	 * Records the current user's decision on a booking. When the action id is 2 and the facility
	 * is chargeable, it also turns the charge into a one-off bill item on the booker's property.
	 * The actionTypeId value is stored directly as the booking status, so action and status codes
	 * share one numbering. userComments is optional and stays null when absent.
	 */
	@Transactional(propagation=Propagation.REQUIRED)
	public void bookPropertyForEventApprovalAction(Long bookPropertyId,
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) {
		
		
		String userComment = null;	
		if(requestParameterMap.get("userComments")!=null){
			userComment = requestParameterMap.get("userComments")[0];
		}
		Integer approvalActionId=Integer.parseInt(requestParameterMap.get("actionTypeId")[0]);
		
		BookPropertyBO bookPropertyBO=eventDaoAPI.getBookPropertyBO(bookPropertyId);
		UserBO userBO=UserThreadLocal.getUserBO();

		
		bookPropertyBO.setBookingStatus(approvalActionId);			
		bookPropertyBO.setApprovalActionTakenByUserBO(userBO);
		bookPropertyBO.setApprovalComment(userComment);
		bookPropertyBO.setApprovalActionTakenDate(new Date());
		
		// The booking is saved before any billing, so the status change is written whether or not
		// a bill item follows; both writes run inside this one transaction.
		eventDaoAPI.bookPropertyForEvent(bookPropertyBO);

		if(approvalActionId.equals(2) && 
				!bookPropertyBO.getSocietyFacilityBO().getCostType().equals(1) 
				&& bookPropertyBO.getSocietyFacilityBO().getMemberUseCost()!=null 
				&& bookPropertyBO.getSocietyFacilityBO().getMemberUseCost() > 0.0){
			//create bill
			
			Date societyLastBillGenerationDate=bookPropertyBO.getBookBySocietyPropertyBO().getSocietyBuildingLevelBO().getSocietyBuildingBO().getSocietyBO().getLastBillGenerationToPeriod();
			Date bookStartDate=bookPropertyBO.getBookStartDate();
			
			String monthName=null, yearName=null;
			// With no last billed period, or one that ends before the booking starts, the charge
			// goes to the month and year in which the booking starts. Otherwise it goes to the
			// month after the last billed period: a period ending in March with an earlier booking
			// start puts the charge in April. Month names come from MMM in the default locale.
			if(societyLastBillGenerationDate==null || societyLastBillGenerationDate.before(bookStartDate)){
				SimpleDateFormat monthFormatter = new SimpleDateFormat("MMM");
				SimpleDateFormat yearFormatter = new SimpleDateFormat("yyyy");
				 monthName = monthFormatter.format(bookStartDate);
				 yearName=yearFormatter.format(bookStartDate);
			}else{
				Calendar nextBillGenerationCycle=new GregorianCalendar();
				nextBillGenerationCycle.setTime(societyLastBillGenerationDate);
				// Adding one month rolls the year over, so a December period yields January of the
				// next year; the year name is read from this shifted date as well.
				nextBillGenerationCycle.add(Calendar.MONTH, 1);
				SimpleDateFormat monthFormatter = new SimpleDateFormat("MMM");
				SimpleDateFormat yearFormatter = new SimpleDateFormat("yyyy");
				 monthName = monthFormatter.format(nextBillGenerationCycle.getTime());
				 yearName=yearFormatter.format(nextBillGenerationCycle.getTime());
				
			}
			Integer totalDays=bookPropertyBO.getTotalDays();
			
			SocietyTemplateFieldMappingBO societyTemplateFieldMappingBO = new SocietyTemplateFieldMappingBO();
			AccountLedgerSubTypeBO incomeSubTypeMasterBO= new AccountLedgerSubTypeBO();
			incomeSubTypeMasterBO.setAccountLedgerSubTypeId(AccountLedgerHeadConstants.INCOME_TYPE_SUB_HEAD_SOCIETY_PREMISES_USAGE_CHARGES);

			
			
			SocietyTemplateFieldBO societTemplateFieldBO= new SocietyTemplateFieldBO();
			societTemplateFieldBO.setIncomeSubTypeMasterBO(incomeSubTypeMasterBO);
			
			// The amount is the member use cost times the booking's inclusive day count; for
			// example, 500.0 × 3 days = 1500.0. The same total is stored on the field and on its
			// property mapping.
			Double totalAmount=( bookPropertyBO.getSocietyFacilityBO().getMemberUseCost() * totalDays);
			
			societTemplateFieldBO.setAmount(totalAmount);
			// The amount is stored as a fixed figure; the flag for multiplying it by area is off.
			societTemplateFieldBO.setAmountIsMultipleOnArea(false);
			
			// The repetition rule is paired with the year set below and the month stored in the
			// month mapping, naming the single billing month chosen above.
			societTemplateFieldBO.setRepetationRuleID(TemplateFieldRepetationRule.ONCE_FOR_THIS_MONTH_AND_YEAR);
			
			
			
			// The property tag type pairs with the PROPERTY_TYPE mapping saved below, which names
			// the booker's property as the one charged.
			societTemplateFieldBO.setPropertyTagTypeId(BillPropertyTagType.TAG_ON_MULTIPLE_FLATS);
			societTemplateFieldBO.setYearDetail(yearName);
			
			societTemplateFieldBO.setSocietyBO(bookPropertyBO.getBookBySocietyPropertyBO().getSocietyBuildingLevelBO().getSocietyBuildingBO().getSocietyBO());
			societTemplateFieldBO.setTemplateFieldStatus(BillTemplateFieldStatus.ACTIVE);
			
			
			societTemplateFieldBO.setTemplateFieldDescription(bookPropertyBO.getPurpose());
			
			societTemplateFieldBO.setAmountRule(1);
			societTemplateFieldBO.setBillType(PropertyBillType.MAINTAINANCE_BILL);
			
			// Element type 5, with the booking id as element id, links this template field back to
			// the booking that produced it.
			societTemplateFieldBO.setElementTypeId(5);
			
			societTemplateFieldBO.setElementId(bookPropertyBO.getBookPropertyId());

			
			
			// The template field is saved first so that the month mapping and the property
			// mapping, which both reference it, point to a stored field.
			billDaoAPI.saveSocietyBillTemplateFieldBO(societTemplateFieldBO);
			
			
			TemplateFieldMonthMappingBO templateFieldMonthMappingBO = new TemplateFieldMonthMappingBO();
			templateFieldMonthMappingBO.setSocietyTemplateFieldBo(societTemplateFieldBO);
			templateFieldMonthMappingBO.setMonthDetails(monthName);
			
			billDaoAPI.saveSocietyBillTemplateFieldMonthDetailsMappingBO(templateFieldMonthMappingBO);
			
			// The property mapping uses the booking property, not the current approver, so the
			// charge lands on the flat that made the booking.
			societyTemplateFieldMappingBO.setElementId(bookPropertyBO.getBookBySocietyPropertyBO().getSocietyPropertyId());
			societyTemplateFieldMappingBO.setFieldMappingTypeId(SocietyBillTemplateFieldMappingType.PROPERTY_TYPE);
			societyTemplateFieldMappingBO.setSocietyTemplateFieldBo(societTemplateFieldBO);
			societyTemplateFieldMappingBO.setAmount(totalAmount);
			
			billDaoAPI.saveSocietyBillTemplateFieldMappingBO(societyTemplateFieldMappingBO);

		}
		
		

	}

	/**
	 * Feeds the meeting list page with the years the DAO finds for the society's meetings visible
	 * to this user, plus the meeting type choices. The grid later reads its year from the period
	 * request value.
	 */
	@Transactional(readOnly=true)
	public void manageAllMeetingPage(Long societyId,
			Map<String, Object> requestMap) {
		Long userId=UserThreadLocal.getUserID();
		
		List<String> scheduleMeetingYearList =eventDaoAPI.getSocietyMeetingSchedulePeriodYearList(societyId, userId);
		
		List<MeetingTypeBO> meetingTypeBOList=eventDaoAPI.getMeetingTypeBOList();
		
		requestMap.put("scheduleMeetingYearList", scheduleMeetingYearList);
		requestMap.put("meetingTypeBOList", meetingTypeBOList);
		
	}

	@Override
	public MeetingTypeBO getMeetingTypeBO(Long meetingTypeId) {
		return eventDaoAPI.getMeetingTypeBO(meetingTypeId);
	}

	/**
	 * Starts a new meeting form with recurrence switched off and the meeting type choices.
	 */
	@Transactional(readOnly=true)
	public void scheduleNewMeetingPage(Long societyId,
			Map<String, Object> requestMap) {
		
		SocietyMeetingBO societyMeetingBO=new SocietyMeetingBO();
		societyMeetingBO.setIsRecurrence(false);
		
		List<MeetingTypeBO> meetingTypeBOList=eventDaoAPI.getMeetingTypeBOList();
		
		requestMap.put("societyMeetingBO", societyMeetingBO);
		requestMap.put("meetingTypeBOList", meetingTypeBOList);
		
	}

	/**
	 * Goes through getSocietyMeetingBO so the form receives the display day and hour fields
	 * already filled. The society id is taken from the meeting itself.
	 */
	@Transactional(readOnly=true)
	public void editMeetingPage(Long societyMeetingBOId,
			Map<String, Object> requestMap) {
		
		SocietyMeetingBO societyMeetingBO= getSocietyMeetingBO(societyMeetingBOId);
		
		List<MeetingTypeBO> meetingTypeBOList=eventDaoAPI.getMeetingTypeBOList();
		
		String meetingTypeName=societyMeetingBO.getMeetingTypeBO().getMeetingTypeName();

		requestMap.put("societyMeetingBO", societyMeetingBO);
		requestMap.put("societyId", societyMeetingBO.getSocietyBO().getSocietyId());
		requestMap.put("meetingTypeBOList", meetingTypeBOList);
		
		
	}

	/**
	 * Loads a meeting and fills its display fields. The start day is formatted as dd/MM/yyyy, and
	 * the start and end hours are plain hour numbers from the deprecated Date.getHours, 0 to 23 in
	 * the default time zone. For example, a start at 18:30 yields 18, and the minutes are not
	 * kept. saveFestivalDetail reads the same three field shapes back for festivals.
	 */
	@Override
	public SocietyMeetingBO getSocietyMeetingBO(Long societyMeetingBOId) {

		SimpleDateFormat dateFormat=new SimpleDateFormat("dd/MM/yyyy");
		
		SocietyMeetingBO societyMeetingBO=eventDaoAPI.getSocietyMeetingBO(societyMeetingBOId);
		

		
		Set<SocietyMeetingRoleMappingBO> societyMeetingRoleMappingBOSet =societyMeetingBO.getSocietyMeetingRoleMappingBOSet();
	
		for (SocietyMeetingRoleMappingBO societyMeetingRoleMappingBO : societyMeetingRoleMappingBOSet) {
			Long SocietyMeetingRoleMappingId=societyMeetingRoleMappingBO.getMeetingRoleMappingId();
		}
		
		
		societyMeetingBO.setDisplaystartDay(dateFormat.format(societyMeetingBO.getMeetingStartTime()));
		societyMeetingBO.setDisplaystartTime(societyMeetingBO.getMeetingStartTime().getHours()+"");
		
		societyMeetingBO.setDisplayEndTime(societyMeetingBO.getMeetingEndTime().getHours()+"");

		return societyMeetingBO;
	}
	
	
	/**
	 * Fills the same display fields as getSocietyMeetingBO. It also adds isUserApproval, based on
	 * meeting statuses 1 and 3, and the current user's own mapping for the meeting, which holds
	 * any response already given.
	 */
	@Transactional(readOnly=true)
	public void viewMeetingPage(Long societyMeetingBOId,
			Map<String, Object> requestMap) {
		
		Long userId=UserThreadLocal.getUserID();
		
		List<Integer> meetingStatusList=new ArrayList<Integer>();
		meetingStatusList.add(1);
		meetingStatusList.add(3);
	
		
		SimpleDateFormat dateFormat=new SimpleDateFormat("dd/MM/yyyy");
		
		SocietyMeetingBO societyMeetingBO=eventDaoAPI.getSocietyMeetingBO(societyMeetingBOId);
		
		Boolean isUserApproval=eventDaoAPI.isApprovalUserForMeeting(userId, societyMeetingBOId, meetingStatusList);
		
		societyMeetingBO.setDisplaystartDay(dateFormat.format(societyMeetingBO.getMeetingStartTime()));
		societyMeetingBO.setDisplaystartTime(societyMeetingBO.getMeetingStartTime().getHours()+"");
		
		societyMeetingBO.setDisplayEndTime(societyMeetingBO.getMeetingEndTime().getHours()+"");
		SocietyMeetingUserMappingBO societyMeetingUserMappingBO = eventDaoAPI.getSocietyMeetingUserMappingBO(societyMeetingBOId, userId);
		
		List<MeetingTypeBO> meetingTypeBOList=eventDaoAPI.getMeetingTypeBOList();
		
		String meetingTypeName=societyMeetingBO.getMeetingTypeBO().getMeetingTypeName();
		
		Set<SocietyMeetingRoleMappingBO> societyMeetingRoleMappingBOSet =societyMeetingBO.getSocietyMeetingRoleMappingBOSet();

		for (SocietyMeetingRoleMappingBO societyMeetingRoleMappingBO : societyMeetingRoleMappingBOSet) {
			Long SocietyMeetingRoleMappingId=societyMeetingRoleMappingBO.getMeetingRoleMappingId();
		}

		
		requestMap.put("societyMeetingBO", societyMeetingBO);
		requestMap.put("isUserApproval", isUserApproval);
		requestMap.put("societyMeetingUserMappingBO", societyMeetingUserMappingBO);
		requestMap.put("societyId", societyMeetingBO.getSocietyBO().getSocietyId());
		requestMap.put("meetingTypeBOList", meetingTypeBOList);
	
	}
	/**
	 * Persists the meeting as given. Unlike the festival save, no creator, date or status is set
	 * here, so the caller must fill them.
	 */
	@Transactional(propagation=Propagation.REQUIRED)
	@Override
	public void saveScheduleMeeting(SocietyMeetingBO societyMeetingBO) {

		eventDaoAPI.saveSocietyMeetingBO(societyMeetingBO);
		
	}

	/**
	 * Compiles the notice and agenda template from the classpath on every call and returns the
	 * compiled report; filling it with data is done elsewhere.
	 */
	@Override
	public JasperReport getMeetingAgendaNoticeDetailsPdf(Long societyId)
			throws Exception {
		
		
		return JasperCompileManager.compileReport(this.getClass().getResourceAsStream("/reportTemplate/meetingNoticeAgenda.jrxml"));
	

	}

	/**
	 * Compiles the agenda minutes template the same way, with no caching between calls.
	 */
	@Override
	public JasperReport getMeetingAgendaMinutesDetailsPdf(Long societyId)
			throws Exception {
		return JasperCompileManager.compileReport(this.getClass().getResourceAsStream("/reportTemplate/meetingAgendaMinutes.jrxml"));
	}

	/**
	 * Compiles the date-range template that combines notices and minutes.
	 */
	@Override
	public JasperReport meetingAgendaNoticeAndMinutesDetailsPdfByDateRange(
			Long societyId) throws Exception {
		return JasperCompileManager.compileReport(this.getClass().getResourceAsStream("/reportTemplate/meetingAgendaNoticeAndMinutesByDateRange.jrxml"));
	}

	
	

	@Transactional(propagation=Propagation.REQUIRED)
	@Override
	public void saveSocietyMeetingRoleMappingBO(
			SocietyMeetingRoleMappingBO societyMeetingRoleMappingBO) {
		
		eventDaoAPI.saveSocietyMeetingRoleMappingBO(societyMeetingRoleMappingBO);
	}

	@Override
	public List<SocietyMeetingRoleMappingBO> getSocietyMeetingRoleMappingBO(
			Long meetingId) {
		
		return eventDaoAPI.getSocietyMeetingRoleMappingBO(meetingId);
	}

	
	public void deleteAllSocietyMeetingRoleMappingBOList(Long meetingId) {
		eventDaoAPI.deleteAllSocietyMeetingRoleMappingBOList(meetingId);
		}

	@Override
	public void deleteMeetingAgendaDetailsBO(
			MeetingAgendaDetailsBO meetingAgendaDetailsBO) {
		eventDaoAPI.deleteMeetingAgendaDetailsBO(meetingAgendaDetailsBO);
		
	}
	
	/**
	 * Lists the society's meetings for one year, keeping statuses 1, 3 and 6. Each row shows
	 * sequence number, title, start, end, location, the number of users with acceptance status 5
	 * and the status name, plus an object with the row id, creator id and raw status. The
	 * acceptance count costs one DAO call per meeting, so a year with n meetings makes n extra
	 * calls.
	 */
	@Transactional(readOnly=true)
	public void getSocietyMeetingGrid(Long societyId,
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) {
		
		// A missing period value makes the index on null throw, and a non-numeric value throws
		// NumberFormatException before any lookup.
		Integer periodYear =  Integer.parseInt(requestParameterMap.get("period")[0]);
		
		Long userId=UserThreadLocal.getUserID();
		
		List<Integer> meetingStatusList=new ArrayList<Integer>();
		meetingStatusList.add(1);
		meetingStatusList.add(3);
		meetingStatusList.add(6);
		
	
		List<SocietyMeetingBO> societyMeetingBOList =eventDaoAPI.getSocietyMeetingBOList(userId, societyId, periodYear , meetingStatusList);

		SimpleDateFormat dateFormat=new SimpleDateFormat("dd-MMM-yyyy HH:mm a");
		List<Integer> meetingAcceptanceStatusList= new ArrayList<Integer>();
		meetingAcceptanceStatusList.add(5);

		
		JSONObject jsonObject= new JSONObject();
		JSONArray jsonUserReturnList=new JSONArray();
		
		for (SocietyMeetingBO societyMeetingBO : societyMeetingBOList) {
			
			JSONArray tmpJsonArayList=new JSONArray();
			
			
			tmpJsonArayList.add(societyMeetingBO.getSequenceNumber());
			tmpJsonArayList.add(societyMeetingBO.getMeetingTitle());
			tmpJsonArayList.add(dateFormat.format(societyMeetingBO.getMeetingStartTime()));
			tmpJsonArayList.add(dateFormat.format(societyMeetingBO.getMeetingEndTime()));
			tmpJsonArayList.add(societyMeetingBO.getMeetingLocation());
			tmpJsonArayList.add(eventDaoAPI.getCountOfSocietyMeetingAcceptedUserList(societyMeetingBO.getMeetingId(),meetingAcceptanceStatusList));
			tmpJsonArayList.add(MeetingStatusType.getStatus(societyMeetingBO.getMeetingStatus()));
		
			
			JSONObject rowIDJson=new JSONObject();
			rowIDJson.put("DT_RowId", societyMeetingBO.getMeetingId());
			rowIDJson.put("createdUserId", societyMeetingBO.getMeetingCreatedByUser().getUserId());
			rowIDJson.put("status", societyMeetingBO.getMeetingStatus());
			tmpJsonArayList.add(rowIDJson);
			
			jsonUserReturnList.add(tmpJsonArayList);
			
		}
		
		jsonObject.put("data",jsonUserReturnList);
		requestMap.put("jsonObj",jsonObject.toString());
	
	}
	

	/**
	 * Supplies the years in which the society has festivals visible to the current user, for the
	 * festival list page.
	 */
	@Transactional(readOnly=true)
	public void manageAllFestivalPage(Long societyId, Map<String, Object> requestMap) {
		
		Long userId=UserThreadLocal.getUserID();
		
		List<String> festivalYearList =eventDaoAPI.getSocietyFetivalPeriodYearList(societyId, userId);
		
		requestMap.put("festivalYearList", festivalYearList);
	}
	

	
	/**
	 * Lists the society's festivals for the year in the period request value. Each row holds name,
	 * start, end, a cost label such as 200.0 / followed by the unit name, location and status
	 * name. The trailing object carries the festival id and the id of the user who scheduled it.
	 */
	@Transactional(readOnly=true)
	public void getSocietyFestivalGrid(Long societyId, Map<String, String[]> requestParameterMap,
				Map<String, Object> requestMap) {		
			
			Integer periodYear =  Integer.parseInt(requestParameterMap.get("period")[0]);
				
			Long userId=UserThreadLocal.getUserID();
		
			List<SocietyFestivalBO> societyFestivalBOList =eventDaoAPI.getSocietyFestivalBOList(userId, societyId,periodYear);
	
			SimpleDateFormat dateFormat=new SimpleDateFormat("dd-MMM-yyyy HH:mm a");
		
			JSONObject jsonObject= new JSONObject();
			JSONArray jsonUserReturnList=new JSONArray();
			
			for (SocietyFestivalBO societyFestivalBO : societyFestivalBOList) {
				
				JSONArray tmpJsonArayList=new JSONArray();
				tmpJsonArayList.add(societyFestivalBO.getFestivalName());
				tmpJsonArayList.add(dateFormat.format(societyFestivalBO.getFestivalStartTime()));
				tmpJsonArayList.add(dateFormat.format(societyFestivalBO.getFestivalEndTime()));
				tmpJsonArayList.add(societyFestivalBO.getFestivalContributionCost()+" / " + FestivalContributionCostUOM.getCostContributionUOMName(societyFestivalBO.getFestivalContributionCostUOM()));
				tmpJsonArayList.add(societyFestivalBO.getFestivalLocation());
				tmpJsonArayList.add(FestivalStatusType.getFestivalStatusTypeName(societyFestivalBO.getFestivalStatus()));
			
				JSONObject rowIDJson=new JSONObject();
				rowIDJson.put("DT_RowId", societyFestivalBO.getFestivalId());
				rowIDJson.put("festivalCreatedBy", societyFestivalBO.getFestivalScheduleByUser().getUserId());
				tmpJsonArayList.add(rowIDJson);
				jsonUserReturnList.add(tmpJsonArayList);
				
			}
			
			jsonObject.put("data",jsonUserReturnList);
			requestMap.put("jsonObj",jsonObject.toString());
	}
		

	/**
	 * Prepares an empty festival form. Copying the master lists into HashSets drops entries that
	 * compare equal and loses the order the DAO returned.
	 */
	@Transactional(readOnly=true)
	public void scheduleFestivalCelebrationPage(Long societyId,
			Map<String, Object> requestMap) {

		SocietyFestivalBO societyFestivalBO=new SocietyFestivalBO();
		
		Set<FoodDietOptionBO> foodDietOptionBOList= new HashSet<FoodDietOptionBO>(commonDaoAPI.getAllFoodDietOptionBOList());
		Set<FoodTypeBO> foodTypeBOList= new HashSet<FoodTypeBO>(commonDaoAPI.getAllFoodTypeBOList());

		
		requestMap.put("societyFestivalBO",societyFestivalBO);
		requestMap.put("foodDietOptionBOList", foodDietOptionBOList);
		requestMap.put("foodTypeBOList", foodTypeBOList);
		
	}
		
	
	/**
	 * Fills the display day and hour fields from the stored times, so that saveFestivalDetail can
	 * rebuild the same times when the form is submitted.
	 */
	@Transactional(readOnly=true)
	public void editFestivalCelebrationPage(Long festivalId,
			Map<String, Object> requestMap) {

		DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		SocietyFestivalBO societyFestivalBO=eventDaoAPI.getSocietyFestivalBO(festivalId);
		
		Set<FoodDietOptionBO> foodDietOptionBOList= new HashSet<FoodDietOptionBO>(commonDaoAPI.getAllFoodDietOptionBOList());
		Set<FoodTypeBO> foodTypeBOList= new HashSet<FoodTypeBO>(commonDaoAPI.getAllFoodTypeBOList());

		
		societyFestivalBO.setDisplaystartDay(dateFormat.format(societyFestivalBO.getFestivalStartTime()));
		societyFestivalBO.setDisplaystartTime(societyFestivalBO.getFestivalStartTime().getHours()+"");
		
		societyFestivalBO.setDisplayEndTime(societyFestivalBO.getFestivalEndTime().getHours()+"");
		 
		requestMap.put("societyFestivalBO",societyFestivalBO);
		requestMap.put("foodDietOptionBOList", foodDietOptionBOList);
		requestMap.put("foodTypeBOList", foodTypeBOList);
		
	}
	

	/**
	 * Same display preparation as the edit page, plus isUserApproval for acceptance status 1 and
	 * the festival's society id.
	 */
	@Transactional(readOnly=true)
	public void viewFestivalCelebrationPage(Long festivalId,
			Map<String, Object> requestMap) {
		
		DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		Long userId=UserThreadLocal.getUserID();
	
		List<Integer> festivalAcceptanceStatusList=new ArrayList<Integer>();
		festivalAcceptanceStatusList.add(1);

		
		SocietyFestivalBO societyFestivalBO=eventDaoAPI.getSocietyFestivalBO(festivalId);
		
		Boolean isUserApproval=eventDaoAPI.isApprovalUserForFestival(userId, festivalId, festivalAcceptanceStatusList);
		
		Set<FoodDietOptionBO> foodDietOptionBOList= new HashSet<FoodDietOptionBO>(commonDaoAPI.getAllFoodDietOptionBOList());
		Set<FoodTypeBO> foodTypeBOList= new HashSet<FoodTypeBO>(commonDaoAPI.getAllFoodTypeBOList());

		
		societyFestivalBO.setDisplaystartDay(dateFormat.format(societyFestivalBO.getFestivalStartTime()));
		societyFestivalBO.setDisplaystartTime(societyFestivalBO.getFestivalStartTime().getHours()+"");
		
		societyFestivalBO.setDisplayEndTime(societyFestivalBO.getFestivalEndTime().getHours()+"");
		 
		requestMap.put("societyFestivalBO",societyFestivalBO);
		requestMap.put("foodDietOptionBOList", foodDietOptionBOList);
		requestMap.put("foodTypeBOList", foodTypeBOList);
		requestMap.put("isUserApproval",isUserApproval);
		requestMap.put("societyId", societyFestivalBO.getSocietyBO().getSocietyId());
	
	}
	
	
	/**
	 * Hands the festival to the DAO together with every panel user in its society who holds one of
	 * the four roles listed below. The DAO decides what approval records it creates from them.
	 */
	@Transactional(propagation=Propagation.REQUIRED)
	public void sendFestivalDetailsForApproval(Long societyFestivalId,
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) {
		
		SocietyFestivalBO societyFestivalBO= eventDaoAPI.getSocietyFestivalBO(societyFestivalId);
		List<Long> roleTypeId=new ArrayList<Long>();
		roleTypeId.add(UserRoleType.SECRETARY);
		roleTypeId.add(UserRoleType.CHAIR_MAN);
		roleTypeId.add(UserRoleType.TRESURER);
		roleTypeId.add(UserRoleType.ACTIVE_MEMBER);

		
		
		List<UserBO> societyPanelUserBOList= societyDaoAPI.getAllSocietyPanelUserList(societyFestivalBO.getSocietyBO().getSocietyId(), roleTypeId);
		
		eventDaoAPI.sendForApprovalFestivalBO(societyFestivalBO, societyPanelUserBOList);
	}

	/**
	 * Moves the festival to status 2, the only status the dashboard festival grid asks for. The
	 * current status is not checked first.
	 */
	@Transactional(propagation=Propagation.REQUIRED)
	public void publishFestivalDetailsToSociety(Long societyFestivalId,
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) {
		
		SocietyFestivalBO societyFestivalBO= eventDaoAPI.getSocietyFestivalBO(societyFestivalId);
		
		societyFestivalBO.setFestivalStatus(2);
		
		eventDaoAPI.saveSocietyFestivalBO(societyFestivalBO);
		
		
	}


	/**
	 * Rebuilds the festival times from the form's display fields, replaces the chosen food options
	 * with entries loaded by id, and stamps new festivals. A day that does not match dd/MM/yyyy
	 * throws ParseException, and a non-numeric hour throws NumberFormatException, both before the
	 * save.
	 */
	@Transactional(propagation=Propagation.REQUIRED)
	public void saveFestivalDetail(SocietyFestivalBO societyFestivalBO,
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) throws Exception {
		
		SimpleDateFormat dateFormat=new SimpleDateFormat("dd/MM/yyyy");
		
		Date startDate=dateFormat.parse(societyFestivalBO.getDisplaystartDay());
		Integer startTimeHr=Integer.parseInt(societyFestivalBO.getDisplaystartTime());
		
		// The deprecated Date(year, month, day, hour, minute) constructor uses local time with the
		// minutes fixed at 0. A start hour of 18 and an end hour of 22 on the same display day
		// give that day at 18:00 and at 22:00.
		Date fullStartDate=new Date(startDate.getYear(), startDate.getMonth(), startDate.getDate(), startTimeHr, 0);
		
		societyFestivalBO.setFestivalStartTime(fullStartDate);
		
		// the festival ends on the same day it starts
		Date endDate=startDate;
		Integer endTimeHr=Integer.parseInt(societyFestivalBO.getDisplayEndTime());
	
		Date fullEndDate=new Date(endDate.getYear(), endDate.getMonth(), endDate.getDate(), endTimeHr, 0);
		
		societyFestivalBO.setFestivalEndTime(fullEndDate);
		
		Set<FoodDietOptionBO> foodDietOptionSet=societyFestivalBO.getFoodDietOption();
		Set<FoodTypeBO> foodTypeBOSet=societyFestivalBO.getFoodTypeOptions();
		Set<FoodDietOptionBO> saveFoodDietOptionSet=new HashSet<FoodDietOptionBO>();
		Set<FoodTypeBO> saveFoodTypeBOSet=new HashSet<FoodTypeBO>();
		
		// Only the ids of the submitted options are used. Each one is reloaded through
		// commonDaoAPI, so the festival's sets hold the loaded objects rather than the ones bound
		// from the form.
		for (FoodDietOptionBO foodDietOptionBO : foodDietOptionSet) {
			FoodDietOptionBO persistFoodDietOption= commonDaoAPI.getFoodDietOptionBO(foodDietOptionBO.getFoodDietId());
			saveFoodDietOptionSet.add(persistFoodDietOption );
		}
		
		societyFestivalBO.setFoodDietOption(saveFoodDietOptionSet);
		
		for (FoodTypeBO foodTypeBO : foodTypeBOSet) {
			FoodTypeBO persistFoodTypeBO= commonDaoAPI.getFoodTypeBO(foodTypeBO.getFoodTypeId());
			saveFoodTypeBOSet.add(persistFoodTypeBO);
		}
		
		societyFestivalBO.setFoodTypeOptions(saveFoodTypeBOSet);
		
		
		// A null id marks a new festival, which gets the creation date, the current user as
		// scheduler and status 1. An edit keeps whatever status was bound from the form.
		if(societyFestivalBO.getFestivalId()==null){
			societyFestivalBO.setFestivalCreationDate(new Date());
			societyFestivalBO.setFestivalScheduleByUser(UserThreadLocal.getUserBO());
			societyFestivalBO.setFestivalStatus(1);
		}
		
		eventDaoAPI.saveSocietyFestivalBO(societyFestivalBO);
	
		
	}

	/**
	 * Loads the current user's enrollment for the festival named in the festivalId request value.
	 * The property used is always the first of the user's status-1 properties in the festival's
	 * society. A user with several properties therefore sees only the first one's enrollment, and
	 * a user with none makes get(0) throw.
	 */
	@Transactional(readOnly = true)
	public void getFestivalEnrollmentDetails(
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) {
		
		Long userId=UserThreadLocal.getUserID();
		
		Long festivalId=Long.parseLong(requestParameterMap.get("festivalId")[0]);
		
		SocietyFestivalBO festivalBO=eventDaoAPI.getSocietyFestivalBO(festivalId);
		
		List<Integer> propertyBOStatusList=new ArrayList<Integer>();
		propertyBOStatusList.add(1);
		List<Boolean> includeIsSocietyandUserProperty=new ArrayList<Boolean>();
		includeIsSocietyandUserProperty.add(new Boolean(false));
		
		List<SocietyPropertyBO> propertyBOList=societyDaoAPI.getUserPropertyBOList(festivalBO.getSocietyBO().getSocietyId(), userId, propertyBOStatusList, includeIsSocietyandUserProperty);
		
		SocietyFestivalPropertyMappingBO festivalPropertyMappingBO=eventDaoAPI.getFestivalPropertyMappingBO(festivalId, propertyBOList.get(0).getSocietyPropertyId());
		
		// A property that has not enrolled yet gives null, which is put into requestMap as is. The
		// loop reaches each attendee's food type while this read-only transaction is still open.
		if(festivalPropertyMappingBO!=null){
			Set<FestivalAcceptanceUserDetailsBO> festivalAcceptanceUserDetailsBOSet=festivalPropertyMappingBO.getFestivalAcceptanceUserDetailsBOSet();
			for (FestivalAcceptanceUserDetailsBO festivalAcceptanceUserDetailsBO : festivalAcceptanceUserDetailsBOSet) {
				Long TempfoodTypeId=festivalAcceptanceUserDetailsBO.getFoodTypeOptionBO().getFoodTypeId();
			}
		}
		
		requestMap.put("festivalPropertyMappingBO", festivalPropertyMappingBO);
		requestMap.put("propertyBO", propertyBOList.get(0));
		
	}

	
	/**
	 * Saves one property's festival attendee list from indexed request fields. Rows 1 to
	 * totalUsersCount are read. Each row with a username value carries a userEnrollStatus of new,
	 * update or delete, and update and delete rows name the attendee in userEnrollId. For new and
	 * update rows, userfood, usergender, userage and username supply food type id, gender code,
	 * age and name. A count of zero or less saves nothing.
	 */
	@Transactional(propagation=Propagation.REQUIRED)
	public void saveFestivalEnrollmentDetails(Map<String, String[]> requestParametMap) {

		Integer totalUsersCount=Integer.parseInt(requestParametMap.get("totalUsersCount")[0]);
		
		UserBO userBO=UserThreadLocal.getUserBO();
		
		SocietyFestivalPropertyMappingBO festivalPropertyMappingBO = null;
		Set<FestivalAcceptanceUserDetailsBO> festivalAcceptanceUserDetailsBOSet=null;
		
		
		if(totalUsersCount > 0){
			// A non-empty festivalPropertMappingId means an existing enrollment, which is loaded
			// together with its attendee set. Otherwise a new mapping is built for the festivalId
			// and propertyId values, with acceptance status 4 and an empty set that the loop
			// fills.
			if(requestParametMap.get("festivalPropertMappingId")!=null &&  !requestParametMap.get("festivalPropertMappingId")[0].equals("")){
				Long festivalPropertyMappingId=Long.parseLong(requestParametMap.get("festivalPropertMappingId")[0]);
				festivalPropertyMappingBO=eventDaoAPI.getFestivalPropertyMappingBO(festivalPropertyMappingId );
				festivalAcceptanceUserDetailsBOSet=festivalPropertyMappingBO.getFestivalAcceptanceUserDetailsBOSet();
				
			}else{
				festivalPropertyMappingBO=new SocietyFestivalPropertyMappingBO();
				SocietyFestivalBO societyFestivalBO= new SocietyFestivalBO();
				societyFestivalBO.setFestivalId(Long.parseLong(requestParametMap.get("festivalId")[0]));
				festivalPropertyMappingBO.setFestivalBO(societyFestivalBO);
				festivalPropertyMappingBO.setFestivalAcceptanceStatus(4);
				SocietyPropertyBO propertyBO= new SocietyPropertyBO();
				propertyBO.setSocietyPropertyId(Long.parseLong(requestParametMap.get("propertyId")[0]));
				festivalPropertyMappingBO.setPropertyBO(propertyBO);
				festivalAcceptanceUserDetailsBOSet= new HashSet<FestivalAcceptanceUserDetailsBO>();
				festivalPropertyMappingBO.setFestivalAcceptanceUserDetailsBOSet(festivalAcceptanceUserDetailsBOSet);
				
			}
			
			festivalPropertyMappingBO.setLastUpdatedByUser(userBO);
			festivalPropertyMappingBO.setLastUpdatedDate(new Date());
			// The submitted row count is stored as is, including rows marked delete; for example,
			// three rows with one delete still record 3.
			festivalPropertyMappingBO.setTotalMembersWillJoin(totalUsersCount);
			
			
			
			for(int i = 1; i<= totalUsersCount; i++) {
				FestivalAcceptanceUserDetailsBO acceptanceUserDetailsBO = null;
				// Rows without a username value are skipped entirely, so the numbering may have
				// gaps.
				if(requestParametMap.get("username"+i)!=null){
					String userEnrollStatus=requestParametMap.get("userEnrollStatus"+i)[0];
					// Each new attendee points back to the mapping and is added to its set, so
					// saving the mapping after the loop carries the new rows with it.
					if(userEnrollStatus.equals("new")){
						acceptanceUserDetailsBO = new FestivalAcceptanceUserDetailsBO();
						acceptanceUserDetailsBO.setSocietyFestivalPropertyMappingBO(festivalPropertyMappingBO);
						festivalAcceptanceUserDetailsBOSet.add(acceptanceUserDetailsBO);
						
					}else if(userEnrollStatus.equals("update")){
						Long acceptanceUserDetailsId=Long.parseLong(requestParametMap.get("userEnrollId"+i)[0]);
						// Finds the existing attendee by id inside the mapping's own set.
						// Attendees that have not been stored yet have a null id and are passed
						// over.
						for (FestivalAcceptanceUserDetailsBO tmpBo : festivalAcceptanceUserDetailsBOSet) {
							if(tmpBo.getFestivalAcceptanceUserId()!=null && tmpBo.getFestivalAcceptanceUserId().equals(acceptanceUserDetailsId)){
								acceptanceUserDetailsBO = tmpBo;
								break;
							}		
						}
					}else if(userEnrollStatus.equals("delete")){
						Long acceptanceUserDetailsId=Long.parseLong(requestParametMap.get("userEnrollId"+i)[0]);
						for (FestivalAcceptanceUserDetailsBO tmpBo : festivalAcceptanceUserDetailsBOSet) {
							if(tmpBo.getFestivalAcceptanceUserId()!=null && tmpBo.getFestivalAcceptanceUserId().equals(acceptanceUserDetailsId)){
								acceptanceUserDetailsBO = tmpBo;
								break;
							}		
						}
						// A deleted attendee is removed from the in-memory set and deleted through
						// the DAO in the same pass, and the field updates below are skipped for
						// it.
						festivalAcceptanceUserDetailsBOSet.remove(acceptanceUserDetailsBO);
						eventDaoAPI.deleteFestivalAcceptanceUserDetailsBO(acceptanceUserDetailsBO);
					}
					if(!userEnrollStatus.equals("delete")){
						FoodTypeBO foodTypeBO= new FoodTypeBO();
						foodTypeBO.setFoodTypeId(Long.parseLong(requestParametMap.get("userfood"+i)[0]));
						acceptanceUserDetailsBO.setFoodTypeOptionBO(foodTypeBO);
						acceptanceUserDetailsBO.setGenderTypeBO(Integer.parseInt(requestParametMap.get("usergender"+i)[0]));
						acceptanceUserDetailsBO.setUserAge(Integer.parseInt(requestParametMap.get("userage"+i)[0]));
						acceptanceUserDetailsBO.setUserName(requestParametMap.get("username"+i)[0]);
						
					}
						
				}
			}
			
			// The mapping is saved once, after every row has been applied to it and to its
			// attendee set.
			eventDaoAPI.saveFestivalPropertyMappingBO(festivalPropertyMappingBO);
			
		}
	
		
	}


	/**
	 * Builds the dashboard event list for the current user and today's date. Each event row is an
	 * Object[] whose positions the DAO query fixes: 0 type, 1 id, 2 title, 3 location, 4 society
	 * name, 5 start, 6 end, 7 festival approval status, 8 event status, 9 creator name, 10 creator
	 * id.
	 */
	@Transactional(readOnly = true)
	public void getDashboardMeetingApprovalGrid(
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) {
		
		DateFormat uiDate= new SimpleDateFormat("dd-MMM-yyyy HH:mm");
		
		Date todayDate=new Date();
		Long userId=UserThreadLocal.getUserID();
		
		
		List<Object[]> eventList= eventDaoAPI.getDashboadEventList(userId, todayDate);
		
		List<SocietyMeetingUserMappingBO> societyMeetingUserMappingBOList =eventDaoAPI.getDashboardMeetingApprovalGrid(userId, todayDate);
		
		// Indexes the user's meeting responses by meeting id, so each meeting row finds its
		// response with one lookup. If two responses share a meeting id, the later one wins.
		Map<Long, SocietyMeetingUserMappingBO> meetingIdApprovalUserMappingBOMap= new HashMap<Long, SocietyMeetingUserMappingBO>();
		
		for (SocietyMeetingUserMappingBO socieyMeetingUserMappingBO : societyMeetingUserMappingBOList) {
			meetingIdApprovalUserMappingBOMap.put(socieyMeetingUserMappingBO.getSocietyMeetingBO().getMeetingId(), socieyMeetingUserMappingBO);
		}
		
		SimpleDateFormat dateFormat=new SimpleDateFormat("dd-MMM-yyyy HH:mm a");
	
		JSONArray jsonUserReturnList=new JSONArray();
		
		for (Object[] eventBO : eventList) {
			
			String userActionStatus=null;
			String eventStatus=null;
			SocietyMeetingUserMappingBO societyMeetingUserMappingBO=null;
			// event type 1 is a meeting, 2 a festival
			if(((Integer)eventBO[0]).equals(1)){
				societyMeetingUserMappingBO= meetingIdApprovalUserMappingBOMap.get((Long)eventBO[1]);
				// A meeting the user has not answered has no mapping, and the row shows the name
				// of status 4.
				if(societyMeetingUserMappingBO==null){
					userActionStatus=MeetingStatusType.getStatus(4);
				}else{
					userActionStatus=MeetingStatusType.getStatus(societyMeetingUserMappingBO.getMeetingAcceptanceStatus());	
				}
				eventStatus=MeetingStatusType.getStatus((Integer)eventBO[8]);
			}else if(((Integer)eventBO[0]).equals(2)){
				// A festival row already carries the user's approval status at position 7, so no
				// mapping lookup is needed.
				userActionStatus=FestivalApprovalStatus.getFestivalApprovalStatusName((Integer)eventBO[7]);
				eventStatus=FestivalStatusType.getFestivalStatusTypeName((Integer)eventBO[8]);
				
			}
			
			JSONObject tmpJsonObj = new JSONObject();
			tmpJsonObj.put("eventType", (Integer)eventBO[0]);
			tmpJsonObj.put("eventTitle", (String)eventBO[2]);
			tmpJsonObj.put("eventLocation", (String)eventBO[3]);
			tmpJsonObj.put("societyName", (String)eventBO[4]);
			tmpJsonObj.put("startTime", uiDate.format((Date)eventBO[5]));
			tmpJsonObj.put("endTime", uiDate.format((Date)eventBO[6]));
			tmpJsonObj.put("acceptanceStatus", userActionStatus);
			tmpJsonObj.put("eventStatus", eventStatus);
			tmpJsonObj.put("eventCreatedByName", (String)eventBO[9]);
			tmpJsonObj.put("eventCreatedById", (Long)eventBO[10]);
			tmpJsonObj.put("eventId", (Long)eventBO[1]);
		
			jsonUserReturnList.add(tmpJsonObj);
		}
		
		// The result goes under rows as a JSONArray object, not as a string under jsonObj the way
		// the grid methods store theirs.
		requestMap.put("rows",jsonUserReturnList);
		
		
	}
	/**
	 * Stores the current user's response to a meeting, creating the user-meeting mapping on the
	 * first response. The actionTypeId value becomes the acceptance status directly, and the
	 * dashboard reads it back through MeetingStatusType. Unlike the booking approval, userComments
	 * must be present here, because a missing key makes get(...)[0] throw.
	 */
	@Transactional(propagation=Propagation.REQUIRED)
	public void approvalMeetingSubmit(Long meetingId,Map<String, String[]> requestParameterMap) {
		
		String userComment = requestParameterMap.get("userComments")[0];
		Integer userActionTypeId =Integer.parseInt(requestParameterMap.get("actionTypeId")[0]);
		Long userId=UserThreadLocal.getUserID();
		
		SocietyMeetingUserMappingBO societyMeetingUserMappingBO= eventDaoAPI.getSocietyMeetingUserMappingBO(meetingId, userId);
		
		if(societyMeetingUserMappingBO==null){
			societyMeetingUserMappingBO = new SocietyMeetingUserMappingBO();
			societyMeetingUserMappingBO.setUserBO(UserThreadLocal.getUserBO());
			SocietyMeetingBO societyMeetingBO= new SocietyMeetingBO();
			societyMeetingBO.setMeetingId(meetingId);
			societyMeetingUserMappingBO.setSocietyMeetingBO(societyMeetingBO);
		}
		
		
		
		societyMeetingUserMappingBO.setMeetingAcceptanceComments(userComment);
		societyMeetingUserMappingBO.setMeetingAcceptanceDate(new Date());
		societyMeetingUserMappingBO.setMeetingAcceptanceStatus(userActionTypeId);
		
		eventDaoAPI.saveSocietyMeetingUserMappingBO(societyMeetingUserMappingBO);
		
	}

	/**
	 * Lists festival, facility booking and ballot approval items for the current user from one
	 * Object[] query. Positions read are 0 type, 1 id, 2 title, 4 society name, 5 start, 6 end, 8
	 * the user's status, 9 the item's status, 10 creator name and 11 creator id. Start and end
	 * show the day only, as dd/MM/yyyy.
	 */
	@Transactional(readOnly = true)
	public void getDashboardSocietyFestivalApprovalGrid(
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) throws Exception {
		
		DateFormat uiDate= new SimpleDateFormat("dd/MM/yyyy");
		
		Date todayDate=new Date();
		Long userId=UserThreadLocal.getUserID();
		
		
		List<Object[]> eventList= eventDaoAPI.getDashboardApprovalBOList(userId, todayDate);
		
		SimpleDateFormat dateFormat=new SimpleDateFormat("dd-MMM-yyyy HH:mm a");
	
		JSONArray jsonUserReturnList=new JSONArray();
		
		for (Object[] eventBO : eventList) {
			
			String userActionStatus=null;
			String eventStatus=null;
			String eventTypeName=null;
			
			// approval type 2 is a festival, 3 a facility booking, 4 a ballot
			if(((Integer)eventBO[0]).equals(2)){
				userActionStatus=FestivalApprovalStatus.getFestivalApprovalStatusName((Integer)eventBO[8]);
				eventStatus=FestivalStatusType.getFestivalStatusTypeName((Integer)eventBO[9]);
				eventTypeName="Festival Approval";
			}else if(((Integer)eventBO[0]).equals(3)){
				userActionStatus=PropertyBookingStatus.getBookingStatus((Integer)eventBO[8]);	
				eventStatus=PropertyBookingStatus.getBookingStatus((Integer)eventBO[9]);
				eventTypeName="Facility Booking Approval";
				
			}else if(((Integer)eventBO[0]).equals(4)){
				
				userActionStatus=BallotStatus.returnStatusName((Integer)eventBO[8]);	
				eventStatus=BallotStatus.returnStatusName((Integer)eventBO[9]);
				eventTypeName="Ballot";
			}
			
			
			 SocietyMeetingUserMappingBO societyMeetingUserMappingBO=null;
			JSONObject tmpJsonObj = new JSONObject();
			tmpJsonObj.put("approvalType", (Integer)eventBO[0]);
			tmpJsonObj.put("approvalTypeName", eventTypeName);
			tmpJsonObj.put("approvalTitle", (String)eventBO[2]);
			
			tmpJsonObj.put("societyName", (String)eventBO[4]);
			tmpJsonObj.put("startTime", uiDate.format((Date)eventBO[5]));
			tmpJsonObj.put("endTime", uiDate.format((Date)eventBO[6]));
			tmpJsonObj.put("acceptanceStatus", userActionStatus);
			tmpJsonObj.put("eventStatus", eventStatus);
			tmpJsonObj.put("eventCreatedByName", (String)eventBO[10]);
			tmpJsonObj.put("eventCreatedById", (Long)eventBO[11]);
			tmpJsonObj.put("approvalId", (Long)eventBO[1]);
		
			jsonUserReturnList.add(tmpJsonObj);
		}
		
		requestMap.put("rows",jsonUserReturnList);
		
		
	}
	

	/**
	 * Lists festivals with status 2 for the current user's properties, passing the current time as
	 * both the start bound and the end bound; how the DAO applies them decides which festivals
	 * appear. Rows use the id and cell layout, with name, location, society, cost label, start,
	 * end and the scheduler's user id.
	 */
	@Transactional(readOnly=true)
	public void getDashboardSocietyPropertyUserFestivalGrid(
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap, GridJSON gridJSON) {
		
		Date startTime = new Date();
		Date endTime = new Date();
		Long userId=UserThreadLocal.getUserID();
		
		List<Integer> festivalStatusList=new ArrayList<Integer>();
		festivalStatusList.add(2);
		
		List<SocietyFestivalBO> societyFestivalBOList=eventDaoAPI.getDashboardSocietyUserPropertyFestivalGrid(userId, startTime, endTime, festivalStatusList);
		Long countOfSocietyNoticeBOList=eventDaoAPI.getCountDashboardSocietyUserPropertyFestivalGrid(userId, startTime, endTime, festivalStatusList);
		
		SimpleDateFormat dateFormat=new SimpleDateFormat("dd-MMM-yyyy HH:mm a");
		
		JSONObject jsonObject= new JSONObject();
		JSONArray jsonUserReturnList=new JSONArray();
		
		Integer page=Integer.parseInt(requestParameterMap.get("page")[0]);
		Integer rows=Integer.parseInt(requestParameterMap.get("rows")[0]);
		// page is 1-based and rows is the page size. The first index is clamped to the list size,
		// so a page past the end yields an empty slice. For example, 25 festivals, page 3 and rows
		// 10 give indices 20 to 25, which is five rows, while page 4 gives none.
		int firstRow=Math.min((page - 1) * rows, societyFestivalBOList.size());
		
		for (SocietyFestivalBO societyFestivalBO : societyFestivalBOList.subList(firstRow, Math.min(firstRow + rows, societyFestivalBOList.size()))) {
			
			JSONObject tmpJsonObj = new JSONObject();
			JSONArray tmpJsonArayList=new JSONArray();
			
			tmpJsonArayList.add(societyFestivalBO.getFestivalName());
			tmpJsonArayList.add(societyFestivalBO.getFestivalLocation());
			tmpJsonArayList.add(societyFestivalBO.getSocietyBO().getSocietyName());
			tmpJsonArayList.add(societyFestivalBO.getFestivalContributionCost()+"/" +  FestivalContributionCostUOM.getCostContributionUOMName(societyFestivalBO.getFestivalContributionCostUOM()));
			tmpJsonArayList.add(dateFormat.format(societyFestivalBO.getFestivalStartTime()));
			tmpJsonArayList.add(dateFormat.format(societyFestivalBO.getFestivalEndTime()));
			tmpJsonArayList.add(societyFestivalBO.getFestivalScheduleByUser().getUserId());
			
			tmpJsonObj.put("id", societyFestivalBO.getFestivalId());
			tmpJsonObj.put("cell", tmpJsonArayList);
			
			jsonUserReturnList.add(tmpJsonObj);
			
		}
		
		String sidx=requestParameterMap.get("sidx")[0];
		String sord=requestParameterMap.get("sord")[0];
		
		// The page count is the ceiling of records divided by rows, done in long arithmetic: 25
		// records with 10 rows gives (25+9)/10 = 3. rows must be positive, or this step divides by
		// zero.
		jsonObject.put("total", (countOfSocietyNoticeBOList + rows - 1)/rows);
		jsonObject.put("page", page);
		jsonObject.put("records", countOfSocietyNoticeBOList);
		jsonObject.put("rows", jsonUserReturnList);
	
		requestMap.put("jsonObj",jsonObject.toString());
	
			
		
	}

	/**
	 * The DAO records the current user's action code and comment on the festival. As with
	 * meetings, userComments must be present, or the index on null throws.
	 */
	@Transactional(propagation=Propagation.REQUIRED)
	public void approvalFestivalSubmit(Long festivalId,
			Map<String, String[]> requestParameterMap) {
		
		
		String userComment = requestParameterMap.get("userComments")[0];
		Integer userActionTypeId =Integer.parseInt(requestParameterMap.get("actionTypeId")[0]);
		Long userId=UserThreadLocal.getUserID();
		
		eventDaoAPI.approvalFesivalSubmit(festivalId, userId, userComment, userActionTypeId);
		
		
	}

	/**
	 * Lists the bookings the DAO returns for the current user in the secretary role and today's
	 * date. The list is sliced and counted the same way as the festival dashboard grid. Each cell
	 * row holds block number, purpose, society name, booker name, block number again, start, end,
	 * status name and booking date, which is left blank when missing.
	 */
	@Transactional(readOnly=true)
	public void getDashboardSocietyBookPropertyApprovalGrid(
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) {
		
		
		Date todayDate=new Date();
		Long userId=UserThreadLocal.getUserID();
		
		List<Long> societyPanelList=new ArrayList<Long>();
		societyPanelList.add(UserRoleType.SECRETARY);
		
		List<BookPropertyBO> societyBookPropertyBOList=eventDaoAPI.getDashboardSocietyBookPropertyApprovalGrid(userId,  todayDate, societyPanelList);
		Long countOfSocietyBookPropertyBOList=	eventDaoAPI.getCountOfDashboardSocietyBookPropertyApprovalGrid(userId, todayDate, societyPanelList);
		
		SimpleDateFormat dateFormat=new SimpleDateFormat("dd-MMM-yyyy HH:mm a");
		
		JSONObject jsonObject= new JSONObject();
		JSONArray jsonUserReturnList=new JSONArray();
		
		Integer page=Integer.parseInt(requestParameterMap.get("page")[0]);
		Integer rows=Integer.parseInt(requestParameterMap.get("rows")[0]);
		int firstRow=Math.min((page - 1) * rows, societyBookPropertyBOList.size());
		
		for (BookPropertyBO bookPropertyBO : societyBookPropertyBOList.subList(firstRow, Math.min(firstRow + rows, societyBookPropertyBOList.size()))) {
			
			JSONObject tmpJsonObj = new JSONObject();
			JSONArray tmpJsonArayList=new JSONArray();
			
			tmpJsonArayList.add(bookPropertyBO.getBookBySocietyPropertyBO().getBlockNumber());
			tmpJsonArayList.add(bookPropertyBO.getPurpose());
			tmpJsonArayList.add(bookPropertyBO.getSocietyFacilityBO().getSocietyBO().getSocietyName());
			tmpJsonArayList.add(bookPropertyBO.getBookByUserBO().getFullName());
			tmpJsonArayList.add(bookPropertyBO.getBookBySocietyPropertyBO().getBlockNumber());
			tmpJsonArayList.add(dateFormat.format(bookPropertyBO.getBookStartDate()));
			tmpJsonArayList.add(dateFormat.format(bookPropertyBO.getBookEndDate()));
			tmpJsonArayList.add(PropertyBookingStatus.getBookingStatus(bookPropertyBO.getBookingStatus()));
			if(bookPropertyBO.getBookingDate()!=null){
				tmpJsonArayList.add(dateFormat.format(bookPropertyBO.getBookingDate()));
			}else{
				tmpJsonArayList.add("");
			}
			
			
			tmpJsonObj.put("id", bookPropertyBO.getBookPropertyId());
			tmpJsonObj.put("cell", tmpJsonArayList);
			
			jsonUserReturnList.add(tmpJsonObj);
			
		}
		
		String sidx=requestParameterMap.get("sidx")[0];
		String sord=requestParameterMap.get("sord")[0];
		
		jsonObject.put("total", (countOfSocietyBookPropertyBOList + rows - 1)/rows);
		jsonObject.put("page", page);
		jsonObject.put("records", countOfSocietyBookPropertyBOList);
		jsonObject.put("rows", jsonUserReturnList);
	
		requestMap.put("jsonObj",jsonObject.toString());
	
			
		
	}

	/**
	 * Returns notices with status 2 for the current user as business objects placed in requestMap,
	 * not as JSON. The loop reaches each notice's society name and creator name before the list is
	 * handed on.
	 */
	@Override
	public void getDashboardNoticeGrid(
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap, GridJSON gridJSON) {
		
		Date todayDate=new Date();
		Long userId=UserThreadLocal.getUserID();
		
		List<Integer> noticeStatusList=new ArrayList<Integer>();
		noticeStatusList.add(2);
		
		List<SocietyNoticeBO> societyNoticeBOList=eventDaoAPI.getDashboardSocietyNoticeBoardGrid(userId, todayDate, noticeStatusList);
		
		for (SocietyNoticeBO societyNoticeBO : societyNoticeBOList) {
			societyNoticeBO.getSocietyBO().getSocietyName();
			societyNoticeBO.getNoticeCreatedBy().getFullName();
		}		
		
		requestMap.put("societyNoticeBOList",societyNoticeBOList);

	
	}

	@Override
	public void saveNoticeBO(SocietyNoticeBO societyNoticeBO) {
		eventDaoAPI.saveNoticeBO(societyNoticeBO);
	}

	@Override
	public SocietyNoticeBO getNoticeBO(Long noticeId) {
		return eventDaoAPI.getNoticeBO(noticeId);
	}

	@Override
	public void saveNoticeRoleMappingBO(NoticeRoleMappingBO noticeRoleMappingBO) {
		eventDaoAPI.saveNoticeRoleMappingBO(noticeRoleMappingBO);
		
	}

	@Override
	public List<NoticeRoleMappingBO> getNoticeRoleMappingBO(Long noticeId) {
		return eventDaoAPI.getNoticeRoleMappingBOList(noticeId);
	}
	
	
	public void deleteAllNoticeRoleMappingBOList(Long noticeId) {
		eventDaoAPI.deleteAllNoticeRoleMappingBOList(noticeId);
		
	}

	/**
	 * Lists notices with status 1 or 2, while the dashboard shows only status 2. gridJSON is
	 * passed to the DAO unchanged.
	 */
	@Override
	public List<SocietyNoticeBO> getSocietyNoticeList(Long societyId, Long userId, GridJSON gridJSON) {
		
		List<Integer> noticeStatusList=new ArrayList<Integer>();
		noticeStatusList.add(1);
		noticeStatusList.add(2);
	
		return eventDaoAPI.getSocietyNoticeList(societyId, userId, noticeStatusList, gridJSON);
		
	}

	/**
	 * Uses the same status filter as getSocietyNoticeList, so the count is taken over the same
	 * statuses as the listed notices.
	 */
	@Override
	public Long getSocietyNoticeListCount(Long societyId, Long userId,
			GridJSON gridJSON) {

		List<Integer> noticeStatusList=new ArrayList<Integer>();
		noticeStatusList.add(1);
		noticeStatusList.add(2);
		
		return eventDaoAPI.getSocietyNoticeListCount(societyId, userId, noticeStatusList, gridJSON);
	}

	@Override
	public void savePollBO(PollBO pollBO) {
		
		eventDaoAPI.savePollBO(pollBO);
	}

	/**
	 * Loads the dashboard polls for the current user and today's date, passing null as the third
	 * filter. The loop reaches each poll's option text while this read-only transaction is still
	 * open.
	 */
	@Transactional(readOnly=true)
	public void getDashBoardPollList(
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) {
		Long userId=UserThreadLocal.getUserID();
		Date todayDate=new Date();
		
		List<PollBO> pollBOList= eventDaoAPI.getDashboardPollList(userId, todayDate, null);
		
		// Iterate option
		
		for (PollBO pollBO : pollBOList) {

			Set<PollOptionBO> optionBOs =pollBO.getPollOptionBOSet();
			for (PollOptionBO optionBO : optionBOs) {
				
				String pollOption=optionBO.getPollOption();
			}
		}
		
		requestMap.put("pollBOList", pollBOList);
	}

	
	/**
	 * Records one poll response per call and one detail row for each selected option. Option ids
	 * arrive as the multi-valued pollOption[] parameter, and each is parsed to a Long and attached
	 * through a PollOptionBO that holds only the id. For example, two selected options save one
	 * response and two detail rows.
	 */
	@Transactional(propagation=Propagation.REQUIRED)
	public void submitUserDashBoardPoll(
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) {
	
		UserBO userBO=UserThreadLocal.getUserBO();
		Long userId=UserThreadLocal.getUserID();
		
		Long pollId= Long.parseLong(requestParameterMap.get("pollId")[0]);
		PollBO pollBO=eventDaoAPI.getPollBO(pollId);
		PollResponseBO pollResponseBO=new PollResponseBO();

		pollResponseBO.setPollBO(pollBO);
		pollResponseBO.setResponseByUser(userBO);
		pollResponseBO.setResponseDate(new Date());
		List<String> pollOptionStrList =Arrays.asList(requestParameterMap.get("pollOption[]"));
		
		
		List<Integer> propertyBOStatusList=new ArrayList<Integer>();
		propertyBOStatusList.add(1);
		List<Boolean> includeIsSocietyandUserProperty=new ArrayList<Boolean>();
		includeIsSocietyandUserProperty.add(new Boolean(false));
		
		List<SocietyPropertyBO> propertyBOList=societyDaoAPI.getUserPropertyBOList(pollBO.getSocietyBO().getSocietyId(), userId, propertyBOStatusList, includeIsSocietyandUserProperty);

		
		// The response is tied to the first of the user's status-1 properties in the poll's
		// society. It is saved before its details, so each detail references a stored response.
		pollResponseBO.setPropertyBO(propertyBOList.get(0));
		eventDaoAPI.savePollResponseBO(pollResponseBO);
	
		
		for (String optionStrId : pollOptionStrList) {
			PollOptionBO pollOptionBO = new PollOptionBO();
			pollOptionBO.setPollOptionId(Long.parseLong(optionStrId));
			PollResponseDetailsBO pollResponseDetailsBO= new PollResponseDetailsBO();
			pollResponseDetailsBO.setPollResponseBO(pollResponseBO);
			pollResponseDetailsBO.setPollOptionBO(pollOptionBO);
			eventDaoAPI.savePollResponseDetailsBO(pollResponseDetailsBO);		
			
		}
		
	}	
	
	/**
	 * Records one ballot response and its votes. For each position from 1 to totalCount,
	 * positionId names the position, and the multi-valued nominationPosition lists the chosen
	 * nomination ids. Each chosen id is saved as a detail row linking response, position and
	 * nomination. For example, totalCount 2 with two nominations and one nomination saves three
	 * detail rows.
	 */
	@Transactional(propagation=Propagation.REQUIRED)
	public void submitBallotResponseDetails(
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) {
	
		UserBO userBO=UserThreadLocal.getUserBO();
		Long userId=UserThreadLocal.getUserID();
		
		Long ballotId= Long.parseLong(requestParameterMap.get("ballotId")[0]);
		BallotBO ballotBO=eventDaoAPI.getBallotBO(ballotId);
		
		Integer totalCount=Integer.parseInt(requestParameterMap.get("totalCount")[0]);
		
		BallotResponseBO bollotResponseBO= new BallotResponseBO();
		bollotResponseBO.setBallotBO(ballotBO);
		bollotResponseBO.setResponseByUser(userBO);
		bollotResponseBO.setResponseDate(new Date());
		List<Integer> propertyBOStatusList=new ArrayList<Integer>();
		propertyBOStatusList.add(1);
		List<Boolean> includeIsSocietyandUserProperty=new ArrayList<Boolean>();
		includeIsSocietyandUserProperty.add(new Boolean(false));
		
		List<SocietyPropertyBO> propertyBOList=societyDaoAPI.getUserPropertyBOList(ballotBO.getSocietyBO().getSocietyId(), userId, propertyBOStatusList, includeIsSocietyandUserProperty);
		// As with polls, the vote is tied to the first of the user's status-1 properties. A user
		// with none makes get(0) throw before anything is saved.
		bollotResponseBO.setPropertyBO(propertyBOList.get(0));
		
		eventDaoAPI.saveBallotResponseBO(bollotResponseBO);
		
		for(int i = 1;i <= totalCount;i++) {
			
			Long ballotPositionBOId = Long.parseLong(requestParameterMap.get("positionId"+i)[0]);
			BallotPositionBO ballotPositionBO = new BallotPositionBO();
			ballotPositionBO.setBallotPositionId(ballotPositionBOId);
			
		
			List<String> nominationPositionStrList =Arrays.asList(requestParameterMap.get("nominationPosition"+i));
			
		
			for (String optionStrId : nominationPositionStrList) {
				BallotNominationBO ballotNominationBO = new BallotNominationBO();
				ballotNominationBO.setBallotNominationId(Long.parseLong(optionStrId));
				BallotResponseDetailsBO ballotResponseDetailsBO= new BallotResponseDetailsBO();
				ballotResponseDetailsBO.setBallotNominationBO(ballotNominationBO);
				ballotResponseDetailsBO.setBallotPositionBO(ballotPositionBO);
				ballotResponseDetailsBO.setBallotResponseBO(bollotResponseBO);
				eventDaoAPI.saveBallotResponseDetailsBO(ballotResponseDetailsBO);		
			
			}
		
			
		}
		
	}

	@Override
	public void saveBallotBO(BallotBO ballotBO) {
		eventDaoAPI.saveBallotBO(ballotBO);
		
	}

	@Override
	public BallotBO getBallotBO(long ballotId) {
		
		return eventDaoAPI.getBallotBO(ballotId);
		
		
	}

	@Override
	public void deleteBallotPositionBO(BallotPositionBO ballotPositionBO) {
		eventDaoAPI.deleteBallotPositionBO(ballotPositionBO);
		
	}

	@Override
	public void deleteBallotNominationBO(BallotNominationBO ballotNominationBO) {
		eventDaoAPI.deleteBallotNominationBO(ballotNominationBO);
		
	}

	/**
	 * Lists every secret ballot of the society; unlike the other grids, no user id is passed to
	 * the DAO. Each row holds sequence number, name, type name, creator name, start, close and
	 * status name, followed by the ballot id and creator id.
	 */
	@Transactional(readOnly=true)
	public void getSocietySecretBallotGrid(Long societyId,
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) {
		
		Long userId=UserThreadLocal.getUserID();
		
	
		List<BallotBO> ballotBOList =eventDaoAPI.getSecretBallotBOList(societyId);

		SimpleDateFormat dateFormat=new SimpleDateFormat("dd-MMM-yyyy HH:mm");
	
		JSONObject jsonObject= new JSONObject();
		JSONArray jsonUserReturnList=new JSONArray();
		
		for (BallotBO ballotBO : ballotBOList) {
			
			JSONArray tmpJsonArayList=new JSONArray();
			
			tmpJsonArayList.add(ballotBO.getSequenceNumber());
			tmpJsonArayList.add(ballotBO.getBallotName());
			tmpJsonArayList.add(BallotType.returnBallotTypeName(ballotBO.getBallotType()));
			tmpJsonArayList.add(ballotBO.getCreatedBy().getFullName());
			tmpJsonArayList.add(dateFormat.format(ballotBO.getBallotStartTime()));
			tmpJsonArayList.add(dateFormat.format(ballotBO.getBallotCloseTime()));
			tmpJsonArayList.add(BallotStatus.returnStatusName(ballotBO.getBallotStatus()));
		
			
			JSONObject rowIDJson=new JSONObject();
			rowIDJson.put("DT_RowId", ballotBO.getBallotId());
			rowIDJson.put("createdUserId", ballotBO.getCreatedBy().getUserId());
			tmpJsonArayList.add(rowIDJson);
			
			jsonUserReturnList.add(tmpJsonArayList);
			
		}
		
		jsonObject.put("data",jsonUserReturnList);
		requestMap.put("jsonObj",jsonObject.toString());
	}

	

	/**
	 * Publishing sets ballot status 2 without checking the current status, so the caller decides
	 * when it is allowed.
	 */
	@Transactional(propagation=Propagation.REQUIRED)
	public void publishSocietySecretBallot(Long ballotId,
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) {
		
		
		BallotBO ballotBO= eventDaoAPI.getBallotBO(ballotId);
		ballotBO.setBallotStatus(2);
		
		eventDaoAPI.saveBallotBO(ballotBO);		
	}

	/**
	 * Closing sets ballot status 3, again without checking the current status.
	 */
	@Transactional(propagation=Propagation.REQUIRED)
	public void closeSocietySecretBallot(Long ballotId,
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) {
		BallotBO ballotBO= eventDaoAPI.getBallotBO(ballotId);
		ballotBO.setBallotStatus(3);
		
		eventDaoAPI.saveBallotBO(ballotBO);
	}

	/**
	 * Returns the DAO's untyped list as is; the shape of each element is set by the DAO's result
	 * query.
	 */
	@Override
	public List getBallotResponseResultDetails(Long ballotId) {
		
		return eventDaoAPI.getBallotResponseResultDetails(ballotId);
	
	}


	
}
