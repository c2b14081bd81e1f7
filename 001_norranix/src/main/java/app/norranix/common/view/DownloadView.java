/*
 * Streams one file for the model. It sorts the model's values by type, fills a JasperReport into a
 * JasperPrint when no print is given, then writes the first output it has in the order PDF,
 * workbook, stored file, and answers 404 when there is none. Headers are set before any byte is
 * written, and the download name comes from "fileName" or, failing that, from the report, a fixed
 * word or the file.
 */
package app.norranix.common.view;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;

import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.web.servlet.view.AbstractView;

/**
 * Sends what the model holds as a file: a JasperPrint as PDF; a JasperReport, filled with the
 * model's JRDataSource and parameter map, as PDF; a workbook as an .xlsx download; a stored file
 * as a download. The model's "fileName" names the download.
 */
public class DownloadView extends AbstractView {

	@Override
	@SuppressWarnings("unchecked")
	protected void renderMergedOutputModel(Map<String, Object> model, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		JasperPrint jasperPrint = null;
		JasperReport jasperReport = null;
		JRDataSource dataSource = null;
		Map<String, Object> parameters = new HashMap<String, Object>();
		Workbook workbook = null;
		File file = null;
		// When the model holds two values of one type, the one met last in the map's iteration
		// order is used.
		for (Object value : model.values()) {
			if (value instanceof JasperPrint) {
				jasperPrint = (JasperPrint) value;
			} else if (value instanceof JasperReport) {
				jasperReport = (JasperReport) value;
			} else if (value instanceof JRDataSource) {
				dataSource = (JRDataSource) value;
			} else if (value instanceof Workbook) {
				workbook = (Workbook) value;
			} else if (value instanceof File) {
				file = (File) value;
			}
		}
		// A ready JasperPrint wins over a report to fill. Parameters are taken only when
		// "parameters" holds a Map; without a data source the report is filled from
		// JREmptyDataSource, which gives one record whose fields are all null.
		if (jasperPrint == null && jasperReport != null) {
			if (model.get("parameters") instanceof Map) {
				parameters = (Map<String, Object>) model.get("parameters");
			}
			jasperPrint = JasperFillManager.fillReport(jasperReport, parameters,
					dataSource != null ? dataSource : new JREmptyDataSource());
		}
		String fileName = (String) model.get("fileName");
		OutputStream out = response.getOutputStream();
		if (jasperPrint != null) {
			response.setContentType("application/pdf");
			// inline lets the browser show the PDF; ".pdf" is always added, so fileName "minutes"
			// gives "minutes.pdf".
			response.setHeader("Content-Disposition", "inline; filename=\"" + name(fileName, jasperPrint.getName()) + ".pdf\"");
			JasperExportManager.exportReportToPdfStream(jasperPrint, out);
		} else if (workbook != null) {
			response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
			// The extension is added unless the name already ends in .xlsx: "fees" gives
			// "fees.xlsx", "fees.xlsx" stays as it is, and a null fileName gives "workbook.xlsx".
			response.setHeader("Content-Disposition", "attachment; filename=\"" + name(fileName, "workbook")
					+ (name(fileName, "").endsWith(".xlsx") ? "" : ".xlsx") + "\"");
			workbook.write(out);
		} else if (file != null && file.isFile()) {
			response.setContentType("application/octet-stream");
			response.setHeader("Content-Disposition", "attachment; filename=\"" + name(fileName, file.getName()) + "\"");
			Files.copy(file.toPath(), out);
		} else {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			// Returns before the flush, since sendError has already committed the response.
			return;
		}
		out.flush();
	}

	private static String name(String fileName, String otherName) {
		// Double quotes are removed so the name cannot close the quoted filename early: a"b
		// becomes ab.
		return (fileName != null ? fileName : otherName).replace("\"", "");
	}
}
