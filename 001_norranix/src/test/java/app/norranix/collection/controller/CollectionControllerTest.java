/*
 * Drives the collection web endpoints through mock HTTP posts against bills made by the shared
 * bill-test helpers, and checks the pages, grids, saved payments, journals and later bills that
 * come out. Each test first creates properties, saves the policies, sets up bill templates and
 * generates bills. It then posts receipts by net banking, cheque, draft or cash and reads back the
 * JSON, grids, PDF receipts and database rows. Some flows depend on call order: a net-banking form
 * must be saved before its gateway return is posted, and a cheque must be cleared or returned
 * before a bounce penalty is charged.
 */
package app.norranix.collection.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import app.norranix.bill.controller.AbstractBillControllerTest;
import app.norranix.bill.bo.SocietyPropertyPaymentBO;
import app.norranix.common.impl.utilimpl.CommonUtilImpl;
import app.norranix.society.bo.SocietyPropertyBO;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

public class CollectionControllerTest extends AbstractBillControllerTest {

	@Test
	public void aNetBankingPaymentIsConfirmedOrRejectedAsTheGatewayReturns() throws Exception {
		// The asserted May dues are 2000 for this flat and 2500 for the other, which equal the
		// first number passed here times the 2.5 rate of template 1.
		SocietyPropertyBO flat = property("A-101", 800, 3, 1, false);
		SocietyPropertyBO otherFlat = property("A-102", 1000, 4, 1, false);
		savePolicies(POLICIES);
		// Template 1 covers both flats, so each generated bill of type 1 charges the rate times
		// that flat's number.
		template(1, new Object[][] { { maintenanceLedgerId, 2.5, true, false } }, flat, otherFlat);
		// Template 2 adds a fixed 1500 to the sinking fund for the first flat only; the payment
		// page below shows it as the flat's paymentAmount.
		template(2, new Object[][] { { sinkingFundLedgerId, 1500, false, false } }, flat);
		// generate answers each property's bill JSON keyed by property id; only the flat's bill id
		// is needed here.
		String billId = generate(1, "01/05/2024").get(flat.getSocietyPropertyId()).getString("propertybillId");
		String supplementaryBillId = generate(2, "15/05/2024", "10", "Repairs").get(flat.getSocietyPropertyId()).getString("propertybillId");

		// the payment page of either bill offers the dues of both
		JSONObject page = json(post("/collection/getBillPaymentPage.htm").param("propertyBillId", supplementaryBillId));
		// The first due row joins the maintenance bill and the supplementary bill of the same
		// flat, even though the page was asked for by the supplementary bill id.
		JSONObject due = page.getJSONArray("journalEntryToDetailsList").getJSONObject(0);
		assertEquals(billId, due.getJSONObject("propertyBillBO").getString("propertybillId"));
		assertEquals(supplementaryBillId, due.getJSONObject("propertySupplementaryBillBO").getString("propertybillId"));
		assertEquals(2000, due.getDouble("paymentArrearAmount"), 0.001);
		assertEquals(1500, due.getDouble("paymentAmount"), 0.001);
		// The total is the maintenance arrear plus the supplementary amount: 2000 + 1500 = 3500.
		assertEquals(3500, page.getJSONObject("billPaymentBO").getDouble("totalPaymentAmount"), 0.001);
		assertEquals(bankLedgerId.longValue(), page.getJSONArray("soceityAssetsBankBOList").getJSONObject(0).getLong("accountLedgerSubTypeId"));

		// The form fields carry the suffix 1 because they describe the first and only payment
		// line; the answer is the data the gateway needs.
		JSONObject form = json(post("/collection/saveNetBankingPropertyBillPaymentDetails.htm").param("totalPaymentAmount", "3500")
				.param("paymentArrearAmount1", "2000").param("paymentAmount1", "1500").param("propertybillId1", billId)
				.param("propertySupplementarybillId1", supplementaryBillId).param("propertyId1", flat.getSocietyPropertyId().toString())
				.param("incomeToSocietyAssetsBO", bankLedgerId.toString()).param("firstname", "Anil").param("email", "anil@example.com"));
		String txnid = form.getString("txnid");
		// The product info is the society name, the fixed text "Member Bill Receipt" and the new
		// transaction id, so each gateway request is told apart by its txnid.
		String productInfo = society.getSocietyName() + "/Member Bill Receipt/Sr #" + txnid;
		assertEquals(productInfo, form.getString("productinfo"));
		// The expected hash is SHA-512 over pipe-joined fields in this order: key, txnid, the
		// amount written as a double ("3500.0"), product info, first name, email, ten empty
		// fields, then salt.
		assertEquals(CommonUtilImpl.hashCalulation("SHA-512", "merchantKey|" + txnid + "|3500.0|" + productInfo
				+ "|Anil|anil@example.com|||||||||||merchantSalt"), form.getString("hash"));
		assertEquals("http://127.0.0.1:8026/payu", form.getString("payUUrl"));
		// Right after the form is saved, the transaction row already exists with status 4 and no
		// payment has been recorded yet.
		assertEquals(Collections.singletonList(4), transactionStatus(txnid));

		// A success return from the gateway moves the transaction to status 1 and records the
		// receipt.
		perform(post("/collection/saveNetBankingPropertyBillPaymentDetailsSuccess.htm").param("txnid", txnid).param("status", "success"));
		assertEquals(Collections.singletonList(1), transactionStatus(txnid));
		// the gateway's return, sent again, makes no second receipt
		perform(post("/collection/saveNetBankingPropertyBillPaymentDetailsSuccess.htm").param("txnid", txnid).param("status", "success"));
		// Only one payment exists for the society after two identical success posts, so the second
		// post must not record another receipt.
		List<SocietyPropertyPaymentBO> payments = rows("from SocietyPropertyPaymentBO p where p.societyBO.societyId = ?", society.getSocietyId());
		assertEquals(1, payments.size());
		String paymentId = payments.get(0).getSocietyPropertyPaymentId().toString();
		// This is the society's first receipt, so it is numbered RC/1.
		assertEquals("RC/1", payments.get(0).getDisplaySequenceNumber());
		// Journals of entity type 4 that point at this payment are already at clearance status 1,
		// the status the clearance grid later shows as "Success", so a net-banking receipt needs
		// no bank clearance step.
		assertEquals(Collections.singletonList(1), rows("select j.clearanceStatus from SocietyJournalAccountBO j"
				+ " where j.journalEntityTypeId = 4 and j.journalEntityId = ?", payments.get(0).getSocietyPropertyPaymentId()));

		// the receipt, from the bill, the property, the payment and the year
		JSONArray lines = json(post("/collection/getPropertyPaymentReceiptBOList.htm").param("propertyBillId", billId))
				.getJSONArray("propertyPaymentReceiptBOList");
		assertEquals(1, lines.size());
		String lineId = lines.getJSONObject(0).getString("propertyPaymentDetailsId");
		// The receipt grid row is number, amount, date and a row-id object; the date is today
		// because the gateway return records the payment when it arrives.
		assertEquals("[\"RC/1\",3500,\"" + new SimpleDateFormat("dd/MM/yyyy").format(new Date()) + "\",{\"DT_RowId\":" + lineId + "}]",
				grid(post("/collection/viewPropertyAllPaymentReceiptGrid.htm").param("propertyId", flat.getSocietyPropertyId().toString())).getString(0));
		assertEquals("Net Banking", grid(post("/collection/showPropertyBillPaymentDetailsGrid.htm").param("propertyBillId", supplementaryBillId))
				.getJSONArray(0).getString(0));
		assertEquals("RC/1", grid(post("/collection/showPropertyBillPaymentDetailsGridByYear.htm")
				.param("fiscalYear", CommonUtilImpl.returnFiscalYear(new Date()).toString())).getJSONArray(0).getString(0));
		assertEquals(billId, json(post("/collection/getBillPaymentReceiptGridFormPage.htm").param("propertyBillId", billId))
				.getJSONObject("propertyBillBO").getString("propertybillId"));
		assertEquals(1500, json(post("/collection/editBillPaymentPage.htm").param("billPaymentId", paymentId))
				.getJSONArray("journalEntryToDetailsList").getJSONObject(0).getDouble("paymentAmount"), 0.001);
		// The receipt endpoint streams a PDF, so the body begins with the "%PDF" file signature.
		String pdf = perform(post("/collection/viewBillPaymentReceiptPage.htm").param("propertyPaymentDetailsBOIdList", lineId))
				.andReturn().getResponse().getContentAsString();
		assertTrue(pdf.startsWith("%PDF"));
		// a paid bill's period can no longer be deleted
		assertFalse(json(post("/bill/generateSocietyBillPage.htm").param("memberBillType", "1")).getBoolean("isLastBillCanDelete"));

		// The second payment carries only an arrear of 2500 for the other flat and no bill ids; it
		// is left failed to check that nothing is recorded.
		form = json(post("/collection/saveNetBankingPropertyBillPaymentDetails.htm").param("totalPaymentAmount", "2500")
				.param("paymentArrearAmount1", "2500").param("propertyId1", otherFlat.getSocietyPropertyId().toString())
				.param("incomeToSocietyAssetsBO", bankLedgerId.toString()).param("firstname", "Kavita").param("email", "kavita@example.com"));
		perform(post("/collection/saveNetBankingPropertyBillPaymentDetailsFailed.htm").param("txnid", form.getString("txnid")).param("status", "failure"));
		// A failure return moves the transaction to status 5, and the payment count stays at 1
		// from the first receipt.
		assertEquals(Collections.singletonList(5), transactionStatus(form.getString("txnid")));
		assertEquals(1, rows("from SocietyPropertyPaymentBO p where p.societyBO.societyId = ?", society.getSocietyId()).size());
	}

	@Test
	public void aLateReceiptCarriesInterestAndAnUnpaidBillItsArrears() throws Exception {
		SocietyPropertyBO flat = property("A-101", 800, 3, 1, false);
		SocietyPropertyBO otherFlat = property("A-102", 1000, 4, 1, false);
		savePolicies(POLICIES);
		template(1, new Object[][] { { maintenanceLedgerId, 2.5, true, false } }, flat, otherFlat);
		String billId = generate(1, "01/05/2024").get(flat.getSocietyPropertyId()).getString("propertybillId");
		// Before any receipt, the payment page reports the last generated period (May 2024) and
		// the years that have bills.
		JSONObject page = json(post("/collection/showSocietyBillPaymentPage.htm"));
		assertEquals("01/05/2024", page.getString("lastBillGenerationforPeriod"));
		assertEquals("[2024]", page.getJSONArray("generatedBillPeriodYearList").toString());
		JSONObject multiplePage = json(post("/collection/getMultipleMemberBillPaymentPage.htm"));
		assertFalse(multiplePage.getJSONObject("billPaymentBO").getBoolean("isPropertyBasedEntry"));
		assertEquals(2023, multiplePage.getInt("societyLastAuditFreezFiscalYear"));
		assertEquals("[2024]", json(post("/collection/manageMultipleMemberBillPaymentPage.htm")).getJSONArray("memeberBillPaymentYearList").toString());

		// paid after the due date of 19/05
		chequeReceipt(flat, billId, 2000, "25/05/2024", "100001");
		// Each dues row starts with owner label, amount still due and bill amount: the paid flat
		// is at 0 of 2000, the unpaid flat at 2500 of 2500.
		JSONArray dues = grid(post("/collection/showPropertyBillDetailsGrid.htm").param("period", "2024-05-01").param("billType", "1"));
		assertEquals("[\"A-101 / Owner\",0,2000]", JSONArray.fromObject(dues.getJSONArray(0).subList(0, 3)).toString());
		assertEquals("[\"A-102 / Owner\",2500,2500]", JSONArray.fromObject(dues.getJSONArray(1).subList(0, 3)).toString());

		Map<Long, JSONObject> june = generate(1, "01/06/2024");
		JSONObject flatBill = june.get(flat.getSocietyPropertyId());
		// The late payer has no principal arrears but its late amount of 2000 earns interest of
		// 30, that is 1.5% of 2000.
		assertEquals(0, flatBill.getDouble("arrearsPrincipalAmount"), 0.001);
		assertEquals(2000, flatBill.getDouble("previousLateBillPaymentAmt"), 0.001);
		assertEquals(30, flatBill.getDouble("interestAmount"), 0.001);
		JSONObject otherBill = june.get(otherFlat.getSocietyPropertyId());
		// The unpaid 2500 is carried as arrears; 1.5% of it is 37.5, and the asserted interest is
		// 38.
		assertEquals(2500, otherBill.getDouble("arrearsPrincipalAmount"), 0.001);
		assertEquals(38, otherBill.getDouble("interestAmount"), 0.001);
	}

	@Test
	public void aChequeIsClearedOrReturnedAndItsBouncePenaltyReachesTheNextBill() throws Exception {
		SocietyPropertyBO flat = property("A-101", 800, 3, 1, false);
		savePolicies(POLICIES);
		template(1, new Object[][] { { maintenanceLedgerId, 2.5, true, false } }, flat);
		String billId = generate(1, "01/05/2024").get(flat.getSocietyPropertyId()).getString("propertybillId");
		// The cheque receipt answers the payment id, which the bounce-penalty endpoints need
		// later.
		String paymentId = chequeReceipt(flat, billId, 2000, "10/05/2024", "123456").toString();

		// The clearance page and the cheque-return page are told apart only by their PAGE_FOR
		// value.
		JSONObject page = json(post("/collection/manageBillPaymentClearancePage.htm"));
		assertEquals("BANK_RECO", page.getString("PAGE_FOR"));
		assertEquals(bankLedgerId.longValue(), page.getJSONArray("soceityAssetsBankBOList").getJSONObject(0).getLong("accountLedgerSubTypeId"));
		assertEquals("CHEQUE_RETURN", json(post("/collection/manageChequeReturnPage.htm")).getString("PAGE_FOR"));
		// View type "3" lists the cheque while it waits for clearance.
		JSONArray pending = clearanceGrid("3");
		assertEquals(1, pending.size());
		// Columns 0–7 hold the displayed values and column 8 holds the row-id object whose
		// DT_RowId is the journal id used by the update endpoints.
		String journalId = pending.getJSONArray(0).getJSONObject(8).getString("DT_RowId");
		assertEquals("[\"\",1,\"123456\",\"Member Receipt\",\"2000.0Dr.\",\"10/05/2024\",\"\",\"Pending for Clearance\"]",
				JSONArray.fromObject(pending.getJSONArray(0).subList(0, 8)).toString());

		// Clearance status 1 with a date marks the cheque cleared, so view "1" then shows the date
		// and "Success".
		perform(post("/collection/updateBankTransactionStatusDetails.htm").param("journalAccountId", journalId)
				.param("clearanceStatusId", "1").param("clearanceDate", "14/05/2024"));
		assertEquals("[\"14/05/2024\",\"Success\"]", JSONArray.fromObject(clearanceGrid("1").getJSONArray(0).subList(6, 8)).toString());
		// Posting status -3 with no date takes the cheque out of view "1" and puts it back in view
		// "3", which lets the return step below start from a pending cheque.
		perform(post("/collection/updateBankTransactionStatusDetails.htm").param("journalAccountId", journalId).param("clearanceStatusId", "-3"));
		assertTrue(clearanceGrid("1").isEmpty());
		assertEquals(1, clearanceGrid("3").size());

		// a returned cheque gets a debit note marked as bounced
		perform(post("/collection/updateChequeReturnDetails.htm").param("journalAccountId", journalId).param("clearanceDate", "16/05/2024"));
		JSONArray all = clearanceGrid("-1");
		// The return row is a debit note crediting the bank 2000, dated on both date columns with
		// the return date and marked "Bounce".
		assertEquals("[\"123456\",\"Debit Notes\",\"2000.0Cr.\",\"16/05/2024\",\"16/05/2024\",\"Bounce\"]", JSONArray.fromObject(all.getJSONArray(1).subList(2, 8)).toString());

		// The popup lists the payment's lines so a penalty can be entered for each property on it.
		JSONObject popup = json(post("/collection/getBouncePenaltyChargesPopup.htm").param("billPaymentId", paymentId));
		assertEquals(flat.getSocietyPropertyId().longValue(), popup.getJSONArray("propertyPaymentDetailsBOList").getJSONObject(0)
				.getJSONObject("societyPropertyBO").getLong("societyPropertyId"));
		// Penalty flag 0 closes the bounce without a charge, so no bill template field is added.
		perform(post("/collection/saveBouncePenaltyChargesDetails.htm").param("billPaymentId", paymentId).param("penaltyFlag", "0"));
		assertTrue(grid(post("/bill/getSocietyDynamicBillTemplateFieldGrid.htm")).isEmpty());
		// With flag 1, each property numbered up to propertyCounter gets its own penalty amount;
		// here one line charges 500 to the flat.
		perform(post("/collection/saveBouncePenaltyChargesDetails.htm").param("billPaymentId", paymentId).param("penaltyFlag", "1")
				.param("bounceComments", "Cheque 123456 returned").param("propertyCounter", "1").param("bouncePenaltyCharges1", "500")
				.param("propertyId1", flat.getSocietyPropertyId().toString()));
		// charged to the maintenance bill of the month after the last one
		assertEquals("[\"Maintenance Bill\",\"Bank Charges\",\"[Jun]\",\"2024\"]",
				JSONArray.fromObject(grid(post("/bill/getSocietyDynamicBillTemplateFieldGrid.htm")).getJSONArray(0).subList(0, 4)).toString());
		// The June bill is the 2000 maintenance plus the 500 bank charge added by the penalty.
		assertEquals(2000 + 500, generate(1, "01/06/2024").get(flat.getSocietyPropertyId()).getDouble("currentPeriodBillAmount"), 0.001);
	}

	@Test
	public void receiptsInCashOrForSeveralPropertiesAreSavedAndEdited() throws Exception {
		SocietyPropertyBO flat = property("A-101", 800, 3, 1, false);
		SocietyPropertyBO otherFlat = property("A-102", 1000, 4, 1, false);
		savePolicies(POLICIES);
		template(1, new Object[][] { { maintenanceLedgerId, 2.5, true, false } }, flat, otherFlat);
		Map<Long, JSONObject> may = generate(1, "01/05/2024");
		String flatBillId = may.get(flat.getSocietyPropertyId()).getString("propertybillId");
		String otherBillId = may.get(otherFlat.getSocietyPropertyId()).getString("propertybillId");
		// The cash ledger id is read from the payment page because, unlike the bank ledger, the
		// test has no field holding it.
		String cashLedgerId = json(post("/collection/getBillPaymentPage.htm").param("propertyBillId", flatBillId))
				.getJSONArray("soceityAssetsCashBOList").getJSONObject(0).getString("accountLedgerSubTypeId");

		// Payment mode 3 with the cash ledger makes a cash receipt of 500 for the flat; its id is
		// kept so the receipt can be edited below.
		Long cashId = receipt(post("/collection/savePropertyBillPaymentDetails.htm").param("paymentMode", "3")
				.param("incomeToSocietyAssetsBO", cashLedgerId), "08/05/2024", flat, flatBillId, 500);
		// One draft receipt (mode 2) covers two properties: 300 for the flat and 1000 for the
		// other flat, 1300 in all.
		receipt(post("/collection/savePropertyBillPaymentDetails.htm").param("paymentMode", "2").param("chequeOrDDNumber", "DD-77")
				.param("paymentFromBankName", "SBI").param("incomeToSocietyAssetsBO", bankLedgerId.toString()),
				"10/05/2024", flat, flatBillId, 300, otherFlat, otherBillId, 1000);
		// Dues after both receipts: 2000 − 500 − 300 = 1200 for the flat and 2500 − 1000 = 1500
		// for the other.
		assertEquals("[[\"A-101 / Owner\",1200,2000],[\"A-102 / Owner\",1500,2500]]", dues());
		JSONArray receipts = grid(post("/collection/viewPropertyAllPaymentReceiptGrid.htm").param("propertyId", flat.getSocietyPropertyId().toString()));
		// The flat's receipts are numbered in the order they were saved, RC/1 then RC/2, each with
		// only its own line amount.
		assertEquals("[[RC/1, 500, 08/05/2024],[RC/2, 300, 10/05/2024]]", "[" + receipts.getJSONArray(0).subList(0, 3) + ","
				+ receipts.getJSONArray(1).subList(0, 3) + "]");
		String pdf = pdfText(post("/collection/viewBillPaymentReceiptPage.htm").param("propertyPaymentDetailsBOIdList",
				receipts.getJSONArray(1).getJSONObject(3).getString("DT_RowId")));
		assertTrue(pdf, pdf.contains("RC/2") && pdf.contains("300"));

		// the cash receipt edited to 800
		JSONObject line = json(post("/collection/editBillPaymentPage.htm").param("billPaymentId", cashId.toString()))
				.getJSONArray("journalEntryToDetailsList").getJSONObject(0);
		perform(post("/collection/savePropertyBillPaymentDetails.htm").param("societyPropertyPaymentId", cashId.toString())
				.param("paymentMode", "3").param("incomeToSocietyAssetsBO", cashLedgerId).param("paymentDate", "08/05/2024")
				.param("isPropertyBasedEntry", "true").param("totalPaymentAmount", "800").param("narration", "")
				.param("journalEntryToFieldCounter", "1").param("journalEntryToDetailsStatus1", "update")
				.param("journalEntryToDetails1", line.getString("propertyPaymentDetailsId")).param("propertyId1", flat.getSocietyPropertyId().toString())
				.param("propertybillId1", flatBillId).param("paymentArrearAmount1", "800"));
		// Raising the cash line from 500 to 800 lowers the flat's due to 2000 − 800 − 300 = 900,
		// and the other flat is unchanged.
		assertEquals("[[\"A-101 / Owner\",900,2000],[\"A-102 / Owner\",1500,2500]]", dues());
		assertEquals(800, grid(post("/collection/viewPropertyAllPaymentReceiptGrid.htm").param("propertyId", flat.getSocietyPropertyId().toString()))
				.getJSONArray(0).getDouble(1), 0.001);
	}

	/** The May dues grid: per property its ledger, due and bill amount. */
	private String dues() throws Exception {
		// Only the first three columns of each row are kept, so the assertions ignore the columns
		// after them.
		JSONArray dues = new JSONArray();
		for (Object row : grid(post("/collection/showPropertyBillDetailsGrid.htm").param("period", "2024-05-01").param("billType", "1"))) {
			dues.add(((JSONArray) row).subList(0, 3));
		}
		return dues.toString();
	}

	/** A cheque receipt against the bill; answers the payment's id. */
	private Long chequeReceipt(SocietyPropertyBO property, String billId, double amount, String date, String chequeNumber) throws Exception {
		// Payment mode 1 with a cheque number and the bank ledger makes a cheque receipt.
		return receipt(post("/collection/savePropertyBillPaymentDetails.htm").param("paymentMode", "1").param("chequeOrDDNumber", chequeNumber)
				.param("paymentFromBankName", "SBI").param("incomeToSocietyAssetsBO", bankLedgerId.toString()), date, property, billId, amount);
	}

	/**
	 * Saves the form of the payment pages with a line for each property, bill id and arrear amount
	 * that follow the date; answers the payment's id.
	 */
	private Long receipt(MockHttpServletRequestBuilder form, String date, Object... propertyBillAmount) throws Exception {
		// Sums the line amounts so totalPaymentAmount matches the lines; for (flat, id, 300,
		// otherFlat, otherId, 1000) the total is 1300.0 and the counter is 2.
		double total = 0;
		// Walks the varargs three at a time (property, bill id, amount) while numbering form lines
		// from 1; a length that is not a multiple of 3 overruns the array.
		for (int i = 0, line = 1; i < propertyBillAmount.length; i += 3, line++) {
			form.param("journalEntryToDetailsStatus" + line, "new").param("propertybillId" + line, (String) propertyBillAmount[i + 1])
					.param("propertyId" + line, ((SocietyPropertyBO) propertyBillAmount[i]).getSocietyPropertyId().toString())
					.param("paymentArrearAmount" + line, propertyBillAmount[i + 2].toString());
			total += ((Number) propertyBillAmount[i + 2]).doubleValue();
		}
		perform(form.param("paymentDate", date).param("isPropertyBasedEntry", "true").param("narration", "")
				.param("totalPaymentAmount", String.valueOf(total)).param("journalEntryToFieldCounter", String.valueOf(propertyBillAmount.length / 3)));
		// The newest payment is taken as the highest id in the society, so this relies on ids
		// rising with each save.
		return this.<Long> rows("select max(p.societyPropertyPaymentId) from SocietyPropertyPaymentBO p where p.societyBO.societyId = ?",
				society.getSocietyId()).get(0);
	}

	private JSONArray clearanceGrid(String clearanceViewType) throws Exception {
		// The date range is the April 2024 to March 2025 fiscal year, which holds every cheque
		// date the tests use.
		return grid(post("/collection/getBankTransactionClearaceGrid.htm").param("billClearanceViewType", clearanceViewType)
				.param("fromDate", "01/04/2024").param("toDate", "31/03/2025").param("bankSubTypeId", bankLedgerId.toString()));
	}

	private List<Integer> transactionStatus(String txnid) {
		// The txnid returned by the form is the NetBankingTransactionBO id in text form, so it is
		// parsed to a Long for the query.
		return rows("select t.status from NetBankingTransactionBO t where t.netBankingTransactionId = ?", Long.valueOf(txnid));
	}
}
