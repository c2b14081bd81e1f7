/*
 * Compiles the member bill receipt JRXML template from the classpath on every call. It passes the
 * compiled JasperReport back to the caller by putting it into requestMap under "jr", where
 * societyPropertyDetailBillPage reads it.
 */
package app.norranix.bill.impl.serviceimpl;

import app.norranix.bill.api.dao.BillDaoAPI;
import app.norranix.bill.api.service.BillReportServiceAPI;
import app.norranix.society.bo.SocietyBO;

import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperReport;

import org.springframework.beans.factory.annotation.Autowired;

public class BillReportServiceImpl implements BillReportServiceAPI{

	@Autowired
	private BillDaoAPI billDaoAPI;
	
	@Override
	public void propertyBillDetailsReceipt(List<Long> propertyBillBOId, SocietyBO societyBO, Map<String, Object> requestMap)throws Exception {
		JasperReport jr = JasperCompileManager.compileReport(getClass().getResourceAsStream("/reportTemplate/memberBillReceiptTemplate.jrxml"));
		
		requestMap.put("jr",jr);
	}

}
