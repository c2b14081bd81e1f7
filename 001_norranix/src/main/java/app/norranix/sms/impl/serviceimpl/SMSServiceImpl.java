/*
 * Sends a text message by building a GET request URL for a configured SMS gateway and fetching it.
 * sendSMS checks the enable flag, assembles the query string from constants and arguments, and
 * hands it to send. send opens the connection, reads the reply and logs it at debug level.
 * Failures are logged rather than thrown, and nothing reports delivery back to the caller.
 */
package app.norranix.sms.impl.serviceimpl;

import app.norranix.common.constants.CommonConstant;
import app.norranix.sms.api.service.SMSServiceAPI;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.log4j.Logger;
import org.springframework.scheduling.annotation.Async;

public class SMSServiceImpl implements SMSServiceAPI {

	Logger logger = Logger.getLogger(SMSServiceImpl.class);

	/**
	 * When Spring async support is enabled and the call goes through a proxy, this runs on another
	 * thread and the caller returns at once.
	 */
	@Async
	@Override
	public void sendSMS(String mobileNumber, String message, Integer routeId) {
		// The comparison is case-sensitive, so only the exact text True enables sending; any other
		// value just logs an error.
		if (CommonConstant.SMS_ENABLED.equals("True")) {
			try {
				logger.debug("Sending SMS to  " + mobileNumber);
				StringBuffer urlReq = new StringBuffer();
				urlReq.append(CommonConstant.SMS_URL);
				urlReq.append("?loginID=sms_user");
				urlReq.append("&password=" + URLEncoder.encode(CommonConstant.SMS_PASSWORD, "UTF-8"));
				urlReq.append("&mobile=" + mobileNumber);
				urlReq.append("&text=" + URLEncoder.encode(message, "UTF-8"));
				urlReq.append("&senderid=" + CommonConstant.SMS_SENDER_ID);
				urlReq.append("&route_id=" + routeId);
				urlReq.append("&Unicode=0");
				send(urlReq.toString());
			} catch (UnsupportedEncodingException e) {
				logger.error(e, e);
			}
		} else {
			logger.error("SMS is not Enabled");
		}
	}

	private void send(String urlDetails) {
		String returnstring = "";
		HttpURLConnection uc = null;
		try {

			URL url = new URL(urlDetails);
			uc = (HttpURLConnection) url.openConnection();
			uc.setRequestMethod("GET");
			uc.setDoOutput(true);
			uc.setDoInput(true);
			uc.setUseCaches(false);
			uc.connect();
			BufferedReader rd = new BufferedReader(new InputStreamReader(uc.getInputStream()));
			String line;
			StringBuffer buffer = new StringBuffer();
			while ((line = rd.readLine()) != null) {
				buffer.append(line).append("\n");
			}
			logger.debug(buffer.toString());
			rd.close();
			uc.disconnect();
			logger.debug(returnstring);
		} catch (IOException e) {
			logger.error("unable to create new url" + e.getMessage());
		} finally {
			if (uc != null)
				uc.disconnect();
		}
	}

}
