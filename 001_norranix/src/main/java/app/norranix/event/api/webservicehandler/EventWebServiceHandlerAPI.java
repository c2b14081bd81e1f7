/*
 * Declares the handler contract for meeting schedules, agenda notices and minutes, notice-board
 * forms, poll creation and secret ballot elections. Each method takes a society or item id, or
 * only request data, writes its results into the caller's model map and returns no value. Several,
 * including the PDF methods, declare a checked Exception.
 */
package app.norranix.event.api.webservicehandler;

import app.norranix.common.bo.GridJSON;
import app.norranix.event.bo.BallotBO;
import app.norranix.event.bo.PollBO;
import app.norranix.event.bo.SocietyMeetingBO;
import app.norranix.event.bo.SocietyNoticeBO;

import java.util.Map;

public interface EventWebServiceHandlerAPI {
	
	/**
	 * Unlike EventServiceAPI.saveScheduleMeeting, which takes only the meeting object, this
	 * version also receives the society id, the request parameters and the model.
	 */
	public void saveScheduleMeeting(Long societyId, SocietyMeetingBO societyMeetingBO, Map<String, String []> requestParams, Map<String, Object> model)throws Exception;
	
	
	public void manageMeetingNoticeAgendaPage(Long societyMeetingId, Map<String, String []> requestParams, Map<String, Object> model);
	
	public void saveMeetingAgendaNoticeDetails(Map<String, String []> requestParams, Map<String, Object> model);
	
	public void manageMeetingMinutesPage(Long societyMeetingId, Map<String, String []> requestParams, Map<String, Object> model);
	
	public void saveMeetingAgendaMinutesDetails(Map<String, String []> requestParams, Map<String, Object> model);
	
	/**
	 * Shares its name with the service method but returns void, taking a model map where the
	 * service returns a JasperReport.
	 */
	public void getMeetingAgendaNoticeDetailsPdf(Long societyId, Map<String, String []> requestParams, Map<String, Object> model)throws Exception;
	
	public void getMeetingAgendaMinutesDetailsPdf(Long societyId, Map<String, String []> requestParams, Map<String, Object> model)throws Exception;
	
	public void meetingAgendaNoticeAndMinutesDetailsPdfByDateRange(Long societyId,Map<String, String []> requestParams, Map<String, Object> model)throws Exception;
	
	
	public void createNoticeFormPage(Long societyId, Map<String, Object> model);
	
	public void editNoticeFormPage(Long noticeId, Map<String, Object> model);
	
	public void viewNoticeFormPage(Long noticeId, Map<String, Object> model);
	
	public void saveNoticeFormPage(Long societyId, SocietyNoticeBO societyNoticeBO, Map<String, String []> requestParams, Map<String, Object> model);
	
	public void getSocietyNoticeGrid(Long societyId, Map<String, String []> requestParams, Map<String, Object> model, GridJSON gridJSON);
	
	public void getDashboardSocietyNoticeBoardGrid(Map<String, String []> requestParams, Map<String, Object> model, GridJSON gridJSON);
	
	
	
	//POLL CREATION
	public void createPollDetailsPage(Long societyId, Map<String, Object> model);
	
	public void savePollDetails(Long societyId, PollBO pollBO, Map<String, String []> requestParams, Map<String, Object> model);

	
	
	
	//BALLOT
	public void manageSecretBallot(Long societyId, Map<String, Object> model);
	
	/**
	 * There are separate entry pages for EC and MC elections. Both take only the society id and
	 * the model.
	 */
	public void createECElectionDetailsPage(Long societyId, Map<String, Object> model);
	
	public void createMCElectionDetailsPage(Long societyId, Map<String, Object> model);
	
	public void editBallotDetails(Long ballotId, Map<String, Object> model);
	
	public void getBallotResultPage(Long ballotId, Map<String, Object> model);
	
	public void getBallotResultDetails(Long ballotId, Map<String, String []> requestParams, Map<String, Object> model);
	
	public void saveBallotDetails(Long societyId, BallotBO ballotBO, Map<String, String []> requestParams, Map<String, Object> model)throws Exception;
	
	public void getBallotDetails(Long ballotId, Map<String, String []> requestParams, Map<String, Object> model);
	
}
