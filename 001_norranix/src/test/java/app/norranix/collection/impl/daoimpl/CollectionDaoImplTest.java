/*
 * Runs the collection DAO against a Spring-configured Hibernate session, saving society, property,
 * bill, payment, ledger and journal rows by hand and asserting what each query returns. One test
 * covers payment lookups by bill, payment, property and date; the other covers the bank clearance
 * list. A second society is saved in setUp so the assertions can show which queries keep to one
 * society and which do not. Every test runs in a transaction that Spring rolls back afterward, so
 * rows saved in one test are not seen by another.
 */
package app.norranix.collection.impl.daoimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.norranix.account.bo.JournalAccountDetailsBO;
import app.norranix.account.bo.JournalEntryDetailsType;
import app.norranix.account.bo.SocietyJournalAccountBO;
import app.norranix.account.bo.SocietyLedgerAccountMappingBO;
import app.norranix.bill.bo.ClearanceStatus;
import app.norranix.bill.bo.PropertyBillBO;
import app.norranix.bill.bo.PropertyBillInfoBO;
import app.norranix.bill.bo.PropertyPaymentDetailsBO;
import app.norranix.bill.bo.SocietyPropertyPaymentBO;
import app.norranix.collection.api.dao.CollectionDaoAPI;
import app.norranix.society.bo.SocietyBO;
import app.norranix.society.bo.SocietyPropertyBO;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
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
public class CollectionDaoImplTest {

	@Autowired
	private CollectionDaoAPI collectionDao;

	@Autowired
	private SessionFactory sessionFactory;

	private SocietyBO society;
	private SocietyBO otherSociety;

	@Before
	public void setUp() {
		// Both societies are saved before each test; the second one owns rows that filtered
		// queries must leave out.
		society = save(new SocietyBO());
		otherSociety = save(new SocietyBO());
	}

	@Test
	public void paymentsOfBillsPropertiesAndDates() {
		SocietyPropertyBO property = save(new SocietyPropertyBO());
		SocietyPropertyBO otherProperty = save(new SocietyPropertyBO());
		PropertyBillBO bill = bill();
		PropertyBillBO otherBill = bill();
		// The payments are saved late first, so a result with early before late shows that the
		// query sorts by payment date rather than by insert order.
		SocietyPropertyPaymentBO late = payment(society, date(2018, 4, 10));
		SocietyPropertyPaymentBO early = payment(society, date(2018, 4, 5));
		SocietyPropertyPaymentBO unrelated = payment(otherSociety, date(2018, 4, 6));
		// The lines link bill in three ways: as main bill, as main bill with otherBill as
		// supplementary, and as supplementary only.
		PropertyPaymentDetailsBO lateLine = line(late, property, bill, null);
		PropertyPaymentDetailsBO lateSecondLine = line(late, property, bill, otherBill);
		PropertyPaymentDetailsBO earlyLine = line(early, property, null, bill);
		line(unrelated, otherProperty, otherBill, null);

		// a bill's payments through either link, once each, by date; the count agrees
		assertEquals(Arrays.asList(early, late), collectionDao.getSocietyPropertyPaymentListBOFromBillId(bill.getPropertybillId()));
		assertEquals(Long.valueOf(2), collectionDao.getCountOfSocietyPropertyPaymentListBOFromBillId(bill.getPropertybillId()));
		// The payment from the other society is still returned for otherBill, so this lookup does
		// not filter by society; ordering puts 6 April before 10 April.
		assertEquals(Arrays.asList(unrelated, late), collectionDao.getSocietyPropertyPaymentListBOFromBillId(otherBill.getPropertybillId()));
		// The receipt list gives lines, not payments, so all three lines of bill come back,
		// early's first by payment date.
		assertEquals(Arrays.asList(earlyLine, lateLine, lateSecondLine), collectionDao.getPropertyPaymentReceiptBOList(bill.getPropertybillId()));

		assertEquals(Arrays.asList(lateLine, lateSecondLine), collectionDao.getPropertyPaymentDetailsBOList(late.getSocietyPropertyPaymentId()));
		assertEquals(Arrays.asList(earlyLine, lateLine, lateSecondLine), collectionDao.getSocietyPropertyPaymentBOListByPropertyId(property.getSocietyPropertyId()));
		// From 1 to 7 April only early (5 April) qualifies; unrelated on 6 April belongs to the
		// other society and is left out.
		assertEquals(Arrays.asList(early), collectionDao.showPropertyBillPaymentDetailsGridByDate(society.getSocietyId(), date(2018, 4, 1), date(2018, 4, 7)));
		assertEquals(Arrays.asList(early, late), collectionDao.showPropertyBillPaymentDetailsGridByDate(society.getSocietyId(), date(2018, 4, 1), date(2018, 4, 30)));

		// Flushing and clearing the session makes the next two gets load from the database rather
		// than return the cached instances.
		session().flush();
		session().clear();
		// 10.0 and 1.0 are the amounts set by the payment and line helpers.
		assertEquals(Double.valueOf(10.0), collectionDao.getSocietyPropertyPaymentBO(late.getSocietyPropertyPaymentId()).getTotalPaymentAmount());
		assertEquals(Double.valueOf(1.0), collectionDao.getPropertyPaymentDetailsBO(lateLine.getPropertyPaymentDetailsId()).getPaymentAmount());
	}

	@Test
	public void clearanceListGivesOneRowPerBankJournalOfTheStatusesAndDates() {
		// The number given to each ledger is its accountDimentionSubTypeId, which is what the
		// bank-id list of the clearance query matches.
		SocietyLedgerAccountMappingBO bank = ledger(society, 500L);
		SocietyLedgerAccountMappingBO otherBank = ledger(society, 501L);
		SocietyLedgerAccountMappingBO member1 = ledger(society, 601L);
		SocietyLedgerAccountMappingBO member2 = ledger(society, 602L);
		SocietyLedgerAccountMappingBO expense = ledger(society, 701L);

		// a receipt into the bank from two members, a payment out of the bank, and journals to leave out
		SocietyJournalAccountBO receipt = journal(society, date(2018, 4, 10), ClearanceStatus.CLEARANCE_AWAITING_FOR_CLEARANCE);
		JournalAccountDetailsBO receiptBank = detail(receipt, bank, JournalEntryDetailsType.BY);
		JournalAccountDetailsBO receiptMember1 = detail(receipt, member1, JournalEntryDetailsType.TO);
		detail(receipt, member2, JournalEntryDetailsType.TO);
		// In this journal the bank is on the TO side, so a bank ledger on either side puts a
		// journal in the list.
		SocietyJournalAccountBO paid = journal(society, date(2018, 4, 12), ClearanceStatus.CLEARANCE_OK);
		JournalAccountDetailsBO paidExpense = detail(paid, expense, JournalEntryDetailsType.BY);
		JournalAccountDetailsBO paidBank = detail(paid, bank, JournalEntryDetailsType.TO);
		// Each remaining journal is left out for one reason: the bounced one by status, the next
		// by the bank ledger, and the last by date.
		SocietyJournalAccountBO bounced = journal(society, date(2018, 4, 11), ClearanceStatus.CLEARANCE_BOUNCE);
		detail(bounced, bank, JournalEntryDetailsType.BY);
		detail(bounced, member1, JournalEntryDetailsType.TO);
		SocietyJournalAccountBO viaOtherBank = journal(society, date(2018, 4, 11), ClearanceStatus.CLEARANCE_OK);
		detail(viaOtherBank, otherBank, JournalEntryDetailsType.BY);
		detail(viaOtherBank, member1, JournalEntryDetailsType.TO);
		SocietyJournalAccountBO lastYear = journal(society, date(2017, 4, 11), ClearanceStatus.CLEARANCE_OK);
		detail(lastYear, bank, JournalEntryDetailsType.BY);
		detail(lastYear, member1, JournalEntryDetailsType.TO);

		List<Integer> statuses = Arrays.asList(ClearanceStatus.CLEARANCE_OK, ClearanceStatus.CLEARANCE_AWAITING_FOR_CLEARANCE);
		List<Object[]> rows = collectionDao.getSocietyTransactionClearanceList(society.getSocietyId(), statuses, Arrays.asList(500L), date(2018, 4, 1), date(2019, 3, 31));
		// Five journals touch a bank but only two pass all filters, and they come back in date
		// order, 10 April then 12 April.
		assertEquals(2, rows.size());
		// Each row is the journal, its BY detail and one TO detail; with two member credits only
		// the first saved one, member1, appears.
		assertEquals(Arrays.<Object> asList(receipt, receiptBank, receiptMember1), Arrays.asList(rows.get(0)));
		assertEquals(Arrays.<Object> asList(paid, paidExpense, paidBank), Arrays.asList(rows.get(1)));

		// With only the bounce status the bounced journal is the one match.
		assertEquals(1, collectionDao.getSocietyTransactionClearanceList(society.getSocietyId(), Arrays.asList(ClearanceStatus.CLEARANCE_BOUNCE), Arrays.asList(500L),
				date(2018, 4, 1), date(2019, 3, 31)).size());
		// Adding ledger 501 brings in the journal through the other bank, while the 2017 journal
		// stays out by date.
		assertEquals(2, collectionDao.getSocietyTransactionClearanceList(society.getSocietyId(), Arrays.asList(ClearanceStatus.CLEARANCE_OK), Arrays.asList(500L, 501L),
				date(2018, 4, 1), date(2019, 3, 31)).size());
		assertTrue(collectionDao.getSocietyTransactionClearanceList(otherSociety.getSocietyId(), statuses, Arrays.asList(500L), date(2018, 4, 1), date(2019, 3, 31)).isEmpty());
		// An empty status list gives no rows at all rather than ignoring the status filter.
		assertTrue(collectionDao.getSocietyTransactionClearanceList(society.getSocietyId(), Collections.<Integer> emptyList(), Arrays.asList(500L),
				date(2018, 4, 1), date(2019, 3, 31)).isEmpty());
	}

	private Session session() {
		return sessionFactory.getCurrentSession();
	}

	// Answers the same instance it was given, now holding the id the session assigned, so callers
	// can chain it.
	private <T> T save(T bo) {
		session().save(bo);
		return bo;
	}

	private static Date date(int year, int month, int day) {
		// GregorianCalendar months count from 0, so month − 1 turns date(2018, 4, 10) into 10
		// April 2018.
		return new GregorianCalendar(year, month - 1, day).getTime();
	}

	// A bill needs a saved bill-info row for the society; bill type 1 is the only type these bills
	// use.
	private PropertyBillBO bill() {
		PropertyBillInfoBO info = new PropertyBillInfoBO();
		info.setSocietyBO(society);
		info.setBillType(1);
		PropertyBillBO bill = new PropertyBillBO();
		bill.setPropertyBillInfoBO(save(info));
		return save(bill);
	}

	private SocietyPropertyPaymentBO payment(SocietyBO society, Date date) {
		SocietyPropertyPaymentBO payment = new SocietyPropertyPaymentBO();
		payment.setSocietyBO(society);
		payment.setPaymentDate(date);
		payment.setTotalPaymentAmount(10.0);
		return save(payment);
	}

	private PropertyPaymentDetailsBO line(SocietyPropertyPaymentBO payment, SocietyPropertyBO property, PropertyBillBO bill, PropertyBillBO supplementaryBill) {
		PropertyPaymentDetailsBO line = new PropertyPaymentDetailsBO();
		line.setSocietyPropertyPaymentBO(payment);
		line.setSocietyPropertyBO(property);
		line.setPropertyBillBO(bill);
		line.setPropertySupplementaryBillBO(supplementaryBill);
		line.setPaymentAmount(1.0);
		return save(line);
	}

	private SocietyLedgerAccountMappingBO ledger(SocietyBO society, Long ledgerId) {
		SocietyLedgerAccountMappingBO mapping = new SocietyLedgerAccountMappingBO();
		mapping.setSocietyBO(society);
		// The ledger id goes into accountDimentionSubTypeId, so the clearance query's bank list is
		// compared against this field.
		mapping.setAccountDimentionSubTypeId(ledgerId);
		return save(mapping);
	}

	private SocietyJournalAccountBO journal(SocietyBO society, Date date, Integer clearanceStatus) {
		SocietyJournalAccountBO journal = new SocietyJournalAccountBO();
		journal.setSocietyBO(society);
		journal.setJournalCreationDate(date);
		journal.setClearanceStatus(clearanceStatus);
		return save(journal);
	}

	private JournalAccountDetailsBO detail(SocietyJournalAccountBO journal, SocietyLedgerAccountMappingBO ledger, Integer type) {
		JournalAccountDetailsBO detail = new JournalAccountDetailsBO();
		detail.setSocietyJournalAccountBO(journal);
		detail.setSocietyLedgerAccountMappingBO(ledger);
		detail.setJournalAccountDetailsType(type);
		return save(detail);
	}
}
