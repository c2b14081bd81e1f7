/*
 * Turns web-layer request data into saved society meetings, agenda and minutes, notices, polls and
 * ballots, and puts what each page needs into the caller's requestMap. Each public method reads
 * form values from requestParameterMap or a bound BO, builds or updates BOs, and passes them to
 * the injected event, common, user and society services. Results go back under fixed requestMap
 * keys such as "societyMeetingId", "societyMeetingBO", "jp", "jsonObj" and "jsonObject". Writes
 * run under @Transactional and page loads under read-only transactions, several of which walk a
 * BO's child collections before returning it. Numbered records take their numbers from
 * commonServiceAPI.getNextSequence per society and module, some per fiscal year, and creators come
 * from whatever UserThreadLocal holds for the calling thread.
 */
package app.norranix.event.impl.webservicehandlerimpl;

import app.norranix.common.api.service.CommonServiceAPI;
import app.norranix.common.bo.GridJSON;
import app.norranix.common.bo.SequenceConstant;
import app.norranix.common.impl.utilimpl.CommonUtilImpl;
import app.norranix.common.threadLocal.UserThreadLocal;
import app.norranix.event.api.service.EventServiceAPI;
import app.norranix.event.api.webservicehandler.EventWebServiceHandlerAPI;
import app.norranix.event.bo.BallotBO;
import app.norranix.event.bo.BallotNominationBO;
import app.norranix.event.bo.BallotPositionBO;
import app.norranix.event.bo.BallotStatus;
import app.norranix.event.bo.MeetingAgendaDetailsBO;
import app.norranix.event.bo.MeetingAgendaMasterBO;
import app.norranix.event.bo.MeetingTypeBO;
import app.norranix.event.bo.NoticeRoleMappingBO;
import app.norranix.event.bo.NoticeStatus;
import app.norranix.event.bo.PollBO;
import app.norranix.event.bo.PollOptionBO;
import app.norranix.event.bo.SocietyMeetingBO;
import app.norranix.event.bo.SocietyMeetingRoleMappingBO;
import app.norranix.event.bo.SocietyNoticeBO;
import app.norranix.society.api.service.SocietyServiceAPI;
import app.norranix.society.bo.SocietyBO;
import app.norranix.user.api.service.UserServiceAPI;
import app.norranix.user.bo.UserBO;
import app.norranix.user.bo.UserRoleBO;
import app.norranix.user.bo.UserRoleType;

import io.lamma.Date;
import io.lamma.Dates;
import io.lamma.Locators;

import java.sql.Connection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Holds no state beyond the four injected services, so every method works only from its arguments,
 * the thread's user and those services.
 */
public class EventWebServiceHandlerImpl implements EventWebServiceHandlerAPI {

	/**
	 * Loads, saves and deletes meeting, notice, poll and ballot BOs, and hands out the Jasper
	 * report templates used by the PDF methods.
	 */
	@Autowired
	private EventServiceAPI eventServiceAPI;

	/**
	 * Supplies per-society sequence numbers and the database connection that the Jasper reports
	 * are filled from.
	 */
	@Autowired
	private CommonServiceAPI commonServiceAPI;

	/**
	 * Resolves role IDs to UserRoleBO for meeting and notice role mappings.
	 */
	@Autowired
	private UserServiceAPI userServiceAPI;

	/**
	 * Supplies society details for report headers and the society user list for ballot pages.
	 */
	@Autowired
	private SocietyServiceAPI societyServiceAPI;

	/**
	 * Creates one meeting per date of the requested schedule when the BO has no meeting ID;
	 * otherwise it updates the times, chair person, location and previous-meeting time of the
	 * stored meeting with that ID. Start and end are built from a day string in dd/MM/yyyy form
	 * and whole-hour strings, so start time "10" and end time "12" give 10:00:00 to 12:00:00 on
	 * that day. The ID of the last meeting saved goes into requestMap under "societyMeetingId"; if
	 * the schedule yields no dates it stays null.
	 */
	@Transactional
	public void saveScheduleMeeting(Long societyId, SocietyMeetingBO societyMeetingBO,
			Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) throws Exception {
		DateFormat uiDateFormat = new SimpleDateFormat("dd/MM/yyyy");
		Long societyMeetingId = null;
		if (societyMeetingBO.getMeetingId() == null) {
			// One recurrence number is drawn for the whole series, with no fiscal year, and every
			// occurrence cloned below carries it, while each occurrence still draws its own
			// meeting sequence number inside the loop.
			Long recurringMeetingSequenceNumber = commonServiceAPI.getNextSequence(
					societyMeetingBO.getSocietyBO().getSocietyId(), SequenceConstant.MEETING_RECURRENCE_MODULE, 1L,
					null);
			Integer startTimeHr = Integer.parseInt(societyMeetingBO.getDisplaystartTime());
			Calendar startDate = Calendar.getInstance();
			startDate.setTime(uiDateFormat.parse(societyMeetingBO.getDisplaystartDay()));

			Calendar endDate = Calendar.getInstance();
			Integer endTimeHr = Integer.parseInt(societyMeetingBO.getDisplayEndTime());
			// The end calendar is parsed from the start day as well, so a meeting begins and ends
			// on the same day and only the hour differs.
			endDate.setTime(uiDateFormat.parse(societyMeetingBO.getDisplaystartDay()));

			Calendar meetingRecurrenceToDate = Calendar.getInstance();
			List<Date> dates = null;
			if (societyMeetingBO.getIsRecurrence()) {
				meetingRecurrenceToDate.setTime(societyMeetingBO.getRecurrenceToDate());

				// Calendar months run from 0 but these date builders take 1 to 12, hence the +1
				// here and the -1 when converting back. The range runs from the start day to the
				// recurrence end day, stepping getRecurrenceMonth() months at a time and picking
				// in each step the day located by Locators.nth with the recurrence week and
				// weekday.
				dates = Dates.from(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH) + 1,
						startDate.get(Calendar.DATE)).to(meetingRecurrenceToDate.get(Calendar.YEAR),
								meetingRecurrenceToDate.get(Calendar.MONTH) + 1,
								meetingRecurrenceToDate.get(Calendar.DATE))
						.byMonths(societyMeetingBO.getRecurrenceMonth())
						.on(Locators.nth(societyMeetingBO.getRecurrenceWeek(),
								CommonUtilImpl.getDayOfWeekLamma(societyMeetingBO.getRecurrenceDay())))
						.build();
			} else {
				// Without recurrence the range runs from the start day to the end calendar's day,
				// which is the same day, so the list holds that single date.
				meetingRecurrenceToDate.setTime(endDate.getTime());
				dates = Dates.from(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH) + 1,
						startDate.get(Calendar.DATE)).to(meetingRecurrenceToDate.get(Calendar.YEAR),
								meetingRecurrenceToDate.get(Calendar.MONTH) + 1,
								meetingRecurrenceToDate.get(Calendar.DATE))
						.build();
			}
			Long meetingTypeId = societyMeetingBO.getMeetingTypeBO().getMeetingTypeId();
			// The meeting type is loaded once and reused by every occurrence for its title, notice
			// and minutes notes, agenda template and audience.
			MeetingTypeBO meetingTypeBO = eventServiceAPI.getMeetingTypeBO(meetingTypeId);
			for (Date recuuringLammadate : dates) {
				// Each date is saved from its own clone of the submitted BO rather than from the
				// submitted BO itself.
				SocietyMeetingBO cloneMeetingBO = societyMeetingBO.clone();
				cloneMeetingBO.setRecurrenceNumber(recurringMeetingSequenceNumber);
				// tempCal starts from the current instant and only its year, month and day are
				// replaced; the hour, minute and second are then set on startDate and endDate
				// below.
				Calendar tempCal = Calendar.getInstance();
				tempCal.set(Calendar.YEAR, recuuringLammadate.yyyy());
				tempCal.set(Calendar.MONTH, recuuringLammadate.mm() - 1);
				tempCal.set(Calendar.DATE, recuuringLammadate.dd());

				startDate.setTime(tempCal.getTime());
				startDate.set(Calendar.HOUR_OF_DAY, startTimeHr);
				startDate.set(Calendar.MINUTE, 0);
				startDate.set(Calendar.SECOND, 0);
				cloneMeetingBO.setMeetingStartTime(startDate.getTime());

				endDate.setTime(tempCal.getTime());
				endDate.set(Calendar.HOUR_OF_DAY, endTimeHr);
				endDate.set(Calendar.MINUTE, 0);
				endDate.set(Calendar.SECOND, 0);
				cloneMeetingBO.setMeetingEndTime(endDate.getTime());

				Calendar meetingWaitingTimeCal = Calendar.getInstance();
				meetingWaitingTimeCal.setTime(startDate.getTime());
				// The waiting time is 30 minutes after the start, e.g. 18:30 for a meeting
				// starting at 18:00.
				meetingWaitingTimeCal.add(Calendar.MINUTE, 30);

				cloneMeetingBO.setMeetingWaitingTime(meetingWaitingTimeCal.getTime());

				// The fiscal year comes from this occurrence's own start, not the first
				// occurrence's, and is passed to getNextSequence with the meeting module.
				Integer fiscalYear = CommonUtilImpl.returnFiscalYear(startDate.getTime());
				cloneMeetingBO.setMeetingCreationDate(new java.util.Date());
				cloneMeetingBO.setMeetingCreatedByUser(UserThreadLocal.getUserBO());
				Long nextSequenceNumber = commonServiceAPI.getNextSequence(
						cloneMeetingBO.getSocietyBO().getSocietyId(), SequenceConstant.MEETING_MODULE, 1L, fiscalYear);
				cloneMeetingBO.setSequenceNumber(nextSequenceNumber);
				cloneMeetingBO.setMeetingTitle(meetingTypeBO.getMeetingTypeName());
				cloneMeetingBO.setMeetingNoticeNotes(meetingTypeBO.getMeetingNoticeNotes());
				cloneMeetingBO.setMeetingMinutesNotes(meetingTypeBO.getMeetingMinutesNotes());
				cloneMeetingBO.setMeetingTypeBO(meetingTypeBO);

				// Agenda rows are copied from the meeting type's agenda master set, each keeping
				// the master's agenda text, minutes text and sequence number and pointing back to
				// the clone.
				Set<MeetingAgendaMasterBO> meetingAgendaMasterBOList = meetingTypeBO.getMeetingAgendaMasterBOSet();
				List<MeetingAgendaDetailsBO> societyMeetingAgendaDetailsBOSet = new ArrayList<MeetingAgendaDetailsBO>();
				for (MeetingAgendaMasterBO meetingAgendaMasterBO : meetingAgendaMasterBOList) {
					MeetingAgendaDetailsBO agendaDetailsBO = new MeetingAgendaDetailsBO();
					agendaDetailsBO.setAgendaDetails(meetingAgendaMasterBO.getAgenda());
					agendaDetailsBO.setMinutesOfAgenda(meetingAgendaMasterBO.getMinutesOfAgenda());
					agendaDetailsBO.setAgendaSequenceNumber(meetingAgendaMasterBO.getSequenceNumber());
					agendaDetailsBO.setSocietyMeetingBO(cloneMeetingBO);
					societyMeetingAgendaDetailsBOSet.add(agendaDetailsBO);
				}

				/* ROLE ID */
				Set<Long> societyMeetingRoleIdSet = new HashSet<Long>();
				Boolean isAllMemberSelected = Boolean.FALSE;
				// if meeting type is committee meeting
				if (cloneMeetingBO.getMeetingTypeBO().getIsCommitteeMeeting()) {
					societyMeetingRoleIdSet.addAll(UserRoleType.getSocietyPanelRoleList());
				} else {
					/* Its a General Meeting */
					societyMeetingRoleIdSet.add(UserRoleType.SOCIETY_ALL_MEMBERS);
					isAllMemberSelected = Boolean.TRUE;
				}

				Set<SocietyMeetingRoleMappingBO> societyMeetingRoleMappingBOSet = new HashSet<SocietyMeetingRoleMappingBO>();
				// One role mapping is built per role ID, each looked up through userServiceAPI and
				// linked to the clone.
				for (Long finalRoleId : societyMeetingRoleIdSet) {
					UserRoleBO userRoleBO = userServiceAPI.getUserRoleBO(finalRoleId);
					SocietyMeetingRoleMappingBO societyMeetingRoleMappingBO = new SocietyMeetingRoleMappingBO();
					societyMeetingRoleMappingBO.setMeetingBO(cloneMeetingBO);
					societyMeetingRoleMappingBO.setUserRoleBO(userRoleBO);
					societyMeetingRoleMappingBOSet.add(societyMeetingRoleMappingBO);
				}
				// Status 1 is the value the date-range report filters on as MEETING_STATUS.
				cloneMeetingBO.setMeetingStatus(1);
				cloneMeetingBO.setIsForAllPropertyUser(isAllMemberSelected);
				cloneMeetingBO.setSocietyMeetingRoleMappingBOSet(societyMeetingRoleMappingBOSet);
				cloneMeetingBO.setSocietyMeetingAgendaDetailsBOSet(societyMeetingAgendaDetailsBOSet);
				eventServiceAPI.saveScheduleMeeting(cloneMeetingBO);
				// Overwritten on each pass, so after the loop this holds the last occurrence's ID.
				societyMeetingId = cloneMeetingBO.getMeetingId();
				// The submitted BO records the start of the occurrence just saved, and the next
				// pass clones from that BO.
				societyMeetingBO.setPreviousMeetingTime(cloneMeetingBO.getMeetingStartTime());
			}
		} else {
			// Editing rebuilds start, end and waiting time from the display fields the same way
			// creation does, but for the single day given.
			Integer startTimeHr = Integer.parseInt(societyMeetingBO.getDisplaystartTime());
			Calendar startDate = Calendar.getInstance();
			startDate.setTime(uiDateFormat.parse(societyMeetingBO.getDisplaystartDay()));
			startDate.set(Calendar.HOUR_OF_DAY, startTimeHr);
			startDate.set(Calendar.MINUTE, 0);
			startDate.set(Calendar.SECOND, 0);
			societyMeetingBO.setMeetingStartTime(startDate.getTime());

			Calendar endDate = Calendar.getInstance();
			Integer endTimeHr = Integer.parseInt(societyMeetingBO.getDisplayEndTime());
			endDate.setTime(uiDateFormat.parse(societyMeetingBO.getDisplaystartDay()));
			endDate.set(Calendar.HOUR_OF_DAY, endTimeHr);
			endDate.set(Calendar.MINUTE, 0);
			endDate.set(Calendar.SECOND, 0);
			societyMeetingBO.setMeetingEndTime(endDate.getTime());

			Calendar meetingWaitingTimeCal = Calendar.getInstance();
			meetingWaitingTimeCal.setTime(societyMeetingBO.getMeetingStartTime());
			meetingWaitingTimeCal.add(Calendar.MINUTE, 30);
			societyMeetingBO.setMeetingWaitingTime(meetingWaitingTimeCal.getTime());

			// Only the six fields copied below reach the stored meeting; type, recurrence and
			// agenda values on the submitted BO are not applied here.
			SocietyMeetingBO persistSocietyMeetingBO = eventServiceAPI
					.getSocietyMeetingBO(societyMeetingBO.getMeetingId());
			persistSocietyMeetingBO.setMeetingStartTime(societyMeetingBO.getMeetingStartTime());
			persistSocietyMeetingBO.setMeetingEndTime(societyMeetingBO.getMeetingEndTime());
			persistSocietyMeetingBO.setMeetingWaitingTime(societyMeetingBO.getMeetingWaitingTime());
			persistSocietyMeetingBO.setChairPersonName(societyMeetingBO.getChairPersonName());
			persistSocietyMeetingBO.setMeetingLocation(societyMeetingBO.getMeetingLocation());
			persistSocietyMeetingBO.setPreviousMeetingTime(societyMeetingBO.getPreviousMeetingTime());
			eventServiceAPI.saveScheduleMeeting(persistSocietyMeetingBO);
			societyMeetingId = persistSocietyMeetingBO.getMeetingId();
		}

		requestMap.put("societyMeetingId", societyMeetingId);

	}

	/**
	 * The loop only reads each agenda row's sequence number and discards it; its effect is that
	 * every row of the list is accessed inside this read-only transaction before the meeting goes
	 * into requestMap.
	 */
	@Transactional(readOnly = true)
	public void manageMeetingNoticeAgendaPage(Long societyMeetingId, Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) {
		SocietyMeetingBO societyMeetingBO = eventServiceAPI.getSocietyMeetingBO(societyMeetingId);
		List<MeetingAgendaDetailsBO> agendaDetailsBOSet = societyMeetingBO.getSocietyMeetingAgendaDetailsBOSet();
		for (MeetingAgendaDetailsBO agendaDetailsBO : agendaDetailsBOSet) {
			agendaDetailsBO.getAgendaSequenceNumber();
		}
		requestMap.put("societyMeetingBO", societyMeetingBO);

	}

	/**
	 * Loads a meeting the same way as the notice page: every agenda row is accessed inside the
	 * transaction, then the meeting is put under "societyMeetingBO".
	 */
	@Transactional(readOnly = true)
	public void manageMeetingMinutesPage(Long societyMeetingId, Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) {
		SocietyMeetingBO societyMeetingBO = eventServiceAPI.getSocietyMeetingBO(societyMeetingId);
		List<MeetingAgendaDetailsBO> agendaDetailsBOSet = societyMeetingBO.getSocietyMeetingAgendaDetailsBOSet();
		for (MeetingAgendaDetailsBO agendaDetailsBO : agendaDetailsBOSet) {
			agendaDetailsBO.getAgendaSequenceNumber();
		}
		requestMap.put("societyMeetingBO", societyMeetingBO);
	}

	/**
	 * Applies the agenda editor's rows to a stored meeting. Rows arrive as parallel arrays
	 * agendaStatus, agendaDetails and meetingAgendaDetailsId, where index i-1 is row i and
	 * agendaCounter gives the row count. The notice note is replaced only when the parameter is
	 * sent.
	 */
	@Transactional
	public void saveMeetingAgendaNoticeDetails(Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) {
		Long societyMeetingId = Long.parseLong(requestParameterMap.get("meetingId")[0]);
		SocietyMeetingBO societyMeetingBO = eventServiceAPI.getSocietyMeetingBO(societyMeetingId);
		if (requestParameterMap.get("noticeNote") != null) {
			String noticeNote = requestParameterMap.get("noticeNote")[0];
			societyMeetingBO.setMeetingNoticeNotes(noticeNote);
		}
		List<MeetingAgendaDetailsBO> meetingAgendaDetailsBOSet = societyMeetingBO
				.getSocietyMeetingAgendaDetailsBOSet();
		Integer agendaCounter = Integer.parseInt(requestParameterMap.get("agendaCounter")[0]);
		// Kept rows are renumbered from 1 in form order: "update" and "new" rows take the next
		// number and "delete" rows take none. For statuses update, delete, new, the two remaining
		// rows end up numbered 1 and 2.
		Integer sequenceNumber = 1;
		if (agendaCounter > 0) {
			for (int i = 1; i <= agendaCounter; i++) {
				if (requestParameterMap.get("agendaStatus")[i - 1] != null) {
					String agendaDetails = requestParameterMap.get("agendaDetails")[i - 1];
					String agendaStatus = requestParameterMap.get("agendaStatus")[i - 1];
					if (agendaStatus.equals("update")) {
						// An updated row is matched to the stored agenda row by its
						// meetingAgendaDetailsId.
						Long meetingAgendaDetailsId = Long
								.parseLong(requestParameterMap.get("meetingAgendaDetailsId")[i - 1]);
						MeetingAgendaDetailsBO meetingAgendaDetailsBO = null;
						for (MeetingAgendaDetailsBO tempMeetingAgendaDetailsBO : meetingAgendaDetailsBOSet) {
							if (tempMeetingAgendaDetailsBO.getMeetingAgendaDetailsId().equals(meetingAgendaDetailsId)) {
								meetingAgendaDetailsBO = tempMeetingAgendaDetailsBO;
								break;
							}
						}
						meetingAgendaDetailsBO.setAgendaDetails(agendaDetails);
						meetingAgendaDetailsBO.setAgendaSequenceNumber(sequenceNumber);
						sequenceNumber++;
					} else if (agendaStatus.equals("new")) {
						MeetingAgendaDetailsBO meetingAgendaDetailsBO = new MeetingAgendaDetailsBO();
						meetingAgendaDetailsBO.setAgendaDetails(agendaDetails);
						meetingAgendaDetailsBO.setAgendaSequenceNumber(sequenceNumber);
						meetingAgendaDetailsBO.setSocietyMeetingBO(societyMeetingBO);
						meetingAgendaDetailsBOSet.add(meetingAgendaDetailsBO);
						sequenceNumber++;
					} else if (agendaStatus.equals("delete")) {
						Long meetingAgendaDetailsId = Long
								.parseLong(requestParameterMap.get("meetingAgendaDetailsId")[i - 1]);
						MeetingAgendaDetailsBO meetingAgendaDetailsBO = null;
						for (MeetingAgendaDetailsBO tempMeetingAgendaDetailsBO : meetingAgendaDetailsBOSet) {
							if (tempMeetingAgendaDetailsBO.getMeetingAgendaDetailsId().equals(meetingAgendaDetailsId)) {
								meetingAgendaDetailsBO = tempMeetingAgendaDetailsBO;
								break;
							}
						}
						// The row is taken out of the meeting's list as well as deleted through
						// the service, so the meeting saved below no longer includes it.
						meetingAgendaDetailsBOSet.remove(meetingAgendaDetailsBO);
						eventServiceAPI.deleteMeetingAgendaDetailsBO(meetingAgendaDetailsBO);
					}
				}
			}
		}
		// The meeting is saved once after all rows are handled, carrying the edited, added and
		// renumbered agenda rows.
		eventServiceAPI.saveScheduleMeeting(societyMeetingBO);
	}

	/**
	 * Fills the notice and agenda Jasper report for one meeting: the header comes from the
	 * society, the meeting ID from "meetingAgendaNoticePrintMeetingId", and the filled JasperPrint
	 * goes under "jp".
	 */
	@Transactional(readOnly = true)
	public void getMeetingAgendaNoticeDetailsPdf(Long societyId, Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) throws Exception {
		SocietyBO societyBO = societyServiceAPI.getSocietyBO(societyId);
		Long societyMeetingId = Long.parseLong(requestParameterMap.get("meetingAgendaNoticePrintMeetingId")[0]);
		Map parameters = new HashMap();
		parameters.put("SOCIETY_NAME", societyBO.getSocietyName());
		parameters.put("SOCIETY_ADDRESS", societyBO.getFormatedAddress());
		parameters.put("SOCIETY_MEETING_ID", societyMeetingId);
		parameters.put("REG_NO", societyBO.getRegistrationNumber());
		JasperReport jr = eventServiceAPI.getMeetingAgendaNoticeDetailsPdf(societyId);
		Connection conn = commonServiceAPI.getConnection();
		// The report runs its own queries over the connection from commonServiceAPI, using the map
		// entries as report parameters.
		JasperPrint jp = JasperFillManager.fillReport(jr, parameters, conn);
		requestMap.put("jp", jp);
	}

	/**
	 * Works like the notice report but with the minutes template and the
	 * "meetingAgendaMinutesPrintMeetingId" parameter.
	 */
	@Transactional(readOnly = true)
	public void getMeetingAgendaMinutesDetailsPdf(Long societyId, Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) throws Exception {
		SocietyBO societyBO = societyServiceAPI.getSocietyBO(societyId);
		Long societyMeetingId = Long.parseLong(requestParameterMap.get("meetingAgendaMinutesPrintMeetingId")[0]);
		Map parameters = new HashMap();
		parameters.put("SOCIETY_NAME", societyBO.getSocietyName());
		parameters.put("SOCIETY_ADDRESS", societyBO.getFormatedAddress());
		parameters.put("SOCIETY_MEETING_ID", societyMeetingId);
		parameters.put("REG_NO", societyBO.getRegistrationNumber());
		JasperReport jr = eventServiceAPI.getMeetingAgendaMinutesDetailsPdf(societyId);
		Connection conn = commonServiceAPI.getConnection();
		JasperPrint jp = JasperFillManager.fillReport(jr, parameters, conn);
		requestMap.put("jp", jp);
	}

	/**
	 * Fills one report covering a society's meetings of one type between two days given in
	 * dd/MM/yyyy form.
	 */
	@Transactional(readOnly = true)
	public void meetingAgendaNoticeAndMinutesDetailsPdfByDateRange(Long societyId,
			Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) throws Exception {
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		SocietyBO societyBO = societyServiceAPI.getSocietyBO(societyId);
		java.util.Date fromDate = dateFormat.parse(requestParameterMap.get("fromDate")[0]);
		java.util.Date toDate = dateFormat.parse(requestParameterMap.get("toDate")[0]);
		Integer meetingTypeId = Integer.parseInt(requestParameterMap.get("meetingTypeId")[0]);
		/* -------- Common Parameters various reports --- */
		Integer meetingStatusId = 1;
		Map parameters = new HashMap();
		parameters.put("SOCIETY_NAME", societyBO.getSocietyName());
		parameters.put("SOCIETY_ADDRESS", societyBO.getFormatedAddress());
		parameters.put("REG_NO", societyBO.getRegistrationNumber());
		parameters.put("METTING_START_TIME", fromDate);
		parameters.put("METTING_END_TIME", toDate);
		parameters.put("SOCIETY_ID", societyId);
		parameters.put("MEETING_STATUS", meetingStatusId);
		parameters.put("MEETING_TYPE_ID", meetingTypeId);
		/* ---------End ---- */
		JasperReport jr = eventServiceAPI.meetingAgendaNoticeAndMinutesDetailsPdfByDateRange(societyId);
		Connection conn = commonServiceAPI.getConnection();
		JasperPrint jp = JasperFillManager.fillReport(jr, parameters, conn);
		requestMap.put("jp", jp);
	}

	/**
	 * Saves minutes text per agenda row. Unlike the notice editor, each row's values come from
	 * separately numbered parameters such as minutesOfAgenda3, agendaStatus3 and
	 * meetingAgendaDetailsId3. Only rows with status "update" are changed, and rows without a
	 * minutesOfAgenda parameter are skipped.
	 */
	@Transactional
	public void saveMeetingAgendaMinutesDetails(Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) {
		Long societyMeetingId = Long.parseLong(requestParameterMap.get("meetingId")[0]);
		SocietyMeetingBO societyMeetingBO = eventServiceAPI.getSocietyMeetingBO(societyMeetingId);
		// The minutes note is replaced only when the parameter is present.
		if (requestParameterMap.get("minutesNote") != null) {
			String minutesNote = requestParameterMap.get("minutesNote")[0];
			societyMeetingBO.setMeetingMinutesNotes(minutesNote);
		}
		List<MeetingAgendaDetailsBO> meetingAgendaDetailsBOSet = societyMeetingBO
				.getSocietyMeetingAgendaDetailsBOSet();
		Integer agendaCounter = Integer.parseInt(requestParameterMap.get("agendaCounter")[0]);
		if (agendaCounter > 0) {
			for (int i = 1; i <= agendaCounter; i++) {
				if (requestParameterMap.get("minutesOfAgenda" + i) != null) {
					String minutesOfAgenda = requestParameterMap.get("minutesOfAgenda" + i)[0];
					String agendaStatus = requestParameterMap.get("agendaStatus" + i)[0];
					if (agendaStatus.equals("update")) {

						Long meetingAgendaDetailsId = Long
								.parseLong(requestParameterMap.get("meetingAgendaDetailsId" + i)[0]);
						MeetingAgendaDetailsBO meetingAgendaDetailsBO = null;
						for (MeetingAgendaDetailsBO tempMeetingAgendaDetailsBO : meetingAgendaDetailsBOSet) {
							if (tempMeetingAgendaDetailsBO.getMeetingAgendaDetailsId().equals(meetingAgendaDetailsId)) {
								meetingAgendaDetailsBO = tempMeetingAgendaDetailsBO;
								break;
							}
						}
						// Only the minutes text changes; agenda text and sequence numbers stay as
						// stored.
						meetingAgendaDetailsBO.setMinutesOfAgenda(minutesOfAgenda);
					}
				}
			}
		}
		eventServiceAPI.saveScheduleMeeting(societyMeetingBO);
	}

	/**
	 * Gives the create page an empty notice BO; no service is called.
	 */
	@Transactional(readOnly = true)
	public void createNoticeFormPage(Long societyId, Map<String, Object> requestMap) {
		SocietyNoticeBO societyNoticeBO = new SocietyNoticeBO();
		requestMap.put("societyNoticeBO", societyNoticeBO);
	}

	/**
	 * This page and the view page both put the notice under "societyNoticeBO" and its society ID
	 * under "societyId".
	 */
	@Transactional(readOnly = true)
	public void editNoticeFormPage(Long noticeId, Map<String, Object> requestMap) {
		SocietyNoticeBO societyNoticeBO = eventServiceAPI.getNoticeBO(noticeId);
		requestMap.put("societyNoticeBO", societyNoticeBO);
		requestMap.put("societyId", societyNoticeBO.getSocietyBO().getSocietyId());

	}

	@Transactional(readOnly = true)
	public void viewNoticeFormPage(Long noticeId, Map<String, Object> requestMap) {
		SocietyNoticeBO societyNoticeBO = eventServiceAPI.getNoticeBO(noticeId);
		requestMap.put("societyNoticeBO", societyNoticeBO);
		requestMap.put("societyId", societyNoticeBO.getSocietyBO().getSocietyId());
	}

	/**
	 * Saves a notice and its audience. A new notice gets a society stub holding only societyId,
	 * the thread's user as creator, the current time, and a NOTICE_MODULE number for the fiscal
	 * year of its show start time. An existing notice has all its role mappings deleted first, so
	 * the mappings written below replace the old set. Either way the status is set to 2.
	 */
	@Transactional
	public void saveNoticeFormPage(Long societyId, SocietyNoticeBO societyNoticeBO,
			Map<String, String[]> requestParametMap, Map<String, Object> requestMap) {
		if (societyNoticeBO.getNoticeId() == null) {
			Integer fiscalYear = CommonUtilImpl.returnFiscalYear(societyNoticeBO.getNoticeShowStartTime());
			SocietyBO societyBO = new SocietyBO();
			societyBO.setSocietyId(societyId);
			societyNoticeBO.setSocietyBO(societyBO);
			societyNoticeBO.setNoticeCreatedBy(UserThreadLocal.getUserBO());
			societyNoticeBO.setNoticeCreationDate(new java.util.Date());
			Long nextSequenceNumber = commonServiceAPI.getNextSequence(
					societyNoticeBO.getSocietyBO().getSocietyId(), SequenceConstant.NOTICE_MODULE, 1L, fiscalYear);
			societyNoticeBO.setSequenceNumber(nextSequenceNumber);

		} else {
			eventServiceAPI.deleteAllNoticeRoleMappingBOList(societyNoticeBO.getNoticeId());
		}
		societyNoticeBO.setNoticeStatus(2);

		Boolean isAllMemberSelected = Boolean.FALSE;
		// The first pass only decides the all-members flag, which is set on the notice before it
		// is saved.
		if (requestParametMap.get("forMembers") != null) {
			String[] forMembersList = requestParametMap.get("forMembers");
			for (String forMembersId : forMembersList) {
				Long roleID = Long.parseLong(forMembersId);
				if (roleID.equals(UserRoleType.SOCIETY_ALL_MEMBERS)) {
					isAllMemberSelected = Boolean.TRUE;
					break;
				}
			}
		}
		societyNoticeBO.setIsForAllPropertyUser(isAllMemberSelected);
		// The notice is saved before any mapping is built, so each mapping below refers to the
		// saved notice.
		eventServiceAPI.saveNoticeBO(societyNoticeBO);
		if (requestParametMap.get("forMembers") != null) {
			String[] forMembersList = requestParametMap.get("forMembers");
			for (String forMembersId : forMembersList) {
				Long roleID = Long.parseLong(forMembersId);
				List<Long> actualRoleIdList = new ArrayList<Long>();
				actualRoleIdList.add(roleID);
				if (roleID.equals(UserRoleType.SOCIETY_ALL_MEMBERS)) {
					isAllMemberSelected = Boolean.TRUE;
				}
				// Choosing the panel role creates a mapping for the panel role itself and one for
				// each role in the society panel list.
				if (roleID.equals(UserRoleType.SOCIETY_PANEL)) {
					actualRoleIdList.addAll(UserRoleType.getSocietyPanelRoleList());
				}

				for (Long finalRoleId : actualRoleIdList) {
					UserRoleBO userRoleBO = userServiceAPI.getUserRoleBO(finalRoleId);
					NoticeRoleMappingBO noticeRoleMappingBO = new NoticeRoleMappingBO();
					noticeRoleMappingBO.setUserRoleBO(userRoleBO);
					noticeRoleMappingBO.setNoticeBO(societyNoticeBO);
					eventServiceAPI.saveNoticeRoleMappingBO(noticeRoleMappingBO);
				}
			}
		}
	}

	/**
	 * Builds the notice grid JSON for the current user and society, passing gridJSON through to
	 * the service query. Each row is an array of sequence number, subject, creator name, creation
	 * date, show start and show end as dd/MM/yyyy, and status text, followed by an object holding
	 * DT_RowId (the notice ID) and CreatedUserID. The rows go under "data", and the string goes
	 * under "jsonObj".
	 */
	@Transactional(readOnly = true)
	public void getSocietyNoticeGrid(Long societyId, Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap, GridJSON gridJSON) {
		DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
		Long userId = UserThreadLocal.getUserID();
		List<SocietyNoticeBO> societyNoticeBOList = eventServiceAPI.getSocietyNoticeList(societyId, userId, gridJSON);
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonUserReturnList = new JSONArray();
		for (SocietyNoticeBO societyNoticeBO : societyNoticeBOList) {
			JSONArray tmpJsonArayList = new JSONArray();
			tmpJsonArayList.add(societyNoticeBO.getSequenceNumber());
			tmpJsonArayList.add(societyNoticeBO.getNoticeSubject());
			tmpJsonArayList.add(societyNoticeBO.getNoticeCreatedBy().getFullName());
			tmpJsonArayList.add(formatter.format(societyNoticeBO.getNoticeCreationDate()));
			tmpJsonArayList.add(formatter.format(societyNoticeBO.getNoticeShowStartTime()));
			tmpJsonArayList.add(formatter.format(societyNoticeBO.getNoticeShowEndTime()));
			tmpJsonArayList.add(NoticeStatus.getNoticeStatusFromID(societyNoticeBO.getNoticeStatus()));
			JSONObject rowIDJson = new JSONObject();
			rowIDJson.put("DT_RowId", societyNoticeBO.getNoticeId());
			rowIDJson.put("CreatedUserID", societyNoticeBO.getNoticeCreatedBy().getUserId());
			tmpJsonArayList.add(rowIDJson);
			jsonUserReturnList.add(tmpJsonArayList);
		}
		jsonObject.put("data", jsonUserReturnList);
		requestMap.put("jsonObj", jsonObject.toString());
	}

	/**
	 * Gives the create page a new poll with four empty options in a LinkedHashSet, which iterates
	 * in insertion order.
	 */
	@Transactional(readOnly = true)
	public void createPollDetailsPage(Long societyId, Map<String, Object> requestMap) {
		PollBO pollBO = new PollBO();
		Set<PollOptionBO> pollOptionBOSet = new LinkedHashSet<PollOptionBO>();
		for (int i = 0; i < 4; i++) {
			pollOptionBOSet.add(new PollOptionBO());
		}
		pollBO.setPollOptionBOSet(pollOptionBOSet);
		requestMap.put("pollBO", pollBO);
	}

	/**
	 * Saves a new poll for the society with the current time and the thread's user as creator,
	 * given as a stub UserBO holding only the user ID.
	 */
	@Transactional
	public void savePollDetails(Long societyId, PollBO pollBO, Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) {
		SocietyBO societyBO = new SocietyBO();
		societyBO.setSocietyId(societyId);
		pollBO.setSocietyBO(societyBO);
		Set<PollOptionBO> pollOptionBOSet = new HashSet<PollOptionBO>();
		/* ---- Creator is the current user --- */
		UserBO userBO = new UserBO();
		userBO.setUserId(UserThreadLocal.getUserID());
		pollBO.setCreatedBy(userBO);
		pollBO.setCreatedDate(new java.util.Date());
		/* ----------- */

		// Create poll options
		pollOptionBOSet = new HashSet<PollOptionBO>();
		// Options come from pollOptionBO1 to pollOptionBOn, with n taken from pollOptionBOCounter.
		// Blank or missing options are dropped and the rest are numbered from 1 with no gaps, so
		// with n = 3 and option 2 blank, options 1 and 3 get sequence numbers 1 and 2.
		Integer pollOptionBOCounter = Integer.parseInt(requestParameterMap.get("pollOptionBOCounter")[0]);
		Integer sequenceNumber = 1;
		if (pollOptionBOCounter > 0) {
			for (int i = 1; i <= pollOptionBOCounter; i++) {
				if (requestParameterMap.get("pollOptionBO" + i) != null
						&& !requestParameterMap.get("pollOptionBO" + i)[0].trim().equals("")) {
					String pollOptionDetails = requestParameterMap.get("pollOptionBO" + i)[0];
					String pollOptionBOStatus = requestParameterMap.get("pollOptionBOStatus" + i)[0];
					PollOptionBO pollOptionBO = new PollOptionBO();
					pollOptionBO.setPollOption(pollOptionDetails);
					pollOptionBO.setSequenceNumber(sequenceNumber);
					pollOptionBO.setPollBO(pollBO);
					pollOptionBOSet.add(pollOptionBO);
					sequenceNumber++;
				}
			}
		}
		// The option set built here replaces any set on the bound BO before saving.
		pollBO.setPollOptionBOSet(pollOptionBOSet);
		eventServiceAPI.savePollBO(pollBO);
	}

	@Transactional(readOnly = true)
	public void manageSecretBallot(Long societyId, Map<String, Object> requestMap) {
	}

	/**
	 * Prepares the election page for ballot type 1, with the society user list loaded into
	 * requestMap through the society service.
	 */
	@Transactional(readOnly = true)
	public void createECElectionDetailsPage(Long societyId, Map<String, Object> requestMap) {
		societyServiceAPI.getAllSocietyUserList(societyId,requestMap);
		BallotBO ballotBO = new BallotBO();
		ballotBO.setBallotType(1);		
		requestMap.put("ballotBO", ballotBO);
	}


	/**
	 * Does the same as the type 1 election page, but with ballot type 2.
	 */
	@Transactional(readOnly = true)
	public void createMCElectionDetailsPage(Long societyId, Map<String, Object> requestMap) {
		societyServiceAPI.getAllSocietyUserList(societyId,requestMap);
		BallotBO ballotBO = new BallotBO();
		ballotBO.setBallotType(2);		
		requestMap.put("ballotBO", ballotBO);
	}

	/**
	 * Loads a ballot for editing along with the society user list. The loops read every nominee's
	 * full name inside the transaction, so positions, nominations and their users are all accessed
	 * before the BO goes under "ballotBO".
	 */
	@Transactional(readOnly = true)
	public void editBallotDetails(Long ballotId, Map<String, Object> requestMap) {
		BallotBO ballotBO = eventServiceAPI.getBallotBO(ballotId);
		societyServiceAPI.getAllSocietyUserList(ballotBO.getSocietyBO().getSocietyId(),requestMap);
		Set<BallotPositionBO> ballotPositionBOs = ballotBO.getBallotPositionBOSet();
		for(BallotPositionBO ballotPositionBO : ballotPositionBOs){
			Set<BallotNominationBO> ballotNominationBOs = ballotPositionBO.getBallotNominationBOSet();
			for (BallotNominationBO ballotNominationBO : ballotNominationBOs) {
				ballotNominationBO.getNominationUserBO().getFullName();
			}
		}
		requestMap.put("ballotBO", ballotBO);
	}

	/**
	 * Loads a ballot for the result page, reading each position's name inside the transaction
	 * before putting the BO under "ballotBO".
	 */
	@Transactional(readOnly = true)
	public void getBallotResultPage(Long ballotId, Map<String, Object> requestMap) {
		BallotBO ballotBO = eventServiceAPI.getBallotBO(ballotId);
		Set<BallotPositionBO> ballotPositionBOs = ballotBO.getBallotPositionBOSet();
		for(BallotPositionBO ballotPositionBO : ballotPositionBOs){
			ballotPositionBO.getPosition();
		
		}
		requestMap.put("ballotBO", ballotBO);
	}

	/**
	 * Saves a ballot from its bound BO plus numbered form fields. Start and close times are parsed
	 * with the pattern dd-MMM-yyyy HH:mm, which uses a month name and a 24-hour clock. A ballot
	 * without an ID is treated as new and gets status 1, a BALLOT_MODULE number with no fiscal
	 * year, the thread's user as creator, the current time and a society stub.
	 */
	@Transactional
	public void saveBallotDetails(Long societyId, BallotBO ballotBO, Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) throws Exception {
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm");
		java.util.Date ballotStartTime = dateFormat.parse(requestParameterMap.get("ballotStartTime")[0]);
		ballotBO.setBallotStartTime(ballotStartTime);
		java.util.Date ballotCloseTime = dateFormat.parse(requestParameterMap.get("ballotCloseTime")[0]);
		ballotBO.setBallotCloseTime(ballotCloseTime);
		Set<BallotPositionBO> positionBOSet = null;
		positionBOSet = new HashSet<BallotPositionBO>();
		if (ballotBO.getBallotId() == null || ballotBO.getBallotId().equals("")) {
			ballotBO.setBallotStatus(1);
			Long nextSequenceNumber = commonServiceAPI.getNextSequence(societyId, SequenceConstant.BALLOT_MODULE, 1L,
					null);
			ballotBO.setSequenceNumber(nextSequenceNumber);
			/* ---- Creator is the current user --- */
			UserBO userBO = new UserBO();
			userBO.setUserId(UserThreadLocal.getUserID());
			ballotBO.setCreatedBy(userBO);
			ballotBO.setCreatedDate(new java.util.Date());
			SocietyBO societyBO = new SocietyBO();
			societyBO.setSocietyId(societyId);
			ballotBO.setSocietyBO(societyBO);
		}
		// The form is read for positions 1 to 10 and, within each, nominations 1 to 5; fields
		// numbered beyond these are not read.
		for (int i = 1; i <= 10; i++) {
			if (requestParameterMap.get("position" + i) != null
					&& !requestParameterMap.get("position" + i)[0].trim().equals("")) {
				// create a position bo
				BallotPositionBO ballotPositionBO = new BallotPositionBO();
				String position = requestParameterMap.get("position" + i)[0];
				// A position with a positionId keeps that ID; a position without one goes to the
				// save with no ID.
				if (requestParameterMap.get("positionId" + i) != null
						&& !requestParameterMap.get("positionId" + i)[0].equals("")) {
					Long positionId = Long.parseLong(requestParameterMap.get("positionId" + i)[0]);
					ballotPositionBO.setBallotPositionId(positionId);
				}
				ballotPositionBO.setBallotBO(ballotBO);
				ballotPositionBO.setPosition(position);
				Set<BallotNominationBO> nominationBOSet = new HashSet<BallotNominationBO>();
				for (int j = 1; j <= 5; j++) {
					// Each nomination field holds a user ID, so nomination2_3 = "42" makes user 42
					// the third nominee of position 2, given as a stub UserBO with only that ID.
					if (requestParameterMap.get("nomination" + i + "_" + j) != null
							&& !requestParameterMap.get("nomination" + i + "_" + j)[0].equals("")) {
						BallotNominationBO ballotNominationBO = new BallotNominationBO();
						if (requestParameterMap.get("nominationId" + i + "_" + j) != null
								&& !requestParameterMap.get("nominationId" + i + "_" + j)[0].equals("")) {
							Long nominationId = Long.parseLong(requestParameterMap.get("nominationId" + i + "_" + j)[0]);
							ballotNominationBO.setBallotNominationId(nominationId);
						}

						Long nominationUserId = Long.parseLong(requestParameterMap.get("nomination" + i + "_" + j)[0]);
						UserBO nominationUserBO = new UserBO();
						nominationUserBO.setUserId(nominationUserId);
						ballotNominationBO.setNominationUserBO(nominationUserBO);
						ballotNominationBO.setBallotPositionBO(ballotPositionBO);
						nominationBOSet.add(ballotNominationBO);
					} else if (requestParameterMap.get("nominationId" + i + "_" + j) != null
							&& !requestParameterMap.get("nominationId" + i + "_" + j)[0].equals("")) {
						BallotNominationBO ballotNominationBO = new BallotNominationBO();
						Long nominationId = Long.parseLong(requestParameterMap.get("nominationId" + i + "_" + j)[0]);
						ballotNominationBO.setBallotNominationId(nominationId);
						eventServiceAPI.deleteBallotNominationBO(ballotNominationBO);
					}
				}
				positionBOSet.add(ballotPositionBO);
				ballotPositionBO.setBallotNominationBOSet(nominationBOSet);

			} else if (requestParameterMap.get("positionId" + i) != null
					&& !requestParameterMap.get("positionId" + i)[0].equals("")) {
				BallotPositionBO ballotPositionBO = new BallotPositionBO();
				Long positionId = Long.parseLong(requestParameterMap.get("positionId" + i)[0]);
				ballotPositionBO.setBallotPositionId(positionId);
				eventServiceAPI.deleteBallotPositionBO(ballotPositionBO);

			}
		}
		// The set holds only the positions named in this request and replaces the ballot's set
		// before the save.
		ballotBO.setBallotPositionBOSet(positionBOSet);
		eventServiceAPI.saveBallotBO(ballotBO);
	}

	/**
	 * Loads a ballot the same way as editBallotDetails but without the user list: every nominee's
	 * full name is read inside the transaction before the BO goes under "ballotBO".
	 */
	@Transactional(readOnly = true)
	public void getBallotDetails(Long ballotId, Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) {
		BallotBO ballotBO = eventServiceAPI.getBallotBO(ballotId);
		Set<BallotPositionBO> ballotPositionBO = ballotBO.getBallotPositionBOSet();
		for (BallotPositionBO positionBO : ballotPositionBO) {
			Set<BallotNominationBO> ballotNominationBOs = positionBO.getBallotNominationBOSet();
			for (BallotNominationBO ballotNominationBO : ballotNominationBOs) {
				ballotNominationBO.getNominationUserBO().getFullName();
			}
		}
		requestMap.put("ballotBO", ballotBO);
	}

	/**
	 * Builds chart JSON of vote counts per nominee per position, but only once the close time has
	 * passed or the status equals BallotStatus.CLOSED. Otherwise requestMap gets an empty JSON
	 * object under "jsonObject".
	 */
	@Transactional(readOnly = true)
	public void getBallotResultDetails(Long ballotId, Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) {

		// createchartmap
		BallotBO ballotBO = eventServiceAPI.getBallotBO(ballotId);
		Map<Long, Map<Long, Long>> positionNominationCountMap = null;
		Map<Long, String> positionNameMap = new HashMap<Long, String>();
		Map<Long, String> nominationNameMap = new HashMap<Long, String>();
		JSONObject jsonObject = new JSONObject();
		if (ballotBO.getBallotCloseTime().before(new java.util.Date())
				|| Integer.valueOf(BallotStatus.CLOSED).equals(ballotBO.getBallotStatus())) {
			/*
			 * Start every nomination of every position at a count of zero
			 */
			Set<BallotPositionBO> ballotPositionBOSet = ballotBO.getBallotPositionBOSet();
			positionNominationCountMap = new HashMap<Long, Map<Long, Long>>();
			// Every nomination first goes in with a count of 0, so nominees with no votes still
			// appear; each is labelled with the nominee's first name.
			for (BallotPositionBO positionBO : ballotPositionBOSet) {
				Map<Long, Long> nominationCountMap = new HashMap<Long, Long>();
				positionNominationCountMap.put(positionBO.getBallotPositionId(), nominationCountMap);
				positionNameMap.put(positionBO.getBallotPositionId(), positionBO.getPosition());

				Set<BallotNominationBO> ballotNominationBOs = positionBO.getBallotNominationBOSet();
				for (BallotNominationBO ballotNominationBO : ballotNominationBOs) {
					nominationCountMap.put(ballotNominationBO.getBallotNominationId(), 0L);
					nominationNameMap.put(ballotNominationBO.getBallotNominationId(),
							ballotNominationBO.getNominationUserBO().getFirstName());
				}
			}
			// Each row holds positionId, nominationId and count as Longs and overwrites the zero
			// default. With nominees 11 and 12 under position 3 and a single row (3, 11, 5),
			// position 3 ends with 11 at 5 and 12 at 0.
			List<Object[]> responseDetails = eventServiceAPI.getBallotResponseResultDetails(ballotId);
			// positionid , nominationId, count
			for (Object[] responseBO : responseDetails) {
				Long positionId = (Long) responseBO[0];
				Long nominationId = (Long) responseBO[1];
				Long count = (Long) responseBO[2];
				Map<Long, Long> nominationCountMap = positionNominationCountMap.get(positionId);
				nominationCountMap.put(nominationId, count);
			}

			// The output is keyed by position ID, and each value is an array of {unit: first name,
			// value: count}. Iteration follows HashMap order, so positions and nominees do not
			// come out in a fixed order.
			for (Long key : positionNominationCountMap.keySet()) {
				Map<Long, Long> nominationCountMap = positionNominationCountMap.get(key);
				JSONArray jsonArray = new JSONArray();
				for (Long nominatoinkey : nominationCountMap.keySet()) {
					JSONObject object = new JSONObject();
					object.put("unit", nominationNameMap.get(nominatoinkey));
					object.put("value", nominationCountMap.get(nominatoinkey));
					jsonArray.add(object);
				}
				jsonObject.put(key, jsonArray);
			}
		}
		requestMap.put("jsonObject", jsonObject.toString());

	}

	/**
	 * Hands the whole request to the event service, which writes its result into requestMap.
	 */
	@Transactional(readOnly = true)
	public void getDashboardSocietyNoticeBoardGrid(Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap,GridJSON gridJSON) {
		eventServiceAPI.getDashboardNoticeGrid(requestParameterMap,requestMap, gridJSON);
	}
}
