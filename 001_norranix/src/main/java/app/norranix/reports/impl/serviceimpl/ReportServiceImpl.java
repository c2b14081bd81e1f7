/*
 * Builds society billing, receipt and accounting reports and passes results back either by writing
 * into the caller's requestMap or by returning Jasper objects. Grid methods read DAO rows as
 * Object arrays and turn them into JSON strings, in DataTables shape (a "data" array of arrays) or
 * jqGrid shape (total, page, records, rows). The monthly bill summary chooses its DynamicJasper
 * columns from the data, then fills them from a list of maps whose keys must match those column
 * properties. The receipt summary is split into two public calls, one returning the layout and one
 * the data source, which the caller pairs for the same period. Whenever UserThreadLocal reports
 * "viewMode", the DAO queries also receive the current user's id, and most other methods just
 * compile a fixed JRXML template.
 */
package app.norranix.reports.impl.serviceimpl;

import app.norranix.account.api.dao.AccountDaoAPI;
import app.norranix.account.bo.AccountLedgerSubTypeBO;
import app.norranix.bill.api.dao.BillDaoAPI;
import app.norranix.bill.bo.PropertyBillBO;
import app.norranix.bill.bo.PropertyBillInfoBO;
import app.norranix.bill.bo.PropertyPaymentDetailsBO;
import app.norranix.bill.bo.SocietyPropertyPaymentBO;
import app.norranix.common.api.dao.CommonDaoAPI;
import app.norranix.common.impl.utilimpl.CommonUtilImpl;
import app.norranix.common.impl.utilimpl.ReportUtilImpl;
import app.norranix.common.threadLocal.UserThreadLocal;
import app.norranix.reports.api.dao.ReportDaoAPI;
import app.norranix.reports.api.service.ReportServiceAPI;
import app.norranix.society.api.dao.SocietyDaoAPI;
import app.norranix.society.bo.SocietyBO;
import app.norranix.society.bo.SocietyPropertyBO;

import ar.com.fdvs.dj.core.DynamicJasperHelper;
import ar.com.fdvs.dj.core.layout.ClassicLayoutManager;
import ar.com.fdvs.dj.domain.DJCalculation;
import ar.com.fdvs.dj.domain.DynamicReport;
import ar.com.fdvs.dj.domain.Style;
import ar.com.fdvs.dj.domain.builders.ColumnBuilder;
import ar.com.fdvs.dj.domain.builders.FastReportBuilder;
import ar.com.fdvs.dj.domain.entities.columns.AbstractColumn;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * The implement class for the ReportServiceAPI.
 * 
 */
public class ReportServiceImpl implements ReportServiceAPI {
	
	/**
	 * The reference of Report Dao Interface.
	 */
	@Autowired
	private ReportDaoAPI reportDaoAPI;
	
	/**
	 * The reference bill dao Interface API.
	 */
	@Autowired
	private BillDaoAPI billDaoAPI;
	
	/**
	 * The reference account dao Interface API.
	 */
	@Autowired
	private AccountDaoAPI accountDaoAPI;
	
	/**
	 * CommonDaoAPI Reference.
	 */
	@Autowired
	private CommonDaoAPI commonDaoAPI;
	
	/**
	 * SocietyDaoAPI.
	 */
	@Autowired
	private SocietyDaoAPI societyDaoAPI;
	
	/* (non-Javadoc)
	 * @see app.norranix.reports.api.service.ReportServiceAPI#monthlyAllBillsSummaryReportPage(java.lang.Long, java.util.Map)
	 */
	@Transactional(readOnly = true)
	public void monthlyAllBillsSummaryReportPage(Long societyId, Map<String, Object> requestMap) {
		//Get the Financial Year periods.
		List<Integer> generatedBillPeriodYearList = accountDaoAPI.getledgerOpeningClosingBalanceFYList(societyId);
		
		//Add Generated Bill Preiod Year List data.
		requestMap.put("generatedBillPeriodYearList", generatedBillPeriodYearList);
	}
	
	/* (non-Javadoc)
	 * @see app.norranix.reports.api.service.ReportServiceAPI#showSocietyMonthlySummaryBillsReportGrid(java.lang.Long, java.lang.Integer, java.util.Map, java.util.Map)
	 */
	@Transactional(readOnly = true)
	public void showSocietyMonthlySummaryBillsReportGrid(Long societyId, Integer fiscalYear, Map<String, String[]> requestParameterMap, 
														Map<String, Object> requestMap) throws Exception {
		// "MMM-yyyy" formats the bill period label and the row id, and "dd/MM/yyyy" formats the
		// second date column. Both are local to the call, so no SimpleDateFormat instance is
		// shared between requests.
		SimpleDateFormat monthYearUIformatter = new SimpleDateFormat("MMM-yyyy");
		SimpleDateFormat dateMonthYearFormatter = new SimpleDateFormat("dd/MM/yyyy");
		List monthlyBillSummarayDetailsList = null;
		List monthlyBillPaymentSummaryDetailsList = null;
		//Get the fiscal start date and end date for the fiscal year.
		Date startFYDate = CommonUtilImpl.returnFiscalStartDate(fiscalYear);
		Date endFYDate = CommonUtilImpl.returnFiscalEndDate(fiscalYear);
		// The request must carry a "billType" parameter whose first value is an integer. A missing
		// key fails on the array access, and text that is not a number throws
		// NumberFormatException.
		Integer billType = Integer.parseInt(requestParameterMap.get("billType")[0]);
		
		//Get MonthlyBillSummarayDetailsList and MonthlyBillPaymentSummaryDetailsList from the DB.
		if (UserThreadLocal.getUserPageRenderMode().equals("viewMode")) {
			// In viewMode, both queries also receive the current user's id, so the summary and
			// receipt totals cover only that user's data for the fiscal range.
			monthlyBillSummarayDetailsList = reportDaoAPI.getSocietyMonthlySummaryBillsReportData(societyId, billType, 
					UserThreadLocal.getUserID(), startFYDate, endFYDate);
			monthlyBillPaymentSummaryDetailsList = reportDaoAPI.getSocietyMonthlyMemberBillsReceiptTotal(societyId, UserThreadLocal.getUserID(), startFYDate, endFYDate);
		}else {
			// In any other render mode, the same two queries run without a user id and cover the
			// whole society for the fiscal start and end dates.
			monthlyBillSummarayDetailsList = reportDaoAPI.getSocietyMonthlySummaryBillsReportData(societyId, billType, 
					startFYDate, endFYDate);
			monthlyBillPaymentSummaryDetailsList = reportDaoAPI.getSocietyMonthlyMemberBillsReceiptTotal(societyId, startFYDate, endFYDate);
		}
		
		//Convert the monthlyBillSummarayPaymentDetailsList to Map with bill period date as key and Double totalPaymentBill as value.
		Map<Date, Double> billSummaryPeriodPaymentMap = new HashMap<Date, Double>();
		// Each receipt row is read as [period Date, total Double]. If two rows share a date, the
		// later one overwrites the earlier in the map.
		Iterator monthlyBillSummarayPaymentDetailsListIterator = monthlyBillPaymentSummaryDetailsList.iterator();
		while (monthlyBillSummarayPaymentDetailsListIterator.hasNext()) {
			Object[] row = (Object[]) monthlyBillSummarayPaymentDetailsListIterator.next();
			billSummaryPeriodPaymentMap.put((Date)row[0], (Double)row[1]);
		}
		
		//Create the object for the JSON Object. 
		JSONObject jsonObject = new JSONObject();
		// This array becomes the DataTables "data" value: one inner array per bill period row.
		JSONArray jsonUserReturnList = new JSONArray();
		
		//Create the Java Script Object as per DataTables format as per the grid property required.
		Iterator monthlyBillSummarayDetailsListIterator = monthlyBillSummarayDetailsList.iterator();
		// Each summary row is read as [period Date, second Date, Double amount]. The receipt total
		// is matched to it through the map by exact Date equality.
		while (monthlyBillSummarayDetailsListIterator.hasNext()) {
			Object[] row = (Object[]) monthlyBillSummarayDetailsListIterator.next();
			JSONArray tmpJsonArayList = new JSONArray();
			// An empty string fills the first cell, so the data cells start at index 1.
			tmpJsonArayList.add("");
			tmpJsonArayList.add(monthYearUIformatter.format((Date)row[0]));
			tmpJsonArayList.add(dateMonthYearFormatter.format((Date)row[1]));
			tmpJsonArayList.add((Double)row[2]);
			// If no receipt row has the same period Date, the map lookup returns null for this
			// cell instead of a number.
			tmpJsonArayList.add(billSummaryPeriodPaymentMap.get((Date)row[0]));
			JSONObject rowIDJson = new JSONObject();
			// The row id reuses the "MMM-yyyy" period text. It is appended as the last cell,
			// inside an object under the key DT_RowId.
			rowIDJson.put("DT_RowId", monthYearUIformatter.format((Date)row[0]));
			tmpJsonArayList.add(rowIDJson);
			jsonUserReturnList.add(tmpJsonArayList);
		}
		
		jsonObject.put("data", jsonUserReturnList);
		// The JSON is stored as a string under "jsonObj", and it replaces any earlier value under
		// that key.
		requestMap.put("jsonObj", jsonObject.toString());
	}

	/* (non-Javadoc)
	 * @see app.norranix.reports.api.service.ReportServiceAPI#monthlyBillsSummaryReportPage(java.lang.Long, java.lang.String, java.lang.Integer, java.util.Map)
	 */
	@Transactional(readOnly = true)
	public void monthlyBillsSummaryReportPage(Long societyId, String period, Integer billType, Map<String, Object> requestMap) throws Exception {
		//Parse the period.
		DateFormat formatter = new SimpleDateFormat("MMM-yyyy");
		// The period must match "MMM-yyyy", otherwise parse throws ParseException. The parsed Date
		// selects the bill info, the headers and the values below.
		Date billPeriod = formatter.parse(period);
		DateFormat uiFormatter = new SimpleDateFormat("MMM-yyyy");
		
		//Get the society details.
		SocietyBO societyBO = societyDaoAPI.getSocietyDetails(societyId);
		
		List billTemplateFieldHeaderList = null;
		List billTemplateFieldDataList = null; 
		
		// The bill info for this period and bill type supplies the from and to dates that make up
		// the subtitle text.
		PropertyBillInfoBO propertyBillInfoBO = billDaoAPI.getPropertyBillInfoBO(societyId, billPeriod, billType);
		SimpleDateFormat monthYearShortYear = new SimpleDateFormat("MMM-yy");
		StringBuffer billPeriodStr = new StringBuffer(monthYearShortYear.format(propertyBillInfoBO.getBillFromPeriod()));
		// Only the month fields are compared. When they differ, " to " plus the end month is
		// appended, so the subtitle shows a range in "MMM-yy" form, and otherwise a single month.
		if(!(propertyBillInfoBO.getBillFromPeriod().getMonth() == propertyBillInfoBO.getBillToPeriod().getMonth())){
			billPeriodStr.append(" to "+monthYearShortYear.format(propertyBillInfoBO.getBillToPeriod()));
		}
		
		// In viewMode, the header and value queries are narrowed by the current user's id.
		// Otherwise they cover all properties in the society.
		if (UserThreadLocal.getUserPageRenderMode().equals("viewMode")) {
			Long currentUserId = UserThreadLocal.getUserID();
			billTemplateFieldHeaderList = reportDaoAPI.getSocietyMonthlySummaryBillsReportBillFieldHeader(societyId,billType, currentUserId, billPeriod);
			billTemplateFieldDataList = reportDaoAPI.getSocietyMonthlySummaryBillsReportBillFieldValue(societyId,billType, currentUserId, billPeriod);
			
		}else {
			// The rows in the header list are read below as [Long field id, String field name].
			// Each one becomes one dynamic column.
			billTemplateFieldHeaderList = reportDaoAPI.getSocietyMonthlySummaryBillsReportBillFieldHeader(societyId,billType, billPeriod);
			//Monthly bill details data list. Data in the order society property id ASC and display order of the field ASC.
			billTemplateFieldDataList = reportDaoAPI.getSocietyMonthlySummaryBillsReportBillFieldValue(societyId,billType, billPeriod);
		}
		
		// This map must hold the four keys checked below. Each value is unboxed for the "!= 0"
		// test, so it decides both whether a column is built and whether its value is put into the
		// data items.
		Map<String, Double> otherBillFieldDetailsCountMap = reportDaoAPI.getSocietyMonthlySummaryOtherBillDetailsCountMap(societyId, billType, billPeriod);
		
		//get the column detail style object.
		Style numberColumDetailStyle = ReportUtilImpl.getNumberFieldColumDetailReportStyle();
		Style textColumDetailStyle = ReportUtilImpl.getTextFieldColumDetailReportStyle();
		Style columnHeader = ReportUtilImpl.getColumnHeaderStyle();
		Style title = ReportUtilImpl.getHeaderStyle();
		Style subtitle = ReportUtilImpl.getSubHeaderStyle();
		
		// Columns appear left to right in the order they are added. Each property name must equal
		// a key in the item maps built by prepareDataSourceForMonthlyBillsSummaryReportPage.
		FastReportBuilder drb = new FastReportBuilder();
		
		//Column for primary report
		drb.addColumn("Bill NO.", "BILL_NO", String.class.getName(),30, textColumDetailStyle);
		drb.addColumn("Flat / Unit NO.", "PROPERTY_ID", String.class.getName(),75, textColumDetailStyle);
		
		Iterator billTemplateFieldHeaderListIterator = billTemplateFieldHeaderList.iterator();
		while (billTemplateFieldHeaderListIterator.hasNext()) {
			Object[] row = (Object[]) billTemplateFieldHeaderListIterator.next();
			// The property name is "FIELD_ID" plus the numeric id, so id 7 gives "FIELD_ID7". The
			// data source builds its keys the same way, which is what ties values to headers.
			String templateFieldId = "FIELD_ID" + (Long)row[0];
			String templateFieldName = (String) row[1];
			AbstractColumn tmpColumn = ColumnBuilder.getNew().setColumnProperty(templateFieldId, Double.class.getName())
                    .setHeaderStyle(columnHeader)
                    .setTitle(templateFieldName).setWidth(30)
                    .setFixedWidth(false).setStyle(numberColumDetailStyle).build();
			drb.addColumn(tmpColumn);
			// A SUM footer variable adds this column's total to the grand total row labelled
			// "Total". The same pattern repeats for every numeric column below.
			drb.addGlobalFooterVariable(tmpColumn, DJCalculation.SUM, numberColumDetailStyle);
		}
		
		AbstractColumn tmpCurrentBillAmtColumn = ColumnBuilder.getNew().setColumnProperty("CURRENT_MONTH_BILL_AMT", Double.class.getName())
                .setHeaderStyle(columnHeader)
                .setTitle("Bill Amount Without Interest").setWidth(40)
                .setFixedWidth(false).setStyle(numberColumDetailStyle).build();
		drb.addColumn(tmpCurrentBillAmtColumn);
		drb.addGlobalFooterVariable(tmpCurrentBillAmtColumn, DJCalculation.SUM, numberColumDetailStyle);
		
		// The Service Tax column is added only when its count is non-zero. The data source checks
		// the same key, so the column and its values appear or disappear together.
		if (otherBillFieldDetailsCountMap.get("SERVICE_TAX") != 0) {
			AbstractColumn tmpServiceTax = ColumnBuilder.getNew().setColumnProperty("SERVICE_TAX", Double.class.getName())
	                .setHeaderStyle(columnHeader)
	                .setTitle("Service Tax").setWidth(30)
	                .setFixedWidth(false).setStyle(numberColumDetailStyle).build();
			drb.addColumn(tmpServiceTax);
			drb.addGlobalFooterVariable(tmpServiceTax, DJCalculation.SUM, numberColumDetailStyle);
		}
		
		// The Education Cess column follows the same count rule, using the
		// "SERVICE_TAX_EDUCATION_CESS" key.
		if (otherBillFieldDetailsCountMap.get("SERVICE_TAX_EDUCATION_CESS") != 0) {
			AbstractColumn tmpServiceEducationCessTax = ColumnBuilder.getNew().setColumnProperty("SERVICE_TAX_EDUCATION_CESS", Double.class.getName())
	                .setHeaderStyle(columnHeader)
	                .setTitle("Education Cess").setWidth(30)
	                .setFixedWidth(false).setStyle(numberColumDetailStyle).build();
			drb.addColumn(tmpServiceEducationCessTax);
			drb.addGlobalFooterVariable(tmpServiceEducationCessTax, DJCalculation.SUM, numberColumDetailStyle);
		}
		
		// The Sec. Education Cess column follows the same count rule, using the
		// "SERVICE_TAX_SEC_EDUCATION_CESS" key.
		if (otherBillFieldDetailsCountMap.get("SERVICE_TAX_SEC_EDUCATION_CESS") != 0) {
			AbstractColumn tmpServiceSecEducationCessTax = ColumnBuilder.getNew().setColumnProperty("SERVICE_TAX_SEC_EDUCATION_CESS", Double.class.getName())
	                .setHeaderStyle(columnHeader)
	                .setTitle("Sec. Education Cess").setWidth(30)
	                .setFixedWidth(false).setStyle(numberColumDetailStyle).build();
			drb.addColumn(tmpServiceSecEducationCessTax);
			drb.addGlobalFooterVariable(tmpServiceSecEducationCessTax, DJCalculation.SUM, numberColumDetailStyle);
		}
		
		// The interest column is shown only when "INTEREST_ON_BILL_DUE" has a non-zero count. The
		// data source puts the interest value under the same condition.
		if (otherBillFieldDetailsCountMap.get("INTEREST_ON_BILL_DUE")!= 0) {
			AbstractColumn tmpInterestOnBillDueAmtColumn = ColumnBuilder.getNew().setColumnProperty("INTEREST_ON_BILL_DUE", Double.class.getName())
					.setHeaderStyle(columnHeader)
					.setTitle("Interest on Arrear Amount").setWidth(30)
					.setFixedWidth(false).setStyle(numberColumDetailStyle).build();
			drb.addColumn(tmpInterestOnBillDueAmtColumn);
			drb.addGlobalFooterVariable(tmpInterestOnBillDueAmtColumn, DJCalculation.SUM, numberColumDetailStyle);
		}
		
		
		// This column shows the current period amount plus the interest. The data source computes
		// that sum per property.
		AbstractColumn tmpCurrentBillAmtIntColumn = ColumnBuilder.getNew().setColumnProperty("CURRENT_MONTH_BILL_INTEREST_AMT", Double.class.getName())
                .setHeaderStyle(columnHeader)
                .setTitle("Bill Amount With Interest").setWidth(40)
                .setFixedWidth(false).setStyle(numberColumDetailStyle).build();
		drb.addColumn(tmpCurrentBillAmtIntColumn);
		drb.addGlobalFooterVariable(tmpCurrentBillAmtIntColumn, DJCalculation.SUM, numberColumDetailStyle);
		
		AbstractColumn tmpPrinArrearAmtColumn = ColumnBuilder.getNew().setColumnProperty("PRIN_ARREAR_AMT", Double.class.getName())
                .setHeaderStyle(columnHeader)
                .setTitle("Arrear Principal").setWidth(30)
                .setFixedWidth(false).setStyle(numberColumDetailStyle).build();
		drb.addColumn(tmpPrinArrearAmtColumn);
		drb.addGlobalFooterVariable(tmpPrinArrearAmtColumn, DJCalculation.SUM, numberColumDetailStyle);
		 
		AbstractColumn tmpIntArrearAmtColumn = ColumnBuilder.getNew().setColumnProperty("INT_ARREAR_AMT", Double.class.getName())
                .setHeaderStyle(columnHeader)
                .setTitle("Arrear Interest").setWidth(30)
                .setFixedWidth(false).setStyle(numberColumDetailStyle).build();
		drb.addColumn(tmpIntArrearAmtColumn);
		drb.addGlobalFooterVariable(tmpIntArrearAmtColumn, DJCalculation.SUM, numberColumDetailStyle);
		
		// This column shows the principal arrears plus the interest arrears, as summed in the data
		// source.
		AbstractColumn tmpTotalIntArrearAmtColumn = ColumnBuilder.getNew().setColumnProperty("TOTAL_INT_ARREAR_AMT", Double.class.getName())
                .setHeaderStyle(columnHeader)
                .setTitle("Total Arrear Amount").setWidth(30)
                .setFixedWidth(false).setStyle(numberColumDetailStyle).build();
		drb.addColumn(tmpTotalIntArrearAmtColumn);
		drb.addGlobalFooterVariable(tmpTotalIntArrearAmtColumn, DJCalculation.SUM, numberColumDetailStyle);
		
		AbstractColumn tmpTotalCurrentBillAmtColumn = ColumnBuilder.getNew().setHeaderStyle(columnHeader)
                .setColumnProperty("TOTAL_BILL_AMT", Double.class.getName()).setTitle("Total Bill Amount")
                .setWidth(40).setFixedWidth(false).setStyle(numberColumDetailStyle).build();
		
		drb.addColumn(tmpTotalCurrentBillAmtColumn);
		drb.addGlobalFooterVariable(tmpTotalCurrentBillAmtColumn, DJCalculation.SUM, numberColumDetailStyle);
		
		// setIgnorePagination(true) lays the report out without page breaks. The title is the
		// society name, and the grand total legend uses the text style.
		drb.setPrintColumnNames(true)
		 .setDefaultStyles(title, subtitle, columnHeader, numberColumDetailStyle)
		.setMargins(0, 0, 1, 1) 
		.setIgnorePagination(true)
		.setTitle(societyBO.getSocietyName())
		.setSubtitle("Monthly Bill Summary Report For Bill Period :: "+billPeriodStr.toString())
		.setUseFullPageWidth(true)
		.setGrandTotalLegend("Total")
		.setGrandTotalLegendStyle(textColumDetailStyle);
		
		DynamicReport dr = drb.build();
	    
	    JRDataSource ds = prepareDataSourceForMonthlyBillsSummaryReportPage(billTemplateFieldDataList, otherBillFieldDetailsCountMap);
	    // The DynamicReport is turned into a JasperReport with the classic layout, and no
	    // parameter map is passed to generation or to the fill.
	    JasperReport jr = DynamicJasperHelper.generateJasperReport(dr, new ClassicLayoutManager(), null);
	    JasperPrint jp = JasperFillManager.fillReport(jr, null, ds);
	    
	    // The filled JasperPrint goes back to the caller under "jp". Exporting it is left to the
	    // caller.
	    requestMap.put("jp", jp);
	}
	
	/**
	 * Private method to prepare the JRDataSource for the Monthly Member wise Bill Report.
	 * @param billTemplateFieldDataList
	 * @param otherBillFieldDetailsCountMap
	 * @return the data source with one item per property
	 */
	private JRDataSource prepareDataSourceForMonthlyBillsSummaryReportPage(List billTemplateFieldDataList, Map<String, Double> otherBillFieldDetailsCountMap) {
		// One map per property is built here, keyed by the column property names of the report
		// built in monthlyBillsSummaryReportPage.
		List<HashMap<String,Object>> items = new ArrayList<HashMap<String,Object>>();
		
		Iterator billTemplateFieldDataListIterator = billTemplateFieldDataList.iterator();
		// -1 serves as "no property yet", so the first row always starts a new item. This relies
		// on property ids never being -1.
		long prevPropertyId = -1;
		long currentPropertyId = -1;
		HashMap<String,Object> tmpitem = null;
		// The rows must arrive grouped by property id, because a new item starts only when the id
		// changes. For example, rows (p1, field 10, 500), (p1, field 11, 200), (p2, field 10, 500)
		// give two items: {FIELD_ID10=500, FIELD_ID11=200, ...} and {FIELD_ID10=500, ...}.
		// Interleaved ids would split one property into several lines. An empty list yields an
		// empty data source.
		while (billTemplateFieldDataListIterator.hasNext()) {
			Object[] row = (Object[]) billTemplateFieldDataListIterator.next();
			SocietyPropertyBO societyPropertyBO = (SocietyPropertyBO)row[0];
			String fieldId = "FIELD_ID" + (Long)row[1];
			Double fieldValue = (Double)row[2];
			currentPropertyId = societyPropertyBO.getSocietyPropertyId();
			// The bill-level values are taken only from the first row of each property. Later rows
			// for the same property contribute just their field value.
			if (currentPropertyId != prevPropertyId) {
				PropertyBillBO propertyBillBO = (PropertyBillBO)row[3];
				AccountLedgerSubTypeBO propertyAccountSubTypeBO = (AccountLedgerSubTypeBO)row[4];
				tmpitem = new HashMap<String,Object>();
				items.add(tmpitem);
				tmpitem.put("BILL_NO", propertyBillBO.getDisplaySequenceNumber());
				// The unit label joins the block number and the bill title with a slash, so block
				// "A" and title "101" become "A/101".
				tmpitem.put("PROPERTY_ID", societyPropertyBO.getBlockNumber()+"/"+propertyBillBO.getBillTitle());
				tmpitem.put("CURRENT_MONTH_BILL_AMT", propertyBillBO.getCurrentPeriodBillAmount());
				// These four conditional puts mirror the conditions in the column code. The tax
				// keys hold the values from getTotalIGST, getTotalCGST and getTotalSGST.
				if (otherBillFieldDetailsCountMap.get("SERVICE_TAX") != 0) {
					tmpitem.put("SERVICE_TAX", propertyBillBO.getTotalIGST());
				}
				if (otherBillFieldDetailsCountMap.get("SERVICE_TAX_EDUCATION_CESS") != 0) {
					tmpitem.put("SERVICE_TAX_EDUCATION_CESS", propertyBillBO.getTotalCGST());
				}
				if (otherBillFieldDetailsCountMap.get("SERVICE_TAX_SEC_EDUCATION_CESS") != 0) {
					tmpitem.put("SERVICE_TAX_SEC_EDUCATION_CESS", propertyBillBO.getTotalSGST());		
				}
				if (otherBillFieldDetailsCountMap.get("INTEREST_ON_BILL_DUE")!= 0) {
					tmpitem.put("INTEREST_ON_BILL_DUE", propertyBillBO.getInterestAmount());
				}
				// The current amount plus the interest, for example 1000.0 + 50.0 = 1050.0.
				tmpitem.put("CURRENT_MONTH_BILL_INTEREST_AMT", propertyBillBO.getCurrentPeriodBillAmount()+propertyBillBO.getInterestAmount());
				tmpitem.put("PRIN_ARREAR_AMT", propertyBillBO.getArrearsPrincipalAmount());
				tmpitem.put("INT_ARREAR_AMT", propertyBillBO.getArrearsInterestAmount());
				// The principal arrears plus the interest arrears, for example 300.0 + 20.0 =
				// 320.0.
				tmpitem.put("TOTAL_INT_ARREAR_AMT", propertyBillBO.getArrearsPrincipalAmount()+propertyBillBO.getArrearsInterestAmount());
				tmpitem.put("TOTAL_BILL_AMT", propertyBillBO.getBillTotalAmount());
				
			}
			// The field value is added to the current property's item. This runs for every row,
			// including the first row of a property.
			tmpitem.put(fieldId, fieldValue);
			prevPropertyId = currentPropertyId;
		}
		// JRBeanCollectionDataSource resolves each column property against the keys of the map
		// items.
		return new JRBeanCollectionDataSource(items);
	}
	
	/**
	 * This method builds only the layout for the receipt report. The caller fills it with the data
	 * source from prepareDataSourceForMonthlyMemberBillsReceiptSummaryReportPage, whose map keys
	 * match these column properties. The period string is shown as it is, in the title.
	 */
	public DynamicReport monthlyMemberBillsReceiptSummaryReportPage(Long societyId, String period, Map<String, Object> requestMap) throws Exception {
		//get the column detail style object.
		Style numberColumDetailStyle = ReportUtilImpl.getNumberFieldColumDetailReportStyle();
		Style columnHeader = ReportUtilImpl.getColumnHeaderStyle();
		Style title = ReportUtilImpl.getHeaderStyle();
		Style subtitle = ReportUtilImpl.getSubHeaderStyle();
		
		FastReportBuilder drb = new FastReportBuilder();
		// In each of these calls, the last argument false means the column width is not fixed, and
		// the number before it is the requested width.
		drb.addColumn("Receipt No.", "RECEIPT_NO", String.class.getName(),10,false);
		drb.addColumn("Date", "RECEIPT_DATE", String.class.getName(),15,false);
		drb.addColumn("CHEQUE NO", "CHEQUE_NUMBER_ID", String.class.getName(), 15, false);
		drb.addColumn("Particulars", "NARRATION", String.class.getName(), 40, false);
		drb.addColumn("Ref A/C", "RECEIPT_BY_ACCOUNT", String.class.getName(), 40, false);
		
		AbstractColumn tmpColumn = ColumnBuilder.getNew().setColumnProperty("RECEIPT_AMOUNT", Double.class.getName())
								.setTitle("Amount").setWidth(30)
			                    .setFixedWidth(false).setStyle(numberColumDetailStyle).build();
		drb.addColumn(tmpColumn);
		// Only the Amount column is summed, and its grand total appears beside the "Total" legend.
		drb.addGlobalFooterVariable(tmpColumn, DJCalculation.SUM, numberColumDetailStyle);
		
		drb.setPrintColumnNames(true)
		 .setDefaultStyles(title, subtitle, columnHeader, numberColumDetailStyle)
		 .setDetailHeight(15)
		 .setMargins(30,20,30,15) 
		 .setIgnorePagination(true)
		 .setTitle("Monthly Member Bill Receipt Report For Bill Period :: "+period)
		 .setUseFullPageWidth(true)
		 .setGrandTotalLegend("Total");
		
		return drb.build();
	}

	/**
	 * Builds one map per receipt for the receipt report layout. The period must parse as
	 * "MMM-yyyy", or ParseException propagates. The query used depends on the render mode.
	 */
	public JRDataSource prepareDataSourceForMonthlyMemberBillsReceiptSummaryReportPage(Long societyId, String period, Map<String, Object> requestMap) throws Exception {
		//Parse the period.
		DateFormat formatter = new SimpleDateFormat("MMM-yyyy");
		Date billPeriod = formatter.parse(period);
		
		DateFormat uiFormatter = new SimpleDateFormat("dd/MM/yyyy");
		
		List<HashMap<String,Object>> items = new ArrayList<HashMap<String,Object>>();
		HashMap<String,Object> tmpitem = null;
		// In viewMode, the rows are payment detail records for the current user. Each one reaches
		// the receipt through getSocietyPropertyPaymentBO.
		if (UserThreadLocal.getUserPageRenderMode().equals("viewMode")) {
			Long userId = UserThreadLocal.getUserID();
			List<PropertyPaymentDetailsBO> propertyPaymentDetailsBOList = reportDaoAPI
					.getSocietyMonthlySummaryMemberBillReceiptReportData(
							societyId, userId, billPeriod);
			for (PropertyPaymentDetailsBO propertyPaymentDetailsBO : propertyPaymentDetailsBOList) {
				tmpitem = new HashMap<String,Object>();
				items.add(tmpitem);
				tmpitem.put("RECEIPT_NO", propertyPaymentDetailsBO.getSocietyPropertyPaymentBO().getDisplaySequenceNumber());
				tmpitem.put("RECEIPT_DATE", uiFormatter.format(propertyPaymentDetailsBO.getSocietyPropertyPaymentBO().getPaymentDate()));
				tmpitem.put("CHEQUE_NUMBER_ID", propertyPaymentDetailsBO.getSocietyPropertyPaymentBO().getChequeOrDDNumber());
				tmpitem.put("NARRATION", propertyPaymentDetailsBO.getSocietyPropertyPaymentBO().getNarration());
				tmpitem.put("RECEIPT_BY_ACCOUNT", propertyPaymentDetailsBO.getSocietyPropertyPaymentBO().getIncomeToSocietyAssetsBO().getLedgerTypeTitle());
				// The amount is the sum of three parts, so arrears 200 + interest 30 + payment
				// 1000 give 1230.
				tmpitem.put("RECEIPT_AMOUNT", propertyPaymentDetailsBO.getPaymentArrearAmount()+propertyPaymentDetailsBO.getPaymentInterestAmount()+propertyPaymentDetailsBO.getPaymentAmount());
			}
			
		}else {
			// In other modes, the rows are the society's receipt records for the month, and each
			// receipt's total amount is used directly.
			List<SocietyPropertyPaymentBO> billReceiptBODetailsList = reportDaoAPI.getSocietyMonthlySummaryMemberBillReceiptReportData(societyId, billPeriod);
			for (SocietyPropertyPaymentBO societyPropertyPaymentBO : billReceiptBODetailsList) {
					tmpitem = new HashMap<String,Object>();
					items.add(tmpitem);
					tmpitem.put("RECEIPT_NO", societyPropertyPaymentBO.getDisplaySequenceNumber());
					tmpitem.put("RECEIPT_DATE", uiFormatter.format(societyPropertyPaymentBO.getPaymentDate()));
					tmpitem.put("CHEQUE_NUMBER_ID", societyPropertyPaymentBO.getChequeOrDDNumber());
					tmpitem.put("NARRATION", societyPropertyPaymentBO.getNarration());
					// The reference account title comes from the linked asset ledger, so every
					// receipt needs a non-null getIncomeToSocietyAssetsBO.
					tmpitem.put("RECEIPT_BY_ACCOUNT", societyPropertyPaymentBO.getIncomeToSocietyAssetsBO().getLedgerTypeTitle());
					tmpitem.put("RECEIPT_AMOUNT", societyPropertyPaymentBO.getTotalPaymentAmount());
			}
		}
		return new JRBeanCollectionDataSource(items);
	}
	
	/* (non-Javadoc)
	 * @see app.norranix.reports.api.service.ReportServiceAPI#getSoietyLedgerFYReport(java.lang.Long, java.util.List, java.lang.Integer)
	 */
	public JasperReport getSoietyLedgerFYReport(Long societyId, List<Long> accountLedgerSubTypeIdList, Integer fiscalYear) throws Exception {
		// The template is compiled from the classpath each time this method is called. The method
		// parameters are not used here, and an unfilled JasperReport is returned.
		return JasperCompileManager.compileReport(
                getClass().getResourceAsStream("/reportTemplate/ledgerReportTemplate.jrxml"));
	}
	
	
	/* (non-Javadoc)
	 * @see app.norranix.reports.api.service.ReportServiceAPI#getSocietyBankPassBookReconcilitionReport(java.lang.Long, java.lang.Integer)
	 */
	public JasperReport getSocietyBankPassBookReconcilitionReport(Long societyId, Integer fiscalYear) throws Exception {
		return JasperCompileManager.compileReport(
                getClass().getResourceAsStream("/reportTemplate/bankPassbookRecoTemplate.jrxml"));
	}
	
	
	/* (non-Javadoc)
	 * @see app.norranix.reports.api.service.ReportServiceAPI#getSoietyLedgerBreakUpDetailsFYReport(java.lang.Long, java.util.List, java.lang.Integer)
	 */
	public JasperReport getSoietyLedgerBreakUpDetailsFYReport(Long societyId, List<Long> accountLedgerSubTypeIdList, Integer fiscalYear) throws Exception {
		return JasperCompileManager.compileReport(
                getClass().getResourceAsStream("/reportTemplate/memberLedgerReportTemplate.jrxml"));
	}
	
	/* (non-Javadoc)
	 * @see app.norranix.reports.api.service.ReportServiceAPI#getSoietyMemberRegisterIFrom(java.lang.Long, java.util.List)
	 */
	public JasperReport getSoietyMemberRegisterIFrom(Long societyId, List<Long> registerIdList) throws Exception {
		return JasperCompileManager.compileReport(
                getClass().getResourceAsStream("/reportTemplate/IFormTemplate.jrxml"));
	}
	
	/* (non-Javadoc)
	 * @see app.norranix.reports.api.service.ReportServiceAPI#getSoietyMemberRegisterJFrom(java.lang.Long)
	 */
	public JasperReport getSoietyMemberRegisterJFrom(Long societyId) throws Exception {
		return JasperCompileManager.compileReport(
                getClass().getResourceAsStream("/reportTemplate/JFormRegisterTemplate.jrxml"));
	}
	
	/* (non-Javadoc)
	 * @see app.norranix.reports.api.service.ReportServiceAPI#getSocietyStatutoryReportMemberShareRegisterPdf(java.lang.Long)
	 */
	public JasperReport getSocietyStatutoryReportMemberShareRegisterPdf(Long societyId) throws Exception {
		return JasperCompileManager.compileReport(
                getClass().getResourceAsStream("/reportTemplate/sharesRegisterTemplate.jrxml"));
	}
	
	/* (non-Javadoc)
	 * @see app.norranix.reports.api.service.ReportServiceAPI#getSocietyStatutoryReportMemberShareCertificatePdf(java.lang.Long, java.lang.String)
	 */
	public JasperReport getSocietyStatutoryReportMemberShareCertificatePdf(Long societyId, String certificateTemplateName) throws Exception {
		// The given name is placed between "/reportTemplate/" and ".jrxml", so a name of "X" loads
		// "/reportTemplate/X.jrxml".
		String fileName = "/reportTemplate/" + certificateTemplateName + ".jrxml"; 
		return JasperCompileManager.compileReport(
                getClass().getResourceAsStream(fileName));
	}
	
	
	/* (non-Javadoc)
	 * @see app.norranix.reports.api.service.ReportServiceAPI#getSocietyStatutoryReportMemberNominationPdf(java.lang.Long)
	 */
	public JasperReport getSocietyStatutoryReportMemberNominationPdf(Long societyId) throws Exception {
		return JasperCompileManager.compileReport(
				getClass().getResourceAsStream("/reportTemplate/nominationMemberRegister.jrxml"));
	}
		
	/* (non-Javadoc)
	 * @see app.norranix.reports.api.service.ReportServiceAPI#getSocietyStatutoryPropertyRegisterPdf(java.lang.Long)
	 */
	public JasperReport getSocietyStatutoryPropertyRegisterPdf(Long societyId) throws Exception {
		return JasperCompileManager.compileReport(
				getClass().getResourceAsStream("/reportTemplate/propertyRegister.jrxml"));
	}
	
	/**
	 * Compiles the sinking fund register template in the same way as the other template methods.
	 */
	public JasperReport getSocietySinkinigFundRegisterPdf(Long societyId) throws Exception {
		return JasperCompileManager.compileReport(
				getClass().getResourceAsStream("/reportTemplate/sinkingFundRegisterTemplate.jrxml"));
	}
	
	/**
	 * Compiles the investment register template in the same way as the other template methods.
	 */
	public JasperReport getSocietyInvestmentRegisterPdf(Long societyId) throws Exception {
		return JasperCompileManager.compileReport(
				getClass().getResourceAsStream("/reportTemplate/investmentRegister.jrxml"));
	}
	
	/* (non-Javadoc)
	 * @see app.norranix.reports.api.service.ReportServiceAPI#getSocietyTrailBalanceGridDetails(java.lang.Long, java.util.Map, java.util.Map)
	 */
	public void getSocietyTrailBalanceGridDetails(Long societyId,Map<String, String[]> requestParameterMap,Map<String, Object> requestMap){
		//Formatter.
		NumberFormat nf = new DecimalFormat("#,###,###.##"); 
		
		//Get the society trail balance list.
		List societyTrailBalanceList = reportDaoAPI.getSocietyTrailBalanceGridDetails(societyId);
		Iterator trailBalanceListIterator = societyTrailBalanceList.iterator();
		// The row count becomes the Long record total. With 12 rows and rows=10, total = (12 + 9)
		// / 10 = 2.
		Long totalSocietyTrailBalance = Long.parseLong(String.valueOf(societyTrailBalanceList.size()));
		
		//Create the object for the JSON Object. 
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonUserReturnList = new JSONArray();
		
		//Create the Java Script Object as per jqgrid format as per the grid property required.
		while (trailBalanceListIterator.hasNext()) {
			// Each row is read as [Integer fiscal year, then six Doubles]. The pattern
			// "#,###,###.##" groups thousands and keeps at most two decimals, so 1234567.5 becomes
			// "1,234,567.5" and 1234567.0 becomes "1,234,567".
			Object[] row = (Object[]) trailBalanceListIterator.next();
			JSONObject tmpJsonObj = new JSONObject();
			JSONArray tmpJsonArayList = new JSONArray();
			tmpJsonArayList.add(CommonUtilImpl.getDisplayFormatFiscalYear((Integer)row[0]));
			tmpJsonArayList.add(nf.format((Double) row[1]));
			tmpJsonArayList.add(nf.format((Double) row[2]));
			tmpJsonArayList.add(nf.format((Double) row[3]));
			tmpJsonArayList.add(nf.format((Double) row[4]));
			tmpJsonArayList.add(nf.format((Double) row[5]));
			tmpJsonArayList.add(nf.format((Double) row[6]));
			// In jqGrid shape, each row is an object holding "id" (the fiscal year) and "cell"
			// (the formatted values).
			tmpJsonObj.put("id", (Integer)row[0]);
			tmpJsonObj.put("cell", tmpJsonArayList);
			jsonUserReturnList.add(tmpJsonObj);
		}
		
		// Each of sidx, sord, page and rows must be present in the request, because the first
		// value of each is read. page and rows must be integers.
		String sidx = requestParameterMap.get("sidx")[0];
		String sord = requestParameterMap.get("sord")[0];
		Integer page = Integer.parseInt(requestParameterMap.get("page")[0]);
		Integer rows = Integer.parseInt(requestParameterMap.get("rows")[0]);
		
		// Pages rounded up; this divides as Long, so a rows value of 0 throws ArithmeticException.
		jsonObject.put("total", (totalSocietyTrailBalance + rows - 1)/rows);
		// page is echoed back as received. The rows array holds every row from the query, however
		// page and rows are set.
		jsonObject.put("page", page);
		jsonObject.put("records", totalSocietyTrailBalance);
		jsonObject.put("rows", jsonUserReturnList);
		 
		requestMap.put("jsonObj", jsonObject.toString());
	}
	
	/* (non-Javadoc)
	 * @see app.norranix.reports.api.service.ReportServiceAPI#getSocietyTrailBalancePdfReport(java.lang.Long)
	 */
	public JasperReport getSocietyTrailBalancePdfReport(Long societyId) throws Exception {
		return JasperCompileManager.compileReport(
				getClass().getResourceAsStream("/reportTemplate/trailBalanceDetailsReportTemplate.jrxml"));
	}
	
	/* (non-Javadoc)
	 * @see app.norranix.reports.api.service.ReportServiceAPI#getFinancialStatmentGridDetails(java.lang.Long, java.util.Map, java.util.Map)
	 */
	@Transactional(readOnly = true)
	public void getFinancialStatmentGridDetails(Long societyId,Map<String, String[]> requestParameterMap,Map<String, Object> requestMap){
		//Formatter.
		NumberFormat nf = new DecimalFormat("#,###,###.##"); 
		
		//Get the society financial statement list.
		List societyFinStmtList = reportDaoAPI.getFinancialStatmentGridDetails(societyId);
		// Each row is read as [Integer fiscal year, then six Doubles], in the same layout as the
		// trial balance rows.
		Iterator finStmtListIterator = societyFinStmtList.iterator();
		
		//Create the object for the JSON Object. 
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonFinStmtReturnList = new JSONArray();
		
		//Create the Java Script Object as per DataTables format as per the grid property required.
		while (finStmtListIterator.hasNext()) {
			Object[] row = (Object[]) finStmtListIterator.next();
			JSONArray tmpJsonArayList = new JSONArray();
			// The first cell is an empty placeholder, as in the monthly summary grid.
			tmpJsonArayList.add("");
			tmpJsonArayList.add(CommonUtilImpl.getDisplayFormatFiscalYear((Integer)row[0]));
			tmpJsonArayList.add(nf.format((Double) row[1]));
			tmpJsonArayList.add(nf.format((Double) row[2]));
			tmpJsonArayList.add(nf.format((Double) row[3]));
			tmpJsonArayList.add(nf.format((Double) row[4]));
			tmpJsonArayList.add(nf.format((Double) row[5]));
			tmpJsonArayList.add(nf.format((Double) row[6]));
			JSONObject rowIDJson = new JSONObject();
			// The fiscal year number is used as the DT_RowId, carried in an object appended as the
			// last cell.
			rowIDJson.put("DT_RowId", (Integer)row[0]);
			tmpJsonArayList.add(rowIDJson);
			jsonFinStmtReturnList.add(tmpJsonArayList);
		}
		
		jsonObject.put("data", jsonFinStmtReturnList);
		requestMap.put("jsonObj", jsonObject.toString());
	}
	
	/* (non-Javadoc)
	 * @see app.norranix.reports.api.service.ReportServiceAPI#getSocietyBalanceSheetPdfReport(java.lang.Long)
	 */
	public JasperReport getSocietyBalanceSheetPdfReport(Long societyId) throws Exception {
		return JasperCompileManager.compileReport(
				getClass().getResourceAsStream("/reportTemplate/balanceSheetTemplate.jrxml"));
	}
	
	
	/* (non-Javadoc)
	 * @see app.norranix.reports.api.service.ReportServiceAPI#societyBankReconciliationReport(java.lang.Long)
	 */
	public JasperReport societyBankReconciliationReport(Long societyId) throws Exception{
		// Compiles the bank reconciliation template from the classpath on each call.
		return JasperCompileManager.compileReport(
				getClass().getResourceAsStream("/reportTemplate/bankReconcilationTemplate.jrxml"));
	}
	
	/* (non-Javadoc)
	 * @see app.norranix.reports.api.service.ReportServiceAPI#getLedgerOutstandingReportAsOn(java.lang.Long)
	 */
	public JasperReport getLedgerOutstandingReportAsOn(Long societyId) throws Exception{
		// Compiles the ledger outstanding template from the classpath on each call.
		return JasperCompileManager.compileReport(
				getClass().getResourceAsStream("/reportTemplate/ledgerOutstandingReport.jrxml"));
	}
}
