/*
 * Drives the event controllers end to end through mock HTTP requests: meetings with agendas and
 * minutes, notices, polls, secret ballots, festivals, facility bookings and complaints. Before
 * each test a new society with one building, one level and two flats is committed through a
 * Hibernate session of its own. Tests switch users with logInAs to check what each role sees and
 * may do. Small helpers build requests with fixed defaults, and replies are read by JSON key, by
 * grid column or, for PDFs, through the report's texts. Dates in January to March 2041 fall in
 * period 2040, which the grid helpers ask for.
 */
package app.norranix.event.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import app.norranix.common.bo.CityBO;
import app.norranix.common.bo.CountryBO;
import app.norranix.common.bo.StateBO;
import app.norranix.common.controller.AbstractControllerTest;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.mail.internet.MimeMessage;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The event jobs over HTTP, each in a society of its own: a secretary who manages it (and holds
 * flat A-102) and an owner of flat A-101.
 */
public class EventControllerTest extends AbstractControllerTest {

	/**
	 * Used only to build fixtures and to count rows directly, each time through a session opened
	 * and closed in the same method.
	 */
	@Autowired
	private SessionFactory sessionFactory;

	/**
	 * Set again by setUpSociety before every test and read by the request helpers and assertions.
	 */
	private SocietyBO society;
	private SocietyPropertyBO flat;
	private UserBO secretary, owner;

	@Before
	public void setUpSociety() throws Exception {
		// The fixture is committed in its own session rather than left in a pending transaction,
		// so its rows exist for the controller requests that follow.
		Session hibernateSession = sessionFactory.openSession();
		hibernateSession.beginTransaction();
		society = new SocietyBO();
		society.setSocietyName(unique("Society "));
		// load gives references to the seeded city 1, state 21 and country 1 without querying
		// them; only their ids are needed for the society's foreign keys.
		society.setCityBO((CityBO) hibernateSession.load(CityBO.class, 1L));
		society.setStateBO((StateBO) hibernateSession.load(StateBO.class, 21L));
		society.setCountryBO((CountryBO) hibernateSession.load(CountryBO.class, 1L));
		hibernateSession.save(society);
		// Each row is saved after the one it points to: building to society, level to building,
		// flats to level, users to flats.
		SocietyBuildingBO building = new SocietyBuildingBO();
		building.setSocietyBO(society);
		building.setSocietyBuildingName("A");
		building.setBuildingStatus(1);
		hibernateSession.save(building);
		SocietyBuildingLevelBO level = new SocietyBuildingLevelBO();
		level.setSocietyBuildingBO(building);
		level.setBuildingLevelType(1);
		level.setBuildingLevelStatus(1);
		hibernateSession.save(level);
		flat = property(hibernateSession, level, "A-101");
		owner = user(hibernateSession, "Olga Owner", flat);
		secretary = user(hibernateSession, "Sunil Secretary", property(hibernateSession, level, "A-102"));
		// Only the secretary gets a panel row, with the SECRETARY role; the owner remains a plain
		// member, and the visibility checks in the tests depend on that difference.
		SocietyPanelBO panel = new SocietyPanelBO();
		panel.setSocietyBO(society);
		panel.setUserBO(secretary);
		panel.setUserRoleBO((UserRoleBO) hibernateSession.get(UserRoleBO.class, UserRoleType.SECRETARY));
		hibernateSession.save(panel);
		hibernateSession.getTransaction().commit();
		hibernateSession.close();
		// Every test therefore starts as the secretary.
		logInAs(secretary);
	}

	@Test
	public void meetingsAreScheduledOnceOrMonthlyAndAnsweredByTheirAudience() throws Exception {
		// Type 2 is scheduled once on 20 January; type 1 recurs.
		assertEquals(3, json(post("/event/scheduleNewMeetingPage.htm")).getJSONArray("meetingTypeBOList").size());
		long general = json(schedule("2", "20/01/2041").param("isRecurrence", "false")).getLong("societyMeetingId");
		// a committee meeting on the second Monday of each month up to the end of March
		json(schedule("1", "01/01/2041").param("isRecurrence", "true").param("recurrenceToDate", "31/03/2041")
				.param("recurrenceMonth", "1").param("recurrenceWeek", "2").param("recurrenceDay", String.valueOf(Calendar.MONDAY)));
		// Dates from January 2041 are listed under 2040, the fiscal year running from April 2040,
		// which is also the period meetingGrid asks for.
		assertEquals("[\"2040\"]", json(post("/event/manageAllMeetingPage.htm")).getString("scheduleMeetingYearList"));
		// The expected rows run by date: the first monthly occurrence on 14 January, the one-off
		// meeting on 20 January, then 11 February and 11 March, so the recurrence made three rows
		// up to 31 March.
		JSONArray grid = meetingGrid();
		assertEquals(4, grid.size());
		assertEquals("14-Jan-2041 10:00 AM", grid.getJSONArray(0).getString(2));
		assertEquals("Annual General Meeting", grid.getJSONArray(1).getString(1));
		assertEquals("11-Feb-2041 10:00 AM", grid.getJSONArray(2).getString(2));
		assertEquals("11-Mar-2041 10:00 AM", grid.getJSONArray(3).getString(2));
		// Column 7 holds an object whose DT_RowId is the meeting id; column 1 holds the type name
		// and column 2 the start.
		long committee = grid.getJSONArray(0).getJSONObject(7).getLong("DT_RowId");

		// After the active-member role is added the committee meeting has four audience roles, and
		// deleting all of them leaves none.
		json(post("/event/saveSocietyMeetingRoleMappingBO.htm").param("meetingBO.meetingId", String.valueOf(committee))
				.param("userRoleBO.userRoleId", String.valueOf(UserRoleType.ACTIVE_MEMBER)));
		assertEquals(4, json(post("/event/getSocietyMeetingRoleMappingBO.htm").param("meetingId", String.valueOf(committee)))
				.getJSONArray("societyMeetingRoleMappingBO").size());
		json(post("/event/deleteAllSocietyMeetingRoleMappingBOList.htm").param("meetingId", String.valueOf(committee)));
		assertTrue(json(post("/event/getSocietyMeetingRoleMappingBO.htm").param("meetingId", String.valueOf(committee)))
				.getJSONArray("societyMeetingRoleMappingBO").isEmpty());

		// The edit page returns the start hour as "10"; saving with a meetingId then updates the
		// one-off meeting in place, moving it to 9 to 11 on 15 January at the Terrace, which still
		// sorts after the 14 January row.
		assertEquals("10", json(post("/event/editMeetingPage.htm").param("societyMeetingBOId", String.valueOf(general)))
				.getJSONObject("societyMeetingBO").getString("displaystartTime"));
		json(post("/event/saveScheduleMeeting.htm").param("meetingId", String.valueOf(general)).param("displaystartDay", "15/01/2041")
				.param("displaystartTime", "9").param("displayEndTime", "11").param("meetingLocation", "Terrace"));

		logInAs(owner);
		// As owner, the moved meeting shows its new place and day and asks for the owner's answer,
		// the committee meeting does not, and the owner's grid shows one meeting.
		JSONObject view = json(post("/event/viewMeetingPage.htm").param("societyMeetingBOId", String.valueOf(general)));
		assertEquals("Terrace", view.getJSONObject("societyMeetingBO").getString("meetingLocation"));
		assertEquals("15/01/2041", view.getJSONObject("societyMeetingBO").getString("displaystartDay"));
		assertTrue(view.getBoolean("isUserApproval"));
		assertFalse(json(post("/event/viewMeetingPage.htm").param("societyMeetingBOId", String.valueOf(committee))).getBoolean("isUserApproval"));
		assertEquals(1, meetingGrid().size());
		// After action type 5 the owner's dashboard row reads Accepted; back as secretary, column
		// 5 of the one-off meeting's row, still row 1, counts that one answer.
		json(post("/event/approvalMeetingSubmit.htm").param("meetingId", String.valueOf(general)).param("userComments", "Coming")
				.param("actionTypeId", "5"));
		JSONArray dashboard = json(post("/event/getDashboardMeetingApprovalGrid.htm")).getJSONArray("rows");
		assertEquals(1, dashboard.size());
		assertEquals("Accepted", dashboard.getJSONObject(0).getString("acceptanceStatus"));
		logInAs(secretary);
		assertEquals(1, meetingGrid().getJSONArray(1).getInt(5));
	}

	@Test
	public void agendaNoticeAndMinutesAreSavedAndPrinted() throws Exception {
		// A one-off type 2 meeting on 14 January, from 10 to 12 as schedule sets.
		String meetingId = json(schedule("2", "14/01/2041").param("isRecurrence", "false")).getString("societyMeetingId");
		// This save takes parallel lists: the nth agendaStatus, agendaDetails and
		// meetingAgendaDetailsId describe item n, agendaCounter gives their number, and an empty
		// id marks a new item.
		json(post("/event/saveMeetingAgendaNoticeDetails.htm").param("meetingId", meetingId).param("noticeNote", "All members please attend")
				.param("agendaCounter", "2").param("agendaStatus", "new", "new").param("agendaDetails", "Accounts", "Repairs")
				.param("meetingAgendaDetailsId", "", ""));
		JSONArray agenda = agenda("/event/manageMeetingNoticeAgendaPage.htm", meetingId);
		// Items are matched by position, so this relies on the page listing Accounts first: it
		// deletes Accounts, renames the second item to Lift repairs and adds Elections, leaving
		// two items numbered 1 and 2.
		json(post("/event/saveMeetingAgendaNoticeDetails.htm").param("meetingId", meetingId).param("agendaCounter", "3")
				.param("agendaStatus", "delete", "update", "new").param("agendaDetails", "Accounts", "Lift repairs", "Elections")
				.param("meetingAgendaDetailsId", id(agenda, 0), id(agenda, 1), ""));
		agenda = agenda("/event/manageMeetingNoticeAgendaPage.htm", meetingId);
		assertEquals(2, agenda.size());
		assertEquals("Lift repairs", agenda.getJSONObject(0).getString("agendaDetails"));
		assertEquals(2, agenda.getJSONObject(1).getInt("agendaSequenceNumber"));
		// The minutes save uses numbered parameters instead, suffixes 1 to agendaCounter, each
		// naming the agenda item it updates.
		json(post("/event/saveMeetingAgendaMinutesDetails.htm").param("meetingId", meetingId).param("minutesNote", "Closed at noon")
				.param("agendaCounter", "2").param("agendaStatus1", "update").param("meetingAgendaDetailsId1", id(agenda, 0))
				.param("minutesOfAgenda1", "Lift to be replaced").param("agendaStatus2", "update")
				.param("meetingAgendaDetailsId2", id(agenda, 1)).param("minutesOfAgenda2", "Elections in May"));
		assertEquals("Elections in May", agenda("/event/manageMeetingMinutesPage.htm", meetingId).getJSONObject(1).getString("minutesOfAgenda"));

		// Because texts joins the report's fields with "|", the notice check also fixes their
		// order: note, heading, then the items renumbered 1 and 2 after the deletion, with
		// Accounts absent.
		String notice = texts(post("/event/getMeetingAgendaNoticeDetailsPdf.htm").param("meetingAgendaNoticePrintMeetingId", meetingId));
		assertTrue(notice, notice.contains("Notice of Annual General Meeting") && notice.contains("Time: 10:00 to 12:00")
				&& notice.contains("All members please attend|Agenda|1.|Lift repairs|2.|Elections") && notice.contains(society.getSocietyName()));
		assertFalse(notice.contains("Accounts"));
		String minutes = texts(post("/event/getMeetingAgendaMinutesDetailsPdf.htm").param("meetingAgendaMinutesPrintMeetingId", meetingId));
		assertTrue(minutes, minutes.contains("Lift repairs|Lift to be replaced|2.|Elections|Elections in May|Closed at noon"));
		// The range ends on 14 January, the meeting's own day, and still includes it; the same
		// range for type 3 prints the empty message instead.
		String range = texts(post("/event/meetingAgendaNoticeAndMinutesDetailsPdfByDateRange.htm").param("fromDate", "01/01/2041")
				.param("toDate", "14/01/2041").param("meetingTypeId", "2"));
		assertTrue(range, range.contains("Annual General Meeting No. ") && range.contains("Notice: All members please attend")
				&& range.contains("Lift to be replaced") && range.contains("Minutes: Closed at noon"));
		assertTrue(texts(post("/event/meetingAgendaNoticeAndMinutesDetailsPdfByDateRange.htm").param("fromDate", "01/01/2041")
				.param("toDate", "14/01/2041").param("meetingTypeId", "3")).contains("No meeting in this period."));
	}

	@Test
	public void noticesReachTheRolesTheyAreFor() throws Exception {
		assertTrue(json(post("/event/createNoticeFormPage.htm")).has("societyNoticeBO"));
		String forAll = unique("Water cut");
		// Three notices: one for all members, one for the panel, and one with no forMembers, which
		// reaches nobody.
		long allId = json(saveNotice(forAll).param("forMembers", String.valueOf(UserRoleType.SOCIETY_ALL_MEMBERS)))
				.getJSONObject("societyNoticeBO").getLong("noticeId");
		long panelId = json(saveNotice("Audit").param("forMembers", String.valueOf(UserRoleType.SOCIETY_PANEL)))
				.getJSONObject("societyNoticeBO").getLong("noticeId");
		long nobodyId = json(saveNotice("For nobody")).getJSONObject("societyNoticeBO").getLong("noticeId");
		// Choosing the panel maps that notice to four roles.
		assertEquals(4, json(post("/event/getNoticeRoleMappingBO.htm").param("noticeId", String.valueOf(panelId)))
				.getJSONArray("noticeRoleMappingBO").size());
		// The secretary's grid and count cover all three of the society's notices, while the
		// dashboard shows only notices whose roles include the viewer, so the notice for nobody is
		// missing from it.
		assertEquals(3, json(post("/event/getSocietyNoticeGrid.htm")).getJSONObject("jsonObj").getJSONArray("data").size());
		assertEquals(3, json(post("/event/getSocietyNoticeListCount.htm")).getInt("societyNoticeListCount"));
		assertEquals("[\"Audit\",\"" + forAll + "\"]", subjects(json(post("/event/getDashboardSocietyNoticeBoardGrid.htm"))));

		// Re-saving with a noticeId edits the notice: the subject changes and the four panel roles
		// are replaced, not added to, by the single treasurer mapping, so the secretary loses it
		// from the dashboard.
		json(saveNotice("Audit of accounts").param("noticeId", String.valueOf(panelId)).param("forMembers", String.valueOf(UserRoleType.TRESURER)));
		assertEquals("Audit of accounts", json(post("/event/editNoticeFormPage.htm").param("noticeId", String.valueOf(panelId)))
				.getJSONObject("societyNoticeBO").getString("noticeSubject"));
		JSONArray roles = json(post("/event/getNoticeRoleMappingBO.htm").param("noticeId", String.valueOf(panelId))).getJSONArray("noticeRoleMappingBO");
		assertEquals(1, roles.size());
		assertEquals(4, roles.getJSONObject(0).getJSONObject("userRoleBO").getInt("userRoleId"));
		assertEquals("[\"" + forAll + "\"]", subjects(json(post("/event/getDashboardSocietyNoticeBoardGrid.htm"))));

		logInAs(owner);
		// The owner sees only the notice for all members, and the list count follows the viewer as
		// well.
		assertEquals("[\"" + forAll + "\"]", subjects(json(post("/event/getDashboardSocietyNoticeBoardGrid.htm"))));
		assertEquals(1, json(post("/event/getSocietyNoticeListCount.htm")).getInt("societyNoticeListCount"));
		// Viewing a notice by id reports the society it belongs to.
		assertEquals(society.getSocietyId().longValue(), json(post("/event/viewNoticeFormPage.htm").param("noticeId", String.valueOf(allId)))
				.getLong("societyId"));

		// an edit changes the audience: the notice for nobody goes to all members, the one for all members to the panel alone
		logInAs(secretary);
		json(saveNotice("Lift repair").param("noticeId", String.valueOf(nobodyId)).param("forMembers", String.valueOf(UserRoleType.SOCIETY_ALL_MEMBERS)));
		json(saveNotice(forAll).param("noticeId", String.valueOf(allId)).param("forMembers", String.valueOf(UserRoleType.SOCIETY_PANEL)));
		assertEquals("[\"Lift repair\",\"" + forAll + "\"]", subjects(json(post("/event/getDashboardSocietyNoticeBoardGrid.htm"))));
		logInAs(owner);
		assertEquals("[\"Lift repair\"]", subjects(json(post("/event/getDashboardSocietyNoticeBoardGrid.htm"))));
		assertEquals(1, json(post("/event/getSocietyNoticeListCount.htm")).getInt("societyNoticeListCount"));
	}

	@Test
	public void pollIsAnsweredOncePerFlatFromTheDashboard() throws Exception {
		// The create page starts with four empty option slots.
		assertEquals(4, json(post("/event/createPollDetailsPage.htm")).getJSONObject("pollBO").getJSONArray("pollOptionBOSet").size());
		String title = unique("Paint colour");
		// Options use numbered parameters up to pollOptionBOCounter; the blank second option is
		// dropped, leaving White and Blue.
		json(post("/event/savePollDetails.htm").param("pollTitle", title).param("isAllowMultipleVote", "false")
				.param("isOneVotePerFlat", "true").param("expireDate", "31/12/2040").param("postToMemberType", "1")
				.param("pollOptionBOCounter", "3").param("pollOptionBO1", "White").param("pollOptionBOStatus1", "new")
				.param("pollOptionBO2", " ").param("pollOptionBOStatus2", "new").param("pollOptionBO3", "Blue").param("pollOptionBOStatus3", "new"));
		// The owner sees the poll on the dashboard until voting, after which it leaves the list.
		logInAs(owner);
		JSONArray polls = json(post("/event/getDashBoardPollList.htm")).getJSONArray("pollBOList");
		assertEquals(1, polls.size());
		assertEquals(title, polls.getJSONObject(0).getString("pollTitle"));
		JSONArray options = polls.getJSONObject(0).getJSONArray("pollOptionBOSet");
		assertEquals(2, options.size());
		String option = options.getJSONObject(0).getString("pollOptionId");
		// pollOption[] carries the chosen option ids as a list; here it holds one.
		json(post("/event/submitUserDashBoardPoll.htm").param("pollId", polls.getJSONObject(0).getString("pollId")).param("pollOption[]", option));
		assertTrue(json(post("/event/getDashBoardPollList.htm")).getJSONArray("pollBOList").isEmpty());
		// The vote is counted straight from the database in a separate session; an HQL count
		// yields a Long, hence 1L.
		Session hibernateSession = sessionFactory.openSession();
		assertEquals(1L, hibernateSession.createQuery("select count(d) from PollResponseDetailsBO d where d.pollOptionBO.pollOptionId = :id")
				.setParameter("id", Long.valueOf(option)).uniqueResult());
		hibernateSession.close();
	}

	@Test
	public void ballotIsPublishedVotedAndCountedOnceClosed() throws Exception {
		// The EC and MC pages preset ballot types 1 and 2, and the EC page maps each member's user
		// id to their properties.
		JSONObject ec = json(post("/event/createECElectionDetailsPage.htm"));
		assertEquals(1, ec.getJSONObject("ballotBO").getInt("ballotType"));
		assertEquals("A-101", ec.getJSONObject("userPropertyDetailsMap").getJSONArray(String.valueOf(owner.getUserId()))
				.getJSONObject(0).getString("blockNumber"));
		assertEquals(2, json(post("/event/createMCElectionDetailsPage.htm")).getJSONObject("ballotBO").getInt("ballotType"));
		json(post("/event/manageSecretBallot.htm"));
		String name = unique("Committee");
		// Positions and nominations are numbered, nominationI_J being the Jth nominee for position
		// I; the blank position 2 is dropped, leaving Secretary with two nominees and Treasurer
		// with one.
		json(saveBallot(name, "01-Jan-2041 09:00").param("position1", "Secretary").param("nomination1_1", String.valueOf(owner.getUserId()))
				.param("nomination1_2", String.valueOf(secretary.getUserId())).param("position2", " ")
				.param("position3", "Treasurer").param("nomination3_1", String.valueOf(secretary.getUserId())));
		// The new ballot is a draft; column 0 holds the sequence number reused when editing,
		// column 7 the id.
		JSONArray row = ballotGrid().getJSONArray(0);
		assertEquals(name, row.getString(1));
		assertEquals("Draft", row.getString(6));
		String ballotId = row.getJSONObject(7).getString("DT_RowId");
		assertEquals(2, json(post("/event/editBallotDetails.htm").param("ballotId", ballotId)).getJSONObject("ballotBO")
				.getJSONArray("ballotPositionBOSet").size());
		JSONArray positions = json(post("/event/getBallotDetails.htm").param("ballotId", ballotId)).getJSONObject("ballotBO")
				.getJSONArray("ballotPositionBOSet");
		// The position set has no fixed order, so each post is picked by its name.
		JSONObject secretaryPost = positions.getJSONObject(positions.getJSONObject(0).getString("position").equals("Secretary") ? 0 : 1);
		JSONObject treasurerPost = positions.getJSONObject(positions.getJSONObject(0).getString("position").equals("Secretary") ? 1 : 0);
		String ownerNomination = nomination(secretaryPost, owner), secretaryNomination = nomination(secretaryPost, secretary);
		json(post("/event/publishSocietySecretBallot.htm").param("ballotId", ballotId));

		logInAs(owner);
		// Once published, the ballot reaches the owner on the shared approval dashboard, and after
		// voting it is gone from it.
		JSONArray approvals = json(post("/event/getDashboardSocietyFestivalApprovalGrid.htm")).getJSONArray("rows");
		assertEquals(name, approvals.getJSONObject(0).getString("approvalTitle"));
		// totalCount numbers the positionIdN and nominationPositionN pairs; the owner votes for
		// the owner as Secretary and for the secretary as Treasurer.
		json(post("/event/submitBallotResponseDetails.htm").param("ballotId", ballotId).param("totalCount", "2")
				.param("positionId1", secretaryPost.getString("ballotPositionId")).param("nominationPosition1", ownerNomination)
				.param("positionId2", treasurerPost.getString("ballotPositionId"))
				.param("nominationPosition2", nomination(treasurerPost, secretary)));
		assertTrue(json(post("/event/getDashboardSocietyFestivalApprovalGrid.htm")).getJSONArray("rows").isEmpty());
		logInAs(secretary);
		// The secretary also votes for the owner, giving the owner two votes.
		json(post("/event/submitBallotResponseDetails.htm").param("ballotId", ballotId).param("totalCount", "1")
				.param("positionId1", secretaryPost.getString("ballotPositionId")).param("nominationPosition1", ownerNomination));
		// no result while the ballot is open
		assertEquals("{}", json(post("/event/getBallotResultDetails.htm").param("ballotId", ballotId)).getString("jsonObject"));

		// The edit resends every position and nomination with its id, renumbered 1 and 2 without
		// the earlier gap, with ballotStatus 2 and the same close time in 2041.
		json(saveBallot(name, "01-Jan-2041 09:00").param("ballotId", ballotId).param("ballotStatus", "2").param("sequenceNumber", row.getString(0))
				.param("position1", "Secretary").param("positionId1", secretaryPost.getString("ballotPositionId"))
				.param("nomination1_1", String.valueOf(owner.getUserId())).param("nominationId1_1", ownerNomination)
				.param("nomination1_2", String.valueOf(secretary.getUserId())).param("nominationId1_2", secretaryNomination)
				.param("position2", "Treasurer").param("positionId2", treasurerPost.getString("ballotPositionId"))
				.param("nomination2_1", String.valueOf(secretary.getUserId())).param("nominationId2_1", nomination(treasurerPost, secretary)));
		// closed before its close time: the results show
		json(post("/event/closeSocietySecretBallot.htm").param("ballotId", ballotId));
		// The results give one entry per nominee for the Secretary post, naming them by first name
		// in unit: Olga has 2 votes, Sunil 0.
		assertEquals("Closed", ballotGrid().getJSONArray(0).getString(6));
		assertEquals(2, json(post("/event/getBallotResultPage.htm").param("ballotId", ballotId)).getJSONObject("ballotBO")
				.getJSONArray("ballotPositionBOSet").size());
		JSONArray result = JSONObject.fromObject(json(post("/event/getBallotResultDetails.htm").param("ballotId", ballotId)).getString("jsonObject"))
				.getJSONArray(secretaryPost.getString("ballotPositionId"));
		assertEquals(2, result.size());
		for (int i = 0; i < 2; i++) {
			assertEquals(result.getJSONObject(i).getString("unit").equals("Olga") ? 2 : 0, result.getJSONObject(i).getInt("value"));
		}
	}

	@Test
	public void festivalIsApprovedPublishedAndEnrolledIn() throws Exception {
		// Three food types are offered; both festivals choose types 1 and 2.
		assertEquals(3, json(post("/event/scheduleFestivalCelebrationPage.htm")).getJSONArray("foodTypeBOList").size());
		// festivals choose from the same food options
		json(saveFestival("Diwali").param("foodTypeOptions", "1", "2"));
		json(saveFestival("Holi").param("foodTypeOptions", "1", "2"));
		// The festival dates in January 2041 fall in period 2040, as with meetings.
		assertEquals("[\"2040\"]", json(post("/event/manageAllFestivalPage.htm")).getString("festivalYearList"));
		JSONArray grid = festivalGrid();
		assertEquals(2, grid.size());
		// Column 6 holds the festival id; Diwali on 20 January comes before Holi on 21 January.
		String diwali = grid.getJSONArray(0).getJSONObject(6).getString("DT_RowId");
		String holi = grid.getJSONArray(1).getJSONObject(6).getString("DT_RowId");
		assertEquals("18", json(post("/event/editFestivalCelebrationPage.htm").param("festivalId", holi)).getJSONObject("societyFestivalBO")
				.getString("displaystartTime"));
		// Saving with the festival id updates Holi: the new name keeps Holi's date, since
		// saveFestival picks it by prefix, and food option 3 replaces the earlier two.
		json(saveFestival("Holi party").param("festivalId", holi).param("festivalStatus", "1").param("foodTypeOptions", "3"));
		JSONObject view = json(post("/event/viewFestivalCelebrationPage.htm").param("festivalId", holi));
		assertEquals("Holi party", view.getJSONObject("societyFestivalBO").getString("festivalName"));
		assertEquals(1, view.getJSONObject("societyFestivalBO").getJSONArray("foodTypeOptions").size());
		// The view only asks the secretary for approval once the festival has been sent for it.
		assertFalse(view.getBoolean("isUserApproval"));

		json(post("/event/sendFestivalDetailsForApproval.htm").param("societyFestivalId", holi));
		assertTrue(json(post("/event/viewFestivalCelebrationPage.htm").param("festivalId", holi)).getBoolean("isUserApproval"));
		assertEquals("Pending for Approval", approvalRow(holi).getString("acceptanceStatus"));
		// After action type 2 the row reads Approved; both festivals are then published to the
		// society.
		json(post("/event/approvalFestivalSubmit.htm").param("festivalId", holi).param("userComments", "Fine").param("actionTypeId", "2"));
		assertEquals("Approved", approvalRow(holi).getString("acceptanceStatus"));
		json(post("/event/publishFestivalDetailsToSociety.htm").param("societyFestivalId", holi));
		json(post("/event/publishFestivalDetailsToSociety.htm").param("societyFestivalId", diwali));

		logInAs(owner);
		// total counts pages, not rows: two published festivals at one row a page give 2, at ten a
		// page give 1; page 2 holds Holi.
		JSONObject page2 = json(post("/event/getDashboardSocietyPropertyUserFestivalGrid.htm").param("page", "2").param("rows", "1")
				.param("sidx", "").param("sord", "asc")).getJSONObject("jsonObj");
		assertEquals(2, page2.getInt("total"));
		assertEquals(1, page2.getJSONArray("rows").size());
		assertEquals(holi, page2.getJSONArray("rows").getJSONObject(0).getString("id"));
		assertEquals(1, json(post("/event/getDashboardSocietyPropertyUserFestivalGrid.htm").param("page", "1").param("rows", "10")
				.param("sidx", "").param("sord", "asc")).getJSONObject("jsonObj").getInt("total"));

		// Before enrolment the flat has no mapping for the festival.
		assertFalse(json(post("/event/getFestivalEnrollmentDetails.htm").param("festivalId", holi)).has("festivalPropertyMappingBO"));
		// Enrolled people are numbered 1 to totalUsersCount, each with a status; this first save,
		// with an empty mapping id, creates the flat's mapping holding both.
		json(post("/event/saveFestivalEnrollmentDetails.htm").param("totalUsersCount", "2").param("festivalId", holi)
				.param("propertyId", String.valueOf(flat.getSocietyPropertyId())).param("festivalPropertMappingId", "")
				.param("username1", "Olga").param("userEnrollStatus1", "new").param("userfood1", "3").param("usergender1", "2").param("userage1", "40")
				.param("username2", "Kid").param("userEnrollStatus2", "new").param("userfood2", "1").param("usergender2", "1").param("userage2", "8"));
		JSONObject enrolment = json(post("/event/getFestivalEnrollmentDetails.htm").param("festivalId", holi)).getJSONObject("festivalPropertyMappingBO");
		JSONArray members = enrolment.getJSONArray("festivalAcceptanceUserDetailsBOSet");
		assertEquals(2, members.size());
		// The member set has no fixed order, so the kid's index is found by name.
		int kid = members.getJSONObject(0).getString("userName").equals("Kid") ? 0 : 1;
		// This save names the existing mapping, deletes the kid and updates the owner's entry; the
		// remaining member shows the new name and food type 1, which reads Veg.
		json(post("/event/saveFestivalEnrollmentDetails.htm").param("totalUsersCount", "2").param("festivalId", holi)
				.param("festivalPropertMappingId", enrolment.getString("festivalPropertyMappingId"))
				.param("username1", "Kid").param("userEnrollStatus1", "delete").param("userEnrollId1", id(members, kid))
				.param("username2", "Olga R").param("userEnrollStatus2", "update").param("userEnrollId2", id(members, 1 - kid))
				.param("userfood2", "1").param("usergender2", "2").param("userage2", "41"));
		members = json(post("/event/getFestivalEnrollmentDetails.htm").param("festivalId", holi)).getJSONObject("festivalPropertyMappingBO")
				.getJSONArray("festivalAcceptanceUserDetailsBOSet");
		assertEquals(1, members.size());
		assertEquals("Olga R", members.getJSONObject(0).getString("userName"));
		assertEquals("Veg", members.getJSONObject(0).getJSONObject("foodTypeOptionBO").getString("foodTypeName"));
	}

	@Test
	public void bookingsAreApprovedOrRejectedAndMailed() throws Exception {
		// As secretary, a facility members may use, with cost type 1, is set up for the owner to
		// book.
		json(post("/society/saveFacilityDetails.htm").param("facilityName", "Terrace").param("isMemberCanUse", "true")
				.param("isOutsideMemberCanUse", "false").param("costType", "1"));
		logInAs(owner);
		json(post("/event/manageAllBookPropertyEvent.htm"));
		JSONObject page = json(post("/event/bookPropertyPage.htm"));
		assertEquals("A-101", page.getJSONArray("userSocietyPropertyBOList").getJSONObject(0).getString("blockNumber"));
		String facility = page.getJSONArray("societyFacilityBOList").getJSONObject(0).getString("facilityId");
		String party = unique("Birthday party");
		// One booking sends two mails: one to the owner with the pending status and one to the
		// secretary naming the booker and facility.
		long partyId = book(facility, party, "10-Jan-2041 18:00", "11-Jan-2041 10:00");
		String mailText = mailTo(owner.getEmailId(), party).getContent().toString();
		assertTrue(mailText, mailText.contains("Dear Olga Owner") && mailText.contains("Booking status: Awaiting for Approve"));
		assertTrue(mailTo(secretary.getEmailId(), party).getContent().toString().contains("Olga Owner has booked Terrace"));
		long yogaId = book(facility, "Yoga", "12-Jan-2041 07:00", "14-Jan-2041 08:00");
		JSONArray grid = json(post("/event/getSocietyPropertyBookForEventsGrid.htm")).getJSONObject("jsonObj").getJSONArray("data");
		assertEquals(2, grid.size());
		assertEquals(3, grid.getJSONArray(0).getInt(3));
		assertEquals("No Cost", grid.getJSONArray(0).getString(5));
		// The owner cannot approve their own booking, while the secretary below can.
		assertFalse(json(post("/event/viewBookPropertyPage.htm").param("bookPropertyBOId", String.valueOf(partyId))).getBoolean("isUserApproval"));

		logInAs(secretary);
		assertTrue(json(post("/event/viewBookPropertyPage.htm").param("bookPropertyBOId", String.valueOf(partyId))).getBoolean("isUserApproval"));
		// With one row a page the two pending bookings make two pages, and page 2 holds the yoga
		// booking.
		JSONObject second = bookingApprovals("2", "1");
		assertEquals(2, second.getInt("total"));
		assertEquals(1, second.getJSONArray("rows").size());
		assertEquals(yogaId, second.getJSONArray("rows").getJSONObject(0).getLong("id"));
		// The party is rejected with a comment and the yoga booking approved; then all bookings
		// fit one page of ten, party first, with the new status in cell 7.
		json(post("/event/bookPropertyForEventApprovalAction.htm").param("bookPropertyId", String.valueOf(partyId)).param("actionTypeId", "3")
				.param("userComments", "Hall is busy"));
		json(post("/event/bookPropertyForEventApprovalAction.htm").param("bookPropertyId", String.valueOf(yogaId)).param("actionTypeId", "2"));
		JSONObject all = bookingApprovals("1", "10");
		assertEquals(1, all.getInt("total"));
		assertEquals("Rejected", all.getJSONArray("rows").getJSONObject(0).getJSONArray("cell").getString(7));
		assertEquals("Approved", all.getJSONArray("rows").getJSONObject(1).getJSONArray("cell").getString(7));
		// The rejection mail is found by the secretary's name and comment in its text, and names
		// the booking and its new status.
		mailText = mailTo(owner.getEmailId(), "Action taken by Sunil Secretary: Hall is busy").getContent().toString();
		assertTrue(mailText, mailText.contains(party) && mailText.contains("Booking status: Rejected"));
	}

	@Test
	public void complaintsAreListedForTheirAuthorAndThePanel() throws Exception {
		logInAs(owner);
		// The complaint page lists the owner's flat, which the complaint then refers to by id.
		assertEquals("A-101", json(post("/event/complaintsDetailsPage.htm")).getJSONArray("userSocietyPropertyBOList").getJSONObject(0)
				.getString("blockNumber"));
		String complaintId = json(post("/event/saveComplaintsDetailsPage.htm").param("categoryId", "1").param("details", "Leaking pipe")
				.param("isUrgent", "true").param("propertyBO", String.valueOf(flat.getSocietyPropertyId())))
				.getJSONObject("complaintBO").getString("complaintId");
		JSONArray grid = json(post("/event/getSocietyComplaintsGrid.htm")).getJSONObject("jsonObj").getJSONArray("data");
		assertEquals(1, grid.size());
		// The owner's grid shows the new complaint with status New in column 4.
		assertEquals("New", grid.getJSONArray(0).getString(4));

		logInAs(secretary);
		// The secretary sees the same complaint, its id in column 0, and opens it for editing.
		assertEquals(complaintId, json(post("/event/getSocietyComplaintsGrid.htm")).getJSONObject("jsonObj").getJSONArray("data")
				.getJSONArray(0).getString(0));
		JSONObject edit = json(post("/event/editComplaintsDetailsPage.htm").param("complaintId", complaintId));
		assertEquals("Leaking pipe", edit.getJSONObject("complaintBO").getString("details"));
		assertEquals("A-101", edit.getJSONArray("userSocietyPropertyBOList").getJSONObject(0).getString("blockNumber"));
		// Saving with status 2 and a comment moves the complaint on, which the owner then sees as
		// Assigned.
		json(post("/event/saveComplaintsDetailsPage.htm").param("complaintId", complaintId).param("categoryId", "1")
				.param("details", "Leaking pipe").param("status", "2").param("comments", "Plumber called"));

		logInAs(owner);
		assertEquals("Assigned", json(post("/event/getSocietyComplaintsGrid.htm")).getJSONObject("jsonObj").getJSONArray("data")
				.getJSONArray(0).getString(4));
	}

	/**
	 * A fresh mock session is assigned first so the login starts with no state from the previous
	 * user; pw is the plain password that user() encodes.
	 */
	private void logInAs(UserBO userBO) throws Exception {
		session = new MockHttpSession();
		assertTrue(json(post("/user/login.htm").param("loginName", userBO.getEmailId()).param("userPassword", "pw")).getBoolean("success"));
	}

	/**
	 * A flat on the given level, active and not held by the society, saved in the caller's
	 * session.
	 */
	private SocietyPropertyBO property(Session hibernateSession, SocietyBuildingLevelBO level, String blockNumber) {
		SocietyPropertyBO property = new SocietyPropertyBO();
		property.setSocietyBuildingLevelBO(level);
		property.setBlockNumber(blockNumber);
		property.setPropertyStatus(1);
		property.setIsSocietyProperty(false);
		hibernateSession.save(property);
		return property;
	}

	/** A user with password pw who owns the property. */
	private UserBO user(Session hibernateSession, String fullName, SocietyPropertyBO property) {
		// The first name is the first word of the full name, Olga for Olga Owner, which ballot
		// results show as unit; the password is BCrypt-encoded so logInAs can send the plain pw.
		UserBO userBO = new UserBO();
		userBO.setFirstName(fullName.split(" ")[0]);
		userBO.setFullName(fullName);
		userBO.setEmailId(unique("member") + "@example.com");
		userBO.setPassword(new BCryptPasswordEncoder().encode("pw"));
		hibernateSession.save(userBO);
		UserPropertyBO userPropertyBO = new UserPropertyBO();
		userPropertyBO.setUserBO(userBO);
		userPropertyBO.setSocietyPropertyBO(property);
		// Ownership type 1 is read from the seeded rows.
		userPropertyBO.setPropertyOwnerTypeBO((PropertyOwnershipTypeBO) hibernateSession.get(PropertyOwnershipTypeBO.class, 1L));
		hibernateSession.save(userPropertyBO);
		return userBO;
	}

	/**
	 * Every meeting from this helper is in the fixture society, from 10 to 12 at the Club house;
	 * callers add the recurrence fields.
	 */
	private MockHttpServletRequestBuilder schedule(String meetingTypeId, String day) {
		return post("/event/saveScheduleMeeting.htm").param("societyBO", String.valueOf(society.getSocietyId())).param("meetingTypeBO", meetingTypeId)
				.param("displaystartDay", day).param("displaystartTime", "10").param("displayEndTime", "12").param("meetingLocation", "Club house");
	}

	private JSONArray meetingGrid() throws Exception {
		// Period 2040 is the fiscal year holding the January to March 2041 dates used here.
		return json(post("/event/getSocietyMeetingGrid.htm").param("period", "2040")).getJSONObject("jsonObj").getJSONArray("data");
	}

	private JSONArray agenda(String page, String meetingId) throws Exception {
		// Both the notice page and the minutes page return the meeting with its agenda set.
		return json(post(page).param("societyMeetingId", meetingId)).getJSONObject("societyMeetingBO").getJSONArray("societyMeetingAgendaDetailsBOSet");
	}

	/** The id of the item of the list: its only property ending in Id that is not an object. */
	private static String id(JSONArray items, int index) {
		// keySet order decides which key is tried first; a miss fails the test and shows the item.
		JSONObject item = items.getJSONObject(index);
		for (Object key : item.keySet()) {
			if (key.toString().endsWith("Id") && !(item.get(key) instanceof JSONObject)) {
				return item.getString(key.toString());
			}
		}
		throw new AssertionError("no id in " + item);
	}

	/** The texts of the report the request prints, joined by "|". */
	private String texts(MockHttpServletRequestBuilder request) throws Exception {
		MvcResult result = perform(request).andReturn();
		// Only the media type is compared; a charset parameter after ";" is dropped.
		assertEquals("application/pdf", result.getResponse().getContentType().split(";")[0]);
		StringBuilder texts = new StringBuilder();
		// The report is read from the model entry jp instead of parsing PDF bytes; only text
		// elements count, each followed by "|".
		for (JRPrintPage page : ((JasperPrint) result.getModelAndView().getModel().get("jp")).getPages()) {
			for (JRPrintElement element : page.getElements()) {
				if (element instanceof JRPrintText) {
					texts.append(((JRPrintText) element).getFullText()).append('|');
				}
			}
		}
		return texts.toString();
	}

	private MockHttpServletRequestBuilder saveNotice(String subject) {
		// The notice shows from yesterday, so it is current whatever the time of day, until the
		// end of 2040.
		Calendar from = Calendar.getInstance();
		from.add(Calendar.DATE, -1);
		return post("/event/saveNoticeFormPage.htm").param("noticeSubject", subject).param("noticeDescription", "Details")
				.param("noticeShowStartTime", new SimpleDateFormat("dd/MM/yyyy").format(from.getTime())).param("noticeShowEndTime", "31/12/2040");
	}

	private static String subjects(JSONObject board) {
		// Subjects are kept in the dashboard's order and rendered as a JSON array string such as
		// ["Audit","Water cut"], so order is part of the comparison.
		JSONArray subjects = new JSONArray();
		for (Object notice : board.getJSONArray("societyNoticeBOList")) {
			subjects.add(((JSONObject) notice).getString("noticeSubject"));
		}
		return subjects.toString();
	}

	private MockHttpServletRequestBuilder saveBallot(String name, String closeTime) {
		// Every ballot here has type 1, one vote per flat and a start in 2020, already past, so
		// publishing opens it at once.
		return post("/event/saveBallotDetails.htm").param("ballotName", name).param("ballotDescription", "Elect the committee")
				.param("ballotType", "1").param("isOneVotePerFlat", "true").param("postToMemberType", "1")
				.param("ballotStartTime", "01-Jan-2020 09:00").param("ballotCloseTime", closeTime);
	}

	private JSONArray ballotGrid() throws Exception {
		return json(post("/event/getSocietySecretBallotGrid.htm")).getJSONObject("jsonObj").getJSONArray("data");
	}

	private static String nomination(JSONObject position, UserBO userBO) {
		JSONArray nominations = position.getJSONArray("ballotNominationBOSet");
		for (int i = 0; i < nominations.size(); i++) {
			// Matches the nominee by user id; a missing nominee fails the test.
			if (nominations.getJSONObject(i).getJSONObject("nominationUserBO").getLong("userId") == userBO.getUserId()) {
				return nominations.getJSONObject(i).getString("ballotNominationId");
			}
		}
		throw new AssertionError("no nomination of " + userBO.getFullName());
	}

	private MockHttpServletRequestBuilder saveFestival(String name) {
		// The date depends on the name prefix, so Holi party keeps Holi's 21 January; festivals
		// start at 18:00.
		return post("/event/saveFestivalDetail.htm").param("societyBO", String.valueOf(society.getSocietyId())).param("festivalName", name)
				.param("displaystartDay", name.startsWith("Diwali") ? "20/01/2041" : "21/01/2041").param("displaystartTime", "18")
				.param("displayEndTime", "22").param("festivalContributionCost", "500").param("festivalContributionCostUOM", "1")
				.param("festivalLocation", "Garden").param("foodDietOption", "3");
	}

	private JSONArray festivalGrid() throws Exception {
		return json(post("/event/getSocietyFestivalGrid.htm").param("period", "2040")).getJSONObject("jsonObj").getJSONArray("data");
	}

	private JSONObject approvalRow(String festivalId) throws Exception {
		JSONArray rows = json(post("/event/getDashboardSocietyFestivalApprovalGrid.htm")).getJSONArray("rows");
		for (int i = 0; i < rows.size(); i++) {
			// Ballots appear on this grid too, so a row is matched by both its id and approval
			// type 2.
			if (rows.getJSONObject(i).getString("approvalId").equals(festivalId) && rows.getJSONObject(i).getInt("approvalType") == 2) {
				return rows.getJSONObject(i);
			}
		}
		throw new AssertionError("no approval of festival " + festivalId);
	}

	private long book(String facilityId, String purpose, String start, String end) throws Exception {
		// Books the fixture flat and returns the new booking's id.
		return json(post("/event/bookPropertyForEvent.htm").param("societyFacilityBO", facilityId)
				.param("bookBySocietyPropertyBO", String.valueOf(flat.getSocietyPropertyId())).param("purpose", purpose)
				.param("startTime", start).param("endTime", end)).getJSONObject("bookPropertyBO").getLong("bookPropertyId");
	}

	private JSONObject bookingApprovals(String page, String rows) throws Exception {
		// page and rows choose the page number and page size; total in the reply counts pages.
		return json(post("/event/getDashboardSocietyBookPropertyApprovalGrid.htm").param("page", page).param("rows", rows)
				.param("sidx", "").param("sord", "asc")).getJSONObject("jsonObj");
	}

	/** Waits up to five seconds for the latest mail to the address that mentions the text. */
	private MimeMessage mailTo(String email, String text) throws Exception {
		// The predicate tests each message's content in string form, so the text must appear in
		// the body.
		return mailTo(email, message -> message.getContent().toString().contains(text));
	}
}
