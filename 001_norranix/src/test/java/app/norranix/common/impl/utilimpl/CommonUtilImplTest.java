/*
 * Unit tests for the static date, numbering and hashing helpers of CommonUtilImpl, run without a
 * Spring context. Dates come from one local parser, and each test pins a boundary: the fiscal year
 * starting on 1 April, month dates within it, bill number assembly, billing cycles counted from
 * April, whole-year ages and hex digests.
 */
package app.norranix.common.impl.utilimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.norranix.society.bo.SocietyPolicyBO;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class CommonUtilImplTest {

	/**
	 * Parses in the JVM's default time zone down to the millisecond, so expected end dates such as
	 * 23:59:59.999 compare exactly with computed ones.
	 */
	private static Date date(String text) throws Exception {
		return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS").parse(text);
	}

	@Test
	public void fiscalYearChangesOnFirstApril() throws Exception {
		// The last millisecond of 31 March still belongs to the year that began the previous
		// April, and January 2025 belongs to 2024.
		assertEquals(Integer.valueOf(2023), CommonUtilImpl.returnFiscalYear(date("31/03/2024 23:59:59.999")));
		assertEquals(Integer.valueOf(2024), CommonUtilImpl.returnFiscalYear(date("01/04/2024 00:00:00.000")));
		assertEquals(Integer.valueOf(2024), CommonUtilImpl.returnFiscalYear(date("15/01/2025 10:00:00.000")));
		assertTrue(CommonUtilImpl.isDateForCurrentFiscalYear(2024, date("31/03/2025 12:00:00.000")));
		assertFalse(CommonUtilImpl.isDateForCurrentFiscalYear(2024, date("01/04/2025 00:00:00.000")));
	}

	@Test
	public void fiscalYearRunsFromAprilToMarch() throws Exception {
		assertEquals(date("01/04/2024 00:00:00.000"), CommonUtilImpl.returnFiscalStartDate(2024));
		assertEquals(date("31/03/2025 23:59:59.999"), CommonUtilImpl.returnFiscalEndDate(2024));
		// a month of the fiscal year from January to March falls in the next calendar year
		assertEquals(date("01/02/2025 00:00:00.000"), CommonUtilImpl.returnActualStartDate(1, 2024));
		// Index 1 gives February, so the month argument counts from 0 as Calendar does; February
		// 2025 ends on the 28th, at its last millisecond.
		assertEquals(date("28/02/2025 23:59:59.999"), CommonUtilImpl.returnActualEndDate(1, 2024));
		// The second part is the last two digits of the next year, so 1999 wraps to 00.
		assertEquals("2024-25", CommonUtilImpl.getDisplayFormatFiscalYear(2024));
		assertEquals("1999-00", CommonUtilImpl.getDisplayFormatFiscalYear(1999));
	}

	@Test
	public void billNumberTakesPrefixSuffixAndFiscalYearCode() throws Exception {
		// The expected number is prefix B/, then the number 7, then the suffix FY_DATE replaced by
		// the date's fiscal year in display form: 10 May 2024 lies in 2024, giving 2024-25. With
		// both policies null, only the number remains.
		SocietyPolicyBO prefix = new SocietyPolicyBO();
		prefix.setPolicyValue("B/");
		SocietyPolicyBO suffix = new SocietyPolicyBO();
		suffix.setPolicyValue("FY_DATE");
		assertEquals("B/7" + "2024-25", CommonUtilImpl.getPrefixSuffixStringforBillNumber(date("10/05/2024 00:00:00.000"), prefix, suffix, 7L));
		assertEquals("12", CommonUtilImpl.getPrefixSuffixStringforBillNumber(new Date(), null, null, 12L));
	}

	@Test
	public void billCycleCountsFromApril() {
		// quarterly bills in April, July, October and January
		assertTrue(CommonUtilImpl.returnModReturnValueforBillMonthCompare(3, 4));
		assertTrue(CommonUtilImpl.returnModReturnValueforBillMonthCompare(3, 1));
		// Reading month 4 as April, the cases fit a month's offset from April dividing by the
		// cycle length: January is 9 months on (9 % 3 = 0) and May 1; every month passes for cycle
		// 1, and March, 11 months on, fails for cycle 12.
		assertFalse(CommonUtilImpl.returnModReturnValueforBillMonthCompare(3, 5));
		assertTrue(CommonUtilImpl.returnModReturnValueforBillMonthCompare(1, 11));
		assertFalse(CommonUtilImpl.returnModReturnValueforBillMonthCompare(12, 3));
	}

	@Test
	public void ageCountsWholeYears() throws Exception {
		// A birthday one day away still counts as the previous year: 29 on 19 June 2020, 30 on 20
		// June.
		assertEquals(Integer.valueOf(29), CommonUtilImpl.getUserAge(date("20/06/1990 00:00:00.000"), date("19/06/2020 00:00:00.000")));
		assertEquals(Integer.valueOf(30), CommonUtilImpl.getUserAge(date("20/06/1990 00:00:00.000"), date("20/06/2020 00:00:00.000")));
	}

	@Test
	public void hashIsHexDigest() {
		// The digest is expected in lowercase hex with two digits per byte, so a byte below 0x10
		// keeps its leading zero, as the 06 after 47 shows.
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", CommonUtilImpl.hashCalulation("SHA-1", "abc"));
	}
}
