/*
 * Declares the data access of the event module: meetings with their role and user mappings and
 * agendas, notices with role mappings, festivals with property mappings and acceptances, property
 * bookings, complaints, polls and secret ballots with positions, nominations and responses, plus
 * the dashboard queries. Lookups return entities or Object[] rows and writes return nothing. List
 * parameters carry status, member type and panel filters, and several grid queries come in pairs
 * with a count that takes the same arguments.
 */
package app.norranix.event.api.dao;

import app.norranix.common.bo.GridJSON;
import app.norranix.event.bo.BallotBO;
import app.norranix.event.bo.BallotNominationBO;
import app.norranix.event.bo.BallotPositionBO;
import app.norranix.event.bo.BallotResponseBO;
import app.norranix.event.bo.BallotResponseDetailsBO;
import app.norranix.event.bo.BookPropertyBO;
import app.norranix.event.bo.ComplaintBO;
import app.norranix.event.bo.FestivalAcceptanceUserDetailsBO;
import app.norranix.event.bo.MeetingAgendaDetailsBO;
import app.norranix.event.bo.MeetingTypeBO;
import app.norranix.event.bo.NoticeRoleMappingBO;
import app.norranix.event.bo.PollBO;
import app.norranix.event.bo.PollResponseBO;
import app.norranix.event.bo.PollResponseDetailsBO;
import app.norranix.event.bo.SocietyFestivalBO;
import app.norranix.event.bo.SocietyFestivalPropertyMappingBO;
import app.norranix.event.bo.SocietyMeetingBO;
import app.norranix.event.bo.SocietyMeetingRoleMappingBO;
import app.norranix.event.bo.SocietyMeetingUserMappingBO;
import app.norranix.event.bo.SocietyNoticeBO;
import app.norranix.user.bo.UserBO;
import java.util.Date;
import java.util.List;

public interface EventDaoAPI {

	/**
	 * Takes only ids and the user's comment and action type, not an entity, for a user's decision
	 * on a festival.
	 */
	public void approvalFesivalSubmit(Long festivalId, Long userId, String userComment, Integer userActionTypeId);

	public void bookPropertyForEvent(BookPropertyBO bookPropertyBO);

	/**
	 * Removes every role mapping of one notice by its id in one call, without loading the notices.
	 */
	public void deleteAllNoticeRoleMappingBOList(Long noticeId);

	/**
	 * The same by meeting id, for the meeting's role mappings.
	 */
	public void deleteAllSocietyMeetingRoleMappingBOList(Long meetingId);

	public void deleteBallotNominationBO(BallotNominationBO ballotNominationBO);

	public void deleteBallotPositionBO(BallotPositionBO ballotPositionBO);

	public void deleteFestivalAcceptanceUserDetailsBO(FestivalAcceptanceUserDetailsBO acceptanceUserDetailsBO);

	public void deleteMeetingAgendaDetailsBO(MeetingAgendaDetailsBO meetingAgendaDetailsBO);

	public BallotBO getBallotBO(Long ballotId);

	/**
	 * Each row is an Object[] whose column order is set by the implementing query; callers index
	 * into it and must change with it.
	 */
	public List<Object[]> getBallotResponseResultDetails(Long ballotId);

	public BookPropertyBO getBookPropertyBO(Long bookPropertyId);

	public List<BookPropertyBO> getBookPropertyBOList(Long userId, Long societyId);

	public ComplaintBO getComplaintsBO(Long complaintId);

	/**
	 * Count partner of getDashboardSocietyUserPropertyFestivalGrid, with the same arguments, so a
	 * paged grid can report its total.
	 */
	public Long getCountDashboardSocietyUserPropertyFestivalGrid(Long userId, Date startTime, Date endTime, List<Integer> festivalStatusList);

	/**
	 * Count partner of getDashboardSocietyBookPropertyApprovalGrid, with the same arguments.
	 */
	public Long getCountOfDashboardSocietyBookPropertyApprovalGrid(Long userId, Date todayDate, List<Long> societyPanelList);

	/**
	 * Counts a meeting's users whose acceptance status is in the list.
	 */
	public Long getCountOfSocietyMeetingAcceptedUserList(Long meetingId, List<Integer> meetingAcceptanceStatusList);

	/**
	 * Today's date is passed in, so the caller, not the database clock, decides what counts as
	 * today.
	 */
	public List<Object[]> getDashboadEventList(Long userId, Date todayDate);

	public List<Object[]> getDashboardApprovalBOList(Long userId, Date todayDate);

	public List<SocietyMeetingUserMappingBO> getDashboardMeetingApprovalGrid(Long userId, Date todayDate);

	/**
	 * postToMemberTypeList names the member types a poll may be aimed at.
	 */
	public List<PollBO> getDashboardPollList(Long userId, Date todayDate, List<Integer> postToMemberTypeList);

	public List<BookPropertyBO> getDashboardSocietyBookPropertyApprovalGrid(Long userId, Date todayDate, List<Long> societyPanelList);

	public List<SocietyNoticeBO> getDashboardSocietyNoticeBoardGrid(Long userId, Date todayDate, List<Integer> noticeStatusList);

	public List<SocietyFestivalBO> getDashboardSocietyUserPropertyFestivalGrid(Long userId, Date startTime, Date endTime, List<Integer> festivalStatusList);

	public SocietyFestivalPropertyMappingBO getFestivalPropertyMappingBO(Long festivalPropertyMappingId);

	/**
	 * The same mapping found by its festival and property pair instead of its own id.
	 */
	public SocietyFestivalPropertyMappingBO getFestivalPropertyMappingBO(Long festivalId, Long societyPropertyId);

	public MeetingTypeBO getMeetingTypeBO(Long meetingTypeId);

	public List<MeetingTypeBO> getMeetingTypeBOList();

	public SocietyNoticeBO getNoticeBO(Long noticeId);

	public List<NoticeRoleMappingBO> getNoticeRoleMappingBOList(Long noticeId);

	public PollBO getPollBO(Long pollId);

	public List<BallotBO> getSecretBallotBOList(Long societyId);

	public List<ComplaintBO> getSocietyComplaintsBOList(Long userId, Long societyId, List<Integer> complaintStatusList);

	public SocietyFestivalBO getSocietyFestivalBO(Long festivalId);

	public List<SocietyFestivalBO> getSocietyFestivalBOList(Long userId, Long societyId, Integer periodYear);

	/**
	 * Years are returned as strings.
	 */
	public List<String> getSocietyFetivalPeriodYearList(Long societyId, Long userId);

	public SocietyMeetingBO getSocietyMeetingBO(Long societyMeetingBOId);

	public List<SocietyMeetingBO> getSocietyMeetingBOList(Long userId, Long societyId, Integer periodYear, List<Integer> meetingStatusList);

	public List<SocietyMeetingRoleMappingBO> getSocietyMeetingRoleMappingBO(Long meetingId);

	public List<String> getSocietyMeetingSchedulePeriodYearList(Long societyId, Long userId);

	/**
	 * Looks up the mapping of one meeting and one user, the key of a user's answer to a meeting.
	 */
	public SocietyMeetingUserMappingBO getSocietyMeetingUserMappingBO(Long societyMeetingBOId, Long userId);

	/**
	 * Takes a GridJSON for paging and search; the count below takes the same arguments, so a
	 * caller can page the list and total it under one set of filters.
	 */
	public List<SocietyNoticeBO> getSocietyNoticeList(Long societyId, Long userId, List<Integer> noticeStatusList, GridJSON gridJSON);

	public Long getSocietyNoticeListCount(Long societyId, Long userId, List<Integer> noticeStatusList, GridJSON gridJSON);

	/**
	 * The approval checks answer with a boxed Boolean from a user id, the object's id and status
	 * lists; the booking check also takes the society panel.
	 */
	public Boolean isApprovalUserForBookPropery(Long userId, Long bookPropertyBOId, List<Integer> bookPropertyAcceptanceStatusList, List<Long> societyPanelList);

	public Boolean isApprovalUserForFestival(Long userId, Long festivalId, List<Integer> festivalAcceptanceStatusList);

	public Boolean isApprovalUserForMeeting(Long userId, Long societyMeetingBOId, List<Integer> meetingStatusList);

	public void saveBallotBO(BallotBO ballotBO);

	public void saveBallotResponseBO(BallotResponseBO bollotResponseBO);

	public void saveBallotResponseDetailsBO(BallotResponseDetailsBO ballotResponseDetailsBO);

	public void saveComplaintBO(ComplaintBO complaintBO);

	public void saveFestivalPropertyMappingBO(SocietyFestivalPropertyMappingBO festivalPropertyMappingBO);

	public void saveNoticeBO(SocietyNoticeBO societyNoticeBO);

	public void saveNoticeRoleMappingBO(NoticeRoleMappingBO noticeRoleMappingBO);

	public void savePollBO(PollBO pollBO);

	public void savePollResponseBO(PollResponseBO pollResponseBO);

	public void savePollResponseDetailsBO(PollResponseDetailsBO pollResponseDetailsBO);

	public void saveSocietyFestivalBO(SocietyFestivalBO societyFestivalBO);

	public void saveSocietyMeetingBO(SocietyMeetingBO societyMeetingBO);

	public void saveSocietyMeetingRoleMappingBO(SocietyMeetingRoleMappingBO societyMeetingRoleMappingBO);

	public void saveSocietyMeetingUserMappingBO(SocietyMeetingUserMappingBO societyMeetingUserMappingBO);

	/**
	 * The panel users are passed in with the festival.
	 */
	public void sendForApprovalFestivalBO(SocietyFestivalBO societyFestivalBO, List<UserBO> societyPanelUserBOList);
}
