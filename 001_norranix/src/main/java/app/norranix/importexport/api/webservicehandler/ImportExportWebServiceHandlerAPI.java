/*
 * Declares the request-level entry points for spreadsheet imports. Each kind of record has a pair:
 * one method serves the template download and one processes an import. Every method takes the raw
 * request parameters, shaped like a servlet parameter map with an array of values per name, plus a
 * response map to fill. Every method also declares a checked Exception, so callers must handle or
 * propagate it.
 */
package app.norranix.importexport.api.webservicehandler;

import java.util.Map;

public interface ImportExportWebServiceHandlerAPI {
    void downloadUserImportTemplate(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> responseMap) throws Exception;

    /**
     * Takes no societyId even though downloadUserImportTemplate does. Only the two society methods
     * below also go without one.
     */
    void processUsersImport(Map<String, String[]> requestParameterMap, Map<String, Object> responseMap) throws Exception;

    void downloadPropertyImportTemplate(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> responseMap) throws Exception;

    void processPropertyImport(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> responseMap) throws Exception;

    void downloadPropertyMemberImportTemplate(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> responseMap) throws Exception;

    void processPropertyMemberImport(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> responseMap) throws Exception;

    void downloadSinkingRegisterImportTemplate(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> responseMap) throws Exception;

    void processSinkingRegisterImport(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> responseMap) throws Exception;

    void downloadInvestmentRegisterImportTemplate(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> responseMap) throws Exception;

    void processInvestmentRegisterImport(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> responseMap) throws Exception;

    void downloadReceiptImportTemplate(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> responseMap) throws Exception;

    void processReceiptImport(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> responseMap) throws Exception;

    void downloadPaymentImportTemplate(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> responseMap) throws Exception;

    void processPaymentImport(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> responseMap) throws Exception;

    void downloadMemberReceiptImportTemplate(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> responseMap) throws Exception;

    void processMemberReceiptImport(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> responseMap) throws Exception;

    /**
     * Both society methods work from request parameters alone, with no societyId argument.
     */
    void downloadSocietyImportTemplate(Map<String, String[]> requestParameterMap, Map<String, Object> responseMap) throws Exception;

    void processSocietyImport(Map<String, String[]> requestParameterMap, Map<String, Object> responseMap) throws Exception;

}
