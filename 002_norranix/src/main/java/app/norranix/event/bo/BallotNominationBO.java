/*
 * Maps one nomination in BALLOT_NOMINATION_TBL that links a nominated user to a ballot position;
 * both links load lazily and the id comes from the custom generator.
 */
package app.norranix.event.bo;

import app.norranix.user.bo.UserBO;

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
@Table(name="BALLOT_NOMINATION_TBL")
public class BallotNominationBO implements Serializable{

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "BALLOT_NOMINATION_ID")
	@GeneratedValue(
			generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator",
	parameters = {
		       @Parameter(name = "tableName", value = "BALLOT_NOMINATION_TBL"),
		       @Parameter(name = "columnName", value = "BALLOT_NOMINATION_ID")
		    })
	private Long ballotNominationId;

	/**
	 * Owning side of BallotPositionBO's nomination set; updatable=false fixes the position at
	 * insert, so moving a nomination to another position is not saved.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="BALLOT_POSITION_ID", updatable=false )
	private BallotPositionBO ballotPositionBO;

	/**
	 * Unlike the position link, the nominated user can be changed and the change is written on
	 * update; no optional flag is given, so JPA's default allows null.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="NOMINATION_USER_ID")
	private UserBO nominationUserBO;

	public Long getBallotNominationId() {
		return ballotNominationId;
	}

	public void setBallotNominationId(Long ballotNominationId) {
		this.ballotNominationId = ballotNominationId;
	}

	public BallotPositionBO getBallotPositionBO() {
		return ballotPositionBO;
	}

	public void setBallotPositionBO(BallotPositionBO ballotPositionBO) {
		this.ballotPositionBO = ballotPositionBO;
	}

	public UserBO getNominationUserBO() {
		return nominationUserBO;
	}

	public void setNominationUserBO(UserBO nominationUserBO) {
		this.nominationUserBO = nominationUserBO;
	}
}
