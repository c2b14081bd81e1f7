/*
 * JPA entity for one submitted poll response in POLL_RESPONSE_TBL. It records the poll, the
 * responding user, the property the response is tied to, and the response date. The options picked
 * are stored as separate PollResponseDetailsBO rows that reference this response. No collection
 * for them exists here, so they must be queried from that side.
 */
package app.norranix.event.bo;

import app.norranix.society.bo.SocietyPropertyBO;
import app.norranix.user.bo.UserBO;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

@Entity
@Table(name = "POLL_RESPONSE_TBL")
public class PollResponseBO implements Serializable {
	private static final long	serialVersionUID	= 1L;
	/**
	 * The custom strategy class generates the id at insert, using this table and column name.
	 */
	@Id
	@Column(name = "POLL_RESPONSE_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
		@Parameter(name = "tableName", value = "POLL_RESPONSE_TBL"), @Parameter(name = "columnName", value = "POLL_RESPONSE_ID") })
	private Long				pollResponseId;
	
	/**
	 * Lazy and insert-only, so a saved response stays linked to its original poll. Reading the
	 * poll outside an open session fails.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "POLL_ID", updatable = false)
	private PollBO						pollBO;
	
	/**
	 * USER_ID is fixed at insert; setting another user on a loaded response does not update the
	 * row.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "USER_ID", updatable = false)
	private UserBO						responseByUser;
	
	/**
	 * PROPERTY_ID is also insert-only and lazily loaded. It stores the property separately from
	 * the user who answered.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PROPERTY_ID", updatable = false)
	private SocietyPropertyBO			propertyBO;
	
	/**
	 * The only field here that updates allow to change; nothing in this class sets the date, so
	 * callers must supply it.
	 */
	@Column(name = "POLL_RESPONSE_DATE")
	private Date				responseDate;

	public Long getPollResponseId() {
		return pollResponseId;
	}

	public void setPollResponseId(Long pollResponseId) {
		this.pollResponseId = pollResponseId;
	}

	public PollBO getPollBO() {
		return pollBO;
	}

	public void setPollBO(PollBO pollBO) {
		this.pollBO = pollBO;
	}

	public UserBO getResponseByUser() {
		return responseByUser;
	}

	public void setResponseByUser(UserBO responseByUser) {
		this.responseByUser = responseByUser;
	}

	public SocietyPropertyBO getPropertyBO() {
		return propertyBO;
	}

	public void setPropertyBO(SocietyPropertyBO propertyBO) {
		this.propertyBO = propertyBO;
	}

	public Date getResponseDate() {
		return responseDate;
	}

	public void setResponseDate(Date responseDate) {
		this.responseDate = responseDate;
	}

}
