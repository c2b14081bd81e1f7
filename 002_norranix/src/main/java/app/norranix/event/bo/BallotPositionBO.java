/*
 * Maps a ballot position in BALLOT_POSITION_TBL that sits between BallotBO and its nominations.
 * Each position points to its ballot and owns a lazily loaded, cascading set of BallotNominationBO
 * rows.
 */
package app.norranix.event.bo;

import java.io.Serializable;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

@Entity
@Table(name="BALLOT_POSITION_TBL")
public class BallotPositionBO implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "BALLOT_POSITION_ID")
	@GeneratedValue(
			generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator",
	parameters = {
		       @Parameter(name = "tableName", value = "BALLOT_POSITION_TBL"),
		       @Parameter(name = "columnName", value = "BALLOT_POSITION_ID")
		    })
	private Long ballotPositionId;

	@Column(name="POSITION")
	private String position;

	/**
	 * This field writes BALLOT_ID and is the mapping that BallotBO.ballotPositionBOSet names, so
	 * it must be set for a position to link to its ballot; it cannot change after insert.
	 */
	@ManyToOne(optional = true, fetch = FetchType.LAZY )
	@JoinColumn(name="BALLOT_ID", updatable=false)
	private BallotBO ballotBO;


	/**
	 * With cascade ALL, saving or deleting a position does the same to its nominations; each
	 * nomination must have ballotPositionBO set to this position.
	 */
	@OneToMany(cascade=CascadeType.ALL, fetch=FetchType.LAZY, mappedBy="ballotPositionBO")
	private Set<BallotNominationBO> ballotNominationBOSet;


	public Long getBallotPositionId() {
		return ballotPositionId;
	}

	public void setBallotPositionId(Long ballotPositionId) {
		this.ballotPositionId = ballotPositionId;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public BallotBO getBallotBO() {
		return ballotBO;
	}

	public void setBallotBO(BallotBO ballotBO) {
		this.ballotBO = ballotBO;
	}

	public Set<BallotNominationBO> getBallotNominationBOSet() {
		return ballotNominationBOSet;
	}

	public void setBallotNominationBOSet(
			Set<BallotNominationBO> ballotNominationBOSet) {
		this.ballotNominationBOSet = ballotNominationBOSet;
	}
}
