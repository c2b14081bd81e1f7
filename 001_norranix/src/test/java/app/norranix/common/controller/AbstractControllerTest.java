package app.norranix.common.controller;

import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

import javax.mail.internet.MimeMessage;
import javax.servlet.http.HttpSession;

import net.sf.json.JSONObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

/**
 * The program as the servlet container starts it (root and dispatcher contexts, interceptors,
 * views) on the test database, with an SMTP server that keeps the mails sent; each test starts
 * logged in as the first user of a new install.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextHierarchy({ @ContextConfiguration("classpath:applicationContext.xml"),
		@ContextConfiguration("classpath:web-context.xml") })
public abstract class AbstractControllerTest {

	protected static GreenMail greenMail;

	@Autowired
	private WebApplicationContext webApplicationContext;

	protected MockMvc mockMvc;

	protected MockHttpSession session;

	@BeforeClass
	public static void startMailServer() {
		greenMail = new GreenMail(new ServerSetup(Integer.getInteger("MAIL_PORT"), "127.0.0.1", "smtp"));
		greenMail.start();
	}

	@AfterClass
	public static void stopMailServer() {
		greenMail.stop();
	}

	@Before
	public void logIn() throws Exception {
		mockMvc = MockMvcBuilders.webAppContextSetup(webApplicationContext).build();
		session = new MockHttpSession();
		assertTrue(json(post("/user/login.htm").param("loginName", "admin@localhost").param("userPassword", "admin"))
				.getBoolean("success"));
	}

	/** Performs the request in the test's session and expects it to succeed. */
	protected ResultActions perform(MockHttpServletRequestBuilder request) throws Exception {
		ResultActions result = mockMvc.perform(request.session(session)).andExpect(status().isOk());
		// a login starts a new session, which the browser's cookie follows
		HttpSession current = result.andReturn().getRequest().getSession(false);
		if (current != null) {
			session = (MockHttpSession) current;
		}
		return result;
	}

	/** Performs the request and reads its JSON answer. */
	protected JSONObject json(MockHttpServletRequestBuilder request) throws Exception {
		return JSONObject.fromObject(perform(request).andReturn().getResponse().getContentAsString());
	}

	/** What a mail awaited by mailTo must show. */
	protected interface MailCondition {
		boolean holds(MimeMessage message) throws Exception;
	}

	/** Waits up to five seconds for the latest mail to the address that meets the condition. */
	protected MimeMessage mailTo(String email, MailCondition condition) throws Exception {
		for (int wait = 0; wait < 50; wait++) {
			MimeMessage[] messages = greenMail.getReceivedMessages();
			for (int i = messages.length - 1; i >= 0; i--) {
				if (messages[i].getAllRecipients()[0].toString().equals(email) && condition.holds(messages[i])) {
					return messages[i];
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no mail to " + email);
	}

	/** The text of the PDF the request answers with, page after page. */
	protected String pdfText(MockHttpServletRequestBuilder request) throws Exception {
		PdfReader reader = new PdfReader(perform(request).andExpect(content().contentType("application/pdf")).andReturn()
				.getResponse().getContentAsByteArray());
		StringBuilder text = new StringBuilder();
		for (int page = 1; page <= reader.getNumberOfPages(); page++) {
			text.append(new PdfTextExtractor(reader).getTextFromPage(page)).append('\n');
		}
		return text.toString();
	}

	/** Numbers of this run: a counter from a random start, so that none hangs on the machine's clock or uptime. */
	private static final AtomicLong NUMBERS = new AtomicLong(new Random().nextInt(900000000));

	/** A ten-digit number, new at each call, for mobile numbers and ids that must be new to the database. */
	public static long uniqueNumber() {
		return 9000000000L + NUMBERS.incrementAndGet();
	}

	public static String unique(String text) {
		return text + uniqueNumber();
	}
}
