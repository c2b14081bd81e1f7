/*
 * Declares the spreadsheet side of bulk import and template download for users, properties,
 * property members, sinking fund and investment registers, receipts, payments, member receipts and
 * societies, working on Apache POI XSSF rows, sheets and cells. Each record kind follows one
 * pattern. A createConstraints method takes a sheet and a record count, and reference-data methods
 * gather lookup values into a map. Verify methods check one row against a list of header cells,
 * and prepare methods turn one row into map entries. Apart from the Boolean row check and the
 * UserBO builder, every method returns void, so results travel through the Map arguments or the
 * POI objects passed in.
 */
package app.norranix.importexport.api.service;

import app.norranix.user.bo.UserBO;

import java.util.List;
import java.util.Map;

import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;

public interface ImportExportServiceAPI {

    /**
     * Returns a boxed Boolean rather than boolean, so a caller that uses it directly as a
     * condition unboxes it and relies on implementations never returning null. It takes the same
     * row and noOfCell pair as the two mark methods below.
     */
    Boolean verifyRowHasRecords(XSSFRow row, int noOfCell);

    void markSuccessInRowDetails(XSSFRow row, int noOfCell, String sucessMessage);

    void markErrorsInRowDetails(XSSFRow row, int noOfCell, String errorMessage);

    /**
     * societyId and noOfRecords are boxed Long and Integer, so passing null compiles, and any
     * failure from it shows up only inside the implementation.
     */
    void createConstraintsForUserUploadTemplate(Long societyId, Integer noOfRecords, XSSFSheet sheet);

    void verifyUserRowData(XSSFRow row, int noOfCell, List<XSSFCell> cellHeaderList, Map<String, Object> responseMap);

    /**
     * The only builder that returns a domain object instead of filling a map. It takes the row
     * alone, with no header list or cell count, and declares a checked Exception that callers must
     * catch or rethrow.
     */
    UserBO prepareUserBOFromRowDetails(XSSFRow row) throws Exception;

    void createConstraintsForPropertyTemplate(Long societyId, Integer noOfRecords, XSSFSheet sheet);

    /**
     * Takes no sheet, unlike the property member, sinking fund and society reference-data methods,
     * which receive the sheet as well as the map.
     */
    void preparePropertyCreationReferenceData(Long societyId, Map<String, Object> responseMap);

    void verifyPropertyRowData(Long societyId, XSSFRow row, int noOfCell, List<XSSFCell> cellHeaderList, Map<String, Object> responseMap);

    /**
     * A final modifier on a parameter of an interface method does not bind implementations, which
     * may declare the parameter without it.
     */
    void preparePropertyDetailsMapFromRowData(XSSFRow row, final int noOfCell, List<XSSFCell> cellHeaderList, Map<String, Object> requestMap);

    void createConstraintsForPropertyMemberTemplate(Long societyId, Integer noOfRecords, XSSFSheet sheet);

    void preparePropertyMemberCreationReferenceData(Long societyId, XSSFSheet sheet, Map<String, Object> responseMap);

    void prepareShareHeldDetailsMapFromMemberRowData(XSSFRow row, final int noOfCell, List<XSSFCell> cellHeaderList, Map<String, Object> requestMap) throws Exception;

    /**
     * Takes noOfCell, as the sibling methods do.
     */
    void prepareShareTransferDetailsMapFromMemberRowData(XSSFRow row, final int noOfCell, List<XSSFCell> cellHeaderList, Map<String, Object> requestMap) throws Exception;

    /**
     * Receives only the row and the request map, without the cell count or header list that the
     * surrounding member-row methods take.
     */
    void updateNewPropertyIdInMapForMemberRowData(XSSFRow row, Map<String, Object> requestMap);

    void verifyPropertyMemberRowData(Long societyId, XSSFRow row, int noOfCell, List<XSSFCell> cellHeaderList, Map<String, Object> requestMap);

    void preparePropertyMemberDetailsMapFromRowData(XSSFRow row, int noOfCell, List<XSSFCell> cellHeaderList, Map<String, Object> requestMap) throws Exception;

    void createConstraintsForSinkingFundRegisterTemplate(Long societyId, Integer noOfRecords, XSSFSheet sheet);

    void prepareSinkingFundCreationReferenceData(Long societyId, XSSFSheet sheet, Map<String, Object> responseMap);

    void verifySinkingFundCreationRowData(Long societyId, XSSFRow row, int noOfCell, List<XSSFCell> cellHeaderList, Map<String, Object> responseMap);

    void prepareSinkingFundDetailsMapFromRowData(XSSFRow row, Map<String, Object> requestMap) throws Exception;

    void createConstraintsForInvestmentRegisterTemplate(Long societyId, Integer noOfRecords, XSSFSheet sheet);

    void verifyInvestmentRegisterCreationRowData(Long societyId, XSSFRow row, int noOfCell, List<XSSFCell> cellHeaderList, Map<String, Object> responseMap);

    void prepareInvestmentRegisterDetailsMapFromRowData(XSSFRow row, Map<String, Object> requestMap) throws Exception;

    /**
     * journalEntityType is a boxed Integer, while byColumnPos and toColumnPos are primitive ints.
     */
    void prepareJournalDetailsLedgerReferenceData(Long societyId, XSSFSheet sheet, Integer journalEntityType, int byColumnPos, int toColumnPos, Map<String, Object> responseMap);

    /**
     * The receipt, payment and member receipt template methods also take a responseMap. The user,
     * property, member, sinking fund, investment and society template methods do not.
     */
    void createConstraintsForReceiptImportTemplate(Long societyId, Integer noOfRecords, XSSFSheet sheet, Map<String, Object> responseMap);

    void verifyReceiptRowData(Long societyId, XSSFRow row, int noOfCell, List<XSSFCell> cellHeaderList, Map<String, Object> responseMap);

    void prepareReceiptDetailsMapFromRowData(XSSFRow row, Map<String, Object> requestMap) throws Exception;

    void createConstraintsForPaymentImportTemplate(Long societyId, Integer noOfRecords, XSSFSheet sheet, Map<String, Object> responseMap);

    void verifyPaymentRowData(Long societyId, XSSFRow row, int noOfCell, List<XSSFCell> cellHeaderList, Map<String, Object> responseMap);

    /**
     * Names its map responseMap where the sinking fund, investment and receipt builders say
     * requestMap, though the type is the same.
     */
    void preparePaymentDetailsMapFromRowData(XSSFRow row, Map<String, Object> responseMap) throws Exception;

    void createConstraintsForMemberReceiptImportTemplate(Long societyId, Integer noOfRecords, XSSFSheet sheet, Map<String, Object> responseMap);

    void verifyMemberReceiptRowData(Long societyId, XSSFRow row, int noOfCell, List<XSSFCell> cellHeaderList, Map<String, Object> responseMap);

    void prepareMemberReceiptReferenceData(Long societyId, Map<String, Object> responseMap);

    void prepareMemberReceiptDetailsMapFromRowData(XSSFRow row, Map<String, Object> responseMap) throws Exception;

    /**
     * The parameter order differs from the other createConstraints methods: noOfRecords comes first,
     * and countryId and stateId take the place of societyId. Swapping the two Long arguments still
     * compiles.
     */
    void createConstraintsForSocietyImportTemplate(Integer noOfRecords, Long countryId, Long stateId, XSSFSheet sheet);

    void prepareSocietyImportReferenceData(XSSFSheet sheet, Map<String, Object> responseMap);

    void verifySocietyImportRowData(XSSFRow row, int noOfCell, List<XSSFCell> cellHeaderList, Map<String, Object> responseMap);

    void prepareSocietyDetailsMapFromRowData(XSSFRow row, Map<String, Object> responseMap) throws Exception;
}
