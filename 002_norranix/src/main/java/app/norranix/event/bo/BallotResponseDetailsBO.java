/*
 * Maps one line of a ballot response in BALLOT_RESPONSE_DETAILS_TBL, tying a response to a
 * position and to the nomination chosen for it. All three links load lazily and are written only
 * at insert. The id is produced by the custom generator for this table.
 */
package app.norranix.event.bo;

import java.io.Serializable;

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
@Table(name="BALLOT_RESPONSE_DETAILS_TBL")
public class BallotResponseDetailsBO implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "BALLOT_RESPONSE_DETAILS_ID")
	@GeneratedValue(
			generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator",
	parameters = {
		       @Parameter(name = "tableName", value = "BALLOT_RESPONSE_DETAILS_TBL"),
		       @Parameter(name = "columnName", value = "BALLOT_RESPONSE_DETAILS_ID")
		    })

	private Long ballotResponseDetailsId;

	/**
	 * No collection on BallotResponseBO maps back to this field, so details are found by querying
	 * on BALLOT_RESPONSE_ID rather than by navigating from the response.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="BALLOT_RESPONSE_ID", updatable=false)
	private BallotResponseBO ballotResponseBO;

	/**
	 * None of these joins cascades, so the referenced position must already be persisted or
	 * managed when the detail is saved.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="BALLOT_POSITION_ID", updatable=false)
	private BallotPositionBO ballotPositionBO;

	/**
	 * The chosen nomination is stored apart from the position, so nothing in this mapping checks
	 * that it belongs to ballotPositionBO.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="BALLOT_NOMINATION_ID", updatable=false)
	private BallotNominationBO ballotNominationBO;

	public Long getBallotResponseDetailsId() {
		return ballotResponseDetailsId;
	}

	public void setBallotResponseDetailsId(Long ballotResponseDetailsId) {
		this.ballotResponseDetailsId = ballotResponseDetailsId;
	}

	public BallotResponseBO getBallotResponseBO() {
		return ballotResponseBO;
	}

	public void setBallotResponseBO(BallotResponseBO ballotResponseBO) {
		this.ballotResponseBO = ballotResponseBO;
	}

	public BallotPositionBO getBallotPositionBO() {
		return ballotPositionBO;
	}

	public void setBallotPositionBO(BallotPositionBO ballotPositionBO) {
		this.ballotPositionBO = ballotPositionBO;
	}

	public BallotNominationBO getBallotNominationBO() {
		return ballotNominationBO;
	}

	public void setBallotNominationBO(BallotNominationBO ballotNominationBO) {
		this.ballotNominationBO = ballotNominationBO;
	}

	
}
