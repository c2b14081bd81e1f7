/*
 * Runs each spreadsheet import end to end through the web layer on top of the inherited
 * bill-controller test setup. A test fetches a template with download, writes rows with fill, and
 * hands the workbook to process, which uploads it, posts the import and fetches back the stored
 * workbook with each row marked. assertMarks reads the status and message columns that every
 * import writes after its data columns. The query helper checks what was saved through a fresh
 * Hibernate session. Data rows start at row index 2 in every template, and building and properties
 * create the buildings and blocks that later imports refer to by name.
 */
package app.norranix.importexport.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.fileUpload;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import app.norranix.bill.controller.AbstractBillControllerTest;
import app.norranix.common.constants.CommonConstant;
import app.norranix.common.impl.utilimpl.CommonUtilImpl;
import app.norranix.society.bo.SocietyPropertyBO;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFDataValidation;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.hibernate.Query;
import org.hibernate.Session;
import org.junit.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Each import as a user runs it, in a society of its own: download the template, fill it in,
 * upload it as an attachment, process it, then read the marked workbook the import stored and
 * what it saved.
 */
public class ImportExportControllerTest extends AbstractBillControllerTest {

	/**
	 * Passed as the attachment entity type id of every import except the society import, which
	 * passes 4.
	 */
	private static final int SOCIETY_ENTITY = 1;
	/**
	 * Passed as the attachment module type id of every import except the society import, which
	 * passes 8.
	 */
	private static final int IMPORT_FILE_MODULE = 6;

	@Test
	public void usersImportSavesGoodRowsAndMarksMissingOrTakenValues() throws Exception {
		// The template is asked for 3 records, yet six rows are written below, and assertMarks
		// shows that all six are processed.
		XSSFWorkbook workbook = download("/importexport/downloadUserImportTemplate.htm", "noOfRec", "3");
		XSSFSheet sheet = workbook.getSheetAt(0);
		// Column 6, the gender column, carries a drop-down list of exactly these two values.
		assertEquals("[MALE, FEMALE]", Arrays.toString(validation(sheet, 6).getValidationConstraint().getExplicitListValues()));
		String email = unique("asha") + "@example.com";
		long mobile = uniqueNumber();
		// Columns run title, first, middle and last name, full name (4), birth date (5), gender
		// (6), mobile (7) and email (8), so the marks land in columns 9 and 10.
		fill(sheet, 2, "Mrs", "Asha", null, "Rao", "Asha Rao", date(1980, 3, 12), "FEMALE", mobile, email);
		fill(sheet, 3, null, "Bala", null, null, "Bala Iyer", null, "MALE", null, unique("bala") + "@example.com");
		// No full name in column 4, so the row fails and, as the final assertion shows, no user
		// with this mobile is saved.
		fill(sheet, 4, null, "Chitra", null, null, null, null, "FEMALE", mobile + 1, null);
		// The test expects this address to belong to an existing user, so the row fails on its
		// email.
		fill(sheet, 5, null, "Dev", null, null, "Dev", null, "MALE", null, "admin@localhost");
		// a birth date typed as text, and a row without a gender
		fill(sheet, 6, null, "Esha", null, null, "Esha Das", "12/03/1980", "FEMALE", mobile + 2, null);
		// Gender is left out, yet the row succeeds, and the query below finds the gender stored as
		// null.
		fill(sheet, 7, null, "Farid", null, null, "Farid Khan", null, null, mobile + 3, null);

		sheet = process("/importexport/processUsersImport.htm", workbook, SOCIETY_ENTITY, 1L, IMPORT_FILE_MODULE);
		assertMarks(sheet, 9, "Success", "Success", "Full Name is not mentioned.\n", "Email Id is already exists.\n",
				"Birth Date is not correct format.\n", "Success");
		// Mobile numbers are stored as text, so the parameter is the number's string form.
		assertEquals(Collections.singletonList(null), query("select u.genderType from UserBO u where u.mobileNumber = :p0", String.valueOf(mobile + 3)));
		List<?> user = (List<?>) query("select u.fullName, u.mobileNumber, u.genderType, u.birthDate from UserBO u where u.emailId = :p0", email).get(0);
		// FEMALE comes back as the stored gender value 2.
		assertEquals(Arrays.asList("Asha Rao", String.valueOf(mobile), 2), user.subList(0, 3));
		// The dates are compared as milliseconds, so the check does not depend on which Date
		// subclass Hibernate returns.
		assertEquals(date(1980, 3, 12).getTime(), ((Date) user.get(3)).getTime());
		assertTrue(query("from UserBO u where u.mobileNumber = :p0", String.valueOf(mobile + 1)).isEmpty());
	}

	@Test
	public void propertyImportPlacesRowsOnTheirFloorOrBasementAndMarksUnknownBuilding() throws Exception {
		// Two basements and three floors above ground, so floors -2 to 3 exist and -3 and 4 do
		// not.
		String building = building(2, 3);
		XSSFWorkbook workbook = download("/importexport/downloadPropertyImportTemplate.htm", "noOfRec", "6");
		XSSFSheet sheet = workbook.getSheetAt(0);
		// Column 0 lists the buildings, and the one just created must already be among them.
		assertTrue(Arrays.asList(validation(sheet, 0).getValidationConstraint().getExplicitListValues()).contains(building));
		// the cost column takes a number: it offers no list
		assertTrue(sheet.getDataValidations().stream().noneMatch(v -> v.getRegions().getCellRangeAddress(0).getFirstColumn() == 10));
		String block = unique("P");
		// Columns 0 to 2 hold the building, the floor number (negative for a basement) and the
		// block; fillProperty fills 18 columns, so the marks land in columns 18 and 19.
		fillProperty(sheet, 2, building, 2, block + "-2");
		fillProperty(sheet, 3, building, -1, block + "-B1");
		fillProperty(sheet, 4, building, -2, block + "-B2");
		// A building name that matches nothing, so the row fails on its building.
		fillProperty(sheet, 5, unique("Nowhere"), 1, block + "-X");
		// Basement -3 and floor 4 both lie outside the building, so these two rows fail on the
		// floor.
		fillProperty(sheet, 6, building, -3, block + "-B3");
		fillProperty(sheet, 7, building, 4, block + "-4");
		// a row without the optional opening date and amounts
		String plainBlock = unique("Q");
		// This row stops after column 11, leaving the opening date and the amounts of columns 12
		// to 17 empty, and it still succeeds.
		fill(sheet, 8, building, 1, plainBlock, "Plate", "Flat", "2 BHK", 850, "Sq. Ft.", "No", "Yes", 2500000, "X1");

		sheet = process("/importexport/processPropertyImport.htm", workbook, SOCIETY_ENTITY, 1L, IMPORT_FILE_MODULE);
		assertMarks(sheet, 18, "Success", "Success", "Success", "Building is not correct.\n", "Floor is not correct.\n", "Floor is not correct.\n",
				"Success");
		// With no opening amount in the row, the column is saved as null rather than zero.
		assertEquals(Collections.singletonList(null), query("select p.propertyAccountOpeningAmount from SocietyPropertyBO p where p.blockNumber = :p0", plainBlock));
		// The building's levels, sorted by type and then id, give the list the next assertion
		// picks from.
		List<?> levels = query("select l.buildingLevelId from SocietyBuildingLevelBO l where l.societyBuildingBO.societyBuildingName = :p0"
				+ " order by l.buildingLevelType, l.buildingLevelId", building);
		// The assertion expects the three good rows (floors 2, -1 and -2) on levels 4, 0 and 1 of
		// that sorted list, in the order they were saved.
		assertEquals(Arrays.asList(levels.get(4), levels.get(0), levels.get(1)), query("select p.societyBuildingLevelBO.buildingLevelId"
				+ " from SocietyPropertyBO p where p.blockNumber like :p0 order by p.societyPropertyId", block + "%"));
		// "No" in the rent column is saved as false, the 1200 of column 14 becomes the opening
		// arrears, and the sub-ledger title is the block joined to the name plate with " / ".
		assertEquals(Arrays.asList(Arrays.asList(850.0, false, 2500000.0, 1200.0, block + "-2 / Plate")),
				query("select p.propertyArea, p.isOnRent, p.costOfProperty, p.propertyAccountOpeningArrearAmount,"
						+ " p.propertySubAccountLedgerBO.ledgerTypeTitle from SocietyPropertyBO p where p.blockNumber = :p0", block + "-2"));
	}

	@Test
	public void memberImportRegistersFirstEntriesAndTransfersOfKnownUsersAndProperties() throws Exception {
		// No basements and one floor; properties puts both blocks on the ground floor.
		String building = building(0, 1);
		String block = unique("M");
		properties(building, block + "-1", block + "-2");
		String email = unique("member") + "@example.com";
		long mobile = uniqueNumber();
		// The users are imported first because member rows name their user by mobile (column 1) or
		// email (column 2).
		XSSFWorkbook users = download("/importexport/downloadUserImportTemplate.htm", "noOfRec", "2");
		fill(users.getSheetAt(0), 2, null, "Meera", null, null, "Meera Shah", null, "FEMALE", mobile, null);
		fill(users.getSheetAt(0), 3, null, "Om", null, null, "Om Das", null, "MALE", null, email);
		process("/importexport/processUsersImport.htm", users, SOCIETY_ENTITY, 1L, IMPORT_FILE_MODULE);

		XSSFWorkbook workbook = download("/importexport/downloadPropertyMemberImportTemplate.htm", "noOfRec", "6");
		XSSFSheet sheet = workbook.getSheetAt(0);
		// Column 14 chooses between a first entry and a transfer.
		assertEquals("[First, Transfer]", Arrays.toString(validation(sheet, 14).getValidationConstraint().getExplicitListValues()));
		// Columns hold the name plate (0), mobile, email, building, block, two dates (5 and 6),
		// member type, shares (8), certificate serial (9), amount (10), nominee (11), place, a
		// date and the entry type (14), so the marks land in columns 15 and 16.
		fill(sheet, 2, null, mobile, null, building, block + "-1", date(2026, 5, 1), date(2026, 5, 2), "Member", 10, "SC-1", 500, "Ravi", "Pune", date(2026, 5, 3), "First");
		// The certificate serial is written as the number 1002, and the register later holds it as
		// the text "1002".
		fill(sheet, 3, null, null, email, building, block + "-2", null, date(2026, 5, 4), "Joint Member", 5, 1002, 250, null, null, null, "First");
		// Block -9 was never created, so the property lookup fails.
		fill(sheet, 4, null, null, email, building, block + "-9", null, date(2026, 5, 4), "Member", 5, "SC-3", 250, null, null, null, "First");
		// A word in the shares column fails the numeric check.
		fill(sheet, 5, null, null, email, building, block + "-2", null, date(2026, 5, 4), "Member", "ten", "SC-4", 250, null, null, null, "First");
		// A transfer with no new name plate in column 0 is rejected.
		fill(sheet, 6, null, null, email, building, block + "-2", null, date(2026, 6, 4), "Member", null, null, null, null, null, null, "Transfer");
		// Transfers block -1 to Om Das with Sita as nominee; the shares, certificate and amount
		// are not repeated, yet the new register shows 10, SC-1 and 500 carried over.
		fill(sheet, 7, "Om Das", null, email, building, block + "-1", date(2026, 6, 5), date(2026, 6, 5), "Member", null, null, null, "Sita", null, null, "Transfer");

		sheet = process("/importexport/processPropertyMemberImport.htm", workbook, SOCIETY_ENTITY, 1L, IMPORT_FILE_MODULE);
		// Expected marks in row order: both first entries, then the unknown block, the text
		// shares, the transfer without a name plate and the good transfer.
		assertMarks(sheet, 15, "Success", "Success",
				"Building or Block Number is not correct. Property / Block is not found in active property list.\n",
				"Number Of Shares is not a numeric number.\n", "New Name Plate Details is not mentioned.\n", "Success");
		// the transfer closes the property and its register and carries the shares to a clone of the property with a register of its own
		assertEquals(Arrays.asList(Arrays.asList(block + "-1", "Ravi", 2, 10, "SC-1", 500.0), Arrays.asList(block + "-1", "Sita", 1, 10, "SC-1", 500.0),
				Arrays.asList(block + "-2", null, 1, 5, "1002", 250.0)), query("select r.propertyBO.blockNumber, r.nameOfNomination, r.statusId, h.noOfShareHeld,"
						+ " h.serialNumberOfShareCertificate, h.totalAmountReceived from IRegisterShareHeldBO h join h.iRegisterBO r"
						+ " where r.propertyBO.blockNumber like :p0 order by r.propertyBO.blockNumber, r.iRegisterId", block + "%"));
		// The original block -1 keeps its "Plate" and status 3, while the property added by the
		// transfer carries Om Das as name plate, status 1 and a ledger titled with that name.
		assertEquals(Arrays.asList(Arrays.asList("Plate", 3, block + "-1 / Plate"), Arrays.asList("Om Das", 1, block + "-1 / Om Das")),
				query("select p.propertyNamePlateDetails, p.propertyStatus, p.propertySubAccountLedgerBO.ledgerTypeTitle from SocietyPropertyBO p"
						+ " where p.blockNumber = :p0 order by p.societyPropertyId", block + "-1"));
		// Columns 0 and 1 come from the closed register, columns 2 and 3 from the register that
		// receives the shares, and column 5 is the share count moved.
		List<?> transfer = (List<?>) query("select t.iRegisterBO.remarkOfCessation, t.iRegisterBO.dateOfCessation, t.shareTransferRegisterBO.serialNumberId,"
				+ " t.shareTransferRegisterBO.remarkOfCessation, t.iRegisterBO.serialNumberId, t.noOfShareTransfer from IRegisterShareTransferrBO t"
				+ " where t.iRegisterBO.propertyBO.blockNumber = :p0", block + "-1").get(0);
		// Each register's remark names the other's serial number, and the cessation date is the
		// transfer row's date of 5 June 2026.
		assertEquals(Arrays.asList("Carry Forward To Register No " + transfer.get(2), date(2026, 6, 5).getTime(), "Brougth from Register Number " + transfer.get(4), 10),
				Arrays.asList(transfer.get(0), ((Date) transfer.get(1)).getTime(), transfer.get(3), transfer.get(5)));
		// Sorted by name: Meera from the first entry, then Om Das for block -2 and again for the
		// transfer of block -1.
		assertEquals(Arrays.asList("Meera Shah", "Om Das", "Om Das"), query("select o.ownerUserName from IRegisterOwnerBO o"
				+ " where o.iRegisterBO.propertyBO.blockNumber like :p0 order by o.ownerUserName", block + "%"));
	}

	@Test
	public void sinkingFundImportSavesContributionsAndMarksTextAmounts() throws Exception {
		// One floor with no basements, holding a single ground-floor block.
		String building = building(0, 1);
		String block = unique("S");
		properties(building, block);
		XSSFWorkbook workbook = download("/importexport/downloadSinkingRegisterImportTemplate.htm", "noOfRec", "3");
		XSSFSheet sheet = workbook.getSheetAt(0);
		// Column 5 is the amount contributed, and its text in row 4 is what fails; seven columns
		// are written, so the marks land in column 7.
		fill(sheet, 2, 1, building, block, 1000, date(2026, 6, 15), 1000, "June");
		fill(sheet, 3, 2, building, block, null, date(2026, 6, 16), 750.5, null);
		fill(sheet, 4, 3, building, block, null, date(2026, 6, 16), "seven hundred", null);

		sheet = process("/importexport/processSinkingRegisterImport.htm", workbook, SOCIETY_ENTITY, 1L, IMPORT_FILE_MODULE);
		assertMarks(sheet, 7, "Success", "Success", "Amount Contributed is not a numeric number.\n");
		// Only the two numeric rows are saved, and 750.5 keeps its fraction.
		assertEquals(Arrays.asList(1000.0, 750.5), query("select f.amountContributed from SinkingFundRegisterBO f"
				+ " where f.propertyBO.blockNumber = :p0 order by f.sinkingFundRegisterId", block));
	}

	@Test
	public void investmentImportSavesDepositsAndMarksMissingBank() throws Exception {
		XSSFWorkbook workbook = download("/importexport/downloadInvestmentRegisterImportTemplate.htm", "noOfRec", "3");
		XSSFSheet sheet = workbook.getSheetAt(0);
		String fdr = unique("FDR");
		// Eleven columns, bank name in column 2, so the marks land in column 11.
		fill(sheet, 2, date(2026, 4, 1), fdr + "-1", "State Bank", 100000, "Cumulative", 12, 7.25, date(2026, 4, 2), date(2027, 4, 1), 107250, "Reserve");
		fill(sheet, 3, date(2026, 5, 5), fdr + "-2", "Co-op Bank", 50000, null, 24, 6.5, null, date(2028, 5, 5), 56700.75, null);
		// Same as row 3 but without a bank name, so it fails and is not saved.
		fill(sheet, 4, date(2026, 5, 5), fdr + "-3", null, 50000, null, 24, 6.5, null, date(2028, 5, 5), 56700, null);

		sheet = process("/importexport/processInvestmentRegisterImport.htm", workbook, SOCIETY_ENTITY, 1L, IMPORT_FILE_MODULE);
		assertMarks(sheet, 11, "Success", "Success", "Bank Name is not mentioned.\n");
		// The month counts of column 5 are saved as the integers 12 and 24.
		assertEquals(Arrays.asList(12, 24), query("select i.fdForNumberOfMonths from InvestmentRegisterBO i where i.fdrNumber like :p0"
				+ " order by i.fdrNumber", fdr + "%"));
	}

	@Test
	public void receiptImportPostsBothSidesAndMarksDatesOutsideTheFiscalYear() throws Exception {
		XSSFWorkbook workbook = download("/importexport/downloadReceiptImportTemplate.htm", "noOfRec", "3");
		XSSFSheet sheet = workbook.getSheetAt(0);
		// Ledger names are read from the first row of the sheet named "hidden", which is the
		// workbook's second sheet.
		XSSFRow ledgers = workbook.getSheet("hidden").getRow(0);
		assertTrue(workbook.isSheetHidden(1));
		// The selected society's fiscal start date, so rows 2 and 3 fall inside the year.
		Date fiscalStart = fiscalStart();
		String narration = unique("Receipt");
		fill(sheet, 2, ledgers.getCell(0).getStringCellValue(), ledgers.getCell(1).getStringCellValue(), 150, fiscalStart, narration, 4711);
		fill(sheet, 3, ledgers.getCell(0).getStringCellValue(), ledgers.getCell(1).getStringCellValue(), 80.5, fiscalStart, narration + "-2", null);
		// 86,400,000 ms is one day, so this date lies just before the fiscal year and the row
		// fails.
		fill(sheet, 4, ledgers.getCell(0).getStringCellValue(), ledgers.getCell(1).getStringCellValue(), 99, new Date(fiscalStart.getTime() - 86400000L), narration, null);

		sheet = process("/importexport/processReceiptImport.htm", workbook, SOCIETY_ENTITY, 1L, IMPORT_FILE_MODULE);
		// Six columns are written, so the marks land in column 6.
		assertMarks(sheet, 6, "Success", "Success", "Receipt Date is not for current fiscal year.\n");
		// The cheque amount equals the amount, and the number 4711 is kept as the text "4711".
		assertEquals(Arrays.asList(Arrays.asList(150.0, 150.0, "4711")), query("select r.amount, r.chequeAmount, r.chequeDDNumber"
				+ " from SocietyReceiptEntryBO r where r.narration = :p0", narration));
		// One detail row for each side of the entry, both for 150.
		assertEquals(Arrays.asList(150.0, 150.0), query("select d.amount from ReceiptEntryDetailsBO d where d.societyReceiptEntryBO.narration = :p0"
				+ " order by d.journalEntryTypeId", narration));
	}

	@Test
	public void paymentImportPostsBothSidesAndMarksUnknownLedgers() throws Exception {
		XSSFWorkbook workbook = download("/importexport/downloadPaymentImportTemplate.htm", "noOfRec", "3");
		XSSFSheet sheet = workbook.getSheetAt(0);
		XSSFRow ledgers = workbook.getSheet("hidden").getRow(0);
		String to = ledgers.getCell(0).getStringCellValue();
		String by = ledgers.getCell(1).getStringCellValue();
		String narration = unique("Payment");
		// Ten columns with the narration in column 8, so the marks land in column 10; the second
		// row has a value in column 4 and still succeeds.
		fill(sheet, 2, to, by, 300, fiscalStart(), null, null, null, null, narration, 555001);
		fill(sheet, 3, to, by, 99.5, fiscalStart(), 42, null, null, null, narration + "-2", null);
		// The To ledger of column 0 matches no ledger, so only this row fails.
		fill(sheet, 4, unique("No ledger"), by, 80, fiscalStart(), null, null, null, null, narration, null);

		sheet = process("/importexport/processPaymentImport.htm", workbook, SOCIETY_ENTITY, 1L, IMPORT_FILE_MODULE);
		assertMarks(sheet, 10, "Success", "Success", "To Ledger is not correct.Ledger name is not found in list.\n");
		// The two sides of the 300 payment, ordered by entry type, give the By ledger first and
		// the To ledger second.
		assertEquals(Arrays.asList(by, to), query("select d.accountLedgerSubTypeBO.ledgerTypeTitle from PaymentEntryDetailsBO d"
				+ " where d.societyPaymentEntryBO.narration = :p0 and d.amount = 300 order by d.journalEntryTypeId", narration));
	}

	@Test
	public void memberReceiptImportPaysTheLatestBillsAndMarksPropertiesWithoutABill() throws Exception {
		SocietyPropertyBO flat = property("A-101", 800, 3, 1, false);
		SocietyPropertyBO otherFlat = property("A-102", 1000, 3, 1, false);
		property("A-103", 600, 3, 1, false);
		savePolicies(POLICIES);
		// Only the first two flats are passed to the template, so A-103 gets no bill.
		template(1, new Object[][] { { maintenanceLedgerId, 2.5, true, false } }, flat, otherFlat);
		Map<Long, JSONObject> bills = generate(1, "01/05/2024");
		XSSFWorkbook workbook = download("/importexport/downloadMemberReceiptImportTemplate.htm", "noOfRec", "3");
		XSSFSheet sheet = workbook.getSheetAt(0);
		// Each template row comes filled with a property ledger in column 1 and its arrears in
		// column 3; A-103, without a bill, shows 0.
		assertEquals(Arrays.asList("A-101 / Owner", 2000.0, "A-102 / Owner", 2500.0, "A-103 / Owner", 0.0), dues(sheet));
		// Column 7 sums columns D to G (indexes 3 to 6) of its own row.
		assertEquals("SUM(D3:G3)", sheet.getRow(2).getCell(7).getCellFormula());
		// Column 1 is left null, so fill keeps the property ledger already in the row; the 2000 in
		// column 3 pays the whole of A-101's arrears.
		fill(sheet, 2, "Society Bank", null, date(2024, 5, 20), 2000, 0, 0, 0, null, "May", 4711, "HDFC");
		// Pays 1000 of A-102's 2500, leaving 1500.
		fill(sheet, 3, "Cash", null, date(2024, 5, 21), 1000, 0, 0, 0);
		// Only the bank ledger and date are given, for A-103, which has no bill to pay.
		fill(sheet, 4, "Society Bank", null, date(2024, 5, 21));

		sheet = process("/importexport/processMemberReceiptImport.htm", workbook, SOCIETY_ENTITY, 1L, IMPORT_FILE_MODULE);
		// Marks land in column 11, after columns 0 to 10.
		assertMarks(sheet, 11, "Success", "Success", "Property Ledger is not correct.Ledger name with no any bill found.\n");
		// Receipts are numbered RC/1 and RC/2; with no cheque number the field is saved as an
		// empty string, and with no narration one is built from the property ledger.
		assertEquals(Arrays.asList(Arrays.asList("RC/1", 2000.0, "4711", "May", "Society Bank"), Arrays.asList("RC/2", 1000.0, "", "A-102-Owner of A-102", "Cash")),
				query("select p.displaySequenceNumber, p.totalPaymentAmount, p.chequeOrDDNumber, p.narration, p.incomeToSocietyAssetsBO.ledgerTypeTitle"
						+ " from SocietyPropertyPaymentBO p where p.societyBO.societyId = :p0 order by p.sequenceNumber", society.getSocietyId()));
		Object paymentId = query("select p.societyPropertyPaymentId from SocietyPropertyPaymentBO p where p.societyBO.societyId = :p0 and p.sequenceNumber = 1",
				society.getSocietyId()).get(0);
		// The payment settles A-101's generated bill for 2000 and links no supplementary bill.
		assertEquals(Arrays.asList(Arrays.asList(bills.get(flat.getSocietyPropertyId()).getLong("propertybillId"), 2000.0, null)),
				query("select d.propertyBillBO.propertybillId, d.paymentArrearAmount, s from PropertyPaymentDetailsBO d"
						+ " left join d.propertySupplementaryBillBO s where d.societyPropertyPaymentBO.societyPropertyPaymentId = :p0", paymentId));
		// Journal entity type 4 holds the payment's journal, with 2000 on the bank ledger and 2000
		// on the flat's own ledger, ordered by detail type.
		assertEquals(Arrays.asList(Arrays.asList(bankLedgerId, 2000.0), Arrays.asList(flat.getPropertySubAccountLedgerBO().getAccountLedgerSubTypeId(), 2000.0)),
				query("select d.societyLedgerAccountMappingBO.accountDimentionSubTypeId, d.amount from JournalAccountDetailsBO d where"
						+ " d.societyJournalAccountBO.journalEntityTypeId = 4 and d.societyJournalAccountBO.journalEntityId = :p0"
						+ " order by d.journalAccountDetailsType", paymentId));
		// the next template shows what is left to pay
		sheet = download("/importexport/downloadMemberReceiptImportTemplate.htm", "noOfRec", "3").getSheetAt(0);
		// A-101 is paid off, and A-102 shows 2500 − 1000 = 1500.
		assertEquals(Arrays.asList("A-101 / Owner", 0.0, "A-102 / Owner", 1500.0, "A-103 / Owner", 0.0), dues(sheet));
	}

	@Test
	public void societyImportSavesSocietiesOfTheTemplatesStateAndMarksUnknownCity() throws Exception {
		// The first city by id gives the country, state and name used below.
		List<?> city = (List<?>) query("select c.stateBO.countryBO.countryId, c.stateBO.stateId, c.cityName from CityBO c order by c.cityId").get(0);
		// The template is built for one country and state, which it fills into the rows.
		XSSFWorkbook workbook = download("/importexport/downloadSocietyImportTemplate.htm", "noOfRec", "3",
				"countryId", city.get(0).toString(), "stateId", city.get(1).toString());
		XSSFSheet sheet = workbook.getSheetAt(0);
		assertTrue(workbook.isSheetHidden(1));
		// Column 3 takes its list from column A of the hidden sheet; row indexes start at 0, so a
		// last index of 9 gives $A$10.
		assertEquals("hidden!$A$1:$A$" + (workbook.getSheet("hidden").getLastRowNum() + 1), validation(sheet, 3).getValidationConstraint().getFormula1());
		String name = unique("Society");
		// The fiscal year of today's date in its display form.
		String fiscalYear = CommonUtilImpl.getDisplayFormatFiscalYear(CommonUtilImpl.returnFiscalYear(new Date()));
		// Country and state are read back from the prefilled row so the rows use exactly the
		// template's values.
		String country = sheet.getRow(2).getCell(1).getStringCellValue();
		String state = sheet.getRow(2).getCell(2).getStringCellValue();
		// Fifteen columns, so the marks land in column 15.
		fill(sheet, 2, name + "-1", country, state, city.get(2), "Kothrud", "Paud Road", null, 411038, fiscalYear, "REG/1", date(2001, 1, 12), null, null, null, 25000);
		fill(sheet, 3, name + "-2", country, state, city.get(2), "Upvan", "Lake Road", "Lake", 400606, fiscalYear);
		// A city name that matches nothing, so only this row fails.
		fill(sheet, 4, name + "-3", country, state, unique("Atlantis"), "Bay", "Shore Road", null, 400001, fiscalYear);

		sheet = process("/importexport/processSocietyImport.htm", workbook, 4, 1L, 8);
		assertMarks(sheet, 15, "Success", "Success", "City is not correct.\n");
		// Only the first two are saved, with the chosen city and the template's state.
		assertEquals(Arrays.asList(name + "-1", name + "-2"), query("select s.societyName from SocietyBO s where s.societyName like :p0"
				+ " and s.cityBO.cityName = :p1 and s.stateBO.stateName = :p2 order by s.societyName", name + "%", city.get(2), state));
	}

	/** Each property ledger of the member receipt template with its arrears. */
	private static List<Object> dues(XSSFSheet sheet) {
		// Pairs each row's property ledger (column 1) with its arrears (column 3), from row 2 to
		// the last row.
		List<Object> dues = new ArrayList<Object>();
		for (int i = 2; i <= sheet.getLastRowNum(); i++) {
			dues.add(sheet.getRow(i).getCell(1).getStringCellValue());
			dues.add(sheet.getRow(i).getCell(3).getNumericCellValue());
		}
		return dues;
	}

	/** Creates an active building with the basements and floors above the ground floor; returns its name. */
	private String building(int basements, int floors) throws Exception {
		String name = unique("Tower");
		// Saves a single new building, counter 1, with the basement count as base level and the
		// floor count as levels.
		perform(post("/society/saveSocietyBuildingList.htm").param("buildingCounter", "1").param("buildingName1", name)
				.param("buildingStatus1", "new").param("buildingBaseLevel1", "" + basements).param("buildingLevel1", "" + floors));
		// The name is what the templates list and what import rows must name.
		return name;
	}

	/** Creates ground floor properties of the blocks through the property import. */
	private void properties(String building, String... blocks) throws Exception {
		// The template is asked for one record per block.
		XSSFWorkbook workbook = download("/importexport/downloadPropertyImportTemplate.htm", "noOfRec", "" + blocks.length);
		for (int i = 0; i < blocks.length; i++) {
			// Floor 0 places each block on the ground floor.
			fillProperty(workbook.getSheetAt(0), 2 + i, building, 0, blocks[i]);
		}
		process("/importexport/processPropertyImport.htm", workbook, SOCIETY_ENTITY, 1L, IMPORT_FILE_MODULE);
	}

	private static void fillProperty(XSSFSheet sheet, int rowNum, String building, int floor, String block) {
		// Fixed values for every column after the block, 18 columns in all.
		fill(sheet, rowNum, building, floor, block, "Plate", "Flat", "2 BHK", 850, "Sq. Ft.", "No", "Yes", 2500000, "X1", date(2026, 4, 1),
				0, 1200, 50, 0, 0);
	}

	private XSSFWorkbook download(String path, String... params) throws Exception {
		MockHttpServletRequestBuilder request = get(path);
		// The parameters come in name, value pairs, so an odd count runs past the array.
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		// The response body is read directly as an .xlsx workbook.
		return new XSSFWorkbook(new ByteArrayInputStream(perform(request).andReturn().getResponse().getContentAsByteArray()));
	}

	/**
	 * Uploads the workbook through the common attachment upload, runs the import on it and
	 * answers the first sheet of the marked workbook, downloaded as the stored attachment.
	 */
	private XSSFSheet process(String path, XSSFWorkbook workbook, int entityTypeId, long entityId, int moduleTypeId) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		workbook.write(bytes);
		// The upload's JSON answer gives the physical file name and upload date that the import
		// request must pass back.
		JSONObject upload = JSONObject.fromObject(perform(fileUpload("/common/uploadAttachement.htm")
				.file(new MockMultipartFile("file", "import.xlsx", null, bytes.toByteArray()))).andReturn().getResponse().getContentAsString());
		// The workbook is sent as attachment 1 with status "new", under the given entity and
		// module ids.
		JSONObject answer = json(post(path).param("attachementEntityTypeId", "" + entityTypeId).param("attachementEntityId", "" + entityId)
				.param("attachementModuleTypeId", "" + moduleTypeId).param("attachementModuleId", "0").param("attachementCounter", "1")
				.param("attachementStatus1", "new").param("attachementOriginalName1", "import.xlsx")
				.param("attachementPhysicalName1", upload.getString("fileName"))
				.param("attachementUploadedDate1", upload.getJSONObject("jsonObj").getString("uploadedDate")));
		// The first attachment in the answer is the stored, marked workbook.
		JSONObject attachment = answer.getJSONArray("attachmentUploadedBOList").getJSONObject(0);
		// The marked file is fetched by its attachment id and physical name, with the same entity
		// and module ids.
		byte[] marked = perform(get("/common/downloadAttachement.htm").param("attachementId", attachment.getString("attachementId"))
				.param("attachementEntityTypeId", "" + entityTypeId).param("attachementEntityId", "" + entityId)
				.param("attachementModuleTypeId", "" + moduleTypeId).param("attachementOriginalName", "import.xlsx")
				.param("attachementPhysicalName", attachment.getString("physicalFileName"))).andReturn().getResponse().getContentAsByteArray();
		return new XSSFWorkbook(new ByteArrayInputStream(marked)).getSheetAt(0);
	}

	/**
	 * Writes the values into the row as a spreadsheet program stores them: text, numbers (whole
	 * ones without a fraction) and dates; null leaves the cell out.
	 */
	private static void fill(XSSFSheet sheet, int rowNum, Object... values) {
		// An existing row is reused so that cells the template filled in and fill skips are kept.
		XSSFRow row = sheet.getRow(rowNum) == null ? sheet.createRow(rowNum) : sheet.getRow(rowNum);
		CellStyle dateStyle = sheet.getWorkbook().createCellStyle();
		// Dates are shown as day/month/year.
		dateStyle.setDataFormat(sheet.getWorkbook().createDataFormat().getFormat("dd/MM/yyyy"));
		for (int i = 0; i < values.length; i++) {
			if (values[i] == null) {
				continue;
			}
			// createCell replaces any cell already at that index.
			XSSFCell cell = row.createCell(i);
			if (values[i] instanceof Date) {
				cell.setCellValue((Date) values[i]);
				cell.setCellStyle(dateStyle);
			} else if (values[i] instanceof Number) {
				cell.setCellValue(((Number) values[i]).doubleValue());
				// POI writes the double's text, such as 4711.0; for Integer and Long the raw value
				// is overwritten with 4711, so whole numbers carry no fraction.
				if (values[i] instanceof Integer || values[i] instanceof Long) {
					cell.getCTCell().setV(values[i].toString());
				}
			} else {
				// Any other value becomes text, so "12/03/1980" stays a string, which the user
				// import marks as a bad format.
				cell.setCellValue(values[i].toString());
			}
		}
	}

	/** Each data row's mark after the noOfCell columns: "Success", or the error message of a failed row. */
	private static void assertMarks(XSSFSheet sheet, int noOfCell, String... marks) {
		for (int i = 0; i < marks.length; i++) {
			XSSFRow row = sheet.getRow(2 + i);
			boolean success = marks[i].equals("Success");
			// The status column holds "Success" or "Failed".
			assertEquals(success ? "Success" : "Failed", row.getCell(noOfCell).getStringCellValue());
			// The message column, one past the status, is empty on success and holds the error
			// text otherwise.
			assertEquals(success ? "" : marks[i], row.getCell(noOfCell + 1).getStringCellValue());
		}
		// The row after the last expected mark must be absent or have no status cell, so no extra
		// row was marked.
		assertFalse(sheet.getRow(2 + marks.length) != null && sheet.getRow(2 + marks.length).getCell(noOfCell) != null);
	}

	private static XSSFDataValidation validation(XSSFSheet sheet, int column) {
		for (XSSFDataValidation validation : sheet.getDataValidations()) {
			// Matches on the first column of the first range only, and the first validation found
			// wins.
			if (validation.getRegions().getCellRangeAddress(0).getFirstColumn() == column) {
				return validation;
			}
		}
		// Ends the test when the column has no validation.
		throw new AssertionError("no validation on column " + column);
	}

	private Date fiscalStart() {
		// The selected society's id, read from the HTTP session attribute.
		Long societyId = (Long) session.getAttribute(CommonConstant.SESSION_SELECTED_SOCIETY_ID);
		// The society's current fiscal year is turned into its start date.
		return CommonUtilImpl.returnFiscalStartDate((Integer) query("select s.currentAccountFiscalYear from SocietyBO s where s.societyId = :p0", societyId).get(0));
	}

	/** The rows of the HQL query (a row of several values as a list), its parameters named p0, p1, ... */
	private List<?> query(String hql, Object... values) {
		// Each call opens its own session and closes it in finally.
		Session hibernateSession = sessionFactory.openSession();
		try {
			Query query = hibernateSession.createQuery(hql);
			for (int i = 0; i < values.length; i++) {
				query.setParameter("p" + i, values[i]);
			}
			List<Object> rows = new ArrayList<Object>();
			for (Object row : query.list()) {
				// Multi-column rows become lists so they compare equal to Arrays.asList;
				// single-column rows stay plain values.
				rows.add(row instanceof Object[] ? Arrays.asList((Object[]) row) : row);
			}
			return rows;
		} finally {
			hibernateSession.close();
		}
	}
}
