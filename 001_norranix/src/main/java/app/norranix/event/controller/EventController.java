/*
 * Maps the event module's URLs under /event to handlers with no logic of their own. Each takes the
 * society id from the session where the action belongs to one society, passes the request's
 * parameters and the model map to eventWebServiceHandlerAPI or eventServiceAPI, and returns the
 * name of a view: DOWNLOAD_VIEW for the three PDF handlers, JSON_VIEW for all the rest. The only
 * steps beyond delegation are the booking mails sent after the two booking services return and the
 * three handlers that put a result into the model themselves.
 */
package app.norranix.event.controller;

import app.norranix.common.controller.BaseController;
import app.norranix.event.api.notification.EventNotificationAPI;
import app.norranix.event.api.service.EventServiceAPI;
import app.norranix.event.api.webservicehandler.EventWebServiceHandlerAPI;
import app.norranix.event.bo.BallotBO;
import app.norranix.event.bo.BookPropertyBO;
import app.norranix.event.bo.ComplaintBO;
import app.norranix.event.bo.PollBO;
import app.norranix.event.bo.SocietyFestivalBO;
import app.norranix.event.bo.SocietyMeetingBO;
import app.norranix.event.bo.SocietyMeetingRoleMappingBO;
import app.norranix.event.bo.SocietyNoticeBO;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The event entry points, at /event/<method>.htm.
 */
@Controller
@RequestMapping("/event")
public class EventController extends BaseController {

	/** The searchable columns of the society's notice grid. */
	private static final String[] NOTICE_GRID_COLUMNS = { "sequenceNumber", "noticeSubject", "noticeCreatedBy=noticeCreatedBy.fullName" };

	/**
	 * Serves meeting saves, agendas, minutes and their PDFs, notices, polls and ballot pages.
	 */
	@Autowired
	private EventWebServiceHandlerAPI eventWebServiceHandlerAPI;

	/**
	 * Serves festivals, bookings, complaints, meeting pages and approvals, dashboard grids and
	 * ballot and poll responses.
	 */
	@Autowired
	private EventServiceAPI eventServiceAPI;

	/**
	 * Used only by the two booking handlers, each after its service call.
	 */
	@Autowired
	private EventNotificationAPI eventNotificationAPI;

	/** A ballot's times come as dd-MMM-yyyy HH:mm, which saveBallotDetails reads from the parameters itself. */
	@InitBinder("ballotBO")
	public void initBallotBinder(WebDataBinder binder) {
		// Only binding of the attribute named "ballotBO" is affected. Disallowed values are
		// dropped from binding, not rejected, so such a request still binds and these two fields
		// keep whatever the object's constructor gave them.
		binder.setDisallowedFields("ballotStartTime", "ballotCloseTime");
	}

	@RequestMapping("/saveScheduleMeeting.htm")
	public String saveScheduleMeeting(@ModelAttribute("societyMeetingBO") SocietyMeetingBO societyMeetingBO,
			HttpServletRequest request, HttpSession session, Map<String, Object> model) throws Exception {
		// The society is read from the session, never from a request parameter. The bound
		// societyMeetingBO also stays in the model under its attribute name, as Spring puts each
		// @ModelAttribute argument there.
		eventWebServiceHandlerAPI.saveScheduleMeeting(getSocietyId(session), societyMeetingBO, params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/manageMeetingNoticeAgendaPage.htm")
	public String manageMeetingNoticeAgendaPage(@RequestParam("societyMeetingId") Long societyMeetingId,
			HttpServletRequest request, Map<String, Object> model) {
		// societyMeetingId is required, so Spring answers 400 when it is missing or not a number,
		// before this body runs; the same holds for every @RequestParam below.
		eventWebServiceHandlerAPI.manageMeetingNoticeAgendaPage(societyMeetingId, params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/saveMeetingAgendaNoticeDetails.htm")
	public String saveMeetingAgendaNoticeDetails(HttpServletRequest request, Map<String, Object> model) {
		// Which meeting is meant comes only through the request parameters, as there is no
		// @RequestParam here.
		eventWebServiceHandlerAPI.saveMeetingAgendaNoticeDetails(params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/manageMeetingMinutesPage.htm")
	public String manageMeetingMinutesPage(@RequestParam("societyMeetingId") Long societyMeetingId,
			HttpServletRequest request, Map<String, Object> model) {
		eventWebServiceHandlerAPI.manageMeetingMinutesPage(societyMeetingId, params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/saveMeetingAgendaMinutesDetails.htm")
	public String saveMeetingAgendaMinutesDetails(HttpServletRequest request, Map<String, Object> model) {
		eventWebServiceHandlerAPI.saveMeetingAgendaMinutesDetails(params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getMeetingAgendaNoticeDetailsPdf.htm")
	public String getMeetingAgendaNoticeDetailsPdf(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) throws Exception {
		// The PDF handlers return DOWNLOAD_VIEW instead of JSON_VIEW, so what the service puts
		// into the model is rendered as a file rather than as data.
		eventWebServiceHandlerAPI.getMeetingAgendaNoticeDetailsPdf(getSocietyId(session), params(request), model);
		return DOWNLOAD_VIEW;
	}

	@RequestMapping("/getMeetingAgendaMinutesDetailsPdf.htm")
	public String getMeetingAgendaMinutesDetailsPdf(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) throws Exception {
		eventWebServiceHandlerAPI.getMeetingAgendaMinutesDetailsPdf(getSocietyId(session), params(request), model);
		return DOWNLOAD_VIEW;
	}

	@RequestMapping("/meetingAgendaNoticeAndMinutesDetailsPdfByDateRange.htm")
	public String meetingAgendaNoticeAndMinutesDetailsPdfByDateRange(HttpServletRequest request,
			HttpSession session, Map<String, Object> model) throws Exception {
		eventWebServiceHandlerAPI.meetingAgendaNoticeAndMinutesDetailsPdfByDateRange(getSocietyId(session),
				params(request), model);
		return DOWNLOAD_VIEW;
	}

	@RequestMapping("/createNoticeFormPage.htm")
	public String createNoticeFormPage(HttpSession session, Map<String, Object> model) {
		// Creation pages take only the session's society, no request parameters.
		eventWebServiceHandlerAPI.createNoticeFormPage(getSocietyId(session), model);
		return JSON_VIEW;
	}

	@RequestMapping("/editNoticeFormPage.htm")
	public String editNoticeFormPage(@RequestParam("noticeId") Long noticeId, Map<String, Object> model) {
		eventWebServiceHandlerAPI.editNoticeFormPage(noticeId, model);
		return JSON_VIEW;
	}

	@RequestMapping("/viewNoticeFormPage.htm")
	public String viewNoticeFormPage(@RequestParam("noticeId") Long noticeId, Map<String, Object> model) {
		eventWebServiceHandlerAPI.viewNoticeFormPage(noticeId, model);
		return JSON_VIEW;
	}

	@RequestMapping("/saveNoticeFormPage.htm")
	public String saveNoticeFormPage(@ModelAttribute("societyNoticeBO") SocietyNoticeBO societyNoticeBO,
			HttpServletRequest request, HttpSession session, Map<String, Object> model) {
		eventWebServiceHandlerAPI.saveNoticeFormPage(getSocietyId(session), societyNoticeBO, params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getSocietyNoticeGrid.htm")
	public String getSocietyNoticeGrid(HttpServletRequest request, HttpSession session, Map<String, Object> model) {
		// Uses NOTICE_GRID_COLUMNS, the same list getSocietyNoticeListCount passes, so the grid
		// and its count come from one column set.
		eventWebServiceHandlerAPI.getSocietyNoticeGrid(getSocietyId(session), params(request), model,
				getGridJSON(request, NOTICE_GRID_COLUMNS));
		return JSON_VIEW;
	}

	@RequestMapping("/getDashboardSocietyNoticeBoardGrid.htm")
	public String getDashboardSocietyNoticeBoardGrid(HttpServletRequest request, Map<String, Object> model) {
		// No society from the session and no column list here, unlike the society notice grid.
		eventWebServiceHandlerAPI.getDashboardSocietyNoticeBoardGrid(params(request), model, getGridJSON(request));
		return JSON_VIEW;
	}

	@RequestMapping("/createPollDetailsPage.htm")
	public String createPollDetailsPage(HttpSession session, Map<String, Object> model) {
		eventWebServiceHandlerAPI.createPollDetailsPage(getSocietyId(session), model);
		return JSON_VIEW;
	}

	@RequestMapping("/savePollDetails.htm")
	public String savePollDetails(@ModelAttribute("pollBO") PollBO pollBO, HttpServletRequest request,
			HttpSession session, Map<String, Object> model) {
		// The poll is bound from the request parameters and saved for the session's society.
		eventWebServiceHandlerAPI.savePollDetails(getSocietyId(session), pollBO, params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/manageSecretBallot.htm")
	public String manageSecretBallot(HttpSession session, Map<String, Object> model) {
		eventWebServiceHandlerAPI.manageSecretBallot(getSocietyId(session), model);
		return JSON_VIEW;
	}

	@RequestMapping("/createECElectionDetailsPage.htm")
	public String createECElectionDetailsPage(HttpSession session, Map<String, Object> model) {
		eventWebServiceHandlerAPI.createECElectionDetailsPage(getSocietyId(session), model);
		return JSON_VIEW;
	}

	@RequestMapping("/createMCElectionDetailsPage.htm")
	public String createMCElectionDetailsPage(HttpSession session, Map<String, Object> model) {
		eventWebServiceHandlerAPI.createMCElectionDetailsPage(getSocietyId(session), model);
		return JSON_VIEW;
	}

	@RequestMapping("/editBallotDetails.htm")
	public String editBallotDetails(@RequestParam("ballotId") Long ballotId, Map<String, Object> model) {
		eventWebServiceHandlerAPI.editBallotDetails(ballotId, model);
		return JSON_VIEW;
	}

	@RequestMapping("/getBallotResultPage.htm")
	public String getBallotResultPage(@RequestParam("ballotId") Long ballotId, Map<String, Object> model) {
		eventWebServiceHandlerAPI.getBallotResultPage(ballotId, model);
		return JSON_VIEW;
	}

	@RequestMapping("/getBallotResultDetails.htm")
	public String getBallotResultDetails(@RequestParam("ballotId") Long ballotId, HttpServletRequest request,
			Map<String, Object> model) {
		eventWebServiceHandlerAPI.getBallotResultDetails(ballotId, params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/saveBallotDetails.htm")
	public String saveBallotDetails(@ModelAttribute("ballotBO") BallotBO ballotBO, HttpServletRequest request,
			HttpSession session, Map<String, Object> model) throws Exception {
		// The ballot's start and close times are not in the bound object here; see
		// initBallotBinder.
		eventWebServiceHandlerAPI.saveBallotDetails(getSocietyId(session), ballotBO, params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getBallotDetails.htm")
	public String getBallotDetails(@RequestParam("ballotId") Long ballotId, HttpServletRequest request,
			Map<String, Object> model) {
		eventWebServiceHandlerAPI.getBallotDetails(ballotId, params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/approvalFestivalSubmit.htm")
	public String approvalFestivalSubmit(@RequestParam("festivalId") Long festivalId,
			HttpServletRequest request, Map<String, Object> model) {
		// The service gets no model, so nothing it does reaches the response data; the same holds
		// for the other handlers that do not pass the model.
		eventServiceAPI.approvalFestivalSubmit(festivalId, params(request));
		return JSON_VIEW;
	}

	@RequestMapping("/approvalMeetingSubmit.htm")
	public String approvalMeetingSubmit(@RequestParam("meetingId") Long meetingId, HttpServletRequest request,
			Map<String, Object> model) {
		eventServiceAPI.approvalMeetingSubmit(meetingId, params(request));
		return JSON_VIEW;
	}

	/** Saves the booking, then mails the booker and the society's chairman and secretary about it. */
	@RequestMapping("/bookPropertyForEvent.htm")
	public String bookPropertyForEvent(@ModelAttribute("bookPropertyBO") BookPropertyBO bookPropertyBO,
			HttpServletRequest request, Map<String, Object> model) throws Exception {
		// The notification runs only when the service returns without throwing. The id is read
		// only after the call, so it is whatever the call has left on the bound object.
		eventServiceAPI.bookPropertyForEvent(bookPropertyBO, params(request), model);
		eventNotificationAPI.sendNotificationForBookPropertyForEvent(bookPropertyBO.getBookPropertyId());
		return JSON_VIEW;
	}

	/** Approves or rejects the booking, then mails the booker and the society's chairman and secretary about it. */
	@RequestMapping("/bookPropertyForEventApprovalAction.htm")
	public String bookPropertyForEventApprovalAction(@RequestParam("bookPropertyId") Long bookPropertyId,
			HttpServletRequest request, Map<String, Object> model) {
		eventServiceAPI.bookPropertyForEventApprovalAction(bookPropertyId, params(request), model);
		// The same notification call as for a new booking, given the id from the request.
		eventNotificationAPI.sendNotificationForBookPropertyForEvent(bookPropertyId);
		return JSON_VIEW;
	}

	@RequestMapping("/bookPropertyPage.htm")
	public String bookPropertyPage(HttpSession session, Map<String, Object> model) {
		eventServiceAPI.bookPropertyPage(getSocietyId(session), model);
		return JSON_VIEW;
	}

	@RequestMapping("/closeSocietySecretBallot.htm")
	public String closeSocietySecretBallot(@RequestParam("ballotId") Long ballotId,
			HttpServletRequest request, Map<String, Object> model) {
		eventServiceAPI.closeSocietySecretBallot(ballotId, params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/complaintsDetailsPage.htm")
	public String complaintsDetailsPage(HttpSession session, Map<String, Object> model) {
		eventServiceAPI.complaintsDetailsPage(getSocietyId(session), model);
		return JSON_VIEW;
	}

	@RequestMapping("/deleteAllSocietyMeetingRoleMappingBOList.htm")
	public String deleteAllSocietyMeetingRoleMappingBOList(@RequestParam("meetingId") Long meetingId,
			Map<String, Object> model) {
		// Removes every role mapping of the meeting; the model is left empty.
		eventServiceAPI.deleteAllSocietyMeetingRoleMappingBOList(meetingId);
		return JSON_VIEW;
	}

	@RequestMapping("/editComplaintsDetailsPage.htm")
	public String editComplaintsDetailsPage(@RequestParam("complaintId") Long complaintId, Map<String, Object> model) {
		eventServiceAPI.editComplaintsDetailsPage(complaintId, model);
		return JSON_VIEW;
	}

	@RequestMapping("/editFestivalCelebrationPage.htm")
	public String editFestivalCelebrationPage(@RequestParam("festivalId") Long festivalId, Map<String, Object> model) {
		eventServiceAPI.editFestivalCelebrationPage(festivalId, model);
		return JSON_VIEW;
	}

	@RequestMapping("/editMeetingPage.htm")
	public String editMeetingPage(@RequestParam("societyMeetingBOId") Long societyMeetingBOId,
			Map<String, Object> model) {
		eventServiceAPI.editMeetingPage(societyMeetingBOId, model);
		return JSON_VIEW;
	}

	@RequestMapping("/getDashBoardPollList.htm")
	public String getDashBoardPollList(HttpServletRequest request, Map<String, Object> model) {
		eventServiceAPI.getDashBoardPollList(params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getDashboardMeetingApprovalGrid.htm")
	public String getDashboardMeetingApprovalGrid(HttpServletRequest request, Map<String, Object> model) {
		eventServiceAPI.getDashboardMeetingApprovalGrid(params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getDashboardSocietyBookPropertyApprovalGrid.htm")
	public String getDashboardSocietyBookPropertyApprovalGrid(HttpServletRequest request, Map<String, Object> model) {
		eventServiceAPI.getDashboardSocietyBookPropertyApprovalGrid(params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getDashboardSocietyFestivalApprovalGrid.htm")
	public String getDashboardSocietyFestivalApprovalGrid(HttpServletRequest request,
			Map<String, Object> model) throws Exception {
		eventServiceAPI.getDashboardSocietyFestivalApprovalGrid(params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getDashboardSocietyPropertyUserFestivalGrid.htm")
	public String getDashboardSocietyPropertyUserFestivalGrid(HttpServletRequest request, Map<String, Object> model) {
		// The only eventServiceAPI handler that gets a GridJSON, built without a column list.
		eventServiceAPI.getDashboardSocietyPropertyUserFestivalGrid(params(request), model, getGridJSON(request));
		return JSON_VIEW;
	}

	@RequestMapping("/getFestivalEnrollmentDetails.htm")
	public String getFestivalEnrollmentDetails(HttpServletRequest request, Map<String, Object> model) {
		eventServiceAPI.getFestivalEnrollmentDetails(params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getNoticeRoleMappingBO.htm")
	public String getNoticeRoleMappingBO(@RequestParam("noticeId") Long noticeId, Map<String, Object> model) {
		// The controller itself stores the result, under "noticeRoleMappingBO".
		model.put("noticeRoleMappingBO", eventServiceAPI.getNoticeRoleMappingBO(noticeId));
		return JSON_VIEW;
	}

	@RequestMapping("/getSocietyComplaintsGrid.htm")
	public String getSocietyComplaintsGrid(HttpServletRequest request, HttpSession session, Map<String, Object> model) {
		eventServiceAPI.getSocietyComplaintsGrid(getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getSocietyFestivalGrid.htm")
	public String getSocietyFestivalGrid(HttpServletRequest request, HttpSession session, Map<String, Object> model) {
		eventServiceAPI.getSocietyFestivalGrid(getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getSocietyMeetingGrid.htm")
	public String getSocietyMeetingGrid(HttpServletRequest request, HttpSession session, Map<String, Object> model) {
		eventServiceAPI.getSocietyMeetingGrid(getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getSocietyMeetingRoleMappingBO.htm")
	public String getSocietyMeetingRoleMappingBO(@RequestParam("meetingId") Long meetingId, Map<String, Object> model) {
		// The result goes under "societyMeetingRoleMappingBO"; despite the singular key it is the
		// meeting's list of mappings.
		model.put("societyMeetingRoleMappingBO", eventServiceAPI.getSocietyMeetingRoleMappingBO(meetingId));
		return JSON_VIEW;
	}

	/** The number of notices of the society grid of the logged-in user, as getSocietyNoticeGrid lists them. */
	@RequestMapping("/getSocietyNoticeListCount.htm")
	public String getSocietyNoticeListCount(HttpServletRequest request, HttpSession session, Map<String, Object> model) {
		// The user id comes from the session's user, so the count is always that of the logged-in
		// user.
		model.put("societyNoticeListCount", eventServiceAPI.getSocietyNoticeListCount(getSocietyId(session),
				getSessionUser(session).getUserId(), getGridJSON(request, NOTICE_GRID_COLUMNS)));
		return JSON_VIEW;
	}

	@RequestMapping("/getSocietyPropertyBookForEventsGrid.htm")
	public String getSocietyPropertyBookForEventsGrid(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) {
		eventServiceAPI.getSocietyPropertyBookForEventsGrid(getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getSocietySecretBallotGrid.htm")
	public String getSocietySecretBallotGrid(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) {
		eventServiceAPI.getSocietySecretBallotGrid(getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/manageAllBookPropertyEvent.htm")
	public String manageAllBookPropertyEvent(HttpSession session, Map<String, Object> model) {
		eventServiceAPI.manageAllBookPropertyEvent(getSocietyId(session), model);
		return JSON_VIEW;
	}

	@RequestMapping("/manageAllFestivalPage.htm")
	public String manageAllFestivalPage(HttpSession session, Map<String, Object> model) {
		eventServiceAPI.manageAllFestivalPage(getSocietyId(session), model);
		return JSON_VIEW;
	}

	@RequestMapping("/manageAllMeetingPage.htm")
	public String manageAllMeetingPage(HttpSession session, Map<String, Object> model) {
		eventServiceAPI.manageAllMeetingPage(getSocietyId(session), model);
		return JSON_VIEW;
	}

	@RequestMapping("/publishFestivalDetailsToSociety.htm")
	public String publishFestivalDetailsToSociety(@RequestParam("societyFestivalId") Long societyFestivalId,
			HttpServletRequest request, Map<String, Object> model) {
		eventServiceAPI.publishFestivalDetailsToSociety(societyFestivalId, params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/publishSocietySecretBallot.htm")
	public String publishSocietySecretBallot(@RequestParam("ballotId") Long ballotId,
			HttpServletRequest request, Map<String, Object> model) {
		eventServiceAPI.publishSocietySecretBallot(ballotId, params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/saveComplaintsDetailsPage.htm")
	public String saveComplaintsDetailsPage(@ModelAttribute("complaintBO") ComplaintBO complaintBO,
			HttpServletRequest request, HttpSession session, Map<String, Object> model) {
		eventServiceAPI.saveComplaintsDetailsPage(complaintBO, getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/saveFestivalDetail.htm")
	public String saveFestivalDetail(@ModelAttribute("societyFestivalBO") SocietyFestivalBO societyFestivalBO,
			HttpServletRequest request, Map<String, Object> model) throws Exception {
		eventServiceAPI.saveFestivalDetail(societyFestivalBO, params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/saveFestivalEnrollmentDetails.htm")
	public String saveFestivalEnrollmentDetails(HttpServletRequest request, Map<String, Object> model) {
		// Saves from the request parameters alone; no model and no bound object are passed.
		eventServiceAPI.saveFestivalEnrollmentDetails(params(request));
		return JSON_VIEW;
	}

	@RequestMapping("/saveSocietyMeetingRoleMappingBO.htm")
	public String saveSocietyMeetingRoleMappingBO(@ModelAttribute("societyMeetingRoleMappingBO") SocietyMeetingRoleMappingBO societyMeetingRoleMappingBO,
			Map<String, Object> model) {
		// The mapping is bound straight from the parameters and saved; it stays in the model under
		// its attribute name.
		eventServiceAPI.saveSocietyMeetingRoleMappingBO(societyMeetingRoleMappingBO);
		return JSON_VIEW;
	}

	@RequestMapping("/scheduleFestivalCelebrationPage.htm")
	public String scheduleFestivalCelebrationPage(HttpSession session, Map<String, Object> model) {
		eventServiceAPI.scheduleFestivalCelebrationPage(getSocietyId(session), model);
		return JSON_VIEW;
	}

	@RequestMapping("/scheduleNewMeetingPage.htm")
	public String scheduleNewMeetingPage(HttpSession session, Map<String, Object> model) {
		eventServiceAPI.scheduleNewMeetingPage(getSocietyId(session), model);
		return JSON_VIEW;
	}

	@RequestMapping("/sendFestivalDetailsForApproval.htm")
	public String sendFestivalDetailsForApproval(@RequestParam("societyFestivalId") Long societyFestivalId,
			HttpServletRequest request, Map<String, Object> model) {
		eventServiceAPI.sendFestivalDetailsForApproval(societyFestivalId, params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/submitBallotResponseDetails.htm")
	public String submitBallotResponseDetails(HttpServletRequest request, Map<String, Object> model) {
		// The response details come only through the request parameters; the poll submission below
		// works the same way.
		eventServiceAPI.submitBallotResponseDetails(params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/submitUserDashBoardPoll.htm")
	public String submitUserDashBoardPoll(HttpServletRequest request, Map<String, Object> model) {
		eventServiceAPI.submitUserDashBoardPoll(params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/viewBookPropertyPage.htm")
	public String viewBookPropertyPage(@RequestParam("bookPropertyBOId") Long bookPropertyBOId,
			Map<String, Object> model) {
		eventServiceAPI.viewBookPropertyPage(bookPropertyBOId, model);
		return JSON_VIEW;
	}

	@RequestMapping("/viewFestivalCelebrationPage.htm")
	public String viewFestivalCelebrationPage(@RequestParam("festivalId") Long festivalId, Map<String, Object> model) {
		eventServiceAPI.viewFestivalCelebrationPage(festivalId, model);
		return JSON_VIEW;
	}

	@RequestMapping("/viewMeetingPage.htm")
	public String viewMeetingPage(@RequestParam("societyMeetingBOId") Long societyMeetingBOId,
			Map<String, Object> model) {
		eventServiceAPI.viewMeetingPage(societyMeetingBOId, model);
		return JSON_VIEW;
	}
}
