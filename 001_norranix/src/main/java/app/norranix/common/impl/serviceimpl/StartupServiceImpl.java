/*
 * Loads configuration.properties from the classpath at startup. It copies the folder locations,
 * notification addresses, SMS settings and payment URL into static fields of CommonConstant, which
 * other classes read later, such as the attachment download handler. It then registers a
 * JasperReports query executer for PL/SQL and asks CommonServiceAPI to build the left menu.
 * startupService must run before any code that reads those constants, because until then they hold
 * whatever CommonConstant starts with.
 */
package app.norranix.common.impl.serviceimpl;

import app.norranix.common.api.service.CommonServiceAPI;
import app.norranix.common.constants.CommonConstant;

import java.util.Properties;

import net.sf.jasperreports.engine.util.JRProperties;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.support.PropertiesLoaderUtils;

public class StartupServiceImpl {

	@Autowired
	private CommonServiceAPI commonServiceAPI;

	public void startupService() throws Exception {

		System.out.println("Started Property Initialisation");

		// loadAllProperties merges every configuration.properties found on the classpath. A key
		// missing from all of them leaves the matching constant null, because getProperty returns
		// null.
		Properties prop = PropertiesLoaderUtils.loadAllProperties("configuration.properties");
		ClassLoader.getSystemClassLoader();
		CommonConstant.NOTIFICATION_FROM_EMAIL_ID = prop.getProperty("NOTIFICATION_FROM_EMAIL_ID");
		CommonConstant.NOTIFICATION_ADMIN_EMAIL_ID = prop.getProperty("NOTIFICATION_ADMIN_EMAIL_ID");
		CommonConstant.DIRECTORY_SEPERATOR = prop.getProperty("DIRECTORY_SEPERATOR");
		CommonConstant.ATTACHMENT_FOLDER_LOCATION = prop.getProperty("ATTACHMENT_FOLDER_LOCATION");
		CommonConstant.ATTACHEMENT_TEMP_FOLDER_LOCATION = prop.getProperty("ATTACHEMENT_TEMP_FOLDER_LOCATION");
		CommonConstant.ATTACHEMENT_FINAL_FOLDER_LOCATION = prop.getProperty("ATTACHEMENT_FINAL_FOLDER_LOCATION");
		CommonConstant.ATTACHEMENT_DELETED_FOLDER_LOCATION = prop.getProperty("ATTACHEMENT_DELETED_FOLDER_LOCATION");
		CommonConstant.IMAGE_FOLDER_LOCATION = prop.getProperty("IMAGE_FOLDER_LOCATION");
		CommonConstant.IMAGE_TEMP_FOLDER_LOCATION = prop.getProperty("IMAGE_TEMP_FOLDER_LOCATION");
		CommonConstant.IMAGE_FINAL_FOLDER_LOCATION = prop.getProperty("IMAGE_FINAL_FOLDER_LOCATION");
		CommonConstant.IMAGE_THUMBNAIL_FOLDER_LOCATION = prop.getProperty("IMAGE_THUMBNAIL_FOLDER_LOCATION");
		CommonConstant.IMAGE_DELETED_FOLDER_LOCATION = prop.getProperty("IMAGE_DELETED_FOLDER_LOCATION");
		CommonConstant.USER_IMAGE_CONTEXT_URL = prop.getProperty("USER_IMAGE_CONTEXT_URL");

		CommonConstant.SMS_ENABLED = prop.getProperty("SMS_ENABLED");
		CommonConstant.SMS_URL = prop.getProperty("SMS_URL");
		CommonConstant.SMS_SENDER_ID = prop.getProperty("SMS_SENDER_ID");
		CommonConstant.SMS_PASSWORD = prop.getProperty("SMS_PASSWORD");
		CommonConstant.PAYU_URL = prop.getProperty("PAYU_URL");

		// Maps the plsql query language used in report templates to the named factory class, so
		// reports written in it can be run.
		JRProperties.setProperty("net.sf.jasperreports.query.executer.factory.plsql", "com.jaspersoft.jrx.query.PlSqlQueryExecuterFactory");
		
		commonServiceAPI.setLeftMenuBO();

		System.out.println("Ended Property Initialisation");
	}

}
