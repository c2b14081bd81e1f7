/*
 * Turns the model into one JSON object per request. A new JsonConfig is built for each render, but
 * it always holds the same two shared static helpers: the property filter that drops passwords,
 * proxy internals and unloaded values, and the date processor. Each model entry is checked before
 * json-lib sees it, so unloaded Hibernate values and non-data objects never reach serialization,
 * and the text is written out in one piece.
 */
package app.norranix.common.view;

import app.norranix.common.constants.CommonConstant;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;
import net.sf.json.processors.JsonValueProcessor;
import net.sf.json.util.CycleDetectionStrategy;
import net.sf.json.util.PropertyFilter;

import org.hibernate.Hibernate;
import org.springframework.validation.BindingResult;
import org.springframework.web.servlet.view.AbstractView;

/**
 * Renders the model as one JSON object. JSONObject and JSONArray values go as they are; beans go
 * through json-lib, leaving out Hibernate proxies and collections not yet loaded, passwords,
 * cycles, and the binding results, reports and files of the model; dates are written as
 * CommonConstant.dateUIFormatter; map keys such as ids are written as strings.
 */
public class JsonView extends AbstractView {

	/**
	 * Shared by every request, so it creates a new SimpleDateFormat for each value, as
	 * SimpleDateFormat is not thread-safe.
	 */
	private static final JsonValueProcessor DATE_PROCESSOR = new JsonValueProcessor() {

		// Dates inside arrays and collections are formatted the same way as date properties.
		public Object processArrayValue(Object value, JsonConfig jsonConfig) {
			return format(value);
		}

		public Object processObjectValue(String key, Object value, JsonConfig jsonConfig) {
			return format(value);
		}

		private Object format(Object value) {
			return value == null ? null : new SimpleDateFormat(CommonConstant.dateUIFormatter).format((Date) value);
		}
	};

	private static final PropertyFilter PROPERTY_FILTER = new PropertyFilter() {

		public boolean apply(Object source, String name, Object value) {
			// json-lib leaves out a property when this returns true. Values Hibernate has not
			// initialized are left out so that serializing them does not try to load them.
			return name.equals("password") || name.equals("hibernateLazyInitializer") || name.equals("handler")
					|| (value != null && !Hibernate.isInitialized(value));
		}
	};

	public JsonView() {
		setContentType("application/json;charset=UTF-8");
	}

	private static JsonConfig getJsonConfig() {
		JsonConfig jsonConfig = new JsonConfig();
		jsonConfig.setCycleDetectionStrategy(CycleDetectionStrategy.LENIENT);
		jsonConfig.setIgnoreJPATransient(true);
		jsonConfig.setAllowNonStringKeys(true);
		jsonConfig.setJsonPropertyFilter(PROPERTY_FILTER);
		// Registered for java.sql.Date and Timestamp as well, since json-lib looks up the
		// processor by the value's exact class.
		jsonConfig.registerJsonValueProcessor(Date.class, DATE_PROCESSOR);
		jsonConfig.registerJsonValueProcessor(java.sql.Date.class, DATE_PROCESSOR);
		jsonConfig.registerJsonValueProcessor(java.sql.Timestamp.class, DATE_PROCESSOR);
		return jsonConfig;
	}

	@Override
	protected void renderMergedOutputModel(Map<String, Object> model, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		JsonConfig jsonConfig = getJsonConfig();
		JSONObject json = new JSONObject();
		for (Map.Entry<String, Object> entry : model.entrySet()) {
			Object value = entry.getValue();
			// Spring adds one BindingResult for each bound @ModelAttribute under this prefix;
			// those, the report and file values meant for a download, and unloaded proxies are
			// skipped whole.
			if (entry.getKey().startsWith(BindingResult.MODEL_KEY_PREFIX) || value instanceof JasperPrint
					|| value instanceof JasperReport || value instanceof File || value instanceof InputStream
					|| (value != null && !Hibernate.isInitialized(value))) {
				continue;
			}
			json.element(entry.getKey(), value, jsonConfig);
		}
		// Set before getWriter, since the writer takes its charset from the content type at that
		// moment; otherwise UTF-8 text could be written in a different encoding.
		response.setContentType(getContentType());
		response.getWriter().write(json.toString());
	}
}
