package app.norranix.event.impl.daoimpl;

import app.norranix.common.bo.GridJSON;
import app.norranix.common.bo.UserOwnershipType;
import app.norranix.common.impl.utilimpl.CommonUtilImpl;
import app.norranix.common.impl.utilimpl.GridUtilImpl;
import app.norranix.event.api.dao.EventDaoAPI;
import app.norranix.event.bo.BallotBO;
import app.norranix.event.bo.BallotNominationBO;
import app.norranix.event.bo.BallotPositionBO;
import app.norranix.event.bo.BallotPostMemberType;
import app.norranix.event.bo.BallotResponseBO;
import app.norranix.event.bo.BallotResponseDetailsBO;
import app.norranix.event.bo.BallotStatus;
import app.norranix.event.bo.BookPropertyBO;
import app.norranix.event.bo.ComplaintBO;
import app.norranix.event.bo.FestivalAcceptanceUserDetailsBO;
import app.norranix.event.bo.FestivalApprovalBO;
import app.norranix.event.bo.FestivalApprovalStatus;
import app.norranix.event.bo.FestivalStatusType;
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
import app.norranix.user.bo.UserRoleType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;

import static app.norranix.common.impl.utilimpl.DaoUtilImpl.delete;
import static app.norranix.common.impl.utilimpl.DaoUtilImpl.matchesNothing;

/**
 * Hibernate implementation of {@link EventDaoAPI}, over the current session of the session factory.
 * <p>
 * Who sees what: a user is a member of a society where he holds a property (user property mapping)
 * or a panel role (society panel); the panel roles of {@link UserRoleType#getSocietyPanelRoleList()}
 * manage the society and see all of its items. Dashboard items count as open on a date until the end
 * of their period falls before the start of that day.
 */
public class EventDaoImpl implements EventDaoAPI {

	/** Societies where :userId holds a property. */
	private static final String PROPERTY_SOCIETIES = "(select bd.societyBO.societyId from UserPropertyBO up join up.societyPropertyBO pr"
			+ " join pr.societyBuildingLevelBO lv join lv.societyBuildingBO bd where up.userBO.userId = :userId)";

	/** Societies where :userId holds a panel role. */
	private static final String PANEL_SOCIETIES = "(select sp.societyBO.societyId from SocietyPanelBO sp where sp.userBO.userId = :userId)";

	/** Societies where :userId holds one of the panel roles :roles. */
	private static final String ROLE_SOCIETIES = "(select sp.societyBO.societyId from SocietyPanelBO sp where sp.userBO.userId = :userId"
			+ " and sp.userRoleBO.userRoleId in (:roles))";

	/** Properties held by :userId. */
	private static final String USER_PROPERTIES = "(select up.societyPropertyBO.societyPropertyId from UserPropertyBO up where up.userBO.userId = :userId)";

	/** Meetings m addressed to :userId: all members of the society (:yes), or a panel role of his among the meeting's roles. */
	private static final String MEETING_AUDIENCE = "((m.isForAllPropertyUser = :yes and (m.societyBO.societyId in " + PROPERTY_SOCIETIES
			+ " or m.societyBO.societyId in " + PANEL_SOCIETIES + ")) or exists (select rm.meetingRoleMappingId from SocietyMeetingRoleMappingBO rm,"
			+ " SocietyPanelBO rp where rm.meetingBO = m and rp.societyBO = m.societyBO and rp.userBO.userId = :userId and rp.userRoleBO = rm.userRoleBO))";

	/** Notices n addressed to :userId, as for meetings. */
	private static final String NOTICE_AUDIENCE = "((n.isForAllPropertyUser = :yes and (n.societyBO.societyId in " + PROPERTY_SOCIETIES
			+ " or n.societyBO.societyId in " + PANEL_SOCIETIES + ")) or exists (select nr.noticeRoleMappingId from NoticeRoleMappingBO nr,"
			+ " SocietyPanelBO rp where nr.noticeBO = n and rp.societyBO = n.societyBO and rp.userBO.userId = :userId and rp.userRoleBO = nr.userRoleBO))";

	/** Meetings m the user may see: all where he manages the society, those he created or is invited to. */
	private static final String VISIBLE_MEETING = "(m.meetingCreatedByUser.userId = :userId or m.societyBO.societyId in " + ROLE_SOCIETIES + " or "
			+ MEETING_AUDIENCE + ")";

	/**
	 * Festivals f of the society the user may see: all where he manages the society, those he
	 * scheduled or is asked to approve, and the others once out of draft if he is a member.
	 */
	private static final String VISIBLE_FESTIVAL = "(f.festivalScheduleByUser.userId = :userId or f.societyBO.societyId in " + ROLE_SOCIETIES
			+ " or exists (select a.festivalApprovalId from FestivalApprovalBO a where a.societyFestivalBO = f and a.societyPanelUserBO.userId = :userId)"
			+ " or (f.festivalStatus <> :draft and (f.societyBO.societyId in " + PROPERTY_SOCIETIES + " or f.societyBO.societyId in " + PANEL_SOCIETIES + ")))";

	@Autowired
	private SessionFactory sessionFactory;

	private Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	/**
	 * The HQL query with its named parameters given as name, value pairs; collections bind as lists.
	 */
	private Query query(String hql, Object... namesAndValues) {
		Query query = getSession().createQuery(hql);
		for (int i = 0; i < namesAndValues.length; i += 2) {
			if (namesAndValues[i + 1] instanceof Collection) {
				query.setParameterList((String) namesAndValues[i], (Collection<?>) namesAndValues[i + 1]);
			} else {
				query.setParameter((String) namesAndValues[i], namesAndValues[i + 1]);
			}
		}
		return query;
	}

	private static Date startOfDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	/** Societies where :userId holds a property that may answer the poll or ballot alias (owners only for ALL_OWNER). */
	private static String voterSocieties(String alias) {
		return "(select bd.societyBO.societyId from UserPropertyBO up join up.societyPropertyBO pr join pr.societyBuildingLevelBO lv"
				+ " join lv.societyBuildingBO bd where up.userBO.userId = :userId and (" + alias + ".postToMemberType is null or "
				+ alias + ".postToMemberType <> :allOwner or up.propertyOwnerTypeBO.ownershipTypeId = :ownerType))";
	}

	/** Fiscal years (as text, latest first) of the calendar year and month pairs of the rows. */
	private static List<String> fiscalYears(List<Object[]> yearMonthRows) {
		TreeSet<Integer> years = new TreeSet<Integer>(Collections.reverseOrder());
		for (Object[] row : yearMonthRows) {
			Calendar calendar = Calendar.getInstance();
			calendar.clear();
			calendar.set((Integer) row[0], (Integer) row[1] - 1, 1);
			years.add(CommonUtilImpl.returnFiscalYear(calendar));
		}
		List<String> result = new ArrayList<String>();
		for (Integer year : years) {
			result.add(year.toString());
		}
		return result;
	}

	/** The rows with the item type put in front of their columns. */
	private static List<Object[]> typed(Integer type, List<Object[]> rows) {
		List<Object[]> result = new ArrayList<Object[]>();
		for (Object[] row : rows) {
			Object[] typedRow = new Object[row.length + 1];
			typedRow[0] = type;
			System.arraycopy(row, 0, typedRow, 1, row.length);
			result.add(typedRow);
		}
		return result;
	}

	private static void sortByStartTime(List<Object[]> rows) {
		rows.sort((first, second) -> ((Date) first[5]).compareTo((Date) second[5]));
	}

	/**
	 * Records the panel user's action (approved, rejected) on his approval request of the festival.
	 */
	@Override
	public void approvalFesivalSubmit(Long festivalId, Long userId, String userComment, Integer userActionTypeId) {
		getSession().createQuery("update FestivalApprovalBO a set a.approvalStatus = :status, a.comments = :comments, a.actionTakenDate = :now"
				+ " where a.societyFestivalBO.festivalId = :festivalId and a.societyPanelUserBO.userId = :userId")
				.setInteger("status", userActionTypeId).setString("comments", userComment).setTimestamp("now", new Date())
				.setLong("festivalId", festivalId).setLong("userId", userId).executeUpdate();
	}

	@Override
	public void bookPropertyForEvent(BookPropertyBO bookPropertyBO) {
		getSession().saveOrUpdate(bookPropertyBO);
	}

	@Override
	public void deleteAllNoticeRoleMappingBOList(Long noticeId) {
		query("delete from NoticeRoleMappingBO r where r.noticeBO.noticeId = :noticeId", "noticeId", noticeId).executeUpdate();
	}

	@Override
	public void deleteAllSocietyMeetingRoleMappingBOList(Long meetingId) {
		query("delete from SocietyMeetingRoleMappingBO r where r.meetingBO.meetingId = :meetingId", "meetingId", meetingId).executeUpdate();
	}

	@Override
	public void deleteBallotNominationBO(BallotNominationBO ballotNominationBO) {
		delete(getSession(), ballotNominationBO);
	}

	/** Deletes the position with its nominations. */
	@Override
	public void deleteBallotPositionBO(BallotPositionBO ballotPositionBO) {
		delete(getSession(), ballotPositionBO);
	}

	@Override
	public void deleteFestivalAcceptanceUserDetailsBO(FestivalAcceptanceUserDetailsBO acceptanceUserDetailsBO) {
		delete(getSession(), acceptanceUserDetailsBO);
	}

	@Override
	public void deleteMeetingAgendaDetailsBO(MeetingAgendaDetailsBO meetingAgendaDetailsBO) {
		delete(getSession(), meetingAgendaDetailsBO);
	}

	@Override
	public BallotBO getBallotBO(Long ballotId) {
		return (BallotBO) getSession().get(BallotBO.class, ballotId);
	}

	/**
	 * Votes of the ballot: rows of position id, nomination id and number of votes.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Object[]> getBallotResponseResultDetails(Long ballotId) {
		return query("select d.ballotPositionBO.ballotPositionId, d.ballotNominationBO.ballotNominationId, count(d) from BallotResponseDetailsBO d"
				+ " where d.ballotResponseBO.ballotBO.ballotId = :ballotId"
				+ " group by d.ballotPositionBO.ballotPositionId, d.ballotNominationBO.ballotNominationId", "ballotId", ballotId).list();
	}

	@Override
	public BookPropertyBO getBookPropertyBO(Long bookPropertyId) {
		return (BookPropertyBO) getSession().get(BookPropertyBO.class, bookPropertyId);
	}

	/**
	 * Bookings of the society's facilities the user may see: his own, those for his properties, or
	 * all where he manages the society; latest first.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<BookPropertyBO> getBookPropertyBOList(Long userId, Long societyId) {
		return query("select b from BookPropertyBO b join b.societyFacilityBO fa where fa.societyBO.societyId = :societyId"
				+ " and (b.bookByUserBO.userId = :userId or b.bookBySocietyPropertyBO.societyPropertyId in " + USER_PROPERTIES
				+ " or fa.societyBO.societyId in " + ROLE_SOCIETIES + ") order by b.bookStartDate desc, b.bookPropertyId desc",
				"societyId", societyId, "userId", userId, "roles", UserRoleType.getSocietyPanelRoleList()).list();
	}

	@Override
	public ComplaintBO getComplaintsBO(Long complaintId) {
		return (ComplaintBO) getSession().get(ComplaintBO.class, complaintId);
	}

	/**
	 * Festivals of the dashboard grid: those of the societies where the user holds a property, with a
	 * status of the list, open during the window, i.e. created by endTime and not ended before the
	 * day of startTime.
	 */
	private Query dashboardFestivals(String select, Long userId, Date startTime, Date endTime, List<Integer> festivalStatusList, String orderBy) {
		List<Object> args = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder(select).append(" from SocietyFestivalBO f where f.societyBO.societyId in ").append(PROPERTY_SOCIETIES)
				.append(" and f.festivalCreationDate <= :endTime and f.festivalEndTime >= :dayStart");
		Collections.addAll(args, "userId", userId, "endTime", endTime, "dayStart", startOfDay(startTime));
		if (festivalStatusList != null) {
			hql.append(" and f.festivalStatus in (:statuses)");
			Collections.addAll(args, "statuses", festivalStatusList);
		}
		return query(hql.append(orderBy).toString(), args.toArray());
	}

	@Override
	public Long getCountDashboardSocietyUserPropertyFestivalGrid(Long userId, Date startTime, Date endTime, List<Integer> festivalStatusList) {
		if (matchesNothing(festivalStatusList)) {
			return 0L;
		}
		return (Long) dashboardFestivals("select count(f)", userId, startTime, endTime, festivalStatusList, "").uniqueResult();
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<SocietyFestivalBO> getDashboardSocietyUserPropertyFestivalGrid(Long userId, Date startTime, Date endTime, List<Integer> festivalStatusList) {
		if (matchesNothing(festivalStatusList)) {
			return new ArrayList<SocietyFestivalBO>();
		}
		return dashboardFestivals("select f", userId, startTime, endTime, festivalStatusList, " order by f.festivalStartTime, f.festivalId").list();
	}

	/**
	 * Bookings of the dashboard approval grid: those of the societies where the user holds one of
	 * the panel roles, not ended before the day.
	 */
	private Query dashboardBookings(String select, Long userId, Date todayDate, List<Long> societyPanelList, String orderBy) {
		return query(select + " from BookPropertyBO b join b.societyFacilityBO fa where b.bookEndDate >= :dayStart and fa.societyBO.societyId in "
				+ ROLE_SOCIETIES + orderBy, "dayStart", startOfDay(todayDate), "userId", userId, "roles", societyPanelList);
	}

	@Override
	public Long getCountOfDashboardSocietyBookPropertyApprovalGrid(Long userId, Date todayDate, List<Long> societyPanelList) {
		if (societyPanelList == null || societyPanelList.isEmpty()) {
			return 0L;
		}
		return (Long) dashboardBookings("select count(b)", userId, todayDate, societyPanelList, "").uniqueResult();
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<BookPropertyBO> getDashboardSocietyBookPropertyApprovalGrid(Long userId, Date todayDate, List<Long> societyPanelList) {
		if (societyPanelList == null || societyPanelList.isEmpty()) {
			return new ArrayList<BookPropertyBO>();
		}
		return dashboardBookings("select b", userId, todayDate, societyPanelList, " order by b.bookStartDate, b.bookPropertyId").list();
	}

	@Override
	public Long getCountOfSocietyMeetingAcceptedUserList(Long meetingId, List<Integer> meetingAcceptanceStatusList) {
		if (matchesNothing(meetingAcceptanceStatusList)) {
			return 0L;
		}
		String hql = "select count(u) from SocietyMeetingUserMappingBO u where u.societyMeetingBO.meetingId = :meetingId";
		if (meetingAcceptanceStatusList == null) {
			return (Long) query(hql, "meetingId", meetingId).uniqueResult();
		}
		return (Long) query(hql + " and u.meetingAcceptanceStatus in (:statuses)", "meetingId", meetingId, "statuses", meetingAcceptanceStatusList)
				.uniqueResult();
	}

	/**
	 * Events of the user still open on the day, by start time: meetings addressed to him (type 1)
	 * and festivals, not drafts, of the societies where he holds a property (type 2). Columns: type,
	 * id, title, location, society name, start, end, [7] for festivals his enrolment status
	 * (registered, else pending) and null for meetings, event status, creator's name, creator's id.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Object[]> getDashboadEventList(Long userId, Date todayDate) {
		Date dayStart = startOfDay(todayDate);
		List<Object[]> events = new ArrayList<Object[]>();
		List<Object[]> meetings = query("select m.meetingId, m.meetingTitle, m.meetingLocation, s.societyName, m.meetingStartTime, m.meetingEndTime,"
				+ " m.meetingStatus, u.fullName, u.userId from SocietyMeetingBO m join m.societyBO s left join m.meetingCreatedByUser u"
				+ " where m.meetingEndTime >= :dayStart and " + MEETING_AUDIENCE, "dayStart", dayStart, "userId", userId, "yes", Boolean.TRUE).list();
		for (Object[] m : meetings) {
			events.add(new Object[] { 1, m[0], m[1], m[2], m[3], m[4], m[5], null, m[6], m[7], m[8] });
		}
		Map<Long, Integer> enrolmentStatus = new HashMap<Long, Integer>();
		for (Object[] row : (List<Object[]>) query("select e.festivalBO.festivalId, e.festivalAcceptanceStatus from SocietyFestivalPropertyMappingBO e"
				+ " where e.propertyBO.societyPropertyId in " + USER_PROPERTIES + " and e.festivalAcceptanceStatus is not null", "userId", userId).list()) {
			enrolmentStatus.put((Long) row[0], (Integer) row[1]);
		}
		List<Object[]> festivals = query("select f.festivalId, f.festivalName, f.festivalLocation, s.societyName, f.festivalStartTime, f.festivalEndTime,"
				+ " f.festivalStatus, u.fullName, u.userId from SocietyFestivalBO f join f.societyBO s left join f.festivalScheduleByUser u"
				+ " where f.festivalEndTime >= :dayStart and f.festivalStatus <> :draft and s.societyId in " + PROPERTY_SOCIETIES,
				"dayStart", dayStart, "draft", FestivalStatusType.PENDING_FOR_PUBLISHED, "userId", userId).list();
		for (Object[] f : festivals) {
			Integer status = enrolmentStatus.containsKey(f[0]) ? enrolmentStatus.get(f[0]) : FestivalApprovalStatus.PENDING_FOR_APPROVE;
			events.add(new Object[] { 2, f[0], f[1], f[2], f[3], f[4], f[5], status, f[6], f[7], f[8] });
		}
		sortByStartTime(events);
		return events;
	}

	/**
	 * What awaits the user's approval or vote, still open on the day, by start time: his festival
	 * approval requests (type 2), bookings of the societies where he is secretary (type 3), and
	 * published ballots he may answer and has not (type 4). Columns: type, id, title, location,
	 * society name, start, end, creation date, his action status, item status, creator's name,
	 * creator's id.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Object[]> getDashboardApprovalBOList(Long userId, Date todayDate) {
		Date dayStart = startOfDay(todayDate);
		List<Object[]> approvals = new ArrayList<Object[]>();
		approvals.addAll(typed(2, query("select f.festivalId, f.festivalName, f.festivalLocation, s.societyName, f.festivalStartTime, f.festivalEndTime,"
				+ " f.festivalCreationDate, a.approvalStatus, f.festivalStatus, u.fullName, u.userId from FestivalApprovalBO a join a.societyFestivalBO f"
				+ " join f.societyBO s left join f.festivalScheduleByUser u where a.societyPanelUserBO.userId = :userId and f.festivalEndTime >= :dayStart",
				"userId", userId, "dayStart", dayStart).list()));
		approvals.addAll(typed(3, query("select b.bookPropertyId, b.purpose, fa.facilityName, s.societyName, b.bookStartDate, b.bookEndDate,"
				+ " b.bookingDate, b.bookingStatus, b.bookingStatus, u.fullName, u.userId from BookPropertyBO b join b.societyFacilityBO fa"
				+ " join fa.societyBO s left join b.bookByUserBO u where b.bookEndDate >= :dayStart and s.societyId in " + ROLE_SOCIETIES,
				"dayStart", dayStart, "userId", userId, "roles", Collections.singletonList(UserRoleType.SECRETARY)).list()));
		approvals.addAll(typed(4, query("select b.ballotId, b.ballotName, s.location, s.societyName, b.ballotStartTime, b.ballotCloseTime,"
				+ " b.createdDate, b.ballotStatus, b.ballotStatus, u.fullName, u.userId from BallotBO b join b.societyBO s left join b.createdBy u"
				+ " where b.ballotStatus = :published and b.ballotCloseTime >= :dayStart and s.societyId in " + voterSocieties("b")
				+ " and not exists (select r.ballotResponseId from BallotResponseBO r where r.ballotBO = b and (r.responseByUser.userId = :userId"
				+ " or (b.isOneVotePerFlat = :yes and r.propertyBO.societyPropertyId in " + USER_PROPERTIES + ")))",
				"published", BallotStatus.PUBLISHED, "dayStart", dayStart, "userId", userId, "allOwner", BallotPostMemberType.ALL_OWNER,
				"ownerType", UserOwnershipType.Owner, "yes", Boolean.TRUE).list()));
		sortByStartTime(approvals);
		return approvals;
	}

	/**
	 * The user's answers to meetings still open on the day.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<SocietyMeetingUserMappingBO> getDashboardMeetingApprovalGrid(Long userId, Date todayDate) {
		return query("select u from SocietyMeetingUserMappingBO u join fetch u.societyMeetingBO m where u.userBO.userId = :userId"
				+ " and m.meetingEndTime >= :dayStart", "userId", userId, "dayStart", startOfDay(todayDate)).list();
	}

	/**
	 * Polls not expired before the day, of the societies where the user holds a property (as owner
	 * for polls to owners), that he has not answered (nor anyone for his property, where one vote per
	 * flat); a null type list takes every type.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<PollBO> getDashboardPollList(Long userId, Date todayDate, List<Integer> postToMemberTypeList) {
		if (matchesNothing(postToMemberTypeList)) {
			return new ArrayList<PollBO>();
		}
		List<Object> args = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder("select p from PollBO p where p.expireDate >= :dayStart and p.societyBO.societyId in ")
				.append(voterSocieties("p")).append(" and not exists (select r.pollResponseId from PollResponseBO r where r.pollBO = p")
				.append(" and (r.responseByUser.userId = :userId or (p.isOneVotePerFlat = :yes and r.propertyBO.societyPropertyId in ")
				.append(USER_PROPERTIES).append(")))");
		Collections.addAll(args, "dayStart", startOfDay(todayDate), "userId", userId, "allOwner", BallotPostMemberType.ALL_OWNER,
				"ownerType", UserOwnershipType.Owner, "yes", Boolean.TRUE);
		if (postToMemberTypeList != null) {
			hql.append(" and p.postToMemberType in (:postTypes)");
			Collections.addAll(args, "postTypes", postToMemberTypeList);
		}
		return query(hql.append(" order by p.expireDate, p.pollId").toString(), args.toArray()).list();
	}

	/**
	 * Notices with a status of the list addressed to the user and shown on the day.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<SocietyNoticeBO> getDashboardSocietyNoticeBoardGrid(Long userId, Date todayDate, List<Integer> noticeStatusList) {
		if (matchesNothing(noticeStatusList)) {
			return new ArrayList<SocietyNoticeBO>();
		}
		List<Object> args = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder("select n from SocietyNoticeBO n where n.noticeShowStartTime <= :today and n.noticeShowEndTime >= :dayStart and ")
				.append(NOTICE_AUDIENCE);
		Collections.addAll(args, "today", todayDate, "dayStart", startOfDay(todayDate), "userId", userId, "yes", Boolean.TRUE);
		if (noticeStatusList != null) {
			hql.append(" and n.noticeStatus in (:statuses)");
			Collections.addAll(args, "statuses", noticeStatusList);
		}
		return query(hql.append(" order by n.noticeShowStartTime desc, n.noticeId desc").toString(), args.toArray()).list();
	}

	@Override
	public SocietyFestivalPropertyMappingBO getFestivalPropertyMappingBO(Long festivalPropertyMappingId) {
		return (SocietyFestivalPropertyMappingBO) getSession().get(SocietyFestivalPropertyMappingBO.class, festivalPropertyMappingId);
	}

	/** The enrolment of the property in the festival, or null. */
	@Override
	public SocietyFestivalPropertyMappingBO getFestivalPropertyMappingBO(Long festivalId, Long societyPropertyId) {
		return (SocietyFestivalPropertyMappingBO) query("from SocietyFestivalPropertyMappingBO e where e.festivalBO.festivalId = :festivalId"
				+ " and e.propertyBO.societyPropertyId = :propertyId order by e.festivalPropertyMappingId", "festivalId", festivalId,
				"propertyId", societyPropertyId).setMaxResults(1).uniqueResult();
	}

	@Override
	public MeetingTypeBO getMeetingTypeBO(Long meetingTypeId) {
		return (MeetingTypeBO) getSession().get(MeetingTypeBO.class, meetingTypeId);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<MeetingTypeBO> getMeetingTypeBOList() {
		return query("from MeetingTypeBO t order by t.meetingTypeName, t.meetingTypeId").list();
	}

	@Override
	public SocietyNoticeBO getNoticeBO(Long noticeId) {
		return (SocietyNoticeBO) getSession().get(SocietyNoticeBO.class, noticeId);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<NoticeRoleMappingBO> getNoticeRoleMappingBOList(Long noticeId) {
		return query("from NoticeRoleMappingBO r where r.noticeBO.noticeId = :noticeId order by r.noticeRoleMappingId", "noticeId", noticeId).list();
	}

	@Override
	public PollBO getPollBO(Long pollId) {
		return (PollBO) getSession().get(PollBO.class, pollId);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<BallotBO> getSecretBallotBOList(Long societyId) {
		return query("from BallotBO b where b.societyBO.societyId = :societyId order by b.sequenceNumber desc, b.ballotId desc", "societyId", societyId)
				.list();
	}

	/**
	 * Complaints of the society with a status of the list (any status for a null or empty list, as
	 * the complaints grid asks) that the user may see: his own, those of his properties, or all where
	 * he manages the society; latest first.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<ComplaintBO> getSocietyComplaintsBOList(Long userId, Long societyId, List<Integer> complaintStatusList) {
		List<Object> args = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder("select c from ComplaintBO c where c.societyBO.societyId = :societyId and (c.createdBy.userId = :userId")
				.append(" or c.propertyBO.societyPropertyId in ").append(USER_PROPERTIES).append(" or c.societyBO.societyId in ").append(ROLE_SOCIETIES)
				.append(")");
		Collections.addAll(args, "societyId", societyId, "userId", userId, "roles", UserRoleType.getSocietyPanelRoleList());
		if (complaintStatusList != null && !complaintStatusList.isEmpty()) {
			hql.append(" and c.status in (:statuses)");
			Collections.addAll(args, "statuses", complaintStatusList);
		}
		return query(hql.append(" order by c.createdDate desc, c.complaintId desc").toString(), args.toArray()).list();
	}

	@Override
	public SocietyFestivalBO getSocietyFestivalBO(Long festivalId) {
		return (SocietyFestivalBO) getSession().get(SocietyFestivalBO.class, festivalId);
	}

	/**
	 * Festivals the user may see, starting in the fiscal year periodYear, by start time.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<SocietyFestivalBO> getSocietyFestivalBOList(Long userId, Long societyId, Integer periodYear) {
		return query("select f from SocietyFestivalBO f where f.societyBO.societyId = :societyId and f.festivalStartTime between :from and :to and "
				+ VISIBLE_FESTIVAL + " order by f.festivalStartTime, f.festivalId", "societyId", societyId,
				"from", CommonUtilImpl.returnFiscalStartDate(periodYear), "to", CommonUtilImpl.returnFiscalEndDate(periodYear), "userId", userId,
				"roles", UserRoleType.getSocietyPanelRoleList(), "draft", FestivalStatusType.PENDING_FOR_PUBLISHED).list();
	}

	/** Fiscal years, latest first, in which festivals the user may see start. */
	@Override
	@SuppressWarnings("unchecked")
	public List<String> getSocietyFetivalPeriodYearList(Long societyId, Long userId) {
		return fiscalYears(query("select distinct year(f.festivalStartTime), month(f.festivalStartTime) from SocietyFestivalBO f"
				+ " where f.societyBO.societyId = :societyId and " + VISIBLE_FESTIVAL, "societyId", societyId, "userId", userId,
				"roles", UserRoleType.getSocietyPanelRoleList(), "draft", FestivalStatusType.PENDING_FOR_PUBLISHED).list());
	}

	@Override
	public SocietyMeetingBO getSocietyMeetingBO(Long societyMeetingBOId) {
		return (SocietyMeetingBO) getSession().get(SocietyMeetingBO.class, societyMeetingBOId);
	}

	/**
	 * Meetings the user may see with a status of the list, starting in the fiscal year periodYear, by
	 * start time.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<SocietyMeetingBO> getSocietyMeetingBOList(Long userId, Long societyId, Integer periodYear, List<Integer> meetingStatusList) {
		if (matchesNothing(meetingStatusList)) {
			return new ArrayList<SocietyMeetingBO>();
		}
		List<Object> args = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder("select m from SocietyMeetingBO m where m.societyBO.societyId = :societyId")
				.append(" and m.meetingStartTime between :from and :to and ").append(VISIBLE_MEETING);
		Collections.addAll(args, "societyId", societyId, "from", CommonUtilImpl.returnFiscalStartDate(periodYear),
				"to", CommonUtilImpl.returnFiscalEndDate(periodYear), "userId", userId, "roles", UserRoleType.getSocietyPanelRoleList(), "yes", Boolean.TRUE);
		if (meetingStatusList != null) {
			hql.append(" and m.meetingStatus in (:statuses)");
			Collections.addAll(args, "statuses", meetingStatusList);
		}
		return query(hql.append(" order by m.meetingStartTime, m.meetingId").toString(), args.toArray()).list();
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<SocietyMeetingRoleMappingBO> getSocietyMeetingRoleMappingBO(Long meetingId) {
		return query("from SocietyMeetingRoleMappingBO r where r.meetingBO.meetingId = :meetingId order by r.meetingRoleMappingId", "meetingId", meetingId)
				.list();
	}

	/** Fiscal years, latest first, in which meetings the user may see start. */
	@Override
	@SuppressWarnings("unchecked")
	public List<String> getSocietyMeetingSchedulePeriodYearList(Long societyId, Long userId) {
		return fiscalYears(query("select distinct year(m.meetingStartTime), month(m.meetingStartTime) from SocietyMeetingBO m"
				+ " where m.societyBO.societyId = :societyId and " + VISIBLE_MEETING, "societyId", societyId, "userId", userId,
				"roles", UserRoleType.getSocietyPanelRoleList(), "yes", Boolean.TRUE).list());
	}

	/** The user's answer to the meeting, or null. */
	@Override
	public SocietyMeetingUserMappingBO getSocietyMeetingUserMappingBO(Long societyMeetingBOId, Long userId) {
		return (SocietyMeetingUserMappingBO) query("from SocietyMeetingUserMappingBO u where u.societyMeetingBO.meetingId = :meetingId"
				+ " and u.userBO.userId = :userId order by u.meetingUserMappingId desc", "meetingId", societyMeetingBOId, "userId", userId)
				.setMaxResults(1).uniqueResult();
	}

	/**
	 * Notices n of the society with a status of the list that the user may see (all where he manages
	 * the society, those he wrote or that are addressed to him), with the grid's search filters.
	 */
	private Query societyNotices(String select, Long societyId, Long userId, List<Integer> noticeStatusList, GridJSON gridJSON, String orderBy) {
		List<Object> args = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder(select).append(" from SocietyNoticeBO n where n.societyBO.societyId = :societyId")
				.append(" and (n.noticeCreatedBy.userId = :userId or n.societyBO.societyId in ").append(ROLE_SOCIETIES).append(" or ")
				.append(NOTICE_AUDIENCE).append(")");
		Collections.addAll(args, "societyId", societyId, "userId", userId, "roles", UserRoleType.getSocietyPanelRoleList(), "yes", Boolean.TRUE);
		if (noticeStatusList != null) {
			hql.append(" and n.noticeStatus in (:statuses)");
			Collections.addAll(args, "statuses", noticeStatusList);
		}
		hql.append(GridUtilImpl.filters(gridJSON, "n")).append(orderBy);
		return GridUtilImpl.bindFilters(query(hql.toString(), args.toArray()), gridJSON);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<SocietyNoticeBO> getSocietyNoticeList(Long societyId, Long userId, List<Integer> noticeStatusList, GridJSON gridJSON) {
		if (matchesNothing(noticeStatusList)) {
			return new ArrayList<SocietyNoticeBO>();
		}
		String orderBy = GridUtilImpl.orderBy(gridJSON, "n", "n.noticeCreationDate desc, n.noticeId desc");
		return GridUtilImpl.page(societyNotices("select n", societyId, userId, noticeStatusList, gridJSON, orderBy), gridJSON).list();
	}

	@Override
	public Long getSocietyNoticeListCount(Long societyId, Long userId, List<Integer> noticeStatusList, GridJSON gridJSON) {
		if (matchesNothing(noticeStatusList)) {
			return 0L;
		}
		return (Long) societyNotices("select count(n)", societyId, userId, noticeStatusList, gridJSON, "").uniqueResult();
	}

	/**
	 * Whether the booking has a status of the list and the user holds one of the panel roles in the
	 * society of its facility.
	 */
	@Override
	public Boolean isApprovalUserForBookPropery(Long userId, Long bookPropertyBOId, List<Integer> bookPropertyAcceptanceStatusList,
			List<Long> societyPanelList) {
		if (matchesNothing(bookPropertyAcceptanceStatusList) || societyPanelList == null || societyPanelList.isEmpty()) {
			return Boolean.FALSE;
		}
		List<Object> args = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder("select count(b) from BookPropertyBO b join b.societyFacilityBO fa where b.bookPropertyId = :id")
				.append(" and fa.societyBO.societyId in ").append(ROLE_SOCIETIES);
		Collections.addAll(args, "id", bookPropertyBOId, "userId", userId, "roles", societyPanelList);
		if (bookPropertyAcceptanceStatusList != null) {
			hql.append(" and b.bookingStatus in (:statuses)");
			Collections.addAll(args, "statuses", bookPropertyAcceptanceStatusList);
		}
		return (Long) query(hql.toString(), args.toArray()).uniqueResult() > 0;
	}

	/**
	 * Whether the user has an approval request of the festival with a status of the list.
	 */
	@Override
	public Boolean isApprovalUserForFestival(Long userId, Long festivalId, List<Integer> festivalAcceptanceStatusList) {
		if (matchesNothing(festivalAcceptanceStatusList)) {
			return Boolean.FALSE;
		}
		String hql = "select count(a) from FestivalApprovalBO a where a.societyFestivalBO.festivalId = :festivalId and a.societyPanelUserBO.userId = :userId";
		if (festivalAcceptanceStatusList == null) {
			return (Long) query(hql, "festivalId", festivalId, "userId", userId).uniqueResult() > 0;
		}
		return (Long) query(hql + " and a.approvalStatus in (:statuses)", "festivalId", festivalId, "userId", userId,
				"statuses", festivalAcceptanceStatusList).uniqueResult() > 0;
	}

	/**
	 * Whether the meeting has a status of the list and is addressed to the user, who may then accept
	 * or reject it.
	 */
	@Override
	public Boolean isApprovalUserForMeeting(Long userId, Long societyMeetingBOId, List<Integer> meetingStatusList) {
		if (matchesNothing(meetingStatusList)) {
			return Boolean.FALSE;
		}
		List<Object> args = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder("select count(m) from SocietyMeetingBO m where m.meetingId = :meetingId and ").append(MEETING_AUDIENCE);
		Collections.addAll(args, "meetingId", societyMeetingBOId, "userId", userId, "yes", Boolean.TRUE);
		if (meetingStatusList != null) {
			hql.append(" and m.meetingStatus in (:statuses)");
			Collections.addAll(args, "statuses", meetingStatusList);
		}
		return (Long) query(hql.toString(), args.toArray()).uniqueResult() > 0;
	}

	/** Saves the ballot with its positions and their nominations. */
	@Override
	public void saveBallotBO(BallotBO ballotBO) {
		getSession().saveOrUpdate(ballotBO);
	}

	@Override
	public void saveBallotResponseBO(BallotResponseBO bollotResponseBO) {
		getSession().saveOrUpdate(bollotResponseBO);
	}

	@Override
	public void saveBallotResponseDetailsBO(BallotResponseDetailsBO ballotResponseDetailsBO) {
		getSession().saveOrUpdate(ballotResponseDetailsBO);
	}

	@Override
	public void saveComplaintBO(ComplaintBO complaintBO) {
		getSession().saveOrUpdate(complaintBO);
	}

	/** Saves the enrolment with its members. */
	@Override
	public void saveFestivalPropertyMappingBO(SocietyFestivalPropertyMappingBO festivalPropertyMappingBO) {
		getSession().saveOrUpdate(festivalPropertyMappingBO);
	}

	@Override
	public void saveNoticeBO(SocietyNoticeBO societyNoticeBO) {
		getSession().saveOrUpdate(societyNoticeBO);
	}

	@Override
	public void saveNoticeRoleMappingBO(NoticeRoleMappingBO noticeRoleMappingBO) {
		getSession().saveOrUpdate(noticeRoleMappingBO);
	}

	/** Saves the poll with its options. */
	@Override
	public void savePollBO(PollBO pollBO) {
		getSession().saveOrUpdate(pollBO);
	}

	@Override
	public void savePollResponseBO(PollResponseBO pollResponseBO) {
		getSession().saveOrUpdate(pollResponseBO);
	}

	@Override
	public void savePollResponseDetailsBO(PollResponseDetailsBO pollResponseDetailsBO) {
		getSession().saveOrUpdate(pollResponseDetailsBO);
	}

	@Override
	public void saveSocietyFestivalBO(SocietyFestivalBO societyFestivalBO) {
		getSession().saveOrUpdate(societyFestivalBO);
	}

	/** Saves the meeting with its role mappings and agenda. */
	@Override
	public void saveSocietyMeetingBO(SocietyMeetingBO societyMeetingBO) {
		getSession().saveOrUpdate(societyMeetingBO);
	}

	@Override
	public void saveSocietyMeetingRoleMappingBO(SocietyMeetingRoleMappingBO societyMeetingRoleMappingBO) {
		getSession().saveOrUpdate(societyMeetingRoleMappingBO);
	}

	@Override
	public void saveSocietyMeetingUserMappingBO(SocietyMeetingUserMappingBO societyMeetingUserMappingBO) {
		getSession().saveOrUpdate(societyMeetingUserMappingBO);
	}

	/**
	 * Asks each panel user to approve the festival: a pending approval request for each one who has
	 * none for it yet.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void sendForApprovalFestivalBO(SocietyFestivalBO societyFestivalBO, List<UserBO> societyPanelUserBOList) {
		List<Long> askedUserIds = query("select a.societyPanelUserBO.userId from FestivalApprovalBO a where a.societyFestivalBO.festivalId = :festivalId",
				"festivalId", societyFestivalBO.getFestivalId()).list();
		for (UserBO panelUserBO : societyPanelUserBOList) {
			if (!askedUserIds.contains(panelUserBO.getUserId())) {
				FestivalApprovalBO approvalBO = new FestivalApprovalBO();
				approvalBO.setSocietyFestivalBO(societyFestivalBO);
				approvalBO.setSocietyPanelUserBO(panelUserBO);
				approvalBO.setApprovalStatus(FestivalApprovalStatus.PENDING_FOR_APPROVE);
				getSession().save(approvalBO);
				askedUserIds.add(panelUserBO.getUserId());
			}
		}
	}
}
