/*
 * Shared constants and process-wide settings: session attribute keys, page mode names and ids,
 * date and number patterns, fiscal quarter month ids and account side codes. Mail, file storage,
 * SMS and payment settings sit in non-final static fields that stay null until code assigns them.
 */
package app.norranix.common.constants;

import app.norranix.common.bo.MenuBO;

import java.util.List;

public class CommonConstant {

	/**
	 * Lookups use the string value, not the field name, so changing a value breaks any lookup of
	 * data stored under the old string.
	 */
	public final static String SESSION_COMMON_MODEL_MAP = "sessionCommonModelMap";

	public final static String SESSION_SELECTED_SOCIETY_ID = "SESSION_SELECTED_SOCIETY_ID";
	public final static String SESSION_SELECTED_SOCIETY_NAME = "SESSION_SELECTED_SOCIETY_NAME";
	public final static String SESSION_SELECTED_SOCIETY_CURRENT_FY = "SESSION_SELECTED_SOCIETY_CURRENT_FY";
	public final static String SESSION_CURRENT_SOCIETY_ROLE_ID_LIST = "SESSION_CURRENT_SOCIETY_ROLE_ID_LIST";
	public final static String SESSION_CURRENT_SOCIETY_IMG = "SESSION_CURRENT_SOCIETY_IMG";
	public final static String SESSION_DASHBOARD_MENU_NAME = "SESSION_DASHBOARD_MENU_NAME";

	public final static String SESSION_CURRENT_MODULE_TYPE = "SESSION_CURRENT_MODULE_TYPE";
	public final static String SESSION_USER_BO = "userSessionBO";
	public final static String SESSION_IS_CREATE_FLOW = "SESSION_IS_CREATE_FLOW";
	public final static String SESSION_IS_SOCIETY_CREATE_FLOW = "SESSION_IS_SOCIETY_CREATE_FLOW";
	public final static String SESSION_IS_USER_CREATE_FLOW = "SESSION_IS_USER_CREATE_FLOW";
	/**
	 * The stored strings are spelled pageRandorMode and ajaxPageRandorMode, and readers must match
	 * these exact values.
	 */
	public final static String PAGE_RENDER_MODE = "pageRandorMode";
	public final static String USER_MENU_RENDER_MODE = "userMenuRenderMode";
	public final static String AJAX_PAGE_RENDER_MODE = "ajaxPageRandorMode";

	// Common Menu Card Permission
	public final static String CREATE_MODE = "createMode";
	public final static String EDIT_MODE = "editMode";
	public final static String DELETE_MODE = "deleteMode";
	public final static String VIEW_MODE = "viewMode";

	/**
	 * Only create, edit and view have numeric ids; delete mode has a name but no id.
	 */
	public final static Integer CREATE_MODE_ID = 1;
	public final static Integer EDIT_MODE_ID = 2;
	public final static Integer VIEW_MODE_ID = 3;

	// calendar/date related
	public final static String dateUIFormatter = "dd/MM/yyyy";
	public final static String dateUINumericMonthFormatter = "dd/MM/yyyy";
	/**
	 * HH gives hours 0 to 23 and a appends the AM or PM marker, so half past two in the afternoon
	 * formats as 14:30 PM.
	 */
	public final static String dateUIFormatterWithTime = "dd-MMM-yyyy HH:mm a";
	public final static String dateTimeUIFormatter = "dd-MMM-yyyy HH:mm";
	public final static String timeUIFormatter = "HH:mm a";
	public final static String dateDBParser = "yyyy-MM-dd";
	public final static String dateDBMonthYearFormatter = "MMM-yyyy";
	public final static String dateUIMonthShortYearFormatter = "MMM-yy";
	public final static String dateDBParserWithTime = "yyyy-MM-dd HH:mm";
	/**
	 * Produces only digits and underscores, ending with milliseconds.
	 */
	public final static String fullDateTimeUIFormat = "dd_MM_yyyy_HH_mm_ss_SSS";
	public final static String monthYearUIFormatter = "MMM-yyyy";
	public final static String monthYearUISpaceFormatter = "MMM yyyy";
	public final static String monthDBFormatter = "MMM";
	public final static String yearDBFormatter = "yyyy";

	public final static String DEFAULT_USER_LANGUAGE_CODE = "en_US";

	/**
	 * With DecimalFormat, #.## keeps at most two decimals and drops trailing zeros, so 3.10 gives
	 * 3.1 and 2.0 gives 2. NUMBER_FORMAT adds thousands grouping, so 1234567.891 gives
	 * 1,234,567.89.
	 */
	public final static String DOUBLE_DECIMAL_FORMAT = "#.##";
	public final static String NUMBER_FORMAT = "#,###,###.##";

	/**
	 * Month ids run from 0 to 11 and the quarters cover 3-5, 6-8, 9-11 and 0-2. The year and Q4
	 * both wrap past 11, so a range test over the whole year must handle an end below its start.
	 */
	public final static Integer startFiscalMonthId = 3;
	public final static Integer endFiscalMonthId = 2;

	public final static Integer Q1StartMonthId = 3;
	public final static Integer Q1EndMonthId = 5;

	public final static Integer Q2StartMonthId = 6;
	public final static Integer Q2EndMonthId = 8;

	public final static Integer Q3StartMonthId = 9;
	public final static Integer Q3EndMonthId = 11;

	public final static Integer Q4StartMonthId = 0;
	public final static Integer Q4EndMonthId = 2;

	public final static Integer DEBIT_ACCOUNT = 1;
	public final static Integer CREDIT_ACCOUNT = 2;

	// Notification related
	public static String NOTIFICATION_FROM_EMAIL_ID = null;
	public static String NOTIFICATION_ADMIN_EMAIL_ID = null;

	// Common Attachment related propertise
	public static String ATTACHMENT_FOLDER_LOCATION = null;
	public static String ATTACHEMENT_TEMP_FOLDER_LOCATION = null;
	public static String ATTACHEMENT_FINAL_FOLDER_LOCATION = null;
	public static String ATTACHEMENT_DELETED_FOLDER_LOCATION = null;

	public static String IMAGE_FOLDER_LOCATION = null;
	public static String IMAGE_TEMP_FOLDER_LOCATION = null;
	public static String IMAGE_FINAL_FOLDER_LOCATION = null;
	public static String IMAGE_THUMBNAIL_FOLDER_LOCATION = null;
	public static String IMAGE_DELETED_FOLDER_LOCATION = null;

	public static String USER_IMAGE_CONTEXT_URL = null;

	// SMS Related Properties
	public static String SMS_ENABLED = null;
	public static String SMS_URL = null;
	public static String SMS_SENDER_ID = null;
	public static String SMS_PASSWORD = null;
	/**
	 * Unlike the other SMS fields, this one is final.
	 */
	public static final Integer SMS_TRAN_ROUTE_ID = 1;

	public static String DIRECTORY_SEPERATOR = null;

	public static String MESSAGE_RESOURCE_FILE_NAME = "messages";
	public static Integer TOTAL_ADVERTISE_IN_PAGE = 10;
	public static Integer TOTAL_SOPNSORE_IN_PAGE = 8;

	public static final Long INDIA_COUNTRY_ID = 1L;
	public static final Long MAHARASHTRA_STATE_ID = 21L;

	// Payuproperties
	public static String PAYU_URL = null;
	/**
	 * Sixteen field names separated by pipes, with key first and udf1 to udf10 last.
	 */
	public static String PAYU_HASH_SEQUENCE = "key|txnid|amount|productinfo|firstname|email|udf1|udf2|udf3|udf4|udf5|udf6|udf7|udf8|udf9|udf10";
	public static final String PAYU_TXN_ID_KEY = "PAYU_TXN_ID_KEY";

	/**
	 * A single static list shared by every caller in the JVM; it is null until assigned and has no
	 * synchronization here.
	 */
	public static List<MenuBO> leftMenuBOList;
}
