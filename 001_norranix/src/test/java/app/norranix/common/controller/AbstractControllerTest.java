package app.norranix.common.controller;

import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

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
		return mockMvc.perform(request.session(session)).andExpect(status().isOk());
	}

	/** Performs the request and reads its JSON answer. */
	protected JSONObject json(MockHttpServletRequestBuilder request) throws Exception {
		return JSONObject.fromObject(perform(request).andReturn().getResponse().getContentAsString());
	}

	protected static String unique(String text) {
		return text + System.nanoTime();
	}
}
