/*
 * Excel import and template download for users, properties, members, sinking-fund and investment
 * registers, receipts, payments, member receipts and societies. Each download method loads a
 * bundled .xlsx template and has the import service add constraints for the requested number of
 * rows. It then leaves the workbook and a timestamped file name in requestMap for the caller to
 * write out. Each process method stores the uploaded file and reads its first sheet, taking
 * headers from row index 1 and data from index 2 onward. Every non-empty row is validated, then
 * either marked with its error or saved and marked as a success, and the annotated workbook is
 * written back over the uploaded file.
 */
package app.norranix.importexport.impl.webservicehandlerimpl;

import app.norranix.account.api.service.AccountServiceAPI;
import app.norranix.account.api.webservicehandler.AccountWebServiceHandlerAPI;
import app.norranix.account.bo.LedgerOpeningClosingAmountBO;
import app.norranix.account.bo.SocietyPaymentEntryBO;
import app.norranix.account.bo.SocietyReceiptEntryBO;
import app.norranix.bill.api.service.BillServiceAPI;
import app.norranix.collection.api.service.CollectionServiceAPI;
import app.norranix.common.api.service.CommonServiceAPI;
import app.norranix.common.bo.Attachment;
import app.norranix.common.constants.CommonConstant;
import app.norranix.importexport.api.service.ImportExportServiceAPI;
import app.norranix.importexport.api.webservicehandler.ImportExportWebServiceHandlerAPI;
import app.norranix.society.api.service.SocietyServiceAPI;
import app.norranix.society.bo.InvestmentRegisterBO;
import app.norranix.society.bo.SinkingFundRegisterBO;
import app.norranix.society.bo.SocietyBO;
import app.norranix.user.api.service.UserServiceAPI;
import app.norranix.user.bo.UserBO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Holds no state of its own; requestMap is the shared scratch area through which service calls
 * hand each other flags, reference data and prepared business objects.
 */
public class ImportExportWebServiceHandlerImpl  implements ImportExportWebServiceHandlerAPI{


	/**
	 * Stores uploaded attachments and resolves the directory they are kept in, which the process
	 * methods use to rebuild the upload's path.
	 */
	@Autowired
	private CommonServiceAPI commonServiceAPI;
	
	/**
	 * Does the sheet-level work for every import: template constraints, reference data, row
	 * checks, row-to-object mapping and writing the error or success marks back into each row.
	 */
	@Autowired
	private ImportExportServiceAPI importExportServiceAPI;
	
	/**
	 * Used only by the user import, to persist each valid row as a user.
	 */
	@Autowired
	private  UserServiceAPI userServiceAPI;
	
	/**
	 * Persists rows for the property, member, sinking-fund, investment and society imports.
	 */
	@Autowired
	private  SocietyServiceAPI societyServiceAPI;
		
	/**
	 * Used only by the member receipt import, to look up the latest bill ids per property ledger
	 * before the rows are read.
	 */
	@Autowired
	private BillServiceAPI billServiceAPI;
	
	/**
	 * Used only by the member receipt import, to build opening and closing amounts per property
	 * ledger for the society's current fiscal year.
	 */
	@Autowired
	private  AccountServiceAPI accountServiceAPI;
	
	/**
	 * Used only by the member receipt import, to save each valid row as a property bill payment.
	 */
	@Autowired
	private CollectionServiceAPI collectionServiceAPI;
			
	/**
	 * Receipt and payment rows are saved through this handler's page-level save methods, so an
	 * imported row goes through the same save path as one entered on that page.
	 */
	@Autowired
	private AccountWebServiceHandlerAPI accountWebServiceHandlerAPI;


	/**
	 * Runs in a read-only transaction because it only reads reference data to build dropdowns or
	 * constraints for the template; nothing is saved.
	 */
	@Transactional(readOnly = true)
	@Override
	public void downloadUserImportTemplate(Long societyId, Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) throws Exception {
		// The first value of the noOfRec request parameter sets how many rows receive constraints;
		// a missing parameter or non-numeric text throws before any workbook is opened.
		Integer noOfRec=Integer.parseInt(requestParameterMap.get("noOfRec")[0]);
		// The pattern gives day, short month name, year, 24-hour time and an AM/PM marker, and the
		// result is embedded in the download file name.
		SimpleDateFormat  dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm a");
	    String currentDate = dateFormat.format(new Date());
		String fileName = "UserUpload"+currentDate+".xlsx";

		// The template is read from the classpath, so each download starts from an unmodified
		// copy, with no state kept from earlier requests.
		InputStream fileObject = getClass().getResourceAsStream("/excelTemplate/UserUpload.xlsx");
		XSSFWorkbook workbook = new XSSFWorkbook(fileObject);
		XSSFSheet sheet =workbook.getSheetAt(0);
		
		// Edits the sheet in place; the workbook put in requestMap below is the same object, so
		// these changes are what the user downloads.
		importExportServiceAPI.createConstraintsForUserUploadTemplate(societyId,noOfRec,sheet);
		
		// The caller is expected to stream this workbook under fileName; this method writes
		// nothing itself.
		requestMap.put("workbook", workbook);
		requestMap.put("fileName", fileName);
	}
	
	/**
	 * All user saves for one upload run inside a single transaction opened by this method.
	 */
	@Transactional
	@Override
	public void processUsersImport(Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) throws Exception {
		
		// Column count for the user sheet; every row check, header read and mark below uses the
		// same width, so it must match the template's column layout.
		int  noOfCell=9;
		// Stores the uploaded file and places the stored attachment list in requestMap under
		// attachmentUploadedBOList, which is read on the next line.
		commonServiceAPI.saveAttachements(requestParameterMap, requestMap);
		List<Attachment> attachmentUploadedBOList = (List<Attachment>)requestMap.get("attachmentUploadedBOList");  
		String attachementDirectoryLocation = commonServiceAPI.getFinalAttachementDirectoryLocation(requestParameterMap);
		// Only the first stored attachment is read, so a request must carry at least one file;
		// get(0) on an empty list throws.
		String fileName =	attachementDirectoryLocation + CommonConstant.DIRECTORY_SEPERATOR +attachmentUploadedBOList.get(0).getPhysicalFileName();
		
		
		// The input stream stays open until the loop ends and is closed just before the same path
		// is reopened for writing.
		FileInputStream file = new FileInputStream(new File(fileName));
 
        //Create Workbook instance holding reference to .xlsx file
		XSSFWorkbook workbook = new XSSFWorkbook(file);
 
        //Get first/desired sheet from the workbook
        XSSFSheet sheet = workbook.getSheetAt(0);
 
        //Iterate through each rows one by one
         
        int numberOfRows = sheet.getLastRowNum();
		// Row index 1 is the header row, so the template's first row (index 0) is skipped; the
		// header cells are passed to validation, which may use them to name the column at fault.
		List<XSSFCell> cellHeaderList =getXSSFHeaderCellDetails(noOfCell,sheet.getRow(1));
        // Data rows start at index 2 and getLastRowNum is inclusive. For example, with data in
        // indexes 2 to 5 it returns 5 and the loop visits four rows.
        for (int i=2;i<=numberOfRows;i++) 
        {
            XSSFRow row = sheet.getRow(i);
            // POI returns null for rows that were never written, so gaps in the sheet are skipped
            // rather than marked.
            if (row != null) {
            	// Rows with no values in the first noOfCell columns are left untouched, so blank
            	// rows between entries produce neither an error nor a save.
            	Boolean hasRecord =  importExportServiceAPI.verifyRowHasRecords(row,noOfCell) ;
            	if (hasRecord){
	            	importExportServiceAPI.verifyUserRowData(row, noOfCell,cellHeaderList,requestMap);
	            	
	        		// The flag is read from requestMap right after verification, so the verify
	        		// call must leave a Boolean here for every row; a null value would fail on
	        		// unboxing.
	        		Boolean hasError = (Boolean) requestMap.get("hasError");
	        		// A failed row is only marked and the loop moves on, so one bad row never
	        		// stops the rest of the upload.
	        		if(hasError){
	        			String errorMessage = (String) requestMap.get("errorMessage");
	        			importExportServiceAPI.markErrorsInRowDetails(row, noOfCell,errorMessage);
	        		}else{
	        			// Only rows that passed verification are mapped and saved, and the success
	        			// mark is written after the save returns, so a row whose save throws is
	        			// never marked as a success.
	        			UserBO userBO = importExportServiceAPI.prepareUserBOFromRowDetails(row) ;
	        			userServiceAPI.saveUserDetails(userBO, requestMap);
		            	importExportServiceAPI.markSuccessInRowDetails(row, noOfCell,"");
	        		}
            	}
            }
        }
        // Closing the reader first frees the file before the output stream below overwrites it at
        // the same path.
        file.close();
        // The workbook with every row's marks replaces the uploaded file, so the stored upload
        // becomes the result report. If an exception escapes the loop, this step never runs and
        // the file stays as uploaded.
        FileOutputStream outFile =new FileOutputStream(new File(fileName));
        workbook.write(outFile);
        outFile.close();
	}

	/*****************************************************************************************************************************************************************************************
	 * ********************************************** Property ImportExport****************************************************************************************************************
	 ******************************************************************************************************************************************************************************************
	 */

	@Override
	@Transactional(readOnly=true)
	public void downloadPropertyImportTemplate(Long societyId, Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) throws Exception {
		// Same template flow as the user download, with a property template and the society's
		// property constraints.
		Integer noOfRec=Integer.parseInt(requestParameterMap.get("noOfRec")[0]);
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm a");
		String currentDate = dateFormat.format(new Date());
		String fileName = "PropertyUpload"+currentDate+".xlsx";
		InputStream fileObject = getClass().getResourceAsStream("/excelTemplate/PropertyUpload.xlsx");
		XSSFWorkbook workbook = new XSSFWorkbook(fileObject);
		XSSFSheet sheet =workbook.getSheetAt(0);
		
		// The societyId scopes the constraints to this society's data.
		importExportServiceAPI.createConstraintsForPropertyTemplate(societyId,noOfRec,sheet);
		
		requestMap.put("workbook", workbook);
		requestMap.put("fileName", fileName);
		
	}

	/**
	 * Same read, verify, mark and write-back flow as the user import, but each valid row is saved
	 * as a property under a building level.
	 */
	@Override
	@Transactional
	public void processPropertyImport(Long societyId, Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) throws Exception {
		commonServiceAPI.saveAttachements(requestParameterMap, requestMap);
		List<Attachment> attachmentUploadedBOList = (List<Attachment>)requestMap.get("attachmentUploadedBOList");    
		String attachementDirectoryLocation = commonServiceAPI.getFinalAttachementDirectoryLocation(requestParameterMap);
		String fileName =	attachementDirectoryLocation + CommonConstant.DIRECTORY_SEPERATOR +attachmentUploadedBOList.get(0).getPhysicalFileName();
		FileInputStream file = new FileInputStream(new File(fileName));
		 
        //Create Workbook instance holding reference to .xlsx file
		XSSFWorkbook workbook = new XSSFWorkbook(file);
 
        //Get first/desired sheet from the workbook
        XSSFSheet sheet = workbook.getSheetAt(0);
 
        //Iterate through each rows one by one
         
        int numberOfRows = sheet.getLastRowNum();
        // The property sheet is 18 columns wide; this width drives the emptiness check, header
        // list and row marks.
        int  noOfCell=18;
        List<XSSFCell> cellHeaderList =getXSSFHeaderCellDetails(noOfCell,sheet.getRow(1));

       // Loads society-specific reference data into requestMap once before the loop, so each row's
       // verification can look values up without repeating the query.
       importExportServiceAPI.preparePropertyCreationReferenceData(societyId,requestMap) ;
       
       for (int i=2;i<=numberOfRows;i++) {
           XSSFRow row = sheet.getRow(i);
           if (row != null) {
           	Boolean hasRecord =  importExportServiceAPI.verifyRowHasRecords(row,noOfCell) ;
           	if (hasRecord){
           		// Besides setting the error flag, verification is expected to resolve the row's
           		// building level, since the save branch reads buildingLevelId from requestMap.
           		importExportServiceAPI.verifyPropertyRowData(societyId,row,noOfCell,cellHeaderList,requestMap);
	        		Boolean hasError = (Boolean) requestMap.get("hasError");
	        		if(hasError){
	        			String errorMessage = (String) requestMap.get("errorMessage");
	        			importExportServiceAPI.markErrorsInRowDetails(row, noOfCell,errorMessage);
	        		}else{
	        			// Builds the request-style parameter map that the property save expects,
	        			// so an imported row is saved through the same call a form submission
	        			// would use.
	        			importExportServiceAPI.preparePropertyDetailsMapFromRowData(row, noOfCell,cellHeaderList,requestMap);
	        			Map<String, String[]> propertyDetailsMap=(Map<String, String[]>)requestMap.get("propertyDetailsMap");
	        			// buildingLevelId is whatever the latest verify or prepare call stored for
	        			// this row; it is read fresh each iteration and never reset between rows.
	        			Long buildingLevelId=(Long)requestMap.get("buildingLevelId");
	        			societyServiceAPI.saveSocietyBuildingLevelPropertyBO(buildingLevelId, propertyDetailsMap);
	        			importExportServiceAPI.markSuccessInRowDetails(row, noOfCell,"");
	        		}
           		}
           	}
       }
       // The read stream is closed before the annotated workbook overwrites the uploaded file.
       file.close();
        FileOutputStream outFile =new FileOutputStream(new File(fileName));
        workbook.write(outFile);
        outFile.close();
	}
	/*****************************************************************************************************************************************************************************************
	 * ********************************************** Property Member Entry ImportExport****************************************************************************************************************
	 ******************************************************************************************************************************************************************************************
	 */


	@Override
	@Transactional(readOnly=true)
	public void downloadPropertyMemberImportTemplate(Long societyId, Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) throws Exception {
		// The row count is parsed before any file work, so a bad noOfRec fails the download
		// immediately.
		Integer noOfRecords= Integer.parseInt(requestParameterMap.get("noOfRec")[0]);// No of Row Record
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm a");
		String currentDate = dateFormat.format(new Date());
		String fileName = "MemberUpload"+currentDate+".xlsx";
		InputStream fileObject = getClass().getResourceAsStream("/excelTemplate/MemberUpload.xlsx");
		XSSFWorkbook workbook = new XSSFWorkbook(fileObject);
		XSSFSheet sheet =workbook.getSheetAt(0);
		// Adds member-template constraints for this society before the workbook is handed to the
		// caller.
		importExportServiceAPI.createConstraintsForPropertyMemberTemplate(societyId, noOfRecords, sheet);
		requestMap.put("workbook", workbook);
		requestMap.put("fileName", fileName);
	}

	/**
	 * Member rows take one of two share paths depending on whether verification judged the member
	 * new, and then go through a shared member save.
	 */
	@Override
	@Transactional
	public void processPropertyMemberImport(Long societyId, Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) throws Exception {
		commonServiceAPI.saveAttachements(requestParameterMap, requestMap);
		List<Attachment> attachmentUploadedBOList = (List<Attachment>)requestMap.get("attachmentUploadedBOList");    
		String attachementDirectoryLocation = commonServiceAPI.getFinalAttachementDirectoryLocation(requestParameterMap);
		String fileName =	attachementDirectoryLocation + CommonConstant.DIRECTORY_SEPERATOR +attachmentUploadedBOList.get(0).getPhysicalFileName();
		FileInputStream file = new FileInputStream(new File(fileName));
		 
        //Create Workbook instance holding reference to .xlsx file
		XSSFWorkbook workbook = new XSSFWorkbook(file);
 
        //Get first/desired sheet from the workbook
        XSSFSheet sheet = workbook.getSheetAt(0);
 
        //Iterate through each rows one by one
         
        int numberOfRows = sheet.getLastRowNum();
        // The member sheet is 15 columns wide.
        int  noOfCell=15;
        List<XSSFCell> cellHeaderList =getXSSFHeaderCellDetails(noOfCell,sheet.getRow(1));
       // Unlike the property import, this reference-data step also receives the sheet, so it can
       // read the upload itself before any row is verified.
       importExportServiceAPI.preparePropertyMemberCreationReferenceData(societyId, sheet, requestMap);
       for (int i=2;i<=numberOfRows;i++) {
           XSSFRow row = sheet.getRow(i);
           if (row != null) {
           	Boolean hasRecord =  importExportServiceAPI.verifyRowHasRecords(row,noOfCell) ;
           	if (hasRecord){
           		importExportServiceAPI.verifyPropertyMemberRowData(societyId, row,noOfCell,cellHeaderList,requestMap);
	        		Boolean hasError = (Boolean) requestMap.get("hasError");
	        		if(hasError){
	        			String errorMessage = (String) requestMap.get("errorMessage");
	        			importExportServiceAPI.markErrorsInRowDetails(row, noOfCell,errorMessage);
	        		}else{
	        			// isNew comes from the verify call for this row; it must be present for
	        			// every valid row, because it is unboxed without a null check.
	        			Boolean isNewMember =(Boolean)requestMap.get("isNew");
	        			// For an existing member, the row is turned into a share transfer. After
	        			// the transfer, updateNewPropertyIdInMapForMemberRowData runs so the
	        			// member details prepared next can use the property id the transfer
	        			// produced.
	        			if(!isNewMember){
	        				importExportServiceAPI.prepareShareTransferDetailsMapFromMemberRowData(row, noOfCell,cellHeaderList,requestMap);
	        				Map<String, String[]> sharesTransferDetailsMap=(Map<String, String[]>)requestMap.get("sharesTransferDetailsMap");
	        				societyServiceAPI.proceedShareTransfer(societyId, sharesTransferDetailsMap,requestMap);
	        				importExportServiceAPI.updateNewPropertyIdInMapForMemberRowData(row,  requestMap);
	        			}else{
	        			// For a new member, the row's share details are saved to the register's
	        			// share-holding grid instead of being transferred.
	        			importExportServiceAPI.prepareShareHeldDetailsMapFromMemberRowData(row,noOfCell,cellHeaderList, requestMap);
	        			Map<String, String[]> sharesHeldDetailsMap=(Map<String, String[]>)requestMap.get("sharesHeldDetailsMap");
	        			societyServiceAPI.saveIRegisterShareHoldGrid(societyId, sharesHeldDetailsMap, requestMap) ;
	        			}
	        			// Both branches end here, so the member details are prepared and saved
	        			// only after the share steps above have updated requestMap.
	        			importExportServiceAPI.preparePropertyMemberDetailsMapFromRowData(row, noOfCell,cellHeaderList,requestMap);
	        			Map<String, String[]> propertyMemberDetailsMap=(Map<String, String[]>)requestMap.get("propertyMemberDetailsMap");
	        			// The member is saved after its shares, and the success mark is written
	        			// only once this save returns.
	        			societyServiceAPI.saveNewIRegisterMember(societyId, propertyMemberDetailsMap);
	        			importExportServiceAPI.markSuccessInRowDetails(row, noOfCell,"");
	        		}
           		}
           	}
       }
       file.close();
        FileOutputStream outFile =new FileOutputStream(new File(fileName));
        workbook.write(outFile);
        outFile.close();
	}

	
	/***
	 * ****************************** Sinking Fund Register  Import *****************************************************************************************
	 * 
	 */
	
	@Override
	@Transactional(readOnly=true)
	public void downloadSinkingRegisterImportTemplate(Long societyId, Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) throws Exception {
		// Same template flow as the other downloads, using the sinking fund register template.
		Integer noOfRecords=Integer.parseInt(requestParameterMap.get("noOfRec")[0]);
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm a");
		String currentDate = dateFormat.format(new Date());
		String fileName = "SinkingFundRegisterUpload"+currentDate+".xlsx";
		InputStream fileObject = getClass().getResourceAsStream("/excelTemplate/SinkingFundRegisterUpload.xlsx");
		XSSFWorkbook workbook = new XSSFWorkbook(fileObject);
		XSSFSheet sheet =workbook.getSheetAt(0);
		importExportServiceAPI.createConstraintsForSinkingFundRegisterTemplate(societyId,noOfRecords,sheet);
		requestMap.put("workbook", workbook);
		requestMap.put("fileName", fileName);
	}

	/**
	 * Imports sinking fund register rows, saving each valid row as one register object built by
	 * the import service.
	 */
	@Override
	@Transactional
	public void processSinkingRegisterImport(Long societyId, Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) throws Exception {

		commonServiceAPI.saveAttachements(requestParameterMap, requestMap);
		List<Attachment> attachmentUploadedBOList = (List<Attachment>)requestMap.get("attachmentUploadedBOList");    
		String attachementDirectoryLocation = commonServiceAPI.getFinalAttachementDirectoryLocation(requestParameterMap);
		String fileName =	attachementDirectoryLocation + CommonConstant.DIRECTORY_SEPERATOR +attachmentUploadedBOList.get(0).getPhysicalFileName();
		FileInputStream file = new FileInputStream(new File(fileName));
		 
        //Create Workbook instance holding reference to .xlsx file
		XSSFWorkbook workbook = new XSSFWorkbook(file);
 
        //Get first/desired sheet from the workbook
        XSSFSheet sheet = workbook.getSheetAt(0);
 
        //Iterate through each rows one by one
         
        int numberOfRows = sheet.getLastRowNum();
        // The sinking fund sheet is 7 columns wide.
        int  noOfCell=7;
        List<XSSFCell> cellHeaderList =getXSSFHeaderCellDetails(noOfCell,sheet.getRow(1));
       // Reference data is prepared once from the society and the uploaded sheet before any row is
       // checked.
       importExportServiceAPI.prepareSinkingFundCreationReferenceData(societyId, sheet, requestMap);
       for (int i=2;i<=numberOfRows;i++) {
           XSSFRow row = sheet.getRow(i);
           if (row != null) {
           	Boolean hasRecord =  importExportServiceAPI.verifyRowHasRecords(row,noOfCell) ;
           	if (hasRecord){
           		importExportServiceAPI.verifySinkingFundCreationRowData(societyId,row,noOfCell,cellHeaderList,requestMap);
           		Boolean hasError = (Boolean) requestMap.get("hasError");
           		if(hasError){
           			String errorMessage = (String) requestMap.get("errorMessage");
           			importExportServiceAPI.markErrorsInRowDetails(row, noOfCell,errorMessage);
           		}else{
           			// Unlike the property import, this step builds a business object, not a
           			// parameter map, and leaves it in requestMap under sinkingFundRegisterBO for
           			// the next line.
           			importExportServiceAPI.prepareSinkingFundDetailsMapFromRowData(row,requestMap);
           			SinkingFundRegisterBO sinkingFundRegisterBO=( SinkingFundRegisterBO) requestMap.get("sinkingFundRegisterBO");
           			// Saved under this society's id; the success mark follows only after the save
           			// returns.
           			societyServiceAPI.saveSinkingFundRegisterBO(societyId, sinkingFundRegisterBO);
           			importExportServiceAPI.markSuccessInRowDetails(row, noOfCell,"");
           		}
           	}
           }
       }
       // The input stream is closed first, then the marked workbook replaces the upload.
       file.close();
       FileOutputStream outFile =new FileOutputStream(new File(fileName));
       workbook.write(outFile);
       outFile.close();
	}
	/***********************************************************************************************
	 * ******************** Investment Register Import ****************************
	 **********************************************************************************************
	 **/

	@Override
	@Transactional(readOnly=true)
	public void downloadInvestmentRegisterImportTemplate(Long societyId, Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) throws Exception {
		// Template download for the investment register; constraints depend on this society.
		Integer noOfRecords=Integer.parseInt(requestParameterMap.get("noOfRec")[0]);
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm a");
		String currentDate = dateFormat.format(new Date());
		String fileName = "InvestmentRegisterUpload"+currentDate+".xlsx";
		InputStream fileObject = getClass().getResourceAsStream("/excelTemplate/InvestmentRegisterUpload.xlsx");
		XSSFWorkbook workbook = new XSSFWorkbook(fileObject);
		XSSFSheet sheet =workbook.getSheetAt(0);
		importExportServiceAPI.createConstraintsForInvestmentRegisterTemplate(societyId,noOfRecords,sheet);
		requestMap.put("workbook", workbook);
		requestMap.put("fileName", fileName);	
	}
	
	/**
	 * Imports investment register rows, saving each valid row as a register object for the
	 * society.
	 */
	@Override
	@Transactional
	public void processInvestmentRegisterImport(Long societyId, Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) throws Exception {
		commonServiceAPI.saveAttachements(requestParameterMap, requestMap);
		List<Attachment> attachmentUploadedBOList = (List<Attachment>)requestMap.get("attachmentUploadedBOList");    
		String attachementDirectoryLocation = commonServiceAPI.getFinalAttachementDirectoryLocation(requestParameterMap);
		String fileName =	attachementDirectoryLocation + CommonConstant.DIRECTORY_SEPERATOR +attachmentUploadedBOList.get(0).getPhysicalFileName();
		FileInputStream file = new FileInputStream(new File(fileName));
		 
        //Create Workbook instance holding reference to .xlsx file
		XSSFWorkbook workbook = new XSSFWorkbook(file);
 
        //Get first/desired sheet from the workbook
        XSSFSheet sheet = workbook.getSheetAt(0);
 
        //Iterate through each rows one by one
         
        int numberOfRows = sheet.getLastRowNum();
        // The investment sheet is 11 columns wide.
        int  noOfCell=11;
        List<XSSFCell> cellHeaderList =getXSSFHeaderCellDetails(noOfCell,sheet.getRow(1));
        // No reference-data step runs before this loop, so each row's verification works without
        // data preloaded into requestMap.
        for (int i=2;i<=numberOfRows;i++) {
            XSSFRow row = sheet.getRow(i);
            if (row != null) {
            	Boolean hasRecord =  importExportServiceAPI.verifyRowHasRecords(row,noOfCell) ;
            	if (hasRecord){
            		importExportServiceAPI.verifyInvestmentRegisterCreationRowData(societyId,row,noOfCell,cellHeaderList,requestMap);
            		Boolean hasError = (Boolean) requestMap.get("hasError");
            		if(hasError){
            			String errorMessage = (String) requestMap.get("errorMessage");
            			importExportServiceAPI.markErrorsInRowDetails(row, noOfCell,errorMessage);
            		}else{
            			// Leaves the row's register object in requestMap under
            			// investmentRegisterBO, which is read and saved next.
            			importExportServiceAPI.prepareInvestmentRegisterDetailsMapFromRowData(row,requestMap) ;
            			
            			InvestmentRegisterBO investmentRegisterBO=( InvestmentRegisterBO) requestMap.get("investmentRegisterBO");
            			societyServiceAPI.saveInvestmentRegisterBO(societyId, investmentRegisterBO);
            			importExportServiceAPI.markSuccessInRowDetails(row, noOfCell,"");
            		}
            	}
            }
        }
        // Writes the marked workbook back over the uploaded file after the read stream is closed.
        file.close();
        FileOutputStream outFile =new FileOutputStream(new File(fileName));
        workbook.write(outFile);
        outFile.close();
	}
	
	/***
	 * ********************************************** Receipt Entry import/Export**********************************************************
	 *
	 */
	@Override
	@Transactional(readOnly=true)
	public void downloadReceiptImportTemplate(Long societyId, Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) throws Exception {
		// Receipt template download; unlike the user and property downloads, requestMap is also
		// passed to the constraint step.
		Integer noOfRec=Integer.parseInt(requestParameterMap.get("noOfRec")[0]);
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm a");
		String currentDate = dateFormat.format(new Date());
		String fileName = "ReceiptUpload"+currentDate+".xlsx";
		InputStream fileObject = getClass().getResourceAsStream("/excelTemplate/ReceiptUpload.xlsx");
		XSSFWorkbook workbook = new XSSFWorkbook(fileObject);
		XSSFSheet sheet =workbook.getSheetAt(0);
		// The constraint step receives requestMap as well as the sheet, so it can read request
		// data while building the template.
		importExportServiceAPI.createConstraintsForReceiptImportTemplate(societyId,noOfRec,sheet,requestMap);
		requestMap.put("workbook", workbook);
		requestMap.put("fileName", fileName);	
	}

	/**
	 * Imports receipt entries; ledger reference data is prepared from the sheet before the rows
	 * are read.
	 */
	@Override
	@Transactional
	public void processReceiptImport(Long societyId, Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) throws Exception {
		commonServiceAPI.saveAttachements(requestParameterMap, requestMap);
		List<Attachment> attachmentUploadedBOList = (List<Attachment>)requestMap.get("attachmentUploadedBOList");    
		String attachementDirectoryLocation = commonServiceAPI.getFinalAttachementDirectoryLocation(requestParameterMap);
		String fileName =	attachementDirectoryLocation + CommonConstant.DIRECTORY_SEPERATOR +attachmentUploadedBOList.get(0).getPhysicalFileName();
		FileInputStream file = new FileInputStream(new File(fileName));
		 
        //Create Workbook instance holding reference to .xlsx file
		XSSFWorkbook workbook = new XSSFWorkbook(file);
 
        //Get first/desired sheet from the workbook
        XSSFSheet sheet = workbook.getSheetAt(0);
 
        //Iterate through each rows one by one
         
        int numberOfRows = sheet.getLastRowNum();
        // The receipt sheet is 6 columns wide.
        int  noOfCell=6;
        List<XSSFCell> cellHeaderList =getXSSFHeaderCellDetails(noOfCell,sheet.getRow(1));
       // reference data
       importExportServiceAPI.prepareJournalDetailsLedgerReferenceData(societyId,sheet, 2, 0, 1,requestMap);
      
       
        // Ledger reference data was loaded from the sheet just above, with its own three integer
        // arguments; the payment and member receipt imports pass different values to the same
        // call.
        for (int i=2;i<=numberOfRows;i++) {
            XSSFRow row = sheet.getRow(i);
            if (row != null) {
            	Boolean hasRecord =  importExportServiceAPI.verifyRowHasRecords(row,noOfCell) ;
            	if (hasRecord){
            		importExportServiceAPI.verifyReceiptRowData(societyId,row,noOfCell,cellHeaderList,requestMap);
            		
            		Boolean hasError = (Boolean) requestMap.get("hasError");
            		if(hasError){
            			String errorMessage = (String) requestMap.get("errorMessage");
            			importExportServiceAPI.markErrorsInRowDetails(row, noOfCell,errorMessage);
            		}else{
            			// Produces both a receipt entry object and a detail parameter map in
            			// requestMap; both are needed by the page-level save below.
            			importExportServiceAPI.prepareReceiptDetailsMapFromRowData(row,requestMap) ;
            			
            			SocietyReceiptEntryBO societyReceiptEntryBO = (SocietyReceiptEntryBO)requestMap.get("societyReceiptEntryBO");
            			Map<String, String[]> receiptDetailsDataMap=(Map<String, String[]>)requestMap.get("receiptDetailsDataMap");

            			 // Receipt rows reuse the account handler's page save, passing the same
            			 // requestMap so that save can read or add shared data.
            			 accountWebServiceHandlerAPI.saveReceiptEntryPage(societyId, societyReceiptEntryBO, receiptDetailsDataMap, requestMap);
            			
            			importExportServiceAPI.markSuccessInRowDetails(row, noOfCell,"");
            		}
            	}
            }
        }
        file.close();
        FileOutputStream outFile =new FileOutputStream(new File(fileName));
        workbook.write(outFile);
        outFile.close();
	}
	
	/***
	 * ********************************************** Payment Entry Import/Export**********************************************************
	 *
	 */
	@Override
	@Transactional(readOnly=true)
	public void downloadPaymentImportTemplate(Long societyId, Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) throws Exception {
		// Payment template download, with requestMap passed to the constraint step as in the
		// receipt download.
		Integer noOfRec=Integer.parseInt(requestParameterMap.get("noOfRec")[0]);
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm a");
		String currentDate = dateFormat.format(new Date());
		String fileName = "PaymentUpload"+currentDate+".xlsx";
		InputStream fileObject = getClass().getResourceAsStream("/excelTemplate/PaymentUpload.xlsx");
		XSSFWorkbook workbook = new XSSFWorkbook(fileObject);
		XSSFSheet sheet =workbook.getSheetAt(0);
		// The constraint step receives requestMap as well as the sheet.
		importExportServiceAPI.createConstraintsForPaymentImportTemplate(societyId,noOfRec,sheet,requestMap);
		requestMap.put("workbook", workbook);
		requestMap.put("fileName", fileName);	
	}

	/**
	 * Imports payment entries, following the same shape as the receipt import but with a 10-column
	 * sheet and the payment save.
	 */
	@Override
	@Transactional
	public void processPaymentImport(Long societyId, Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) throws Exception {
		commonServiceAPI.saveAttachements(requestParameterMap, requestMap);
		List<Attachment> attachmentUploadedBOList = (List<Attachment>)requestMap.get("attachmentUploadedBOList");    
		String attachementDirectoryLocation = commonServiceAPI.getFinalAttachementDirectoryLocation(requestParameterMap);
		String fileName =	attachementDirectoryLocation + CommonConstant.DIRECTORY_SEPERATOR +attachmentUploadedBOList.get(0).getPhysicalFileName();
		FileInputStream file = new FileInputStream(new File(fileName));
		 
        //Create Workbook instance holding reference to .xlsx file
		XSSFWorkbook workbook = new XSSFWorkbook(file);
 
        //Get first/desired sheet from the workbook
        XSSFSheet sheet = workbook.getSheetAt(0);
 
        //Iterate through each rows one by one
         
        int numberOfRows = sheet.getLastRowNum();
        // The payment sheet is 10 columns wide.
        int  noOfCell=10;
        List<XSSFCell> cellHeaderList =getXSSFHeaderCellDetails(noOfCell,sheet.getRow(1));
       // Prepares ledger reference data from the sheet with the payment-specific integer arguments
       // before any row is verified.
       importExportServiceAPI.prepareJournalDetailsLedgerReferenceData(societyId,sheet, 1, 1, 0,requestMap);
      
        for (int i=2;i<=numberOfRows;i++) {
            XSSFRow row = sheet.getRow(i);
            if (row != null) {
            	Boolean hasRecord =  importExportServiceAPI.verifyRowHasRecords(row,noOfCell) ;
            	if (hasRecord){
            		importExportServiceAPI.verifyPaymentRowData(societyId,row,noOfCell,cellHeaderList,requestMap);
            		Boolean hasError = (Boolean) requestMap.get("hasError");
            		if(hasError){
            			String errorMessage = (String) requestMap.get("errorMessage");
            			importExportServiceAPI.markErrorsInRowDetails(row, noOfCell,errorMessage);
            		}else{
            			importExportServiceAPI.preparePaymentDetailsMapFromRowData(row,requestMap) ;

            			SocietyPaymentEntryBO societyPaymentEntryBO = (SocietyPaymentEntryBO)requestMap.get("societyPaymentEntryBO");
            			Map<String, String[]> paymentDetailsDataMap=(Map<String, String[]>)requestMap.get("paymentDetailsDataMap");

            			 // Saved through the account handler's payment page save with the entry
            			 // object and detail map prepared just above.
            			 accountWebServiceHandlerAPI.savePaymentEntryPage(societyId, societyPaymentEntryBO, paymentDetailsDataMap, requestMap);
            			importExportServiceAPI.markSuccessInRowDetails(row, noOfCell,"");
            		}
            	}
            }
        }
        file.close();
        FileOutputStream outFile =new FileOutputStream(new File(fileName));
        workbook.write(outFile);
        outFile.close();
	}
	
	
	
	/*****************************************************************************************************************************************************************************************
	 * ********************************************** Member Receipt Entry ImportExport****************************************************************************************************************
	 ******************************************************************************************************************************************************************************************
	 */

	@Override
	@Transactional(readOnly=true)
	public void downloadMemberReceiptImportTemplate(Long societyId, Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) throws Exception {
		// Member receipt template download; constraints are built for this society with requestMap
		// available.
		Integer noOfRec=Integer.parseInt(requestParameterMap.get("noOfRec")[0]);
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm a");
		String currentDate = dateFormat.format(new Date());
		String fileName = "MemberReceiptUpload"+currentDate+".xlsx";
		InputStream fileObject = getClass().getResourceAsStream("/excelTemplate/MemberReceiptUpload.xlsx");
		XSSFWorkbook workbook = new XSSFWorkbook(fileObject);
		XSSFSheet sheet =workbook.getSheetAt(0);
		importExportServiceAPI.createConstraintsForMemberReceiptImportTemplate(societyId,noOfRec,sheet,requestMap);
		requestMap.put("workbook", workbook);
		requestMap.put("fileName", fileName);
	}

	/**
	 * Imports member receipts against property bills. Several lookups are computed once before the
	 * loop, and each valid row is saved as a bill payment.
	 */
	@Override
	@Transactional
	public void processMemberReceiptImport(Long societyId, Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) throws Exception {
		commonServiceAPI.saveAttachements(requestParameterMap, requestMap);
		List<Attachment> attachmentUploadedBOList = (List<Attachment>)requestMap.get("attachmentUploadedBOList");    
		String attachementDirectoryLocation = commonServiceAPI.getFinalAttachementDirectoryLocation(requestParameterMap);
		String fileName =	attachementDirectoryLocation + CommonConstant.DIRECTORY_SEPERATOR +attachmentUploadedBOList.get(0).getPhysicalFileName();
		FileInputStream file = new FileInputStream(new File(fileName));
		 
        //Create Workbook instance holding reference to .xlsx file
		XSSFWorkbook workbook = new XSSFWorkbook(file);
 
        //Get first/desired sheet from the workbook
        XSSFSheet sheet = workbook.getSheetAt(0);
 
        //Iterate through each rows one by one
         
        int numberOfRows = sheet.getLastRowNum();
        // The member receipt sheet is 11 columns wide.
        int  noOfCell=11;
        List<XSSFCell> cellHeaderList =getXSSFHeaderCellDetails(noOfCell,sheet.getRow(1));
        // Ledger reference data is read from the sheet first, then the member receipt reference
        // data below is added to the same requestMap.
        importExportServiceAPI.prepareJournalDetailsLedgerReferenceData(societyId, sheet, 4, 0, 1, requestMap);
        // Reference data
       importExportServiceAPI.prepareMemberReceiptReferenceData(societyId,requestMap) ;
       // societyBO and toAccountLedgerIdSet are read from requestMap right after the
       // reference-data calls, which are therefore expected to store them; the fiscal year lookup
       // below needs societyBO to be non-null.
       SocietyBO societyBO = (SocietyBO)requestMap.get("societyBO");
       // This set of ledger ids drives all three lookups below, so each is computed once for every
       // ledger the rows may use, not once per row.
       Set<Long> toAccountLedgerIdSet=(Set<Long>)requestMap.get("toAccountLedgerIdSet");
       
       // The same lookup runs twice with 1 and 2, and the results are stored under separate keys
       // for bills and supplementary bills, so row handling can read either map.
       requestMap.put("propertyLedgerBillIdMap", billServiceAPI.getPropertyLedgerLatestBillMapId(toAccountLedgerIdSet, 1));
	   requestMap.put("propertyLedgerSupplementaryBillIdMap", billServiceAPI.getPropertyLedgerLatestBillMapId(toAccountLedgerIdSet, 2));
		// Opening and closing amounts are built for the society's current fiscal year and the
		// ledger set above, then shared with the rows through requestMap.
		Map<Long,LedgerOpeningClosingAmountBO> propertyLedgerAccountOpeningClosingMap = accountServiceAPI.prepareSocietyPropertyLedgerOpeningClosingBOMap(societyId, toAccountLedgerIdSet, societyBO.getCurrentAccountFiscalYear(),true);
		requestMap.put("propertyLedgerAccountOpeningClosingMap", propertyLedgerAccountOpeningClosingMap);
       
        // The bill maps and opening and closing amounts are fixed before the loop, so saving one
        // row does not refresh them for later rows.
        for (int i=2;i<=numberOfRows;i++) {
            XSSFRow row = sheet.getRow(i);
            if (row != null) {
            	Boolean hasRecord =  importExportServiceAPI.verifyRowHasRecords(row,noOfCell) ;
            	if (hasRecord){
            		importExportServiceAPI.verifyMemberReceiptRowData(societyId, row,noOfCell,cellHeaderList,requestMap);
	        		Boolean hasError = (Boolean) requestMap.get("hasError");
	        		if(hasError){
	        			String errorMessage = (String) requestMap.get("errorMessage");
	        			importExportServiceAPI.markErrorsInRowDetails(row, noOfCell,errorMessage);
	        		}else{
	        			// Builds the detail map that the collection service's payment save reads,
	        			// stored under memberReceiptDetailsDataMap.
	        			importExportServiceAPI.prepareMemberReceiptDetailsMapFromRowData(row, requestMap);
	        			Map<String, String[]> memberReceiptDetailsDataMap = (Map<String, String[]>)requestMap.get("memberReceiptDetailsDataMap");
	        			// requestMap is passed along, so the save can use the bill and ledger maps
	        			// prepared before the loop.
	        			collectionServiceAPI.savePropertyBillPaymentDetails(societyId, memberReceiptDetailsDataMap, requestMap);
	        			importExportServiceAPI.markSuccessInRowDetails(row, noOfCell,"");
	        		}
           		}
           	}
       }
       file.close();
        FileOutputStream outFile =new FileOutputStream(new File(fileName));
        workbook.write(outFile);
        outFile.close();
	}
	
	/***
	 * *************************************** Society Import Export **********************************************************
	 * 
	 */
	
	@Override
	@Transactional(readOnly=true)
	public void downloadSocietyImportTemplate(Map<String, String[]> requestParameterMap, Map<String, Object> requestMap)
			throws Exception {
		// Society template download; needs noOfRec, countryId and stateId request parameters, and
		// any that is missing or non-numeric fails before the template is read.
		Integer noOfRec=Integer.parseInt(requestParameterMap.get("noOfRec")[0]);
		// Country and state ids are handed to the constraint step, so the template's choices can
		// be limited to that region.
		Long countryId=Long.parseLong(requestParameterMap.get("countryId")[0]);
		Long stateId=Long.parseLong(requestParameterMap.get("stateId")[0]);
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm a");
		String currentDate = dateFormat.format(new Date());
		String fileName = "SocietyUpload"+currentDate+".xlsx";
		InputStream fileObject = getClass().getResourceAsStream("/excelTemplate/SocietyUpload.xlsx");
		XSSFWorkbook workbook = new XSSFWorkbook(fileObject);
		XSSFSheet sheet =workbook.getSheetAt(0);
		// Unlike the other constraint calls, no societyId is passed, since the rows describe
		// societies themselves.
		importExportServiceAPI.createConstraintsForSocietyImportTemplate(noOfRec,countryId,stateId,sheet);
		requestMap.put("workbook", workbook);
		requestMap.put("fileName", fileName);
	}

	/**
	 * Imports societies; it takes no societyId because each row describes a whole society.
	 */
	@Override
	@Transactional
	public void processSocietyImport(Map<String, String[]> requestParameterMap, Map<String, Object> requestMap)
			throws Exception {
		commonServiceAPI.saveAttachements(requestParameterMap, requestMap);
		List<Attachment> attachmentUploadedBOList = (List<Attachment>)requestMap.get("attachmentUploadedBOList");    
		String attachementDirectoryLocation = commonServiceAPI.getFinalAttachementDirectoryLocation(requestParameterMap);
		String fileName =	attachementDirectoryLocation + CommonConstant.DIRECTORY_SEPERATOR +attachmentUploadedBOList.get(0).getPhysicalFileName();
		FileInputStream file = new FileInputStream(new File(fileName));
		 
        //Create Workbook instance holding reference to .xlsx file
		XSSFWorkbook workbook = new XSSFWorkbook(file);
 
        //Get first/desired sheet from the workbook
        XSSFSheet sheet = workbook.getSheetAt(0);
        int numberOfRows = sheet.getLastRowNum();
        // The society sheet is 15 columns wide.
        int  noOfCell=15;
        List<XSSFCell> cellHeaderList =getXSSFHeaderCellDetails(noOfCell,sheet.getRow(1));
        // Reference data is taken from the uploaded sheet alone, with no society context.
        importExportServiceAPI.prepareSocietyImportReferenceData(sheet,requestMap);
        for (int i=2;i<=numberOfRows;i++) {
            XSSFRow row = sheet.getRow(i);

            if (row != null) {
            	Boolean hasRecord =  importExportServiceAPI.verifyRowHasRecords(row,noOfCell) ;
            	if (hasRecord){
            		// No societyId is passed to verification here, unlike the other imports.
            		importExportServiceAPI.verifySocietyImportRowData(row,noOfCell,cellHeaderList,requestMap);
	        		Boolean hasError = (Boolean) requestMap.get("hasError");
	        		if(hasError){
	        			String errorMessage = (String) requestMap.get("errorMessage");
	        			importExportServiceAPI.markErrorsInRowDetails(row, noOfCell,errorMessage);
	        		}else{
	        			// Leaves both a SocietyBO and a request-style detail map in requestMap,
	        			// and both go to the save below.
	        			importExportServiceAPI.prepareSocietyDetailsMapFromRowData(row,requestMap);
	        			
	        			SocietyBO societyBO = (SocietyBO)requestMap.get("societyBO");
	        			Map<String, String[]> societyRequestDetailsMap=(Map<String, String[]>)requestMap.get("societyRequestDetailsMap");
	        			
	        			// Each valid row saves one society from the object and detail map prepared
	        			// for that row.
	        			societyServiceAPI.saveSocietyDetails(societyBO, societyRequestDetailsMap);
	        			
	        			importExportServiceAPI.markSuccessInRowDetails(row, noOfCell,"");
	        		}
           		}
           	}
       }
       // The read stream is closed and the marked workbook then overwrites the uploaded file.
       file.close();
        FileOutputStream outFile =new FileOutputStream(new File(fileName));
        workbook.write(outFile);
        outFile.close();
	}
	

	/*****************************************************************************************************************************************************************************************
	 * ********************************************** Import export common functions********************************************************************************************************
	 ******************************************************************************************************************************************************************************************/
	
	private List<XSSFCell> getXSSFHeaderCellDetails(int totalCells ,XSSFRow headerRow){
		// Returns the first totalCells cells of the header row in column order, so list index j
		// matches column j of every data row; headerRow must be non-null.
		List<XSSFCell> cellHeaderList = new ArrayList<XSSFCell>();
		for(int j=0;j<totalCells;j++){
			// POI returns null for a cell that was never written, so a null is added in that
			// position, keeping later headers aligned with their columns.
			XSSFCell cell=headerRow.getCell(j);
			cellHeaderList.add(cell);
		}
		// The list always has exactly totalCells entries, some possibly null.
		return cellHeaderList;
	}

}
