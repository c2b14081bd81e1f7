package app.norranix.event.impl.daoimpl;

import app.norranix.common.bo.GridJSON;
import app.norranix.event.api.dao.EventDaoAPI;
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

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Hibernate implementation of {@link EventDaoAPI}, over the current session of the session factory.
 */
public class EventDaoImpl implements EventDaoAPI {

	@Autowired
	private SessionFactory sessionFactory;

	private Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	@Override
	public void approvalFesivalSubmit(Long festivalId, Long userId, String userComment, Integer userActionTypeId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void bookPropertyForEvent(BookPropertyBO bookPropertyBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void deleteAllNoticeRoleMappingBOList(Long noticeId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void deleteAllSocietyMeetingRoleMappingBOList(Long meetingId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void deleteBallotNominationBO(BallotNominationBO ballotNominationBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void deleteBallotPositionBO(BallotPositionBO ballotPositionBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void deleteFestivalAcceptanceUserDetailsBO(FestivalAcceptanceUserDetailsBO acceptanceUserDetailsBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void deleteMeetingAgendaDetailsBO(MeetingAgendaDetailsBO meetingAgendaDetailsBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public BallotBO getBallotBO(Long ballotId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List getBallotResponseResultDetails(Long ballotId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public BookPropertyBO getBookPropertyBO(Long bookPropertyId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<BookPropertyBO> getBookPropertyBOList(Long userId, Long societyId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public ComplaintBO getComplaintsBO(Long complaintId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public Long getCountDashboardSocietyUserPropertyFestivalGrid(Long userId, Date startTime, Date endTime, List<Integer> festivalStatusList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public Long getCountOfDashboardSocietyBookPropertyApprovalGrid(Long userId, Date todayDate, List<Long> societyPanelList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public Long getCountOfSocietyMeetingAcceptedUserList(Long meetingId, List<Integer> meetingAcceptanceStatusList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<Object[]> getDashboadEventList(Long userId, Date todayDate) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<Object[]> getDashboardApprovalBOList(Long userId, Date todayDate) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyMeetingUserMappingBO> getDashboardMeetingApprovalGrid(Long userId, Date todayDate) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<PollBO> getDashboardPollList(Long userId, Date todayDate, List<Integer> postToMemberTypeList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<BookPropertyBO> getDashboardSocietyBookPropertyApprovalGrid(Long userId, Date todayDate, List<Long> societyPanelList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyNoticeBO> getDashboardSocietyNoticeBoardGrid(Long userId, Date todayDate, List<Integer> noticeStatusList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyFestivalBO> getDashboardSocietyUserPropertyFestivalGrid(Long userId, Date startTime, Date endTime, List<Integer> festivalStatusList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public SocietyFestivalPropertyMappingBO getFestivalPropertyMappingBO(Long festivalPropertyMappingId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public SocietyFestivalPropertyMappingBO getFestivalPropertyMappingBO(Long festivalId, Long societyPropertyId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public MeetingTypeBO getMeetingTypeBO(Long meetingTypeId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<MeetingTypeBO> getMeetingTypeBOList() {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public SocietyNoticeBO getNoticeBO(Long noticeId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<NoticeRoleMappingBO> getNoticeRoleMappingBOList(Long noticeId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public PollBO getPollBO(Long pollId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<BallotBO> getSecretBallotBOList(Long societyId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<ComplaintBO> getSocietyComplaintsBOList(Long userId, Long societyId, List<Integer> complaintStatusList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public SocietyFestivalBO getSocietyFestivalBO(Long festivalId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyFestivalBO> getSocietyFestivalBOList(Long userId, Long societyId, Integer periodYear) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<String> getSocietyFetivalPeriodYearList(Long societyId, Long userId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public SocietyMeetingBO getSocietyMeetingBO(Long societyMeetingBOId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyMeetingBO> getSocietyMeetingBOList(Long userId, Long societyId, Integer periodYear, List<Integer> meetingStatusList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyMeetingRoleMappingBO> getSocietyMeetingRoleMappingBO(Long meetingId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<String> getSocietyMeetingSchedulePeriodYearList(Long societyId, Long userId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public SocietyMeetingUserMappingBO getSocietyMeetingUserMappingBO(Long societyMeetingBOId, Long userId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyNoticeBO> getSocietyNoticeList(Long societyId, Long userId, List<Integer> noticeStatusList, GridJSON gridJSON) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public Long getSocietyNoticeListCount(Long societyId, Long userId, List<Integer> noticeStatusList, GridJSON gridJSON) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public Boolean isApprovalUserForBookPropery(Long userId, Long bookPropertyBOId, List<Integer> bookPropertyAcceptanceStatusList, List<Long> societyPanelList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public Boolean isApprovalUserForFestival(Long userId, Long festivalId, List<Integer> festivalAcceptanceStatusList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public Boolean isApprovalUserForMeeting(Long userId, Long societyMeetingBOId, List<Integer> meetingStatusList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveBallotBO(BallotBO ballotBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveBallotResponseBO(BallotResponseBO bollotResponseBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveBallotResponseDetailsBO(BallotResponseDetailsBO ballotResponseDetailsBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveComplaintBO(ComplaintBO complaintBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveFestivalPropertyMappingBO(SocietyFestivalPropertyMappingBO festivalPropertyMappingBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveNoticeBO(SocietyNoticeBO societyNoticeBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveNoticeRoleMappingBO(NoticeRoleMappingBO noticeRoleMappingBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void savePollBO(PollBO pollBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void savePollResponseBO(PollResponseBO pollResponseBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void savePollResponseDetailsBO(PollResponseDetailsBO pollResponseDetailsBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveSocietyFestivalBO(SocietyFestivalBO societyFestivalBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveSocietyMeetingBO(SocietyMeetingBO societyMeetingBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveSocietyMeetingRoleMappingBO(SocietyMeetingRoleMappingBO societyMeetingRoleMappingBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveSocietyMeetingUserMappingBO(SocietyMeetingUserMappingBO societyMeetingUserMappingBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void sendForApprovalFestivalBO(SocietyFestivalBO societyFestivalBO, List<UserBO> societyPanelUserBOList) {
		throw new UnsupportedOperationException("TODO");
	}
}
