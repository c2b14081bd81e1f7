/*
 * Sends one HTML mail per call. The template at templatePath is merged with the variables into a
 * string first; then To, Cc, From and Subject are copied from the SimpleMailMessage onto a new
 * MIME message, the merged text becomes its HTML body, and each file is attached under its own
 * name.
 */
package app.norranix.common.util;

import java.io.File;
import java.io.StringWriter;
import java.util.List;
import java.util.Map;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mail.MailPreparationException;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;

/**
 * Renders a Velocity mail template with the given variables into the text of a mail message and
 * sends it, with the given files attached.
 */
public class VelocityEmailSenderUtil {

	@Autowired
	private JavaMailSender mailSender;

	@Autowired
	private VelocityEngine velocityEngine;

	public void send(SimpleMailMessage mailMessage, Map<String, Object> variables, String templatePath,
			List<File> attachments) {

		// The template is read as UTF-8, and the helper below writes the message as UTF-8 too.
		Template template = velocityEngine.getTemplate(templatePath, "UTF-8");
		StringWriter text = new StringWriter();
		template.merge(new VelocityContext(variables), text);

		MimeMessage mimeMessage = mailSender.createMimeMessage();
		try {
			// The message is multipart whenever an attachment list is given, even an empty one;
			// with null it is a plain message.
			MimeMessageHelper helper = new MimeMessageHelper(mimeMessage, attachments != null, "UTF-8");
			helper.setTo(mailMessage.getTo());
			// Cc is optional; To and From are passed on without a check.
			if (mailMessage.getCc() != null) {
				helper.setCc(mailMessage.getCc());
			}
			helper.setFrom(mailMessage.getFrom());
			helper.setSubject(mailMessage.getSubject());
			// true marks the merged text as HTML.
			helper.setText(text.toString(), true);
			if (attachments != null) {
				for (File file : attachments) {
					helper.addAttachment(file.getName(), file);
				}
			}
		} catch (MessagingException e) {
			// Wraps the checked exception in Spring's unchecked mail exception, so callers need
			// not declare it; nothing has been sent at this point.
			throw new MailPreparationException(e);
		}
		mailSender.send(mimeMessage);
	}
}
