/*
 * Compiles the member receipt report template and hands the compiled report back to the caller
 * through requestMap.
 */
package app.norranix.collection.impl.serviceimpl;

import app.norranix.collection.api.service.CollectionReportServiceAPI;
import app.norranix.society.bo.SocietyBO;

import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperReport;

public class CollectionReportServiceImpl implements CollectionReportServiceAPI {

	public void propertyBillPaymentDetailsReceipt(List<Long> propertyPaymentDetailsIdList, SocietyBO societyBO, Map<String, Object> requestMap) throws Exception {
		// The leading slash makes the path absolute, so the template resolves from the classpath
		// root rather than from this class's package.
		JasperReport jr = JasperCompileManager.compileReport(getClass().getResourceAsStream("/reportTemplate/memberReceiptListTemplate.jrxml"));
		// CollectionWebServiceHandlerImpl reads key "jr" right after this call, so both sides must
		// use the same key.
		requestMap.put("jr", jr);

	}
	

}
