/*
 * Maps one ballot response in BALLOT_RESPONSE_TBL: which ballot, which user responded, when, and
 * the society property it is recorded against. All three links are lazy and fixed once inserted,
 * and the id comes from the custom generator.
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
@Table(name="BALLOT_RESPONSE_TBL")
public class BallotResponseBO implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "BALLOT_RESPONSE_ID")
	@GeneratedValue(
			generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator",
	parameters = {
		       @Parameter(name = "tableName", value = "BALLOT_RESPONSE_TBL"),
		       @Parameter(name = "columnName", value = "BALLOT_RESPONSE_ID")
		    })
	private Long ballotResponseId;

	/**
	 * Because of updatable=false on this and the other joins, corrections made after insert are
	 * not written, so the links must be set before persisting.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="BALLOT_ID", updatable=false)
	private BallotBO ballotBO;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="USER_ID", updatable=false)
	private UserBO responseByUser;

	/**
	 * The response date is the only mapped value here that an update writes.
	 */
	@Column(name="BALLOT_RESPONSE_DATE")
	private Date responseDate;

	/**
	 * Joins a SocietyPropertyBO through PROPERTY_ID; no unique constraint is declared, so this
	 * mapping does not stop two responses for the same ballot and property.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="PROPERTY_ID", updatable=false)
	private SocietyPropertyBO propertyBO;

	public Long getBallotResponseId() {
		return ballotResponseId;
	}

	public void setBallotResponseId(Long ballotResponseId) {
		this.ballotResponseId = ballotResponseId;
	}

	public BallotBO getBallotBO() {
		return ballotBO;
	}

	public void setBallotBO(BallotBO ballotBO) {
		this.ballotBO = ballotBO;
	}

	public UserBO getResponseByUser() {
		return responseByUser;
	}

	public void setResponseByUser(UserBO responseByUser) {
		this.responseByUser = responseByUser;
	}

	public Date getResponseDate() {
		return responseDate;
	}

	public void setResponseDate(Date responseDate) {
		this.responseDate = responseDate;
	}

	public SocietyPropertyBO getPropertyBO() {
		return propertyBO;
	}

	public void setPropertyBO(SocietyPropertyBO propertyBO) {
		this.propertyBO = propertyBO;
	}
}
