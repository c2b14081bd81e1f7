/*
 * Declares the service contract for society events: complaints, property bookings for events,
 * meetings with agenda items and role mappings, festivals, notices, polls and secret ballots. Most
 * page and grid methods return nothing and instead fill the caller's model map, often reading raw
 * request parameters given as string arrays keyed by name. A smaller set works on business objects
 * directly, loading or saving one by id. The Jasper methods hand back report definitions for a
 * society.
 */
package app.norranix.event.api.service;

import app.norranix.common.bo.GridJSON;
import app.norranix.event.bo.BallotBO;
import app.norranix.event.bo.BallotNominationBO;
import app.norranix.event.bo.BallotPositionBO;
import app.norranix.event.bo.BookPropertyBO;
import app.norranix.event.bo.ComplaintBO;
import app.norranix.event.bo.MeetingAgendaDetailsBO;
import app.norranix.event.bo.MeetingTypeBO;
import app.norranix.event.bo.NoticeRoleMappingBO;
import app.norranix.event.bo.PollBO;
import app.norranix.event.bo.SocietyFestivalBO;
import app.norranix.event.bo.SocietyMeetingBO;
import app.norranix.event.bo.SocietyMeetingRoleMappingBO;
import app.norranix.event.bo.SocietyNoticeBO;

import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JasperReport;

public interface EventServiceAPI {
	
	public void complaintsDetailsPage(Long societyId, Map<String, Object> model);
	
	public void editComplaintsDetailsPage(Long complaintsId, Map<String, Object> model);
	
	public void saveComplaintsDetailsPage(ComplaintBO complaintBO, Long societyId, Map<String, String []> requestParams,Map<String, Object> model);
	
	public void getSocietyComplaintsGrid(Long societyId, Map<String, String []> requestParams,Map<String, Object> model);
	
	
	public void manageAllBookPropertyEvent(Long societyId, Map<String, Object> model);
	
	public void bookPropertyPage(Long societyId, Map<String, Object> model);
	
	public void viewBookPropertyPage(Long bookPropertyId, Map<String, Object> model);
	
	/**
	 * Unlike the other booking methods, this one is declared to throw Exception, so callers must
	 * catch or propagate a checked failure.
	 */
	public void bookPropertyForEvent(BookPropertyBO bookPropertyBO, Map<String, String []> requestParams,Map<String, Object> model) throws Exception;
	
	public void bookPropertyForEventApprovalAction(Long bookPropertyId, Map<String, String []> requestParams,Map<String, Object> model);
	
	public void getSocietyPropertyBookForEventsGrid(Long societyId, Map<String, String []> requestParams,Map<String, Object> model);

	
	
	public void manageAllMeetingPage(Long societyId, Map<String, Object> model);
	
	public MeetingTypeBO getMeetingTypeBO(Long meetingTypeId);
	
	public void scheduleNewMeetingPage(Long societyId, Map<String, Object> model);
	
	public SocietyMeetingBO getSocietyMeetingBO(Long societyMeetingBOId);

	public void editMeetingPage(Long societyMeetingBOId, Map<String, Object> model);
	
	public void viewMeetingPage(Long societyMeetingBOId, Map<String, Object> model);
	
	public void saveScheduleMeeting(SocietyMeetingBO societyMeetingBO);
	
	/**
	 * Each of the three report methods is keyed by a society id and may throw a checked Exception.
	 * Each returns a JasperReport definition, not a filled report.
	 */
	public JasperReport getMeetingAgendaNoticeDetailsPdf(Long societyId)throws Exception; 
	
	public JasperReport getMeetingAgendaMinutesDetailsPdf(Long societyId)throws Exception; 
	
	public JasperReport meetingAgendaNoticeAndMinutesDetailsPdfByDateRange(Long societyId)throws Exception;
	
	/**
	 * Role mappings are saved one per call but read and deleted per meeting. Replacing a meeting's
	 * roles therefore takes a delete-all for the meeting followed by one save per new mapping.
	 */
	public void saveSocietyMeetingRoleMappingBO(SocietyMeetingRoleMappingBO societyMeetingRoleMappingBO);
	
	public List<SocietyMeetingRoleMappingBO> getSocietyMeetingRoleMappingBO(Long meetingId);
	
	public void deleteAllSocietyMeetingRoleMappingBOList(Long meetingId);
	
	public void deleteMeetingAgendaDetailsBO(MeetingAgendaDetailsBO meetingAgendaDetailsBO);
	
	public void getSocietyMeetingGrid(Long societyId, Map<String, String []> requestParams,Map<String, Object> model);
	
	
	public void manageAllFestivalPage(Long societyId, Map<String, Object> model);
	
	public void getSocietyFestivalGrid(Long societyId, Map<String, String []> requestParams,Map<String, Object> model);
	
	public void scheduleFestivalCelebrationPage(Long societyId, Map<String, Object> model);
	
	public void editFestivalCelebrationPage(Long festivalId, Map<String, Object> model);
	
	public void viewFestivalCelebrationPage(Long festivalId, Map<String, Object> model);
	
	public void getFestivalEnrollmentDetails(Map<String, String []> requestParams, Map<String, Object> model);
	
	public void saveFestivalEnrollmentDetails(Map<String, String []> requestParams);
	
	public void sendFestivalDetailsForApproval(Long societyFestivalId, Map<String, String []> requestParams, Map<String, Object> model);
	
	public void publishFestivalDetailsToSociety(Long societyFestivalId, Map<String, String []> requestParams, Map<String, Object> model);
	
	public void saveFestivalDetail(SocietyFestivalBO societyFestivalBO, Map<String, String []> requestParams, Map<String, Object> model)throws Exception;
	
	
	/**
	 * The meeting and festival approval submits take only the id and the request parameters, with
	 * no model argument, so they return no view data to the caller.
	 */
	public void approvalMeetingSubmit(Long meetingId, Map<String, String []> requestParams);
	
	public void getDashboardMeetingApprovalGrid(Map<String, String []> requestParams,Map<String, Object> model);
	
	public void getDashboardSocietyFestivalApprovalGrid(Map<String, String []> requestParams,Map<String, Object> model)throws Exception;
	
	public void getDashboardSocietyPropertyUserFestivalGrid(Map<String, String []> requestParams,Map<String, Object> model, GridJSON gridJSON);
	
	public void approvalFestivalSubmit(Long festivalId, Map<String, String []> requestParams);

	public void getDashboardSocietyBookPropertyApprovalGrid(Map<String, String []> requestParams,Map<String, Object> model);
	
	
	public void getDashboardNoticeGrid(Map<String, String []> requestParams,Map<String, Object> model, GridJSON gridJSON);
	
	public void saveNoticeBO(SocietyNoticeBO societyNoticeBO);
	
	public SocietyNoticeBO getNoticeBO(Long noticeId);
	
	public void saveNoticeRoleMappingBO(NoticeRoleMappingBO noticeRoleMappingBO);
	
	public List<NoticeRoleMappingBO> getNoticeRoleMappingBO(Long noticeId);
	
	public void deleteAllNoticeRoleMappingBOList(Long noticeId);
	
	public List<SocietyNoticeBO> getSocietyNoticeList(Long societyId, Long userId, GridJSON gridJSON);
	
	/**
	 * Takes the same society, user and GridJSON arguments as getSocietyNoticeList but returns a
	 * Long count instead of the notice rows.
	 */
	public Long getSocietyNoticeListCount(Long societyId, Long userId, GridJSON gridJSON);
	

	//POLL
	public void savePollBO(PollBO pollBO);
	
	/**
	 * Poll listing and submission work from request parameters and the model only, with no society
	 * or user id in their signatures.
	 */
	public void getDashBoardPollList(Map<String, String []> requestParams,Map<String, Object> model);
	
	public void submitUserDashBoardPoll(Map<String, String []> requestParams,Map<String, Object> model);
	
	//Ballot
	public BallotBO getBallotBO(long ballotId);
	
	public void saveBallotBO(BallotBO ballotBO);
	
	public void deleteBallotNominationBO(BallotNominationBO ballotNominationBO);
	
	public void deleteBallotPositionBO(BallotPositionBO ballotPositionBO);
	
	public void submitBallotResponseDetails(Map<String, String []> requestParams,Map<String, Object> model);
	
	public void getSocietySecretBallotGrid(Long societyId, Map<String, String []> requestParams,Map<String, Object> model);

	public void publishSocietySecretBallot(Long ballotId, Map<String, String []> requestParams,Map<String, Object> model);

	public void closeSocietySecretBallot(Long ballotId, Map<String, String []> requestParams,Map<String, Object> model);

	/**
	 * Returns a raw List, so the element type is not stated and callers must cast each entry.
	 */
	public List getBallotResponseResultDetails(Long ballotId);
	
	
}
