/*
 * Tests the event DAO against a real database through Hibernate sessions managed by Spring, with
 * each test running in a transaction that the Spring test framework rolls back when it ends. setUp
 * builds one society with a flat, a secretary on its panel, an owner and a tenant of that flat, an
 * outsider who holds a flat in a second society, and a facility that can be booked. Builder
 * helpers create meetings, festivals, notices, bookings, ballots and polls, mostly through the DAO
 * itself. The tests then flush or clear the session before querying, so the DAO reads rows from
 * the database. The assertions fix who sees what: audience by role mapping or property holding,
 * status filters, years, day windows, paging and cascading saves and deletes.
 */
package app.norranix.event.impl.daoimpl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
import app.norranix.event.bo.NoticeRoleMappingBO;
import app.norranix.event.bo.PollBO;
import app.norranix.event.bo.PollResponseBO;
import app.norranix.event.bo.SocietyFestivalBO;
import app.norranix.event.bo.SocietyFestivalPropertyMappingBO;
import app.norranix.event.bo.SocietyMeetingBO;
import app.norranix.event.bo.SocietyMeetingRoleMappingBO;
import app.norranix.event.bo.SocietyMeetingUserMappingBO;
import app.norranix.event.bo.SocietyNoticeBO;
import app.norranix.society.bo.FacilityBO;
import app.norranix.society.bo.PropertyOwnershipTypeBO;
import app.norranix.society.bo.SocietyBO;
import app.norranix.society.bo.SocietyBuildingBO;
import app.norranix.society.bo.SocietyBuildingLevelBO;
import app.norranix.society.bo.SocietyPanelBO;
import app.norranix.society.bo.SocietyPropertyBO;
import app.norranix.user.bo.UserBO;
import app.norranix.user.bo.UserPropertyBO;
import app.norranix.user.bo.UserRoleBO;
import app.norranix.user.bo.UserRoleType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = { "classpath:persistence-context.xml", "classpath:dao-context.xml" })
@Transactional
public class EventDaoImplTest {

	// Role filter passed to the booking-approval queries; the tests expect a booking to be
	// approvable only by a panel member whose role id is in this list, so an empty list approves
	// nobody.
	private static final List<Long> SECRETARY = Collections.singletonList(UserRoleType.SECRETARY);

	@Autowired
	private EventDaoAPI eventDao;

	@Autowired
	private SessionFactory sessionFactory;

	/** Society with a secretary, an owner and a tenant of one flat; an outsider holds a flat elsewhere. */
	private SocietyBO society;
	private SocietyPropertyBO flat;
	private FacilityBO facility;
	private UserBO secretary, owner, tenant, outsider;
	// Fixed clock of 2030-01-15 12:00 for the dashboard queries, so results do not depend on when
	// the tests run; the dashboard and approval data is dated around this moment.
	private Date today;

	@Before
	public void setUp() throws Exception {
		today = date("2030-01-15 12:00");
		society = save(new SocietyBO());
		flat = property(society);
		secretary = user("Secretary");
		owner = user("Owner");
		tenant = user("Tenant");
		outsider = user("Outsider");
		// The secretary holds only the panel role and no property, which is why the property-based
		// grids below return nothing for the secretary.
		panel(secretary, society, UserRoleType.SECRETARY);
		// Ownership type 1 goes to the owner and type 2 to the tenant; the poll and ballot
		// assertions expect owner-only items to reach type 1 and not type 2.
		holds(owner, flat, 1L);
		holds(tenant, flat, 2L);
		// The outsider's flat sits in a second, fresh society, so the outsider shares nothing with
		// society and each of its queries is expected to come back empty.
		holds(outsider, property(save(new SocietyBO())), 1L);
		facility = new FacilityBO();
		facility.setSocietyBO(society);
		save(facility);
	}

	// Meeting visibility comes from the role mapping that meeting() creates: all-member meetings
	// reach the owner, committee meetings also reach the secretary, and the outsider sees neither.
	@Test
	public void meetingsFollowAudienceStatusAndFiscalYear() throws Exception {
		// In 2024 only general (status 1) and committee (status 3) have a status in the list; the
		// 2024-07-01 meeting has status 2, the 2025 one falls in another year, and the 2023
		// committee meeting fails on year.
		SocietyMeetingBO general = meeting(society, true, "2024-06-10 10:00", 1);
		SocietyMeetingBO committee = meeting(society, false, "2024-09-01 10:00", 3);
		meeting(society, true, "2024-07-01 10:00", 2);
		meeting(society, true, "2025-05-01 10:00", 1);
		meeting(society, false, "2023-08-01 10:00", 1);
		List<Integer> statuses = Arrays.asList(1, 3, 6);
		// Writes the pending inserts so the DAO's queries can see them.
		flush();

		// The owner has no secretary role, so committee drops out on audience; the secretary's
		// list comes back ordered by start time, June before September.
		assertEquals(Arrays.asList(general), eventDao.getSocietyMeetingBOList(owner.getUserId(), society.getSocietyId(), 2024, statuses));
		assertEquals(Arrays.asList(general, committee), eventDao.getSocietyMeetingBOList(secretary.getUserId(), society.getSocietyId(), 2024, statuses));
		// An empty status list matches nothing, whereas null in the acceptance count further down
		// applies no filter.
		assertTrue(eventDao.getSocietyMeetingBOList(owner.getUserId(), society.getSocietyId(), 2024, new ArrayList<Integer>()).isEmpty());
		assertTrue(eventDao.getSocietyMeetingBOList(outsider.getUserId(), society.getSocietyId(), 2024, statuses).isEmpty());
		// Years come back as strings, newest first; the owner's list lacks 2023 because the only
		// 2023 meeting is a committee meeting.
		assertEquals(Arrays.asList("2025", "2024"), eventDao.getSocietyMeetingSchedulePeriodYearList(society.getSocietyId(), owner.getUserId()));
		assertEquals(Arrays.asList("2025", "2024", "2023"), eventDao.getSocietyMeetingSchedulePeriodYearList(society.getSocietyId(), secretary.getUserId()));

		List<Integer> open = Arrays.asList(1, 3);
		// Approval needs both audience and status: the owner qualifies for general (status 1 is in
		// [1, 3]) but not for committee, and the secretary qualifies for committee only while 3 is
		// in the list.
		assertTrue(eventDao.isApprovalUserForMeeting(owner.getUserId(), general.getMeetingId(), open));
		assertFalse(eventDao.isApprovalUserForMeeting(owner.getUserId(), committee.getMeetingId(), open));
		assertTrue(eventDao.isApprovalUserForMeeting(secretary.getUserId(), committee.getMeetingId(), open));
		assertFalse(eventDao.isApprovalUserForMeeting(secretary.getUserId(), committee.getMeetingId(), Arrays.asList(1)));
		assertFalse(eventDao.isApprovalUserForMeeting(outsider.getUserId(), general.getMeetingId(), open));

		answer(general, owner, 5);
		answer(general, secretary, 6);
		flush();
		// Counts answers by acceptance status: [5] matches only the owner's answer, null applies
		// no filter and counts both, and an empty list counts none.
		assertEquals(1L, eventDao.getCountOfSocietyMeetingAcceptedUserList(general.getMeetingId(), Arrays.asList(5)).longValue());
		assertEquals(2L, eventDao.getCountOfSocietyMeetingAcceptedUserList(general.getMeetingId(), null).longValue());
		assertEquals(0L, eventDao.getCountOfSocietyMeetingAcceptedUserList(general.getMeetingId(), new ArrayList<Integer>()).longValue());
		assertEquals(5, eventDao.getSocietyMeetingUserMappingBO(general.getMeetingId(), owner.getUserId()).getMeetingAcceptanceStatus().intValue());
		// A meeting and user pair with no saved answer is expected to give null.
		assertNull(eventDao.getSocietyMeetingUserMappingBO(committee.getMeetingId(), owner.getUserId()));

		assertEquals(1, eventDao.getSocietyMeetingRoleMappingBO(committee.getMeetingId()).size());
		// Removes every role mapping of the meeting; clear() then flushes and detaches the cached
		// objects, so the following reads see the database state.
		eventDao.deleteAllSocietyMeetingRoleMappingBOList(committee.getMeetingId());
		clear();
		assertTrue(eventDao.getSocietyMeetingRoleMappingBO(committee.getMeetingId()).isEmpty());
		// Without its role mapping the committee meeting has no audience, so even the secretary
		// stops qualifying.
		assertFalse(eventDao.isApprovalUserForMeeting(secretary.getUserId(), committee.getMeetingId(), open));
	}

	// Dashboard queries take a user and a day and are expected to return items of that user's
	// societies that fall on that day or later, filtered by audience and status.
	@Test
	public void dashboardShowsItemsOfTheUsersSocietiesOpenOnTheDay() throws Exception {
		// This meeting ended at 10:00, two hours before today's 12:00, yet it is still expected on
		// the dashboard, while yesterday's meeting is not.
		SocietyMeetingBO endedThisMorning = meeting(society, true, "2030-01-15 08:00", 1);
		meeting(society, true, "2030-01-14 08:00", 1);
		meeting(society, false, "2030-01-16 08:00", 1);
		// A published festival (status 2) five days ahead, next to a draft (status 1) six days
		// ahead that the owner must not see.
		SocietyFestivalBO published = festival(society, "2030-01-20 10:00", 2, secretary);
		festival(society, "2030-01-21 10:00", 1, secretary);
		answer(endedThisMorning, owner, 5);
		flush();

		// Each row is an Object array: column 0 is the kind (1 for a meeting, 2 for a festival),
		// column 1 the item id and column 8 its status.
		List<Object[]> events = eventDao.getDashboadEventList(owner.getUserId(), today);
		assertEquals(2, events.size());
		// For the meeting row column 7 is null even though the owner answered 5; for the festival
		// row column 7 is 1 and column 10 is the scheduling user.
		assertArrayEquals(new Object[] { 1, endedThisMorning.getMeetingId(), null, 1 }, cols(events.get(0), 0, 1, 7, 8));
		assertArrayEquals(new Object[] { 2, published.getFestivalId(), 1, 2, secretary.getUserId() }, cols(events.get(1), 0, 1, 7, 8, 10));
		assertEquals(2, eventDao.getDashboadEventList(secretary.getUserId(), today).size());
		assertTrue(eventDao.getDashboadEventList(outsider.getUserId(), today).isEmpty());
		enrol(published);
		flush();
		// After enrol() stores acceptance status 4 for the flat, the festival row (the second row)
		// shows 4 in column 7 for the tenant, who holds that flat.
		assertEquals(4, eventDao.getDashboadEventList(tenant.getUserId(), today).get(1)[7]);

		// Returns the owner's own answers to meetings of the day: the single answer with status 5.
		List<SocietyMeetingUserMappingBO> answers = eventDao.getDashboardMeetingApprovalGrid(owner.getUserId(), today);
		assertEquals(1, answers.size());
		assertEquals(endedThisMorning.getMeetingId(), answers.get(0).getSocietyMeetingBO().getMeetingId());

		List<Integer> publishedStatus = Arrays.asList(2);
		// Only the published festival matches [2]; the secretary, who holds no property, gets
		// nothing.
		assertEquals(Arrays.asList(published), eventDao.getDashboardSocietyUserPropertyFestivalGrid(owner.getUserId(), today, today, publishedStatus));
		assertEquals(1L, eventDao.getCountDashboardSocietyUserPropertyFestivalGrid(owner.getUserId(), today, today, publishedStatus).longValue());
		assertEquals(0L, eventDao.getCountDashboardSocietyUserPropertyFestivalGrid(owner.getUserId(), today, today, new ArrayList<Integer>()).longValue());
		assertTrue(eventDao.getDashboardSocietyUserPropertyFestivalGrid(secretary.getUserId(), today, today, publishedStatus).isEmpty());

		// Notice windows here are date-only, so they start at midnight: toAll ends 2030-01-15
		// 00:00 and still shows at 12:00 that day, while the notice ending 2030-01-14 does not.
		SocietyNoticeBO toAll = notice(society, true, "2030-01-10", "2030-01-15", 2);
		SocietyNoticeBO toPanel = notice(society, false, "2030-01-10", "2030-01-20", 2);
		notice(society, true, "2030-01-01", "2030-01-14", 2);
		// This status-1 notice is left out by the [2] filter but counted when the status list is
		// null.
		notice(society, true, "2030-01-10", "2030-01-20", 1);
		flush();
		assertEquals(Arrays.asList(toAll), eventDao.getDashboardSocietyNoticeBoardGrid(owner.getUserId(), today, publishedStatus));
		// Compared as sets because the test does not fix the order of these two notices.
		assertEquals(new HashSet<SocietyNoticeBO>(Arrays.asList(toAll, toPanel)),
				new HashSet<SocietyNoticeBO>(eventDao.getDashboardSocietyNoticeBoardGrid(secretary.getUserId(), today, publishedStatus)));
		// With null statuses there is no status filter: toAll, toPanel and the status-1 notice, 3
		// in all.
		assertEquals(3, eventDao.getDashboardSocietyNoticeBoardGrid(secretary.getUserId(), today, null).size());
		assertTrue(eventDao.getDashboardSocietyNoticeBoardGrid(outsider.getUserId(), today, publishedStatus).isEmpty());
	}

	// Approval lists depend on who was asked, the panel roles passed in, and whether the user has
	// already answered.
	@Test
	public void approvalsFollowPanelRolesAndAnswers() throws Exception {
		UserBO chairman = user("Chairman");
		panel(chairman, society, UserRoleType.CHAIR_MAN);
		SocietyFestivalBO festival = festival(society, "2030-01-25 10:00", 1, secretary);
		// The secretary is in both lists, yet the count query against FestivalApprovalBO expects
		// two rows, one for each approver.
		eventDao.sendForApprovalFestivalBO(festival, Arrays.asList(secretary, chairman));
		eventDao.sendForApprovalFestivalBO(festival, Arrays.asList(secretary));
		flush();
		assertEquals(2L, session().createQuery("select count(a) from FestivalApprovalBO a where a.societyFestivalBO = :f").setParameter("f", festival)
				.uniqueResult());
		assertTrue(eventDao.isApprovalUserForFestival(secretary.getUserId(), festival.getFestivalId(), Arrays.asList(1)));
		assertFalse(eventDao.isApprovalUserForFestival(owner.getUserId(), festival.getFestivalId(), Arrays.asList(1)));
		// The secretary answers with status 2 and a remark; after that the secretary matches only
		// [2], while the chairman, who has not answered, still matches [1].
		eventDao.approvalFesivalSubmit(festival.getFestivalId(), secretary.getUserId(), "Fine", 2);
		clear();
		assertFalse(eventDao.isApprovalUserForFestival(secretary.getUserId(), festival.getFestivalId(), Arrays.asList(1)));
		assertTrue(eventDao.isApprovalUserForFestival(secretary.getUserId(), festival.getFestivalId(), Arrays.asList(2)));
		assertTrue(eventDao.isApprovalUserForFestival(chairman.getUserId(), festival.getFestivalId(), Arrays.asList(1)));

		// The booking on 2030-01-18 lies after today and the one on 2030-01-10 before it; only the
		// first appears in the approval grid and count.
		BookPropertyBO booking = booking(owner, "2030-01-18 10:00", 1);
		booking(owner, "2030-01-10 10:00", 1);
		flush();
		List<Integer> awaiting = Arrays.asList(1);
		// The user's panel role must be in the role list and the booking's status in the status
		// list: the chairman's role is not SECRETARY, status 2 does not match, and an empty role
		// list matches no one.
		assertTrue(eventDao.isApprovalUserForBookPropery(secretary.getUserId(), booking.getBookPropertyId(), awaiting, SECRETARY));
		assertFalse(eventDao.isApprovalUserForBookPropery(chairman.getUserId(), booking.getBookPropertyId(), awaiting, SECRETARY));
		assertFalse(eventDao.isApprovalUserForBookPropery(secretary.getUserId(), booking.getBookPropertyId(), Arrays.asList(2), SECRETARY));
		assertFalse(eventDao.isApprovalUserForBookPropery(secretary.getUserId(), booking.getBookPropertyId(), awaiting, new ArrayList<Long>()));
		assertEquals(Arrays.asList(booking), eventDao.getDashboardSocietyBookPropertyApprovalGrid(secretary.getUserId(), today, SECRETARY));
		assertEquals(1L, eventDao.getCountOfDashboardSocietyBookPropertyApprovalGrid(secretary.getUserId(), today, SECRETARY).longValue());
		assertEquals(0L, eventDao.getCountOfDashboardSocietyBookPropertyApprovalGrid(owner.getUserId(), today, SECRETARY).longValue());

		// A ballot with status 2, posted to owners and open from 2030-01-01 to 2030-01-31, which
		// spans today.
		BallotBO ballot = ballot(society, 1, 2);
		// For the secretary the booking row (kind 3, column 8 = 1) comes before the festival row
		// (kind 2, column 8 = 2, column 9 = 1).
		List<Object[]> approvals = eventDao.getDashboardApprovalBOList(secretary.getUserId(), today);
		assertEquals(2, approvals.size());
		assertArrayEquals(new Object[] { 3, booking.getBookPropertyId(), 1 }, cols(approvals.get(0), 0, 1, 8));
		assertArrayEquals(new Object[] { 2, festival.getFestivalId(), 2, 1 }, cols(approvals.get(1), 0, 1, 8, 9));
		// The owner gets only the ballot (kind 4, column 9 = 2); the tenant, with ownership type
		// 2, gets no row, and the secretary, who holds no property, gets no ballot row.
		List<Object[]> ownerApprovals = eventDao.getDashboardApprovalBOList(owner.getUserId(), today);
		assertEquals(1, ownerApprovals.size());
		assertArrayEquals(new Object[] { 4, ballot.getBallotId(), 2 }, cols(ownerApprovals.get(0), 0, 1, 9));
		assertTrue(eventDao.getDashboardApprovalBOList(tenant.getUserId(), today).isEmpty());
		// Any response by the owner, even one with no position or nomination, removes the ballot
		// from the owner's approvals.
		vote(ballot, null, null, owner);
		flush();
		assertTrue(eventDao.getDashboardApprovalBOList(owner.getUserId(), today).isEmpty());

		// Post type 1 reaches both owner and tenant, type 2 only the owner; toMembers, which
		// expires 2030-01-15 00:00, is still expected at 12:00, while the poll that expired on
		// 2030-01-14 is not.
		PollBO toMembers = poll(society, 1, "2030-01-15 00:00", false);
		PollBO toOwners = poll(society, 2, "2030-02-01 00:00", false);
		poll(society, 1, "2030-01-14 00:00", false);
		PollBO perFlat = poll(society, 1, "2030-02-01 00:00", true);
		flush();
		assertEquals(Arrays.asList(toMembers, toOwners, perFlat), eventDao.getDashboardPollList(owner.getUserId(), today, null));
		assertEquals(Arrays.asList(toMembers, perFlat), eventDao.getDashboardPollList(tenant.getUserId(), today, null));
		// The third argument filters by post type: [2] keeps only toOwners, an empty list keeps
		// nothing, and null keeps all.
		assertEquals(Arrays.asList(toOwners), eventDao.getDashboardPollList(owner.getUserId(), today, Arrays.asList(2)));
		assertTrue(eventDao.getDashboardPollList(owner.getUserId(), today, new ArrayList<Integer>()).isEmpty());
		// The tenant votes on the one-vote-per-flat poll for the flat; the owner holds the same
		// flat, so that poll also leaves the owner's list.
		PollResponseBO pollVote = new PollResponseBO();
		pollVote.setPollBO(perFlat);
		pollVote.setResponseByUser(tenant);
		pollVote.setPropertyBO(flat);
		eventDao.savePollResponseBO(pollVote);
		flush();
		assertEquals(Arrays.asList(toMembers, toOwners), eventDao.getDashboardPollList(owner.getUserId(), today, null));
	}

	@Test
	public void societyGridsFilterByVisibilityStatusAndPage() throws Exception {
		// Subjects are built from the start date, so sorting by noticeSubject in descending order
		// sorts by date, newest first.
		SocietyNoticeBO first = notice(society, true, "2024-05-01", "2024-05-10", 2);
		SocietyNoticeBO second = notice(society, true, "2024-06-01", "2024-06-10", 1);
		SocietyNoticeBO toPanel = notice(society, false, "2024-07-01", "2024-07-10", 2);
		notice(society, true, "2024-08-01", "2024-08-10", 3);
		flush();
		// Statuses 1 and 2 leave out the status-3 notice.
		List<Integer> statuses = Arrays.asList(1, 2);
		GridJSON grid = new GridJSON();
		grid.setSortName("noticeSubject");
		grid.setSortOrder("desc");
		// The owner sees the two all-member notices with a listed status, second (June) before
		// first (May).
		assertEquals(Arrays.asList(second, first), eventDao.getSocietyNoticeList(society.getSocietyId(), owner.getUserId(), statuses, grid));
		assertEquals(2L, eventDao.getSocietyNoticeListCount(society.getSocietyId(), owner.getUserId(), statuses, grid).longValue());
		// Page 2 with 2 rows per page: the secretary's three notices sort as toPanel, second,
		// first, so page 2 holds only first, while the count stays 3 because paging does not apply
		// to it.
		grid.setPageNumber(2);
		grid.setRowNumbers(2);
		assertEquals(Arrays.asList(first), eventDao.getSocietyNoticeList(society.getSocietyId(), secretary.getUserId(), statuses, grid));
		assertEquals(3L, eventDao.getSocietyNoticeListCount(society.getSocietyId(), secretary.getUserId(), statuses, grid).longValue());
		// A null grid is accepted; the outsider belongs to another society and gets nothing.
		assertTrue(eventDao.getSocietyNoticeList(society.getSocietyId(), outsider.getUserId(), statuses, null).isEmpty());
		assertEquals(0L, eventDao.getSocietyNoticeListCount(society.getSocietyId(), secretary.getUserId(), new ArrayList<Integer>(), null).longValue());
		// toPanel carries two mappings, for the panel and secretary roles.
		assertEquals(2, eventDao.getNoticeRoleMappingBOList(toPanel.getNoticeId()).size());
		eventDao.deleteAllNoticeRoleMappingBOList(toPanel.getNoticeId());
		assertTrue(eventDao.getNoticeRoleMappingBOList(toPanel.getNoticeId()).isEmpty());

		// The owner's complaint is on the shared flat with status 1; the secretary's is on a fresh
		// flat with status 4, raised one day later.
		ComplaintBO ownComplaint = complaint(owner, flat, 1, "2024-05-01 10:00");
		ComplaintBO otherComplaint = complaint(secretary, property(society), 4, "2024-05-02 10:00");
		flush();
		// The tenant sees the complaint raised on the flat it shares with the owner; the secretary
		// sees both, newest first.
		assertEquals(Arrays.asList(ownComplaint), eventDao.getSocietyComplaintsBOList(tenant.getUserId(), society.getSocietyId(), null));
		assertEquals(Arrays.asList(otherComplaint, ownComplaint), eventDao.getSocietyComplaintsBOList(secretary.getUserId(), society.getSocietyId(), null));
		assertEquals(Arrays.asList(ownComplaint), eventDao.getSocietyComplaintsBOList(secretary.getUserId(), society.getSocietyId(), Arrays.asList(1, 2)));
		// Unlike the meeting and notice queries, an empty status list here applies no filter and
		// returns both complaints, as null does.
		assertEquals(Arrays.asList(otherComplaint, ownComplaint), eventDao.getSocietyComplaintsBOList(secretary.getUserId(), society.getSocietyId(), new ArrayList<Integer>()));

		BookPropertyBO ownBooking = booking(owner, "2024-05-01 10:00", 1);
		BookPropertyBO panelBooking = booking(secretary, "2024-06-01 10:00", 2);
		flush();
		// The tenant sees the booking made for its flat; the secretary sees both, the later start
		// first; the outsider sees none.
		assertEquals(Arrays.asList(ownBooking), eventDao.getBookPropertyBOList(tenant.getUserId(), society.getSocietyId()));
		assertEquals(Arrays.asList(panelBooking, ownBooking), eventDao.getBookPropertyBOList(secretary.getUserId(), society.getSocietyId()));
		assertTrue(eventDao.getBookPropertyBOList(outsider.getUserId(), society.getSocietyId()).isEmpty());

		// A 2024 draft, a 2024 published festival and a 2023 draft.
		SocietyFestivalBO draft = festival(society, "2024-10-01 10:00", 1, secretary);
		SocietyFestivalBO published = festival(society, "2024-06-01 10:00", 2, secretary);
		festival(society, "2023-12-01 10:00", 1, secretary);
		flush();
		// For 2024 the owner sees only the published festival and the secretary sees the draft
		// too, earlier start first; the year lists likewise include 2023 only for the secretary,
		// because the 2023 festival is a draft.
		assertEquals(Arrays.asList(published), eventDao.getSocietyFestivalBOList(owner.getUserId(), society.getSocietyId(), 2024));
		assertEquals(Arrays.asList(published, draft), eventDao.getSocietyFestivalBOList(secretary.getUserId(), society.getSocietyId(), 2024));
		assertEquals(Arrays.asList("2024"), eventDao.getSocietyFetivalPeriodYearList(society.getSocietyId(), owner.getUserId()));
		assertEquals(Arrays.asList("2024", "2023"), eventDao.getSocietyFetivalPeriodYearList(society.getSocietyId(), secretary.getUserId()));

		// The ballot in the fresh society must not appear; this society's two come back with the
		// higher sequence number, also the later one created, first.
		BallotBO older = ballot(society, 1, 1);
		BallotBO newer = ballot(society, 2, 3);
		ballot(save(new SocietyBO()), 3, 1);
		flush();
		assertEquals(Arrays.asList(newer, older), eventDao.getSecretBallotBOList(society.getSocietyId()));
	}

	@Test
	public void savesAndDeletesPersistWithTheirChildren() throws Exception {
		// ballot() saves the ballot once; positions and nominations are then attached in memory,
		// and the second saveBallotBO is expected to persist the whole tree.
		BallotBO ballot = ballot(society, 1, 2);
		// position() adds to this set, so it must exist before the first call.
		ballot.setBallotPositionBOSet(new HashSet<BallotPositionBO>());
		BallotPositionBO position = position(ballot), dropped = position(ballot);
		BallotNominationBO ownerNomination = nomination(position, owner), tenantNomination = nomination(position, tenant);
		BallotNominationBO unwanted = nomination(position, secretary), droppedNomination = nomination(dropped, owner);
		eventDao.saveBallotBO(ballot);
		flush();
		// Two votes go to the owner's nomination and one to the tenant's; the secretary's
		// nomination gets none.
		vote(ballot, position, ownerNomination, owner);
		vote(ballot, position, ownerNomination, secretary);
		vote(ballot, position, tenantNomination, tenant);
		clear();
		// Each row holds the position id, the nomination id and the vote count as a long; a
		// nomination with no votes gives no row, so there are 2 rows, the owner's with 2 and the
		// tenant's with 1.
		List<Object[]> result = eventDao.getBallotResponseResultDetails(ballot.getBallotId());
		assertEquals(2, result.size());
		for (Object[] row : result) {
			assertEquals(position.getBallotPositionId(), row[0]);
			assertEquals(row[1].equals(ownerNomination.getBallotNominationId()) ? 2L : 1L, row[2]);
		}
		// Deletes go through new objects that carry only an id: deleting the nomination removes
		// just that nomination, while deleting the position also removes its nomination, as the
		// null lookups after clear() show.
		BallotNominationBO detached = new BallotNominationBO();
		detached.setBallotNominationId(unwanted.getBallotNominationId());
		eventDao.deleteBallotNominationBO(detached);
		BallotPositionBO detachedPosition = new BallotPositionBO();
		detachedPosition.setBallotPositionId(dropped.getBallotPositionId());
		eventDao.deleteBallotPositionBO(detachedPosition);
		clear();
		assertNull(session().get(BallotNominationBO.class, unwanted.getBallotNominationId()));
		assertNull(session().get(BallotPositionBO.class, dropped.getBallotPositionId()));
		assertNull(session().get(BallotNominationBO.class, droppedNomination.getBallotNominationId()));
		// The remaining position keeps the owner's and the tenant's nominations.
		assertEquals(2, ((BallotPositionBO) session().get(BallotPositionBO.class, position.getBallotPositionId())).getBallotNominationBOSet().size());

		SocietyFestivalBO festival = festival(society, "2030-01-20 10:00", 2, secretary);
		SocietyFestivalPropertyMappingBO enrolment = enrol(festival, "Ann", "Bob");
		clear();
		// Lookup by festival and property id; a fresh flat with no enrolment gives null.
		SocietyFestivalPropertyMappingBO loaded = eventDao.getFestivalPropertyMappingBO(festival.getFestivalId(), flat.getSocietyPropertyId());
		assertEquals(enrolment.getFestivalPropertyMappingId(), loaded.getFestivalPropertyMappingId());
		assertNull(eventDao.getFestivalPropertyMappingBO(festival.getFestivalId(), property(society).getSocietyPropertyId()));
		// The member is taken out of the loaded set before the delete and the save; after the
		// reload one member is left.
		FestivalAcceptanceUserDetailsBO leaving = loaded.getFestivalAcceptanceUserDetailsBOSet().iterator().next();
		loaded.getFestivalAcceptanceUserDetailsBOSet().remove(leaving);
		eventDao.deleteFestivalAcceptanceUserDetailsBO(leaving);
		eventDao.saveFestivalPropertyMappingBO(loaded);
		clear();
		assertEquals(1, eventDao.getFestivalPropertyMappingBO(loaded.getFestivalPropertyMappingId()).getFestivalAcceptanceUserDetailsBOSet().size());

		SocietyMeetingBO meeting = meeting(society, true, "2030-01-20 10:00", 1);
		meeting.setSocietyMeetingAgendaDetailsBOSet(new ArrayList<MeetingAgendaDetailsBO>());
		// Agenda items are added in the order of sequence 2, then sequence 1; the test expects the
		// loaded list to start with sequence 1, so it is ordered by sequence number and not by
		// insertion.
		for (int i = 2; i >= 1; i--) {
			MeetingAgendaDetailsBO agenda = new MeetingAgendaDetailsBO();
			agenda.setAgendaSequenceNumber(i);
			agenda.setSocietyMeetingBO(meeting);
			meeting.getSocietyMeetingAgendaDetailsBOSet().add(agenda);
		}
		eventDao.saveSocietyMeetingBO(meeting);
		clear();
		SocietyMeetingBO loadedMeeting = eventDao.getSocietyMeetingBO(meeting.getMeetingId());
		MeetingAgendaDetailsBO firstAgenda = loadedMeeting.getSocietyMeetingAgendaDetailsBOSet().get(0);
		assertEquals(1, firstAgenda.getAgendaSequenceNumber().intValue());
		// Same pattern as the festival member: remove from the collection, delete the item, then
		// save the parent.
		loadedMeeting.getSocietyMeetingAgendaDetailsBOSet().remove(firstAgenda);
		eventDao.deleteMeetingAgendaDetailsBO(firstAgenda);
		eventDao.saveSocietyMeetingBO(loadedMeeting);
		clear();
		assertEquals(1, eventDao.getSocietyMeetingBO(meeting.getMeetingId()).getSocietyMeetingAgendaDetailsBOSet().size());
	}

	private Session session() {
		return sessionFactory.getCurrentSession();
	}

	// Writes pending changes but keeps the cached objects, so later reads may still come from the
	// session.
	private void flush() {
		session().flush();
	}

	// Flushes first because clear() alone would discard unsaved changes; afterwards every read
	// loads from the database, which the delete and cascade checks need.
	private void clear() {
		session().flush();
		session().clear();
	}

	// Keeps only the listed columns of a row, e.g. cols(row, 0, 1, 8) gives {row[0], row[1],
	// row[8]}, so a test compares only the columns it cares about.
	private static Object[] cols(Object[] row, int... indexes) {
		return Arrays.stream(indexes).mapToObj(i -> row[i]).toArray();
	}

	// Returns the same object it saved so calls can nest, as in property(save(new SocietyBO())).
	private <T> T save(T entity) {
		session().save(entity);
		return entity;
	}

	// Text longer than 10 characters carries a time: "2030-01-15 12:00" (16 characters) is parsed
	// with yyyy-MM-dd HH:mm, while "2030-01-15" (10) parses to midnight, both in the default time
	// zone.
	private static Date date(String text) throws ParseException {
		return new SimpleDateFormat(text.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd").parse(text);
	}

	private UserBO user(String name) {
		UserBO userBO = new UserBO();
		userBO.setFullName(name);
		return save(userBO);
	}

	// Builds the chain society, building, level, property, saving each link before the next one
	// refers to it; each call makes a new flat that no user holds.
	private SocietyPropertyBO property(SocietyBO societyBO) {
		SocietyBuildingBO building = new SocietyBuildingBO();
		building.setSocietyBO(societyBO);
		SocietyBuildingLevelBO level = new SocietyBuildingLevelBO();
		level.setSocietyBuildingBO(save(building));
		SocietyPropertyBO propertyBO = new SocietyPropertyBO();
		propertyBO.setSocietyBuildingLevelBO(save(level));
		return save(propertyBO);
	}

	private void holds(UserBO userBO, SocietyPropertyBO propertyBO, Long ownershipTypeId) {
		// insert ignore adds the ownership type row only when its id is absent, so repeated calls
		// with the same type do not fail; the row is then loaded as an entity for the link.
		session().createSQLQuery("insert ignore into PROPERTY_OWNERSHIP_TYPE_TBL (OWNERSHIP_TYPE_ID, OWNERSHIP_TYPE_NAME) values (:id, 'Type')")
				.setParameter("id", ownershipTypeId).executeUpdate();
		UserPropertyBO userPropertyBO = new UserPropertyBO();
		userPropertyBO.setUserBO(userBO);
		userPropertyBO.setSocietyPropertyBO(propertyBO);
		userPropertyBO.setPropertyOwnerTypeBO((PropertyOwnershipTypeBO) session().get(PropertyOwnershipTypeBO.class, ownershipTypeId));
		save(userPropertyBO);
	}

	private UserRoleBO role(Long roleId) {
		// Same insert-if-absent step for role rows, which meeting(), notice() and panel() request
		// many times with the same ids.
		session().createSQLQuery("insert ignore into USER_ROLE_TBL (USER_ROLE_ID, ROLE_NAME) values (:id, 'Role')").setParameter("id", roleId)
				.executeUpdate();
		return (UserRoleBO) session().get(UserRoleBO.class, roleId);
	}

	private void panel(UserBO userBO, SocietyBO societyBO, Long roleId) {
		SocietyPanelBO panelBO = new SocietyPanelBO();
		panelBO.setUserBO(userBO);
		panelBO.setSocietyBO(societyBO);
		panelBO.setUserRoleBO(role(roleId));
		save(panelBO);
	}

	/** A meeting lasting two hours; committee meetings are for the secretary role. */
	private SocietyMeetingBO meeting(SocietyBO societyBO, boolean forAll, String start, int status) throws ParseException {
		SocietyMeetingBO meetingBO = new SocietyMeetingBO();
		meetingBO.setSocietyBO(societyBO);
		meetingBO.setIsForAllPropertyUser(forAll);
		meetingBO.setMeetingStartTime(date(start));
		// End time is start plus 2 * 3600 * 1000 = 7,200,000 ms, which is two hours.
		meetingBO.setMeetingEndTime(new Date(date(start).getTime() + 2 * 3600 * 1000));
		meetingBO.setMeetingStatus(status);
		// Uses the secretary field, so meeting() works only after setUp has run; notice() and
		// ballot() depend on it the same way.
		meetingBO.setMeetingCreatedByUser(secretary);
		save(meetingBO);
		SocietyMeetingRoleMappingBO roleMapping = new SocietyMeetingRoleMappingBO();
		roleMapping.setMeetingBO(meetingBO);
		// All-member meetings map to SOCIETY_ALL_MEMBERS and committee meetings to SECRETARY; this
		// one mapping is what the audience assertions rest on.
		roleMapping.setUserRoleBO(role(forAll ? UserRoleType.SOCIETY_ALL_MEMBERS : UserRoleType.SECRETARY));
		eventDao.saveSocietyMeetingRoleMappingBO(roleMapping);
		return meetingBO;
	}

	private void answer(SocietyMeetingBO meetingBO, UserBO userBO, int status) {
		SocietyMeetingUserMappingBO answerBO = new SocietyMeetingUserMappingBO();
		answerBO.setSocietyMeetingBO(meetingBO);
		answerBO.setUserBO(userBO);
		answerBO.setMeetingAcceptanceStatus(status);
		eventDao.saveSocietyMeetingUserMappingBO(answerBO);
	}

	/** A festival of the day, created a month before it. */
	private SocietyFestivalBO festival(SocietyBO societyBO, String start, int status, UserBO createdBy) throws ParseException {
		SocietyFestivalBO festivalBO = new SocietyFestivalBO();
		festivalBO.setSocietyBO(societyBO);
		festivalBO.setFestivalStartTime(date(start));
		// The end time is six hours after the start.
		festivalBO.setFestivalEndTime(new Date(date(start).getTime() + 6 * 3600 * 1000));
		// 30L keeps the product in long arithmetic: 30 * 24 * 3600 * 1000 = 2,592,000,000 ms,
		// which is above Integer.MAX_VALUE (2,147,483,647).
		festivalBO.setFestivalCreationDate(new Date(date(start).getTime() - 30L * 24 * 3600 * 1000));
		festivalBO.setFestivalStatus(status);
		festivalBO.setFestivalScheduleByUser(createdBy);
		eventDao.saveSocietyFestivalBO(festivalBO);
		return festivalBO;
	}

	/** A notice by the secretary, to all members or to the society panel (panel and secretary roles). */
	private SocietyNoticeBO notice(SocietyBO societyBO, boolean forAll, String from, String to, int status) throws ParseException {
		SocietyNoticeBO noticeBO = new SocietyNoticeBO();
		noticeBO.setSocietyBO(societyBO);
		noticeBO.setIsForAllPropertyUser(forAll);
		// The subject carries the start date, which the notice sort test relies on.
		noticeBO.setNoticeSubject("Notice from " + from);
		noticeBO.setNoticeShowStartTime(date(from));
		noticeBO.setNoticeShowEndTime(date(to));
		noticeBO.setNoticeCreationDate(date(from));
		noticeBO.setNoticeStatus(status);
		noticeBO.setNoticeCreatedBy(secretary);
		eventDao.saveNoticeBO(noticeBO);
		// An all-member notice gets one mapping; a panel notice gets two, which
		// getNoticeRoleMappingBOList counts.
		for (Long roleId : forAll ? Arrays.asList(UserRoleType.SOCIETY_ALL_MEMBERS) : Arrays.asList(UserRoleType.SOCIETY_PANEL, UserRoleType.SECRETARY)) {
			NoticeRoleMappingBO mapping = new NoticeRoleMappingBO();
			mapping.setNoticeBO(noticeBO);
			mapping.setUserRoleBO(role(roleId));
			eventDao.saveNoticeRoleMappingBO(mapping);
		}
		return noticeBO;
	}

	private ComplaintBO complaint(UserBO createdBy, SocietyPropertyBO propertyBO, int status, String created) throws ParseException {
		ComplaintBO complaintBO = new ComplaintBO();
		// Always uses the society field, whichever property is passed in.
		complaintBO.setSocietyBO(society);
		complaintBO.setPropertyBO(propertyBO);
		complaintBO.setCreatedBy(createdBy);
		complaintBO.setCreatedDate(date(created));
		complaintBO.setStatus(status);
		eventDao.saveComplaintBO(complaintBO);
		return complaintBO;
	}

	/** A booking of the facility for the flat, or for another flat when the secretary books. */
	private BookPropertyBO booking(UserBO bookedBy, String start, int status) throws ParseException {
		BookPropertyBO bookingBO = new BookPropertyBO();
		bookingBO.setSocietyFacilityBO(facility);
		bookingBO.setBookByUserBO(bookedBy);
		// The secretary books for a fresh flat, so only the secretary is tied to that booking;
		// everyone else books for the shared flat.
		bookingBO.setBookBySocietyPropertyBO(bookedBy == secretary ? property(society) : flat);
		bookingBO.setBookStartDate(date(start));
		// The booking ends eight hours after it starts.
		bookingBO.setBookEndDate(new Date(date(start).getTime() + 8 * 3600 * 1000));
		bookingBO.setBookingStatus(status);
		eventDao.bookPropertyForEvent(bookingBO);
		return bookingBO;
	}

	/** A ballot to owners open from 2030-01-01 to 2030-01-31. */
	private BallotBO ballot(SocietyBO societyBO, long sequence, int status) throws ParseException {
		BallotBO ballotBO = new BallotBO();
		ballotBO.setSocietyBO(societyBO);
		ballotBO.setSequenceNumber(sequence);
		ballotBO.setBallotStatus(status);
		// Post type 2, which the tests show reaching the owner (ownership type 1) but not the
		// tenant.
		ballotBO.setPostToMemberType(2);
		ballotBO.setBallotStartTime(date("2030-01-01 00:00"));
		ballotBO.setBallotCloseTime(date("2030-01-31 00:00"));
		ballotBO.setCreatedBy(secretary);
		eventDao.saveBallotBO(ballotBO);
		return ballotBO;
	}

	private BallotPositionBO position(BallotBO ballotBO) {
		BallotPositionBO positionBO = new BallotPositionBO();
		positionBO.setBallotBO(ballotBO);
		positionBO.setBallotNominationBOSet(new HashSet<BallotNominationBO>());
		// The ballot's position set must already exist, since ballot() does not create it.
		ballotBO.getBallotPositionBOSet().add(positionBO);
		return positionBO;
	}

	private BallotNominationBO nomination(BallotPositionBO positionBO, UserBO userBO) {
		BallotNominationBO nominationBO = new BallotNominationBO();
		nominationBO.setBallotPositionBO(positionBO);
		nominationBO.setNominationUserBO(userBO);
		// Links both ways, so saving the ballot can reach the nomination through its position.
		positionBO.getBallotNominationBOSet().add(nominationBO);
		return nominationBO;
	}

	/** Enrols the flat in the festival with the members named. */
	private SocietyFestivalPropertyMappingBO enrol(SocietyFestivalBO festivalBO, String... names) {
		SocietyFestivalPropertyMappingBO enrolment = new SocietyFestivalPropertyMappingBO();
		enrolment.setFestivalBO(festivalBO);
		enrolment.setPropertyBO(flat);
		// Acceptance status 4, which the dashboard test reads back from column 7.
		enrolment.setFestivalAcceptanceStatus(4);
		enrolment.setFestivalAcceptanceUserDetailsBOSet(new HashSet<FestivalAcceptanceUserDetailsBO>());
		for (String name : names) {
			FestivalAcceptanceUserDetailsBO member = new FestivalAcceptanceUserDetailsBO();
			member.setUserName(name);
			member.setSocietyFestivalPropertyMappingBO(enrolment);
			enrolment.getFestivalAcceptanceUserDetailsBOSet().add(member);
		}
		eventDao.saveFestivalPropertyMappingBO(enrolment);
		return enrolment;
	}

	private void vote(BallotBO ballotBO, BallotPositionBO positionBO, BallotNominationBO nominationBO, UserBO userBO) {
		BallotResponseBO response = new BallotResponseBO();
		response.setBallotBO(ballotBO);
		response.setResponseByUser(userBO);
		// The response is saved first because the details object points to it; position and
		// nomination may be null.
		eventDao.saveBallotResponseBO(response);
		BallotResponseDetailsBO details = new BallotResponseDetailsBO();
		details.setBallotResponseBO(response);
		details.setBallotPositionBO(positionBO);
		details.setBallotNominationBO(nominationBO);
		eventDao.saveBallotResponseDetailsBO(details);
	}

	private PollBO poll(SocietyBO societyBO, int postTo, String expire, boolean perFlat) throws ParseException {
		PollBO pollBO = new PollBO();
		pollBO.setSocietyBO(societyBO);
		// A poll here carries no status, only post type, expiry and the one-vote-per-flat flag.
		pollBO.setPostToMemberType(postTo);
		pollBO.setExpireDate(date(expire));
		pollBO.setIsOneVotePerFlat(perFlat);
		eventDao.savePollBO(pollBO);
		return pollBO;
	}
}
