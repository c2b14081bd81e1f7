/*
 * Reads uploaded Excel import sheets into application objects and builds the matching blank
 * templates for users, properties, property members, sinking fund and investment registers,
 * receipts, payments, member receipts and societies. Each kind uses up to four steps. A
 * createConstraints method adds drop-down lists, hidden lookup sheets and date column styles to a
 * template. A prepare...ReferenceData method loads lookup maps into the caller's requestMap, and a
 * verify...RowData method checks one row, leaves "hasError" and "errorMessage" there and turns the
 * cells it accepts into text. A prepare...FromRowData method then reads those text cells into a
 * business object or a String[] parameter map, so reference data must be loaded before rows are
 * verified, and rows verified before they are prepared.
 */
package app.norranix.importexport.impl.serviceimpl;

import app.norranix.account.api.service.AccountServiceAPI;
import app.norranix.account.bo.AccountLedgerSubTypeBO;
import app.norranix.account.bo.JournalEntityType;
import app.norranix.account.bo.JournalEntryDetailsType;
import app.norranix.account.bo.LedgerOpeningClosingAmountBO;
import app.norranix.account.bo.SocietyPaymentEntryBO;
import app.norranix.account.bo.SocietyReceiptEntryBO;
import app.norranix.common.api.dao.CommonDaoAPI;
import app.norranix.common.bo.CityBO;
import app.norranix.common.bo.CountryBO;
import app.norranix.common.bo.PaymentModeBOType;
import app.norranix.common.bo.StateBO;
import app.norranix.common.impl.utilimpl.CommonUtilImpl;
import app.norranix.importexport.api.service.ImportExportServiceAPI;
import app.norranix.society.api.dao.SocietyDaoAPI;
import app.norranix.society.bo.BuildingLevelStatus;
import app.norranix.society.bo.BuildingLevelType;
import app.norranix.society.bo.IRegisterOwnerType;
import app.norranix.society.bo.InvestmentRegisterBO;
import app.norranix.society.bo.PropertyAreaUOMBO;
import app.norranix.society.bo.PropertyStructureTypeBO;
import app.norranix.society.bo.PropertyTypeBO;
import app.norranix.society.bo.SinkingFundRegisterBO;
import app.norranix.society.bo.SocietyBO;
import app.norranix.society.bo.SocietyBuildingBO;
import app.norranix.society.bo.SocietyBuildingLevelBO;
import app.norranix.society.bo.SocietyBuildingStatus;
import app.norranix.society.bo.SocietyPropertyBO;
import app.norranix.user.api.dao.UserDaoAPI;
import app.norranix.user.bo.UserBO;
import app.norranix.user.bo.UserRoleType;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.ss.usermodel.DataValidationConstraint;
import org.apache.poi.ss.usermodel.DataValidationHelper;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.util.CellRangeAddressList;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFDataFormat;
import org.apache.poi.xssf.usermodel.XSSFDataValidationHelper;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;

/**
 * Holds no upload state in fields. Everything an upload needs between calls travels in the
 * requestMap the caller passes to each method, under fixed string keys that the filling method and
 * the reading method must spell alike.
 */
public class ImportExportServiceImpl implements ImportExportServiceAPI {

	/**
	 * Checks whether a mobile number or email is already registered during the user import. It
	 * also finds existing users by mobile or email for the property member import.
	 */
	@Autowired
	private UserDaoAPI userDaoAPI;
	
	/**
	 * Supplies active buildings and their basement and floor levels, the property type, structure
	 * type and area unit lists, active properties, and property ids by building and block.
	 */
	@Autowired
	private SocietyDaoAPI societyDaoAPI;
	
	/**
	 * Supplies ledger names for the journal templates and resolves ledger names to ledger sub type
	 * ids. It also computes opening and closing balances per property ledger for the member
	 * receipt template.
	 */
	@Autowired
	private AccountServiceAPI accountServiceAPI;
	
	/**
	 * Looks up the country, state and city records for the society import template and its
	 * reference data.
	 */
	@Autowired
	private CommonDaoAPI commonDaoAPI;
	
	/**
	 * Tells whether any of the first noOfCell cells exists at all. The test is only for null, so a
	 * cell that exists but holds a blank or only whitespace still counts. With noOfCell 5 and only
	 * cell 3 present, the loop stops at index 3 and returns true; a row with no cell in that range
	 * returns false.
	 */
	@Override
	public Boolean verifyRowHasRecords(XSSFRow row, int noOfCell) {
		
		Boolean hasRecord = false;
		
		for(int i = 0; i < noOfCell; i++) {
			XSSFCell cell = row.getCell(i);
			
			if(cell != null) {
				hasRecord = true;
				break;
			}
		}
		
		return hasRecord;
	}
	
	/**
	 * Writes the outcome into the two columns right after the data: "Success" at index noOfCell
	 * and the message at noOfCell + 1. Missing cells are created and existing ones overwritten, so
	 * running a sheet again replaces the earlier status. With noOfCell 9, the status lands in
	 * column 9 and the message in column 10.
	 */
	@Override
	public void markSuccessInRowDetails(XSSFRow row, int noOfCell, String successMessage) {
		XSSFCell statusCell = row.getCell(noOfCell);
				
		if(statusCell == null) {
			statusCell = row.createCell(noOfCell);
		}
		
		statusCell.setCellValue("Success");
		
		XSSFCell remarkCell = row.getCell(noOfCell + 1);
		
		if(remarkCell == null) {
			remarkCell = row.createCell(noOfCell + 1);
		}
		
		remarkCell.setCellValue(successMessage);
	}
	
	/**
	 * Uses the same two-column layout as markSuccessInRowDetails, with "Failed" as the status. The
	 * message is usually the newline-separated text a verify method left under "errorMessage", one
	 * line per failing column.
	 */
	@Override
	public void markErrorsInRowDetails(XSSFRow row, int noOfCell, String errorMessage) {
		XSSFCell statusCell = row.getCell(noOfCell);
		
		if(statusCell == null) {
			statusCell = row.createCell(noOfCell);
		}
		
		statusCell.setCellValue("Failed");
		
		XSSFCell remarkCell = row.getCell(noOfCell + 1);
		
		if(remarkCell == null) {
			remarkCell = row.createCell(noOfCell + 1);
		}
		
		remarkCell.setCellValue(errorMessage);
	}
	
	/**
	 * Turns the cell into trimmed text and calls it empty when that text is empty. A null cell, a
	 * blank cell, whitespace-only text and an error cell are all empty; any number, 0 included,
	 * and any boolean are not. Formula cells are judged by their formula text, not by the result
	 * they show, so a formula that yields an empty string still counts as filled.
	 */
	private Boolean isEmptyCell(Cell cell) {
		
		String value = "";
		
		if(cell != null) {
			// Read the cell content as text according to its type
			switch(cell.getCellType()) {
				case Cell.CELL_TYPE_FORMULA:
					value = cell.getCellFormula().trim();
					break;
	            case Cell.CELL_TYPE_NUMERIC:
	                // Only emptiness is tested here, so the exact text matters little.
	                // toPlainString keeps large values out of exponent form, so 1.0E10 becomes
	                // "10000000000".
	                value = BigDecimal.valueOf(cell.getNumericCellValue()).toPlainString().trim();
	                break;
	            case Cell.CELL_TYPE_STRING:
	                value = cell.getStringCellValue().trim();
	                break;
	            case Cell.CELL_TYPE_BOOLEAN:
	                value = Boolean.toString(cell.getBooleanCellValue()).trim();
	                break;
	            case Cell.CELL_TYPE_BLANK:
	                value = "";
	                break;
	            // Leaves value as the empty string, so an error cell such as a failed formula
	            // result counts as empty.
	            case Cell.CELL_TYPE_ERROR:

	                break;
	        }
		}
		
		if(value.equals("")) {
			return true;
		}
		
		return false;
	}

	/** The date of a cell that holds one, or null for text typed into a date column. */
	private Date dateCellValue(Cell cell) {
		// Callers test isEmptyCell first because this reads the cell type, and a null cell would
		// throw. Any numeric cell passes, since getDateCellValue reads the number as an Excel date
		// serial, so a plain number typed into a date column is accepted as some date.
		return cell.getCellType() == Cell.CELL_TYPE_NUMERIC ? cell.getDateCellValue() : null;
	}
	
	/**
	 * Prepares the user upload template. Column 6 gets a fixed MALE/FEMALE list, and column 5, the
	 * birth date that verifyUserRowData and prepareUserBOFromRowData read as a date, gets a
	 * dd/MM/yyyy default style.
	 */
	@Override
	public void createConstraintsForUserUploadTemplate(Long societyId, Integer noOfRecords, XSSFSheet sheet) {
		
		DataValidation dataValidation = null;
		DataValidationConstraint constraint = null;
		DataValidationHelper validationHelper = null;
		
		validationHelper = new XSSFDataValidationHelper(sheet);
		// Covers row indexes 2 through noOfRecords + 1, the rows the verify loops treat as data.
		// With noOfRecords 100 that is rows 2 to 101, which leaves rows 0 and 1 outside the list.
		CellRangeAddressList genderTypeList = new CellRangeAddressList(2, 2 + (noOfRecords - 1), 6, 6);
		constraint = validationHelper.createExplicitListConstraint(new String[]{"MALE", "FEMALE"});
        dataValidation = validationHelper.createValidation(constraint, genderTypeList);
        dataValidation.setSuppressDropDownArrow(true);
        sheet.addValidationData(dataValidation);
        
        // Creates a new style on each call and applies it as the column default, so cells typed
        // into column 5 show day/month/year. The prepare step still reads the stored date value,
        // not the displayed text.
        XSSFDataFormat df = sheet.getWorkbook().createDataFormat();
        XSSFCellStyle dfCS = sheet.getWorkbook().createCellStyle();

        dfCS.setDataFormat(df.getFormat("dd/MM/yyyy"));
        sheet.setDefaultColumnStyle(5, dfCS);
	}
	
	/**
	 * Checks one user row and leaves the outcome in requestMap as "hasError" and "errorMessage".
	 * First name (column 1) and full name (column 4) are required, and a birth date given in
	 * column 5 must be a real date. At least one of mobile (7) and email (8) must be present, and
	 * each one given must not be registered yet. Every problem is collected, so one row can report
	 * several lines, each starting with that column's header text from cellHeaderList.
	 */
	@Override
	public void verifyUserRowData(XSSFRow row, int noOfCell, List<XSSFCell> cellHeaderList, Map<String, Object> requestMap) {
		
		Boolean hasError = false;
		StringBuffer errorMessage = new StringBuffer();
		
		if(isEmptyCell(row.getCell(1))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(1).getStringCellValue() + " is not mentioned.\n");
		} else {
			// Converts the accepted cell to text because prepareUserBOFromRowData reads it with
			// getStringCellValue, which POI refuses on a numeric cell. Without this, a first name
			// typed as a number would fail later instead of here.
			row.getCell(1).setCellType(Cell.CELL_TYPE_STRING);
		}
		
		if(isEmptyCell(row.getCell(4))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(4).getStringCellValue() + " is not mentioned.\n");
		} else {
			row.getCell(4).setCellType(Cell.CELL_TYPE_STRING);
		}
		
		if(!isEmptyCell(row.getCell(5))) {
			Date date = dateCellValue(row.getCell(5));
			
			if(date == null) {
				hasError = true;
				errorMessage.append(cellHeaderList.get(5).getStringCellValue() + " is not correct format.\n");
			}
		}
		
		// Only a row missing both contacts gets the combined message. When either is present the
		// checks below run, and a row with both filled and both taken gets two "already exists"
		// lines.
		if(isEmptyCell(row.getCell(7)) && isEmptyCell(row.getCell(8))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(7).getStringCellValue() + " or " + cellHeaderList.get(8).getStringCellValue() + " is not mentioned.\n");
		} else {
			
			if(!isEmptyCell(row.getCell(7))) {
				row.getCell(7).setCellType(Cell.CELL_TYPE_STRING);
				// Each filled contact costs one DAO query per row. The lookup uses the text after
				// conversion, so a mobile number stored as a number is compared in its text form.
				Boolean flag = userDaoAPI.checkIsMobileNumberExists(row.getCell(7).getStringCellValue());
				
				if(flag) {
					hasError = true;
					errorMessage.append(cellHeaderList.get(7).getStringCellValue() + " is already exists.\n");
				}
			}
			
			if(!isEmptyCell(row.getCell(8))) {
				row.getCell(8).setCellType(Cell.CELL_TYPE_STRING);
				Boolean flag = userDaoAPI.checkIsEmailIdExists(row.getCell(8).getStringCellValue());
				
				if(flag) {
					hasError = true;
					errorMessage.append(cellHeaderList.get(8).getStringCellValue() + " is already exists.\n");
				}
			}
		}
		
		requestMap.put("hasError", hasError);
		requestMap.put("errorMessage", errorMessage.toString());
 	}
	
	/**
	 * Builds a new UserBO from a row that verifyUserRowData has accepted, which turned columns 1,
	 * 4, 7 and 8 into text. The optional title, middle and family names are set only when present.
	 * A missing mobile or email becomes the empty string rather than null.
	 */
	@Override
	public UserBO prepareUserBOFromRowDetails(XSSFRow row) throws Exception {
		
		UserBO userBO = new UserBO();
		
		if(!isEmptyCell(row.getCell(0))) {
			userBO.setNameTitle(row.getCell(0).getStringCellValue());
		}
		
		userBO.setFirstName(row.getCell(1).getStringCellValue());
		
		if(!isEmptyCell(row.getCell(2))) {
			userBO.setMiddleName(row.getCell(2).getStringCellValue());
		}
		
		if(!isEmptyCell(row.getCell(3))) {
			userBO.setFamilyName(row.getCell(3).getStringCellValue());
		}
		
		userBO.setFullName(row.getCell(4).getStringCellValue());
		
		if(!isEmptyCell(row.getCell(5))) {
			userBO.setBirthDate(row.getCell(5).getDateCellValue());
		}
		
		// Gender is matched on its first letter in upper case. "Male", "male" or "M" give gender
		// type 1, "Female" or "f" give 2, and anything else, an empty cell included, leaves the
		// gender type unset.
		String gender = isEmptyCell(row.getCell(6)) ? "" : row.getCell(6).getStringCellValue();
		
		if(isEmptyCell(row.getCell(7))) {
			userBO.setMobileNumber("");			
		} else {
			userBO.setMobileNumber(String.valueOf(row.getCell(7).getStringCellValue()));
		}
		
		if(isEmptyCell(row.getCell(8))) {
			userBO.setEmailId("");
		} else {
			userBO.setEmailId(row.getCell(8).getStringCellValue());
		}
		
		if(gender.toUpperCase().startsWith("M")) {
			userBO.setGenderType(1);
		} else if(gender.toUpperCase().startsWith("F")) {
			userBO.setGenderType(2);
		}
		
		// Every imported user gets the en_US locale, the normal user role and a freshly generated
		// initial password. Only the BCrypt hash of that password is set on the object; the plain
		// value is not kept or returned here.
		userBO.setLocaleLanguageCode("en_US");
		userBO.setUserLoginType(UserRoleType.NORMAL_USER);
		userBO.setPassword(new BCryptPasswordEncoder().encode(CommonUtilImpl.generateInitialPassword()));
		
		return userBO;
	}

	/**
	 * Sets up the column layout that verifyPropertyRowData and
	 * preparePropertyDetailsMapFromRowData read. Column 0 is the building and column 1 the floor.
	 * Column 4 is the property type, 5 the structure type and 7 the area unit. Columns 8 and 9
	 * take yes/no choices, column 10 the cost as a number and column 12 the account opening date.
	 */
	@Override
	public void createConstraintsForPropertyTemplate(Long societyId, Integer noOfRecords, XSSFSheet sheet) {
		
		// The helper variables are reused for each list below. Each block builds a fresh
		// validation helper and adds one list constraint over rows 2 to noOfRecords + 1 of a
		// single column.
		DataValidation dataValidation = null;
		DataValidationConstraint constraint = null;
		DataValidationHelper validationHelper = null;
		
		List<Integer> builidingStatusList = new ArrayList<Integer>();
		builidingStatusList.add(SocietyBuildingStatus.ACTIVE);
		// Only active buildings are offered. preparePropertyCreationReferenceData loads the same
		// list, so a name picked from the drop-down also passes the name check in
		// verifyPropertyRowData.
		List<SocietyBuildingBO> societyBuildingBOList = societyDaoAPI.getSocietyBuildingList(societyId, builidingStatusList);
		
		String[] buildingListStrArr = new String[societyBuildingBOList.size()];
		
		for(int i = 0; i < societyBuildingBOList.size(); i++) {
			buildingListStrArr[i] = societyBuildingBOList.get(i).getSocietyBuildingName();
		}
		validationHelper = new XSSFDataValidationHelper(sheet);
		CellRangeAddressList buildingList = new CellRangeAddressList(2, 2 + (noOfRecords - 1), 0, 0);
		constraint = validationHelper.createExplicitListConstraint(buildingListStrArr);
        dataValidation = validationHelper.createValidation(constraint, buildingList);
        dataValidation.setSuppressDropDownArrow(true);
        sheet.addValidationData(dataValidation);
        
        // Floor choices from -5 (basements) up to 50
        String[] floorStrArr = new String[56];
        
        // i runs from -5 to 50 while j counts from 0, filling all 56 slots: j 0 holds "-5", j 5
        // holds "0" and j 55 holds "50". A floor offered here can still be rejected later when the
        // building has fewer active levels than the number implies.
        for(int i = -5, j = 0; i <= 50; i++, j++) {
        	floorStrArr[j] = i + "";
		}

		validationHelper = new XSSFDataValidationHelper(sheet);
		CellRangeAddressList floorList = new CellRangeAddressList(2, 2 + (noOfRecords - 1), 1, 1);
		constraint = validationHelper.createExplicitListConstraint(floorStrArr);
        dataValidation = validationHelper.createValidation(constraint, floorList);
        dataValidation.setSuppressDropDownArrow(true);
        sheet.addValidationData(dataValidation);
        
        // Property types, structure types and area units are listed by name. verifyPropertyRowData
        // accepts only names from the same DAO lists, and preparePropertyDetailsMapFromRowData
        // maps each name back to its id.
        List<PropertyTypeBO> propertyTypeBOList = societyDaoAPI.getAllPropertyTypeBOList();
        String[] propertyTypeStrArr = new String[propertyTypeBOList.size()];
		
		for(int i = 0; i < propertyTypeBOList.size(); i++) {
			propertyTypeStrArr[i] = propertyTypeBOList.get(i).getPropertyTypeName();
		}
		validationHelper = new XSSFDataValidationHelper(sheet);
		CellRangeAddressList propertyTypeList = new CellRangeAddressList(2, 2 + (noOfRecords - 1), 4, 4);
		constraint = validationHelper.createExplicitListConstraint(propertyTypeStrArr);
        dataValidation = validationHelper.createValidation(constraint, propertyTypeList);
        dataValidation.setSuppressDropDownArrow(true);
        sheet.addValidationData(dataValidation);
        
        List<PropertyStructureTypeBO> propertyStructureTypeBOList = societyDaoAPI.getAllPropertyStructureTypeBOList();
        String[] propertyStructureTypeStrArr = new String[propertyStructureTypeBOList.size()];
		
		for(int i = 0; i < propertyStructureTypeBOList.size(); i++) {
			propertyStructureTypeStrArr[i] = propertyStructureTypeBOList.get(i).getPropertyStructureTypeName();
		}
		validationHelper = new XSSFDataValidationHelper(sheet);
		CellRangeAddressList propertyStructureTypeList = new CellRangeAddressList(2, 2 + (noOfRecords - 1), 5, 5);
		constraint = validationHelper.createExplicitListConstraint(propertyStructureTypeStrArr);
        dataValidation = validationHelper.createValidation(constraint, propertyStructureTypeList);
        dataValidation.setSuppressDropDownArrow(true);
        sheet.addValidationData(dataValidation);
        
        List<PropertyAreaUOMBO> propertyAreaUOMBOList = societyDaoAPI.getAllPropertyAreaUOMList();
        String[] propertyAreaUOMStrArr = new String[propertyAreaUOMBOList.size()];
		
		for(int i = 0; i < propertyAreaUOMBOList.size(); i++) {
			propertyAreaUOMStrArr[i] = propertyAreaUOMBOList.get(i).getUomName();
		}
		validationHelper = new XSSFDataValidationHelper(sheet);
		CellRangeAddressList propertyAreaUOMTypeList = new CellRangeAddressList(2, 2 + (noOfRecords - 1), 7, 7);
		constraint = validationHelper.createExplicitListConstraint(propertyAreaUOMStrArr);
        dataValidation = validationHelper.createValidation(constraint, propertyAreaUOMTypeList);
        dataValidation.setSuppressDropDownArrow(true);
        sheet.addValidationData(dataValidation);
        
        // The literals "Yes" and "No" must match the keys of yesNoList and yesNoMap in
        // preparePropertyCreationReferenceData exactly, case included, or verification rejects the
        // answer.
        validationHelper = new XSSFDataValidationHelper(sheet);
		CellRangeAddressList isOnRentTypeList = new CellRangeAddressList(2, 2 + (noOfRecords - 1), 8, 8);
		constraint = validationHelper.createExplicitListConstraint(new String[]{ "Yes", "No" });
        dataValidation = validationHelper.createValidation(constraint, isOnRentTypeList);
        dataValidation.setSuppressDropDownArrow(true);
        sheet.addValidationData(dataValidation);
		
        validationHelper = new XSSFDataValidationHelper(sheet);
		CellRangeAddressList isBankLoanComplete = new CellRangeAddressList(2, 2 + (noOfRecords - 1), 9, 9);
		constraint = validationHelper.createExplicitListConstraint(new String[]{ "Yes", "No" });
        dataValidation = validationHelper.createValidation(constraint, isBankLoanComplete);
        dataValidation.setSuppressDropDownArrow(true);
        sheet.addValidationData(dataValidation);
        
		XSSFDataFormat df = sheet.getWorkbook().createDataFormat();
        XSSFCellStyle dfCS = sheet.getWorkbook().createCellStyle();

        dfCS.setDataFormat(df.getFormat("dd/MM/yyyy"));
        sheet.setDefaultColumnStyle(12, dfCS);
	}

	/**
	 * Loads the lookups that verifyPropertyRowData and preparePropertyDetailsMapFromRowData need,
	 * once per upload and before any row is checked. Each active building gets its active basement
	 * levels and floor levels in two separate lists, and their order sets which level a floor
	 * number picks. Names are kept twice: as lists for membership checks and as name-to-object
	 * maps for id lookup. If two buildings or types share a name, both appear in the list but the
	 * map keeps the one loaded last.
	 */
	@Override
	public void preparePropertyCreationReferenceData(Long societyId, Map<String, Object> requestMap) {
		
		List<Integer> builidingStatusList = new ArrayList<Integer>();
		builidingStatusList.add(SocietyBuildingStatus.ACTIVE);
		List<SocietyBuildingBO> societyBuildingBOList = societyDaoAPI.getSocietyBuildingList(societyId, builidingStatusList);
		
		List<String> buildingNameList = new ArrayList<String>();
		Map<String, SocietyBuildingBO> buildingNameBuildingBOMap = new HashMap<String, SocietyBuildingBO>();
		Map<String, Map<Integer, List<SocietyBuildingLevelBO>>> buildingNamePropertyBuildingLevelBOMap = new HashMap<String, Map<Integer, List<SocietyBuildingLevelBO>>>();
		List<Integer> buildingLevelStatusList = new ArrayList<Integer>();
		buildingLevelStatusList.add(BuildingLevelStatus.ACTIVE);
		List<Integer> buildingLevelTypeBasementList = new ArrayList<Integer>();
		buildingLevelTypeBasementList.add(BuildingLevelType.BASEMENT);
		List<Integer> buildingLevelTypeFloorList = new ArrayList<Integer>();
		buildingLevelTypeFloorList.add(BuildingLevelType.FLOOR);
		
		for(SocietyBuildingBO societyBuildingBO : societyBuildingBOList) {
			
			// Keyed by level type, so a building lookup yields its BASEMENT list and its FLOOR
			// list. An empty list is still stored, which makes every floor number of that kind
			// fail verification rather than throw.
			Map<Integer, List<SocietyBuildingLevelBO>> levelTypeLevelBOMap = new HashMap<Integer, List<SocietyBuildingLevelBO>>();
			
			// Runs two DAO queries per active building, one for each level type.
			List<SocietyBuildingLevelBO> societyBuildingLevelBasementList = societyDaoAPI.getSocietyBuildingLevelBOList(societyBuildingBO.getSocietyBuildingId()
																   , buildingLevelStatusList, buildingLevelTypeBasementList);
			List<SocietyBuildingLevelBO> societyBuildingLevelFloorList = societyDaoAPI.getSocietyBuildingLevelBOList(societyBuildingBO.getSocietyBuildingId()
																				   , buildingLevelStatusList, buildingLevelTypeFloorList);
			
			levelTypeLevelBOMap.put(BuildingLevelType.BASEMENT, societyBuildingLevelBasementList);
			levelTypeLevelBOMap.put(BuildingLevelType.FLOOR, societyBuildingLevelFloorList);
			
			buildingNamePropertyBuildingLevelBOMap.put(societyBuildingBO.getSocietyBuildingName(), levelTypeLevelBOMap);
			buildingNameList.add(societyBuildingBO.getSocietyBuildingName());
			buildingNameBuildingBOMap.put(societyBuildingBO.getSocietyBuildingName(), societyBuildingBO);
		}
		
		List<PropertyTypeBO> propertyTypeBOList = societyDaoAPI.getAllPropertyTypeBOList();
		List<String> propertyTypeNameList = new ArrayList<String>();
		Map<String, PropertyTypeBO> propertyTypeNamePropertyTypeBOMap = new HashMap<String, PropertyTypeBO>();
		
		for(PropertyTypeBO propertyTypeBO : propertyTypeBOList) {
			propertyTypeNameList.add(propertyTypeBO.getPropertyTypeName());
			propertyTypeNamePropertyTypeBOMap.put(propertyTypeBO.getPropertyTypeName(), propertyTypeBO);
		}
		
		List<PropertyStructureTypeBO> propertyStructureTypeBOList = societyDaoAPI.getAllPropertyStructureTypeBOList();
		List<String> propertyStructureTypeNameList = new ArrayList<String>();
		Map<String, PropertyStructureTypeBO> propertyStructureTypeNamePropertyStructureTypeBOMap = new HashMap<String, PropertyStructureTypeBO>();
		
		for(PropertyStructureTypeBO propertyStructureTypeBO : propertyStructureTypeBOList) {
			propertyStructureTypeNameList.add(propertyStructureTypeBO.getPropertyStructureTypeName());
			propertyStructureTypeNamePropertyStructureTypeBOMap.put(propertyStructureTypeBO.getPropertyStructureTypeName(), propertyStructureTypeBO);
		}
		
		List<PropertyAreaUOMBO> propertyAreaUOMBOList = societyDaoAPI.getAllPropertyAreaUOMList();
		List<String> propertyAreaUOMNameList = new ArrayList<String>();
		Map<String, PropertyAreaUOMBO> propertyAreaUOMNamePropertyAreaUOMBOMap = new HashMap<String, PropertyAreaUOMBO>();
		
		for(PropertyAreaUOMBO propertyAreaUOMBO : propertyAreaUOMBOList) {
			propertyAreaUOMNameList.add(propertyAreaUOMBO.getUomName());
			propertyAreaUOMNamePropertyAreaUOMBOMap.put(propertyAreaUOMBO.getUomName(), propertyAreaUOMBO);
		}
		
		// Maps the template's Yes/No answers to the strings "true" and "false" that go into the
		// property parameter map.
		List<String> yesNoList = new ArrayList<String>();
		Map<String, String> yesNoMap = new HashMap<String, String>();
		
		yesNoList.add("Yes");
		yesNoList.add("No");
		
		yesNoMap.put("Yes", "true");
		yesNoMap.put("No", "false");
		
		requestMap.put("buildingNameBuildingBOMap", buildingNameBuildingBOMap);
		requestMap.put("buildingNameList", buildingNameList);
		requestMap.put("buildingNamePropertyBuildingLevelBOMap", buildingNamePropertyBuildingLevelBOMap);
		
		requestMap.put("propertyTypeNamePropertyTypeBOMap", propertyTypeNamePropertyTypeBOMap);
		requestMap.put("propertyTypeNameList", propertyTypeNameList);
		
		requestMap.put("propertyStructureTypeNamePropertyStructureTypeBOMap", propertyStructureTypeNamePropertyStructureTypeBOMap);
		requestMap.put("propertyStructureTypeNameList", propertyStructureTypeNameList);
		
		requestMap.put("propertyAreaUOMNamePropertyAreaUOMBOMap", propertyAreaUOMNamePropertyAreaUOMBOMap);
		requestMap.put("propertyAreaUOMNameList", propertyAreaUOMNameList);
		
		requestMap.put("yesNoList", yesNoList);
		requestMap.put("yesNoMap", yesNoMap);
	}
	
	/**
	 * Checks one property row against the lookups from preparePropertyCreationReferenceData, which
	 * must already be in requestMap, and leaves "hasError" and "errorMessage" there. Every column
	 * is checked even after an error, so all problems of the row are reported together. Accepted
	 * cells are turned into text because preparePropertyDetailsMapFromRowData reads them as
	 * strings.
	 */
	@Override
	public void verifyPropertyRowData(Long societyId, XSSFRow row, int noOfCell, List<XSSFCell> cellHeaderList, Map<String, Object> requestMap) {

		Boolean hasError = false;
		StringBuffer errorMessage = new StringBuffer();
		
		String buildingName = null;
		
		List<String> buildingNameList = (List<String>) requestMap.get("buildingNameList");
		
		if(isEmptyCell(row.getCell(0))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(0).getStringCellValue() + " is not mentioned.\n");
		} else {
			row.getCell(0).setCellType(Cell.CELL_TYPE_STRING);
			
			// contains compares exactly, so a building name with an extra space or a different
			// case fails. The drop-down offers the same names.
			if(buildingNameList.contains(row.getCell(0).getStringCellValue()) == Boolean.FALSE) {
				hasError = true;
				errorMessage.append(cellHeaderList.get(0).getStringCellValue() + " is not correct.\n");
			} else {
				buildingName = row.getCell(0).getStringCellValue();
			}
		}
		
		Map<String, Map<Integer, List<SocietyBuildingLevelBO>>> buildingNamePropertyBuildingLevelBOMap = (Map<String, Map<Integer, List<SocietyBuildingLevelBO>>>) requestMap.get("buildingNamePropertyBuildingLevelBOMap");
		
		// The floor is checked only once the building is known, because the valid floors depend on
		// that building's levels. A row with a wrong building therefore reports no floor message.
		if(buildingName != null) {
			if(isEmptyCell(row.getCell(1))) {
				hasError = true;
				errorMessage.append(cellHeaderList.get(1).getStringCellValue() + " is not mentioned.\n");
			} else if (row.getCell(1).getCellType() == Cell.CELL_TYPE_NUMERIC) {
				row.getCell(1).setCellType(Cell.CELL_TYPE_STRING);
				Integer floorNumber = Integer.parseInt(row.getCell(1).getStringCellValue());

				SocietyBuildingLevelBO buildingLevelBO = null;

				// Negative floors index the basement list at |floor + 1|, and other floors index
				// the floor list at the number itself. So floor -1 reads basement index 0, floor
				// -3 reads index 2, floor 0 reads floor index 0 and floor 7 reads floor index 7.
				// preparePropertyDetailsMapFromRowData repeats this formula, so change both
				// together. A number past the end of the list leaves buildingLevelBO null, and the
				// row is rejected.
				if (floorNumber < 0) {
					// With two active basements, floor -2 reads index 1 and passes. Floor -3 needs
					// index 2, fails the size test and leaves buildingLevelBO null.
					if (buildingNamePropertyBuildingLevelBOMap.get(buildingName).get(BuildingLevelType.BASEMENT).size() > Math.abs(floorNumber + 1)) {
						buildingLevelBO = buildingNamePropertyBuildingLevelBOMap
								.get(buildingName).get(BuildingLevelType.BASEMENT)
								.get(Math.abs(floorNumber + 1));
					}
				} else {
					if (buildingNamePropertyBuildingLevelBOMap.get(buildingName).get(BuildingLevelType.FLOOR).size() > Math.abs(floorNumber)) {
						buildingLevelBO = buildingNamePropertyBuildingLevelBOMap
								.get(buildingName).get(BuildingLevelType.FLOOR)
								.get(Math.abs(floorNumber));
					}
				}
				
				if(buildingLevelBO == null) {
					hasError = true;
					errorMessage.append(cellHeaderList.get(1).getStringCellValue() + " is not correct.\n");
				}
			} else {
				hasError = true;
				errorMessage.append(cellHeaderList.get(1).getStringCellValue() + " is not correct.\n");
			}
		}
		
		// Block number and name plate are both required but take any text; a numeric block number
		// such as 101 is kept in its text form.
		if(isEmptyCell(row.getCell(2))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(2).getStringCellValue() + " is not mentioned.\n");
		} else {
			row.getCell(2).setCellType(Cell.CELL_TYPE_STRING);
		}
		
		if(isEmptyCell(row.getCell(3))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(3).getStringCellValue() + " is not mentioned.\n");
		} else {
			row.getCell(3).setCellType(Cell.CELL_TYPE_STRING);
		}
		
		List<String> propertyTypeNameList = (List<String>) requestMap.get("propertyTypeNameList");
		
		if(isEmptyCell(row.getCell(4))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(4).getStringCellValue() + " is not mentioned.\n");
		} else {
			row.getCell(4).setCellType(Cell.CELL_TYPE_STRING);
			
			if(propertyTypeNameList.contains(row.getCell(4).getStringCellValue()) == Boolean.FALSE) {
				hasError = true;
				errorMessage.append(cellHeaderList.get(4).getStringCellValue() + " is not correct.\n");
			}
		}
		
		List<String> propertyStructureTypeNameList = (List<String>) requestMap.get("propertyStructureTypeNameList");
		
		if(isEmptyCell(row.getCell(5))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(5).getStringCellValue() + " is not mentioned.\n");
		} else {
			row.getCell(5).setCellType(Cell.CELL_TYPE_STRING);
			
			if(propertyStructureTypeNameList.contains(row.getCell(5).getStringCellValue()) == Boolean.FALSE) {
				hasError = true;
				errorMessage.append(cellHeaderList.get(5).getStringCellValue() + " is not correct.\n");
			}
		}
		
		// The area must be a numeric cell. A value typed as text, for example with a unit after
		// the number, is rejected rather than parsed.
		if(isEmptyCell(row.getCell(6))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(6).getStringCellValue() + " is not mentioned.\n");
		} else {
			if(row.getCell(6).getCellType() == Cell.CELL_TYPE_NUMERIC) {
				row.getCell(6).setCellType(Cell.CELL_TYPE_STRING);
			} else {
				hasError = true;
				errorMessage.append(cellHeaderList.get(6).getStringCellValue() + " is not correct.\n");
			}
		}
		
		List<String> propertyAreaUOMNameList = (List<String>) requestMap.get("propertyAreaUOMNameList");
		
		if(isEmptyCell(row.getCell(7))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(7).getStringCellValue() + " is not mentioned.\n");
		} else {
			row.getCell(7).setCellType(Cell.CELL_TYPE_STRING);
			
			if(propertyAreaUOMNameList.contains(row.getCell(7).getStringCellValue()) == Boolean.FALSE) {
				hasError = true;
				errorMessage.append(cellHeaderList.get(7).getStringCellValue() + " is not correct.\n");
			}
		}
		
		List<String> yesNoList = (List<String>) requestMap.get("yesNoList");
		
		if(isEmptyCell(row.getCell(8))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(8).getStringCellValue() + " is not mentioned.\n");
		} else {
			row.getCell(8).setCellType(Cell.CELL_TYPE_STRING);
			
			if(yesNoList.contains(row.getCell(8).getStringCellValue()) == Boolean.FALSE) {
				hasError = true;
				errorMessage.append(cellHeaderList.get(8).getStringCellValue() + " is not correct.\n");
			}
		}
		
		if(isEmptyCell(row.getCell(9))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(9).getStringCellValue() + " is not mentioned.\n");
		} else {
			row.getCell(9).setCellType(Cell.CELL_TYPE_STRING);
			
			if(yesNoList.contains(row.getCell(9).getStringCellValue()) == Boolean.FALSE) {
				hasError = true;
				errorMessage.append(cellHeaderList.get(9).getStringCellValue() + " is not correct.\n");
			}
		}
		
		// Cost is optional, but when present it must be a numeric cell like the area.
		if(!isEmptyCell(row.getCell(10))) {
			if(row.getCell(10).getCellType() == Cell.CELL_TYPE_NUMERIC) {
				row.getCell(10).setCellType(Cell.CELL_TYPE_STRING);
			} else {
				hasError = true;
				errorMessage.append(cellHeaderList.get(10).getStringCellValue() + " is not correct.\n");
			}
		}
		
		// The extension number and the opening amounts in columns 13 to 17 are optional. They are
		// taken as given and only turned into text for the prepare step.
		if(!isEmptyCell(row.getCell(11))) {
			row.getCell(11).setCellType(Cell.CELL_TYPE_STRING);
		}
		
		// The account opening date is optional. When present it must be a numeric date cell, which
		// preparePropertyDetailsMapFromRowData formats as dd/MM/yyyy.
		if(!isEmptyCell(row.getCell(12))) {
			Date date = dateCellValue(row.getCell(12));
			
			if(date == null) {
				hasError = true;
				errorMessage.append(cellHeaderList.get(12).getStringCellValue() + " is not correct format.\n");
			}
		}
		
		if(!isEmptyCell(row.getCell(13))) {
			row.getCell(13).setCellType(Cell.CELL_TYPE_STRING);
		}
		
		if(!isEmptyCell(row.getCell(14))) {
			row.getCell(14).setCellType(Cell.CELL_TYPE_STRING);
		}
		
		if(!isEmptyCell(row.getCell(15))) {
			row.getCell(15).setCellType(Cell.CELL_TYPE_STRING);
		}
		
		if(!isEmptyCell(row.getCell(16))) {
			row.getCell(16).setCellType(Cell.CELL_TYPE_STRING);
		}
		
		if(!isEmptyCell(row.getCell(17))) {
			row.getCell(17).setCellType(Cell.CELL_TYPE_STRING);
		}
		
		requestMap.put("hasError", hasError);
		requestMap.put("errorMessage", errorMessage.toString());
	}
	
	/**
	 * Turns a row that verifyPropertyRowData accepted into a request-parameter style map in which
	 * each value is a one-element String array. It puts that map under "propertyDetailsMap"
	 * together with the resolved "buildingLevelId". Type, structure type and area unit names are
	 * mapped back to ids through the reference maps, and Yes/No become "true"/"false". An empty
	 * optional column leaves its key out rather than adding an empty value.
	 */
	@Override
	public void preparePropertyDetailsMapFromRowData(XSSFRow row, int noOfCell, List<XSSFCell> cellHeaderList, Map<String, Object> requestMap) {
		
		SimpleDateFormat dateUIFormat = new SimpleDateFormat("dd/MM/yyyy");
		
		Map<String, PropertyTypeBO> propertyTypeNamePropertyTypeBOMap = (Map<String, PropertyTypeBO>) requestMap.get("propertyTypeNamePropertyTypeBOMap");
		Map<String, PropertyAreaUOMBO> propertyAreaUOMNamePropertyAreaUOMBOMap = (Map<String, PropertyAreaUOMBO>) requestMap.get("propertyAreaUOMNamePropertyAreaUOMBOMap");
		Map<String, PropertyStructureTypeBO> propertyStructureTypeNamePropertyStructureTypeBOMap = (Map<String, PropertyStructureTypeBO>) requestMap.get("propertyStructureTypeNamePropertyStructureTypeBOMap");
		Map<String, Map<Integer, List<SocietyBuildingLevelBO>>> buildingNamePropertyBuildingLevelBOMap = (Map<String, Map<Integer, List<SocietyBuildingLevelBO>>>) requestMap.get("buildingNamePropertyBuildingLevelBOMap");
		Map<String, String> yesNoMap = (Map<String, String>) requestMap.get("yesNoMap");
		
		// Ids become strings by concatenation with "", so an id of 12 becomes "12".
		String propertyTypeId = propertyTypeNamePropertyTypeBOMap.get(row.getCell(4).getStringCellValue()).getPropertyTypeId() + "";
		String propertyStructureTypeId = propertyStructureTypeNamePropertyStructureTypeBOMap.get(row.getCell(5).getStringCellValue()).getPropertyTypeId() + "";
		String buildingName = row.getCell(0).getStringCellValue();
		String propertyAreaUOMId = propertyAreaUOMNamePropertyAreaUOMBOMap.get(row.getCell(7).getStringCellValue()).getUomId() + "";
		
		// verifyPropertyRowData turned the floor cell into text, so it is parsed back here. The
		// index rule below must agree with the size checks done there, because this lookup relies
		// on them to stay within the level lists.
		Integer floorNumber = Integer.parseInt(row.getCell(1).getStringCellValue());
		
		Long buildingLevelId = null;
		
		// Same index rule as verifyPropertyRowData: floor -2 reads basement index 1, and floor 4
		// reads floor index 4.
		if(floorNumber < 0) {
			buildingLevelId = buildingNamePropertyBuildingLevelBOMap.get(buildingName).get(BuildingLevelType.BASEMENT).get(Math.abs(floorNumber + 1)).getBuildingLevelId();
		} else {
			buildingLevelId = buildingNamePropertyBuildingLevelBOMap.get(buildingName).get(BuildingLevelType.FLOOR).get(Math.abs(floorNumber)).getBuildingLevelId();
		}
		
		Map<String,String[]> propertyDetailsMap = new HashMap<String, String[]>();
		propertyDetailsMap.put("blockNumber", new String[]{ row.getCell(2).getStringCellValue() });
		propertyDetailsMap.put("propertyNamePlateDetails", new String[]{ row.getCell(3).getStringCellValue() });
		propertyDetailsMap.put("propertyTypeBO", new String[]{ propertyTypeId });
		propertyDetailsMap.put("propertyStructureTypeBO", new String[]{ propertyStructureTypeId });
		propertyDetailsMap.put("propertyArea", new String[]{ row.getCell(6).getStringCellValue() });
		propertyDetailsMap.put("areaUOMBO", new String[]{ propertyAreaUOMId });
		// yesNoMap turns "Yes" into "true" and "No" into "false".
		propertyDetailsMap.put("isOnRent", new String[]{ yesNoMap.get(row.getCell(8).getStringCellValue()) });
		propertyDetailsMap.put("isBankLoanComplete", new String[]{ yesNoMap.get(row.getCell(9).getStringCellValue()) });
		
		if(!isEmptyCell(row.getCell(10))) {
			propertyDetailsMap.put("costOfProperty", new String[]{ row.getCell(10).getStringCellValue() });
		}
		
		if(!isEmptyCell(row.getCell(11))) {
			propertyDetailsMap.put("extentionNumber", new String[]{ row.getCell(11).getStringCellValue() });
		}
		
		// The date goes out as dd/MM/yyyy text, the same pattern the template applies to column
		// 12.
		if(!isEmptyCell(row.getCell(12))) {
			Date propertyAccountOpeningDate = row.getCell(12).getDateCellValue();
			String propertyAccountOpeningDateStr = dateUIFormat.format(propertyAccountOpeningDate);
			
			propertyDetailsMap.put("propertyAccountOpeningDate", new String[]{ propertyAccountOpeningDateStr });
		}
		
		if(!isEmptyCell(row.getCell(13))) {
			propertyDetailsMap.put("propertyAccountOpeningAmount", new String[]{ row.getCell(13).getStringCellValue() });
		}
		
		if(!isEmptyCell(row.getCell(14))) {
			propertyDetailsMap.put("propertyAccountOpeningArrearAmount", new String[]{ row.getCell(14).getStringCellValue() });
		}
		
		if(!isEmptyCell(row.getCell(15))) {
			propertyDetailsMap.put("propertyAccountOpeningInterestAmount", new String[]{ row.getCell(15).getStringCellValue() });
		}
		
		if(!isEmptyCell(row.getCell(16))) {
			propertyDetailsMap.put("propertyAccountOpeningSupplementaryAmount", new String[]{ row.getCell(16).getStringCellValue() });
		}
		
		if(!isEmptyCell(row.getCell(17))) {
			propertyDetailsMap.put("propertyAccountOpeningSupplementaryInterestAmount", new String[]{ row.getCell(17).getStringCellValue() });
		}
		
		requestMap.put("propertyDetailsMap", propertyDetailsMap);
		requestMap.put("buildingLevelId", buildingLevelId);
	}
	
	/**
	 * Prepares the property member template. Column 3 gets the active building names, column 7 the
	 * three owner type names and column 14 the entry types "First" and "Transfer". Columns 5, 6
	 * and 13, the three the member verifier reads as dates, get a dd/MM/yyyy default style.
	 */
	@Override
	public void createConstraintsForPropertyMemberTemplate(Long societyId, Integer noOfRecords, XSSFSheet sheet) {
		
		DataValidation dataValidation = null;
		DataValidationConstraint constraint = null;
		DataValidationHelper validationHelper = null;
		
		List<Integer> builidingStatusList = new ArrayList<Integer>();
		builidingStatusList.add(SocietyBuildingStatus.ACTIVE);
		List<SocietyBuildingBO> societyBuildingBOList = societyDaoAPI.getSocietyBuildingList(societyId, builidingStatusList);
		
		String[] buildingListStrArr = new String[societyBuildingBOList.size()];
		
		for(int i = 0; i < societyBuildingBOList.size(); i++) {
			buildingListStrArr[i] = societyBuildingBOList.get(i).getSocietyBuildingName();
		}
		validationHelper = new XSSFDataValidationHelper(sheet);
		CellRangeAddressList buildingList = new CellRangeAddressList(2, 2 + (noOfRecords - 1), 3, 3);
		constraint = validationHelper.createExplicitListConstraint(buildingListStrArr);
        dataValidation = validationHelper.createValidation(constraint, buildingList);
        dataValidation.setSuppressDropDownArrow(true);
        sheet.addValidationData(dataValidation);
        
        String[] memberTypeListStrArr = new String[3];
        
        // The owner type names come from IRegisterOwnerType, the same source ownershipTypeMap uses
        // in preparePropertyMemberCreationReferenceData, so a value picked here maps back to its
        // type code.
        memberTypeListStrArr[0] = IRegisterOwnerType.getIRegisterOwnerTypeName(IRegisterOwnerType.MEMBER);
        memberTypeListStrArr[1] = IRegisterOwnerType.getIRegisterOwnerTypeName(IRegisterOwnerType.ASSOCIATE_MEMBER);
        memberTypeListStrArr[2] = IRegisterOwnerType.getIRegisterOwnerTypeName(IRegisterOwnerType.JOINT_MEMBER);
        
		validationHelper = new XSSFDataValidationHelper(sheet);
		CellRangeAddressList memberTypeList = new CellRangeAddressList(2, 2 + (noOfRecords - 1), 7, 7);
		constraint = validationHelper.createExplicitListConstraint(memberTypeListStrArr);
        dataValidation = validationHelper.createValidation(constraint, memberTypeList);
        dataValidation.setSuppressDropDownArrow(true);
        sheet.addValidationData(dataValidation);
        
        String[] entryTypeListStrArr = new String[2];
        
        entryTypeListStrArr[0] = "First";
        entryTypeListStrArr[1] = "Transfer";
        
		validationHelper = new XSSFDataValidationHelper(sheet);
		CellRangeAddressList entryTypeList = new CellRangeAddressList(2, 2 + (noOfRecords - 1), 14, 14);
		constraint = validationHelper.createExplicitListConstraint(entryTypeListStrArr);
        dataValidation = validationHelper.createValidation(constraint, entryTypeList);
        dataValidation.setSuppressDropDownArrow(true);
        sheet.addValidationData(dataValidation);
        
        XSSFDataFormat df = sheet.getWorkbook().createDataFormat();
        XSSFCellStyle dfCS = sheet.getWorkbook().createCellStyle();

        dfCS.setDataFormat(df.getFormat("dd/MM/yyyy"));
        sheet.setDefaultColumnStyle(5, dfCS);
        sheet.setDefaultColumnStyle(6, dfCS);
        sheet.setDefaultColumnStyle(13, dfCS);
        
	}
	
	/**
	 * Scans all data rows once, before any row is verified, so the lookups can be batched. A row
	 * naming both a building (column 3) and a block (column 4) adds that block to the building's
	 * set and adds its mobile (1) and email (2) to two sets; other rows add nothing. Then one
	 * property query runs per building, one user query covers all mobiles and one covers all
	 * emails. The resulting maps, plus owner type name to code, go into requestMap for the verify
	 * and prepare steps.
	 */
	@Override
	public void preparePropertyMemberCreationReferenceData(Long societyId, XSSFSheet sheet, Map<String, Object> requestMap) {

		Map<String, Map<String, Long>> buildingNameBlockNumberPropertyIdMap = new HashMap<String, Map<String, Long>>();
		Map<String, UserBO> mobileNumberUserIdMap = new HashMap<String, UserBO>();
		Map<String, UserBO> emailAddressUserIdMap = new HashMap<String, UserBO>();
		Map<String, Integer> ownershipTypeMap = new HashMap<String, Integer>();
		
		Map<String, Set<String>> buildingNameBlockNumberSet = new HashMap<String, Set<String>>();
		Set<String> userMobileNumberSet = new HashSet<String>();
		Set<String> userEmailAddressSet = new HashSet<String>();
		
		// getLastRowNum is the zero-based index of the last row, hence the inclusive bound.
		// Missing rows come back null and are skipped.
		int numberOfRows = sheet.getLastRowNum();
		
		for(int i = 2; i <= numberOfRows; i++) {
			XSSFRow row = sheet.getRow(i);
			
			if(row != null && !isEmptyCell(row.getCell(3)) && !isEmptyCell(row.getCell(4))) {
				// Converting here lets the verify and prepare steps read building, block, mobile
				// and email on these rows as text without converting again.
				row.getCell(3).setCellType(Cell.CELL_TYPE_STRING);
				row.getCell(4).setCellType(Cell.CELL_TYPE_STRING);
				String buildingName = row.getCell(3).getStringCellValue();
				String blockNumber = row.getCell(4).getStringCellValue();
				
				Set<String> buildingBlockNumberSet = buildingNameBlockNumberSet.get(buildingName);
				
				if(buildingBlockNumberSet == null) {
					buildingBlockNumberSet = new HashSet<String>();
					buildingNameBlockNumberSet.put(buildingName, buildingBlockNumberSet);
				}
				
				buildingBlockNumberSet.add(blockNumber);

				if(!isEmptyCell(row.getCell(1))) {
					row.getCell(1).setCellType(Cell.CELL_TYPE_STRING);
					userMobileNumberSet.add(row.getCell(1).getStringCellValue());
				}
				
				if(!isEmptyCell(row.getCell(2))) {
					row.getCell(2).setCellType(Cell.CELL_TYPE_STRING);
					userEmailAddressSet.add(row.getCell(2).getStringCellValue());
				}
			}
		}

		Iterator<String> buildingNameItr = buildingNameBlockNumberSet.keySet().iterator();
		
		List<Integer> propertyBOStatusList = new ArrayList<Integer>();
		// The member receipt code passes the same status and flag values, so these steps draw on
		// the same set of properties.
		propertyBOStatusList.add(1);
		
		List<Boolean> includeIsSocietyandUserProperty = new ArrayList<Boolean>();
		includeIsSocietyandUserProperty.add(new Boolean(false));
		
		while(buildingNameItr.hasNext()) {
			
			String buildingName = buildingNameItr.next(); 
			Set<String> blockNameSet = buildingNameBlockNumberSet.get(buildingName);
			
			if(blockNameSet.size() > 0) {
				List<?> buildingNameBlockNumberPropertyIdList = societyDaoAPI.getBuildingNameBlockNumberPropertyIdList(societyId, buildingName, blockNameSet, propertyBOStatusList, includeIsSocietyandUserProperty);
				
				for(int blockPropertyIdCount = 0; blockPropertyIdCount < buildingNameBlockNumberPropertyIdList.size(); blockPropertyIdCount++) {
					
					// Each result row is an Object[] with the block number at index 1 and the
					// property id at index 2; index 0 is not read. A block with no match never
					// enters the inner map, and verifyPropertyMemberRowData then reports the row
					// as not found.
					Object[] row = (Object[]) buildingNameBlockNumberPropertyIdList.get(blockPropertyIdCount);
					
					String blockNumber = (String) row[1];
					Long propertyId = (Long) row[2];
					
					Map<String, Long> blockNumberPropertyIdMap = buildingNameBlockNumberPropertyIdMap.get(buildingName);
					
					if(blockNumberPropertyIdMap == null) {
						blockNumberPropertyIdMap = new HashMap<String, Long>();
						buildingNameBlockNumberPropertyIdMap.put(buildingName, blockNumberPropertyIdMap);
					}
					
					// If a block appears twice in the results, the last id put is kept.
					blockNumberPropertyIdMap.put(blockNumber, propertyId);
				}
			}
		}
		
		if(userMobileNumberSet.size() > 0) {
			// Each result row pairs a mobile number at index 0 with its UserBO at index 1. The map
			// is keyed by that number, so the sheet text must equal the stored number exactly to
			// match.
			List<?> mobileUserIdList = userDaoAPI.getMobileNumberUserIdList(userMobileNumberSet);
			
			for(int mobileUserIdCount = 0; mobileUserIdCount < mobileUserIdList.size(); mobileUserIdCount++) {
				Object[] row = (Object[]) mobileUserIdList.get(mobileUserIdCount);
				
				String mobileNumber = (String) row[0];
				UserBO userBO = (UserBO) row[1];
				
				mobileNumberUserIdMap.put(mobileNumber, userBO);
			}
		}

		if(userEmailAddressSet.size() > 0) {
			List<?> emailIdUserIdList = userDaoAPI.getEmailIdUserIdList(userEmailAddressSet);
			
			for(int emailIdUserIdCount = 0; emailIdUserIdCount < emailIdUserIdList.size(); emailIdUserIdCount++) {
				Object[] row = (Object[]) emailIdUserIdList.get(emailIdUserIdCount);
				
				String emailId = (String) row[0];
				UserBO userBO = (UserBO) row[1];
				
				emailAddressUserIdMap.put(emailId, userBO);
			}
		}
		
		ownershipTypeMap.put(IRegisterOwnerType.getIRegisterOwnerTypeName(IRegisterOwnerType.MEMBER), IRegisterOwnerType.MEMBER);
		ownershipTypeMap.put(IRegisterOwnerType.getIRegisterOwnerTypeName(IRegisterOwnerType.ASSOCIATE_MEMBER), IRegisterOwnerType.ASSOCIATE_MEMBER);
		ownershipTypeMap.put(IRegisterOwnerType.getIRegisterOwnerTypeName(IRegisterOwnerType.JOINT_MEMBER), IRegisterOwnerType.JOINT_MEMBER);
		
		requestMap.put("buildingNameBlockNumberPropertyIdMap", buildingNameBlockNumberPropertyIdMap);
		requestMap.put("mobileNumberUserIdMap", mobileNumberUserIdMap);
		requestMap.put("emailAddressUserIdMap", emailAddressUserIdMap);
		requestMap.put("ownershipTypeMap", ownershipTypeMap);
	}
	
	/**
	 * Checks one member row against the maps from preparePropertyMemberCreationReferenceData and
	 * leaves "hasError", "errorMessage" and "isNew" in requestMap. isNew decides which columns are
	 * required. Columns 8 to 10, which prepareShareHeldDetailsMapFromMemberRowData reads, are
	 * checked only on "First" rows. Column 0, which
	 * prepareShareTransferDetailsMapFromMemberRowData reads, is required only on other rows.
	 */
	@Override
	public void verifyPropertyMemberRowData(Long societyId, XSSFRow row, int noOfCell, List<XSSFCell> cellHeaderList, Map<String, Object> requestMap) {
		
		StringBuffer errorMessage = new StringBuffer();
		Boolean hasError = false;
		
		Map<String, Map<String, Long>> buildingNameBlockNumberPropertyIdMap = (Map<String, Map<String, Long>>) requestMap.get("buildingNameBlockNumberPropertyIdMap");
		Map<String, UserBO> mobileNumberUserIdMap = (Map<String, UserBO>) requestMap.get("mobileNumberUserIdMap");
		Map<String, UserBO> emailAddressUserIdMap = (Map<String, UserBO>) requestMap.get("emailAddressUserIdMap");
		Map<String, Integer> ownershipTypeMap = (Map<String, Integer>) requestMap.get("ownershipTypeMap");
				
		Boolean isNew = false;
				
		// isNew becomes true only for the exact text "First". Any other value, including the
		// template's other choice, leaves it false.
		if(isEmptyCell(row.getCell(14))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(14).getStringCellValue() + " is not mentioned.\n");
		} else {
			if(row.getCell(14).getStringCellValue().equals("First")) {
				isNew = true;
			} else if(row.getCell(14).getStringCellValue().equals("Tranfer")) {
				isNew = false;
			}
		}
		
		// Column 0 is the name plate that a transfer row hands on as the new transferee; a "First"
		// row may leave it empty.
		if(!isNew && isEmptyCell(row.getCell(0))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(0).getStringCellValue() + " is not mentioned.\n");
		}
		
		// The user is optional: with neither contact given the row passes, and the member details
		// are built without an owner. When a contact is given it must match a user. The mobile is
		// tried first, and the email only when the mobile finds nobody.
		if(!isEmptyCell(row.getCell(1)) || !isEmptyCell(row.getCell(2))) {
		
			Long userId =null;
			if(!isEmptyCell(row.getCell(1))){
				UserBO mobileUserBO = mobileNumberUserIdMap.get(row.getCell(1).getStringCellValue());
				
				if(mobileUserBO != null) {
					userId = mobileUserBO.getUserId();
				}
			}
			
			if(userId == null && !isEmptyCell(row.getCell(2))) {
				UserBO emailUserBO = emailAddressUserIdMap.get(row.getCell(2).getStringCellValue());
				
				if(emailUserBO != null) {
					userId = emailUserBO.getUserId();
				}
			}
			
			if(userId == null) {
				hasError = true;
				errorMessage.append(cellHeaderList.get(1).getStringCellValue() + " or " + cellHeaderList.get(2).getStringCellValue() + " is not correct. User is not found\n");				
			}
			
		}
		
		// Building and block must both be given and must resolve to a property id from the
		// reference scan. A property created earlier in the same upload counts once
		// updateNewPropertyIdInMapForMemberRowData has recorded it.
		if(isEmptyCell(row.getCell(3)) || isEmptyCell(row.getCell(4))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(3).getStringCellValue() + " or " + cellHeaderList.get(4).getStringCellValue() + " is not mentioned.\n");
		} else {
			
			String buildingName = row.getCell(3).getStringCellValue();
			String blockNumber = row.getCell(4).getStringCellValue();

			Long propertyId = null;
			
			Map<String, Long> blockNumberPropertyIdMap = buildingNameBlockNumberPropertyIdMap.get(buildingName);
			
			if(blockNumberPropertyIdMap != null) {
				propertyId = blockNumberPropertyIdMap.get(blockNumber);
			}
			
			if(propertyId == null) {
				hasError = true;
				errorMessage.append(cellHeaderList.get(3).getStringCellValue() + " or " + cellHeaderList.get(4).getStringCellValue() + " is not correct. Property / Block is not found in active property list.\n");				
			} 
		}
		
		if(!isEmptyCell(row.getCell(5))) {
			Date date = dateCellValue(row.getCell(5));
			
			if(date == null) {
				hasError = true;
				errorMessage.append(cellHeaderList.get(5).getStringCellValue() + " is not correct format.\n");
			}
		}
		
		// The share allotment date in column 6 is required on every row, because both the share
		// held map and the share transfer map take their dates from it.
		if(isEmptyCell(row.getCell(6))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(6).getStringCellValue() + " is not mentioned.\n");
		} else {
			Date date = dateCellValue(row.getCell(6));
			
			if(date == null) {
				hasError = true;
				errorMessage.append(cellHeaderList.get(6).getStringCellValue() + " is not correct format.\n");
			}
		}
		
		if(isEmptyCell(row.getCell(7))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(7).getStringCellValue() + " is not mentioned.\n");
		} else {
			row.getCell(7).setCellType(Cell.CELL_TYPE_STRING);
			
			// The owner type name must be one of the three keys of ownershipTypeMap. The code
			// found here is looked up again when the member details are built.
			Integer ownershipTypeId = ownershipTypeMap.get(row.getCell(7).getStringCellValue());
			
			if(ownershipTypeId == null) {
				hasError = true;
				errorMessage.append(cellHeaderList.get(7).getStringCellValue() + " is not correct.\n");								
			}
		}
		
		// Share count and amount must be numeric cells, while the certificate serial in column 9
		// takes any text.
		if(isNew) {
			
			if(isEmptyCell(row.getCell(8))) {
				hasError = true;
				errorMessage.append(cellHeaderList.get(8).getStringCellValue() + " is not mentioned.\n");
			} else {
				if(row.getCell(8).getCellType() == Cell.CELL_TYPE_NUMERIC) {
					row.getCell(8).setCellType(Cell.CELL_TYPE_STRING);
				} else {
					hasError = true;
					errorMessage.append(cellHeaderList.get(8).getStringCellValue() + " is not a numeric number.\n");					
				}
			}
			
			if(isEmptyCell(row.getCell(9))) {
				hasError = true;
				errorMessage.append(cellHeaderList.get(9).getStringCellValue() + " is not mentioned.\n");
			} else {
				row.getCell(9).setCellType(Cell.CELL_TYPE_STRING);				
			}
			
			if(isEmptyCell(row.getCell(10))) {
				hasError = true;
				errorMessage.append(cellHeaderList.get(10).getStringCellValue() + " is not mentioned.\n");
			} else {
				if(row.getCell(10).getCellType() == Cell.CELL_TYPE_NUMERIC) {
					row.getCell(10).setCellType(Cell.CELL_TYPE_STRING);
				} else {
					hasError = true;
					errorMessage.append(cellHeaderList.get(10).getStringCellValue() + " is not a numeric number.\n");					
				}
			}
			
		}
		
		if(!isEmptyCell(row.getCell(11))) {
			row.getCell(11).setCellType(Cell.CELL_TYPE_STRING);
		}
		
		if(!isEmptyCell(row.getCell(12))) {
			row.getCell(12).setCellType(Cell.CELL_TYPE_STRING);
		}
		
		if(!isEmptyCell(row.getCell(13))) {
			Date date = dateCellValue(row.getCell(13));
			
			if(date == null) {
				hasError = true;
				errorMessage.append(cellHeaderList.get(13).getStringCellValue() + " is not correct format.\n");
			}
		}
		
		requestMap.put("hasError", hasError);
		requestMap.put("errorMessage", errorMessage.toString());
		requestMap.put("isNew", isNew);
	}
	
	/**
	 * Builds the member parameter map for a row that verifyPropertyMemberRowData accepted and puts
	 * it under "propertyMemberDetailsMap". The user is found as in the verifier, mobile first and
	 * email second. With a user, the map holds one member entry whose keys end in 1, carrying the
	 * user id, full name, owner type code and the birth date when known. Without a user,
	 * "iRegisterFormMemberCount" is "0" and no member keys are added.
	 */
	@Override
	public void preparePropertyMemberDetailsMapFromRowData(XSSFRow row, int noOfCell, List<XSSFCell> cellHeaderList, Map<String, Object> requestMap) throws Exception {

		Map<String, Map<String, Long>> buildingNameBlockNumberPropertyIdMap = (Map<String, Map<String, Long>>) requestMap.get("buildingNameBlockNumberPropertyIdMap");
		Map<String, UserBO> mobileNumberUserIdMap = (Map<String, UserBO>) requestMap.get("mobileNumberUserIdMap");
		Map<String, UserBO> emailAddressUserIdMap = (Map<String, UserBO>) requestMap.get("emailAddressUserIdMap");
		Map<String, Integer> ownershipTypeMap = (Map<String, Integer>) requestMap.get("ownershipTypeMap");
		
		DateFormat dateUIFormat = new SimpleDateFormat("dd/MM/yyyy");
		
		UserBO userBO = null;
		Long userId = null;
		
		if(!isEmptyCell(row.getCell(1))) {
			userBO = mobileNumberUserIdMap.get(row.getCell(1).getStringCellValue());
			
			if(userBO != null) {
				userId = userBO.getUserId();
			}
		}
		
		// Reached only when the mobile gave no user. Verification has already made sure that an
		// email given here matches a user.
		if(userId == null && !isEmptyCell(row.getCell(2))) {
			userBO = emailAddressUserIdMap.get(row.getCell(2).getStringCellValue());
			userId = userBO.getUserId();
		}

		String buildingName = row.getCell(3).getStringCellValue();
		String blockNumber = row.getCell(4).getStringCellValue();

		// Concatenation turns the Long into text, so id 57 becomes "57".
		String propertyId = buildingNameBlockNumberPropertyIdMap.get(buildingName).get(blockNumber) + "";
		
		Map<String, String[]> propertyMemberDetailsMap = new HashMap<String, String[]>();
		
		propertyMemberDetailsMap.put("propertyBO.societyPropertyId", new String[]{ propertyId });
		
		// Admission and nomination dates go out as dd/MM/yyyy text, and the nomination name and
		// address are copied as text when present.
		if(!isEmptyCell(row.getCell(5))) {
			Date dateOfAdmission = row.getCell(5).getDateCellValue();
			String dateOfAdmissionStr = dateUIFormat.format(dateOfAdmission);
			propertyMemberDetailsMap.put("dateOfAdmission", new String[]{ dateOfAdmissionStr });
		}
		
		if(!isEmptyCell(row.getCell(11))) {
			propertyMemberDetailsMap.put("nameOfNomination", new String[]{ row.getCell(11).getStringCellValue() });
		}
		
		if(!isEmptyCell(row.getCell(12))) {
			propertyMemberDetailsMap.put("addressOfNomination", new String[]{ row.getCell(12).getStringCellValue() });
		}
		
		if(!isEmptyCell(row.getCell(13))) {
			String dateOfNomination = dateUIFormat.format(row.getCell(13).getDateCellValue());
			propertyMemberDetailsMap.put("dateOfNomination", new String[]{ dateOfNomination });
		}
		
		if(userId == null) {
			propertyMemberDetailsMap.put("iRegisterFormMemberCount", new String[]{ "0" });			
		} else {
			propertyMemberDetailsMap.put("iRegisterFormMemberCount", new String[]{ "1" });
			propertyMemberDetailsMap.put("status1", new String[]{ "new" });
			propertyMemberDetailsMap.put("ownerUserBO1", new String[]{ userId + "" });
			propertyMemberDetailsMap.put("memberName1", new String[]{ userBO.getFullName() });
			propertyMemberDetailsMap.put("ownerShipTypeId1", new String[]{ ownershipTypeMap.get(row.getCell(7).getStringCellValue()) + "" });
			
			if(userBO.getBirthDate() != null) {
				propertyMemberDetailsMap.put("userBirthDate1", new String[]{ dateUIFormat.format(userBO.getBirthDate()) });
			}
		}
		
		requestMap.put("propertyMemberDetailsMap", propertyMemberDetailsMap);
	}
	
	/**
	 * Builds the share holding parameters for a "First" row and puts them under
	 * "sharesHeldDetailsMap". They are the property id, the literal "new_row" as id, and the share
	 * count, certificate serial and total amount from columns 8 to 10 as text. The column 6 date
	 * becomes the cash book folio date.
	 */
	@Override
	public void prepareShareHeldDetailsMapFromMemberRowData(XSSFRow row, int noOfCell, List<XSSFCell> cellHeaderList, Map<String, Object> requestMap) throws Exception {

		Map<String, Map<String, Long>> buildingNameBlockNumberPropertyIdMap = (Map<String, Map<String, Long>>) requestMap.get("buildingNameBlockNumberPropertyIdMap");
		
		DateFormat dateUIFormat = new SimpleDateFormat("dd/MM/yyyy");
		
		String buildingName = row.getCell(3).getStringCellValue();
		String blockNumber = row.getCell(4).getStringCellValue();

		String propertyId = buildingNameBlockNumberPropertyIdMap.get(buildingName).get(blockNumber) + "";
		
		Date dateOfShareAllotment = row.getCell(6).getDateCellValue();
		String dateOfShareAllotmentStr = dateUIFormat.format(dateOfShareAllotment);
		
		Map<String, String[]> sharesHeldDetailsMap = new HashMap<String, String[]>();
		sharesHeldDetailsMap.put("societyPropertyId", new String[]{ propertyId });
		sharesHeldDetailsMap.put("id", new String[]{ "new_row" });
		sharesHeldDetailsMap.put("noOfShareHeld", new String[]{ row.getCell(8).getStringCellValue() });
		sharesHeldDetailsMap.put("serialNumberOfShareCertificate", new String[]{ row.getCell(9).getStringCellValue() });
		sharesHeldDetailsMap.put("totalAmountReceived", new String[]{ row.getCell(10).getStringCellValue() });
		sharesHeldDetailsMap.put("dateOfCashBookFolio", new String[]{ dateOfShareAllotmentStr });
		
		requestMap.put("sharesHeldDetailsMap", sharesHeldDetailsMap);
	}
	
	/**
	 * Builds the transfer parameters for a row that is not "First" and puts them under
	 * "sharesTransferDetailsMap". They are the property id and the column 0 name plate as the new
	 * transferee. The column 6 date is reused as the cessation, cash book folio and share
	 * transferred dates.
	 */
	@Override
	public void prepareShareTransferDetailsMapFromMemberRowData(XSSFRow row, int noOfCell, List<XSSFCell> cellHeaderList, Map<String, Object> requestMap) throws Exception {

		Map<String, Map<String, Long>> buildingNameBlockNumberPropertyIdMap = (Map<String, Map<String, Long>>) requestMap.get("buildingNameBlockNumberPropertyIdMap");
		
		DateFormat dateUIFormat = new SimpleDateFormat("dd/MM/yyyy");
		
		String buildingName = row.getCell(3).getStringCellValue();
		String blockNumber = row.getCell(4).getStringCellValue();

		String propertyId = buildingNameBlockNumberPropertyIdMap.get(buildingName).get(blockNumber) + "";
		
		Date dateOfShareAllotment = row.getCell(6).getDateCellValue();
		String dateOfShareAllotmentStr = dateUIFormat.format(dateOfShareAllotment);
		
		Map<String, String[]> sharesTransferDetailsMap = new HashMap<String, String[]>();
		sharesTransferDetailsMap.put("propertyId", new String[]{ propertyId });
		sharesTransferDetailsMap.put("newTransfereeNamePlateDetails", new String[]{ row.getCell(0).getStringCellValue() });
		sharesTransferDetailsMap.put("dateOfCessation", new String[]{ dateOfShareAllotmentStr });
		sharesTransferDetailsMap.put("dateOfCashBOokFolio", new String[]{ dateOfShareAllotmentStr });
		sharesTransferDetailsMap.put("dateOfShareTransferred", new String[]{ dateOfShareAllotmentStr });
		
		requestMap.put("sharesTransferDetailsMap", sharesTransferDetailsMap);
	}
	
	/**
	 * Records the id found in requestMap under "newPropertyId" as the property of this row's
	 * building and block, replacing any id loaded before, so later rows naming the same block
	 * resolve to it. The building must already have an inner map, which exists only when the
	 * reference scan found at least one of its blocks.
	 */
	@Override
	public void updateNewPropertyIdInMapForMemberRowData(XSSFRow row, Map<String, Object> requestMap) {

		Map<String, Map<String, Long>> buildingNameBlockNumberPropertyIdMap = (Map<String, Map<String, Long>>) requestMap.get("buildingNameBlockNumberPropertyIdMap");

		String buildingName = row.getCell(3).getStringCellValue();
		String blockNumber = row.getCell(4).getStringCellValue();
		
		Long newPropertyId = (Long) requestMap.get("newPropertyId");
		
		buildingNameBlockNumberPropertyIdMap.get(buildingName).put(blockNumber, newPropertyId);
	}
	
	/**
	 * Prepares the sinking fund template. Column 1 gets the active building names, and column 4,
	 * the contribution receipt date, gets a dd/MM/yyyy default style.
	 */
	@Override
	public void createConstraintsForSinkingFundRegisterTemplate(Long societyId, Integer noOfRecords, XSSFSheet sheet) {
		DataValidation dataValidation = null;
		DataValidationConstraint constraint = null;
		DataValidationHelper validationHelper = null;
		
		List<Integer> builidingStatusList = new ArrayList<Integer>();
		builidingStatusList.add(SocietyBuildingStatus.ACTIVE);
		List<SocietyBuildingBO> societyBuildingBOList = societyDaoAPI.getSocietyBuildingList(societyId, builidingStatusList);
		
		String[] buildingListStrArr = new String[societyBuildingBOList.size()];
		
		for(int i = 0; i < societyBuildingBOList.size(); i++) {
			buildingListStrArr[i] = societyBuildingBOList.get(i).getSocietyBuildingName();
		}
		validationHelper = new XSSFDataValidationHelper(sheet);
		CellRangeAddressList buildingList = new CellRangeAddressList(2, 2 + (noOfRecords - 1), 1, 1);
		constraint = validationHelper.createExplicitListConstraint(buildingListStrArr);
        dataValidation = validationHelper.createValidation(constraint, buildingList);
        dataValidation.setSuppressDropDownArrow(true);
        sheet.addValidationData(dataValidation);
        
        XSSFDataFormat df = sheet.getWorkbook().createDataFormat();
        XSSFCellStyle dfCS = sheet.getWorkbook().createCellStyle();

        dfCS.setDataFormat(df.getFormat("dd/MM/yyyy"));
        sheet.setDefaultColumnStyle(4, dfCS);
	}

	/**
	 * Batches lookups the same way as the member reference step, with the building in column 1,
	 * the block in column 2 and no user lookup. One property query runs per building named in the
	 * sheet, and the result goes under "buildingNameBlockNumberPropertyIdMap".
	 */
	@Override
	public void prepareSinkingFundCreationReferenceData(Long societyId, XSSFSheet sheet, Map<String, Object> requestMap) {

		Map<String, Map<String, Long>> buildingNameBlockNumberPropertyIdMap = new HashMap<String, Map<String, Long>>();
		
		Map<String, Set<String>> buildingNameBlockNumberSet = new HashMap<String, Set<String>>();
		
		int numberOfRows = sheet.getLastRowNum();
		
		for(int i = 2; i <= numberOfRows; i++) {
			XSSFRow row = sheet.getRow(i);
			
			// Rows lacking a building or block are left out here; verifySinkingFundCreationRowData
			// reports them as not mentioned.
			if(row != null && !isEmptyCell(row.getCell(1)) && !isEmptyCell(row.getCell(2))) {
				row.getCell(1).setCellType(Cell.CELL_TYPE_STRING);
				row.getCell(2).setCellType(Cell.CELL_TYPE_STRING);
				
				String buildingName = row.getCell(1).getStringCellValue();
				String blockNumber = row.getCell(2).getStringCellValue();
				
				Set<String> buildingBlockNumberSet = buildingNameBlockNumberSet.get(buildingName);
				
				if(buildingBlockNumberSet == null) {
					buildingBlockNumberSet = new HashSet<String>();
					buildingNameBlockNumberSet.put(buildingName, buildingBlockNumberSet);
				}
				
				buildingBlockNumberSet.add(blockNumber);
			}
		}

		Iterator<String> buildingNameItr = buildingNameBlockNumberSet.keySet().iterator();
		
		List<Integer> propertyBOStatusList = new ArrayList<Integer>();
		propertyBOStatusList.add(1);
		
		List<Boolean> includeIsSocietyandUserProperty = new ArrayList<Boolean>();
		includeIsSocietyandUserProperty.add(new Boolean(false));
		
		while(buildingNameItr.hasNext()) {
			
			String buildingName = buildingNameItr.next(); 
			Set<String> blockNameSet = buildingNameBlockNumberSet.get(buildingName);
			
			if(blockNameSet.size() > 0) {
				List<?> buildingNameBlockNumberPropertyIdList = societyDaoAPI.getBuildingNameBlockNumberPropertyIdList(societyId, buildingName, blockNameSet, propertyBOStatusList, includeIsSocietyandUserProperty);
				
				for(int blockPropertyIdCount = 0; blockPropertyIdCount < buildingNameBlockNumberPropertyIdList.size(); blockPropertyIdCount++) {
					
					Object[] row = (Object[]) buildingNameBlockNumberPropertyIdList.get(blockPropertyIdCount);
					
					String blockNumber = (String) row[1];
					Long propertyId = (Long) row[2];
					
					Map<String, Long> blockNumberPropertyIdMap = buildingNameBlockNumberPropertyIdMap.get(buildingName);
					
					if(blockNumberPropertyIdMap == null) {
						blockNumberPropertyIdMap = new HashMap<String, Long>();
						buildingNameBlockNumberPropertyIdMap.put(buildingName, blockNumberPropertyIdMap);
					}
					
					blockNumberPropertyIdMap.put(blockNumber, propertyId);
				}
			}
		}
		
		requestMap.put("buildingNameBlockNumberPropertyIdMap", buildingNameBlockNumberPropertyIdMap);
	}

	/**
	 * Checks one sinking fund row and leaves "hasError" and "errorMessage" in requestMap. Building
	 * and block must resolve to an active property, the receipt date in column 4 must be a date
	 * and the contributed amount in column 5 a number. Columns 3 and 6 are optional and are only
	 * turned into text.
	 */
	@Override
	public void verifySinkingFundCreationRowData(Long societyId, XSSFRow row, int noOfCell, List<XSSFCell> cellHeaderList, Map<String, Object> requestMap) {
		
		StringBuffer errorMessage = new StringBuffer();
		Boolean hasError = false;
		
		Map<String, Map<String, Long>> buildingNameBlockNumberPropertyIdMap = (Map<String, Map<String, Long>>) requestMap.get("buildingNameBlockNumberPropertyIdMap");
		
		if(isEmptyCell(row.getCell(1)) || isEmptyCell(row.getCell(2))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(1).getStringCellValue() + " or " + cellHeaderList.get(2).getStringCellValue() + " is not mentioned.\n");
		} else {
			
			String buildingName = row.getCell(1).getStringCellValue();
			String blockNumber = row.getCell(2).getStringCellValue();

			Long propertyId = null;
			
			Map<String, Long> blockNumberPropertyIdMap = buildingNameBlockNumberPropertyIdMap.get(buildingName);
			
			if(blockNumberPropertyIdMap != null) {
				propertyId = blockNumberPropertyIdMap.get(blockNumber);
			}
			
			if(propertyId == null) {
				hasError = true;
				errorMessage.append(cellHeaderList.get(1).getStringCellValue() + " or " + cellHeaderList.get(2).getStringCellValue() + " is not correct. Property / Block is not found in active property list.\n");				
			} 
		}
		
		if(!isEmptyCell(row.getCell(3))) {
			row.getCell(3).setCellType(Cell.CELL_TYPE_STRING);
		}
		
		if(isEmptyCell(row.getCell(4))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(4).getStringCellValue() + " is not mentioned.\n");
		} else {
			Date date = dateCellValue(row.getCell(4));
			
			if(date == null) {
				hasError = true;
				errorMessage.append(cellHeaderList.get(4).getStringCellValue() + " is not correct format.\n");
			}
		}

		if(isEmptyCell(row.getCell(5))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(5).getStringCellValue() + " is not mentioned.\n");
		} else {
			if(row.getCell(5).getCellType() == Cell.CELL_TYPE_NUMERIC) {
				row.getCell(5).setCellType(Cell.CELL_TYPE_STRING);
			} else {
				hasError = true;
				errorMessage.append(cellHeaderList.get(5).getStringCellValue() + " is not a numeric number.\n");					
			}
		}
		
		if(!isEmptyCell(row.getCell(6))) {
			row.getCell(6).setCellType(Cell.CELL_TYPE_STRING);
		}
		
		requestMap.put("hasError", hasError);
		requestMap.put("errorMessage", errorMessage.toString());
	}

	/**
	 * Builds a SinkingFundRegisterBO from a verified row and puts it under
	 * "sinkingFundRegisterBO". The property is referenced by a new SocietyPropertyBO that carries
	 * only the id. Amounts are parsed from the text verification left, so "2500" becomes 2500.0.
	 */
	@Override
	public void prepareSinkingFundDetailsMapFromRowData(XSSFRow row, Map<String, Object> requestMap) throws Exception {
		
		SinkingFundRegisterBO sinkingFundRegisterBO = new SinkingFundRegisterBO();
		
		Map<String, Map<String, Long>> buildingNameBlockNumberPropertyIdMap = (Map<String, Map<String, Long>>) requestMap.get("buildingNameBlockNumberPropertyIdMap");
		
		String buildingName = row.getCell(1).getStringCellValue();
		String blockNumber = row.getCell(2).getStringCellValue();

		Long propertyId = buildingNameBlockNumberPropertyIdMap.get(buildingName).get(blockNumber);
		
		SocietyPropertyBO propertyBO = new SocietyPropertyBO();
		propertyBO.setSocietyPropertyId(propertyId);
		
		sinkingFundRegisterBO.setPropertyBO(propertyBO);
		
		if(!isEmptyCell(row.getCell(3))) {
			sinkingFundRegisterBO.setAmountContribution(Double.valueOf(row.getCell(3).getStringCellValue()));
		}
		
		sinkingFundRegisterBO.setContributionReceiptDate(row.getCell(4).getDateCellValue());
		sinkingFundRegisterBO.setAmountContributed(Double.valueOf(row.getCell(5).getStringCellValue()));
		
		if(!isEmptyCell(row.getCell(6))) {
			sinkingFundRegisterBO.setRemarks(row.getCell(6).getStringCellValue());
		}
		
		requestMap.put("sinkingFundRegisterBO", sinkingFundRegisterBO);
	}

	/**
	 * The investment template has no drop-downs, only a dd/MM/yyyy default style on columns 0, 7
	 * and 8, the three date columns verifyInvestmentRegisterCreationRowData checks.
	 */
	@Override
	public void createConstraintsForInvestmentRegisterTemplate(Long societyId, Integer noOfRecords, XSSFSheet sheet) {
		
		XSSFDataFormat df = sheet.getWorkbook().createDataFormat();
        XSSFCellStyle dfCS = sheet.getWorkbook().createCellStyle();

        dfCS.setDataFormat(df.getFormat("dd/MM/yyyy"));
        sheet.setDefaultColumnStyle(0, dfCS);
        sheet.setDefaultColumnStyle(7, dfCS);
        sheet.setDefaultColumnStyle(8, dfCS);
	}
	
	/**
	 * Checks one investment row and leaves "hasError" and "errorMessage" in requestMap. Required
	 * are the FDR date (0), FDR number (1), bank (2), amount (3, numeric), period (5), rate (6,
	 * numeric), maturity date (8) and maturity amount (9). FD type (4), effective date (7) and
	 * remarks (10) are optional. Text columns are converted so
	 * prepareInvestmentRegisterDetailsMapFromRowData can read them as strings.
	 */
	@Override
	public void verifyInvestmentRegisterCreationRowData(Long societyId, XSSFRow row, int noOfCell, List<XSSFCell> cellHeaderList, Map<String, Object> requestMap) {
		
		StringBuffer errorMessage = new StringBuffer();
		Boolean hasError = false;
		
		if(isEmptyCell(row.getCell(0))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(0).getStringCellValue() + " is not mentioned.\n");
		} else {
			Date date = dateCellValue(row.getCell(0));
			
			if(date == null) {
				hasError = true;
				errorMessage.append(cellHeaderList.get(0).getStringCellValue() + " is not correct format.\n");
			}
		}

		if(isEmptyCell(row.getCell(1))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(1).getStringCellValue() + " is not mentioned.\n");
		} else {
			row.getCell(1).setCellType(Cell.CELL_TYPE_STRING);					
		}
		
		if(isEmptyCell(row.getCell(2))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(2).getStringCellValue() + " is not mentioned.\n");
		} else {
			row.getCell(2).setCellType(Cell.CELL_TYPE_STRING);					
		}

		if(isEmptyCell(row.getCell(3))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(3).getStringCellValue() + " is not mentioned.\n");
		} else {
			if(row.getCell(3).getCellType() == Cell.CELL_TYPE_NUMERIC) {
				row.getCell(3).setCellType(Cell.CELL_TYPE_STRING);
			} else {
				hasError = true;
				errorMessage.append(cellHeaderList.get(3).getStringCellValue() + " is not a numeric number.\n");					
			}
		}

		if(!isEmptyCell(row.getCell(4))) {
			row.getCell(4).setCellType(Cell.CELL_TYPE_STRING);
		}
		
		if(isEmptyCell(row.getCell(5))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(5).getStringCellValue() + " is not mentioned.\n");
		} else {
			row.getCell(5).setCellType(Cell.CELL_TYPE_STRING);
		}

		if(isEmptyCell(row.getCell(6))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(6).getStringCellValue() + " is not mentioned.\n");
		} else {
			if(row.getCell(6).getCellType() == Cell.CELL_TYPE_NUMERIC) {
				row.getCell(6).setCellType(Cell.CELL_TYPE_STRING);
			} else {
				hasError = true;
				errorMessage.append(cellHeaderList.get(6).getStringCellValue() + " is not a numeric number.\n");					
			}
		}
		
		if(!isEmptyCell(row.getCell(7))) {
			Date date = dateCellValue(row.getCell(7));
			
			if(date == null) {
				hasError = true;
				errorMessage.append(cellHeaderList.get(7).getStringCellValue() + " is not correct format.\n");
			}
		}

		if(isEmptyCell(row.getCell(8))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(8).getStringCellValue() + " is not mentioned.\n");
		} else {
			Date date = dateCellValue(row.getCell(8));
			
			if(date == null) {
				hasError = true;
				errorMessage.append(cellHeaderList.get(8).getStringCellValue() + " is not correct format.\n");
			}
		}
		
		if(isEmptyCell(row.getCell(9))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(9).getStringCellValue() + " is not mentioned.\n");
		} else {
			row.getCell(9).setCellType(Cell.CELL_TYPE_STRING);					
		}

		if(!isEmptyCell(row.getCell(10))) {
			row.getCell(10).setCellType(Cell.CELL_TYPE_STRING);
		}
		
		requestMap.put("hasError", hasError);
		requestMap.put("errorMessage", errorMessage.toString());
	}

	/**
	 * Reads a verified row into an InvestmentRegisterBO and puts it under "investmentRegisterBO".
	 * Dates come from the date cells, the period is parsed as an integer, the rate as a float and
	 * the amounts as doubles, so a rate cell of 6.5 arrives as 6.5f. Optional columns stay unset
	 * when empty.
	 */
	@Override
	public void prepareInvestmentRegisterDetailsMapFromRowData(XSSFRow row, Map<String, Object> requestMap) throws Exception {
		
		InvestmentRegisterBO investmentRegisterBO = new InvestmentRegisterBO();
		
		investmentRegisterBO.setFdrDate(row.getCell(0).getDateCellValue());
		investmentRegisterBO.setFdrNumber(row.getCell(1).getStringCellValue());
		investmentRegisterBO.setBankName(row.getCell(2).getStringCellValue());
		investmentRegisterBO.setAmount(Double.parseDouble(row.getCell(3).getStringCellValue()));
		
		if(!isEmptyCell(row.getCell(4))) {
			investmentRegisterBO.setFdType(row.getCell(4).getStringCellValue());
		}
		
		investmentRegisterBO.setFdForNumberOfMonths(Integer.parseInt(row.getCell(5).getStringCellValue()));
		investmentRegisterBO.setRateOfInterest(Float.parseFloat(row.getCell(6).getStringCellValue()));
		
		if(!isEmptyCell(row.getCell(7))) {
			investmentRegisterBO.setEffectiveDate(row.getCell(7).getDateCellValue());
		}
		
		investmentRegisterBO.setDateOfMaturity(row.getCell(8).getDateCellValue());
		investmentRegisterBO.setMaturityAmount(Double.parseDouble(row.getCell(9).getStringCellValue()));
		
		if(!isEmptyCell(row.getCell(10))) {
			investmentRegisterBO.setRemarks(row.getCell(10).getStringCellValue());
		}
		
		requestMap.put("investmentRegisterBO", investmentRegisterBO);
	}

	/**
	 * Prepares the receipt template. It adds a sheet named "hidden" and writes one ledger name
	 * list down its column A for the By side and another down column B for the To side. Sheet
	 * columns 0 and 1 get list constraints pointing at those ranges, and column 3 gets the
	 * dd/MM/yyyy style. POI refuses a second sheet with the same name, so this can run only once
	 * per workbook.
	 */
	@Override
	public void createConstraintsForReceiptImportTemplate(Long societyId, Integer noOfRecords, XSSFSheet sheet, Map<String, Object> requestMap) {

		DataValidation dataValidation = null;
		DataValidationConstraint constraint = null;
		DataValidationHelper validationHelper = null;
		
		XSSFDataFormat df = sheet.getWorkbook().createDataFormat();
        XSSFCellStyle dfCS = sheet.getWorkbook().createCellStyle();

        dfCS.setDataFormat(df.getFormat("dd/MM/yyyy"));
		
		XSSFSheet hidden = sheet.getWorkbook().createSheet("hidden");
		
		String fieldName = "";
		Integer journalEntityType = JournalEntityType.INCOME_RECEIPT_VOUHER;
		Integer journalEntryDetailsType = JournalEntryDetailsType.BY;
		
		// The service fills requestMap under "templateFieldJsonArray". Both calls use that key, so
		// each result is read straight after its call.
		accountServiceAPI.getLedgerMasterFieldByFieldNameForJournalEntityType(societyId, journalEntityType, journalEntryDetailsType, fieldName, requestMap);
		
		JSONArray jsonArray = (JSONArray) requestMap.get("templateFieldJsonArray");
		
		for (int i=0; i < jsonArray.size(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			String name = (String) jsonObject.get("templateFieldName");
			// Row i of the hidden sheet holds the i-th By name. The To loop below reuses these
			// rows and adds any more it needs.
			XSSFRow row = hidden.createRow(i);
			XSSFCell cell = row.createCell(0);
			cell.setCellValue(name);
		}
		
		validationHelper = new XSSFDataValidationHelper(sheet);
		CellRangeAddressList receiptByList = new CellRangeAddressList(2, 2 + (noOfRecords - 1), 0, 0);
		// Range rows are one-based, so 12 names written to rows 0 to 11 give "hidden!$A$1:$A$12".
		constraint = validationHelper.createFormulaListConstraint("hidden!$A$1:$A$" + jsonArray.size());
		dataValidation = validationHelper.createValidation(constraint, receiptByList);
        dataValidation.setSuppressDropDownArrow(true);
        // Hides the sheet at index 1, which is the "hidden" sheet when the template has exactly
        // one sheet before it.
        sheet.getWorkbook().setSheetHidden(1, true);
        sheet.addValidationData(dataValidation);
        
		// The To side asks for entity type 2 rather than the income receipt type used for the By
		// side.
		Integer journalEntityToType = 2;
		Integer journalEntryDetailsToType = JournalEntryDetailsType.TO;
		
		accountServiceAPI.getLedgerMasterFieldByFieldNameForJournalEntityType(societyId, journalEntityToType, journalEntryDetailsToType, fieldName, requestMap);
		
		JSONArray jsonArrayTo = (JSONArray) requestMap.get("templateFieldJsonArray");

		for (int i=0; i < jsonArrayTo.size(); i++) {
			JSONObject jsonObject = jsonArrayTo.getJSONObject(i);
			String name = (String) jsonObject.get("templateFieldName");
			XSSFRow row = hidden.getRow(i);
			
			if(row == null) {
				row = hidden.createRow(i);
			}
			
			XSSFCell cell = row.createCell(1);
			cell.setCellValue(name);
		}

		validationHelper = new XSSFDataValidationHelper(sheet);
		CellRangeAddressList receiptToList = new CellRangeAddressList(2, 2 + (noOfRecords - 1), 1, 1);
		constraint = validationHelper.createFormulaListConstraint("hidden!$B$1:$B$" + jsonArrayTo.size());
		dataValidation = validationHelper.createValidation(constraint, receiptToList);
        dataValidation.setSuppressDropDownArrow(true);
        sheet.getWorkbook().setSheetHidden(1, true);
        sheet.addValidationData(dataValidation);
        
        sheet.setDefaultColumnStyle(3, dfCS);
	}

	/**
	 * Resolves the ledger names used in the sheet to ledger sub type ids before rows are verified.
	 * One pass collects the names in byColumnPos and toColumnPos from rows where both are filled,
	 * turning those cells into text. Then one service call per side returns the matching ledgers.
	 * The title-to-id maps go into requestMap with the society, whose current fiscal year the
	 * receipt, payment and member receipt verifiers check dates against.
	 */
	@Override
	public void prepareJournalDetailsLedgerReferenceData(Long societyId, XSSFSheet sheet, Integer journalEntityType, int byColumnPos, int toColumnPos, Map<String, Object> requestMap) {
		
		Map<String, Long> byAccountNameAndLedgerIdMap = new HashMap<String, Long>();
		Map<String, Long> toAccountNameAndLedgerIdMap = new HashMap<String, Long>();
		
		Set<String> byAccountNameSet = new HashSet<String>();
		Set<String> toAccountNameSet = new HashSet<String>();
		Set<Long> toAccountLedgerIdSet = new HashSet<Long>();
		
		SocietyBO societyBO = societyDaoAPI.getSocietyDetails(societyId);
		
		int numberOfRows = sheet.getLastRowNum();
		
		for(int i = 2; i <= numberOfRows; i++) {
			XSSFRow row = sheet.getRow(i);
			
			if(row != null && !isEmptyCell(row.getCell(byColumnPos)) && !isEmptyCell(row.getCell(toColumnPos))) {
				row.getCell(byColumnPos).setCellType(Cell.CELL_TYPE_STRING);
				row.getCell(toColumnPos).setCellType(Cell.CELL_TYPE_STRING);
				byAccountNameSet.add(row.getCell(byColumnPos).getStringCellValue());
				toAccountNameSet.add(row.getCell(toColumnPos).getStringCellValue());
			}
		}
		
		Integer journalEntryDetailsByType = JournalEntryDetailsType.BY;
		
		// Only names found for this entity type and side come back. A name in the wrong column or
		// of another type is missing from the map and fails verification.
		List<AccountLedgerSubTypeBO> byAccountSybTypeBOSet = 
				accountServiceAPI.getLedgerMasterFieldByFieldNameForJournalEntityType(societyId, journalEntityType, journalEntryDetailsByType, byAccountNameSet);
		
		for(AccountLedgerSubTypeBO accountLedgerSubTypeBO : byAccountSybTypeBOSet) {
			byAccountNameAndLedgerIdMap.put(accountLedgerSubTypeBO.getLedgerTypeTitle(), accountLedgerSubTypeBO.getAccountLedgerSubTypeId());
		}
		
		Integer journalEntryDetailsToType = JournalEntryDetailsType.TO;
	
		List<AccountLedgerSubTypeBO> toAccountSybTypeBOSet = 
				accountServiceAPI.getLedgerMasterFieldByFieldNameForJournalEntityType(societyId, journalEntityType, journalEntryDetailsToType, toAccountNameSet);
		
		// The To ledger ids are also gathered as a set, which is handed on only for bill payments.
		for(AccountLedgerSubTypeBO accountLedgerSubTypeBO : toAccountSybTypeBOSet) {
			toAccountNameAndLedgerIdMap.put(accountLedgerSubTypeBO.getLedgerTypeTitle(), accountLedgerSubTypeBO.getAccountLedgerSubTypeId());
			toAccountLedgerIdSet.add(accountLedgerSubTypeBO.getAccountLedgerSubTypeId());
		}
		
		requestMap.put("byAccountNameAndLedgerIdMap", byAccountNameAndLedgerIdMap);
		requestMap.put("societyBO", societyBO);
		requestMap.put("toAccountNameAndLedgerIdMap", toAccountNameAndLedgerIdMap);
		
		// The id set is added only for bill payments, the entity type the member-receipt template uses.
		if(journalEntityType.equals(JournalEntityType.BILL_PAYMENT)) {
			requestMap.put("toAccountLedgerIdSet", toAccountLedgerIdSet);			
		}
	}
	
	/**
	 * Checks one receipt row against the ledger maps from prepareJournalDetailsLedgerReferenceData
	 * and leaves "hasError" and "errorMessage" in requestMap. Column 0 must be a By ledger, column
	 * 1 a To ledger, column 2 a numeric amount and column 3 a date within the society's current
	 * account fiscal year. A numeric cheque number in column 5 is turned into text.
	 */
	@Override
	public void verifyReceiptRowData(Long societyId, XSSFRow row, int noOfCell, List<XSSFCell> cellHeaderList, Map<String, Object> requestMap) {
		
		StringBuffer errorMessage = new StringBuffer();
		Boolean hasError = false;

		Map<String, Long> byAccountNameAndLedgerIdMap = (Map<String, Long>) requestMap.get("byAccountNameAndLedgerIdMap");
		Map<String, Long> toAccountNameAndLedgerIdMap = (Map<String, Long>) requestMap.get("toAccountNameAndLedgerIdMap");
		SocietyBO societyBO = (SocietyBO) requestMap.get("societyBO");
		
		if(isEmptyCell(row.getCell(0))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(0).getStringCellValue() + " is not mentioned.\n");
		} else {
			String ledgerName = row.getCell(0).getStringCellValue();
			
			if(byAccountNameAndLedgerIdMap.get(ledgerName) == null) {
				hasError = true;
				errorMessage.append(cellHeaderList.get(0).getStringCellValue() + " is not correct.Ledger name is not found in list.\n");			
			}
		}

		if(isEmptyCell(row.getCell(1))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(1).getStringCellValue() + " is not mentioned.\n");
		} else {
			String ledgerName = row.getCell(1).getStringCellValue();
			
			if(toAccountNameAndLedgerIdMap.get(ledgerName) == null) {
				hasError = true;
				errorMessage.append(cellHeaderList.get(1).getStringCellValue() + " is not correct.Ledger name is not found in list.\n");			
			}
		}

		if(isEmptyCell(row.getCell(2))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(2).getStringCellValue() + " is not mentioned.\n");
		} else {
			if(row.getCell(2).getCellType() == Cell.CELL_TYPE_NUMERIC) {
				row.getCell(2).setCellType(Cell.CELL_TYPE_STRING);
			} else {
				hasError = true;
				errorMessage.append(cellHeaderList.get(2).getStringCellValue() + " is not a numeric number.\n");					
			}
		}
		
		if(isEmptyCell(row.getCell(3))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(3).getStringCellValue() + " is not mentioned.\n");
		} else {
			Date date = dateCellValue(row.getCell(3));
			// A well-formed date outside the society's current account fiscal year still fails,
			// with its own message.
			boolean isCurrentFiscalDate = CommonUtilImpl.isDateForCurrentFiscalYear(societyBO.getCurrentAccountFiscalYear(), date);
			
			if(date == null) {
				hasError = true;
				errorMessage.append(cellHeaderList.get(3).getStringCellValue() + " is not correct format.\n");
			} else if(isCurrentFiscalDate == false) {
				hasError = true;
				errorMessage.append(cellHeaderList.get(3).getStringCellValue() + " is not for current fiscal year.\n");
			}
		}
		
		// A cheque number typed as a number is turned into text so
		// prepareReceiptDetailsMapFromRowData can read it as a string. Text stays as it is.
		if(!isEmptyCell(row.getCell(5))) {
			if(row.getCell(5).getCellType() == Cell.CELL_TYPE_NUMERIC) {
				row.getCell(5).setCellType(Cell.CELL_TYPE_STRING);
			}
		}
		
		requestMap.put("hasError", hasError);
		requestMap.put("errorMessage", errorMessage.toString());
	}

	/**
	 * Only the To entry carries the amount; the By entry gets just its ledger id and status, and
	 * its amount from the cheque amount. Keys end in 1 for the single line; the By and To counters
	 * are "1" and the tax counters "0".
	 */
	@Override
	public void prepareReceiptDetailsMapFromRowData(XSSFRow row, Map<String, Object> requestMap) throws Exception {
		
		Map<String, Long> byAccountNameAndLedgerIdMap = (Map<String, Long>) requestMap.get("byAccountNameAndLedgerIdMap");
		Map<String, Long> toAccountNameAndLedgerIdMap = (Map<String, Long>) requestMap.get("toAccountNameAndLedgerIdMap");
		SimpleDateFormat dateUIFormat = new SimpleDateFormat("dd/MM/yyyy");
		
		SocietyReceiptEntryBO societyReceiptEntryBO = new SocietyReceiptEntryBO();
		// With an amount cell of 1500, the entry amount and the cheque amount are 1500.0 and the
		// To value is the text "1500".
		societyReceiptEntryBO.setAmount(Double.parseDouble(row.getCell(2).getStringCellValue()));
		
		societyReceiptEntryBO.setReceiptEntryDate(row.getCell(3).getDateCellValue());
		
		// The By entry takes its amount from the cheque amount, set equal to the entry amount.
		societyReceiptEntryBO.setChequeAmount(societyReceiptEntryBO.getAmount());
		
		if(!isEmptyCell(row.getCell(4))) {
			societyReceiptEntryBO.setNarration(row.getCell(4).getStringCellValue());
		}
		
		if(!isEmptyCell(row.getCell(5))) {
			societyReceiptEntryBO.setChequeDDNumber(row.getCell(5).getStringCellValue());
		}
		
		Map<String, String[]> receiptDetailsDataMap = new HashMap<String, String[]>();
		
		// The ledger names were verified earlier, so the map lookup finds an id, which goes out as
		// its decimal text.
		String byLedgerIdStr = byAccountNameAndLedgerIdMap.get(row.getCell(0).getStringCellValue()).toString();
		
		receiptDetailsDataMap.put("journalEntryByFieldCounter", new String[]{ "1" });
		receiptDetailsDataMap.put("journalEntryByTaxFieldCounter", new String[]{ "0" });
		receiptDetailsDataMap.put("journalEntryToTaxFieldCounter", new String[]{ "0" });
		receiptDetailsDataMap.put("journalEntryByDetailsStatus1", new String[]{ "new" });
		receiptDetailsDataMap.put("journalEntryByDetailsFieldLedgerId1", new String[]{ byLedgerIdStr });
		
		String toLedgerIdStr = toAccountNameAndLedgerIdMap.get(row.getCell(1).getStringCellValue()).toString();
		
		receiptDetailsDataMap.put("journalEntryToFieldCounter", new String[]{ "1" });
		receiptDetailsDataMap.put("journalEntryToDetailsStatus1", new String[]{ "new" });
		receiptDetailsDataMap.put("journalEntryToDetailsFieldLedgerId1", new String[]{ toLedgerIdStr });
		receiptDetailsDataMap.put("journalEntryToDetailsValue1", new String[]{ row.getCell(2).getStringCellValue() });
		
		requestMap.put("societyReceiptEntryBO", societyReceiptEntryBO);
		requestMap.put("receiptDetailsDataMap", receiptDetailsDataMap);
	}

	/**
	 * Prepares the payment template like the receipt one, with the sides swapped. By ledgers for
	 * the petty cash expense type go down hidden column B and constrain sheet column 1. To ledgers
	 * for entity type 1 go down hidden column A and constrain sheet column 0. Column 3 gets the
	 * dd/MM/yyyy style.
	 */
	@Override
	public void createConstraintsForPaymentImportTemplate(Long societyId, Integer noOfRecords, XSSFSheet sheet, Map<String, Object> requestMap) {

		DataValidation dataValidation = null;
		DataValidationConstraint constraint = null;
		DataValidationHelper validationHelper = null;
		
		XSSFDataFormat df = sheet.getWorkbook().createDataFormat();
        XSSFCellStyle dfCS = sheet.getWorkbook().createCellStyle();

        dfCS.setDataFormat(df.getFormat("dd/MM/yyyy"));
		
		XSSFSheet hidden = sheet.getWorkbook().createSheet("hidden");
		
		String fieldName = "";
		Integer journalEntityType = JournalEntityType.PEETY_CASH_EXPENCE_VOUHER;
		Integer journalEntryDetailsType = JournalEntryDetailsType.BY;
		
		accountServiceAPI.getLedgerMasterFieldByFieldNameForJournalEntityType(societyId, journalEntityType, journalEntryDetailsType, fieldName, requestMap);
		
		JSONArray jsonArray = (JSONArray) requestMap.get("templateFieldJsonArray");
		
		for (int i=0; i < jsonArray.size(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			String name = (String) jsonObject.get("templateFieldName");
			// Both loops create a hidden row only when it is missing, so either list can be the
			// longer one without overwriting the other column.
			XSSFRow row = hidden.getRow(i);
			
			if(row == null) {
				row = hidden.createRow(i);
			}
			
			XSSFCell cell = row.createCell(1);
			cell.setCellValue(name);
		}
		
		validationHelper = new XSSFDataValidationHelper(sheet);
		CellRangeAddressList receiptByList = new CellRangeAddressList(2, 2 + (noOfRecords - 1), 1, 1);
		constraint = validationHelper.createFormulaListConstraint("hidden!$B$1:$B$" + jsonArray.size());
		dataValidation = validationHelper.createValidation(constraint, receiptByList);
        dataValidation.setSuppressDropDownArrow(true);
        sheet.getWorkbook().setSheetHidden(1, true);
        sheet.addValidationData(dataValidation);
        
		Integer journalEntityToType = 1;
		Integer journalEntryDetailsToType = JournalEntryDetailsType.TO;
		
		accountServiceAPI.getLedgerMasterFieldByFieldNameForJournalEntityType(societyId, journalEntityToType, journalEntryDetailsToType, fieldName, requestMap);
		
		JSONArray jsonArrayTo = (JSONArray) requestMap.get("templateFieldJsonArray");

		for (int i=0; i < jsonArrayTo.size(); i++) {
			JSONObject jsonObject = jsonArrayTo.getJSONObject(i);
			String name = (String) jsonObject.get("templateFieldName");
			XSSFRow row = hidden.getRow(i);
			
			if(row == null) {
				row = hidden.createRow(i);
			}
			
			XSSFCell cell = row.createCell(0);
			cell.setCellValue(name);
		}

		validationHelper = new XSSFDataValidationHelper(sheet);
		CellRangeAddressList receiptToList = new CellRangeAddressList(2, 2 + (noOfRecords - 1), 0, 0);
		constraint = validationHelper.createFormulaListConstraint("hidden!$A$1:$A$" + jsonArrayTo.size());
		dataValidation = validationHelper.createValidation(constraint, receiptToList);
        dataValidation.setSuppressDropDownArrow(true);
        sheet.getWorkbook().setSheetHidden(1, true);
        sheet.addValidationData(dataValidation);
        
        sheet.setDefaultColumnStyle(3, dfCS);
	}

	/**
	 * Checks one payment row against the ledger maps and leaves "hasError" and "errorMessage" in
	 * requestMap. Column 0 is checked against the To map and column 1 against the By map, matching
	 * the template's layout. Column 2 must be a numeric amount and column 3 a date in the current
	 * fiscal year. Numeric values in columns 4 to 7 and the cheque number in column 9 are turned
	 * into text.
	 */
	@Override
	public void verifyPaymentRowData(Long societyId, XSSFRow row, int noOfCell, List<XSSFCell> cellHeaderList, Map<String, Object> requestMap) {
		
		StringBuffer errorMessage = new StringBuffer();
		Boolean hasError = false;
		
		Map<String, Long> byAccountNameAndLedgerIdMap = (Map<String, Long>) requestMap.get("byAccountNameAndLedgerIdMap");
		Map<String, Long> toAccountNameAndLedgerIdMap = (Map<String, Long>) requestMap.get("toAccountNameAndLedgerIdMap");
		
		SocietyBO societyBO = (SocietyBO) requestMap.get("societyBO");
		
		if(isEmptyCell(row.getCell(0))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(0).getStringCellValue() + " is not mentioned.\n");
		} else {
			String ledgerName = row.getCell(0).getStringCellValue();
			
			if(toAccountNameAndLedgerIdMap.get(ledgerName) == null) {
				hasError = true;
				errorMessage.append(cellHeaderList.get(0).getStringCellValue() + " is not correct.Ledger name is not found in list.\n");			
			}
		}

		if(isEmptyCell(row.getCell(1))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(1).getStringCellValue() + " is not mentioned.\n");
		} else {
			String ledgerName = row.getCell(1).getStringCellValue();
			
			if(byAccountNameAndLedgerIdMap.get(ledgerName) == null) {
				hasError = true;
				errorMessage.append(cellHeaderList.get(1).getStringCellValue() + " is not correct.Ledger name is not found in list.\n");			
			}
		}
		
		if(isEmptyCell(row.getCell(2))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(2).getStringCellValue() + " is not mentioned.\n");
		} else {
			if(row.getCell(2).getCellType() == Cell.CELL_TYPE_NUMERIC) {
				row.getCell(2).setCellType(Cell.CELL_TYPE_STRING);
			} else {
				hasError = true;
				errorMessage.append(cellHeaderList.get(2).getStringCellValue() + " is not a numeric number.\n");					
			}
		}
		
		if(isEmptyCell(row.getCell(3))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(3).getStringCellValue() + " is not mentioned.\n");
		} else {
			Date date = dateCellValue(row.getCell(3));
			boolean isCurrentFiscalDate = CommonUtilImpl.isDateForCurrentFiscalYear(societyBO.getCurrentAccountFiscalYear(), date);
			
			if(date == null) {
				hasError = true;
				errorMessage.append(cellHeaderList.get(3).getStringCellValue() + " is not correct format.\n");
			} else if(isCurrentFiscalDate == false) {
				hasError = true;
				errorMessage.append(cellHeaderList.get(3).getStringCellValue() + " is not for current fiscal year.\n");
			}
		}
		
		for(int i = 4; i <= 7; i++) {
			if(!isEmptyCell(row.getCell(i))) {
				if(row.getCell(i).getCellType() == Cell.CELL_TYPE_NUMERIC) {
					row.getCell(i).setCellType(Cell.CELL_TYPE_STRING);					
				}
			}
		}
		
		if(!isEmptyCell(row.getCell(9))) {
			if(row.getCell(9).getCellType() == Cell.CELL_TYPE_NUMERIC) {
				row.getCell(9).setCellType(Cell.CELL_TYPE_STRING);
			}
		}
		
		requestMap.put("hasError", hasError);
		requestMap.put("errorMessage", errorMessage.toString());
	}

	/**
	 * Builds the payment entry and its parameter map and puts them under "societyPaymentEntryBO"
	 * and "paymentDetailsDataMap". Unlike receipts, the By line from column 1 carries the amount
	 * as its value, and the To line from column 0 carries none. Both line counters are "1", the
	 * tax counters are "0" and the cheque amount equals the entry amount. Narration comes from
	 * column 8 and the cheque number from column 9.
	 */
	@Override
	public void preparePaymentDetailsMapFromRowData(XSSFRow row, Map<String, Object> requestMap) throws Exception {
		
		Map<String, Long> byAccountNameAndLedgerIdMap = (Map<String, Long>) requestMap.get("byAccountNameAndLedgerIdMap");
		Map<String, Long> toAccountNameAndLedgerIdMap = (Map<String, Long>) requestMap.get("toAccountNameAndLedgerIdMap");
		
		SocietyPaymentEntryBO societyPaymentEntryBO = new SocietyPaymentEntryBO();
		societyPaymentEntryBO.setAmount(Double.parseDouble(row.getCell(2).getStringCellValue()));
		
		societyPaymentEntryBO.setPaymentEntryDate(row.getCell(3).getDateCellValue());
		
		societyPaymentEntryBO.setChequeAmount(societyPaymentEntryBO.getAmount());
		
		if(!isEmptyCell(row.getCell(8))) {
			societyPaymentEntryBO.setNarration(row.getCell(8).getStringCellValue());
		}
		
		if(!isEmptyCell(row.getCell(9))) {
			societyPaymentEntryBO.setChequeDDNumber(row.getCell(9).getStringCellValue());
		}
		
		Map<String, String[]> paymentDetailsDataMap = new HashMap<String, String[]>();
		
		String byLedgerIdStr = byAccountNameAndLedgerIdMap.get(row.getCell(1).getStringCellValue()).toString();
		
		paymentDetailsDataMap.put("journalEntryByFieldCounter", new String[]{ "1" });
		paymentDetailsDataMap.put("journalEntryByDetailsStatus1", new String[]{ "new" });
		paymentDetailsDataMap.put("journalEntryByDetailsFieldLedgerId1", new String[]{ byLedgerIdStr });
		paymentDetailsDataMap.put("journalEntryByDetailsValue1", new String[]{ row.getCell(2).getStringCellValue() });
		
		String toLedgerIdStr = toAccountNameAndLedgerIdMap.get(row.getCell(0).getStringCellValue()).toString();
		
		paymentDetailsDataMap.put("journalEntryToFieldCounter", new String[]{ "1" });
		paymentDetailsDataMap.put("journalEntryByTaxFieldCounter", new String[]{ "0" });
		paymentDetailsDataMap.put("journalEntryToTaxFieldCounter", new String[]{ "0" });
		paymentDetailsDataMap.put("journalEntryToDetailsStatus1", new String[]{ "new" });
		paymentDetailsDataMap.put("journalEntryToDetailsFieldLedgerId1", new String[]{ toLedgerIdStr });
		
		requestMap.put("societyPaymentEntryBO", societyPaymentEntryBO);
		requestMap.put("paymentDetailsDataMap", paymentDetailsDataMap);
	}

	/**
	 * Prepares the member receipt template with one pre-filled row per active property, starting
	 * at row 2. Bill payment By ledgers go down hidden column A and constrain sheet column 0. Each
	 * property row gets its ledger title in column 1, its outstanding arrear, interest,
	 * supplementary and supplementary interest amounts in columns 3 to 6, and a total formula in
	 * column 7. Column 2 gets the dd/MM/yyyy style.
	 */
	@Override
	public void createConstraintsForMemberReceiptImportTemplate(Long societyId, Integer noOfRecords, XSSFSheet sheet, Map<String, Object> requestMap) {
		
		SocietyBO societyBO = societyDaoAPI.getSocietyDetails(societyId);
		
		List<Integer> propertyBOStatusList = new ArrayList<Integer>();
		propertyBOStatusList.add(1);
		
		List<Boolean> includeIsSocietyandUserProperty = new ArrayList<Boolean>();
		includeIsSocietyandUserProperty.add(new Boolean(false));
		
		List<SocietyPropertyBO> societyPropertyBOList = societyDaoAPI.getSocietyPropertyBOList(societyId, propertyBOStatusList, includeIsSocietyandUserProperty);
		
		DataValidation dataValidation = null;
		DataValidationConstraint constraint = null;
		DataValidationHelper validationHelper = null;
		
		XSSFDataFormat df = sheet.getWorkbook().createDataFormat();
        XSSFCellStyle dfCS = sheet.getWorkbook().createCellStyle();

        dfCS.setDataFormat(df.getFormat("dd/MM/yyyy"));
		
		XSSFSheet hidden = sheet.getWorkbook().createSheet("hidden");
		
		String fieldName = "";
		Integer journalEntityType = JournalEntityType.BILL_PAYMENT;
		Integer journalEntryDetailsType = JournalEntryDetailsType.BY;
		
		accountServiceAPI.getLedgerMasterFieldByFieldNameForJournalEntityType(societyId, journalEntityType, journalEntryDetailsType, fieldName, requestMap);
		
		JSONArray jsonArray = (JSONArray) requestMap.get("templateFieldJsonArray");
		
		for (int i=0; i < jsonArray.size(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			String name = (String) jsonObject.get("templateFieldName");
			XSSFRow row = hidden.createRow(i);
			XSSFCell cell = row.createCell(0);
			cell.setCellValue(name);
		}
		
		validationHelper = new XSSFDataValidationHelper(sheet);
		// The list covers as many rows as there are properties rather than noOfRecords, since the
		// rows are pre-filled per property; 40 properties give rows 2 to 41.
		CellRangeAddressList receiptByList = new CellRangeAddressList(2, 2 + (societyPropertyBOList.size() - 1), 0, 0);
		constraint = validationHelper.createFormulaListConstraint("hidden!$A$1:$A$" + jsonArray.size());
		dataValidation = validationHelper.createValidation(constraint, receiptByList);
        dataValidation.setSuppressDropDownArrow(true);
        sheet.getWorkbook().setSheetHidden(1, true);
        sheet.addValidationData(dataValidation);
        
        // Balances are keyed by each property's ledger sub type id, the same id used to look them
        // up below.
        Map<Long, LedgerOpeningClosingAmountBO> propertyOpeningClosingBOMap = 
        		accountServiceAPI.prepareSocietyPropertyLedgerOpeningClosingBOMap(societyId, societyBO.getCurrentAccountFiscalYear(), societyPropertyBOList);
        
        int rowId = 2;
        
        for(SocietyPropertyBO societyPropertyBO : societyPropertyBOList) {
        	
        	// A property with no balance entry leaves all four amounts at 0.0.
        	LedgerOpeningClosingAmountBO closingAmountBO = 
        			propertyOpeningClosingBOMap.get(societyPropertyBO.getPropertySubAccountLedgerBO().getAccountLedgerSubTypeId());
        	
        	XSSFRow row = sheet.getRow(rowId);
        	
        	if(row == null) {
        		row = sheet.createRow(rowId);
        	}
        	
        	XSSFCell cell = row.createCell(1);
        	cell.setCellValue(societyPropertyBO.getPropertySubAccountLedgerBO().getLedgerTypeTitle());
        	
        	Double arrearAmt = 0.0;
        	Double intAmt = 0.0;
        	Double supplAmt = 0.0;
        	Double supplIntAmt = 0.0;
        	Double totalAmt = 0.0;
        	
        	if(closingAmountBO != null) {
        		
        		// Each amount is the opening plus closing debit minus the opening plus closing
        		// credit. With debits 500 and 200 and credits 100 and 300, the arrear is 700 - 400
        		// = 300.
        		arrearAmt = closingAmountBO.getOpeningArrearDebitBalance() + closingAmountBO.getClosingArrearDebitBalance()
        						- (closingAmountBO.getOpeningArrearCreditBalance() + closingAmountBO.getClosingArrearCreditBalance());
        		intAmt = closingAmountBO.getOpeningInterestDebitBalance() + closingAmountBO.getClosingInterestDebitBalance()
        						- (closingAmountBO.getOpeningInterestCreditBalance() + closingAmountBO.getClosingInterestCreditBalance());
        		supplAmt = closingAmountBO.getOpeningSupplementaryDebitBalance() + closingAmountBO.getClosingSupplementaryDebitBalance()
        						- (closingAmountBO.getOpeningSupplementaryCreditBalance() + closingAmountBO.getClosingSupplementaryCreditBalance());
        		supplIntAmt = closingAmountBO.getOpeningSupplementaryInterestDebitBalance() + closingAmountBO.getClosingSupplementaryInterestDebitBalance()
        						- (closingAmountBO.getOpeningSupplementaryInterestCreditBalance() + closingAmountBO.getClosingSupplementaryInterestCreditBalance());
        		
        	}
        	
        	cell = row.createCell(3);
        	
        	// Only positive amounts are shown. Zero or a credit balance is written as 0.0, so none
        	// of the four cells asks for a negative payment.
        	if(arrearAmt > 0) {
        		cell.setCellValue(arrearAmt);
        		totalAmt = totalAmt + arrearAmt;
        	} else {
        		cell.setCellValue(0.0);
        	}
        	
        	cell = row.createCell(4);
        	if(intAmt > 0) {
        		cell.setCellValue(intAmt);
        		totalAmt = totalAmt + intAmt;
        	} else {
        		cell.setCellValue(0.0);
        	}

        	cell = row.createCell(5);
        	if(supplAmt > 0) {
        		cell.setCellValue(supplAmt);
        		totalAmt = totalAmt + supplAmt;
        	} else {
        		cell.setCellValue(0.0);
        	}

        	cell = row.createCell(6);
        	if(supplIntAmt > 0) {
        		cell.setCellValue(supplIntAmt);	
        		totalAmt = totalAmt + supplIntAmt;
        	} else {
        		cell.setCellValue(0.0);
        	}

        	cell = row.createCell(7);
        	cell.setCellType(Cell.CELL_TYPE_FORMULA);
        	// rowId is zero-based while formulas use one-based rows, so rowId 2 gives
        	// "SUM(D3:G3)", which adds columns 3 to 6 of the same row.
        	cell.setCellFormula("SUM(D"+(rowId + 1)+":G"+(rowId + 1)+")");	
        	rowId++;
        }

        sheet.setDefaultColumnStyle(2, dfCS);
	}

	/**
	 * Maps each active property's ledger sub type id to its property id under
	 * "societyLedgerPropertyIdMap". prepareMemberReceiptDetailsMapFromRowData uses it to turn the
	 * To ledger of a row into the property it pays for. If two properties shared a ledger, the
	 * later one would be kept.
	 */
	@Override
	public void prepareMemberReceiptReferenceData(Long societyId, Map<String, Object> requestMap) {

		Map<Long, Long> societyLedgerPropertyIdMap = new HashMap<Long, Long>();
		
		List<Integer> propertyBOStatusList = new ArrayList<Integer>();
		propertyBOStatusList.add(1);
		
		List<Boolean> includeIsSocietyandUserProperty = new ArrayList<Boolean>();
		includeIsSocietyandUserProperty.add(new Boolean(false));
		
		List<SocietyPropertyBO> societyPropertyBOList = societyDaoAPI.getSocietyPropertyBOList(societyId, propertyBOStatusList, includeIsSocietyandUserProperty);
		
		for(SocietyPropertyBO societyPropertyBO : societyPropertyBOList) {
			societyLedgerPropertyIdMap.put(societyPropertyBO.getPropertySubAccountLedgerBO().getAccountLedgerSubTypeId(), societyPropertyBO.getSocietyPropertyId());
		}
		
		requestMap.put("societyLedgerPropertyIdMap", societyLedgerPropertyIdMap);
	}
	
	/**
	 * Checks one member receipt row and leaves "hasError" and "errorMessage" in requestMap.
	 * Besides the ledger checks, the To ledger in column 1 must have an entry in
	 * "propertyLedgerBillIdMap" from requestMap. Column 2 must be a date in the current fiscal
	 * year and columns 3 to 6 numeric amounts, and numeric values in columns 8 to 10 are turned
	 * into text. Column 7, the template's total formula, is not read.
	 */
	@Override
	public void verifyMemberReceiptRowData(Long societyId, XSSFRow row, int noOfCell, List<XSSFCell> cellHeaderList, Map<String, Object> requestMap) {

		StringBuffer errorMessage = new StringBuffer();
		Boolean hasError = false;
		
		Map<String, Long> byAccountNameAndLedgerIdMap = (Map<String, Long>) requestMap.get("byAccountNameAndLedgerIdMap");
		Map<String, Long> toAccountNameAndLedgerIdMap = (Map<String, Long>) requestMap.get("toAccountNameAndLedgerIdMap");
		Map<Long, Long> propertyLedgerBillIdMap = (Map<Long, Long>) requestMap.get("propertyLedgerBillIdMap");
		
		SocietyBO societyBO = (SocietyBO) requestMap.get("societyBO");
		
		if(isEmptyCell(row.getCell(0))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(0).getStringCellValue() + " is not mentioned.\n");
		} else {
			String ledgerName = row.getCell(0).getStringCellValue();
			
			if(byAccountNameAndLedgerIdMap.get(ledgerName) == null) {
				hasError = true;
				errorMessage.append(cellHeaderList.get(0).getStringCellValue() + " is not correct.Ledger name is not found in list.\n");			
			}
		}

		if(isEmptyCell(row.getCell(1))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(1).getStringCellValue() + " is not mentioned.\n");
		} else {
			String ledgerName = row.getCell(1).getStringCellValue();
			
			if(toAccountNameAndLedgerIdMap.get(ledgerName) == null) {
				hasError = true;
				errorMessage.append(cellHeaderList.get(1).getStringCellValue() + " is not correct.Ledger name is not found in list.\n");			
			} else if(propertyLedgerBillIdMap.get(toAccountNameAndLedgerIdMap.get(ledgerName)) == null) {
				hasError = true;
				errorMessage.append(cellHeaderList.get(1).getStringCellValue() + " is not correct.Ledger name with no any bill found.\n");							
			}
		}
		
		if(isEmptyCell(row.getCell(2))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(2).getStringCellValue() + " is not mentioned.\n");
		} else {
			Date date = dateCellValue(row.getCell(2));
			boolean isCurrentFiscalDate = CommonUtilImpl.isDateForCurrentFiscalYear(societyBO.getCurrentAccountFiscalYear(), date);
			
			if(date == null) {
				hasError = true;
				errorMessage.append(cellHeaderList.get(2).getStringCellValue() + " is not correct format.\n");
			} else if(isCurrentFiscalDate == false) {
				hasError = true;
				errorMessage.append(cellHeaderList.get(2).getStringCellValue() + " is not for current fiscal year.\n");
			}
		}
		
		// All four amount columns are required numbers. The template pre-fills them, with 0.0
		// where nothing is due.
		if(isEmptyCell(row.getCell(3))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(3).getStringCellValue() + " is not mentioned.\n");
		} else {
			if(row.getCell(3).getCellType() == Cell.CELL_TYPE_NUMERIC) {
				row.getCell(3).setCellType(Cell.CELL_TYPE_STRING);
			} else {
				hasError = true;
				errorMessage.append(cellHeaderList.get(3).getStringCellValue() + " is not a numeric number.\n");					
			}
		}

		if(isEmptyCell(row.getCell(4))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(4).getStringCellValue() + " is not mentioned.\n");
		} else {
			if(row.getCell(4).getCellType() == Cell.CELL_TYPE_NUMERIC) {
				row.getCell(4).setCellType(Cell.CELL_TYPE_STRING);
			} else {
				hasError = true;
				errorMessage.append(cellHeaderList.get(4).getStringCellValue() + " is not a numeric number.\n");					
			}
		}
		
		if(isEmptyCell(row.getCell(5))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(5).getStringCellValue() + " is not mentioned.\n");
		} else {
			if(row.getCell(5).getCellType() == Cell.CELL_TYPE_NUMERIC) {
				row.getCell(5).setCellType(Cell.CELL_TYPE_STRING);
			} else {
				hasError = true;
				errorMessage.append(cellHeaderList.get(5).getStringCellValue() + " is not a numeric number.\n");					
			}
		}
		
		if(isEmptyCell(row.getCell(6))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(6).getStringCellValue() + " is not mentioned.\n");
		} else {
			if(row.getCell(6).getCellType() == Cell.CELL_TYPE_NUMERIC) {
				row.getCell(6).setCellType(Cell.CELL_TYPE_STRING);
			} else {
				hasError = true;
				errorMessage.append(cellHeaderList.get(6).getStringCellValue() + " is not a numeric number.\n");					
			}
		}
		
		if(!isEmptyCell(row.getCell(8))) {
			if(row.getCell(8).getCellType() == Cell.CELL_TYPE_NUMERIC) {
				row.getCell(8).setCellType(Cell.CELL_TYPE_STRING);
			}
		}
		
		if(!isEmptyCell(row.getCell(9))) {
			if(row.getCell(9).getCellType() == Cell.CELL_TYPE_NUMERIC) {
				row.getCell(9).setCellType(Cell.CELL_TYPE_STRING);
			}
		}
		
		if(!isEmptyCell(row.getCell(10))) {
			if(row.getCell(10).getCellType() == Cell.CELL_TYPE_NUMERIC) {
				row.getCell(10).setCellType(Cell.CELL_TYPE_STRING);
			}
		}
		
		requestMap.put("hasError", hasError);
		requestMap.put("errorMessage", errorMessage.toString());
	}

	/**
	 * Assumes the row passed verifyMemberReceiptRowData. A property ledger without an entry in
	 * "propertyLedgerSupplementaryBillIdMap" (no supplementary bill yet) pays against no
	 * supplementary bill. The payment mode is always cheque.
	 */
	@Override
	public void prepareMemberReceiptDetailsMapFromRowData(XSSFRow row, Map<String, Object> requestMap) throws Exception {
		
		// Dates go out as dd/MM/yyyy text. A missing narration, cheque number or bank name is sent
		// as an empty string, so those keys are always present.
		DateFormat simpleUIDateFormat = new SimpleDateFormat("dd/MM/yyyy");
		
		Map<String, Long> byAccountNameAndLedgerIdMap = (Map<String, Long>) requestMap.get("byAccountNameAndLedgerIdMap");
		Map<String, Long> toAccountNameAndLedgerIdMap = (Map<String, Long>) requestMap.get("toAccountNameAndLedgerIdMap");
		Map<Long, Long> propertyLedgerBillIdMap = (Map<Long, Long>) requestMap.get("propertyLedgerBillIdMap");
		Map<Long, Long> propertyLedgerSupplementaryBillIdMap = (Map<Long, Long>) requestMap.get("propertyLedgerSupplementaryBillIdMap");
		Map<Long, LedgerOpeningClosingAmountBO> propertyLedgerAccountOpeningClosingMap = (Map<Long, LedgerOpeningClosingAmountBO>) requestMap.get("propertyLedgerAccountOpeningClosingMap");
		Map<Long, Long> societyLedgerPropertyIdMap = (Map<Long, Long>) requestMap.get("societyLedgerPropertyIdMap");
		
		Map<String, String[]> memberReceiptDetailsDataMap = new HashMap<String, String[]>();
		memberReceiptDetailsDataMap.put("paymentMode", new String[]{ PaymentModeBOType.CHEQUE.toString() });
		memberReceiptDetailsDataMap.put("isPropertyBasedEntry", new String[]{ "true" });
		
		memberReceiptDetailsDataMap.put("incomeToSocietyAssetsBO", new String[]{ byAccountNameAndLedgerIdMap.get(row.getCell(0).getStringCellValue()).toString() });
		
		memberReceiptDetailsDataMap.put("paymentDate", new String[]{ simpleUIDateFormat.format(row.getCell(2).getDateCellValue()) });
		
		if(!isEmptyCell(row.getCell(8))) {
			memberReceiptDetailsDataMap.put("narration", new String[]{ row.getCell(8).getStringCellValue() });
		} else {
			memberReceiptDetailsDataMap.put("narration", new String[]{ "" });
		}
		
		if(!isEmptyCell(row.getCell(9))) {
			memberReceiptDetailsDataMap.put("chequeOrDDNumber", new String[]{ row.getCell(9).getStringCellValue() });
		} else {
			memberReceiptDetailsDataMap.put("chequeOrDDNumber", new String[]{ "" });
		}
		
		if(!isEmptyCell(row.getCell(10))) {
			memberReceiptDetailsDataMap.put("paymentFromBankName", new String[]{ row.getCell(10).getStringCellValue() });
		} else {
			memberReceiptDetailsDataMap.put("paymentFromBankName", new String[]{ "" });
		}
		
		memberReceiptDetailsDataMap.put("journalEntryToFieldCounter", new String[]{ "1" });
		memberReceiptDetailsDataMap.put("journalEntryToDetailsStatus1", new String[]{ "new" });
		
		// The To ledger name gives the ledger id, which then gives both the property id and its
		// bill id.
		Long propertyLedgerId = toAccountNameAndLedgerIdMap.get(row.getCell(1).getStringCellValue());
		Long propertyId = societyLedgerPropertyIdMap.get(propertyLedgerId);
		
		memberReceiptDetailsDataMap.put("propertyId1", new String[]{ propertyId.toString() });
		memberReceiptDetailsDataMap.put("propertybillId1", new String[]{ propertyLedgerBillIdMap.get(propertyLedgerId).toString() });
		Long propertySupplementaryBillId = propertyLedgerSupplementaryBillIdMap.get(propertyLedgerId);
		memberReceiptDetailsDataMap.put("propertySupplementarybillId1", new String[]{ propertySupplementaryBillId == null ? "" : propertySupplementaryBillId.toString() });
		
		Double propertyArrearAmount = Double.parseDouble(row.getCell(3).getStringCellValue());
		Double propertyInterestAmount = Double.parseDouble(row.getCell(4).getStringCellValue());
		Double propertySupplementaryAmount = Double.parseDouble(row.getCell(5).getStringCellValue());
		Double propertySupplementaryInterestAmount = Double.parseDouble(row.getCell(6).getStringCellValue());
		
		// Adds the four amounts: arrear 1000, interest 50, supplementary 200 and supplementary
		// interest 10 give 1260.0, sent as "1260.0". The supplementary amount from column 5 is the
		// one sent under "paymentAmount1".
		Double totalAmount = propertyArrearAmount + propertyInterestAmount + propertySupplementaryAmount + propertySupplementaryInterestAmount; 
		
		memberReceiptDetailsDataMap.put("paymentAmount1", new String[]{ propertySupplementaryAmount.toString() });
		memberReceiptDetailsDataMap.put("supplementaryPaymentInterestAmount1", new String[]{ propertySupplementaryInterestAmount.toString() });
		memberReceiptDetailsDataMap.put("paymentArrearAmount1", new String[]{ propertyArrearAmount.toString() });
		memberReceiptDetailsDataMap.put("paymentInterestAmount1", new String[]{ propertyInterestAmount.toString() });
		memberReceiptDetailsDataMap.put("totalPaymentAmount", new String[]{ totalAmount.toString() });

		requestMap.put("memberReceiptDetailsDataMap", memberReceiptDetailsDataMap);
	}

	/**
	 * Prepares the society import template for one chosen country and state, whose names are
	 * pre-filled in columns 1 and 2 of rows 2 to noOfRecords + 1. That state's cities go down
	 * hidden column A and constrain column 3, six fiscal years constrain column 8, and column 10
	 * gets the dd/MM/yyyy style. prepareSocietyImportReferenceData later reads the country and
	 * state back from the first filled row.
	 */
	public void createConstraintsForSocietyImportTemplate(Integer noOfRecords, Long countryId, Long stateId, XSSFSheet sheet) {
		
		DataValidation dataValidation = null;
		DataValidationConstraint constraint = null;
		DataValidationHelper validationHelper = null;
		
		XSSFSheet hidden = sheet.getWorkbook().createSheet("hidden");
		
		// Country column
		CountryBO countryBO = commonDaoAPI.getCountryBO(countryId);
		
		// With noOfRecords 3 the loop fills rows 2, 3 and 4, creating rows that are missing and
		// reusing existing ones.
		for(int i = 2; i <= noOfRecords + 1; i++) {
	        Row row = null;
	        
	        if(sheet.getRow(i) == null) {
	        	row = sheet.createRow(i);
	        } else {
	        	row = sheet.getRow(i);
	        }
	        
	        // CREATE_NULL_AS_BLANK returns the existing cell or a new blank one, so the name is
	        // written either way.
	        Cell cell = row.getCell(1, Row.CREATE_NULL_AS_BLANK);
	        cell.setCellValue(countryBO.getCountryName());
		}

		// State column
		StateBO stateBO = commonDaoAPI.getStateBO(stateId);
		
		for(int i = 2; i <= noOfRecords + 1; i++) {
	        Row row = null;
	        
	        if(sheet.getRow(i) == null) {
	        	row = sheet.createRow(i);
	        } else {
	        	row = sheet.getRow(i);
	        }
	        
	        Cell cell = row.getCell(2, Row.CREATE_NULL_AS_BLANK);
	        cell.setCellValue(stateBO.getStateName());
		}
		
		// City column choices, listed on the hidden sheet
		List<CityBO> cityBOList = commonDaoAPI.getAllCityListByStateID(stateId);
		
		for (int i = 0; i < cityBOList.size(); i++) {
			String name = cityBOList.get(i).getCityName();
			XSSFRow row = hidden.createRow(i);
			XSSFCell cell = row.createCell(0);
			cell.setCellValue(name);
		}
		
		validationHelper = new XSSFDataValidationHelper(sheet);
		CellRangeAddressList cityList = new CellRangeAddressList(2, 2 + (noOfRecords - 1), 3, 3);
		// The range length equals the number of cities written, so 25 cities give
		// "hidden!$A$1:$A$25".
		constraint = validationHelper.createFormulaListConstraint("hidden!$A$1:$A$" + cityBOList.size());
		dataValidation = validationHelper.createValidation(constraint, cityList);
        dataValidation.setSuppressDropDownArrow(true);
        // Hides sheet index 1, which is the "hidden" sheet when the template has one sheet before
        // it.
        sheet.getWorkbook().setSheetHidden(1, true);
        sheet.addValidationData(dataValidation);
        
		// Fiscal year column choices: current and previous five years
        Integer todayFiscalYear = CommonUtilImpl.returnFiscalYear(new Date());
        String[] fiscalListStrArr = new String[6];
		
		// j 0 holds the current fiscal year in display form and j 5 the year five back.
		// prepareSocietyImportReferenceData builds its map from the same six years.
		for(int i = todayFiscalYear, j = 0; i >= todayFiscalYear - 5; i--, j++) {
			fiscalListStrArr[j] = CommonUtilImpl.getDisplayFormatFiscalYear(i);
		}
		validationHelper = new XSSFDataValidationHelper(sheet);
		CellRangeAddressList fiscalYearList = new CellRangeAddressList(2, 2 + (noOfRecords - 1), 8, 8);
		constraint = validationHelper.createExplicitListConstraint(fiscalListStrArr);
        dataValidation = validationHelper.createValidation(constraint, fiscalYearList);
        dataValidation.setSuppressDropDownArrow(true);
        sheet.addValidationData(dataValidation);
        
        XSSFDataFormat df = sheet.getWorkbook().createDataFormat();
        XSSFCellStyle dfCS = sheet.getWorkbook().createCellStyle();

        dfCS.setDataFormat(df.getFormat("dd/MM/yyyy"));
        sheet.setDefaultColumnStyle(10, dfCS);
	}
	
	/**
	 * Takes the country and state from the first data row that fills columns 0 to 2 and assumes
	 * every row shares them, since verifySocietyImportRowData compares each row with these. It
	 * then loads the state's cities as a name-to-id map and the six fiscal years as display text
	 * to year. When no such row exists, all four entries are put as null and verification rejects
	 * every row.
	 */
	@Override
	public void prepareSocietyImportReferenceData(XSSFSheet sheet, Map<String, Object> requestMap) {

		String countryName = null;
		String stateName = null;
		
		CountryBO countryBO = null;
		StateBO stateBO = null;
		List<CityBO> cityBOList = null;
		Map<String, Long> cityNameIdMap = null;
		Map<String, Integer> fiscalYearMap = null; 
		
		int numberOfRows = sheet.getLastRowNum();
		
		for(int i = 2; i <= numberOfRows; i++) {
			XSSFRow row = sheet.getRow(i);
			
			// The society name in column 0 must also be present for a row to supply the country
			// and state.
			if(row != null && !isEmptyCell(row.getCell(0)) && !isEmptyCell(row.getCell(1)) && !isEmptyCell(row.getCell(2))) {
				row.getCell(1).setCellType(Cell.CELL_TYPE_STRING);
				row.getCell(2).setCellType(Cell.CELL_TYPE_STRING);
				countryName = row.getCell(1).getStringCellValue();
				stateName = row.getCell(2).getStringCellValue();
				
				break;
			}
		}
		
		if(countryName != null && stateName != null) {
			
			// The country is found by name, then the state by country id and name. The cities of
			// that state supply the accepted city names.
			countryBO = commonDaoAPI.getCountryBO(countryName);
			stateBO = commonDaoAPI.getStateBOByCountryIdAndStateName(countryBO.getCountryId(), stateName);
			cityBOList = commonDaoAPI.getAllCityListByStateID(stateBO.getStateId());

			cityNameIdMap = new HashMap<String, Long>();
			
			for(CityBO cityBO : cityBOList) {
				cityNameIdMap.put(cityBO.getCityName(), cityBO.getCityId());
			}

	        fiscalYearMap = new HashMap<String, Integer>();
	        Integer todayFiscalYear = CommonUtilImpl.returnFiscalYear(new Date());
	        
	        // The map is rebuilt from today's date, as the template was, so a chosen year matches
	        // only while it is still among the six counted back from today's fiscal year.
	        for(int i = todayFiscalYear; i >= todayFiscalYear - 5; i--) {
				fiscalYearMap.put(CommonUtilImpl.getDisplayFormatFiscalYear(i), i);
			}
		}
		
		requestMap.put("countryBO", countryBO);
		requestMap.put("stateBO", stateBO);
		requestMap.put("cityNameIdMap", cityNameIdMap);
		requestMap.put("fiscalYearMap", fiscalYearMap);
	}
	
	/**
	 * Checks one society row against the reference data and leaves "hasError" and "errorMessage"
	 * in requestMap. Name, country, state, city, location, street, pin code and fiscal year are
	 * required, and country, state, city and fiscal year must equal the reference values exactly.
	 * Columns 6, 9, 11, 12 and 13 are turned into text when numeric. A registration date in column
	 * 10 must be a date, and share capital in column 14 must be a numeric cell.
	 */
	@Override
	public void verifySocietyImportRowData(XSSFRow row, int noOfCell, List<XSSFCell> cellHeaderList, Map<String, Object> requestMap) {

		CountryBO countryBO = (CountryBO) requestMap.get("countryBO");
		StateBO stateBO = (StateBO) requestMap.get("stateBO");
		Map<String, Long> cityNameIdMap = (Map<String, Long>) requestMap.get("cityNameIdMap");
		Map<String, Integer> fiscalYearMap = (Map<String, Integer>) requestMap.get("fiscalYearMap");
		
		StringBuffer errorMessage = new StringBuffer();
		Boolean hasError = false;
		
		if(isEmptyCell(row.getCell(0))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(0).getStringCellValue() + " is not mentioned.\n");
		} 
		
		if(isEmptyCell(row.getCell(1))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(1).getStringCellValue() + " is not mentioned.\n");
		} else {
			String countryName = row.getCell(1).getStringCellValue();
			
			// Country and state are compared with equals, so case and spacing must match the
			// stored names; the template pre-fills them from those names.
			if(countryBO == null || !countryBO.getCountryName().equals(countryName)) {
				hasError = true;
				errorMessage.append(cellHeaderList.get(1).getStringCellValue() + " is not correct.\n");			
			}
		}
		
		if(isEmptyCell(row.getCell(2))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(2).getStringCellValue() + " is not mentioned.\n");
		} else {
			String stateName = row.getCell(2).getStringCellValue();
			
			if(stateBO == null || !stateBO.getStateName().equals(stateName)) {
				hasError = true;
				errorMessage.append(cellHeaderList.get(2).getStringCellValue() + " is not correct.\n");			
			}
		}
		
		if(isEmptyCell(row.getCell(3))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(3).getStringCellValue() + " is not mentioned.\n");
		} else {
			String cityName = row.getCell(3).getStringCellValue();
			
			if(cityNameIdMap == null || cityNameIdMap.get(cityName) == null) {
				hasError = true;
				errorMessage.append(cellHeaderList.get(3).getStringCellValue() + " is not correct.\n");			
				
			}
		}

		if(isEmptyCell(row.getCell(4))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(4).getStringCellValue() + " is not mentioned.\n");
		} else {
			row.getCell(4).setCellType(Cell.CELL_TYPE_STRING);
		}
		
		if(isEmptyCell(row.getCell(5))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(5).getStringCellValue() + " is not mentioned.\n");
		} else {
			row.getCell(5).setCellType(Cell.CELL_TYPE_STRING);
		}
		
		if(isEmptyCell(row.getCell(7))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(7).getStringCellValue() + " is not mentioned.\n");
		} else {
			row.getCell(7).setCellType(Cell.CELL_TYPE_STRING);
		}
		
		if(isEmptyCell(row.getCell(8))) {
			hasError = true;
			errorMessage.append(cellHeaderList.get(8).getStringCellValue() + " is not mentioned.\n");
		} else {
			String fiscalYear = row.getCell(8).getStringCellValue();
			
			if(fiscalYearMap == null || fiscalYearMap.get(fiscalYear) == null) {
				hasError = true;
				errorMessage.append(cellHeaderList.get(8).getStringCellValue() + " is not correct.\n");			
			}
		}

		if(!isEmptyCell(row.getCell(6))) {
			if(row.getCell(6).getCellType() == Cell.CELL_TYPE_NUMERIC) {
				row.getCell(6).setCellType(Cell.CELL_TYPE_STRING);
			}
		}
		
		if(!isEmptyCell(row.getCell(9))) {
			if(row.getCell(9).getCellType() == Cell.CELL_TYPE_NUMERIC) {
				row.getCell(9).setCellType(Cell.CELL_TYPE_STRING);
			}
		}
		
		if(!isEmptyCell(row.getCell(10))) {
			Date date = dateCellValue(row.getCell(10));
			
			if(date == null) {
				hasError = true;
				errorMessage.append(cellHeaderList.get(10).getStringCellValue() + " is not correct format.\n");
			}
		}
		
		if(!isEmptyCell(row.getCell(11))) {
			if(row.getCell(11).getCellType() == Cell.CELL_TYPE_NUMERIC) {
				row.getCell(11).setCellType(Cell.CELL_TYPE_STRING);
			}
		}
		
		if(!isEmptyCell(row.getCell(12))) {
			if(row.getCell(12).getCellType() == Cell.CELL_TYPE_NUMERIC) {
				row.getCell(12).setCellType(Cell.CELL_TYPE_STRING);
			}
		}
		
		if(!isEmptyCell(row.getCell(13))) {
			if(row.getCell(13).getCellType() == Cell.CELL_TYPE_NUMERIC) {
				row.getCell(13).setCellType(Cell.CELL_TYPE_STRING);
			}
		}
		
		// Share capital is left as a number, not converted, because
		// prepareSocietyDetailsMapFromRowData reads it with getNumericCellValue.
		if(!isEmptyCell(row.getCell(14))) {
			if(row.getCell(14).getCellType() != Cell.CELL_TYPE_NUMERIC) {
				hasError = true;
				errorMessage.append(cellHeaderList.get(14).getStringCellValue() + " is not correct format.\n");
			}
		}
		
		requestMap.put("hasError", hasError);
		requestMap.put("errorMessage", errorMessage.toString());
	}

	/**
	 * Builds a new SocietyBO from a verified row and puts it under "societyBO", with
	 * "societyRequestDetailsMap" put alongside as an empty map. Country and state come from the
	 * reference data. The city is a new CityBO carrying only the id looked up by name, and the
	 * fiscal year's display text maps to its year number. Optional columns stay unset when empty.
	 */
	@Override
	public void prepareSocietyDetailsMapFromRowData(XSSFRow row, Map<String, Object> requestMap) throws Exception {
		
		SimpleDateFormat dateUIFormat = new SimpleDateFormat("dd/MM/yyyy");
		
		CountryBO countryBO = (CountryBO) requestMap.get("countryBO");
		StateBO stateBO = (StateBO) requestMap.get("stateBO");
		
		Map<String, Long> cityNameIdMap = (Map<String, Long>) requestMap.get("cityNameIdMap");
		Map<String, Integer> fiscalYearMap = (Map<String, Integer>) requestMap.get("fiscalYearMap");
		
		Map<String, String[]> societyRequestDetailsMap = new HashMap<String, String[]>();
		
		SocietyBO societyBO = new SocietyBO();
		
		societyBO.setSocietyName(row.getCell(0).getStringCellValue());
		societyBO.setCountryBO(countryBO);
		societyBO.setStateBO(stateBO);
		
		CityBO cityBO = new CityBO();
		cityBO.setCityId(cityNameIdMap.get(row.getCell(3).getStringCellValue()));
		societyBO.setCityBO(cityBO);
		
		societyBO.setLocation(row.getCell(4).getStringCellValue());
		societyBO.setStreet(row.getCell(5).getStringCellValue());
		
		if(!isEmptyCell(row.getCell(6))) {
			societyBO.setLandmark(row.getCell(6).getStringCellValue());
		}
		
		societyBO.setPinCode(row.getCell(7).getStringCellValue());
		
		societyBO.setCurrentAccountFiscalYear(fiscalYearMap.get(row.getCell(8).getStringCellValue()));
		
		if(!isEmptyCell(row.getCell(9))) {
			societyBO.setRegistrationNumber(row.getCell(9).getStringCellValue());
		}
		
		
		if(!isEmptyCell(row.getCell(10))) {
			societyBO.setRegistrationDate(row.getCell(10).getDateCellValue());
		}
		
		if(!isEmptyCell(row.getCell(11))) {
			societyBO.setCtsNumber(row.getCell(11).getStringCellValue());
		}
		
		if(!isEmptyCell(row.getCell(12))) {
			societyBO.setServayNumber(row.getCell(12).getStringCellValue());
		}		
		
		if(!isEmptyCell(row.getCell(13))) {
			societyBO.setHissaNumber(row.getCell(13).getStringCellValue());
		}				
		
		if(!isEmptyCell(row.getCell(14))) {
			societyBO.setTotalShareCapitalAllocated(row.getCell(14).getNumericCellValue());
		}						
		
		requestMap.put("societyBO", societyBO);
		requestMap.put("societyRequestDetailsMap", societyRequestDetailsMap);
	}
	
}
