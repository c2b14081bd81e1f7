package app.norranix.common.impl.utilimpl;

import app.norranix.bill.bo.BillPolicyType;
import app.norranix.common.constants.CommonConstant;
import app.norranix.society.bo.SocietyPolicyBO;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Date;

import io.lamma.DayOfWeek;

/**
 * Date and text helpers shared by the modules. A fiscal year is named by the calendar year in
 * which it starts: fiscal year 2024 runs from 1 April 2024 to 31 March 2025.
 */
public class CommonUtilImpl {

	/**
	 * One generator is shared by every call. SecureRandom can be used from several threads, so
	 * concurrent calls need no locking around it.
	 */
	private static final SecureRandom PASSWORD_RANDOM = new SecureRandom();

	/** A random password, for a user who is given one. */
	public static String generateInitialPassword() {
		// 130 random bits written in base 32 give at most 26 characters, because 32^26 equals
		// 2^130. The characters are digits and lowercase a to v. Leading zero digits are not
		// written, so a password can come out shorter.
		return new BigInteger(130, PASSWORD_RANDOM).toString(32);
	}

	public static Integer returnFiscalYear(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return returnFiscalYear(calendar);
	}

	public static Integer returnFiscalYear(Calendar calendar) {
		int year = calendar.get(Calendar.YEAR);
		if (calendar.get(Calendar.MONTH) < CommonConstant.startFiscalMonthId) {
			year = year - 1;
		}
		return year;
	}

	/**
	 * The first moment of the fiscal year: 1 April, 00:00:00.000.
	 */
	public static Date returnFiscalStartDate(Integer fiscalYear) {
		return returnActualStartDate(CommonConstant.startFiscalMonthId, fiscalYear);
	}

	/**
	 * The last moment of the fiscal year: 31 March of the next calendar year, 23:59:59.999.
	 */
	public static Date returnFiscalEndDate(Integer fiscalYear) {
		return returnActualEndDate(CommonConstant.endFiscalMonthId, fiscalYear);
	}

	/**
	 * The first moment of a month of the fiscal year; monthId is zero-based as in Calendar, and
	 * January to March fall in the next calendar year.
	 */
	public static Date returnActualStartDate(Integer monthId, Integer fiscalYear) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(monthId < CommonConstant.startFiscalMonthId ? fiscalYear + 1 : fiscalYear, monthId, 1);
		return calendar.getTime();
	}

	/**
	 * The last moment of a month of the fiscal year.
	 */
	public static Date returnActualEndDate(Integer monthId, Integer fiscalYear) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(returnActualStartDate(monthId, fiscalYear));
		calendar.add(Calendar.MONTH, 1);
		calendar.add(Calendar.MILLISECOND, -1);
		return calendar.getTime();
	}

	public static boolean isDateForCurrentFiscalYear(Integer fiscalYear, Date date) {
		return fiscalYear != null && date != null && fiscalYear.equals(returnFiscalYear(date));
	}

	/**
	 * Fiscal year 2024 shows as "2024-25".
	 */
	public static String getDisplayFormatFiscalYear(Integer fiscalYear) {
		return fiscalYear + "-" + String.format("%02d", (fiscalYear + 1) % 100);
	}

	/**
	 * Whole years from the birth date to the given date.
	 */
	public static Integer getUserAge(Date birthDate, Date onDate) {
		Calendar birth = Calendar.getInstance();
		birth.setTime(birthDate);
		Calendar on = Calendar.getInstance();
		on.setTime(onDate);
		int age = on.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		if (on.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || (on.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
				&& on.get(Calendar.DATE) < birth.get(Calendar.DATE))) {
			age--;
		}
		return age;
	}

	/**
	 * The number shown on a bill or receipt: prefix, sequence number, suffix. A prefix or suffix
	 * whose value is BillPolicyType.BILL_PREFIX_SUFFIX_FY_DATE_CODE stands for the fiscal year of
	 * the date.
	 */
	public static String getPrefixSuffixStringforBillNumber(Date date, SocietyPolicyBO prefixPolicyBO,
			SocietyPolicyBO suffixPolicyBO, Long sequenceNumber) {
		return getPrefixSuffixValue(date, prefixPolicyBO) + sequenceNumber + getPrefixSuffixValue(date, suffixPolicyBO);
	}

	private static String getPrefixSuffixValue(Date date, SocietyPolicyBO societyPolicyBO) {
		if (societyPolicyBO == null || societyPolicyBO.getPolicyValue() == null) {
			return "";
		}
		if (societyPolicyBO.getPolicyValue().equals(BillPolicyType.BILL_PREFIX_SUFFIX_FY_DATE_CODE)) {
			return getDisplayFormatFiscalYear(returnFiscalYear(date));
		}
		return societyPolicyBO.getPolicyValue();
	}

	/**
	 * A bill is generated in the months that are a whole number of billing cycles after the
	 * start of the fiscal year; currentMonthId counts from 1 for January.
	 */
	public static boolean returnModReturnValueforBillMonthCompare(int billCycleInMonths, Integer currentMonthId) {
		int monthsFromFiscalStart = (currentMonthId - 1 - CommonConstant.startFiscalMonthId + 12) % 12;
		return billCycleInMonths > 0 && monthsFromFiscalStart % billCycleInMonths == 0;
	}

	/**
	 * The lamma day of a week day numbered as in Calendar: 1 for Sunday to 7 for Saturday.
	 */
	public static DayOfWeek getDayOfWeekLamma(Integer calendarDay) {
		return calendarDay == Calendar.SUNDAY ? DayOfWeek.SUNDAY : DayOfWeek.of(calendarDay - 1);
	}

	/**
	 * The hexadecimal digest of the text with the named algorithm, such as SHA-512.
	 */
	public static String hashCalulation(String algorithm, String text) {
		try {
			byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
